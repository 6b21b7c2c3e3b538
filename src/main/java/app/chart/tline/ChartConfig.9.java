package app.chart.tline;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;

import app.chart.view.LineDrawer;
import app.support.util.math.GridMath;

import java.util.ArrayList;
import java.util.List;

public class ChartConfig extends LineDrawer {

    private int textSize;
    private float offsetX = 0;
    private float offsetY = 0;

    public static float xScale; // 每个点的宽
    public static float chartWidth; // 实际图的宽
    private static float fillRatio = 0.91f;

    private float chartHeight = 0;
    public static int anchorY;

    private ArrayList<TLineBean> lineBeans;

    private int precision;
    public static int axisColor = 0x000000;
    public static int alertColor = Color.rgb(108, 0, 0);
    public static int upColor = Color.RED;

    public static float strokeWidth = 0f;
    public static float thickLineWidth = 0f;

    public static PathEffect dashEffect = new DashPathEffect(new float[]{3f, 2f}, 0.1f);
    public static PathEffect longDashEffect = new DashPathEffect(new float[]{5f, 5f,
            5f, 5f}, 1f);

    private float maxValue = 0f;
    private float minValue = 0f;

    private float baseOffset;

    private boolean enabled = true;
    private int startIndex;
    private int visibleCount;

    // 最后一个需要绘制的柱的下标
    public int dataSize = 0;
    // 辅助线的刻度值
    float[] levels;
    float lastXValue;
    float bottomLevel;
    int sampleCount;

    /**
     * Draws the MACD panel: DIFF and DEA as polylines and MACD as bars from a baseline. The shared
     * range comes from the last visibleCount entries of all three lists.
     */
    public void drawMacd(ArrayList<Float> diff,
                         ArrayList<Float> dea, ArrayList<Float> macd) {
        PooledPaint macdPaint = PooledPaint.obtain();
        macdPaint.setAntiAlias(true);
        float lineWidth;
        // A thicker stroke is used while enabled. A width of 0 leaves the paint's own width.
        if (enabled) {
            lineWidth = thickLineWidth;
        } else {
            lineWidth = strokeWidth;
        }
        if (lineWidth != 0)
            macdPaint.setStrokeWidth(lineWidth);
        if (diff != null && diff.size() > 0) {
            List<List<Float>> dataList = new ArrayList<List<Float>>();
            dataList.add(diff);
            dataList.add(dea);
            dataList.add(macd);
            float min = Float.POSITIVE_INFINITY;
            float max = Float.NEGATIVE_INFINITY;
            if (dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    List<Float> list = dataList.get(i);
                    if (list != null) {
                        int j = 0;
                        int size = list.size();
                        // Only the tail of each list is scanned. A list shorter than visibleCount
                        // is scanned from index 0.
                        if (size >= visibleCount) {
                            j = size - visibleCount;
                        }
                        // 最大价和最小价
                        for (; j < size; j++) {
                            if (list.get(j) != Float.NEGATIVE_INFINITY
                                    && list.get(j) != Float.POSITIVE_INFINITY) {
                                // An entry counts only if its index also has a non-empty
                                // TLineBean. Infinite values and indices past lineBeans never
                                // widen the range.
                                if (j < lineBeans.size() && !lineBeans.get(j).isEmpty()) {
                                    min = Math.min(min, list.get(j));
                                    max = Math.max(max, list.get(j));
                                }
                            }

                        }
                    }
                }
            }
            float[] minMax = new float[]{max, min};
            float macdMax = minMax[0];
            float macdMin = minMax[1];
            // 根据成交量画柱状图
            float[] minMax2 = new float[]{Float.NEGATIVE_INFINITY,
                    Float.POSITIVE_INFINITY};
            // MACD alone gets a separate range. It decides where the bar baseline sits.
            if (macd != null && macd.size() > 0) {
                int start2 = 0;
                int size = macd.size();
                if (size >= visibleCount) {
                    start2 = size - visibleCount;
                }
                for (int i = start2; i < size; i++) {
                    if (macd.get(i) != Float.NEGATIVE_INFINITY
                            && macd.get(i) != Float.POSITIVE_INFINITY) {
                        if (i < lineBeans.size() && !lineBeans.get(i).isEmpty()) {
                            minMax2[0] = Math.max(minMax2[0], macd.get(i));
                            minMax2[1] = Math.min(minMax2[1], macd.get(i));
                        }
                    }

                }
            }
            float macdVolMax = minMax2[0];
            float macdVolMin = minMax2[1];

            // 最大值最小值都是无穷或者异常，终止
            if (macdMax == Float.NEGATIVE_INFINITY
                    || macdMin == Float.POSITIVE_INFINITY
                    || macdMax == macdMin) {
                drawIndicator("MACD", diff, dea, macd);
                return;
            }
            maxValue = macdMax;
            minValue = macdMin;
            // 绘制网格线
            PooledPaint alertPaint = PooledPaint.obtain();
            alertPaint.setColor(alertColor);
            alertPaint.setAntiAlias(true);
            alertPaint.setStyle(Paint.Style.STROKE);
            alertPaint.setPathEffect(dashEffect);

            PooledPaint labelPaint = PooledPaint.obtain();
            labelPaint.setColor(KLineDrawer.labelColor2);
            labelPaint.setTextSize(textSize);
            labelPaint.setAntiAlias(true);
            levels = new float[3];
            float step = 0.0001f;// 刻度的最小单位
            // This is the half-range counted in 0.0001 units. For example, max 0.3 and min -0.3
            // give about 3000.
            int scale = (int) ((macdMax - macdMin) / 2 / step);
            float indicate[] = {1f, 2.0f, 5.0f};
            int levelIndex = -1;
            int maxLevelIndex = 0;
            // For a scale of about 3000, log10 gives 3, so the scale is reduced to a single digit
            // of 2 or 3. A scale of 0 makes log10 negative infinity, which the clamp below turns
            // into 0.
            maxLevelIndex = (int) Math.log10((float) scale);
            if (maxLevelIndex < 0)
                maxLevelIndex = 0;
            scale = (int) (scale / Math.pow(10, maxLevelIndex));
            // The first step (1, 2 or 5) whose next step exceeds the reduced scale is picked. For
            // a reduced scale of 3, that is 2, so sampleCount = 2 * 1000 and the grid unit is 2000
            // * 0.0001 = 0.2.
            for (int j = 0; j < indicate.length; j++) {
                // 确定等级
                if (j == indicate.length - 1 || scale < indicate[j + 1]) {
                    levelIndex = j;
                    // 确定一个级别的最大份数
                    sampleCount = (int) (indicate[j] * Math.pow(10, maxLevelIndex));
                    break;
                }
            }
            if (sampleCount <= 0)
                sampleCount = 1;
            lastXValue = macdMax;
            bottomLevel = macdMin;
            // 获取有效的级别和等级
            int targetTop = computeGridIndex(macdMax, macdMin, 2,
                    step, indicate, levelIndex, maxLevelIndex);
            // A result of -1 from computeGridIndex falls back to a grid unit of one step.
            if (targetTop == -1)
                levelIndex = -1;
            if (levelIndex == -1)
                sampleCount = 1;
            // top-->bottom:5份--4份--3份--2份--1份
            int splitCount = targetTop + 1;
            if (splitCount < 4) {
                // 说明上下节点数不够四个，maxLevelIndex不做处理
                for (int j = 0; j < 3; j++) {
                    levels[j] = GridMath.scaleAndAdd(sampleCount, step, j, bottomLevel);
                }
            } else {
                // 确定辅助线的分布
                int offset = splitCount / 3;
                int mod = splitCount % 3;
                // This is the top node. bottomLevel equals macdMin here, so the first branch below
                // runs only when lastXValue reaches macdMax.
                lastXValue = bottomLevel + (splitCount - 1) * sampleCount * step;
                if (mod == 0) {
                    if (bottomLevel - macdMin >= macdMax - lastXValue) {
                        for (int j = 0; j < 3; j++) {
                            levels[j] = GridMath.scaleAndAdd(sampleCount, step, j * offset + 0, bottomLevel);
                        }
                    } else {
                        for (int j = 0; j < 3; j++) {
                            levels[j] = GridMath.scaleAndAdd(sampleCount, step, j * offset + 1, bottomLevel);
                        }
                    }
                } else if (mod == 1) {
                    if (bottomLevel - macdMin >= macdMax - lastXValue) {
                        for (int j = 0; j < 3; j++) {
                            levels[j] = GridMath.scaleAndAdd(sampleCount, step, j * offset + 0, bottomLevel);
                        }
                    } else {
                        for (int j = 0; j < 3; j++) {
                            levels[j] = GridMath.scaleAndAdd(sampleCount, step, j * offset + 1, bottomLevel);
                        }
                    }
                }
            }
            float availableWidth = chartWidth;
            // Only the first level strictly inside the range gets a line and a label. The break
            // stops after it.
            for (int j = 0; j < levels.length; j++) {
                if (levels[j] < macdMax && levels[j] > macdMin) {
                    drawLine(offsetX + 0, priceToY(levels[j], macdMax, macdMin),
                            offsetX + availableWidth,
                            priceToY(levels[j], macdMax, macdMin), alertPaint);
                    // Non-zero values between -1 and 1 are printed with 2 trimmed decimals. Other
                    // values use the instrument precision.
                    if ((levels[j] > 0 && levels[j] < 1) || (levels[j] < 0 && levels[j] > -1)) {
                        canvas.drawText(TradeUtils.formatFloatTrim(levels[j], 2), 0f,
                                priceToY(levels[j], macdMax, macdMin),
                                labelPaint);
                        break;
                    }
                    canvas.drawText(TradeUtils.formatDouble(levels[j], precision), 0f,
                            priceToY(levels[j], macdMax, macdMin),
                            labelPaint);
                    break;
                }
            }
            alertPaint.recycle();
            labelPaint.recycle();
            float x = 0f;
            float baseHeight = 0;
            int j = 0;
            int volumeSize = macd.size();
            int i;
            float lastVolY = 0;
            float volY = 0;
            // Bars hang from the bottom edge when no MACD value is below 0. When none is above 0,
            // a fixed fraction of the height is used, which depends on enabled. Otherwise bars
            // grow from the y of zero.
            if (macdVolMin >= 0) {
                baseHeight = chartHeight;
                baseHeight += offsetY;
            } else if (macdVolMax <= 0) {
                if (enabled) {
                    baseHeight = chartHeight * 0.6986667f;
                    baseHeight += offsetY;
                } else {
                    baseHeight = chartHeight * 0.7066667f;
                    baseHeight += offsetY;
                }
            } else {
                baseHeight = (priceToY(0, macdMax, macdMin));
            }
            // The bar loop runs up to dataSize inclusive. dataSize must therefore be a valid index
            // into both lineBeans and macd.
            if (volumeSize >= visibleCount) {
                j = volumeSize - visibleCount;
            }
            for (i = j; i <= dataSize; i++) {
                if (!lineBeans.get(i).isEmpty()) {
                    // The x position is relative to startIndex, so bars left of the visible window
                    // get negative x.
                    x = (i - startIndex) * xScale + offsetX;
                    volY = macd.get(i);
                    lastVolY = priceToY(volY, macdMax, macdMin);

                    // A value of exactly 0 is coloured as down.
                    if (volY > 0) {
                        macdPaint.setColor(upColor);
                    } else {
                        macdPaint.setColor(KLineDrawer.downColor);
                    }
                    // A flat MACD range draws no bars. The polylines are still drawn.
                    if (macdVolMax != macdVolMin) {
                        canvas.drawLine(x, lastVolY, x, baseHeight, macdPaint);
                    }
                }
            }


            macdPaint.setColor(KLineDrawer.colorWhite);
            drawPolyline(diff, macdMax, macdMin, macdPaint);
            macdPaint.setColor(KLineDrawer.colorYellow);
            drawPolyline(dea, macdMax, macdMin, macdPaint);
        }
        macdPaint.recycle();
        drawIndicator("MACD", diff, dea, macd);

    }

    /**
     * 绘制K-D
     *
     * @param k
     * @param d
     */
    public void drawKd(List<Float> k, List<Float> d) {
        // Draws the KD panel on a fixed 0..100 scale, regardless of the values.
        float min = 0;
        float max = 0;
        if (k != null && k.size() > 0) {
            List<List<Float>> dataList = new ArrayList<List<Float>>();
            dataList.add(k);
            dataList.add(d);
            min = 0;
            max = 100;
            maxValue = max;
            minValue = min;
        } else {
            min = Float.POSITIVE_INFINITY;
            max = Float.NEGATIVE_INFINITY;
        }
        // 绘制网格线
        drawGuideLines(max, min, "KD");

        PooledPaint kdPaint = PooledPaint.obtain();
        kdPaint.setAntiAlias(true);
        float lineWidth;
        if (enabled) {
            lineWidth = thickLineWidth;
        } else {
            lineWidth = strokeWidth;
        }
        if (lineWidth != 0)
            kdPaint.setStrokeWidth(lineWidth);

        kdPaint.setColor(KLineDrawer.colorWhite);
        drawPolyline(k, max, min, kdPaint);
        kdPaint.setColor(KLineDrawer.colorYellow);
        drawPolyline(d, max, min, kdPaint);
        kdPaint.recycle();
        drawIndicator("KD", k, d, null);
    }

    /**
     * 画辅助线
     *
     * @param max
     * @param min
     * @param indicatorName
     */
    private void drawGuideLines(float max, float min, String indicatorName) {
        // Infinite bounds mean there is no data, so nothing is drawn and no paints are obtained.
        if (max == Float.NEGATIVE_INFINITY || min == Float.POSITIVE_INFINITY) {
            return;
        }
        PooledPaint labelPaint = PooledPaint.obtain();
        labelPaint.setColor(KLineDrawer.labelColor2);
        labelPaint.setTextSize(textSize);
        labelPaint.setAntiAlias(true);

        PooledPaint alertPaint = PooledPaint.obtain();
        alertPaint.setColor(alertColor);
        alertPaint.setAntiAlias(true);
        alertPaint.setStyle(Paint.Style.STROKE);
        alertPaint.setPathEffect(dashEffect);

        PooledPaint mRectPaint = PooledPaint.obtain();
        mRectPaint.setColor(KLineDrawer.baseLineColor);
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setPathEffect(KLineDrawer.dashEffectShort);

        float availableWidth = chartWidth;
        // The 100 line is drawn only when the scale goes beyond 100. drawKd passes exactly 100, so
        // it never gets it.
        if (max > 100) {
            drawLine(offsetX + 0, priceToY(100, max, min),
                    offsetX + availableWidth, priceToY(100, max, min),
                    alertPaint);
        }
        // RSI charts get no 0 line or label.
        if (!indicatorName.equals("RSI")) {
            canvas.drawText("0", 0f, priceToY(0, max, min), labelPaint);
            drawLine(offsetX + 0, priceToY(0, max, min), offsetX + availableWidth,
                    priceToY(0, max, min), alertPaint);
        }
        canvas.drawText("50", 0f, priceToY(50, max, min), labelPaint);
        drawLine(offsetX + 0, priceToY(50, max, min), offsetX + availableWidth,
                priceToY(50, max, min), mRectPaint);
        canvas.drawText("20", 0f, priceToY(20, max, min), labelPaint);
        drawLine(offsetX + 0, priceToY(20, max, min), offsetX + availableWidth,
                priceToY(20, max, min), mRectPaint);
        canvas.drawText("80", 0f, priceToY(80, max, min), labelPaint);
        drawLine(offsetX + 0, priceToY(80, max, min), offsetX + availableWidth,
                priceToY(80, max, min), mRectPaint);
        mRectPaint.recycle();
        alertPaint.recycle();
        labelPaint.recycle();
    }

}
