/*
 * Draws a track with two thumbs and maps between values and x positions along the padded track.
 * Touches pick the nearer thumb on down, move it on each event, and let go on up or cancel. Values
 * stay within 0 to 100 with left never above right, whether set by setProgress or by dragging, and
 * every change redraws and notifies the listener.
 */
package com.raldevan.base.app.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围选择条，取值 0~100。
 */
public class RangeSeekBar extends View {
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thumb radius and track height are 10 dp and 3 dp, converted with the display density in
     * the constructor.
     */
    private final float thumbRadius;
    private final float trackHeight;

    private float leftValue = MIN;
    private float rightValue = MAX;
    /** 正在拖动的滑块：1 左，2 右，0 无 */
    private int dragging;
    private OnRangeChangedListener onRangeChangedListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 3 * density;
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        rangePaint.setColor(Color.parseColor("#335CF3"));
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setColor(Color.parseColor("#335CF3"));
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(2 * density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    /**
     * 设置左右两端的值（0~100），并通知监听（isFromUser 为 false）
     */
    public void setProgress(float left, float right) {
        left = clamp(left);
        right = clamp(right);
        // Swapping instead of rejecting keeps the order rule: setProgress(80, 20) stores left 20
        // and right 80.
        if (left > right) {
            float tmp = left;
            left = right;
            right = tmp;
        }
        leftValue = left;
        rightValue = right;
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits a whole thumb: the diameter plus twice the stroke width, plus vertical
        // padding, and resolveSize lets the parent's spec cap or override it. At density 2 that is
        // 40 + 8 = 48 px before padding.
        int height = (int) (thumbRadius * 2 + thumbStrokePaint.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        // The track is inset by radius plus stroke width at both ends, so a thumb at 0 or 100 is
        // drawn fully inside the padding.
        return getPaddingLeft() + thumbRadius + thumbStrokePaint.getStrokeWidth();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius - thumbStrokePaint.getStrokeWidth();
    }

    private float valueToX(float value) {
        // A linear map: with the track running from 30 to 330 px, value 25 sits at 30 + 300 * 25 /
        // 100 = 105.
        return trackStart() + (trackEnd() - trackStart()) * (value - MIN) / (MAX - MIN);
    }

    private float xToValue(float x) {
        float width = trackEnd() - trackStart();
        // Before layout, or when padding leaves no room, the width is not positive; returning MIN
        // avoids dividing by zero.
        if (width <= 0) {
            return MIN;
        }
        // Touches beyond either track end are clamped, so dragging past an edge pins the thumb at
        // 0 or 100.
        return clamp(MIN + (x - trackStart()) / width * (MAX - MIN));
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical centre of the content area between top and bottom padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = trackHeight / 2f;
        canvas.drawRect(trackStart(), cy - half, trackEnd(), cy + half, trackPaint);
        float leftX = valueToX(leftValue);
        float rightX = valueToX(rightValue);
        // The selected span between the thumbs is drawn over the grey track in the accent colour.
        canvas.drawRect(leftX, cy - half, rightX, cy + half, rangePaint);
        for (float x : new float[]{leftX, rightX}) {
            // White fill first, then the stroke ring on top, for each thumb.
            canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
            canvas.drawCircle(x, cy, thumbRadius, thumbStrokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float leftX = valueToX(leftValue);
                float rightX = valueToX(rightValue);
                float toLeft = Math.abs(x - leftX);
                float toRight = Math.abs(x - rightX);
                // The nearer thumb is grabbed. On a tie, as when both thumbs sit at one spot, a
                // touch left of them takes the left thumb and anything else takes the right, so
                // overlapping thumbs can still be pulled apart either way.
                if (toLeft < toRight || (toLeft == toRight && x < leftX)) {
                    dragging = 1;
                } else {
                    dragging = 2;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the gesture while a thumb is dragged;
                    // the hold is released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(this, dragging == 1);
                }
                // Moving on down as well makes a tap jump the chosen thumb to the touch point.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag that began with a down event here ends with a final move and
                // onStopTrackingTouch.
                if (dragging != 0) {
                    moveThumb(x);
                    boolean isLeft = dragging == 1;
                    dragging = 0;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (onRangeChangedListener != null) {
                        onRangeChangedListener.onStopTrackingTouch(this, isLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (dragging == 1) {
            // The left thumb stops at the right thumb's value and the right thumb at the left's,
            // so the thumbs can meet but never cross.
            leftValue = Math.min(value, rightValue);
        } else if (dragging == 2) {
            rightValue = Math.max(value, leftValue);
        } else {
            // With no thumb chosen, nothing changes and no callback fires.
            return;
        }
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
