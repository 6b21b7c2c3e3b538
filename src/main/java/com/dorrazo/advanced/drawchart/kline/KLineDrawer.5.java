package com.dorrazo.advanced.drawchart.kline;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.StrokeAttribute;
import com.dorrazo.advanced.drawchart.kline.model.TextAttribute;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * K 线图绘制：收盘价区域填充、最高/最低价标签、BIAS 及自编指标的线段与文字
 */
public class KLineDrawer extends LineDrawer {



    public static int colorWhite = -1;
    public static int gridColor;
    public static int colorExtra3;
    public static float strokeWidth;     // 非 0 时指标线使用 strokeWidth2 作为线宽
    public static float strokeWidth2;
    public static int dashMode;
    public static int areaLineColor;     // 收盘价区域线颜色
    public static int accentTextColor;   // 最高价标签颜色
    public static int baseLineColor;     // BIAS 零轴线颜色
    public static float areaStrokeWidth; // 区域线宽度
    public static int gradientStartColor; // 渐变起始颜色
    public static int gradientEndColor;   // 渐变结束颜色
    public static int downColor;         // 最低价标签颜色

    // 线型效果对象
    public static PathEffect dashEffectShort;
    Shader gradientShader;                // 渐变Shader
    public static PathEffect dashEffect4;
    public static PathEffect dashEffect5;
    public static PathEffect dashDotEffect2;
    public static PathEffect dashDotDotEffect;


    private ArrayList<KLineBean> klineBeans;     // K线数据集合
    private float altHeight;
    private float chartHeight;
    private float bottomMarginRatio;
    private float baseHeight;
    private float topMargin;
    private float barWidth;
    private float barWidth2;          // 柱宽度
    private float barSpacing;         // 柱间距
    public float scale;               // 缩放比例
    private float gridStrokeWidth;
    private boolean alternateColorEnabled;
    private float chartHeight2;
    private float leftOffset;         // 左侧偏移
    private boolean hasSubChart;      // 是否有副表
    public float chartTop;            // 图表顶部位置

    public float chartWidth;          // 图表宽度
    private int totalCount;          // 总数据量
    private int visibleCount;        // 可见数据量
    private int startIndex;          // 起始索引
    private int firstIndex;          // 第一个可见数据索引
    private float defaultTextSize;    // 默认文本大小

    private int dataCount  ;        // 数据数量

    private boolean allowOffset = false;    // 允许偏移标志
    private int decimalPlaces;              // 小数位数
    private DisplayMetrics displayMetrics;  // 显示度量

    private float biasMax;            // BIAS最大值
    private float biasMin;            // BIAS最小值



    KLineView chartView;
    /**
     * 绘制标准属性类型的文本
     */
    private void drawTextSeries(ArrayList<ChartAttribute> attributes, float maxValue,
                                float minValue, int positionType, ChartStyle style, Paint paint) {
        if (attributes.size() <= 0) { // 检查是否有属性数据
            return;
        }
        if (!(attributes.get(0) instanceof StrokeAttribute)) { // 检查属性类型是否为StrokeAttribute
            return;
        }

        float textSize = defaultTextSize;
        // A positive minLevel overrides the default size and is scaled by density, so it is read
        // as dp.
        if (style.getMinLevel() > 0) {
            textSize = style.getMinLevel() * displayMetrics.density;
        }
        paint.setTextSize(textSize);

        switch (style.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        float textHeight = 0.0F;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Fill modes 3 and 4 push the baseline down by a full or half text height. All other modes
        // draw with the baseline at the value.
        switch (style.getFillMode()) {
            case 0:
                textHeight = 0.0F;
                break;
            case 1:
                textHeight = 0.0F;
                break;
            case 2:
                textHeight = 0.0F;
                break;
            case 3:
                textHeight = fontMetrics.descent - fontMetrics.ascent;
                break;
            case 4:
                textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2.0F;
                break;
        }

        boolean bSetColor = false;
        // A non-negative precision fixes one color for every label; otherwise each item supplies
        // its own color through swapRedBlue.
        if (style.getEffectivePrecision() >= 0) {
            bSetColor = true;
            paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
        }
        int width = (int) style.getOpacity();

        float drawTop;
        float drawBottom;
        // The clip band depends on the position type. Type 0 is the main area. Type 2 with a sub
        // chart is the band from (chartHeight + bottomMarginRatio) to 1.0 of scale. Everything
        // else uses the lower main-chart band.
        if (positionType == 0) {
            drawTop = chartTop;
            drawBottom = getBottomY();
        } else if (positionType == 2 && hasSubChart) {
            drawTop = (chartHeight + bottomMarginRatio) * scale + chartTop;
            drawBottom = scale + chartTop;
        } else {
            float h = (!hasSubChart) ? baseHeight : altHeight;
            drawTop = (h + topMargin) * scale + chartTop;
            drawBottom = (chartHeight * scale) + chartTop;
        }
        // Each save is paired with the restore after the loop, so the clip applies only to this
        // series.
        canvas.save();
        canvas.clipRect(0.0F, drawTop, chartWidth, drawBottom);

        // Drops the trailing items beyond the data count. Example: 120 items, totalCount 100,
        // dataCount 100 gives end 120; with visibleCount 50 drawing starts at 70. The start is
        // clamped at 0 when fewer items exist.
        int end = attributes.size() - (totalCount - dataCount);
        int i = end - visibleCount >= 0 ? end - visibleCount : 0;

        for (; i <= end - 1; i++) {
            StrokeAttribute attr = (StrokeAttribute) attributes.get(i);
            float value = attr.value;
            if (!attr.isVisible() || Float.NEGATIVE_INFINITY == value || Float.POSITIVE_INFINITY == value
                    || i + attr.getStyle() >= attributes.size() || i + attr.getStyle() < 0) {
                continue;
            }

            if (!bSetColor) {
                paint.setColor(TradeUtils.getColorForValue(swapRedBlue(attr.getColor())));
            }

            // The text is getWidth formatted with the opacity value as decimal places, while the y
            // position comes from value.
            String formattedValue = TradeUtils.formatDouble(attr.getWidth(), width);
            // Maps item end-1 to the rightmost slot, visibleCount-1. Example: barWidth2 10,
            // barSpacing 2, visibleCount 50 gives 5 + 12*49 = 593 for the last item.
            float offsetX = barWidth2 / 2.0F + (barSpacing + barWidth2) * (visibleCount + i - end);
            float x = leftOffset + offsetX;
            float y = valueToCoordinate(attr.value, maxValue, minValue, positionType);
            float offsetStyle = attr.getStyle();
            x = (1.0F * (barWidth2 + barSpacing) * offsetStyle + x);
            canvas.drawText(formattedValue, x, y + textHeight, paint);
        }
        canvas.restore();
    }

    public void drawBiasLine(ArrayList<ArrayList<ChartAttribute>> attributeLists) {
        biasMax = Float.NEGATIVE_INFINITY;
        biasMin = Float.POSITIVE_INFINITY;

        // 计算 BIAS 的最大和最小值
        float[] extremes = ChartMath.multiValueRange(attributeLists, totalCount, visibleCount, dataCount);
        biasMax = extremes[0];
        biasMin = extremes[1];

        float high = biasMax;
        float low = biasMin;

        // Infinite extremes mean no finite BIAS value in view. The zero line is skipped, but the
        // series call still runs.
        if (high != Float.NEGATIVE_INFINITY && low != Float.POSITIVE_INFINITY) {
            // 初始化画笔
            PooledPaint linePaint = PooledPaint.obtain();
            linePaint.setColor(baseLineColor);
            linePaint.setStrokeWidth(gridStrokeWidth);
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(dashEffectShort);

            // 右侧边界，必要时留出偏移
            float right = chartWidth;
            // Only on a single chart with offset enabled and the cycle ready is the right end
            // pulled in by a tenth of a bar.
            if (!hasSubChart && allowOffset && chartView.isCycleReadyFlag()) {
                right -= barWidth * 0.1f;
            }
            // 绘制零轴基准线
            if (high > 0.0F && low < 0.0F) {
                drawLine(
                        leftOffset + 0.0F,
                        valueToY2(0.0F, high, low),
                        leftOffset + right,
                        valueToY2(0.0F, high, low),
                        linePaint
                );
            }
            // Pooled paints must be recycled after use so they can be obtained again.
            linePaint.recycle();
        }

        // 调用绘图方法，绘制BIAS线条
        drawSeries(attributeLists, biasMax, biasMin, 2, "BIAS", true, null);
    }

    /**
     * 绘制线段型指标（根据风格决定线型）
     */
    private void drawLineSeries3(ArrayList<ChartAttribute> attributes, float maxValue, float minValue,
                                 int positionType, ChartStyle style, Paint paint) {
        if (attributes.size() <= 0) {
            return;
        }
        if (!(attributes.get(0) instanceof TextAttribute)) {
            return;
        }

        // A non-zero strokeWidth acts only as a switch; the width applied is strokeWidth2.
        if (strokeWidth != 0.0F) {
            paint.setStrokeWidth(strokeWidth2);
        }

        int lineStyle = style.getColorIndex();
        switch (lineStyle) {
            case 0:
                // For the solid style, decimals above 1 are used as a line width in dp. The same
                // threshold decides dot drawing below.
                if (style.getDecimals() > 1) {
                    paint.setStrokeWidth(style.getDecimals() * displayMetrics.density);
                }
                break;
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
        }

        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));

        float drawTop;
        float drawBottom;
        if (positionType == 0) {
            drawTop = chartTop;
            drawBottom = getBottomY();
        } else if (positionType == 2 && hasSubChart) {
            drawTop = (chartHeight + bottomMarginRatio) * scale + chartTop;
            drawBottom = scale + chartTop;
        } else {
            float h = (!hasSubChart) ? baseHeight : altHeight;
            drawTop = (h + topMargin) * scale + chartTop;
            drawBottom = (chartHeight * scale) + chartTop;
        }
        canvas.save();
        canvas.clipRect(0.0F, drawTop, chartWidth, drawBottom);

        float[] scaleCoords = this.chartView.getScale();

        int baseIndex = attributes.size() - (totalCount - dataCount);
        for (int i = 0; i <= baseIndex - 1; i++) {
            TextAttribute attr1 = (TextAttribute) attributes.get(i);
            float prevValue = attr1.value;
            float prevWidth = attr1.getSize();
            if (prevValue == Float.NEGATIVE_INFINITY || prevValue == Float.POSITIVE_INFINITY
                    || prevWidth == Float.NEGATIVE_INFINITY || prevWidth == Float.POSITIVE_INFINITY
                    || !attr1.isVisible()) {
                continue;
            }

            // Pairs each start item i with the first bold item at or after it (j may equal i). The
            // segment runs from i's value to j's size. When no bold item follows, i only advances
            // by one.
            for (int j = i; j <= baseIndex - 1; j++) {
                TextAttribute attr2 = (TextAttribute) attributes.get(j);
                float currentValue = attr2.value;
                float currentWidth = attr2.getSize();
                if (currentValue == Float.NEGATIVE_INFINITY || currentValue == Float.POSITIVE_INFINITY
                        || currentWidth == Float.NEGATIVE_INFINITY || currentWidth == Float.POSITIVE_INFINITY) {
                    continue;
                }
                if (!attr2.isBold()) {
                    continue;
                }

                // x is derived from the start index i. The end is placed relative to it by (j - i
                // - alignment) bar steps.
                float offset = barWidth2 / 2.0F + (barSpacing + barWidth2) * (visibleCount + i - baseIndex);
                float left = leftOffset + offset;

                int kStyle1 = attr1.getColor();
                int kStyle2 = attr2.getAlignment();

                float startY = valueToCoordinate(prevValue, maxValue, minValue, positionType);
                float endY = valueToCoordinate(currentWidth, maxValue, minValue, positionType);
                float startX = -1.0F;
                float endX = -1.0F;

                // Opacity 0 draws a segment clipped to the visible range. Opacity 1 draws a ray
                // extended to the range edge in its direction. Any other value leaves x at -1, so
                // nothing is drawn.
                switch ((int) style.getOpacity()) {
                    case 0:
                        startX = left - (barWidth2 + barSpacing) * kStyle1;
                        endX = left + (barWidth2 + barSpacing) * (j - i - kStyle2);
                        if (startX != endX || prevValue != currentWidth) {
                            float slope = (endY - startY) / (endX - startX);
                            // When a segment crosses the left visible edge, its start is moved
                            // onto the edge with Y interpolated by slope.
                            if (startX < scaleCoords[0] && endX > scaleCoords[0]) {
                                startY = AppUtils.scaleAndOffset(scaleCoords[0], startX, slope, startY);
                                startX = scaleCoords[0];
                            }
                            if (startX < scaleCoords[1] && endX > scaleCoords[1]) {
                                endY = AppUtils.scaleAndOffset(scaleCoords[1], startX, slope, startY);
                                endX = scaleCoords[1];
                            }
                        }
                        break;

                    case 1:
                        startX = left - kStyle1 * (barWidth2 + barSpacing);
                        endX = left + (barWidth2 + barSpacing) * (j - i - kStyle2);
                        if (startX != endX) {
                            float slope = (endY - startY) / (endX - startX);
                            // A ray pointing right is extended to the right edge scaleCoords[1]. A
                            // ray pointing left is extended to the left edge scaleCoords[0]. Y is
                            // moved along the same slope in both cases.
                            if (startX < endX) {
                                if (startX < scaleCoords[0]) {
                                    startY = AppUtils.scaleAndOffset(scaleCoords[0], startX, slope, startY);
                                    startX = scaleCoords[0];
                                }
                                endY = AppUtils.scaleAndOffset(scaleCoords[1], startX, slope, startY);
                                endX = scaleCoords[1];
                            } else if (startX > scaleCoords[0]) {
                                endY = AppUtils.scaleAndOffset(scaleCoords[0], startX, slope, startY);
                                endX = scaleCoords[0];
                            }
                        }
                        break;
                }

                // The -1 initial coordinates, or any negative x, suppress drawing.
                if (startX >= 0.0F && endX >= 0.0F) {
                    // A zero-length segment with a width above 1 is drawn as a round-capped dot.
                    if (startX == endX && prevValue == currentWidth && style.getDecimals() > 1) {
                        canvas.drawPoint(startX, startY, paint);
                    } else {
                        canvas.drawLine(startX, startY, endX, endY, paint);
                    }
                }
                // 从本段终点之后继续查找下一段
                i = j;
                break;
            }
        }
        canvas.restore();
    }

    /**
     * 绘制最高价/最低价标签
     */
    public void drawExtremeLabels(float maxValue, float minValue) {
        int windowHalf;
        // Half-window is a percentage of the visible bar count with a floor of 5. Example: 200
        // visible at 10% gives 20; 40 visible gives 4, which is raised to 5.
        if (visibleCount * AppConstants.extremeLabelRangePercent / 100.0F > 5.0F) {
            windowHalf = (int) (visibleCount * AppConstants.extremeLabelRangePercent / 100.0F);
        } else {
            windowHalf = 5;
        }

        // 查找最高点
        int peakIndex = -1;
        ArrayList<Integer> maxIndices = new ArrayList<Integer>();
        float highestValue;
        int first;
        int last;
        int i;

        i = startIndex;
        while (i < dataCount) {
            highestValue = Float.MIN_VALUE;
            first = Math.max(i - windowHalf, startIndex);
            last = i + windowHalf;
            int lastIndex = Math.min(last, dataCount - 1);
            for (int m = first; m <= lastIndex; m++) {
                float currentHigh = klineBeans.get(m).getHigh();
                if (highestValue < currentHigh) {
                    highestValue = currentHigh;
                    peakIndex = m;
                }
            }
            // Index i is a local peak only if it wins its own window. Strict comparison means the
            // first of equal values wins. After a hit, scanning jumps to i + windowHalf so
            // labelled peaks are spaced at least a half-window apart.
            if (peakIndex == i) {
                maxIndices.add(peakIndex);
                i = last;
            } else {
                i++;
            }
        }

        // 查找最低点
        int troughIndex = -1;
        ArrayList<Integer> minIndices = new ArrayList<Integer>();
        float lowestValue;

        i = startIndex;
        while (i < dataCount) {
            lowestValue = Float.MAX_VALUE;
            first = Math.max(i - windowHalf, startIndex);
            last = i + windowHalf;
            int lastIndex = Math.min(last, dataCount - 1);
            for (int m = first; m <= lastIndex; m++) {
                float currentLow = klineBeans.get(m).getLow();
                if (lowestValue > currentLow) {
                    lowestValue = currentLow;
                    troughIndex = m;
                }
            }
            if (troughIndex == i) {
                minIndices.add(troughIndex);
                i = last;
            } else {
                i++;
            }
        }

        PooledPaint priceLabelPaint = PooledPaint.obtain();
        priceLabelPaint.setColor(accentTextColor);
        priceLabelPaint.setTextAlign(Paint.Align.CENTER);
        priceLabelPaint.setAntiAlias(false);
        priceLabelPaint.setTextSize(defaultTextSize);

        // 绘制最高点标签
        Iterator<Integer> iterator = maxIndices.iterator();
        while (iterator.hasNext()) {
            int idx = iterator.next();
            float highValue = klineBeans.get(idx).getHigh();
            String text = TradeUtils.formatDouble(highValue, decimalPlaces);
            float x;
            float y;

            // When flipped, highs sit near the bottom. A label that would fall within 1.5 text
            // sizes of the bottom edge, or that belongs to the last bar, is drawn right-aligned
            // with an arrow beside the point instead of centred.
            if (chartView.isFlipped()) {
                if (!(chartHeight2 * scale + chartTop - valueToY(highValue, maxValue, minValue)
                        < 3.0F / 2.0F * priceLabelPaint.getTextSize())
                        && idx != dataCount - 1) {
                    priceLabelPaint.setTextAlign(Paint.Align.CENTER);
                    y = valueToY(highValue, maxValue, minValue) + priceLabelPaint.getTextSize();
                    x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                    x += leftOffset;
                } else {
                    priceLabelPaint.setTextAlign(Paint.Align.RIGHT);
                    text = text + "<---";
                    y = valueToY(highValue, maxValue, minValue);
                    x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                    x += leftOffset;
                }
            } else if (!(valueToY(highValue, maxValue, minValue) - chartTop
                    < 3.0F / 2.0F * priceLabelPaint.getTextSize())
                    && idx != dataCount - 1) {
                priceLabelPaint.setTextAlign(Paint.Align.CENTER);
                y = valueToY(highValue, maxValue, minValue);
                x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                x += leftOffset;
            } else {
                priceLabelPaint.setTextAlign(Paint.Align.RIGHT);
                text = text + "<---";
                y = valueToY(highValue, maxValue, minValue) + priceLabelPaint.getTextSize();
                x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                x += leftOffset;
            }

            // Market index 0 draws every label. Otherwise a label is drawn only when its baseline
            // clears the top by the text height plus descent and stays above the chart bottom.
            if (chartView.getMarketIndex() == 0) {
                canvas.drawText(text, x, y, priceLabelPaint);
            } else {
                Rect bounds = new Rect();
                priceLabelPaint.getTextBounds(text, 0, text.length(), bounds);
                // bounds.bottom is the descent below the baseline, so totalHeight is text height
                // plus descent.
                int textHeight = bounds.bottom;
                float totalHeight = bounds.height() + textHeight;

                if (!(y <= chartTop + totalHeight)
                        && y < chartTop + chartHeight2 * scale) {
                    canvas.drawText(text, x, y, priceLabelPaint);
                }
            }
        }

        // The same pooled paint is reused for lows, so color and alignment must be reset here.
        priceLabelPaint.setColor(downColor);
        priceLabelPaint.setTextAlign(Paint.Align.CENTER);

        // 绘制最低点标签
        iterator = minIndices.iterator();
        while (iterator.hasNext()) {
            int idx = iterator.next();
            float lowValue = klineBeans.get(idx).getLow();
            String text = TradeUtils.formatDouble(lowValue, decimalPlaces);
            float x;
            float y;

            if (chartView.isFlipped()) {
                // When flipped, lows sit near the top, so the top-edge test used for highs applies
                // here.
                if (!(valueToY(lowValue, maxValue, minValue) - chartTop
                        < 3.0F / 2.0F * priceLabelPaint.getTextSize())
                        && idx != dataCount - 1) {
                    priceLabelPaint.setTextAlign(Paint.Align.CENTER);
                    y = valueToY(lowValue, maxValue, minValue);
                    x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                    x += leftOffset;
                } else {
                    priceLabelPaint.setTextAlign(Paint.Align.RIGHT);
                    text = text + "<---";
                    y = valueToY(lowValue, maxValue, minValue) + priceLabelPaint.getTextSize();
                    x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                    x += leftOffset;
                }
            } else if (!(chartHeight2 * scale + chartTop - valueToY(lowValue, maxValue, minValue)
                    < 3.0F / 2.0F * priceLabelPaint.getTextSize())
                    && idx != dataCount - 1) {
                priceLabelPaint.setTextAlign(Paint.Align.CENTER);
                y = valueToY(lowValue, maxValue, minValue) + priceLabelPaint.getTextSize();
                x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                x += leftOffset;
            } else {
                priceLabelPaint.setTextAlign(Paint.Align.RIGHT);
                text = text + "<---";
                y = valueToY(lowValue, maxValue, minValue);
                x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                x += leftOffset;
            }
            if (chartView.getMarketIndex() == 0) {
                canvas.drawText(text, x, y, priceLabelPaint);
            } else {
                Rect bounds2 = new Rect();
                priceLabelPaint.getTextBounds(text, 0, text.length(), bounds2);
                int bottom = bounds2.bottom;
                float textHeight2 = bounds2.height() + bottom;

                if (!(y <= chartTop + textHeight2)
                        && y < chartTop + chartHeight2 * scale) {
                    canvas.drawText(text, x, y, priceLabelPaint);
                }
            }
        }

        priceLabelPaint.recycle();
    }

    /**
     * 绘制收盘价走势线下方的渐变填充区域
     */
    public void drawAreaFill(float high, float low) {
        // 绘制标签
        drawLabels(high, low, 0);

        // With no data, only the labels are drawn.
        if (this.dataCount > 0) {
            PooledPaint bgPaint = PooledPaint.obtain();
            bgPaint.setAntiAlias(false);
            bgPaint.setColor(areaLineColor);

            // A zero area stroke width keeps the paint's default width without anti-aliasing.
            if (areaStrokeWidth != 0.0F) {
                bgPaint.setStrokeWidth(areaStrokeWidth);
                bgPaint.setAntiAlias(true);
            }

            alternateColorEnabled = true;
            float barCenterOffset = barWidth2 / 2.0F;

            int lastVisibleIndex;
            // With at least a screen of data, the fill starts at startIndex; otherwise it starts
            // at the first bar.
            if (dataCount >= visibleCount) {
                lastVisibleIndex = startIndex;
            } else {
                lastVisibleIndex = 0;
            }

            Path fillPath = new Path();
            PooledPaint fillPaint = PooledPaint.obtain();
            fillPaint.setAntiAlias(false);
            fillPaint.setStyle(Paint.Style.FILL);
            // An alpha of 76 out of 255 is about 30%. It still scales the shader colors set below.
            fillPaint.setAlpha(76);

            float x0 = leftOffset + 0;
            float y0 = valueToY(klineBeans.get(lastVisibleIndex).getClose(), high, low);

            if (dataCount - visibleCount >= 0) {
                // 首个点的线段经 clipLine 修正起点
                ArrayList<Float> clipped = clipLine(
                        (barWidth2 + barSpacing) * (lastVisibleIndex - firstIndex) + leftOffset,
                        y0,
                        (barWidth2 + barSpacing) * (lastVisibleIndex - firstIndex) + leftOffset + barCenterOffset,
                        y0,
                        bgPaint
                );

                float startX = clipped.get(0);

                // The path begins on the bottom edge under the first point, so closing it later
                // returns along the bottom.
                fillPath.moveTo(startX, chartTop + chartHeight2 * scale);

                // 将 Y 限制在图表区域内
                float targetY = y0;
                // The first close is clamped into the chart band so the fill never leaves the plot
                // area.
                if (targetY > chartTop + chartHeight2 * scale) targetY = chartTop + chartHeight2 * scale;
                else if (targetY < chartTop) targetY = chartTop;

                fillPath.lineTo(clipped.get(0), targetY);
                fillPath.lineTo(clipped.get(2), targetY);
            } else {
                // 数据不足一屏：从首根 K 线中心开始
                fillPath.moveTo(
                        (barWidth2 + barSpacing) * (lastVisibleIndex - firstIndex) + leftOffset + barCenterOffset,
                        chartTop + chartHeight2 * scale
                );
                float startY = y0;
                if (startY > chartTop + chartHeight2 * scale) startY = chartTop + chartHeight2 * scale;
                else if (startY < chartTop + 0) startY = chartTop + 0;
                fillPath.lineTo(
                        (barWidth2 + barSpacing) * (lastVisibleIndex - firstIndex) + leftOffset + barCenterOffset,
                        startY
                );
            }

            // 底部Y
            float bottomY = chartTop + chartHeight2 * scale;

            // 最小Y坐标，用于渐变起点
            float minYForGradient = 0.0F;

            for (int i = lastVisibleIndex; i < this.dataCount - 1; i++) {
                float currentClose = klineBeans.get(i).getClose();
                float nextClose = klineBeans.get(i + 1).getClose();
                float currentLineY = valueToY(currentClose, high, low);
                float nextLineY = valueToY(nextClose, high, low);

                // Zero marks "not yet set". The smallest Y, the highest point on screen, becomes
                // the gradient's start so the gradient spans the line's actual height.
                if (minYForGradient == 0.0F) {
                    minYForGradient = currentLineY < nextLineY ? currentLineY : nextLineY;
                } else {
                    if (currentLineY < minYForGradient) {
                        minYForGradient = currentLineY;
                    }
                    if (nextLineY < minYForGradient) {
                        minYForGradient = nextLineY;
                    }
                }

                // These are the centres of bars i and i+1. Example: barWidth2 10, spacing 2,
                // firstIndex 100, i 105, leftOffset 0 gives 65 and 77.
                float startX_SegmentContext = (barWidth2 + barSpacing) * (i - firstIndex) + leftOffset + barCenterOffset;

                float closeLineX = (barWidth2 + barSpacing) * (i - firstIndex + 1) + leftOffset + barCenterOffset;

                // clipLine 会修正坐标
                ArrayList<Float> lineClip = clipLine(startX_SegmentContext, currentLineY, closeLineX, nextLineY, bgPaint);
                float clippedStartX = lineClip.get(0);
                float clippedStartY = lineClip.get(1);
                float clippedEndX = lineClip.get(2);
                float clippedEndY = lineClip.get(3);

                // 起点被修正时，先连到修正后的起点
                if (clippedStartX > startX_SegmentContext) {
                    fillPath.lineTo(clippedStartX, clippedStartY);
                }
                // 终点被修正时，先连到修正后的终点
                else if (clippedEndX < closeLineX) {
                    fillPath.lineTo(clippedEndX, clippedEndY);
                }

                // 正常的连接线
                fillPath.lineTo(closeLineX, clippedEndY);

                // 最后一段连接到底部
                if (i == this.dataCount - 2) {
                    fillPath.lineTo(closeLineX, bottomY);
                }
            }

            // 垂直渐变：从最高的走势点到底部
            this.gradientShader = new LinearGradient(
                    x0, minYForGradient,
                    x0, bottomY,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP
            );
            fillPaint.setShader(this.gradientShader);

            fillPath.close(); // 闭合路径
            this.canvas.drawPath(fillPath, fillPaint);

            fillPaint.recycle();
            bgPaint.recycle();
        }
    }



    /**
     * 将数值转换为 Y 坐标（存在副表时按副表区域计算）
     */
    private float valueToY2(float currentHigh, float maxValue, float minValue) {
        if (hasSubChart) {
            // A flat non-zero range would divide by zero below, so it is pinned at 0.88 of scale.
            if (maxValue == minValue && maxValue != 0.0F) {
                return 0.88F * scale;
            }
            if (chartView.isFlipped()) {
                // The sub chart occupies from (chartHeight + bottomMarginRatio) to 1.0 of scale.
                // Example: chartHeight 0.6 and bottomMarginRatio 0.05 give the band 0.65 to 1.0.
                // When flipped, minValue maps to the top of the band.
                currentHigh = (chartHeight + bottomMarginRatio + (1.0F - chartHeight - bottomMarginRatio)
                        * (currentHigh - minValue) / (maxValue - minValue)) * scale;
                return chartTop + currentHigh;
            } else {
                currentHigh = (chartHeight + bottomMarginRatio + (1.0F - chartHeight - bottomMarginRatio)
                        * (maxValue - currentHigh) / (maxValue - minValue)) * scale;
                return chartTop + currentHigh;
            }
        } else {
            // Without a sub chart the main price mapping applies.
            return priceToY(currentHigh, maxValue, minValue);
        }
    }

}
