/*
 * Moves the attached view opposite to any AppBarLayout sibling. layoutDependsOn picks app bars as
 * dependencies, and on every change the child is translated by the negative of the bar's y. A bar
 * scrolled up by 50 px therefore pushes the child down by 50 px.
 */
package com.elrerel.library.common.action;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class MyFooterBehavior extends CoordinatorLayout.Behavior<View> {

    public MyFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(-dependency.getY());
        return true;
    }
}
