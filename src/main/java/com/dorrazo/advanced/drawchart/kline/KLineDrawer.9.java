package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.common.log.AppLogger;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import java.util.ArrayList;

/**
 * The rendering engine of the K-line chart.
 *
 * <p>Draws the crosshair with its time labels, the period span label of the
 * visible bars and the ATR series.</p>
 */
public class KLineDrawer extends LineDrawer {

    // ====== Color constants ======
    /** Color of the period span label */
    public static int labelColor;
    /** White color */
    public static int colorWhite = -1;
    /** Magenta color */
    public static int colorMagenta = -65281;
    /** Gray color */
    public static int colorGray = -7829368;
    public static int gridColor;
    public static int colorExtra3;
    /** Crosshair line color */
    public static int lineColor;
    /** Text color of the crosshair time label */
    public static int blankColorB;
    /** Background color of the crosshair time label */
    public static int blankColorC;

    /** Stroke width for drawing */
    public static float strokeWidth;

    // ====== Text size constants ======
    /** Default text size */
    private float defaultTextSize;
    /** Text size used when the chart has a sub-chart */
    private float textSize;

    // ====== ATR range ======
    /** ATR maximum value */
    private float atrMax;
    /** ATR minimum value */
    private float atrMin;

    /** Owning chart view */
    KLineView chartView;
    /** Left padding offset in pixels */
    private float leftOffset;
    /** Chart top position */
    public float chartTop;
    /** Chart width */
    public float chartWidth;
    /** Base size used by {@link #isOutsideChart(float, float)} */
    private float paddingTop;
    /** Vertical position of the period span label, as a fraction of the chart height */
    private float topMargin;
    /** Total width; its excess over {@link #chartWidth} is returned by {@link #getExtraWidth()} */
    public float dmiSuffix;
    /** Chart height */
    public float scale;
    /** Bar width */
    private float barWidth2;
    /** Bottom boundary of the chart, as a fraction of the chart height */
    private float chartHeight2;
    /** Top of the last drawn crosshair time label */
    public float bbiPeriodA;
    /** Bottom of the last drawn crosshair time label */
    public float bbiPeriodB;
    /** K-line period type */
    private int periodType;
    /** Number of visible bars */
    private int visibleCount;
    /** Bar count passed to the value range calculation */
    private int totalCount;

    /** Whether the chart has a sub-chart */
    private boolean hasSubChart;
    /**
     * Reported by isTouchActive().
     */
    private boolean alternateColorEnabled;
    /** When set, the stored period label is redrawn instead of being recomputed */
    private boolean compactMode;

    /** Selected index */
    private int selectedIndex;
    /** Left edge of the last drawn crosshair time label */
    public float boundA;
    /** Right edge of the last drawn crosshair time label */
    public float boundB;
    /** Last computed period span label */
    private String dmaCycleA;
    /** Right limit of the crosshair time label while the view shows its tag */
    private float dmaCycleB;

    /** Y coordinate next to the low of the crosshair bar */
    float lowY;
    /** Y coordinate next to the high of the crosshair bar */
    float highY;

    /** Index of the first visible bar */
    private int startIndex;
    /** Number of bars */
    private int dataCount;
    /** Bars of the chart */
    private ArrayList<KLineBean> klineBeans;
    /** Index of the leftmost bar on screen */
    private int firstIndex;
    /** Gap between bars */
    private float barSpacing;
    /** Gap between the crosshair bar and the vertical crosshair line */
    private float lineWidthScale;

    /**
     * Draws the crosshair and its time label.
     *
     * <p>The vertical line leaves a gap around the bar under the crosshair, the
     * horizontal line leaves a gap around the bar's column. For week-based periods
     * a date and weekday label is drawn, for intraday periods a time range label.</p>
     *
     * @param screenX       X coordinate of the crosshair
     * @param screenY       Y coordinate of the crosshair
     * @param showCrosshair Whether the gap around the bar is left out
     * @param bean          Bar under the crosshair
     * @param topValue      Value range passed to the Y conversion
     * @param bottomValue   Value range passed to the Y conversion
     * @param marketId      Passed to the trading session lookup
     * @param contractId    Passed to the trading session lookup
     * @see #drawSeries
     * @see #drawPeriodLabel
     */
    public void drawBar(float screenX, float screenY, boolean showCrosshair, KLineBean bean,
                        float topValue, float bottomValue, int marketId, int contractId) {
        // Pooled paints must be recycled once drawing is done. linePaint is still used for the
        // label borders, so it is only recycled at the end of the method.
        PooledPaint linePaint = PooledPaint.obtain();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(false);
        if (strokeWidth != 0.0f) {
            linePaint.setStrokeWidth(strokeWidth);
        }

        ArrayList<KLineBean> arrayList = getBeansAtX(screenX);
        if (showCrosshair && arrayList != null && !arrayList.isEmpty()) {
            KLineBean kLineBean = arrayList.get(0);
            // In flipped mode the low lies above the high on screen, so the roles of highY and
            // lowY swap. In both modes the vertical line leaves a gap of lineWidthScale around the
            // bar's high-low span.
            if (this.chartView.isFlipped()) {
                this.highY = valueToY(kLineBean.getHigh(), topValue, bottomValue) + this.lineWidthScale;
                this.lowY = valueToY(kLineBean.getLow(), topValue, bottomValue) - this.lineWidthScale;
                // The upper segment is skipped when the bar reaches the chart top, since its
                // length would be zero or negative.
                if (this.lowY - this.chartTop > 0.0f) {
                    this.canvas.drawLine(this.leftOffset + screenX, this.chartTop + 0.0f, this.leftOffset + screenX, this.lowY, linePaint);
                }
                // The lower segment starts 5 px past the bar's edge and runs to the chart bottom.
                this.canvas.drawLine(this.leftOffset + screenX, this.highY + 5.0f, this.leftOffset + screenX, this.chartTop + this.scale, linePaint);
            } else {
                this.highY = valueToY(kLineBean.getHigh(), topValue, bottomValue) - this.lineWidthScale;
                this.lowY = valueToY(kLineBean.getLow(), topValue, bottomValue) + this.lineWidthScale;
                if (this.highY - this.chartTop > 0.0f) {
                    this.canvas.drawLine(this.leftOffset + screenX, this.chartTop + 0.0f, this.leftOffset + screenX, this.highY, linePaint);
                }
                this.canvas.drawLine(this.leftOffset + screenX, this.lowY + 5.0f, this.leftOffset + screenX, this.chartTop + this.scale, linePaint);
            }
        } else {
            this.canvas.drawLine(this.leftOffset + screenX, this.chartTop + 0.0f, this.leftOffset + screenX, this.scale + this.chartTop, linePaint);
        }
        // With no bar under the crosshair, the horizontal line spans the full width. Otherwise it
        // is split around the bar's column.
        if (!showCrosshair || arrayList == null || arrayList.isEmpty()) {
            this.canvas.drawLine(this.leftOffset + 0.0f, this.chartTop + screenY, this.chartWidth + this.leftOffset, this.chartTop + screenY, linePaint);
        } else {
            // The gap reaches half a bar width plus 5 px on each side of the crosshair. For
            // example, a bar width of 10 leaves screenX - 10 to screenX + 10 open.
            float f10 = this.barWidth2 / 2.0f;
            this.canvas.drawLine(this.leftOffset + 0.0f, this.chartTop + screenY, ((this.leftOffset + screenX) - f10) - 5.0f, this.chartTop + screenY, linePaint);
            this.canvas.drawLine((this.leftOffset + screenX) + f10 + 5.0f, this.chartTop + screenY, this.chartWidth + this.leftOffset, this.chartTop + screenY, linePaint);
            // The gap is only kept while the horizontal line crosses the bar between its high and
            // low. Outside that span, a full-width line is drawn over the gap.
            if (this.chartView.isFlipped()) {
                if (this.chartTop + screenY < this.lowY || this.chartTop + screenY > this.highY) {
                    this.canvas.drawLine(this.leftOffset + 0.0f, this.chartTop + screenY, this.chartWidth + this.leftOffset, this.chartTop + screenY, linePaint);
                }
            } else if (this.chartTop + screenY < this.highY || this.chartTop + screenY > this.lowY) {
                this.canvas.drawLine(this.leftOffset + 0.0f, this.chartTop + screenY, this.chartWidth + this.leftOffset, this.chartTop + screenY, linePaint);
            }
        }
        // Period types above 230 are composites: a base type plus a multiplier held in the digits
        // after the first two (see drawPeriodLabel). Base 25 is labelled like the day-and-longer
        // types.
        boolean z2 = (this.periodType > 230 ? AppUtils.parseSubstringInt(this.periodType, 0, 2) : 0) == 25;
        if ((this.periodType >= 6 && this.periodType <= 10) || z2) {
            if (arrayList != null && arrayList.size() > 0) {
                String formatSlashDateTime = DateUtil.formatSlashDateTime(arrayList.get(0).getTime());
                String[] split = formatSlashDateTime.split(" ");
                // Bar times are seconds, so they are scaled to milliseconds for the weekday
                // lookup. formatSlashDateTime must return the date and the time separated by a
                // space.
                String str2 = split[0] + " 周" + DateUtil.getWeekdayName(arrayList.get(0).getTime() * 1000L);
                PooledPaint paint3 = PooledPaint.obtain();
                paint3.setColor(blankColorB);
                paint3.setAntiAlias(true);
                paint3.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
                if (this.hasSubChart) {
                    paint3.setTextSize(this.textSize);
                } else {
                    paint3.setTextSize(this.defaultTextSize);
                }
                if (strokeWidth != 0.0f) {
                    paint3.setStrokeWidth(strokeWidth);
                }
                Paint.FontMetrics fontMetrics = paint3.getFontMetrics();
                // The label box starts 1 px below the chart bottom. f12 is the bottom border, 1 px
                // below the text's full height.
                float f11 = this.scale + 1.0f;
                float f12 = (f11 - fontMetrics.top) + 1.0f;
                float measureText = paint3.measureText(str2);
                PooledPaint paint4 = PooledPaint.obtain();
                paint4.setColor(blankColorC);
                paint4.setStyle(Paint.Style.FILL);
                paint4.setAlpha(255);
                float f13 = this.chartWidth;
                boolean flag4 = false;
                // While the view shows its tag, the tag position replaces the chart width as the
                // label's right limit.
                if (this.chartView.hasTag && this.dmaCycleB != 0.0f) {
                    f13 = this.dmaCycleB;
                    flag4 = true;
                }
                // A label that would run past the limit is right-aligned at the crosshair instead.
                // With the tag limit in force, the right edge is also held at or left of
                // dmaCycleB.
                if (screenX + measureText > f13) {
                    float f14 = flag4 ? screenX > this.dmaCycleB ? this.dmaCycleB : screenX : screenX;
                    this.canvas.drawRect(this.leftOffset + ((f14 - measureText) - 2.0f), this.chartTop + f11, this.leftOffset + f14, f11 - fontMetrics.top + this.chartTop, paint4);
                    // The label's rectangle is stored in boundA, boundB, bbiPeriodA and
                    // bbiPeriodB.
                    this.boundA = this.leftOffset + ((f14 - measureText) - 2.0f);
                    this.boundB = this.leftOffset + f14;
                    this.bbiPeriodA = this.chartTop + f11;
                    this.bbiPeriodB = toCanvasY(f11 - fontMetrics.top);
                    paint3.setTextAlign(Paint.Align.RIGHT);
                    this.canvas.drawText(str2, toChartX(f14 - 1.0f), toCanvasY((this.scale - fontMetrics.top) - 2.0f), paint3);
                    // These four lines draw the border: bottom, left, right and top edge.
                    this.canvas.drawLine(toChartX(f14), toCanvasY(f12), toChartX((f14 - measureText) - 2.0f), toCanvasY(f12), linePaint);
                    this.canvas.drawLine(toChartX((f14 - measureText) - 2.0f), toCanvasY(f12), toChartX((f14 - measureText) - 2.0f), toCanvasY(f11), linePaint);
                    this.canvas.drawLine(toChartX(f14), toCanvasY(this.scale), toChartX(f14), toCanvasY(f12), linePaint);
                    this.canvas.drawLine(toChartX(f14), toCanvasY(this.scale), toChartX((f14 - measureText) - 2.0f), toCanvasY(this.scale), linePaint);
                } else {
                    this.canvas.drawRect(this.leftOffset + screenX, this.chartTop + f11, this.leftOffset + ((screenX + measureText) + 2.0f), f11 - fontMetrics.top + this.chartTop, paint4);
                    this.boundA = this.leftOffset + screenX;
                    this.boundB = this.leftOffset + (screenX + measureText + 2.0f);
                    this.bbiPeriodA = this.chartTop + f11;
                    this.bbiPeriodB = (f11 - fontMetrics.top) + this.chartTop;
                    paint3.setTextAlign(Paint.Align.LEFT);
                    this.canvas.drawText(str2, this.leftOffset + (screenX + 1.0f), ((this.scale - fontMetrics.top) - 2.0f) + this.chartTop, paint3);
                    this.canvas.drawLine(this.leftOffset + screenX, this.chartTop + f12, this.leftOffset + (screenX + measureText + 2.0f), this.chartTop + f12, linePaint);
                    this.canvas.drawLine(this.leftOffset + (screenX + measureText + 2.0f), this.chartTop + f12, this.leftOffset + (screenX + measureText + 2.0f), f11 + this.chartTop, linePaint);
                    this.canvas.drawLine(this.leftOffset + screenX, this.scale + this.chartTop, this.leftOffset + screenX, this.chartTop + f12, linePaint);
                    this.canvas.drawLine(this.leftOffset + screenX, this.scale + this.chartTop, this.leftOffset + (screenX + measureText + 2.0f), this.chartTop + this.scale, linePaint);
                }
                paint3.recycle();
                paint4.recycle();
            }
        }
        boolean z3 = false;
        if (this.periodType > 230) {
            int subType = AppUtils.parseSubstringInt(this.periodType, 0, 2);
            z3 = subType == 23 || subType == 24;
        }
        // The intraday types, plus composite bases 23 and 24, get a time-range label.
        if (this.periodType == 5 || this.periodType == 17 || this.periodType == 13 || this.periodType == 18 || this.periodType == 1 || this.periodType == 14 || this.periodType == 2 || this.periodType == 15 || this.periodType == 3 || this.periodType == 4 || z3) {
            ArrayList<KLineBean> arrayList8 = null;
            try {
                ArrayList<KLineBean> arrayList9 = new ArrayList<>();
                // Maps the X coordinate to a bar slot. The cast truncates toward zero, so an
                // offset just left of the first slot still maps to slot 0. For example, bar width
                // 8, spacing 2 and offset 95 give slot 9, plus firstIndex.
                int index = (int) ((screenX - this.leftOffset) / (this.barWidth2 + this.barSpacing)) + this.firstIndex;
                // Past the end, the last bar is paired with the one before it. Because this pair
                // is in descending time order, the label shows only a start time. A negative index
                // leaves the list empty, so no label is drawn.
                if (index >= this.dataCount || index < 0) {
                    if (index >= this.dataCount) {
                        if (this.dataCount > 1) {
                            arrayList9.add(this.klineBeans.get(this.dataCount - 1));
                            arrayList9.add(this.klineBeans.get(this.dataCount - 2));
                            // The static index shared through KLineView is updated to the bar the
                            // label describes.
                            KLineView.currentIndex2 = this.dataCount - 1;
                        } else if (this.dataCount > 0) {
                            arrayList9.add(this.klineBeans.get(this.dataCount - 1));
                            KLineView.currentIndex2 = this.dataCount - 1;
                        }
                    }
                    arrayList8 = arrayList9;
                } else {
                    // Each bar is paired with the bar after it so the label can show where its
                    // interval ends. The last bar has no successor and is paired with its
                    // predecessor instead.
                    if (index > 0) {
                        arrayList9.add(this.klineBeans.get(index));
                        if (this.klineBeans.size() == index + 1) {
                            arrayList9.add(this.klineBeans.get(index - 1));
                        } else {
                            arrayList9.add(this.klineBeans.get(index + 1));
                        }
                        KLineView.currentIndex2 = index;
                    } else {
                        arrayList9.add(this.klineBeans.get(index));
                        if (this.klineBeans.size() > 1) {
                            arrayList9.add(this.klineBeans.get(index + 1));
                        }
                        KLineView.currentIndex2 = index;
                    }
                    arrayList8 = arrayList9;
                }
            } catch (Exception e2) {
                AppLogger.logException("K线查价根据X值取得数据报错", e2, false);
            }
            if (arrayList8 != null && arrayList8.size() > 0) {
                // These are the session bounds of the labelled bar; sessionBounds[1] caps the end
                // time below.
                int[] sessionBounds = KLineCalculator.sessionBoundsAdjusted(arrayList8.get(0).getTime(), marketId, contractId, this.periodType);
                // Four spaces hold the place of the end time when no later bar is known.
                String endTime = "    ";
                String datePart;
                String timePart;
                if (arrayList8.size() > 1) {
                    // A descending pair means the bar is the last one. The label then starts at
                    // the bar's start time and keeps the blank end time.
                    if (arrayList8.get(0).getTime() > arrayList8.get(1).getTime()) {
                        datePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getStartTime()).split(" ")[0];
                        timePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getStartTime()).split(" ")[1];
                    } else {
                        datePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getTime()).split(" ")[0];
                        timePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getTime()).split(" ")[1];
                        // The end time is the next bar's time, capped at the session end from
                        // sessionBounds[1]. This keeps a range from running across a session
                        // break.
                        if (arrayList8.get(1).getTime() > sessionBounds[1]) {
                            endTime = DateUtil.formatSlashDateTime(sessionBounds[1]).split(" ")[1];
                        } else {
                            endTime = DateUtil.formatSlashDateTime(arrayList8.get(1).getTime()).split(" ")[1];
                        }
                    }
                } else {
                    datePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getStartTime()).split(" ")[0];
                    timePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getStartTime()).split(" ")[1];
                }
                // The label reads "date time ~ end".
                String concatFiveWords = AppUtils.concatFiveWords(datePart, " ", timePart, " ~ ", endTime);
                PooledPaint paint5 = PooledPaint.obtain();
                paint5.setColor(blankColorB);
                paint5.setAntiAlias(true);
                paint5.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
                if (this.hasSubChart) {
                    paint5.setTextSize(this.textSize);
                } else {
                    paint5.setTextSize(this.defaultTextSize);
                }
                if (strokeWidth != 0.0f) {
                    paint5.setStrokeWidth(strokeWidth);
                }
                Paint.FontMetrics fontMetrics2 = paint5.getFontMetrics();
                float f15 = this.scale + 1.0f;
                float f16 = (f15 - fontMetrics2.top) + 1.0f;
                float measureText2 = paint5.measureText(concatFiveWords);
                PooledPaint paint6 = PooledPaint.obtain();
                paint6.setColor(blankColorC);
                paint6.setStyle(Paint.Style.FILL);
                paint6.setAlpha(255);
                boolean flag5 = false;
                float f17 = this.chartWidth;
                if (this.chartView.hasTag && this.dmaCycleB != 0.0f) {
                    f17 = this.dmaCycleB;
                    flag5 = true;
                }
                if (screenX + measureText2 > f17) {
                    float f18 = flag5 ? screenX > this.dmaCycleB ? this.dmaCycleB : screenX : screenX;
                    this.canvas.drawRect(toChartX((f18 - measureText2) - 2.0f), toCanvasY(f15), toChartX(f18), toCanvasY(f15 - fontMetrics2.top), paint6);
                    this.boundA = toChartX((f18 - measureText2) - 2.0f);
                    this.boundB = toChartX(f18);
                    this.bbiPeriodA = toCanvasY(f15);
                    this.bbiPeriodB = toCanvasY(f15 - fontMetrics2.top);
                    paint5.setTextAlign(Paint.Align.RIGHT);
                    this.canvas.drawText(concatFiveWords, toChartX(f18 - 1.0f), toCanvasY((this.scale - fontMetrics2.top) - 2.0f), paint5);
                    this.canvas.drawLine(toChartX(f18), toCanvasY(f16), toChartX((f18 - measureText2) - 2.0f), toCanvasY(f16), linePaint);
                    this.canvas.drawLine(toChartX((f18 - measureText2) - 2.0f), toCanvasY(f16), toChartX((f18 - measureText2) - 2.0f), toCanvasY(f15), linePaint);
                    this.canvas.drawLine(toChartX(f18), toCanvasY(this.scale), toChartX(f18), toCanvasY(f16), linePaint);
                    this.canvas.drawLine(toChartX(f18), toCanvasY(this.scale), toChartX((f18 - measureText2) - 2.0f), toCanvasY(this.scale), linePaint);
                } else {
                    this.canvas.drawRect(toChartX(screenX), toCanvasY(f15), toChartX((screenX + measureText2) + 2.0f), toCanvasY(f15 - fontMetrics2.top), paint6);
                    this.boundA = toChartX(screenX);
                    this.boundB = toChartX(screenX + measureText2 + 2.0f);
                    this.bbiPeriodA = toCanvasY(f15);
                    this.bbiPeriodB = toCanvasY(f15 - fontMetrics2.top);
                    paint5.setTextAlign(Paint.Align.LEFT);
                    this.canvas.drawText(concatFiveWords, toChartX(screenX + 1.0f), toCanvasY((this.scale - fontMetrics2.top) - 2.0f), paint5);
                    this.canvas.drawLine(toChartX(screenX), toCanvasY(f16), toChartX(screenX + measureText2 + 2.0f), toCanvasY(f16), linePaint);
                    this.canvas.drawLine(toChartX(screenX + measureText2 + 2.0f), toCanvasY(f16), toChartX(screenX + measureText2 + 2.0f), toCanvasY(f15), linePaint);
                    this.canvas.drawLine(toChartX(screenX), toCanvasY(this.scale), toChartX(screenX), toCanvasY(f16), linePaint);
                    this.canvas.drawLine(toChartX(screenX), toCanvasY(this.scale), toChartX(screenX + measureText2 + 2.0f), toCanvasY(this.scale), linePaint);
                }
                paint5.recycle();
                paint6.recycle();
            }
        }
        linePaint.recycle();
    }

    /**
     * Converts a Y coordinate to an offset within the chart, clamped to the chart height.
     *
     * @param y The Y coordinate
     * @return The offset from the chart top, between 0 and the chart height
     */
    public float clampToChart(float y) {
        // The result is clamped to the range 0 to scale. For example, with chartTop 100 and scale
        // 400: y 50 gives 0, y 520 gives 400, y 250 gives 150.
        if (y < this.chartTop) {
            return 0.0f;
        }
        if (y >= this.chartTop + this.scale) {
            return this.scale;
        }
        return y - this.chartTop;
    }

    /**
     * Returns the width beyond the chart width.
     *
     * <p>If the chart has a sub-chart, returns 0.</p>
     *
     * @return The extra width in pixels
     */
    public float getExtraWidth() {
        if (this.hasSubChart) {
            return 0.0f;
        }
        // With no sub-chart, the extra width is whatever dmiSuffix exceeds the chart width by.
        return this.dmiSuffix - this.chartWidth;
    }

    /**
     * Checks if a Y coordinate lies below the chart bottom or above a lower limit.
     *
     * @param touchY      Y coordinate of the touch point
     * @param scaleFactor Divisor of the upper limit
     * @return true if the point is outside the chart area, false otherwise
     */
    public boolean isOutsideChart(float touchY, float scaleFactor) {
        // The upper limit shrinks as scaleFactor grows. For example, paddingTop 200 and
        // scaleFactor 2 give (30 + 50) / 2 / 2 = 20. A scaleFactor of 0 makes the limit infinite
        // in float division, so every touch counts as outside.
        float upperLimit = (this.paddingTop * 0.15f + 50.0f) / 2.0f / scaleFactor;
        // The bottom boundary is chartHeight2 times the chart height, measured from the chart top.
        return touchY > (this.chartHeight2 * this.scale) + this.chartTop || touchY < upperLimit;
    }

    /**
     * Sets the index of the currently selected data point.
     *
     * <p>If the selection state changes (from nothing selected to selected or vice versa),
     * triggers a redraw of the chart view.</p>
     *
     * @param index The index of the data point to select
     */
    public void setSelectedIndex(int index) {
        // A redraw is only triggered when the selection switches between -1 and a real index.
        // Moving from one selected index to another does not redraw.
        boolean stateChanged = this.selectedIndex == -1 && index != -1;
        if (!stateChanged && index == -1 && this.selectedIndex != -1) {
            stateChanged = true;
        }
        this.selectedIndex = index;
        if (stateChanged) {
            this.chartView.invalidate();
        }
    }

    public boolean isTouchActive() {
        return this.alternateColorEnabled;
    }

    /**
     * Draws the period/time span label on the left side of the chart.
     *
     * <p>This method calculates and displays the time span covered by the
     * visible bars, in days, weeks, months, quarters or years depending on
     * the current K-line period type. Multi-day periods count trading days
     * by skipping weekends; other periods count trading sessions.</p>
     *
     * @see #drawBar(float, float, boolean, KLineBean, float, float, int, int)
     */
    public void drawPeriodLabel() {
        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(labelColor);
        textPaint.setTextSize(this.defaultTextSize);

        if (this.klineBeans != null && this.klineBeans.size() != 0) {
            // The label is only recomputed when none of these states are active. Otherwise the
            // label stored in dmaCycleA from the last computation is redrawn.
            if (this.chartView.getCcCount() <= 0 && !this.chartView.hasDrawingOverlay() &&
                !this.chartView.isSyncing() && !this.compactMode) {
                // Calculate the start index and visible count for the current view
                int visibleBars = this.visibleCount;
                // The span covers the last visibleCount bars, or every bar when there are fewer.
                if (this.dataCount - visibleBars > 0) {
                    this.startIndex = this.dataCount - visibleBars;
                } else {
                    this.startIndex = 0;
                    visibleBars = this.dataCount;
                }

                boolean isDateBased;
                String periodLabel;
                String timeUnit = "年";
                int periodValue;

                // Determine the period type and calculate the appropriate time unit
                if (this.periodType > 230) {
                    int baseType = AppUtils.parseSubstringInt(this.periodType, 0, 2);
                    // The digits after the first two give the multiplier, e.g. 2503 gives 3.
                    periodValue = Integer.parseInt(String.valueOf(this.periodType).substring(2));
                    switch (baseType) {
                        case 25:
                            // Multi-day period
                            if (this.dataCount == this.klineBeans.size()) {
                                // Every visible bar except the last counts as a full periodValue
                                // days; the last bar adds its own business days. For example, 10
                                // visible bars of 3 days give 27 plus the last bar's days.
                                int totalSpan = (visibleBars - 1) * periodValue;
                                KLineBean lastBean = this.klineBeans.get(this.dataCount - 1);
                                // A range start of 0 leaves the label empty with isDateBased
                                // false, so the session count below supplies the label instead.
                                int startTime = lastBean.getRangeStart();
                                if (startTime != 0) {
                                    // Inclusive day count from the range start to the last bar's
                                    // time; both are seconds. A range within one day gives 1.
                                    int totalDays = (lastBean.getTime() - startTime) / 86400 + 1;
                                    // Each full week adds 5 business days. The remaining totalDays
                                    // % 7 days are then checked one by one, starting the day after
                                    // the range start. For example, 10 days give 5 plus up to 3
                                    // more.
                                    int businessDays = totalDays / 7 * 5;
                                    // Skip weekend days and count only business days
                                    for (int i = 1; i <= totalDays % 7; i++) {
                                        startTime += 86400;
                                        if (!DateUtil.isWeekendMillis(startTime * 1000L)) {
                                            businessDays++;
                                        }
                                    }
                                    periodLabel = totalSpan + businessDays + "天";
                                } else {
                                    periodLabel = "";
                                }
                                timeUnit = "天";
                                isDateBased = false;
                                break;
                            }
                            timeUnit = "天";
                            periodLabel = "";
                            isDateBased = true;
                            break;
                        case 27:
                            // Multi-month period
                            if (this.dataCount == this.klineBeans.size()) {
                                // When only one bar is visible, the span starts at that bar's
                                // range start; otherwise it starts at the second-to-last bar's
                                // time. formatYearMonth must return "year/month". For example,
                                // month 11 of one year to month 2 of the next gives (2 - 11) + 12
                                // = 3, plus totalSpan.
                                int totalSpan = (visibleBars - 1) * periodValue;
                                String startMonthStr;
                                if (visibleBars == 1) {
                                    startMonthStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 1).getRangeStart());
                                } else {
                                    startMonthStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 2).getTime());
                                }
                                String[] startSplit = startMonthStr.split("/");
                                int startYear = Integer.valueOf(startSplit[0]);
                                int startMonth = Integer.valueOf(startSplit[1]);

                                String endMonthStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 1).getTime());
                                String[] endSplit = endMonthStr.split("/");
                                int endYear = Integer.valueOf(endSplit[0]);
                                int endMonth = Integer.valueOf(endSplit[1]);

                                periodLabel = AppUtils.concatIntString(
                                        (endMonth - startMonth) + ((endYear - startYear) * 12) + totalSpan, "月");
                                timeUnit = "月";
                                isDateBased = false;
                                break;
                            }
                            timeUnit = "月";
                            periodLabel = "";
                            isDateBased = true;
                            break;
                        case 28:
                            // Multi-year period
                            if (this.dataCount == this.klineBeans.size()) {
                                int totalSpan = (visibleBars - 1) * periodValue;
                                String startDateStr;
                                if (visibleBars == 1) {
                                    startDateStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 1).getRangeStart());
                                } else {
                                    startDateStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 2).getTime());
                                }
                                String[] startSplit = startDateStr.split("/");
                                int startYear = Integer.valueOf(startSplit[0]);

                                String endDateStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 1).getTime());
                                String[] endSplit = endDateStr.split("/");
                                int endYear = Integer.valueOf(endSplit[0]);

                                // Only years are compared; timeUnit keeps its default "年".
                                periodLabel = AppUtils.concatIntString((endYear - startYear) + totalSpan, "年");
                                isDateBased = false;
                                break;
                            }
                            // Without a full data set, the label falls back to periodValue *
                            // visibleBars years.
                            periodLabel = "";
                            isDateBased = true;
                            break;
                        // Other composite types count trading sessions.
                        default:
                            timeUnit = "天";
                            periodLabel = "";
                            isDateBased = false;
                            break;
                    }
                } else {
                    switch (this.periodType) {
                        case 6:
                            timeUnit = "天";
                            isDateBased = true;
                            break;
                        case 7:
                            timeUnit = "周";
                            isDateBased = true;
                            break;
                        case 8:
                            timeUnit = "月";
                            isDateBased = true;
                            break;
                        case 9:
                            timeUnit = "季";
                            isDateBased = true;
                            break;
                        // Type 10 keeps the default unit "年".
                        case 10:
                            isDateBased = true;
                            break;
                        // All other types count trading sessions instead of multiplying bars.
                        default:
                            timeUnit = "天";
                            isDateBased = false;
                            break;
                    }
                    periodValue = 1;
                    periodLabel = "";
                }

                if ("".equals(periodLabel)) {
                    if (isDateBased) {
                        periodLabel = periodValue * visibleBars + timeUnit;
                    } else {
                        // Count distinct trading sessions among the visible bars
                        int[] sessionBounds = null;
                        // The count starts at 1 because the first visible bar opens a session
                        // without incrementing. Each later bar whose time falls before or after
                        // the current session's bounds starts a new one. The count never drops
                        // below 1, so the check below always sets the label.
                        int sessionCount = 1;
                        for (int i = this.startIndex; i < this.dataCount; i++) {
                            if (sessionBounds != null) {
                                if (this.klineBeans.get(i).getTime() < sessionBounds[0]) {
                                    sessionBounds = KLineCalculator.sessionBoundsAdjusted(this.klineBeans.get(i).getTime(), this.chartView.getMarketId(), this.chartView.getContractId(), this.chartView.getPeriodType());
                                    sessionCount++;
                                } else if (this.klineBeans.get(i).getTime() > sessionBounds[1]) {
                                    sessionBounds = KLineCalculator.sessionBoundsAdjusted(this.klineBeans.get(i).getTime(), this.chartView.getMarketId(), this.chartView.getContractId(), this.chartView.getPeriodType());
                                    sessionCount++;
                                }
                            } else {
                                sessionBounds = KLineCalculator.sessionBoundsAdjusted(this.klineBeans.get(i).getTime(), this.chartView.getMarketId(), this.chartView.getContractId(), this.chartView.getPeriodType());
                            }
                        }
                        if (sessionCount > 0) {
                            periodLabel = AppUtils.concatIntString(sessionCount, "天");
                        }
                    }
                }
                this.dmaCycleA = periodLabel;

                Canvas canvas = this.canvas;
                float labelX = this.leftOffset + 0.0f;
                // The label's Y position is topMargin times the chart height, raised by twice the
                // font descent. For example, 0.1 * 400 - 2 * 3 = 34 px below the chart top.
                float labelY = this.topMargin * this.scale - textPaint.getFontMetrics().bottom * 2.0f;
                canvas.drawText(periodLabel, labelX, this.chartTop + labelY, textPaint);
                textPaint.recycle();
            } else {
                // Redraw the stored label
                Canvas canvas = this.canvas;
                String label = this.dmaCycleA;
                float labelX = this.leftOffset + 0.0f;
                float labelY = this.topMargin * this.scale - textPaint.getFontMetrics().bottom * 2.0f;
                canvas.drawText(label, labelX, this.chartTop + labelY, textPaint);
                textPaint.recycle();
            }
        }
    }

    /**
     * Gets the distance from the chart top to its bottom boundary.
     *
     * @return The bottom height in pixels
     */
    public float getBottomHeight() {
        return this.chartHeight2 * this.scale;
    }

    /**
     * Updates the value range of the ATR indicator and draws its series.
     *
     * @param indicatorBeans The indicator values
     */
    public void updateValueRange(ArrayList<ArrayList<ChartAttribute>> indicatorBeans) {
        // The range result overwrites both bounds. The infinities remain only if the range
        // calculation throws.
        this.atrMax = Float.NEGATIVE_INFINITY;
        this.atrMin = Float.POSITIVE_INFINITY;
        int totalCount = this.totalCount;
        int drawLines = this.visibleCount;
        int drawPer = this.dataCount;
        float[] rangeValues = ChartMath.multiValueRange(indicatorBeans, totalCount, drawLines, drawPer);
        this.atrMax = rangeValues[0];
        this.atrMin = rangeValues[1];
        drawSeries(indicatorBeans, this.atrMax, this.atrMin, 2, "ATR", true, null);
    }
}
