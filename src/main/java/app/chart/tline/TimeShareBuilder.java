/*
 * Turns a day's TLineBean bars into one line per trading minute for a time-share chart, and
 * derives indicator series from those bars. computePositiveTime must run before buildLines;
 * getMinuteTicks calls it itself. It loads the market's status codes into the segment arrays, read
 * as open/close pairs, and sums their trading minutes. buildLines then moves those arrays by whole
 * days onto the quotes' date, and fillSegments walks neighbouring bars, writing copies or blank
 * filler lines through lineBuffer into outputLines and padding toward positiveTime. buildSeries
 * splits sourceLines into parallel lists and sets filterEnabled, which makes the indicator methods
 * restart at bars marked as start times instead of reading previousLines. The static helpers move
 * a market's session codes onto the trading day of a timestamp, using a week value from DateUtil
 * and MarketConfigManager.isTPlusOne.
 */
package app.chart.tline;

import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.TimeUtils;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeShareBuilder {
    /**
     * Parallel per-bar lists that buildSeries rebuilds on each call. openPrices gets each bar's
     * getOpi, deltas the volume increment worked out there, closePrices getPrice, and auxValues
     * the average price. They stay null until buildSeries has run.
     */
    private List<Float> openPrices, deltas,
            closePrices, auxValues;
    /**
     * Same indexes as the float lists: firstFlags copies isCallAution and lastFlags copies
     * isFilling of each bar.
     */
    private List<Boolean> firstFlags, lastFlags;
    /**
     * Scratch state for fillSegments, covering the current and next bar: time in seconds, time
     * floored to a minute start, minute number (time / 60) and, via findSegmentIndex, segment
     * index. fillGaps reads currentMinute from here, so it must be set before fillGaps is called.
     */
    private int currentTime, currentTimeFloor,
            currentMinute, nextTime, nextTimeFloor, nextMinute, gapCount;
    /**
     * When filterEnabled is false and this list is longer than sourceLines, the indicator methods
     * read it instead. computeStochastic and computeChangePercent then drop the leading extra
     * entries so their output lines up with sourceLines, while accumulateSeries keeps the full
     * length.
     */
    ArrayList<TLineBean> previousLines;
    /**
     * Recreated by each buildLines call; every append helper adds to it, and an exception inside
     * buildLines empties it.
     */
    private ArrayList<TLineBean> outputLines = null;
    /**
     * Each append helper fills this bean, adds it to outputLines and then replaces it with a fresh
     * one, so no two output entries share an instance.
     */
    private TLineBean lineBuffer = new TLineBean();
    private MarketBean marketBean = null;
    private MarketStatusBean[] statusBeans = null;
    /**
     * Set by computePositiveTime; fillSegments pads outputLines with trailing filler lines while
     * its line count is below this value.
     */
    private int positiveTime = 0; // 交易总分钟数
    private int segmentCount = 0;
    /**
     * Session boundary codes in seconds, read in pairs: an even index opens a session and the next
     * odd index closes it, end excluded.
     */
    private int[] segmentTimes = null;        // time segments
    private int[] segmentMinutes = null;    // minute segments
    /**
     * Despite the name, these hold seconds floored to a minute start, for example 34230 becomes
     * 34200, and they serve as base times for filler lines.
     */
    private int[] segmentStartMinutes = null; // minute resolution start boundaries
    /**
     * Result of markBreakpoints: 0 for codes before the first wrap past midnight and 1 from it on.
     * It is set only on the wrapping branch of computePositiveTime, and buildLines reads it only
     * under the same condition.
     */
    private int[] segmentFlags = null;        // breakpoint flags for segment transitions
    /**
     * Values from findSegmentIndex: an even pair index, -1 before the first session, -2 at or
     * after the last code's minute, or -3 in a gap between sessions.
     */
    private int currentSegment = -1;
    private int nextSegment = -1;
    /**
     * Loop counts reused by the gap-filling code; they carry no meaning between calls.
     */
    private int fillCount = 0;
    private int trailingFill = 0;
    private int middleFill = 0;
    private int innerFill = 0;
    /**
     * Copied from the isSeven argument of buildSeries. When true, the smoothing and oscillator
     * methods restart at isStartTime bars of contracts whose TradeUtils type code is 1, and they
     * ignore previousLines.
     */
    private boolean filterEnabled = false;
    /**
     * Indexes where accumulateSeries restarted its smoothing. Each call clears the list first, and
     * computeSmoothed relies on the result of the most recent call.
     */
    private List<Integer> filteredIndexes = new ArrayList<>();
    /**
     * Only the list constructor sets this, and it stores the reference it is given. With the
     * no-argument constructor it stays null, and the indicator methods that check it return empty
     * results.
     */
    private ArrayList<TLineBean> sourceLines;

    /**
     * Returns new session codes moved onto the trading day that holds anchorSec. It first aligns
     * all codes with anchorSec's calendar day. It then subtracts or adds whole days according to
     * the week value, whether anchorSec is before the first code, and where the codes wrap past
     * midnight, with isTPlusOne choosing the direction for codes after the wrap.
     */
    public static int[] buildSegmentTimes(int anchorSec, int marketId, int nameId) {
        MarketBean bean = MarketConfigManager.getMarketBean(marketId, nameId, anchorSec);
        MarketStatusBean[] statuses = bean.getStatuses();
        int statusCount = bean.getStatusCount();
        int[] mercuryTimes = new int[statusCount];
        for (int n = 0; n < statusCount; n++) {
            mercuryTimes[n] = statuses[n].getCode();
        }
        // Works on a copy, so mercuryTimes keeps the raw order that the wrap detection below
        // needs.
        int[] adjusted = Arrays.copyOf(mercuryTimes, mercuryTimes.length);
        int segStart = adjusted[0];
        int segEnd = adjusted[adjusted.length - 1];
        // The second term is the start of segStart's day, counted with an 8-hour offset. For
        // example, segStart 90000 gives (90000 + 28800) % 86400 = 32400, so the day starts at
        // 57600. The difference between this and AppUtils.moduloRemain for anchorSec is added to
        // every code.
        int dayOffset = AppUtils.moduloRemain(anchorSec, 8 * 3600, 86400, anchorSec)
                - (segStart - (segStart + 8 * 3600) % 86400);
        if (dayOffset != 0) {
            for (int n = 0; n < adjusted.length; n++) {
                adjusted[n] += dayOffset;
            }
            segStart = segStart + dayOffset;
        }
        // Records the last index whose raw code is not later than its predecessor, where the
        // sessions wrap past midnight. If the codes rise strictly, it stays -1.
        int shiftIdx = -1;
        for (int n = 1; n < statusCount; n++) {
            if (mercuryTimes[n] <= mercuryTimes[n - 1]) {
                shiftIdx = n;
            }
        }
        // The first element of DateUtil.getDateParts is used as a week value; only 0, 1, 5 and 6
        // get their own cases below.
        int week = DateUtil.getDateParts((long) anchorSec)[0];
        // No wrap: every code moves back by delta. Week value 6 gives one day and 0 gives two.
        // Before the first code, week value 1 gives three days and any other value one. Otherwise
        // delta is 0 and the codes stay on anchorSec's day.
        if (shiftIdx == -1) {
            int delta = 86400;
            if (6 == week) {
            } else if (0 == week) {
                delta = 86400 * 2;
            } else if (anchorSec < segStart) {
                if (1 == week) {
                    delta = 86400 * 3;
                }
            } else {
                delta = 0;
            }
            for (int n = 0; n < adjusted.length; n++) {
                adjusted[n] -= delta;
            }
        } else if ((shiftIdx % 2) == 0) {
            // anchorSec before the first code: the earlier group is pulled back by one, two or
            // three days depending on the week value. Under the default case the later group stays
            // put.
            if (anchorSec < segStart) {
                switch (week) {
                    case 0:
                        for (int n = 0; n < shiftIdx; n++) adjusted[n] -= 86400 * 2;
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] += 86400;
                        } else {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] -= 86400;
                        }
                        break;
                    case 1:
                        for (int n = 0; n < shiftIdx; n++) adjusted[n] -= 86400 * 3;
                        if (!(MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec))) {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] -= 86400 * 2;
                        }
                        break;
                    case 6:
                        for (int n = 0; n < shiftIdx; n++) adjusted[n] -= 86400;
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] += 86400 * 2;
                        }
                        break;
                    default:
                        for (int n = 0; n < shiftIdx; n++) adjusted[n] -= 86400;
                        break;
                }
            } else {
                // anchorSec at or after the first code: the default case moves only the later
                // group forward one day. Week value 5 moves it three days under isTPlusOne and one
                // day otherwise.
                switch (week) {
                    case 0:
                        for (int n = 0; n < shiftIdx; n++) adjusted[n] -= 86400 * 2;
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] += 86400;
                        } else {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] -= 86400;
                        }
                        break;
                    case 6:
                        for (int n = 0; n < shiftIdx; n++) adjusted[n] -= 86400;
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] += 86400 * 2;
                        }
                        break;
                    case 5:
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] += 86400 * 3;
                        } else {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] += 86400;
                        }
                        break;
                    default:
                        for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] += 86400;
                        break;
                }
            }
        } else if (shiftIdx == 1) {
            if (anchorSec < segStart) {
                switch (week) {
                    case 0:
                        for (int n = 0; n <= shiftIdx; n++) {
                            if (1 == n) adjusted[n] -= 86400;
                            else adjusted[n] -= 86400 * 2;
                        }
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            for (int n = shiftIdx + 1; n < adjusted.length; n++) adjusted[n] += 86400;
                        } else {
                            for (int n = shiftIdx + 1; n < adjusted.length; n++) adjusted[n] -= 86400;
                        }
                        break;
                    case 1:
                        for (int n = 0; n <= shiftIdx; n++) {
                            if (1 == n) adjusted[n] -= 86400 * 2;
                            else adjusted[n] -= 86400 * 3;
                        }
                        if (!(MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec))) {
                            for (int n = shiftIdx + 1; n < adjusted.length; n++) adjusted[n] -= 86400 * 2;
                        }
                        break;
                    case 6:
                        // Only the first open moves back a day. The close at index 1 already lies
                        // on the following day.
                        adjusted[0] -= 86400;
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            for (int n = shiftIdx + 1; n < adjusted.length; n++) adjusted[n] += 86400 * 2;
                        }
                        break;
                    default:
                        adjusted[0] -= 86400;
                        break;
                }
            } else {
                switch (week) {
                    case 0:
                        for (int n = 0; n <= shiftIdx; n++) {
                            if (1 == n) adjusted[n] -= 86400;
                            else adjusted[n] -= 86400 * 2;
                        }
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            for (int n = shiftIdx + 1; n < adjusted.length; n++) adjusted[n] += 86400;
                        } else {
                            for (int n = shiftIdx + 1; n < adjusted.length; n++) adjusted[n] -= 86400;
                        }
                        break;
                    case 6:
                        for (int n = 0; n < shiftIdx; n++) adjusted[n] -= 86400;
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            for (int n = shiftIdx + 1; n < adjusted.length; n++) adjusted[n] += 86400 * 2;
                        }
                        break;
                    case 5:
                        if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                            adjusted[1] += 86400;
                            for (int n = shiftIdx + 1; n < adjusted.length; n++) adjusted[n] += 86400 * 3;
                        } else {
                            for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] += 86400;
                        }
                        break;
                    default:
                        for (int n = shiftIdx; n < adjusted.length; n++) adjusted[n] += 86400;
                        break;
                }
            }
        } else {
            if (anchorSec >= segStart) {
                switch (week) {
                    case 0:
                        for (int n = 0; n <= shiftIdx; n++) {
                            if (shiftIdx == n) adjusted[n] -= 86400;
                            else adjusted[n] -= 86400 * 2;
                        }
                        break;
                    case 6:
                        for (int n = 0; n < shiftIdx; n++) adjusted[n] -= 86400;
                        break;
                    default:
                        adjusted[shiftIdx] += 86400;
                        break;
                }
            } else {
                switch (week) {
                    case 0:
                        for (int n = 0; n <= shiftIdx; n++) {
                            if (shiftIdx == n) adjusted[n] -= 86400;
                            else adjusted[n] -= 86400 * 2;
                        }
                        break;
                    case 1:
                        for (int n = 0; n <= shiftIdx; n++) {
                            if (shiftIdx == n) adjusted[n] -= 86400 * 2;
                            else adjusted[n] -= 86400 * 3;
                        }
                        break;
                    default:
                        for (int n = 0; n < shiftIdx; n++) adjusted[n] -= 86400;
                        break;
                }
            }
        }
        // Codes keep the order of the market's statuses, and only their day placement changes.
        return adjusted;
    }

    /**
     * 是否只有两个状态且两者处于同一分钟
     */
    public static boolean isSplitSession(int marketCode, int origin, int anchorSec) {
        // Two codes in the same 60-second bucket count as the same minute; for example 34200 and
        // 34259 both give 570. A status count other than 2 returns false.
        MarketBean bean = MarketConfigManager.getMarketBean(marketCode, origin, anchorSec);
        MarketStatusBean[] statuses = bean.getStatuses();
        int statusCount = bean.getStatusCount();
        int[] mercuryTimes = new int[statusCount];
        int[] minuteCodes = new int[statusCount];
        for (int n = 0; n < statusCount; n++) {
            mercuryTimes[n] = statuses[n].getCode();
            minuteCodes[n] = mercuryTimes[n] / 60;
        }
        return (statusCount == 2 && minuteCodes[0] == minuteCodes[1]);
    }

    /**
     * Returns {max, min} over at most count trailing values, skipping indexes whose flag is true.
     * flags must be at least as long as values. For example, values [1,5,3], flags [f,f,t] and
     * count 2 give {5,5}. Null, empty or fully flagged input returns {-Infinity, +Infinity}.
     */
    public static float[] rangeOfLast(List<Float> values, List<Boolean> flags, int count) {
        float minVal = Float.POSITIVE_INFINITY;
        float maxVal = Float.NEGATIVE_INFINITY;
        int startIdx;
        if (values != null && values.size() > 0) {
            if (values.size() >= count) {
                startIdx = values.size() - count;
            } else {
                startIdx = 0;
            }
            for (int n = startIdx; n < values.size(); n++) {
                if (!(flags.get(n))) {
                    maxVal = Math.max(maxVal, values.get(n));
                    minVal = Math.min(minVal, values.get(n));
                }
            }
        }
        return new float[]{maxVal, minVal};
    }

    /**
     * Looks up the stored day start under the key marketCode_origin and formats the day after it
     * (plus 24 * 3600 seconds). It returns an empty string when the key is absent or formatting
     * throws, and a thrown exception is logged.
     */
    public static String getHistoryDayDate(int marketCode, int origin) {
        String result = "";
        try {
            if (AppConstants.historyDayStarts.containsKey(marketCode + "_" + origin)) {
                result = DateUtil.formatMonthDay(AppConstants.historyDayStarts.get(marketCode + "_" + origin).intValue() + 24 * 3600);
            }
        } catch (Exception e) {
            AppLogger.logException("获取历史分时当天日期异常：", e, false);
        }
        return result;
    }

    /**
     * Same same-minute test as isSplitSession, but it always asks MarketConfigManager for the bean
     * at time 0. buildSeries and getSessionHint use it.
     */
    public static boolean isTwoSessionDay(int marketCode, int origin) {
        MarketBean bean = MarketConfigManager.getMarketBean(marketCode, origin, 0);
        MarketStatusBean[] statuses = bean.getStatuses();
        int statusCount = bean.getStatusCount();
        int[] lbEntTime = new int[statusCount];
        int[] minuteCodes = new int[statusCount];
        for (int n = 0; n < statusCount; n++) {
            lbEntTime[n] = statuses[n].getCode();
            minuteCodes[n] = lbEntTime[n] / 60;
        }
        return (statusCount == 2 && minuteCodes[0] == minuteCodes[1]);
    }

    public static MarketBean loadMarketBean(int code, int origin, int anchorSec) {
        return MarketConfigManager.getMarketBean(code, origin, anchorSec);
    }

    /**
     * Entries equal to Float.MAX_VALUE are skipped as markers. For example, [2, MAX_VALUE, 7] with
     * count 3 gives 7. The result is -Infinity when nothing qualifies or the list is null or
     * empty.
     */
    public static float maxOfLast(List<Float> values, int count) {
        float maxVal = Float.NEGATIVE_INFINITY;
        int startIdx;
        if (values != null && values.size() > 0) {
            if (values.size() >= count) {
                startIdx = values.size() - count;
            } else {
                startIdx = 0;
            }
            for (int n = startIdx; n < values.size(); n++) {
                // The list holds boxed Floats, so this comparison unboxes and compares the numeric
                // value.
                if (values.get(n) != Float.MAX_VALUE) {
                    maxVal = Math.max(maxVal, values.get(n));
                }
            }
        }
        return maxVal;
    }

    /**
     * Builds a running smoothed price series with ChartMath.smoothDouble. The first non-zero price
     * seeds the series unsmoothed, and later prices are smoothed against the previous result. For
     * example, prices [0, 10, 12] give [-Infinity, 10, smoothDouble(12, period, 10)].
     */
    private List<Float> accumulateSeries(int period, int marketId, int nameId) {
        filteredIndexes.clear();
        List<Float> series = new ArrayList<>();
        if (sourceLines != null && sourceLines.size() > 0) {
            ArrayList<TLineBean> lines = sourceLines;
            // Without filtering, a longer previousLines replaces sourceLines, and the whole of it
            // is returned without trimming.
            if (!filterEnabled) {
                if (previousLines != null && previousLines.size() > sourceLines.size()) {
                    lines = previousLines;
                }
            }
            float last = 0.0F;
            for (int n = 0; n < lines.size(); n++) {
                float price = lines.get(n).getPrice();
                // 交易间隙处重新开始平滑
                if (filterEnabled && lines.get(n).isStartTime() && TradeUtils.getContractTypeCode(marketId, nameId) == 1) {
                    // Resetting last to 0 makes the next non-zero price seed a fresh series. This
                    // index is also what computeSmoothed later restarts at.
                    filteredIndexes.add(n);
                    last = 0.0F;
                }
                // A zero price yields -Infinity and leaves last unchanged, so the gap does not
                // break the smoothing chain.
                if (price == 0.0F) {
                    series.add(Float.NEGATIVE_INFINITY);
                } else if (last == 0.0F) {
                    series.add(price);
                    last = price;
                } else {
                    last = ChartMath.smoothDouble(price, period, last);
                    series.add(last);
                }
            }
        }
        return series;
    }

    /**
     * Keeps the given list as sourceLines; the indicator and series methods read it later.
     */
    public TimeShareBuilder(ArrayList<TLineBean> lines) {
        super();
        List<MarketBean> marketBeans = AppConstants.marketBeans;
        sourceLines = lines;
    }

    public TimeShareBuilder() {
        super();
        List<MarketBean> marketBeans = AppConstants.marketBeans;
    }

    /**
     * These getters return the lists built by the latest buildSeries call, or null before it runs.
     */
    public List<Float> getAuxValues() {
        return auxValues;
    }

    public List<Boolean> getFirstFlags() {
        return firstFlags;
    }

    public List<Boolean> getLastFlags() {
        return lastFlags;
    }

    public List<Float> getOpenPrices() {
        return openPrices;
    }

    public List<Float> getClosePrices() {
        return closePrices;
    }

    public List<Float> getDeltas() {
        return deltas;
    }

    public static Map<String, Integer> cachedDayStarts = new HashMap<>();

    /**
     * Recomputes the segment arrays for anchorSec, moves a copy onto the trading day, and lists
     * every minute start inside each open/close pair with the close excluded. For example, the
     * pair 34200..34380 yields 34200, 34260 and 34320. An unpaired last code is ignored by the
     * length - 1 bound.
     */
    public ArrayList<Integer> getMinuteTicks(int anchorSec, int marketId, int nameId) throws Exception {
        ArrayList<Integer> ticks = new ArrayList<>();
        computePositiveTime(marketId, nameId, anchorSec);
        int[] segTimes = adjustSegmentTimes(anchorSec, marketId, nameId);
        for (int n = 0; n < segTimes.length - 1; n += 2) {
            for (int t = segTimes[n]; t < segTimes[n + 1]; t += 60) {
                ticks.add(t);
            }
        }
        return ticks;
    }

    /**
     * Copies bean's values into a filler line. The time is minute + hour * 60, so callers pass a
     * base time in seconds as minute and a minute offset as hour; offset 3 on base 40800 gives
     * 40980.
     */
    private void appendLine(int minute, int hour, TLineBean bean) {
        lineBuffer.setSpecAvPrice(bean.getSpecAvPrice());
        lineBuffer.setPrice(bean.getPrice());
        lineBuffer.setAvPrice(bean.getAvPrice());
        lineBuffer.setOpi(bean.getOpi());
        lineBuffer.setVolume(bean.getVolume());
        lineBuffer.setTime(minute + hour * 60);
        lineBuffer.setActivity(bean.getActivity());
        lineBuffer.setFilling(true);
        outputLines.add(lineBuffer);
        lineBuffer = null;
        lineBuffer = new TLineBean();
    }

    /**
     * Loads the bean at anchorSec and, when anchorSec is non-zero, rewrites each status code
     * through setCode to the same time of day on anchorSec's date. It then fills the segment
     * arrays and sums the trading minutes per pair into positiveTime. With a null bean it returns
     * 0 and leaves the arrays untouched.
     */
    public Map<String, Integer> computePositiveTime(int marketCode, int origin, int anchorSec) {
        marketBean = MarketConfigManager.getMarketBean(marketCode, origin, anchorSec);
        Map<String, Integer> map = new HashMap<>();
        positiveTime = 0;
        if (marketBean != null) {
            statusBeans = marketBean.getStatuses();
            segmentCount = marketBean.getStatusCount();
            segmentTimes = new int[segmentCount];
            segmentMinutes = new int[segmentCount];
            segmentStartMinutes = new int[segmentCount];
            // With anchorSec 0 the codes are taken as they come from the bean, without date
            // alignment.
            if (anchorSec != 0) {
                for (int n = 0; n < segmentCount; n++) {
                    long rawTime = statusBeans[n].getCode();
                    SimpleDateFormat formatterDay = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
                    long sysTime = (anchorSec) * 1000L;
                    String recTime;
                    long newTime = rawTime;
                    try {
                        // Joins anchorSec's date with the code's time of day and parses the
                        // result. Both steps use the default time zone, and a ParseException
                        // leaves the raw code in place.
                        recTime = formatterDay.format(new Date(sysTime)) + " " + formatterTime.format(new Date(rawTime * 1000));
                        SimpleDateFormat formatterFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date tradeDate = formatterFull.parse(recTime);
                        newTime = (tradeDate.getTime() / 1000);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int convertedTime = (int) newTime;
                    statusBeans[n].setCode(convertedTime);
                }
            }
            // segmentMinutes holds minute numbers and segmentStartMinutes the same instants
            // floored to a minute, still in seconds.
            for (int i = 0; i < segmentCount; i++) {
                segmentTimes[i] = statusBeans[i].getCode();
                segmentMinutes[i] = (segmentTimes[i]) / 60;
                segmentStartMinutes[i] = segmentTimes[i] - segmentTimes[i] % 60;
            }
            // 首尾时间倒置或相邻时间相等时按跨日处理
            boolean twoSame = MarketConfigManager.hasAdjacentEqual(segmentCount, segmentTimes);
            // No wrap: each pair adds close minus open minutes. For example, pairs (570,690) and
            // (780,900) give 120 + 120 = 240.
            if (segmentTimes[0] < segmentTimes[segmentCount - 1] && !twoSame) {
                for (int n = 1; n < segmentCount; n += 2) {
                    positiveTime = positiveTime + (segmentMinutes[n] - segmentMinutes[n - 1]);
                }
            } else {
                // Wrapping codes: a pair whose open and close fall on different sides of the
                // breakpoint gets 24 * 60 minutes added to its span. For example, open 1260 with
                // close 150 (minutes of day) gives 150 - (1260 - 1440) = 330.
                segmentFlags = markBreakpoints(segmentMinutes);
                for (int n = 1; n < segmentCount; n += 2) {
                    if (segmentFlags[n - 1] == segmentFlags[n]) {
                        positiveTime = positiveTime + (segmentMinutes[n] - segmentMinutes[n - 1]);
                    } else {
                        positiveTime = positiveTime + (segmentMinutes[n] - (segmentMinutes[n - 1] - 24 * 60));
                    }
                }
            }
        }
        // The map's only key is positiveTime; the field also keeps the value for fillSegments.
        map.put("positiveTime", positiveTime);

        return map;
    }

    /**
     * Copies bars[idx] into an unfilled line at minutesOfDay + gapIdx * 60. Despite its name,
     * minutesOfDay is a time in seconds. Unlike the other helpers it leaves the filling flag
     * unset, so these lines read as carried-over data in buildSeries.
     */
    private void appendMinuteLines(int minutesOfDay, int idx, int gapIdx, ArrayList<TLineBean> bars) {
        lineBuffer.setSpecAvPrice(bars.get(idx).getSpecAvPrice());
        lineBuffer.setPrice(bars.get(idx).getPrice());
        lineBuffer.setAvPrice(bars.get(idx).getAvPrice());
        lineBuffer.setOpi(bars.get(idx).getOpi());
        lineBuffer.setVolume(bars.get(idx).getVolume());
        lineBuffer.setTime(minutesOfDay + gapIdx * 60);
        lineBuffer.setActivity(bars.get(idx).getActivity());
        outputLines.add(lineBuffer);
        lineBuffer = null;
        lineBuffer = new TLineBean();
    }

    /**
     * 空分时保留首根分时的基准价和日期
     */
    private void appendBlankLine(int minutesOfDay, int gapIdx, ArrayList<TLineBean> bars) {
        // Used for session minutes before the first real bar: prices and volume are zeroed, while
        // opi and activity come from bars[0].
        lineBuffer.setSpecAvPrice(0.0F);
        lineBuffer.setPrice(0.0F);
        lineBuffer.setAvPrice(0.0F);
        lineBuffer.setOpi(bars.get(0).getOpi());
        lineBuffer.setVolume(0.0F);
        lineBuffer.setTime(minutesOfDay + gapIdx * 60);
        lineBuffer.setActivity(bars.get(0).getActivity());
        lineBuffer.setFilling(true);
        outputLines.add(lineBuffer);
        lineBuffer = null;
        lineBuffer = new TLineBean();
    }

    /**
     * With isHeader true the filler repeats bars[idx]'s values. Otherwise it is a zero line that
     * takes only activity from bars[0]. Both variants are marked as filling.
     */
    private void appendFillLine(int minutesOfDay, int gapIdx, ArrayList<TLineBean> bars, int idx, boolean isHeader) {
        if (isHeader) {
            lineBuffer.setSpecAvPrice(bars.get(idx).getSpecAvPrice());
            lineBuffer.setPrice(bars.get(idx).getPrice());
            lineBuffer.setAvPrice(bars.get(idx).getAvPrice());
            lineBuffer.setOpi(bars.get(idx).getOpi());
            lineBuffer.setVolume(bars.get(idx).getVolume());
            lineBuffer.setTime(minutesOfDay + gapIdx * 60);
            lineBuffer.setFilling(true);
            lineBuffer.setActivity(bars.get(idx).getActivity());
            outputLines.add(lineBuffer);
            lineBuffer = null;
            lineBuffer = new TLineBean();
        } else {
            lineBuffer.setSpecAvPrice(0.0F);
            lineBuffer.setPrice(0.0F);
            lineBuffer.setAvPrice(0.0F);
            lineBuffer.setOpi(0.0F);
            lineBuffer.setVolume(0.0F);
            lineBuffer.setTime(minutesOfDay + gapIdx * 60);
            lineBuffer.setFilling(true);
            lineBuffer.setActivity(bars.get(0).getActivity());
            outputLines.add(lineBuffer);
            lineBuffer = null;
            lineBuffer = new TLineBean();
        }
    }

    /**
     * Trailing filler after the last bar: prices and opi are zero, but the template's volume and
     * activity are kept, so buildSeries sees no volume change across these lines.
     */
    private void appendBlankLineFrom(int minutesOfDay, int gapIdx, TLineBean template) {
        lineBuffer.setSpecAvPrice(0.0F);
        lineBuffer.setPrice(0.0F);
        lineBuffer.setAvPrice(0.0F);
        lineBuffer.setOpi(0.0F);
        lineBuffer.setVolume(template.getVolume());
        lineBuffer.setTime(minutesOfDay + gapIdx * 60);
        lineBuffer.setActivity(template.getActivity());
        lineBuffer.setFilling(true);
        outputLines.add(lineBuffer);
        lineBuffer = null;
        lineBuffer = new TLineBean();
    }

    /**
     * Aligns the segment arrays with the quotes' dates and then has fillSegments build the
     * per-minute lines. It depends on computePositiveTime having set the segment arrays; if they
     * are null, the exception path returns an empty list.
     */
    public ArrayList<TLineBean> buildLines(ArrayList<TLineBean> quotes,
                                           QuoteBean liveQuote,
                                           boolean pinLastQuote,
                                           boolean displayOnly,
                                           int instrumentId) {
        outputLines = new ArrayList<>();
        try {
            if (liveQuote != null) {
                if (liveQuote.getNewPrice() != 0.0f) {
                    float resumePrice = liveQuote.getNewPrice();
                } else {
                    float settleFallback = liveQuote.getSettlePrice();
                }
            }
            // A null or empty quotes list returns an empty outputLines.
            if (quotes != null && quotes.size() > 0) {
                // Taken before any day shift below; a uniform shift keeps equal neighbours equal,
                // so the result still holds afterwards.
                boolean hasBlankSegment = MarketConfigManager.hasAdjacentEqual(segmentCount, segmentTimes);
                // For wrapping sessions, when the week value of the first code is 1 and the first
                // quote's day is two or more days earlier, the leading quotes are moved forward.
                // Quotes are assumed to be in time order, since the loop stops at the first one
                // already on the segment day.
                if (segmentTimes[0] >= segmentTimes[segmentCount - 1]) {
                    int week = DateUtil.getDateParts((long) segmentTimes[0])[0];
                    // Day numbers are (time + 8 hours) / 86400, matching the offset used by the
                    // static helpers.
                    int segDay = (segmentTimes[0] + 8 * 3600) / (24 * 3600);
                    int quoteDay = (quotes.get(0).getTime() + 8 * 3600) / (24 * 3600);
                    if (1 == week && segDay - quoteDay >= 2) {
                        // This changes the caller's bean objects in place. A gap of 3 days moves
                        // each early quote forward by 2 days.
                        for (TLineBean tLientLine : quotes) {
                            int ttTime = tLientLine.getTime();
                            int ttDay = (ttTime + 8 * 3600) / (24 * 3600);
                            if (ttDay < segDay) {
                                tLientLine.setTime(((segDay - quoteDay) - 1) * 24 * 3600 + ttTime);
                            } else {
                                break;
                            }
                        }
                    }
                }
                // Moves all segment arrays back one day at a time until the first code's day is no
                // later than the first quote's day. Quotes later than the segments cause no shift
                // here.
                int guardDay = (quotes.get(0).getTime() + 8 * 3600) / (24 * 3600);
                int segDayEnd = (segmentTimes[0] + 8 * 3600) / (24 * 3600);
                while (guardDay < segDayEnd) {
                    for (int n = 0; n < segmentCount; n++) {
                        segmentTimes[n] = (segmentTimes[n] - 24 * 3600);
                        segmentMinutes[n] = segmentTimes[n] / 60;
                        segmentStartMinutes[n] = segmentTimes[n] - segmentTimes[n] % 60;
                    }
                    segDayEnd = (segmentTimes[0] + 8 * 3600) / (24 * 3600);
                }
                // Bar count passed to fillSegments; it may differ from the number of minutes in
                // the sessions.
                int totalMinutes = quotes.size();
                // Non-wrapping sessions need no further alignment.
                if (segmentTimes[0] < segmentTimes[segmentCount - 1] && !hasBlankSegment) {
                } else {
                    // For wrapping sessions, either the flagged codes after the break move forward
                    // a day or the unflagged codes move back a day, so that the pairs enclose the
                    // quote range.
                    if (quotes.get(0).getTime() <= segmentTimes[segmentCount - 1]) {
                        // The quotes reach the first open: the post-break codes move one day ahead
                        // of the pre-break codes.
                        if (quotes.get(totalMinutes - 1).getTime() >= segmentTimes[0]) {
                            for (int n = 0; n < segmentCount; n++) {
                                if (segmentFlags[n] == 1) {
                                    segmentTimes[n] = (segmentTimes[n] + 24 * 3600);
                                    segmentMinutes[n] = segmentTimes[n] / 60;
                                    segmentStartMinutes[n] = segmentTimes[n] - segmentTimes[n] % 60;
                                }
                            }
                        } else {
                            // All quotes end before the first open: the pre-break codes move back
                            // a day instead.
                            for (int n = 0; n < segmentCount; n++) {
                                if (segmentFlags[n] == 0) {
                                    segmentTimes[n] = (segmentTimes[n] - 24 * 3600);
                                    segmentMinutes[n] = segmentTimes[n] / 60;
                                    segmentStartMinutes[n] = segmentTimes[n] - segmentTimes[n] % 60;
                                }
                            }
                        }
                    } else {
                        // The first quote is after the last code: the post-break codes move
                        // forward a day.
                        for (int n = 0; n < segmentCount; n++) {
                            if (segmentFlags[n] == 1) {
                                segmentTimes[n] = (segmentTimes[n] + 24 * 3600);
                                segmentMinutes[n] = segmentTimes[n] / 60;
                                segmentStartMinutes[n] = segmentTimes[n] - segmentTimes[n] % 60;
                            }
                        }
                    }
                }
                fillSegments(totalMinutes, quotes, pinLastQuote, displayOnly, instrumentId, liveQuote);
            }
        } catch (Exception ex) {
            // On any exception a partly built list is dropped, and the caller gets an empty list
            // rather than a half-filled chart.
            outputLines.clear();
            AppLogger.logException("处理分时数据报错,清空绘制", ex, false);
        }
        return outputLines;
    }

    /**
     * Walks neighbouring bar pairs (idx, idx + 1) and emits lines from the current bar's minute up
     * to the next bar's minute. Within one session it copies the current bar; across sessions it
     * fills the tail of the current pair, any whole pairs in between, and the head of the next
     * pair. After the walk it appends the last bar itself and pads the remaining session minutes
     * toward positiveTime.
     */
    private void fillSegments(int count, ArrayList<TLineBean> bars, boolean pinLastQuote, boolean displayOnly,
                              int instrumentId, QuoteBean liveQuote) {
        // When true, together with pinLastQuote, a bar at the first session minute gets a header
        // built from liveQuote's previous settlement price.
        boolean quoteFill = TradeUtils.isAuction(instrumentId);
        // A single bar skips the walk and is handled in the else branch below.
        if (count != 1) {
            int idx = 0;
            boolean headerAdded = false;
            boolean reachedEnd = false;
            int lastIdx;
            // The loop ends once idx reaches the last bar; that bar is appended after the loop
            // rather than used as current.
            while (true) {
                lastIdx = count - 1;
                if (idx >= lastIdx) {
                    break;
                }
                currentTime = bars.get(idx).getTime();
                currentMinute = currentTime / 60;
                currentTimeFloor = currentTime - currentTime % 60;
                // findSegmentIndex takes a time in seconds, not a minute.
                currentSegment = findSegmentIndex(currentTime);
                int nextIdx = idx + 1;
                nextTime = bars.get(nextIdx).getTime();
                nextTimeFloor = nextTime - nextTime % 60;
                nextMinute = nextTime / 60;
                nextSegment = findSegmentIndex(nextTime);
                // A break out of this labelled block skips the rest of the work for this bar, but
                // idx is still incremented below.
                handled:
                {
                    // First bar: optional header, then blank lines for session minutes before it.
                    if (idx == 0) {
                        // displayOnly adds a header line one minute before the first session start
                        // (see appendSegmentLine). It copies the bar when the bar sits in exactly
                        // that minute, and the header is counted out of lineCount later.
                        if (displayOnly) {
                            if (currentSegment == -1) {
                                // A bar in the minute just before the open becomes the header, and
                                // the minutes from the open up to the next bar are filled with
                                // copies of it.
                                if (currentMinute < segmentMinutes[0] && currentMinute + 1 == segmentMinutes[0]) {
                                    appendSegmentLine(bars, 0, true);
                                    if (nextSegment != -2 && nextSegment != -3) {
                                        if (nextMinute > segmentMinutes[0]) {
                                            fillSegmentGaps(nextMinute, bars, 0, true);
                                        }
                                    }
                                    headerAdded = true;
                                    break handled;
                                }
                                // A bar further before the open is skipped without a header; the
                                // displayOnly block below retries with later bars.
                                if (currentMinute < segmentMinutes[0]) {
                                    break handled;
                                }
                                // A bar on the first session minute gets a quote header when quote
                                // filling is active. Any other in-session bar gets a blank header.
                                if (pinLastQuote && quoteFill && currentMinute == segmentMinutes[0]) {
                                    appendQuoteLine(bars, liveQuote);
                                } else {
                                    appendSegmentLine(bars, 0, false);
                                }
                            } else if (pinLastQuote && quoteFill && currentMinute == segmentMinutes[0]) {
                                appendQuoteLine(bars, liveQuote);
                            } else {
                                appendSegmentLine(bars, 0, false);
                            }
                            headerAdded = true;
                        }
                        // The first bar falls between sessions. Blank lines cover whole pairs and
                        // the part of the next bar's pair before it, and the bar itself is not
                        // copied.
                        if (currentSegment == -3) {
                            for (int seg = 0; seg < segmentCount - 1; seg += 2) {
                                if (nextMinute >= segmentMinutes[seg] && nextMinute < segmentMinutes[seg + 1]) {
                                    // Counts the minutes from this pair's open up to the next bar;
                                    // for example, open 780 and next 785 give 5 blank lines.
                                    fillCount = nextMinute - segmentMinutes[seg];
                                    for (int cursor = 0; cursor < fillCount; cursor++) {
                                        appendBlankLine(segmentStartMinutes[seg], cursor, bars);
                                    }
                                    break;
                                }
                                // Every pair that does not hold the next bar is filled in full
                                // once the next bar is at or after the first open.
                                if (nextMinute >= segmentMinutes[0]) {
                                    fillCount = segmentMinutes[seg + 1] - segmentMinutes[seg];
                                    for (int cursor = 0; cursor < fillCount; cursor++) {
                                        appendBlankLine(segmentStartMinutes[seg], cursor, bars);
                                    }
                                }
                            }
                            break handled;
                        }
                        // Adds blank lines for every session minute before the first bar.
                        fillGaps(bars, false, 0);
                    }
                    // Later bars: a header is added only if none was written for an earlier bar.
                    if (displayOnly) {
                        // Pre-open bars are consumed here until one reaches the open or the minute
                        // before it, which then becomes the header.
                        if (currentSegment == -1) {
                            if (!headerAdded) {
                                if (currentMinute < segmentMinutes[0] && currentMinute + 1 == segmentMinutes[0]) {
                                    appendSegmentLine(bars, idx, true);
                                    if (nextSegment != -2 && nextSegment != -3) {
                                        if (nextMinute > segmentMinutes[0]) {
                                            fillSegmentGaps(nextMinute, bars, idx, true);
                                        }
                                    }
                                    headerAdded = true;
                                    break handled;
                                }
                                if (currentMinute >= segmentMinutes[0]) {
                                    if (pinLastQuote && quoteFill && currentMinute == segmentMinutes[0]) {
                                        appendQuoteLine(bars, liveQuote);
                                        headerAdded = true;
                                    } else {
                                        appendSegmentLine(bars, idx, false);
                                        headerAdded = true;
                                    }
                                }
                            }
                            break handled;
                        }
                        // An in-session bar arriving with no header yet gets a header, followed by
                        // filler from the open up to this bar.
                        if (!headerAdded) {
                            if (pinLastQuote && quoteFill && currentMinute == segmentMinutes[0]) {
                                appendQuoteLine(bars, liveQuote);
                            } else {
                                appendSegmentLine(bars, 0, false);
                            }
                            // -2 and -3 mean the bar is after the last code or between sessions,
                            // so no pre-bar filler is added.
                            if (currentSegment != -2 && currentSegment != -3) {
                                if (currentMinute > segmentMinutes[0]) {
                                    fillSegmentGaps(currentMinute, bars, idx, false);
                                }
                            }
                            headerAdded = true;
                        }
                    }
                    // Main gap filling between this bar and the next, chosen by the two segment
                    // indexes.
                    int segment = currentSegment;
                    // The current bar is before the first session. Blank lines cover sessions
                    // before the next bar, and outside displayOnly, copies of this bar do too.
                    if (segment == -1) {
                        fillGaps(bars, false, nextIdx);
                        if (!displayOnly) {
                            // fillGaps runs first with currentMinute and may already have written
                            // filler for these minutes.
                            if (nextMinute > segmentMinutes[0] && nextSegment >= 0) {
                                fillSegmentGaps(nextMinute, bars, idx, false);
                            }
                        }
                    } else if (segment != -3) {
                        // The next bar is at or past the last code: copies of the current bar run
                        // up to the last code's minute, and the walk ends without appending the
                        // final bar.
                        if (nextSegment == -2) {
                            gapCount = segmentMinutes[segmentCount - 1] - currentMinute;
                            for (int gap = 0; gap < gapCount; gap++) {
                                appendMinuteLines(currentTime, idx, gap, bars);
                            }
                            reachedEnd = true;
                            break;
                        }
                        // The next bar lies between sessions. Copies run from the current minute
                        // to the close of the current pair, which segment now indexes after the
                        // increment; for example, minute 688 with close 690 gives 2 lines.
                        if (nextSegment == -3) {
                            segment++;
                            gapCount = segmentMinutes[segment] - currentMinute;
                            for (int gap = 0; gap < gapCount; gap++) {
                                appendMinuteLines(currentTimeFloor, idx, gap, bars);
                            }
                            // For instrumentId 23 the final bar is not appended after the loop.
                            if (instrumentId == 23) {
                                reachedEnd = true;
                            }
                            // Setting idx to nextIdx here, plus the increment at the end of the
                            // block, means the bar in the gap is never used as the current bar.
                            idx = nextIdx;
                        } else if (segment == nextSegment) {
                            gapCount = nextMinute - currentMinute;
                            for (int gap = 0; gap < gapCount; gap++) {
                                appendMinuteLines(currentTime, idx, gap, bars);
                            }
                        } else {
                            while (segment <= nextSegment) {
                                if (segment == currentSegment) {
                                    // Tail of the current pair, from the current minute up to its
                                    // close.
                                    trailingFill = segmentMinutes[segment + 1] - currentMinute;
                                    for (int gap = 0; gap < trailingFill; gap++) {
                                        appendMinuteLines(currentTimeFloor, idx, gap, bars);
                                    }
                                } else if (segment == nextSegment) {
                                    // Head of the next bar's pair, from its open up to the next
                                    // bar's minute.
                                    middleFill = nextMinute - segmentMinutes[segment];
                                    for (int gap = 0; gap < middleFill; gap++) {
                                        appendMinuteLines(segmentTimes[segment], idx, gap, bars);
                                    }
                                } else {
                                    // A pair wholly between the two bars is filled in full.
                                    innerFill = segmentMinutes[segment + 1] - segmentMinutes[segment];
                                    for (int gap = 0; gap < innerFill; gap++) {
                                        appendMinuteLines(segmentTimes[segment], idx, gap, bars);
                                    }
                                }
                                segment += 2;
                            }
                        }
                    }
                }
                idx++;
            }
            // The real last bar is added as the same bean object, not a copy, provided the walk
            // did not stop early and the bar is at or after the first open.
            if (count > 1 && !reachedEnd && bars.get(lastIdx).getTime() >= segmentTimes[0]) {
                outputLines.add(bars.get(lastIdx));
            }
        } else {
            // Single bar: optional header, then blank lines before the bar and the bar itself
            // through fillGaps with injectFirst.
            currentTime = bars.get(0).getTime();
            currentTimeFloor = currentTime - currentTime % 60;
            currentMinute = currentTime / 60;
            if (displayOnly) {
                if (currentMinute < segmentMinutes[0] && currentMinute + 1 == segmentMinutes[0]) {
                    appendSegmentLine(bars, 0, true);
                } else if (pinLastQuote && quoteFill && currentMinute == segmentMinutes[0]) {
                    appendQuoteLine(bars, liveQuote);
                } else {
                    appendSegmentLine(bars, 0, false);
                }
            }
            // injectFirst makes fillGaps append bars[0] after its filler, if bars[0] is at or
            // after the first open.
            fillGaps(bars, true, 0);
        }
        // The displayOnly header does not count toward the session minutes compared with
        // positiveTime.
        int lineCount = outputLines.size();
        if (displayOnly) {
            lineCount--;
        }
        // Fewer lines than trading minutes: pad from the last bar to the end of every later
        // session.
        if (lineCount < positiveTime) {
            int barIdx = count - 1;
            TLineBean lastBar = bars.get(barIdx);
            // For instrumentId 23, searches backward for the last bar inside a session. Index 0 is
            // not checked, and if nothing matches, lastBar ends as bars[1].
            if (instrumentId == 23) {
                boolean inSession = false;
                for (; barIdx > 0; barIdx--) {
                    lastBar = bars.get(barIdx);
                    int barMinute = lastBar.getTime() / 60;
                    int seg = segmentCount;
                    while (true) {
                        seg -= 2;
                        if (seg < 0) {
                            break;
                        }
                        if (barMinute >= segmentMinutes[seg] && barMinute < segmentMinutes[seg + 1]) {
                            inSession = true;
                            break;
                        }
                    }
                    if (inSession) {
                        break;
                    }
                }
            }
            currentTime = lastBar.getTime();
            currentMinute = currentTime / 60;
            currentTimeFloor = currentTime - currentTime % 60;
            boolean passed = false;
            // Within the last bar's pair the offsets start at 1, because the bar's own minute is
            // already present. For example, minute 685 with close 690 gives lines at 686..689.
            // Every later pair is then filled in full.
            for (int seg = 0; seg < segmentCount - 1; seg += 2) {
                if (currentMinute >= segmentMinutes[seg] && currentMinute < segmentMinutes[seg + 1]) {
                    int remain = segmentMinutes[seg + 1] - currentMinute;
                    // pinLastQuote repeats the last bar's values through appendLine; otherwise the
                    // lines are zero-priced but keep its volume.
                    for (int gap = 1; gap < remain; gap++) {
                        if (pinLastQuote) {
                            appendLine(currentTime, gap, lastBar);
                        } else {
                            appendBlankLineFrom(currentTime, gap, lastBar);
                        }
                    }
                    passed = true;
                    continue;
                }
                // passed turns true at the pair that holds the last bar, so only pairs after it
                // are filled whole.
                if (passed) {
                    if (seg + 1 <= segmentCount - 1) {
                        int span = segmentMinutes[seg + 1] - segmentMinutes[seg];
                        for (int gap = 0; gap < span; gap++) {
                            if (pinLastQuote) {
                                appendLine(segmentStartMinutes[seg], gap, lastBar);
                            } else {
                                appendBlankLineFrom(segmentStartMinutes[seg], gap, lastBar);
                            }
                        }
                    }
                }
            }
        }
        // Uses lineCount as counted before the padding above: with only a header and no quote
        // pinning, blank lines for every session are added from the first bar.
        if (displayOnly && lineCount == 0 && !pinLastQuote) {
            TLineBean firstBar = bars.get(0);
            currentTime = firstBar.getTime();
            currentMinute = currentTime / 60;
            currentTimeFloor = currentTime - currentTime % 60;
            for (int seg = 0; seg < segmentCount - 1; seg += 2) {
                int span = segmentMinutes[seg + 1] - segmentMinutes[seg];
                for (int gap = 0; gap < span; gap++) {
                    appendBlankLineFrom(segmentStartMinutes[seg], gap, firstBar);
                }
            }
        }
    }

    /**
     * Takes a time in seconds and returns the open index of the last pair with floored open <=
     * time < close. For codes 34200, 41400, 46800 and 54000: 42000 gives -3 (gap), 54000 gives -2,
     * 30000 gives -1, and 36000 gives 0.
     */
    private int findSegmentIndex(int minuteOfDay) {
        int segmentIdx = -1;
        // Later matching pairs overwrite earlier ones, so with overlapping pairs the last one
        // wins.
        for (int n = 0; n < segmentCount - 1; n += 2) {
            if (minuteOfDay >= segmentStartMinutes[n] && minuteOfDay < segmentTimes[n + 1]) {
                segmentIdx = n;
            }
        }
        // Checked after the pairs, so -2 overrides a match for any time at or after the floored
        // last code.
        if (minuteOfDay >= segmentStartMinutes[segmentCount - 1]) {
            segmentIdx = -2;
        } else if (segmentIdx == -1 && minuteOfDay > segmentStartMinutes[0]) {
            segmentIdx = -3;
        }
        return segmentIdx;
    }

    /**
     * Writes the header line one minute before the first session start, flagged setCallAution,
     * which buildSeries reports in firstFlags and whose volume it uses as that bar's delta. true
     * copies bars[idx]; false writes a zero filler.
     */
    private void appendSegmentLine(ArrayList<TLineBean> bars, int idx, boolean addPrevClose) {
        if (addPrevClose) {
            lineBuffer.setSpecAvPrice(bars.get(idx).getSpecAvPrice());
            lineBuffer.setPrice(bars.get(idx).getPrice());
            lineBuffer.setAvPrice(bars.get(idx).getAvPrice());
            lineBuffer.setOpi(bars.get(idx).getOpi());
            lineBuffer.setVolume(bars.get(idx).getVolume());
            // segmentStartMinutes is in seconds, so subtracting 60 places the header one minute
            // before the first open.
            lineBuffer.setTime(segmentStartMinutes[0] - 60);
            lineBuffer.setActivity(bars.get(idx).getActivity());
            lineBuffer.setCallAution(true);
            outputLines.add(lineBuffer);
            lineBuffer = null;
            lineBuffer = new TLineBean();
        } else {
            lineBuffer.setSpecAvPrice(0.0F);
            lineBuffer.setPrice(0.0F);
            lineBuffer.setAvPrice(0.0F);
            lineBuffer.setOpi(bars.get(0).getOpi());
            lineBuffer.setVolume(0.0F);
            lineBuffer.setTime(segmentStartMinutes[0] - 60);
            lineBuffer.setActivity(bars.get(0).getActivity());
            lineBuffer.setCallAution(true);
            lineBuffer.setFilling(true);
            outputLines.add(lineBuffer);
            lineBuffer = null;
            lineBuffer = new TLineBean();
        }
    }

    /**
     * Header whose price and average come from liveQuote's previous settlement, or 0 without a
     * quote; activity comes from bars[0].
     */
    private void appendQuoteLine(ArrayList<TLineBean> bars, QuoteBean liveQuote) {
        lineBuffer.setSpecAvPrice(0.0F);
        if (liveQuote != null) {
            lineBuffer.setPrice(liveQuote.getPreSettle());
            lineBuffer.setAvPrice(liveQuote.getPreSettle());
        } else {
            lineBuffer.setPrice(0.0F);
            lineBuffer.setAvPrice(0.0F);
        }
        lineBuffer.setOpi(0.0F);
        lineBuffer.setVolume(0.0F);
        lineBuffer.setTime(segmentStartMinutes[0] - 60);
        lineBuffer.setActivity(bars.get(0).getActivity());
        lineBuffer.setCallAution(true);
        lineBuffer.setFilling(true);
        outputLines.add(lineBuffer);
        lineBuffer = null;
        lineBuffer = new TLineBean();
    }

    /**
     * Adds blank lines for session minutes before currentMinute, stopping at the pair that holds
     * it after filling that pair's head. If no pair holds currentMinute and it is at or after the
     * first open, every pair is filled in full, including pairs after it.
     */
    private void fillGaps(ArrayList synthesizedLines, boolean injectFirst, int offendingIndex) {
        for (int seg = 0; seg < segmentCount - 1; seg += 2) {
            if (currentMinute >= segmentMinutes[seg] && currentMinute < segmentMinutes[seg + 1]) {
                fillCount = currentMinute - segmentMinutes[seg];
                for (int cursor = 0; cursor < fillCount; cursor++) {
                    appendBlankLine(segmentStartMinutes[seg], cursor, synthesizedLines);
                }
                break;
            } else if (currentMinute >= segmentMinutes[0]) {
                fillCount = segmentMinutes[seg + 1] - segmentMinutes[seg];
                for (int cursor = 0; cursor < fillCount; cursor++) {
                    appendBlankLine(segmentStartMinutes[seg], cursor, synthesizedLines);
                }
            }
        }
        // Appends the original bar at offendingIndex only when injectFirst is set and it is at or
        // after the first code.
        if (injectFirst && ((TLineBean) synthesizedLines.get(offendingIndex)).getTime() >= segmentTimes[0]) {
            outputLines.add((TLineBean) synthesizedLines.get(offendingIndex));
        }
    }

    /**
     * Same pair walk as fillGaps but for a given minute, writing lines through appendFillLine so
     * they can repeat bars[idx] when addPrevClose is true.
     */
    private void fillSegmentGaps(int minuteOfDay, ArrayList<TLineBean> bars, int idx, boolean addPrevClose) {
        for (int seg = 0; seg < segmentCount - 1; seg += 2) {
            if (minuteOfDay >= segmentMinutes[seg] && minuteOfDay < segmentMinutes[seg + 1]) {
                fillCount = minuteOfDay - segmentMinutes[seg];
                for (int cursor = 0; cursor < fillCount; cursor++) {
                    appendFillLine(segmentStartMinutes[seg], cursor, bars, idx, addPrevClose);
                }
                break;
            } else if (minuteOfDay >= segmentMinutes[0]) {
                fillCount = segmentMinutes[seg + 1] - segmentMinutes[seg];
                for (int cursor = 0; cursor < fillCount; cursor++) {
                    appendFillLine(segmentStartMinutes[seg], cursor, bars, idx, addPrevClose);
                }
            }
        }
    }

    /**
     * Same day-placement rules as buildSegmentTimes, but applied to a copy of the instance's
     * segmentTimes instead of codes from a freshly loaded bean. The fields themselves are left
     * unchanged, and segmentCount must match segmentTimes' length.
     */
    private int[] adjustSegmentTimes(int marketOpenTime, int code, int origin) {
        // The copy is shifted; segmentTimes keeps the order used to find the wrap below.
        int[] originalTimes = Arrays.copyOf(segmentTimes, segmentTimes.length);
        int baseDayStart = originalTimes[0];
        int baseDayEnd = originalTimes[originalTimes.length - 1];
        // Same 8-hour-offset day alignment as in buildSegmentTimes, driven by marketOpenTime.
        int dayShift = AppUtils.moduloRemain(marketOpenTime, 8 * 3600, 86400, marketOpenTime)
                - (baseDayStart - (baseDayStart + 8 * 3600) % 86400);
        if (dayShift != 0) {
            for (int n = 0; n < originalTimes.length; n++) {
                originalTimes[n] = originalTimes[n] + dayShift;
            }
            baseDayStart = baseDayStart + dayShift;
        }
        // Last index where a code is not later than the one before it; -1 when the codes rise
        // strictly.
        int splitPoint = -1;
        for (int n = 1; n < segmentCount; n++) {
            if (segmentTimes[n] <= segmentTimes[n - 1]) {
                splitPoint = n;
            }
        }
        // Week value of marketOpenTime; the switch cases below use 0, 1, 5 and 6.
        int weekDay = DateUtil.getDateParts((long) marketOpenTime)[0];
        // No wrap: move everything back by 0 to 3 days, as in buildSegmentTimes.
        if (splitPoint == -1) {
            int delta = 86400;
            if (6 == weekDay) {
            } else if (0 == weekDay) {
                delta = 86400 * 2;
            } else if (marketOpenTime < baseDayStart) {
                if (1 == weekDay) {
                    delta = 86400 * 3;
                }
            } else {
                delta = 0;
            }
            for (int n = 0; n < originalTimes.length; n++) {
                originalTimes[n] -= delta;
            }
        } else if ((splitPoint % 2) == 0) {
            if (marketOpenTime < baseDayStart) {
                switch (weekDay) {
                    case 0:
                        for (int n = 0; n < splitPoint; n++) {
                            originalTimes[n] -= 86400 * 2;
                        }
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400;
                            }
                        } else {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] -= 86400;
                            }
                        }
                        break;
                    case 1:
                        for (int n = 0; n < splitPoint; n++) {
                            originalTimes[n] -= 86400 * 3;
                        }
                        if (!(MarketConfigManager.isTPlusOne(code, origin, marketOpenTime))) {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] -= 86400 * 2;
                            }
                        }
                        break;
                    case 6:
                        for (int n = 0; n < splitPoint; n++) {
                            originalTimes[n] -= 86400;
                        }
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400 * 2;
                            }
                        }
                        break;
                    default:
                        for (int n = 0; n < splitPoint; n++) {
                            originalTimes[n] -= 86400;
                        }
                        break;
                }
            } else {
                switch (weekDay) {
                    case 0:
                        for (int n = 0; n < splitPoint; n++) {
                            originalTimes[n] -= 86400 * 2;
                        }
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400;
                            }
                        } else {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] -= 86400;
                            }
                        }
                        break;
                    case 6:
                        for (int n = 0; n < splitPoint; n++) {
                            originalTimes[n] -= 86400;
                        }
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400 * 2;
                            }
                        }
                        break;
                    case 5:
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400 * 3;
                            }
                        } else {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400;
                            }
                        }
                        break;
                    default:
                        for (int n = splitPoint; n < originalTimes.length; n++) {
                            originalTimes[n] += 86400;
                        }
                        break;
                }
            }
        } else if (splitPoint == 1) {
            if (marketOpenTime < baseDayStart) {
                switch (weekDay) {
                    case 0:
                        for (int n = 0; n <= splitPoint; n++) {
                            if (1 == n) originalTimes[n] -= 86400;
                            else originalTimes[n] -= 86400 * 2;
                        }
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            for (int n = splitPoint + 1; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400;
                            }
                        } else {
                            for (int n = splitPoint + 1; n < originalTimes.length; n++) {
                                originalTimes[n] -= 86400;
                            }
                        }
                        break;
                    case 1:
                        for (int n = 0; n <= splitPoint; n++) {
                            if (1 == n) originalTimes[n] -= 86400 * 2;
                            else originalTimes[n] -= 86400 * 3;
                        }
                        if (!(MarketConfigManager.isTPlusOne(code, origin, marketOpenTime))) {
                            for (int n = splitPoint + 1; n < originalTimes.length; n++) {
                                originalTimes[n] -= 86400 * 2;
                            }
                        }
                        break;
                    case 6:
                        // Only the first open moves back; its close already lies on the next day.
                        originalTimes[0] -= 86400;
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            for (int n = splitPoint + 1; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400 * 2;
                            }
                        }
                        break;
                    default:
                        originalTimes[0] -= 86400;
                        break;
                }
            } else {
                switch (weekDay) {
                    case 0:
                        for (int n = 0; n <= splitPoint; n++) {
                            if (1 == n) originalTimes[n] -= 86400;
                            else originalTimes[n] -= 86400 * 2;
                        }
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            for (int n = splitPoint + 1; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400;
                            }
                        } else {
                            for (int n = splitPoint + 1; n < originalTimes.length; n++) {
                                originalTimes[n] -= 86400;
                            }
                        }
                        break;
                    case 6:
                        for (int n = 0; n < splitPoint; n++) {
                            originalTimes[n] -= 86400;
                        }
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            for (int n = splitPoint + 1; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400 * 2;
                            }
                        }
                        break;
                    case 5:
                        if (MarketConfigManager.isTPlusOne(code, origin, marketOpenTime)) {
                            // Under isTPlusOne with week value 5, index 1 moves one day and every
                            // code after it three days.
                            originalTimes[1] += 86400;
                            for (int n = splitPoint + 1; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400 * 3;
                            }
                        } else {
                            for (int n = splitPoint; n < originalTimes.length; n++) {
                                originalTimes[n] += 86400;
                            }
                        }
                        break;
                    default:
                        for (int n = splitPoint; n < originalTimes.length; n++) {
                            originalTimes[n] += 86400;
                        }
                        break;
                }
            }
        } else {
            // Odd split of at least 3: only codes up to splitPoint move, and in the default case
            // only splitPoint itself, one day forward.
            if (marketOpenTime >= baseDayStart) {
                switch (weekDay) {
                    case 0:
                        for (int n = 0; n <= splitPoint; n++) {
                            if (splitPoint == n) originalTimes[n] -= 86400;
                            else originalTimes[n] -= 86400 * 2;
                        }
                        break;
                    case 6:
                        for (int n = 0; n < splitPoint; n++) {
                            originalTimes[n] -= 86400;
                        }
                        break;
                    default:
                        originalTimes[splitPoint] += 86400;
                        break;
                }
            } else {
                switch (weekDay) {
                    case 0:
                        for (int n = 0; n <= splitPoint; n++) {
                            if (splitPoint == n) originalTimes[n] -= 86400;
                            else originalTimes[n] -= 86400 * 2;
                        }
                        break;
                    case 1:
                        for (int n = 0; n <= splitPoint; n++) {
                            if (splitPoint == n) originalTimes[n] -= 86400 * 2;
                            else originalTimes[n] -= 86400 * 3;
                        }
                        break;
                    default:
                        for (int n = 0; n < splitPoint; n++) {
                            originalTimes[n] -= 86400;
                        }
                        break;
                }
            }
        }
        return originalTimes;
    }

    /**
     * Marks 0 for codes before the first break and 1 from the break on. A break is a drop in
     * value, or an equal value at an odd index (a close equal to its open). For example,
     * [1260,1380,540,690] gives [0,0,1,1], and [600,600,700,800] gives [0,1,1,1].
     */
    public static int[] markBreakpoints(int[] minuteCodes) {
        int[] flags = new int[minuteCodes.length];
        int breakIdx = -1;
        for (int n = 1; n < minuteCodes.length; n++) {
            if (breakIdx == -1) {
                // Once breakIdx is set, every later index is flagged without further comparison.
                if ((minuteCodes[n] < minuteCodes[n - 1]) || ((minuteCodes[n] == minuteCodes[n - 1]) && (n % 2 == 1))) {
                    breakIdx = n;
                    flags[n] = 1;
                }
            } else {
                flags[n] = 1;
            }
        }
        for (int n = 0; n < breakIdx; n++) {
            flags[n] = 0;
        }
        return flags;
    }

    /**
     * 当天分时无数据时，获取历史分时所用的当天时间
     */
    public static int getPreviousDayStart(int anchorSec, int marketId, int nameId, boolean suppressErrors) {
        // Picks the day start used for history when today has no data. Under isTPlusOne it takes
        // the last adjusted code, otherwise the first, moving to the next trading day when
        // anchorSec is already past the last code. On an exception it returns the current time in
        // seconds.
        int resultTime;
        try {
            // Codes placed on the trading day of anchorSec, in market order.
            int[] segTimes = buildSegmentTimes(anchorSec, marketId, nameId);
            int tradeStart = segTimes[segTimes.length - 1];

            int startCode = segTimes[0];
            if (anchorSec > tradeStart) { // 当前时间晚于最后一个区间时间，需要向后推算
                if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                    startCode = tradeStart;
                }
                // Moves the chosen code forward by 3 days when TimeUtils.getDayOfWeek gives 5, by
                // 2 days when it gives 6, and by one day otherwise.
                startCode = startCode + ((5 == TimeUtils.getDayOfWeek(startCode)) ? (86400 * 3) : ((6 == TimeUtils.getDayOfWeek(startCode)) ? (86400 * 2) : 86400));
                int[] forwardSegments = buildSegmentTimes(startCode, marketId, nameId);
                int forwardLength = forwardSegments.length;
                // The last code is returned if isTPlusOne holds at the new start, otherwise the
                // first code.
                if (MarketConfigManager.isTPlusOne(marketId, nameId, startCode)) {
                    resultTime = forwardSegments[forwardLength - 1];
                } else {
                    resultTime = forwardSegments[0];
                }
            } else {
                // anchorSec is at or before the last code, so today's codes are used directly.
                if (MarketConfigManager.isTPlusOne(marketId, nameId, anchorSec)) {
                    resultTime = tradeStart;
                } else {
                    resultTime = startCode;
                }
            }
        } catch (Exception e) {
            // The fallback is used even when suppressErrors is true; that flag only silences the
            // log.
            resultTime = (int) (System.currentTimeMillis() / 1000);
            if (!suppressErrors) {
                AppLogger.logException("当天分时无数据时获取历史分时当天日期异常：", e, false);
            }
        }

        return resultTime;
    }

    /**
     * Difference of two smoothed price series whose periods are the indicator parameters plus one,
     * with the AppConstants MACD periods used when a parameter is negative. The result is
     * -Infinity where either series is infinite, and empty when sourceLines is empty.
     */
    public List<Float> computeDiffSeries(IndicatorInfo params, int marketId, int nameId) {
        List<Float> diffResult = new ArrayList<>();
        if (sourceLines != null && sourceLines.size() > 0) {
            // A parameter of 0 is kept as given, giving period 1; only negative values fall back
            // to the default.
            int periodA = (params.getParam1() >= 0) ? params.getParam1() : AppConstants.macdShortPeriod;
            List<Float> seriesA = accumulateSeries(periodA + 1, marketId, nameId);
            int periodB = (params.getParam2() >= 0) ? params.getParam2() : AppConstants.macdLongPeriod;
            List<Float> seriesB = accumulateSeries(periodB + 1, marketId, nameId);
            // Both series come from the same lines, so they have equal length. filteredIndexes is
            // left as set by the second call.
            for (int i = 0; i < seriesA.size(); i++) {
                if (Float.isInfinite(seriesA.get(i)) || Float.isInfinite(seriesB.get(i))) {
                    diffResult.add(Float.NEGATIVE_INFINITY);
                } else {
                    diffResult.add(seriesA.get(i) - seriesB.get(i));
                }
            }
        }
        return diffResult;
    }

    /**
     * Smooths a series such as the output of computeDiffSeries with period macdSignalPeriod + 1.
     * Infinite inputs yield -Infinity and leave the running value unchanged.
     */
    public List<Float> computeSmoothed(List<Float> input, int marketId, int nameId) {
        List<Float> smoothed = new ArrayList<>();
        if (input != null && input.size() > 0) {
            float smoothTx = 0;
            for (int i = 0; i < input.size(); i++) {

                // 交易间隙处重新开始平滑
                if (filterEnabled) {
                    // Restarts at the indexes recorded by the last accumulateSeries call, so this
                    // should follow computeDiffSeries on the same data.
                    if (filteredIndexes.contains(i)) {
                        if (TradeUtils.getContractTypeCode(marketId, nameId) == 1) {
                            smoothTx = 0;
                        }
                    }
                }

                float val = input.get(i);
                if (Float.isInfinite(val)) {
                    smoothed.add(Float.NEGATIVE_INFINITY);
                } else {
                    // A value is taken unsmoothed only when both it and the running value are 0.
                    // Any other value, including the first non-zero one, goes through smoothDouble
                    // with the running value.
                    if (smoothTx == 0 && val == 0) {
                        smoothed.add(val);
                        smoothTx = val;
                    } else {
                        smoothTx = ChartMath.smoothDouble(val, AppConstants.macdSignalPeriod + 1, smoothTx);
                        smoothed.add(smoothTx);
                    }
                }

            }
        }
        return smoothed;
    }

    /**
     * (diff - signal) * 2 per index, or -Infinity where either input is infinite. signalSeries
     * must be at least as long as diffSeries.
     */
    public List<Float> computeHistogram(List<Float> diffSeries, List<Float> signalSeries) {
        List<Float> histogram = new ArrayList<>();
        if (diffSeries != null && diffSeries.size() > 0 && signalSeries != null && signalSeries.size() > 0) {
            for (int i = 0; i < diffSeries.size(); i++) {
                if (Float.isInfinite(diffSeries.get(i)) || Float.isInfinite(signalSeries.get(i))) {
                    histogram.add(Float.NEGATIVE_INFINITY);
                } else {
                    // For example, diff 0.5 and signal 0.2 give 0.6.
                    histogram.add((diffSeries.get(i) - signalSeries.get(i)) * 2.0F);
                }
            }
        }
        return histogram;
    }

    /**
     * Rebuilds the six parallel lists from sourceLines, one entry per bar except the bars skipped
     * under typeFlag. The per-bar delta is a volume increment whose rule depends on isSeven,
     * typeFlag and call-auction headers. It also sets filterEnabled, which the indicator methods
     * read afterwards.
     */
    public void buildSeries(int marketCode, int origin, boolean typeFlag, ArrayList<Integer> times,
                            int forwardTime, boolean isSeven) {
        openPrices = new ArrayList<Float>();
        deltas = new ArrayList<Float>();
        closePrices = new ArrayList<Float>();
        auxValues = new ArrayList<Float>();
        firstFlags = new ArrayList<Boolean>();
        lastFlags = new ArrayList<Boolean>();
        // Must be set before the indicator methods run, since they choose between restarting at
        // start-time bars and reading previousLines based on it.
        filterEnabled = isSeven;
        if (sourceLines != null && sourceLines.size() > 0) {
            for (int i = 0; i < sourceLines.size(); i++) {
                float thisValue = sourceLines.get(i).getOpi();
                float prevData = sourceLines.get(i).getVolume();
                float priceRise = 0f;
                float prevClose = 0f;
                float avgPrice = 0f;
                // With isSeven the raw volume is used as the delta.
                if (isSeven) {
                    priceRise = sourceLines.get(i).getVolume();
                } else {
                    if (typeFlag) {
                        // The first two bars are skipped, so the lists are two shorter than
                        // sourceLines and no longer line up with it by index.
                        if (i < 2) {
                            continue;
                        } else {
                            priceRise = sourceLines.get(i).getVolume() - sourceLines.get(i - 1).getVolume();
                            if (priceRise < 0) {
                                // A falling volume reuses the previous delta, or the raw volume
                                // when no delta exists yet.
                                priceRise = deltas.isEmpty() ? sourceLines.get(i).getVolume() : deltas.get(deltas.size() - 1);
                            }
                        }
                    } else {
                        // For example, volumes [100, 150, 140] give deltas [100, 50, 50]: the
                        // first is taken raw and the drop repeats the previous delta.
                        if (i > 0) {
                            // Header lines from appendSegmentLine or appendQuoteLine use their
                            // volume directly.
                            if (sourceLines.get(i).isCallAution()) {
                                priceRise = sourceLines.get(i).getVolume();
                            } else {
                                priceRise = sourceLines.get(i).getVolume() - sourceLines.get(i - 1).getVolume();
                                if (priceRise < 0) {
                                    priceRise = deltas.get(deltas.size() - 1);
                                    // On a two-session day a drop at a session boundary takes the
                                    // raw volume. times holds bar counts per session, and their
                                    // running sums mark the boundaries; for example, times [225,
                                    // 150] mark indexes 225 and 375.
                                    if (forwardTime > 1
                                            && isTwoSessionDay(marketCode, origin)
                                            && times != null && times.size() > 0) {
                                        int guard = 0;
                                        for (int m = 0; m < times.size(); m++) {
                                            guard += times.get(m);
                                            if (i == guard) {
                                                priceRise = sourceLines.get(i).getVolume();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            priceRise = sourceLines.get(i).getVolume();
                        }
                    }
                }
                prevClose = sourceLines.get(i).getPrice();
                avgPrice = sourceLines.get(i).getAvPrice();
                // Index contracts take specAvPrice as the average when it is non-zero.
                if (TradeUtils.isIndexContract(marketCode, origin) && sourceLines.get(i).getSpecAvPrice() != 0) {
                    avgPrice = sourceLines.get(i).getSpecAvPrice();
                }
                boolean isFirst = sourceLines.get(i).isCallAution();
                boolean isSecond = sourceLines.get(i).isFilling();
                openPrices.add(thisValue);
                deltas.add(priceRise);
                closePrices.add(prevClose);
                auxValues.add(avgPrice);
                firstFlags.add(isFirst);
                lastFlags.add(isSecond);
                // 任一数值为正时置位
                if (!TLineView.enabled) {
                    // TLineView.enabled is a shared static flag; this method only ever sets it to
                    // true.
                    if (thisValue > 0 || priceRise > 0 || avgPrice > 0) {
                        TLineView.enabled = true;
                    }
                }
            }
        }
    }

    /**
     * Computes K and D lines. K is ChartMath.percentOf of the price within the highest and lowest
     * price of the last windowN bars, smoothed with smoothM; D is K smoothed with smoothNn.
     * Leading zero prices give -Infinity, and entries before prePad are computed but not output.
     */
    public Map<String, List<Float>> computeStochastic(IndicatorInfo params, ArrayList<TLineBean> segment) {
        Map<String, List<Float>> result = new HashMap<String, List<Float>>();
        if (sourceLines != null && sourceLines.size() > 0) {
            List<Float> lineK = new ArrayList<Float>();
            List<Float> lineD = new ArrayList<Float>();
            // A negative parameter falls back to the AppConstants KDJ defaults.
            int windowN = params.getParam1() >= 0 ? params.getParam1() : AppConstants.kdjParam1;
            int smoothM = params.getParam2() >= 0 ? params.getParam2() : AppConstants.kdjParam2;
            int smoothNn = params.getParam3() >= 0 ? params.getParam3() : AppConstants.kdjParam3;

            boolean recorded = false;
            ArrayList<TLineBean> series = sourceLines;
            int prePad = 0;
            int anchor = 0;
            // A longer previousLines warms the lines up on earlier data; prePad counts the extra
            // leading entries that are later dropped.
            if (!filterEnabled && previousLines != null && previousLines.size() > sourceLines.size()) {
                series = previousLines;
                prePad = series.size() - sourceLines.size();
            }
            // The segment argument is used only when filterEnabled is true; otherwise it is
            // ignored.
            if (filterEnabled && segment != null) {
                series = segment;
            }
            float finnalK = 0;
            float finnalN = 0;

            boolean initK = true;
            boolean initD = true;

            for (int i = 0; i < series.size(); i++) {
                if (!recorded) {
                    // Zero prices before the first real price count as no data.
                    if (series.get(i).getPrice() == 0) {
                        if (i >= prePad) {
                            lineK.add(Float.NEGATIVE_INFINITY);
                            lineD.add(Float.NEGATIVE_INFINITY);
                        }
                        continue;
                    }
                    // anchor is the first non-zero index; window entries before it are excluded
                    // from the high and low.
                    anchor = i;
                    recorded = true;
                }
                float rsv = series.get(i).getPrice();
                float hh = Float.NEGATIVE_INFINITY;
                float ll = Float.POSITIVE_INFINITY;
                // The window grows until windowN bars exist. For example, windowN 9 at i = 3 spans
                // indexes 0..3.
                int from = (i < windowN - 1) ? (i + 1)
                        : windowN;
                for (int n = i - from + 1; n <= i; n++) {
                    if (n >= anchor) {
                        hh = Math.max(series.get(n).getPrice(), hh);
                        ll = Math.min(series.get(n).getPrice(), ll);
                    }
                }
                // A flat window (high equals low) cannot produce a percentage, so that bar takes
                // the branch below.
                if (hh != ll) {
                    rsv = ChartMath.percentOf(rsv, hh, ll);
                    if (!initK) {
                        rsv = ChartMath.smooth(rsv, finnalK, smoothM);
                    } else {
                        initK = false;
                    }
                    finnalK = rsv;
                    if (!initD) {
                        rsv = ChartMath.smooth(rsv, finnalN, smoothNn);
                    } else {
                        initD = false;
                    }
                    finnalN = rsv;
                    if (i >= prePad) {
                        lineK.add(finnalK);
                        lineD.add(finnalN);
                    }
                    continue;
                }
                // Flat window: repeat the last K that is not 0 or infinite and smooth D toward it,
                // or write 0 for both if there is none. Before prePad nothing is written and the
                // smoothing state is left alone.
                if (i >= prePad) {
                    boolean isOk = false;
                    for (int n = lineK.size() - 1; n >= 0; n--) {
                        if (lineK.get(n) == 0 || lineK.get(n) == Float.NEGATIVE_INFINITY || lineK.get(n) == Float.POSITIVE_INFINITY) {
                            continue;
                        }
                        finnalK = lineK.get(n);
                        finnalN = ChartMath.smooth(finnalK, finnalN, smoothNn);
                        lineK.add(finnalK);
                        lineD.add(finnalN);
                        isOk = true;
                        break;
                    }
                    if (!isOk) {
                        lineK.add(0f);
                        lineD.add(0f);
                    }
                }
            }
            result.put("K", lineK);
            result.put("D", lineD);
        }
        return result;
    }

    /**
     * Splits sourceLines into runs at isStartTime bars (from index 1 on) for contracts of type
     * code 1, runs computeStochastic on each run, and concatenates the K and D lists in order.
     */
    public Map<String, List<Float>> computeStochasticK(IndicatorInfo params, int marketId, int nameId) {
        ArrayList<TLineBean> segment = sourceLines;
        ArrayList<TLineBean> refreshArr = new ArrayList<>();
        List<Float> kData = new ArrayList<>();
        List<Float> dData = new ArrayList<>();
        for (int i = 0; i < segment.size(); i++) {
            // The current bar starts a new run, so the run collected so far is computed and
            // cleared before the bar is added.
            if (i != 0 && segment.get(i).isStartTime() && TradeUtils.getContractTypeCode(marketId, nameId) == 1) {
                Map<String, List<Float>> temp = computeStochastic(params, refreshArr);
                kData.addAll(temp.get("K"));
                dData.addAll(temp.get("D"));
                refreshArr.clear();
            }
            refreshArr.add(segment.get(i));
            // Flushes the final run once the last bar has been added.
            if (i == segment.size() - 1) { // 最后一个
                Map<String, List<Float>> temp = computeStochastic(params, refreshArr);
                kData.addAll(temp.get("K"));
                dData.addAll(temp.get("D"));
                refreshArr.clear();
            }
        }
        Map<String, List<Float>> map = new HashMap<>();
        map.put("K", kData);
        map.put("D", dData);
        return map;
    }

    /**
     * 计算相对强弱指标
     */
    public List<Float> computeChangePercent(int smoothM, int code, int origin) {
        // The output is 100 * smoothed upward move / smoothed absolute move, i.e. the up share of
        // total movement. For example, a move from 10 to 11 at the first step gives 1 / 1 * 100 =
        // 100.
        List<Float> changePct = new ArrayList<Float>();
        if (sourceLines != null && sourceLines.size() > 0) {
            ArrayList<TLineBean> series = sourceLines;
            int rowIdx = 0;
            int flagIndex;
            // A longer previousLines is used without filtering, and flagIndex leading entries are
            // left out of the result.
            if (!filterEnabled && previousLines != null && previousLines.size() > sourceLines.size()) {
                series = previousLines;
                flagIndex = series.size() - sourceLines.size();
            } else {
                flagIndex = 0;
            }
            int cursor = series.size();
            float tempData = 0;
            // Skips to the first non-zero price, writing -Infinity for it and for the zeros before
            // it; it seeds tempData.
            while (rowIdx < series.size()) {
                tempData = series.get(rowIdx).getPrice();
                if (tempData == 0) {
                    if (rowIdx >= flagIndex) {
                        changePct.add(Float.NEGATIVE_INFINITY);
                    }
                    rowIdx++;
                    continue;
                }
                if (rowIdx >= flagIndex) {
                    changePct.add(Float.NEGATIVE_INFINITY);
                }
                // Leaving the loop without a non-zero price keeps cursor at series.size(), so the
                // main loop does not run.
                cursor = rowIdx + 1;
                break;
            }
            // The first bar after the seed uses its raw up and down moves; later bars are smoothed
            // with smoothM.
            int firstIdx = cursor;
            float tempUp = 1;
            float tempDowns = 1;
            // A restart at an isStartTime bar re-seeds from the next non-zero price. The seed and
            // any zeros before it get -Infinity, and both smoothing states return to 1.
            for (; cursor < series.size(); cursor++) {
                if (filterEnabled && series.get(cursor).isStartTime()
                        && TradeUtils.getContractTypeCode(code, origin) == 1) {
                    // 交易间隙处重新寻找起点
                    int m = cursor;
                    while (m < series.size()) {
                        tempData = series.get(m).getPrice();
                        if (tempData == 0) {
                            if (m >= flagIndex) {
                                changePct.add(Float.NEGATIVE_INFINITY);
                            }
                            m++;
                            continue;
                        }
                        if (m >= flagIndex) {
                            changePct.add(Float.NEGATIVE_INFINITY);
                        }
                        firstIdx = m + 1;
                        cursor = m;
                        break;
                    }
                    // After the for loop's increment, processing resumes just past the new seed.
                    cursor = m;
                    tempUp = 1;
                    tempDowns = 1;
                } else if (series.get(cursor).getPrice() == 0) {
                    if (cursor >= flagIndex) {
                        changePct.add(Float.NEGATIVE_INFINITY);
                    }
                } else {
                    // up is the rise only, while downs is the absolute change, so the ratio stays
                    // within 0..100.
                    float up = Math.max((series.get(cursor).getPrice() - tempData), 0);
                    float downs = Math.abs(series.get(cursor).getPrice() - tempData);
                    if (cursor != firstIdx) {
                        up = ChartMath.smooth(up, tempUp, smoothM);
                        downs = ChartMath.smooth(downs, tempDowns, smoothM);
                    }
                    tempData = series.get(cursor).getPrice();
                    // No movement gives -Infinity instead of dividing by zero.
                    if (downs == 0) {
                        if (cursor >= flagIndex) {
                            changePct.add(Float.NEGATIVE_INFINITY);
                        }
                    } else if (cursor >= flagIndex) {
                        changePct.add(up / downs * 100);
                    }
                    tempDowns = downs;
                    tempUp = up;
                }
            }
            return changePct;
        }
        return changePct;
    }

    /**
     * 分时单独显示白盘或夜盘时，返回方向(0白盘/1夜盘)和长度(分钟)
     */
    public int[] getSessionHint(int code, int origin) {
        // Returns {-1, 0} unless isTPlusOne holds at time 0 and there are more than three codes.
        int method = -1;
        // The direction is 0 or 1 depending on whether the current time is more than 600 seconds
        // before the wrapping code; the length in minutes is summed over the pairs on that side of
        // it.
        int resolution = 0;
        try {
            int segmentLen = segmentTimes.length;
            int twix = -1;
            // Needs isTPlusOne at time 0 and at least four codes; otherwise twix stays -1.
            boolean cane = MarketConfigManager.isTPlusOne(code, origin, 0)
                    && segmentCount > 3;
            if (cane) {
                // Compares open codes two apart, and the last open earlier than the one before
                // marks twix.
                for (int idx = 2; idx < segmentCount; idx += 2) {
                    if (segmentTimes[idx] - segmentTimes[idx - 2] < 0) {
                        twix = idx;
                    }
                }
            }

            if (twix != -1) {
                long nowMs = System.currentTimeMillis();
                // Uses the current time to place the instance's segment codes on today's trading
                // day.
                int[] tempTimes = adjustSegmentTimes((int) (nowMs / 1000), code, origin);
                // This local array shadows the segmentMinutes field and holds minutes of the
                // adjusted copy.
                int[] segmentMinutes = new int[segmentLen];
                for (int ii = 0; ii < segmentLen; ii++) {
                    segmentMinutes[ii] = tempTimes[ii] / 60;
                }
                // Direction 0 when now plus 600 seconds is still before the adjusted code at twix,
                // otherwise 1.
                if (System.currentTimeMillis() / 1000 + 600 < (int) tempTimes[twix]) {
                    method = 0; // 白盘
                } else {
                    method = 1; // 夜盘
                }
                if (segmentMinutes.length > 0) {
                    if (method == 0) { // 白盘
                        // Sums the pairs before twix. For example, pairs (540,690) and (810,900)
                        // give 150 + 90 = 240, then 241 with the extra minute unless
                        // isTwoSessionDay holds.
                        for (int i = 1; i < twix; i += 2) {
                            resolution += segmentMinutes[i] - segmentMinutes[i - 1];
                        }
                        if (resolution != 0 && !isTwoSessionDay(code, origin)) {    // 去除双段
                            // 增加一分钟
                            resolution++;
                        }
                    } else if (method == 1) { // 夜盘
                        // Sums the pairs from twix on.
                        for (int ii = twix + 1; ii < segmentLen; ii += 2) {
                            resolution += segmentMinutes[ii] - segmentMinutes[ii - 1];
                        }
                    }

                }
            }
        } catch (Exception e) {
            // On any error the result falls back to {-1, 0}.
            AppLogger.logException("分时单独显示白盘或夜盘，获取白盘或夜盘的方向和长度错误", e, false);
            method = -1;
            resolution = 0;
        }
        return new int[]{method, resolution};
    }
}
