package app.chart.tline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.os.Handler;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.List;

public class ChartConfig extends LineDrawer {
    public static int whiteColor = Color.rgb(255, 255, 255);
    public static int priceLineColor = 0;
    public static int anchorX = 0;
    public static int alertColor = Color.rgb(108, 0, 0);
    public static int axisColor2 = Color.rgb(153, 0, 0);
    public static int indexK = 0;
    public static int axisColor = 0;
    public static int fillColor = 0;
    public static int buyColor = 0;
    public static int accentColor = 0;
    public static int backgroundColor = Color.rgb(237, 233, 217);
    public static int dashColor = 0;
    public static int indexM = 0;
    public static int countN = 0;
    public static int colorGroupC = 0;
    public static int textColor = 0;
    public static int anchorZ = 0;
    public static int dashColor2 = 0;
    public static int anchorY = 0;
    public static int dashColor3 = 0;
    public static int historyLimit;
    public static int upColor = Color.RED;
    public static int greenColor = Color.GREEN;
    public static int barColor = Color.rgb(24, 26, 24);
    public static float strokeWidth = 0.0F;
    public static float lineWidth = 0.0F;
    public static float thickLineWidth = 0.0F;
    /**
     * The arrays are on/off lengths in pixels, and the last argument shifts where the pattern
     * starts.
     */
    public static PathEffect dashEffect = new DashPathEffect(new float[]{3.0F, 2.0F}, 0.1F);
    public static PathEffect longDashEffect = new DashPathEffect(new float[]{5.0F, 5.0F, 5.0F, 5.0F}, 1.0F);
    public static PathEffect dashDotEffect = new DashPathEffect(new float[]{12.0F, 5.0F, 2.0F, 5.0F}, 1.0F);
    public static PathEffect dotDashLine = new DashPathEffect(new float[]{18.0F, 4.0F}, 0);
    public static PathEffect longDashEffect2 = new DashPathEffect(new float[]{80.0F, 10.0F, 20.0F, 10.0F}, 0);
    public static PathEffect dotDash = new DashPathEffect(new float[]{75.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F}, 0);
    public static int dragState = 0;
    public Bitmap altIconBitmap;
    public Bitmap bitmapUp;
    public ArrayList<TradeOrder> klineItems = new ArrayList<>();
    public ArrayList<ConditionListResTBean> buyConditions = new ArrayList<>();
    public ArrayList<ConditionListResTBean> conditions = new ArrayList<>();
    ArrayList<TLineHistoryResBeanBox> historyBoxes;
    ArrayList<Integer> groupSizes;
    public float amplitude = 0.0F;
    public int dataSize = 0;
    public static float xScale;
    public static float chartWidth;
    boolean hasLeadingGap = false;
    int displayMode = 0;
    TLineView chart;
    Handler handler;
    float[] levels = null;
    float pointerX = 0.0F;
    float pointerY = 0.0F;
    int sampleCount = 0;
    /**
     * This is static, so every chart shares the value from the most recent setup.
     */
    private static float fillRatio = 0.91F;
    private ArrayList<TLineBean> lineBeans;
    private boolean enabled = true;
    private QuoteBean quote;
    private Context context;
    private DisplayMetrics displayMetrics;
    private int pointCount;
    private float defaultWidth;
    private float baseline;
    private float leftMargin = 0.0F;
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    private float topMarginRatio = 0.03F;
    private float baseTopRatio = 0.03F;
    private float bottomMarginPx = 0.0F;
    private float bottomMarginRatio = 0.03F;
    private float chartHeight = 0.0F;
    private float priceTolerance = 0.0F;
    private int lineBeanCount = 0;
    private float maxValue = 0.0F;
    private float minValue = 0.0F;
    private float firstValue = 0.0F;
    private float lowerBound = 0.0F;
    private float pixelsPerUnit = 0.0F;
    private float unitStep = 0.0F;
    private float maxRange = 0.0F;
    private float barSpacing = 0.0F;
    private float barOffset = 0.0F;
    private float axisWidth = 0.0F;
    private float barTop = 0.0F;
    private float axisBottomRatio = 0.0F;
    private int decimalDigits = -1;
    private String bottomLabel = "";
    private boolean continuous = false;
    private int visibleCount;
    private int startIndex;
    private int textSize;
    private float textSize2;
    private float baseA;
    private float baseB;
    private float priceRange;
    private float lastPrice;
    private float highPrice;
    private float lowPrice;
    private int precision;
    private float priceOffset;
    private float hitTolerance;
    private boolean isCustomBar = false;
    private float labelWidth;
    private float baseOffset;
    private float topBoundary;
    private float bottomBoundary;
    private float cachedHigh;
    private float cachedLow;
    private boolean lastFullScreen;

    /**
     * lastFullScreen starts equal to enabled, so the first snapPriceY call does not see a mode
     * change.
     */
    public ChartConfig() {
        new ArrayList<>();
        lastFullScreen = enabled;
    }

    /**
     * unitStep is written before the flat-range check, so it becomes Infinity when max equals min.
     * A flat range returns the plot bottom.
     */
    private float interpolateY(float value, float max, float min) {
        unitStep = chartHeight / 3.0F / Math.abs(max - min);
        if (max == min) {
            return chartHeight + offsetY;
        } else {
            return offsetY + AppUtils.scaleAndOffset(max, value, unitStep, chartHeight * 2.0F / 3.0F);
        }
    }

    private float offsetX(float value) {
        return offsetX + value;
    }

    public static float getScaleRatio() {
        return fillRatio;
    }

    public void setup(Context context, Canvas canvas, DisplayMetrics displayMetrics, float baseline, float defaultWidth,
                      ArrayList<TLineBean> lineBeans, QuoteBean quote, int visibleCount, int precision,
                      int decimalDigits, int nameId, boolean compact,
                      Handler handler, TLineView chart, float priceStep, boolean singleRowOverride,
                      boolean hasLeadingGap, int displayMode, boolean expandedOverride, boolean isCustomBar) {
        this.chart = chart;
        this.handler = handler;
        this.canvas = canvas;
        this.isCustomBar = isCustomBar;

        // singleRowOverride forces a single day. Custom bars clamp historyDays to at least 1,
        // while other bars take it unchanged.
        if (singleRowOverride) {
            this.pointCount = 1;
        } else {
            if (!isCustomBar) {
                this.pointCount = TlineHistoryManager.historyDays;
            } else {
                this.pointCount = TlineHistoryManager.historyDays <= 0 ? 1 : TlineHistoryManager.historyDays;
            }
        }

        this.hasLeadingGap = hasLeadingGap;
        this.quote = quote;

        // All three prices at zero means the quote supplies the base price. With no quote,
        // priceRange keeps its previous value.
        if (lastPrice == 0.0F && highPrice == 0.0F && lowPrice == 0.0F) {
            if (quote != null) {
                priceRange = TradeUtils.selectSettlePrice(quote.getLastPrice(), quote.getHighPrice(), quote.getLowPrice(),
                        quote.getDecimalDigits(), quote.getNameId());
            }
        } else {
            priceRange = TradeUtils.selectSettlePrice(lastPrice, highPrice, lowPrice, decimalDigits, nameId);
            if (priceRange == 0.0F && pointCount > 1) {
                priceRange = TradeUtils.selectSettlePrice(quote.getLastPrice(), quote.getHighPrice(), quote.getLowPrice(),
                        quote.getDecimalDigits(), quote.getNameId());
            }
        }

        this.enabled = compact;
        this.context = context;
        // Compact mode shrinks the height to 85%, and non-compact mode shrinks the width to 91%,
        // unless expandedOverride is set. fillRatio is static, so the last setup of any instance
        // decides getScaleRatio().
        float chartFillRatio = 1.0F;
        fillRatio = 1.0F;

        if (compact) {
            topMarginRatio = 0.03F;
            bottomMarginRatio = 0.03F;
            if (!expandedOverride) {
                chartFillRatio = 0.85F;
            }
        } else {
            topMarginRatio = baseTopRatio + 0.03F;
            bottomMarginRatio = 0.04F;
            if (!expandedOverride) {
                fillRatio = 0.91F;
            }
        }

        // labelWidth holds the screen height and baseOffset holds the screen width. The text sizes
        // below use whichever is larger.
        this.labelWidth = displayMetrics.heightPixels;
        this.baseOffset = displayMetrics.widthPixels;
        this.displayMetrics = displayMetrics;
        this.baseline = baseline;
        this.defaultWidth = defaultWidth;
        // For example, with baseline 1000 in compact mode and no override: offsetY is 30, the
        // bottom margin is 30 and chartHeight is 850 - 30 - 30 = 790. In non-compact mode: 60, 40
        // and 900.
        offsetY = topMarginRatio * baseline;
        bottomMarginPx = bottomMarginRatio * baseline;
        chartHeight = chartFillRatio * baseline - bottomMarginPx - offsetY;
        leftMargin = 0.0F;
        offsetX = leftMargin + strokeWidth;
        amplitude = defaultWidth - offsetX;

        if (!compact && !expandedOverride) {
            chartWidth = amplitude * fillRatio;
        } else {
            chartWidth = amplitude;
        }

        this.lineBeans = lineBeans;
        new TimeShareBuilder(lineBeans);
        this.visibleCount = visibleCount;

        if (lineBeans != null) {
            startIndex = 0;
        }

        // For example, a width of 910 over 241 points gives about 3.78 px per point. A
        // visibleCount of 0 yields Infinity instead of throwing.
        xScale = chartWidth / visibleCount;
        // The text size is the larger dimension / 480 * 10. A 1920 px screen gives 40, and 36 for
        // the second size, which is never below 7.
        textSize = (int) ((labelWidth > baseOffset ? labelWidth : baseOffset) / 480.0F * 10.0F);
        textSize2 = Math.max((int) ((labelWidth > baseOffset ? labelWidth : baseOffset) / 480.0F * 9.0F), 7);
        boolean portraitPad = false;

        if (labelWidth > baseOffset) {
            portraitPad = true;
        }

        boolean landscapePad = labelWidth > baseOffset;
        this.precision = precision;
        this.decimalDigits = decimalDigits;

        // continuous is only ever set to true here, so it stays true for later setups of this
        // instance.
        if (TimeShareBuilder.isTwoSessionDay(decimalDigits, nameId)) {
            continuous = true;
        }

        bottomLabel = TimeShareBuilder.getHistoryDayDate(decimalDigits, nameId);
        this.priceOffset = priceStep;
        this.displayMode = displayMode;
    }

    /**
     * This returns the bar under targetX and up to two bars before it. A slot stays null where a
     * session start or a group boundary cuts the history. Any exception is logged, and the partly
     * filled array is returned.
     */
    public TLineBean[] getTLineBeansAt(float targetX) {
        TLineBean[] result = new TLineBean[3];

        try {
            // For example, offsetX 2, xScale 4 and targetX 42 give index 10. A negative index
            // leaves all three slots null.
            int index = (int) (((targetX - offsetX) / xScale) + (float) startIndex);
            if (hasLeadingGap) {
                index += 2;
            }

            if (index >= 0 && index < lineBeanCount) {
                result[0] = lineBeans.get(index);
                if (index != 0) {
                    if (index == 1) {
                        if (!continuous) {
                            if (!result[0].isSessionStart()) {
                                result[1] = lineBeans.get(index - 1);
                            }
                        } else {
                            boolean atGroupBoundary = false;
                            if (groupSizes != null && groupSizes.size() > 0) {
                                int totalBars = 0;

                                // When the running total of group sizes equals the index, that bar
                                // opens a new group and has no predecessor. For example, sizes
                                // [120, 120] make index 120 a boundary.
                                for (int i = 0; i < groupSizes.size(); i++) {
                                    totalBars += groupSizes.get(i);
                                    if (totalBars != 0 && index == totalBars) {
                                        atGroupBoundary = true;
                                        break;
                                    }
                                }
                            }

                            if (!atGroupBoundary) {
                                result[1] = lineBeans.get(index - 1);
                            }
                        }
                    } else {
                        if (!continuous) {
                            if (!result[0].isSessionStart()) {
                                result[1] = lineBeans.get(index - 1);
                            }
                        } else {
                            boolean atGroupBoundary = false;
                            if (groupSizes != null && groupSizes.size() > 0) {
                                int totalBars = 0;

                                for (int i = 0; i < groupSizes.size(); i++) {
                                    totalBars += groupSizes.get(i);
                                    if (totalBars != 0 && index == totalBars) {
                                        atGroupBoundary = true;
                                        break;
                                    }
                                }
                            }

                            if (!atGroupBoundary) {
                                result[1] = lineBeans.get(index - 1);
                            }
                        }

                        // The third bar is taken only when the second one does not start a
                        // session.
                        if (result[1] != null && !result[1].isSessionStart()) {
                            result[2] = lineBeans.get(index - 2);
                        }
                    }
                }
            } else if (index >= lineBeanCount) {
                result[0] = lineBeans.get(lineBeanCount - 1);
                if (lineBeanCount - 1 != 0) {
                    if (lineBeanCount - 1 == 1) {
                        result[1] = lineBeans.get(lineBeanCount - 2);
                    } else {
                        result[1] = lineBeans.get(lineBeanCount - 2);
                        result[2] = lineBeans.get(lineBeanCount - 3);
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.logException("TLinePainter.getTLineBeanByX报错", ex, false);
        }

        return result;
    }

    public float offsetY(float value) {
        return offsetY + value;
    }

    public float getFillRatio() {
        // The price body takes the full height only in non-compact, non-expanded mode. Otherwise
        // it takes the top two thirds.
        return !enabled && !chart.isExpanded() ? 1.0F : 0.6666667F;
    }

    public float getRsiUpper() {
        return maxValue;
    }

    public float getRsiLower() {
        return lowerBound;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public synchronized float getLeftOffset() {
        return offsetX;
    }

    public synchronized float getTopOffset() {
        return offsetY;
    }

    public float getCurrentPrice() {
        return priceRange;
    }

    /**
     * This maps high to 2/3 + padding of the plot height and low to the bottom. For example, with
     * chartHeight 900 on page 0, high lands at 600 and low at 900, both plus offsetY. Padding
     * applies only when getPageIndex() is not 0.
     */
    private float priceToY(float price, float high, float low) {
        float padding;
        if (chart.getPageIndex() != 0) {
            padding = !enabled ? 0.04F : 0.032F;
        } else {
            padding = 0.0F;
        }

        // A flat range has no scale. Zero prices go to the bottom, and any other flat price goes
        // just above the 2/3 line.
        if (high == low) {
            if (high == 0.0F) {
                return offsetY + chartHeight;
            } else {
                return offsetY + (0.6666667F - padding) * chartHeight;
            }
        } else {
            return offsetY + ((high - price) * (0.33333334F - padding) / (high - low) + 0.6666667F + padding) * chartHeight;
        }
    }

    public float getPlotWidth() {
        return chartWidth;
    }

    /**
     * This only warns while no limit line is being dragged. The toast shows for 2 seconds when y
     * falls outside the price body plus hitTolerance.
     */
    public void warnIfOutOfRange(float y) {
        if (dragState == 0
                && (y < getTopOffset() - hitTolerance
                || y > getFillRatio() * chartHeight + offsetY + hitTolerance)) {
            showToast(
                    AppInitializer.getContext().getString(
                            R.string.drawLine_notIn_thePriceRange),
                    2_000);
        }
    }

    public float getBodyHeight() {
        return getFillRatio() * chartHeight;
    }

    public boolean isOutsideRange(float y, float offsetY) {
        return y > chartHeight * 0.6666667F + this.offsetY
                || y < (baseline * 0.15F + 50.0F) / 2.0F / offsetY;
    }

    public void setPriceValues(float lastPrice, float highPrice, float lowPrice) {
        this.lastPrice = lastPrice;
        this.highPrice = highPrice;
        this.lowPrice = lowPrice;
    }

    public float getPlotHeight() {
        return chartHeight;
    }

    /**
     * This clamps to 0..chartHeight relative to the plot top.
     */
    public float toPlotY(float viewY) {
        if (viewY < offsetY) {
            return 0.0F;
        } else if (viewY >= offsetY + chartHeight) {
            return chartHeight;
        } else {
            return viewY - offsetY;
        }
    }

    /**
     * Both limits are rounded to the display precision first. The upper limit is checked first, so
     * it wins when both lie within threshold. dragState is static and shared by all instances.
     */
    public void updateDragState(float dragY, float threshold) {
        float topTolerance = Float.parseFloat(TradeUtils.formatDouble(
                priceRange + priceTolerance, precision));
        float bottomTolerance = Float.parseFloat(TradeUtils.formatDouble(
                priceRange - priceTolerance, precision));

        if (Math.abs(dragY - topTolerance) < threshold) {
            dragState = 1;
        } else if (Math.abs(dragY - bottomTolerance) < threshold) {
            dragState = -1;
        } else {
            dragState = 0;
        }
    }

    /**
     * Slot 0 is y clamped to 0..chartHeight. Slot 1 is 1 only when no clamping happened.
     */
    public float[] clampedPosition(float viewY) {
        float[] result = new float[2];
        if (viewY < offsetY) {
            result[0] = 0.0F;
            result[1] = 0.0F;
        } else if (viewY >= offsetY + chartHeight) {
            result[0] = chartHeight;
            result[1] = 0.0F;
        } else {
            result[0] = viewY - offsetY;
            result[1] = 1.0F;
        }

        return result;
    }

    /**
     * Values are placed symmetrically around base at 5/6 of the plot height, scaled by the larger
     * deviation. For example, with height 900, max 12, min 8 and base 10: maxRange is 2, unitStep
     * is 75, 12 maps to 600 and 8 maps to 900.
     */
    private float computeBarY(float value, float max, float min, float base) {
        maxRange = Math.max(Math.abs(max - base), Math.abs(min - base));
        unitStep = chartHeight / 3.0F / (maxRange * 2.0F);
        if (max == min) {
            return offsetY + chartHeight;
        } else {
            return offsetY + (chartHeight * 5.0F / 6.0F - (value - base) * unitStep);
        }
    }

    /**
     * positiveY is relative to the plot top. Anti-aliasing is off so the one-stroke lines stay
     * sharp.
     */
    public void drawCrosshair(float screenX, float positiveY) {
        PooledPaint paint = PooledPaint.obtain();
        paint.setColor(whiteColor);
        paint.setAntiAlias(false);
        if (strokeWidth != 0.0F) {
            paint.setStrokeWidth(strokeWidth);
        }

        canvas.drawLine(screenX, offsetY + 0.0F, screenX, offsetY + chartHeight, paint);
        canvas.drawLine(offsetX + 0.0F, offsetY + positiveY, offsetX + chartWidth, offsetY + positiveY, paint);
        paint.recycle();
    }

    // The snap bounds are recomputed only when the price range or the layout mode changes.
    public float snapPriceY(float priceValue, float high, float low) {
        boolean representationChanged = false;
        if ((enabled && !lastFullScreen) || (!enabled && lastFullScreen)) {
            representationChanged = true;
            lastFullScreen = enabled;
        }

        float tolerance;
        float lowLimit;
        if (cachedHigh == 0.0F || cachedLow == 0.0F || cachedHigh != high || cachedLow != low || representationChanged) {
            tolerance = Float.parseFloat(TradeUtils.formatDouble(priceRange + priceTolerance, precision));
            lowLimit = Float.parseFloat(TradeUtils.formatDouble(priceRange - priceTolerance, precision));
            // This is the remainder of the upper limit modulo priceOffset, taken in hundredths.
            // For example, a limit of 10.25 with a step of 0.2 gives 1025 % 20 = 5, so the
            // adjustment is 0.05.
            float adjust = tolerance * 100.0F % (priceOffset * 100.0F) / 100.0F;
            if (adjust == 0.0D) {
                topBoundary = offsetY;
                bottomBoundary = getFillRatio() * chartHeight + offsetY;
            }

            // A nonzero remainder pulls both bounds inward by the same amount before they are
            // converted to screen y.
            if (adjust != 0.0D) {
                topBoundary = toScreenY(tolerance - adjust, high, low, priceRange);
                bottomBoundary = toScreenY(lowLimit + adjust, high, low, priceRange);
            }

            cachedHigh = high;
            cachedLow = low;
        }

        // The result is relative to offsetY and clamped between the cached top and bottom bounds.
        if (priceValue < topBoundary) {
            return topBoundary - offsetY;
        } else {
            return priceValue >= bottomBoundary ? bottomBoundary - offsetY : priceValue - offsetY;
        }
    }

    /**
     * The sizes are kept only when there is one entry fewer than pointCount. Otherwise they are
     * dropped, which turns off the group boundary and width logic. A null argument throws.
     */
    public void setGroupSizes(ArrayList<Integer> groupSizes) {
        if (groupSizes.size() == pointCount - 1) {
            this.groupSizes = groupSizes;
        } else {
            this.groupSizes = null;
        }
    }

    /**
     * This draws the frame, shades the history days and draws the grid. In mode 1 the frame starts
     * after the history segment, in mode 2 the grid stops at it, and mode 1 skips the shading.
     */
    public void draw() {
        PooledPaint paint = PooledPaint.obtain();
        paint.setColor(alertColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        if (strokeWidth != 0.0F) {
            paint.setStrokeWidth(strokeWidth);
        }

        float widthRatio = 0.0F;
        float indicatorLeft = leftMargin;
        float indicatorRight = chartWidth;

        if (isCustomBar) {
            int days = TlineHistoryManager.historyDays;
            if (days <= 0) {
                days = 1;
            }
            // This is the fraction of the width that belongs to earlier days. For example, 3 days
            // gives 2/3, and group sizes summing to 480 over 720 visible points also give 2/3.
            widthRatio = (float) (days - 1) / days;
        } else if (pointCount > 1) {
            widthRatio = (float) (pointCount - 1) / (float) pointCount;
            if (displayMode == 1 || displayMode == 2) {
                float segmentRatio = (chartWidth * (float) (pointCount - 1)) / (float) pointCount;
                if (groupSizes != null && groupSizes.size() > 0) {
                    int totalGroups = 0;

                    for (int i = 0; i < groupSizes.size(); i++) {
                        totalGroups += groupSizes.get(i);
                    }

                    if (totalGroups != 0 && visibleCount != 0) {
                        segmentRatio = (chartWidth * (float) totalGroups) / (float) visibleCount;
                        widthRatio = (float) totalGroups / (float) visibleCount;
                    }
                }

                if (displayMode == 1) {
                    indicatorLeft = offsetX + segmentRatio;
                    if (pointCount > 2) {
                        indicatorLeft = offsetX + (chartWidth / (float) visibleCount + segmentRatio);
                    }
                } else if (displayMode == 2) {
                    indicatorRight = segmentRatio;
                }
            } else if (groupSizes != null && groupSizes.size() > 0) {
                int totalGroups = 0;

                for (int i = 0; i < groupSizes.size(); i++) {
                    totalGroups += groupSizes.get(i);
                }

                if (totalGroups != 0 && visibleCount != 0) {
                    widthRatio = (float) totalGroups / (float) visibleCount;
                }
            }
        }

        canvas.drawRect(indicatorLeft, offsetY, offsetX + chartWidth, offsetY + chartHeight, paint);
        if (TlineHistoryManager.historyDays > 1 && displayMode != 1) {
            PooledPaint fillPaint = PooledPaint.obtain();
            fillPaint.setColor(barColor);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(leftMargin, offsetY, offsetX + chartWidth * widthRatio, offsetY + chartHeight, fillPaint);
            fillPaint.recycle();
        }

        if (enabled || chart.isExpanded()) {
            canvas.drawLine(indicatorLeft, offsetY + chartHeight * 0.33333334F, offsetX + indicatorRight, offsetY + chartHeight * 0.33333334F, paint);
            canvas.drawLine(indicatorLeft, offsetY + chartHeight * 0.6666667F, offsetX + indicatorRight, offsetY + chartHeight * 0.6666667F, paint);
            paint.setPathEffect(dashEffect);

            // The 3/9 dashed line is skipped because the solid 1/3 line already covers it.
            for (int i = 1; i < 6; i++) {
                if (i != 3) {
                    drawLine(indicatorLeft, offsetY + chartHeight * i / 9.0F, offsetX + indicatorRight, offsetY + chartHeight * i / 9.0F, paint);
                }
            }
        } else {
            canvas.drawLine(indicatorLeft, offsetY + chartHeight * 0.5F, offsetX + indicatorRight, offsetY + chartHeight * 0.5F, paint);
            paint.setPathEffect(dashEffect);

            // The 3/6 dashed line is skipped because the solid half line already covers it.
            for (int i = 1; i < 6; i++) {
                if (i != 3) {
                    drawLine(indicatorLeft, offsetY + chartHeight * i / 6.0F, offsetX + indicatorRight, offsetY + chartHeight * i / 6.0F, paint);
                }
            }
        }

        paint.recycle();
    }

    /**
     * This is the width given up by the 91% ratio. For example, an amplitude of 1000 gives 90.
     */
    public float getExtraHeight() {
        return !enabled ? amplitude - chartWidth : 0.0F;
    }

    /**
     * Any data fixes the scale at 0..100. With no data, infinite bounds are passed on. Compact
     * mode uses the thicker stroke.
     */
    public void drawRsi(List<Float> values1, List<Float> values2) {
        float max = Float.NEGATIVE_INFINITY;
        float min = Float.POSITIVE_INFINITY;
        if ((values1 != null && values1.size() > 0) || (values2 != null && values2.size() > 0)) {
            max = 100.0F;
            maxValue = 100.0F;
            minValue = 0.0F;
            min = 0.0F;
        }

        drawGuideLines(max, min, "RSI");
        PooledPaint paint = PooledPaint.obtain();
        paint.setAntiAlias(true);
        float lineStroke;
        if (enabled) {
            lineStroke = thickLineWidth;
        } else {
            lineStroke = strokeWidth;
        }
        if (lineStroke != 0.0F) {
            paint.setStrokeWidth(lineStroke);
        }

        paint.setColor(KLineDrawer.colorWhite);
        drawPolyline(values1, max, min, paint);
        paint.setColor(KLineDrawer.colorYellow);
        drawPolyline(values2, max, min, paint);
        paint.recycle();
        drawIndicator("RSI", values1, values2, null);
    }

    public void drawPrice(List<Float> values, List<Boolean> flags1, List<Boolean> flags2, float max, float min, float baseValue) {
        PooledPaint paint = PooledPaint.obtain();
        paint.setAntiAlias(false);
        paint.setColor(priceLineColor);
        if (strokeWidth != 0.0F) {
            paint.setStrokeWidth(strokeWidth);
        }

        // The series is drawn against priceRange as its base value.
        drawSeries(values, flags1, flags2, max, min, priceRange, 0, paint, "Price");
        paint.recycle();
    }

    public void drawAvPrice(List<Float> values, List<Boolean> flags1, List<Boolean> flags2, float max, float min) {
        PooledPaint paint = PooledPaint.obtain();
        paint.setAntiAlias(false);
        paint.setColor(anchorX);
        if (strokeWidth != 0.0F) {
            paint.setStrokeWidth(strokeWidth);
        }

        drawSeries(values, flags1, flags2, max, min, priceRange, 0, paint, "AVPrice");
        paint.recycle();
    }
}
