/*
 * Draws one timeline marker: a filled circle in the middle of the view, with optional drawables
 * above and below it as 2dp vertical connecting lines. The setters store a drawable and request a
 * redraw.
 */
package com.elrerel.app.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** 时间轴: 中间一个圆点, 上方开始线, 下方结束线 */
public class TimeLineMarkerView extends View {
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markerSize, lineSize;
    private Drawable beginLine, endLine;

    public TimeLineMarkerView(Context context) {
        this(context, null);
    }

    public TimeLineMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        markerSize = 10 * density;
        lineSize = 2 * density;
        markerPaint.setColor(0xFF2E7DD7);
    }

    public void setBeginLine(Drawable beginLine) {
        this.beginLine = beginLine;
        invalidate();
    }

    public void setEndLine(Drawable endLine) {
        this.endLine = endLine;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is a square of twice the marker diameter, 20dp (60 px at density 3).
        // resolveSize lets an exact or at-most spec override it.
        int size = (int) (markerSize * 2);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is 5dp. The top line runs from 0 to cy - r and the bottom line from cy + r to the
        // bottom, so neither covers the circle.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = markerSize / 2;
        // The values are cut to int pixels: cx 30 with a line width of 6 gives 27 to 33.
        int lineLeft = (int) (cx - lineSize / 2), lineRight = (int) (cx + lineSize / 2);
        if (beginLine != null) {
            beginLine.setBounds(lineLeft, 0, lineRight, (int) (cy - r));
            beginLine.draw(canvas);
        }
        if (endLine != null) {
            endLine.setBounds(lineLeft, (int) (cy + r), lineRight, getHeight());
            endLine.draw(canvas);
        }
        canvas.drawCircle(cx, cy, r, markerPaint);
    }
}
