/*
 * Callback that SwipeToLoadLayout calls when a pull-up passes its threshold or when loading more
 * is turned on from code.
 */
package com.cyronex.library.refresh;

public interface OnLoadMoreListener {
    void onLoadMore();
}
