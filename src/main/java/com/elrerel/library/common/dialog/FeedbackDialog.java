/*
 * Shows a centered feedback popup with an image title, a message and one button that closes it by
 * default. The setters change each part once onBindHolder has bound the views;
 * setFeedbackButtonListener replaces the closing listener rather than adding to it.
 */
package com.elrerel.library.common.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyronex.library.base.BasePopupWindow;
import com.elrerel.library.common.R;

/**
 * 统一的反馈对话框
 */

public class FeedbackDialog extends BasePopupWindow {
    TextView feedbackContent;
    ImageView feedbackTitle;
    Button close;

    public FeedbackDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_feedback;
    }

    @Override
    public void onBindHolder(View contentView) {
        feedbackContent = findViewById(R.id.feedback_content);
        feedbackTitle = findViewById(R.id.feedback_title);
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show(View view){
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent.setText(feedbackContent);
    }

    /**
     * Takes a drawable resource id, not a string, and shows it in the title image.
     */
    public void setFeedbackTitle(int feedbackTitle) {
        this.feedbackTitle.setImageResource(feedbackTitle);
    }

    public void setFeedbackButton(String close) {
        this.close.setText(close);
    }

    /**
     * The new listener takes the place of the default dismiss, so it must call dismiss itself if
     * the popup should close.
     */
    public void setFeedbackButtonListener(View.OnClickListener onClickListener){
        this.close.setOnClickListener(onClickListener);
    }
}
