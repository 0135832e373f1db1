/*
 * Shows a paged list of learning-report entries for one course, with pull-to-refresh and
 * load-more. The course id and optional title come from the launching intent. Every page request
 * goes through HttpUtils with this activity as the listener, so results come back to onSuccess or
 * onFailure. Both refresh and load-more lead into setLearningReportCourse, which decides whether
 * to replace or append items and which state view to show. Tapping an entry opens the classroom
 * feedback screen for that entry's class and date.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.refresh.OnLoadMoreListener;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.adapter.LearningReportCourseAdapter;
import com.elrerel.library.common.bean.LearningReportBean;
import com.elrerel.library.common.bean.LearningReportResponse;
import com.elrerel.library.common.okhttp.TreatmentListener;

import butterknife.BindView;

public class LearningReportCourseActivity extends AppActivity implements TreatmentListener,
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_recycler_view)
    RecyclerView loadingRecyclerView;
    @BindView(R.id.load_state_layout)
    LoadStateLayout loadStateLayout;
    @BindView(R.id.swipe_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;

    LearningReportCourseAdapter learningReportCourseAdapter;
    String courseId;

    @Override
    public int bindLayout() {
        return R.layout.activity_refresh_recycler;
    }

    @Override
    public void doBusiness(Context mContext) {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // dataValueA carries the course id that every page request sends; it is read once here.
        courseId = getIntent().getStringExtra("dataValueA");

        learningReportCourseAdapter = new LearningReportCourseAdapter(this);
        loadingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingRecyclerView.setAdapter(learningReportCourseAdapter);

        learningReportCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                LearningReportBean learningReportBean = learningReportCourseAdapter.getItem(position);
                // Passes the tapped entry's class id and lesson date on as dataValueA and
                // dataValueB.
                getOperation().addParameter("dataValueA", learningReportBean.getClass_id())
                        .addParameter("dataValueB", learningReportBean.getLesson_date())
                        .forward(FeedbackClassroomActivity.class);
            }
        });

        String title = getIntent().getStringExtra("dataValueB");
        if (!TextUtils.isEmpty(title))
            toolbarTitle.setText(title);

        loadStateLayout.showProgressView();

        // The first load calls onRefresh directly rather than through the swipe layout, so
        // isRefreshing stays false and the success path swaps the progress view for the content
        // view.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets page to 1 before requesting, so a pull-to-refresh always restarts from the first
        // page.
        HttpUtils.getInstance().feedbackCourse(page = 1, courseId, this);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments page, so after a first load of page 1 the next request asks for page 2;
        // onFailure lowers it again if the request fails.
        HttpUtils.getInstance().feedbackCourse(++page, courseId, this);
    }

    @Override
    public void onSuccess(int code, Object data) {
        LearningReportResponse lesson = (LearningReportResponse) data;
        setLearningReportCourse(lesson);
    }

    @Override
    public void onFailure(int code, String msg) {
        // The spinners stop and a failed load-more gives its page back. The error view only
        // replaces an empty list; if items are already shown, a failed request leaves them visible.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
            page--;
        }
        if (learningReportCourseAdapter.getItemCount() == 0) {
            loadStateLayout.showErrorView(msg);
        }
    }


    private void setLearningReportCourse(LearningReportResponse lesson) {
        // A refresh clears the old items before appending, so the new page 1 replaces the list
        // rather than extending it. Every response shows the content view, over the first load's
        // progress view or a former empty or error view.
        if (swipeToLoadLayout.isRefreshing()) {
            learningReportCourseAdapter.clearAllItem();
            swipeToLoadLayout.setRefreshing(false);
        }
        loadStateLayout.showContentView();
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }

        learningReportCourseAdapter.addItem(lesson.getList());

        // After appending, zero items means the response brought nothing and nothing was listed
        // before, so the empty view is shown.
        if (learningReportCourseAdapter.getItemCount() == 0)
            loadStateLayout.showEmptyView();
    }
}
