package com.elrerel.app.student;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyronex.library.base.BaseActivity;
import com.cyronex.library.base.help.RecyclerLoadMore;
import com.cyronex.library.refresh.OnLoadMoreListener;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.adapter.RewardAdapter;
import com.elrerel.app.student.bean.response.MyRewardResponse;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.VariedUtils;

/**
 * <p>描述：我的金币</p>
 */
public class MyRewardActivity extends BaseActivity implements TreatmentListener , OnRefreshListener, OnLoadMoreListener {

    TextView goldNumber;
    RecyclerView rewardRecyclerView;
    LoadStateLayout loadingStateLayout;
    SwipeToLoadLayout swipeToLoadLayout;

    RewardAdapter rewardAdapter;
    RecyclerLoadMore loadMore;
    /**
     * The page counter starts at 1; onRefresh resets it to 1 and onLoadMore increments it before
     * each request, and onFailure lowers it again after a failed load-more.
     */
    int page = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_reward;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        VariedUtils.transparencyBar(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        rewardAdapter = new RewardAdapter(this);
        loadMore = new RecyclerLoadMore();
        rewardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rewardRecyclerView.setAdapter(rewardAdapter);
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load starts right here in doBusiness, not on window focus, so it runs each
        // time this activity is created.
        loadingStateLayout.showProgressView();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        HttpUtils.getInstance().myReward(page, this);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request and is restored on failure.
        HttpUtils.getInstance().myReward(++page, this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        MyRewardResponse response = (MyRewardResponse) result;
        setReward(response);
    }

    private void setReward(MyRewardResponse response){
        // On refresh the old items are cleared; every response then shows the content view over
        // the first load's progress view or a former empty or error view.
        if (swipeToLoadLayout.isRefreshing()) {
            rewardAdapter.clearAllItem();
            swipeToLoadLayout.setRefreshing(false);
        }
        loadingStateLayout.showContentView();
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        rewardAdapter.addItem(response.getList());
        // A total of "0" leaves the gold number as it stands, so the view keeps its layout text
        // rather than showing 0.
        if (!"0".equals(response.getTotal_reward())){
            goldNumber.setText(response.getTotal_reward());
        }
        // This check runs after items are added, so the empty view appears only when no page has
        // brought any rows.
        if (rewardAdapter.getItemCount() == 0) {
            loadingStateLayout.showEmptyView();
        }
    }
    @Override
    public void onFailure(int requestCode, String msg) {
        // The spinners stop and a failed load-more gives its page back. Errors are shown only over
        // an empty list; a failed load-more leaves the current items visible.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
            page--;
        }
        if (rewardAdapter.getItemCount() == 0) {
            loadingStateLayout.showErrorView(msg);
        }
    }
}
