/*
 * Binds each FeedBackLessonBean to a learning report row showing its date, start and end time,
 * title and a cover image.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.FeedBackLessonBean;

public class LearningReportAdapter extends BaseRecyclerAdapter<FeedBackLessonBean> {

    public LearningReportAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        FeedBackLessonBean feedBackLesson = getItem(position);

        holder.setText(R.id.date, feedBackLesson.getDate());
        holder.setText(R.id.start_time, feedBackLesson.getStart_time());
        holder.setText(R.id.end_time, feedBackLesson.getEnd_time());
        holder.setText(R.id.learning_title, feedBackLesson.getTitle());
        ImageView imageView = holder.getView(R.id.learning_poster);
        // The cover URL is used as given, without the host prefix the home adapters add. Glide
        // loads it into a 170 by 170 bitmap, caches the source on disk, and shows ic_textbook
        // while loading and on failure.
        Glide.with(getActivity()).load(feedBackLesson.getCover_img()).asBitmap().override(170, 170)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_textbook).error(R.mipmap.ic_textbook)
                .into(imageView);
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_learning_report;
    }
}
