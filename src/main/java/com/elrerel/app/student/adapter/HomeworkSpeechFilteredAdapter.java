/*
 * Binds each HomeworkSpeechBean exactly as HomeworkSpeechAdapter does, covering the week, title,
 * count, formatted duration, status label with icon, and mission date chips, but inflates
 * adapter_homework_speech_filtered. Every bind resets the status drawable and rebuilds the chips,
 * because rows are reused.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.HomeworkSpeechBean;
import com.elrerel.library.common.utils.TimeUtils;

import java.util.List;

public class HomeworkSpeechFilteredAdapter extends BaseRecyclerAdapter<HomeworkSpeechBean> {

    public HomeworkSpeechFilteredAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        HomeworkSpeechBean homeworkSpeech = getItem(position);
        holder.setText(R.id.homework_position, homeworkSpeech.getWeek_th());
        holder.setText(R.id.homework_name, homeworkSpeech.getTitle());
        holder.setText(R.id.homework_count, homeworkSpeech.getCount());
        holder.setText(R.id.homework_duration, TimeUtils.durationToTime(homeworkSpeech.getDuration()));
        String status = homeworkSpeech.getStatus();
        TextView textView = holder.getView(R.id.homework_state);
        // Only status "1" uses the first text colour; every other value, including null, takes the
        // second.
        textView.setTextColor(Color.parseColor("1".equals(status) ? "#F8AC34" : "#9A9A9A"));
        // Leaving the resource at 0 clears the bottom drawable for not-started rows, so an icon
        // from a previous item does not survive recycling.
        int resource = 0;
        if ("0".equals(status)) {
            textView.setText("未开始");
        } else if ("1".equals(status)) {
            resource = R.mipmap.ic_study_proceed;
            textView.setText("学习中");
        } else {
            resource = R.mipmap.ic_study_finish;
            textView.setText("已完成");
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resource);

        LinearLayout missionsLayout = holder.getView(R.id.missions_layout);
        // Removing the old chips first prevents the previous item's dates from lingering in a
        // reused row.
        missionsLayout.removeAllViews();
        // More than four missions means no chips at all, while up to four produce one chip per
        // mission in list order.
        if (homeworkSpeech.getMissions().size() > 4) {
            return;
        }
        List<HomeworkSpeechBean.Missions> missionsList = homeworkSpeech.getMissions();
        for (HomeworkSpeechBean.Missions missions : missionsList) {
            TextView dateChip = new TextView(getActivity());
            dateChip.setText(missions.getWork_date());
            dateChip.setBackgroundResource(R.drawable.shape_oval_from_green);
            dateChip.setTextSize(10);
            dateChip.setGravity(Gravity.CENTER);
            dateChip.setTextColor(Color.parseColor("#2ECFA2"));
            // The sizes are plain pixels, a 110 by 45 chip with a 15 pixel left margin, and they
            // are not converted for screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(110, 45);
            params.setMargins(15, 0, 0, 0);
            dateChip.setLayoutParams(params);
            missionsLayout.addView(dateChip);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_homework_speech_filtered;
    }
}
