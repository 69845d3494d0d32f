/*
 * Draws a percentage ring from one progress value, which setProgress clamps to 0..100 before
 * asking for a redraw. The constructor configures the three paints once, sized by screen density.
 * onDraw reuses those paints and the single RectF on every frame. It fits the ring into the
 * largest square that is centred inside the padding.
 */
package com.elrivia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular percentage ring: a grey track with a blue arc from 12 o'clock, clockwise, and the
 * percentage in the middle. Progress is in percent and kept within 0..100.
 */
public class CircleProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw allocates nothing, and its bounds are recomputed from the
     * current size each time.
     */
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // Both strokes are 4dp, which is 12px at density 3. onDraw reads this same width back to
        // inset the oval.
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#335CF3"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * Takes a percentage; ints widen to this method too. Values outside 0..100 are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so the oval is inset by half a stroke on each
        // side to keep the ring inside the square.
        float stroke = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // When the content square is no wider than the stroke, the oval would have zero or
        // negative size, so nothing is drawn.
        if (size <= stroke) {
            return;
        }
        // Example: width 200, height 100, no padding and a 12px stroke give size 100, left =
        // (200-100)/2 + 6 = 56 and top = 6, so the oval spans 56..144 by 6..94.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps by progress as a share of
        // 360; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting half their sum shifts the
        // baseline until the glyphs sit centred on the oval's middle.
        float baseline = oval.centerY() - (metrics.ascent + metrics.descent) / 2f;
        // The float is rounded for display, so 33.5 shows as 34%.
        canvas.drawText(Math.round(progress) + "%", oval.centerX(), baseline, textPaint);
    }
}
