package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.DisplayMetrics;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;
import com.dorrazo.advanced.drawchart.kline.model.BorderAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.PairAttribute;
import app.chart.view.LineDrawer;
import java.util.ArrayList;
import java.util.List;

public class KLineDrawer extends LineDrawer {
    public static int accentTextColor;

    /**
     * 常用颜色
     */
    public static int colorWhite = Color.WHITE;
    public static int colorYellow = Color.YELLOW;
    public static int colorMagenta = Color.MAGENTA;
    public static int colorGreen = Color.GREEN;
    public static int colorGray = Color.GRAY;
    public static int colorRed = Color.RED;
    public static int colorCyan;

    public static int gridColor;
    public static int colorExtra3;
    public static int colorExtra4;

    public static float strokeWidth;
    public static float areaStrokeWidth;
    public static float strokeWidth2;

    public static PathEffect dashEffect = null;       //虚线效果
    public static PathEffect dashEffect3 = null;       //虚线效果

    public static PathEffect dashDotEffect = null;      //点划线效果
    public static PathEffect dashEffect2 = null;       //虚线效果
    public static PathEffect dashEffectShort = null;       //虚线效果
    public static PathEffect dashEffectMedium = null;       //虚线效果
    public static PathEffect dashEffect4 = null;       //虚线效果
    public static PathEffect dashEffect5 = null;       //虚线效果
    public static PathEffect dashDotEffect2 = null;      //点划线效果
    public static PathEffect dashDotDotEffect = null;      //双点划线效果

    private float textSize = 0;
    private float defaultTextSize = 0;
    private float textSize2 = 0;
    private float candleWidth = 0;
    private float axisPadding;
    private float highlightWidth = 0;
    private float cursorWidth = 0;

    private int dataCount = 0;
    private int visibleCount = 0;
    private int totalCount;
    private DisplayMetrics displayMetrics = null;

    /** 是否使用细虚线 */
    private boolean useThinLines = true;

    private float cloudAltMax;
    private float cloudAltMin;
    private float cloudMax;
    private float cloudMax2;

    private float chartHeight2;
    public float chartTop;
    public float scale;

    private float barSpacing = 0;

    /** 是否将默认颜色序号后移一位 */
    private boolean alternateColorEnabled = false;

    /** 是否已开启缩放 */
    private boolean compactMode = false;

    /**
     * Derives the value range from the data when max and min arrive as the infinity sentinels,
     * draws every series with a per-series color, then draws indicator extras; the pooled paint is
     * recycled at the end, so no early return may be added before it.
     */
    public void drawSeries(ArrayList<ArrayList<ChartAttribute>> series, float max, float min, int seriesType, String indicatorName, boolean dateType, IndicatorInfo indicatorInfo)
    {
        /**
         * 获取画笔
         */
        PooledPaint paint = PooledPaint.obtain();
        int colorCount = 0;

        // Both sentinels together mean the caller supplied no range; only then is it computed from
        // the series.
        if ((max == Float.NEGATIVE_INFINITY) && (min == Float.POSITIVE_INFINITY))
        {
            ArrayList<ChartAttribute> chartSerie = null;
            ChartAttribute chartValue = null;
            for (int r = 0; r < series.size(); r++)
            {
                chartSerie = series.get(r);
                if (chartSerie != null && chartSerie.size() > 0)
                {
                    chartValue = chartSerie.get(0);
                    if (chartValue != null)
                    {
                        // The first series whose first element is a BorderAttribute fixes the
                        // range at 0..0 and stops the scan.
                        if (chartValue instanceof BorderAttribute)
                        {
                            // The cached cloud ranges are written only while still at their
                            // sentinels, so the first computed range for types 1 and 2 is kept on
                            // later calls.
                            if ((seriesType == 2) && (cloudAltMax == Float.NEGATIVE_INFINITY && cloudAltMin == Float.POSITIVE_INFINITY))
                            {
                                cloudAltMax = 0;
                                cloudAltMin = 0;
                            }
                            if ((seriesType == 1) && (cloudMax == Float.NEGATIVE_INFINITY && cloudMax2 == Float.POSITIVE_INFINITY))
                            {
                                cloudMax = 0;
                                cloudMax2 = 0;
                            }
                            max = 0;
                            min = 0;
                            break;
                        }
                        else if (chartValue instanceof PairAttribute)
                        {
                            // The window ends totalCount - dataCount points before the series end
                            // and spans at most visibleCount points; e.g. size 100, totalCount
                            // 120, dataCount 110, visibleCount 30 gives end 90 and start 60.
                            int end = chartSerie.size() - (totalCount - dataCount);
                            int start;
                            if (end >= visibleCount)
                            {
                                start = end - visibleCount;
                            }
                            else
                            {
                                start = 0;
                            }
                            for (int i = start; i < end; i++)
                            {
                                if (chartSerie.get(i).getValue() > max)
                                {
                                    max = chartSerie.get(i).getValue();
                                }
                            }
                            // The range is symmetric around zero; if the window was empty, max
                            // stays negative infinity and min becomes positive infinity, so
                            // nothing is drawn below.
                            min = (-1) * max;
                            if ((seriesType == 2) && (cloudAltMax == Float.NEGATIVE_INFINITY && cloudAltMin == Float.POSITIVE_INFINITY))
                            {
                                cloudAltMax = max;
                                cloudAltMin = min;
                            }
                            if ((seriesType == 1) && (cloudMax == Float.NEGATIVE_INFINITY && cloudMax2 == Float.POSITIVE_INFINITY))
                            {
                                cloudMax = max;
                                cloudMax2 = min;
                            }
                        }
                    }
                }
            }
        }

        // Drawing needs a resolved range; with either bound still at its sentinel only
        // drawIndicator runs.
        if (max != Float.NEGATIVE_INFINITY && min != Float.POSITIVE_INFINITY)
        {
            /**
             * 绘制坐标轴标签
             */
            if (dateType)
            {
                drawAxisLabels(max, min, seriesType);
            }

            /**
             * 绘制指标
             */
            int len = 0;

            List<ChartStyle> list = null;

            if (indicatorInfo != null && indicatorInfo.isSelfEdited())
            {
                // The index id must be a decimal integer string, otherwise Integer.valueOf throws
                // NumberFormatException.
                int id = Integer.valueOf(indicatorInfo.getIndexId());
                list = SelfEditedIndexManager.getInstance().getChartStyles(id);
                if (list == null)
                {
                    len = 0;
                }
                else
                {
                    len = list.size();
                }
            }

            // Nine palette entries; index 8 is reached only when the one-slot shift is active.
            int[] colorStr = new int[]
                    {colorWhite, colorYellow, colorMagenta, colorGreen, colorGray, colorRed, colorCyan, gridColor, colorExtra3};
            // Shifts the palette start by one for type-0 series when the alternate color option is
            // on.
            int temp = 0;
            if (alternateColorEnabled && seriesType == 0)
            {
                temp = 1;
            }
            for (int r = 0; r < series.size(); r++)
            {
                ArrayList<ChartAttribute> chartSerie = series.get(r);
                // Empty series are skipped, and so is the first series of DDI and OPI.
                if (!(chartSerie == null || chartSerie.size() <= 0) && !((r == 0) && ("DDI".equals(indicatorName) || "OPI".equals(indicatorName))))
                {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setPathEffect(null);

                    if (list != null && len > 0 && len > r)
                    {
                        // Styles are matched to series by position; series beyond the style list
                        // fall back to the default palette.
                        ChartStyle textColor = list.get(r);
                        // 类型为4或100的样式不设置颜色，直接绘制
                        if (textColor.getTypeCode() == 4 || textColor.getTypeCode() == 100)
                        {
                            drawSeries2(chartSerie, max, min, seriesType, textColor, paint);
                            continue;
                        }

                        // A non-negative value from getPrecision picks the color through
                        // TradeUtils and does not use up a palette slot.
                        if (textColor.getPrecision() >= 0)
                        {
                            int color_double = TradeUtils.getColorForValue(textColor.getPrecision());
                            paint.setColor(color_double);
                        }
                        else if (colorCount >= 8)
                        {
                            // Once eight palette colors are used, further palette-colored series
                            // are not drawn; this keeps colorCount + temp at most 8, inside the
                            // array.
                            continue;
                        }
                        else
                        {
                            paint.setColor(colorStr[colorCount + temp]);
                            colorCount++;
                        }

                        drawSeries2(chartSerie, max, min, seriesType, textColor, paint);
                    }
                    else
                    {
                        int colorIndex;

                        if (alternateColorEnabled && seriesType == 0)
                        {
                            colorIndex = r + 1;
                        }
                        else
                        {
                            colorIndex = r;
                        }
                        // An index past the palette end falls back to the first color instead of
                        // wrapping by modulo.
                        colorIndex = colorIndex >= colorStr.length ? 0 : colorIndex;
                        paint.setColor(colorStr[colorIndex]);
                        drawLinePath(chartSerie, max, min, seriesType, paint);
                    }
                }
            }
        }
        drawIndicator(indicatorName, series, indicatorInfo);

        paint.recycle();
    }

    /**
     * 将坐标限制在 [chartTop, chartTop + chartHeight2 * scale] 内，并返回相对 chartTop 的偏移
     */
    public float clampX(float inputX)
    {
        // Returns an offset from chartTop limited to 0..chartHeight2 * scale; e.g. chartTop 100,
        // chartHeight2 200, scale 1.5 gives 50 → 0, 250 → 150, 450 → 300.
        return (inputX < chartTop) ? 0 : (inputX >= chartTop + chartHeight2 * scale) ? (chartHeight2 * scale) : (inputX - chartTop);
    }

    /**
     * 设置缩放比例
     */
    public void setScale2(boolean isOpen_Scale, float scale)
    {
        // Passing false only records the flag; sizes already divided are not restored.
        compactMode = isOpen_Scale;
        if (isOpen_Scale == true)
        {
            // Sizes are divided in place, so each call with true divides them again. The stroke
            // widths are static and therefore shared by every drawer instance.
            strokeWidth2 = strokeWidth2 / scale;
            strokeWidth = strokeWidth / scale;
            areaStrokeWidth = areaStrokeWidth / scale;
            // Keeps the bar spacing at no less than 0.3 in compact mode.
            if (barSpacing < 0.3f)
            {
                barSpacing = 0.3f;
            }
            defaultTextSize = defaultTextSize / scale;
            textSize2 = textSize2 / scale;
            textSize = textSize / scale;
            axisPadding = axisPadding / scale;
            candleWidth = candleWidth / scale;
            highlightWidth = highlightWidth / scale;
            cursorWidth = cursorWidth / scale;

            // Requires displayMetrics to be set. Dash and gap lengths scale with density and
            // shrink by scale, while the phase scales with density only.
            if (useThinLines)
            {
                dashEffect = new DashPathEffect(new float[]{1.5f * displayMetrics.density / scale, 1 * displayMetrics.density / scale}, 0.05f * displayMetrics.density);
                dashEffect3 = new DashPathEffect(new float[]{2.5f * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale}, 0.5f * displayMetrics.density);
                dashDotEffect = new DashPathEffect(new float[]{6f * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale, 1 * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale}, 0.5f * displayMetrics.density);
                dashEffect2 = new DashPathEffect(new float[]{9 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
                dashEffectShort = new DashPathEffect(new float[]{7 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
                dashEffectMedium = new DashPathEffect(new float[]{6 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
            }
            else
            {
                dashEffect = new DashPathEffect(new float[]{2f * displayMetrics.density / scale, 1.5f * displayMetrics.density / scale}, 0.05f * displayMetrics.density);
                dashEffect3 = new DashPathEffect(new float[]{2f * displayMetrics.density / scale, 2f * displayMetrics.density / scale, 2f * displayMetrics.density / scale, 2f * displayMetrics.density / scale}, 0.5f * displayMetrics.density);
                dashDotEffect = new DashPathEffect(new float[]{6 * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale, 1 * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale}, 0.5f * displayMetrics.density);
                dashEffect2 = new DashPathEffect(new float[]{9 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
                dashEffectShort = new DashPathEffect(new float[]{7 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
                dashEffectMedium = new DashPathEffect(new float[]{6 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
            }
            // These patterns are in raw pixels, divided only by scale and not by density.
            dashEffect4 = new DashPathEffect(new float[]{18 / scale, 6 / scale}, 0f);
            dashEffect5 = new DashPathEffect(new float[]{6 / scale, 6 / scale}, 0f);
            dashDotEffect2 = new DashPathEffect(new float[]{18 / scale, 6 / scale, 6 / scale, 6 / scale}, 0f);
            dashDotDotEffect = new DashPathEffect(new float[]{18 / scale, 6 / scale, 6 / scale, 6 / scale, 6 / scale, 6 / scale}, 0f);
        }
    }
}
