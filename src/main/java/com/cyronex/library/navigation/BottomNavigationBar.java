/*
 * Builds a horizontal bottom tab bar from items configured through chained setters, which
 * initialise then turns into views. Each tab is a vertical icon-over-title container, and child
 * index i always matches items index i, which selectTab relies on to restyle every tab in one
 * pass. Selection lives in a single field. Listener callbacks fire only for taps, never for the
 * initial selection made by initialise. The setters only store values, so initialise must run
 * after them for changes to show.
 */
package com.cyronex.library.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏: 每项是一个可点击的子视图(第 i 个子视图即第 i 项).
 * mode 1 所有标题常显, 其他只显示选中项的标题.
 */
public class BottomNavigationBar extends LinearLayout {
    private static final int INACTIVE_COLOR = 0xFF999999;
    private final List<BottomNavigationItem> items = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * 1 keeps every title visible; any other value hides the titles of unselected tabs.
     */
    private int mode = 1;
    private int firstSelected;
    /**
     * -1 means nothing is selected yet, so the first tap reports no unselected tab.
     */
    private int selected = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A background set in XML is kept; only a missing one is replaced with white.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
    }

    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        firstSelected = position;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** 按已加的项建立视图并选中第一项(不回调) */
    public void initialise() {
        // Clearing first lets initialise be called again after more items are added without
        // duplicating tabs.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            // Padding and icon size are given in dp and converted with screen density, e.g. 6dp at
            // density 2 becomes 12 pixels.
            tab.setPadding(0, (int) (6 * density), 0, (int) (4 * density));
            tab.setClickable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position, true);
                }
            });
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setText(items.get(i).title);
            tab.addView(title);
            // Zero width with weight 1 splits the bar's width equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reset so the initial selection counts as fresh; a first position at or beyond the item
        // count leaves no tab selected.
        selected = -1;
        if (firstSelected < items.size()) selectTab(firstSelected, false);
    }

    private void selectTab(int position, boolean callListener) {
        int old = selected;
        selected = position;
        // Every tab is restyled, not just the old and new ones, so a changed mode shows on the
        // next selection.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            BottomNavigationItem item = items.get(i);
            boolean active = i == position;
            ((ImageView) tab.getChildAt(0)).setImageResource(active ? item.iconResource : item.inactiveIconResource);
            TextView title = (TextView) tab.getChildAt(1);
            title.setTextColor(active ? item.getActiveColor(getContext()) : INACTIVE_COLOR);
            // In any mode other than 1, GONE also removes the title's space, so inactive tabs show
            // only their icon.
            title.setVisibility(active || mode == 1 ? VISIBLE : GONE);
        }
        if (!callListener || listener == null) return;
        // Tapping the tab that is already selected reports a reselect; otherwise the old tab, if
        // there is one, is reported unselected before the new one is reported selected.
        if (old == position) {
            listener.onTabReselected(position);
        } else {
            if (old >= 0) listener.onTabUnselected(old);
            listener.onTabSelected(position);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
