/*
 * Abstract base for a course list with pull-to-refresh and load-more. doBusiness wires a vertical
 * RecyclerView with an animated MyCoursesAdapter and registers this activity for refresh and
 * load-more. No request is started here, so subclasses supply onRefresh, onLoadMore, the first
 * load and the network callbacks that fill the adapter and update loadingStateLayout and
 * swipeToLoadLayout.
 */
package com.elrerel.library.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.refresh.OnLoadMoreListener;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.library.common.adapter.MyCoursesAdapter;
import com.elrerel.library.common.okhttp.TreatmentListener;

public abstract class MyCoursesCom extends AppActivity implements TreatmentListener, OnLoadMoreListener, OnRefreshListener {
    RecyclerView coursesRecyclerView;
    protected MyCoursesAdapter myCoursesAdapter;
    protected LoadStateLayout loadingStateLayout;//占位图
    protected SwipeToLoadLayout swipeToLoadLayout;

    @Override
    public int bindLayout() {
        return R.layout.activity_refresh_recycler;
    }


    @Override
    public void doBusiness(Context mContext) {
        coursesRecyclerView = findViewById(R.id.swipe_recycler_view);
        loadingStateLayout = findViewById(R.id.load_state_layout);
        swipeToLoadLayout = findViewById(R.id.swipe_load_layout);
        myCoursesAdapter = new MyCoursesAdapter(this);

        coursesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myCoursesAdapter.setShowAnim(true);
        coursesRecyclerView.setAdapter(myCoursesAdapter);
        // Registering this activity routes pull gestures to the subclass's onRefresh and
        // onLoadMore.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

}
