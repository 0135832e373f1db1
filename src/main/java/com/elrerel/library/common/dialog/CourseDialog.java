/*
 * Displays one timetable entry in a centered popup that sizes to its content and closes from its
 * own close button. bindLayout names the layout and onBindHolder binds the four text views that
 * setInfo fills, so setInfo needs onBindHolder to have run first.
 */
package com.elrerel.library.common.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyronex.library.base.BasePopupWindow;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.MessageBean;

public class CourseDialog extends BasePopupWindow {
    TextView timetableTeacher;
    TextView timetableTimeQuantum;
    TextView timetableTitle;
    TextView timetableAddress;

    public CourseDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_course;
    }


    @Override
    public void onBindHolder(View contentView) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        timetableTimeQuantum = findViewById(R.id.timetable_time_quantum);
        timetableTitle = findViewById(R.id.timetable_title);
        timetableTeacher = findViewById(R.id.timetable_teacher);
        timetableAddress = findViewById(R.id.timetable_address);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Joins paired fields with a hyphen, so a start of 08:00 and an end of 09:40 read 08:00-09:40;
     * string concatenation prints a null getter result as the word null.
     */
    public void setInfo(MessageBean.Course course){
        timetableTimeQuantum.setText(course.getStart_time() + "-" + course.getEnd_time());
        timetableTitle.setText(course.getTitle());
        timetableTeacher.setText(course.getClass_name() + "-" + course.getCourse_type());
        timetableAddress.setText(course.getLocal_addr());
    }

    public void show(View view){
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
