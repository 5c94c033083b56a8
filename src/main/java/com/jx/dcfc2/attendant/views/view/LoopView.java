/*
 * Wheel picker view that scrolls a list of strings vertically and reports the item that ends up in
 * the centre. Its position is one pixel offset, totalScrollY; drags change it directly, and flings
 * and snaps change it through a Scroller that animRunnable steps on the main looper every 16 ms.
 * When a fling stops, the runnable calls settle to snap to the nearest row; when that snap stops,
 * it calls select, which updates selectedItem and notifies the listener. In loop mode the offset
 * is almost unbounded and indices wrap modulo the item count; otherwise the offset is clamped
 * between the first and the last item.
 */
package com.jx.dcfc2.attendant.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 滚轮选择器：拖动、惯性滑动后停在某一项上，停稳后回调 OnItemSelectedListener
 */
public class LoopView extends View {

    private static final int VISIBLE = 7;//可见的条数（奇数）

    private List<String> items = new ArrayList<String>();
    private boolean loop = true;
    private int selectedItem;
    private int totalScrollY;//滚动的总距离（像素），第 n 项居中时为 n*itemHeight
    private int itemHeight;
    /**
     * True while the snap started by settle is running, so that animRunnable selects, rather than
     * settling again, when the scroller finishes.
     */
    private boolean settling;
    private OnItemSelectedListener listener;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Bound to the main looper, so animRunnable and the listener callback run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step copies the scroller's position into the offset, clamped the same way as
            // drag offsets.
            if (scroller.computeScrollOffset()) {
                totalScrollY = clamp(scroller.getCurrY());
                invalidate();
            }
            // Three outcomes: keep stepping while animating, end a snap by selecting, or end a
            // fling by snapping.
            if (!scroller.isFinished()) {
                handler.postDelayed(this, 16);
            } else if (settling) {
                settling = false;
                select();
            } else {
                settle();
            }
        }
    };

    public LoopView(Context context) {
        super(context);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the offset and
                // brings later items toward the centre.
                totalScrollY = clamp(totalScrollY + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                settling = false;
                // The velocity is negated because the offset grows opposite to finger motion, and
                // the fling is bounded by minY and maxY.
                scroller.fling(0, totalScrollY, 0, (int) -velocityY, 0, 0, minY(), maxY());
                handler.post(animRunnable);
                return true;
            }
        });
        paintOuter.setColor(0xFFAFAFAF);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xFFC5C5C5);
        paintLine.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Also sets itemHeight, so the default 16sp text gives rows 32sp tall.
        setTextSize(16);
    }

    /**
     * 不循环滚动，到两端停住
     */
    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Reapplies the current selection so the offset is clamped again against the new list
        // size.
        setInitPosition(selectedItem);
    }

    public void setInitPosition(int position) {
        selectedItem = position;
        // An offset of n times itemHeight centres item n; outside loop mode a position past the
        // end clamps the offset to the last item, so 10 with 5 items and 64px rows gives 256.
        totalScrollY = clamp(position * itemHeight);
        invalidate();
    }

    /**
     * @param size 文字大小（sp）
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        // Each row is twice the text size in pixels, and the offset is recomputed so the same item
        // stays centred after the change.
        itemHeight = (int) (px * 2);
        totalScrollY = clamp(selectedItem * itemHeight);
        requestLayout();
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private int minY() {
        // Loop mode uses a quarter of the int range as bounds so that adding drag or fling deltas
        // cannot overflow.
        return loop ? Integer.MIN_VALUE / 4 : 0;
    }

    private int maxY() {
        // Outside loop mode the maximum centres the last item, and an empty list gives 0.
        return loop ? Integer.MAX_VALUE / 4 : Math.max(0, (items.size() - 1) * itemHeight);
    }

    private int clamp(int y) {
        return Math.max(minY(), Math.min(maxY(), y));
    }

    /**
     * 当前居中的项（已按循环取模）
     */
    private int indexAt(int y) {
        int n = items.size();
        if (n == 0) {
            return 0;
        }
        // Rounds to the nearest row, and the double modulo keeps negative rows in range, so row -1
        // with 5 items gives 4.
        int i = Math.round((float) y / itemHeight);
        return loop ? ((i % n) + n) % n : Math.max(0, Math.min(n - 1, i));
    }

    /**
     * 滚到最近的一项上停住
     */
    private void settle() {
        // Snaps to the nearest row; offset 100 with 64px rows is 1.56 rows, which rounds to 2, so
        // the target is 128.
        int target = clamp(Math.round((float) totalScrollY / itemHeight) * itemHeight);
        if (target == totalScrollY) {
            // Already aligned, so it selects at once without animating.
            select();
            return;
        }
        settling = true;
        // A 200 ms snap, after which animRunnable sees settling and calls select.
        scroller.startScroll(0, totalScrollY, 0, target - totalScrollY, 200);
        handler.post(animRunnable);
    }

    private void select() {
        // An empty list never reports a selection.
        if (items.isEmpty()) {
            return;
        }
        selectedItem = indexAt(totalScrollY);
        if (listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            // With no items, touches are left unconsumed.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling or snap, so the finger takes over at the current
            // offset.
            handler.removeCallbacks(animRunnable);
            scroller.forceFinished(true);
            settling = false;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snaps on release only if no fling started; after a fling, animRunnable snaps once the
        // fling stops.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    /**
     * The height is always seven rows whatever the parent asks, so 32px rows give 224px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度只取可见的条数，其余的区域留给外面（点击外面关闭）
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending steps so the animation loop stops once the view is detached.
        handler.removeCallbacks(animRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Two lines frame the centre row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintLine);
        int n = items.size();
        if (n == 0) {
            return;
        }
        // Splits the offset into a whole row and a pixel remainder; floor keeps the remainder
        // non-negative, so -10 with 64px rows gives row -1 and remainder 54.
        int first = (int) Math.floor((float) totalScrollY / itemHeight);
        int offset = totalScrollY - first * itemHeight;
        // One extra row beyond each visible edge is drawn so that partly scrolled rows appear:
        // nine rows for seven visible.
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = first + i;
            if (loop) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Only the row within half a row of the centre uses the darker centre paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? paintCenter : paintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the average of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(items.get(index), x, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
