/*
 * Binds each PastWorkBean to a list row showing its title, its start and end dates joined by "~",
 * and a name. Only the first row shows the tv_current marker.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.PastWorkBean;

public class AllPastWorkAdapter extends BaseRecyclerAdapter<PastWorkBean> {

    public AllPastWorkAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        PastWorkBean pastWorkBean = getItem(position);
        holder.setText(R.id.tv_title, pastWorkBean.getTitle());
        String startTime = pastWorkBean.getStart_date();
        String endTime = pastWorkBean.getEnd_date();
        holder.setText(R.id.tv_date, startTime + "~" + endTime);
        holder.setText(R.id.tv_name, pastWorkBean.getZh_name());
        // Position 0 counts as current, so the list order decides which item gets the marker, and
        // every recycled row at another position hides it again.
        holder.setVisible(R.id.tv_current, position == 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_all_past_work;
    }
}
