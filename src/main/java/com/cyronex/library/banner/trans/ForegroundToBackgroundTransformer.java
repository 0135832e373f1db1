/*
 * Animates banner pages while they scroll. A page moving out to the left shrinks about its centre
 * and shifts right by a quarter of its offset, while a page on the right keeps full size. At
 * position -0.5 the scale is 0.5 and translationX is width × 0.125.
 */
package com.cyronex.library.banner.trans;

import android.support.v4.view.ViewPager;
import android.view.View;

/** 离开的页缩小退到后面, 进入的页从前面覆盖上来 */
public class ForegroundToBackgroundTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = Math.min(position > 0 ? 1f : Math.abs(1f + position), 1f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setTranslationX(position > 0 ? page.getWidth() * position : -page.getWidth() * position * 0.25f);
    }
}
