/*
 * Callback that SwipeToLoadLayout calls when a pull-down passes its threshold or when refreshing
 * is turned on from code.
 */
package com.cyronex.library.refresh;

public interface OnRefreshListener {
    void onRefresh();
}
