/*
 * Shows one of four states at a time: the child views inflated from XML, a centered progress
 * spinner, an empty message or an error message. onFinishInflate records the inflated children as
 * the content and then adds the spinner and two text views. Every show method goes through show(),
 * which sets the visibility of all of these views. The extra views only exist after inflation, so
 * the show methods need onFinishInflate to have run first.
 */
package com.cyronex.library.refresh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 占位布局: 进度, 内容(布局里的子视图), 空或错误, 每次只显示一种.
 */
public class LoadStateLayout extends FrameLayout {
    private static final String EMPTY_TEXT = "暂无数据";
    private final List<View> contentViews = new ArrayList<>();
    private ProgressBar progressView;
    private TextView emptyView, errorView;

    public LoadStateLayout(Context context) {
        this(context, null);
    }

    public LoadStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Record the children before the extra views are added, so only the inflated children
        // count as content. Views added later through addView are never in contentViews, and
        // show() leaves them alone.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        progressView = new ProgressBar(getContext());
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = addText(EMPTY_TEXT);
        errorView = addText("加载失败");
        // Start in the content state, with the spinner and both messages set to GONE.
        showContentView();
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        // Padding of 16dp converted to pixels, for example 32 px at density 2.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /**
     * A null argument selects the content state: content views become VISIBLE and the three extra
     * views are hidden. Any other argument hides all content views, and a view that is none of the
     * three extras hides everything.
     */
    private void show(View shown) {
        for (View view : contentViews) {
            view.setVisibility(shown == null ? VISIBLE : GONE);
        }
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }

    public void showProgressView() {
        show(progressView);
    }

    public void showContentView() {
        show(null);
    }

    public void showEmptyView() {
        // Restores the default text, because showEmptyView(String) overwrites the text of the same
        // shared view.
        showEmptyView(EMPTY_TEXT);
    }

    public void showEmptyView(String text) {
        emptyView.setText(text);
        show(emptyView);
    }

    public void showErrorView(String text) {
        errorView.setText(text);
        show(errorView);
    }
}
