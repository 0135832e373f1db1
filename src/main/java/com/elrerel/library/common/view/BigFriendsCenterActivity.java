/*
 * Shows a pull-to-refresh list fed by HttpCom.schoolList, with a fixed header inflated above the
 * items. doBusiness builds the list, shows the progress view and starts the first load through
 * onRefresh. The response arrives in onSuccess or onFailure. These choose between the content,
 * empty and error views according to whether the refresh spinner is active and how many items the
 * adapter holds.
 */
package com.elrerel.library.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cyronex.library.base.help.RecyclerHeaderAndFooter;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.HttpCom;
import com.elrerel.library.common.R;
import com.elrerel.library.common.adapter.BigFriendsAdapter;
import com.elrerel.library.common.bean.response.BigFriendsResponse;
import com.elrerel.library.common.okhttp.TreatmentListener;

/**
 * 大朋友中心
 */
public class BigFriendsCenterActivity extends AppActivity implements TreatmentListener, OnRefreshListener {

    RecyclerView loadingRecyclerView;
    LoadStateLayout loadStateLayout;
    SwipeToLoadLayout swipeToLoadLayout;

    BigFriendsAdapter bigFriendsAdapter;


    @Override
    public int bindLayout() {
        return R.layout.activity_refresh_recycler;
    }

    @Override
    public void doBusiness(Context mContext) {
        loadingRecyclerView = findViewById(R.id.swipe_recycler_view);
        loadStateLayout = findViewById(R.id.load_state_layout);
        swipeToLoadLayout = findViewById(R.id.swipe_load_layout);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only page 1 is ever requested, so loading more is switched off.
        swipeToLoadLayout.setLoadMoreEnabled(false);

        bigFriendsAdapter = new BigFriendsAdapter(this, toolbarTitle);
        loadingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bigFriendsAdapter.setShowAnim(true);
        loadStateLayout.showProgressView();

        // The adapter is wrapped so the header sits above the items. The getItemCount checks below
        // ask the inner adapter, so the header never counts as an item.
        RecyclerHeaderAndFooter recyclerHeaderAndFooter = new RecyclerHeaderAndFooter(bigFriendsAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.view_workday_head, null);
        recyclerHeaderAndFooter.addHeaderView(view);
        loadingRecyclerView.setAdapter(recyclerHeaderAndFooter);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Resets page to 1 and passes it, so every refresh starts again from the first page.
        HttpCom.getInstance().schoolList(page = 1, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        setBigFriends((BigFriendsResponse) data);
    }

    private void setBigFriends(BigFriendsResponse bigFriendsResponse) {
        // A pull-to-refresh replaces the old list, while the first load instead swaps the progress
        // view for the content.
        if (swipeToLoadLayout.isRefreshing()) {
            bigFriendsAdapter.clearAllItem();
            swipeToLoadLayout.setRefreshing(false);
        } else {
            loadStateLayout.showContentView();
        }
        bigFriendsAdapter.addItem(bigFriendsResponse.getList());
        if (bigFriendsAdapter.getItemCount() == 0) {
            loadStateLayout.showEmptyView();
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        // The error view appears only when nothing is listed, so a failed refresh leaves the
        // previous list on screen.
        if (bigFriendsAdapter.getItemCount() == 0) {
            loadStateLayout.showErrorView(msg);
        }
    }
}
