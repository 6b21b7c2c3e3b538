/*
 * Drives the multi-day and yearly history views of the time-share chart: pinch gestures step a
 * static day count between 1 and 5 (0 in a T+1 edge state), persist it and trigger loading. Day
 * data is looked up first in the shared bean cache and otherwise requested from the server through
 * Intents handed to the option manager, with requests skipped while the relevant connection status
 * is 3 or 4. Backward paging runs as a loop between requestHistoryData and loadPreviousDay, which
 * records shown days in the static cachedKeys list until enough days are known. Year ranges come
 * from calendar years or a contract's trade periods, and are filtered against the view's history
 * cache before the year request goes out. Loaded boxes are converted to chart points, optionally
 * merged with cached tick prices, and handed to the source callback, which must also be the
 * TLineView.
 */
package app.chart.tline;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeDayCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickBean;
import com.dorrazo.advanced.communication.market.struct.TradeDayTimeBean;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TlineHistoryManager {
    /**
     * Set on ACTION_DOWN and cleared once a day step is applied, so each touch gesture changes the
     * day count by at most one step.
     */
    private boolean gestureStarted = false;
    /**
     * Rebuilt on every applyHistoryBox call together with tlineList and handed to the callback.
     */
    private QuoteBean quote;
    private ArrayList<TLineBean> tlineList;
    /**
     * Day value stored by loadTlineAt and passed through to setData by applyHistoryBox; stays 0
     * until loadTlineAt runs.
     */
    private int requestedDays;
    /**
     * Number of history days, shared by all instances; pinches keep it within 1 to 5, except the
     * T+1 left-edge case, which sets 0. Pinch paths save it under tlineHistoryDays.
     */
    public static int enabled = 1;
    /**
     * Timestamp of the last accepted backward-paging request; 0 means no run is in progress, which
     * turns off the ordering check in requestHistoryData.
     */
    private int lastRequestTime = 0;
    /**
     * The same object is cast to TLineView in the constructor, so callback and viewState always
     * refer to one instance.
     */
    private TLineSource callback;
    private TLineView viewState;
    /**
     * True from a second pointer going down until ACTION_UP.
     */
    public static boolean pinching;
    /**
     * Finger distance that the next move event is compared against; refreshed on every two-finger
     * move while gestureStarted is true.
     */
    float baseDistance;
    private float currentDistance = 0;
    private float scale = 0;
    /**
     * Keys (contract prefix plus day timestamp) of history days already shown; a key from another
     * contract makes loadPreviousDay clear the whole list.
     */
    public static List<String> cachedKeys = new ArrayList();
    /**
     * When true, day-count changes reload year history through requestYearHistory instead of
     * paging single days.
     */
    public static boolean maskRequested = false;
    public static Map<String, ArrayList<Integer>> yearRanges = new HashMap();

    public static boolean needsReset;
    public static Map<String, Integer> pendingTimes = new HashMap();
    public static boolean historyActive;


    /**
     * callback must also be a TLineView, otherwise the cast throws ClassCastException.
     */
    public TlineHistoryManager(TLineSource callback, Context context) {
        this.callback = callback;
        this.viewState = (TLineView) callback;
    }

    /**
     * Handles pinch gestures only and always returns false, so the event is never consumed here;
     * crosshair, drag, touch lock or key mode turn it off entirely.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (viewState.isCrosshairActive() || viewState.isDragActive() || viewState.isTouchLocked() || viewState.isKeyMode()) {
            return false;
        }
        // Masked action codes: 5 is ACTION_POINTER_DOWN, 2 ACTION_MOVE, 1 ACTION_UP and 0
        // ACTION_DOWN.
        switch (event.getAction() & 0xFF) {
            case 5: {
                // A second finger is down, so distance() can read pointers 0 and 1.
                baseDistance = distance(event);
                pinching = true;
            }
            break;
            case 2: {
                if (event.getPointerCount() == 2 && gestureStarted) {
                    currentDistance = distance(event);
                    // Compared with the distance from the previous move event, not with the
                    // gesture start. For example, base 200 and current 215 give 1.075, which
                    // passes the 5% threshold, while 205 gives 1.025 and is ignored.
                    scale = currentDistance / baseDistance;
                    int offset;
                    if (Math.abs((scale - 1)) > 0.05) {
                        boolean isTPlus1 = false;
                        // A failed T+1 lookup is logged and the contract is treated as not T+1.
                        try {
                            isTPlus1 = MarketConfigManager.isTPlusOne(callback.getMarketId(), callback.getNameId(), 0);
                        } catch (Exception e) {
                            AppLogger.logException("历史分时手势操作，获取当前合约是否是T+1合约异常", e, false);
                        }
                        // Fingers spreading apart (scale above 1) step the day count down by one.
                        if (Math.abs(scale) > 1) { // 双指分开，减少天数
                            enabled--;
                            // For example, 2 steps down to 1. At 1, a T+1 contract clears both
                            // flags, while a non-T+1 contract marks a reset only if history was
                            // active.
                            if (enabled >= 1) {
                                if (enabled == 1) {
                                    if (isTPlus1) {  //是T+1合约
                                        TlineHistoryManager.needsReset = false;
                                        TlineHistoryManager.historyActive = false;
                                    } else {//非T+1合约
                                        if (TlineHistoryManager.historyActive) {
                                            TlineHistoryManager.needsReset = true;
                                        }
                                    }
                                }
                                callback.setHistory(null);
                                // In year mode a new year request goes out, unless the contract
                                // type code is 1.
                                if (maskRequested && 1 != TradeUtils.getContractTypeCode(callback.getMarketId(), callback.getNameId())) {
                                    requestYearHistory();
                                }

                                // Preferences may not be set up yet; in that case the count is not
                                // persisted.
                                SharedPreferences sp = ServerIpSelector.appPrefs;
                                if (sp != null) {
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("tlineHistoryDays", enabled);
                                    editor.commit();
                                }
                            } else { // 历史分时到达左边界
                                // The count fell below 1, so segments for the current contract are
                                // loaded before the edge state is chosen.
                                KLineCalculator.loadMarketSegments(callback.getMarketId(), callback.getNameId(), 0);
                                // Only a T+1 contract outside year mode enters the 0-day state,
                                // which clears the chart's data; every other case snaps back to 1.
                                // This branch writes no preferences.
                                if (!maskRequested) {
                                    if (isTPlus1) {  //T+1合约
                                        enabled = 0;
                                        TlineHistoryManager.needsReset = true;
                                        TlineHistoryManager.historyActive = true;
                                        callback.clearData();
                                        offset = 87;
                                        TradeConditionSync.logFuncTimes(offset);
                                    } else {
                                        enabled = 1;
                                    }
                                } else {
                                    enabled = 1;
                                }
                            }
                            AppLogger.logOperate(AppUtils.newStringBuilder("Command|历史分时操作：双指分开_").append(enabled).toString());
                        } else {  // 双指捏合，增加天数
                            // Pinching in steps the count up with a cap at 5; at 5 the count stays
                            // 5 and nothing is reloaded.
                            enabled++;
                            if (enabled <= 5) {
                                if (enabled == 1) {
                                    if (isTPlus1) {  //是T+1合约
                                        TlineHistoryManager.needsReset = false;
                                        TlineHistoryManager.historyActive = false;
                                    }
                                } else {
                                    // Going from 1 to 2 days, the step into multi-day history, is
                                    // also counted through logFuncTimes.
                                    if (enabled == 2) {
                                        offset = 89;
                                        TradeConditionSync.logFuncTimes(offset);
                                    }
                                    TlineHistoryManager.needsReset = false;
                                }
                                callback.setHistory(null);
                                // Year mode reloads the ranges. Otherwise paging starts with an
                                // empty time, so loadPreviousDay chooses its own starting day.
                                if (maskRequested) {
                                    requestYearHistory();
                                } else {
                                    requestHistoryData("", "history_from_mask", 0);
                                }
                            } else {
                                enabled = 5;
                            }

                            // Saved even when the cap left the count unchanged.
                            SharedPreferences sp = ServerIpSelector.appPrefs;
                            if (sp != null) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("tlineHistoryDays", enabled);
                                editor.commit();
                            }

                            AppLogger.logOperate(AppUtils.newStringBuilder("Command|历史分时操作：双指捏合_").append(enabled).toString());
                        }
                        // Ends stepping for this gesture; a new ACTION_DOWN is needed before the
                        // next step.
                        gestureStarted = false;
                        // Reports the count after every applied step, including the capped and
                        // snapped-back cases.
                        callback.onIndexChanged(enabled);
                        PromptConfig.markPromptShown("TlineHistoyrs");
                    }
                    // Rebasing on every move means small, slow changes never add up to a step.
                    baseDistance = distance(event);
                }
            }
            break;
            case 1: {
                // Only ACTION_UP clears pinching.
                pinching = false;
            }
            break;
            case 0:
                gestureStarted = true;
                break;
        }
        return false;
    }


    /**
     * Euclidean distance between the first two pointers; for example, (0,0) and (30,40) give 50.
     * It reads pointer index 1, so it is only called once a second pointer is down.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Option contracts are keyed by their formatted name and others by market and name IDs, each
     * followed by the date.
     */
    public void loadTlineAt(String date, int day) {
        // Stored before either path so applyHistoryBox can pass it to setData.
        requestedDays = day;
        TLineHistoryResBeanBox historyBean = null;
        if (viewState.isOptionContract()) { //期权合约
            String optionName = TradeUtils.formatOptionName(callback.getMarketId(), callback.getNameId());
            historyBean = BeanCacheManager.getInstance().getHistory(optionName + "_" + date);
        } else { //非期权合约
            historyBean = BeanCacheManager.getInstance().getHistory(callback.getMarketId() + "_" + callback.getNameId() + "_" + date);
        }
        if (historyBean != null) {
            // For paired contracts, tick data for the day is requested once, when tickCaches
            // has no entry for it yet.
            if (historyBean.getItems() != null && historyBean.getItems().size() > 0) {
                if (TradeUtils.isPresetContract(callback.getMarketId(), callback.getNameId())) {
                    if (!AppConstants.tickCaches.containsKey(callback.getMarketId() + "_" + historyBean.getPointCount())) { //请求分笔
                        requestHistoryTick(historyBean.getPointCount());
                    }
                }
                // Showing the cached box returns early, so no server request is sent.
                applyHistoryBox(historyBean);
                return;
            }
        }

        // Also reached for a cached box that has no items.
        sendHistoryRequest(date, "history_from_day");
    }

    /**
     * 功能：获取某市场某品种年分时的开始时间和结束时间
     *
     * @param marketIndex 市场ID
     * @param count       品种ID
     * @param year        年数
     * @return index:0 开始时间   index:1 结束时间
     */
    public static List<ArrayList<Integer>> buildYearRanges(int marketIndex, int count, int year) {
        // Zero or negative year counts are treated as one year.
        if (year <= 0) {
            year = 1;
        }
        ArrayList<Integer> startTimeList = new ArrayList<Integer>();
        ArrayList<Integer> endTimeList = new ArrayList<Integer>();
        List<ArrayList<Integer>> timeList = new ArrayList<ArrayList<Integer>>();
        try {
            String formart = "yyyyMMdd";
            SimpleDateFormat sdf = new SimpleDateFormat(formart);
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            // For example, year 3 starts on 1 January two years before the current year. Dates are
            // parsed in the default time zone and converted to seconds.
            int startYear = nowYear - year + 1;
            calendar.setTime(sdf.parse(startYear + "0101"));
            long startTime = calendar.getTimeInMillis() / 1000;
            // endTime is midnight at the start of 31 December of the current year.
            calendar.setTime(sdf.parse(nowYear + "1231"));
            long endTime = calendar.getTimeInMillis() / 1000;

            String tradeDayKey = marketIndex + "," + count;
            HashMap<String, ArrayList<TradeDayTimeBean>> tradeDay = TradeDayCache.getTradeDayMap(marketIndex);
            // Only contracts with type code 1 and a trade-day table use per-contract periods; all
            // others use calendar years.
            if (tradeDay != null && TradeUtils.getContractTypeCode(marketIndex, count) == 1) {
                ArrayList<TradeDayTimeBean> tradeDayList = tradeDay.get(tradeDayKey);
                if (tradeDayList != null) {
                    for (int i = 0; i < tradeDayList.size(); i++) {
                        // Keeps periods that end after the window start. Each kept period after
                        // the first begins one day (86400 s) after the previous period's end, not
                        // at its own start.
                        if (tradeDayList.get(i).getEndTime() > startTime) { //合约结束时间 大于 开始时间
                            int tempStartTime = 0;
                            if (i == 0) {
                                tempStartTime = tradeDayList.get(i).getStartTime();
                            } else {
                                tempStartTime = (tradeDayList.get(i - 1)).getEndTime() + 24 * 3600;
                            }
                            int tempEndTime = tradeDayList.get(i).getEndTime();
                            startTimeList.add(tempStartTime);
                            endTimeList.add(tempEndTime);
                        }
                        // Stops scanning at the first period that starts after the window end.
                        if (endTime < tradeDayList.get(i).getStartTime()) {
                            break;
                        }
                    }
                    // No period matched, so the ranges fall back to one per calendar year, built
                    // the same way as below.
                    if (startTimeList.size() == 0 || endTimeList.size() == 0) {
                        while (year > 0) {
                            calendar = Calendar.getInstance();
                            // 开始时间
                            int nowStartYear = (calendar.get(Calendar.YEAR) - (year) + 1);
                            calendar.setTime(sdf.parse(nowStartYear + "0101"));
                            int tempStartTime = (int) (calendar.getTimeInMillis() / 1000);
                            calendar.setTime(sdf.parse(nowStartYear + "1231"));
                            int tempEndTime = (int) (calendar.getTimeInMillis() / 1000);
                            startTimeList.add(tempStartTime);
                            endTimeList.add(tempEndTime);
                            year--;
                        }
                    }

                    timeList.add(startTimeList);
                    timeList.add(endTimeList);
                    // Returns early so the calendar loop below appends nothing more.
                    return timeList;
                }
            }

            // Calendar-year ranges, oldest first, each running from 1 January to 31 December, at
            // midnight in both cases.
            while (year > 0) {
                calendar = Calendar.getInstance();
                // 开始时间
                int nowStartYear = (calendar.get(Calendar.YEAR) - (year) + 1);
                // 开始时间
                calendar.setTime(sdf.parse(nowStartYear + "0101"));
                int tempStartTime = (int) (calendar.getTimeInMillis() / 1000);
                // 结束时间
                calendar.setTime(sdf.parse(nowStartYear + "1231"));
                int tempEndTime = (int) (calendar.getTimeInMillis() / 1000);
                startTimeList.add(tempStartTime);
                endTimeList.add(tempEndTime);
                year--;
            }
        } catch (Exception e) {
            // On a parse failure the lists built so far are returned, possibly empty.
            AppLogger.logException("获取年窗分时图请求的开始时间和结束时间异常", e, false);
        }

        timeList.add(startTimeList);  //开始时间列表
        timeList.add(endTimeList);    //结束时间列表
        return timeList;
    }

    /**
     * 功能：过滤已经缓存的结构（最后一段始终保留）
     *
     * @param marketNameID  缓存键前缀
     * @param startTimeList 开始时间列表
     * @param endTimeList   结束时间列表
     * @return List<ArrayList < Integer>> index = 0 : 开始时间 ; index = 1 结束时间
     */
    public static List<ArrayList<Integer>> filterUncachedRanges(String marketNameID, ArrayList<Integer> startTimeList, ArrayList<Integer> endTimeList) {
        List<ArrayList<Integer>> returnList = new ArrayList<ArrayList<Integer>>();
        ArrayList<Integer> unCacheStartTimeList = new ArrayList<Integer>();
        ArrayList<Integer> unCacheEndTimeList = new ArrayList<Integer>();
        // Expects endTimeList to be at least as long as startTimeList.
        for (int i = 0; i < startTimeList.size(); i++) {
            // The key format prefix_start_end matches the view's history cache keys.
            String key = marketNameID + "_" + startTimeList.get(i) + "_" + endTimeList.get(i);
            boolean isContainKey = TLineView.historyCache.containsKey(key);
            if (isContainKey && TLineView.historyCache.get(key) != null) {
                // The last range is always kept even when cached; for example, three cached ranges
                // yield only the third.
                if (i != startTimeList.size() - 1) {
                    AppUtils.logConcatTags("tlineYearCache，有缓存结构：", key, "Quote", "Tline");
                    continue;
                }
            }
            unCacheStartTimeList.add(startTimeList.get(i));
            unCacheEndTimeList.add(endTimeList.get(i));
        }

        returnList.add(unCacheStartTimeList);
        returnList.add(unCacheEndTimeList);
        return returnList;//返回的数组长度始终为2：开始时间列表、结束时间列表
    }

    /**
     * 根据市场ID/品种ID，获取所有交易时段的时间开始时间
     *
     * @param marketIndex 市场ID
     * @param count       品种ID
     * @return
     */
    public static ArrayList<Integer> getDayStartTimes(int marketIndex, int count) {
        ArrayList<Integer> startTimeList = new ArrayList<Integer>();
        String tradeDayKey = AppUtils.concatIntStringInt(marketIndex, ",", count);
        HashMap<String, ArrayList<TradeDayTimeBean>> tradeDay = TradeDayCache.getTradeDayMap(marketIndex);
        // Only contract type code 1 takes the trade-day table's start times, in table order.
        if (tradeDay != null && TradeUtils.getContractTypeCode(marketIndex, count) == 1) {
            ArrayList<TradeDayTimeBean> tradeDayList = tradeDay.get(tradeDayKey);
            if (tradeDayList != null) {  //取交易时段
                for (int i = 0; i < tradeDayList.size(); i++) {
                    startTimeList.add(tradeDayList.get(i).getStartTime());
                }
            }
        }
        try {
            // Fallback gives five 1 January timestamps counting down from next year: next year,
            // this year and the three years before.
            if (startTimeList.size() == 0) { //没有取到交易时段，取默认时间
                String formart = "yyyyMMdd";
                SimpleDateFormat sdf = new SimpleDateFormat(formart);
                Calendar calendar = Calendar.getInstance();
                int nowYear = calendar.get(Calendar.YEAR);
                int startYear = nowYear + 1;
                for (int i = 0; i < 5; i++) {
                    calendar.setTime(sdf.parse(startYear + "0101"));
                    startTimeList.add((int) (calendar.getTimeInMillis() / 1000));
                    startYear = startYear - 1;
                }
            }
        } catch (Exception e) {
        }
        // May hold fewer than five fallback entries if parsing failed part way, because errors are
        // ignored.
        return startTimeList;
    }

    /**
     * 功能：向前翻1天
     */
    public void loadPreviousDay(String time) {
        // ts ends up as the oldest cached day timestamp for this contract, or 0 when there is
        // none.
        int ts = 0;
        ArrayList<String> newCacheKeys = new ArrayList<String>();
        String key = "";
        if (viewState.isOptionContract()) { //期权合约
            key = TradeUtils.formatOptionName(callback.getMarketId(), callback.getNameId()) + "_";
        } else { //非期权合约
            key = callback.getMarketId() + "_" + callback.getNameId() + "_";
        }
        // An empty time means the next day to load is worked out from what is already cached for
        // this contract.
        if ("".equals(time) || time == null) {
            //内存中的缓存集合不为空，判断当前品种是否为请求分时图的品种
            if (cachedKeys != null && cachedKeys.size() > 0) {
                boolean isChangeCache = false;
                // The loop stops at the first key from another contract, which signals a contract
                // switch, and the whole list is then cleared.
                for (int i = 0; i < cachedKeys.size(); i++) {
                    if (cachedKeys.get(i).startsWith(key)) {
                        newCacheKeys.add(cachedKeys.get(i));
                    } else {
                        isChangeCache = true;
                        break;
                    }
                }
                if (isChangeCache) { //切换品种清除缓存
                    cachedKeys.clear();
                    newCacheKeys.clear();
                }
                // Fewer cached days than enabled - 1 (for example, enabled 3 with one key) leads
                // to a search for the oldest cached day. After a clear this loop finds nothing and
                // ts stays 0.
                if ((newCacheKeys.size() + 1) < enabled) { //需要请求数据
                    String curr = "";
                    for (int i = 0; i < newCacheKeys.size(); i++) {
                        String[] split = newCacheKeys.get(i).split("_");
                        // Option keys are name_time and others market_name_time, so the timestamp
                        // is field 1 or field 2.
                        curr = viewState.isOptionContract() ? split[1] : split[2];
                        if (ts == 0) {
                            ts = Integer.parseInt(curr);
                        } else {
                            if (ts > Integer.parseInt(curr)) {
                                ts = Integer.parseInt(curr);
                            }
                        }
                    }
                } else { //  集合里面已经缓存所有日期
                    // Enough days are cached, so setHistory gets null and ts stays 0, which makes
                    // the code below use the current trade time.
                    callback.setHistory(null);
                }
            }
            if (ts != 0) {
                // The target is one day (86400 s) before the oldest cached day; for example,
                // 1000000 gives 913600.
                time = "" + (ts - 86400);
            } else {
                // With nothing usable cached, the contract's current trade time is the start;
                // without one, nothing is loaded.
                if (AppConstants.tradeTimeMap.containsKey(callback.getMarketId() + "_" + callback.getNameId())) {
                    ts = AppConstants.tradeTimeMap.get(callback.getMarketId() + "_" + callback.getNameId());
                }
                AppUtils.logInfoConcat("历史分时操作，获取当前时间：", ts, "Quote", "Tline");
                if (ts != 0)
                    time = "" + ts;
                else
                    return;
            }

        }
        TLineHistoryResBeanBox historyBean = null;
        // The lookup uses the derived time, while the key recorded below uses the box's own point
        // count.
        historyBean = BeanCacheManager.getInstance().getHistory(key + time);
        if (historyBean != null) {
            // Preset contracts also need that day's tick data, requested only while tickCaches
            // lacks it.
            if (TradeUtils.isPresetContract(callback.getMarketId(), callback.getNameId())) {
                if (!AppConstants.tickCaches.containsKey(callback.getMarketId() + "_" + historyBean.getPointCount())) { //请求分笔
                    requestHistoryTick(historyBean.getPointCount());
                }
            }
            AppLogger.enqueueLog("Quote", "Tline", AppUtils.newStringBuilder("历史分时取到缓存设置历史数据，缓存结构日期：").append(historyBean.getPointCount()).toString());
            callback.setHistory(historyBean);
            // Each shown day is recorded once per contract.
            if (!cachedKeys.contains(AppUtils.newStringBuilder(key).append(historyBean.getPointCount()).toString())) {
                cachedKeys.add(AppUtils.newStringBuilder(key).append(historyBean.getPointCount()).toString());
            }
            int num = 0;
            for (int i = 0; i < cachedKeys.size(); i++) {
                if (cachedKeys.get(i).startsWith(key)) {
                    num = num + 1;
                }
            }
            // Chains to the day before this box while fewer than enabled - 1 days are recorded;
            // for example, enabled 3 stops after two keys. The chain goes through
            // requestHistoryData, which rejects later times.
            if (num < enabled - 1) {
                String previousDay = historyBean.getPointCount() - 86400 + "";
                requestHistoryData(previousDay, "history_from_mask", 0);
            }
        } else {
            // Cache miss, so the day is requested from the server with the history_from_mask
            // function.
            sendHistoryRequest(time, "history_from_mask");
        }
    }

    /**
     * 申请历史数据
     */
    public void requestHistoryData(String curTime, String requestFunction, int timeLength) {
        AppLogger.enqueueLog("Quote", "Tline", AppUtils.concatFourStr("申请历史分时数据：", requestFunction, " 申请日期：", curTime));
        try {
            // Backward paging runs only in multi-day mode, when enabled is above 1.
            if (requestFunction.equals("history_from_mask")) { // 向前翻
                if (enabled > 1) {
                    // An empty time starts a new paging run and resets the ordering check.
                    if (curTime == null || "".equals(curTime)) {
                        lastRequestTime = 0;
                    }
                    // Within a run the time may not move forward; for example, a last time of 5000
                    // rejects 5100 but accepts 4900, and negative times are always rejected.
                    if (lastRequestTime != 0) {
                        if (Integer.valueOf(curTime) < 0 || Integer.valueOf(curTime) > lastRequestTime) {
                            AppLogger.enqueueLog("Quote", "Tline", "申请历史分时数据，返回的时间为负数或者大于前一次的，放弃此次申请:" + lastRequestTime + "," + curTime);
                            return;
                        }
                    }
                    if (curTime != null && !"".equals(curTime)) {
                        lastRequestTime = Integer.valueOf(curTime);
                    }
                    loadPreviousDay(curTime);
                } else {
                    AppLogger.enqueueLog("Quote", "Tline", "当前非历史状态，不申请历史分时数据：" + requestFunction);
                }
            } else if (requestFunction.equals("history_from_day")) { // 切换1日数据
                // timeLength becomes the requested day value in loadTlineAt; any other function
                // name does nothing.
                loadTlineAt(curTime, timeLength);
            }
        } catch (Exception e) {
            // NumberFormatException from Integer.valueOf and failures in the loaders end up here
            // and are only logged.
            AppLogger.logException("申请历史分时数据异常", e, false);
        }
    }

    public void sendHistoryRequest(String time, String requestFunction) {
        // Builds request 60 for a single day. Option contracts are gated on the contract
        // connection status and others on the quote status; status 3 or 4 skips the request.
        Intent all = new Intent();
        all.putExtra("request", 60);
        all.putExtra("HistoryTlineFunction", requestFunction);
        if (viewState.isOptionContract()) { // 期权合约
            if (QuoteConnectionMonitor.getContractConnStatus() == 3 || QuoteConnectionMonitor.getContractConnStatus() == 4) {
                AppLogger.enqueueLog("Quote", "Connect", "_reRequest: 当前期权行情连接处于断网状态不需要请求历史分时数据");
                return;
            }
        } else { // 非期权合约
            if (QuoteConnectionMonitor.quoteConnStatus == 3 || QuoteConnectionMonitor.quoteConnStatus == 4) {
                AppLogger.enqueueLog("Quote", "Connect", "_reRequest: 当前处于断网状态不需要请求历史分时数据");
                return;
            }
        }
        if (viewState.isOptionContract()) {
            all.putExtra("isOptionRequest", 1);
        } else {
            all.putExtra("isOptionRequest", 0);
        }
        all.putExtra("MarketID", callback.getMarketId());
        all.putExtra("NameID", callback.getNameId());
        // Integer.valueOf throws NumberFormatException for an empty or non-numeric time, so
        // callers must pass digits.
        all.putExtra("Time", Integer.valueOf(time));
        all.putExtra("RealNameID", 1);
        // Dispatch failures are swallowed, so the caller gets no signal.
        try {
            OptionManager.getInstance().handleRequest(all, "TlineHistoryManager.reRequest申请数据");
        } catch (Exception e) {
        }
        all.removeExtra("isRelogin");
        all.removeExtra("isReconect");
    }

    public void requestYearHistory() {
        // Builds request 86 for the year ranges not yet in the view's history cache, always
        // including the latest range.
        Intent all = AppUtils.newIntentWithInt("request", 86);
        if (viewState.isOptionContract()) { // 期权合约
            if (QuoteConnectionMonitor.getContractConnStatus() == 3 || QuoteConnectionMonitor.getContractConnStatus() == 4) {
                AppLogger.enqueueLog("Quote", "Connect", "_reRequest: 当前期权行情连接处于断网状态不需要请求历史分时数据");
                return;
            }
        } else { // 非期权合约
            if (QuoteConnectionMonitor.quoteConnStatus == 3 || QuoteConnectionMonitor.quoteConnStatus == 4) {
                AppLogger.enqueueLog("Quote", "Connect", "_reRequest: 当前处于断网状态不需要请求历史分时数据");
                return;
            }
        }
        if (viewState.isOptionContract()) {
            all.putExtra("isOptionRequest", 1);
        } else {
            all.putExtra("isOptionRequest", 0);
        }
        // The T+1 zero-day state still asks for one year.
        int timeLength = enabled > 0 ? enabled : 1;
        List<ArrayList<Integer>> requestTimeLengthList = buildYearRanges(callback.getMarketId(), callback.getNameId(), timeLength);
        // The option prefix has no trailing underscore because filterUncachedRanges adds one.
        String key = viewState.isOptionContract() ? TradeUtils.formatOptionName(callback.getMarketId(), callback.getNameId()) : callback.getMarketId() + "_" + callback.getNameId();
        List<ArrayList<Integer>> timeList = filterUncachedRanges(key, requestTimeLengthList.get(0), requestTimeLengthList.get(1));
        // Start and end lists are sent as serializable ArrayList extras whose entries pair up by
        // index.
        all.putExtra("start_time", timeList.get(0));
        all.putExtra("end_time", timeList.get(1));
        all.putExtra("time_length", timeLength);
        // Here the market ID is sent as a byte, unlike the int sent in the day and tick requests.
        all.putExtra("MarketID", (byte) callback.getMarketId());
        all.putExtra("NameID", callback.getNameId());
        all.putExtra("RealNameID", 1);
        try {
            OptionManager.getInstance().handleRequest(all, "TlineHistoryManager.reRequestYearHistory申请数据");
        } catch (Exception e) {
        }
        all.removeExtra("isRelogin");
        all.removeExtra("isReconect");
    }

    /**
     * 向服务器请求历史分笔数据
     */
    public void requestHistoryTick(int time) {
        // Request 61 for one day's tick data; time is the day's point count, and only the quote
        // connection status is checked, even for option contracts.
        Intent all = AppUtils.newIntentWithInt("request", 61);
        if (QuoteConnectionMonitor.quoteConnStatus == 3 || QuoteConnectionMonitor.quoteConnStatus == 4) {
            AppLogger.enqueueLog("Quote", "Connect", "_reRequest: 当前处于断网状态不需要请求历史分时数据");
            return;
        }

        all.putExtra("MarketID", callback.getMarketId());
        all.putExtra("NameID", callback.getNameId());
        all.putExtra("Time", time);
        all.putExtra("RealNameID", 1);
        try {
            OptionManager.getInstance().handleRequest(all, "TlineHistoryManager.reRequestHistoryTick申请数据");
        } catch (Exception e) {
        }
        all.removeExtra("isRelogin");
        all.removeExtra("isReconect");
    }


    public void applyHistoryBox(TLineHistoryResBeanBox box) {
        // Builds a fresh quote whose open, pre-settle and pre-close fields carry the box's max,
        // min and base prices.
        quote = new QuoteBean();
        quote.setMarketId(box.getMarketId());
        quote.setNameId(box.getNameId());
        quote.setOpenPrice(box.getMaxPrice());
        quote.setPreSettlePrice(box.getMinPrice());
        quote.setPreClose(box.getBasePrice());
        tlineList = new ArrayList<TLineBean>();
        ArrayList<TLineHistoryBean> temp = new ArrayList<TLineHistoryBean>();
        // box.getItems() must be non-null, or addAll throws.
        temp.addAll(box.getItems());
        for (int i = 0; i < temp.size(); i++) {
            TLineBean tline = temp.get(i).toTLineBean();
            // For preset contracts with cached ticks for this day, each point gets the tick price
            // at its time. A missing tick reuses the previous point's tick price, and at the first
            // point it leaves the price untouched.
            if (TradeUtils.isPresetContract(callback.getMarketId(), callback.getNameId())) {
                if (AppConstants.tickCaches.containsKey(callback.getMarketId() + "_" + box.getPointCount())) { //已经缓存分笔结构
                    int time = temp.get(i).getItem().getTime(); //用作分笔时间
                    TLineTickBean tickItemsBean = AppConstants.tickCaches.get(callback.getMarketId() + "_" + box.getPointCount()).getTickAtTime(time);
                    if (tickItemsBean != null) {
                        tline.setTickPrice(tickItemsBean.getPrice());
                    } else {
                        if (i > 0) {
                            tline.setTickPrice(tlineList.get(i - 1).getTickPrice());
                        }
                    }
                }
            }
            tlineList.add(tline);
        }
        // requestedDays is the value loadTlineAt last stored, or 0 if it never ran.
        callback.setData(tlineList, quote, box.getPointCount(), requestedDays);
    }


}
