package app.chart.tline;

import android.view.GestureDetector;
import android.view.View;
import app.common.date.DateHelper;
import app.common.log.AppLogger;
import app.util.ListTail;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.advanced.drawchart.kline.ScrollAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分时线视图。
 */
public class TLineView extends View implements View.OnTouchListener, ScrollAdapter,
        GestureDetector.OnGestureListener, CanvasDrawer, TLineSource {

    public static HashMap<String, TLineHistoryResBeanBox> fStorage = new HashMap<>();

    public static boolean globalEnabled = true;

    private String currentKey = ""; //当前分时线标识
    private int totalCount = 0; //总存储的分时数量
    private boolean customRange = false;
    private ArrayList<TLineBean> baseBeans;
    private ArrayList<TLineBean> dayBeans;
    private ArrayList<TLineBean> historyBeans;

    private int displayMode;
    private float chartWidth2;

    private TimeShareBuilder dataHelper;

    private int barStartIndex = 0;
    private ArrayList<TLineBean> firstBeans;
    private ArrayList<TLineBean> addedLines;

    private QuoteBean quote;
    private QuoteBean lastQuote2;

    private boolean enabled = true;
    private int offset = 0;
    private int marketId = -1;
    private int nameId = 0;
    public boolean regen = false;
    private boolean drawEnabled = true; //是否启用帧绘制

    /**
     * 按周期交易日切分分时数据
     *
     * @param list    分时数据
     * @param keyList 周期内的交易日
     * @return 第0项为与交易日交集的数据，第1项为补齐后的全部数据
     */
    public List<ArrayList<TLineBean>> splitBeans(ArrayList<TLineBean> list, List<Integer> keyList) {
        // Empty input returns an empty outer list, so callers must check for two entries before
        // indexing.
        List<ArrayList<TLineBean>> invisible = new ArrayList<>();
        if (list.size() <= 0) {
            return invisible;
        }

        ArrayList<TLineBean> small = new ArrayList<>();
        ArrayList<TLineBean> big = new ArrayList<>();

        List<Integer> keyDays = new ArrayList<>(keyList);
        TLineBean prevBean = null;

        ArrayList<Integer> allTimes = TlineHistoryManager.getDayStartTimes(marketId, nameId);
        // keyDays.get(0) throws IndexOutOfBoundsException for an empty keyList when list is not
        // empty. When data starts on or before the first key day, gaps before it are first filled
        // against the trading days spanned by the data itself.
        if (list.get(0).getTime() <= keyDays.get(0)) {
            // 先用数据自身起止范围内的交易日补齐首个周期日之前的数据
            List<Integer> fullDays = listTradingDays(0, DateHelper.fromTime(list.get(0).getTime()),
                    DateHelper.fromTime(((TLineBean) ListTail.fromEnd(list, 1)).getTime()));
            int i = 0;
            int fullIndex = -1;
            while (true) {
                // This loop ends when the list is used up or when the item compares as 1 against
                // the last fullDays entry. In both cases i goes back to 0, so the key-day loop
                // below rescans the list from its start.
                if (i >= list.size() || dateDistance(list.get(i).getTime(), fullDays, fullDays.size() - 1, false)[0] == 1) {
                    i = 0;
                    break;
                }
                // Leaving here keeps i, so the key-day loop continues from the first item that
                // does not compare as -1 against the first key day.
                if (dateDistance(list.get(i).getTime(), keyDays, 0, false)[0] != -1) {
                    break;
                }
                int time = list.get(i).getTime();
                int nextIndex = fullIndex + 1;
                int[] state = dateDistance(time, fullDays, nextIndex, true);
                if (state[0] < 0) {
                    prevBean = list.get(i);
                } else {
                    if (state[0] == 0) {
                        list.get(i).setNearby(hasNearbyDay(allTimes, list.get(i).getTime()));
                        big.add(list.get(i));
                        prevBean = list.get(i);
                    } else {
                        // Adds state[1] filler beans, each taking the next day from fullDays. With
                        // a previous bean, a filler copies that bean's source, then gets open 0
                        // and type 2, and also close 0 for buy/sell-code markets. Without one, it
                        // is a blank all-zero bean.
                        for (int k = 0; k < state[1]; k++) {
                            if (prevBean != null) {
                                TLineBean fillBean = TLineBean.newFrom(prevBean.getSource());
                                ++fullIndex;
                                fillBean.setTime(fullDays.get(fullIndex));
                                fillBean.setOpen(0);
                                fillBean.setType(2);
                                if (TradeUtils.isBuyOrSellCode(marketId)) {
                                    fillBean.setClose(0);
                                }
                                fillBean.setNearby(hasNearbyDay(allTimes, fillBean.getTime()));
                                big.add(fillBean);
                            } else {
                                TLineBean fillBean = new TLineBean();
                                fillBean.setOpen(0);
                                fillBean.setClose(0);
                                fillBean.setHigh(0);
                                fillBean.setLow(0);
                                fillBean.setVolume(0);
                                fillBean.setBlank(true);
                                ++fullIndex;
                                fillBean.setTime(fullDays.get(fullIndex));
                                fillBean.setNearby(hasNearbyDay(allTimes, fillBean.getTime()));
                                big.add(fillBean);
                            }
                        }
                        list.get(i).setNearby(hasNearbyDay(allTimes, list.get(i).getTime()));
                        big.add(list.get(i));
                        nextIndex = fullIndex + 1;
                        prevBean = list.get(i);
                    }
                    // In both branches fullIndex ends on the slot of the real bean just added, so
                    // the next lookup starts one day later.
                    fullIndex = nextIndex;
                }
                i++;
            }
            int trueLastIndex = -1;
            for (; i < list.size() && dateDistance(list.get(i).getTime(), keyDays, keyDays.size() - 1, false)[0] != 1; i++) {
                int time = list.get(i).getTime();
                int nextIndex = trueLastIndex + 1;
                int[] state = dateDistance(time, keyDays, nextIndex, true);
                // Beans before the expected key day are kept only in the full list. They do not
                // advance the key-day index.
                if (state[0] < 0) {
                    prevBean = list.get(i);
                    list.get(i).setNearby(hasNearbyDay(allTimes, list.get(i).getTime()));
                    big.add(list.get(i));
                } else if (state[0] == 0) {
                    list.get(i).setNearby(hasNearbyDay(allTimes, list.get(i).getTime()));
                    small.add(list.get(i));
                    big.add(list.get(i));
                    prevBean = list.get(i);
                    trueLastIndex = nextIndex;
                } else {
                    for (int k = 0; k < state[1]; k++) {
                        if (prevBean != null) {
                            TLineBean fillBean = TLineBean.newFrom(prevBean.getSource());
                            ++trueLastIndex;
                            fillBean.setTime(keyDays.get(trueLastIndex));
                            fillBean.setOpen(0);
                            fillBean.setType(2);
                            if (TradeUtils.isBuyOrSellCode(marketId)) {
                                fillBean.setClose(0);
                            }
                            fillBean.setNearby(hasNearbyDay(allTimes, fillBean.getTime()));
                            small.add(fillBean);
                            big.add(fillBean);
                        } else {
                            TLineBean fillBean = new TLineBean();
                            fillBean.setOpen(0);
                            fillBean.setClose(0);
                            fillBean.setHigh(0);
                            fillBean.setLow(0);
                            fillBean.setVolume(0);
                            fillBean.setBlank(true);
                            ++trueLastIndex;
                            fillBean.setTime(keyDays.get(trueLastIndex));
                            fillBean.setNearby(hasNearbyDay(allTimes, fillBean.getTime()));
                            small.add(fillBean);
                            big.add(fillBean);
                        }
                    }
                    list.get(i).setNearby(hasNearbyDay(allTimes, list.get(i).getTime()));
                    small.add(list.get(i));
                    big.add(list.get(i));
                    trueLastIndex++;
                    prevBean = list.get(i);
                }
            }
        } else {
            int lastTrueLastIndex = -1;
            for (int i = 0; i < list.size() && dateDistance(list.get(i).getTime(), keyDays, keyDays.size() - 1, false)[0] != 1; i++) {
                int time = list.get(i).getTime();
                int nextIndex = lastTrueLastIndex + 1;
                int[] state = dateDistance(time, keyDays, nextIndex, true);
                // Only results -1, 0 and 1 are handled here. An item with any other result is left
                // out of both lists.
                if (state[0] == -1) {
                    prevBean = list.get(i);
                    list.get(i).setNearby(hasNearbyDay(allTimes, list.get(i).getTime()));
                    big.add(list.get(i));
                } else if (state[0] == 0) {
                    list.get(i).setNearby(hasNearbyDay(allTimes, list.get(i).getTime()));
                    small.add(list.get(i));
                    big.add(list.get(i));
                    prevBean = list.get(i);
                    lastTrueLastIndex = nextIndex;
                } else if (state[0] == 1) {
                    for (int k = 0; k < state[1]; k++) {
                        if (prevBean != null) {
                            TLineBean fillBean = TLineBean.newFrom(prevBean.getSource());
                            ++lastTrueLastIndex;
                            fillBean.setTime(keyDays.get(lastTrueLastIndex));
                            fillBean.setOpen(0);
                            fillBean.setType(2);
                            if (TradeUtils.isBuyOrSellCode(marketId)) {
                                fillBean.setClose(0);
                            }
                            fillBean.setNearby(hasNearbyDay(allTimes, fillBean.getTime()));
                            small.add(fillBean);
                            big.add(fillBean);
                        } else {
                            TLineBean fillBean = new TLineBean();
                            fillBean.setOpen(0);
                            fillBean.setClose(0);
                            fillBean.setHigh(0);
                            fillBean.setLow(0);
                            fillBean.setVolume(0);
                            fillBean.setBlank(true);
                            ++lastTrueLastIndex;
                            fillBean.setTime(keyDays.get(lastTrueLastIndex));
                            fillBean.setType(2);
                            fillBean.setNearby(hasNearbyDay(allTimes, fillBean.getTime()));
                            small.add(fillBean);
                        }
                    }
                    list.get(i).setNearby(hasNearbyDay(allTimes, list.get(i).getTime()));
                    small.add(list.get(i));
                    big.add(list.get(i));
                    lastTrueLastIndex += 1;
                    prevBean = list.get(i);
                }
            }
        }

        // If big has fewer than two entries, get(size - 2) throws. The exception is swallowed, and
        // small and big are returned without the same-day adjustment.
        try {
            int firstTime = big.get(big.size() - 1).getTime();
            int secondTime = big.get(big.size() - 2).getTime();
            // Both times are cut down to a multiple of 86400 seconds, so this checks whether the
            // last two entries in big fall in the same day bucket. For example, 90000 and 100000
            // both become 86400. If the market is open at that time, the last bean's time moves to
            // the session bound s[1] and the bean is also appended to small. Otherwise the bean is
            // dropped from big.
            if (firstTime - firstTime % 86400 == secondTime - secondTime % 86400) {
                boolean open = MarketConfigManager.isMarketOpen(marketId, nameId, firstTime);
                if (open) {
                    int s[] = KLineCalculator.sessionBounds(firstTime, marketId, nameId);
                    int tmp = s[1];
                    big.get(big.size() - 1).setTime(tmp);
                    small.add(big.get(big.size() - 1));
                } else {
                    big.remove(big.size() - 1);
                }
            }

        } catch (Exception e) {

        }
        // Index 0 holds the key-day beans passed through appendBeans. Index 1 holds the full list,
        // including beans before the first key day and fillers.
        invisible.add(appendBeans(small, keyList));
        invisible.add(big);

        return invisible;
    }

    // TLine 方法区

    /**
     * 合并处理周期分时数据
     */
    public void updateBeans(ArrayList<TLineBean> fullList, int fS) {
        if (dataHelper == null) {
            dataHelper = new TimeShareBuilder();
        }
        // A custom range forces single-day mode. Otherwise the mode follows historyDays, which is
        // first zeroed when a reset is pending.
        if (customRange) {
            displayMode = 1;
        } else {
            if (TlineHistoryManager.needsReset) {
                TlineHistoryManager.historyDays = 0;
                displayMode = TlineHistoryManager.historyDays;
            } else {
                displayMode = TlineHistoryManager.historyDays;
            }
        }
        // Multi-day mode with no history beans triggers a history reload before the counts are
        // computed.
        if (displayMode > 1 && (historyBeans == null || historyBeans.size() < 1)) {
            updateHistoryBox((TLineHistoryResBeanBox) null);
        }
        int date = 0;
        if (!customRange && fS == 0) {
            // A null fullList is only tolerated when customRange is set or fS is not 0. Otherwise
            // size() here throws.
            if (fullList.size() > 0) {
                date = TimeShareBuilder.getPreviousDayStart(fullList.get(0).getTime(), marketId, nameId, true);
                // The key has the form "marketId,nameId,date". It is set only for the default
                // range with fS 0 and non-empty data, and it is empty in every other case.
                if (!currentKey.equals(marketId + "," + nameId + "," + date)) {
                    currentKey = marketId + "," + nameId + "," + date;
                }
            } else {
                currentKey = "";
            }
        } else {
            if (customRange) {
                currentKey = "";
            } else {
                currentKey = "";
            }
            date = fS;
        }

        // The map must hold an Integer under "positiveTime". A missing value fails on unboxing.
        barStartIndex = (Integer) ((dataHelper.computePositiveTime(marketId, nameId, fS)).get("positiveTime"));
        int customStartIndex = -1;
        int customFinishIndex = -1;

        int countDay = 0;

        // A mode of 0 or less means a custom time range. A hint kind of 0 cuts from the start by
        // the given count. Kind 1 keeps the given number of days from the end. Kind -1 or a value
        // of 0 falls back to one day.
        if (displayMode <= 0) {
            int[] customPosition = dataHelper.getSessionHint(marketId, nameId);
            if (customPosition[0] == -1 || customPosition[1] == 0) {
                //自定义时间段选择数据无效 切换到1日
                TlineHistoryManager.historyDays = 1;
                displayMode = 1;
                totalCount = barStartIndex + getMarketStatus();
            } else {
                if (customPosition[0] == 0) {
                    customStartIndex = customPosition[1];
                    customFinishIndex = 0;
                } else if (customPosition[0] == 1) {
                    countDay = customPosition[1];
                    customFinishIndex = 1;
                }
            }
        } else {
            if (displayMode == 1) {
                totalCount = (barStartIndex + getMarketStatus()) * displayMode;
            } else {
                if (offset != 0) {
                    // With an offset, offset + barStartIndex is counted once and only the market
                    // status is multiplied. For example, offset 20, barStartIndex 5, status 240
                    // and mode 3 give 745 instead of (5 + 240) * 3 = 735.
                    totalCount = (offset + barStartIndex) + (getMarketStatus()) * displayMode;
                } else {
                    totalCount = (barStartIndex + getMarketStatus()) * displayMode;
                }
            }
        }

        if (fullList != null && fullList.size() > 0) {
            boolean pointLineEnable = !TimeShareBuilder.isSplitSession(marketId, nameId, date);
            ArrayList<TLineBean> list2 = dataHelper.buildLines(fullList, quote, true, pointLineEnable, marketId);

            baseBeans = list2;
            regen = false;

            if (displayMode == 0) {

                if (list2 != null && list2.size() > 0) {

                    // Any exception in the custom-range cut resets historyDays and displayMode to
                    // 1.
                    if (countDay != 0 || customFinishIndex != -1) {
                        //自定义时间段
                        int cutIndex = 0;
                        try {
                            if (customFinishIndex == 0) {
                                cutIndex = customStartIndex;
                                dayBeans = new ArrayList<>();
                                // subList throws when customStartIndex exceeds the list size. The
                                // catch below then falls back to one day.
                                dayBeans.addAll(list2.subList(0, cutIndex));
                                totalCount = cutIndex;
                            } else if (customFinishIndex == 1) {//从末尾向前截取
                                cutIndex = list2.size();
                                regen = true;
                                // The cut keeps countDay + 2 beans from the end. For example, size
                                // 300 and countDay 100 give subList(198, 300), which is 102 beans,
                                // while totalCount is 100. A negative cut throws, and the catch
                                // falls back to one day.
                                cutIndex = cutIndex - countDay - 2;
                                dayBeans = new ArrayList<>();
                                dayBeans.addAll(list2.subList(cutIndex, list2.size()));
                                totalCount = countDay;
                            } else {
                                totalCount = (barStartIndex + getMarketStatus());
                                TlineHistoryManager.historyDays = 1;
                                displayMode = 1;
                            }
                        } catch (Exception e) {
                            totalCount = (barStartIndex + getMarketStatus());
                            TlineHistoryManager.historyDays = 1;
                            displayMode = 1;
                        }
                    } else {
                        totalCount = (barStartIndex + getMarketStatus());
                        TlineHistoryManager.historyDays = 1;
                        displayMode = 1;
                    }
                } else {
                    totalCount = (barStartIndex + getMarketStatus());
                    TlineHistoryManager.historyDays = 1;
                    displayMode = 1;
                }
            }
        } else {
            baseBeans = new ArrayList<>();
            currentKey = "";
        }

        // Theme 1 or a zero count sets the width to 0. A zero count would otherwise divide by
        // zero. Otherwise width is chartWidth2 / totalCount * 0.9, clamped to 1..4. For example,
        // 1000 / 240 gives 3.75, 1000 / 100 gives 4, and 1000 / 1000 gives 1.
        if (totalCount == 0 || ThemePrefs.getIntValue("theme", 1) == 1) {
            ChartConfig.pointWidth = 0;
        } else {
            ChartConfig.pointWidth = this.chartWidth2 / totalCount * 0.9f < 1 ? 1 : this.chartWidth2 / totalCount * 0.9f;
            if (ChartConfig.pointWidth > 4) {
                ChartConfig.pointWidth = 4;
            }
        }
        // The redraw is skipped while frame drawing is disabled. The computed state is kept.
        if (drawEnabled) {
            invalidate();
        }
    }


    /**
     * 分时线模块
     * 初始化历史分时数据
     * 将历史分时数据重新解析，并且绘制
     */
    public void updateHistory(ArrayList<TLineHistoryResBeanBox> resultBox, boolean clickedAll) {
        //未设置天数时取1日
        displayMode = (TlineHistoryManager.historyDays <= 0) ? 1 : TlineHistoryManager.historyDays;
        // When clickedAll is true the bean lists and totalCount are left as they are, and only the
        // point width and redraw are redone.
        if (!clickedAll) {
            List<Integer> keyDays = listTradingDays(displayMode, null, null);
            // In history mode, one slot is counted per key trading day.
            totalCount = keyDays.size();
            if (resultBox != null && resultBox.size() > 0) {
                TLineHistoryResBeanBox model = resultBox.get(0);
                // Quote fields are taken from the first box only. The same QuoteBean instance is
                // reused across calls.
                if (lastQuote2 == null) {
                    lastQuote2 = new QuoteBean();
                }
                {
                    lastQuote2.setPeriodType(model.getPeriodType());
                    lastQuote2.setAdjustType(model.getAdjustType());
                    lastQuote2.setMaxPrice(model.getMaxPrice());
                    lastQuote2.setMinPrice(model.getMinPrice());
                    lastQuote2.setBasePrice(model.getBasePrice());
                }
                ArrayList<TLineBean> allList = convertHistory(model, true);
                List<ArrayList<TLineBean>> invisible = splitBeans(allList, keyDays);
                // splitBeans returns an empty result for empty data. In that case the previous
                // firstBeans and addedLines stay.
                if (invisible.size() >= 2) {
                    firstBeans = invisible.get(0);
                    addedLines = invisible.get(1);
                }

            } else {
                firstBeans = new ArrayList<>();
                addedLines = new ArrayList<>();
            }
        }
        if (totalCount == 0 || ThemePrefs.getIntValue("theme", 1) == 1) {
            ChartConfig.pointWidth = 0;
        } else {
            ChartConfig.pointWidth = this.chartWidth2 / totalCount * 0.9f < 1 ? 1 : this.chartWidth2 / totalCount * 0.9f;
            if (ChartConfig.pointWidth > 4) {
                ChartConfig.pointWidth = 4;
            }
        }
        if (drawEnabled) {
            invalidate();
        }
    }

    /**
     * 将接收到的数据解析为 TLineBean 数据
     */
    private ArrayList<TLineBean> convertHistory(TLineHistoryResBeanBox box, boolean period) {
        ArrayList<TLineBean> beans = new ArrayList<>();
        ArrayList<TLineHistoryBean> fullList = new ArrayList<>(box.getItems());
        int firstTime=0;
        if(period){
            try{
                // The filter start is the first value of the first year range. Any failure is
                // logged and leaves 0, which disables filtering.
                ArrayList yearRange = (ArrayList) TlineHistoryManager.buildYearRanges(marketId, nameId, displayMode).get(0);
                firstTime = (Integer) yearRange.get(0); //开始时间
            }catch(Exception e){
                AppLogger.logException("获取年窗分时图请求的开始时间和结束时间异常firstTime=0", e, false);
                firstTime = 0;
            }
        }else{
            firstTime=0;
        }
        if (fullList.size() > 0) {
            for (int i = 0; i < fullList.size(); i++) {
                // Items earlier than firstTime are skipped. A firstTime of 0 keeps every item.
                if(firstTime!=0&&fullList.get(i).getData().getTime()<firstTime){
                    continue;
                }
                TLineBean bean = new TLineBean();
                bean.setTime(fullList.get(i).getData().getTime());
                bean.setHigh(fullList.get(i).getData().getHigh());
                bean.setType(fullList.get(i).getData().getType());
                bean.setHigh(fullList.get(i).getData().getVolume());
                bean.setClose(fullList.get(i).getData().getClose());
                bean.setOpen(fullList.get(i).getData().getOpen());
                bean.setLow(fullList.get(i).getData().getLow());
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * 判断分时线数据中是否有相邻的日期
     */
    private boolean hasNearbyDay(ArrayList<Integer> allTimes, int currentTime) {
        // Both times are truncated to day buckets, so a difference under 86400 only happens within
        // the same bucket. For example, 90000 against 100000 is true, and 90000 against 180000 is
        // false. An empty allTimes returns false.
        for (int t = 0; t < allTimes.size(); t++) {
            int times = allTimes.get(t);
            times = times - times % 86400;
            currentTime = currentTime - currentTime % 86400;
            if (Math.abs(times - currentTime) < 86400) {
                return true;
            }
        }
        return false;
    }
}
