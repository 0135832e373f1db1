/*
 * Shows a small text popup near the top of the screen, sized to its inflated content, whose text
 * can be changed while it stays open. The constructor inflates dialog_count, sets up touch and
 * focus, and binds countText, so showMessage and updateCountText rely on the constructor having
 * finished.
 */
package com.elrerel.library.common.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrerel.library.common.R;

/**
 * 计数对话框
 */
public class CountDialog extends PopupWindow implements PopupWindow.OnDismissListener  {

    /**
     * Held only while the popup is open; onDismiss drops it so the closed popup no longer holds
     * the Activity.
     */
    private Activity mContext;
    TextView countText;
    private View mContextView;

    public CountDialog(Activity context){
        super(context);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mContextView = inflater.inflate(R.layout.dialog_count, null);

        //设置特性，告诉你设置的宽高,如果没设置的话弹窗口为黑色的
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置一下焦点
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        //设置关闭popupWindow的事件
        setOnDismissListener(this);
        //最后一步很重要，要记得设置contenView
        setContentView(mContextView);

        // Must run after inflation; updateCountText and showMessage dereference countText without
        // a null check.
        countText = mContextView.findViewById(R.id.countText);
    }

    public void updateCountText(String message){
        countText.setText(message);
    }

    /**
     * Sets the text first so the popup appears already filled; y is the offset in pixels down from
     * the top edge.
     */
    public void showMessage(View gravityView, String message, int y){
        updateCountText(message);
        showAtLocation(gravityView, Gravity.TOP, 0,y);
    }

    @Override
    public void onDismiss() {
        mContext = null;
    }
}
