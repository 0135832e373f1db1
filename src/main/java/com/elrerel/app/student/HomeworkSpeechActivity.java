/*
 * Shows homework items a page at a time in a RecyclerView, inside a layout with pull-to-refresh
 * and load-more, and uses LoadStateLayout for the progress, empty and error states. doBusiness
 * wires up the views and the adapter, and the first window focus starts the initial load.
 * onRefresh and onLoadMore ask HttpUtils for a page, with this activity as the callback. onSuccess
 * and onFailure stop the swipe indicators and update the adapter or the state view. The page and
 * flag fields come from AppActivity, and subclasses swap in their own adapter and request methods.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.refresh.OnLoadMoreListener;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.adapter.HomeworkSpeechAdapter;
import com.elrerel.app.student.bean.HomeworkSpeechBean;
import com.elrerel.app.student.bean.response.HomeworkSpeechListResponse;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.okhttp.TreatmentListener;

/**
 * 作业列表
 */
public class HomeworkSpeechActivity extends AppActivity implements TreatmentListener,
        OnRefreshListener, OnLoadMoreListener {

    RecyclerView homeworkRecyclerView;

    SwipeToLoadLayout swipeLoadLayout;

    LoadStateLayout loadStateLayout;

    BaseRecyclerAdapter<HomeworkSpeechBean> homeworkSpeechAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_refresh_recycler;
    }

    /**
     * Called once from doBusiness. Subclasses override it to supply a different adapter.
     */
    BaseRecyclerAdapter<HomeworkSpeechBean> createAdapter() {
        return new HomeworkSpeechAdapter(this);
    }

    @Override
    public void doBusiness(Context context) {
        homeworkRecyclerView = findViewById(R.id.swipe_recycler_view);
        swipeLoadLayout = findViewById(R.id.swipe_load_layout);
        loadStateLayout = findViewById(R.id.load_state_layout);
        swipeLoadLayout.setOnRefreshListener(this);
        swipeLoadLayout.setOnLoadMoreListener(this);

        homeworkSpeechAdapter = createAdapter();
        homeworkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeworkRecyclerView.setAdapter(homeworkSpeechAdapter);
        homeworkSpeechAdapter.setShowAnim(true);

        // A tap opens DoHomeworkActivity, passing the item's id as "dataValueA" and its title as
        // "dataValueB".
        homeworkSpeechAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                HomeworkSpeechBean bean = homeworkSpeechAdapter.getItem(position);
                getOperation().addParameter("dataValueA", bean.getId())
                        .addParameter("dataValueB", bean.getTitle())
                        .forward(DoHomeworkActivity.class);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // flag starts true in AppActivity and is cleared here, so later focus changes do not
        // reload the list.
        if (hasFocus && flag) {
            loadStateLayout.showProgressView();
            onRefresh();
            flag = false;
        }
    }

    @Override
    public void onRefresh() {
        // The assignment resets page to 1 and passes that value in the same step.
        HttpUtils.getInstance().homeworkSpeechList(page = 1, this);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment advances page before the request: after page 1 this asks for page 2, and
        // page keeps 2 whatever the reply.
        HttpUtils.getInstance().homeworkSpeechList(++page, this);
    }

    @Override
    public void onSuccess(int code, Object result) {
        // The cast expects the reply for this request to be a HomeworkSpeechListResponse.
        HomeworkSpeechListResponse response = (HomeworkSpeechListResponse) result;
        // A reply to a refresh replaces the list, so the old items are cleared before the new ones
        // are added. A reply to load-more only appends.
        if (swipeLoadLayout.isRefreshing()) {
            swipeLoadLayout.setRefreshing(false);
            homeworkSpeechAdapter.clearAllItem();
        }
        if (swipeLoadLayout.isLoadingMore()) {
            swipeLoadLayout.setLoadingMore(false);
        }
        // Show the content first and switch to the empty view only if the adapter is still empty.
        // A load-more page with no items then leaves an existing list visible.
        loadStateLayout.showContentView();
        homeworkSpeechAdapter.addItem(response.getList());
        //如果为空则提示内容为空
        if (homeworkSpeechAdapter.getItemCount() == 0) {
            loadStateLayout.showEmptyView();
        }
    }

    @Override
    public void onFailure(int code, String error) {
        if (swipeLoadLayout.isRefreshing()) {
            swipeLoadLayout.setRefreshing(false);
        }
        if (swipeLoadLayout.isLoadingMore()) {
            swipeLoadLayout.setLoadingMore(false);
        }
        // The error view only replaces an empty list. When items are already shown, a failure
        // leaves them on screen with no message.
        if (homeworkSpeechAdapter.getItemCount() == 0) {
            loadStateLayout.showErrorView(error);
        }
    }
}
