/*
 * Binds each past homework entry as a title, a date range and a name.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.PastWorkBean;

public class PastWorkAdapter extends BaseRecyclerAdapter<PastWorkBean> {

    public PastWorkAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        PastWorkBean info = getItem(position);
        holder.setText(R.id.tv_title, info.getTitle());
        // Joins the two dates with a tilde, so "A" and "B" show as A~B. A missing end date leaves
        // a trailing tilde, since the getters return empty strings.
        holder.setText(R.id.tv_date, info.getStart_date() + "~" + info.getEnd_date());
        holder.setText(R.id.tv_name, info.getZh_name());
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_past_work;
    }
}
