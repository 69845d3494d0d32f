/*
 * Stand-in for MagicIndicator's commonnavigator.indicators.LinePagerIndicator (not served by any
 * registry here): a rounded line under the selected title, either as wide as the title or of a
 * set width centred on it (MODE_EXACTLY), moving with the page.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float yOffset;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private List<Integer> colors;
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Positions outside the list are clamped to the first or last title, where the library
        // extrapolates an imitated position beyond the ends.
        PositionData current = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        float fromLeft = leftOf(current);
        float fromRight = rightOf(current);
        line.left = fromLeft + (leftOf(next) - fromLeft) * positionOffset;
        line.right = fromRight + (rightOf(next) - fromRight) * positionOffset;
        line.bottom = getHeight() - yOffset;
        line.top = line.bottom - lineHeight;
        // The library blends this page's colour into the next one's by positionOffset; here the
        // line jumps to the colour of the current position's slot.
        if (colors != null && !colors.isEmpty()) {
            paint.setColor(colors.get(Math.abs(position) % colors.size()));
        }
        invalidate();
    }

    private float leftOf(PositionData data) {
        return mode == MODE_EXACTLY ? data.horizontalCenter() - lineWidth / 2 : data.left;
    }

    private float rightOf(PositionData data) {
        return mode == MODE_EXACTLY ? data.horizontalCenter() + lineWidth / 2 : data.right;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
