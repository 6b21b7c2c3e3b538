package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import app.trade.util.DateUtil;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.TickAttribute;
import java.util.ArrayList;
import java.util.List;

public class KLineDrawer extends LineDrawer {
    public static int colorWhite = Color.WHITE;
    public static float strokeWidth = 0.0f;
    public static int gridColor;
    public static int labelColor2;
    private int dataCount;
    private int visibleCount;
    KLineView chartView;

    private int totalCount;
    public float chartWidth;       // 图表总宽度
    private float bottomMarginRatio;
    private float chartHeight;      // 图表高度
    private float cloudAltMin;      // 云图最小值
    private float cloudAltMax;      // 云图最大值
    private float asiMax;      // asi最大值
    private float asiMax2;      // asi最小值
    private float arbrMax;      // arbr最大值
    private float arbrMax2;      // arbr最小值
    public float chartTop;         // 顶部间距
    public float scale;
    public float biasSuffix;
    private boolean hasSubChart;
    private float leftOffset;
    private float barSpacing;
    private float topMargin;
    private float altHeight;
    private float barWidth2;
    private float baseHeight;
    private float textSize;
    private int periodType;
    private ArrayList<KLineBean> klineBeans;

    // 坐标转换方法
    private float priceToY(float value, float max, float min) {
        // A flat range would divide by zero. Every value is placed on the bottom edge of the chart
        // area instead.
        if (max == min) {  // 避免除零错误
            return chartTop + chartHeight * scale;
        }

        float altitude = hasSubChart ? altHeight : baseHeight;
        String currentIndexName = hasSubChart ? chartView.getSelectedIndexName() :chartView.getCurrentIndexName();
        // Volume, open interest and volume-average indices are never flipped. Every other index
        // maps min to the top when the view is flipped.
        if (chartView.isFlipped()
                && !"CJL".equals(currentIndexName) // 成交量
                && !"OPI".equals(currentIndexName)
                && !"MV".equals(currentIndexName) ) { // 均量线
            // 翻转后的计算逻辑
            float y = ((value - min) * (chartHeight - topMargin - altitude) /
                    (max - min) + topMargin + altitude) * scale;
            return chartTop + y;
        } else {
            // 正常模式的计算逻辑
            float y = ((max - value) * (chartHeight - topMargin - altitude) /
                    (max - min) + topMargin + altitude) * scale;
            return chartTop + y;
        }
    }

    /**
     * Fills the area between each TickAttribute's value and its length for the visible window.
     * Empty data, or data not made of TickAttribute, draws nothing.
     */
    private void drawBand(ArrayList<ChartAttribute> data, float max, float min,
                          int type, ChartStyle chartStyle, Paint mlinePaint) {
        if (data.size() <= 0) {
            return;
        }
        if (!(data.get(0) instanceof TickAttribute)) {
            return;
        }

        mlinePaint.setColor(TradeUtils.getColorForValue(chartStyle.getEffectivePrecision()));
        mlinePaint.setStyle(Paint.Style.FILL);
        List<PointF> topPoints = new ArrayList<>();
        List<PointF> bottomPoints = new ArrayList<>();

        // The series may run longer than the loaded bars by totalCount - dataCount entries, so
        // drawing stops that many short of its end. Only the last visibleCount indexes before end
        // are walked, or all of them when fewer exist.
        int end = data.size() - (totalCount - dataCount);
        int start = 0;

        if (end >= visibleCount) {
            start = end - visibleCount;
        }


        float top = 0;
        float bottom = 0;
        // 根据图表类型设置裁剪区域
        if (type == 0) {
            top = chartTop;
            bottom = getMainChartBottom();
        } else if (type == 2 && hasSubChart) {
            top = chartTop + (chartHeight + bottomMarginRatio) * scale;
            bottom = chartTop + scale;
        } else {
            float altitude = hasSubChart ? altHeight : baseHeight;
            top = chartTop + (altitude + topMargin) * scale;
            bottom = chartTop + (chartHeight) * scale;
        }

        // The clip is saved and restored around the loop so it does not leak into later drawing.
        canvas.save();
        canvas.clipRect(0, top, chartWidth, bottom);
        boolean bandVisible = false;

        for (int i = start; i <= end - 1; i++) {
            TickAttribute pointListData = (TickAttribute) data.get(i);
            float value = pointListData.value;
            float length = pointListData.getLength();

            // Infinite entries are skipped without closing the band, so the polygon joins straight
            // across them.
            if(value == Float.NEGATIVE_INFINITY || value == Float.POSITIVE_INFINITY
                    || length == Float.NEGATIVE_INFINITY || length == Float.POSITIVE_INFINITY){
                continue;
            }
            if (pointListData.isVisible()) {
                // Slots count from end - visibleCount, so index end - 1 always lands in slot
                // visibleCount - 1. With bar width 4, spacing 2 and 50 visible, that is 2 + 6 * 49
                // = 296 before leftOffset.
                float position = barWidth2 / 2F +
                        (barSpacing + barWidth2) *
                                (i - (end - visibleCount));
                position += this.leftOffset;
                // A new band segment gets a leading point from bar i - 1. With alignment 22 this
                // also applies at the first index, reaching one bar left of the window. The clip
                // rectangle hides that overhang.
                if (!bandVisible && (i > start || (chartStyle.getAlignment() == 22 && i - 1 >= 0))) {
                    // 处理带状图左侧与可见区域交汇处理
                    double position2 = position;
                    double prevPosition = position2 - (barWidth2 + barSpacing);
                    // 添加过渡点
                    double value2 = ((TickAttribute) data.get(i - 1)).value;
                    double value3 = ((TickAttribute) data.get(i - 1)).getLength();
                    double value4 = value2 - value3;
                    double value5 = (double) length - value;

                    // The previous bar's top-minus-bottom and this bar's bottom-minus-top having
                    // the same sign means the two edges crossed or touched between the bars. The
                    // second test keeps the divisor below non-zero. Worked example: previous top
                    // 10, bottom 8, current top 9, bottom 12 gives t = 2 / (2 + 3) = 0.4 of the
                    // span, where both edges read 9.6.
                    if (value5 * value4 >= 0 && value2 + length - value3 - value != 0) {
                        double span = position2 - prevPosition;
                        double lengthDiff = length - value3;
                        double point = value4 * span / (lengthDiff - value + value2) + prevPosition;
                        double crossValue = (point - prevPosition) * (lengthDiff / span) + value3;
                        float chartY = valueToCoordinate((float) crossValue, max, min, type);
                        topPoints.add(new PointF((float) point, chartY));
                    } else if(chartStyle.getAlignment() == 22){
                        float chartY = valueToCoordinate((float) value2, max, min, type);
                        topPoints.add(new PointF((float) prevPosition, chartY));
                        chartY = valueToCoordinate((float) value3, max, min, type);
                        bottomPoints.add(new PointF((float) prevPosition, chartY));


                    }
                }

                // 计算当前带状点的坐标
                float chartY = valueToCoordinate(value, max, min, type);
                topPoints.add(new PointF(position, chartY));

                // 处理带状下方点（如有）
                if (length != value) {
                    chartY = valueToCoordinate(length, max, min, type);
                    bottomPoints.add(new PointF(position, chartY));
                }

                // 最后一根线需要进行封闭
                if ((i == end - 1)) {
                    // A filled area needs at least three vertices. Top points run forward and
                    // bottom points run backward so the outline closes without crossing itself.
                    if (topPoints.size() + bottomPoints.size() > 2) {
                        Path path = new Path();
                        for (int j = 0; j < topPoints.size(); j++) {
                            PointF pf = topPoints.get(j);
                            if (j == 0) {
                                path.moveTo(pf.x, pf.y);
                            } else {
                                path.lineTo(pf.x, pf.y);
                            }
                        }
                        for (int j = bottomPoints.size() - 1; j >= 0; j--) {
                            PointF pf = bottomPoints.get(j);
                            path.lineTo(pf.x, pf.y);
                        }
                        path.close();
                        canvas.drawPath(path, mlinePaint);
                    }
                }
                bandVisible = true;
            } else {

                // The first hidden bar after a visible run closes and fills that run. The point
                // lists are then emptied so the next run starts a separate polygon.
                if (bandVisible) {
                    // 处理带状图右侧与可见区域交汇处理
                    float position = barWidth2 / 2F +
                            (barSpacing + barWidth2) *
                                    (i - (end - visibleCount) - 1);
                    position += this.leftOffset;
                    double position2 = position;

                    double value2 = ((TickAttribute) data.get(i - 1)).value;
                    double value3 = ((TickAttribute) data.get(i - 1)).getLength();

                    position = barWidth2 / 2F +
                            (barSpacing + barWidth2) *
                                    (i - (end - visibleCount));
                    position += this.leftOffset;
                    double position3 = position;

                    double value4 = value2 - value3;
                    double value5 = (double) length - value;

                    // Same crossing test as on the left side, using the last visible bar and this
                    // hidden one. The crossing point goes on the bottom edge so the polygon closes
                    // where the lines meet.
                    if (value5 * value4 >= 0 && value2 + length - value3 - value != 0) {
                        double span = position3 - position2;
                        double lengthDiff = length - value3;
                        double point = value4 * span / (lengthDiff - value + value2) + position2;
                        double crossValue = (point - position2) * (lengthDiff / span) + value3;
                        float chartY = valueToCoordinate((float) crossValue, max, min, type);
                        bottomPoints.add(new PointF((float) point, chartY));
                    }

                    int ly1 = topPoints.size();
                    int ly2 = bottomPoints.size();
                    if (ly1 + ly2 > 2) {
                        Path path = new Path();
                        for (int j = 0; j < topPoints.size(); j++) {
                            PointF pf = topPoints.get(j);
                            if (j == 0) {
                                path.moveTo(pf.x, pf.y);
                            } else {
                                path.lineTo(pf.x, pf.y);
                            }
                        }
                        for (int j = bottomPoints.size() - 1; j >= 0; j--) {
                            PointF pf = bottomPoints.get(j);
                            path.lineTo(pf.x, pf.y);
                        }
                        path.close();
                        canvas.drawPath(path, mlinePaint);
                    }
                    topPoints.clear();
                    bottomPoints.clear();
                }

                bandVisible = false;
            }
        }
        canvas.restore();

    }

    public float toChartX(float x) {
        return this.leftOffset + x;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    /**
     * 画云图
     */
    public void drawCloud(ArrayList<ArrayList<ChartAttribute>> all, IndicatorInfo indicatorInfo) {
        this.cloudAltMax = Float.NEGATIVE_INFINITY;
        this.cloudAltMin = Float.POSITIVE_INFINITY;
        // Index 0 of the result is the maximum and index 1 the minimum over the visible window.
        float[] minMax = ChartMath.multiValueRange(all, totalCount, visibleCount, dataCount);
        this.cloudAltMax = minMax[0];
        this.cloudAltMin = minMax[1];
        chartView.setDrawingEnabled(true);
        drawSeries(all, this.cloudAltMax, this.cloudAltMin,
                2, "cloudIndex", true, indicatorInfo);
    }

    /**
     * 画ASI
     */
    public void drawASI(ArrayList<ArrayList<ChartAttribute>> all) {
        PooledPaint p = PooledPaint.obtain();
        p.setAntiAlias(false);
        // A zero strokeWidth keeps the paint's default width without anti-aliasing.
        if (strokeWidth != 0) {
            p.setStrokeWidth(strokeWidth);
            p.setAntiAlias(true);
        }

        this.asiMax = Float.NEGATIVE_INFINITY;
        this.asiMax2 = Float.POSITIVE_INFINITY;
        float[] minMax = ChartMath.multiValueRange(all, totalCount, visibleCount, dataCount);
        this.asiMax = minMax[0];
        this.asiMax2 = minMax[1];
        // An infinite bound means no finite value was in view. Only the indicator text is drawn
        // then.
        if (this.asiMax != Float.NEGATIVE_INFINITY
                && this.asiMax2 != Float.POSITIVE_INFINITY) {
            this.drawLabels(this.asiMax, this.asiMax2, 2);
            p.setColor(colorWhite);
            this.drawLinePath(all.get(0), this.asiMax, this.asiMax2, 2, p);

            drawIndicator("ASI", all, null);
            p.recycle();
        } else {
            drawIndicator("ASI", all, null);
        }
    }

    /**
     * 画ARBR
     */
    public void drawARBR(ArrayList<ArrayList<ChartAttribute>> all) {
        this.arbrMax = Float.NEGATIVE_INFINITY;
        this.arbrMax2 = Float.POSITIVE_INFINITY;
        float[] minMax = ChartMath.multiValueRange(all, totalCount, visibleCount, dataCount);
        this.arbrMax = minMax[0];
        this.arbrMax2 = minMax[1];

        if (this.arbrMax != Float.NEGATIVE_INFINITY
                && this.arbrMax2 != Float.POSITIVE_INFINITY) {
            this.drawSeries(all, this.arbrMax, this.arbrMax2,
                    2, "ARBR", true, null);
        }
    }

    public void drawTimeLabels(boolean hideLast) {
        int time1 = 0;
        int time2 = 0;
        int time3 = 0;
        int time4 = 0;


        String st1 = "";
        String st2 = "";
        String st3 = "";
        String st4 = "";


        PooledPaint p = PooledPaint.obtain();
        p.setColor(labelColor2);
        p.setTextSize(textSize);
        p.setAntiAlias(true);
        // The four label slots sit at fixed fractions of the width, turned into bar indexes. For
        // example, width 600 and 6 per bar give 45.6 / 6 = 7 for the first slot and 555 / 6 = 92
        // for the last.
        int xIndex1 = (int) (this.chartWidth * 0.076F / (this.barWidth2 + this.barSpacing));
        int xIndex2 = (int) (this.chartWidth * 0.359F / (this.barWidth2 + this.barSpacing));
        int xIndex3 = (int) (this.chartWidth * 0.642F / (this.barWidth2 + this.barSpacing));
        int xIndex4 = (int) (this.chartWidth * 0.925F / (this.barWidth2 + this.barSpacing));
        if (this.dataCount > this.visibleCount) {
            if (this.dataCount - this.visibleCount + xIndex1 < this.klineBeans.size()) {
                time1 = klineBeans.get(this.dataCount - this.visibleCount + xIndex1).getTime();
            }
            if (this.dataCount - this.visibleCount + xIndex2 < this.klineBeans.size()) {
                time2 = klineBeans.get(this.dataCount - this.visibleCount + xIndex2).getTime();
            }
            if (this.dataCount - this.visibleCount + xIndex3 < this.klineBeans.size()) {
                time3 = klineBeans.get(this.dataCount - this.visibleCount + xIndex3).getTime();
            }

            // The last slot is used only when it falls inside the visible bar count.
            if ((this.visibleCount > xIndex4) && (this.dataCount - this.visibleCount + xIndex4 < this.klineBeans.size())) {
                time4 = klineBeans.get(this.dataCount - this.visibleCount + xIndex4).getTime();
            }

        } else {

            // When every bar fits on screen, dataCount - visibleCount is zero or negative. This
            // guard keeps the looked-up index above zero; a slot left of the data keeps time 0 and
            // draws no label.
            if ((this.dataCount > this.visibleCount - xIndex1) && (this.dataCount - this.visibleCount + xIndex1 < this.klineBeans.size())) {
                time1 = klineBeans.get(this.dataCount - this.visibleCount + xIndex1).getTime();
            }
            if ((this.dataCount > this.visibleCount - xIndex2) && (this.dataCount - this.visibleCount + xIndex2 < this.klineBeans.size())) {
                time2 = klineBeans.get(this.dataCount - this.visibleCount + xIndex2).getTime();
            }
            if ((this.dataCount > this.visibleCount - xIndex3) && (this.dataCount - this.visibleCount + xIndex3 < this.klineBeans.size())) {
                time3 = klineBeans.get(this.dataCount - this.visibleCount + xIndex3).getTime();
            }
            if ((this.dataCount > this.visibleCount - xIndex4) && (this.visibleCount > xIndex4) && (this.dataCount - this.visibleCount + xIndex4 < this.klineBeans.size())) {
                time4 = klineBeans.get(this.dataCount - this.visibleCount + xIndex4).getTime();
            }

        }
        // 获取数据时间
        int time00 = 0;
        // klineBeans must hold at least dataCount entries. The first visible bar is at dataCount -
        // visibleCount once the data overflows the view, otherwise at 0.
        if (this.dataCount > this.visibleCount) {
            time00 = klineBeans.get(dataCount - visibleCount).getTime();
        } else {
            time00 = klineBeans.get(0).getTime();
        }
        int time01 = klineBeans.get(dataCount - 1).getTime();

        // A window spanning at most one day in seconds and starting and ending on the same
        // month-day shows hours and minutes whatever the period.
        if (time01 - time00 <= 24 * 60 * 60
                && DateUtil.formatMonthDay(time00).equals(DateUtil.formatMonthDay(time01))) {

            st1 = DateUtil.formatHourMinute(time1);
            st2 = DateUtil.formatHourMinute(time2);
            st3 = DateUtil.formatHourMinute(time3);
            st4 = DateUtil.formatHourMinute(time4);

        } else {
            // Period codes above 230 are grouped by their first two digits.
            if (this.periodType > 230) {
                switch (AppUtils.parseSubstringInt(periodType, 0, 2)) {
                    case 23:
                    case 24:
                        st1 = DateUtil.formatMonthDay(time1);
                        st2 = DateUtil.formatMonthDay(time2);
                        st3 = DateUtil.formatMonthDay(time3);
                        st4 = DateUtil.formatMonthDay(time4);
                        break;
                    case 25:
                    case 27:
                    case 28:
                        st1 = DateUtil.formatYearMonth(time1);
                        st2 = DateUtil.formatYearMonth(time2);
                        st3 = DateUtil.formatYearMonth(time3);
                        st4 = DateUtil.formatYearMonth(time4);
                        break;
                }
            } else if (this.periodType != 1 && this.periodType != 41 && this.periodType != 42
                    && this.periodType != 50 && this.periodType != 51) {
                switch (this.periodType) {

                    default:
                        st1 = DateUtil.formatMonthDay(time1);
                        st2 = DateUtil.formatMonthDay(time2);
                        st3 = DateUtil.formatMonthDay(time3);
                        st4 = DateUtil.formatMonthDay(time4);
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        st1 = DateUtil.formatYearMonth(time1);
                        st2 = DateUtil.formatYearMonth(time2);
                        st3 = DateUtil.formatYearMonth(time3);
                        st4 = DateUtil.formatYearMonth(time4);
                        break;

                }
            } else {
                st1 = DateUtil.formatHourMinute(time1);
                st2 = DateUtil.formatHourMinute(time2);
                st3 = DateUtil.formatHourMinute(time3);
                st4 = DateUtil.formatHourMinute(time4);
            }
        }

        if (time1 != 0) {
            // Text starts 5% of the width left of the sampled slot so the label sits around its
            // bar. Labels with time 0 are not drawn.
            canvas.drawText(st1,
                    (float) (chartWidth * 0.025999997F + leftOffset),
                    this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
        }

        if (time2 != 0) {
            canvas.drawText(st2,
                    (float) (chartWidth * 0.309F + leftOffset),
                    this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
        }

        if (time3 != 0) {
            canvas.drawText(st3,
                    (float) (chartWidth * 0.592F + leftOffset),
                    this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
        }
        // Year-month labels in the last slot are drawn 1% of the width further left than other
        // formats. hideLast suppresses this slot entirely.
        if ((time4 != 0) && !hideLast) {
            if (this.periodType > 230) {
                switch (AppUtils.parseSubstringInt(periodType, 0, 2)) {
                    case 25:
                    case 27:
                    case 28:
                        canvas.drawText(st4,
                                (float) (chartWidth * 0.865F + leftOffset),
                                this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
                        break;
                    default:
                        canvas.drawText(st4,
                                (float) (chartWidth * 0.875F + leftOffset),
                                this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
                        break;
                }
            } else {
                switch (this.periodType) {

                    default:
                        canvas.drawText(st4,
                                (float) (chartWidth * 0.875F + leftOffset),
                                this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        canvas.drawText(st4,
                                (float) (chartWidth * 0.865F + leftOffset),
                                this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
                        break;

                }

            }
        }

        p.recycle();
    }
}
