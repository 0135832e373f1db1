/*
 * Loads the user's course list page by page, starting when the window first gains focus while flag
 * is set and clearing flag so it happens once. Refresh restarts at page 1 and replaces the items;
 * load-more fetches the next page and appends, and a failed load-more gives its page back.
 */
package com.elrerel.app.student;

import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.MyCoursesCom;
import com.elrerel.library.common.bean.response.MyCourseResponse;

public class MyCoursesActivity extends MyCoursesCom {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && flag) {
            loadingStateLayout.showProgressView();
            onRefresh();
            flag = false;
        }
    }

    @Override
    public void onRefresh() {
        HttpUtils.getInstance().myCourse(page = 1, this);
    }

    @Override
    public void onSuccess(int code, Object data) {
        MyCourseResponse courseResponse = (MyCourseResponse) data;

        // Refreshing clears old items first; content then replaces the first load's progress view
        // or an error view.
        if (swipeToLoadLayout.isRefreshing()) {
            myCoursesAdapter.clearAllItem();
            swipeToLoadLayout.setRefreshing(false);
        }
        loadingStateLayout.showContentView();
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }

        myCoursesAdapter.addItem(courseResponse.getList());

        if (myCoursesAdapter.getItemCount() == 0)
            loadingStateLayout.showEmptyView();
    }

    @Override
    public void onFailure(int code, String msg) {
        // Any failure stops the spinners and shows the error view, even if items are already
        // listed.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
            page--;
        }
        loadingStateLayout.showErrorView(msg);
    }

    @Override
    public void onLoadMore() {
        HttpUtils.getInstance().myCourse(++page, this);
    }
}
