/*
 * Base for app screens. onCreate registers the activity with the application, sets the layout from
 * bindLayout, binds views with ButterKnife, then runs initView and doBusiness in that order;
 * onDestroy unregisters it. It also closes the screen on a swipe to the right from the left edge,
 * and switches fragments in one container by hiding and showing them rather than replacing them.
 */
package com.cyronex.library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.elrerel.library.common.ApplicationCom;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected List<Fragment> mFragments = new ArrayList<>();
    protected int upPosition;//当前显示的Fragment
    private boolean swipeBackEnable = true;
    private float downX, downY;

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void doBusiness(Context mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyApplication().addActivity(this);
        setContentView(bindLayout());
        // ButterKnife.bind must come after setContentView, because it looks up views in the
        // inflated layout, and before initView, which uses those views.
        ButterKnife.bind(this);
        initView(savedInstanceState);
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        getMyApplication().removeActivity(this);
        super.onDestroy();
    }

    public ApplicationCom getMyApplication() {
        return (ApplicationCom) getApplication();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Each call returns a new Operation with its own empty intent, so parameters are not carried
     * from one navigation to the next.
     */
    public Operation getOperation() {
        return new Operation(this);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * 从左边缘向右滑动超过三分之一屏宽时关闭页面
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                float dx = ev.getX() - downX;
                // The gesture must start within 24dp of the left edge, move right by more than a
                // third of the window width, and move less vertically than horizontally. At
                // density 2 on a 1080px-wide window this means start x < 48 and dx > 360.
                float edge = 24 * getResources().getDisplayMetrics().density;
                if (downX < edge && dx > getWindow().getDecorView().getWidth() / 3f
                        && Math.abs(ev.getY() - downY) < dx) {
                    finish();
                    // Returning true without calling super keeps the up event from the views,
                    // since the screen is closing.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showFragment(int containerId, int position) {
        // Throws if position lies outside mFragments.
        showFragment(containerId, mFragments.get(position));
    }

    /**
     * 显示一个Fragment,其余的隐藏并保留
     */
    public void showFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment f : mFragments) {
            if (f != fragment && f.isAdded()) {
                transaction.hide(f);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // Runs the transaction at once, even after state was saved; in that case the change can be
        // lost on restore.
        transaction.commitNowAllowingStateLoss();
        // Becomes -1 when the fragment is not in mFragments.
        upPosition = mFragments.indexOf(fragment);
    }
}
