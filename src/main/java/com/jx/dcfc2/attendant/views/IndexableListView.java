/*
 * ListView that, when fast scroll is requested, draws its own A-Z strip along the right edge
 * instead of the system scroller and turns touches on that strip into jumps to adapter sections.
 * onSizeChanged places the strip and draw paints it over the list. The touch methods claim any
 * gesture that starts inside the strip and call jump on the down event and on every move until up
 * or cancel. Jumps only happen when the adapter implements SectionIndexer.
 */
package com.jx.dcfc2.attendant.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * @说明 带右侧 A-Z 索引条的 ListView，点击/拖动索引条跳到该字母开头的项（适配器需实现 SectionIndexer）
 */
public class IndexableListView extends ListView {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Set through setFastScrollEnabled; it gates both the drawing of the strip and its touch
     * handling.
     */
    private boolean indexEnabled;
    /**
     * True from a down inside the strip until up or cancel, so moves that drift outside the strip
     * still keep jumping.
     */
    private boolean indexing;
    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(0x40000000);
        letterPaint.setColor(0xFFFFFFFF);
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 不用系统的快速滚动条，改为画出 A-Z 索引条
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // The base implementation is not called, so the platform's own fast scroller stays off.
        indexEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float margin = 4 * density;
        // The strip is 24dp wide at the right edge with a 4dp inset; at density 2 on a 600x1000
        // view it spans x 552..592 and y 8..992.
        barRect.set(w - 24 * density, margin, w - margin, h - margin);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super puts the strip on top of the list rows.
        super.draw(canvas);
        if (!indexEnabled || barRect.height() <= 0) {
            return;
        }
        canvas.drawRoundRect(barRect, 5 * density, 5 * density, barPaint);
        // Each letter gets an equal slice of the strip height, and the text size is capped at 80%
        // of a slice or 14dp, whichever is smaller.
        float letterHeight = barRect.height() / LETTERS.length();
        letterPaint.setTextSize(Math.min(letterHeight * 0.8f, 14 * density));
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), barRect.centerX(),
                    barRect.top + letterHeight * (i + 0.5f) + letterPaint.getTextSize() / 3, letterPaint);
        }
    }

    private boolean inBar(MotionEvent ev) {
        // On the x axis only the strip's left edge is tested, so the 4dp margin to its right also
        // counts as inside.
        return indexEnabled && ev.getX() >= barRect.left && ev.getY() >= barRect.top && ev.getY() <= barRect.bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && inBar(ev)) {
            // Intercepting the down keeps child rows from taking a gesture that begins on the
            // strip.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inBar(ev)) {
                    indexing = true;
                    jump(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (indexing) {
                    jump(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (indexing) {
                    indexing = false;
                    return true;
                }
                break;
        }
        // Touches outside the strip fall through to normal list scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * 取触点处的字母，找到适配器里不大于该字母的最后一个分组，跳到它的第一项
     */
    private void jump(float y) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        if (sections == null || sections.length == 0) {
            return;
        }
        // Maps y to a letter slot clamped to 0..25; a touch 40% of the way down the strip gives
        // slot 10, which is K.
        int i = (int) ((y - barRect.top) / barRect.height() * LETTERS.length());
        String letter = LETTERS.substring(Math.max(0, Math.min(LETTERS.length() - 1, i))).substring(0, 1);
        int section = 0;
        for (int s = 0; s < sections.length; s++) {
            // Keeps the last section whose label sorts at or before the letter, ignoring case, so
            // with sections A, C, F a touch on D picks C; if none qualifies, section 0 is used.
            if (String.valueOf(sections[s]).compareToIgnoreCase(letter) <= 0) {
                section = s;
            }
        }
        setSelection(indexer.getPositionForSection(section));
    }
}
