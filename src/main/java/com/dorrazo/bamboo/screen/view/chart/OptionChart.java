/*
 * Draws an option volatility chart onto a given Canvas in three stacked sections: implied
 * volatility on top, subject and option prices in the middle, option volume at the bottom, with a
 * time axis below. setupLayout must run first, because it stores the canvas and derives the plot
 * origin, sizes, point spacing and text sizes that the drawing methods read. Each drawAxisLabels
 * call computes one scale's ticks and its value range into fields. The series methods map their
 * data onto those ranges, so each series needs its axis drawn first. Points sit at index *
 * pointSpacing + chartLeft; drawTimeAxis labels that axis from the market's trading sessions, and
 * drawCrosshair overlays the values under a touched x.
 */
package com.dorrazo.bamboo.screen.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;

import app.draw.util.common.AppUtils;
import app.chart.view.LineDrawer;
import app.chart.tline.TextStyle;
import app.chart.tline.TimeShareBuilder;
import app.trade.util.DateUtil;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * The geometry fields below only hold usable values after setupLayout; the canvas drawn on is
 * assigned there and is inherited from LineDrawer.
 */
public class OptionChart extends LineDrawer {
    /**
     * Colors and strokeWidth are static, so setting one changes every instance; a strokeWidth of 0
     * leaves each paint at its default width, since the draw methods test for 0 before applying
     * it.
     */
    public static int borderColor = Color.rgb(32, 32, 32);
    public static int crosshairLineColor = Color.rgb(255, 255, 255);
    public static int axisTextColor;
    public static int crosshairTextColor = 0;
    public static int secondaryTextColor;
    public static int mainLineColor;
    public static int labelColor;
    public static int crosshairBackColor = 0;

    public static int lineColor;

    public static int barColor;

    public static int volumeColor;

    public static float strokeWidth = 0f;

    /**
     * Horizontal pixels per data point, static and so shared by every instance; setupLayout sets
     * it from the plot width and point count, and drawTimeAxis recomputes it when that division
     * gave infinity.
     */
    public static float pointSpacing = 0F;

    /**
     * Fraction of chartHeight left blank between sections; setupLayout overwrites this static
     * value with 0.025 in full mode and 0.055 otherwise, so the three sections plus two gaps fill
     * 0.9 or 0.96 of chartHeight.
     */
    public static float paddingRatio = 0.025F;
    private float smallMargin;
    private float margin;
    private float axisTextSize;
    private float textSize;

    /**
     * Number of horizontal slots; drawCrosshair draws nothing for an index at or beyond it.
     */
    private int pointCount;

    private float viewScale;
    private float viewHeight;

    /**
     * Only drawAxisLabels consults this flag, and it then applies strokeWidth even when that is 0.
     */
    private boolean useStrokeWidth = true;
    /**
     * Plot origin in canvas pixels: chartTop is the top of the upper section and chartLeft the
     * left edge, while the right edge is chartWidth - chartLeft.
     */
    public float chartTop = 0;
    public float chartLeft = 0;

    private boolean fullMode = true;
    /**
     * Space under the plot, gapRatio times viewScale, which setupLayout subtracts from
     * chartHeight.
     */
    public float gap = 0;
    private float gapRatio = 0.03F;

    public float chartHeight = 0;
    public float chartWidth = 0;
    public float totalHeight = 0;
    private float screenHeight;
    private float screenWidth;

    /**
     * Length of the tick marks drawn down from the bottom section, 2 dp.
     */
    private float tickLength = 0;

    /**
     * Tick values filled by computeTickValues: upper for the volatility section, right for the
     * middle section's right-hand scale, lower for its left-hand scale, and time for the bottom
     * volume section.
     */
    float[] upperTicks = null;
    float[] rightTicks = null;
    float[] lowerTicks = null;

    float[] timeTicks = null;

    /**
     * Value range mapped onto the upper section; both stay 0 until drawAxisLabels runs with type
     * 0, and valueToUpperY divides by their difference.
     */
    float upperValue = 0;
    float lowerValue = 0;

    /**
     * Ranges of the middle section's right scale, its left scale and the bottom section, each
     * written by computeTickValues for its own type.
     */
    float rightMax = 0;
    float rightMin = 0;
    float lowerMax = 0;
    float lowerMin = 0;
    float timeMax = 0;
    float timeMin = 0;

    /**
     * When true, drawTimeAxis places interval ticks exactly at their minute offset; when false
     * each is shifted one pointSpacing to the right.
     */
    private boolean halfOffset = false;

    /**
     * Used by setupLayout, the full* pair in full mode and the other pair otherwise: the
     * *LeftRatio values times viewScale give chartTop, and the *TopRatio values times viewHeight
     * give chartLeft.
     */
    private float fullLeftRatio = 0.06F;
    private float leftRatio = 0.1F;
    private float fullTopRatio = 0.1F;
    private float topRatio = 0.07F;

    /**
     * Multiplied by chartWidth and subtracted from the margin beside the plot to get the widest a
     * scale label may be before drawFittedText shrinks it.
     */
    private float labelInsetRatio = 0.02F;
    private float labelInsetSmall = 0.01F;


    /**
     * Shares of chartHeight for the upper, middle and bottom sections, in order from the top.
     */
    private float firstSectionRatio = 0.35F;
    private float secondSectionRatio = 0.3F;

    private float thirdSectionRatio = 0.2F;

    /**
     * Index of the point drawBars takes from its list; drawCrosshair shows an option price only
     * for indexes up to it.
     */
    private int selectedIndex = 0;

    /**
     * Draws the volatility series in the upper section, one segment per pass, joining point i to
     * the next point with a positive value; it reads upperValue and lowerValue, so drawAxisLabels
     * with type 0 must have run.
     */
    public void drawValueLine(List<OptionStdderationInterDayDataBean> dataList) {
        // Paints come from the PooledPaint pool and are recycled before the method returns,
        // including the early return below.
        PooledPaint paint = PooledPaint.obtain();
        paint.setColor(mainLineColor);
        paint.setAntiAlias(true);
        if (strokeWidth != 0f) {
            paint.setStrokeWidth(strokeWidth);
        }

        // A null or empty list draws nothing, but the paint is still recycled.
        if (dataList != null && dataList.size() > 0) {

            for (int i = 0; i < dataList.size() - 1; i++) {

                int indexLength = (dataList.size() - 1 - 0) * 4;
                float f[] = null;
                if (indexLength > 0)
                    f = new float[indexLength];

                float startIBollValue = (float) dataList.get(i).getVolatilityValue();
                // No segment starts at a value below the bottom of the volatility range.
                if (startIBollValue < lowerValue) {
                    continue;
                }
                int endIndex = i + 1;
                float endIIBollValue = (float) dataList.get(endIndex).getVolatilityValue();
                // connect to the next point that has a volatility value
                while (endIIBollValue <= 0.0f) {
                    endIndex++;
                    // When no positive value remains after i, the rest of the series is abandoned;
                    // e.g. values 0.2, 0, 0 draw nothing, while 0.2, 0, 0.3 draw one segment from
                    // index 0 to 2.
                    if (endIndex >= dataList.size()) {
                        paint.recycle();
                        return;
                    }
                    endIIBollValue = (float) dataList.get(endIndex).getVolatilityValue();
                }
                float startIBollPos = valueToUpperY(startIBollValue, upperValue, lowerValue);
                float endIIBollPos = valueToUpperY(endIIBollValue, upperValue, lowerValue);
                if (f != null) {
                    // x comes from the point index, so a run of zero values is bridged by one
                    // longer segment, e.g. i = 2 and endIndex = 5 span three spacings.
                    f[0] = i * pointSpacing + chartLeft;
                    f[1] = startIBollPos;
                    f[2] = endIndex * pointSpacing + chartLeft;
                    f[3] = endIIBollPos;
                }
                if (f != null) {
                    canvas.drawLines(f, paint);
                }
            }
        }
        paint.recycle();
    }

    /**
     * Maps a value linearly into the middle section below the upper section and one padding; e.g.
     * chartTop 50, chartHeight 1000, padding 0.025: upper maps to 425, lower to 725.
     */
    public float valueToMiddleY(float price, float upper, float lower) {
        return chartTop + ((upper - price) / (upper - lower) * chartHeight * secondSectionRatio
                + (paddingRatio * chartHeight + firstSectionRatio * chartHeight));
    }

    /**
     * Clamps a canvas y into the plot: element 0 is the offset from chartTop (0 above the plot,
     * chartHeight at or below its bottom), element 1 is 1 only when chartTop <= y < chartTop +
     * chartHeight.
     */
    public float[] getVisiblePosition(float ycanvas) {
        float param[] = new float[2];
        if (ycanvas < chartTop) {
            param[0] = 0.0F;
            param[1] = 0.0F;
        } else if (ycanvas >= chartTop + chartHeight) {
            param[0] = chartHeight;
            param[1] = 0.0F;
        } else {
            param[0] = ycanvas - chartTop;
            param[1] = 1.0F;
        }
        return param;
    }

    /**
     * Draws the subject close price as segments between consecutive points in the middle section,
     * on the lowerMax/lowerMin range that drawAxisLabels with type 2 sets.
     */
    public void drawCurveLine(ArrayList<OptionStdderationInterDayDataBean> dataList) {
        PooledPaint paint = PooledPaint.obtain();
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        if (strokeWidth != 0f) {
            paint.setStrokeWidth(strokeWidth);
        }

        if (dataList != null && dataList.size() > 0) {

            for (int i = 0; i < dataList.size() - 1; i++) {
                int indexLength = (dataList.size() - 1 - 0) * 4;
                float f[] = null;
                if (indexLength > 0)
                    f = new float[indexLength];

                float startSubjectClosePrice = dataList.get(i).getSubjectClosePrice();
                float endSubjectClosePrice = dataList.get(i + 1).getSubjectClosePrice();
                // Only the start value is tested against lowerMin; the end value is mapped as it
                // is, with no search for a later point.
                if (startSubjectClosePrice < lowerMin) {
                    continue;
                } else {
                    float startICurvePos = valueToMiddleY(startSubjectClosePrice, lowerMax, lowerMin);
                    float endICurvePos = valueToMiddleY(endSubjectClosePrice, lowerMax, lowerMin);
                    if (f != null) {

                        f[0] = i * pointSpacing + chartLeft;
                        f[1] = startICurvePos;
                        f[2] = (i + 1) * pointSpacing + chartLeft;
                        f[3] = endICurvePos;
                    }
                    if (f != null) {
                        canvas.drawLines(f, paint);
                    }
                }
            }
        }
        paint.recycle();
    }

    /**
     * Maps a value into the bottom section, below both upper sections and two paddings; e.g.
     * chartTop 50, chartHeight 1000, padding 0.025: the section spans 750 to 950.
     */
    public float valueToLowerY(float price, float upper, float lower) {
        return chartTop + ((upper - price) / (upper - lower) * chartHeight * thirdSectionRatio
                + (paddingRatio * chartHeight * 2 + (secondSectionRatio * chartHeight + firstSectionRatio * chartHeight)));
    }

    /**
     * Must run before any drawing: stores the canvas and derives the layout, with viewScale
     * feeding the vertical measures and viewHeight the horizontal ones.
     */
    public void setupLayout(Context context, Canvas canvas, DisplayMetrics dm, float viewScale, float viewHeight, float landHeight, int lineCount, boolean fullMode, Handler handler, OptionVolatilityView view, boolean useStroke, int pointcount) {
        this.pointCount = pointcount;
        this.canvas = canvas;
        this.viewScale = viewScale;
        this.viewHeight = viewHeight;
        this.screenHeight = (float) dm.heightPixels;
        this.screenWidth = (float) dm.widthPixels;

        this.useStrokeWidth = useStroke;

        this.fullMode = fullMode;

        this.gap = gapRatio * viewScale;
        this.totalHeight = viewHeight;

        if (this.fullMode) {
            // In full mode the whole viewHeight is the width; otherwise 42 dp are held back.
            this.chartWidth = this.totalHeight;
            this.chartTop = this.fullLeftRatio * viewScale;
            this.chartLeft = this.fullTopRatio * viewHeight;
            // Changes the static padding, so every section mapping of every instance follows the
            // last mode set.
            paddingRatio = 0.025F;
        } else {
            this.chartWidth = this.totalHeight - 42 * dm.density;
            this.chartTop = this.leftRatio * viewScale;
            this.chartLeft = this.topRatio * viewHeight;
            paddingRatio = 0.055F;
        }
        // E.g. full mode, viewScale 1000, landHeight 1: chartTop 60 and gap 30 leave chartHeight
        // 910.
        this.chartHeight = landHeight * viewScale - this.chartTop - this.gap;

        // A pointcount of 0 gives an infinite float rather than an exception, which drawTimeAxis
        // detects; e.g. width 1080 with chartLeft 108 over 240 points gives 3.6.
        this.pointSpacing = (this.chartWidth - 2 * this.chartLeft) / pointcount;

        this.margin = 5F * dm.density;
        this.smallMargin = 2F * dm.density;

        this.halfOffset = TimeShareBuilder.isTwoSessionDay(view.getMarketId(), view.getContractId());

        // Text sizes scale with the longer screen side, 10 per 480 pixels for axis text, never
        // below 7; e.g. a 1920-pixel side gives 40.
        this.axisTextSize = (float) Math.max((int) ((this.screenHeight > this.screenWidth ? this.screenHeight : this.screenWidth)
                / 480 * 10), 7);
        this.textSize = (float) Math.max((int) ((this.screenHeight > this.screenWidth ? this.screenHeight : this.screenWidth)
                / 480 * 9), 7);

        // This assignment replaces the one just above, so textSize ends at 8 per 480 pixels, e.g.
        // 32 for a 1920-pixel side.
        this.textSize = (float) Math.max((int) ((this.screenHeight > this.screenWidth ? this.screenHeight : this.screenWidth)
                / 480 * 8), 7);
        this.tickLength = 2F * dm.density;
    }

    /**
     * Draws time labels and ticks under the bottom section from the market's session open and
     * close times, at one data point per minute of trading.
     */
    public void drawTimeAxis(int contractId, int markerId, boolean widthdef, String lan) {
        int obeydefaultWidth = 0;
        // When widthdef is set, lan is read as an integer for loadMarketBean; null, empty or
        // unparsable text leaves 0.
        if (widthdef) {
            if (lan == null || "".equals(lan)) lan = "0";
            try {
                obeydefaultWidth = Integer.parseInt(lan);
            } catch (Exception e) {
            }
        }
        MarketBean marketBean = TimeShareBuilder.loadMarketBean(contractId, markerId, obeydefaultWidth);
        PooledPaint paint = PooledPaint.obtain();
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0f) {
            paint.setStrokeWidth(strokeWidth);
        }

        PooledPaint txtPaint = PooledPaint.obtain();
        txtPaint.setColor(axisTextColor);
        txtPaint.setTextSize(textSize);
        txtPaint.setAntiAlias(true);

        // Label interval in hours: 3 for contracts 22, 15 and 62, 6 for ids in cachedDayStarts, 2
        // for 27, otherwise 1; it is turned into minutes further down.
        int type = 1;

        if (22 == contractId || 15 == contractId || 62 == contractId) {
            type = 3;
        } else if (TimeShareBuilder.cachedDayStarts.containsKey(new StringBuilder().append(contractId).toString())) {
            type = 6;
        } else if (27 == contractId) {
            type = 2;
        }

        int length = -1;
        int[] timeArr;
        int[] code2Min;
        // Any failure while reading the statuses, such as a null bean, ends the method after both
        // paints are recycled.
        try {
            MarketStatusBean[] status = marketBean.getStatuses();
            length = marketBean.getStatusCount();
            timeArr = new int[length];
            code2Min = new int[length];
            for (int i = 0; i < length; i++) {
                // Codes are seconds from midnight and code2Min whole minutes, e.g. 34200 becomes
                // 570, which is 09:30.
                timeArr[i] = status[i].getCode();
                code2Min[i] = timeArr[i] / 60;
            }

        } catch (Exception e) {
            txtPaint.recycle();
            paint.recycle();
            return;
        }

        // Two statuses whose open is later than the close by under 14400 seconds form one session
        // running past midnight for over 20 hours, which gets 6-hour labels; e.g. opens 64800 and
        // closes 57600.
        if (length == 2 && type == 1) {
            int diff = timeArr[0] - timeArr[1];
            if (diff >= 0 && diff < 14400) {
                type = 6;
            }
        }

        // Statuses are read as open/close pairs and each session's length is kept in minutes; when
        // markBreakpoints marks the pair differently the close is on the next day and 1440 is
        // added, e.g. 21:00 to 02:30 gives 150 + 1440 - 1260 = 330.
        int[] length_staus = new int[length / 2];
        int[] addTimestamp = TimeShareBuilder.markBreakpoints(code2Min);
        for (int i = 1; i < length; i += 2) {
            if (addTimestamp[i - 1] == addTimestamp[i]) {
                length_staus[i / 2] = code2Min[i] - code2Min[i - 1];
            } else {
                length_staus[i / 2] = code2Min[i] + 24 * 60 - code2Min[i - 1];
            }
        }
        // From here the interval is in minutes.
        type *= 60;
        // Entries reuse TextStyle fields: colorIndex holds the time in seconds, textSize the x
        // position, and padding 1 marks a label drawn without the overlap test.
        ArrayList<TextStyle> scaleList = new ArrayList<TextStyle>();

        int[] time = new int[length];
        System.arraycopy(timeArr, 0, time, 0, time.length);
        int[] tempcode2Min = new int[code2Min.length];
        System.arraycopy(code2Min, 0, tempcode2Min, 0, tempcode2Min.length);
        int[] length_staus2 = new int[length_staus.length];
        System.arraycopy(length_staus, 0, length_staus2, 0, length_staus2.length);

        // Recomputes the spacing from the total trading minutes when setupLayout divided by zero
        // points.
        if (Float.isInfinite(pointSpacing)) {
            int pointcount = 0;
            for (int i = 0; i < length_staus2.length; i++) {
                pointcount += length_staus2[i];
            }

            if (pointcount != 0)
                this.pointSpacing = (this.chartWidth - 2 * this.chartLeft) / pointcount;
        }
        int xoffset = 0;
        txtPaint.setPathEffect(null);
        for (int i = 1; i < length; i += 2) {
            // A later session starts on the x axis where the earlier ones end, so xoffset sums
            // their minutes; an open on a whole hour gets a forced label at the front of the list.
            if (i != 1) {
                txtPaint.setPathEffect(null);

                xoffset = 0;
                for (int j = 0; j <= (i - 2) / 2; j++) {
                    xoffset += length_staus2[j];
                }
                float temp = xoffset * pointSpacing;

                if (time[i - 1] / 60 % 60 == 0) {
                    TextStyle sc = new TextStyle();
                    sc.colorIndex = time[i - 1];
                    sc.textSize = chartLeft + temp;
                    sc.padding = 1;
                    sc.align = Paint.Align.CENTER;
                    scaleList.add(0, sc);
                }
            }
            // Ticks fall on multiples of the interval counted from the hour of the open, and
            // fixmin is how many fit before the close; e.g. 09:30 to 11:30 with 60 minutes gives
            // (30 + 120) / 60 = 2 ticks, 10:00 and 11:00.
            int hourI = tempcode2Min[i - 1];
            int min = hourI % 60;
            int fixmin = (min + length_staus2[i / 2]) / type;
            for (int j = 1; j <= fixmin; j++) {
                int timeTemp = j * type + (hourI - min);
                // A tick on the session close is dropped, compared modulo 1440 so closes after
                // midnight match; e.g. 09:00 to 11:00 yields only 10:00.
                if (timeTemp % 1440 == tempcode2Min[i] % 1440) {
                    continue;
                }
                xoffset = 0;
                if (i != 1) {
                    for (int w = 0; w <= (i - 2) / 2; w++) {
                        xoffset += length_staus2[w];
                    }
                } else {
                    xoffset = 0;
                }
                // x is chartLeft plus the earlier sessions' minutes plus the minutes since this
                // open, times pointSpacing.
                float temp = (this.halfOffset) ? ((xoffset + timeTemp - hourI) * pointSpacing) : ((xoffset + timeTemp - hourI) * pointSpacing + pointSpacing);
                txtPaint.setPathEffect(null);
                TextStyle sc = new TextStyle();
                sc.colorIndex = timeTemp * 60;
                sc.textSize = chartLeft + temp;
                sc.padding = 0;
                sc.align = Paint.Align.CENTER;
                scaleList.add(sc);
                txtPaint.setStyle(Paint.Style.STROKE);
            }
        }
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setPathEffect(null);
        // Start and end labels are forced and put at index 0, so the forced labels come before
        // every interval tick and win any overlap; contract 47 gets no end label, and both
        // branches build the same entries.
        if (this.fullMode) {
            TextStyle sc = new TextStyle();
            sc.colorIndex = time[0];
            sc.textSize = chartLeft;
            sc.padding = 1;
            sc.align = Paint.Align.CENTER;
            scaleList.add(0, sc);

            if (47 != contractId) {
                sc = new TextStyle();
                sc.colorIndex = time[length - 1];
                sc.textSize = chartWidth - chartLeft;
                sc.padding = 1;
                sc.align = Paint.Align.CENTER;
                scaleList.add(0, sc);
            }
        } else {
            TextStyle sc = new TextStyle();
            sc.colorIndex = time[0];
            sc.textSize = chartLeft;
            sc.padding = 1;
            sc.align = Paint.Align.CENTER;
            scaleList.add(0, sc);

            if (47 != contractId) {
                sc = new TextStyle();
                sc.colorIndex = time[length - 1];
                sc.textSize = chartWidth - chartLeft;
                sc.padding = 1;
                sc.align = Paint.Align.CENTER;
                scaleList.add(0, sc);
            }
        }

        // The text width of the first entry stands in for the width of every label in the overlap
        // test.
        if (scaleList.size() > 0) {
            TextStyle s = scaleList.get(0);
            float bound = txtPaint.measureText(DateUtil.formatHourMinute(s.colorIndex));
            ArrayList<TextStyle> alreadyDisplayPostion = new ArrayList<TextStyle>();

            nextLabel:
            for (TextStyle tempSc : scaleList) {
                int value = tempSc.colorIndex;
                float x = tempSc.textSize;
                if (tempSc.padding == 1) {
                    alreadyDisplayPostion.add(tempSc);
                    txtPaint.setTextAlign(tempSc.align);
                    // The baseline is textSize below the bottom section's lower edge, and the tick
                    // runs tickLength down from that edge.
                    canvas.drawText(DateUtil.formatHourMinute(value), x,
                            chartTop + chartHeight * firstSectionRatio + chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio
                                    + chartHeight * thirdSectionRatio + textSize, txtPaint);
                    canvas.drawLine(x, chartTop + chartHeight * firstSectionRatio + chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio + chartHeight * thirdSectionRatio,
                            x, chartTop + chartHeight * firstSectionRatio + chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio + chartHeight * thirdSectionRatio + tickLength, paint);
                    continue;
                }
                for (TextStyle ss : alreadyDisplayPostion) {
                    float floor = ss.textSize;
                    float sDown = tempSc.align == Paint.Align.CENTER ? (x - bound / 2) : (tempSc.align == Paint.Align.RIGHT ? (x - bound) : x);
                    float ssDown = ss.align == Paint.Align.CENTER ? (floor - bound / 2) : (ss.align == Paint.Align.RIGHT ? (floor - bound) : floor);
                    // An interval tick is dropped when its left edge is within bound + 2 pixels of
                    // a label already drawn; for centered labels 40 wide, centers closer than 42
                    // collide.
                    if (Math.abs(sDown - ssDown) <= 2 + bound) {
                        continue nextLabel;
                    }

                }
                alreadyDisplayPostion.add(tempSc);
                txtPaint.setTextAlign(tempSc.align);
                canvas.drawText(DateUtil.formatHourMinute(value), x,
                        chartTop + chartHeight * firstSectionRatio + chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio + chartHeight * thirdSectionRatio + textSize, txtPaint);
                canvas.drawLine(x, chartTop + chartHeight * firstSectionRatio + chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio + chartHeight * thirdSectionRatio,
                        x, chartTop + chartHeight * firstSectionRatio + chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio + chartHeight * thirdSectionRatio + tickLength, paint);
            }
        }
        txtPaint.recycle();
        paint.recycle();
    }


    /**
     * Draws a vertical line at x = ev through all three sections, then the values of the point
     * under it: volatility at the foot of the upper section, subject and option prices at the foot
     * of the middle one, and the time in a box under the plot.
     */
    public void drawCrosshair(float ev, float offsetY, List<OptionStdderationInterDayDataBean> mModel_Quoto_Interday, int decimalDig, int serverTime, int optionDecimalDig) {
        PooledPaint f = PooledPaint.obtain();
        f.setColor(crosshairLineColor);
        f.setAntiAlias(false);
        if (strokeWidth != 0f) {
            f.setStrokeWidth(strokeWidth);
        }

        String date = "";
        String statusStr = "";
        String zhustatusStr = "";
        String yinstatusStr = "";
        // These placeholders stay when a value is missing or not positive.
        statusStr = "期:----";
        zhustatusStr = "标:----";
        yinstatusStr = "隐:----";
        // bottom of the third section, relative to chartTop
        float yDate = chartHeight * firstSectionRatio
                + chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio
                + chartHeight * thirdSectionRatio;
        float x = ev;
        float xtext = x;
        // The index truncates, so 10.5 spacings gives 10, and x less than one spacing left of
        // chartLeft also gives 0; anything outside 0 to pointCount - 1 draws nothing.
        int index = (int) ((x - chartLeft) / pointSpacing);

        if (index >= pointCount || index < 0) {
            f.recycle();
            return;
        }
        canvas.drawLine(x, chartTop + 0, x, chartTop + yDate, f);
        float xPostion = ev;
        // Slots past the data but under pointCount show only a time, from serverTime when it is
        // positive.
        if (index < mModel_Quoto_Interday.size()) {
            date = DateUtil.formatSlashDateTime(mModel_Quoto_Interday.get(index).getTime());
            // The option price shows only when positive and at or before selectedIndex, which
            // depends on drawBars having run.
            if (mModel_Quoto_Interday.get(index).getOptionClosePrice() > 0 && selectedIndex >= index) {
                statusStr = new StringBuilder().append("期:").append(TradeUtils.stripTrailingZeros2(TradeUtils.formatDouble(mModel_Quoto_Interday.get(index).getOptionClosePrice(), optionDecimalDig))).toString();
            }
            if (mModel_Quoto_Interday.get(index).getVolatilityValue() > 0) {
                yinstatusStr = new StringBuilder().append("隐:").append(TradeUtils.formatDouble(mModel_Quoto_Interday.get(index).getVolatilityValue(), 2)).toString();
            } else {
                // At the last point a non-positive volatility falls back to the previous point's
                // value, which is formatted whatever it is.
                if (index == mModel_Quoto_Interday.size() - 1 && index > 0) {
                    yinstatusStr = new StringBuilder().append("隐:").append(TradeUtils.formatDouble(mModel_Quoto_Interday.get(index - 1).getVolatilityValue(), 2)).toString();
                }
            }
            if (mModel_Quoto_Interday.get(index).getSubjectClosePrice() > 0) {
                StringBuilder builder = new StringBuilder().append("标:");
                zhustatusStr = AppUtils.appendFormatted(mModel_Quoto_Interday.get(index).getSubjectClosePrice(), decimalDig, builder);
            }
        } else {
            if (serverTime > 0) {
                date = DateUtil.formatSlashDateTime(serverTime);
            }
        }

        PooledPaint paint = PooledPaint.obtain();
        paint.setColor(labelColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);

        PooledPaint paint2 = PooledPaint.obtain();
        paint2.setColor(secondaryTextColor);
        paint2.setTextSize(textSize);
        paint2.setAntiAlias(true);
        paint2.setTextAlign(Paint.Align.LEFT);

        PooledPaint paint3 = PooledPaint.obtain();
        paint3.setColor(lineColor);
        paint3.setTextSize(textSize);
        paint3.setAntiAlias(true);
        paint3.setTextAlign(Paint.Align.LEFT);

        PooledPaint paint4 = PooledPaint.obtain();
        paint4.setColor(crosshairBackColor);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setAlpha(255);

        // Fills crosshairBackColor rectangles sized to the measured text so the values stay
        // readable over the series; each sits margin above its section's lower edge.
        canvas.drawRect(chartLeft + margin, chartHeight * firstSectionRatio
                - margin - textSize + chartTop, chartLeft + margin + paint.measureText(yinstatusStr) + 2, chartHeight * firstSectionRatio - margin + 2 + chartTop, paint4);
        canvas.drawRect(chartLeft + margin, chartHeight * firstSectionRatio + chartHeight * paddingRatio + chartHeight * secondSectionRatio
                - margin - textSize + chartTop, chartLeft + margin * 2 + paint2.measureText(statusStr) + paint3.measureText(zhustatusStr) + 2, chartHeight * firstSectionRatio + chartHeight * paddingRatio + chartHeight * secondSectionRatio - margin + 2 + chartTop, paint4);

        canvas.drawText(zhustatusStr, chartLeft + margin
                , chartHeight * firstSectionRatio + chartHeight * paddingRatio + chartHeight * secondSectionRatio
                - margin + chartTop, paint3);
        // The option price follows the subject price after one more margin.
        canvas.drawText(statusStr, chartLeft + margin + paint.measureText(zhustatusStr) + margin
                , chartHeight * firstSectionRatio + chartHeight * paddingRatio + chartHeight * secondSectionRatio
                - margin + chartTop, paint2);
        canvas.drawText(yinstatusStr, chartLeft + margin
                , chartHeight * firstSectionRatio - margin + chartTop, paint);

        PooledPaint paint5 = PooledPaint.obtain();
        paint5.setColor(crosshairTextColor);
        paint5.setAntiAlias(true);
        paint5.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        paint5.setTextSize(textSize);


        if (strokeWidth != 0f) {
            paint5.setStrokeWidth(strokeWidth);
        }

        Paint.FontMetrics fontMetrics = paint5.getFontMetrics();
        float rectY;
        // rectY is the lower edge of the time box relative to chartTop; fullLeftRatio is used in
        // both modes, and outside full mode the box is margin taller.
        if (this.fullMode) {
            rectY = (viewScale - fullLeftRatio * viewScale - gap) * 0.91F + textSize;
        } else {
            rectY = textSize + (viewScale - fullLeftRatio * viewScale - gap) * 0.91F + margin;
        }
        float top = fontMetrics.top;
        float leftSpace = paint5.measureText(date);
        float LineWidth = chartWidth - 2 * chartLeft;
        // The box flips to the left of the line when the text would pass LineWidth, e.g. xtext 800
        // with a 90-pixel date against 864.
        if (xtext + leftSpace > LineWidth) {
            canvas.drawRect(xPostion - leftSpace - 2, chartTop + yDate, xPostion,
                    chartTop + (rectY + 1), paint4);
            // fontMetrics.top is negative, so subtracting it puts the top of the text on the
            // bottom section's lower edge.
            canvas.drawText(date, xtext - leftSpace - 1, chartTop + (yDate - top), paint5);
            // Four lines in the crosshair paint outline the box.
            canvas.drawLine(xPostion, chartTop + (yDate + 1), xPostion - leftSpace - 2,
                    chartTop + (yDate + 1), f);
            canvas.drawLine(xPostion - leftSpace - 2, chartTop + yDate,
                    xPostion - leftSpace - 2, chartTop + rectY, f);
            canvas.drawLine(xPostion, chartTop + yDate, xPostion, chartTop + rectY, f);
            canvas.drawLine(xPostion, chartTop + (rectY + 1), xPostion - leftSpace - 2,
                    chartTop + (rectY + 1), f);
        } else {
            canvas.drawRect(xPostion, chartTop + rectY, xPostion + leftSpace + 2,
                    chartTop + yDate, paint4);
            paint5.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(date, xPostion + 1, chartTop + (yDate - top), paint5);
            canvas.drawLine(xPostion, chartTop + (yDate + 1), xPostion + leftSpace + 2,
                    chartTop + (yDate + 1), f);
            canvas.drawLine(xPostion + leftSpace + 2, chartTop + yDate,
                    xPostion + leftSpace + 2, chartTop + rectY, f);
            canvas.drawLine(xPostion, chartTop + yDate, xPostion, chartTop + rectY, f);
            canvas.drawLine(xPostion, chartTop + (rectY + 1), xPostion + leftSpace + 2,
                    chartTop + (rectY + 1), f);
        }
        paint.recycle();
        paint2.recycle();
        paint3.recycle();
        f.recycle();
        paint5.recycle();
        paint4.recycle();
    }

    /**
     * Draws a legend strip between chartTop/3 and 2 * chartTop/3 with a color square and caption
     * per series, then outlines the three sections; squares use mainLineColor, lineColor, barColor
     * and volumeColor, the colors of drawValueLine, drawCurveLine, drawSegments and drawBars.
     */
    public void drawLegend(boolean mainTable) {
        PooledPaint paint = PooledPaint.obtain();
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0f) {
            paint.setStrokeWidth(strokeWidth);
        }

        PooledPaint txtPaint = PooledPaint.obtain();
        txtPaint.setColor(labelColor);
        txtPaint.setTextSize(axisTextSize);
        txtPaint.setAntiAlias(true);

        PooledPaint whitePaint = PooledPaint.obtain();
        whitePaint.setColor(labelColor);
        whitePaint.setTextSize(textSize);
        whitePaint.setAntiAlias(true);

        PooledPaint barPaint = PooledPaint.obtain();
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setDither(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        PooledPaint barPaintM = PooledPaint.obtain();
        barPaintM.setColor(mainLineColor);
        barPaintM.setAntiAlias(true);
        barPaintM.setDither(true);
        barPaintM.setStyle(Paint.Style.FILL);
        barPaintM.setStrokeCap(Paint.Cap.ROUND);


        PooledPaint barPaintY = PooledPaint.obtain();
        barPaintY.setColor(lineColor);
        barPaintY.setAntiAlias(true);
        barPaintY.setDither(true);
        barPaintY.setStyle(Paint.Style.FILL);
        barPaintY.setStrokeCap(Paint.Cap.ROUND);


        PooledPaint barPaintX = PooledPaint.obtain();
        barPaintX.setColor(volumeColor);
        barPaintX.setAntiAlias(true);
        barPaintX.setDither(true);
        barPaintX.setStyle(Paint.Style.FILL);
        barPaintX.setStrokeCap(Paint.Cap.ROUND);

        float LineWidth = chartWidth - 2 * chartLeft;
        // Each entry gets a quarter of the plot width; drawFittedText shrinks captions to that
        // width and leaves whitePaint at the reduced size, so later captions start from it.
        float xtext = LineWidth / 4;

        // With mainTable the first square sits left of chartLeft and its caption at chartLeft;
        // otherwise the square starts at chartLeft and the caption follows it, and baselines sit
        // margin/3 rather than margin/2 above 2 * chartTop/3.
        if (mainTable) {
            canvas.drawRect(chartLeft - textSize, chartTop / 3, chartLeft, chartTop / 3 * 2,
                    barPaintM);
            drawFittedText("隐含波动率", chartLeft + margin, chartTop / 3 * 2 - margin / 2,
                    whitePaint, xtext);

            canvas.drawRect(chartLeft + xtext, chartTop / 3, chartLeft + xtext + chartTop / 3,
                    chartTop / 3 * 2, barPaintY);
            drawFittedText("标的物价格", chartLeft + margin + xtext + chartTop / 3, chartTop / 3
                    * 2 - margin / 2, whitePaint, xtext);

            canvas.drawRect(chartLeft + xtext * 2 + margin * 2, chartTop / 3, chartLeft + xtext
                            * 2 + margin * 2 + chartTop / 3, chartTop / 3 * 2, barPaint);
            drawFittedText(
                    "期权价格",
                    chartLeft + xtext * 2 + margin * 3 + chartTop / 3,
                    chartTop / 3 * 2 - margin / 2, whitePaint, xtext);

            canvas.drawRect(chartLeft + xtext * 3 + margin * 2, chartTop / 3, chartLeft + xtext
                            * 3 + margin * 2 + chartTop / 3, chartTop / 3 * 2, barPaintX);
            drawFittedText("期权交易量", chartLeft + xtext * 3 + margin * 3 + textSize, chartTop
                    / 3 * 2 - margin / 2, whitePaint, xtext);

            // Section outlines, each pair separated by one padding.
            canvas.drawRect(chartLeft, chartTop, chartWidth - chartLeft, chartTop
                    + chartHeight * firstSectionRatio, paint);
            canvas.drawRect(chartLeft, chartTop + chartHeight * firstSectionRatio + chartHeight * paddingRatio,
                    chartWidth - chartLeft, chartTop + chartHeight * firstSectionRatio +
                            chartHeight * paddingRatio + chartHeight * secondSectionRatio, paint);
            canvas.drawRect(chartLeft, chartTop + chartHeight * firstSectionRatio +
                            chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio,
                    chartWidth - chartLeft, chartTop + chartHeight * firstSectionRatio +
                            chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio +
                            chartHeight * thirdSectionRatio, paint);
        } else {
            canvas.drawRect(chartLeft, chartTop / 3, chartLeft + textSize, chartTop / 3 * 2,
                    barPaintM);
            drawFittedText("隐含波动率", chartLeft + textSize + margin,
                    chartTop / 3 * 2 - margin / 3, whitePaint, xtext);

            canvas.drawRect(chartLeft + xtext, chartTop / 3, chartLeft + xtext + chartTop / 3,
                    chartTop / 3 * 2, barPaintY);
            drawFittedText("标的物价格", chartLeft + margin + xtext + chartTop / 3, chartTop / 3
                    * 2 - margin / 3, whitePaint, xtext);

            canvas.drawRect(chartLeft + xtext * 2 + margin * 2, chartTop / 3, chartLeft + xtext
                            * 2 + margin * 2 + chartTop / 3, chartTop / 3 * 2, barPaint);
            drawFittedText(
                    "期权价格",
                    chartLeft + xtext * 2 + margin * 3 + chartTop / 3,
                    chartTop / 3 * 2 - margin / 3, whitePaint, xtext);

            canvas.drawRect(chartLeft + xtext * 3 + margin * 2, chartTop / 3, chartLeft + xtext
                            * 3 + margin * 2 + chartTop / 3, chartTop / 3 * 2, barPaintX);
            drawFittedText("期权交易量", chartLeft + xtext * 3 + margin * 3 + textSize, chartTop
                    / 3 * 2 - margin / 3, whitePaint, xtext);

            canvas.drawRect(chartLeft, chartTop, chartWidth - chartLeft, chartTop
                    + chartHeight * firstSectionRatio, paint);
            canvas.drawRect(chartLeft, chartTop + chartHeight * firstSectionRatio + chartHeight * paddingRatio,
                    chartWidth - chartLeft, chartTop + chartHeight * firstSectionRatio +
                            chartHeight * paddingRatio + chartHeight * secondSectionRatio, paint);
            canvas.drawRect(chartLeft, chartTop + chartHeight * firstSectionRatio +
                            chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio,
                    chartWidth - chartLeft, chartTop + chartHeight * firstSectionRatio +
                            chartHeight * paddingRatio * 2 + chartHeight * secondSectionRatio +
                            chartHeight * thirdSectionRatio, paint);
        }

        paint.recycle();
        txtPaint.recycle();
        whitePaint.recycle();
        barPaint.recycle();
        barPaintM.recycle();
        barPaintY.recycle();
        barPaintX.recycle();
    }

    /**
     * Computes one scale's ticks and draws their values: type 0 upper section on the left, 1
     * middle section on the right, 2 middle section on the left, 3 bottom section on the left;
     * other types draw nothing.
     */
    public void drawAxisLabels(float max, float min, int length, int type, int decimalDig) {
        PooledPaint p = PooledPaint.obtain();
        p.setColor(borderColor);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        if (useStrokeWidth) {
            p.setStrokeWidth(strokeWidth);
        }

        PooledPaint txtPaint = PooledPaint.obtain();
        txtPaint.setColor(axisTextColor);
        txtPaint.setTextSize(axisTextSize);
        txtPaint.setAntiAlias(true);

        PooledPaint maLb = PooledPaint.obtain();
        maLb.setColor(labelColor);
        maLb.setTextSize(textSize);
        maLb.setAntiAlias(true);

        PooledPaint decrementFamous = PooledPaint.obtain();
        decrementFamous.setColor(secondaryTextColor);
        decrementFamous.setTextSize(textSize);
        decrementFamous.setAntiAlias(true);

        PooledPaint decrement = PooledPaint.obtain();
        decrement.setColor(barColor);
        decrement.setStyle(Paint.Style.STROKE);
        decrement.setAntiAlias(true);

        PooledPaint sText = PooledPaint.obtain();
        sText.setColor(lineColor);
        sText.setTextSize(textSize);
        sText.setAntiAlias(true);

        PooledPaint iLine = PooledPaint.obtain();
        iLine.setColor(lineColor);
        iLine.setStyle(Paint.Style.STROKE);
        iLine.setAntiAlias(true);

        PooledPaint paint9 = PooledPaint.obtain();
        paint9.setColor(volumeColor);
        paint9.setStyle(Paint.Style.STROKE);
        paint9.setAntiAlias(true);

        PooledPaint paint10 = PooledPaint.obtain();
        paint10.setColor(volumeColor);
        paint10.setTextSize(textSize);
        paint10.setAntiAlias(true);

        int index;

        float direction;
        if ((type == 0)) {
            upperTicks = new float[length];
            computeTickValues(length, max, min, type);
            for (index = 0; index < upperTicks.length; index++) {
                direction = valueToUpperY(upperTicks[index], upperValue, lowerValue);
                // Adding textSize / 3 lowers the baseline so the text sits roughly centered on the
                // tick's y.
                float mylabel = direction + textSize / 3;
                String days2Date1 = TradeUtils.formatDouble(upperTicks[index], decimalDig);
                float measureText2 = maLb.measureText(days2Date1);
                // Right-aligned to the plot's left edge by subtracting the measured width, and
                // limited to chartLeft minus smallMargin minus 2% of chartWidth.
                drawFittedText(days2Date1,
                        chartLeft - measureText2 - this.smallMargin, mylabel,
                        maLb, chartLeft - smallMargin - labelInsetRatio * chartWidth);
            }
        } else if (type == 1) {
            rightTicks = new float[length];
            computeTickValues(length, max, min, type);
            for (index = 0; index < rightTicks.length; index++) {
                direction = valueToMiddleY(rightTicks[index], rightMax, rightMin);

                float mylabel = direction + textSize / 3;
                String days2Date1 = TradeUtils.formatDouble(rightTicks[index], decimalDig);
                // Right-scale labels start smallMargin right of the plot's right edge.
                drawFittedText(days2Date1,
                        chartWidth - chartLeft + this.smallMargin, mylabel,
                        decrementFamous, chartLeft - labelInsetSmall * chartWidth - this.smallMargin);
            }
        } else if (type == 2) {
            lowerTicks = new float[length];
            computeTickValues(length, max, min, type);
            for (index = 0; index < lowerTicks.length; index++) {
                direction = valueToMiddleY(lowerTicks[index], lowerMax, lowerMin);

                float mylabel = direction + textSize / 3;
                String days2Date1 = TradeUtils.formatDouble(lowerTicks[index], decimalDig);
                float measureText2 = sText.measureText(days2Date1);
                drawFittedText(days2Date1,
                        chartLeft - measureText2 - this.smallMargin, mylabel,
                        sText, chartLeft - labelInsetRatio * chartWidth - smallMargin);
            }
        } else if (type == 3) {
            timeTicks = new float[length];
            computeTickValues(length, max, min, type);
            for (index = 0; index < timeTicks.length; index++) {
                float mylabel;
                // The first bottom tick, value 0, lies on the section's lower edge; unshifted, its
                // text stays above that edge.
                if (index == 0) {
                    direction = valueToLowerY(timeTicks[index],
                            timeMax, timeMin);
                    mylabel = direction;
                } else {
                    direction = valueToLowerY(timeTicks[index],
                            timeMax, timeMin);
                    mylabel = direction + textSize / 3;

                }

                float mylength = paint10.measureText(TradeUtils.formatDouble(
                        timeTicks[index], decimalDig));

                String days2Date1 = TradeUtils.formatDouble(timeTicks[index],
                        decimalDig);
                drawFittedText(days2Date1,
                        chartLeft - this.smallMargin - mylength, mylabel,
                        paint10, chartLeft - labelInsetRatio * chartWidth);
            }
        }

        p.recycle();
        txtPaint.recycle();
        maLb.recycle();
        decrement.recycle();
        decrementFamous.recycle();
        iLine.recycle();
        sText.recycle();
        paint9.recycle();
        paint10.recycle();
    }

    /**
     * Fills the tick array for the type and sets the range that the matching value-to-y method
     * reads.
     */
    private void computeTickValues(int length, float max, float min, int type) {
        // lenS, at least 1, counts the spans between min and max, and the two extra ticks pad one
        // span below min and above max; e.g. length 5, min 20, max 30: span 5, ticks 15 to 35 in
        // fives, range 15 to 35.
        int lenS = length - 3;
        if (lenS < 1)
            lenS = 1;
        float span = (float) (Math.abs((float) max - (float) min)) / (float) lenS;
        float spanS;
        if (type == 0) {
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    upperTicks[i] = (float) min - span;
                } else {
                    upperTicks[i] = upperTicks[i - 1] + span;
                }
            }
            upperValue = (float) max + span;
            lowerValue = (float) min - span;
        } else if (type == 1) {
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    // A min of exactly 0 starts the right scale at 0 with no pad below, and the
                    // range comes from the first and last ticks; e.g. min 0, max 10, length 5
                    // gives 0 to 20.
                    if (min == 0) {
                        rightTicks[i] = min;
                    } else {
                        rightTicks[i] = min - span;
                    }
                } else {
                    rightTicks[i] = rightTicks[i - 1] + span;
                }
            }
            rightMax = rightTicks[rightTicks.length - 1];
            rightMin = rightTicks[0];

        } else if (type == 2) {
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    lowerTicks[i] = min - span;
                } else {
                    lowerTicks[i] = lowerTicks[i - 1] + span;
                }
            }
            lowerMax = max + span;
            lowerMin = min - span;
        } else if (type == 3) {
            // The bottom scale starts at 0 and steps by half the span, at least 1; e.g. length 3,
            // max 1000, min 0 gives 0, 500, 1000.
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    timeTicks[i] = 0;
                } else {
                    spanS = Math.abs((float) max - (float) min) / 2.0f;
                    spanS = (spanS < 1) ? 1 : spanS;
                    timeTicks[i] = timeTicks[i - 1] + spanS;
                }
            }
            timeMax = timeTicks[length - 1];
            timeMin = 0.0f;
        }
    }

    /**
     * Maps a value linearly into the upper section, upper at chartTop and lower 0.35 * chartHeight
     * below; e.g. chartTop 50, chartHeight 1000, a value midway maps to 225.
     */
    public float valueToUpperY(float price, float upper, float lower) {
        return chartTop + (upper - price)
                / (upper - lower) * chartHeight * firstSectionRatio;
    }


    // shrinks the text size until the text fits into maxWidth
    private void drawFittedText(String text, float x, float y, Paint paint,
                                float maxWidth) {
        // Steps down 1 at a time and stops at 8 even if the text still overflows; a non-positive
        // maxWidth draws at the current size, and any reduction stays on the paint.
        if (maxWidth > 0) {
            float textSize = paint.getTextSize();
            while (textSize > 8f && paint.measureText(text) > maxWidth) {
                textSize -= 1f;
                paint.setTextSize(textSize);
            }
        }
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Left edge included, right edge excluded; e.g. chartLeft 108 and chartWidth 1080 accept 108
     * up to but not 972.
     */
    public boolean isInsideChart(float x) {
        return !(x < chartLeft) && !(x >= chartWidth - chartLeft);
    }

    /**
     * Draws the option price as steps in the middle section on the right scale: for each flagged
     * point a level line at its price to endIndex, then a line on to the next point's index and
     * price; arraylist2 must not be null.
     */
    public void drawSegments(ArrayList<OptionVolatilityView.PricePoint> arraylist, ArrayList<OptionVolatilityView.PricePoint> arraylist2) {
        PooledPaint mPaint = PooledPaint.obtain();
        mPaint.setColor(barColor);
        mPaint.setAntiAlias(true);
        if (strokeWidth != 0f) {
            mPaint.setStrokeWidth(strokeWidth);
        }

        for (int row = 0, length = arraylist2.size(); row < length; row++) {

        }
        if (arraylist2.size() > 0) {
            for (int i = 0; i < arraylist2.size() - 1; i++) {

                int indexLength = (arraylist2.size() - 1 - 0) * 4;
                float f[] = null;
                if (indexLength > 0)
                    f = new float[indexLength];

                // An unflagged point starts no step but still ends the previous one.
                if (!arraylist2.get(i).isFlag) {
                    continue;
                }
                float curprice = arraylist2.get(i).optionClosePrice;
                int index = arraylist2.get(i).index;
                int endIndex = -1;
                if (arraylist != null) {
                    // endIndex is one before the next point when arraylist is longer than that
                    // index, giving a short sloped rise; otherwise the rise is vertical. E.g. 10
                    // at 2.0, 15 at 2.5, arraylist of 100: level 10 to 14, then up to 15.
                    if (arraylist.size() > arraylist2.get(i + 1).index) {
                        endIndex = arraylist2.get(i + 1).index - 1;
                    } else {
                        endIndex = arraylist2.get(i + 1).index;
                    }
                } else {
                    endIndex = arraylist2.get(i + 1).index;
                }
                float endIndexPxc = endIndex;
                int nextIndex = arraylist2.get(i + 1).index;
                float ipPrice = curprice;
                float ipPrice1 = curprice;
                float ipPrice2 = arraylist2.get(i + 1).optionClosePrice;
                float ipY = valueToMiddleY(ipPrice, rightMax, rightMin);
                float ipY1 = valueToMiddleY(ipPrice1, rightMax, rightMin);
                float ipY2 = valueToMiddleY(ipPrice2, rightMax, rightMin);
                canvas
                        .drawLine(index * pointSpacing + chartLeft, ipY1, endIndexPxc * pointSpacing + chartLeft,
                                ipY, mPaint);
                canvas
                        .drawLine(endIndexPxc * pointSpacing + chartLeft, ipY, nextIndex * pointSpacing + chartLeft,
                                ipY2, mPaint);
            }
        }
        mPaint.recycle();
    }

    /**
     * Draws option volume as vertical lines in the bottom section from the zero line to each
     * value, on the timeMax/timeMin range from drawAxisLabels with type 3.
     */
    public void drawBars(ArrayList<OptionVolatilityView.PricePoint> arraylist) {
        PooledPaint mPainter = PooledPaint.obtain();
        mPainter.setColor(volumeColor);
        mPainter.setAntiAlias(true);
        if (strokeWidth != 0f) {
            mPainter.setStrokeWidth(strokeWidth);
        }

        if (arraylist != null && arraylist.size() > 0) {
            // Sets the index drawCrosshair compares against before it shows an option price.
            selectedIndex = ((OptionVolatilityView.PricePoint) AppUtils.getFromEnd(arraylist, 1)).index;
            for (int i = 0, length = arraylist.size(); i < length; ++i) {
                float volumeValue = 0.0f;
                // optionVolume is taken as cumulative: the first bar uses it as it is and each
                // later bar the rise over the previous point, e.g. 100, 150, 190 give 100, 50, 40.
                if (i == 0) {
                    volumeValue = arraylist.get(i).optionVolume;
                } else {
                    volumeValue = arraylist.get(i).optionVolume
                            - arraylist.get(i - 1).optionVolume;
                }
                int index = arraylist.get(i).index;
                float iV = valueToLowerY(volumeValue,
                        timeMax, timeMin);
                float iV0 = valueToLowerY(0.0f,
                        timeMax, timeMin);
                canvas.drawLine(index * pointSpacing + chartLeft, iV, index * pointSpacing
                        + chartLeft, iV0, mPainter);
            }
        }
        mPainter.recycle();

    }

    /**
     * Returns its argument unchanged.
     */
    public float keepValue(float re) {
        return re;
    }
}
