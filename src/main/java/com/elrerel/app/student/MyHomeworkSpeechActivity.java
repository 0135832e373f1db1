/*
 * Lists the student's homework in a pull-to-refresh, load-more RecyclerView and opens
 * DoHomeworkActivity for a tapped row. The first time the window gains focus, a refresh starts.
 * Refresh and load-more each ask HttpUtils.myWork for one page and pass this activity as the
 * callback, so the answer arrives in onSuccess or onFailure. The swipe layout's refreshing and
 * loading-more states decide whether a response replaces the list or is appended to it. The page
 * counter is shared by all of these calls.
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
import com.elrerel.app.student.adapter.MyHomeworkSpeechAdapter;
import com.elrerel.app.student.bean.MyWorkBean;
import com.elrerel.app.student.bean.response.MyWorkResponse;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.okhttp.TreatmentListener;

/**
 * 我的课堂的页面
 */
public class MyHomeworkSpeechActivity extends AppActivity implements TreatmentListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled by MyHomeworkSpeechActivity_ViewBinding, which finds each of the three views by id;
     * they must be set before doBusiness uses them.
     */
    RecyclerView homeworkRecyclerView;

    SwipeToLoadLayout swipeLoadLayout;

    LoadStateLayout loadStateLayout;

    //适配器
    MyHomeworkSpeechAdapter myHomeworkSpeechAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_refresh_recycler;
    }

    @Override
    public void doBusiness(Context context) {
        // Registering this activity for both gestures sends a pull-down to onRefresh and a pull-up
        // to onLoadMore.
        swipeLoadLayout.setOnRefreshListener(this);
        swipeLoadLayout.setOnLoadMoreListener(this);

        myHomeworkSpeechAdapter = new MyHomeworkSpeechAdapter(this);
        homeworkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeworkRecyclerView.setAdapter(myHomeworkSpeechAdapter);
        myHomeworkSpeechAdapter.setShowAnim(true);

        myHomeworkSpeechAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The row is looked up in the adapter when the click happens, so the position
                // indexes the rows shown now, and that row's id goes to the next screen under the
                // key dataValueA.
                MyWorkBean myWorkBean = myHomeworkSpeechAdapter.getItem(position);
                getOperation().addParameter("dataValueA", myWorkBean.getId())
                        .forward(DoHomeworkActivity.class);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading waits for a focus gain rather than running in doBusiness. Clearing flag
        // afterwards stops later focus gains from reloading the list while flag stays false.
        if (hasFocus && flag) {
            loadStateLayout.showProgressView();
            onRefresh();
            flag = false;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 drops the load-more position. Old rows are cleared only in onSuccess, and
        // only when the swipe layout reports that it is refreshing.
        page = 1;
        HttpUtils.getInstance().myWork(page, this);
    }

    @Override
    public void onLoadMore() {
        // The page is pre-incremented, so it advances before the request goes out; onFailure
        // rolls it back if the request fails.
        HttpUtils.getInstance().myWork(++page, this);
    }

    @Override
    public void onSuccess(int code, Object result) {
        MyWorkResponse myWorkResponse = (MyWorkResponse) result;
        // This state check picks the mode. A pull refresh empties the adapter before the new page
        // goes in. The first load from onWindowFocusChanged leaves the layout not refreshing, so
        // it just appends to the still empty adapter.
        if (swipeLoadLayout.isRefreshing()) {
            swipeLoadLayout.setRefreshing(false);
            myHomeworkSpeechAdapter.clearAllItem();
        }
        if (swipeLoadLayout.isLoadingMore()) {
            swipeLoadLayout.setLoadingMore(false);
        }
        setMyHomeworkSpeech(myWorkResponse);
    }

    private void setMyHomeworkSpeech(MyWorkResponse myWorkResponse) {
        // The content view is shown first so that it replaces the progress or error view. If the
        // adapter is still empty after the rows are added, the empty view replaces it; a load-more
        // that brings no rows keeps the earlier ones on screen.
        loadStateLayout.showContentView();
        myHomeworkSpeechAdapter.addItem(myWorkResponse.getList());
        //如果为空则提示内容为空
        if (myHomeworkSpeechAdapter.getItemCount() == 0) {
            loadStateLayout.showEmptyView();
        }
    }

    @Override
    public void onFailure(int code, String error) {
        // The spinners stop and a failed load-more gives its page back. The error view is shown
        // only when nothing is listed yet; a failed load-more keeps the items already on screen.
        if (swipeLoadLayout.isRefreshing()) {
            swipeLoadLayout.setRefreshing(false);
        }
        if (swipeLoadLayout.isLoadingMore()) {
            swipeLoadLayout.setLoadingMore(false);
            // Example: after a refresh page is 1, and a load-more asks for 2; if that fails, page
            // goes back to 1, so the next pull-up asks for 2 again.
            page--;
        }
        if (myHomeworkSpeechAdapter.getItemCount() == 0) {
            loadStateLayout.showErrorView(error);
        }
    }
}
