package app.chart.tline;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import app.chart.view.LineDrawer;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Draws the time axis of the time-share chart on the LineDrawer canvas.
 */
public class ChartConfig extends LineDrawer {

    /**
     * x轴每分钟的宽度(缩放)
     */
    public static float xScale;
    /**
     * 图表的宽度
     */
    public static float chartWidth;
    private static float fillRatio = 0.91F;
    public static int chartMode = 0;
    public static int chartSubMode = 0;
    public static int chartState = 0;
    // 日期指示线颜色
    public static int axisColor2 = Color.rgb(153, 0, 0);
    // 虚线效果
    public static PathEffect dotLine = new DashPathEffect(new float[]{3.0F, 2.0F}, 0.1F);
    /**
     * This is the number of day columns, and drawTimeAxis branches on 0, 1, 2 and more.
     */
    private int pointCount;
    ArrayList<TLineHistoryResBeanBox> historyBoxes;
    /**
     * These are the column sizes in the same units as visibleCount, listed from the left.
     */
    ArrayList<Integer> groupSizes;
    /**
     * 字体的大小
     */
    private int textSize;
    private int visibleCount;
    private ArrayList<TLineBean> lineBeans;
    private boolean enabled = true;
    /**
     * 分时布局的左边距
     */
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    /**
     * 分时底边距,此位置用于显示日期
     */
    private float bottomMarginPx = 0.0F;
    /**
     * 图表的高度
     */
    private float chartHeight = 0.0F;
    /**
     * 分时线的数量
     */
    private int lineBeanCount = 0;
    private boolean continuous = false;
    boolean hasLeadingGap = false;
    /**
     * In the two-day layout, displayMode 1 skips buildTicks and 2 skips buildTicksForBean.
     */
    int displayMode = 0;
    // 按年月绘制时间轴
    private boolean yearMode = false;

    /**
     * Draws day, month or hour dividers and labels under the time-share chart. pointCount selects
     * the layout: 0 or 1 day, 2 days, or more than 2 days, and yearMode switches to calendar
     * columns.
     */
    public void drawTimeAxis(int market, int code, boolean isCurrent, String config, String configCurrent) {
        // 获取参数
        int value;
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
        // value picks the session table; it is 0 whenever no usable configuration is found.
        MarketBean marketBean = TimeShareBuilder.loadMarketBean(market, code, value);

        lineBeanCount = lineBeans == null ? 0 : lineBeans.size();

        //日期指示线颜色设置
        PooledPaint paintMonthLine = PooledPaint.obtain();
        paintMonthLine.setColor(axisColor2);
        paintMonthLine.setTextSize(textSize);
        paintMonthLine.setAntiAlias(true);

        int pointCount1 = this.pointCount;
        // 时间轴刻度间隔(小时)
        int signinTime;
        // The tick interval in hours: 3 for markets 22, 15 and 62; 6 for sixHourAxisMarkets; 2 for
        // market 27, or for markets 2–5, 20, 30 and 47 when there are two days and the market is
        // open; otherwise 1.
        if (22 != market && 15 != market && 62 != market) {
            if (TimeShareBuilder.sixHourAxisMarkets.containsKey("" + market)) {
                signinTime = 6;
            } else if (27 != market && (market != 2 && market != 3 && market != 4 && market != 5 && market != 47
                    && market != 20 && market != 30
                    || pointCount1 != 2 || !MarketConfigManager.isMarketOpen(market, code, value))) {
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
        // Any failure reading the statuses returns without drawing anything.
        try {
            MarketStatusBean[] status = marketBean.getStatuses();
            statusCount = marketBean.getStatusCount();
            timeSequence = new int[statusCount];
            minuteArray = new int[statusCount];
            for (int i = 0; i < statusCount; i++) {
                timeSequence[i] = status[i].getCode();
                // Status codes are seconds of day; for example, 34200 s becomes minute 570
                // (09:30).
                minuteArray[i] = timeSequence[i] / 60;
            }
        } catch (Exception e) {
            return;
        }

        // A session that wraps past midnight and lasts at least 20 hours gets 6-hour ticks instead
        // of hourly ones. For example, open 21:00 (75600 s) and close 19:00 (68400 s) differ by
        // 7200 s, which is under 14400 s.
        if (2 == statusCount && 1 == signinTime && timeSequence[0] - timeSequence[1] >= 0 && timeSequence[0] - timeSequence[1] < 60 * 60 * 4) {
            // 只有2个状态且间隔不足4小时, 时间轴改为6小时间隔
            signinTime = 6;
        }

        // 判断列表中是否含有相同时间
        boolean hasSameTime = MarketConfigManager.hasAdjacentEqual(statusCount, timeSequence);
        // Statuses come as open/close pairs; an odd last status is not counted as a session.
        int halfCount = statusCount / 2;
        // 每段的分钟数
        int[] pointSequence = new int[halfCount];
        // 标出分割点
        int[] dividePoint = TimeShareBuilder.markBreakpoints(minuteArray);
        // This is each session's length in minutes. When markBreakpoints marks the two ends as
        // different days, 1440 is added; for example, 21:00 (1260) to 02:30 (150) gives 150 + 1440
        // - 1260 = 330.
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

        // With no day count, the statuses are split at the last even index where a pair's start
        // time goes backwards compared with the previous pair (a day rollover). hasLeadingGap
        // keeps the part after it, otherwise the part before.
        if (0 == pointCount1) {
            if (statusCount > 3) {
                usedCount = -1;
                // The loop keeps the last matching index, not the first.
                for (int i = 2; i < statusCount; i += 2) {
                    if (timeSequence[i] - timeSequence[i - 2] < 0) {
                        usedCount = i;
                    }
                }
            } else {
                usedCount = -1;
            }
            // Fewer than 4 statuses, or no rollover, means there is nothing to draw.
            if (usedCount == -1) {
                return;
            }
            if (hasLeadingGap) {
                // 取节点之后的部分
                int securityBCount = statusCount - usedCount;
                timeArray = new int[securityBCount];
                System.arraycopy(timeSequence, usedCount, timeArray, 0, securityBCount);
                minuteSequence = new int[securityBCount];
                System.arraycopy(minuteArray, usedCount, minuteSequence, 0, securityBCount);
                int securityBPointCount = securityBCount / 2;
                segmentPoints = new int[securityBPointCount];
                // usedCount is even, so usedCount / 2 is the first pair after the node.
                System.arraycopy(pointSequence, usedCount / 2, segmentPoints, 0, securityBPointCount);
                // From here on, usedCount is the number of statuses kept rather than the node
                // index.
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

        // Year-mode labels come from the current clock in GMT+8, not from the data, and only the
        // year and month are formatted.
        if (yearMode) {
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
                    // Column i shows year Y - (pointCount1 - i - 1), so the leftmost column is the
                    // oldest year and the last one is the current year Y.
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
                // When enabled, each year is split into two half-year columns (width / 4);
                // otherwise into four quarters (width / 8).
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
                            // The first boundary of each year is a solid line, and the following
                            // ones are dashed with dotLine.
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
                        // i * 2 + i is 3i, which gives months 0, 3, 6 and 9.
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
                        // Adding 4 puts the current year in the right half of the 8 columns.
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
            if (2 < pointCount1) {
                if (displayMode != 1) {
                    // displayMode 1 hides these day dividers and dates; displayMode 2 hides the
                    // segment separators below.
                    for (int i = 1; i < this.pointCount; i++) {
                        // Day boundaries are placed by equal width, or by the cumulative group
                        // sizes over visibleCount when group sizes exist. For example, sizes 240
                        // and 240 with visibleCount 720 and width 720 put boundary 1 at 240 +
                        // xScale.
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
                                // A node is searched only when the market is open and there are
                                // more than 3 statuses. Any exception is logged and treated as no
                                // node.
                                if (MarketConfigManager.isMarketOpen(market, code, pointCountI)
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
                                    // This is the fraction of the day's minutes before the node.
                                    // For example, 240 of 570 minutes gives about 0.421; zero
                                    // leaves segmentTime at 0 and no dashed line.
                                    segmentTime = countOpenRang / (float) totalCount;
                                }
                            }

                            if (segmentTime != 0) {
                                // 画虚线
                                paintMonthLine.setStyle(Paint.Style.STROKE);
                                paintMonthLine.setPathEffect(dotLine);
                                int days = this.pointCount;
                                // The dashed line falls inside the day column (days - i - 2). Its
                                // start is (days - i - 2)/days of the width, and the node fraction
                                // is scaled to one column (segmentTime/days).
                                float xx = offsetX + (segmentTime / days + (days - i - 2) / (float) days) * chartWidth;
                                if (null != groupSizes && groupSizes.size() > 0) {
                                    int nSize = 0;
                                    for (int n = 0; n < groupSizes.size() - 1 - i; n++) {
                                        nSize = nSize + groupSizes.get(n);
                                    }
                                    // When nSize is 0 (the first group), the equal-width position
                                    // computed above is kept.
                                    if (0 != nSize && 0 != this.visibleCount) {
                                        // With group sizes, the column starts at the summed sizes
                                        // of groups before group (size - 1 - i), and its width is
                                        // that group's size over visibleCount.
                                        xx = offsetX + (segmentTime * groupSizes.get(groupSizes.size() - 1 - i) / this.visibleCount * chartWidth
                                                + (float) nSize / this.visibleCount * chartWidth);
                                    }
                                }
                                drawLine(xx, offsetY, xx, offsetY + chartHeight, paintMonthLine);
                            }
                            paintMonthLine.setStyle(Paint.Style.FILL);
                            paintMonthLine.setPathEffect(null);
                            int days = this.pointCount;
                            // History box i labels column days - i - 2. For example, with days 5
                            // and i 0, x = offsetX + chartWidth * 3 / 5, so the last column gets
                            // no history date here.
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

                if (displayMode != 2) {
                    drawSegmentSeparators(market, code, usedCount, timeArray, segmentPoints, paintMonthLine);
                }
                // For more than two days, the hour-label pass below is skipped.
                return;
            }
            if (2 == pointCount1) {
                ArrayList<TextStyle> lstMouth = new ArrayList<>();
                if (displayMode != 1) {
                    buildTicks(lstMouth, market, code, paintMonthLine);
                    if (lstMouth.size() > 0) {
                        loScope.addAll(lstMouth);
                    }
                }
                if (displayMode != 2) {
                    buildTicksForBean(lstMouth, marketBean, market, code, paintMonthLine);
                    if (lstMouth.size() > 0) {
                        loScope.addAll(lstMouth);
                    }
                }
            } else {
                // Odd i indexes session closes. For each session after the first, a solid line is
                // drawn where it begins, after the minutes of all earlier sessions. For example, a
                // first session of 120 minutes puts the line at 120 * xScale.
                for (int i = 1; i < usedCount; i += 2) {
                    if (1 != i) {
                        // 统计之前各段的分钟数
                        paintMonthLine.setPathEffect(null);
                        int count = 0;
                        for (int j = 0; j <= (i - 2) / 2; j++) {
                            count += segmentPoints[j];
                        }
                        float xx = count * xScale;
                        int startTime = timeArray[i - 1];
                        // A label is added only when the session opens on a whole hour; for
                        // example, 46800 s is minute 780, and 780 % 60 is 0.
                        if (startTime / 60 % 60 == 0) {
                            TextStyle style = new TextStyle();
                            // 显示时间
                            style.colorIndex = startTime;
                            // 节点位置
                            style.textSize = toScreenX(xx);
                            // 固定显示
                            style.padding = 1;
                            style.align = Paint.Align.CENTER;

                            // Fixed labels are inserted at the front so they are drawn before the
                            // overlap checks, and later labels are tested against them.
                            loScope.add(0, style);
                        }
                        canvas.drawLine(toScreenX(xx), offsetY, toScreenX(xx), toScreenY(chartHeight), paintMonthLine);
                    }
                    int start = i - 1;
                    // Ticks are aligned to whole hours from the floor hour of the session start.
                    // For example, start 09:30 (570, minute 30), length 120 and interval 60 give
                    // (120+30)/60 = 2 ticks, at 10:00 and 11:00.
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
                            // These are minutes from the chart's left edge: the offset inside this
                            // session plus all earlier sessions. For example, 600 - 570 + 0 = 30.
                            float xigema = w2t - minuteSequence[start] + count;
                            float xx = xigema * xScale;
                            // The tick is shifted right by one minute's width unless the axis is
                            // continuous or the trailing part of a split day is drawn.
                            if (!continuous && !hasLeadingGap) {
                                xx = xx + xScale;
                            }
                            paintMonthLine.setPathEffect(null);
                            TextStyle style = new TextStyle();
                            // 显示时间
                            style.colorIndex = w2t * 60;
                            // 节点位置
                            style.textSize = toScreenX(xx);
                            // 可被遮挡
                            style.padding = 0;
                            style.align = Paint.Align.CENTER;
                            loScope.add(style);

                            // 画虚线
                            paintMonthLine.setPathEffect(dotLine);
                            paintMonthLine.setStyle(Paint.Style.STROKE);
                            drawLine(toScreenX(xx), offsetY, toScreenX(xx), toScreenY(chartHeight),
                                    paintMonthLine);
                        }
                    }
                }
                paintMonthLine.setStyle(Paint.Style.FILL);
                paintMonthLine.setPathEffect(null);
                if (enabled) {
                    // 头标签定义
                    TextStyle headStyle = new TextStyle();
                    // The head label sits left-aligned at x 0 and the tail label right-aligned at
                    // the full width. Both are inserted at the front, so the tail comes first,
                    // then the head.
                    headStyle.colorIndex = timeArray[0];
                    headStyle.textSize = toScreenX(0.0F);
                    headStyle.padding = 1;
                    headStyle.align = Paint.Align.LEFT;
                    loScope.add(0, headStyle);

                    // Market 47 gets no tail label.
                    if (47 != market) {
                        // 尾标签定义
                        TextStyle tailStyle = new TextStyle();
                        tailStyle.colorIndex = timeArray[usedCount - 1];
                        tailStyle.textSize = toScreenX(chartWidth);
                        tailStyle.padding = 1;
                        tailStyle.align = Paint.Align.RIGHT;
                        loScope.add(0, tailStyle);
                    }
                } else {
                    // 头标签定义
                    TextStyle headStyle = new TextStyle();
                    headStyle.colorIndex = timeArray[0];
                    headStyle.textSize = toScreenX(0.0F);
                    headStyle.padding = 1;
                    headStyle.align = Paint.Align.LEFT;
                    loScope.add(0, headStyle);

                    if (47 != market) {
                        // 尾标签定义
                        TextStyle tailStyle = new TextStyle();
                        tailStyle.colorIndex = timeArray[usedCount - 1];
                        tailStyle.textSize = toScreenX(chartWidth);
                        tailStyle.padding = 1;
                        tailStyle.align = Paint.Align.RIGHT;
                        loScope.add(0, tailStyle);
                    }
                }
            }
        }
        // 判断时间标记能否展现
        if (loScope.size() > 0) {
            // The width of the first label is used for every label, so all labels are assumed to
            // be equally wide.
            float nameHold = paintMonthLine.measureText(DateUtil.formatHourMinute(loScope.get(0).colorIndex));
            ArrayList<TextStyle> drawed = new ArrayList<>();
            for (TextStyle style : loScope) {
                // 显示时间
                int mills = style.colorIndex;
                // 节点位置
                float textX = style.textSize;
                // Fixed labels bypass the overlap test, except when adjacent statuses share a
                // time; then every label is tested.
                if (1 == style.padding && !hasSameTime) {
                    // 固定标签直接画
                    drawed.add(style);
                    paintMonthLine.setTextAlign(style.align);
                    String text = yearMode ? DateUtil.formatYearMonth(mills) : DateUtil.formatHourMinute(mills);
                    canvas.drawText(text, textX, toScreenY(bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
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
                    // Two labels collide when their left edges are within the label width plus 2
                    // px; for example, with a 30 px label, anything within 32 px is skipped.
                    if (Math.abs(texteStart1 - texteStart2) <= 2.0F + nameHold) {
                        isCove = true;
                        break;
                    }
                }
                if (!isCove) {
                    drawed.add(style);
                    paintMonthLine.setTextAlign(style.align);
                    canvas.drawText(DateUtil.formatHourMinute(mills), textX, toScreenY(bottomMarginPx * 0.9F + chartHeight), paintMonthLine);
                }
            }
        }
        // The pooled paint is returned here and must not be used afterwards.
        paintMonthLine.recycle();
    }

}
