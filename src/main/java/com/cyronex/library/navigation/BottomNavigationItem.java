/*
 * Holds one tab's icon pair, title and active color for BottomNavigationBar. The inactive icon
 * starts out equal to the active one. The active color comes either from a plain value or from a
 * color resource, and the resource wins whenever it is non-zero.
 */
package com.cyronex.library.navigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 底部导航的一项: 选中图标, 未选中图标, 标题, 选中颜色.
 */
public class BottomNavigationItem {
    final int iconResource;
    final String title;
    int inactiveIconResource;
    private int activeColor = 0xFF2E7DD7;
    private int activeColorResource;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.inactiveIconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        this.inactiveIconResource = inactiveIconResource;
        return this;
    }

    /** 颜色值 */
    public BottomNavigationItem setActiveColor(int color) {
        this.activeColor = color;
        // Clears any resource set earlier so the plain color given here takes effect.
        this.activeColorResource = 0;
        return this;
    }

    /** 颜色资源 */
    public BottomNavigationItem setActiveColorResource(int colorResource) {
        this.activeColorResource = colorResource;
        return this;
    }

    int getActiveColor(Context context) {
        // A resource is resolved against the given context at each call, so it follows that
        // context's theme and configuration.
        return activeColorResource != 0 ? ContextCompat.getColor(context, activeColorResource) : activeColor;
    }
}
