/*
 * Builds one banner page view, then fills it with that position's item.
 */
package com.cyronex.library.banner.holder;

import android.content.Context;
import android.view.View;

/** 轮播图一页: 建立视图, 再填入数据 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
