/*
 * Shows one filtered list of completed homework for an id that comes from the launching intent,
 * with pull-to-refresh and load-more paging. The first load waits for the window's first focus
 * gain. Every page request goes to HttpUtils.oneCompletedWork with the page, that id and the fixed
 * argument 101, and this activity is the callback. The swipe layout's state tells onSuccess
 * whether to replace the rows or append to them. Tapping a row opens DoHomeworkActivity.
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
public class MyHomeworkSpeechFilteredActivity extends AppActivity implements TreatmentListener,
        OnRefreshListener, OnLoadMoreListener {

    RecyclerView homeworkRecyclerView;

    SwipeToLoadLayout swipeLoadLayout;

    LoadStateLayout loadStateLayout;

    //适配器
    MyHomeworkSpeechAdapter myHomeworkSpeechAdapter;
    /**
     * Read once in doBusiness from the intent extra dataValueA and sent with every page request;
     * getStringExtra yields null when the extra is absent.
     */
    String id;

    @Override
    public int bindLayout() {
        return R.layout.activity_refresh_recycler;
    }

    @Override
    public void doBusiness(Context context) {
        // Read before the listeners are set, so that onRefresh and onLoadMore both send the same
        // id.
        id = getIntent().getStringExtra("dataValueA");
        swipeLoadLayout.setOnRefreshListener(this);
        swipeLoadLayout.setOnLoadMoreListener(this);

        myHomeworkSpeechAdapter = new MyHomeworkSpeechAdapter(this);
        homeworkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeworkRecyclerView.setAdapter(myHomeworkSpeechAdapter);
        myHomeworkSpeechAdapter.setShowAnim(true);

        myHomeworkSpeechAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The adapter is read at click time, and the row's own id goes on under the same
                // dataValueA key this screen was opened with.
                MyWorkBean myWorkBean = myHomeworkSpeechAdapter.getItem(position);
                getOperation().addParameter("dataValueA", myWorkBean.getId())
                        .forward(DoHomeworkActivity.class);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain shows the progress view and starts page 1. Clearing flag keeps
        // later focus gains from starting another load while it stays false.
        if (hasFocus && flag) {
            loadStateLayout.showProgressView();
            onRefresh();
            flag = false;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Refresh and load-more pass the same id and 101, so only the page number differs between
        // their requests.
        HttpUtils.getInstance().oneCompletedWork(page, id,101, this);
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the call; onFailure rolls it back if the request fails.
        HttpUtils.getInstance().oneCompletedWork(++page, id,101, this);
    }

    @Override
    public void onSuccess(int code, Object result) {
        MyWorkResponse myWorkResponse = (MyWorkResponse) result;
        // A pull refresh clears the old rows before the new page is added. The first load does not
        // come from a swipe, so the layout is not refreshing and the rows go into the empty
        // adapter.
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
        // The content view replaces the progress or error view first, and the empty view then
        // replaces it only if no rows exist after the new page is added.
        loadStateLayout.showContentView();
        myHomeworkSpeechAdapter.addItem(myWorkResponse.getList());
        //如果为空则提示内容为空
        if (myHomeworkSpeechAdapter.getItemCount() == 0) {
            loadStateLayout.showEmptyView();
        }
    }

    @Override
    public void onFailure(int code, String error) {
        // A failure stops the spinners, gives a failed load-more's page back, and shows the error
        // view only over an empty list and keeps loaded pages visible.
        if (swipeLoadLayout.isRefreshing()) {
            swipeLoadLayout.setRefreshing(false);
        }
        if (swipeLoadLayout.isLoadingMore()) {
            swipeLoadLayout.setLoadingMore(false);
            // Example: page 3 is asked for and fails, so page drops back to 2 and the next pull-up
            // asks for 3 again.
            page--;
        }
        if (myHomeworkSpeechAdapter.getItemCount() == 0) {
            loadStateLayout.showErrorView(error);
        }
    }
}
