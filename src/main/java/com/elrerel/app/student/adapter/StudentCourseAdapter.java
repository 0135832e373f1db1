/*
 * Binds each course row with a teacher line, a title, and a poster image that Glide loads from the
 * cover URL.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.StudentCourseBean;

public class StudentCourseAdapter extends BaseRecyclerAdapter<StudentCourseBean> {

    public StudentCourseAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        StudentCourseBean info = getItem(position);
        // Joins the two fields with a hyphen, so "A" and "B" give A-B.
        holder.setText(R.id.course_teacher, info.getCall() + "-" + info.getType());
        holder.setText(R.id.course_title, info.getTitle());
        ImageView poster = holder.getView(R.id.course_poster);
        // Loads the image as a bitmap resized to 140 by 140 pixels and caches the source data on
        // disk. The textbook icon shows while loading and also replaces the image if loading
        // fails.
        Glide.with(getActivity())
                .load(info.getCover_img())
                .asBitmap()
                .override(140, 140)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_textbook)
                .error(R.mipmap.ic_textbook)
                .into(poster);
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_student_course;
    }
}
