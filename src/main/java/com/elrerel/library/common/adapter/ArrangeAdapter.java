/*
 * Binds each lesson to a row showing its time range, its title and its status text.
 */
package com.elrerel.library.common.adapter;

import android.app.Activity;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.LessonBean;

public class ArrangeAdapter extends BaseRecyclerAdapter<LessonBean> {
    public ArrangeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_arrange;
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        LessonBean item = getItem(position);
        // The range joins the two times with a dash, e.g. "08:00" and "09:00" give "08:00-09:00".
        holder.setText(R.id.arrange_time, item.getStart_time() + "-" + item.getEnd_time());
        holder.setText(R.id.arrange_title, item.getTitle());
        holder.setText(R.id.arrange_state, item.getStatus());

    }
}
