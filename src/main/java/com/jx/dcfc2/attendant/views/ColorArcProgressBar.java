/*
 * Custom view that draws a 270-degree gauge: a grey background arc, a coloured arc for
 * currentValues as a share of maxValues, and the raw value as centred text. Both setters store
 * their value and call invalidate, so onDraw recomputes all geometry from the view's current size
 * each time it draws.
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
 * @说明 270° 圆弧进度条（压力表），中间显示当前值
 */
public class ColorArcProgressBar extends View {

    private float maxValues = 100;
    private float currentValues;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF313131);
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    public float getCurrentValues() {
        return currentValues;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 200dp square, which resolveSize lets the parent's measure spec shrink or
        // replace.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is one twelfth of the shorter side, and the radius leaves half a stroke of
        // room so the stroke stays inside the view; for example, 240px gives a stroke of 20 and a
        // radius of 110.
        float stroke = size / 12;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = (size - stroke) / 2;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xFFE0E0E0);
        // The track starts at 135 degrees, lower left, and sweeps 270 degrees clockwise to lower
        // right, leaving the gap at the bottom.
        canvas.drawArc(rect, 135, 270, false, arcPaint);
        // The fraction is clamped to 0..1, and a maximum of zero or less draws an empty arc
        // instead of dividing by it.
        float section = maxValues > 0 ? Math.max(0, Math.min(1, currentValues / maxValues)) : 0;
        //绿 → 黄 → 红
        arcPaint.setColor(Color.rgb((int) (255 * Math.min(1, section * 2)), (int) (255 * Math.min(1, (1 - section) * 2)), 0));
        // The sweep is proportional to the fraction; the colour set just above runs green to
        // yellow to red, so 0.25 gives rgb(127,255,0).
        canvas.drawArc(rect, 135, 270 * section, false, arcPaint);
        textPaint.setTextSize(size / 6);
        // The baseline is moved down a third of the text size so the digits look vertically
        // centred, and the raw float is shown, so 42 displays as 42.0.
        canvas.drawText(String.valueOf(currentValues), cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
