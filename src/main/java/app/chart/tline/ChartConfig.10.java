package app.chart.tline;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.DisplayMetrics;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import app.common.log.AppLogger;
import app.chart.view.LineDrawer;
import common.text.TextBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时的核心配置类，主要负责：主图常用常量设置、绘制技术指标
 */
public class ChartConfig extends LineDrawer {

    private float labelWidth;

    private float baseOffset;

    private int precision;

    private QuoteBean quote;

    TLineView chart;

    private int pointCount;


    ArrayList<Integer> groupSizes;

    private DisplayMetrics displayMetrics;

    private float totalHeight;


    private int visibleCount;

    private int startIndex; //起始位置

    private ArrayList<TLineBean> lineBeans;

    public static int backgroundColor = Color.rgb(237, 233, 217);

    public static int accentColor = 0;

    public static int axisColor = 0;

    public static int dashColor2 = 0;

    public static int barColor = Color.rgb(24, 26, 24);

    /**
     * 描边粗细
     */
    public static float strokeWidth = 0;

    public static float xScale = 0;

    public static float chartWidth = 0;

    private boolean enabled = true;//分时主图指标图状态


    /**
     * 虚线效果
     */
    public static PathEffect dashDotEffect = new DashPathEffect(new float[]{12, 5, 2, 5}, 1.0F);
    /**
     * 短点
     */
    public static PathEffect dotDashLine = new DashPathEffect(new float[]{18, 4}, 0);

    /**
     * 长点
     */
    public static PathEffect dotDash = new DashPathEffect(new float[]{75, 6, 6, 6, 6, 6, 6, 6}, 0);

    // 横向偏移量
    private float offsetX = 0;
    // 纵向偏移量
    private float offsetY = 0;

    /**
     * 绘图区域的高
     */
    private float chartHeight = 0;

    /**
     * 取值范围
     */
    private float priceRange;


    public float amplitude = 0;

    public int dataSize = 0;

    boolean hasLeadingGap = false;


    /**
     * 填充比例
     */
    private static float fillRatio = 0.91F;

    private boolean isCustomBar = false;


    /**
     * 绘制技术指标
     *
     * @param actualName    指标名称
     * @param actualValues  第一条指标
     * @param firstValues   第二条指标
     * @param secondValues  第三条指标
     */
    public void drawIndicator(String actualName, List<Float> actualValues, List<Float> firstValues, List<Float> secondValues) {
        PooledPaint textPaint = PooledPaint.obtain();
        // Text size scales with the larger of labelWidth and baseOffset, 8 per 480 units. A value
        // of 960 gives 16, and the result never drops below 7.
        int textSize = (int) (8 * ((labelWidth > baseOffset ? labelWidth : baseOffset) / 480f));
        textPaint.setTextSize(Math.max(textSize, 7));
        textPaint.setAntiAlias(true);

        int realIndex = 0;
        if (chart.hasScrollIndex()) {
            // Maps the scroll position to a data index. With startIndex 10, scrollOffset minus
            // offsetX of 45 and xScale 5, the index is 10 + 9 = 19.
            realIndex = (int) (startIndex + ((chart.getScrollOffset() -
                    offsetX) / xScale));
            // With a leading gap, drawPolyline draws index i at column i - 2, so two is added back
            // here to read the value under the cursor.
            if (hasLeadingGap) {
                realIndex += 2;
            }
        }

        float actualValue = 0.0F;
        float firstValue = 0.0F;
        float secondValue = 0.0F;

        try {
            if (actualValues != null && actualValues.size() > 0) {
                if (chart.hasScrollIndex()) {
                    // An index beyond dataSize falls back to the last drawn point, dataSize.
                    if (realIndex > dataSize) {
                        actualValue = actualValues.get(dataSize);
                    } else {
                        actualValue = actualValues.get(realIndex);
                    }
                } else {
                    actualValue = actualValues.get(dataSize);
                }
            } else {
                // NEGATIVE_INFINITY marks a missing series, and the labels below skip any infinite
                // value.
                actualValue = Float.NEGATIVE_INFINITY;
            }
            if (firstValues != null && firstValues.size() > 0) {
                if (chart.hasScrollIndex()) {
                    if (realIndex > dataSize) {
                        firstValue = firstValues.get(dataSize);
                    } else {
                        firstValue = firstValues.get(realIndex);
                    }
                } else {
                    firstValue = firstValues.get(dataSize);
                }
            } else {
                firstValue = Float.NEGATIVE_INFINITY;
            }
            if (secondValues != null && secondValues.size() > 0) {
                if (chart.hasScrollIndex()) {
                    if (realIndex > dataSize) {
                        secondValue = secondValues.get(dataSize);
                    } else {
                        secondValue = secondValues.get(realIndex);
                    }
                } else {
                    secondValue = secondValues.get(dataSize);
                }
            } else {
                secondValue = Float.NEGATIVE_INFINITY;
            }
        } catch (Exception e) {
            // 取值出错时，尚未取到的值保持为 0
        }
        // A precision of 0 or 1 is still shown with two decimal places.
        int digits = precision;
        if (digits <= 1) {
            digits = 2;
        }

        // The bar is drawn only for indicators other than CJL, and only once the chart has loaded
        // with more than one point.
        if (!"CJL".equals(actualName) && pointCount > 1) {
            if (chart.loaded) {
                // When the indicator is disabled in compact mode, the bar is shortened to
                // fillRatio (0.91) of the amplitude.
                float maxY = !enabled && chart.isCompact() ? amplitude * fillRatio :
                        amplitude;

                // The right edge sits at (n - 1) / n of maxY. For example, amplitude 400 with 4
                // points gives 300.
                float barY = (float) ((pointCount - 1) * maxY) / pointCount;

                if (isCustomBar) {
                    // historyDays is treated as at least 1. Three days give 3 - 1/3 ≈ 2.667.
                    int x = TlineHistoryManager.historyDays > 0 ? TlineHistoryManager.historyDays : 1;
                    barY = x - (1f / x);

                } else if (groupSizes != null && groupSizes.size() > 0) {

                    int pdsCount = 0;

                    for (int i = 0; i < groupSizes.size(); i++) {

                        pdsCount += groupSizes.get(i);
                    }

                    // The bar covers the share of visible slots taken by all groups. For example,
                    // 400 * 120 / 240 = 200. An empty sum or zero visibleCount keeps the value
                    // from the line above.
                    if (pdsCount != 0 && visibleCount != 0) {
                        barY = (float) (maxY * pdsCount) / visibleCount;
                    }
                }

                PooledPaint paint = PooledPaint.obtain();
                paint.setColor(barColor);

                // A thin band between 0.6676667 and 0.6986667 of the chart height, ending 2 px
                // before barY.
                canvas.drawRect(
                        offsetX + 0,
                        offsetY + 0.6676667F * chartHeight,
                        barY - 2,
                        chartHeight * 0.6986667F + offsetY,
                        paint
                );
                paint.recycle();
            }
        }
        if ("CJL".equals(actualName)) {
            textPaint.setColor(KLineDrawer.labelColor);
            drawFittedText("CJL", offsetX + 0, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));
        } else if ("MACD".equals(actualName)) {
            String desc = TextBuilder.appendToString(TextBuilder.setPaintColor(textPaint, KLineDrawer.labelColor, "MACD(")
                    .append(AppConstants.macdShortPeriod).append(",")
                    .append(AppConstants.macdLongPeriod).append(","), AppConstants.macdSignalPeriod, ")");
            drawFittedText(desc, offsetX + 0, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));

            // i counts the values already drawn, so a missing value lets the next one move left
            // into its column of 0.25 width.
            int i = 0;
            if (actualValue != Float.POSITIVE_INFINITY && actualValue != Float.NEGATIVE_INFINITY) {
                String diff = TextBuilder.appendFormattedDouble(actualValue, digits,
                        TextBuilder.setPaintColor(textPaint, KLineDrawer.whiteColor, "DIFF: "));
                drawFittedText(diff, offsetX + chartWidth * 0.25f, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));
                i = 1;
            }
            if (firstValue != Float.POSITIVE_INFINITY && firstValue != Float.NEGATIVE_INFINITY) {
                String dea = TextBuilder.appendFormattedDouble(firstValue, digits,
                        TextBuilder.setPaintColor(textPaint, KLineDrawer.colorYellow, "DEA: "));
                i++;
                drawFittedText(dea, offsetX + i * 0.25f * chartWidth, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));
            }

            if (secondValue != Float.POSITIVE_INFINITY && secondValue != Float.NEGATIVE_INFINITY) {
                String macd = TextBuilder.appendFormattedDouble(secondValue, digits,
                        TextBuilder.setPaintColor(textPaint, KLineDrawer.colorMagenta, "STICK: "));
                i++;
                drawFittedText(macd, offsetX + i * 0.25f * chartWidth, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));
            }
        } else if ("RSI".equals(actualName)) {
            String desc = TextBuilder.appendToString(TextBuilder.setPaintColor(textPaint, KLineDrawer.labelColor, "RSI(")
                    .append(AppConstants.rsiShortPeriod).append(","), AppConstants.rsiLongPeriod, ")");
            drawFittedText(desc, offsetX + 0, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.3f));

            int i = 0;
            if (actualValue != Float.POSITIVE_INFINITY && actualValue != Float.NEGATIVE_INFINITY) {
                String diff = TextBuilder.appendFormattedDouble(actualValue, digits,
                        TextBuilder.setPaintColor(textPaint, KLineDrawer.whiteColor, "RSI1: "));
                drawFittedText(diff, offsetX + chartWidth * 0.3f, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.3f));
                i = 1;
            }
            if (firstValue != Float.POSITIVE_INFINITY && firstValue != Float.NEGATIVE_INFINITY) {
                String dea = TextBuilder.appendFormattedDouble(firstValue, digits,
                        TextBuilder.setPaintColor(textPaint, KLineDrawer.colorYellow, "RSI2: "));
                i++;
                // The last column gets 0.4 of the width because it starts at 0.6.
                drawFittedText(dea, offsetX + i * 0.3f * chartWidth, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.4f));

            }
        } else if ("KD".equals(actualName)) {
            textPaint.setColor(KLineDrawer.labelColor);
            String desc = TextBuilder.appendToString(TextBuilder.newBuilder("KD(").append(AppConstants.kPeriod)
                    .append(",").append(AppConstants.dPeriod).append(","), AppConstants.jPeriod, ")");
            // The KD title is drawn at full size without being fitted to a column.
            canvas.drawText(desc, offsetX + 0, offsetY + chartHeight * 0.69666666F, textPaint);
            int i = 0;
            if (actualValue != Float.POSITIVE_INFINITY && actualValue != Float.NEGATIVE_INFINITY) {
                String diff = TextBuilder.appendFormattedDouble(actualValue, digits,
                        TextBuilder.setPaintColor(textPaint, KLineDrawer.whiteColor, "K: "));
                drawFittedText(diff, offsetX + chartWidth * 0.3f, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.3f));
                i = 1;
            }
            if (firstValue != Float.POSITIVE_INFINITY && firstValue != Float.NEGATIVE_INFINITY) {
                String dea = TextBuilder.appendFormattedDouble(firstValue, digits,
                        TextBuilder.setPaintColor(textPaint, KLineDrawer.colorYellow, "D: "));
                i++;
                drawFittedText(dea, offsetX + i * 0.3f * chartWidth, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.4f));
            }
        }
        // The paint goes back to the pool. It must not be used after this.
        textPaint.recycle();
    }

    /**
     * 文字超过最大宽度时逐步缩小字号（不小于 10）后绘制
     */
    private void drawFittedText(String text, float x, float y, Paint paint, int maxWidth) {
        // The reduced size stays on the paint, so later labels drawn with the same paint start
        // from it. A size of 10 or less is never reduced.
        if (maxWidth > 0) {
            float textSize = paint.getTextSize();
            while (textSize > 10 && paint.measureText(text) > maxWidth) {
                textSize = textSize - 1;
                paint.setTextSize(textSize);
            }
        }

        canvas.drawText(text, x, y, paint);

    }

    /**
     * Finds the lowest grid value and the number of steps up to the high. It returns -1 when the
     * step is zero or when it falls back to a step of one unit. Each failed fit shrinks the step
     * and calls itself again.
     */
    private int computeGridIndex(float actualHigh, float actualLow, int rowCount, float rowHeight,
                                 float[] density, int stepType, int power) {
        int savedTimes = sampleCount;
        float dashHeight = chartHeight * 0.005f;  // 虚线区域高度
        float stepValue = savedTimes * rowHeight;
        // The cast drops the fraction. With step 5, a high of 123 becomes 120.
        float finalHigh = (int) (actualHigh / stepValue) * stepValue; //去小数值
        float finalLow = (int) (actualLow / stepValue) * stepValue;  //去小数值

        // Float division by zero does not throw, so this check can come after the divisions.
        if (stepValue == 0) {
            AppLogger.enqueueLog("Other", "Tline", "绘制T线关键点坐标错误：出现增量为0");
            return -1;
        }

        // The lowest line is kept at or above the low. For example, a low of 103 gives 100, which
        // becomes 105.
        if (finalLow < actualLow) {
            finalLow = finalLow + stepValue;
        }

        int i = 0;

        // Moves the lowest line up, at most three steps, while it lies within 0.5% of the chart
        // height of the main plot's bottom at 0.6666667.
        while (
                (offsetY + chartHeight * 0.6666667F) - priceToY(finalLow, actualHigh, actualLow) < dashHeight
                        && i < 3
        ) {
            finalLow += stepValue;
            i++;
        }

        // Too few rows fit, allowing one rowHeight of slack. With high 120, low 100, step 5 and 6
        // rows, 20 - 30 = -10, so the step is shrunk.
        if ((finalHigh - finalLow) - rowCount * stepValue < -rowHeight) {

            // stepType walks down density. Below index 0 it wraps to 2 and drops one power of ten,
            // so density needs at least three entries.
            if (stepType - 1 < 0) {
                if (power - 1 < 0) {//没有小数
                    sampleCount = 1;
                    stepValue = sampleCount * rowHeight;

                    finalLow = (int) (actualLow / stepValue) * stepValue;  //去小数值

                    if (finalLow < actualLow) {
                        finalLow = finalLow + stepValue;
                    }

                    // Unlike the loop above, this one has no step limit.
                    while (
                            (offsetY + chartHeight * 0.6666667F) - priceToY(finalLow, actualHigh, actualLow) < dashHeight
                    ) {
                        finalLow += stepValue;
                    }
                    bottomLevel = finalLow;
                    return -1;

                }
                stepType = 2;

                power = power - 1;

            } else stepType = stepType - 1;
            double stepVal2 = (double) density[stepType];
            sampleCount = (int) (stepVal2 * Math.pow(10, power));

            return computeGridIndex(actualHigh, actualLow, rowCount, rowHeight,
                    density, stepType, power);
        }

        bottomLevel = finalLow;
        // The caller sees the step used by the call that finally fitted, because each recursive
        // call saves the value it was entered with.
        sampleCount = savedTimes;

        // With 120, 100 and step 5, four steps.
        return (int) ((finalHigh - finalLow) / stepValue);
    }

    /**
     * Lowest grid value, written by computeGridIndex.
     */
    float bottomLevel;

    /**
     * Step multiplier that computeGridIndex reads and rewrites.
     */
    int sampleCount;


    /**
     * 绘制折线
     *
     * @param values 需画的数据
     * @param low    当前最低值
     * @param high   当前最高值
     * @param paint  画笔
     */
    private void drawPolyline(List<Float> values, float low, float high, Paint paint) {
        if (values.size() <= 0)
            return;

        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
        }

        float lastY;
        float curY;
        float nextY;

        int length = values.size();

        // Only the last visibleCount values are drawn.
        int startIndex2 = length >= visibleCount ?
                length - visibleCount : 0;

        // Four floats (x1, y1, x2, y2) per segment. A size of zero or less leaves no array and
        // draws nothing.
        int size2 = ((dataSize - startIndex2 + 1) * 4);
        float[] arr2 = null;
        int p = 0;

        if (size2 > 0) {
            arr2 = new float[size2];
        }

        // A half-column horizontal stub from the left edge at the first value, added only when the
        // series fills the view.
        if (values.get(startIndex2) != Float.NEGATIVE_INFINITY && values.get(startIndex2) != Float.POSITIVE_INFINITY) {
            lastY = priceToY(values.get(startIndex2), low, high);
            if (length >= visibleCount && arr2 != null) {
                arr2[p++] = offsetX + 0;
                arr2[p++] = lastY;
                arr2[p++] = offsetX + xScale / 2;
                arr2[p++] = lastY;
            }
        }

        for (int i = length >= visibleCount ? (length - visibleCount) : 0; i < dataSize; i++) {

            lastY = values.get(i);
            // Reads i + 1, so values and lineBeans must hold at least dataSize + 1 entries.
            nextY = values.get(i + 1);

            if (lastY != Float.NEGATIVE_INFINITY
                    && lastY != Float.POSITIVE_INFINITY
                    && nextY != Float.NEGATIVE_INFINITY
                    && nextY != Float.POSITIVE_INFINITY

            ) {

                // Skipped or gap points break the line instead of being joined.
                if (!lineBeans.get(i).isSkipped() &&
                        !lineBeans.get(i).isGap() &&
                        !lineBeans.get(i + 1).isSkipped() &&
                        !lineBeans.get(i + 1).isGap()
                ) {
                    curY = priceToY(lastY, low, high);
                    nextY = priceToY(nextY, low, high);

                    if (hasLeadingGap) {
                        // With a leading gap, indices 0 and 1 are not drawn and the rest shift two
                        // columns left.
                        if (i >= 2 && arr2 != null) {
                            arr2[p++] = offsetX +
                                    xScale * (i - 2 - this.startIndex); //x
                            arr2[p++] = curY;
                            arr2[p++] = offsetX +
                                    xScale * ((i - 2) - this.startIndex + 1);
                            arr2[p++] = nextY;
                        }
                    } else {
                        if (arr2 != null) {
                            arr2[p++] = offsetX +
                                    xScale * (i - this.startIndex); //x

                            arr2[p++] = curY;
                            arr2[p++] = offsetX +
                                    xScale * ((i) - this.startIndex + 1);
                            arr2[p++] = nextY;
                        }
                    }
                }
            }
        }
        if (arr2 != null) {
            canvas.drawLines(arr2, paint);
        }

    }

    /**
     * 绘制价格标志
     */
    public void drawPriceMarker(float high, float low) {
        // 判定当前是否有数据
        if (TradeDataManager.currentQuote == null)
            return;
        PooledPaint paint = PooledPaint.obtain();
        paint.setColor(dashColor2);
        paint.setAntiAlias(true);
        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth);
        }

        PooledPaint linePaint = PooledPaint.obtain();
        linePaint.setColor(accentColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        if (strokeWidth != 0) {
            linePaint.setStrokeWidth(strokeWidth * 2);
        } else {
            linePaint.setStrokeWidth(2.5f);
        }

        // If the quote text is empty, the price falls back to the last price, then the reference
        // price, then the value at one third of the chart height.
        String price = TradeDataManager.currentQuote.getPriceText();
        if (price == null || "".equals(price)) {
            if (chart.hasQuoteDisplay()) {
                if (quote != null && quote.getLastPrice() != 0) {
                    price = TextBuilder.newBuilder("").append(TradeUtils.roundFloat(quote.getLastPrice(), precision)).toString();
                } else if (quote != null && quote.getReferencePrice() != 0) {
                    price = TextBuilder.newBuilder("").append(TradeUtils.roundFloat(quote.getReferencePrice(), precision))
                            .toString();
                } else {
                    price = formatValueAt(chartHeight * 0.33333334F, high, low);
                }
            } else {
                price = formatValueAt(chartHeight * 0.33333334F, high, low);
            }
        }

        // The text must parse as a float, otherwise parseFloat throws.
        float markerValue = Float.parseFloat(price);
        float markerY = toScreenY(markerValue, high, low, priceRange);
        float finalY;
        // priceScale stretches about the plot bottom, fillRatio * totalHeight. With 910, markerY
        // 610 and scale 1.5, the marker lands at 910 - 450 = 460. Otherwise the scale is applied
        // from the top.
        if (enabled) {
            float plotHeight = fillRatio * totalHeight;
            float yOffset = plotHeight - markerY;
            float finalOffset = yOffset * chart.priceScale;
            finalY = plotHeight - finalOffset;
        } else {
            finalY = markerY * chart.priceScale;
        }
        // A translucent halo of 8 dp under an opaque 4 dp dot.
        paint.setAlpha(100); // 可以调节透明度

        float pixelDensity = displayMetrics.density;

        float radius = pixelDensity * 8;

        canvas.drawCircle(offsetX + chartWidth / 2, finalY - offsetY + offsetY, radius, paint);

        paint.setAlpha(255);
        canvas.drawCircle(offsetX + chartWidth / 2, finalY - offsetY + offsetY, pixelDensity * 4, paint);

        // The horizontal line stops one radius short on each side of the dot.
        canvas.drawLine(offsetX + 0, finalY - offsetY + offsetY, offsetX + (0 + chartWidth / 2 - radius),
                finalY - offsetY + offsetY, linePaint);
        canvas.drawLine(offsetX + (0 + chartWidth / 2 + radius), finalY
                        - offsetY + offsetY, offsetX + (0 + chartWidth), finalY - offsetY + offsetY,
                linePaint);
        linePaint.recycle();
        paint.recycle();


    }
}
