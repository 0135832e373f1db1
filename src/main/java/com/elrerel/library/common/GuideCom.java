/*
 * Abstract guide screen that fills a ViewPager with one plain ImageView per entry in guideColors,
 * each painted in that colour. Swipe-back is turned off, so the screen can't be dismissed by
 * gesture. Only the last page gets a click listener, and it calls the subclass's lastItemClick to
 * move on.
 */
package com.elrerel.library.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyronex.library.base.BaseActivity;

/**
 * 引导页,点击最后一页进入下一步
 */
public abstract class GuideCom extends BaseActivity {
    /**
     * The length of this array sets the page count, and its last index marks the clickable page,
     * so adding a colour adds a page.
     */
    final int[] guideColors = {Color.parseColor("#2E7DD7"), Color.parseColor("#2ECFA2"), Color.parseColor("#FF8A1F")};

    public abstract void lastItemClick();

    @Override
    public int bindLayout() {
        return R.layout.screen_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
    }

    @Override
    public void doBusiness(Context mContext) {
        ViewPager guidePager = findViewById(R.id.guide_pager);
        guidePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideColors.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is built fresh on every instantiateItem and added to the container by
                // hand, as PagerAdapter requires. isViewFromObject works because the returned key
                // is the view itself.
                ImageView imageView = new ImageView(GuideCom.this);
                imageView.setBackgroundColor(guideColors[position]);
                if (position == guideColors.length - 1) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lastItemClick();
                        }
                    });
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
