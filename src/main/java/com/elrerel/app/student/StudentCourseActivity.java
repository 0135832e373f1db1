/*
 * Shows the student's courses for learning reports in a pull-to-refresh, load-more list, and opens
 * LearningReportCourseActivity for a tapped course. Unlike the homework lists, it shows the
 * progress view and loads page 1 straight from doBusiness. Refresh and load-more both call
 * HttpUtils.studentCourse with this activity as the callback. The swipe layout's state tells the
 * response handlers whether to replace the rows or append to them. The page counter is shared by
 * all of these calls.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.refresh.OnLoadMoreListener;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.adapter.StudentCourseAdapter;
import com.elrerel.app.student.bean.StudentCourseBean;
import com.elrerel.app.student.bean.response.StudentCourseResponse;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.okhttp.TreatmentListener;

/**
 * <p>描述：学习报告的列表页面</p>
 */

public class StudentCourseActivity extends AppActivity implements TreatmentListener,OnRefreshListener, OnLoadMoreListener {

    /**
     * Bound by id before doBusiness runs; this class reads them without null checks.
     */
    RecyclerView loadingRecyclerView;

    SwipeToLoadLayout swipeToLoadLayout;

    LoadStateLayout loadStateLayout;

    StudentCourseAdapter studentCourseAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_refresh_recycler;
    }

    @Override
    public void doBusiness(Context mContext) {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        studentCourseAdapter = new StudentCourseAdapter(this);
        loadingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingRecyclerView.setAdapter(studentCourseAdapter);

        studentCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The tapped row's id and title go to the report screen as dataValueA and
                // dataValueB, read from the adapter at click time.
                StudentCourseBean studentCourseBean = studentCourseAdapter.getItem(position);
                getOperation().addParameter("dataValueA", studentCourseBean.getId())
                .addParameter("dataValueB", studentCourseBean.getTitle())
                .forward(LearningReportCourseActivity.class);
            }
        });

        // This first load does not come from a swipe, so the layout is not refreshing, and the
        // response is appended to the still empty adapter.
        loadStateLayout.showProgressView();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Back to page 1 for a pull-down; the rows already shown stay until the response arrives.
        page = 1;
        HttpUtils.getInstance().studentCourse(page, this);
    }

    @Override
    public void onLoadMore() {
        // The page increases before the request; onFailure lowers it again if the request fails.
        HttpUtils.getInstance().studentCourse(++page, this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        StudentCourseResponse studentCourseResponse = (StudentCourseResponse) result;
        setStudentCourseInfo(studentCourseResponse);
    }

    private void setStudentCourseInfo(StudentCourseResponse studentCourseResponse){
        // A refresh clears the old rows; every response then shows the content view over the
        // progress view or a former empty or error view, and appends its rows.
        if (swipeToLoadLayout.isRefreshing()) {
            // Clearing happens only for a swipe refresh, so the new page 1 replaces the old rows
            // instead of being added after them.
            studentCourseAdapter.clearAllItem();
            swipeToLoadLayout.setRefreshing(false);
        }
        loadStateLayout.showContentView();
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        studentCourseAdapter.addItem(studentCourseResponse.getList());
        // Checked after adding, so an empty page 1 shows the empty view, while an empty later page
        // leaves the rows already shown.
        if (studentCourseAdapter.getItemCount() == 0) {
            loadStateLayout.showEmptyView();
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // A failure stops the spinners and gives a failed load-more's page back. It replaces the
        // view with the error only when the list is empty, so rows already loaded stay visible.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
            // Example: a load-more for page 4 fails, page returns to 3, and the next pull-up asks
            // for page 4 again.
            page--;
        }
        if (studentCourseAdapter.getItemCount() == 0) {
            loadStateLayout.showErrorView(msg);
        }
    }
}
