/*
 * View that draws a rounded horizontal bar filled to currentCount over maxCount, coloured from
 * green to red; each setter invalidates so that onDraw runs again.
 */
package com.jx.dcfc2.attendant.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @说明 圆角进度条：按 当前值/最大值 填充，颜色由绿到红
 */
public class SpringProgressView extends View {

    private float maxCount;
    private float currentCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SpringProgressView(Context context) {
        super(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to 12dp, while the width takes what the parent's spec offers.
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends fully round.
        float round = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFE0E0E0);
        canvas.drawRoundRect(rect, round, round, paint);
        // The fraction is clamped to 0..1; a maximum of zero or less, or an empty fraction, leaves
        // only the grey track drawn.
        float section = maxCount > 0 ? Math.max(0, Math.min(1, currentCount / maxCount)) : 0;
        if (section <= 0) {
            return;
        }
        //绿 → 黄 → 红
        int red = (int) (255 * Math.min(1, section * 2));
        // Red reaches full at half progress and green falls after it, so 0.75 gives
        // rgb(255,127,0).
        int green = (int) (255 * Math.min(1, (1 - section) * 2));
        paint.setColor(Color.rgb(red, green, 0));
        // The fill is at least as wide as the bar is tall, so a tiny fraction still draws a round
        // cap instead of a squashed shape.
        rect.set(0, 0, Math.max(getHeight(), getWidth() * section), getHeight());
        canvas.drawRoundRect(rect, round, round, paint);
    }
}
