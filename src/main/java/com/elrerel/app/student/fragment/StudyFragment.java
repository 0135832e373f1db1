/*
 * Study center screen. Four entry views open their screens through onClick, and a list of nearby
 * lessons is filled from a single request made in doBusiness. HttpUtils reports back through this
 * fragment's TreatmentListener methods. onSuccess replaces the list contents, and onFailure does
 * nothing, so the list keeps whatever it showed before, which is nothing on the first load.
 */
package com.elrerel.app.student.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrerel.app.student.MyCoursesActivity;
import com.elrerel.app.student.PastWorkActivity;
import com.elrerel.app.student.R;
import com.elrerel.app.student.StudentCourseActivity;
import com.elrerel.app.student.TimeTableActivity;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppFragment;
import com.elrerel.library.common.adapter.ArrangeAdapter;
import com.elrerel.library.common.bean.LessonBean;
import com.elrerel.library.common.okhttp.TreatmentListener;

import java.util.List;

/**
 * 学习中心:课程表、我的课程、学习报告、往期作业和近期课程
 */
public class StudyFragment extends AppFragment implements TreatmentListener, View.OnClickListener {
    /**
     * Filled only by onSuccess.
     */
    ArrangeAdapter arrangeAdapter;

    @Override
    public int bindLayout() {
        return R.layout.screen_study;
    }

    @Override
    public void doBusiness(Context mContext) {
        findViewById(R.id.study_timetable).setOnClickListener(this);
        findViewById(R.id.study_my_courses).setOnClickListener(this);
        findViewById(R.id.study_learning_report).setOnClickListener(this);
        findViewById(R.id.study_past_work).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.study_recycler_view);
        arrangeAdapter = new ArrangeAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(arrangeAdapter);
        // The only request this class makes, sent once for each doBusiness call. There is no
        // refresh here.
        HttpUtils.getInstance().nearbyLessons(this);
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id picks the target screen. The learning-report entry opens
        // StudentCourseActivity, and unknown ids do nothing.
        switch (view.getId()) {
            case R.id.study_timetable:
                getOperation().forward(TimeTableActivity.class);
                break;
            case R.id.study_my_courses:
                getOperation().forward(MyCoursesActivity.class);
                break;
            case R.id.study_learning_report:
                getOperation().forward(StudentCourseActivity.class);
                break;
            case R.id.study_past_work:
                getOperation().forward(PastWorkActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int requestCode, Object result) {
        // Clearing first makes each successful reply replace the list instead of appending to it.
        // The unchecked cast expects the reply to be a List<LessonBean>.
        arrangeAdapter.clearAllItem();
        arrangeAdapter.addItem((List<LessonBean>) result);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
    }
}
