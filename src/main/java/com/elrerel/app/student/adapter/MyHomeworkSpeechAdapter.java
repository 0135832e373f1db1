/*
 * Binds one homework row per MyWorkBean. Title, week and score are copied into their text views,
 * and the time string is formatted with TimeUtils.stampToDate before it is shown.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.MyWorkBean;
import com.elrerel.library.common.utils.TimeUtils;

public class MyHomeworkSpeechAdapter extends BaseRecyclerAdapter<MyWorkBean> {

    public MyHomeworkSpeechAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        MyWorkBean info = getItem(position);
        holder.setText(R.id.homework_title, info.getTitle());
        // The pattern shows year-month-day with 24-hour hours and minutes; seconds are not shown.
        holder.setText(R.id.homework_time, TimeUtils.stampToDate(info.getTime(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.homework_week, info.getWeek_th());
        // The score is shown as the raw string, so a missing score appears as empty text rather
        // than null.
        holder.setText(R.id.homework_score, info.getScore());
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_my_homework_speech;
    }
}
