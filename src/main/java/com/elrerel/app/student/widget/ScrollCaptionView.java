/*
 * Parses a timed caption file into Line entries sorted by time. Each line is laid out as a
 * centered StaticLayout, and the lines are stacked vertically with a gap between them. onDraw
 * shifts the content so that content y offset sits at the vertical center of the view.
 * setCurrentTimeMillis highlights the last line already reached and animates offset to it. A drag
 * moves offset, a tap reports the line under the finger, and three seconds after release the view
 * animates back to the current line. Layouts depend on the width, so they are built in both
 * setLyricFile and onSizeChanged. Before the width is known, lines have no layout and are skipped
 * when drawing and hit testing.
 */
package com.elrerel.app.student.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字幕(.lrc 歌词): 当前时间的行高亮并滚到中间; 可上下拖动查看, 点某一行回调它的时间和文字.
 */
public class ScrollCaptionView extends View {
    /**
     * Matches [m:s], [m:s.f] or [m:s:f] with any number of digits in each part. The fraction is
     * optional.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private final List<Line> lines = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float gap;
    private final GestureDetector detector;
    /**
     * -1 means playback has not reached the first line yet.
     */
    private int current = -1;
    /**
     * Uses the same content coordinates as Line.top.
     */
    private float offset;// 居中显示的内容 y
    /**
     * True from finger down until backToCurrent runs. While it is true, time updates change the
     * highlight but do not scroll.
     */
    private boolean touching;
    private ValueAnimator animator;
    private OnPlayerClickListener onPlayerClickListener;

    private final Runnable backToCurrent = new Runnable() {
        @Override
        public void run() {
            touching = false;
            // When no line has been reached (-1), the view goes back to the first line.
            smoothTo(Math.max(current, 0));
        }
    };

    private static class Line {
        final long time;
        final String text;
        StaticLayout layout;
        /**
         * The y of this line's layout in content coordinates, set by buildLayouts.
         */
        float top;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }

    public ScrollCaptionView(Context context) {
        this(context, null);
    }

    public ScrollCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        gap = 12 * getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The running scroll animation is cancelled so it does not fight the drag, and a
                // pending return from an earlier release is removed.
                if (animator != null) animator.cancel();
                touching = true;
                removeCallbacks(backToCurrent);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (lines.isEmpty()) return false;
                // distanceY is positive when the finger moves up, so offset grows and the text
                // moves up. The result is clamped between the centers of the first and last lines:
                // with centers 20 and 500, offset 490 plus 30 becomes 500.
                offset = Math.max(center(0), Math.min(center(lines.size() - 1), offset + distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap from view to content coordinates, with the view center mapping
                // to offset. For example, height 800, offset 300 and tap y 100 give 300 + 100 -
                // 400 = 0. Each line's hit area includes the gap below it.
                float y = offset + e.getY() - getHeight() / 2f;
                for (Line line : lines) {
                    if (line.layout != null && y >= line.top && y < line.top + line.layout.getHeight() + gap) {
                        if (onPlayerClickListener != null) onPlayerClickListener.onPlayerClicked(line.time, line.text);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        this.onPlayerClickListener = listener;
    }

    /** 读取并解析 "[mm:ss.xx]文字" 格式的字幕文件 */
    public void setLyricFile(File file) {
        lines.clear();
        current = -1;
        // Decodes as UTF-8. The reader is closed automatically, including when an error occurs.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String text;
            while ((text = reader.readLine()) != null) {
                // Drops a leading byte-order mark, so the time tag at the start of the first line
                // can still match.
                if (text.startsWith("\uFEFF")) text = text.substring(1);
                Matcher m = TIME_TAG.matcher(text);
                List<Long> times = new ArrayList<>();
                // lookingAt only matches at the region start, so only tags at the beginning of the
                // line count. Several leading tags give the same text several times, and the
                // region moves past each tag found.
                while (m.lookingAt()) {
                    // The fraction is padded or cut to three digits of milliseconds: "5" becomes
                    // 500, "12" becomes 120 and "1234" becomes 123. So [01:02.5] gives (60 + 2) *
                    // 1000 + 500 = 62500.
                    String fraction = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
                    times.add((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 1000 + Long.parseLong(fraction));
                    m.region(m.end(), text.length());
                }
                // The text after the last tag. A line with no tag adds no entry.
                String caption = text.substring(m.regionStart()).trim();
                for (Long time : times) lines.add(new Line(time, caption));
            }
        } catch (IOException e) {
            // Any read error, including a missing file, discards the lines parsed so far, so the
            // view shows its no-caption text.
            lines.clear();
        }
        // Lines are sorted by time so setCurrentTimeMillis can scan them in order. The sort is
        // stable, so lines with equal times keep their file order.
        Collections.sort(lines, new Comparator<Line>() {
            @Override
            public int compare(Line a, Line b) {
                return a.time < b.time ? -1 : (a.time == b.time ? 0 : 1);
            }
        });
        buildLayouts();
        // Starts with the first line centered. Before there is a width, its top and center are 0.
        offset = lines.isEmpty() ? 0 : center(0);
        invalidate();
    }

    /** 播放到的时间: 高亮对应行并滚动过去 */
    public void setCurrentTimeMillis(long millis) {
        int line = -1;
        // The scan stops at the first line later than millis, leaving the last index whose time is
        // at most millis, or -1. With times 0, 5000 and 9000, a millis of 6000 gives 1.
        for (int i = 0; i < lines.size() && lines.get(i).time <= millis; i++) line = i;
        // Repeated calls within the same line return here, with no scroll or redraw.
        if (line == current) return;
        current = line;
        if (!touching) smoothTo(Math.max(line, 0));
        invalidate();
    }

    private float center(int index) {
        Line line = lines.get(index);
        // A line without a layout has its center at its top.
        return line.top + (line.layout == null ? 0 : line.layout.getHeight() / 2f);
    }

    private void smoothTo(int index) {
        // Stops index 0 from being used when there are no lines.
        if (index >= lines.size()) return;
        if (animator != null) animator.cancel();
        // Cancelling the old animation leaves only one animator writing offset. Each scroll runs
        // for 300 ms from the current offset.
        animator = ValueAnimator.ofFloat(offset, center(index)).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void buildLayouts() {
        // The width inside the padding. At zero or below nothing is built, and any earlier layouts
        // stay as they were.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return;
        float top = 0;
        for (Line line : lines) {
            // Line spacing multiplier 1, no extra spacing, and no font padding.
            line.layout = new StaticLayout(line.text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            line.top = top;
            top += line.layout.getHeight() + gap;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildLayouts();
        // Line tops have changed, so the current line, or the first if none, is centered again at
        // once, without animation.
        if (!lines.isEmpty()) offset = center(Math.max(current, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lines.isEmpty()) {
            paint.setColor(0xFF999999);
            paint.setTextAlign(TextPaint.Align.CENTER);
            canvas.drawText("暂无字幕", getWidth() / 2f, getHeight() / 2f, paint);
            // Left alignment is restored because the same paint also draws every StaticLayout.
            paint.setTextAlign(TextPaint.Align.LEFT);
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            if (line.layout == null) continue;
            // Each StaticLayout draws with this shared paint, so its color has to be set just
            // before each line is drawn.
            paint.setColor(i == current ? 0xFF2E7DD7 : 0xFF999999);
            canvas.save();
            // Places the line relative to the center: a line whose top equals offset is drawn with
            // its top at the middle of the view.
            canvas.translate(getPaddingLeft(), getHeight() / 2f - offset + line.top);
            line.layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Schedules the return to the current line after release or cancel. The next onDown
        // removes it if the user touches again.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 松手 3 秒后回到当前行
            postDelayed(backToCurrent, 3000);
        }
        // onDown returns true, so the detector normally reports the gesture as handled.
        return handled || super.onTouchEvent(event);
    }

    public interface OnPlayerClickListener {
        void onPlayerClicked(long current, String content);
    }
}
