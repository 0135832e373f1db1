/*
 * Base popup that inflates the subclass layout and sizes itself to the content. It has a
 * transparent background and takes focus and touches; onBindHolder then wires up the inflated
 * view.
 */
package com.cyronex.library.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    protected Activity mContext;

    public abstract int bindLayout();

    public abstract void onBindHolder(View contentView);

    /**
     * bindLayout and onBindHolder run from this constructor, before subclass field initializers
     * and constructor bodies, so they must not rely on subclass fields.
     */
    public BasePopupWindow(Activity activity) {
        super(activity);
        mContext = activity;
        View contentView = LayoutInflater.from(activity).inflate(bindLayout(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setFocusable(true);
        onBindHolder(contentView);
    }

    public <T extends View> T findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public Activity getActivity() {
        return mContext;
    }

    /**
     * 设置页面背景透明度
     */
    public void setBackgroundAlpha(float alpha) {
        // Changes the whole activity window's alpha, for example 0.5 to dim the screen behind the
        // popup. The value stays until it is set back to 1.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }
}
