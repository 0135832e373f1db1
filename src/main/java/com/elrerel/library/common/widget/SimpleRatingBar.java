/*
 * Draws five stars in a row, each grey with a gold overlay clipped to the share of the rating that
 * falls on it, so fractional ratings show partial stars. Touch sets a whole-star rating from the x
 * position unless the bar is in indicator mode or disabled. setRating clamps every value to 0 to 5
 * and redraws.
 */
package com.elrerel.library.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** 五颗星的评分条; 指示模式下只显示不能点 */
public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float gap;
    private float rating;
    private boolean indicator;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = 4 * getResources().getDisplayMetrics().density;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 18 * getResources().getDisplayMetrics().density;
        // At density 2 a star is 36 px and the gap 8 px, so the wanted size is 212 by 36.
        setMeasuredDimension(resolveSize((int) (size * STARS + gap * (STARS - 1)), widthMeasureSpec),
                resolveSize((int) size, heightMeasureSpec));
    }

    private float starSize() {
        // Star size is limited by the height and by the width left after four gaps, so the stars
        // stay square and fit.
        return Math.min(getHeight(), (getWidth() - gap * (STARS - 1)) / STARS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < STARS; i++) {
            float left = i * (size + gap);
            buildStar(left, size);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            // A rating of 3.5 gives fill 1 for stars 0 to 2, 0.5 for star 3 and 0 for star 4.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // 半颗星按比例裁剪
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                paint.setColor(0xFFFFB300);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
        // Ten points alternate between outer and inner radius, 36 degrees apart, starting straight
        // up at minus 90 degrees.
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle)), y = (float) (cy + r * Math.sin(angle));
            if (p == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on to the parent.
        if (indicator || !isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // With a 36 px star and an 8 px gap, x = 50 gives ceil(50/44) = 2; negative x clamps
            // to 0, and a position past the end clamps to 5.
            setRating((float) Math.ceil(event.getX() / (starSize() + gap)));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
