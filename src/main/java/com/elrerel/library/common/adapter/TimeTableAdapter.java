/*
 * Binds LessonBean items into timetable rows showing title, class details, local address, a
 * start–end time range and the teacher's avatar.
 */
package com.elrerel.library.common.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.LessonBean;

public class TimeTableAdapter extends BaseRecyclerAdapter<LessonBean> {

    public TimeTableAdapter(Activity activity) {
        super(activity);
    }


    @Override
    public int bindLayout() {
        return R.layout.adapter_timetable;
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        LessonBean bean = getItem(position);
        holder.setText(R.id.timetable_title, bean.getTitle());
        // Class name, course type and classroom are joined with an em dash, and a null part shows
        // as the text null.
        holder.setText(R.id.timetable_teacher, bean.getClass_name() + "—" + bean.getCourse_type() + "—" + bean.getClassroom());
        holder.setText(R.id.timetable_address, bean.getLocal_addr());
        String startTime = bean.getStart_time();
        String endTime = bean.getEnd_time();
        // Start and end times are shown exactly as given, so 08:00 and 09:40 give 08:00—09:40.
        holder.setText(R.id.timetable_time_quantum, startTime + "—" + endTime);

        ImageView ivHead = holder.getView(R.id.head);
        // Unlike the course cards, there is no cover-image fallback, so a missing head image shows
        // ic_head.
        Glide.with(getActivity()).load(bean.getHeadimg()).asBitmap().override(140, 140).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head).into(ivHead);
    }


}
