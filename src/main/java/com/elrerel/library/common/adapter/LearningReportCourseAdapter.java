/*
 * Binds LearningReportBean items into rows showing the course name, a week number and the lesson
 * date.
 */
package com.elrerel.library.common.adapter;

import android.app.Activity;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.LearningReportBean;

public class LearningReportCourseAdapter extends BaseRecyclerAdapter<LearningReportBean> {
    public LearningReportCourseAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_learning_report_course;
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        LearningReportBean bean = getItem(position);
        holder.setText(R.id.learning_title, bean.getCourse_name());
        // The week number comes from the row position, not from the bean, so the first row shows 1
        // and the list order must follow the week order.
        holder.setText(R.id.learning_week_th, String.valueOf(position + 1));
        holder.setText(R.id.learning_time, bean.getLesson_date());
    }
}
