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
import app.trade.util.DateUtil;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import java.util.Calendar;
import java.util.TimeZone;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.util.Collections;
import static android.graphics.Paint.Align.CENTER;
import static android.graphics.Paint.Align.LEFT;
import static android.graphics.Paint.Style.FILL;
import static android.graphics.Paint.Style.STROKE;
import android.text.TextUtils;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;

/**
 * Relies on LineDrawer for the canvas field and for the drawLine calls used for dashed strokes;
 * solid strokes go straight to canvas.drawLine.
 */
public class ChartConfig extends LineDrawer {
    public static int whiteColor = Color.rgb(255, 255, 255);
    /**
     * Static colors initialised to 0 are fully transparent ARGB values until some code assigns
     * them, and because they are static, one assignment changes them for every instance.
     */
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
    /**
     * Read only as the text color of the axis value labels in drawOpenInterest and drawVolumeBars.
     */
    public static int historyLimit;
    public static int upColor = Color.RED;
    public static int greenColor = Color.GREEN;
    public static int barColor = Color.rgb(24, 26, 24);
    /**
     * Zero means the paint keeps its own width: the draw methods set a stroke width only when the
     * matching field is nonzero, and indicator lines take thickLineWidth instead of strokeWidth in
     * compact layout.
     */
    public static float strokeWidth = 0.0F;
    public static float lineWidth = 0.0F;
    public static float thickLineWidth = 0.0F;
    /**
     * Dash lengths in pixels, 3 on and 2 off, used for grid and tick lines; the effects below
     * serve the condition, warning, settle and stop lines.
     */
    public static PathEffect dashEffect = new DashPathEffect(new float[]{3.0F, 2.0F}, 0.1F);
    public static PathEffect longDashEffect = new DashPathEffect(new float[]{5.0F, 5.0F, 5.0F, 5.0F}, 1.0F);
    public static PathEffect dashDotEffect = new DashPathEffect(new float[]{12.0F, 5.0F, 2.0F, 5.0F}, 1.0F);
    public static PathEffect dotDashLine = new DashPathEffect(new float[]{18.0F, 4.0F}, 0);
    public static PathEffect longDashEffect2 = new DashPathEffect(new float[]{80.0F, 10.0F, 20.0F, 10.0F}, 0);
    public static PathEffect dotDash = new DashPathEffect(new float[]{75.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F}, 0);
    /**
     * Drag edge flag written by updateDragState: 1 near the upper limit, -1 near the lower limit,
     * 0 otherwise; warnIfOutOfRange warns only while it is 0.
     */
    public static int dragState = 0;
    /**
     * Icons decoded from resources on first use and kept for later frames.
     */
    public Bitmap altIconBitmap;
    public Bitmap bitmapUp;
    /**
     * Cleared by drawTradingLines on each call and refilled with one entry per warning line it
     * adds.
     */
    public ArrayList<TradeOrder> klineItems = new ArrayList<>();
    /**
     * Cleared and refilled by drawConditionLines with the conditions it draws, then sorted with
     * SortComparator mode 2.
     */
    public ArrayList<ConditionListResTBean> buyConditions = new ArrayList<>();
    /**
     * Cleared and refilled by drawOrderLines with the stop-loss and stop-gain conditions that pass
     * its filter, then sorted the same way.
     */
    public ArrayList<ConditionListResTBean> conditions = new ArrayList<>();
    /**
     * History-day boxes read by drawTimeAxis and buildTicks; no method here assigns it, and both
     * treat null as no history days.
     */
    ArrayList<TLineHistoryResBeanBox> historyBoxes;
    /**
     * Point counts of the days before today, one entry per earlier day, accepted only through
     * setGroupSizes. Running sums of it give the index and x position where each later day starts;
     * when it is null or empty the users fall back to equal day shares or skip the day-boundary
     * logic.
     */
    ArrayList<Integer> groupSizes;
    /**
     * Width left after the left offset; chartWidth is this value or 0.91 of it.
     */
    public float amplitude = 0.0F;
    /**
     * Index of the last data point used by drawIndicator, drawPolyline and drawMacd; no method
     * here assigns it.
     */
    public int dataSize = 0;
    /**
     * Pixels per data point and plot width in pixels; both are static, so every instance sees the
     * values written by the latest setup.
     */
    public static float xScale;
    public static float chartWidth;
    /**
     * When true the first two entries of lineBeans lie before the plotted data: getTLineBeansAt
     * adds 2 to its index, while drawVolumeBars and drawPolyline skip indexes below 2 and subtract
     * 2 for x.
     */
    boolean hasLeadingGap = false;
    /**
     * 0 draws all days; 1 draws only the part after the split point between history and today; 2
     * draws only the part before it.
     */
    int displayMode = 0;
    /**
     * chart supplies page, mode, selection and drag state; handler receives messages 34 and 35.
     */
    TLineView chart;
    Handler handler;
    /**
     * The three MACD grid values chosen by drawMacd.
     */
    float[] levels = null;
    float pointerX = 0.0F;
    float pointerY = 0.0F;
    /**
     * Multiplier of the 0.0001 MACD step; drawMacd picks it and computeGridIndex may lower it.
     */
    int sampleCount = 0;
    /**
     * Share of the available width used for the plot in non-compact layout; setup resets it to 1
     * or 0.91 on each call.
     */
    private static float fillRatio = 0.91F;
    private ArrayList<TLineBean> lineBeans;
    /**
     * Holds setup's compact flag; true selects the tighter margins, the two-thirds price area and
     * the thicker indicator lines.
     */
    private boolean enabled = true;
    private QuoteBean quote;
    private Context context;
    private DisplayMetrics displayMetrics;
    /**
     * Days shown: 1 with singleRowOverride, otherwise TlineHistoryManager.enabled, raised to at
     * least 1 only for custom bars, so 0 is possible and drawTimeAxis handles 0 as its own case.
     */
    private int pointCount;
    private float defaultWidth;
    /**
     * View height in pixels; the vertical margins are fractions of it.
     */
    private float baseline;
    private float leftMargin = 0.0F;
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    private float topMarginRatio = 0.03F;
    private float baseTopRatio = 0.03F;
    /**
     * Pixel strip under the plot in which the time labels are drawn, at 90% of its depth.
     */
    private float bottomMarginPx = 0.0F;
    private float bottomMarginRatio = 0.03F;
    private float chartHeight = 0.0F;
    /**
     * Half of the visible price span, left by the latest toScreenY call and read by
     * updateDragState and snapPriceY.
     */
    private float priceTolerance = 0.0F;
    private int lineBeanCount = 0;
    /**
     * Lower-panel range of the last volume, RSI, KD or MACD drawing; formatValueAt and getRsiUpper
     * read it.
     */
    private float maxValue = 0.0F;
    private float minValue = 0.0F;
    /**
     * First non-missing open-interest value, the centre of the open-interest mapping in drawSeries
     * mode 1.
     */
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
    /**
     * Set by setup and handed to TradeUtils and TimeShareBuilder in the argument slots where other
     * calls pass quote.getMarketId().
     */
    private int decimalDigits = -1;
    /**
     * Text from TimeShareBuilder.getHistoryDayDate, drawn at the start of the last day's column by
     * drawSegmentSeparators.
     */
    private String bottomLabel = "";
    /**
     * When true, x positions lose the extra one-column shift, negative volume changes are clamped
     * to 0 and series lines break at day ends.
     */
    private boolean continuous = false;
    private int visibleCount;
    /**
     * First visible data index; setup resets it to 0 when data is supplied and nothing else here
     * changes it.
     */
    private int startIndex;
    private int textSize;
    private float textSize2;
    private float baseA;
    private float baseB;
    /**
     * Reference price at the vertical middle of the price area; toScreenY, drawScale and the
     * overlays measure from it.
     */
    private float priceRange;
    private float lastPrice;
    private float highPrice;
    private float lowPrice;
    private int precision;
    /**
     * One price step from setup; hitTolerance is its height in pixels and snapPriceY aligns limits
     * to multiples of it.
     */
    private float priceOffset;
    /**
     * Pixel slack around the price area within which a selected line still counts as visible.
     */
    private float hitTolerance;
    private boolean isCustomBar = false;
    /**
     * Display height and width in pixels; the larger of the two drives the text sizes.
     */
    private float labelWidth;
    private float baseOffset;
    /**
     * Screen y limits that snapPriceY clamps to, cached together with the high and low they were
     * computed for.
     */
    private float topBoundary;
    private float bottomBoundary;
    private float cachedHigh;
    private float cachedLow;
    /**
     * Compact flag seen by the last snapPriceY call, so toggling the layout forces the bounds to
     * be rebuilt.
     */
    private boolean lastFullScreen;

    /**
     * Starts lastFullScreen equal to enabled, which is true here, so the first snapPriceY call
     * sees no layout change unless setup has turned compact off.
     */
    public ChartConfig() {
        new ArrayList<>();
        lastFullScreen = enabled;
    }

    /**
     * Maps a value into the lower third of the plot for custom bars: unitStep spreads the max-min
     * span over chartHeight/3, and AppUtils.scaleAndOffset combines it with the value's distance
     * from max and the two-thirds offset. Equal bounds return the plot bottom; the division runs
     * before that test, so unitStep is left infinite (or NaN when chartHeight is 0) in that case.
     */
    private float interpolateY(float value, float max, float min) {
        unitStep = chartHeight / 3.0F / Math.abs(max - min);
        if (max == min) {
            return chartHeight + offsetY;
        } else {
            return offsetY + AppUtils.scaleAndOffset(max, value, unitStep, chartHeight * 2.0F / 3.0F);
        }
    }

    /**
     * Converts a plot-relative x to a view x by adding the left offset.
     */
    private float offsetX(float value) {
        return offsetX + value;
    }

    /**
     * Returns the static width share last stored by setup.
     */
    public static float getScaleRatio() {
        return fillRatio;
    }

    /**
     * Must run before any drawing: it stores the canvas, chart and handler, picks the day count
     * and reference price, derives margins and plot size from the view height and width, and sets
     * xScale, the text sizes, continuous and bottomLabel.
     */
    public void setup(Context context, Canvas canvas, DisplayMetrics displayMetrics, float baseline, float defaultWidth,
                      ArrayList<TLineBean> lineBeans, QuoteBean quote, int visibleCount, int precision,
                      int decimalDigits, int nameId, boolean compact,
                      Handler handler, TLineView chart, float priceStep, boolean singleRowOverride,
                      boolean hasLeadingGap, int displayMode, boolean expandedOverride, boolean isCustomBar) {
        this.chart = chart;
        this.handler = handler;
        this.canvas = canvas;
        this.isCustomBar = isCustomBar;

        // singleRowOverride wins; otherwise the history day count is used, clamped to at least 1
        // only for custom bars.
        if (singleRowOverride) {
            this.pointCount = 1;
        } else {
            if (!isCustomBar) {
                this.pointCount = TlineHistoryManager.enabled;
            } else {
                this.pointCount = TlineHistoryManager.enabled <= 0 ? 1 : TlineHistoryManager.enabled;
            }
        }

        this.hasLeadingGap = hasLeadingGap;
        this.quote = quote;

        // With no stored prices (all three 0) the reference price comes from the quote's previous
        // close, previous settle, open, market id and name id, and stays unchanged when quote is
        // null. With stored prices it comes from them, and a zero result on a multi-day chart
        // falls back to the quote.
        if (lastPrice == 0.0F && highPrice == 0.0F && lowPrice == 0.0F) {
            if (quote != null) {
                priceRange = TradeUtils.getNewCondClsPrice(quote.getPreClose(), quote.getPreSettle(), quote.getOpenPrice(),
                        quote.getMarketId(), quote.getNameId());
            }
        } else {
            priceRange = TradeUtils.getNewCondClsPrice(lastPrice, highPrice, lowPrice, decimalDigits, nameId);
            if (priceRange == 0.0F && pointCount > 1) {
                priceRange = TradeUtils.getNewCondClsPrice(quote.getPreClose(), quote.getPreSettle(), quote.getOpenPrice(),
                        quote.getMarketId(), quote.getNameId());
            }
        }

        this.enabled = compact;
        this.context = context;
        float chartFillRatio = 1.0F;
        fillRatio = 1.0F;

        // Compact layout uses 3% margins and, unless expandedOverride, a plot of 85% of the
        // height. Non-compact uses a top margin of baseTopRatio plus 3% (6%), a 4% bottom margin
        // and, unless expanded, the 0.91 width share.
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

        // labelWidth and baseOffset take the display height and width.
        this.labelWidth = displayMetrics.heightPixels;
        this.baseOffset = displayMetrics.widthPixels;
        this.displayMetrics = displayMetrics;
        this.baseline = baseline;
        this.defaultWidth = defaultWidth;
        // With baseline 1000 in compact layout: offsetY 30, bottomMarginPx 30, chartHeight
        // 0.85*1000 - 30 - 30 = 790. Non-compact gives offsetY 60, bottomMarginPx 40, chartHeight
        // 1000 - 40 - 60 = 900.
        offsetY = topMarginRatio * baseline;
        bottomMarginPx = bottomMarginRatio * baseline;
        chartHeight = chartFillRatio * baseline - bottomMarginPx - offsetY;
        leftMargin = 0.0F;
        // leftMargin is 0, so the plot starts at the stroke width and amplitude is the width that
        // remains.
        offsetX = leftMargin + strokeWidth;
        amplitude = defaultWidth - offsetX;

        // Only the non-compact, non-expanded layout narrows the plot: width 1080 with strokeWidth
        // 0 gives 1080*0.91 = 982.8.
        if (!compact && !expandedOverride) {
            chartWidth = amplitude * fillRatio;
        } else {
            chartWidth = amplitude;
        }

        this.lineBeans = lineBeans;
        new TimeShareBuilder(lineBeans);
        this.visibleCount = visibleCount;

        // startIndex is reset only when data is supplied.
        if (lineBeans != null) {
            startIndex = 0;
        }

        // 982.8 pixels over 241 points gives about 4.08 per point. visibleCount 0 makes this
        // infinite, which drawTimeAxis detects and replaces with a per-minute scale.
        xScale = chartWidth / visibleCount;
        // Text sizes follow the larger screen side: 1920 px gives 1920/480*10 = 40 for textSize
        // and 36 for textSize2, which never goes below 7.
        textSize = (int) ((labelWidth > baseOffset ? labelWidth : baseOffset) / 480.0F * 10.0F);
        textSize2 = Math.max((int) ((labelWidth > baseOffset ? labelWidth : baseOffset) / 480.0F * 9.0F), 7);
        boolean portraitPad = false;

        if (labelWidth > baseOffset) {
            portraitPad = true;
        }

        boolean landscapePad = labelWidth > baseOffset;
        this.precision = precision;
        this.decimalDigits = decimalDigits;

        // The two-session check and the bottom label both use decimalDigits and nameId.
        if (TimeShareBuilder.isTwoSessionDay(decimalDigits, nameId)) {
            continuous = true;
        }

        bottomLabel = TimeShareBuilder.getHistoryDayDate(decimalDigits, nameId);
        // priceStep becomes priceOffset, the price step behind hitTolerance and snapping.
        this.priceOffset = priceStep;
        this.displayMode = displayMode;
    }

    /**
     * Returns the bean under targetX and up to two beans before it. With offsetX 0, xScale 4,
     * startIndex 0 and targetX 41 the index is 10, or 12 with a leading gap. A previous bean is
     * added only if the current one is not a day start (non-continuous) or not the first index of
     * a later group (continuous); a third only if the previous one is not a day start. An index
     * past the data returns the last beans; a negative one returns three nulls.
     */
    public TLineBean[] getTLineBeansAt(float targetX) {
        TLineBean[] result = new TLineBean[3];

        // lineBeanCount is set by drawTimeAxis; before that call it is 0, so any index falls into
        // the past-the-end branch, get(-1) throws and the catch returns three nulls.
        try {
            // The cast truncates toward zero, so an x up to one column left of offsetX still
            // yields index 0.
            int index = (int) (((targetX - offsetX) / xScale) + (float) startIndex);
            if (hasLeadingGap) {
                index += 2;
            }

            if (index >= 0 && index < lineBeanCount) {
                result[0] = lineBeans.get(index);
                if (index != 0) {
                    // Index 1 can fill only the previous bean, since nothing lies two places back.
                    if (index == 1) {
                        if (!continuous) {
                            if (!result[0].isStartTime()) {
                                result[1] = lineBeans.get(index - 1);
                            }
                        } else {
                            // In continuous mode a day start is found from running sums of
                            // groupSizes: with [240, 240], index 240 is the first bean of the
                            // second group, so no earlier bean is returned.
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
                    } else {
                        if (!continuous) {
                            if (!result[0].isStartTime()) {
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

                        // The third bean is added only when the second exists and is not itself a
                        // day start.
                        if (result[1] != null && !result[1].isStartTime()) {
                            result[2] = lineBeans.get(index - 2);
                        }
                    }
                }
            } else if (index >= lineBeanCount) {
                // Past the end the last bean stands in, followed by its one or two predecessors
                // depending on the count.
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

    /**
     * Converts a plot-relative y to a view y; toY is the same mapping.
     */
    public float offsetY(float value) {
        return offsetY + value;
    }

    public float toY(float value) {
        return offsetY(value);
    }

    /**
     * Fraction of chartHeight used for prices: 1 when not compact and chart.isNotCompact() is
     * true, otherwise 2/3, leaving the lower third for volume or an indicator.
     */
    public float getFillRatio() {
        return !enabled && !!chart.isNotCompact() ? 1.0F : 0.6666667F;
    }

    /**
     * Returns maxValue as last set by the volume, RSI, KD or MACD drawing.
     */
    public float getRsiUpper() {
        return maxValue;
    }

    /**
     * Returns lowerBound, which drawOpenInterest sets to the larger distance of the open-interest
     * range from its first value.
     */
    public float getRsiLower() {
        return lowerBound;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Synchronized getters for the offsets written by setup.
     */
    public synchronized float getLeftOffset() {
        return offsetX;
    }

    public synchronized float getTopOffset() {
        return offsetY;
    }

    /**
     * Returns the reference price priceRange, not a live price.
     */
    public float getCurrentPrice() {
        return priceRange;
    }

    /**
     * Maps a value into the lower panel: high lands at (2/3 + padding) of chartHeight and low at
     * the bottom. Padding is 0 on page 0, otherwise 0.04 non-compact or 0.032 compact. With
     * chartHeight 900, page 0, high 100, low 0 and price 50 the result is offsetY + (50/3/100 +
     * 2/3)*900 = offsetY + 750. Equal bounds put 0 at the bottom and any other value at the band
     * top minus padding.
     */
    private float priceToY(float price, float high, float low) {
        float padding;
        if (chart.getPageIndex() != 0) {
            padding = !enabled ? 0.04F : 0.032F;
        } else {
            padding = 0.0F;
        }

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
     * Shows a two-second out-of-range toast when no drag edge is active and y lies more than
     * hitTolerance above the plot top or below the price area.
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

    /**
     * Height of the price area in pixels, e.g. 900*2/3 = 600 in compact layout.
     */
    public float getBodyHeight() {
        return getFillRatio() * chartHeight;
    }

    /**
     * The lower test uses the field offsetY against the 2/3 line; the upper test divides by the
     * parameter of the same name.
     */
    public boolean isOutsideRange(float y, float offsetY) {
        return y > chartHeight * 0.6666667F + this.offsetY
                || y < (baseline * 0.15F + 50.0F) / 2.0F / offsetY;
    }

    /**
     * Stored prices make the next setup derive priceRange from them instead of the quote; setting
     * all three to 0 returns to the quote.
     */
    public void setPriceValues(float lastPrice, float highPrice, float lowPrice) {
        this.lastPrice = lastPrice;
        this.highPrice = highPrice;
        this.lowPrice = lowPrice;
    }

    public float getPlotHeight() {
        return chartHeight;
    }

    public float getChartBottom() {
        return offsetY + chartHeight;
    }

    /**
     * Clamps a view y into the plot and returns it relative to the plot top.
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
     * Compares dragY, a price, with the limits priceRange plus and minus priceTolerance, each
     * passed through TradeUtils.formatDouble at precision and parsed back. With priceRange 100,
     * priceTolerance 5 and threshold 0.5, dragY 104.8 sets 1 and 95.3 sets -1. priceTolerance
     * comes from the last toScreenY call, so a frame must be drawn first.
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
     * Like toPlotY, and the second slot is 1 only when y was inside the plot, 0 when it was
     * clamped.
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
     * Maps a value into the lower third centred on base, which sits at 5/6 of chartHeight;
     * unitStep fits twice the larger deviation of max or min from base into chartHeight/3. With
     * chartHeight 900, base 50, max 80 and min 30: maxRange 30, unitStep 5, so 80 maps to offsetY
     * + 600 and 20 to offsetY + 900.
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
     * Draws a vertical line across the whole plot at screenX and a horizontal one at positiveY,
     * which is plot-relative.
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
        // A change of the compact flag since the previous call counts as a layout change and is
        // remembered at once.
        boolean representationChanged = false;
        if ((enabled && !lastFullScreen) || (!enabled && lastFullScreen)) {
            representationChanged = true;
            lastFullScreen = enabled;
        }

        float tolerance;
        float lowLimit;
        // Bounds are rebuilt when either cached bound is 0, either differs from the arguments, or
        // the layout changed; tolerance and lowLimit are the upper and lower limit prices around
        // priceRange.
        if (cachedHigh == 0.0F || cachedLow == 0.0F || cachedHigh != high || cachedLow != low || representationChanged) {
            tolerance = Float.parseFloat(TradeUtils.formatDouble(priceRange + priceTolerance, precision));
            lowLimit = Float.parseFloat(TradeUtils.formatDouble(priceRange - priceTolerance, precision));
            // Remainder of the upper limit modulo priceOffset, computed in hundredths: upper
            // 105.37 with priceOffset 0.2 gives 10537 % 20 = 17, so about 0.17, putting the top
            // bound at price 105.2 and the bottom at lowLimit + 0.17. A zero remainder uses the
            // price-area edges instead.
            float adjust = tolerance * 100.0F % (priceOffset * 100.0F) / 100.0F;
            if (adjust == 0.0D) {
                topBoundary = offsetY;
                bottomBoundary = getFillRatio() * chartHeight + offsetY;
            }

            if (adjust != 0.0D) {
                // These toScreenY calls also overwrite priceTolerance with the span of high and
                // low around priceRange.
                topBoundary = toScreenY(tolerance - adjust, high, low, priceRange);
                bottomBoundary = toScreenY(lowLimit + adjust, high, low, priceRange);
            }

            cachedHigh = high;
            cachedLow = low;
        }

        // priceValue is a view y here; it is clamped to the bounds and returned relative to the
        // plot top.
        if (priceValue < topBoundary) {
            return topBoundary - offsetY;
        } else {
            return priceValue >= bottomBoundary ? bottomBoundary - offsetY : priceValue - offsetY;
        }
    }

    /**
     * Accepts the list only when it has pointCount - 1 entries, one per day before today; any
     * other length stores null. A null argument throws on size().
     */
    public void setGroupSizes(ArrayList<Integer> groupSizes) {
        if (groupSizes.size() == pointCount - 1) {
            this.groupSizes = groupSizes;
        } else {
            this.groupSizes = null;
        }
    }

    /**
     * Draws the frame, the shaded history area and the horizontal grid. widthRatio is the share of
     * the width taken by history days, while indicatorLeft and indicatorRight narrow the grid to
     * today's column in mode 1 or to the history part in mode 2.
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

        // Custom bars shade (days - 1)/days of the width, with days at least 1.
        if (isCustomBar) {
            int days = TlineHistoryManager.enabled;
            if (days <= 0) {
                days = 1;
            }
            widthRatio = (float) (days - 1) / days;
        } else if (pointCount > 1) {
            // Group sizes replace the equal split: chartWidth 900, visibleCount 723 and groups
            // [241, 241] give 900*482/723 = 600 px of history and widthRatio about 0.667.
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

                // Mode 1 starts the grid after the history part, one column further right when
                // there are more than two days; mode 2 ends it at the history boundary.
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
        // History shading is drawn only when more than one history day is configured and mode 1 is
        // not hiding history; it runs from leftMargin to the end of the history part.
        if (TlineHistoryManager.enabled > 1 && displayMode != 1) {
            PooledPaint fillPaint = PooledPaint.obtain();
            fillPaint.setColor(barColor);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(leftMargin, offsetY, offsetX + chartWidth * widthRatio, offsetY + chartHeight, fillPaint);
            fillPaint.recycle();
        }

        // Compact, or when chart.isNotCompact() is false, solid lines at 1/3 and 2/3 bound the
        // price area and lower panel and dashed lines fall at 1/9, 2/9, 4/9 and 5/9. Otherwise a
        // solid middle line with dashed lines at 1/6, 2/6, 4/6 and 5/6. i == 3 is skipped because
        // the solid line already sits there.
        if (enabled || !chart.isNotCompact()) {
            canvas.drawLine(indicatorLeft, offsetY + chartHeight * 0.33333334F, offsetX + indicatorRight, offsetY + chartHeight * 0.33333334F, paint);
            canvas.drawLine(indicatorLeft, offsetY + chartHeight * 0.6666667F, offsetX + indicatorRight, offsetY + chartHeight * 0.6666667F, paint);
            paint.setPathEffect(dashEffect);

            for (int i = 1; i < 6; i++) {
                if (i != 3) {
                    drawLine(indicatorLeft, offsetY + chartHeight * i / 9.0F, offsetX + indicatorRight, offsetY + chartHeight * i / 9.0F, paint);
                }
            }
        } else {
            canvas.drawLine(indicatorLeft, offsetY + chartHeight * 0.5F, offsetX + indicatorRight, offsetY + chartHeight * 0.5F, paint);
            paint.setPathEffect(dashEffect);

            for (int i = 1; i < 6; i++) {
                if (i != 3) {
                    drawLine(indicatorLeft, offsetY + chartHeight * i / 6.0F, offsetX + indicatorRight, offsetY + chartHeight * i / 6.0F, paint);
                }
            }
        }

        paint.recycle();
    }

    /**
     * Width removed by the 0.91 share in non-compact layout, 0 in compact.
     */
    public float getExtraHeight() {
        return !enabled ? amplitude - chartWidth : 0.0F;
    }

    /**
     * Draws RSI on a fixed 0..100 scale; with both lists empty the bounds stay infinite, so
     * drawGuideLines draws nothing.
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
        // drawPolyline passes its second and third arguments to priceToY as high and low, so max
        // goes first.
        drawPolyline(values1, max, min, paint);
        paint.setColor(KLineDrawer.colorYellow);
        drawPolyline(values2, max, min, paint);
        paint.recycle();
        drawIndicator("RSI", values1, values2, null);
    }

    /**
     * Draws the price series through drawSeries mode 0, which maps values with toScreenY around
     * priceRange using max and min as the bounds.
     */
    public void drawPrice(List<Float> values, List<Boolean> flags1, List<Boolean> flags2, float max, float min, float baseValue) {
        PooledPaint paint = PooledPaint.obtain();
        paint.setAntiAlias(false);
        paint.setColor(priceLineColor);
        if (strokeWidth != 0.0F) {
            paint.setStrokeWidth(strokeWidth);
        }

        drawSeries(values, flags1, flags2, max, min, priceRange, 0, paint, "Price");
        paint.recycle();
    }

    /**
     * Same as drawPrice in the anchorX color; the AVPrice name makes drawSeries also skip segments
     * whose starting point is flagged in flags1.
     */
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

    public static int chartMode = 0;

    public static int chartSubMode = 0;

    public static int chartState = 0;

    // 虚线效果
    public static PathEffect dotLine = new DashPathEffect(new float[]{3.0F, 2.0F}, 0.1F);

    // 按年月绘制时间轴
    private boolean yearMode = false;

    /**
     * Draws the vertical day and session separators, tick lines and time labels under the plot.
     * The market bean's status times come in open/close pairs and become minutes per session, and
     * the day count picks the layout: year columns, per-day history columns, a two-day split
     * through buildTicks and buildTicksForBean, or session ticks for one day. Labels are gathered
     * as TextStyle items and drawn in a final pass that hides overlaps.
     */
    public void drawTimeAxis(int market, int code, boolean isCurrent, String config, String configCurrent) {
        // 获取参数
        int value;
        // value is parsed from config when isCurrent, with empty or invalid text giving 0.
        // Otherwise configCurrent must read market,code,value for this market and code: "5,12,3"
        // gives 3 for market 5 and code 12. A non-numeric first or second field there throws out
        // of the method.
        if (isCurrent) {
            try {
                if (config != null && !"".equals(config)) {
                    value = Integer.parseInt(config);
                } else {
                    value = 0;
                }
            } catch (Exception e) {
                value = 0;
            }
        } else if (!configCurrent.equals("")) {
            String[] tmpPara = configCurrent.split(",");
            if (3 == tmpPara.length && market == Integer.valueOf(tmpPara[0]) && code == Integer.valueOf(tmpPara[1])) {
                value = Integer.parseInt(tmpPara[2]);
            } else {
                value = 0;
            }
        } else {
            value = 0;
        }
        MarketBean marketBean = TimeShareBuilder.loadMarketBean(market, code, value);

        // getTLineBeansAt depends on this count.
        lineBeanCount = lineBeans == null ? 0 : lineBeans.size();

        //日期指示线颜色设置
        PooledPaint paintMonthLine = PooledPaint.obtain();
        paintMonthLine.setColor(axisColor2);
        paintMonthLine.setTextSize(textSize);
        paintMonthLine.setAntiAlias(true);

        int pointCount1 = this.pointCount;
        // 时间轴刻度间隔(小时)
        int signinTime;
        // The tick interval in hours: 3 for markets 22, 15 and 62; 6 for cachedDayStarts; 2 for
        // market 27, or for markets 2–5, 20, 30 and 47 when there are two days and the market is
        // open; otherwise 1.
        if (22 != market && 15 != market && 62 != market) {
            if (TimeShareBuilder.cachedDayStarts.containsKey("" + market)) {
                signinTime = 6;
            } else if (27 != market && (market != 2 && market != 3 && market != 4 && market != 5 && market != 47
                    && market != 20 && market != 30
                    || pointCount1 != 2 || !MarketConfigManager.isTPlusOne(market, code, value))) {
                signinTime = 1;
            } else {
                signinTime = 2;
            }
        } else {
            signinTime = 3;
        }
        // 状态个数
        int statusCount;
        // 时间集合(秒)
        int[] timeSequence;
        // 分钟集合
        int[] minuteArray;
        // Status codes are seconds and minuteArray the same in minutes; any failure reading them
        // ends the method before anything is drawn.
        try {
            MarketStatusBean[] status = marketBean.getStatuses();
            statusCount = marketBean.getStatusCount();
            timeSequence = new int[statusCount];
            minuteArray = new int[statusCount];
            for (int i = 0; i < statusCount; i++) {
                timeSequence[i] = status[i].getCode();
                minuteArray[i] = timeSequence[i] / 60;
            }
        } catch (Exception e) {
            return;
        }

        // Two statuses whose first time is at most four hours after the second describe a session
        // that wraps past midnight, e.g. 75600 (21:00) to 64800 (18:00), so ticks widen to six
        // hours.
        if (2 == statusCount && 1 == signinTime && timeSequence[0] - timeSequence[1] >= 0 && timeSequence[0] - timeSequence[1] < 60 * 60 * 4) {
            // 只有2个状态且间隔不足4小时, 时间轴改为6小时间隔
            signinTime = 6;
        }

        // 判断列表中是否含有相同时间
        boolean hasSameTime = MarketConfigManager.hasAdjacentEqual(statusCount, timeSequence);
        int halfCount = statusCount / 2;
        // 每段的分钟数
        int[] pointSequence = new int[halfCount];
        // 标出分割点
        int[] dividePoint = TimeShareBuilder.markBreakpoints(minuteArray);
        // Session length in minutes per open/close pair; when markBreakpoints puts the pair on
        // different days a day is added: 21:00 (1260) to 02:30 (150) gives 150 + 1440 - 1260 =
        // 330.
        for (int i = 1; i < statusCount; i += 2) {
            // 跨天的时段加上一天的分钟数
            if (dividePoint[i - 1] == dividePoint[i]) {
                pointSequence[i / 2] = minuteArray[i] - minuteArray[i - 1];
            } else {
                pointSequence[i / 2] = minuteArray[i] + 60 * 24 - minuteArray[i - 1];
            }
        }

        // 时间轴分割密度
        int monthDayIntervel = signinTime * 60;
        //存储待绘制的时间标签
        ArrayList<TextStyle> loScope = new ArrayList<>();
        int[] segmentPoints;
        int[] minuteSequence;
        // 先是节点位置, 之后为参与绘制的状态个数
        int usedCount;
        int[] timeArray;

        // With pointCount 0 only part of the sessions is used: usedCount becomes the last even
        // index whose open time is earlier in the clock than the open two entries before, and
        // without such a rollover no axis is drawn. For opens 21:00, 09:00 and 13:30 at indexes 0,
        // 2 and 4 it is 2.
        if (0 == pointCount1) {
            if (statusCount > 3) {
                usedCount = -1;
                for (int i = 2; i < statusCount; i += 2) {
                    if (timeSequence[i] - timeSequence[i - 2] < 0) {
                        usedCount = i;
                    }
                }
            } else {
                usedCount = -1;
            }
            if (usedCount == -1) {
                return;
            }
            // A leading gap keeps the statuses from the rollover on, otherwise those before it,
            // and usedCount ends as the number kept.
            if (hasLeadingGap) {
                // 取节点之后的部分
                int securityBCount = statusCount - usedCount;
                timeArray = new int[securityBCount];
                System.arraycopy(timeSequence, usedCount, timeArray, 0, securityBCount);
                minuteSequence = new int[securityBCount];
                System.arraycopy(minuteArray, usedCount, minuteSequence, 0, securityBCount);
                int securityBPointCount = securityBCount / 2;
                segmentPoints = new int[securityBPointCount];
                System.arraycopy(pointSequence, usedCount / 2, segmentPoints, 0, securityBPointCount);
                usedCount = securityBCount;
            } else {
                // 取节点之前的部分
                timeArray = new int[usedCount];
                System.arraycopy(timeSequence, 0, timeArray, 0, usedCount);
                minuteSequence = new int[usedCount];
                System.arraycopy(minuteArray, 0, minuteSequence, 0, usedCount);
                int securityBPointCount = usedCount / 2;
                segmentPoints = new int[securityBPointCount];
                System.arraycopy(pointSequence, 0, segmentPoints, 0, securityBPointCount);
            }
        } else {
            // Any other day count keeps all statuses.
            timeArray = new int[statusCount];
            System.arraycopy(timeSequence, 0, timeArray, 0, statusCount);
            minuteSequence = new int[statusCount];
            System.arraycopy(minuteArray, 0, minuteSequence, 0, statusCount);
            segmentPoints = new int[halfCount];
            System.arraycopy(pointSequence, 0, segmentPoints, 0, halfCount);
            usedCount = statusCount;
        }

        // 画X轴单位分钟的长度
        if (Float.isInfinite(xScale)) {
            int totalMinute = 0;
            for (int i = 0; i < segmentPoints.length; i++) {
                totalMinute += segmentPoints[i];
            }
            if (pointCount1 > 1) {
                totalMinute = totalMinute * pointCount1;
            }
            if (0 != totalMinute) {
                xScale = chartWidth / totalMinute;
            }
        }
        paintMonthLine.setPathEffect(null);

        // Year mode: each label is a month of a year computed in GMT+8 from the current time; the
        // add calls with 0 change nothing.
        if (yearMode) {
            // More than two days: one column per year ending with the current one, column i
            // showing the current year minus (n - i - 1), so 3 columns show two years ago, last
            // year and this year.
            if (pointCount1 > 2) {
                // 每年一格
                int next;
                for (int i = 0; i < pointCount1; i = next) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    instance.setTimeInMillis(System.currentTimeMillis());
                    instance.add(Calendar.YEAR, 0);
                    instance.add(Calendar.DATE, 0);
                    instance.add(Calendar.MONTH, 0);
                    int year = instance.get(Calendar.YEAR);
                    next = i + 1;
                    instance.set(Calendar.YEAR, year - (pointCount1 - next));
                    instance.set(Calendar.MONTH, 0);
                    String seconds = String.valueOf(instance.getTimeInMillis() / 1000L);
                    paintMonthLine.setPathEffect(null);
                    paintMonthLine.setTextAlign(Paint.Align.LEFT);
                    float xx = chartWidth / pointCount1 * i + offsetX;
                    canvas.drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                    paintMonthLine.setStyle(Paint.Style.FILL);
                    paintMonthLine.setPathEffect(null);
                    canvas.drawText(DateUtil.formatYearMonth(Integer.parseInt(seconds)),
                            offsetX + chartWidth / pointCount1 * i,
                            offsetY + (bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                }
            } else if (pointCount1 == 2) {
                if (enabled) {
                    // 去年: 半年一格
                    for (int i = 0; i < 2; i++) {
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                        instance.setTimeInMillis(System.currentTimeMillis());
                        instance.add(Calendar.YEAR, 0);
                        instance.add(Calendar.DATE, 0);
                        instance.add(Calendar.MONTH, 0);
                        instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 1);
                        instance.set(Calendar.MONTH, i * 6);
                        String seconds = String.valueOf(instance.getTimeInMillis() / 1000L);
                        paintMonthLine.setPathEffect(null);
                        if (i == 0) {
                            paintMonthLine.setTextAlign(Paint.Align.LEFT);
                            float xx = chartWidth / 4.0F * i + offsetX;
                            canvas.drawLine(xx, offsetY, xx, chartHeight + offsetY, paintMonthLine);
                        } else {
                            paintMonthLine.setTextAlign(Paint.Align.LEFT);
                            paintMonthLine.setPathEffect(dotLine);
                            paintMonthLine.setStyle(Paint.Style.STROKE);
                            float xx = chartWidth / 4.0F * i + offsetX;
                            drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                        }
                        paintMonthLine.setStyle(Paint.Style.FILL);
                        paintMonthLine.setPathEffect(null);
                        canvas.drawText(DateUtil.formatYearMonth(Integer.parseInt(seconds)),
                                offsetX + chartWidth / 4.0F * i,
                                offsetY + (bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                    }
                    // 今年: 半年一格
                    for (int i = 0; i < 2; i++) {
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                        instance.setTimeInMillis(System.currentTimeMillis());
                        instance.add(Calendar.YEAR, 0);
                        instance.add(Calendar.DATE, 0);
                        instance.add(Calendar.MONTH, 0);
                        instance.set(Calendar.MONTH, i * 6);
                        String seconds = String.valueOf(instance.getTimeInMillis() / 1000L);
                        int index = i + 2;
                        paintMonthLine.setPathEffect(null);
                        if (index == 2) {
                            paintMonthLine.setTextAlign(Paint.Align.LEFT);
                            float xx = chartWidth / 4.0F * index + offsetX;
                            canvas.drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                        } else {
                            paintMonthLine.setTextAlign(Paint.Align.LEFT);
                            paintMonthLine.setPathEffect(dotLine);
                            paintMonthLine.setStyle(Paint.Style.STROKE);
                            float xx = chartWidth / 4.0F * index + offsetX;
                            drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                        }
                        paintMonthLine.setStyle(Paint.Style.FILL);
                        paintMonthLine.setPathEffect(null);
                        canvas.drawText(DateUtil.formatYearMonth(Integer.parseInt(seconds)),
                                offsetX + chartWidth / 4.0F * index,
                                offsetY + (bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                    }
                } else {
                    // 去年: 每季度一格
                    for (int i = 0; i < 4; i++) {
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                        instance.setTimeInMillis(System.currentTimeMillis());
                        instance.add(Calendar.YEAR, 0);
                        instance.add(Calendar.DATE, 0);
                        instance.add(Calendar.MONTH, 0);
                        instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 1);
                        // i*2 + i is 3*i, giving months 0, 3, 6 and 9.
                        instance.set(Calendar.MONTH, i * 2 + i);
                        String seconds = String.valueOf(instance.getTimeInMillis() / 1000L);
                        paintMonthLine.setPathEffect(null);
                        if (i == 0) {
                            paintMonthLine.setTextAlign(Paint.Align.LEFT);
                            float xx = chartWidth / 8.0F * i + offsetX;
                            canvas.drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                        } else {
                            paintMonthLine.setTextAlign(Paint.Align.LEFT);
                            paintMonthLine.setPathEffect(dotLine);
                            paintMonthLine.setStyle(Paint.Style.STROKE);
                            float xx = chartWidth / 8.0F * i + offsetX;
                            drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                        }
                        paintMonthLine.setStyle(Paint.Style.FILL);
                        paintMonthLine.setPathEffect(null);
                        canvas.drawText(DateUtil.formatYearMonth(Integer.parseInt(seconds)),
                                offsetX + chartWidth / 8.0F * i,
                                offsetY + (bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                    }
                    // 今年: 每季度一格
                    for (int i = 0; i < 4; i++) {
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                        instance.setTimeInMillis(System.currentTimeMillis());
                        instance.add(Calendar.YEAR, 0);
                        instance.add(Calendar.DATE, 0);
                        instance.add(Calendar.MONTH, 0);
                        instance.set(Calendar.MONTH, i * 2 + i);
                        String seconds = String.valueOf(instance.getTimeInMillis() / 1000L);
                        int index = i + 4;
                        paintMonthLine.setPathEffect(null);
                        if (index == 4) {
                            paintMonthLine.setTextAlign(Paint.Align.LEFT);
                            float xx = chartWidth / 8.0F * index + offsetX;
                            canvas.drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                        } else {
                            paintMonthLine.setTextAlign(Paint.Align.LEFT);
                            paintMonthLine.setPathEffect(dotLine);
                            paintMonthLine.setStyle(Paint.Style.STROKE);
                            float xx = chartWidth / 8.0F * index + offsetX;
                            drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                        }
                        paintMonthLine.setStyle(Paint.Style.FILL);
                        paintMonthLine.setPathEffect(null);
                        canvas.drawText(DateUtil.formatYearMonth(Integer.parseInt(seconds)),
                                offsetX + chartWidth / 8.0F * index,
                                offsetY + (bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                    }
                }
            } else if (pointCount1 == 1) {
                // 今年: 每季度一格
                for (int i = 0; i < 4; i++) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    instance.setTimeInMillis(System.currentTimeMillis());
                    instance.add(Calendar.YEAR, 0);
                    instance.add(Calendar.DATE, 0);
                    instance.add(Calendar.MONTH, 0);
                    instance.set(Calendar.MONTH, i * 2 + i);
                    String seconds = String.valueOf(instance.getTimeInMillis() / 1000L);
                    paintMonthLine.setPathEffect(null);
                    if (i == 0) {
                        paintMonthLine.setTextAlign(Paint.Align.LEFT);
                        float xx = chartWidth / 4.0F * i + offsetX;
                        canvas.drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                    } else {
                        paintMonthLine.setTextAlign(Paint.Align.LEFT);
                        paintMonthLine.setPathEffect(dotLine);
                        paintMonthLine.setStyle(Paint.Style.STROKE);
                        float xx = chartWidth / 4.0F * i + offsetX;
                        drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                    }
                    paintMonthLine.setStyle(Paint.Style.FILL);
                    paintMonthLine.setPathEffect(null);
                    canvas.drawText(DateUtil.formatYearMonth(Integer.parseInt(seconds)),
                            offsetX + chartWidth / 4.0F * i,
                            offsetY + (bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                }
            }
        } else {
            // More than two days: solid day separators at i/n of the width plus one column, or at
            // running group sums when known; chartWidth 900, 3 days and xScale 1.25 put them at
            // 301.25 and 601.25. Separators start at day 1, so none is drawn at the left edge.
            if (2 < pointCount1) {
                if (displayMode != 1) {
                    for (int i = 1; i < this.pointCount; i++) {
                        float xx = (chartWidth * i // 间距
                                / this.pointCount) // 间隔点
                                + xScale;
                        xx += this.offsetX;
                        if (null != groupSizes && groupSizes.size() > 0) {
                            int nSize = 0;
                            for (int n = 0; n < i; n++) {
                                nSize = nSize + groupSizes.get(n);
                            }
                            if (0 != nSize && 0 != this.visibleCount) {
                                xx = (chartWidth * nSize / this.visibleCount) + xScale;
                                xx += this.offsetX;
                            }
                        }
                        // 画时间节点
                        canvas.drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                    }
                    // 显示历史分时日期
                    if (null != historyBoxes && historyBoxes.size() > 0) {
                        for (int i = 0; i < historyBoxes.size(); i++) {
                            int pointCountI = historyBoxes.get(i).getPointCount();
                            MarketBean marketBeanI = TimeShareBuilder.loadMarketBean(market, code, pointCountI);
                            MarketStatusBean[] statesI = marketBeanI.getStatuses();
                            int spriderCountI = marketBeanI.getStatusCount();
                            int[] aryTimeI = new int[spriderCountI];
                            int[] aryTimeCountI = new int[spriderCountI];
                            for (int j = 0; j < spriderCountI; j++) {
                                aryTimeI[j] = statesI[j].getCode();
                                aryTimeCountI[j] = aryTimeI[j] / 60;
                            }
                            int[] arrPointI = new int[spriderCountI / 2];

                            int[] tiemStartI = TimeShareBuilder.markBreakpoints(aryTimeCountI);

                            for (int j = 1; j < spriderCountI; j = j + 2) {
                                if (tiemStartI[j - 1] == tiemStartI[j]) {
                                    arrPointI[j / 2] = aryTimeCountI[j] - aryTimeCountI[j - 1];
                                } else {
                                    arrPointI[j / 2] = aryTimeCountI[j] + 60 * 24 - aryTimeCountI[j - 1];
                                }
                            }
                            int topCountI = -1;
                            try {
                                // The rollover search runs only when
                                // MarketConfigManager.isTPlusOne holds for that day and there are
                                // more than three statuses; failures are logged and treated as no
                                // rollover.
                                if (MarketConfigManager.isTPlusOne(market, code, pointCountI)
                                        && spriderCountI > 3) {
                                    for (int j = 2; j < spriderCountI; j = j + 2) {
                                        if (aryTimeI[j] - aryTimeI[j - 2] < 0) {
                                            topCountI = j;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.logException("历史分时绘制时间轴，获取当前合约是否是T+1合约异常", e, false);
                                topCountI = -1;
                            }

                            // 节点前的开区间占当日的比例
                            float segmentTime = 0;
                            // totalCount is all session minutes of the day and countOpenRang those
                            // before the rollover session; either being 0 leaves segmentTime 0 and
                            // no dotted line.
                            if (topCountI != -1) {
                                // 总点数
                                int totalCount = 0;
                                for (int j = 0; j < arrPointI.length; j++) {
                                    totalCount += arrPointI[j];
                                }
                                // 开区间点数
                                int countOpenRang = 0;
                                for (int j = 0; j < topCountI / 2; j++) {
                                    countOpenRang += arrPointI[j];
                                }

                                if (0 != totalCount && 0 != countOpenRang) {
                                    segmentTime = countOpenRang / (float) totalCount;
                                }
                            }

                            if (segmentTime != 0) {
                                // 画虚线
                                paintMonthLine.setStyle(Paint.Style.STROKE);
                                paintMonthLine.setPathEffect(dotLine);
                                int days = this.pointCount;
                                float xx = offsetX + (segmentTime / days + (days - i - 2) / (float) days) * chartWidth;
                                // With group sizes the column starts after the first size - 1 - i
                                // groups, and the share scales that day's own group size.
                                if (null != groupSizes && groupSizes.size() > 0) {
                                    int nSize = 0;
                                    for (int n = 0; n < groupSizes.size() - 1 - i; n++) {
                                        nSize = nSize + groupSizes.get(n);
                                    }
                                    if (0 != nSize && 0 != this.visibleCount) {
                                        xx = offsetX + (segmentTime * groupSizes.get(groupSizes.size() - 1 - i) / this.visibleCount * chartWidth
                                                + (float) nSize / this.visibleCount * chartWidth);
                                    }
                                }
                                drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                            }
                            // The day's date label goes at the left edge of its column, using the
                            // box's point count as the date value.
                            paintMonthLine.setStyle(Paint.Style.FILL);
                            paintMonthLine.setPathEffect(null);
                            int days = this.pointCount;
                            float x = offsetX + chartWidth * (days - i - 2) / days;
                            if (null != groupSizes && groupSizes.size() > 0) {
                                int nSize = 0;
                                for (int n = 0; n < groupSizes.size() - 1 - i; n++) {
                                    nSize = nSize + groupSizes.get(n);
                                }
                                if (0 != nSize && 0 != this.visibleCount) {
                                    x = chartWidth * nSize / this.visibleCount + offsetX;
                                }
                            }
                            canvas.drawText(DateUtil.formatMonthDay(historyBoxes.get(i).getPointCount()),
                                    x, offsetY + (bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                        }
                    }
                }

                // Mode 2 leaves out today's separators and the bottom date, and this branch
                // returns without the label pass.
                if (displayMode != 2) {
                    drawSegmentSeparators(market, code, usedCount, timeArray, segmentPoints, paintMonthLine);
                }
                return;
            }
            // Two days: buildTicks draws the history half and buildTicksForBean today's half,
            // skipped in modes 1 and 2 respectively; their labels join the final pass.
            if (2 == pointCount1) {
                ArrayList<TextStyle> lstMouth = new ArrayList<>();
                if (displayMode != 1) {
                    buildTicks(lstMouth, market, code, paintMonthLine);
                    if (lstMouth.size() > 0) {
                        loScope.addAll(lstMouth);
                    }
                }
                if (displayMode != 2) {
                    lstMouth.clear();
                    buildTicksForBean(lstMouth, marketBean, market, code, paintMonthLine);
                    if (lstMouth.size() > 0) {
                        loScope.addAll(lstMouth);
                    }
                }
            } else {
                // One day (or day count 0): each later session gets a solid separator at the
                // minutes before it times xScale, and a fixed label when its open falls on the
                // hour (seconds / 60 % 60 == 0).
                for (int i = 1; i < usedCount; i += 2) {
                    if (1 != i) {
                        // 统计之前各段的分钟数
                        paintMonthLine.setPathEffect(null);
                        int count = 0;
                        // Minutes of all sessions before this one.
                        for (int j = 0; j <= (i - 2) / 2; j++) {
                            count += segmentPoints[j];
                        }
                        float xx = count * xScale;
                        int startTime = timeArray[i - 1];
                        if (startTime / 60 % 60 == 0) {
                            TextStyle style = new TextStyle();
                            // 显示时间
                            style.colorIndex = startTime;
                            // 节点位置
                            style.textSize = offsetX(xx);
                            // 固定显示
                            style.padding = 1;
                            style.align = Paint.Align.CENTER;

                            // Session labels go to the front of the list, ahead of the tick
                            // labels.
                            loScope.add(0, style);
                        }
                        canvas.drawLine(offsetX(xx), offsetY, offsetX(xx), offsetY(chartHeight), paintMonthLine);
                    }
                    // Ticks every monthDayIntervel minutes counted from the hour the session opens
                    // in: a 09:30 open (570) lasting 120 minutes at a 60-minute interval gives
                    // (120 + 30)/60 = 2 ticks, at 600 (10:00) and 660 (11:00).
                    int start = i - 1;
                    int minute = minuteSequence[start] % 60;
                    // 走过多少大格子
                    int w2m = (segmentPoints[i / 2] + minute) / monthDayIntervel;
                    for (int m = 1; m <= w2m; m++) {
                        // 走过的时间
                        int w2t = m * monthDayIntervel + (minuteSequence[start] - minute);
                        // 与时段结束时间重合的不画
                        if (w2t % 1440 != minuteSequence[i] % 1440) {
                            int count;
                            if (1 != i) {
                                count = 0;
                                for (int n = 0; n <= (i - 2) / 2; n++) {
                                    count += segmentPoints[n];
                                }
                            } else {
                                count = 0;
                            }
                            // x counts minutes since this session's open plus all earlier
                            // sessions; non-continuous charts without a leading gap shift one
                            // column right.
                            float xigema = w2t - minuteSequence[start] + count;
                            float xx = xigema * xScale;
                            if (!continuous && !hasLeadingGap) {
                                xx = xx + xScale;
                            }
                            paintMonthLine.setPathEffect(null);
                            TextStyle style = new TextStyle();
                            // 显示时间
                            style.colorIndex = w2t * 60;
                            // 节点位置
                            style.textSize = offsetX(xx);
                            // 可被遮挡
                            style.padding = 0;
                            style.align = Paint.Align.CENTER;
                            // Tick labels are appended and can be hidden by the overlap check.
                            loScope.add(style);

                            // 画虚线
                            paintMonthLine.setPathEffect(dotLine);
                            paintMonthLine.setStyle(Paint.Style.STROKE);
                            drawLine(offsetX(xx), offsetY, offsetX(xx), offsetY(chartHeight),
                                    paintMonthLine);
                        }
                    }
                }
                paintMonthLine.setStyle(Paint.Style.FILL);
                paintMonthLine.setPathEffect(null);
                // Both branches add a fixed left-aligned head label at x 0 and, except for market
                // 47, a right-aligned tail label at the plot's right edge; inserting at 0 puts
                // them ahead of the session labels.
                if (enabled) {
                    // 头标签定义
                    TextStyle headStyle = new TextStyle();
                    headStyle.colorIndex = timeArray[0];
                    headStyle.textSize = offsetX(0.0F);
                    headStyle.padding = 1;
                    headStyle.align = Paint.Align.LEFT;
                    loScope.add(0, headStyle);

                    if (47 != market) {
                        // 尾标签定义
                        TextStyle tailStyle = new TextStyle();
                        // timeArray[usedCount - 1] is the close of the last session kept.
                        tailStyle.colorIndex = timeArray[usedCount - 1];
                        tailStyle.textSize = offsetX(chartWidth);
                        tailStyle.padding = 1;
                        tailStyle.align = Paint.Align.RIGHT;
                        loScope.add(0, tailStyle);
                    }
                } else {
                    // 头标签定义
                    TextStyle headStyle = new TextStyle();
                    headStyle.colorIndex = timeArray[0];
                    headStyle.textSize = offsetX(0.0F);
                    headStyle.padding = 1;
                    headStyle.align = Paint.Align.LEFT;
                    loScope.add(0, headStyle);

                    if (47 != market) {
                        // 尾标签定义
                        TextStyle tailStyle = new TextStyle();
                        tailStyle.colorIndex = timeArray[usedCount - 1];
                        tailStyle.textSize = offsetX(chartWidth);
                        tailStyle.padding = 1;
                        tailStyle.align = Paint.Align.RIGHT;
                        loScope.add(0, tailStyle);
                    }
                }
            }
        }
        // 判断时间标记能否展现
        if (loScope.size() > 0) {
            // All labels are assumed as wide as the first one's text. Fixed labels are drawn
            // directly unless hasSameTime; others, and fixed ones when times repeat, are drawn
            // only if their left edge is more than that width plus 2 px from each drawn label's
            // left edge. With width 60, a centred label at 300 starts at 270, so one at 320 (start
            // 290) is hidden.
            float nameHold = paintMonthLine.measureText(DateUtil.formatHourMinute(loScope.get(0).colorIndex));
            ArrayList<TextStyle> drawed = new ArrayList<>();
            for (TextStyle style : loScope) {
                // 显示时间
                int mills = style.colorIndex;
                // 节点位置
                float textX = style.textSize;
                if (1 == style.padding && !hasSameTime) {
                    // 固定标签直接画
                    drawed.add(style);
                    paintMonthLine.setTextAlign(style.align);
                    // Only this direct path honours yearMode; checked labels always use
                    // hour:minute.
                    String text = yearMode ? DateUtil.formatYearMonth(mills) : DateUtil.formatHourMinute(mills);
                    canvas.drawText(text, textX, offsetY(bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                    continue;
                }
                // 与已画的标签重叠则不画
                boolean isCove = false;
                for (TextStyle hold : drawed) {
                    float textSize2 = hold.textSize;
                    float texteStart1 = style.align == Paint.Align.CENTER ? textX - nameHold / 2.0F
                            : (style.align == Paint.Align.RIGHT ? textX - nameHold : textX);
                    float texteStart2 = textSize2;
                    if (hold.align == Paint.Align.CENTER) {
                        texteStart2 -= nameHold / 2.0F;
                    } else if (hold.align == Paint.Align.RIGHT) {
                        texteStart2 -= nameHold;
                    }
                    if (Math.abs(texteStart1 - texteStart2) <= 2.0F + nameHold) {
                        isCove = true;
                        break;
                    }
                }
                if (!isCove) {
                    drawed.add(style);
                    paintMonthLine.setTextAlign(style.align);
                    canvas.drawText(DateUtil.formatHourMinute(mills), textX, offsetY(bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                }
            }
        }
        paintMonthLine.recycle();
    }

  /**
   * Draws the dashed rollover line inside today's column and the bottom date label at that
   * column's start. drawTimeAxis passes its market, code, status count, open/close times and
   * session minutes; the rollover search mirrors drawTimeAxis and runs only when isTPlusOne holds
   * for day value 0, with failures reported through AppLogger.alertException.
   */
  public void drawSegmentSeparators (int type, int market, int size, int[] times, int[] minus, Paint paint) {
    int index = -1;// 跨日时段的起始索引，没有时为-1
    float increasementWidth = 0;// 跨日前的分钟数占总分钟数的比例
    try {
      if(MarketConfigManager.isTPlusOne(type, market, 0)) {
        if(size > 3) {
          for (int deleteCount = 2; deleteCount < size; deleteCount += 2) {
            int differ = times[deleteCount] - times[deleteCount - 2];
            if(differ < 0) {
              index = deleteCount;
            }
          }
        }
      }
    } catch (Exception e) {
      AppLogger.alertException("历史分时绘制时间轴，获取当前合约是否是T+1合约异常", e, false);
      index = -1;
    }

    // increasementWidth is the share of today's minutes before the rollover: 240 of 600 gives 0.4.
    if(index != -1) {
      int totalMinus = 0;
      int ESMinus = 0;

      for (int deleteCount = 0; deleteCount < minus.length; deleteCount++) {
        totalMinus += minus[deleteCount];
      }
      for (int deleteCount = 0; deleteCount < index / 2; deleteCount++) {
        ESMinus += minus[deleteCount];
      }
      if(totalMinus == 0 || ESMinus == 0) {
        increasementWidth = 0;
      } else {
        increasementWidth = (float) ESMinus / (float) totalMinus;
      }
    }

    ArrayList<Integer> list = groupSizes;// 每组的点数
    // 跨日分割线
    if(increasementWidth != 0) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setPathEffect(dashEffect);
      // With 3 days, a share of 0.4 and width 900 the line lands at offsetX + (0.4/3 + 2/3)*900 =
      // offsetX + 720; with group sizes the history part is total/visibleCount of the width and
      // the share scales the remaining points.
      float propotionalWidth = offsetX + (increasementWidth / pointCount + (pointCount - 1) / (float) pointCount) * chartWidth;
      if(list != null && list.size() > 0) {
        int totalCount = 0;
        for (int k = 0; k < list.size(); k++) {
          totalCount += list.get(k);
        }
        if(totalCount != 0 && visibleCount != 0) {
          propotionalWidth = offsetX + (increasementWidth * (visibleCount - totalCount) / visibleCount + totalCount / (float) visibleCount) * chartWidth;
        }
      }
      drawLine(propotionalWidth, offsetY, propotionalWidth, offsetY + chartHeight, paint);//绘制合约分割线
    }
    paint.setStyle(Paint.Style.FILL);
    paint.setPathEffect(null);

    // The date label sits at the start of the last day's column, e.g. 600 of 900 px for 3 days.
    float endTimePosition = offsetX + chartWidth * (pointCount - 1) / pointCount;
    if(list != null && list.size() > 0) {
      int totalCount = 0;
      for (int k = 0; k < list.size(); k++) {
        totalCount += list.get(k);
      }
      if(totalCount != 0 && visibleCount != 0) {
        endTimePosition = chartWidth * totalCount / visibleCount + offsetX;
      }
    }
    canvas.drawText(bottomLabel, endTimePosition, offsetY + (bottomMarginPx * 0.9f + chartHeight), paint);
  }

  /**
   * Builds today's half of a two-day axis with the session and tick logic of drawTimeAxis, shifted
   * right by xScalePosition, the history width. Separators and dashed ticks are drawn at once;
   * fixed labels go to the front of textStyleArrays, which is returned.
   */
  public ArrayList<TextStyle> buildTicksForBean(ArrayList<TextStyle> textStyleArrays, MarketBean bean, int type, int market, Paint paint) {
    int NumberForLabels = 1;
    int size = pointCount;
    // Tick interval in hours, chosen by the market rules of drawTimeAxis but with day value 0.
    if(22 == type || 15 == type || 62 == type) {
      NumberForLabels = 3;
    } else if(TimeShareBuilder.cachedDayStarts.containsKey("" + type)) {
      NumberForLabels = 6;
    } else if(27 == type || ((type == 2 || type == 3 || type == 4 || type == 5 || type == 47 || type == 20 || type == 30) && size == 2
        && MarketConfigManager.isTPlusOne(type, market, 0))) {
      NumberForLabels = 2;
    } else {
      NumberForLabels = 1;
    }

    MarketStatusBean[] timeStamps = bean.getStatuses();
    int stampCount = bean.getStatusCount();
    int[] _times = new int[stampCount];
    int[] _minuts = new int[stampCount];
    int stampIndex = 0;
    //时间转换成分钟数
    for (stampIndex = 0; stampIndex < stampCount; stampIndex++) {
      _times[stampIndex] = timeStamps[stampIndex].getCode();
      _minuts[stampIndex] = _times[stampIndex] / 60;
    }
    // 调整分割线间隔
    if(stampCount == 2 && NumberForLabels == 1) {
      if(_times[0] - _times[1] >= 0 && _times[0] - _times[1] < 14400) {// 4个小时
        NumberForLabels = 6;
      }
    }
    // One entry of session minutes per open/close pair.
    int[] times = new int[stampCount / 2];// 一共有几个时间段
    int[] AbsoluteMinutes = TimeShareBuilder.markBreakpoints(_minuts);
    for (int i = 1; i < stampCount; i += 2) {
      if(AbsoluteMinutes[i - 1] == AbsoluteMinutes[i]) {
        times[i / 2] = _minuts[i] - _minuts[i - 1];// 第i/2段一共有几分钟
      } else {
        times[i / 2] = (_minuts[i] + 1440) - _minuts[i - 1];// 第i/2段一共有几分钟
      }
    }

    int NumberForLabelsForMinutes = NumberForLabels * 60;
    float xScalePosition = 0;
    float tempNumberForPixels = 0;

    ArrayList<Integer> list = groupSizes;// 每组的点数
    // With group sizes the history width is the last group's share of visibleCount, e.g. 241 of
    // 482 gives half of chartWidth; without them it is half.
    if(list != null && list.size() > 0) {
      int length = list.size();
      int lastCount = list.get(length - 1);
      if(visibleCount != 0) {
        xScalePosition = chartWidth * lastCount / (float) visibleCount;
      }
    } else {
      xScalePosition = chartWidth / 2.0f;
    }

    for (stampIndex = 1; stampIndex < stampCount; stampIndex += 2) {
      if(stampIndex != 1) {
        paint.setPathEffect(null);
        int tmpTotal = 0;
        for (int deleteCount = 0; deleteCount <= (stampIndex - 2) / 2; deleteCount++) {
          tmpTotal += times[deleteCount];
        }
        // Continuous charts place the separator at the minute count itself, others one column
        // further right.
        if(continuous) {
          tempNumberForPixels = (tmpTotal) * xScale;
        }else {
          tempNumberForPixels = (tmpTotal) * xScale + xScale;
        }
        // A session opening on the hour gets a fixed centred label at its separator.
        if(_times[stampIndex - 1] / 60 % 60 == 0) {// 整点写坐标
          TextStyle axis = new TextStyle();
          axis.colorIndex = _times[stampIndex - 1];
          axis.textSize = offsetX + (tempNumberForPixels + xScalePosition);
          axis.padding = 1;
          axis.align = Paint.Align.CENTER;
          // Inserting at index 0 puts later entries ahead of earlier ones in the list. The x
          // position is stored in textSize and the time in seconds is stored in colorIndex.
          textStyleArrays.add(0, axis);
        }
        canvas.drawLine(offsetX + (tempNumberForPixels + xScalePosition), offsetY, offsetX + (tempNumberForPixels + xScalePosition), offsetY + chartHeight, paint);//绘制合约分割线
      }

      // Minutes past the hour at the open, then the number of tick lines: a 21:00 open lasting 330
      // minutes at a 60-minute interval gives (0 + 330)/60 = 5.
      int isIntegralHour = _minuts[stampIndex - 1] % 60;// 起始时间超出整点的分钟数
      int NumberForLabelss = (isIntegralHour + times[stampIndex / 2]) / NumberForLabelsForMinutes;// 此段画线次数
      for (int lineIndex = 1; lineIndex <= NumberForLabelss; lineIndex++) {
        int NumberForLabelsNum = (_minuts[stampIndex - 1] - isIntegralHour) + NumberForLabelsForMinutes * lineIndex;
        // A tick that coincides with the session close, compared modulo one day, is not drawn.
        if(NumberForLabelsNum % 1440 == _minuts[stampIndex] % 1440) {
          continue;
        }
        int tmpminus = 0;
        if(stampIndex != 1) {
          for (int deleteCount = 0; deleteCount <= (stampIndex - 2) / 2; deleteCount++) {
            tmpminus += times[deleteCount];
          }

        }
        if(continuous) {
          // x of the tick: minutes from this session's open plus all earlier sessions.
          tempNumberForPixels = (NumberForLabelsNum - _minuts[stampIndex - 1] + tmpminus) * xScale;
        }else {
          tempNumberForPixels = (NumberForLabelsNum - _minuts[stampIndex - 1] + tmpminus) * xScale + xScale;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        drawLine(offsetX + (tempNumberForPixels + xScalePosition), offsetY, offsetX + (tempNumberForPixels + xScalePosition), offsetY + chartHeight, paint);
        paint.setPathEffect(null);
      }
    }
    paint.setStyle(Paint.Style.FILL);
    paint.setPathEffect(null);
    // Solid line where today starts, with the first open time left-aligned there and, except for
    // market 47, the last close right-aligned at the plot edge.
    canvas.drawLine(offsetX + xScalePosition, offsetY, offsetX + xScalePosition, offsetY + chartHeight, paint);//绘制合约分割线

    TextStyle axis = new TextStyle();
    axis.colorIndex = _times[0];
    axis.textSize = offsetX + xScalePosition;
    axis.padding = 1;
    axis.align = Paint.Align.LEFT;
    textStyleArrays.add(0, axis);
    if(47 != type) {
      axis = new TextStyle();
      axis.colorIndex = _times[stampCount - 1];
      axis.textSize = offsetX + chartWidth;
      axis.padding = 1;
      axis.align = Paint.Align.RIGHT;
      textStyleArrays.add(0, axis);
    }

    return textStyleArrays;
  }

  /**
   * Builds the history half of a two-day axis starting at x 0: the market bean uses the first
   * history box's point count, or 0 without boxes. Ticks and separators are drawn at once, and
   * besides the on-the-hour session labels only a left-aligned head label is added.
   */
  public ArrayList<TextStyle> buildTicks(ArrayList<TextStyle> textStyleArrays, int type, int market, Paint paint) {
    int NumberForLabels = 1;
    int size = pointCount;

    MarketBean bean = null;
    int _hyPoint = 0;

    if (null != historyBoxes
            && historyBoxes.size() > 0) {
        TLineHistoryResBeanBox tLineHistoryBean = historyBoxes
                .get(0);
        _hyPoint = tLineHistoryBean.getPointCount();

        bean = TimeShareBuilder.loadMarketBean(type, market, _hyPoint);
    } else {
        bean = TimeShareBuilder.loadMarketBean(type, market, _hyPoint);
    }

    if (22 == type || 15 == type || 62 == type) {
        NumberForLabels = 3;
    } else if (TimeShareBuilder.cachedDayStarts.containsKey(""
            + type)) {
        NumberForLabels = 6;
    } else if (27 == type ||
            ((type == 2) || (type == 3) || (type == 4) || (type == 5) || (type == 47)|| (type == 20) || (type == 30)) && (size == 2
                    && MarketConfigManager.isTPlusOne(type, market, _hyPoint))) {
        NumberForLabels = 2;
    } else {
        NumberForLabels = 1;
    }

    float tempNumberForPixels = 0;
    MarketStatusBean[] timeStamps = bean.getStatuses();
    int stampCount = bean.getStatusCount();
    int[] _times = new int[stampCount];
    int[] _minuts = new int[stampCount];
    int stampIndex = 0;
    //时间转换成分钟数
    for (stampIndex = 0; stampIndex < stampCount; stampIndex++) {
      _times[stampIndex] = timeStamps[stampIndex].getCode();
      _minuts[stampIndex] = _times[stampIndex] / 60;
    }

    // 调整分割线间隔
    if(stampCount == 2 && NumberForLabels == 1) {
      if(_times[0] - _times[1] >= 0 && _times[0] - _times[1] < 14400) {// 4个小时
        NumberForLabels = 6;
      }
    }
    int[] times = new int[stampCount / 2];// 一共有几个时间段
    int[] AbsoluteMinutes = TimeShareBuilder.markBreakpoints(_minuts);
    for (int i = 1; i < stampCount; i += 2) {
      if(AbsoluteMinutes[i - 1] == AbsoluteMinutes[i]) {
        times[i / 2] = _minuts[i] - _minuts[i - 1];// 第i/2段一共有几分钟
      } else {
        times[i / 2] = (_minuts[i] + 1440) - _minuts[i - 1];// 第i/2段一共有几分钟
      }
    }

    int NumberForLabelsForMinutes = NumberForLabels * 60;

    for (stampIndex = 1; stampIndex < stampCount; stampIndex += 2) {
      if(stampIndex != 1) {
        paint.setPathEffect(null);
        int tmpTotal = 0;
        for (int deleteCount = 0; deleteCount <= (stampIndex - 2) / 2; deleteCount++) {
          tmpTotal += times[deleteCount];
        }
        if(continuous) {
          tempNumberForPixels = (tmpTotal) * xScale;
        }else {
          tempNumberForPixels = (tmpTotal) * xScale + xScale;
        }
        if(_times[stampIndex - 1] / 60 % 60 == 0) {// 整点写坐标
          TextStyle axis = new TextStyle();
          axis.colorIndex = _times[stampIndex - 1];
          axis.textSize = offsetX + tempNumberForPixels;
          axis.padding = 1;
          axis.align = Paint.Align.CENTER;
          textStyleArrays.add(0, axis);
        }
        // Separator between sessions of the history day.
        canvas.drawLine(offsetX + tempNumberForPixels, offsetY, offsetX + tempNumberForPixels, offsetY + chartHeight, paint);
      }

      int isIntegralHour = _minuts[stampIndex - 1] % 60;// 起始时间超出整点的分钟数
      int NumberForLabelss = (isIntegralHour + times[stampIndex / 2]) / NumberForLabelsForMinutes;// 此段画线次数
      for (int lineIndex = 1; lineIndex <= NumberForLabelss; lineIndex++) {
        int NumberForLabelsNum = (_minuts[stampIndex - 1] - isIntegralHour) + NumberForLabelsForMinutes * lineIndex;
        if(NumberForLabelsNum % 1440 == _minuts[stampIndex] % 1440) {
          continue;
        }
        int tmpminus = 0;
        if(stampIndex != 1) {
          for (int deleteCount = 0; deleteCount <= (stampIndex - 2) / 2; deleteCount++) {
            tmpminus += times[deleteCount];
          }
        }
        if(continuous) {
          tempNumberForPixels = (NumberForLabelsNum - _minuts[stampIndex - 1] + tmpminus) * xScale;
        }else {
          tempNumberForPixels = (NumberForLabelsNum - _minuts[stampIndex - 1] + tmpminus) * xScale + xScale;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        drawLine(offsetX + tempNumberForPixels, offsetY, offsetX + tempNumberForPixels, offsetY + chartHeight, paint);
      }
    }
    paint.setStyle(Paint.Style.FILL);
    paint.setPathEffect(null);


    TextStyle axis = new TextStyle();
    axis.colorIndex = _times[0];
    axis.textSize = offsetX + 0;
    axis.padding = 1;
    axis.align = Paint.Align.LEFT;
    textStyleArrays.add(0, axis);

    return textStyleArrays;
  }

	/**
	 * Draws open interest in the lower panel with four value labels at the right and the series
	 * through drawSeries mode 1. firstValue becomes the first entry not flagged in tickMiss and
	 * lowerBound the larger distance of max or min from it.
	 */
	public void drawOpenInterest(List<Float> opis, List<Boolean> tickList, List<Boolean> tickMiss) {
		PooledPaint contentPaint = PooledPaint.obtain();
		contentPaint.setColor(anchorY);
		contentPaint.setAntiAlias(false);
		if (lineWidth != 0) {
			contentPaint.setStrokeWidth(lineWidth);
		}
		// size[0] and size[1] serve as the max and min of the last visibleCount values.
		float[] size = TimeShareBuilder.rangeOfLast(opis, tickMiss, visibleCount);
		float max = size[0];
		float min = size[1];
		int max23 = 0;
		if (null != opis && opis.size() > 0) {
			for (max23 = 0; max23 < opis.size(); max23++) {
				if (!tickMiss.get(max23)) {
					firstValue = opis.get(max23);
					break;
				}
			}
		}
		lowerBound = Math.max(Math.abs(max - firstValue), Math.abs(min - firstValue));

		if (displayMode != 2) {
			float points = firstValue; //中心坐标位置
			PooledPaint paint = PooledPaint.obtain();
			paint.setColor(historyLimit);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setAntiAlias(true);
			float space = Math.max(Math.abs(max - points), Math.abs(min - points));
			float space1 = Math.abs(max - min);
			// Labels end 2 dp short of the plot's right edge.
			int paddingRight = (int) (2 * displayMetrics.density);
			float x = (offsetX + chartWidth - paddingRight);
			// Labels sit at 11/15 to 14/15 of chartHeight. Normally they are symmetric around
			// firstValue at +0.6, +0.2, -0.2 and -0.6 of the larger deviation: firstValue 1000 and
			// deviation 50 give 1030, 1010, 990 and 970. Custom bars step down from max by fifths
			// of the range.
			for (int max2 = 1; max2 < 5; max2++) {
				if (isCustomBar) {
					canvas.drawText(TradeUtils.abbreviateAmount("" + Math.round(max - space1 / 5.0f * max2)), x, offsetY + chartHeight * (max2 + 10) / 15, paint);
				} else {
					canvas.drawText(TradeUtils.abbreviateAmount("" + Math.round((5 - max2) * 2 * space / 5.0f + points - space)), x, offsetY + chartHeight * (max2 + 10) / 15, paint);
				}
			}
			paint.recycle();
		}
		// tickList is the per-point skip list and tickMiss the missing-point list; drawSeries
		// picks firstValue again from tickMiss.
		drawSeries(opis, tickList, tickMiss, max, min, 0.0f, 1, contentPaint, "OPI");//将添加指标的值进行绘画
		contentPaint.recycle();
	}

  /**
   * Draws volume bars in the lower panel with four dashed reference lines and labels, then the CJL
   * legend. maxValue becomes the largest of the last visibleCount values and minValue 0, which
   * formatValueAt then reads.
   */
  public void drawVolumeBars(List<Float> opis) {
    PooledPaint barPaint = PooledPaint.obtain();
    barPaint.setAntiAlias(false);
    float lineW;
    if (enabled) {
      lineW = thickLineWidth;
    }else{
      lineW = strokeWidth;
    }
    if(lineW != 0) {
      barPaint.setStrokeWidth(lineW);
    }
    maxValue = TimeShareBuilder.maxOfLast(opis, visibleCount);
    minValue = 0;
    float points = maxValue;
    PooledPaint paint = PooledPaint.obtain();
    paint.setColor(historyLimit);
    paint.setTextSize(textSize);
    paint.setAntiAlias(true);
    float max = points;
    // Where supportsMarketPrice holds for decimalDigits, labels use max/100 plus 1 when max % 100
    // is at least 50; the bars keep the unscaled maxValue.
    if(TradeUtils.supportsMarketPrice(decimalDigits)){
      float num = max % 100.0f;
      float num2 = max / 100.0f;
      if(num >= 50.00) {
        max = num2 + 1.0f;
      } else {
        max = num2;
      }
    }
    PooledPaint paint2 = PooledPaint.obtain();
    paint2.setColor(alertColor);
    paint2.setStyle(Paint.Style.STROKE);
    paint2.setStrokeWidth(0);
    paint2.setPathEffect(dashEffect);
    paint2.setAntiAlias(false);
    // 量坐标轴虚线的起始位置
    float axisX = offsetX;
    // Mode 1 starts the dashed lines at today's column, from the equal split or the group sum.
    if (displayMode == 1) {
      axisX += chartWidth * (pointCount - 1) / pointCount;
      if (null != groupSizes
          && groupSizes.size() > 0) {
        int totalCount = 0;
        for (int i3 = 0; i3 < groupSizes.size(); i3++) {
          totalCount += groupSizes.get(i3);
        }
        if (totalCount != 0 && visibleCount != 0) {
          axisX = offsetX + chartWidth * totalCount / visibleCount;
        }
      }
    }

    // Lines at 11/15 to 14/15 of the height labelled 4/5 down to 1/5 of max: max 1000 gives 800,
    // 600, 400 and 200. Mode 1 hides the labels.
    for (int max2 = 1; max2 < 5; max2++) {
      drawLine(axisX, offsetY + chartHeight * (max2 + 10) / 15, offsetX + chartWidth, offsetY + chartHeight * (max2 + 10) / 15, paint2);
      if(displayMode != 1){
        canvas.drawText(TradeUtils.abbreviateAmount("" + Math.round(max * (5 - max2) / 5)),
                0, offsetY + chartHeight * (max2 + 10) / 15, paint);
      }
    }

    paint.recycle();
    paint2.recycle();

    // Bars skip the two leading entries with a gap; modes 1 and 2 keep the part after or before
    // the split, which is (n-1)/n of the beans or the group total when that is smaller than the
    // bean count.
    int start = hasLeadingGap ? 2 : 0;
    int end = lineBeans.size();
    if(displayMode==1||displayMode==2){
        int splitPosition = (pointCount - 1) * lineBeans.size() / pointCount;
        if(null!=groupSizes&&groupSizes.size()>0){
            int totalCount = 0;
            for(int i3=0;i3<groupSizes.size();i3++){
                totalCount+=groupSizes.get(i3);
            }
            if(totalCount != 0 && totalCount < lineBeans.size()){
                splitPosition = totalCount;
            }
        }
        if(displayMode ==1){
            start =splitPosition;
        }else if(displayMode ==2){
            end =splitPosition;
        }
    }

    for (int i = start; i < end; i++) {
      // Filling beans get no bar.
      if(lineBeans.get(i).isFilling()) {
        continue;
      }

      // Activity 0 paints upColor, 1 greenColor, anything else backgroundColor.
      int int_temp=lineBeans.get(i).getActivity();
      switch (int_temp){
          case 0:
              barPaint.setColor(upColor);
              break;
          case 1:
              barPaint.setColor(greenColor);
              break;
          default:
              barPaint.setColor(backgroundColor);
              break;
      }

      // Bar height is the change in getVolume() from the previous bean, except at day starts, at
      // the first bean and for custom bars, which take the bean's own value: 5000 then 5300 gives
      // 300.
      if(i > 0 && !isCustomBar) {
        if(lineBeans.get(i).isStartTime()) {
          axisWidth = lineBeans.get(i).getVolume();
        } else {
          axisWidth = lineBeans.get(i).getVolume() - lineBeans.get(i - 1).getVolume();

          if(continuous && axisWidth < 0) {
            axisWidth = 0;
          }

          // 每段的第一个点直接取其自身的成交量
          if(pointCount > 1 && continuous) {
            if(null != groupSizes && groupSizes.size() > 0) {
              int totalCount = 0;
              for (int index = 0; index < groupSizes.size(); index++) {
                totalCount += groupSizes.get(index);
                if(i == totalCount) {
                  axisWidth = lineBeans.get(i).getVolume();
                  break;
                }
              }
            } else {
              int averageCount = visibleCount / pointCount;
              for (int index = 0; index < pointCount; index++) {
                if(i == averageCount * index) {
                  axisWidth = lineBeans.get(i).getVolume();
                  break;
                }
              }
            }
          }
        }
      } else {// 第一根直接取成交量
        axisWidth = lineBeans.get(i).getVolume();
      }

      // The bar runs from priceToY(volume, maxValue, 0) to the plot bottom; barTop,
      // axisBottomRatio and axisWidth hold only intermediate values.
      barTop = priceToY(axisWidth, maxValue, 0);
      axisBottomRatio = offsetY + chartHeight;
      int analysisChannelCount;
      if(hasLeadingGap) {
        analysisChannelCount = i - 2;
      } else {
        analysisChannelCount = i;
      }
      // x is the bean's column, minus 2 with a leading gap, relative to startIndex.
      canvas.drawLine(offsetX + xScale * (analysisChannelCount - startIndex), barTop, offsetX + xScale * (analysisChannelCount - startIndex), axisBottomRatio, barPaint);
    }
    barPaint.recycle();

    drawIndicator("CJL", null, null, null);
  }

    /**
     * 绘制刻度
     * @param offset 坐标轴偏移量
     */
    public void drawScale(float offset, List<Float> list , List<Float> curve, boolean drawCurve,
                          List<Boolean> skipCurve, List<Boolean> skip){
        //绘制左侧坐标轴数值
        PooledPaint scalePaint = PooledPaint.obtain();
        // The left column shows three labels above priceRange in upColor, three below in
        // greenColor and priceRange itself, at sixths of the price area; the right column shows
        // matching percentages of offset relative to priceRange. A label drops to alpha 102 when
        // its value falls within the data under it, so it does not hide the line.
        scalePaint.setColor(upColor);
        scalePaint.setTextSize(textSize);
        scalePaint.setAntiAlias(true);
        // halfY is the price-area height; upper labels sit at (3-i)/6 and lower ones at (i+3)/6 of
        // it.
        float halfY = getFillRatio() * chartHeight;
        float maxHigh = Float.MIN_VALUE;
        float minLow = Float.MAX_VALUE;
        Paint.FontMetrics fontMetrics = scalePaint.getFontMetrics();
        // Converts the font height into price units: a 30 px font with offset 5 and a 600 px price
        // area gives 30*5/300 = 0.5.
        float textHeight = (fontMetrics.descent - fontMetrics.ascent) * offset/ (halfY / 2);
        if (displayMode != 1) {
            // Only the columns under the left labels are scanned: a sample label's width divided
            // by xScale, capped at the data size.
            int count = (int) (scalePaint.measureText(TradeUtils.formatDouble(priceRange
                    + offset, precision))/ xScale);
            count = Math.min(count, list.size());
            for(int i = 0 ; i< count; i++){
                if(skip.size()>i && skip.get(i)){
                    continue;
                }
                float value = list.get(i);
                maxHigh = Math.max(maxHigh, value);
                minLow = Math.min(minLow, value);
                if(drawCurve && curve.size()> i &&
                        (!(skipCurve.size()>i) || !skipCurve.get(i))) {
                    float curveValue = curve.get(i);
                    maxHigh = Math.max(maxHigh, curveValue);
                    minLow = Math.min(minLow, curveValue);
                }
            }
            for (int i = 1; i <= 3; i++) {
                // Upper values come from AppUtils.scaledDivideAdd with i, offset, 3 and
                // priceRange; lower ones are priceRange - i*offset/3.
                String str = TradeUtils.formatDouble(AppUtils.scaledDivideAdd(i, offset, 3.0F, priceRange),precision);
                float value = Float.valueOf(str);
                // A value at or below maxHigh and at or above minLow minus textHeight is dimmed.
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    scalePaint.setAlpha(102);
                }
                canvas.drawText(str, (0+offsetX),
                        offsetY + (3 - i) * halfY / 6, scalePaint);
                scalePaint.setAlpha(255);
            }
            scalePaint.setColor(greenColor);
            for (int i = 1; i <= 3; i++) {
                String str = TradeUtils
                        .formatDouble(priceRange - i * offset / 3.0F, precision);
                float value = Float.valueOf(str);
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    scalePaint.setAlpha(102);
                }
                canvas.drawText(str, (0+offsetX), offsetY
                        + (i + 3) * halfY / 6, scalePaint);
                scalePaint.setAlpha(255);
            }
            scalePaint.setColor(dashColor);
            String str = TradeUtils.formatDouble(priceRange, precision);
            float value = Float.valueOf(str);
            if(value <= maxHigh && ((value+textHeight) >= minLow)){
                scalePaint.setAlpha(102);
            }
            canvas.drawText(str, (0+offsetX), offsetY + halfY * 0.5f,
                    scalePaint);
            scalePaint.setAlpha(255);
        }
        scalePaint.recycle();
        //绘制右侧百分比
        if (displayMode != 2) {
            // Percent labels appear only on the main view.
            if(!chart.isMainView()){
                return;
            }
            PooledPaint rightTextPaint = PooledPaint.obtain();
            int i = 0;
            rightTextPaint.setColor(upColor);
            rightTextPaint.setTextSize(textSize);
            rightTextPaint.setTextAlign(Paint.Align.RIGHT);
            rightTextPaint.setAntiAlias(true);
            String rightStr = "+";
            float right = 0;
            float ratio = 0;
            // ratio stays 0 when priceRange is practically 0, so it is never divided by.
            if (Math.abs(priceRange) > 1e-7F) {
                ratio =  TradeUtils.percentOf(offset,priceRange);
            }
            // Right labels end 2 dp from the plot's right edge.
            int spaceNum = (int) (displayMetrics.density * 2.0f);
            right = (offsetX+ chartWidth) - spaceNum;
            final StringBuilder prefixSb = AppUtils.newStringBuilder(rightStr);
            final String percentResult = AppUtils.appendFormattedDoubleEx(ratio, 2, prefixSb, "%");
            // The right labels cover columns from availableWidth/xScale to the end, so only that
            // tail of the data is scanned for dimming.
            final float availableWidth = chartWidth -
                    rightTextPaint.measureText(percentResult) -  spaceNum;
            i =  (int)(availableWidth / xScale);
            maxHigh = Float.MIN_VALUE;
            minLow = Float.MAX_VALUE;
            for (; i < list.size(); i++){
                if(skip.size()>i && skip.get(i)){
                    continue;
                }
                float value = list.get(i);
                maxHigh = Math.max(maxHigh, value);
                minLow = Math.min(minLow, value);
                if(drawCurve && curve.size()> i &&
                        (!(skipCurve.size()>i) || !skipCurve.get(i))) {
                    float curveValue = curve.get(i);
                    maxHigh = Math.max(maxHigh, curveValue);
                    minLow = Math.min(minLow, curveValue);
                }
            }
            for (i = 1; i <= 3; i++) {
                String str =TradeUtils.formatDouble(AppUtils.scaledDivideAdd(i, offset, 3.0F, priceRange), precision);
                final float leftLabelY = offsetY + (3 - i) * halfY / 6;
                final StringBuilder rightPrefixSb = AppUtils.newStringBuilder(rightStr);
                // Each percentage is i*ratio/3 with two decimals and a % suffix, built through
                // AppUtils.appendFormattedDoubleEx.
                String length = AppUtils.appendFormattedDoubleEx((i * ratio / 3.0F), 2, rightPrefixSb, "%");
                float value = Float.valueOf(str);
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    rightTextPaint.setAlpha(102);
                }
                canvas.drawText(length, right, leftLabelY, rightTextPaint);
                rightTextPaint.setAlpha(255);
            }
            rightTextPaint.setColor(greenColor);
            for (i = 1; i <= 3; i++) {
                String str = TradeUtils.formatDouble(priceRange - i * offset
                        / 3.0F, precision);
                final float leftLabelY = offsetY + (i + 3) * halfY / 6;
                final StringBuilder negSb = AppUtils.newStringBuilder("-");
                String length = AppUtils.appendFormattedDoubleEx((i * ratio / 3.0F), 2, negSb, "%");
                float value = Float.valueOf(str);
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    rightTextPaint.setAlpha(102);
                }
                canvas.drawText(length, right, leftLabelY, rightTextPaint);
                rightTextPaint.setAlpha(255);
            }
            rightTextPaint.setColor(dashColor);
            // The 0.00% middle label appears only for a single day.
            if(pointCount <= 1) {
                String str = TradeUtils.formatDouble(priceRange, precision);
                float value = Float.valueOf(str);
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    rightTextPaint.setAlpha(102);
                }
                canvas.drawText("0.00%", right, offsetY + halfY * 0.5f, rightTextPaint);
            }
            rightTextPaint.recycle();
        }

    }

    /**
     * 根据纵坐标获取对应的价格或成交量
     */
    public String formatValueAt(float y, float lastPrice, float averagePrice) {
        // Converts a plot-relative y back to a value. In the price area half its height stands for
        // di, the larger distance of lastPrice or averagePrice from priceRange: a 600 px area, y
        // 150, di 2 and priceRange 100 give 101. Callers passing chartHeight/3 get exactly
        // priceRange in compact layout, the middle of a 2/3 price area. Below it, page 0 maps 2/3
        // of chartHeight to maxValue and chartHeight to minValue; other pages remove the padding
        // band first. Errors leave the empty string.
        String val = "";
        try {
            float di = Math.max(Math.abs(lastPrice - priceRange),
                    Math.abs(averagePrice - priceRange));
            if (y < getFillRatio() * 0.5f * chartHeight) {
                val = "" + TradeUtils.roundFloat(
                        ((1 - (y / (getFillRatio() * 0.5f * chartHeight)))) * di + priceRange,
                        precision);
            } else if (y <= getFillRatio() * chartHeight) {
                val = ""
                        + TradeUtils.roundFloat(
                        priceRange - (((y / (getFillRatio() * 0.5f * chartHeight)) - 1)) * di,
                        precision);
            }    else if (y > getFillRatio() * chartHeight) {
                //y轴处于成交量标尺
                if (chart.getPageIndex() == 0) {
                    val = "" + Math.round(maxValue - (y * 3.0F - chartHeight * 2.0F)
                            * (maxValue - minValue) / chartHeight);
                } else {
                    float difference = !enabled ? 0.04f : 0.032f;
                    val = "" + TradeUtils.roundFloat(
                            maxValue
                                    - ((y * 3.0F - chartHeight * 2.0F) - chartHeight * (difference * 3.0F))
                                    * (maxValue - minValue)
                                    / ((1 - difference * 3.0F) * chartHeight), 2);
                }
            }
        } catch (Exception e) {

        }
        return val;
    }

    /**
     * Draws a series as separate segments between neighbouring points. highestIndex 0 maps with
     * toScreenY around highestPrice in the price area; 1 maps into the lower panel around
     * firstValue with computeBarY, or interpolateY for custom bars. A null or empty list draws
     * nothing.
     */
    private void drawSeries(List<Float> list, List<Boolean> skip , List<Boolean> skipTimc,
                            float scaleRange, float zeroDiffFromMin, float highestPrice,
                            int highestIndex,Paint paint, String showName) {
        if (list == null || list.size() <= 0) {
            return;
        }
        if (highestIndex == 1) {
            int size = list.size();
            for (int j = 0; j < size; j++) {
                if(!skipTimc.get(j)){
                    firstValue = list.get(j);
                    break;
                }
            }
        }
        boolean isRedDiff = showName.equals("AVPrice");
        int drawStartIndex = 0;
        // Lists at least visibleCount long start at startIndex.
        if(list.size() >= visibleCount){
            drawStartIndex = startIndex;
        }
        int end = list.size() - 1;
        // The split index is (n-1)/n of the list or the group total when it is below the last
        // index; mode 1 draws from it, mode 2 up to the point before it.
        if (displayMode == 1 || displayMode == 2) {
            int marketCloseIndex = (pointCount - 1) * list.size()
                    / pointCount;
            if(groupSizes != null && groupSizes.size() > 0) {
                int findSizeLen = 0;
                for(int i =0; i< groupSizes.size(); i++){
                    findSizeLen = findSizeLen + groupSizes.get(i);
                }
                if(findSizeLen != 0 && findSizeLen < list.size() - 1) {
                    marketCloseIndex = findSizeLen;
                }
            }
            //模式1只画分界点之后的部分，模式2只画分界点之前的部分
            if (displayMode == 1) {
                drawStartIndex = marketCloseIndex;
            } else {
                end = marketCloseIndex - 1;
            }
        }
        // Four floats per segment, sized for the whole range; skipped pairs leave zeros at the
        // end, which drawLines receives as zero-length segments at the origin.
        int lineNum = ((end) - drawStartIndex) * 4;
        float[] points = null;
        if (lineNum > 0){
            points = new float[lineNum];
        }
        int i = drawStartIndex;
        int ptNum = 0;
        while (i < end) {
            barSpacing = list.get(i);
            barOffset = list.get(i + 1);
            // A segment is skipped when either end is missing or its end is flagged in skip.
            if(skipTimc.get(i) || skipTimc.get(i+1) || skip.get(i+1)){
                i++;
                continue;
            }
            if(isRedDiff && skip.get(i)){
                i++;
                continue;
            }
            // Continuous multi-day charts do not join a day's last point to the next day's first:
            // with groups [241, 241], segments starting at 240 and 481 are skipped; without groups
            // the ends are at multiples of visibleCount/pointCount minus 1.
            if(pointCount > 1 &&  continuous){
                if(groupSizes != null && groupSizes.size() > 0) {
                    int curSize = 0;
                    boolean findEnd = false;
                    for(int j =0; j< groupSizes.size(); j++){
                        curSize = curSize + groupSizes.get(j);
                        if(i == curSize - 1){
                            findEnd = true;
                            break;
                        }
                    }
                    if(findEnd){
                        i++;
                        continue;
                    }
                } else {
                    boolean find = false;
                    int offset = visibleCount / pointCount;
                    for(int j =0; j< pointCount; j++){
                        if(i == offset*j -1){
                            find = true;
                            break;
                        }
                    }
                    if(find){
                        i++;
                        continue;
                    }
                }
            }
            if (highestIndex == 0){
                baseA = toScreenY(barSpacing, scaleRange,
                        zeroDiffFromMin, highestPrice);
                baseB = toScreenY(barOffset, scaleRange,
                        zeroDiffFromMin, highestPrice);
            } else {
                if (isCustomBar) {
                    baseA = interpolateY(barSpacing, scaleRange,
                            zeroDiffFromMin);
                    baseB = interpolateY(barOffset, scaleRange,
                            zeroDiffFromMin);
                } else {
                    baseA = computeBarY(barSpacing, scaleRange,
                            zeroDiffFromMin, firstValue);
                    baseB = computeBarY(barOffset, scaleRange,
                            zeroDiffFromMin, firstValue);
                }
            }
            if (points != null){
                // Segment from column i to i + 1 relative to startIndex.
                points[ptNum++] = (i - startIndex) * xScale + offsetX;
                points[ptNum++] = baseA;
                points[ptNum++] = xScale * (i - startIndex + 1) + offsetX;
                points[ptNum++] = baseB;
            }
            i++;
        }

        if(points != null){
            canvas.drawLines(points, paint);
        }
    }

    /**
     * Maps a price to a view y in the price area centred on di. priceTolerance becomes the larger
     * distance of startPrice or startDiff from di, and that distance fills half the area: a 600 px
     * area, di 100 and bounds 103 and 98 give priceTolerance 3 and 100 px per unit, so 101.5 lands
     * at offsetY + 300 - 150. Both bounds equal to di make the scale infinite. updateDragState and
     * snapPriceY read the priceTolerance left here.
     */
    public  float toScreenY(float value, float startPrice, float startDiff, float di) {
        priceTolerance = Math.max(Math.abs(startPrice - di), Math.abs(startDiff - di));
        pixelsPerUnit = (getFillRatio() * chartHeight) / (priceTolerance * 2.0F);
        float diff =  (value - di) * pixelsPerUnit ;
        float ret =  getFillRatio()  * chartHeight / 2
                - diff;
        return offsetY + ret;
    }

    /**
     * Top of the visible band for condition lines, set to offsetY at the start of
     * drawConditionLines, so y - scrollOffset is plot-relative.
     */
    private float scrollOffset = 0;

    /**
     * Draws the condition lines for the current contract, then the selected or dragged condition
     * line with its marker and label, then posts message 35 with the current order inputs. Plain
     * conditions come from TradeDataManager.conditionListN. The selected one is the first
     * conditionListP entry while lastResultCode is neither 2 nor 3; drawing it copies it into
     * currentQuote and sets lastResultCode to 2, so later frames take the dragged-line branch.
     */
    public void drawConditionLines(int type, float value, String contractCode,
                                   float minPrice, float anchorValue, boolean hasOrders) {
        // 计算比例因子
        float densityRatio = displayMetrics.density / 1.5f;
        // Sizes are defined for density 1.5: at density 3 a row is 60 px, a label box 290 and a
        // thumbnail 170.
        float itemHeight = densityRatio * 30;
        float boxWidth = densityRatio * 145;
        float thumbnailWidth = densityRatio * 85;
        scrollOffset = offsetY;

        // linePaint draws the selected solid line, whitePaint the halo and dot, barPaint the
        // dashed condition lines, fillPaint the label boxes, and dottedPaint, strokePaint2 and
        // fillPaint2 the paused marker.
        PooledPaint linePaint = PooledPaint.obtain();
        linePaint.setColor(accentColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0) {
            linePaint.setStrokeWidth(strokeWidth * 2);
        } else {
            linePaint.setStrokeWidth(2.5f);
        }

        PooledPaint whitePaint = PooledPaint.obtain();
        whitePaint.setColor(dashColor2);
        whitePaint.setAntiAlias(true);
        if (strokeWidth != 0) {
            whitePaint.setStrokeWidth(strokeWidth);
        }

        PooledPaint barPaint = PooledPaint.obtain();
        barPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(dashColor2);
        barPaint.setPathEffect(longDashEffect);
        if (strokeWidth != 0) {
            barPaint.setStrokeWidth(strokeWidth);
        }

        PooledPaint fillPaint = PooledPaint.obtain();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // 255 - 178 = 77, about 30% opacity for label backgrounds.
        fillPaint.setAlpha(255 - 178);

        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize2);

        PooledPaint dottedPaint = PooledPaint.obtain();
        dottedPaint.setColor(dashColor3);
        dottedPaint.setAntiAlias(true);
        dottedPaint.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0) {
            dottedPaint.setStrokeWidth(strokeWidth);
        }
        dottedPaint.setPathEffect(dotDashLine);

        PooledPaint strokePaint2 = PooledPaint.obtain();
        strokePaint2.setColor(dashColor3);
        strokePaint2.setAntiAlias(true);
        strokePaint2.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0) {
            strokePaint2.setStrokeWidth(strokeWidth);
        }

        PooledPaint fillPaint2 = PooledPaint.obtain();
        fillPaint2.setColor(dashColor3);
        fillPaint2.setAntiAlias(true);

        PooledPaint bgPaint = PooledPaint.obtain();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAlpha(25);

        PooledPaint iconPaint = PooledPaint.obtain();
        iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setFilterBitmap(true);
        iconPaint.setDither(true);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Baseline that centres text in a row: row 60 with font top -28 and bottom 7 gives 60 -
        // (60 - 35)/2 - 7 = 40.5.
        float baseline = itemHeight - (itemHeight - textHeight) / 2f - fontMetrics.bottom;

        textPaint.setAntiAlias(true);

        // Pixel height of one priceOffset near anchorValue, used as slack when deciding whether
        // the selected line is on screen; these calls also reset priceTolerance.
        hitTolerance = toScreenY(anchorValue, minPrice, anchorValue, priceRange)
                - toScreenY(priceOffset + anchorValue, minPrice, anchorValue, priceRange);

        // hasPosition is 1 when the first field of TradeCache.findPositionInfo for this symbol,
        // account and market is "1"; it swaps the flat wordings in labels.
        int hasPosition = TradeCache.findPositionInfo(chart.getSymbol(), chart.getAccountId(),
                AppUtils.startBuilder("").append(chart.getMarketId2()).toString())[0].equals("1") ? 1 : 0;

        // rof is 0 when trading is enabled and nothing is selected (index -1); with 0 the labels
        // keep only price, volume and unit.
        int rof = TradeUtils.isTradeEnabled() && chart.getSelectedIndex() == -1 ? 0 : 1;
        // Unit text: chart.getDateText() for 601 accounts, the stocks string where market prices
        // are supported, the hand string otherwise.
        String postfix;
        if (TradeUtils.isAccount601()) {
            postfix = chart.getDateText();
        } else if (quote != null && TradeUtils.supportsMarketPrice(quote.getMarketId())) {
            postfix = AppInitializer.getContext().getString(R.string.stocks);
        } else {
            postfix = AppInitializer.getContext().getString(R.string.hand);
        }

        // The selected condition stays out of the plain loop because it is drawn later as the
        // active line.
        ArrayList<Object> pendingContracts = new ArrayList<>();
        if (TradeUtils.isTradeEnabled() && !chart.isHistoryMode()) {
            if (TradeDataManager.conditionListP != null && TradeDataManager.conditionListP.size() > 0) {
                pendingContracts.add(TradeDataManager.conditionListP.get(0).getConditionId());
            }
        }

        buyConditions.clear();
        int outOfRange = 0;
        for (final ConditionListResTBean condition : TradeDataManager.conditionListN) {
            // Conditions in order state "3" are not drawn.
            if (!pendingContracts.contains(condition.getConditionId()) && !"3".equals(condition.getCondiOrderSte())) {

                float price = Float.valueOf(condition.getPrice());
                // On special markets with a price scale other than 1 the price goes through
                // TradeUtils.adjustPriceByTick first.
                if (TradeUtils.isSpecialMarket() && 1 != KLineView.priceScale) {
                    price = Float.parseFloat(TradeUtils.adjustPriceByTick(false, price, KLineView.priceScale));
                }

                buyConditions.add(condition);
                String formattedPrice = TradeUtils.formatDouble(price, precision);
                String actionText = "";
                int isNew = 1;
                int colorIndex = 1;
                // Bid/ask "3" takes the sell-side wordings and color keys; open/close "0", "1" and
                // "4" pick the label and the theme preference key, and other codes keep an empty
                // action and color index 1.
                if ("3".equals(condition.getBidAsk())) {
                    switch (condition.getOpenClose()) {
                        case "0":
                            actionText = TradeUtils.isSpecialMarket() ? context.getResources().getString(R.string.only_sell) : context.getResources().getString(R.string.sell_open);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine2Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine2KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        case "1":
                            actionText = context.getResources().getString(R.string.sell_flat);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        case "4":
                            actionText = context.getResources().getString(R.string.against_empty);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    actionText = AppUtils.joinBuilder(formattedPrice, " ", actionText)
                            .append(condition.getVolume()).append(postfix).toString();
                    // Theme 1 uses the dark palette, others the light one; the 1-based preference
                    // value is decremented to an array index, barPaint gets the opaque color and
                    // bgPaint the same color with 0x66 alpha.
                    if (isNew == 1) {
                        StringBuilder colorBuilder = AppUtils.startBuilder("#FF");
                        colorIndex--;
                        StringBuilder alphaBuilder = AppUtils.applyColorThen(KLineDrawer.darkThemeLineColors[colorIndex], colorBuilder, barPaint, "#66");
                        AppUtils.applyColor(KLineDrawer.darkThemeLineColors[colorIndex], alphaBuilder, bgPaint);
                    } else {
                        StringBuilder colorBuilder = AppUtils.startBuilder("#FF");
                        colorIndex--;
                        StringBuilder alphaBuilder = AppUtils.applyColorThen(KLineDrawer.lightThemeLineColors[colorIndex], colorBuilder, barPaint, "#66");
                        AppUtils.applyColor(KLineDrawer.lightThemeLineColors[colorIndex], alphaBuilder, bgPaint);
                    }
                } else {
                    switch (condition.getOpenClose()) {
                        case "0":
                            actionText = TradeUtils.isSpecialMarket() ? context.getResources().getString(R.string.only_buy) : context.getResources().getString(R.string.buy_open);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine1Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine1KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        case "1":
                            actionText = context.getResources().getString(R.string.buy_flat);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        case "4":
                            actionText = context.getResources().getString(R.string.against_many);
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1);
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4KeyLight", 1);
                                isNew = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    actionText = AppUtils.joinBuilder(formattedPrice, " ", actionText)
                            .append(condition.getVolume()).append(postfix).toString();
                    if (isNew == 1) {
                        StringBuilder colorBuilder = AppUtils.startBuilder("#FF");
                        colorIndex--;
                        StringBuilder alphaBuilder = AppUtils.applyColorThen(KLineDrawer.darkThemeLineColors[colorIndex], colorBuilder, barPaint, "#66");
                        AppUtils.applyColor(KLineDrawer.darkThemeLineColors[colorIndex], alphaBuilder, bgPaint);
                    } else {
                        StringBuilder colorBuilder = AppUtils.startBuilder("#FF");
                        colorIndex--;
                        StringBuilder alphaBuilder = AppUtils.applyColorThen(KLineDrawer.lightThemeLineColors[colorIndex], colorBuilder, barPaint, "#66");
                        AppUtils.applyColor(KLineDrawer.lightThemeLineColors[colorIndex], alphaBuilder, bgPaint);
                    }
                }

                float textWidth = textPaint.measureText(actionText);
                boolean pcCondition = condition.isRejected();
                // Rejected conditions reserve 1.2 rows for an icon, others 0.2 rows of padding.
                boxWidth = pcCondition ? (itemHeight * 1.2f + textWidth) : (itemHeight * 0.2f + textWidth);

                // Each condition's y uses minPrice and anchorValue as bounds around priceRange.
                float y = toScreenY(price, minPrice, anchorValue, priceRange);
                // The visible band runs from scrollOffset, which holds offsetY, down by
                // getFillRatio() of chartHeight. With chartHeight 1000, ratio 0.91 and offsetY 20,
                // that is 20 to 930.
                if (y >= scrollOffset && y <= getFillRatio() * chartHeight + scrollOffset) {
                    AppUtils.drawLineAt(y, scrollOffset, this,
                            offsetX(0f),
                            offsetY(y - scrollOffset),
                            offsetX(chartWidth),
                            barPaint);
                    canvas.drawRect(offsetX(0f),
                            offsetY(y - scrollOffset),
                            offsetX(boxWidth),
                            AppUtils.bottomY(y, scrollOffset, itemHeight, this),
                            bgPaint);

                    // A nonzero strategy type adds a 50 px box with a one-character marker at the
                    // chart's right edge, using defaultWidth while the view width is still 0.
                    if (condition.getStrategyType() != 0) {
                        float width = chart.getWidth() == 0 ? defaultWidth : chart.getWidth();
                        canvas.drawRect(offsetX(width - 50f),
                                offsetY(y - scrollOffset - 25f),
                                offsetX(width),
                                AppUtils.bottomY(y, scrollOffset, 25f, this), bgPaint);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText("损", offsetX(width - 25f), offsetY(textHeight / 2f + (y - scrollOffset) - fontMetrics.bottom), textPaint);
                    }

                    if (pcCondition) {
                        if (pcCondition) {
                            // The icon is decoded once and kept in bitmapUp.
                            if (bitmapUp == null) {
                                bitmapUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_condi_pc);
                            }

                            Rect rect = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
                            // The icon spans 1/5 to 4/5 of a row horizontally and the middle half
                            // of the row vertically.
                            RectF rectF = new RectF(itemHeight / 5f,
                                    itemHeight / 4f + y,
                                    itemHeight * 4f / 5f,
                                    AppUtils.scaledOffset(itemHeight, 3.0f, 4.0f, y));

                            canvas.drawBitmap(bitmapUp, rect, rectF, iconPaint);
                        }
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        AppUtils.drawTextAt(y, scrollOffset, baseline, this, canvas, actionText, offsetX(itemHeight), textPaint);
                    } else {
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        AppUtils.drawTextAt(y, scrollOffset, baseline, this, canvas, actionText, offsetX(boxWidth) / 2f, textPaint);
                    }
                } else {
                    // An off-screen condition triggers the notice only when the chart has data.
                    if (lineBeans != null && lineBeans.size() > 0) {
                        outOfRange = 1;
                    }
                }
            }
        }

        if (buyConditions.size() > 0) {
            Collections.sort(buyConditions, new SortComparator(new ConditionListResTBean(), 2));
        }

        // The notice (message 34) goes out only when the date stored under the quote key differs
        // from today's date from DateUtil.formatNowGmt8("yyyyMMdd").
        if (outOfRange != 0 && chart.isDrawEnabled() && ServerIpSelector.connectPrefs != null && quote != null) {
            String code = quote.getKey();
            String newDate = DateUtil.formatNowGmt8("yyyyMMdd");
            String lastDate = ServerIpSelector.connectPrefs.getString(code, "");
            if (!lastDate.equals(newDate)) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineConition));
                message.setData(bundle);
                message.what = 34;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }

        // The first conditionListP entry is drawn as the selected line unless lastResultCode is
        // already 2 or 3; its price is tick-adjusted on special markets like the others.
        if (TradeDataManager.conditionListP != null && TradeDataManager.conditionListP.size() > 0 && TradeConditionSync.lastResultCode != 2 && TradeConditionSync.lastResultCode != 3) {
            ConditionListResTBean condition = TradeDataManager.conditionListP.get(0);
            String contractPrice = condition.getPrice();
            if (TradeUtils.isSpecialMarket() && 1 != KLineView.priceScale && contractPrice != null && !"".equals(contractPrice)) {
                contractPrice = TradeUtils.adjustPriceByTick(false, Float.parseFloat(contractPrice), KLineView.priceScale);
            }
            // The selected line's y, shared by both trading branches and the label.
            float priceY = toScreenY(Float.parseFloat(contractPrice), minPrice, anchorValue, priceRange);
            // With trading enabled the condition becomes the current quote with flag 2, the
            // contract code text becomes its rounded price and lastResultCode turns 2, so this
            // branch runs once per selection.
            if (TradeUtils.isTradeEnabled()) {
                TradeDataManager.currentQuote.update(condition.getBidAsk(), condition.getOpenClose(), Float.valueOf(condition.getVolume()).floatValue(), contractPrice, type);
                TradeDataManager.currentQuote.setFlag(2);
                if (contractPrice != null && !"".equals(contractPrice)) {
                    chart.setContractCode(AppUtils.startBuilder("")
                            .append(TradeUtils.roundFloat(Float.parseFloat(contractPrice), precision)).toString());
                }
                TradeDataManager.selectedCondition = condition;
                TradeConditionSync.lastResultCode = 2;
                // Active: a translucent 8 dp halo, a 4 dp dot and a solid line broken around it;
                // off screen the out-of-range toast is shown.
                if (condition.getPauseState() == 0) {
                    if (priceY > scrollOffset - hitTolerance
                            && priceY < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                        whitePaint.setAlpha(100);
                        float size = 4f * displayMetrics.density;
                        canvas.drawCircle(offsetX(chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                8f * displayMetrics.density, whitePaint);
                        whitePaint.setAlpha(255);
                        canvas.drawCircle(offsetX(chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                size, whitePaint);
                        canvas.drawLine(offsetX(0),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth / 2 - size),
                                offsetY(priceY - scrollOffset),
                                linePaint);
                        canvas.drawLine(offsetX(chartWidth / 2 + size),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth),
                                offsetY(priceY - scrollOffset),
                                linePaint);
                    } else {
                        showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
                    }
                } else {
                    // Paused: a pause toast, then a ring, a small dot and a dotted line broken
                    // around the ring when on screen.
                    showToast(AppInitializer.getContext().getString(R.string.pause_status), 2000);
                    if (priceY > scrollOffset - hitTolerance
                            && priceY < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                        canvas.drawCircle(offsetX(chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                displayMetrics.density / 1.5f * 6f, strokePaint2);
                        canvas.drawCircle(offsetX(chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                displayMetrics.density / 1.5f * 3f, fillPaint2);
                        AppUtils.drawLineAt(priceY, scrollOffset, this,
                                offsetX(0f),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth / 2 - displayMetrics.density / 1.5f * 6f),
                                dottedPaint);
                        AppUtils.drawLineAt(priceY, scrollOffset, this,
                                offsetX(displayMetrics.density / 1.5f * 6f + chartWidth / 2),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth),
                                dottedPaint);
                    } else {
                        showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
                    }
                }
            } else {
                // Without trading the contract code is cleared and only an unpaused line is drawn;
                // off screen, a three-second notice is shown once per day and today's date stored
                // under the quote key.
                chart.setContractCode(null);
                if (priceY > scrollOffset - hitTolerance
                        && priceY < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                    if (condition.getPauseState() == 0) {
                        AppUtils.drawLineAt(priceY, scrollOffset, this,
                                offsetX(0f),
                                offsetY(priceY - scrollOffset),
                                offsetX(chartWidth),
                                barPaint);
                    }
                } else {
                    if (ServerIpSelector.connectPrefs != null && chart.isDrawEnabled() && quote != null) {
                        String code = quote.getKey();
                        String newDate = DateUtil.formatNowGmt8("yyyyMMdd");
                        if (!ServerIpSelector.connectPrefs.getString(code, "").equals(newDate)) {
                            showToast(AppInitializer.getContext().getString(R.string.screenOut_drawLineConition), 3000);
                            AppUtils.savePreference(ServerIpSelector.connectPrefs, code, newDate);
                        }
                    }
                }
            }

            // The label is drawn only when the line is on screen within hitTolerance.
            if (priceY > scrollOffset - hitTolerance
                    && priceY < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                String action;
                if (TradeUtils.isTradeEnabled()) {
                    String formattedPrice = AppUtils.startBuilder("")
                            .append(TradeUtils.roundFloat(Float.parseFloat(contractPrice), precision)).toString();
                    fillPaint.setColor(accentColor);
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        fillPaint.setAlpha(178);
                    } else {
                        fillPaint.setAlpha(217);
                    }

                    // Condition type "2" shows a stop label only for strategy types 5 and 8 (loss)
                    // or 6 and 9 (gain); other types get the box without text.
                    if (condition.getConditionType().equals("2")) {
                        canvas.drawRect(offsetX(0f),
                                offsetY(priceY - scrollOffset),
                                offsetX(boxWidth),
                                AppUtils.bottomY(priceY, scrollOffset, itemHeight, this),
                                fillPaint);
                        if (condition.getStrategyType() != 5 && condition.getStrategyType() != 8) {
                            if (condition.getStrategyType() == 6 || condition.getStrategyType() == 9) {
                                action = AppUtils.conditionLabel(R.string.only_gain,
                                        AppUtils.joinBuilder("", formattedPrice, ","), condition, postfix);
                                float f = itemHeight * 0.2f + textPaint.measureText(action);
                                AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas, action, offsetX(f) / 2f, textPaint);
                            }
                        } else {
                            action = AppUtils.conditionLabel(R.string.only_loss,
                                    AppUtils.joinBuilder("", formattedPrice, ","), condition, postfix);
                            float f = itemHeight * 0.2f + textPaint.measureText(action);
                            AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas, action, offsetX(f) / 2f, textPaint);
                        }
                    } else {
                        // Open/close "4" uses the reverse wording when rof is nonzero, chosen by
                        // bid/ask "1"; other codes spell out direction and open/close, special
                        // markets drop the open/close part, and with a position the flat wordings
                        // are swapped.
                        if (condition.getOpenClose().equals("4")) {
                            if (rof != 0) {
                                if (condition.getBidAsk().equals("1")) {
                                    action = AppUtils.conditionLabel(R.string.against_many, AppUtils.pairBuilder(formattedPrice, ","), condition, postfix);
                                } else {
                                    action = AppUtils.conditionLabel(R.string.against_empty, AppUtils.pairBuilder(formattedPrice, ","), condition, postfix);
                                }
                            } else {
                                action = AppUtils.pairBuilder(formattedPrice, ",").append(condition.getVolume()).append(postfix).toString();
                            }
                        } else {
                            action = AppUtils.pairBuilder(formattedPrice, ",")
                                    .append(TradeUtils.lookupPair(AppConstants.buySellOptions, condition.getBidAsk()))
                                    .append(TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, condition.getOpenClose()))
                                    .append(condition.getVolume()).append(postfix).toString();

                            if (TradeUtils.isSpecialMarket()) {
                                action = AppUtils.pairBuilder(formattedPrice, ",")
                                        .append(TradeUtils.lookupPair(AppConstants.buySellOptions, condition.getBidAsk()))
                                        .append(condition.getVolume()).append(postfix).toString();
                            } else if (hasPosition != 0) {
                                action = action
                                        .replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty))
                                        .replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                            }

                            if (rof == 0) {
                                action = AppUtils.pairBuilder(formattedPrice, ",").append(condition.getVolume()).append(postfix).toString();
                            }
                        }

                        // The label box is 20 px wider than the text, which starts 10 px in.
                        canvas.drawRect(offsetX(0),
                                offsetY(priceY - scrollOffset),
                                offsetX(textPaint.measureText("" + action) + 20),
                                AppUtils.bottomY(priceY, scrollOffset, itemHeight, this),
                                fillPaint);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas,
                                AppUtils.concat("", action), offsetX(10), textPaint);
                        if (condition.getStrategyType() != 0) {
                            float width = chart.getWidth() == 0 ? defaultWidth : chart.getWidth();
                            canvas.drawRect(offsetX(width - 50f),
                                    offsetY(priceY - scrollOffset - 25f),
                                    offsetX(width),
                                    AppUtils.bottomY(priceY, scrollOffset, 25f, this),
                                    fillPaint);
                            textPaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText("损",
                                    offsetX(width - 25f),
                                    offsetY(textHeight / 2f + (priceY - scrollOffset) - fontMetrics.bottom),
                                    textPaint);
                        }
                    }
                } else {
                    if (condition.getPauseState() == 0) {
                        // Without trading, open ("0") conditions with rof nonzero get buyColor for
                        // bid/ask "1" or indexK otherwise, at alpha 204.
                        if (rof != 0 && condition.getOpenClose().equals("0")) {
                            if (condition.getBidAsk().equals("1")) {
                                fillPaint.setColor(buyColor);
                                fillPaint.setAlpha(204);
                            } else {
                                fillPaint.setColor(indexK);
                                fillPaint.setAlpha(204);
                            }
                        }
                        // Type "2" labels use the fixed thumbnail width and no price.
                        if (condition.getConditionType().equals("2")) {
                            canvas.drawRect(offsetX(0),
                                    offsetY(priceY - scrollOffset),
                                    offsetX(thumbnailWidth),
                                    AppUtils.bottomY(priceY, scrollOffset, itemHeight, this),
                                    fillPaint);
                            if (condition.getStrategyType() != 5 && condition.getStrategyType() != 8) {
                                if (condition.getStrategyType() == 6 || condition.getStrategyType() == 9) {
                                    AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas,
                                            AppUtils.conditionLabel(R.string.only_gain, new StringBuilder(), condition, postfix),
                                            offsetX(thumbnailWidth) / 2f,
                                            textPaint);
                                }
                            } else {
                                AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas,
                                        AppUtils.conditionLabel(R.string.only_loss, new StringBuilder(), condition, postfix),
                                        offsetX(thumbnailWidth) / 2f,
                                        textPaint);
                            }
                        } else {
                            if (condition.getOpenClose().equals("4")) {
                                action = condition.getVolume() + postfix;
                                if (rof != 0) {
                                    if (condition.getBidAsk().equals("1")) {
                                        action = AppInitializer.getContext().getString(R.string.against_many) + action;
                                    } else {
                                        action = AppInitializer.getContext().getString(R.string.against_empty) + action;
                                    }
                                }
                            } else {
                                action = TradeUtils.lookupPair(AppConstants.buySellOptions, condition.getBidAsk())
                                        + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, condition.getOpenClose())
                                        + condition.getVolume() + postfix;

                                if (TradeUtils.isSpecialMarket()) {
                                    action = TradeUtils.lookupPair(AppConstants.buySellOptions, condition.getBidAsk())
                                            + condition.getVolume() + postfix;
                                } else if (hasPosition != 0) {
                                    action = action
                                            .replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty))
                                            .replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                                }

                                if (rof == 0) {
                                    action = condition.getVolume() + postfix;
                                }
                            }
                            canvas.drawRect(offsetX(0),
                                    offsetY(priceY - scrollOffset),
                                    offsetX(textPaint.measureText(action) + 20),
                                    AppUtils.bottomY(priceY, scrollOffset, itemHeight, this),
                                    fillPaint);
                            textPaint.setTextAlign(Paint.Align.LEFT);
                            AppUtils.drawTextAt(priceY, scrollOffset, baseline, this, canvas, action, offsetX(10), textPaint);
                            if (condition.getStrategyType() != 0) {
                                float width = chart.getWidth() == 0 ? defaultWidth : chart.getWidth();
                                canvas.drawRect(offsetX(width - 50f),
                                        offsetY(priceY - scrollOffset - 25f),
                                        offsetX(width),
                                        AppUtils.bottomY(priceY, scrollOffset, 25f, this),
                                        fillPaint);
                                textPaint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText("损",
                                        offsetX(width - 25f),
                                        offsetY(textHeight / 2f + (priceY - scrollOffset) - fontMetrics.bottom),
                                        textPaint);
                            }
                        }
                    }
                }

            }
        } else {
            // No pending selection, or lastResultCode 2 or 3: the line follows the drag price, and
            // a missing condition is replaced by a blank unpaused one.
            ConditionListResTBean condition;
            if (TradeDataManager.conditionListP != null && TradeDataManager.conditionListP.size() > 0) {
                condition = TradeDataManager.conditionListP.get(0);
            } else {
                condition = new ConditionListResTBean();
                condition.setPauseState(0);
            }
            // No line is drawn while the chart animates or when lastResultCode is negative.
            if (TradeConditionSync.lastResultCode >= 0 && !chart.animating) {
                fillPaint.setColor(accentColor);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    fillPaint.setAlpha(178);
                } else {
                    fillPaint.setAlpha(217);
                }

                String contractCode2 = contractCode;
                // Without a contract code the price at one third of the plot height is used; if
                // all bounds are 0 the paints are recycled and the method returns without sending
                // message 35.
                if (contractCode == null || contractCode.equals("")) {
                    if (minPrice == 0 && anchorValue == 0 && priceRange == 0) {
                        barPaint.recycle();
                        linePaint.recycle();
                        whitePaint.recycle();
                        fillPaint.recycle();
                        fillPaint2.recycle();
                        dottedPaint.recycle();
                        strokePaint2.recycle();
                        textPaint.recycle();
                        bgPaint.recycle();
                        iconPaint.recycle();
                        return;
                    }
                    contractCode2 = formatValueAt(chartHeight * 0.33333334f, minPrice, anchorValue);
                    chart.setContractCode(contractCode2);
                }

                // The price, stripped of trailing zeros, is stored in currentQuote with type as
                // its line type.
                contractCode2 = TradeUtils.stripTrailingZeros2(contractCode2);
                TradeDataManager.currentQuote.setToYPrice(contractCode2);
                TradeDataManager.currentQuote.setDlType(type);

                // The drag line's y, tested against the price area widened by hitTolerance.
                float conditionYPos = toScreenY(Float.parseFloat(contractCode2), minPrice, anchorValue, priceRange);
                if (conditionYPos > scrollOffset - hitTolerance
                        && conditionYPos < getFillRatio() * chartHeight + scrollOffset + hitTolerance) {
                    if (condition.getPauseState() == 0) {
                        // lastResultCode 1 or 3 shows the halo only with hasOrders, otherwise a
                        // plain line.
                        if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                            whitePaint.setAlpha(100);
                            float offset = 4f * displayMetrics.density;
                            canvas.drawCircle(offsetX(chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    8f * displayMetrics.density, whitePaint);
                            whitePaint.setAlpha(255);
                            canvas.drawCircle(offsetX(chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    offset, whitePaint);
                            canvas.drawLine(offsetX(0),
                                    offsetY(conditionYPos - scrollOffset),
                                    offsetX(chartWidth / 2 - offset),
                                    offsetY(conditionYPos - scrollOffset),
                                    linePaint);
                            canvas.drawLine(offsetX(chartWidth / 2 + offset),
                                    offsetY(conditionYPos - scrollOffset),
                                    offsetX(chartWidth),
                                    offsetY(conditionYPos - scrollOffset),
                                    linePaint);
                        } else {
                            if (hasOrders) {
                                whitePaint.setAlpha(100);
                                float offset = 4f * displayMetrics.density;
                                canvas.drawCircle(offsetX(chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        8f * displayMetrics.density, whitePaint);
                                whitePaint.setAlpha(255);
                                canvas.drawCircle(offsetX(chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        offset, whitePaint);
                                canvas.drawLine(offsetX(0),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth / 2 - offset),
                                        offsetY(conditionYPos - scrollOffset),
                                        linePaint);
                                canvas.drawLine(offsetX(chartWidth / 2 + offset),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth),
                                        offsetY(conditionYPos - scrollOffset),
                                        linePaint);
                            } else {
                                canvas.drawLine(offsetX(0),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth),
                                        offsetY(conditionYPos - scrollOffset),
                                        linePaint);
                            }
                        }
                    } else {
                        if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                            canvas.drawCircle(offsetX(chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    displayMetrics.density / 1.5f * 6f, strokePaint2);
                            canvas.drawCircle(offsetX(chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    displayMetrics.density / 1.5f * 3f, fillPaint2);
                            AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                    offsetX(0f),
                                    offsetY(conditionYPos - scrollOffset),
                                    offsetX(chartWidth / 2 - displayMetrics.density / 1.5f * 6f),
                                    dottedPaint);
                            AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                    offsetX(displayMetrics.density / 1.5f * 6f + chartWidth / 2),
                                    offsetY(conditionYPos - scrollOffset),
                                    offsetX(chartWidth),
                                    dottedPaint);
                        } else {
                            if (hasOrders) {
                                canvas.drawCircle(offsetX(chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        displayMetrics.density / 1.5f * 6f, strokePaint2);
                                canvas.drawCircle(offsetX(chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        displayMetrics.density / 1.5f * 3f, fillPaint2);
                                AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                        offsetX(0f),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth / 2 - displayMetrics.density / 1.5f * 6f),
                                        dottedPaint);
                                AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                        offsetX(displayMetrics.density / 1.5f * 6f + chartWidth / 2),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth),
                                        dottedPaint);
                            } else {
                                AppUtils.drawLineAt(conditionYPos, scrollOffset, this,
                                        offsetX(0f),
                                        offsetY(conditionYPos - scrollOffset),
                                        offsetX(chartWidth),
                                        dottedPaint);
                            }
                        }
                    }

                    String orderText;
                    // type 0 labels a stop-loss, 1 a stop-gain, 2 an order with the wording rules
                    // of the selected-condition branch.
                    if (type == 0) {
                        StringBuilder labelBuilder = AppUtils.joinBuilder("", contractCode2, ",")
                                .append(AppInitializer.getContext().getString(R.string.only_loss));
                        StringBuilder prefixBuilder = new StringBuilder().append("");
                        orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                        float f = itemHeight * 0.2f + textPaint.measureText(orderText);
                        canvas.drawRect(offsetX(0),
                                offsetY(conditionYPos - scrollOffset),
                                offsetX(f),
                                AppUtils.bottomY(conditionYPos, scrollOffset, itemHeight, this),
                                fillPaint);
                        AppUtils.drawTextAt(conditionYPos, scrollOffset, baseline, this, canvas, orderText, offsetX(f) / 2f, textPaint);
                    } else if (type == 1) {
                        StringBuilder labelBuilder = AppUtils.joinBuilder("", contractCode2, ",")
                                .append(AppInitializer.getContext().getString(R.string.only_gain));
                        StringBuilder prefixBuilder = new StringBuilder().append("");
                        orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                        float f = itemHeight * 0.2f + textPaint.measureText(orderText);
                        canvas.drawRect(offsetX(0),
                                offsetY(conditionYPos - scrollOffset),
                                offsetX(f),
                                AppUtils.bottomY(conditionYPos, scrollOffset, itemHeight, this),
                                fillPaint);
                        AppUtils.drawTextAt(conditionYPos, scrollOffset, baseline, this, canvas, orderText, offsetX(f) / 2f, textPaint);
                    } else if (type == 2) {
                        if (TradeDataManager.currentQuote.getKaiOrPing().equals("4")) {
                            if (rof != 0) {
                                if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                                    StringBuilder labelBuilder = AppUtils.pairBuilder(contractCode2, ",")
                                            .append(AppInitializer.getContext().getString(R.string.against_many));
                                    StringBuilder prefixBuilder = new StringBuilder().append("");
                                    orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                                } else {
                                    StringBuilder labelBuilder = AppUtils.pairBuilder(contractCode2, ",")
                                            .append(AppInitializer.getContext().getString(R.string.against_empty));
                                    StringBuilder prefixBuilder = new StringBuilder().append("");
                                    orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                                }
                            } else {
                                StringBuilder labelBuilder = AppUtils.pairBuilder(contractCode2, ",");
                                StringBuilder prefixBuilder = AppUtils.startBuilder("");
                                orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                            }
                        } else {
                            StringBuilder labelBuilder = AppUtils.pairBuilder(contractCode2, ",")
                                    .append(TradeUtils.lookupPair(AppConstants.buySellOptions, TradeDataManager.currentQuote.getBuyOrSell()))
                                    .append(TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, TradeDataManager.currentQuote.getKaiOrPing()));
                            StringBuilder prefixBuilder = new StringBuilder().append("");
                            orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefixBuilder, labelBuilder, postfix);
                            if (TradeUtils.isSpecialMarket()) {
                                StringBuilder marketBuilder = AppUtils.pairBuilder(contractCode2, ",")
                                        .append(TradeUtils.lookupPair(AppConstants.buySellOptions, TradeDataManager.currentQuote.getBuyOrSell()));
                                StringBuilder marketPrefix = new StringBuilder().append("");
                                orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, marketPrefix, marketBuilder, postfix);
                            } else if (hasPosition != 0) {
                                orderText = orderText
                                        .replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty))
                                        .replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                            }
                            if (rof == 0) {
                                StringBuilder plainBuilder = AppUtils.pairBuilder(contractCode2, ",");
                                StringBuilder plainPrefix = AppUtils.startBuilder("");
                                orderText = AppUtils.orderLabel(TradeDataManager.currentQuote, plainPrefix, plainBuilder, postfix);
                            }
                        }

                        canvas.drawRect(offsetX(0),
                                offsetY(conditionYPos - scrollOffset),
                                offsetX(textPaint.measureText("" + orderText) + 20),
                                AppUtils.bottomY(conditionYPos, scrollOffset, itemHeight, this),
                                fillPaint);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        AppUtils.drawTextAt(conditionYPos, scrollOffset, baseline, this, canvas,
                                AppUtils.concat("", orderText), offsetX(10), textPaint);
                        if (condition.getStrategyType() != 0) {
                            float width = chart.getWidth() == 0 ? defaultWidth : chart.getWidth();
                            canvas.drawRect(offsetX(width - 50f),
                                    offsetY(conditionYPos - scrollOffset - 25f),
                                    offsetX(width),
                                    AppUtils.bottomY(conditionYPos, scrollOffset, 25f, this),
                                    fillPaint);
                            textPaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText("损",
                                    offsetX(width - 25f),
                                    offsetY(textHeight / 2f + (conditionYPos - scrollOffset) - fontMetrics.bottom),
                                    textPaint);
                        }
                    }
                }
            }
        }

        // Paints go back through recycle before the message is built.
        barPaint.recycle();
        linePaint.recycle();
        whitePaint.recycle();
        fillPaint.recycle();
        fillPaint2.recycle();
        dottedPaint.recycle();
        strokePaint2.recycle();
        textPaint.recycle();
        bgPaint.recycle();
        iconPaint.recycle();

        // Posts message 35 carrying the current quote's open/close, bid/ask and hand number;
        // nothing is sent without a current quote.
        Bundle bundle = new Bundle();
        TradeOrder currentOrder = TradeDataManager.currentQuote;
        if (currentOrder == null) {
            return;
        }

        bundle.putString("inputOpenClose", currentOrder.getKaiOrPing());
        bundle.putString("inputBidAsk", TradeDataManager.currentQuote.getBuyOrSell());
        bundle.putFloat("inputHandNum", TradeDataManager.currentQuote.getHandNum());

        Message message = new Message();
        message.what = 35;
        message.setData(bundle);
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Same patterns as dashEffect, dotDash and longDashEffect2 under the names used by the bank
     * and settle lines.
     */
    public static PathEffect shortDashEffect = new DashPathEffect(new float[]{3f, 2f}, 0.1f);

    public static PathEffect dashPathEffect = new DashPathEffect(new float[]{75, 6, 6,
            6, 6, 6, 6, 6}, 0);

    public static PathEffect dashDotEffect3 = new DashPathEffect(new float[]{80f, 10f, 20f, 10f}, 0);

    /**
     * Draws a dash-dot line and a label for each position inside the price area; the label reads
     * the long or short wording, quantity, unit and floating profit to two decimals followed by a
     * currency suffix.
     */
    public void drawPositions(FixPositionResBean[] fixPositionResBeans, float minPrice, float maxPrice) {
        QueryContractResTBean queryContractResTBean;
        float temp = displayMetrics.density / 1.5F;
        float rowH = temp * 30f;
        PooledPaint linePaint = PooledPaint.obtain();
        linePaint.setFlags(1);
        linePaint.setStyle(STROKE);
        linePaint.setColor(indexM);
        linePaint.setPathEffect(dashDotEffect);
        if (strokeWidth != 0) {
            linePaint.setStrokeWidth(strokeWidth);
        }
        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(CENTER);
        textPaint.setTextSize(textSize2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baseLine = rowH - (rowH - (fontMetrics.bottom - fontMetrics.top)) / 2
                - fontMetrics.bottom;
        textPaint.setAntiAlias(true);

        PooledPaint altIconPaint = PooledPaint.obtain();
        altIconPaint.setFlags(1);
        altIconPaint.setFilterBitmap(true);
        altIconPaint.setDither(true);


        boolean isAction = false;
        int num;
        for (num = 0; num < fixPositionResBeans.length; num++) {
            // entries 0 and 2 are long positions, the others short
            if (num == 0 || num == 2) {
                isAction = false;
            } else {
                isAction = true;
            }
            FixPositionResBean p = fixPositionResBeans[num];
            if (p == null) {
                continue;
            }
            boolean isKeepPrice = "3".equals(p.getPositionFlag());

            if ("3".equals(p.getPositionFlag())) {
                continue;
            }
            float positionPrice;
            // Accounts with a secondary account adjust the price by the contract ratio first.
            if (TradeUtils.hasSecondaryAccount()) {
                positionPrice = Float.parseFloat(p.getPositionPrice());
                String stockID = p.getContractCode();
                positionPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, positionPrice,
                        TradeUtils.getContractRatio(stockID)));
            } else {
                positionPrice = Float.parseFloat(p.getPositionPrice());
            }
            boolean match = false;
            // In trade mode a position whose price equals the current dragged price (flag 0,
            // lastResultCode 0 or 2, TLineView.priceText set) is highlighted: its line is left out
            // and its label gets the accent color.
            if (chart.isTradeMode()) {
                if ((TradeConditionSync.lastResultCode == 0 ||
                        TradeConditionSync.lastResultCode == 2)
                        && TradeDataManager.currentQuote != null
                        && TradeDataManager.currentQuote.getFlag() == 0
                        && !TextUtils.isEmpty(TradeDataManager.currentQuote.getToYPrice())
                        && positionPrice == Float.valueOf(TradeDataManager.currentQuote.getToYPrice())
                        && TLineView.priceText != null) {
                    match = true;
                }
            }
            float y = toScreenY(positionPrice, minPrice, maxPrice, priceRange);

            // Positions outside the price area are skipped without a notice.
            if (((y < offsetY)
                    || y > (offsetY + getFillRatio() * chartHeight))) {
                continue;
            }

            if (!match) {
                drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX,
                        (y - offsetY) + offsetY, linePaint);
            }
            String res;
            if (TradeUtils.isAccount601()) {
                String a = chart.getDateText();
                res = a;
            } else if (quote != null && TradeUtils.supportsMarketPrice(quote.getMarketId())) {
                res = AppInitializer.getContext().getString(R.string.stocks);
            } else {
                res = AppInitializer.getContext().getString(R.string.hand);
            }

            String sb2;
            // Suffix: the RMB yuan string without a secondary account, otherwise the sell rate of
            // the contract's currency, or empty when either lookup fails.
            if (!TradeUtils.hasSecondaryAccount()) {
                sb2 = AppInitializer.getContext().getString(R.string.currency_rmb_yuan);
            } else {
                String contractKey = p.getExchangeCode() + "," + p.getContractCode();
                if (TradeCache.getContractInfoMap().containsKey(contractKey)) {
                    queryContractResTBean = (QueryContractResTBean) TradeCache
                            .getContractInfoMap().get(contractKey);
                    String coinType = queryContractResTBean.getCurrencyCode();
                    if (TradeDataManager.exchangeRateMap.containsKey(coinType)) {
                        ExchangeRateResTBean exchangeRateResTBean =
                                (ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(coinType);
                        sb2 = exchangeRateResTBean.getSellRate();
                    } else {
                        sb2 = "";
                    }
                } else {
                    sb2 = "";
                }
            }

            // Floating profit with two decimals goes in front of the suffix.
            sb2 = TradeUtils.formatFloatTrim(Float.parseFloat(p.getFloatProfit()), 2) + sb2;

            String st = null;
            if (!isAction) {
                if (quote != null) {
                    st = !TradeUtils.supportsMarketPrice(quote.getMarketId()) ?
                            AppInitializer.getContext().getString(R.string.only_many_dan) :
                            AppInitializer.getContext().getString(R.string.only_buy_dan);
                } else {
                    st = AppInitializer.getContext().getString(R.string.only_many);
                }
            } else {
                if (quote != null) {
                    st = !TradeUtils.supportsMarketPrice(quote.getMarketId()) ?
                            AppInitializer.getContext().getString(R.string.only_empty_dan) :
                            AppInitializer.getContext().getString(R.string.only_sell_dan);

                } else {
                    st = AppInitializer.getContext().getString(R.string.only_empty);
                }
            }
            st = AppUtils.newStringBuilder(st).append(p.getPositionQty()).append(res).append("  ")
                    .append(sb2).toString();

            float textWidth = textPaint.measureText(st);
            float iconWidth = isKeepPrice ? 1.2f * rowH : 0.2f * rowH;
            textWidth += iconWidth;

            PooledPaint bgPaint = PooledPaint.obtain();
            if (match) {
                bgPaint.setColor(accentColor);
                bgPaint.setStyle(FILL);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    bgPaint.setAlpha(178);
                } else {
                    bgPaint.setAlpha(217);
                }
            } else {
                bgPaint.setColor(fillColor);
                bgPaint.setStyle(FILL);
                bgPaint.setAlpha(77);
            }

            //draw bg rect
            canvas.drawRect(0 + offsetX, (y - offsetY) + offsetY, textWidth + offsetX,
                    (y - offsetY) + rowH + offsetY, bgPaint);

            if (isKeepPrice) {
                float offSet = rowH / 8f;
                if (altIconBitmap == null) {
                    altIconBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_keep_value_img);
                }
                Rect src = new Rect(0, 0, altIconBitmap.getWidth(), altIconBitmap.getHeight());
                RectF des = new RectF(offSet, (y) + offSet,
                        (7 * rowH / 8), (y) + (7 * rowH / 8));
                canvas.drawBitmap(altIconBitmap, src, des, altIconPaint);
                textPaint.setTextAlign(LEFT);
                canvas.drawText(st, offsetX + rowH, (y - offsetY) + baseLine + offsetY, textPaint);
            } else {
                textPaint.setTextAlign(CENTER);
                canvas.drawText(st, (offsetX + textWidth) / 2.0F, (y - offsetY) + baseLine + offsetY, textPaint);
            }

            bgPaint.recycle();
        }

        linePaint.recycle();
        textPaint.recycle();
        altIconPaint.recycle();

    }

    /**
     * Shows text through TradeUtils.showMinMessage for dr milliseconds.
     */
    public void showToast(String text, int dr) {
        TradeUtils.showMinMessage(0, context, text, dr, 0);
    }

    /**
     * Half-open test: offsetX is inside, offsetX + chartWidth is not.
     */
    public boolean isInXRange(float value) {
        if ((value < offsetX) || value >= offsetX + chartWidth) {
            return false;
        }
        return true;
    }

    /**
     * Draws a solid line and a label for each order inside the price area: direction and offset
     * wording, volume and unit, with an icon and one extra row of width for order type "3". Null
     * entries and orders outside the price area are skipped.
     */
    public void drawOrders(ArrayList<FixOrderResBean> arrayList, float minPrice, float maxPrice) {
        float temp = displayMetrics.density / 1.5F;
        float rowH = temp * 30f;
        PooledPaint orderPathPaint = PooledPaint.obtain();
        orderPathPaint.setFlags(1);
        orderPathPaint.setStyle(STROKE);
        orderPathPaint.setColor(indexM);
        if (strokeWidth != 0) {
            orderPathPaint.setStrokeWidth(strokeWidth);
        }

        PooledPaint rectPaint = PooledPaint.obtain();
        rectPaint.setColor(fillColor);
        rectPaint.setStyle(FILL);
        rectPaint.setAlpha(77);

        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baseLine = rowH - (rowH - (fontMetrics.bottom - fontMetrics.top)) / 2
                - fontMetrics.bottom;
        textPaint.setAntiAlias(true);
        PooledPaint altIconPaint = PooledPaint.obtain();
        altIconPaint.setFlags(1);
        altIconPaint.setFilterBitmap(true);
        altIconPaint.setDither(true);
        FixOrderResBean p = null;
        for (int i = 0; i < arrayList.size(); i++) {
            p = arrayList.get(i);
            if (p == null) {
                continue;
            }
            float orderPrice;
            boolean isKeepPrice = "3".equals(p.getOrderType());

            // Secondary accounts adjust the price by the contract ratio.
            if (TradeUtils.hasSecondaryAccount()) {
                orderPrice = Float.parseFloat(p.getPrice());
                String stockID = p.getContractCode();
                orderPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, orderPrice,
                        TradeUtils.getContractRatio(stockID)));
            } else {
                orderPrice = Float.parseFloat(p.getPrice());
            }
            float y = toScreenY(orderPrice, minPrice, maxPrice, priceRange);

            if ((y < offsetY)
                    || (y > (offsetY + getFillRatio() * chartHeight))) {
                continue;
            }
            canvas.drawLine(0 + offsetX,
                    (y - offsetY) + offsetY,
                    chartWidth + offsetX,
                    (y - offsetY) + offsetY,
                    orderPathPaint);

            String res;
            if (TradeUtils.isAccount601()) {
                String a = chart.getDateText();
                res = a;
            } else if (quote != null && TradeUtils.supportsMarketPrice(quote.getMarketId())) {
                res = AppInitializer.getContext().getString(R.string.stocks);
            } else {
                res = AppInitializer.getContext().getString(R.string.hand);
            }
            String st = null;
            st = AppUtils.newStringBuilder(
                    TradeUtils.getLocalizedString(p.getDirection())
                            + TradeUtils.getCoveredLabel(p.getOffsetFlag()))
                    .append(p.getVolume())
                    .append(res)
                    .toString();

            float textWidth = textPaint.measureText(st);
            // Keep-price orders reserve one row of width for the icon.
            float iconWidth = isKeepPrice ? rowH : 0;
            textWidth += iconWidth;


            canvas.drawRect(0 + offsetX,
                    (y - offsetY) + offsetY,
                    textWidth + offsetX,
                    (y - offsetY) + rowH + offsetY,
                    rectPaint);

            if (isKeepPrice) {
                float offSet = rowH / 8f;
                if (altIconBitmap == null) {
                    altIconBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_keep_value_img);
                }
                Rect src = new Rect(0, 0, altIconBitmap.getWidth(), altIconBitmap.getHeight());
                RectF des = new RectF(offSet, (y) + offSet,
                        (7 * rowH / 8), (y) + (7 * rowH / 8));
                canvas.drawBitmap(altIconBitmap, src, des, altIconPaint);
                textPaint.setTextAlign(LEFT);
                canvas.drawText(st, offsetX + rowH, (y - offsetY) + baseLine + offsetY, textPaint);
            } else {
                textPaint.setTextAlign(CENTER);
                canvas.drawText(st, (offsetX + textWidth) / 2.0F, (y - offsetY) + baseLine + offsetY, textPaint);
            }

        }

        orderPathPaint.recycle();
        rectPaint.recycle();
        textPaint.recycle();
        altIconPaint.recycle();
    }

    /**
     * Draws the bank line. For 601 accounts it is the quote's sell price when the current bid/ask
     * is "1" and the buy price otherwise, with a labelled box, and nothing when lastResultCode is
     * -1 or no current quote exists; other accounts get an unlabelled line at the previous settle
     * price.
     */
    public void drawBankLine(QuoteBean q, float minPrice, float maxPrice) {
        PooledPaint bankLinePaint = PooledPaint.obtain();
        bankLinePaint.setFlags(1);
        bankLinePaint.setStyle(STROKE);
        bankLinePaint.setColor(countN);
        bankLinePaint.setPathEffect(shortDashEffect);
        if (strokeWidth != 0) {
            bankLinePaint.setStrokeWidth(strokeWidth);
        }

        PooledPaint rectFillPaint = PooledPaint.obtain();

        rectFillPaint.setColor(fillColor);
        rectFillPaint.setStyle(FILL);
        rectFillPaint.setAlpha(10);
        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(CENTER);
        textPaint.setTextSize(textSize2);
        textPaint.setAntiAlias(true);

        float yPrice = q.getPreSettle();
        if (TradeUtils.isAccount601()) { // 601 bank line
            if (TradeConditionSync.lastResultCode == -1) {
                bankLinePaint.recycle();
                rectFillPaint.recycle();
                textPaint.recycle();
                return;
            }
            if (TradeDataManager.currentQuote != null) {
                String text;
                if ("1".equals(TradeDataManager.currentQuote.getBuyOrSell())) { // 卖出
                    yPrice = q.getSellPrice();
                    text = context.getResources().getString(R.string.bank_sell);
                } else {
                    yPrice = q.getBuyPrice();
                    text = context.getResources().getString(R.string.bank_buy);
                }
                float y = toScreenY(yPrice, minPrice, maxPrice, priceRange);
                if (y >= offsetY
                        && y <= (offsetY + getFillRatio() * chartHeight)) {
                    drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX, (y - offsetY)
                            + offsetY, bankLinePaint);
                    float density = displayMetrics.density;
                    // Label box of 145 by 30 at density 1.5.
                    float rowH = density / 1.5F * 30;
                    float textWidth = density / 1.5F * 145;

                    canvas.drawRect(0 + offsetX, (y - offsetY) + offsetY, textWidth + offsetX, (y - offsetY)
                            + rowH + offsetY, rectFillPaint);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float baseLine = rowH
                            - (rowH - (fontMetrics.bottom - fontMetrics.top)) / 2
                            - fontMetrics.bottom;
                    canvas.drawText(text, (offsetX + textWidth) / 2f, (y - offsetY) + baseLine + offsetY, textPaint);
                }
            }
        } else {
            float y = toScreenY(yPrice, minPrice, maxPrice, priceRange);

            if (y >= offsetY
                    && y <= (offsetY + getFillRatio() * chartHeight)) {
                drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX,
                        (y - offsetY) + offsetY, bankLinePaint);
            }
        }
        bankLinePaint.recycle();
        rectFillPaint.recycle();
        textPaint.recycle();
    }

    /**
     * Draws the settle line for the price in st, skipping 0; a non-numeric st throws. Prices
     * beyond the visible span get only a label pinned to the top or bottom edge.
     */
    public void drawSettleLine(QuoteBean q, String st, float minPrice, float maxPrice) {
        float rowH = displayMetrics.density / 1.5F * 30;
        float price = Float.parseFloat(st);
        if (price == 0) {
            return;
        }

        PooledPaint settleLinePaint = PooledPaint.obtain();
        settleLinePaint.setFlags(1);
        settleLinePaint.setStyle(STROKE);
        settleLinePaint.setColor(anchorZ);
        settleLinePaint.setPathEffect(dashPathEffect);
        if (strokeWidth != 0) {
            settleLinePaint.setStrokeWidth(strokeWidth);
        }
        PooledPaint rectFillPaint = PooledPaint.obtain();
        rectFillPaint.setColor(anchorZ);
        rectFillPaint.setStyle(FILL);
        rectFillPaint.setAlpha(77);
        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(colorGroupC);
        textPaint.setTextAlign(CENTER);
        textPaint.setTextSize(textSize2);
        textPaint.setAntiAlias(true);

        float y = toScreenY(price, minPrice, maxPrice, priceRange);
        // largest distance of the visible range from the reference price
        float subPrice = Math.max(Math.abs(minPrice - priceRange), Math.abs(maxPrice - priceRange));
        // With priceRange 100, minPrice 98 and maxPrice 103, subPrice is 3, so the span is 97 to
        // 103 and a settle price of 104 is labelled at the 103 edge without a line.
        float topSubPrice = priceRange + subPrice;
        float lowSubPrice = priceRange - subPrice;
        float topY = toScreenY(topSubPrice, minPrice, maxPrice, priceRange);
        float lowY = toScreenY(lowSubPrice, minPrice, maxPrice, priceRange);

        String text = AppInitializer.getContext().getString(R.string.tline_settle_line_detail) + st;
        float textWidth = 0.4F * rowH + textPaint.measureText(text);


        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baseLine = rowH - (rowH - (fontMetrics.bottom - fontMetrics.top)) / 2
                - fontMetrics.bottom;
        // Above priceRange the label hangs below the line; at or below it the box sits above the
        // line.
        if (price > priceRange) {
            if (price >= topSubPrice) {
                canvas.drawRect(0 + offsetX, (topY - offsetY) + offsetY, textWidth + offsetX, (topY - offsetY)
                        + rowH + offsetY, rectFillPaint);
                canvas.drawText(text, textWidth / 2 + offsetX, (topY - offsetY) + baseLine + offsetY, textPaint);
            } else {
                drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX, (y - offsetY)
                        + offsetY, settleLinePaint);
                canvas.drawRect(0 + offsetX, (y - offsetY) + offsetY, textWidth + offsetX, (y - offsetY)
                        + rowH + offsetY, rectFillPaint);
                canvas.drawText(text, textWidth / 2 + offsetX, (y - offsetY) + baseLine + offsetY, textPaint);
            }
        } else {
            if (price <= lowSubPrice) {
                canvas.drawRect(0 + offsetX, (lowY - offsetY) + offsetY, textWidth + offsetX,
                        (lowY - offsetY - rowH + offsetY), rectFillPaint);
                canvas.drawText(text, textWidth / 2 + offsetX, (lowY - offsetY - rowH + baseLine + offsetY),
                        textPaint);
            } else {
                drawLine(0 + offsetX, (y - offsetY) + offsetY, chartWidth + offsetX, (y - offsetY)
                        + offsetY, settleLinePaint);
                canvas.drawRect(0 + offsetX, (y - offsetY) + offsetY, textWidth + offsetX,
                        (y - offsetY - rowH + offsetY), rectFillPaint);
                canvas.drawText(text, textWidth / 2 + offsetX, (y - offsetY - rowH + baseLine + offsetY),
                        textPaint);
            }
        }

        settleLinePaint.recycle();
        rectFillPaint.recycle();
        textPaint.recycle();
    }

    /**
     * 画交易线
     *
     * @param highPrice   最高的价格
     * @param lowPrice    最低的价格
     * @param isOnOffline 是否绘制选中圆圈
     */
    public void drawTradingLines(String writeInPrice, float highPrice, float lowPrice, boolean isOnOffline) {
        // Draws price warning lines for TradeDataManager.currentWarningContract and, while a drag
        // is active, the selected warning line with marker and label, writing its price and type
        // into currentQuote. Types 3 and 4 are the two upper limits and 5 and 6 the two lower
        // limits. Nothing happens without a warning contract.
        if (TradeDataManager.currentWarningContract != null) {
            int line_count = 4;

            // Row height 30 at density 1.5.
            float recHeight = 30 * (displayMetrics.density / 1.5f);

            // paint draws the dashed warning lines, bgpaint the label boxes, paintHorizontal the
            // solid selected line and mPaint_c the marker circles.
            PooledPaint paint = PooledPaint.obtain();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(dashColor2);
            paint.setPathEffect(longDashEffect2);
            if (strokeWidth != 0) {
                paint.setStrokeWidth(strokeWidth);
            }
            PooledPaint paintRect = PooledPaint.obtain();//填充背景
            paintRect.setColor(fillColor);
            paintRect.setStyle(Paint.Style.FILL);
            paintRect.setAlpha(77);

            PooledPaint bgpaint = PooledPaint.obtain();//填充背景
            bgpaint.setStyle(Paint.Style.FILL);
            bgpaint.setAlpha(77);

            PooledPaint textPaint = PooledPaint.obtain();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize2);
            textPaint.setAntiAlias(true);
            PooledPaint borderPaint = PooledPaint.obtain();
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(axisColor);
            PooledPaint paintHorizontal = PooledPaint.obtain();//水平线
            paintHorizontal.setColor(accentColor);
            paintHorizontal.setAntiAlias(true);
            paintHorizontal.setStyle(Paint.Style.STROKE);
            if (strokeWidth != 0) {
                paintHorizontal.setStrokeWidth(strokeWidth * 2);
            } else
                paintHorizontal.setStrokeWidth(2.5f);
            PooledPaint mPaint_c = PooledPaint.obtain();//圆圈
            mPaint_c.setAntiAlias(true);
            if (strokeWidth != 0) {
                mPaint_c.setStrokeWidth(strokeWidth);
            }
            textPaint.recycle();
            textPaint = PooledPaint.obtain();
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize2);

            PooledPaint paint2 = PooledPaint.obtain();
            paint2.setColor(dashColor3);
            paint2.setAntiAlias(true);
            paint2.setStyle(Paint.Style.STROKE);
            if (strokeWidth != 0) {
                paint2.setStrokeWidth(strokeWidth);
            }
            PooledPaint paint3 = PooledPaint.obtain();
            paint3.setColor(dashColor3);
            paint3.setAntiAlias(true);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // 文字在标签矩形内垂直居中的基线
            float baseline = recHeight - (recHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
            textPaint.setAntiAlias(true);

            // Pixel height of one priceOffset at lowPrice, used as slack for the selected line;
            // these calls also reset priceTolerance.
            hitTolerance =
                    toScreenY(lowPrice, highPrice, lowPrice, priceRange) // 最低价的Y坐标 减去
                            -
                            toScreenY(priceOffset + lowPrice, highPrice, lowPrice, priceRange);// 最低价加留空价格的Y坐标

            TradeOrder tradeItem;
            int realType = -1;
            TradeOrder order;
            // realType is the type being dragged, left out of the fixed lines so it is not drawn
            // twice.
            if (chart.isDragActive() && (order = TradeDataManager.currentKLineData) != null) {
                realType = order.getDlType();
            }

            klineItems.clear();
            // Bits of setType pick the lines shown when not dragging: bit 0 upper 1, bit 4 upper
            // 2, bit 1 lower 1, bit 5 lower 2, so setType 17 shows both upper limits. During a
            // drag all existing limits are shown.
            int setType = TradeDataManager.currentWarningContract.getSetType();

            int lineBeanIsNull = 0;
            // A slot is skipped when its limit flag is "false", its type is being dragged, or its
            // bit is clear outside a drag.
            for (int i = 0; i < line_count; i++) {
                String txt = "";
                tradeItem = new TradeOrder(-1, "", "", 0, "", -1);
                boolean isReturn = false;
                switch (i) {
                    case 0:
                        if (realType == 3 || TradeDataManager.currentWarningContract.getHasPriceCap().equals("false")) {
                            isReturn = true;
                        } else {
                            if (chart.isDragActive() || ((setType) & (1 << 0)) != 0) {
                                tradeItem.setToYPrice(TradeDataManager.currentWarningContract.getPriceCap());
                                tradeItem.setDlType(3);
                                txt += "上限1：";
                                klineItems.add(tradeItem);
                            } else {
                                isReturn = true;
                            }
                        }
                        break;
                    case 1:
                        if (realType == 4 || TradeDataManager.currentWarningContract.getHasPriceCap2().equals("false")) {
                            isReturn = true;
                        } else {
                            if (chart.isDragActive() || ((setType >> 4) & (1 << 0)) != 0) {
                                tradeItem.setToYPrice(TradeDataManager.currentWarningContract.getPriceCap2());
                                tradeItem.setDlType(4);
                                txt += "上限2：";
                                klineItems.add(tradeItem);
                            } else {
                                isReturn = true;
                            }
                        }
                        break;
                    case 2:
                        if (realType == 5 || TradeDataManager.currentWarningContract.getHasPriceFloor().equals("false")) {
                            isReturn = true;
                        } else {
                            if (chart.isDragActive() || ((setType >> 1) & (1 << 0)) != 0) {
                                tradeItem.setToYPrice(TradeDataManager.currentWarningContract.getPriceFloor());
                                tradeItem.setDlType(5);
                                txt += "下限1：";
                                klineItems.add(tradeItem);
                            } else {
                                isReturn = true;
                            }
                        }
                        break;
                    case 3:
                        if (realType == 6 || TradeDataManager.currentWarningContract.getHasPriceFloor2().equals("false")) {
                            isReturn = true;
                        } else {
                            if (chart.isDragActive() || ((setType >> 5) & (1 << 0)) != 0) {
                                tradeItem.setToYPrice(TradeDataManager.currentWarningContract.getPriceFloor2());
                                tradeItem.setDlType(6);
                                txt += "下限2：";
                                klineItems.add(tradeItem);
                            } else {
                                isReturn = true;
                            }
                        }
                        break;
                }
                if (isReturn)
                    continue;
                // The label is the type prefix followed by the price formatted at precision.
                float value = Float.valueOf(tradeItem.getToYPrice());
                StringBuilder builder = AppUtils.newStringBuilder(txt);
                txt = AppUtils.appendFormattedDouble(value, precision, builder);

                // 虚线用不透明色, 标签背景用 0x66 透明度
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    StringBuilder bgBuilder = AppUtils.setPaintColorAndStartNext(KLineView.lineColor2[0], AppUtils.newStringBuilder("#FF"), paint, "#66");
                    AppUtils.setHexColorPaint(KLineView.lineColor2[0], bgBuilder, bgpaint);
                } else {
                    StringBuilder bgBuilder = AppUtils.setPaintColorAndStartNext(KLineView.altIconColor[0], AppUtils.newStringBuilder("#FF"), paint, "#66");
                    AppUtils.setHexColorPaint(KLineView.altIconColor[0], bgBuilder, bgpaint);
                }
                float width = textPaint.measureText(txt);
                float sx = recHeight * 0.2f / 1 + width;

                float holdPrice = value;
                float sy = toScreenY(holdPrice, highPrice, lowPrice, priceRange);
                // Visible lines get a dashed line and a label box 0.2 rows wider than the text.
                if (sy >= offsetY && sy <= (getFillRatio() * chartHeight) + offsetY) {
                    drawLine( (0 + (offsetX)), sy - offsetY + (offsetY), (chartWidth + (offsetX)), sy - offsetY + (offsetY), paint);
                    canvas.drawRect((0 + (offsetX)), sy - offsetY + (offsetY), sx + (offsetX), sy - offsetY + recHeight + (offsetY), bgpaint);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(txt, (sx + (offsetX)) / 2, sy - offsetY + baseline + (offsetY), textPaint);
                } else {
                    // An off-screen line sets the flag for the once-a-day notice only when the
                    // chart has data.
                    ArrayList<TLineBean> lineBeans = this.lineBeans;
                    if (lineBeans != null && lineBeans.size() > 0) {
                        lineBeanIsNull = 1;
                    }
                }
            }

            //绘制当前选中K线的线
            if (chart.isDragActive()) {

                bgpaint.setColor(accentColor);//填充背景颜色
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    bgpaint.setAlpha(178);
                } else {
                    bgpaint.setAlpha(217);
                }
                // First frame of a drag: the dragged line's data becomes currentQuote with flag 2,
                // its price the contract code, and lastResultCode 2, so later frames take the
                // editing branch.
                if (TradeDataManager.currentKLineData != null && TradeConditionSync.lastResultCode != 2 && TradeConditionSync.lastResultCode != 3) {
                    String t = TradeDataManager.currentKLineData.getToYPrice();
                    float sln = toScreenY(Float.parseFloat(t), highPrice, lowPrice, priceRange);
                    TradeDataManager.currentQuote.update("", "", 0f, t, TradeDataManager.currentKLineData.getDlType());
                    TradeDataManager.currentQuote.setFlag(2);
                    if (t != null && !"".equals(t)) {
                        writeInPrice = "" + TradeUtils.roundFloat(Float.parseFloat(t), precision);
                        chart.setContractCode(writeInPrice);
                    }
                    TradeConditionSync.lastResultCode = 2;
                    if (sln > offsetY - hitTolerance && sln < offsetY + (getFillRatio() * chartHeight) + hitTolerance) {
                        mPaint_c.setColor(dashColor2);
                        mPaint_c.setAlpha((int) (100));
                        float radius = 8.0f * displayMetrics.density;
                        canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), radius, mPaint_c);
                        mPaint_c.setAlpha((int) (255));
                        canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), 4.0f * displayMetrics.density, mPaint_c);
                        //实线 绘制
                        drawLine((0 + (offsetX)), sln - offsetY + (offsetY), chartWidth / 2 - radius + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                        drawLine(chartWidth / 2 + radius + (offsetX), sln - offsetY + (offsetY), chartWidth + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                        // Label prefix by type: 3 upper 1, 5 lower 1, 4 upper 2, 6 lower 2.
                        String dT = "";
                        if (realType != -1) {
                            switch (realType) {
                                case 3:
                                    dT += "上限1：";
                                    break;
                                case 5:
                                    dT += "下限1：";
                                    break;
                                case 4:
                                    dT += "上限2：";
                                    break;
                                case 6:
                                    dT += "下限2：";
                                    break;
                            }
                        }

                        StringBuilder builder = AppUtils.newStringBuilder(dT);
                        dT = AppUtils.appendFormattedDouble(Float.parseFloat(t), precision, builder);
                        float width = textPaint.measureText(dT);
                        float sx = recHeight * 0.2f / 1 + width;

                        canvas.drawRect(0 + (offsetX), sln - offsetY + (offsetY), sx + (offsetX), sln - offsetY + recHeight + (offsetY), bgpaint);
                        canvas.drawText(dT, (sx + (offsetX)) / 2, sln - offsetY + baseline + (offsetY), textPaint);

                    } else {
                        showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
                    }
                } else if (TradeConditionSync.lastResultCode >= 0 && !chart.animating) {
                    // Default price for a new line: the last price, else the previous settle, else
                    // the value at one third of the plot; with both bounds 0 the paints are
                    // recycled and the method returns before the notice check.
                    if (writeInPrice == null || writeInPrice.equals("")) {
                        if (highPrice == 0 && lowPrice == 0) {
                            paint.recycle();
                            paintRect.recycle();
                            bgpaint.recycle();
                            borderPaint.recycle();
                            paintHorizontal.recycle();
                            mPaint_c.recycle();
                            textPaint.recycle();
                            paint2.recycle();
                            paint3.recycle();
                            return;
                        }
                        if (quote != null && quote.getLastPrice() != 0) {
                            writeInPrice = "" + TradeUtils.roundFloat(quote.getLastPrice(), precision);
                        } else {
                            if (quote != null && quote.getPreSettle() != 0) {
                                writeInPrice = "" + TradeUtils.roundFloat(quote.getPreSettle(), precision);
                            } else {
                                writeInPrice = formatValueAt(chartHeight * 0.33333334f, highPrice, lowPrice);
                            }
                        }
                        chart.setContractCode(writeInPrice);
                    }

                    if (writeInPrice != null && !writeInPrice.equals("")) {
                        // 上下限类型: 3:上限1价格;4:上限2价格;5:下限1价格;6:下限2价格
                        int operation;
                        float writeNumber = Float.parseFloat(writeInPrice);
                        float symbolLast = 0;
                        if (quote != null) {
                            if (quote.getLastPrice() != 0) {
                                symbolLast = quote.getLastPrice();
                            } else {
                                symbolLast = quote.getPreSettle();
                            }
                        }
                        // The type follows the side of the last price: a lower limit moved to or
                        // above it becomes an upper limit, and an upper limit moved below it a
                        // lower one. The first slot is used when hasPriceCap (or hasPriceFloor) is
                        // "false", the second otherwise: last 100, price 105 and an existing first
                        // upper limit give type 4.
                        if (TradeDataManager.currentKLineData != null && TradeConditionSync.lastResultCode >= 2) {
                            operation = TradeDataManager.currentKLineData.getDlType();
                            switch (operation) {
                                case 5:
                                case 6:
                                    if (writeNumber < symbolLast) {
                                        operation = TradeDataManager.currentKLineData.getDlType();
                                    } else {
                                        if (TradeDataManager.currentWarningContract.getHasPriceCap().equals("false"))
                                            operation = 3;
                                        else {
                                            operation = 4;
                                        }
                                    }
                                    break;
                                case 3:
                                case 4:
                                    if (writeNumber >= symbolLast) {
                                        operation = TradeDataManager.currentKLineData.getDlType();
                                    } else {
                                        if (TradeDataManager.currentWarningContract.getHasPriceFloor().equals("false"))
                                            operation = 5;
                                        else {
                                            operation = 6;
                                        }
                                    }
                                    break;
                                default:
                                    operation = 0;
                                    break;
                            }
                        } else {
                            // Without dragged line data the same side rule picks the type.
                            if (writeNumber >= symbolLast) {
                                if (TradeDataManager.currentWarningContract.getHasPriceCap().equals("false"))
                                    operation = 3;
                                else
                                    operation = 4;
                            } else {
                                if (TradeDataManager.currentWarningContract.getHasPriceFloor().equals("false"))
                                    operation = 5;
                                else
                                    operation = 6;
                            }
                        }
                        String price = TradeUtils.formatDouble(writeNumber, precision);
                        TradeDataManager.currentQuote.setToYPrice(price);
                        TradeDataManager.currentQuote.setDlType(operation);
                        //判断价格是否在绘画范围内
                        float ansPrice = Float.parseFloat(price);
                        float sln = toScreenY(ansPrice, highPrice, lowPrice, priceRange);
                        if (sln > offsetY - hitTolerance && sln < offsetY + (getFillRatio() * chartHeight) + hitTolerance) {
                            //选中状态，显示交易线及交易线上的价格
                            if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                                mPaint_c.setColor(dashColor2);
                                mPaint_c.setAlpha((int) (100));

                                float radius = 8.0f * displayMetrics.density;
                                canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), radius, mPaint_c);
                                mPaint_c.setAlpha((int) (255));
                                canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), 4.0f * displayMetrics.density, mPaint_c);
                                //实线 绘制
                                drawLine((0 + (offsetX)), sln - offsetY + (offsetY), chartWidth / 2 - radius + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                                drawLine(chartWidth / 2 + radius + (offsetX), sln - offsetY + (offsetY), chartWidth + (offsetX), sln - offsetY + (offsetY), paintHorizontal);

                            } else {
                                if (isOnOffline) {
                                    mPaint_c.setColor(dashColor2);
                                    mPaint_c.setAlpha((int) (100));

                                    float radius = 8.0f * displayMetrics.density;
                                    canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), radius, mPaint_c);
                                    mPaint_c.setAlpha((int) (255));
                                    canvas.drawCircle((chartWidth / 2) + (offsetX), sln - offsetY + (offsetY), 4.0f * displayMetrics.density, mPaint_c);
                                    //实线 绘制
                                    drawLine((0 + (offsetX)), sln - offsetY + (offsetY), chartWidth / 2 - radius + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                                    drawLine(chartWidth / 2 + radius + (offsetX), sln - offsetY + (offsetY), chartWidth + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                                } else {
                                    //实线 绘制
                                    drawLine((0 + (offsetX)), sln - offsetY + (offsetY), chartWidth + (offsetX), sln - offsetY + (offsetY), paintHorizontal);
                                }
                            }

                            ansPrice = Float.parseFloat(price);

                            String dT = "";
                            switch (operation) {

                                case 3:
                                    dT += "上限1：";
                                    break;
                                case 5:
                                    dT += "下限1：";
                                    break;
                                case 4:
                                    dT += "上限2：";
                                    break;
                                case 6:
                                    dT += "下限2：";
                                    break;
                            }
                            StringBuilder builder = AppUtils.newStringBuilder(dT);
                            dT = AppUtils.appendFormattedDouble(ansPrice, precision, builder);

                            float width = textPaint.measureText(dT);
                            float sx = recHeight * 0.2f / 1 + width;
                            canvas.drawRect(0 + (offsetX), sln - offsetY + (offsetY), sx + (offsetX), sln - offsetY + recHeight + (offsetY), bgpaint);
                            canvas.drawText(dT, (sx + (offsetX)) / 2, sln - offsetY + baseline + (offsetY), textPaint);
                        }
                    }
                }
            }


            paint.recycle();
            paintRect.recycle();
            bgpaint.recycle();
            borderPaint.recycle();
            paintHorizontal.recycle();
            mPaint_c.recycle();
            textPaint.recycle();
            paint2.recycle();
            paint3.recycle();


            // Message 34 carries the notice text and the key quote key + "_warning", sent only
            // when the date stored under that key differs from today's.
            if (lineBeanIsNull == 1 && chart.isDrawEnabled() && ServerIpSelector.connectPrefs != null && quote != null) {
                String key = quote.getKey() + "_warning";
                String value = DateUtil.formatNowGmt8("yyyyMMdd");
                if (!ServerIpSelector.connectPrefs.getString(key, "").equals(value)) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineWarning));
                    bundle.putString("key", key);
                    message.setData(bundle);
                    message.what = 34;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                    return;
                }
            }
            return;
        }
    }

	/**
	 * Draws stop-loss lines from stopLossByContractMap and the stop conditions in positionCopyList
	 * for the current contract, then the selected or edited stop line, and posts messages 34 and
	 * 35. It returns at once unless TraderManager.isReconnecting is true, positionCopyList exists
	 * and upContractCode is not null.
	 */
	public void drawOrderLines(int dlType, String perOrderPrice, String upContractCode, float lowPrice, float upPrice, float priceScale, boolean isSelect){
		if(!TraderManager.isReconnecting || TradeDataManager.positionCopyList==null){
			return;
		}
		if(upContractCode==null){
			return;
		}
		// Row height for density 1.5 scaling: 30 px at 1.5, 60 px at 3.
		float haigth = displayMetrics.density/1.5f* 30;
		// paint draws the dash-dot stop lines, rectFillPaint their label boxes, bgPaint the
		// distance label box and paintLine the connector.
		PooledPaint paint = PooledPaint.obtain();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(indexM);
		paint.setPathEffect(dashDotEffect);
		if(strokeWidth!=0){
			paint.setStrokeWidth(strokeWidth);
		}
		PooledPaint paintBmp = PooledPaint.obtain();
		paintBmp.setFlags(Paint.ANTI_ALIAS_FLAG);
		paintBmp.setFilterBitmap(true);
		paintBmp.setDither(true);

		PooledPaint bgPaint = PooledPaint.obtain();
		bgPaint.setColor(fillColor);
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setAlpha(77);
		PooledPaint rectFillPaint =  PooledPaint.obtain();
		rectFillPaint.setStyle(Paint.Style.FILL);
		rectFillPaint.setAlpha(77);
		PooledPaint textPaint =  PooledPaint.obtain();
		textPaint.setColor(textColor);

		textPaint.setTextSize(textSize2);
			Paint.FontMetrics fmt2 = textPaint.getFontMetrics();
			float textHeight2 = fmt2.bottom - fmt2.top;
			float baseLine2 = haigth
					- (haigth - textHeight2) / 2 - fmt2.bottom;
			textPaint.setAntiAlias(true);

		PooledPaint paintLine =  PooledPaint.obtain();
		paintLine.setAntiAlias(true);
		paintLine.setColor(axisColor);
		int marketId3 = chart.getMarketId2();
		int nameId3 = chart.getNameId();
		String selectedContractCode2 = upContractCode;
		// Contract type codes -2 and -3 switch the lookup key to TradeUtils.getOptionDisplayCode
		// when valid ids are found.
		if(TradeUtils.getContractTypeCode(marketId3,nameId3)==-2 || TradeUtils.getContractTypeCode(marketId3,nameId3)==-3){
			Integer[] ids = TradeUtils.findMarketAndNameId(marketId3, nameId3);
			if(ids[0]>=0 && ids[1]>0){
				selectedContractCode2 = TradeUtils.getOptionDisplayCode(ids[0], ids[1]);
			}
		}
		String contract;
		if (TradeUtils.isSpecialMarket()) {
			contract = chart.getDateText();
		} else if (quote != null&&TradeUtils.supportsMarketPrice(quote.getMarketId())) {
			contract = AppInitializer.getContext().getString(R.string.stocks);
		} else {
			contract = AppInitializer.getContext().getString(R.string.hand);
		}

		// Stop-loss entries for the contract, drawn outside history mode; entries with seq 1 or
		// name "3" are left out.
		ArrayList<OrderInfoBean> lineBeans5 = TradeDataManager.stopLossByContractMap.get(selectedContractCode2);
		if(!chart.isHistoryMode() && lineBeans5 != null) {
			for (OrderInfoBean tLineBean : lineBeans5) {
				if (tLineBean.getSeq() != 1) {
					if(!("3".equals(tLineBean.getName()))) {
						float price = tLineBean.getFee();
						int nums = tLineBean.getLevel();
						// Special markets adjust the price by tick when priceScale is not 1.
						if (TradeUtils.isSpecialMarket() && !(1 == priceScale)) {
							price = Float.parseFloat(TradeUtils.adjustPriceByTick(false, price, priceScale));
						}
						// Label: price, stop-loss text, level count and unit.
						String lineDescription = AppUtils.newStringBuilderPair(TradeUtils.formatDouble(price, precision), " ").append(AppInitializer.getContext().getString(R.string.stop_loss))
								.append(nums).append(contract).toString();
						float textWidth = textPaint.measureText(lineDescription);
						boolean isConditional = "3".equals(tLineBean.getName());
						// Icons widen the label: 2.2 rows for two, 1.2 for one, 0.2 for none; the
						// enabled icon is suppressed in trade mode.
						boolean isActive = tLineBean.isEnabled();
						if (chart.isTradeMode()) {
							isActive = false;
						}

						float extraSpace;
						if(isConditional && isActive){
							extraSpace = 2.2f * haigth;
						} else if(isConditional || isActive){
							extraSpace = 1.2f * haigth;
						} else {
							extraSpace = 0.2f * haigth;
						}
						float totalWidth = extraSpace + textWidth;
						// ===============画止损线==============================
						if (ThemePrefs.getIntValue("theme", 1) == 1) {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine6Key", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkThemeLineColors[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkThemeLineColors[index], fillHex, rectFillPaint);
						} else {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine6KeyLight", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkPalette[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkPalette[index], fillHex, rectFillPaint);
						}
						float y = toScreenY(price, lowPrice, upPrice, priceRange);
						// 超出边界，只在范围内绘制
						if (!(y >= offsetY && y <= getFillRatio() * chartHeight + offsetY)) {
							continue;
						}
						// 画线
						AppUtils.drawSegmentMapped(y, offsetY, this, offsetX(0), offsetY(y - offsetY), offsetX(chartWidth), paint);
						// 画字
						canvas.drawRect(offsetX(0f), offsetY(y - offsetY), offsetX(totalWidth), AppUtils.mapValueWithOffset(y, offsetY, haigth, this), rectFillPaint);
						if ( isConditional|| isActive) {
							// 画图
							if (isConditional) {
								if (this.altIconBitmap == null) {
									this.altIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keep_value_img);
								}
								Rect mSrcRect = new Rect(0, 0, this.altIconBitmap.getWidth(), this.altIconBitmap.getHeight());// 选中该图片的区域
								// The keep-value icon spans 1/8 to 7/8 of a row at the left.
								RectF mDestRect = new RectF(haigth / 8, y + haigth / 8, haigth * 7 / 8, y + haigth * 7 / 8);
								canvas.drawBitmap(this.altIconBitmap, mSrcRect, mDestRect, paintBmp);
							}
							if(isActive) {
								if (this.bitmapUp == null)
									this.bitmapUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_condi_pc);
								if (isConditional) {
									Rect src = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
									// With both icons the enabled icon sits in the second slot,
									// 6/5 to 9/5 of a row.
									RectF dest = new RectF(haigth * 6 / 5, haigth / 4 + y, haigth * 9 / 5, AppUtils.scaledDivideAdd(haigth, 3f, 4f, y));
									canvas.drawBitmap(bitmapUp, src, dest, paintBmp);
								} else {
									Rect src = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
									RectF dest = new RectF(haigth / 5, haigth / 4 + y, haigth * 4 / 5, AppUtils.scaledDivideAdd(haigth, 3f, 4f, y));
									canvas.drawBitmap(bitmapUp, src, dest, paintBmp);
								}
							}
							textPaint.setTextAlign(Paint.Align.LEFT);
							if (isConditional&& isActive) {
								AppUtils.drawTextMapped(y, offsetY, baseLine2, this, canvas, lineDescription, offsetX(haigth * 2), textPaint);
							} else {
								AppUtils.drawTextMapped(y, offsetY, baseLine2, this, canvas, lineDescription, offsetX(haigth), textPaint);
							}
						} else {
							textPaint.setTextAlign(Paint.Align.CENTER);
							AppUtils.drawTextMapped(y, offsetY, baseLine2, this, canvas, lineDescription, offsetX(totalWidth)/2, textPaint);
						}

					}
				}
			}
		}
		// ===========止盈止损条件单线===============================
			float height = displayMetrics.density/1.5f*85;
			// The selected stop line uses a dash-dot stroke three times strokeWidth, or 3.5 px
			// when that is 0.
			PooledPaint paint2 =  PooledPaint.obtain();
			paint2.setColor(accentColor);
			paint2.setPathEffect(dashDotEffect);
			paint2.setAntiAlias(true);
			paint2.setStyle(Paint.Style.STROKE);
			if(strokeWidth!=0){
				paint2.setStrokeWidth(strokeWidth*3);
			}else {
				paint2.setStrokeWidth(3.5f);
			}
			PooledPaint paint3 =  PooledPaint.obtain();
			paint3.setAntiAlias(true);
			if(strokeWidth!=0){
				paint3.setStrokeWidth(strokeWidth);
			}

			paint.setColor(dashColor2);
			textPaint.recycle();
			textPaint =  PooledPaint.obtain();
			textPaint.setColor(textColor);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(textSize2);
			PooledPaint paint4 =  PooledPaint.obtain();
			paint4.setColor(dashColor3);
			paint4.setAntiAlias(true);
			paint4.setStyle(Paint.Style.STROKE);
			if(strokeWidth!=0){
				paint4.setStrokeWidth(strokeWidth);
			}
			paint4.setPathEffect(dotDashLine);

			PooledPaint paint5 =  PooledPaint.obtain();
			paint5.setColor(dashColor3);
			paint5.setAntiAlias(true);
			paint5.setStyle(Paint.Style.STROKE);
			if(strokeWidth!=0){
			paint5.setStrokeWidth(strokeWidth);
			}
			PooledPaint paintLine2 =  PooledPaint.obtain();
			paintLine2.setColor(dashColor3);
			paintLine2.setAntiAlias(true);

			Paint.FontMetrics fmt3 = textPaint.getFontMetrics();
			float textHeight3 = fmt3.bottom - fmt3.top;
			float baseline3 = haigth
					- (haigth - textHeight3) / 2 - fmt3.bottom;
			textPaint.setAntiAlias(true);
		// Pixel height of one priceOffset near upPrice, used as slack for the selected line.
		hitTolerance = (toScreenY(upPrice, lowPrice, upPrice, priceRange) - toScreenY(priceOffset + upPrice, lowPrice, upPrice, priceRange));
		ArrayList<String> comlist = new ArrayList<String>();
		// In trade mode the selected condition's serial is kept out of the plain loop.
		if(chart.isTradeMode()) {
			if (TradeDataManager.conditionListQ != null && TradeDataManager.conditionListQ.size() > 0) {
				comlist.add(TradeDataManager.conditionListQ.get(0).getCondiSeral());
			}
		}
		conditions.clear();
			// 有止盈止损线超出可见范围时提示
			boolean isNeedConfirm = false;
			for(ConditionListResTBean condition:(ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.positionCopyList){
				// Drawn only when not selected, SHFlag not "3", for this contract, pause signal
				// not 1, not touched, condition type "2" and strategy type 5, 6, 8 or 9.
				if(!comlist.contains(condition.getCondiSeral())
						&&!("3".equals(condition.getSHFlag()))
						&& condition.getContract().equals(selectedContractCode2)
							&&condition.getPauseSignal() != 1
								&& !"1".equals(condition.getCondiTouch())
								&& "2".equals(condition.getCondiType())
							&&(5==condition.getStrategyType()||6==condition.getStrategyType()||8==condition.getStrategyType()||9==condition.getStrategyType())
				){
					// Compare price, tick-adjusted on special markets when priceScale is not 1.
					float price = Float.valueOf(condition.getCompPrice());
					if (TradeUtils.isSpecialMarket() && !(1 == priceScale)) {
						price=Float.parseFloat(TradeUtils.adjustPriceByTick(false, price, priceScale));
					}
					conditions.add(condition);
					String lineDescription2 = TradeUtils.formatDouble(price, precision);
					String lineDescription3;
					// Types 5 and 8 are stop-loss with the Line6 colors; 6 and 9 stop-gain with
					// Line5.
					if (condition.getStrategyType()==5||condition.getStrategyType()==8) {
						lineDescription3 = AppUtils.appendConditionText(R.string.stop_loss, AppUtils.newStringBuilderPair(lineDescription2, " "), condition, contract);
						if (ThemePrefs.getIntValue("theme", 1) == 1) {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine6Key", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkThemeLineColors[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkThemeLineColors[index], fillHex, rectFillPaint);
						} else {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine6KeyLight", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkPalette[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkPalette[index], fillHex, rectFillPaint);
						}
					} else{
						lineDescription3 = AppUtils.appendConditionText(R.string.stop_gain, AppUtils.newStringBuilderPair(lineDescription2, " "), condition, contract);
						if(ThemePrefs.getIntValue("theme", 1)==1) {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine5Key", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkThemeLineColors[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkThemeLineColors[index], fillHex, rectFillPaint);
						}else{
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine5KeyLight", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkPalette[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkPalette[index], fillHex, rectFillPaint);
						}
					}
					float textWidth = textPaint.measureText(lineDescription3);
					boolean isConditional = "3".equals(condition.getSHFlag());
					boolean isActive = condition.isRejected();
					if (chart.isTradeMode()) {
						isActive = false;
					}
					float extraSpace;
					if(isConditional && isActive){
						extraSpace = 2.2f * haigth;
					} else if(isConditional || isActive){
						extraSpace = 1.2f * haigth;
					} else {
						extraSpace = 0.2f * haigth;
					}
					float totalWidth = extraSpace + textWidth;
					float guideLineY = toScreenY(price, lowPrice, upPrice, priceRange);

					// Off-screen conditions set isNeedConfirm when there is data, which later
					// posts message 34 with the second notice text.
					if (!(guideLineY >= offsetY && guideLineY <= getFillRatio() * chartHeight + offsetY)) {
						if (lineBeans != null && lineBeans.size() > 0) {
							isNeedConfirm = true;
						}
						continue;
					}
					// 画线
					AppUtils.drawSegmentMapped(guideLineY, offsetY, this, offsetX(0), offsetY(guideLineY - offsetY), offsetX(chartWidth), paint);
					// 画字
					canvas.drawRect(offsetX(0f), offsetY(guideLineY - offsetY), offsetX(totalWidth), AppUtils.mapValueWithOffset(guideLineY, offsetY, haigth, this), rectFillPaint);
					if ( isConditional|| isActive) {
						// 画图
						if (isConditional) {
							if (this.altIconBitmap == null) {
								this.altIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keep_value_img);
							}
							Rect mSrcRect = new Rect(0, 0, this.altIconBitmap.getWidth(), this.altIconBitmap.getHeight());// 选中该图片的区域
							RectF mDestRect = new RectF(haigth / 8, guideLineY + haigth / 8, haigth * 7 / 8, guideLineY + haigth * 7 / 8);
							canvas.drawBitmap(this.altIconBitmap, mSrcRect, mDestRect, paintBmp);
						}
						if(isActive) {

							if (null == bitmapUp) {
								bitmapUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_condi_pc);
							}
							if (isConditional) {
								Rect src = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
								RectF dest = new RectF(haigth * 6 / 5, haigth / 4 + guideLineY, haigth * 9 / 5, AppUtils.scaledDivideAdd(haigth, 3f, 4f, guideLineY));
								canvas.drawBitmap(bitmapUp, src, dest, paintBmp);
							} else {
								Rect src = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
								RectF dest = new RectF(haigth / 5, haigth / 4 + guideLineY, haigth * 4 / 5, AppUtils.scaledDivideAdd(haigth, 3f, 4f, guideLineY));
								canvas.drawBitmap(bitmapUp, src, dest, paintBmp);
							}
						}
						textPaint.setTextAlign(Paint.Align.LEFT);
						if (isConditional&& isActive) {
							AppUtils.drawTextMapped(guideLineY, offsetY, baseline3, this, canvas, lineDescription3, offsetX(haigth * 2), textPaint);
						} else {

							AppUtils.drawTextMapped(guideLineY, offsetY, baseline3, this, canvas, lineDescription3, offsetX(haigth), textPaint);
						}
					} else {
						textPaint.setTextAlign(Paint.Align.CENTER);
						AppUtils.drawTextMapped(guideLineY, offsetY, baseline3, this, canvas, lineDescription3, offsetX(totalWidth) / 2, textPaint);
					}
				}
			}
			if (conditions.size() > 0) {
				Collections.sort(conditions, new SortComparator(new ConditionListResTBean(),2));
			}
				// Trade mode: the first conditionListQ entry, while lastResultCode is not 2 or 3,
				// is copied into currentQuote with flag 2 (and its remark on special markets), its
				// price becomes the contract code, and lastResultCode becomes 2.
				if(chart.isTradeMode()) {
					rectFillPaint.setColor(accentColor);
					if(ThemePrefs.getIntValue("theme", 1)==1){
						rectFillPaint.setAlpha(178);
					}else{
						rectFillPaint.setAlpha(217);
					}
					String contractCode1;
					if (TradeDataManager.conditionListQ != null && TradeDataManager.conditionListQ.size() > 0 && !(2 == TradeConditionSync.lastResultCode) && !(3 == TradeConditionSync.lastResultCode)) {
						ConditionListResTBean entity = TradeDataManager.conditionListQ.get(0);
						contractCode1 = entity.getCompPrice();
						if (TradeUtils.isSpecialMarket() && 1.0f != KLineView.priceScale && contractCode1 != null && !"".equals(contractCode1)) {
							contractCode1 = TradeUtils.adjustPriceByTick(false, Float.parseFloat(contractCode1), KLineView.priceScale);
						}
						float entityY = toScreenY(Float.parseFloat(contractCode1), lowPrice, upPrice, priceRange);
						if (chart.isTradeMode()) {
							TradeDataManager.currentQuote.update(entity.getBidAsk(), entity.getEOFlag(),
									Float.valueOf(entity.getFormattedOrderVol()), contractCode1, dlType);
							TradeDataManager.currentQuote.setFlag(2);
							if (TradeUtils.isSpecialMarket()) {
								TradeDataManager.currentQuote.setRemark(entity.getReqIdentify());
							}
							if (null != contractCode1 && !"".equals(contractCode1)) {
								chart.setContractCode(AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(Float.parseFloat(contractCode1), precision)).toString());
							}
							TradeDataManager.currentCondition = entity;
							TradeConditionSync.lastResultCode = 2;
							// A nonzero pause signal also shows the pause toast; both states draw
							// the halo marker when on screen.
							if (entity.getPauseSignal() != 0) {
								showToast(AppInitializer.getContext().getString(R.string.pause_status), 2000);
								if (entityY > offsetY - hitTolerance && entityY < getFillRatio() * chartHeight + offsetY + hitTolerance) {
									paint3.setColor(dashColor2);
									paint3.setAlpha(100);
									float r = 8 * displayMetrics.density;
									float cx = chartWidth / 2;
									canvas.drawCircle(offsetX(cx), offsetY(entityY - offsetY), r, paint3);
									paint3.setAlpha(255);
									canvas.drawCircle(offsetX(cx), offsetY(entityY - offsetY), 4 * displayMetrics.density, paint3);
									AppUtils.drawSegmentMapped(entityY, offsetY, this, offsetX(0), offsetY(entityY - offsetY), offsetX(cx - r), paint2);
									AppUtils.drawSegmentMapped(entityY, offsetY, this, offsetX(cx + r), offsetY(entityY - offsetY), offsetX(chartWidth), paint2);

								} else {
									showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
								}
							} else {
								if (entityY > offsetY - hitTolerance && entityY < getFillRatio() * chartHeight + offsetY + hitTolerance) {
									paint3.setColor(dashColor2);
									paint3.setAlpha(100);
									float r = 8 * displayMetrics.density;
									float cx = chartWidth / 2;
									canvas.drawCircle(offsetX(cx), offsetY(entityY - offsetY), r, paint3);
									paint3.setAlpha(255);
									canvas.drawCircle(offsetX(cx), offsetY(entityY - offsetY), 4 * displayMetrics.density, paint3);
									AppUtils.drawSegmentMapped(entityY, offsetY, this, offsetX(0), offsetY(entityY - offsetY), offsetX(cx - r), paint2);
									AppUtils.drawSegmentMapped(entityY, offsetY, this, offsetX(cx + r), offsetY(entityY - offsetY), offsetX(chartWidth), paint2);
								} else {
									showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
								}
							}
						} else {
							chart.setContractCode(null);
							if (entityY > offsetY - hitTolerance && entityY < getFillRatio() * chartHeight + offsetY + hitTolerance) {
								if (entity.getPauseSignal() == 0) {
									AppUtils.drawSegmentMapped(entityY, offsetY, this, offsetX(0), offsetY(entityY - offsetY), offsetX(chartWidth), paint);
								}
							} else {
								if (null != ServerIpSelector.connectPrefs) {
									if (chart.isDrawEnabled()) {
										if (quote != null) {
											String key = quote.getKey();
											String date = DateUtil.formatNowGmt8("yyyyMMdd");
											if (!ServerIpSelector.connectPrefs.getString(key, "").equals(date)) {
												showToast(AppInitializer.getContext().getString(R.string.screenOut_drawLineConition), 3000);
												AppUtils.savePreference(ServerIpSelector.connectPrefs, key, date);
											}
										}
									}
								}
							}
						}

						// 字

						if (entityY > offsetY - hitTolerance && entityY < getFillRatio() * chartHeight + offsetY + hitTolerance) {
							// The selected label shows the price with stop-loss wording for types
							// 5 and 8 and stop-gain for 6 and 9.
							if (chart.isTradeMode()) {
								String formattedPrice = AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(Float.parseFloat(contractCode1), precision)).toString();
								float width;
								String rectText;
                                if (5==entity.getStrategyType()||8==entity.getStrategyType()) {
                                    rectText = AppUtils.appendConditionText(R.string.stop_loss, AppUtils.newStringBuilderTriple("", formattedPrice, " "), entity, contract);
                                    width = 0.2f * haigth + textPaint.measureText(rectText);
                                    canvas.drawRect(offsetX(0f), offsetY(entityY - offsetY), offsetX(width), AppUtils.mapValueWithOffset(entityY,offsetY,haigth,this), rectFillPaint);
                                    AppUtils.drawTextMapped(entityY, offsetY, baseline3, this, canvas, rectText, offsetX(width) / 2, textPaint);
                                } else if(6==entity.getStrategyType()||9==entity.getStrategyType()){
                                    rectText = AppUtils.appendConditionText(R.string.stop_gain, AppUtils.newStringBuilderTriple("", formattedPrice, " "), entity, contract);
                                    width = 0.2f * haigth + textPaint.measureText(rectText);
                                    canvas.drawRect(offsetX(0f), offsetY(entityY - offsetY), offsetX(width), AppUtils.mapValueWithOffset(entityY,offsetY,haigth,this),rectFillPaint);
									AppUtils.drawTextMapped(entityY, offsetY, baseline3, this, canvas, rectText, offsetX(width) / 2, textPaint);
								}
							} else {
								if(entity.getPauseSignal() == 0){
									if (5==entity.getStrategyType()||8==entity.getStrategyType()) {
										canvas.drawRect(offsetX(0f), offsetY(entityY - offsetY), offsetX(height), AppUtils.mapValueWithOffset(entityY,offsetY,haigth,this), rectFillPaint);
										AppUtils.drawTextMapped(entityY, offsetY, baseline3, this, canvas, AppUtils.appendConditionText(R.string.stop_loss,new StringBuilder(),entity,contract), offsetX(height) / 2, textPaint);
									} else if(6==entity.getStrategyType()||9==entity.getStrategyType()){
										canvas.drawRect(offsetX(0f), offsetY(entityY - offsetY), offsetX(height), AppUtils.mapValueWithOffset(entityY,offsetY,haigth,this), rectFillPaint);
										AppUtils.drawTextMapped(entityY, offsetY, baseline3, this, canvas, AppUtils.appendConditionText(R.string.stop_gain,new StringBuilder(),entity,contract), offsetX(height) / 2, textPaint);
									}
								}

							}
						}
					} else {
						// Editing branch: entity is the first conditionListQ entry or a blank one
						// with pause signal 0, and the line follows perOrderPrice, stored in
						// currentQuote with dlType.
						ConditionListResTBean entity;
						if (TradeDataManager.conditionListQ != null && TradeDataManager.conditionListQ.size() > 0) {
							entity = TradeDataManager.conditionListQ.get(0);
						} else {
							entity = new ConditionListResTBean();
							entity.setPauseSignal(0);

						}
						if (TradeConditionSync.lastResultCode >= 0 && perOrderPrice != null && !perOrderPrice.equals("")) {
							contractCode1 = TradeUtils.formatDouble(Float.parseFloat(perOrderPrice), precision);
							TradeDataManager.currentQuote.setToYPrice(contractCode1);
							TradeDataManager.currentQuote.setDlType(dlType);
							// y of the edited line.
							float guideline = toScreenY(Float.parseFloat(contractCode1), lowPrice, upPrice, priceRange);
							if (guideline > offsetY - hitTolerance && guideline < getFillRatio() * chartHeight + offsetY + hitTolerance) {
								if (entity.getPauseSignal() == 0) {
									// lastResultCode 1 or 3 shows the marker only when isSelect,
									// otherwise a plain line, dotted with paint4 when the pause
									// signal is nonzero.
									if(TradeConditionSync.lastResultCode!=1 && TradeConditionSync.lastResultCode!=3){
										// 画点
										paint3.setColor(dashColor2);
										paint3.setAlpha(100);
										float r = 8 * displayMetrics.density;
										float cx = chartWidth / 2;
										canvas.drawCircle(offsetX(cx), offsetY(guideline - offsetY), r, paint3);
										paint3.setAlpha(255);
										canvas.drawCircle(offsetX(cx), offsetY(guideline - offsetY), 4 * displayMetrics.density, paint3);
										// 画2根线
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(0), offsetY(guideline - offsetY), offsetX(cx - r), paint2);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(cx + r), offsetY(guideline - offsetY), offsetX(chartWidth), paint2);
									} else if(isSelect) {
										paint3.setColor(dashColor2);
										paint3.setAlpha(100);
										float r = 8 * displayMetrics.density;
										float cx = chartWidth / 2;
										canvas.drawCircle(offsetX(cx), offsetY(guideline - offsetY), r, paint3);
										paint3.setAlpha(255);
										canvas.drawCircle(offsetX(cx), offsetY(guideline - offsetY), 4 * displayMetrics.density, paint3);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(0), offsetY(guideline - offsetY), offsetX(cx - r), paint2);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(cx + r), offsetY(guideline - offsetY), offsetX(chartWidth), paint2);
									} else {
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(0), offsetY(guideline - offsetY), offsetX(chartWidth), paint2);
									}
								} else {
									if(TradeConditionSync.lastResultCode!=1 && TradeConditionSync.lastResultCode!=3) {
										paint3.setColor(dashColor2);
										paint3.setAlpha(100);
										float r = 8 * displayMetrics.density;
										float cx = chartWidth / 2;
										canvas.drawCircle(offsetX(cx), offsetY(guideline - offsetY), r, paint3);
										paint3.setAlpha(255);
										canvas.drawCircle(offsetX(cx), offsetY(guideline - offsetY), 4 * displayMetrics.density, paint3);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(0), offsetY(guideline - offsetY), offsetX(cx - r), paint2);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(cx + r), offsetY(guideline - offsetY), offsetX(chartWidth), paint2);
									} else if (isSelect) {
										paint3.setColor(dashColor2);
										paint3.setAlpha(100);
										float r = 8 * displayMetrics.density;
										float cx = chartWidth / 2;
										canvas.drawCircle(offsetX(cx), offsetY(guideline - offsetY), r, paint3);
										paint3.setAlpha(255);
										canvas.drawCircle(offsetX(cx), offsetY(guideline - offsetY), 4 * displayMetrics.density, paint3);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(0), offsetY(guideline - offsetY), offsetX(cx - r), paint2);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(cx + r), offsetY(guideline - offsetY), offsetX(chartWidth), paint2);
									} else {
										AppUtils.drawSegmentMapped(guideline, offsetY, this, offsetX(0), offsetY(guideline - offsetY), offsetX(chartWidth), paint4);
									}
								}
								float realPriceValue = Float.parseFloat(contractCode1);

								// The position price and its y when the chart has a position, else
								// both 0.
								float chicang; // 持仓价
								float j; // 持仓线的Y值
								if (chart.getPosition() != null) {
									chicang = Float.parseFloat(chart.getPosition().getPositionPrice());
									j = toScreenY(chicang, lowPrice, upPrice, priceRange);
								} else {
									j = 0;
									chicang = 0;
								}
								// dlType 0 labels a stop-loss and 1 a stop-gain, only when the
								// line is at least 2 px from the position line; unselected lines
								// above the position line get their label above the line.
								if (dlType == 0 && Math.abs(j - guideline) >= 2) {
									StringBuilder descBuilder = AppUtils.newStringBuilderTriple("", contractCode1, " ").append(AppInitializer.getContext().getString(R.string.stop_loss));
									String rectText = AppUtils.appendOrderText(TradeDataManager.currentQuote, new StringBuilder().append(""), descBuilder, contract);
									float textWidth = textPaint.measureText(rectText);
									float padding = 0.2f * haigth;
									float rectWidth = textWidth + padding;
									if(!isSelect && j > guideline) {
										canvas.drawRect(offsetX(0f), offsetY(guideline - offsetY), offsetX(rectWidth), offsetY(guideline - offsetY - haigth), rectFillPaint);
										canvas.drawText(rectText, offsetX(rectWidth) / 2, offsetY(guideline - offsetY + baseline3 - haigth), textPaint);

									}else{
										canvas.drawRect(offsetX(0f), offsetY(guideline - offsetY), offsetX(rectWidth), AppUtils.mapValueWithOffset(guideline,offsetY,haigth,this), rectFillPaint);
										AppUtils.drawTextMapped(guideline, offsetY, baseline3, this, canvas, rectText, offsetX(rectWidth) / 2, textPaint);
									}
									// At 30 px or more from a position line an unselected line
									// gets a distance label, |price - position| with a minus sign
									// when the position is higher, on a vertical connector at
									// offsetX(textSize2) broken around the label. With guideline
									// 200, position 300 and row 60 the connector runs 300 to 280
									// and 220 to 200, and the box starts at 220.
									if (!isSelect&& chicang != 0 && Math.abs(j - guideline) >= 30) {
										String diffText;
										// ===字
										String pointText2 = TradeUtils.formatDouble(Math
												.abs(realPriceValue - chicang), precision);
										if (chicang > Float.parseFloat(contractCode1)) {
											diffText = AppUtils.concatPair("-", pointText2);
										} else {
											diffText = AppUtils.concatPair("", pointText2);
										}
										// 绘制文字背景条
										float width = textPaint.measureText(diffText) + padding;
										// ====Y形状之线
										if (j>guideline) {
											canvas.drawLine(this.offsetX(textSize2), j, this.offsetX(textSize2), this.offsetY((guideline + j) / 2 - offsetY + haigth/2), paintLine);
											canvas.drawLine(this.offsetX(textSize2), this.offsetY((guideline + j) / 2 - offsetY - haigth/2), this.offsetX(textSize2), guideline, paintLine);


										}else{

											canvas.drawLine(this.offsetX(textSize2), guideline, this.offsetX(textSize2), this.offsetY((guideline + j) / 2 - offsetY + haigth/2), paintLine);
											canvas.drawLine(this.offsetX(textSize2), this.offsetY((guideline + j) / 2 - offsetY - haigth/2), this.offsetX(textSize2), j, paintLine);


										}
										canvas.drawRect(offsetX(0f), offsetY((guideline + j) / 2 - offsetY - haigth/2), offsetX(width), AppUtils.mapValueWithOffset((guideline + j)/ 2,offsetY,haigth/2,this), bgPaint);
										canvas.drawText(diffText, offsetX(width) / 2, offsetY((guideline + j) / 2  - offsetY - haigth/2 + baseline3), textPaint);

									}
								} else if (dlType == 1) {

									if (Math.abs(j - guideline) >= 2) {
										StringBuilder descBuilder = AppUtils.newStringBuilderTriple("", contractCode1, " ").append(AppInitializer.getContext().getString(R.string.stop_gain));
										String rectText = AppUtils.appendOrderText(TradeDataManager.currentQuote, new StringBuilder().append(""), descBuilder, contract);
										float textWidth = textPaint.measureText(rectText);
										float padding = 0.2f * haigth;
										float rectWidth = textWidth + padding;
										if(!isSelect && j > guideline) {
											canvas.drawRect(offsetX(0f), offsetY(guideline - offsetY), offsetX(rectWidth), offsetY(guideline - offsetY - haigth), rectFillPaint);
											canvas.drawText(rectText, offsetX(rectWidth) / 2, offsetY(guideline - offsetY + baseline3 - haigth), textPaint);
										}else{
											canvas.drawRect(offsetX(0f), offsetY(guideline - offsetY), offsetX(rectWidth), AppUtils.mapValueWithOffset(guideline,offsetY,haigth,this), rectFillPaint);
											AppUtils.drawTextMapped(guideline, offsetY, baseline3, this, canvas, rectText, offsetX(rectWidth) / 2, textPaint);
										}
										if (!isSelect  && chicang != 0 && Math.abs(j - guideline) >= 30) {
											String diffText;
											// ===字
											String pointText2 = TradeUtils.formatDouble(Math
													.abs(realPriceValue - chicang), precision);
											if (chicang > Float.parseFloat(contractCode1)) {
												diffText = AppUtils.concatPair("-", pointText2);
											} else {
												diffText = AppUtils.concatPair("", pointText2);
											}
											// 绘制文字背景条
											float width = textPaint.measureText(diffText) + padding;
											// ====Y形状之线

											if (j>guideline) {
												canvas.drawLine(this.offsetX(textSize2), j, this.offsetX(textSize2), this.offsetY((guideline + j) / 2 - offsetY + haigth/2), paintLine);
												canvas.drawLine(this.offsetX(textSize2), this.offsetY((guideline + j) / 2 - offsetY - haigth/2), this.offsetX(textSize2), guideline, paintLine);
											} else{
												canvas.drawLine(this.offsetX(textSize2), guideline, this.offsetX(textSize2), this.offsetY((guideline + j) / 2 - offsetY + haigth/2), paintLine);
												canvas.drawLine(this.offsetX(textSize2), this.offsetY((guideline + j) / 2 - offsetY - haigth/2), this.offsetX(textSize2), j, paintLine);
											}
											canvas.drawRect(offsetX(0f), offsetY((guideline + j) / 2 - offsetY - haigth/2), offsetX(width), AppUtils.mapValueWithOffset((guideline + j)/ 2,offsetY,haigth/2,this), bgPaint);
											canvas.drawText(diffText, offsetX(width) / 2, offsetY((guideline + j) / 2 - offsetY - haigth/2 + baseline3), textPaint);

										}
									}


								}
							}

						}
					}
				}
			paint.recycle();

		paintBmp.recycle();
		bgPaint.recycle();
		rectFillPaint.recycle();
		paintLine.recycle();
		paint2.recycle();
		paint3.recycle();
		textPaint.recycle();
		paint4.recycle();
		paint5.recycle();
		paintLine2.recycle();
		// Message 34 with the second notice text, only when the date stored under the quote key
		// differs from today's.
		if (isNeedConfirm && chart.isDrawEnabled() && ServerIpSelector.connectPrefs != null) {
			if (quote != null) {
				String key = quote.getKey();
				String date = DateUtil.formatNowGmt8("yyyyMMdd");
				if (!ServerIpSelector.connectPrefs.getString(key, "").equals(date)) {
					Message m = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineConition2));
					m.setData(bundle);
					m.what = 34;
					if(handler!=null) {
						handler.sendMessage(m);
					}
				}
			}
		}
		// Trade mode posts message 35 with the current quote's open/close, bid/ask and hand
		// number, or returns without one.
		if (chart.isTradeMode()) {
			Bundle b2 = new Bundle();
			if(null!=TradeDataManager.currentQuote){
				b2.putString("inputOpenClose",TradeDataManager.currentQuote.getKaiOrPing());
				b2.putString("inputBidAsk",TradeDataManager.currentQuote.getBuyOrSell());
				b2.putFloat("inputHandNum",TradeDataManager.currentQuote.getHandNum());

			}else{
					return;
			}
			Message m2 = new Message();
			m2.what = 35;
			m2.setData(b2);
			if(handler!=null) {
				handler.sendMessage(m2);
			}
		}
	}

    /**
     * Upper and lower grid anchors for the MACD scale, set by drawMacd and computeGridIndex.
     */
    float lastXValue;

    float bottomLevel;

    /**
     * Draws MACD: diff and dea lines, histogram bars from macd and one labelled grid line. The
     * range covers the last visibleCount entries of the three lists that are finite, within
     * lineBeans and not on filling beans; an empty or flat range draws only the legend.
     */
    public void drawMacd(ArrayList<Float> diff,
                         ArrayList<Float> dea, ArrayList<Float> macd) {
        PooledPaint macdPaint = PooledPaint.obtain();
        macdPaint.setAntiAlias(true);
        float lineWidth;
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
                        if (size >= visibleCount) {
                            j = size - visibleCount;
                        }
                        // 最大价和最小价
                        for (; j < size; j++) {
                            if (list.get(j) != Float.NEGATIVE_INFINITY
                                    && list.get(j) != Float.POSITIVE_INFINITY) {
                                if (j < lineBeans.size() && !lineBeans.get(j).isFilling()) {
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
            // The histogram range is taken from macd alone.
            if (macd != null && macd.size() > 0) {
                int start2 = 0;
                int size = macd.size();
                if (size >= visibleCount) {
                    start2 = size - visibleCount;
                }
                for (int i = start2; i < size; i++) {
                    if (macd.get(i) != Float.NEGATIVE_INFINITY
                            && macd.get(i) != Float.POSITIVE_INFINITY) {
                        if (i < lineBeans.size() && !lineBeans.get(i).isFilling()) {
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
            // maxValue and minValue then serve formatValueAt.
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
            // Grid step: half the range in units of 0.0001 is reduced to its leading digit and
            // mapped to 1, 2 or 5. Max 0.5 and min -0.3 give roughly 4000 units, so power 3, a
            // leading digit below 5 and mantissa 2: sampleCount 2000, a step of 0.2.
            float step = 0.0001f;// 刻度的最小单位
            int scale = (int) ((macdMax - macdMin) / 2 / step);
            float indicate[] = {1f, 2.0f, 5.0f};
            int levelIndex = -1;
            int maxLevelIndex = 0;
            maxLevelIndex = (int) Math.log10((float) scale);
            if (maxLevelIndex < 0)
                maxLevelIndex = 0;
            scale = (int) (scale / Math.pow(10, maxLevelIndex));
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
            if (targetTop == -1)
                levelIndex = -1;
            if (levelIndex == -1)
                sampleCount = 1;
            // top-->bottom:5份--4份--3份--2份--1份
            int splitCount = targetTop + 1;
            // Fewer than four grid points: levels are the AppUtils.scaleAndAdd results for
            // positions 0 to 2 above bottomLevel. Otherwise three levels are spread splitCount/3
            // steps apart; when splitCount % 3 is 2 no branch fills them and they stay 0.
            if (splitCount < 4) {
                // 说明上下节点数不够四个，maxLevelIndex不做处理
                for (int j = 0; j < 3; j++) {
                    levels[j] = AppUtils.scaleAndAdd(sampleCount, step, j, bottomLevel);
                }
            } else {
                // 确定辅助线的分布
                int offset = splitCount / 3;
                int mod = splitCount % 3;
                // lastXValue becomes the top grid value, bottomLevel plus splitCount - 1 steps.
                lastXValue = bottomLevel + (splitCount - 1) * sampleCount * step;
                if (mod == 0) {
                    // Starting at 0 or 1 shifts the levels toward whichever end has more spare
                    // room.
                    if (bottomLevel - macdMin >= macdMax - lastXValue) {
                        for (int j = 0; j < 3; j++) {
                            levels[j] = AppUtils.scaleAndAdd(sampleCount, step, j * offset + 0, bottomLevel);
                        }
                    } else {
                        for (int j = 0; j < 3; j++) {
                            levels[j] = AppUtils.scaleAndAdd(sampleCount, step, j * offset + 1, bottomLevel);
                        }
                    }
                } else if (mod == 1) {
                    if (bottomLevel - macdMin >= macdMax - lastXValue) {
                        for (int j = 0; j < 3; j++) {
                            levels[j] = AppUtils.scaleAndAdd(sampleCount, step, j * offset + 0, bottomLevel);
                        }
                    } else {
                        for (int j = 0; j < 3; j++) {
                            levels[j] = AppUtils.scaleAndAdd(sampleCount, step, j * offset + 1, bottomLevel);
                        }
                    }
                }
            }
            float availableWidth = chartWidth;
            // Only the first level strictly inside the range is drawn and labelled, with two
            // decimals between -1 and 1 and precision digits otherwise.
            for (int j = 0; j < levels.length; j++) {
                if (levels[j] < macdMax && levels[j] > macdMin) {
                    drawLine(offsetX + 0, priceToY(levels[j], macdMax, macdMin),
                            offsetX + availableWidth,
                            priceToY(levels[j], macdMax, macdMin), alertPaint);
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
            // Bar base: the plot bottom when all bars are non-negative, near the top of the lower
            // panel when all are non-positive, otherwise the y of 0.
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
            if (volumeSize >= visibleCount) {
                j = volumeSize - visibleCount;
            }
            // Bars from the first visible index up to dataSize inclusive, positive ones in upColor
            // and others in downColor; none when the bar range is flat.
            for (i = j; i <= dataSize; i++) {
                if (!lineBeans.get(i).isFilling()) {
                    x = (i - startIndex) * xScale + offsetX;
                    volY = macd.get(i);
                    lastVolY = priceToY(volY, macdMax, macdMin);

                    if (volY > 0) {
                        macdPaint.setColor(upColor);
                    } else {
                        macdPaint.setColor(KLineDrawer.downColor);
                    }
                    if (macdVolMax != macdVolMin) {
                        canvas.drawLine(x, lastVolY, x, baseHeight, macdPaint);
                    }
                }
            }


            // diff in white and dea in yellow over the same range.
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
        // Draws K and D on a fixed 0..100 scale with guide lines; with no K data the infinite
        // bounds make drawGuideLines skip.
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
        // Draws reference lines for 0..100 indicators: a dashed 100 line only when max exceeds
        // 100, a 0 line and label except for RSI, and dashed 50, 20 and 80 lines with labels at x
        // 0. Infinite bounds draw nothing.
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
        if (max > 100) {
            drawLine(offsetX + 0, priceToY(100, max, min),
                    offsetX + availableWidth, priceToY(100, max, min),
                    alertPaint);
        }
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

    /**
     * Read by drawPriceMarker in compact layout; nothing here assigns it, so it stays 0.
     */
    private float totalHeight;

    /**
     * 绘制技术指标
     *
     * @param actualName    指标名称
     * @param actualValues  第一条指标
     * @param firstValues   第二条指标
     * @param secondValues  第三条指标
     */
    public void drawIndicator(String actualName, List<Float> actualValues, List<Float> firstValues, List<Float> secondValues) {
        // Draws the legend row at 0.69666666 of the plot height: the indicator name with its
        // parameters, then the values at the crosshair column or, without a crosshair, at
        // dataSize. Null or empty lists give negative infinity and their items are left out,
        // moving later items left.
        PooledPaint textPaint = PooledPaint.obtain();
        // Legend text is the larger screen side / 480 * 8, at least 7: 1920 px gives 32.
        int textSize = (int) (8 * ((labelWidth > baseOffset ? labelWidth : baseOffset) / 480f));
        textPaint.setTextSize(Math.max(textSize, 7));
        textPaint.setAntiAlias(true);

        int realIndex = 0;
        // Crosshair column: startIndex plus the crosshair x over xScale, plus 2 with a leading
        // gap; indexes past dataSize use dataSize.
        if (chart.isCrosshairActive()) {
            realIndex = (int) (startIndex + ((chart.getScrollOffset() -
                    offsetX) / xScale));
            if (hasLeadingGap) {
                realIndex += 2;
            }
        }

        float actualValue = 0.0F;
        // These locals shadow the firstValue field.
        float firstValue = 0.0F;
        float secondValue = 0.0F;

        try {
            if (actualValues != null && actualValues.size() > 0) {
                if (chart.isCrosshairActive()) {
                    if (realIndex > dataSize) {
                        actualValue = actualValues.get(dataSize);
                    } else {
                        actualValue = actualValues.get(realIndex);
                    }
                } else {
                    actualValue = actualValues.get(dataSize);
                }
            } else {
                actualValue = Float.NEGATIVE_INFINITY;
            }
            if (firstValues != null && firstValues.size() > 0) {
                if (chart.isCrosshairActive()) {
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
                if (chart.isCrosshairActive()) {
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
        // Values show at least two decimals.
        int digits = precision;
        if (digits <= 1) {
            digits = 2;
        }

        // On multi-day charts a barColor strip covers the history part of the band between
        // 0.6676667 and 0.6986667 of the height. maxY is reduced by fillRatio when neither compact
        // nor chart.isNotCompact(): amplitude 1000, fillRatio 0.91 and 3 days end the strip at
        // 910*2/3 - 2, about 604.7.
        if (!"CJL".equals(actualName) && pointCount > 1) {
            if (chart.loaded) {
                float maxY = !enabled && !chart.isNotCompact() ? amplitude * fillRatio :
                        amplitude;

                float barY = (float) ((pointCount - 1) * maxY) / pointCount;

                if (isCustomBar) {
                    // historyDays is treated as at least 1. Three days give 2/3 of maxY.
                    int x = TlineHistoryManager.enabled > 0 ? TlineHistoryManager.enabled : 1;
                    barY = maxY * (x - 1) / x;

                } else if (groupSizes != null && groupSizes.size() > 0) {

                    int pdsCount = 0;

                    for (int i = 0; i < groupSizes.size(); i++) {

                        pdsCount += groupSizes.get(i);
                    }

                    if (pdsCount != 0 && visibleCount != 0) {
                        // With group sizes the strip ends at the history share of visibleCount.
                        barY = (float) (maxY * pdsCount) / visibleCount;
                    }
                }

                PooledPaint paint = PooledPaint.obtain();
                paint.setColor(barColor);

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
        // Each legend item gets a quarter of the width (MACD) or 0.3 (RSI, KD), shrunk to fit by
        // drawFittedText; i counts the items drawn so far.
        if ("CJL".equals(actualName)) {
            textPaint.setColor(KLineDrawer.labelColor);
            drawFittedText("CJL", offsetX + 0, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));
        } else if ("MACD".equals(actualName)) {
            String desc = AppUtils.appendToString(AppUtils.setPaintColor(textPaint, KLineDrawer.labelColor, "MACD(")
                    .append(AppConstants.macdShortPeriod).append(",")
                    .append(AppConstants.macdLongPeriod).append(","), AppConstants.macdSignalPeriod, ")");
            drawFittedText(desc, offsetX + 0, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));

            int i = 0;
            if (actualValue != Float.POSITIVE_INFINITY && actualValue != Float.NEGATIVE_INFINITY) {
                String diff = AppUtils.appendFormattedDouble(actualValue, digits,
                        AppUtils.setPaintColor(textPaint, KLineDrawer.colorWhite, "DIFF: "));
                drawFittedText(diff, offsetX + chartWidth * 0.25f, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));
                i = 1;
            }
            if (firstValue != Float.POSITIVE_INFINITY && firstValue != Float.NEGATIVE_INFINITY) {
                String dea = AppUtils.appendFormattedDouble(firstValue, digits,
                        AppUtils.setPaintColor(textPaint, KLineDrawer.colorYellow, "DEA: "));
                i++;
                drawFittedText(dea, offsetX + i * 0.25f * chartWidth, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));
            }

            if (secondValue != Float.POSITIVE_INFINITY && secondValue != Float.NEGATIVE_INFINITY) {
                String macd = AppUtils.appendFormattedDouble(secondValue, digits,
                        AppUtils.setPaintColor(textPaint, KLineDrawer.colorMagenta, "STICK: "));
                i++;
                drawFittedText(macd, offsetX + i * 0.25f * chartWidth, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.25f));
            }
        } else if ("RSI".equals(actualName)) {
            String desc = AppUtils.appendToString(AppUtils.setPaintColor(textPaint, KLineDrawer.labelColor, "RSI(")
                    .append(AppConstants.rsiShortPeriod).append(","), AppConstants.rsiLongPeriod, ")");
            drawFittedText(desc, offsetX + 0, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.3f));

            int i = 0;
            if (actualValue != Float.POSITIVE_INFINITY && actualValue != Float.NEGATIVE_INFINITY) {
                String diff = AppUtils.appendFormattedDouble(actualValue, digits,
                        AppUtils.setPaintColor(textPaint, KLineDrawer.colorWhite, "RSI1: "));
                drawFittedText(diff, offsetX + chartWidth * 0.3f, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.3f));
                i = 1;
            }
            if (firstValue != Float.POSITIVE_INFINITY && firstValue != Float.NEGATIVE_INFINITY) {
                String dea = AppUtils.appendFormattedDouble(firstValue, digits,
                        AppUtils.setPaintColor(textPaint, KLineDrawer.colorYellow, "RSI2: "));
                i++;
                drawFittedText(dea, offsetX + i * 0.3f * chartWidth, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.4f));

            }
        } else if ("KD".equals(actualName)) {
            textPaint.setColor(KLineDrawer.labelColor);
            String desc = AppUtils.appendToString(AppUtils.newBuilder("KD(").append(AppConstants.kPeriod)
                    .append(",").append(AppConstants.dPeriod).append(","), AppConstants.jPeriod, ")");
            // The KD heading is drawn without fitting.
            canvas.drawText(desc, offsetX + 0, offsetY + chartHeight * 0.69666666F, textPaint);
            int i = 0;
            if (actualValue != Float.POSITIVE_INFINITY && actualValue != Float.NEGATIVE_INFINITY) {
                String diff = AppUtils.appendFormattedDouble(actualValue, digits,
                        AppUtils.setPaintColor(textPaint, KLineDrawer.colorWhite, "K: "));
                drawFittedText(diff, offsetX + chartWidth * 0.3f, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.3f));
                i = 1;
            }
            if (firstValue != Float.POSITIVE_INFINITY && firstValue != Float.NEGATIVE_INFINITY) {
                String dea = AppUtils.appendFormattedDouble(firstValue, digits,
                        AppUtils.setPaintColor(textPaint, KLineDrawer.colorYellow, "D: "));
                i++;
                drawFittedText(dea, offsetX + i * 0.3f * chartWidth, offsetY + chartHeight * 0.69666666F, textPaint, (int) (chartWidth * 0.4f));
            }
        }
        textPaint.recycle();
    }

    /**
     * 文字超过最大宽度时逐步缩小字号（不小于 10）后绘制
     */
    private void drawFittedText(String text, float x, float y, Paint paint, int maxWidth) {
        // Shrinks the paint's text size one pixel at a time until the text fits maxWidth or the
        // size reaches 10; the smaller size stays on the paint, so later texts drawn with it start
        // from there.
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
     * Snaps the grid to multiples of sampleCount*rowHeight and counts the steps between high and
     * low. High rounds toward zero and low is raised one step when rounding left it below
     * actualLow: with step 0.2, 0.5 becomes 0.4 and -0.3 becomes -0.2. If the span falls short of
     * rowCount steps by more than rowHeight, the next smaller mantissa (5, 2, 1, then 5 one power
     * lower) is tried recursively; with none left, sampleCount becomes 1, bottomLevel is set and
     * -1 returned.
     */
    private int computeGridIndex(float actualHigh, float actualLow, int rowCount, float rowHeight,
                                 float[] density, int stepType, int power) {
        int savedTimes = sampleCount;
        float dashHeight = chartHeight * 0.005f;  // 虚线区域高度
        float stepValue = savedTimes * rowHeight;
        float finalHigh = (int) (actualHigh / stepValue) * stepValue; //去小数值
        float finalLow = (int) (actualLow / stepValue) * stepValue;  //去小数值

        // A zero step is logged and reported as -1.
        if (stepValue == 0) {
            AppLogger.enqueueLog("Other", "Tline", "绘制T线关键点坐标错误：出现增量为0");
            return -1;
        }

        if (finalLow < actualLow) {
            finalLow = finalLow + stepValue;
        }

        int i = 0;

        // Up to three times, finalLow moves up one step while the gap between the top of the lower
        // panel and its y stays below half a percent of chartHeight.
        while (
                (offsetY + chartHeight * 0.6666667F) - priceToY(finalLow, actualHigh, actualLow) < dashHeight
                        && i < 3
        ) {
            finalLow += stepValue;
            i++;
        }

        if ((finalHigh - finalLow) - rowCount * stepValue < -rowHeight) {

            if (stepType - 1 < 0) {
                if (power - 1 < 0) {//没有小数
                    sampleCount = 1;
                    stepValue = sampleCount * rowHeight;

                    finalLow = (int) (actualLow / stepValue) * stepValue;  //去小数值

                    if (finalLow < actualLow) {
                        finalLow = finalLow + stepValue;
                    }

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

        // On success bottomLevel is the snapped low and sampleCount the multiplier this call
        // started with.
        bottomLevel = finalLow;
        sampleCount = savedTimes;

        return (int) ((finalHigh - finalLow) / stepValue);
    }

    /**
     * 绘制折线
     *
     * @param values 需画的数据
     * @param low    当前最低值
     * @param high   当前最高值
     * @param paint  画笔
     */
    private void drawPolyline(List<Float> values, float low, float high, Paint paint) {
        // Draws a polyline as segments between neighbouring points of the last visibleCount values
        // up to dataSize. low and high are passed to priceToY as its high and low, so callers give
        // max first. A nonzero strokeWidth replaces any width the caller set. Non-finite values
        // and filling beans break the line.
        if (values == null || values.size() <= 0)
            return;

        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
        }

        float lastY;
        float curY;
        float nextY;

        int length = values.size();

        // Window start: length - visibleCount when the list covers the window, else 0.
        int startIndex2 = length >= visibleCount ?
                length - visibleCount : 0;

        // Four floats per segment from the start index to dataSize; unused slots stay 0 and are
        // drawn as zero-length segments at the origin.
        int size2 = ((dataSize - startIndex2 + 1) * 4);
        float[] arr2 = null;
        int p = 0;

        if (size2 > 0) {
            arr2 = new float[size2];
        }

        // When the list covers the window, a flat stub half a column wide marks the first value at
        // the left edge.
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

            // lastY holds the raw value until the mapping below.
            lastY = values.get(i);
            nextY = values.get(i + 1);

            if (lastY != Float.NEGATIVE_INFINITY
                    && lastY != Float.POSITIVE_INFINITY
                    && nextY != Float.NEGATIVE_INFINITY
                    && nextY != Float.POSITIVE_INFINITY

            ) {

                // Filled points break the line instead of being joined.
                if (!lineBeans.get(i).isFilling() &&
                        !lineBeans.get(i + 1).isFilling()
                ) {
                    curY = priceToY(lastY, low, high);
                    nextY = priceToY(nextY, low, high);

                    // With a leading gap the first two points are not drawn and x shifts two
                    // columns left.
                    if (hasLeadingGap) {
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
        // Draws the drag marker for the current quote's price: a translucent 8 dp halo, a 4 dp dot
        // and a line broken around them; it runs only with a current quote.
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

        // Without a stored price, trade mode falls back to the last price, then the previous
        // settle, then the value at one third of the plot; other modes take that value directly.
        String price = TradeDataManager.currentQuote.getToYPrice();
        if (price == null || "".equals(price)) {
            if (chart.isTradeMode()) {
                if (quote != null && quote.getLastPrice() != 0) {
                    price = AppUtils.newBuilder("").append(TradeUtils.roundFloat(quote.getLastPrice(), precision)).toString();
                } else if (quote != null && quote.getPreSettle() != 0) {
                    price = AppUtils.newBuilder("").append(TradeUtils.roundFloat(quote.getPreSettle(), precision))
                            .toString();
                } else {
                    price = formatValueAt(chartHeight * 0.33333334F, high, low);
                }
            } else {
                price = formatValueAt(chartHeight * 0.33333334F, high, low);
            }
        }

        float markerValue = Float.parseFloat(price);
        float markerY = toScreenY(markerValue, high, low, priceRange);
        float finalY;
        // Compact layout mirrors y about fillRatio*totalHeight scaled by chart.priceScale, e.g.
        // height 600, y 200 and scale 1.5 give 600 - 400*1.5 = 0; otherwise y is scaled directly,
        // 200 becoming 300.
        if (enabled) {
            float plotHeight = fillRatio * totalHeight;
            float yOffset = plotHeight - markerY;
            float finalOffset = yOffset * chart.priceScale;
            finalY = plotHeight - finalOffset;
        } else {
            finalY = markerY * chart.priceScale;
        }
        paint.setAlpha(100); // 可以调节透明度

        float pixelDensity = displayMetrics.density;

        float radius = pixelDensity * 8;

        // The marker sits at the horizontal middle of the plot.
        canvas.drawCircle(offsetX + chartWidth / 2, finalY - offsetY + offsetY, radius, paint);

        paint.setAlpha(255);
        canvas.drawCircle(offsetX + chartWidth / 2, finalY - offsetY + offsetY, pixelDensity * 4, paint);

        canvas.drawLine(offsetX + 0, finalY - offsetY + offsetY, offsetX + (0 + chartWidth / 2 - radius),
                finalY - offsetY + offsetY, linePaint);
        canvas.drawLine(offsetX + (0 + chartWidth / 2 + radius), finalY
                        - offsetY + offsetY, offsetX + (0 + chartWidth), finalY - offsetY + offsetY,
                linePaint);
        linePaint.recycle();
        paint.recycle();


    }
}
