package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.MaskAttribute;
import com.dorrazo.advanced.drawchart.kline.model.PairAttribute;
import com.dorrazo.advanced.drawchart.kline.model.SelectedAttribute;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;

public class KLineDrawer extends LineDrawer {

    public static int colorFullGreen;
    public static int colorWhite = Color.WHITE;
    public static int defaultColor;
    public static int labelFillColor;
    public static int labelTextColor;
    public static int colorFullRed;
    public static float strokeWidth;
    public static float strokeWidth2;
    public static PathEffect dashEffect5;
    public static PathEffect dashDotEffect2;
    public static PathEffect dashDotDotEffect;
    public static PathEffect dashEffect4;
    /**
     * 默认字号
     */
    private float defaultTextSize;
    /**
     * 上下小窗口字号
     */
    private float smallTextSize;
    /**
     * 数据总数
     */
    private int dataCount;
    /**
     * 每屏最大的数据数量
     */
    private int visibleCount;
    KLineView chartView;
    /**
     * 时间轴总数
     */
    private int totalCount;
    private DisplayMetrics dm;
    /**
     * 绘制数据是否采用细线
     */
    private boolean useThinLines = true;
    private float topOffset;
    private float aimHeight;
    private float height;
    /**
     * 每个数据点的宽度
     */
    private float segment;
    public float chartTop;
    /**
     * 是否有子图
     */
    private boolean hasSubChart;
    private float subAxisHeight;
    private float bottomOffset;
    private float bottomHeight;
    public float biasSuffix;
    public float scale;
    public float chartWidth;
    private float leftOffset;
    /**
     * 两点间的间隔
     */
    private float radix;
    private float dmaCycleB;

    /**
     * Label colors are written to static fields, so every instance shares the colors of the last
     * call.
     */
    public void drawLabel(String label, boolean isCurrent, boolean isDarkTheme) {
        if (isCurrent) {//最新价格显示为黄色框
            if (isDarkTheme) {
                labelFillColor = AppUtils.getContextColor(R.color.color_yellow_746B2F);
                labelTextColor = AppUtils.getContextColor(R.color.color_white_d9d3b9);
            } else {
                labelFillColor = AppUtils.getContextColor(R.color.color_yellow_f4da92);
                labelTextColor = AppUtils.getContextColor(R.color.color_dark_6e540d);
            }
        } else {
            if (isDarkTheme) {
                labelFillColor = AppUtils.getContextColor(R.color.color_dark_545454);
                labelTextColor = AppUtils.getContextColor(R.color.color_dark_a7a7a7);
            } else {
                labelFillColor = AppUtils.getContextColor(R.color.color_dark_bfbfbf);
                labelTextColor = AppUtils.getContextColor(R.color.color_dark_484848);
            }
        }
        PooledPaint labelPaint = PooledPaint.obtain();
        labelPaint.setColor(labelFillColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        int padding;
        if (hasSubChart) {//有上下小窗口时左右间距
            padding = 5;
        } else {
            padding = 7;
        }

        //文字字号
        if (hasSubChart) {
            labelPaint.setTextSize(smallTextSize);
        } else {
            labelPaint.setTextSize(defaultTextSize);
        }
        float labelWidth = labelPaint.measureText(label);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // ascent is negative, so this is the ascent height less the descent, used to center the
        // baseline in the box.
        float labelHeight = -(fontMetrics.descent + fontMetrics.ascent);
        // Right-aligned to the chart's right edge, with padding on both sides of the text.
        float left = chartWidth + leftOffset - (padding + padding + labelWidth);
        dmaCycleB = left;
        // The box starts 2 px below the chart bottom (chartTop + scale) and ends biasSuffix below
        // it.
        float top = chartTop + (scale + 2);

        float bottom = scale + biasSuffix + chartTop;

        canvas.drawRect(left, top, leftOffset + chartWidth, bottom, labelPaint);

        labelPaint.setColor(labelTextColor);
        // Example: top 10, bottom 40 and labelHeight 12 give a baseline of 40 - (30 - 12) / 2 =
        // 31.
        float baseline = bottom - ((bottom - top) - labelHeight) / 2.0f;
        canvas.drawText(label, left + padding, baseline, labelPaint);
        // The pooled paint goes back to the pool here and must not be used afterwards.
        labelPaint.recycle();
    }

    public float valueToCoordinate(float value, float max, float min, int type) {
        float coordinate = 0;
        // Types other than 0, 1 and 2 return 0.
        switch (type) {
            case 0: {
                coordinate = valueToY(value, max, min);
                break;
            }
            case 1: {
                coordinate = priceToY(value, max, min);
                break;
            }
            case 2: {
                coordinate = valueToY2(value, max, min);
                break;
            }
        }
        return coordinate;
    }

    public float valueToY(float value, float max, float min) {
        // A flat, nonzero range puts every value 27.5% down the chart instead of dividing by zero.
        if (max == min && max != 0) {
            return chartTop + scale * 0.275F;
        }
        if (chartView.isFlipped()) {//反转
            // Example: max 100, min 0, height 1, scale 200, chartTop 10 and value 25 map to 160
            // unflipped and to 60 flipped.
            return (value - min) * height / (max - min) * scale + chartTop;
        } else {
            return (max - value) * height / (max - min) * scale + chartTop;
        }
    }

    private void drawBars(ArrayList list, float max, float min, int coordinate, Paint paint) {
        if (list.size() <= 0) {
            return;
        }
        // Only the first element's type is checked, yet every entry in the range is cast to
        // PairAttribute.
        if (!(list.get(0) instanceof PairAttribute)) {
            return;
        }
        // Bars narrower than three stroke widths use a 1 px stroke. They use 2 px only when thick
        // lines are on and strokeWidth2 is at least 2.
        if (strokeWidth2 != 0) {
            if (segment < strokeWidth2 * 3) {
                if (useThinLines || strokeWidth2 < 2)
                    paint.setStrokeWidth(1);
                else
                    paint.setStrokeWidth(2);
            } else
                paint.setStrokeWidth(strokeWidth2);
            paint.setAntiAlias(true);
        }

        // end is one past the last drawn entry, leaving out entries beyond dataCount on the time
        // axis. start keeps at most visibleCount entries before end and never drops below 0.
        int end = list.size() - (totalCount - dataCount);
        //可见范围的起点
        int start;
        if (end >= visibleCount)
            start = end - visibleCount;
        else
            start = 0;

        float weight = 1;

        //最大值
        float maxValue = 0;

        // Finds the smallest shrink factor that keeps every finite bar within half the value
        // range, and also the largest bar value.
        for (int i = start; i <= end - 1; i++) {
            float v = ((PairAttribute) list.get(i)).value;
            if (v != Float.NEGATIVE_INFINITY && v != Float.POSITIVE_INFINITY) {
                float maxHeight = (max - min) / 2;
                float w;
                if (v > maxHeight)
                    w = maxHeight / v;
                else
                    w = 1f;
                if (w < weight)
                    weight = w;

                if (v > maxValue) {
                    maxValue = v;
                }
            }
        }

        if (weight == 1) {//未被缩小时按最大值计算比例
            // Example: max 10 and min 0 give a half range of 5. Values 2 and 8 give weight 5/8
            // from the loop, while values 1 and 4 leave weight at 1 and it becomes 5/4, so the
            // tallest bar reaches half the range.
            weight = ((max - min) / 2) / maxValue;
        }

        for (int i = start; i <= end - 1; i++) {
            PairAttribute attribute = (PairAttribute) list.get(i);
            float value = attribute.value;
            if (value == Float.NEGATIVE_INFINITY || value == Float.POSITIVE_INFINITY) {
                continue;
            }
            // The last entry lands in column visibleCount - 1, so with fewer than visibleCount
            // entries the bars stay right-aligned. Example: segment 8, radix 2 and interval 3 give
            // a center of leftOffset + 4 + 30.
            float interval = i - (end - visibleCount);
            float center = leftOffset + (segment / 2 + (radix + segment) * interval);
            float left = center - segment / 2;
            float right = center + segment / 2;

            float atY, bottomY;
            // First-flagged bars rise from the midline of max and min. All others hang below it by
            // the same scaled amount.
            if (attribute.isFirst()) {
                float middle = (max + min) / 2;
                atY = valueToCoordinate(middle, max, min, coordinate);
                float upY = valueToCoordinate(middle + weight * value, max, min, coordinate);
                bottomY = atY;
                atY = upY;
            } else {
                float middle = (max + min) / 2;
                atY = valueToCoordinate(middle, max, min, coordinate);
                float downY = valueToCoordinate(middle + (-weight) * value, max, min, coordinate);
                bottomY = downY;
            }
            if (attribute.isSecond()) {
                paint.setColor(colorFullRed);
            } else {
                paint.setColor(colorFullGreen);
            }
            drawRangeBar(left, atY, right, bottomY, paint, coordinate == 0, true);

        }
    }

    /**
     * 绘制蒙版线
     */
    private void drawInterpolatedLine(ArrayList<ChartAttribute> list, float max, float min, int coordinate, ChartStyle style, Paint paint) {
        if (list.size() <= 0) {
            return;
        }
        ChartAttribute chartAttribute = list.get(0);
        if (!(chartAttribute instanceof MaskAttribute)) {
            return;
        }
        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        // Indexes 1 to 4 select dashed strokes. Index 0 keeps the line solid and widens it to
        // decimals times density when decimals exceed 1. Any other index leaves the paint's style
        // unchanged.
        switch (style.getColorIndex()) {
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
            case 0:
                if (style.getDecimals() > 1) {
                    paint.setStrokeWidth(style.getDecimals() * dm.density);
                }
                break;
        }
        paint.setAntiAlias(true);
        paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));

        // Only main-chart lines go through clipLine, and only when the market index is nonzero.
        boolean clip = (coordinate == 0 && chartView.getMarketIndex() != 0);

        int end = list.size() - (totalCount - dataCount);
        //可见范围的起点
        int start;
        if (end >= visibleCount)
            start = end - visibleCount;
        else
            start = 0;

        //透明度
        float alpha = style.getOpacity();
        // Clamping keeps the interpolated point between the two nodes.
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }

        int state = 0;
        PointF upNodePoint = null, downNodePoint = null;

        float realTop = 0, realBottom = 0;
        // Picks the vertical band the line may draw into: the main chart for 0, the lower window
        // for 2 when sub-windows exist, and otherwise the upper band.
        if (coordinate == 0) {
            realTop = chartTop;
            realBottom = getBottomY();
        } else if (coordinate == 2 && hasSubChart) {
            realTop = (aimHeight + bottomOffset) * scale + chartTop;
            realBottom = scale + chartTop;
        } else {
            if (hasSubChart) {
                realTop = (topOffset + subAxisHeight) * scale + chartTop;
                realBottom = aimHeight * scale + chartTop;
            } else {
                realTop = (topOffset + bottomHeight) * scale + chartTop;
                realBottom = aimHeight * scale + chartTop;
            }
        }

        // save and restore must stay paired so the clip does not reach later drawing.
        canvas.save();
        canvas.clipRect(0, realTop, chartWidth, realBottom);

        // Walks from index 0 rather than from start so that nodes left of the visible range still
        // set downNodePoint and upNodePoint. Lines are only drawn once i reaches start.
        for (int i = 0; i <= end - 1; i++) {
            MaskAttribute attribute = (MaskAttribute) list.get(i);
            float value = attribute.value;
            if (value == Float.NEGATIVE_INFINITY || value == Float.POSITIVE_INFINITY) {
                continue;
            }
            float interval = i - (end - visibleCount);
            float left = leftOffset + (segment / 2 + (radix + segment) * interval);

            // State 0 waits for a visible node and state 1 waits for a locked node. A line needs a
            // visible node, then a locked node, then another visible node, because upNodePoint is
            // cleared each time a new visible node is stored.
            if (state == 0) {//未设置前一个节点
                if (attribute.isVisible()) {
                    //可见范围内的线段才显示
                    if (i >= start) {
                        //两个节点都有效，直接画线
                        if (downNodePoint != null && upNodePoint != null) {
                            float atY, lastAtY;
                            //按透明度在两个节点间插值
                            float midValue = downNodePoint.y + (upNodePoint.y - downNodePoint.y) * alpha;

                            float upX = downNodePoint.x;
                            float upY = midValue;
                            atY = valueToCoordinate(downNodePoint.y, max, min, coordinate);
                            float downX = left;
                            // Extends the line through the down node and the interpolated point
                            // out to x = left, still in value units. Example: down node (10, 100),
                            // up node (30, 200) and alpha 0.5 give midValue 150, so at left = 50
                            // the value is 50 * 40 / 20 + 100 = 200.
                            float downY = (upY - downNodePoint.y) * (downX - upX) / (upNodePoint.x - upX) + downNodePoint.y;
                            lastAtY = valueToCoordinate(downY, max, min, coordinate);

                            if (clip) {
                                clipLine(upX, atY, downX, lastAtY, paint);
                            } else {
                                canvas.drawLine(upX, atY, downX, lastAtY, paint);
                            }
                        }
                    }
                    downNodePoint = new PointF(left, value);
                    upNodePoint = null;
                    state = 1;
                }
            } else if (state == 1) {//已设置前一个节点
                if (attribute.isLocked()) {//是否锁死的点
                    upNodePoint = new PointF(left, attribute.getWeight());
                    state = 0;
                }
            }


            // If the last entry is infinite, the continue above skips this block, so the pending
            // line is not extended to the end.
            if (i == end - 1) {//最后一个点，与前一个节点计算纵坐标
                //两个节点都有效，直接画线
                if (downNodePoint != null && upNodePoint != null) {
                    float atY, lastAtY;
                    //按透明度在两个节点间插值
                    float midValue = downNodePoint.y + (upNodePoint.y - downNodePoint.y) * alpha;

                    float upX = downNodePoint.x;
                    float upY = midValue;
                    float downX = left;
                    float downY = (upY - downNodePoint.y) * (downX - upX) / (upNodePoint.x - upX) + downNodePoint.y;

                    lastAtY = valueToCoordinate(downY, max, min, coordinate);
                    atY = valueToCoordinate(downNodePoint.y, max, min, coordinate);

                    if (clip) {
                        clipLine(upX, atY, downX, lastAtY, paint);
                    } else {
                        canvas.drawLine(upX, atY, downX, lastAtY, paint);
                    }
                }
            }

        }

        canvas.restore();
    }

    /**
     * 绘制阶梯线
     */
    private void drawStepLine(ArrayList<ChartAttribute> list, float max, float min, int coordinate, ChartStyle style, Paint paint, boolean isAC) {
        if (list.size() <= 0) {
            return;
        }
        ChartAttribute chartAttribute = list.get(0);
        if (!(chartAttribute instanceof SelectedAttribute)) {
            return;
        }
        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }

        switch (style.getColorIndex()) {
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
            case 0:
                if (style.getDecimals() > 1) {
                    paint.setStrokeWidth(style.getDecimals() * dm.density);
                }
                break;
        }
        paint.setAntiAlias(true);
        paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));

        boolean clip = (coordinate == 0 && chartView.getMarketIndex() != 0);

        int end = list.size() - (totalCount - dataCount);
        //可见范围的起点
        int start;
        if (end >= visibleCount)
            start = end - visibleCount;
        else
            start = 0;

        // -1 marks an unset point. The >= 0 checks below therefore also skip any segment with an
        // endpoint at a negative coordinate.
        float lastValueX = -1, lastValueY = -1, currentValueX = -1, currentValueY = -1;
        boolean lastNone = false;
        for (int i = start; i <= end - 1; i++) {
            SelectedAttribute attribute = (SelectedAttribute) list.get(i);
            if (attribute.isSelected()) {
                float value = attribute.value;//当前值
                if (value == Float.NEGATIVE_INFINITY) {
                    continue;
                }
                int index = visibleCount - end + i;
                float left = leftOffset + (segment / 2 + (radix + segment) * index);
                if (lastValueX == -1 && lastValueY == -1) {//第一次加入，用当前点延长线
                    lastValueX = left;
                    lastValueY = valueToCoordinate(value, max, min, coordinate);
                    if (isAC) {//向后查找是否只剩空值
                        // lastNone stays true only if every later selected entry, up to the next
                        // unselected one or the end, is negative infinity. The lone point is then
                        // drawn as a horizontal tick one segment wide.
                        lastNone = true;
                        for (int j = i + 1; j <= end - 1; j++) {
                            SelectedAttribute nextAttribute = (SelectedAttribute) list.get(j);
                            if (!nextAttribute.isSelected()) {
                                break;
                            }
                            if (nextAttribute.value != Float.NEGATIVE_INFINITY) {
                                lastNone = false;
                                break;
                            }
                        }
                    }
                } else {
                    // On the second point current is still unset, so the first point stays as the
                    // start. After that, each new point shifts current into last, which joins
                    // consecutive selected points.
                    if (currentValueX != -1 || currentValueY != -1) { //有数据
                        //当前点赋值给上一个点
                        lastValueX = currentValueX;
                        lastValueY = currentValueY;
                    }
                    currentValueY = valueToCoordinate(value, max, min, coordinate);
                    currentValueX = left;
                }

                if (clip) {//剪切绘制
                    if (lastNone) {
                        clipLine(lastValueX - segment / 2, lastValueY, lastValueX + segment / 2, lastValueY, paint);
                    } else if (lastValueX >= 0 && lastValueY >= 0 && currentValueX >= 0 && currentValueY >= 0) {
                        clipLine(lastValueX, lastValueY, currentValueX, currentValueY, paint);
                    }
                } else {
                    if (lastNone) {
                        canvas.drawLine(lastValueX - segment / 2, lastValueY, lastValueX + segment / 2, lastValueY, paint);
                    } else if (lastValueX >= 0 && lastValueY >= 0 && currentValueX >= 0 && currentValueY >= 0) {
                        canvas.drawLine(lastValueX, lastValueY, currentValueX, currentValueY, paint);
                    }
                }

            } else {
                // An unselected entry ends the run, so the next selected entry starts a new line
                // instead of joining across the gap.
                lastValueX = -1;
                lastValueY = -1;
                currentValueX = -1;
                currentValueY = -1;
                lastNone = false;
            }
        }

    }

}
