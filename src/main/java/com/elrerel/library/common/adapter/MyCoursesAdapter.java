/*
 * Binds MyCourseBean items into course cards with title, date, location, type, teacher and an
 * avatar. Each card nests a second list of the course's lessons. The inner LessonAdapter writes
 * one text line per lesson, and only the first line keeps its drawable.
 */
package com.elrerel.library.common.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.MyCourseBean;

/**
 * 我的课程
 */

public class MyCoursesAdapter extends BaseRecyclerAdapter<MyCourseBean> {

    public MyCoursesAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_my_courses;
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        MyCourseBean bean = getItem(position);
        holder.setText(R.id.courses_title, bean.getTitle());
        holder.setText(R.id.courses_date, bean.getDate());
        holder.setText(R.id.courses_location, bean.getAddress());
        holder.setText(R.id.courses_type, bean.getType());
        holder.setText(R.id.courses_teacher, bean.getName());
        // The teacher view is hidden when the name is null or empty, so cards without a teacher
        // leave no blank line.
        holder.getView(R.id.courses_teacher).setVisibility(TextUtils.isEmpty(bean.getName()) ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = holder.getView(R.id.lessons_recycler_view);

        // A new inner adapter and layout manager are made on every bind, so a recycled card never
        // shows the lessons of its previous course.
        LessonAdapter adapter = new LessonAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.addItem(bean.getLessons());
        recyclerView.setAdapter(adapter);
        ImageView ivHead = holder.getView(R.id.head);
        String uri = bean.getHeadimg();
        // Falls back to the cover image when the head image URL is null or empty.
        if (TextUtils.isEmpty(uri))
            uri = bean.getCover_img();
        // The image is decoded as a bitmap at 140 by 140 and its source data is cached on disk.
        // ic_head shows while loading and on failure.
        Glide.with(getActivity()).load(uri).asBitmap().override(140, 140).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head).into(ivHead);
    }


    class LessonAdapter extends BaseRecyclerAdapter<MyCourseBean.Lessons> {

        public LessonAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int bindLayout() {
            return R.layout.adapter_lessons_time;
        }

        @Override
        public void onBindHolder(ViewHolder holder, int position) {
            MyCourseBean.Lessons bean = getItem(position);
            TextView view = holder.getView(R.id.courses_time);
            // Rows after the first drop their compound drawables and get six leading spaces, so
            // their text is indented while the first row keeps its drawable. Date and start time
            // are joined with no separator.
            if (position != 0) {
                view.setCompoundDrawables(null, null, null, null);
                view.setText("      " + bean.getDate() + bean.getStart_time() + "—" + bean.getEnd_time() + "—" + bean.getClassroom());
            } else {
                view.setText(bean.getDate() + bean.getStart_time() + "—" + bean.getEnd_time() + "—" + bean.getClassroom());
            }
        }

    }
}
