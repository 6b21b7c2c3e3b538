/*
 * Turns raw bars and market session tables into chart data. It loads a market's status codes into
 * shared static fields and derives trading-day windows and intraday bar ranges from them. It also
 * folds small bars into weekly, monthly, quarterly, yearly and custom-span bars, applies
 * stock-rights price adjustments and shifts prices to close jumps between sessions.
 * loadMarketSegments fills currentMarket, marketStatuses, segmentCount, segmentStarts and
 * segmentMinutes, which tradingMinutesElapsed and the range builders read, so it must run first;
 * most public methods call it themselves and so replace the table other callers see. Times are
 * integer seconds, and days are cut in the GMT+08:00 frame by adding 28800 before reducing modulo
 * 86400.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.Intent;
import android.os.Bundle;

import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.TradeDayCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.TimeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.StockRightBean;
import com.dorrazo.advanced.communication.market.struct.TradeDayTimeBean;
import com.dorrazo.advanced.trading.MarketStatusCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * K线数据计算器
 */
public class KLineCalculator {

    /**
     * Written only by eliminateGaps, which stores the ids of the contract findMainContract
     * returned just before it sends simulation requests for that contract; nothing else in this
     * class assigns them.
     */
    public static int simulationMarketId;
    public static int simulationNameId;

    // ---- 交易时段缓存 ----
    public static MarketBean currentMarket = null;
    /**
     * Shared table filled by loadMarketSegments: marketStatuses is the status array of
     * currentMarket, segmentCount its status count, segmentStarts each status code and
     * segmentMinutes each code as a GMT+8 minute of day from 0 to 1439. Every load replaces them,
     * and isInTradingRange also reassigns marketStatuses, so values read here belong to whichever
     * market was loaded last.
     */
    public static MarketStatusBean[] marketStatuses = null;
    public static int segmentCount = 0;
    public static int[] segmentStarts = null;
    public static int[] segmentMinutes = null;
    /**
     * Code of the first status with state 1, stored only by the fallback path of isSameBarPeriod
     * when isStandardTwo is set. That path reads it on every run, so without isStandardTwo it uses
     * the value left by an earlier call, or 0 if none has run.
     */
    private static int openStatusTime = 0;

    /**
     * Bars scanned by priceRange. The list is set by the constructor or setKlines and read in
     * place.
     */
    private List<KLineBean> klines;

    static {
        List<MarketBean> marketList = AppConstants.marketBeans;
    }

    // ============================================================
    // 构造器与基础数据透传
    // ============================================================
    public KLineCalculator() {

    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * by priceRange.
     */
    public KLineCalculator(List<KLineBean> klines) {
        this.klines = klines;
    }

    public void setKlines(List<KLineBean> klines) {
        this.klines = klines;
    }

    /**
     * 计算当前K线集合中的最高价与最低价。
     */
    public float[] priceRange(int count, int rightMostPosition) {
        // Returns {max, min} of getHigh and getLow over indices rightMostPosition - count up to
        // rightMostPosition - 1, starting at 0 when rightMostPosition is below count and skipping
        // indices past the list end. Example: count 50 and rightMostPosition 120 scan indices 70
        // to 119. With a null or empty list, or no index in range, the result stays {-Infinity,
        // +Infinity}, so a caller using it as an axis range must test for infinities.
        float maxValue = Float.NEGATIVE_INFINITY;
        float minValue = Float.POSITIVE_INFINITY;
        if (klines != null && klines.size() > 0) {
            int start = 0;
            if (rightMostPosition >= count) {
                start = rightMostPosition - count;
            }
            for (int i = start; i < rightMostPosition; i++) {
                if (i < klines.size()) {
                    minValue = Math.min(minValue, klines.get(i).getLow());
                    maxValue = Math.max(maxValue, klines.get(i).getHigh());
                }
            }
        }
        return new float[] { maxValue, minValue };
    }

    // ============================================================
    // 交易时段表
    // ============================================================

    public static void loadMarketSegments(int marketId, int nameId, int nowTime) {
        // Fetches the market table for marketId, nameId and nowTime. When MarketConfigManager
        // returns null, the static fields keep the table from the previous call, so a missing
        // market cannot be told apart from the one loaded before. Callers in this class pass
        // either 0 or the time under examination as nowTime.
        currentMarket = MarketConfigManager.getMarketBean(marketId, nameId, nowTime);
        if (currentMarket != null) {
            MarketStatusBean[] sourceInfo = currentMarket.getStatuses();
            marketStatuses = sourceInfo;
            segmentCount = currentMarket.getStatusCount();
            // Both arrays are sized from getStatusCount, and the loop indexes marketStatuses with
            // that same count.
            segmentStarts = new int[segmentCount];
            segmentMinutes = new int[segmentCount];
            for (int i = 0; i < segmentCount; i++) {
                segmentStarts[i] = marketStatuses[i].getCode();
                // Adding the 28800-second GMT+8 offset and reducing modulo 86400 gives seconds of
                // the local day; dividing by 60 gives minutes. Example: a code whose shifted
                // remainder is 32400 seconds gives minute 540 (09:00), and one at 75600 gives 1260
                // (21:00).
                segmentMinutes[i] = (segmentStarts[i] + 28800) % 86400 / 60;
            }
        }
    }

    /**
     * 计算某分钟在当日交易时段中已经过去的交易分钟数
     */
    private static int tradingMinutesElapsed(int minuteOfDay) {
        // Counts trading minutes from the first status up to minuteOfDay, reading segmentMinutes
        // as pairs in which an even index opens a session and the next odd index closes it.
        // loadMarketSegments must have run. Four layouts are handled, chosen by where the minute
        // sequence steps back past midnight: no step, a step at an even index, a step inside the
        // first pair, or a step inside a later pair.
        int segmentIndex = 1;
        int gapIndex = -1;
        int gapStart = -1;
        int gapEnd = -1;
        // Finds the last index whose minute is not after its predecessor, which is where the table
        // crosses midnight; gapStart and gapEnd keep the minutes on either side of that step.
        for (int i = 1; i < segmentCount; i++) {
            if (segmentMinutes[i] <= segmentMinutes[i - 1]) {
                gapStart = segmentMinutes[i - 1];
                gapEnd = segmentMinutes[i];
                gapIndex = i;
            }
        }
        int elapsed = 0;
        // No midnight step: walk the pairs in order, adding each full pair length until the pair
        // whose close is at or after minuteOfDay. Example with pairs 540-690 and 810-900: minute
        // 830 passes the first pair (elapsed 150) and returns 150 + (830 - 810) = 170. A minute
        // after every close returns the total, here 240.
        if (gapIndex == -1) {
            for (int i = 1; i < segmentCount; i += 2) {
                if (minuteOfDay <= segmentMinutes[i]) {
                    return elapsed + (minuteOfDay - segmentMinutes[i - 1]);
                }
                elapsed += segmentMinutes[i] - segmentMinutes[i - 1];
            }
            return elapsed;
        }
        // A step at an even index means a whole pair lies after midnight, so each pair is still
        // increasing on its own. The minute counts only when it lies inside a pair, inclusive at
        // both ends; otherwise the sum of every pair is returned.
        if (gapIndex % 2 == 0) {
            for (; segmentIndex < segmentCount; segmentIndex += 2) {
                int previous = segmentIndex - 1;
                if (segmentMinutes[previous] <= minuteOfDay && minuteOfDay <= segmentMinutes[segmentIndex]) {
                    return minuteOfDay - segmentMinutes[previous] + elapsed;
                }
                elapsed += segmentMinutes[segmentIndex] - segmentMinutes[previous];
            }
            return elapsed;
        }
        // A step at index 1 means the first pair runs from gapStart across midnight to gapEnd. A
        // minute at or after gapStart counts from gapStart, and a minute from 0 to gapEnd counts
        // the minutes left before midnight plus the minute itself. Example pair 1260-150 (21:00 to
        // 02:30): minute 60 gives 1440 - 1260 + 60 = 240.
        if (gapIndex == 1) {
            if (minuteOfDay >= gapStart) {
                return 0 + (minuteOfDay - gapStart);
            }
            if (minuteOfDay <= gapEnd && minuteOfDay >= 0) {
                return 0 + (1440 - gapStart + minuteOfDay);
            }
            // Past the overnight pair its whole length is added (330 for the pair 1260-150), and
            // the later pairs are walked from index 3 as in the layout without a step.
            elapsed = 1440 - gapStart + gapEnd + 0;
            for (int i = 3; i < segmentCount; i += 2) {
                if (minuteOfDay <= segmentMinutes[i]) {
                    return minuteOfDay - segmentMinutes[i - 1] + elapsed;
                }
                elapsed += segmentMinutes[i] - segmentMinutes[i - 1];
            }
            return elapsed;
        }
        // A step in a later pair treats that pair as the last one. A minute in its evening part,
        // or in its part after midnight, adds up every earlier pair (indices below segmentCount -
        // 2) and then the minutes since gapStart, counting across midnight for the second part.
        if (minuteOfDay >= gapStart) {
            for (; segmentIndex < segmentCount - 2; segmentIndex += 2) {
                elapsed += segmentMinutes[segmentIndex] - segmentMinutes[segmentIndex - 1];
            }
            return elapsed + (minuteOfDay - gapStart);
        }
        if (minuteOfDay <= gapEnd && minuteOfDay >= 0) {
            for (; segmentIndex < segmentCount - 2; segmentIndex += 2) {
                elapsed += segmentMinutes[segmentIndex] - segmentMinutes[segmentIndex - 1];
            }
            return elapsed + (1440 - gapStart + minuteOfDay);
        }
        // A minute before the overnight pair walks only the earlier pairs and stops at the first
        // pair whose close is at or after it.
        for (int i = 1; i < segmentCount - 2; i += 2) {
            if (minuteOfDay <= segmentMinutes[i]) {
                return elapsed + (minuteOfDay - segmentMinutes[i - 1]);
            }
            elapsed += segmentMinutes[i] - segmentMinutes[i - 1];
        }
        return elapsed;
    }

    /**
     * True when time2 is not earlier than time1 in trading minutes and lies less than minutes
     * trading minutes after it, both counted by tradingMinutesElapsed on the GMT+8 minute of day.
     * The shared table is reloaded with nowTime 0 first. Example: minutes 60 with elapsed values
     * 170 and 200 gives true; 170 and 230 gives false. Only the clock time is used, so the same
     * clock time on two different days gives equal counts.
     */
    private static boolean isWithinSegmentMinutes(int marketId, int nameId, int time1, int time2, int minutes) {
        loadMarketSegments(marketId, nameId, 0);
        int minuteOfDay1 = (time1 + 28800) % 86400 / 60;
        int minuteOfDay2 = (time2 + 28800) % 86400 / 60;
        int elapsed1 = tradingMinutesElapsed(minuteOfDay1);
        int elapsed2 = tradingMinutesElapsed(minuteOfDay2);
        return elapsed2 >= elapsed1 && Math.abs(elapsed2 - elapsed1) < minutes;
    }

    /**
     * 取得时间所在交易日的时间：非交易时段且存在跨日断档时返回开始时间，否则返回结束时间。
     */
    public static int tradingDayTime(int time, int marketId, int nameId) {
        // Shares its body with sessionBounds. It loads the table for time, moves the first and
        // last status codes onto the day of time, shifts them by weekday and midnight-step rules,
        // and returns one limit as chosen at the end. Several branches call isTPlusOne only after
        // the left limit has moved, so changing the order of the two limit updates changes which
        // day is tested.
        loadMarketSegments(marketId, nameId, time);
        // Works on a copy, leaving the shared segmentStarts as loaded.
        int[] boundsSource = Arrays.copyOf(segmentStarts, segmentStarts.length);

        int windowLeftLimit = boundsSource[0];
        int windowRightLimit = boundsSource[boundsSource.length - 1];
        int dayShift = 86400;
        // openCloseDiff is AppUtils.moduloRemain of time minus the first code rounded down to its
        // GMT+8 midnight (the code minus its local seconds of day). Adding it to every bound keeps
        // the session's shape while moving it to the day moduloRemain gives for time. Example: if
        // that day is two days after the code's day, every bound moves forward 172800 seconds.
        int openCloseDiff = AppUtils.moduloRemain(time, 28800, 86400, time) - (windowLeftLimit - (windowLeftLimit + 28800) % 86400);

        if (openCloseDiff != 0) {
            for (int i = 0; i < boundsSource.length; i++) {
                boundsSource[i] += openCloseDiff;
            }
            windowLeftLimit += openCloseDiff;
            windowRightLimit += openCloseDiff;
        }

        // gapIndex is the last index whose raw code is not greater than the one before it; -1
        // means the codes rise throughout, so no session crosses midnight. Reading segmentStarts
        // instead of the shifted copy gives the same index, because the shift added one constant
        // to every entry.
        int gapIndex = -1;
        for (int i = 1; i < segmentCount; i++) {
            if (segmentStarts[i] <= segmentStarts[i - 1]) {
                gapIndex = i;
            }
        }

        // safeTime, the value TradeUtils.clampPrice returns for time and the two limits, gives
        // weekDay through element 0 of DateUtil.getDateParts, and both drive every branch below.
        int safeTime = TradeUtils.clampPrice(time, windowLeftLimit, windowRightLimit);
        int weekDay = DateUtil.getDateParts((long) safeTime)[0];

        if (gapIndex != -1) {
            if (gapIndex % 2 == 0) {
                if (safeTime >= windowLeftLimit) {
                    switch (weekDay) {
                        case 0:
                            // Weekday 0 moves the left limit back two days. The right limit then
                            // moves back one day when isTPlusOne is false at the new left limit,
                            // and forward one day when it is true.
                            windowLeftLimit -= 2 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= dayShift;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        // Weekday 5 at or after the open moves the right limit forward three days
                        // when isTPlusOne holds at the left limit, and one day otherwise.
                        case 5:
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 3 * 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        // Weekday 6 at or after the open moves the left limit back one day and,
                        // when isTPlusOne holds at that new left limit, moves the right limit
                        // forward two days; otherwise the right limit stays.
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        // Any other weekday at or after the open keeps the left limit and moves
                        // the right limit one day forward.
                        default:
                            windowRightLimit += 86400;
                            break;
                    }
                } else {
                    // Before the open, weekdays 0 and 6 follow the same steps as after it, weekday
                    // 1 has its own case, and every other weekday only moves the left limit.
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= dayShift;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 1:
                            // Weekday 1 before the open moves the left limit back three days. It
                            // also moves the right limit back two days when isTPlusOne is false
                            // there.
                            windowLeftLimit -= 3 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 2 * 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            // Any other weekday before the open moves just the left limit back one
                            // day, leaving the right limit on the anchored day.
                            windowLeftLimit -= 86400;
                            break;
                    }
                }
            } else if (gapIndex == 1) {
                if (safeTime >= windowLeftLimit) {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            boundsSource[1] -= 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= dayShift;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 5:
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 3 * 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowRightLimit += 86400;
                            break;
                    }
                } else {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= dayShift;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 1:
                            windowLeftLimit -= 3 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 2 * 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowLeftLimit -= 86400;
                            break;
                    }
                }
            } else {
                // A midnight step in a later pair mostly moves only the left limit. Before the
                // open weekday 0 goes back two days, weekday 1 three and the rest one. At or after
                // the open weekday 0 goes back two days and weekday 6 one; any other weekday moves
                // the right limit forward a day instead.
                if (safeTime < windowLeftLimit) {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            break;
                        case 1:
                            windowLeftLimit -= 3 * 86400;
                            break;
                        default:
                            windowLeftLimit -= 86400;
                            break;
                    }
                } else {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            break;
                        default:
                            windowRightLimit += 86400;
                            break;
                    }
                }
            }
        } else {
            // No midnight step: both limits move back by one dayShift. Weekday 6 keeps the initial
            // one day, weekday 0 takes two, weekday 1 before the open takes three, any other
            // weekday before the open keeps one, and any weekday other than 0 or 6 at or after the
            // open takes none. Example: weekday 1 before the open moves both limits back 259200
            // seconds.
            if (6 != weekDay) {
                if (weekDay == 0) {
                    dayShift = 2 * 86400;
                } else if (safeTime < windowLeftLimit) {
                    if (1 == weekDay) {
                        dayShift = 3 * 86400;
                    }
                } else {
                    dayShift = 0;
                }
            }
            // Moving both limits by one amount keeps the window length unchanged.
            windowLeftLimit -= dayShift;
            windowRightLimit -= dayShift;
        }

        // With a wrapping session, the left limit is returned when isTPlusOne is false there.
        // Otherwise, and always when there is no wrap, the right limit is returned.
        if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit) && gapIndex != -1) {
            return windowLeftLimit;
        }
        return windowRightLimit;
    }

    /**
     * Returns the {left, right} limits that tradingDayTime computes before it picks one of them.
     * In this class the right limit serves as the trading-day key in the period mergers, the left
     * one as the session start in eliminateGaps, and isSameBarPeriod chooses between them with
     * isTPlusOne. Each call reloads the shared table for time.
     */
    public static int[] sessionBounds(int time, int marketId, int nameId) {
        loadMarketSegments(marketId, nameId, time);
        int[] boundsSource = Arrays.copyOf(segmentStarts, segmentStarts.length);

        int windowLeftLimit = boundsSource[0];
        int windowRightLimit = boundsSource[boundsSource.length - 1];
        int dayShift = 86400;
        int openCloseDiff = AppUtils.moduloRemain(time, 28800, 86400, time) - (windowLeftLimit - (windowLeftLimit + 28800) % 86400);

        if (openCloseDiff != 0) {
            for (int i = 0; i < boundsSource.length; i++) {
                boundsSource[i] += openCloseDiff;
            }
            windowLeftLimit += openCloseDiff;
            windowRightLimit += openCloseDiff;
        }

        int gapIndex = -1;
        for (int i = 1; i < segmentCount; i++) {
            if (segmentStarts[i] <= segmentStarts[i - 1]) {
                gapIndex = i;
            }
        }

        // The clamp result is used only for the weekday and the before-or-after-open test; the
        // returned limits come from the status codes, not from time itself.
        int safeTime = TradeUtils.clampPrice(time, windowLeftLimit, windowRightLimit);
        int weekDay = DateUtil.getDateParts((long) safeTime)[0];

        // The branch table from here to the no-step case matches tradingDayTime case for case,
        // including the isTPlusOne calls made after the left limit moves.
        if (gapIndex != -1) {
            if (gapIndex % 2 == 0) {
                if (safeTime >= windowLeftLimit) {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= dayShift;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 5:
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 3 * 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowRightLimit += 86400;
                            break;
                    }
                } else {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= dayShift;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 1:
                            windowLeftLimit -= 3 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 2 * 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowLeftLimit -= 86400;
                            break;
                    }
                }
            } else if (gapIndex == 1) {
                if (safeTime >= windowLeftLimit) {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            boundsSource[1] -= 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= dayShift;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 5:
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 3 * 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowRightLimit += 86400;
                            break;
                    }
                } else {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= dayShift;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 1:
                            windowLeftLimit -= 3 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 2 * 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowLeftLimit -= 86400;
                            break;
                    }
                }
            } else {
                if (safeTime < windowLeftLimit) {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            break;
                        case 1:
                            windowLeftLimit -= 3 * 86400;
                            break;
                        default:
                            windowLeftLimit -= 86400;
                            break;
                    }
                } else {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            break;
                        default:
                            windowRightLimit += 86400;
                            break;
                    }
                }
            }
        } else {
            if (6 != weekDay) {
                if (weekDay == 0) {
                    dayShift = 2 * 86400;
                } else if (safeTime < windowLeftLimit) {
                    if (1 == weekDay) {
                        dayShift = 3 * 86400;
                    }
                } else {
                    dayShift = 0;
                }
            }
            windowLeftLimit -= dayShift;
            windowRightLimit -= dayShift;
        }
        // A new array on every call, holding absolute seconds.
        return new int[] { windowLeftLimit, windowRightLimit };
    }

    /**
     * 与 sessionBounds 相同，但自然时间模式下小时类周期的开始时间按整点对齐。
     */
    public static int[] alignedSessionBounds(int time, int marketId, int nameId, int klineType) {
        // Same day anchoring and weekday shifts as sessionBounds, plus one extra step. When
        // TradeUtils.isNatureMode and isOrderTypeSupported both hold, the left limit for kline
        // types 5, 13, 17 and 18 is first pulled back to an hour boundary.
        loadMarketSegments(marketId, nameId, time);
        int[] boundsSource = Arrays.copyOf(segmentStarts, segmentStarts.length);

        int windowLeftLimit = boundsSource[0];
        int windowRightLimit = boundsSource[boundsSource.length - 1];
        int openCloseDiff = AppUtils.moduloRemain(time, 28800, 86400, time) - (windowLeftLimit - (windowLeftLimit + 28800) % 86400);

        if (openCloseDiff != 0) {
            for (int i = 0; i < boundsSource.length; i++) {
                boundsSource[i] += openCloseDiff;
            }
            windowLeftLimit += openCloseDiff;
            windowRightLimit += openCloseDiff;
        }

        int gapIndex = -1;
        for (int i = 1; i < segmentCount; i++) {
            if (segmentStarts[i] <= segmentStarts[i - 1]) {
                gapIndex = i;
            }
        }

        // safeTime is taken before the left limit is aligned, so the before-or-after-open tests
        // below compare the raw time with the aligned limit.
        int safeTime = TradeUtils.clampPrice(time, windowLeftLimit, windowRightLimit);

        boolean isContinuousSession = TradeUtils.isNatureMode() && TradeUtils.isOrderTypeSupported(klineType, marketId, nameId);
        // Alignment is also skipped for markets 47, 0 and 1 and when the anchored first and last
        // codes coincide.
        boolean isContinuousSessionOrganizable = isContinuousSession
                && (klineType == 17 || klineType == 18 || klineType == 5 || klineType == 13)
                && marketId != 47 && marketId != 0 && marketId != 1
                && windowLeftLimit != windowRightLimit;

        if (isContinuousSessionOrganizable) {
            // Type 5 uses a 60-minute period. remainMinutes is always below 60, so minuteRemainder
            // equals it and the left limit drops to the top of its hour. Example: a limit 1800
            // seconds past an hour moves back 1800 seconds. Because 3600 divides 28800, that hour
            // boundary is the same in UTC and in GMT+8.
            int remainderSeconds = windowLeftLimit % 3600;
            int remainMinutes = remainderSeconds / 60;
            int minutePeriod = 0;
            if (klineType == 5) {
                minutePeriod = 60;
            }
            if (klineType != 13 && klineType != 17 && klineType != 18) {
                int minuteRemainder = remainMinutes % minutePeriod;
                if (minuteRemainder == remainMinutes) {
                    windowLeftLimit -= remainderSeconds;
                } else if (minuteRemainder > 0) {
                    windowLeftLimit = windowLeftLimit - remainderSeconds + minutePeriod * (remainMinutes / minutePeriod);
                }
            } else {
                // Types 13, 17 and 18 use blocks of 3, 2 and 4 hours. The GMT+8 hour of the limit
                // is floored to a multiple of the block and added, as seconds, to
                // AppUtils.moduloRemain of the limit. Example: type 17 with hour 21 adds 2 * 3600
                // * 10 = 72000 seconds.
                Calendar cal = Calendar.getInstance();
                cal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                cal.setTime(new Date(windowLeftLimit * 1000L));
                int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                int hourScale = 1;
                switch (klineType) {
                    case 13:
                        hourScale = 3;
                        break;
                    case 17:
                        hourScale = 2;
                        break;
                    case 18:
                        hourScale = 4;
                        break;
                }
                int hourRemainder = hourOfDay / hourScale;
                windowLeftLimit = AppUtils.moduloRemain(windowLeftLimit, 28800, 86400, windowLeftLimit) + hourScale * 3600 * hourRemainder;
            }
        }

        // weekDay also comes from the raw safeTime, not from the aligned limit.
        int weekDay = DateUtil.getDateParts((long) safeTime)[0];

        // From here the weekday shifts repeat sessionBounds, with the literal 86400 in place of
        // dayShift.
        if (gapIndex != -1) {
            if (gapIndex % 2 == 0) {
                if (safeTime >= windowLeftLimit) {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 5:
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 3 * 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowRightLimit += 86400;
                            break;
                    }
                } else {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 1:
                            windowLeftLimit -= 3 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 2 * 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowLeftLimit -= 86400;
                            break;
                    }
                }
            } else if (gapIndex == 1) {
                if (safeTime >= windowLeftLimit) {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            boundsSource[1] -= 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 5:
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 3 * 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowRightLimit += 86400;
                            break;
                    }
                } else {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 86400;
                            } else {
                                windowRightLimit += 86400;
                            }
                            break;
                        case 1:
                            windowLeftLimit -= 3 * 86400;
                            if (!MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit -= 2 * 86400;
                            }
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            if (MarketConfigManager.isTPlusOne(marketId, nameId, windowLeftLimit)) {
                                windowRightLimit += 2 * 86400;
                            }
                            break;
                        default:
                            windowLeftLimit -= 86400;
                            break;
                    }
                }
            } else {
                if (safeTime < windowLeftLimit) {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            break;
                        case 1:
                            windowLeftLimit -= 3 * 86400;
                            break;
                        default:
                            windowLeftLimit -= 86400;
                            break;
                    }
                } else {
                    switch (weekDay) {
                        case 0:
                            windowLeftLimit -= 2 * 86400;
                            break;
                        case 6:
                            windowLeftLimit -= 86400;
                            break;
                        default:
                            windowRightLimit += 86400;
                            break;
                    }
                }
            }
        } else {
            // No midnight step: dateOffset picks the same day counts as dayShift in sessionBounds,
            // written as one chain. Weekday 6 takes one day, 0 two, any weekday at or after the
            // open none, weekday 1 before the open three, and any other weekday before the open
            // one.
            int dateOffset;
            if (6 == weekDay) {
                dateOffset = 86400;
            } else if (0 == weekDay) {
                dateOffset = 2 * 86400;
            } else if (safeTime >= windowLeftLimit) {
                dateOffset = 0;
            } else if (1 == weekDay) {
                dateOffset = 3 * 86400;
            } else {
                dateOffset = 86400;
            }
            windowLeftLimit -= dateOffset;
            windowRightLimit -= dateOffset;
        }
        return new int[] { windowLeftLimit, windowRightLimit };
    }

    /**
     * Sends one request through OptionManager for each {from, to} pair, every request flagged
     * isSimulation with KlineCacheType 1 and Num 0. One Intent and one Bundle serve all requests:
     * each pass overwrites From and To and copies the bundle into the intent again before the
     * call. An exception from one request is ignored, so later ranges are still sent, and an empty
     * list sends nothing.
     */
    public static void sendSimulationRequests(ArrayList<int[]> rangeArray, int marketMode, int businessType, int businessSubType) {
        Intent intent = AppUtils.newIntentWithInt("request", 6);
        Bundle bundle = new Bundle();
        // marketMode is narrowed to a byte, so only its low 8 bits go into the request.
        bundle.putByte("MarketID", (byte) marketMode);
        bundle.putInt("NameID", businessType);
        bundle.putInt("Type", businessSubType);
        bundle.putInt("KlineCacheType", 1);
        bundle.putInt("Num", 0);
        bundle.putBoolean("isSimulation", true);
        for (int i = 0; i < rangeArray.size(); i++) {
            int[] range = rangeArray.get(i);
            bundle.putInt("From", range[0]);
            bundle.putInt("To", range[1]);
            intent.putExtras(bundle);
            try {
                OptionManager.getInstance().handleRequest(intent, "请求仿真K线数据");
            } catch (Exception ignored) {}
        }
    }

    /**
     * Returns the intervals that start at each odd-index status and run to the next status, with
     * the last one running to the first status plus one day. With codes at 09:00, 11:30, 13:30 and
     * 15:00 this gives [11:30, 13:30] and [15:00, next day 09:00]. sessionInterval and dataType
     * are passed to loadMarketSegments as its market and name ids, and barTime only chooses which
     * side of a midnight step is shifted.
     */
    public static ArrayList<int[]> getSegmentsForDay(int barTime, int sessionInterval, int dataType) throws Exception {
        // Loads with nowTime 0, replacing the shared table for every other caller.
        loadMarketSegments(sessionInterval, dataType, 0);
        int beginTimeBak = marketStatuses[0].getCode();
        ArrayList<int[]> jysjLists = new ArrayList<int[]>();
        int indexNum = -1;
        for (int j = 1; j < segmentCount; j++) {
            if (segmentStarts[j] <= segmentStarts[j - 1]) {
                indexNum = j;
            }
        }
        // With no midnight step the codes are paired as they are.
        if (indexNum == -1) {
            int[] SJJs = Arrays.copyOf(segmentStarts, segmentStarts.length);

            for (int ot = 1; ot < segmentCount; ot++) {
                int data1;
                int data2;
                if (ot + 1 < segmentCount) {
                    data1 = SJJs[ot];
                    data2 = SJJs[ot + 1];
                } else {
                    data1 = SJJs[ot];
                    data2 = SJJs[0] + 86400;
                }
                jysjLists.add(new int[] { data1, data2 });

                // Together with the loop's own increment this steps ot by 2, so only odd indices
                // start an interval.
                ot++;
            }

        } else if (indexNum % 2 == 0) {
            // A step at an even index: a bar before the first code moves the entries before the
            // step back a day, and any other bar moves the entries from the step onward forward a
            // day; either way the list becomes increasing.
            int[] SJJs = Arrays.copyOf(segmentStarts, segmentStarts.length);
            if (barTime < beginTimeBak) {
                for (int i = 0; i < indexNum; i++) {
                    SJJs[i] -= 86400;
                }
            } else {
                for (int i = indexNum; i < segmentCount; i++) {
                    SJJs[i] += 86400;
                }
            }

            for (int ot = 1; ot < segmentCount; ot++) {
                int data1;
                int data2;
                if (ot + 1 < segmentCount) {
                    data1 = SJJs[ot];
                    data2 = SJJs[ot + 1];
                } else {
                    data1 = SJJs[ot];
                    data2 = SJJs[0] + 86400;
                }
                jysjLists.add(new int[] { data1, data2 });

                ot++;
            }
        } else if (indexNum == 1) {
            int[] SJJs = Arrays.copyOf(segmentStarts, segmentStarts.length);
            if (barTime < beginTimeBak) {
                SJJs[0] = SJJs[0] - 86400;
            } else {
                for (int i = indexNum; i < segmentCount; i++) {
                    SJJs[i] += 86400;
                }
            }
            for (int ot = 1; ot < segmentCount; ot++) {
                int data1;
                int data2;
                if (ot + 1 < segmentCount) {
                    data1 = SJJs[ot];
                    data2 = SJJs[ot + 1];
                } else {
                    data1 = SJJs[ot];
                    data2 = SJJs[0] + 86400;
                }
                jysjLists.add(new int[] { data1, data2 });

                ot++;
            }
        } else {
            // A step in a later pair: at or after the first code only the last entry moves forward
            // a day; before it every entry except the last moves back a day.
            int[] SJJs = Arrays.copyOf(segmentStarts, segmentStarts.length);
            if (barTime >= beginTimeBak) {
                SJJs[SJJs.length - 1] = SJJs[SJJs.length - 1] + 86400;
            } else {
                for (int i = 0; i < segmentCount - 1; i++) {
                    SJJs[i] -= 86400;
                }
            }
            for (int ot = 1; ot < segmentCount; ot++) {
                int data1;
                int data2;
                if (ot + 1 < segmentCount) {
                    data1 = SJJs[ot];
                    data2 = SJJs[ot + 1];
                } else {
                    data1 = SJJs[ot];
                    data2 = SJJs[0] + 86400;
                }
                jysjLists.add(new int[] { data1, data2 });

                ot++;
            }
        }
        return jysjLists;
    }

    /**
     * Splits one trading day into bar ranges of interval seconds, returned in order as {start,
     * end} pairs, each end being the next start and the last end clamped to the final status code.
     * nowTime only decides which side of a midnight step the day is anchored on. When
     * isContinuousCandidateEnabled holds, a bar reaching a break is lengthened by the break's
     * length; when it does not, a bar crossing into a break grows by whole intervals up to the
     * next open and fixRangeEdges trims ends afterwards.
     */
    public static ArrayList<int[]> getTradingSegments(int nowTime, int interval, int typeId, int marketMode, int businessType) throws Exception {
        // isContinuousCandidateEnabled is false only when nature mode is on, typeId is 17, 18, 5
        // or 13, and isForeignSpot, isOptionCodeInvalid and isSgxMetal all fail for the market;
        // only then can the hour alignment below run.
        boolean isContinuousCandidateEnabled = !TradeUtils.isNatureMode() || !(typeId == 17 || typeId == 18 || typeId == 5 || typeId == 13) || TradeUtils.isForeignSpot(marketMode) || TradeUtils.isOptionCodeInvalid(marketMode, businessType)
                || TradeUtils.isSgxMetal(marketMode);

        loadMarketSegments(marketMode, businessType, 0);
        // allStartTime and allEndTime begin as the first and last raw codes; they may be aligned
        // and shifted by a day before the stepping loop.
        int allStartTime = marketStatuses[0].getCode();
        int allEndTime = marketStatuses[segmentCount - 1].getCode();

        // Aligns allStartTime the way alignedSessionBounds aligns its left limit: type 5 to the
        // top of its hour, types 13, 17 and 18 to 3-, 2- and 4-hour blocks of the GMT+8 day.
        if (!isContinuousCandidateEnabled && (typeId == 5 || typeId == 17 || typeId == 13 || typeId == 18)
                && marketMode != 47 && marketMode != 0 && marketMode != 1
                && allStartTime != allEndTime) {

            int remainderSeconds = allStartTime % 3600;
            int remainderMinutes = remainderSeconds / 60;
            int minutePeriod = 0;
            if (typeId == 5) {
                minutePeriod = 60;
            }
            if (typeId != 13 && typeId != 17 && typeId != 18) {
                int minuteRemainder = remainderMinutes % minutePeriod;
                if (minuteRemainder == remainderMinutes) {
                    allStartTime -= remainderSeconds;
                } else if (minuteRemainder > 0) {
                    allStartTime = allStartTime - remainderSeconds + minutePeriod * (remainderMinutes / minutePeriod);
                }
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                cal.setTime(new Date(allStartTime * 1000L));
                int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                int hourScale = 1;
                switch (typeId) {
                    case 13:
                        hourScale = 3;
                        break;
                    case 17:
                        hourScale = 2;
                        break;
                    case 18:
                        hourScale = 4;
                        break;
                }
                int hourRemainder = hourOfDay / hourScale;
                allStartTime = AppUtils.moduloRemain(allStartTime, 28800, 86400, allStartTime) + hourScale * 3600 * hourRemainder;
            }
        }

        ArrayList<int[]> segmentList = new ArrayList<>();
        // gapIndex selects one of four copies of the same stepping loop, which differ only in how
        // allStartTime, allEndTime and dayTimes are shifted by a day first.
        int gapIndex = -1;
        for (int i = 1; i < segmentCount; i++) {
            if (segmentStarts[i] <= segmentStarts[i - 1]) {
                gapIndex = i;
            }
        }

        if (gapIndex == -1) {
            int[] dayTimes = Arrays.copyOf(segmentStarts, segmentStarts.length);
            int dataIndex = 1;
            while (true) {
                int end;
                if (isContinuousCandidateEnabled) {
                    // Continuous stepping needs a break to exist (more than two statuses) and one
                    // still ahead (dataIndex below segmentCount - 1); dayTimes[dataIndex] is the
                    // close before the break and dayTimes[dataIndex + 1] the open after it.
                    if (segmentCount > 2 && dataIndex < segmentCount - 1) {
                        end = allStartTime + interval;
                        if (end >= dayTimes[dataIndex]) {
                            int nextIndex = dataIndex;
                            // Each break that end has passed adds its length to end, and nextIndex
                            // moves beyond it. Example: start 11:00, interval 3600, break 11:30 to
                            // 13:30: end 12:00 passes 11:30, gains 7200 and becomes 14:00, so the
                            // range holds 30 trading minutes on each side of the break. An end
                            // exactly at a close is not extended.
                            for (; dataIndex < segmentCount - 1; dataIndex += 2) {
                                if (end > dayTimes[dataIndex]) {
                                    end = dayTimes[dataIndex + 1] - dayTimes[dataIndex] + end;
                                    nextIndex += 2;
                                }
                            }
                            dataIndex = nextIndex;
                        }
                    } else {
                        end = allStartTime + interval;
                    }
                } else {
                    // Non-continuous stepping: when end crosses the close at dataIndex, end grows
                    // by whole intervals while it stays at or before the next open, and dataIndex
                    // moves past that break. Example: start 11:30, interval 3600, break 11:30 to
                    // 13:30: end goes 12:30, then 13:30, and 14:30 would pass the open, so the
                    // range is [11:30, 13:30].
                    end = allStartTime + interval;
                    if (dataIndex < segmentCount - 1 && end > dayTimes[dataIndex]) {
                        while (end + interval <= dayTimes[dataIndex + 1]) {
                            end += interval;
                        }
                        dataIndex += 2;
                    }
                }
                // Clamping makes the last range end exactly at allEndTime, which is also the exit
                // test just below.
                if (end > allEndTime) {
                    end = allEndTime;
                }
                segmentList.add(new int[] { allStartTime, end });
                if (end >= allEndTime) {
                    // Edges are corrected only after the whole list exists, because fixRangeEdges
                    // can rewrite the start of the range that follows.
                    fixRangeEdges(isContinuousCandidateEnabled, segmentList, dayTimes);
                    return segmentList;
                }
                allStartTime = end;
            }
        }
        if (gapIndex % 2 == 0) {
            int[] dayTimes = Arrays.copyOf(segmentStarts, segmentStarts.length);
            // A step at an even index with nowTime before the first code moves the start and every
            // entry before the step back a day; otherwise the end and every entry from the step
            // onward move forward a day.
            if (nowTime < allStartTime) {
                allStartTime -= 86400;
                for (int i = 0; i < gapIndex; i++) {
                    dayTimes[i] -= 86400;
                }
            } else {
                allEndTime += 86400;
                for (int i = gapIndex; i < segmentCount; i++) {
                    dayTimes[i] += 86400;
                }
            }
            int dataIndex = 1;
            while (true) {
                int end;
                if (isContinuousCandidateEnabled) {
                    if (segmentCount > 2 && dataIndex < segmentCount - 1) {
                        end = allStartTime + interval;
                        if (end >= dayTimes[dataIndex]) {
                            int nextIndex = dataIndex;
                            for (; dataIndex < segmentCount - 1; dataIndex += 2) {
                                if (end > dayTimes[dataIndex]) {
                                    end = dayTimes[dataIndex + 1] - dayTimes[dataIndex] + end;
                                    nextIndex += 2;
                                }
                            }
                            dataIndex = nextIndex;
                        }
                    } else {
                        end = allStartTime + interval;
                    }
                } else {
                    end = allStartTime + interval;
                    if (dataIndex < segmentCount - 1 && end > dayTimes[dataIndex]) {
                        while (end + interval <= dayTimes[dataIndex + 1]) {
                            end += interval;
                        }
                        dataIndex += 2;
                    }
                }
                if (end > allEndTime) {
                    end = allEndTime;
                }
                segmentList.add(new int[] { allStartTime, end });
                if (end >= allEndTime) {
                    fixRangeEdges(isContinuousCandidateEnabled, segmentList, dayTimes);
                    return segmentList;
                }
                allStartTime = end;
            }
        }
        if (gapIndex == 1) {
            int[] dayTimes = Arrays.copyOf(segmentStarts, segmentStarts.length);
            // A step inside the first pair: before the first code only that code and allStartTime
            // move back a day; otherwise allEndTime and every entry from index 1 move forward a
            // day.
            if (nowTime < allStartTime) {
                allStartTime -= 86400;
                dayTimes[0] -= 86400;
            } else {
                allEndTime += 86400;
                dayTimes[1] += 86400;
                for (int i = 2; i < segmentCount; i++) {
                    dayTimes[i] += 86400;
                }
            }
            int dataIndex = 1;
            while (true) {
                int end;
                if (isContinuousCandidateEnabled) {
                    if (segmentCount > 2 && dataIndex < segmentCount - 1) {
                        end = allStartTime + interval;
                        if (end >= dayTimes[dataIndex]) {
                            int nextIndex = dataIndex;
                            for (; dataIndex < segmentCount - 1; dataIndex += 2) {
                                if (end > dayTimes[dataIndex]) {
                                    end = dayTimes[dataIndex + 1] - dayTimes[dataIndex] + end;
                                    nextIndex += 2;
                                }
                            }
                            dataIndex = nextIndex;
                        }
                    } else {
                        end = allStartTime + interval;
                    }
                } else {
                    end = allStartTime + interval;
                    if (dataIndex < segmentCount - 1 && end > dayTimes[dataIndex]) {
                        while (end + interval <= dayTimes[dataIndex + 1]) {
                            end += interval;
                        }
                        dataIndex += 2;
                    }
                }
                if (end > allEndTime) {
                    end = allEndTime;
                }
                segmentList.add(new int[] { allStartTime, end });
                if (end >= allEndTime) {
                    fixRangeEdges(isContinuousCandidateEnabled, segmentList, dayTimes);
                    return segmentList;
                }
                allStartTime = end;
            }
        }
        int[] dayTimes = Arrays.copyOf(segmentStarts, segmentStarts.length);
        // A step in a later pair: at or after the first code only allEndTime and the last entry
        // move forward a day; before it the start and every entry but the last move back a day.
        if (nowTime >= allStartTime) {
            allEndTime += 86400;
            dayTimes[dayTimes.length - 1] += 86400;
        } else {
            allStartTime -= 86400;
            for (int i = 0; i < segmentCount - 1; i++) {
                dayTimes[i] -= 86400;
            }
        }
        int dataIndex = 1;
        while (true) {
            int end;
            if (isContinuousCandidateEnabled) {
                if (segmentCount > 2 && dataIndex < segmentCount - 1) {
                    end = allStartTime + interval;
                    if (end >= dayTimes[dataIndex]) {
                        int nextIndex = dataIndex;
                        for (; dataIndex < segmentCount - 1; dataIndex += 2) {
                            if (end > dayTimes[dataIndex]) {
                                end = dayTimes[dataIndex + 1] - dayTimes[dataIndex] + end;
                                nextIndex += 2;
                            }
                        }
                        dataIndex = nextIndex;
                    }
                } else {
                    end = allStartTime + interval;
                }
            } else {
                end = allStartTime + interval;
                if (dataIndex < segmentCount - 1 && end > dayTimes[dataIndex]) {
                    while (end + interval <= dayTimes[dataIndex + 1]) {
                        end += interval;
                    }
                    dataIndex += 2;
                }
            }
            if (end > allEndTime) {
                end = allEndTime;
            }
            segmentList.add(new int[] { allStartTime, end });
            if (end >= allEndTime) {
                fixRangeEdges(isContinuousCandidateEnabled, segmentList, dayTimes);
                break;
            }
            allStartTime = end;
        }
        return segmentList;
    }

    /**
     * 区间结束时间落在时段开始点时，改为上一时段的结束点。
     */
    private static void fixRangeEdges(boolean isContinuousCandidateEnabled, ArrayList<int[]> segmentList, int[] dayTimes) {
        // Acts only for non-continuous stepping and edits the ranges in place. When a range ends
        // at an open at an even index above 0 and does not start at the close just before that
        // open, its end is pulled back to that close and the next range starts there too. Example
        // with close 11:30 and open 13:30: [11:00, 13:30] becomes [11:00, 11:30] and the next
        // range starts at 11:30.
        if (!isContinuousCandidateEnabled) {
            for (int i = 0; i < segmentList.size(); i++) {
                int[] range = segmentList.get(i);
                int rangeEnd = range[1];
                int rangeStart = range[0];
                for (int j = 0; j < dayTimes.length; j += 2) {
                    if (rangeEnd == dayTimes[j]) {
                        int previous = j - 1;
                        if (rangeStart != dayTimes[previous] && j > 0) {
                            range[1] = dayTimes[previous];
                            if (i < segmentList.size() - 1) {
                                segmentList.get(i + 1)[0] = dayTimes[previous];
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The volume-weighted average price of two bars being merged. When both volumes are 0, the
     * current bar's average is kept.
     */
    private static float mergedAverage(KLineBean smallBar, KLineBean currentOutputBar) {
        // Example: volumes 100 at 10.0 and 300 at 12.0 give (1000 + 3600) / 400 = 11.5.
        float volume = smallBar.getVolume() + currentOutputBar.getVolume();
        return volume > 0 ? (smallBar.getAvPrice() * smallBar.getVolume() + currentOutputBar.getAvPrice() * currentOutputBar.getVolume()) / volume : currentOutputBar.getAvPrice();
    }

    // ============================================================
    // 周期聚合计算器 - 合并Bar
    // ============================================================

    /**
     * 按季合并K线
     */
    public static synchronized ArrayList<KLineBean> mergeQuarterly(ArrayList<KLineBean> inputQuotes, int marketId, int nameId) {
        // Folds consecutive bars into quarterly bars. The input must be in time order, since each
        // bar is compared only with the running output bar. That bar keeps the first bar's open,
        // takes close from the newest bar, the highest high, the lowest low, summed volume, and
        // volume-weighted average and scale. An empty input gives an empty list.
        ArrayList<KLineBean> resultList = new ArrayList<KLineBean>();
        if (inputQuotes.size() <= 0) return resultList;

        KLineBean currentOutputBar = new KLineBean();
        currentOutputBar = new KLineBean();
        currentOutputBar.setTime(inputQuotes.get(0).getTime());
        currentOutputBar.setOpen(inputQuotes.get(0).getOpen());
        currentOutputBar.setClose(inputQuotes.get(0).getClose());
        currentOutputBar.setHigh(inputQuotes.get(0).getHigh());
        currentOutputBar.setLow(inputQuotes.get(0).getLow());
        currentOutputBar.setAvPrice(inputQuotes.get(0).getAvPrice());
        currentOutputBar.setOpI(inputQuotes.get(0).getOpI());
        currentOutputBar.setVolume(inputQuotes.get(0).getVolume());
        currentOutputBar.setScale(inputQuotes.get(0).getScale());
        currentOutputBar.setCustomCycleBeginTime(inputQuotes.get(0).getTime());

        for (int i = 1; i < inputQuotes.size(); i++) {
            KLineBean smallBar = inputQuotes.get(i);
            int t1 = currentOutputBar.getTime();
            int t2 = smallBar.getTime();
            // When both times fall on one GMT+8 day, each is replaced by its sessionBounds right
            // limit before the quarter test; times on different days are compared as they are. If
            // sessionBounds throws, the exception is logged and t1 and t2 keep whatever values
            // they hold at that point.
            if (t1 - (t1 + 28800) % 86400 == t2 - (t2 + 28800) % 86400) {
                try {
                    t1 = sessionBounds(t1, marketId, nameId)[1];
                    t2 = sessionBounds(t2, marketId, nameId)[1];
                } catch (Exception e) {
                    AppLogger.logException("和成季线时计算time2的交易日时间错误", e, false);
                }
            }
            if (sameQuarter(t1, t2)) {
                float close = smallBar.getClose();
                float high = smallBar.getHigh() > currentOutputBar.getHigh() ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = smallBar.getLow() < currentOutputBar.getLow() ? smallBar.getLow() : currentOutputBar.getLow();
                // When both volumes are 0, the scale below stays 0 as well.
                float average = mergedAverage(smallBar, currentOutputBar);
                // Open interest is summed only for markets where TradeUtils.supportsMarketPrice
                // holds; for other markets the newest bar's value replaces it.
                float openInterest = TradeUtils.supportsMarketPrice(marketId) ? smallBar.getOpI() + currentOutputBar.getOpI() : smallBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    // Example: scales 2.0 and 4.0 with volumes 100 and 300 give (200 + 1200) / 400
                    // = 3.5.
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }
                // The output takes the newest bar's time, so the next comparison is against the
                // last bar folded in, not the first bar of the quarter.
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
            } else {
                // A failed period test closes the running bar and starts a new one from this bar;
                // the last running bar is appended after the loop.
                resultList.add(currentOutputBar);
                currentOutputBar = new KLineBean();
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setOpen(smallBar.getOpen());
                currentOutputBar.setClose(smallBar.getClose());
                currentOutputBar.setHigh(smallBar.getHigh());
                currentOutputBar.setLow(smallBar.getLow());
                currentOutputBar.setAvPrice(smallBar.getAvPrice());
                currentOutputBar.setOpI(smallBar.getOpI());
                currentOutputBar.setVolume(smallBar.getVolume());
                currentOutputBar.setScale(smallBar.getScale());
            }
        }
        resultList.add(currentOutputBar);
        return resultList;
    }

    /**
     * Same fold as mergeQuarterly, grouped by sameYear, and also carrying showTime, which follows
     * the newest bar folded in.
     */
    public static synchronized ArrayList<KLineBean> mergeYearly(ArrayList<KLineBean> inputList, int marketId, int nameId) {
        ArrayList<KLineBean> resultList = new ArrayList<KLineBean>();
        if (inputList.size() <= 0) return resultList;
        KLineBean currentOutputBar = new KLineBean();
        currentOutputBar = new KLineBean();
        currentOutputBar.setTime(inputList.get(0).getTime());
        currentOutputBar.setOpen(inputList.get(0).getOpen());
        currentOutputBar.setClose(inputList.get(0).getClose());
        currentOutputBar.setHigh(inputList.get(0).getHigh());
        currentOutputBar.setLow(inputList.get(0).getLow());
        currentOutputBar.setAvPrice(inputList.get(0).getAvPrice());
        currentOutputBar.setOpI(inputList.get(0).getOpI());
        currentOutputBar.setVolume(inputList.get(0).getVolume());
        currentOutputBar.setScale(inputList.get(0).getScale());
        currentOutputBar.setShowTime(inputList.get(0).getShowTime());
        currentOutputBar.setCustomCycleBeginTime(inputList.get(0).getTime());

        for (int i = 1; i < inputList.size(); i++) {
            KLineBean smallBar = inputList.get(i);
            int t1 = currentOutputBar.getTime();
            int t2 = smallBar.getTime();
            // As in mergeQuarterly, two times on one GMT+8 day are replaced by their sessionBounds
            // right limits before sameYear compares them.
            if (t1 - (t1 + 28800) % 86400 == t2 - (t2 + 28800) % 86400) {
                try {
                    t1 = sessionBounds(t1, marketId, nameId)[1];
                    t2 = sessionBounds(t2, marketId, nameId)[1];
                } catch (Exception e) {
                    AppLogger.logException("和成年线时计算time2的交易日时间错误", e, false);
                }
            }
            if (sameYear(t1, t2)) {
                float close = smallBar.getClose();
                float high = smallBar.getHigh() > currentOutputBar.getHigh() ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = smallBar.getLow() < currentOutputBar.getLow() ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = TradeUtils.supportsMarketPrice(marketId) ? smallBar.getOpI() + currentOutputBar.getOpI() : smallBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }
                int time = smallBar.getTime();
                int showTime = smallBar.getShowTime();
                currentOutputBar.setTime(time);
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
                currentOutputBar.setShowTime(showTime);
            } else {
                resultList.add(currentOutputBar);
                currentOutputBar = new KLineBean();
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setOpen(smallBar.getOpen());
                currentOutputBar.setClose(smallBar.getClose());
                currentOutputBar.setHigh(smallBar.getHigh());
                currentOutputBar.setLow(smallBar.getLow());
                currentOutputBar.setAvPrice(smallBar.getAvPrice());
                currentOutputBar.setOpI(smallBar.getOpI());
                currentOutputBar.setVolume(smallBar.getVolume());
                currentOutputBar.setScale(smallBar.getScale());
                currentOutputBar.setShowTime(smallBar.getShowTime());
            }
        }
        resultList.add(currentOutputBar);
        return resultList;
    }

    /**
     * Same as mergeYearly, except that each output bar carries the customCycleBeginTime of the
     * input bar that starts it instead of that bar's time.
     */
    public static synchronized ArrayList<KLineBean> mergeCustomYearly(ArrayList<KLineBean> inputQuotes, int marketId, int nameId) {
        ArrayList<KLineBean> resultList = new ArrayList<KLineBean>();
        if (inputQuotes.size() <= 0) return resultList;
        KLineBean currentOutputBar = new KLineBean();
        currentOutputBar = new KLineBean();
        currentOutputBar.setTime(inputQuotes.get(0).getTime());
        currentOutputBar.setOpen(inputQuotes.get(0).getOpen());
        currentOutputBar.setClose(inputQuotes.get(0).getClose());
        currentOutputBar.setHigh(inputQuotes.get(0).getHigh());
        currentOutputBar.setLow(inputQuotes.get(0).getLow());
        currentOutputBar.setAvPrice(inputQuotes.get(0).getAvPrice());
        currentOutputBar.setOpI(inputQuotes.get(0).getOpI());
        currentOutputBar.setVolume(inputQuotes.get(0).getVolume());
        currentOutputBar.setScale(inputQuotes.get(0).getScale());
        currentOutputBar.setShowTime(inputQuotes.get(0).getShowTime());
        currentOutputBar.setCustomCycleBeginTime(inputQuotes.get(0).getCustomCycleBeginTime());

        for (int i = 1; i < inputQuotes.size(); i++) {
            KLineBean smallBar = inputQuotes.get(i);
            int t1 = currentOutputBar.getTime();
            int t2 = smallBar.getTime();
            if (t1 - (t1 + 28800) % 86400 == t2 - (t2 + 28800) % 86400) {
                try {
                    t1 = sessionBounds(t1, marketId, nameId)[1];
                    t2 = sessionBounds(t2, marketId, nameId)[1];
                } catch (Exception e) {
                    AppLogger.logException("和成自定义周期年线时计算time2的交易日时间错误", e, false);
                }
            }
            if (sameYear(t1, t2)) {
                float close = smallBar.getClose();
                float high = smallBar.getHigh() > currentOutputBar.getHigh() ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = smallBar.getLow() < currentOutputBar.getLow() ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = TradeUtils.supportsMarketPrice(marketId) ? smallBar.getOpI() + currentOutputBar.getOpI() : smallBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }
                int time = smallBar.getTime();
                int showTime = smallBar.getShowTime();
                currentOutputBar.setTime(time);
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
                currentOutputBar.setShowTime(showTime);
            } else {
                resultList.add(currentOutputBar);
                currentOutputBar = new KLineBean();
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setOpen(smallBar.getOpen());
                currentOutputBar.setClose(smallBar.getClose());
                currentOutputBar.setHigh(smallBar.getHigh());
                currentOutputBar.setLow(smallBar.getLow());
                currentOutputBar.setAvPrice(smallBar.getAvPrice());
                currentOutputBar.setOpI(smallBar.getOpI());
                currentOutputBar.setVolume(smallBar.getVolume());
                currentOutputBar.setScale(smallBar.getScale());
                currentOutputBar.setShowTime(smallBar.getShowTime());
                currentOutputBar.setCustomCycleBeginTime(smallBar.getCustomCycleBeginTime());
            }
        }
        resultList.add(currentOutputBar);
        return resultList;
    }

    /**
     * True when the calendar year of checkTime minus that of startTime is below yearSpan, using
     * deprecated Date.getYear in the JVM default time zone. Example: yearSpan 3 accepts the start
     * year and the two years after it. A checkTime in an earlier year also gives true, since the
     * difference is negative.
     */
    @SuppressWarnings("deprecation")
    private static boolean isWithinYearSpan(int startTime, int checkTime, int yearSpan) {
        Date startDate = new Date(startTime * 1000L);
        Date checkDate = new Date(checkTime * 1000L);
        int startYear = startDate.getYear();

        return (checkDate.getYear() - startYear < yearSpan);
    }

    /**
     * 按年跨度合并K线
     */
    public static synchronized ArrayList<KLineBean> mergeByYearSpan(ArrayList<KLineBean> inputQuotes, int marketId, int yearSpan) {
        // Groups bars into blocks of yearSpan calendar years counted from the first bar of each
        // block, because beginTime is reset to the bar that opens a new block; blocks follow the
        // data rather than fixed year boundaries. An empty input returns the input list itself.
        ArrayList<KLineBean> resultList = new ArrayList<KLineBean>();
        if (inputQuotes.size() <= 0) return inputQuotes;
        KLineBean currentOutputBar = new KLineBean();
        currentOutputBar = new KLineBean();

        currentOutputBar.setTime(inputQuotes.get(0).getTime());
        currentOutputBar.setOpen(inputQuotes.get(0).getOpen());
        currentOutputBar.setClose(inputQuotes.get(0).getClose());
        currentOutputBar.setHigh(inputQuotes.get(0).getHigh());
        currentOutputBar.setLow(inputQuotes.get(0).getLow());
        currentOutputBar.setAvPrice(inputQuotes.get(0).getAvPrice());
        currentOutputBar.setOpI(inputQuotes.get(0).getOpI());
        currentOutputBar.setVolume(inputQuotes.get(0).getVolume());
        currentOutputBar.setScale(inputQuotes.get(0).getScale());
        currentOutputBar.setShowTime(inputQuotes.get(0).getShowTime());
        currentOutputBar.setCustomCycleBeginTime(inputQuotes.get(0).getCustomCycleBeginTime());

        // beginTime anchors the span test; the output bar's own time keeps moving to the newest
        // bar and is not used for it.
        int beginTime = currentOutputBar.getTime();
        for (int i = 1; i < inputQuotes.size(); i++) {
            KLineBean smallBar = inputQuotes.get(i);
            if (isWithinYearSpan(beginTime, smallBar.getTime(), yearSpan)) {
                float close = smallBar.getClose();
                float high = smallBar.getHigh() > currentOutputBar.getHigh() ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = smallBar.getLow() < currentOutputBar.getLow() ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = TradeUtils.supportsMarketPrice(marketId) ? smallBar.getOpI() + currentOutputBar.getOpI() : smallBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }
                int time = smallBar.getTime();
                int showTime = smallBar.getShowTime();
                currentOutputBar.setTime(time);
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
                currentOutputBar.setShowTime(showTime);
            } else {
                beginTime = smallBar.getTime();
                resultList.add(currentOutputBar);
                currentOutputBar = new KLineBean();
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setOpen(smallBar.getOpen());
                currentOutputBar.setClose(smallBar.getClose());
                currentOutputBar.setHigh(smallBar.getHigh());
                currentOutputBar.setLow(smallBar.getLow());
                currentOutputBar.setAvPrice(smallBar.getAvPrice());
                currentOutputBar.setOpI(smallBar.getOpI());
                currentOutputBar.setVolume(smallBar.getVolume());
                currentOutputBar.setScale(smallBar.getScale());
                currentOutputBar.setShowTime(smallBar.getShowTime());
                currentOutputBar.setCustomCycleBeginTime(smallBar.getCustomCycleBeginTime());
            }
        }
        resultList.add(currentOutputBar);
        return resultList;
    }

    /**
     * 按交易区间合并K线，区间表按年重建
     */
    public static synchronized ArrayList<KLineBean> mergeBySessions(ArrayList<KLineBean> inputQuotes, int marketId, int nameId, int sessionCount, boolean keepNames) {
        // Merges bars that fall in the same range of a yearly table built by buildSessionRanges
        // from sessionCount and the year's weekday list, tested through isInTradingRange. An empty
        // input gives a new empty list, and a single bar gives the input list itself. With
        // keepNames the output carries ZLName, taken from the first bar of a group and then from
        // any later bar with a non-empty name.
        ArrayList<KLineBean> resultList = new ArrayList<KLineBean>();
        if (inputQuotes.size() <= 0) return resultList;
        if (inputQuotes.size() == 1) return inputQuotes;
        KLineBean currentOutputBar = null;
        currentOutputBar = new KLineBean();
        currentOutputBar.setTime(inputQuotes.get(0).getTime());
        currentOutputBar.setOpen(inputQuotes.get(0).getOpen());
        currentOutputBar.setClose(inputQuotes.get(0).getClose());
        currentOutputBar.setHigh(inputQuotes.get(0).getHigh());
        currentOutputBar.setLow(inputQuotes.get(0).getLow());
        currentOutputBar.setAvPrice(inputQuotes.get(0).getAvPrice());
        currentOutputBar.setOpI(inputQuotes.get(0).getOpI());
        currentOutputBar.setVolume(inputQuotes.get(0).getVolume());
        currentOutputBar.setScale(inputQuotes.get(0).getScale());
        currentOutputBar.setShowTime(inputQuotes.get(0).getShowTime());
        currentOutputBar.setCustomCycleBeginTime(inputQuotes.get(0).getTime());
        if (keepNames) {
            currentOutputBar.setZLName(inputQuotes.get(0).getZLName());
        }

        ArrayList<String> sessionBoundsList = null;
        int[] currentSessionBounds = null;
        // The table covers only the year of the first bar; it is rebuilt below once a bar reaches
        // tempYearEnd.
        sessionBoundsList = buildSessionRanges(inputQuotes.get(0).getTime(), sessionCount, true, false);
        currentSessionBounds = findSessionByTime(inputQuotes.get(0).getTime(), sessionBoundsList);
        int tempYearEnd = TimeUtils.getYearEnd(inputQuotes.get(0).getTime());
        for (int i = 1; i < inputQuotes.size(); i++) {
            KLineBean smallBar = inputQuotes.get(i);
            // The test uses the bounds of the range holding the running bar; for the last bar
            // isInTradingRange may reload the shared table.
            if (isInTradingRange(marketId, nameId, smallBar.getTime(), currentSessionBounds, i, inputQuotes)) {
                float close = smallBar.getClose();
                float high = smallBar.getHigh() > currentOutputBar.getHigh() ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = smallBar.getLow() < currentOutputBar.getLow() ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = TradeUtils.supportsMarketPrice(marketId) ? smallBar.getOpI() + currentOutputBar.getOpI() : smallBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }
                int time = smallBar.getTime();
                int showTime = smallBar.getShowTime();
                currentOutputBar.setTime(time);
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
                currentOutputBar.setShowTime(showTime);
                // A null or empty name on a later bar leaves the kept name in place.
                if (keepNames && smallBar.getZLName() != null && !smallBar.getZLName().equals("")) {
                    currentOutputBar.setZLName(smallBar.getZLName());
                }

            } else {
                // The new range is looked up before the year check below; for the first bar of a
                // new year this lookup uses the old table, and the rebuild then replaces
                // currentSessionBounds from the new one.
                currentSessionBounds = findSessionByTime(smallBar.getTime(), sessionBoundsList);
                resultList.add(currentOutputBar);
                currentOutputBar = new KLineBean();
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setOpen(smallBar.getOpen());
                currentOutputBar.setClose(smallBar.getClose());
                currentOutputBar.setHigh(smallBar.getHigh());
                currentOutputBar.setLow(smallBar.getLow());
                currentOutputBar.setAvPrice(smallBar.getAvPrice());
                currentOutputBar.setOpI(smallBar.getOpI());
                currentOutputBar.setVolume(smallBar.getVolume());
                currentOutputBar.setScale(smallBar.getScale());
                currentOutputBar.setShowTime(smallBar.getShowTime());
                currentOutputBar.setCustomCycleBeginTime(smallBar.getTime());
                if (keepNames) {
                    currentOutputBar.setZLName(smallBar.getZLName());
                }
            }

            // Once a bar reaches the year end, tempYearEnd, the table and the current range are
            // rebuilt around that bar, so the next bar is tested against the new year.
            if (smallBar.getTime() >= tempYearEnd) {
                tempYearEnd = TimeUtils.getYearEnd(smallBar.getTime());
                sessionBoundsList = buildSessionRanges(smallBar.getTime(), sessionCount, true, false);
                currentSessionBounds = findSessionByTime(smallBar.getTime(), sessionBoundsList);
            }
        }
        resultList.add(currentOutputBar);
        return resultList;
    }

    /**
     * Decides whether a bar at time joins the running bar whose range is currentBounds. Every bar
     * but the last faces only the final check, which needs moduloRemain of time inside the range,
     * inclusive at both ends. The last bar may instead be judged by comparing its sessionBounds
     * left limit with the range end plus the GMT+8 seconds of day of the market's state-1 status.
     */
    private static boolean isInTradingRange(int marketId, int nameId, int time, int[] currentBounds, int index, ArrayList<KLineBean> bars) {
        int rangeStart = currentBounds[0];
        int rangeEnd = currentBounds[1];
        // The last bar is compared with the bar AppUtils.getFromEnd(bars, 2) returns. The same
        // GMT+8 day with isTPlusOne, or a different day without it, take the special paths; the
        // other combinations fall through to the range check.
        if (index == bars.size() - 1) {
            int dayStart = AppUtils.moduloRemain(time, 28800, 86400, time);
            int prevDayStart = ((KLineBean) AppUtils.getFromEnd(bars, 2)).getTime()
                    - (((KLineBean) AppUtils.getFromEnd(bars, 2)).getTime() + 28800) % 86400;
            boolean isOpen = MarketConfigManager.isTPlusOne(marketId, nameId, time);
            if (dayStart == prevDayStart) {
                if (isOpen) {
                    loadMarketSegments(marketId, nameId, time);
                    MarketBean market = currentMarket;
                    int openTime = 0;
                    if (market != null) {
                        marketStatuses = market.getStatuses();
                        int closeTime = 0;
                        // Scans statuses, letting each state-1 status overwrite openTime and each
                        // state-2 status overwrite closeTime, and stops as soon as both are
                        // nonzero.
                        for (int i = 0; i < marketStatuses.length; i++) {
                            MarketStatusBean status = marketStatuses[i];
                            int statusType = status.getState();
                            if (statusType == 1) {
                                openTime = status.getCode();
                            } else if (statusType == 2) {
                                closeTime = status.getCode();
                            }
                            if (openTime != 0 && closeTime != 0) {
                                break;
                            }
                        }
                    }
                    // Adding 28800 and reducing modulo 86400 gives the open's GMT+8 seconds of
                    // day. Example: an open at 21:00 gives 75600, so the left limit must be below
                    // rangeEnd + 75600. With no market loaded openTime stays 0 and the limit
                    // becomes rangeEnd + 28800.
                    openTime += 28800;
                    int limit = openTime % 86400 + rangeEnd;
                    return sessionBounds(time, marketId, nameId)[0] < limit;
                }
            } else if (!isOpen) {
                loadMarketSegments(marketId, nameId, time);
                MarketBean market = currentMarket;
                int openTime = 0;
                int closeTime = 0;
                if (market != null) {
                    marketStatuses = market.getStatuses();
                    for (int i = 0; i < marketStatuses.length; i++) {
                        MarketStatusBean status = marketStatuses[i];
                        int statusType = status.getState();
                        if (statusType == 1) {
                            openTime = status.getCode();
                        } else if (statusType == 2) {
                            closeTime = status.getCode();
                        }
                        if (openTime != 0 && closeTime != 0) {
                            break;
                        }
                    }
                }
                // This path applies only when the close code is not after the open code, and it
                // compares inclusively; otherwise control falls through to the range check.
                if (openTime != 0 && closeTime != 0 && closeTime <= openTime) {
                    openTime += 28800;
                    int limit = openTime % 86400 + rangeEnd;
                    return sessionBounds(time, marketId, nameId)[0] <= limit;
                }
            }
        }
        // A {0, 0} range, which findSessionByTime returns when nothing matched, never accepts a
        // bar.
        if (rangeStart != 0 && rangeEnd != 0) {
            int dayStart = AppUtils.moduloRemain(time, 28800, 86400, time);
            if (dayStart >= rangeStart && dayStart <= rangeEnd) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取最后一个交易区间内聚合出的K线
     */
    public static KLineBean aggregateLastSession(ArrayList<KLineBean> inputList, int sessionCount) {
        // Builds the bar for the range holding the last input bar by walking backward from it,
        // folding each earlier bar while it lies in that half-open range and stopping at the first
        // one outside. An empty list gives null. Open interest is summed with no market check, and
        // the result's time ends as that of the earliest bar folded in.
        int totalSize = inputList.size();
        if (totalSize < 1) return null;
        KLineBean currentOutputBar = null;
        currentOutputBar = new KLineBean();
        currentOutputBar.setTime(inputList.get(totalSize - 1).getTime());
        currentOutputBar.setOpen(inputList.get(totalSize - 1).getOpen());
        currentOutputBar.setClose(inputList.get(totalSize - 1).getClose());
        currentOutputBar.setHigh(inputList.get(totalSize - 1).getHigh());
        currentOutputBar.setLow(inputList.get(totalSize - 1).getLow());
        currentOutputBar.setAvPrice(inputList.get(totalSize - 1).getAvPrice());
        currentOutputBar.setOpI(inputList.get(totalSize - 1).getOpI());
        currentOutputBar.setVolume(inputList.get(totalSize - 1).getVolume());
        currentOutputBar.setScale(inputList.get(totalSize - 1).getScale());
        ArrayList<String> sessionBoundsList = null;
        int[] currentSessionBounds = null;
        // The table uses the year-end variant of buildSessionRanges and is searched once with the
        // last bar's time; when no range holds it, the {0, 0} result matches no earlier bar and
        // only the last bar's values are returned.
        sessionBoundsList = buildSessionRanges(currentOutputBar.getTime(), sessionCount, false, true);
        currentSessionBounds = findSessionContaining(currentOutputBar.getTime(), sessionBoundsList);
        for (int i = totalSize - 2; i >= 0; i--) {
            KLineBean smallBar = inputList.get(i);
            boolean isInThisSession = smallBar.getTime() >= currentSessionBounds[0] && smallBar.getTime() < currentSessionBounds[1];
            if (isInThisSession) {
                float close = smallBar.getClose();
                float high = smallBar.getHigh() > currentOutputBar.getHigh() ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = smallBar.getLow() < currentOutputBar.getLow() ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = smallBar.getOpI() + currentOutputBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
            } else {
                break;
            }
        }
        return currentOutputBar;
    }

    /**
     * Walks backward from the last bar, folding earlier bars while sameWeek holds between the
     * running bar's time and theirs. The running bar takes each folded bar's time, so every test
     * compares a bar with the one folded just before it. An empty list gives null.
     */
    public static KLineBean aggregateLastWeek(ArrayList<KLineBean> inputList) {
        int totalSize = inputList.size();
        if (totalSize < 1) return null;
        KLineBean currentOutputBar = null;
        currentOutputBar = new KLineBean();
        currentOutputBar.setTime(inputList.get(totalSize - 1).getTime());
        currentOutputBar.setOpen(inputList.get(totalSize - 1).getOpen());
        currentOutputBar.setClose(inputList.get(totalSize - 1).getClose());
        currentOutputBar.setHigh(inputList.get(totalSize - 1).getHigh());
        currentOutputBar.setLow(inputList.get(totalSize - 1).getLow());
        currentOutputBar.setAvPrice(inputList.get(totalSize - 1).getAvPrice());
        currentOutputBar.setOpI(inputList.get(totalSize - 1).getOpI());
        currentOutputBar.setVolume(inputList.get(totalSize - 1).getVolume());
        currentOutputBar.setScale(inputList.get(totalSize - 1).getScale());
        for (int i = totalSize - 2; i >= 0; i--) {
            KLineBean smallBar = inputList.get(i);
            if (sameWeek(currentOutputBar.getTime(), smallBar.getTime())) {
                float close = smallBar.getClose();
                float high = (smallBar.getHigh() > currentOutputBar.getHigh()) ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = (smallBar.getLow() < currentOutputBar.getLow()) ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = smallBar.getOpI() + currentOutputBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }

                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
            } else {

                break;
            }
        }
        return currentOutputBar;
    }

    /**
     * Same backward walk as aggregateLastWeek, grouped by sameYear, with open interest always
     * summed.
     */
    public static KLineBean aggregateLastYear(ArrayList<KLineBean> inputList) {
        int totalSize = inputList.size();
        if (totalSize < 1)
            return null;
        KLineBean currentOutputBar = null;
        currentOutputBar = new KLineBean();
        currentOutputBar.setTime(inputList.get(totalSize - 1).getTime());
        currentOutputBar.setOpen(inputList.get(totalSize - 1).getOpen());
        currentOutputBar.setClose(inputList.get(totalSize - 1).getClose());
        currentOutputBar.setHigh(inputList.get(totalSize - 1).getHigh());
        currentOutputBar.setLow(inputList.get(totalSize - 1).getLow());
        currentOutputBar.setAvPrice(inputList.get(totalSize - 1).getAvPrice());
        currentOutputBar.setOpI(inputList.get(totalSize - 1).getOpI());
        currentOutputBar.setVolume(inputList.get(totalSize - 1).getVolume());
        currentOutputBar.setScale(inputList.get(totalSize - 1).getScale());
        for (int i = totalSize - 2; i >= 0; i--) {
            KLineBean smallBar = inputList.get(i);
            if (sameYear(currentOutputBar.getTime(), smallBar.getTime())) {
                float close = smallBar.getClose();
                float high = (smallBar.getHigh() > currentOutputBar.getHigh()) ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = (smallBar.getLow() < currentOutputBar.getLow()) ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = smallBar.getOpI() + currentOutputBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
            } else {
                break;
            }
        }
        return currentOutputBar;
    }

    /**
     * Same backward walk as aggregateLastWeek, grouped by sameMonth; it stops at the first bar in
     * another month.
     */
    public static KLineBean aggregateLastMonth(ArrayList<KLineBean> inputList) {
        int totalSize = inputList.size();
        if (totalSize < 1) return null;
        KLineBean currentOutputBar = null;

        currentOutputBar = new KLineBean();

        currentOutputBar.setTime(inputList.get(totalSize - 1).getTime());
        currentOutputBar.setOpen(inputList.get(totalSize - 1).getOpen());
        currentOutputBar.setClose(inputList.get(totalSize - 1).getClose());
        currentOutputBar.setHigh(inputList.get(totalSize - 1).getHigh());
        currentOutputBar.setLow(inputList.get(totalSize - 1).getLow());
        currentOutputBar.setAvPrice(inputList.get(totalSize - 1).getAvPrice());
        currentOutputBar.setOpI(inputList.get(totalSize - 1).getOpI());
        currentOutputBar.setVolume(inputList.get(totalSize - 1).getVolume());
        currentOutputBar.setScale(inputList.get(totalSize - 1).getScale());

        for (int i = totalSize - 2; i >= 0; i--) {
            KLineBean smallBar = inputList.get(i);
            if (sameMonth(currentOutputBar.getTime(), smallBar.getTime())) {
                float close = smallBar.getClose();
                float high = (smallBar.getHigh() > currentOutputBar.getHigh()) ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = (smallBar.getLow() < currentOutputBar.getLow()) ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = smallBar.getOpI() + currentOutputBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }

                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
            } else {

                break;
            }
        }
        return currentOutputBar;
    }

    /**
     * Same backward walk as aggregateLastWeek, grouped by sameQuarter, with the running bar's time
     * moving to each earlier bar folded in.
     */
    public static KLineBean aggregateLastQuarter(ArrayList<KLineBean> inputList) {
        int totalSize = inputList.size();
        if (totalSize < 1)
            return null;
        KLineBean currentOutputBar = null;

        currentOutputBar = new KLineBean();

        currentOutputBar.setTime(inputList.get(totalSize - 1).getTime());
        currentOutputBar.setOpen(inputList.get(totalSize - 1).getOpen());
        currentOutputBar.setClose(inputList.get(totalSize - 1).getClose());
        currentOutputBar.setHigh(inputList.get(totalSize - 1).getHigh());
        currentOutputBar.setLow(inputList.get(totalSize - 1).getLow());
        currentOutputBar.setAvPrice(inputList.get(totalSize - 1).getAvPrice());
        currentOutputBar.setOpI(inputList.get(totalSize - 1).getOpI());
        currentOutputBar.setVolume(inputList.get(totalSize - 1).getVolume());
        currentOutputBar.setScale(inputList.get(totalSize - 1).getScale());

        for (int i = totalSize - 2; i >= 0; i--) {
            KLineBean smallBar = inputList.get(i);
            if (sameQuarter(currentOutputBar.getTime(), smallBar.getTime())) {
                float close = smallBar.getClose();
                float high = (smallBar.getHigh() > currentOutputBar.getHigh()) ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = (smallBar.getLow() < currentOutputBar.getLow()) ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = smallBar.getOpI() + currentOutputBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }

                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
            } else {

                break;
            }
        }
        return currentOutputBar;
    }

    /**
     * 按月跨度合并K线
     */
    public static synchronized ArrayList<KLineBean> mergeByMonthSpan(ArrayList<KLineBean> inputQuotes, int marketId, int monthSpan, boolean keepNames) {
        // Merges bars into blocks of monthSpan calendar months. Without keepNames the blocks start
        // at the year start of the first usable bar; with keepNames they start at the first bar's
        // time. A table of "begin,end" strings is built up to the last bar's time, and a bar joins
        // the running bar when inSessionRanges finds both in the same block.
        ArrayList<KLineBean> resultList = new ArrayList<KLineBean>();
        if (inputQuotes.size() <= 0) return resultList;
        KLineBean currentOutputBar = new KLineBean();

        currentOutputBar = new KLineBean();
        // The year is formatted in GMT+8 and parsed back as an int.
        String year = DateUtil.formatTimeGmt8(((long) inputQuotes.get(0).getTime() * 1000), "yyyy");
        int begYear = Integer.parseInt(year);

        int yearIndex = TimeUtils.getMonthIndex(inputQuotes.get(0).getTime());
        int numberIndex = 0;
        // Without keepNames, and when the first bar's month index is not 0, leading bars are
        // skipped up to the first bar whose month index is 0 or whose year is later. Index 0
        // cannot match that scan, since its month index is nonzero and its year equals begYear, so
        // numberIndex 0 afterwards means no match and an empty result.
        if (keepNames || yearIndex == 0) {
            numberIndex = 0;
        } else {
            for (int i = 0; i < inputQuotes.size(); i++) {
                int tempMonthIndex = TimeUtils.getMonthIndex(inputQuotes.get(i).getTime());
                year = DateUtil.formatTimeGmt8(((long) inputQuotes.get(i).getTime() * 1000), "yyyy");
                if (tempMonthIndex == 0 || Integer.parseInt(year) > begYear) {
                    numberIndex = i;
                    begYear = Integer.parseInt(year);
                    break;
                }
            }
            if (numberIndex == 0) {
                return resultList;
            }
        }
        currentOutputBar.setTime(inputQuotes.get(numberIndex).getTime());
        currentOutputBar.setOpen(inputQuotes.get(numberIndex).getOpen());
        currentOutputBar.setClose(inputQuotes.get(numberIndex).getClose());
        currentOutputBar.setHigh(inputQuotes.get(numberIndex).getHigh());
        currentOutputBar.setLow(inputQuotes.get(numberIndex).getLow());
        currentOutputBar.setAvPrice(inputQuotes.get(numberIndex).getAvPrice());
        currentOutputBar.setOpI(inputQuotes.get(numberIndex).getOpI());
        currentOutputBar.setVolume(inputQuotes.get(numberIndex).getVolume());
        currentOutputBar.setScale(inputQuotes.get(numberIndex).getScale());
        currentOutputBar.setShowTime(inputQuotes.get(numberIndex).getShowTime());
        currentOutputBar.setCustomCycleBeginTime(inputQuotes.get(numberIndex).getTime());

        int beginTime = 0;

        if (keepNames) {
            beginTime = inputQuotes.get(numberIndex).getTime();
        } else {
            beginTime = TimeUtils.getYearStart(begYear);
        }

        ArrayList<String> sessionBoundsList = new ArrayList<String>();

        // Each pass reads year and month from the dashed date of beginTime, advances the month
        // monthSpan - 1 times with rollover past 12, and ends the block at that month's end.
        // Example: monthSpan 3 starting at month 11 ends at month 1 of the next year. A monthSpan
        // of 1 or less gives one-month blocks.
        while (true) {
            year = DateUtil.formatDashDate(beginTime);
            int tempYear = Integer.parseInt(year.split("-")[0]);
            int tempMonth = Integer.parseInt(year.split("-")[1]);
            for (int i = 1; i < monthSpan; i++) {
                tempMonth++;
                if (tempMonth > 12) {
                    tempMonth = 1;
                    tempYear++;
                }
            }

            int endTime = TimeUtils.getMonthEnd(tempYear, tempMonth);

            // The block whose end reaches the last bar's time closes the table.
            if (endTime >= inputQuotes.get(inputQuotes.size() - 1).getTime()) {
                sessionBoundsList.add(beginTime + "," + TimeUtils.getMonthEnd(tempYear, tempMonth));
                break;
            }
            sessionBoundsList.add(beginTime + "," + endTime);

            // The next block begins at the GMT+8 midnight after endTime: endTime minus its local
            // seconds of day, plus one day.
            beginTime = endTime - (endTime + 28800) % 86400 + 86400;
        }

        for (int i = numberIndex + 1; i < inputQuotes.size(); i++) {
            KLineBean smallBar = inputQuotes.get(i);
            // The running bar's time moves to each folded bar, so this tests the newest bar
            // against the last one folded in.
            if (inSessionRanges(currentOutputBar.getTime(), smallBar.getTime(), sessionBoundsList)) {
                float close = smallBar.getClose();
                float high = (smallBar.getHigh() > currentOutputBar.getHigh()) ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = (smallBar.getLow() < currentOutputBar.getLow()) ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);
                float openInterest = TradeUtils.supportsMarketPrice(marketId) ? smallBar.getOpI() + currentOutputBar.getOpI() : smallBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }
                int time = smallBar.getTime();
                int showTime = smallBar.getShowTime();
                currentOutputBar.setTime(time);
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
                currentOutputBar.setShowTime(showTime);
            } else {
                resultList.add(currentOutputBar);
                currentOutputBar = new KLineBean();
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setOpen(smallBar.getOpen());
                currentOutputBar.setClose(smallBar.getClose());
                currentOutputBar.setHigh(smallBar.getHigh());
                currentOutputBar.setLow(smallBar.getLow());
                currentOutputBar.setAvPrice(smallBar.getAvPrice());
                currentOutputBar.setOpI(smallBar.getOpI());
                currentOutputBar.setVolume(smallBar.getVolume());
                currentOutputBar.setScale(smallBar.getScale());
                currentOutputBar.setShowTime(smallBar.getShowTime());
                currentOutputBar.setCustomCycleBeginTime(smallBar.getTime());
            }
        }
        resultList.add(currentOutputBar);
        return resultList;
    }

    /**
     * Folds consecutive bars into weekly bars by sameWeek with the same field rules as
     * mergeQuarterly. With isReg the output carries ZLName: the starting bar's value, replaced by
     * any later non-empty one in the same week.
     */
    public static synchronized ArrayList<KLineBean> mergeWeekly(ArrayList<KLineBean> inputList, int marketId, boolean isReg) {
        ArrayList<KLineBean> resultList = new ArrayList<KLineBean>();
        if (inputList.size() <= 0) return resultList;
        KLineBean currentOutputBar = new KLineBean();

        currentOutputBar = new KLineBean();

        currentOutputBar.setTime(inputList.get(0).getTime());
        currentOutputBar.setOpen(inputList.get(0).getOpen());
        currentOutputBar.setClose(inputList.get(0).getClose());
        currentOutputBar.setHigh(inputList.get(0).getHigh());
        currentOutputBar.setLow(inputList.get(0).getLow());
        currentOutputBar.setAvPrice(inputList.get(0).getAvPrice());
        currentOutputBar.setOpI(inputList.get(0).getOpI());
        currentOutputBar.setVolume(inputList.get(0).getVolume());
        currentOutputBar.setScale(inputList.get(0).getScale());
        currentOutputBar.setCustomCycleBeginTime(inputList.get(0).getTime());
        if (isReg) {
            currentOutputBar.setZLName(inputList.get(0).getZLName());
        }

        for (int i = 1; i < inputList.size(); i++) {
            KLineBean smallBar = inputList.get(i);

            if (sameWeek(currentOutputBar.getTime(), smallBar.getTime())) {
                float close = smallBar.getClose();

                float high = (smallBar.getHigh() > currentOutputBar.getHigh()) ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = (smallBar.getLow() < currentOutputBar.getLow()) ? smallBar.getLow() : currentOutputBar.getLow();

                float average = mergedAverage(smallBar, currentOutputBar);

                float openInterest = TradeUtils.supportsMarketPrice(marketId) ? smallBar.getOpI() + currentOutputBar.getOpI() : smallBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
                if (isReg && smallBar.getZLName() != null && !smallBar.getZLName().equals("")) {
                    currentOutputBar.setZLName(smallBar.getZLName());
                }
            } else {

                resultList.add(currentOutputBar);
                currentOutputBar = new KLineBean();
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setOpen(smallBar.getOpen());
                currentOutputBar.setClose(smallBar.getClose());
                currentOutputBar.setHigh(smallBar.getHigh());
                currentOutputBar.setLow(smallBar.getLow());
                currentOutputBar.setAvPrice(smallBar.getAvPrice());
                currentOutputBar.setOpI(smallBar.getOpI());
                currentOutputBar.setVolume(smallBar.getVolume());
                currentOutputBar.setScale(smallBar.getScale());
                if (isReg) {
                    currentOutputBar.setZLName(smallBar.getZLName());
                }
            }
        }
        resultList.add(currentOutputBar);
        return resultList;
    }

    /**
     * Folds consecutive bars into monthly bars by sameMonth with the same field rules as
     * mergeQuarterly; each new month starts from the bar that breaks the previous one.
     */
    public static synchronized ArrayList<KLineBean> mergeMonthly(ArrayList<KLineBean> inputList, int marketId) {
        ArrayList<KLineBean> resultList = new ArrayList<KLineBean>();
        if (inputList.size() <= 0) return resultList;
        KLineBean currentOutputBar = new KLineBean();
        KLineBean smallBar = new KLineBean();

        currentOutputBar = new KLineBean();

        currentOutputBar.setTime(inputList.get(0).getTime());
        currentOutputBar.setOpen(inputList.get(0).getOpen());
        currentOutputBar.setClose(inputList.get(0).getClose());
        currentOutputBar.setHigh(inputList.get(0).getHigh());
        currentOutputBar.setLow(inputList.get(0).getLow());
        currentOutputBar.setAvPrice(inputList.get(0).getAvPrice());
        currentOutputBar.setOpI(inputList.get(0).getOpI());
        currentOutputBar.setVolume(inputList.get(0).getVolume());
        currentOutputBar.setScale(inputList.get(0).getScale());
        currentOutputBar.setCustomCycleBeginTime(inputList.get(0).getTime());

        for (int i = 1; i < inputList.size(); i++) {
            smallBar = inputList.get(i);
            if (sameMonth(currentOutputBar.getTime(), smallBar.getTime())) {
                float close = smallBar.getClose();
                float high = (smallBar.getHigh() > currentOutputBar.getHigh()) ? smallBar.getHigh() : currentOutputBar.getHigh();
                float low = (smallBar.getLow() < currentOutputBar.getLow()) ? smallBar.getLow() : currentOutputBar.getLow();
                float average = mergedAverage(smallBar, currentOutputBar);

                float openInterest = TradeUtils.supportsMarketPrice(marketId) ? smallBar.getOpI() + currentOutputBar.getOpI() : smallBar.getOpI();
                float volume = smallBar.getVolume() + currentOutputBar.getVolume();
                float scale = 0;
                if (volume > 0) {
                    scale = (smallBar.getScale() * smallBar.getVolume() + currentOutputBar.getScale() * currentOutputBar.getVolume()) / (smallBar.getVolume() + currentOutputBar.getVolume());
                }

                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setClose(close);
                currentOutputBar.setHigh(high);
                currentOutputBar.setLow(low);
                currentOutputBar.setAvPrice(average);
                currentOutputBar.setOpI(openInterest);
                currentOutputBar.setVolume(volume);
                currentOutputBar.setScale(scale);
            } else {

                resultList.add(currentOutputBar);
                currentOutputBar = new KLineBean();
                currentOutputBar.setTime(smallBar.getTime());
                currentOutputBar.setOpen(smallBar.getOpen());
                currentOutputBar.setClose(smallBar.getClose());
                currentOutputBar.setHigh(smallBar.getHigh());
                currentOutputBar.setLow(smallBar.getLow());
                currentOutputBar.setAvPrice(smallBar.getAvPrice());
                currentOutputBar.setOpI(smallBar.getOpI());
                currentOutputBar.setVolume(smallBar.getVolume());
                currentOutputBar.setScale(smallBar.getScale());
            }
        }
        resultList.add(currentOutputBar);
        return resultList;
    }

    // ============================================================
    // 复权
    // ============================================================

    public static ArrayList applyStockRights(ArrayList list, int rightsMode, int marketId, int nameId) {
        // Returns stock-rights adjusted copies of the bars. The input is cloned first as a shallow
        // ArrayList copy, so the caller's list keeps its order, and each bar is copied with copy()
        // before its prices change. A market where supportsMarketPrice is false, or a key absent
        // from stockRightsCache, gets the clone back unchanged, and rightsMode 2 also returns it
        // unadjusted.
        ArrayList copied = (ArrayList) list.clone();
        if (TradeUtils.supportsMarketPrice(marketId)) {
            ArrayList adjusted = new ArrayList<>();
            ArrayList result = (ArrayList) copied.clone();
            new ArrayList<>();
            String key = marketId + "," + nameId;
            if (MarketStatusCache.stockRightsCache.containsKey(key)) {
                List stockRightList = MarketStatusCache.stockRightsCache.get(key);
                int size = result.size();
                // Rights dated after lastTime are ignored. lastTime is the last bar's time when
                // there are at least two bars and the current clock in seconds otherwise.
                long lastTime = new Date().getTime() / 1000L;
                if (size > 1) {
                    lastTime = ((KLineBean) copied.get(size - 1)).getTime();
                }
                if (rightsMode != 0) {
                    if (rightsMode != 1) {
                        if (rightsMode == 2) {
                            return result;
                        }
                    } else {
                        // Mode 1 sorts the cached list in place with comparator mode 2 and applies
                        // every right dated at or before the bar: price * adjustFactor +
                        // adjustPrice and volume / adjustFactor. Example: factor 1.2 and
                        // adjustPrice -1 turn a close of 10 into 11 and a volume of 1200 into
                        // 1000. Rights with a factor of 0 or less are skipped.
                        Collections.sort(stockRightList, new SortComparator(new StockRightBean(), 2));
                        for (int i = 0; i < size; i++) {
                            new KLineBean();
                            KLineBean bar = (KLineBean) copied.get(i);
                            KLineBean fqKLine = bar.copy();
                            for (int j = 0; j < stockRightList.size(); j++) {
                                StockRightBean stockRight = (StockRightBean) stockRightList.get(j);
                                if (stockRight.getStartDate() != 0 && stockRight.getStartDate() <= lastTime) {
                                    float transfer = stockRight.getAdjustFactor();
                                    float split = stockRight.getAdjustPrice();
                                    if (bar.getTime() >= stockRight.getStartDate() && transfer > 0.0F) {
                                        fqKLine.setOpen(fqKLine.getOpen() * transfer + split);
                                        fqKLine.setClose(fqKLine.getClose() * transfer + split);
                                        fqKLine.setHigh(fqKLine.getHigh() * transfer + split);
                                        fqKLine.setLow(fqKLine.getLow() * transfer + split);
                                        fqKLine.setAvPrice(fqKLine.getAvPrice() * transfer + split);
                                        fqKLine.setVolume(fqKLine.getVolume() / transfer);
                                    }
                                }
                            }
                            adjusted.add(fqKLine);
                        }
                    }
                } else {
                    // Mode 0 sorts with comparator mode 1 and adjusts bars dated before each
                    // right: (price + baseValue) / baseRatio and volume * baseRatio. Example:
                    // baseValue 0.5 and baseRatio 1.1 turn 10.5 into 10. Several rights compound
                    // in sorted order.
                    Collections.sort(stockRightList, new SortComparator(new StockRightBean(), 1));
                    for (int i = 0; i < size; i++) {
                        new KLineBean();
                        KLineBean bar = (KLineBean) copied.get(i);
                        KLineBean fqKLine = bar.copy();
                        for (int j = 0; j < stockRightList.size(); j++) {
                            StockRightBean stockRight = (StockRightBean) stockRightList.get(j);
                            if (stockRight.getStartDate() != 0 && stockRight.getStartDate() <= lastTime) {
                                float bonusratio = stockRight.getBaseValue();
                                float issueShares = stockRight.getBaseRatio();
                                if (bar.getTime() < stockRight.getStartDate() && issueShares > 0.0F) {
                                    fqKLine.setOpen((fqKLine.getOpen() + bonusratio) / issueShares);
                                    fqKLine.setClose((fqKLine.getClose() + bonusratio) / issueShares);
                                    fqKLine.setHigh((fqKLine.getHigh() + bonusratio) / issueShares);
                                    fqKLine.setLow((fqKLine.getLow() + bonusratio) / issueShares);
                                    fqKLine.setAvPrice((fqKLine.getAvPrice() + bonusratio) / issueShares);
                                    fqKLine.setVolume(fqKLine.getVolume() * issueShares);
                                }
                            }
                        }
                        adjusted.add(fqKLine);
                    }
                }
                result = adjusted;
            }
            return result;
        }
        return copied;
    }

    /**
     * Adjusts one price with the formulas of applyStockRights, rounding to two decimals after each
     * right, with nowTime as the cutoff for rights and klineTime as the bar date. priceKind 1 uses
     * the full formula; any other priceKind applies only the scaling part, dividing by
     * adjustFactor in mode 1 and multiplying by baseRatio in mode 0. A missing key, or a kLineFQ
     * other than 0 or 1, returns price unchanged.
     */
    public static float adjustPriceForward(int kLineFQ, int priceKind, float price, int marketId, int nameId, int nowTime, int klineTime) {

        String key = AppUtils.concatIntStringInt(marketId, ",", nameId);
        if (MarketStatusCache.stockRightsCache.containsKey(key)) {
            List stockRightList = MarketStatusCache.stockRightsCache.get(key);
            if (kLineFQ != 0) {
                if (kLineFQ == 1) {
                    Collections.sort(stockRightList, new SortComparator(new StockRightBean(), 2));
                    if (priceKind == 1) {
                        for (int i = 0; i < stockRightList.size(); i++) {
                            StockRightBean stockRight = (StockRightBean) stockRightList.get(i);
                            if (stockRight.getStartDate() != 0 && stockRight.getStartDate() <= nowTime) {
                                float transfer = stockRight.getAdjustFactor();
                                float split = stockRight.getAdjustPrice();
                                if (klineTime >= stockRight.getStartDate() && transfer > 0.0F) {
                                    // Example: 10 * 1.2 - 1 rounds to 11.0; with another
                                    // priceKind, 10 / 1.2 = 8.333 rounds to 8.33.
                                    price = Math.round((price * transfer + split) * 100.0) / 100.0f;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < stockRightList.size(); i++) {
                            StockRightBean stockRight = (StockRightBean) stockRightList.get(i);
                            if (stockRight.getStartDate() != 0 && stockRight.getStartDate() <= nowTime) {
                                float transfer = stockRight.getAdjustFactor();
                                if (klineTime >= stockRight.getStartDate() && transfer > 0.0F) {
                                    price = Math.round(price / transfer * 100.0) / 100.0f;
                                }
                            }
                        }
                    }
                }
            } else {
                Collections.sort(stockRightList, new SortComparator(new StockRightBean(), 1));
                if (priceKind == 1) {
                    for (int i = 0; i < stockRightList.size(); i++) {
                        StockRightBean stockRight = (StockRightBean) stockRightList.get(i);
                        if (stockRight.getStartDate() != 0 && stockRight.getStartDate() <= nowTime) {
                            float bonusratio = stockRight.getBaseValue();
                            float issueShares = stockRight.getBaseRatio();
                            if (klineTime < stockRight.getStartDate() && issueShares > 0.0F) {
                                price = Math.round((price + bonusratio) / issueShares * 100.0) / 100.0f;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < stockRightList.size(); i++) {
                        StockRightBean stockRight = (StockRightBean) stockRightList.get(i);
                        if (stockRight.getStartDate() != 0 && stockRight.getStartDate() <= nowTime) {
                            float issueShares = stockRight.getBaseRatio();
                            if (klineTime < stockRight.getStartDate() && issueShares > 0.0F) {
                                price = Math.round(price * issueShares * 100.0) / 100.0f;
                            }
                        }
                    }
                }
            }
        }
        return price;
    }

    /**
     * Inverts the priceKind-1 formulas of adjustPriceForward without rounding, walking the sorted
     * rights from the end so the last right applied forward is undone first. Mode 1 computes
     * (price - adjustPrice) / adjustFactor and mode 0 computes baseRatio * price - baseValue.
     * Example: 11 with factor 1.2 and adjustPrice -1 gives 10. Rights dated 0 or after nowTime are
     * skipped.
     */
    public static float adjustPriceBackward(int kLineFQ, float price, int marketId, int nameId, int nowTime, int klineTime) {

        String key = AppUtils.concatIntStringInt(marketId, ",", nameId);
        if (MarketStatusCache.stockRightsCache.containsKey(key)) {

            List stockRightList = MarketStatusCache.stockRightsCache.get(key);

            if (kLineFQ != 0) {
                if (kLineFQ == 1) {
                    Collections.sort(stockRightList, new SortComparator(new StockRightBean(), 2));
                    for (int i = stockRightList.size() - 1; i >= 0; i--) {
                        StockRightBean stockRight = (StockRightBean) stockRightList.get(i);
                        if (stockRight.getStartDate() == 0 || stockRight.getStartDate() > nowTime)
                            continue;

                        float transfer = stockRight.getAdjustFactor();
                        float split = stockRight.getAdjustPrice();
                        if (klineTime >= stockRight.getStartDate() && transfer > 0.0F) {
                            price = (price - split) / transfer;
                        }
                    }
                }
            } else {
                Collections.sort(stockRightList, new SortComparator(new StockRightBean(), 1));
                for (int i = stockRightList.size() - 1; i >= 0; i--) {
                    StockRightBean stockRight = (StockRightBean) stockRightList.get(i);
                    if (stockRight.getStartDate() == 0 || stockRight.getStartDate() > nowTime)
                        continue;

                    float bonusratio = stockRight.getBaseValue();
                    float issueShares = stockRight.getBaseRatio();
                    if (klineTime < stockRight.getStartDate() && issueShares > 0.0F) {
                        price = issueShares * price - bonusratio;
                    }
                }
            }
        }
        return price;
    }

    // ============================================================
    // 同一根K线判断
    // ============================================================

    public static boolean isSameBar(ArrayList<KLineBean> kLineBeans, int fromIndex, int MarketID, int NameID, int Type, boolean isStandardTwo) {
        // Tells whether the bar at fromIndex belongs with the bar before it and caches the answer
        // on the bar through setSameTradingDay and setCalculationSameDay. Later calls return the
        // cached answer, so a bar whose time changes keeps its old result. fromIndex must be at
        // least 1 when no answer is cached.
        KLineBean currentData = kLineBeans.get(fromIndex);
        if (kLineBeans.get(fromIndex).isCalculationSameDay()) {
            return kLineBeans.get(fromIndex).isSameTradingDay();
        }

        boolean isSame = isSameBarPeriod(currentData.getTime(), kLineBeans.get(fromIndex - 1).getTime(), MarketID, NameID, Type, isStandardTwo);
        currentData.setSameTradingDay(isSame);
        currentData.setCalculationSameDay(true);
        return isSame;
    }

    /**
     * Types 6 to 10 are never the same bar here. For other types each time is mapped to its
     * sessionBounds right limit when isTPlusOne holds at it and to its left limit otherwise, and
     * the two must share a moduloRemain value. If sessionBounds throws, a clock-based test against
     * the market's open time decides instead.
     */
    public static boolean isSameBarPeriod(int time1, int time2, int marketID, int nameID, int type, boolean isStandardTwo) {
        switch (type) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return false;
            default:
                int tt1;
                int tt2;
                try {
                    if (MarketConfigManager.isTPlusOne(marketID, nameID, time1)) {
                        tt1 = sessionBounds(time1, marketID, nameID)[1];
                    } else {
                        tt1 = sessionBounds(time1, marketID, nameID)[0];
                    }
                    if (MarketConfigManager.isTPlusOne(marketID, nameID, time2)) {
                        tt2 = sessionBounds(time2, marketID, nameID)[1];
                    } else {
                        tt2 = sessionBounds(time2, marketID, nameID)[0];
                    }
                } catch (Exception e) {
                    // Fallback: the day is the second part of formatMonthDay split on "/", and
                    // hour and minute come from formatHourMinute split on ":".
                    int day1 = Integer.parseInt(DateUtil.formatMonthDay(time1).split("/")[1]);
                    String[] hourMinute1 = DateUtil.formatHourMinute(time1).split(":");
                    int hour1 = Integer.parseInt(hourMinute1[0]);
                    int minute1 = Integer.parseInt(hourMinute1[1]);
                    int day2 = Integer.parseInt(DateUtil.formatMonthDay(time2).split("/")[1]);
                    String[] hourMinute2 = DateUtil.formatHourMinute(time2).split(":");
                    int hour2 = Integer.parseInt(hourMinute2[0]);
                    int minute2 = Integer.parseInt(hourMinute2[1]);
                    // Only isStandardTwo refreshes openStatusTime from the first state-1 status;
                    // otherwise the value stored by an earlier call is used.
                    if (isStandardTwo) {
                        loadMarketSegments(marketID, nameID, 0);
                        MarketStatusBean[] statuses = marketStatuses;
                        if (statuses != null && statuses.length >= 0) {
                            int length = statuses.length;
                            for (int i = 0; i < length; i++) {
                                if (marketStatuses[i].getState() == 1) {
                                    openStatusTime = marketStatuses[i].getCode();
                                    break;
                                }
                            }
                        }
                    }
                    String[] openHourMinute = DateUtil.formatHourMinute(openStatusTime).split(":");
                    int openHourMinutes = Integer.parseInt(openHourMinute[0]) * 60;
                    int openMinutes = Integer.parseInt(openHourMinute[1]) + openHourMinutes;
                    int minutes1 = hour1 * 60 + minute1;
                    int minutes2 = hour2 * 60 + minute2;
                    // Times more than a day apart within one week are different bars.
                    if (Math.abs(time1 - time2) > 86400 && sameWeek(time1, time2)) {
                        return false;
                    }
                    // Same day number: the same bar when both times are before the open or both at
                    // or after it. Different days: the same bar only when the later time is before
                    // the open and the earlier one at or after it. Example with an open at 21:00:
                    // 22:00 on one day and 01:00 the next day are the same bar.
                    if (day1 == day2) {
                        return minutes1 < openMinutes && minutes2 < openMinutes || minutes1 >= openMinutes && minutes2 >= openMinutes;
                    }
                    if (time1 > time2) {
                        return minutes1 < openMinutes && minutes2 >= openMinutes;
                    }
                    return minutes1 >= openMinutes && minutes2 < openMinutes;
                }
                return AppUtils.moduloRemain(tt1, 28800, 86400, tt1) == AppUtils.moduloRemain(tt2, 28800, 86400, tt2);
        }
    }

    /**
     * Types other than 6 to 10 go to checkBarStatus with the earlier time first and return its
     * first flag. For types 6 to 10 with isStandardTwo, time1 is replaced by moduloRemain of its
     * sessionBounds limit (right when isTPlusOne holds, else left) while time2 is used as given.
     */
    public static boolean isSameBarTime(int time1, int time2, int marketID, int nameID, int type, int span, KLineBean klineData, boolean isStandardTwo) {
        boolean isSame = false;
        if (type != 6 && type != 7 && type != 8 && type != 9 && type != 10) {
            return checkBarStatus(Math.min(time1, time2), Math.max(time1, time2), marketID, nameID, type, span, klineData)[0];
        }
        if (isStandardTwo) {
            int transformTime;
            if (MarketConfigManager.isTPlusOne(marketID, nameID, time1)) {
                transformTime = sessionBounds(time1, marketID, nameID)[1];
            } else {
                transformTime = sessionBounds(time1, marketID, nameID)[0];
            }
            time1 = AppUtils.moduloRemain(transformTime, 28800, 86400, transformTime);
        }
        // Equal times match at once and times span or more apart never do; the rest are compared
        // by calendar: type 6 by the formatCompactDate string, 7 by week, 8 by month, 9 by quarter
        // and 10 by year.
        if (time1 == time2) {
            return true;
        }
        if (Math.abs(time1 - time2) >= span) {
            return false;
        }
        switch (type) {
            case 6:
                isSame = DateUtil.formatCompactDate(time1).equals(DateUtil.formatCompactDate(time2));
                break;
            case 7:
                isSame = sameWeek(time1, time2);
                break;
            case 8:
                isSame = sameMonth(time1, time2);
                break;
            case 9:
                isSame = sameQuarter(time1, time2);
                break;
            case 10:
                isSame = sameYear(time1, time2);
                break;
            default:
                break;
        }
        return isSame;
    }

    /**
     * 判断推送时间是否落在当前K线内：[0] 是否同一根K线，[1] 是否已跨交易日
     */
    public static boolean[] checkBarStatus(int displayTime, int itemTimeValue, int marketID, int nameID, int type, int minute, KLineBean klineData) {
        // Returns {sameBar, crossDay} for a pushed time itemTimeValue against the bar that starts
        // at displayTime; crossDay becomes true only where a branch finds the push at or after
        // tradeTime plus one day. Types above 230 split into firsttype from
        // AppUtils.parseSubstringInt(type, 0, 2) and minute2. Other types get a duration test
        // first, which types 6 to 10 may then replace. minute is a length in seconds, divided by
        // 60 where trading minutes are counted.
        int tradeTime = AppUtils.moduloRemain(displayTime, 28800, 86400, displayTime);
        int barTime = (itemTimeValue + 28800) % 86400;
        if (type > 230) {
            int firsttype = AppUtils.parseSubstringInt(type, 0, 2);
            // minute2 is the number after the first two digits; 2512 gives 12.
            int minute2 = Integer.parseInt(String.valueOf(type).substring(2));

            switch (firsttype) {
                case 23:
                case 24:
                    // firsttype 23 and 24 use the trading-minute window with minute / 60 and never
                    // set crossDay.
                    return new boolean[] { isWithinSegmentMinutes(marketID, nameID, displayTime, itemTimeValue, minute / 60), false };
                case 25: {
                    // firsttype 25 takes both flags from checkTradingStatus with minute2 periods.
                    boolean[] status = checkTradingStatus(displayTime, itemTimeValue, marketID, nameID, minute2);
                    return new boolean[] { status[0], status[1] };
                }
                case 27: {
                    if (klineData == null) {
                        return new boolean[] { false, false };
                    }
                    // firsttype 27 builds month blocks of minute2 months from the bar's
                    // customCycleBeginTime until one ends at or after itemTimeValue. It then asks
                    // whether displayTime and itemTimeValue share the block that holds
                    // displayTime. Without a bar both flags are false.
                    int diyBeginTime = klineData.getCustomCycleBeginTime();
                    ArrayList<String> sessionBoundsList = new ArrayList<String>();
                    while (true) {
                        String dayTime = DateUtil.formatDashDate(diyBeginTime);
                        int diyTempYear = Integer.parseInt(dayTime.split("-")[0]);
                        int diyTempMonth = Integer.parseInt(dayTime.split("-")[1]);
                        for (int j = 1; j < minute2; j++) {
                            diyTempMonth++;
                            if (diyTempMonth > 12) {
                                diyTempYear++;
                                diyTempMonth = 1;
                            }
                        }
                        int diyEndTime = TimeUtils.getMonthEnd(diyTempYear, diyTempMonth);
                        if (diyEndTime >= itemTimeValue) {
                            sessionBoundsList.add(diyBeginTime + "," + TimeUtils.getMonthEnd(diyTempYear, diyTempMonth));
                            if (inSessionRanges(displayTime, itemTimeValue, sessionBoundsList)) {
                                if (itemTimeValue >= tradeTime + 86400) {
                                    return new boolean[] { true, true };
                                }
                                return new boolean[] { true, false };
                            }
                            return new boolean[] { false, false };
                        }
                        sessionBoundsList.add(diyBeginTime + "," + diyEndTime);
                        // The next block begins one second after the previous month end.
                        diyBeginTime = diyEndTime + 1;
                    }
                }
                case 28:
                    // firsttype 28 uses isWithinYearSpan with minute2 years from displayTime.
                    if (isWithinYearSpan(displayTime, itemTimeValue, minute2)) {
                        if (itemTimeValue >= tradeTime + 86400) {
                            return new boolean[] { true, true };
                        }
                        return new boolean[] { true, false };
                    }
                    return new boolean[] { false, false };
                default:
                    return new boolean[] { false, false };
            }
        }

        boolean sameBar;
        // Outside nature mode, types 15, 4, 5, 17, 13 and 18 count trading minutes and all other
        // types compare raw seconds, so the push is in the bar when it comes less than minute
        // seconds after displayTime. Example: with minute 300 a push 299 seconds later is the same
        // bar and one 300 seconds later is not.
        if (!TradeUtils.isNatureMode()) {
            if (type != 15 && type != 4 && type != 5 && type != 17 && type != 13 && type != 18) {
                sameBar = itemTimeValue - displayTime < minute;
            } else {
                sameBar = isWithinSegmentMinutes(marketID, nameID, displayTime, itemTimeValue, minute / 60);
            }
        } else if (TradeUtils.isOrderTypeSupported(type, marketID, nameID)) {
            // In nature mode with a supported type, types 13, 17 and 18 first align displayTime
            // when it equals the first status code: it becomes moduloRemain of that code plus its
            // GMT+8 hour floored to a multiple of 3, 2 or 4 hours. A raw-seconds test follows.
            if (type == 13 || type == 17 || type == 18) {
                loadMarketSegments(marketID, nameID, 0);
                int btime = marketStatuses[0].getCode();
                int ctime = marketStatuses[segmentCount - 1].getCode();
                if (marketID != 47 && marketID != 0 && marketID != 1 && btime != ctime && displayTime == btime) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    c.setTime(new Date(btime * 1000L));
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int hourzi;
                    switch (type) {
                        case 13:
                            hourzi = 3;
                            break;
                        case 17:
                            hourzi = 2;
                            break;
                        case 18:
                            hourzi = 4;
                            break;
                        default:
                            hourzi = 1;
                            break;
                    }
                    displayTime = hourzi * 3600 * (hour / hourzi) + AppUtils.moduloRemain(btime, 28800, 86400, btime);
                }
            }
            sameBar = itemTimeValue - displayTime < minute;
        } else if (type != 15 && type != 4 && type != 5 && type != 17 && type != 13 && type != 18) {
            sameBar = itemTimeValue - displayTime < minute;
        } else {
            sameBar = isWithinSegmentMinutes(marketID, nameID, displayTime, itemTimeValue, minute / 60);
        }

        boolean crossDay;
        // Types 6 to 10 override the duration result: 6 always, 7 and 8 only on the days checkMark
        // accepts, and 9 and 10 by quarter and year of their trading-day limits.
        switch (type) {
            case 6: {
                boolean[] status = checkTradingStatus(displayTime, itemTimeValue, marketID, nameID, 1);
                sameBar = status[0];
                crossDay = status[1];
                break;
            }
            case 7:
            case 8: {
                // getDateParts is read by index as {weekDay, monthNumber, monthDay}. Type 7 checks
                // only on weekday 5. Type 8 checks when monthNumber is above monthDay - 3 on a
                // weekday other than 0 or 6, and then only when the two are equal, or one or two
                // apart on weekday 5.
                int[] timeArrays = DateUtil.getDateParts((long) itemTimeValue);
                int weekDay = timeArrays[0];
                int monthNumber = timeArrays[1];
                int monthDay = timeArrays[2];
                boolean checkMark;
                if (type != 7) {
                    if (type != 8 || monthNumber <= monthDay - 3 || weekDay == 0 || 6 == weekDay) {
                        checkMark = false;
                    } else {
                        int beforeDays = Math.abs(monthDay - monthNumber);
                        checkMark = beforeDays == 0 || ((beforeDays == 1 || beforeDays == 2) && 5 == weekDay);
                    }
                } else {
                    checkMark = 5 == weekDay;
                }
                // When checkMark is false, sameBar keeps the duration result and crossDay is
                // false.
                if (!checkMark) {
                    crossDay = false;
                    break;
                }
                boolean[] status = checkTradingStatus(displayTime, itemTimeValue, marketID, nameID, 1);
                sameBar = status[0];
                crossDay = status[1];
                break;
            }
            case 9:
                try {
                    // Each time becomes its sessionBounds right limit when isTPlusOne holds at it
                    // and its left limit otherwise; after an exception, any time not yet replaced
                    // keeps its raw value.
                    displayTime = MarketConfigManager.isTPlusOne(marketID, nameID, displayTime) ? sessionBounds(displayTime, marketID, nameID)[1] : sessionBounds(displayTime, marketID, nameID)[0];
                    itemTimeValue = MarketConfigManager.isTPlusOne(marketID, nameID, itemTimeValue) ? sessionBounds(itemTimeValue, marketID, nameID)[1] : sessionBounds(itemTimeValue, marketID, nameID)[0];
                } catch (Exception e) {
                    AppLogger.logException("合成季线推送数据时计算time2的交易日时间错误", e, false);
                }
                sameBar = sameQuarter(displayTime, itemTimeValue);
                crossDay = false;
                break;
            case 10:
                try {
                    displayTime = MarketConfigManager.isTPlusOne(marketID, nameID, displayTime) ? sessionBounds(displayTime, marketID, nameID)[1] : sessionBounds(displayTime, marketID, nameID)[0];
                    itemTimeValue = MarketConfigManager.isTPlusOne(marketID, nameID, itemTimeValue) ? sessionBounds(itemTimeValue, marketID, nameID)[1] : sessionBounds(itemTimeValue, marketID, nameID)[0];
                } catch (Exception e) {
                    AppLogger.logException("合成季线年线推送数据时计算time2的交易日时间错误", e, false);
                }
                sameBar = sameYear(displayTime, itemTimeValue);
                crossDay = false;
                break;
            default:
                crossDay = false;
                break;
        }
        return new boolean[] { sameBar, crossDay };
    }

    /**
     * Returns {inside, crossDay} for time against the multi-day range holding beginTime, using the
     * market's first state-1 and state-2 codes from getMarketBean with nowTime 0; that lookup
     * leaves the shared static table alone. Every branch answers alike: outside gives {false,
     * false}, inside and before tradeTime plus one day gives {true, false}, and inside and later
     * gives {true, true}.
     */
    private static boolean[] checkTradingStatus(int beginTime, int time, int marketId, int nameId, int periodCount) {
        int tradeTime = AppUtils.moduloRemain(beginTime, 28800, 86400, beginTime);
        String jysbz = marketId + "," + nameId;
        MarketBean jysxx = MarketConfigManager.getMarketBean(marketId, nameId, 0);
        int startTime = 0;
        int endTime = 0;
        if (jysxx != null) {
            MarketStatusBean[] statuses = jysxx.getStatuses();
            for (int i = 0; i < statuses.length; i++) {
                MarketStatusBean clockInfo = statuses[i];
                int statusNum = clockInfo.getState();
                if (statusNum == 1) {
                    startTime = clockInfo.getCode();
                } else if (statusNum == 2) {
                    endTime = clockInfo.getCode();
                }
                if (startTime != 0 && endTime != 0) {
                    break;
                }
            }
        }

        boolean XBTB_flag;
        boolean SJJ_flag;
        // isTPlusOne is asked about time 0, not about beginTime. When it holds, the ranges are
        // shifted by the H:mm of the type-1 status in seconds and chained end to start. A time up
        // to 60 seconds before the range start still counts as inside.
        if (MarketConfigManager.isTPlusOne(marketId, nameId, 0) && startTime != 0) {
            ArrayList<String> sessionBoundsList = buildSessionRanges(beginTime, periodCount, true, false);
            String[] timeyu = DateUtil.formatHourMinute(startTime).split(":");
            int hourSeconds = Integer.parseInt(timeyu[0]) * 60;
            int[] currentSessionBounds = findSessionWithOffset(beginTime, sessionBoundsList, (Integer.parseInt(timeyu[1]) + hourSeconds) * 60, true);
            if (time < currentSessionBounds[0] - 60 || time >= currentSessionBounds[1]) {
                XBTB_flag = false;
                SJJ_flag = false;
            } else if (time < tradeTime + 86400) {
                XBTB_flag = true;
                SJJ_flag = false;
            } else {
                XBTB_flag = true;
                SJJ_flag = true;
            }
        } else if (startTime != 0 && endTime != 0 && endTime <= startTime) {
            // When the close code is not after the open code, each range is shifted by the open's
            // GMT+8 seconds of day and ends where the next range starts, the last one a day after
            // its own end; a time up to 60 seconds early still counts as inside.
            ArrayList<String> sessionBoundsList = buildSessionRanges(beginTime, periodCount, true, false);
            startTime += 28800;
            int[] currentSessionBounds = findSessionWithOffset(beginTime, sessionBoundsList, startTime % 86400, false);
            if (time < currentSessionBounds[0] - 60 || time >= currentSessionBounds[1]) {
                XBTB_flag = false;
                SJJ_flag = false;
            } else if (time < tradeTime + 86400) {
                XBTB_flag = true;
                SJJ_flag = false;
            } else {
                XBTB_flag = true;
                SJJ_flag = true;
            }
        } else {
            // Otherwise the year-end variant of the table is searched with half-open ranges and no
            // early margin.
            int[] currentSessionBounds = findSessionContaining(beginTime, buildSessionRanges(beginTime, periodCount, false, true));
            if (time < currentSessionBounds[0] || time >= currentSessionBounds[1]) {
                XBTB_flag = false;
                SJJ_flag = false;
            } else if (time < tradeTime + 86400) {
                XBTB_flag = true;
                SJJ_flag = false;
            } else {
                XBTB_flag = true;
                SJJ_flag = true;
            }
        }
        return new boolean[] { XBTB_flag, SJJ_flag };
    }

    /**
     * True for firsttype 25, 27 and 28 above 230 and for types 6 to 10. A type above 230 with any
     * firsttype other than 23, 24, 25, 27 or 28 is false here and in isDaySession.
     */
    public static boolean isNightSession(int Type) {
        if (Type > 230) {
            int firsttype = AppUtils.parseSubstringInt(Type, 0, 2);
            if (firsttype == 25 || firsttype == 27 || firsttype == 28) {
                return true;
            }
        } else if (Type == 6 || Type == 7 || Type == 8 || Type == 9 || Type == 10) {
            return true;
        }
        return false;
    }

    /**
     * True for firsttype 23 and 24 above 230, which checkBarStatus tests with the trading-minute
     * window, and for every type up to 230 other than 6 to 10.
     */
    public static boolean isDaySession(int Type) {
        if (Type > 230) {
            int firsttype = AppUtils.parseSubstringInt(Type, 0, 2);
            if (firsttype == 23 || firsttype == 24) {
                return true;
            }
        } else if (Type != 6 && Type != 7 && Type != 8 && Type != 9 && Type != 10) {
            return true;
        }
        return false;
    }

    // ============================================================
    // 日期比较
    // ============================================================

    public static boolean sameWeek(long time1, long time2) {
        // Requires the same year by sameYear, which uses the JVM default zone, and then the same
        // Calendar.WEEK_OF_YEAR in GMT+08:00. Calendar.getInstance follows the default locale,
        // which sets the first day of the week. Because of the year test, a week that spans the
        // change of year splits into two.
        if (!sameYear(time1, time2)) {
            return false;
        }

        int one;
        int two;
        try {
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            // Times are seconds and are turned into milliseconds here.
            aCalendar.setTimeInMillis(time1 * 1000L);
            one = aCalendar.get(Calendar.WEEK_OF_YEAR);

            aCalendar.setTimeInMillis(time2 * 1000L);
            two = aCalendar.get(Calendar.WEEK_OF_YEAR);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return one == two;
    }

    /**
     * Compares deprecated Date.getYear values, which use the JVM default time zone, after turning
     * seconds into milliseconds.
     */
    @SuppressWarnings("deprecation")
    public static boolean sameYear(long time1, long time2) {
        return new Date(time1 * 1000L).getYear() == new Date(time2 * 1000L).getYear();
    }

    /**
     * Needs the same year, then the same group of 0-based Date.getMonth values: 0-2, 3-5, 6-8 or
     * 9-11, all in the JVM default zone. The loop returns at the group holding time1's month.
     * Example: months 4 and 5 share the group "3,4,5", while months 2 and 3 do not.
     */
    @SuppressWarnings("deprecation")
    public static boolean sameQuarter(long time1, long time2) {
        String[] SJJ = { "0,1,2", "3,4,5", "6,7,8", "9,10,11" };
        Date jtime1 = new Date(time1 * 1000L);
        int tempYear1 = jtime1.getYear();
        int tempMonth1 = jtime1.getMonth();

        Date jtime2 = new Date(time2 * 1000L);
        int tempYear2 = jtime2.getYear();
        int tempMonth2 = jtime2.getMonth();

        if (tempYear1 == tempYear2) {
            for (int i = 0; i < SJJ.length; i++) {
                if (Arrays.asList(SJJ[i].split(",")).contains(String.valueOf(tempMonth1))) {
                    if (Arrays.asList(SJJ[i].split(",")).contains(String.valueOf(tempMonth2))) {
                        return true;
                    }
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Same year and same 0-based Date.getMonth, both in the JVM default time zone.
     */
    @SuppressWarnings("deprecation")
    public static boolean sameMonth(long time1, long time2) {
        if (!sameYear(time1, time2)) {
            return false;
        }
        return new Date(time1 * 1000L).getMonth() == new Date(time2 * 1000L).getMonth();
    }

    // ============================================================
    // 交易区间表
    // ============================================================

    public static ArrayList<String> buildSessionRanges(int minuteJsson, int minute, boolean FistSJJ, boolean EndSJJ) {
        // Lists the days from TimeUtils.getLastYearEnd of minuteJsson up to the year end, or one
        // day before it when EndSJJ is false. Days whose getDayOfWeek is 0 or 6 are left out. The
        // list goes to TimeUtils.buildRanges with minute and FistSJJ, and the end time itself is
        // always the last entry.
        int SJJBegTime = TimeUtils.getLastYearEnd(minuteJsson);
        int SJJEndTime = 0;
        if (EndSJJ) {
            SJJEndTime = TimeUtils.getYearEnd(minuteJsson);
        } else {
            SJJEndTime = TimeUtils.getYearEnd(minuteJsson) - 86400;
        }

        int weekDay = TimeUtils.getDayOfWeek(SJJBegTime);
        ArrayList<Integer> SJJTimes = new ArrayList<Integer>();
        // Aligns the walk to weekday 1: weekday 0 skips one day, 6 skips two, and 1 to 5 first add
        // the days through weekday 5 and then skip the next two. Example: weekday 3 adds three
        // days, lands on weekday 6 and jumps two days to weekday 1.
        switch (weekDay) {
            case 0:
                SJJBegTime += 86400;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                for (int i = 0; i < 6 - weekDay; i++) {
                    SJJTimes.add(SJJBegTime);
                    SJJBegTime += 86400;
                }
                SJJBegTime += 86400 + 86400;
                break;
            case 6:
                SJJBegTime += 86400 + 86400;
                break;
        }
        while (true) {
            // Adds five days and skips two on each pass; the first day at or past the end stops
            // the walk.
            for (int i = 0; i < 5; i++) {
                if (SJJBegTime >= SJJEndTime) {
                    SJJTimes.add(SJJEndTime);
                    return TimeUtils.buildRanges(minute, SJJTimes, FistSJJ);
                }
                SJJTimes.add(SJJBegTime);
                SJJBegTime += 86400;

            }

            SJJBegTime += 86400 + 86400;

        }
    }

    /**
     * Returns the first "start,end" entry with start <= time < end, or {0, 0} when none holds it.
     * Each entry is parsed on every call.
     */
    public static int[] findSessionContaining(int time, ArrayList<String> bounds) {
        for (String sjj_itme : bounds) {
            int SJJ_startteim = Integer.parseInt(sjj_itme.split(",")[0]);
            int SJJ_endTime = Integer.parseInt(sjj_itme.split(",")[1]);
            if (time >= SJJ_startteim && time < SJJ_endTime) {
                return new int[] { SJJ_startteim, SJJ_endTime };
            }
        }
        return new int[] { 0, 0 };
    }

    /**
     * Returns the range holding currentT after shifting by offset seconds, or {0, 0}. With
     * isYearEnd the ranges are chained: the first starts one day before its listed start plus
     * offset, and each later one starts where the previous ended. Otherwise each range runs from
     * its own start plus offset to the next entry's start plus offset, and the last to its end
     * plus one day plus offset. Example: offset 3600 moves every boundary one hour later.
     */
    public static int[] findSessionWithOffset(int currentT, ArrayList<String> bounds, int offset, boolean isYearEnd) {
        int SJJ_startteim = 0;
        int SJJ_endTime = 0;

        if (isYearEnd) {
            for (String sjj_itme : bounds) {
                if (SJJ_startteim == 0) {
                    SJJ_startteim = Integer.parseInt(sjj_itme.split(",")[0]) - 86400 + offset;
                } else {
                    SJJ_startteim = SJJ_endTime;
                }
                SJJ_endTime = Integer.parseInt(sjj_itme.split(",")[1]) + offset;
                if (currentT >= SJJ_startteim && currentT < SJJ_endTime) {
                    return new int[] { SJJ_startteim, SJJ_endTime };
                }
            }
            return new int[] { 0, 0 };
        }
        for (int i = 0; i < bounds.size(); i++) {
            SJJ_startteim = Integer.parseInt(bounds.get(i).split(",")[0]) + offset;
            SJJ_endTime = (i < bounds.size() - 1) ? Integer.parseInt(bounds.get(i + 1).split(",")[0]) : Integer.parseInt(bounds.get(i).split(",")[1]) + 86400;
            SJJ_endTime += offset;
            if (currentT >= SJJ_startteim && currentT < SJJ_endTime) {
                return new int[] { SJJ_startteim, SJJ_endTime };
            }
        }
        return new int[] { 0, 0 };
    }

    /**
     * Matches moduloRemain of time against each range, inclusive at both ends, and returns the
     * first match or {0, 0}.
     */
    public static int[] findSessionByTime(int time, ArrayList<String> bounds) {
        int startTime = AppUtils.moduloRemain(time, 28800, 86400, time);
        int pm_end = 0;
        int pm_start = 0;
        for (String pm : bounds) {
            String[] parts = pm.split(",");
            pm_start = Integer.parseInt(parts[0]);
            pm_end = Integer.parseInt(parts[1]);
            if (startTime >= pm_start && startTime <= pm_end) {
                return new int[] { pm_start, pm_end };
            }
        }
        return new int[] { 0, 0 };
    }

    /**
     * True when endTime lies in the first range that holds beginTime, bounds inclusive. Only that
     * first range is consulted, and no range holding beginTime gives false.
     */
    private static boolean inSessionRanges(int beginTime, int endTime, ArrayList<String> bounds) {
        for (String pm : bounds) {
            String[] parts = pm.split(",");
            int pmStart = Integer.parseInt(parts[0]);
            int pmEnd = Integer.parseInt(parts[1]);
            if (beginTime >= pmStart && beginTime <= pmEnd) {
                if (endTime >= pmStart && endTime <= pmEnd) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    // ============================================================
    // 消除跳空
    // ============================================================

    public static ArrayList<KLineBean> eliminateGaps(ArrayList<KLineBean> sessionData, int marketID, int nameID, int Type) {

        // Shifts bar prices so consecutive sessions join without a jump, working backward from the
        // newest bar. With the eliminateMod preference at 1, type 6 asks for simulation data over
        // the gap ranges instead. Type 6 otherwise splits on the trade-day list from
        // TradeDayCache, and other types split at sessionBounds left limits. Any exception is
        // logged and the input is returned.
        int ismode = ServerIpSelector.appPrefs.getInt("eliminateMod", 0);
        try {
            ArrayList<KLineBean> EliminateData = new ArrayList<KLineBean>();
            if (ismode == 1 && Type == 6) {
                ArrayList<int[]> gapRanges = getGapRanges(marketID, nameID, sessionData.get(0).getTime(), sessionData.get(sessionData.size() - 1).getTime());
                ContractBean contract = findMainContract(marketID, nameID);
                if (contract != null) {
                    // The contract's ids go into the static simulation fields, and the bars come
                    // back as unshifted copies.
                    simulationMarketId = contract.getMarketId();
                    simulationNameId = contract.getNameId();
                    sendSimulationRequests(gapRanges, contract.getMarketId(), contract.getNameId(), Type);
                }
                for (KLineBean KLine : sessionData) {
                    EliminateData.add(KLine.copy());
                }
            } else if (Type != 6) {

                loadMarketSegments(marketID, nameID, 0);
                // jjtInitTime is the start of the session holding the bar being processed; a bar
                // before it belongs to an earlier session.
                int jjtInitTime = sessionBounds(sessionData.get(sessionData.size() - 1).getTime(), marketID, nameID)[0];

                float temp_pointPyc = 0f;
                boolean gapflag = false;
                for (int i = sessionData.size() - 1; i >= 0; i--) {
                    KLineBean KLine = sessionData.get(i);
                    if (KLine.getTime() < jjtInitTime) {
                        // At a session change the offset is this bar's close minus the open of the
                        // bar already placed after it, so after subtraction the close equals that
                        // open. Example: close 100 and next open 103 give -3, raising every price
                        // here by 3. The later bar is already shifted, so offsets accumulate
                        // across sessions; the later bar is flagged as a gap and the offset
                        // carries through the rest of this session.
                        temp_pointPyc = KLine.getClose() - EliminateData.get(0).getOpen();
                        KLineBean fqKLine = KLine.copy();
                        fqKLine.setOpen(fqKLine.getOpen() - temp_pointPyc);
                        fqKLine.setHigh(fqKLine.getHigh() - temp_pointPyc);
                        fqKLine.setLow(fqKLine.getLow() - temp_pointPyc);
                        fqKLine.setClose(fqKLine.getClose() - temp_pointPyc);
                        fqKLine.setAvPrice(fqKLine.getAvPrice() - temp_pointPyc);
                        if (EliminateData.size() > 0) {
                            EliminateData.get(0).setGap(true);
                        }
                        EliminateData.add(0, fqKLine);
                        // loadMarketSegments for the bar's time refreshes the shared table, and
                        // sessionBounds then gives the start of this bar's session as the next
                        // boundary.
                        loadMarketSegments(marketID, nameID, KLine.getTime());
                        jjtInitTime = sessionBounds(KLine.getTime(), marketID, nameID)[0];
                        gapflag = true;

                    } else if (gapflag) {
                        KLineBean fqKLine = KLine.copy();
                        fqKLine.setOpen(fqKLine.getOpen() - temp_pointPyc);
                        fqKLine.setHigh(fqKLine.getHigh() - temp_pointPyc);
                        fqKLine.setLow(fqKLine.getLow() - temp_pointPyc);
                        fqKLine.setClose(fqKLine.getClose() - temp_pointPyc);
                        fqKLine.setAvPrice(fqKLine.getAvPrice() - temp_pointPyc);

                        EliminateData.add(0, fqKLine);
                    } else {

                        // Bars in the newest session, before any change was found, are copied
                        // unchanged.
                        EliminateData.add(0, KLine.copy());
                    }

                }
            } else {

                String symbol = marketID + "," + nameID;
                HashMap<String, ArrayList<TradeDayTimeBean>> countDownHashMap = TradeDayCache.getTradeDayMap(marketID);
                if (countDownHashMap == null) {
                    return sessionData;
                }
                ArrayList<TradeDayTimeBean> TradeDayTimeList = countDownHashMap.get(symbol);
                if (TradeDayTimeList == null) {
                    return sessionData;
                }
                // This path floors times to UTC days with % 86400 and compares them with the start
                // trade times from TradeDayCache.
                int endTimeEnd = sessionData.get(sessionData.size() - 1).getTime();
                endTimeEnd = endTimeEnd - endTimeEnd % 86400;

                ArrayList<Integer> EndTimes = new ArrayList<Integer>();

                // EndTimes holds every start trade time up to the last bar's day in reverse list
                // order and is consumed one boundary per gap.
                for (TradeDayTimeBean pc : TradeDayTimeList) {
                    if (pc.getStartTradeTime() <= endTimeEnd) {
                        EndTimes.add(0, pc.getStartTradeTime());
                    }
                }
                if (EndTimes.size() <= 0) {
                    return sessionData;
                }
                int newEndTime = EndTimes.remove(0);
                float temp_pointPyc = 0f;
                boolean gapflag = false;
                for (int i = sessionData.size() - 1; i >= 0; i--) {
                    KLineBean KLine = sessionData.get(i);
                    int time = KLine.getTime();

                    // A bar whose day is before the current boundary starts an earlier segment;
                    // its offset is found as in the other path, and the boundary advances to the
                    // next entry while one remains.
                    if (time - time % 86400 < newEndTime) {
                        temp_pointPyc = KLine.getClose() - EliminateData.get(0).getOpen();
                        KLineBean fqKLine = KLine.copy();
                        fqKLine.setOpen(fqKLine.getOpen() - temp_pointPyc);
                        fqKLine.setHigh(fqKLine.getHigh() - temp_pointPyc);
                        fqKLine.setLow(fqKLine.getLow() - temp_pointPyc);
                        fqKLine.setClose(fqKLine.getClose() - temp_pointPyc);
                        fqKLine.setAvPrice(fqKLine.getAvPrice() - temp_pointPyc);
                        if (EliminateData.size() > 0) {
                            EliminateData.get(0).setGap(true);
                        }
                        EliminateData.add(0, fqKLine);

                        if (EndTimes.size() > 0) {
                            newEndTime = EndTimes.remove(0);
                        }
                        gapflag = true;

                    } else if (gapflag) {
                        KLineBean fqKLine = KLine.copy();
                        fqKLine.setOpen(fqKLine.getOpen() - temp_pointPyc);
                        fqKLine.setHigh(fqKLine.getHigh() - temp_pointPyc);
                        fqKLine.setLow(fqKLine.getLow() - temp_pointPyc);
                        fqKLine.setClose(fqKLine.getClose() - temp_pointPyc);
                        fqKLine.setAvPrice(fqKLine.getAvPrice() - temp_pointPyc);
                        EliminateData.add(0, fqKLine);
                    } else {
                        EliminateData.add(0, KLine.copy());
                    }

                }
            }
            sessionData = EliminateData;
            return sessionData;
        } catch (Exception ex) {

            AppLogger.logException("计算消除跳空数据错误", ex, false);
            return sessionData;
        }
    }

    /**
     * Unless eliminateMod is 1 and type is 6, returns copies shifted by lastKline's open minus the
     * last bar's open, so the last bar opens where lastKline does. Example: opens 105 and 100 add
     * 5 to every price; volume is untouched. In that mode the input list comes back as is.
     */
    public static ArrayList<KLineBean> shiftBars(ArrayList<KLineBean> sessionData, KLineBean lastKline, int type) {
        boolean needShift = ServerIpSelector.appPrefs.getInt("eliminateMod", 0) == 1 && type == 6;
        ArrayList<KLineBean> resultFQData = new ArrayList<KLineBean>();
        if (!needShift) {

            KLineBean rr = sessionData.get(sessionData.size() - 1);
            float shift = lastKline.getOpen() - rr.getOpen();
            for (KLineBean data : sessionData) {
                KLineBean fqKLine = data.copy();
                fqKLine.setOpen(fqKLine.getOpen() + shift);
                fqKLine.setHigh(fqKLine.getHigh() + shift);
                fqKLine.setLow(fqKLine.getLow() + shift);
                fqKLine.setClose(fqKLine.getClose() + shift);
                fqKLine.setAvPrice(fqKLine.getAvPrice() + shift);
                resultFQData.add(fqKLine);
            }
            sessionData = resultFQData;
        }
        return sessionData;
    }

    /**
     * Type 6 gives true when the market's trade-day list has an entry whose end time is at or
     * before the first bar's UTC day, and false when no map or list exists. Other types give true
     * when any bar after the first starts exactly at the left limit sessionBounds returns for it.
     */
    public static boolean hasMatchingSession(int Type, int marketID, int nameID, ArrayList<KLineBean> inputList) {
        if (Type == 6) {
            String key = AppUtils.concatIntStringInt(marketID, ",", nameID);
            HashMap<String, ArrayList<TradeDayTimeBean>> hashMap = TradeDayCache.getTradeDayMap(marketID);
            if (hashMap != null) {
                ArrayList<TradeDayTimeBean> gapTimes = hashMap.get(key);
                if (gapTimes != null) {
                    int begDay = inputList.get(0).getTime();
                    begDay = begDay - begDay % 86400;
                    for (int i = gapTimes.size() - 1; i >= 0; i--) {
                        if (gapTimes.get(i).getEndTime() <= begDay) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        } else {
            loadMarketSegments(marketID, nameID, 0);
            for (int i = 1; i < inputList.size(); i++) {
                int startTime = inputList.get(i).getTime();
                int temp = sessionBounds(startTime, marketID, nameID)[0];
                if (temp != startTime) {
                    continue;
                } else {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 查找与合约同品种、代码尾数为 01 的合约
     */
    public static ContractBean findMainContract(int marketId, int nameId) {
        // Uses the first contract name. The prefix drops the last two characters when
        // getContractTypeCode returns -2; otherwise it drops the first run of digits, so "xy123z"
        // becomes "xyz".
        String[] contractNames = TradeUtils.getContractInfo(marketId, nameId);
        // Returns the first contract, in the market map's iteration order, whose CName contains
        // the prefix and whose IType % 100 is 1, such as 2301. Null comes back when there are no
        // names, no map or no match.
        if (contractNames != null) {
            String contractName = contractNames[0];
            String prefix = TradeUtils.getContractTypeCode(marketId, nameId) == -2 ? contractName.substring(0, contractName.length() - 2)
                    : contractName.replaceFirst("\\d+", "");
            Map contractMap = MabiaoManager.getContractsOfMarket("" + marketId);
            if (contractMap != null) {
                Iterator iterator = contractMap.entrySet().iterator();
                ContractBean value;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    value = (ContractBean) ((Map.Entry) iterator.next()).getValue();
                } while (!value.getCName().contains(prefix) || value.getIType() % 100 != 1);
                return value;
            }
        }
        return null;
    }

    /**
     * Builds a {from, to} range for each trade-day entry except the last whose end time lies in
     * [first bar's UTC day, last bar's UTC day). from is alignToDayStart of that end time. to is
     * the next entry's start trade time rounded down to its GMT+8 midnight plus one day. A missing
     * map or list gives an empty result.
     */
    public static ArrayList<int[]> getGapRanges(int MarketID, int nameID, int startTime, int endTime) {
        String key = AppUtils.concatIntStringInt(MarketID, ",", nameID);
        int begDay = startTime - startTime % 86400;
        int endDay = endTime - endTime % 86400;
        ArrayList<int[]> gapList = new ArrayList<int[]>();
        HashMap<String, ArrayList<TradeDayTimeBean>> hashMap = TradeDayCache.getTradeDayMap(MarketID);
        if (hashMap == null) {
            return gapList;
        }
        ArrayList<TradeDayTimeBean> gapTimes = hashMap.get(key);
        if (gapTimes == null) {
            return gapList;
        }
        for (int i = 0; i < gapTimes.size() - 1; i++) {
            TradeDayTimeBean dayTime = gapTimes.get(i);

            if (begDay <= dayTime.getEndTime() && endDay > dayTime.getEndTime()) {
                gapList.add(new int[] { alignToDayStart(dayTime.getEndTime()), gapTimes.get(i + 1).getStartTradeTime() - (gapTimes.get(i + 1).getStartTradeTime() + 28800) % 86400 + 86400 });
            }
        }
        return gapList;
    }

    /**
     * Splices sessionData into inputQuotes in place. index is the position just after the input
     * bar whose time equals sessionData's first time, or else the position of the first later
     * input bar. When every input bar is earlier, index is reset to 0, and a 0 index splices
     * nothing. query_Num of 0 or less returns 0 at once.
     */
    public static int mergeSessionBars(ArrayList<KLineBean> sessionData, ArrayList<KLineBean> inputQuotes, int query_Num) {
        int add_kNum = 0;
        if (query_Num <= 0)
            return 0;
        int startTime = sessionData.get(0).getTime();
        int index = 0;
        while (true) {
            if (index >= inputQuotes.size()) {
                index = 0;
                break;
            }
            if (startTime == inputQuotes.get(index).getTime()) {
                index++;
                break;
            }
            if (startTime < inputQuotes.get(index).getTime()) {
                break;
            }
            index++;
        }
        // lkflag reads the gap flag at the splice point before this method sets it; a point
        // already flagged receives no bars.
        boolean lkflag = false;
        if (index < inputQuotes.size()) {

            lkflag = inputQuotes.get(index).isGap();

        }
        if (index > 0 && sessionData.size() >= 2) {
            sessionData.remove(0);
            // Both removals change the caller's sessionData.
            sessionData.remove(sessionData.size() - 1);
            if (!lkflag && index < inputQuotes.size()) {

                inputQuotes.get(index).setGap(true);
            }
            if (index <= inputQuotes.size() && sessionData.size() > 0 && !lkflag) {

                // The return value is the number of spliced bars only when input bar query_Num - 1
                // is not earlier than the last spliced bar, and 0 otherwise; the splice happens in
                // both cases. query_Num must be a valid 1-based position in inputQuotes.
                KLineBean lastKline = inputQuotes.get(query_Num - 1);
                KLineBean lastKline_ = sessionData.get(sessionData.size() - 1);
                if (lastKline.getTime() >= lastKline_.getTime()) {
                    add_kNum = sessionData.size();
                }
                inputQuotes.addAll(index, sessionData);
            }
        }
        return add_kNum;
    }

    /**
     * Wraps AppUtils.moduloRemain with the 28800 and 86400 constants used throughout this class;
     * getGapRanges uses it for the start of each range.
     */
    public static int alignToDayStart(int timestamp) {
        return AppUtils.moduloRemain(timestamp, 28800, 86400, timestamp);
    }
}
