/*
 * Draws a 270-degree arc whose start angle follows the uptime clock, so it turns once per second,
 * and keeps scheduling redraws while the view is shown.
 */
package com.elrerel.library.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** 转动的进度圆弧, 显示时一直转 */
public class LoadingRotate extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LoadingRotate(Context context) {
        this(context, null);
    }

    public LoadingRotate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3dp wide and rounded, in a fixed colour.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF2E7DD7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 36dp each way; resolveSize lets an exact or smaller parent limit win.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insets by half the stroke so the arc isn't cut off at the edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // 一圈 1 秒
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
        canvas.drawArc(oval, start, 270, false, paint);
        // Redraws stop once the view is no longer shown.
        if (isShown()) postInvalidateOnAnimation();
    }
}
