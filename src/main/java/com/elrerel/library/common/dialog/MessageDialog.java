/*
 * Runs one full-screen popup in two modes: a loading mode with a spinner, result icon and short
 * text, and a message mode with title, content and either one button or a button pair. The set
 * methods switch modes by toggling loadingLayout and messageLayout and return this for chaining,
 * and the show methods then place the popup at a fixed offset above center. changeStatus turns a
 * loading popup into a success or failure result and, unless setInitiative(false) was called,
 * closes it 1.5 seconds later; every show cancels any such pending close first.
 */
package com.elrerel.library.common.dialog;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronex.library.base.BasePopupWindow;
import com.elrerel.library.common.R;
import com.elrerel.library.common.widget.LoadingRotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 带进度条的浮层
 */
public class MessageDialog extends BasePopupWindow implements View.OnClickListener {

    /**
     * Status codes for changeStatus: only PROGRESS keeps the spinner, and any code other than
     * SUCCEED shows the failure icon.
     */
    public static final int PROGRESS = 98; //正在加载中
    public static final int SUCCEED = 100; //成功
    public static final int FAILURE = 99;  //失败

    LinearLayout loadingLayout;
    LoadingRotate loadingProgress;
    ImageView loadingView;
    TextView loadingMsg;
    TextView msgTitle;
    TextView msgContent;
    LinearLayout messageLayout;

    /**
     * When true, a finished status closes the popup on its own after a delay.
     */
    private boolean initiative = true;
    private Handler dismissHandler = new Handler();

    public MessageDialog(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_message;
    }

    /**
     * Both default buttons get this class as listener, so either one simply closes the popup until
     * a caller replaces it; the dialog starts in single-button mode.
     */
    @Override
    public void onBindHolder(View contentView) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);

        loadingProgress = findViewById(R.id.loading_progress);
        loadingView = findViewById(R.id.loading_result);
        loadingMsg = findViewById(R.id.loading_msg);

        msgTitle = findViewById(R.id.msg_title);
        msgContent = findViewById(R.id.msg_content);

        loadingLayout = findViewById(R.id.loading_layout);
        messageLayout = findViewById(R.id.message_layout);

        findViewById(R.id.btn_sole).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        setSoleEmploy(true);
    }

    /**
     * 单个按钮设置
     * @param sole
     */
    public MessageDialog setSoleEmploy(boolean sole){
        // The single button and the button row never show together, so the last call that sets
        // button text decides which one is visible.
        findViewById(R.id.btn_sole).setVisibility(sole ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_layout).setVisibility(sole ? View.GONE : View.VISIBLE);
        return this;
    }

    public void changeStatus(@Status int status, int msg){
         changeStatus(status, getActivity().getResources().getString(msg));
    }

    /**
     * Only edits the loading-mode views and does not switch layouts, so it acts on a popup opened
     * with showLoading. For example, changeStatus(SUCCEED, "Saved") hides the spinner, shows the
     * finish icon and the text, and schedules a dismiss 1500 ms later; an empty message hides the
     * text line.
     */
    public void changeStatus(@Status int status, String msg) {
        loadingProgress.setVisibility(status == PROGRESS ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(status == PROGRESS ? View.GONE : View.VISIBLE);
        loadingView.setImageResource(status == SUCCEED ? R.mipmap.ic_finish : R.mipmap.ic_failure);
        loadingMsg.setText(msg);
        loadingMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // The Handler binds to the looper of the thread that made the popup. Repeated calls queue
        // several dismisses; showing the popup again drops them.
        if (status != PROGRESS && initiative) {
            dismissHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1500);
        }
    }

    public void setInitiative(boolean initiative) {
        this.initiative = initiative;
    }

    /**
     * Clears any earlier loading text so only the spinner shows; this overload and the resource
     * one sit 300 pixels up from center, the string one 200.
     */
    public void showLoading(View gravityView) {
        setLoadingMsg("");
        showAtLocation(gravityView, Gravity.CENTER, 0, -300);
    }

    public MessageDialog setLoadingMsg(String message) {
        messageLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMsg.setText(message);
        loadingMsg.setVisibility(!TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);
        return this;
    }

    public void showLoading(View gravityView, int message) {
        setLoadingMsg(message);
        showAtLocation(gravityView, Gravity.CENTER, 0, -300);
    }

    public MessageDialog setLoadingMsg(int message) {
        setLoadingMsg(getActivity().getResources().getString(message));
        return this;
    }

    public void showLoading(View gravityView, String message) {
        setLoadingMsg(message);
        showAtLocation(gravityView, Gravity.CENTER, 0, -200);
    }

    public void showMessage(View gravityView, int message) {
        setMsgContent(message);
        showAtLocation(gravityView, Gravity.CENTER, 0, -200);
    }

    public MessageDialog setMsgContent(int message){
        setMsgContent(getActivity().getResources().getString(message));
        return this;
    }

    /**
     * Switches to message mode but leaves the title and button state as earlier calls set them.
     */
    public MessageDialog setMsgContent(String message){
        loadingLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        msgContent.setText(message);
        return this;
    }

    public void showMessage(View gravityView, String message) {
        setMsgContent(message);
        showAtLocation(gravityView, Gravity.CENTER, 0, -200);
    }

    public MessageDialog setMsgTitle(int message){
        setMsgTitle(getActivity().getResources().getString(message));
        return this;
    }

    public MessageDialog setMsgTitle(String message){
        msgTitle.setText(message);
        return this;
    }

    /**
     * 设置主要按钮文字
     */
    public MessageDialog setConfirmText(String message){
        ((Button)findViewById(R.id.btn_confirm)).setText(message);
        setSoleEmploy(false);
        return this;
    }

    /**
     * 设置取消按钮文字
     */
    public MessageDialog setCancelText(String message){
        ((Button)findViewById(R.id.btn_cancel)).setText(message);
        setSoleEmploy(false);
        return this;
    }

    /**
     * 设置单个按钮文字
     */
    public MessageDialog setSoleText(String message){
        ((Button)findViewById(R.id.btn_sole)).setText(message);
        setSoleEmploy(true);
        return this;
    }

    /**
     * 设置单按钮点击监听
     */
    public MessageDialog setSoleClickListener(View.OnClickListener listener){
        // Replaces the default closing listener, so the given listener must dismiss the popup
        // itself if needed; the cancel setter below works the same way.
        findViewById(R.id.btn_sole).setOnClickListener(listener);
        return this;

    }


    /**
     * 设置取消按钮点击监听
     */
    public MessageDialog setCancelClickListener(View.OnClickListener listener){
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置主要按钮点击监听
     */
    public MessageDialog setConfirmClickListener(View.OnClickListener listener){
        // onBindHolder gives the confirm button no listener, so this is its only click handling in
        // this class.
        findViewById(R.id.btn_confirm).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置标题显示状态
     */
    public MessageDialog setTitleEmploy(boolean visible){
        msgTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置内容显示状态
     */
    public MessageDialog setContentEmploy(boolean visible){
        msgContent.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Drops every pending delayed dismiss from changeStatus, so a close queued for an earlier
        // result cannot shut the popup just shown.
        dismissHandler.removeCallbacksAndMessages(null);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Source-only marker on the status parameters; the codes it stands for are the three constants
     * above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {}
}
