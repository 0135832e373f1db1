/*
 * Renders one calendar day cell by reusing a single inflated layout like a stamp. drawDay fills in
 * the date text, the selection circle and the mark dot for one day, then measures, lays out and
 * draws the whole frame onto the caller's canvas. The three child views are looked up once by tag
 * in the constructor. The mark's drawable is kept in a field so each call can recolor it without
 * allocating a new one.
 */
package com.cyronex.library.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyronex.library.calendar.model.CalendarDate;

/**
 * 画一天的格子：布局中 tag 为 date（日期）、selected（选中底）、mark（课程标记）的三个 View
 */
public class CustomDayView extends FrameLayout {
    private static final int COLOR_SELECTED = 0xFF2E7DD7;
    private static final int COLOR_TODAY = 0xFFFF8A1F;
    private final TextView dateText;
    private final View selected;
    private final View mark;
    /**
     * Shared with the mark view, so drawDay recolors this one drawable for every day instead of
     * creating a new one.
     */
    private final GradientDrawable markBg = oval(COLOR_TODAY);

    public CustomDayView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        // The inflated layout must contain views tagged date, selected and mark; a missing tag
        // leaves the field null and the setBackground calls below throw.
        dateText = (TextView) findViewWithTag("date");
        selected = findViewWithTag("selected");
        mark = findViewWithTag("mark");
        selected.setBackground(oval(COLOR_SELECTED));
        mark.setBackground(markBg);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    /**
     * markType："0" 未上的课（橙点），"1" 已上的课（灰点），null 无课
     */
    public void drawDay(Canvas canvas, int width, int height, CalendarDate date, boolean currentMonth,
                        boolean isToday, boolean isSelected, String markType) {
        dateText.setText(String.valueOf(date.getDay()));
        // Order of precedence: selected beats everything, then days outside the current month are
        // greyed, then today gets its own color, else the default; e.g. a selected today still
        // gets white text.
        dateText.setTextColor(isSelected ? Color.WHITE : !currentMonth ? 0xFFCCCCCC : isToday ? COLOR_TODAY : 0xFF333333);
        selected.setVisibility(isSelected ? VISIBLE : INVISIBLE);
        mark.setVisibility(markType == null ? INVISIBLE : VISIBLE);
        // Any non-null markType other than "0" gets the grey color, and the color is set even when
        // the mark is hidden.
        markBg.setColor("0".equals(markType) ? COLOR_TODAY : 0xFF999999);
        // Measuring and laying out at exactly width by height on every call sizes the children for
        // this cell before draw renders them into the canvas at its current origin.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
        draw(canvas);
    }
}
