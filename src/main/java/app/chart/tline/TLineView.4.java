package app.chart.tline;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;

import app.quote.bean.DynamicHolder;
import app.log.ErrorLogger;
import app.market.option.FrameDispatcher;
import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;
import com.dorrazo.advanced.bambooutils.utils.Interval;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryItemBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Intraday price chart. It takes live quote ticks and turns them into either one-minute lines for
 * a single day or one bar per day for the multi-day view, chosen by batchMode.
 */
public class TLineView extends View implements View.OnTouchListener, ChartAxis, GestureDetector.OnGestureListener,
        CanvasDrawer, TLineSource {

    /**
     * Shared by every TLineView in the process, keyed by string, so anything stored here outlives
     * the view that stored it.
     */
    public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<String, TLineHistoryResBeanBox>();

    public static boolean enabled = true;
    private QuoteBean sourceQuote;
    private boolean autoScale = true;

    private int lastTime;
    private int lastBarStart;
    private TLineHistoryItemBean lastHistoryItem;
    private TLineBean lastMinuteLine;

    private int marketId = -1;
    private int nameId = 0;
    private boolean customRange = false;
    private boolean batchMode = false;
    private ArrayList<TLineHistoryResBeanBox> historyBoxes2 = new ArrayList<TLineHistoryResBeanBox>();
    private ArrayList<TLineBean> cachedTLines;
    private QuoteBean pendingQuote;
    private int barTime = 0;
    private int lineCount = 0;
    private TLineBean emptyBean = new TLineBean();
    private TLineHistoryItemBean tempHistoryItem = new TLineHistoryItemBean();
    private float openPrice = 0;
    private float changeRate = 0;
    private float lastAmount = 0;
    private ArrayList<KLineBean> kLineBeans = new ArrayList<KLineBean>();
    private float startPrice = 0;
    private ArrayList<TLineBean> firstBeans;
    private float prevCumWeight = 0;
    private ArrayList<TLineBean> addedLines;
    private float lastVolume = 0;
    private float lastCumWeight = 0;
    private float lastBeanValue = 0;
    private ChartConfig chartRenderer = new ChartConfig();
    boolean redrawPending = false;
    private int appendedCount = 0;
    private QuoteBean quote;
    private DisplayMetrics displayMetrics;
    private TLineContainer chartHost;

    // protocol 5协议数据返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdateEvent(DynamicHolder protocol) {
        // Other protocols, other revisions, and packets arriving while customRange is set are all
        // dropped before any state changes.
        if (!protocol.getName().equals(AppConstants.PROTOCOL_DYNAMIC))
            return;
        if (protocol.getRevision() != 5) {
            return;
        }
        if (customRange)
            return;

        ArrayList<DynamicResBeanBox> dynamics = protocol.getDynamics();

        if (dynamics == null)
            return;
        // Snapshot taken before this packet is applied. The incremental open-interest code uses it
        // as the starting baseline when lastAmount is still 0. The single-day path is the only
        // reader, so it is only refreshed when batchMode is off.
        if (!batchMode && quote != null) {
            pendingQuote = quote.copy();
        }

        for (int k = 0; k < dynamics.size(); k++) {
            DynamicResBeanBox box = dynamics.get(k);
            int newMarketId = box.getMarketId();
            int newNameId = box.getNameId();
            int tickTime = box.getTime();
            // Only boxes for this view's instrument are used. marketId starts at -1, so nothing
            // matches until an instrument is set.
            if (newMarketId != marketId || newNameId != nameId) {
                continue;
            }
            List<DynamicMiniBean> data = box.getItems();
            for (int j = 0; j < data.size(); j++) {
                DynamicMiniBean bean = data.get(j);
                if (sourceQuote != null) {
                    switch (bean.getFieldId()) {
                        case 2:
                            sourceQuote.setField2(bean.getValue());
                            break;
                        case 3:
                            sourceQuote.setLastPrice(bean.getValue());
                            // A new last price widens the day's high or low, but only when that
                            // bound is already nonzero, because 0 means unset. Because of the
                            // else-if, one tick moves at most one bound.
                            if (sourceQuote.getHigh()!=0&&bean.getValue()>sourceQuote.getHigh()){
                                sourceQuote.setHigh(bean.getValue());
                            }else if (sourceQuote.getLow()!=0&&bean.getValue()<sourceQuote.getLow()){
                                sourceQuote.setLow(bean.getValue());
                            }
                            break;
                        case 4:
                            sourceQuote.setHigh(bean.getValue());
                            break;
                        case 5:
                            sourceQuote.setLow(bean.getValue());
                            break;
                        case 6:
                            sourceQuote.setField6(bean.getValue());
                            break;
                        case 7:
                            sourceQuote.setField7(bean.getValue());
                            break;
                        case 9:
                            sourceQuote.setField9(bean.getValue());
                            break;
                        case 18:
                            sourceQuote.setVolume(bean.getValue());
                            break;
                        case 19:
                            // In interest mode 1, field 23 gets the new interest minus the
                            // interest change so far. For example, base 1000, previous 1200 and
                            // new 1250 give a change of 200 and a field 23 of 1050. The old
                            // interest has to be read before setOpenInterest replaces it.
                            if (sourceQuote.getInterestMode() == 1) {
                                float newVolume = sourceQuote.getOpenInterest();
                                float deltaVolume = newVolume - sourceQuote.getBaseOpenInterest();
                                sourceQuote.setField23(bean.getValue() - deltaVolume);
                            }
                            sourceQuote.setOpenInterest(bean.getValue());
                            break;
                        case 20:
                            sourceQuote.setField20(bean.getValue());
                            break;
                        case 21:
                            sourceQuote.setField21(bean.getValue());
                            break;
                        case 22:
                            sourceQuote.setField22(bean.getValue());
                            // Only field 22 raises redrawPending, and only in single-day mode.
                            if (!batchMode) {
                                redrawPending = true;
                            }
                            break;
                        case 23:
                            sourceQuote.setField23(bean.getValue());
                            break;
                        case 8:
                            sourceQuote.setField8(bean.getValue());
                            break;
                        case 71:
                            sourceQuote.setField71(bean.getValue());
                            break;
                        case 133:
                            sourceQuote.setField133(bean.getValue());
                            break;
                        case 134:
                            sourceQuote.setField134(bean.getValue());
                            break;
                        case 41:
                            sourceQuote.setField41(bean.getValue());
                            break;
                        case 42:
                            sourceQuote.setField42(bean.getValue());
                            break;
                        case 34:
                            sourceQuote.setField34(bean.getValue());
                            break;
                        case 40:
                            sourceQuote.setField40(bean.getValue());
                            break;
                        case 33:
                            sourceQuote.setField33(bean.getValue());
                            break;
                        case 44:
                            sourceQuote.setField44(bean.getValue());
                            break;
                        case 26:
                            sourceQuote.setAveragePrice(bean.getValue());
                            break;
                        case 167:
                            sourceQuote.setField167(bean.getValue());
                            break;
                    }
                    // Runs once per item rather than once per box, so a box with n items refreshes
                    // the host chart n times. chartHost must be set whenever sourceQuote is.
                    chartHost.getChartView().updateQuote(sourceQuote);
                }
            }
            for (int j = 0; j < data.size(); j++) {
                DynamicMiniBean bean = data.get(j);
                // Only these field ids reach the line-building code. They all fall through to the
                // same block, and any other field affects sourceQuote alone.
                switch (bean.getFieldId()) {
                    case 3:
                    case 18:
                    case 19:
                    case 6:
                    case 8:
                    case 7:
                    case 9:
                    case 26:

                        if (batchMode) {// 多日分时走势
                            if (quote == null)
                                break;
                            float value = bean.getValue();
                            // If the market is open at tickTime, the inner call's end bound is
                            // used, otherwise its start bound. The outer call then returns the
                            // session containing that point, and its end time anchors the day.
                            int[] times = KLineCalculator.sessionBounds(MarketConfigManager.isMarketOpen(marketId, nameId, tickTime) ? KLineCalculator
                                    .sessionBounds(tickTime, marketId, nameId)[1] : KLineCalculator.sessionBounds(
                                    tickTime, marketId, nameId)[0], marketId, nameId);
                            int time = times[1];
                            // Floors to a whole multiple of 86400 seconds with no time-zone
                            // offset. For example, 200000 becomes 172800.
                            barTime = time - time % 86400; // 取当天交易时间的零点时间
                            // Zero-valued fields are skipped here. The last entry in the first
                            // box's history list is treated as the current day.
                            if (historyBoxes2 != null && historyBoxes2.size() > 0 && historyBoxes2.get(0).getHistoryList().size() > 0 && value != 0) {
                                lineCount = historyBoxes2.get(0).getHistoryList().size();
                                lastHistoryItem = ((TLineHistoryBean) historyBoxes2.get(0).getHistoryList().get(lineCount - 1)).getItem();
                                lastTime = lastHistoryItem.getTime();
                                lastBarStart = lastTime - lastTime % 86400; //上一根K线的时间，上一根K线时间的零点时间
                                // tempHistoryItem stages the next day's bar. Any interest or
                                // average it lacks is carried over from the last day.
                                if (tempHistoryItem.getOpenInterest() == 0)
                                    tempHistoryItem.setOpenInterest(lastHistoryItem.getOpenInterest());
                                if (tempHistoryItem.getAveragePrice() == 0) {
                                    // For these two market/name pairs the daily average is always
                                    // kept at 0.
                                    if ((marketId == 0 && nameId == 1) || (marketId == 1 && nameId == 5785)) {
                                        tempHistoryItem.setAveragePrice(0);
                                    } else {
                                        tempHistoryItem.setAveragePrice(lastHistoryItem.getAveragePrice());
                                    }
                                }
                                // 新来的行情与上一根K线属于相同天数，则更新当日的K线数据，否则生成一根新的K线
                                int timeINterval = barTime - lastBarStart;
                                // A gap of one full day or more starts a new bar; anything less
                                // updates the last one. For example, 259200 minus 172800 gives
                                // 86400, which is a new day.
                                if (timeINterval >= 86400) {
                                    switch (bean.getFieldId()) {
                                        case 3:
                                            tempHistoryItem.setPrice(value);
                                            // A new day restarts the change reference at this
                                            // price, so the new bar's trend begins as flat.
                                            openPrice = value;
                                            changeRate = 0;
                                            break;
                                        case 18:
                                            tempHistoryItem.setVolume(value);
                                            if (tempHistoryItem.getPrice() == 0) {
                                                tempHistoryItem.setPrice(lastHistoryItem.getPrice());
                                                changeRate = 0;
                                            }
                                            // Weighted blend of the running average with this
                                            // volume. For example, an average of 10 at weight 100,
                                            // plus 50 at 12, gives (1000 + 600) / 150 ≈ 10.67.
                                            float avgPrice = (lastBeanValue * lastCumWeight + value * tempHistoryItem.getAveragePrice())
                                                    / (lastCumWeight + value);
                                            if ((marketId == 0 && nameId == 1) || (marketId == 1 && nameId == 5785)) {
                                                tempHistoryItem.setAveragePrice(0);
                                            } else {
                                                tempHistoryItem.setAveragePrice(avgPrice);
                                            }
                                            break;
                                        case 19:
                                            tempHistoryItem.setOpenInterest(value);
                                            break;
                                        case 26:
                                            float avgPrice2 = (lastBeanValue * lastCumWeight + value
                                                    * tempHistoryItem.getVolume())
                                                    / (lastCumWeight + tempHistoryItem.getVolume());
                                            if ((marketId == 0 && nameId == 1) || (marketId == 1 && nameId == 5785)) {
                                                tempHistoryItem.setAveragePrice(0);
                                            } else {
                                                tempHistoryItem.setAveragePrice(avgPrice2);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    // Trend codes by sign of changeRate: 0 for up, 1 for down, 2
                                    // for unchanged.
                                    if (changeRate > 0)
                                        tempHistoryItem.setTrend(0);
                                    else if (changeRate < 0)
                                        tempHistoryItem.setTrend(1);
                                    else
                                        tempHistoryItem.setTrend(2);
                                    // The staged bar is only committed once it has a price. Until
                                    // then, fields from later ticks keep accumulating in the same
                                    // staging item.
                                    if (tempHistoryItem.getPrice() != 0) {
                                        tempHistoryItem.setTime(barTime);
                                        TLineHistoryBean newHistoryBean = new TLineHistoryBean();
                                        newHistoryBean.setItem(tempHistoryItem);
                                        newHistoryBean.setAveragePrice(tempHistoryItem.getAveragePrice());
                                        historyBoxes2.get(0).getHistoryList().add(newHistoryBean);
                                        // A fresh staging object is created so later ticks cannot
                                        // change the bar just committed.
                                        tempHistoryItem = null;
                                        tempHistoryItem = new TLineHistoryItemBean();
                                        TLineBean newLines = new TLineBean();
                                        newLines.setTime(newHistoryBean.getItem().getTime());
                                        newLines.setPrice(newHistoryBean.getItem().getPrice());
                                        newLines.setAveragePrice(newHistoryBean.getItem().getAveragePrice());
                                        newLines.setFlag(newHistoryBean.getItem().getFlag());
                                        if (Interval.isAverageDisabled(marketId, nameId)) {
                                            newLines.setAveragePrice((float) 0f);
                                        }
                                        newLines.setOpenInterest(newHistoryBean.getItem().getOpenInterest());
                                        newLines.setVolume(newHistoryBean.getItem().getVolume());
                                        newLines.setTrend(newHistoryBean.getItem().getTrend());

                                        // 新的一天的分时线放在最后一根非补齐分时线之后
                                        for (int m = firstBeans.size() - 1; m > 0; m--) {
                                            if (!firstBeans.get(m).isPadding()) {
                                                firstBeans.set(m + 1, newLines);
                                                break;
                                            }
                                        }
                                        firstBeans = fillGaps(firstBeans);
                                        addedLines.add(newLines);
                                        // Counts down once for each new day bar appended during
                                        // live updates.
                                        appendedCount--;
                                        updateHistory(historyBoxes2, true);
                                    }
                                } else if (timeINterval < 86400) {
                                    switch (bean.getFieldId()) {
                                        case 3:
                                            // Same-day ticks change the last history item in
                                            // place, and that item is the object stored in the
                                            // list.
                                            lastHistoryItem.setPrice(value);

                                            // When there is no reference price yet, the quote's
                                            // last price is used as the opening price.
                                            if (openPrice == 0) {
                                                if (quote != null)
                                                    openPrice = quote.getLastPrice();
                                            }
                                            // For example, an open of 100 and a value of 101.5
                                            // give 1.5, which sets the trend to 0.
                                            changeRate = value - openPrice;
                                            break;
                                        case 18:
                                            lastHistoryItem.setVolume(value);
                                            float avgPrice = (lastVolume * prevCumWeight + value * lastHistoryItem.getAveragePrice())
                                                    / (prevCumWeight + value);
                                            if ((marketId == 0 && nameId == 1) || (marketId == 1 && nameId == 5785)) {
                                                tempHistoryItem.setAveragePrice(0);
                                            } else {
                                                tempHistoryItem.setAveragePrice(avgPrice);
                                            }
                                            break;
                                        case 19:
                                            lastHistoryItem.setOpenInterest(value);
                                            break;
                                        case 26:
                                            float mbtzz = (lastVolume * prevCumWeight + value
                                                    * lastHistoryItem.getVolume())
                                                    / (prevCumWeight + lastHistoryItem.getVolume());
                                            if (Interval.isAverageDisabled(marketId, nameId))
                                                lastHistoryItem.setAveragePrice(0);
                                            else
                                                lastHistoryItem.setAveragePrice(mbtzz);
                                            break;
                                        default:
                                            break;
                                    }
                                    if (changeRate > 0)
                                        lastHistoryItem.setTrend(0);
                                    else if (changeRate < 0)
                                        lastHistoryItem.setTrend(1);
                                    else
                                        lastHistoryItem.setTrend(2);
                                    // A new TLineBean is built on every update and replaces both
                                    // the last real line and the last entry of addedLines. This
                                    // means addedLines must not be empty on this path.
                                    TLineBean newLines = new TLineBean();
                                    newLines.setTime(lastHistoryItem.getTime());
                                    newLines.setPrice(lastHistoryItem.getPrice());
                                    newLines.setAveragePrice(lastHistoryItem.getAveragePrice());
                                    newLines.setFlag(lastHistoryItem.getFlag());
                                    if (Interval.isAverageDisabled(marketId, nameId)) {
                                        newLines.setAveragePrice((float) 0f);
                                    }
                                    newLines.setOpenInterest(lastHistoryItem.getOpenInterest());
                                    newLines.setVolume(lastHistoryItem.getVolume());
                                    newLines.setTrend(lastHistoryItem.getTrend());
                                    // 替换最后一根非补齐的分时线
                                    for (int m = firstBeans.size() - 1; m > 0; m--) {
                                        if (!firstBeans.get(m).isPadding()) {
                                            firstBeans.set(m, newLines);
                                            break;
                                        }
                                    }
                                    firstBeans = fillGaps(firstBeans);
                                    addedLines.set(addedLines.size() - 1, newLines);
                                    TLineHistoryBean newHistoryBean = new TLineHistoryBean();
                                    newHistoryBean.setItem(lastHistoryItem);
                                    newHistoryBean.setAveragePrice(lastHistoryItem.getAveragePrice());
                                    // The last history entry is replaced with a new wrapper that
                                    // holds the same, now updated, item.
                                    historyBoxes2.get(0).getHistoryList()
                                            .set(historyBoxes2.get(0).getHistoryList().size() - 1, newHistoryBean);
                                    updateHistory(historyBoxes2, true);
                                }
                            }
                            // Runs regardless of the block above, and zero values are not filtered
                            // here. When no multi-day data exists yet, today's bar is built from
                            // ticks alone.
                            if (historyBoxes2 != null && historyBoxes2.size() > 0
                                    && historyBoxes2.get(0).getHistoryList().size() == 0 && quote != null) {
                                // 还没有收到多日分时数据，填充tempHistoryItem
                                switch (bean.getFieldId()) {
                                    case 3:
                                        tempHistoryItem.setPrice(value);
                                        if (Interval.isAverageDisabled(marketId, nameId)) {
                                            tempHistoryItem.setAveragePrice(0);
                                        } else if (tempHistoryItem.getAveragePrice() == 0) {
                                            // A missing average starts from the settlement price,
                                            // or from the previous settlement price if the
                                            // settlement is 0.
                                            if (quote.getSettlementPrice() != 0)
                                                startPrice = quote.getSettlementPrice();
                                            else
                                                startPrice = quote.getPrevSettlementPrice();
                                            tempHistoryItem.setAveragePrice(startPrice);
                                        }
                                        if (tempHistoryItem.getOpenInterest() == 0)
                                            tempHistoryItem.setOpenInterest(quote.getOpenInterest());
                                        break;
                                    case 18:
                                        tempHistoryItem.setVolume(value);
                                        break;
                                    case 19:
                                        tempHistoryItem.setOpenInterest(value);
                                        break;
                                    case 26:
                                        if (Interval.isAverageDisabled(marketId, nameId)) {
                                            tempHistoryItem.setAveragePrice(0);
                                        } else {
                                            tempHistoryItem.setAveragePrice(value);
                                        }
                                        break;
                                    default:
                                        break;

                                }
                                // Scroll offsets are reset so the first bar is drawn from the
                                // origin.
                                if (chartRenderer != null) {
                                    chartRenderer.setOffsets(0, 0, 0);
                                }
                                // Committed only once a price has arrived. updateHistory is passed
                                // false here but true on the live-update paths.
                                if (tempHistoryItem.getPrice() != 0) {
                                    tempHistoryItem.setTime(barTime);
                                    TLineHistoryBean newBean = new TLineHistoryBean();
                                    newBean.setItem(tempHistoryItem);
                                    newBean.setAveragePrice(tempHistoryItem.getAveragePrice());
                                    historyBoxes2.get(0).getHistoryList().add(newBean);
                                    updateHistory(historyBoxes2, false);
                                    tempHistoryItem = null;
                                    tempHistoryItem = new TLineHistoryItemBean();
                                }
                            }
                        } else { // 单日分时走势
                            if (quote == null)
                                break;
                            float currentValue = bean.getValue();
                            // Floors to the start of the minute. For example, 125 becomes 120.
                            barTime = tickTime - tickTime % 60; // 取当前分钟的零秒时间
                            if (cachedTLines != null && cachedTLines.size() > 0 && currentValue != 0) {
                                lineCount = cachedTLines.size();
                                lastMinuteLine = cachedTLines.get(lineCount - 1);
                                lastTime = lastMinuteLine.getTime();
                                lastBarStart = lastTime - lastTime % 60;
                                if (emptyBean.getOpenInterest() == 0)
                                    emptyBean.setOpenInterest(lastMinuteLine.getOpenInterest());
                                // Pair 0/1 always seeds the average from the base average. Pair
                                // 1/5785 does so only when the base average is nonzero. Every
                                // other instrument uses the plain average.
                                if (emptyBean.getAveragePrice() == 0) {
                                    if ((marketId == 0 && nameId == 1)
                                            || (marketId == 1 && nameId == 5785 && lastMinuteLine.getBaseAveragePrice() != 0))
                                        emptyBean.setAveragePrice(lastMinuteLine.getBaseAveragePrice());
                                    else
                                        emptyBean.setAveragePrice(lastMinuteLine.getAveragePrice());
                                }
                                int timeINterval = barTime - lastBarStart;
                                // A tick in a later minute starts a new line; a tick in the same
                                // minute updates the last one.
                                if (timeINterval >= 60) {
                                    switch (bean.getFieldId()) {
                                        case 3:
                                            emptyBean.setPrice(currentValue);
                                            openPrice = currentValue;
                                            changeRate = 0;
                                            break;
                                        case 18:

                                            emptyBean.setVolume(currentValue);
                                            if (emptyBean.getPrice() == 0) {
                                                emptyBean.setPrice(lastMinuteLine.getPrice());
                                                changeRate = 0;
                                            }
                                            // Only these instruments compute the average locally
                                            // from volume and last price. The others rely on field
                                            // 26.
                                            if ((marketId == 0 && nameId != 1)
                                                    || (marketId == 1 && nameId != 5785)
                                                    || marketId == 6 || marketId == 15) {
                                                TLineBean averBean = cachedTLines.get(lineCount - 1);
                                                // Volume is cumulative, so the new trades are the
                                                // difference from the previous line. For example,
                                                // 1000 at an average of 10, moving to 1200 at a
                                                // price of 11, gives (10000 + 200 × 11) / 1200 ≈
                                                // 10.17.
                                                float avgPrice1 = averBean.getVolume() * averBean.getAveragePrice();
                                                float delay = emptyBean.getVolume() - averBean.getVolume(); // 成交量增量 = 当前成交量 - 上一个Bean的成交量
                                                float avgPrice2 = (avgPrice1 + delay * quote.getLastPrice())
                                                        / emptyBean.getVolume();
                                                emptyBean.setAveragePrice(avgPrice2); // 均价
                                                sourceQuote.setAveragePrice(avgPrice2);
                                            }
                                            break;
                                        case 19:
                                            // With incremental interest, each line holds the
                                            // change since the last reading rather than the total.
                                            // For example, a baseline of 5000 and a new value of
                                            // 5030 store 30. Each reading then becomes the next
                                            // baseline.
                                            if (Interval.isIncrementalInterest(marketId)) {
                                                if (lastAmount == 0) {
                                                    if (pendingQuote != null) {
                                                        lastAmount = pendingQuote.getOpenInterest();
                                                    } else if (quote != null) {
                                                        lastAmount = quote.getOpenInterest();
                                                    }
                                                }
                                                emptyBean.setOpenInterest(currentValue - lastAmount);
                                                lastAmount = currentValue;
                                            } else
                                                emptyBean.setOpenInterest(currentValue);
                                            break;
                                        case 26:
                                            emptyBean.setAveragePrice(currentValue);
                                            break;
                                        default:
                                            break;

                                    }
                                    setBeanTrend(emptyBean);
                                    if (emptyBean.getPrice() != 0) {
                                        emptyBean.setTime(barTime);
                                        // The base average is frozen at the value the line had
                                        // when it was committed.
                                        emptyBean.setBaseAveragePrice(emptyBean.getAveragePrice());
                                        cachedTLines.add(emptyBean);
                                        // A fresh staging bean is created so the committed line is
                                        // not changed by later ticks.
                                        emptyBean = null;
                                        emptyBean = new TLineBean();
                                        updateBeans(cachedTLines, 0);
                                    }
                                } else if (timeINterval < 60) {
                                    float avgPrice1 = 0, avgPrice2 = 0;
                                    float delay = 0;
                                    switch (bean.getFieldId()) {
                                        case 3:
                                            lastMinuteLine.setPrice(currentValue);
                                            // 计算开盘价openPrice
                                            if (openPrice == 0) {
                                                // The opening price is taken from the newest K-line
                                                // whose minute equals this tick's minute. If no
                                                // K-line matches, openPrice stays 0 and the change
                                                // equals the price itself.
                                                if (kLineBeans.size() != 0) {
                                                    for (int i = kLineBeans.size() - 1; i >= 0; i--) {
                                                        int time = 0;
                                                        try {
                                                            time = kLineBeans.get(i).getTime();
                                                            time = time - time % 60;
                                                            if (time == barTime) {
                                                                openPrice = kLineBeans.get(i).getOpenPrice();
                                                                break;
                                                            }
                                                        } catch (Exception localException) {
                                                            // If the lookup throws, the code falls back to the
                                                            // last price, logs the error without stopping, and
                                                            // ends the scan.
                                                            if (quote != null)
                                                                openPrice = quote.getLastPrice();
                                                            ErrorLogger.log("取得分时图红绿柱状图的开盘价出错",
                                                                    localException, false);
                                                            break;
                                                        }
                                                    }
                                                } else if (quote != null) {
                                                    openPrice = quote.getLastPrice();
                                                }
                                            }
                                            changeRate = currentValue - openPrice;
                                            break;
                                        case 18:
                                            lastMinuteLine.setVolume(currentValue);
                                            if ((marketId == 0 && nameId != 1)
                                                    || (marketId == 1 && nameId != 5785)
                                                    || marketId == 6 || marketId == 15) {
                                                // With fewer than two lines there is no earlier
                                                // volume to weight against, so the average is simply
                                                // the last price.
                                                if (lineCount < 2) {
                                                    avgPrice2 = quote.getLastPrice();
                                                } else {
                                                    // Compares against the line before the current
                                                    // minute, because the current line's volume is
                                                    // already being overwritten.
                                                    TLineBean averBean = cachedTLines.get(lineCount - 2);
                                                    avgPrice1 = averBean.getVolume() * averBean.getAveragePrice();
                                                    delay = lastMinuteLine.getVolume() - averBean.getVolume(); // 成交量增量 = 当前成交量 - 上一个Bean的成交量
                                                    avgPrice2 = (avgPrice1 + delay * quote.getLastPrice()) / lastMinuteLine.getVolume();
                                                }
                                                sourceQuote.setAveragePrice(avgPrice2);
                                                lastMinuteLine.setAveragePrice(avgPrice2); // 均价
                                            }
                                            break;
                                        case 19:
                                            if (Interval.isIncrementalInterest(marketId)) {

                                                if (lastAmount == 0) {
                                                    if (pendingQuote != null) {
                                                        lastAmount = pendingQuote.getOpenInterest();
                                                    } else if (quote != null) {
                                                        lastAmount = quote.getOpenInterest();
                                                    }
                                                }
                                                // Within the same minute, each further interest
                                                // change is added to the line's running change. For
                                                // example, 30 plus (5045 − 5030) gives 45.
                                                lastMinuteLine.setOpenInterest(lastMinuteLine.getOpenInterest() + (currentValue - lastAmount));

                                                lastAmount = currentValue;
                                            } else
                                                lastMinuteLine.setOpenInterest(currentValue);
                                            break;
                                        case 26:
                                            lastMinuteLine.setAveragePrice(currentValue);
                                            // The base average follows field 26 only for
                                            // instruments whose average is disabled.
                                            if (Interval.isAverageDisabled(marketId, nameId))
                                                lastMinuteLine.setBaseAveragePrice(currentValue);
                                            break;
                                        default:
                                            break;
                                    }
                                    setBeanTrend(lastMinuteLine);
                                    updateBeans(cachedTLines, 0);
                                }
                            }
                            // A null list is skipped here, so the creation below only runs for an
                            // empty, non-null list.
                            if (cachedTLines != null && cachedTLines.size() == 0 && quote != null) {
                                // 分时图数据为空，则将新数据存入
                                switch (bean.getFieldId()) {
                                    case 3:
                                        emptyBean.setPrice(currentValue);
                                        // The average is seeded from the settlement price, or from
                                        // the previous settlement price if that is 0, so the first
                                        // line has an average to draw.
                                        if (emptyBean.getAveragePrice() == 0) {
                                            if (quote.getSettlementPrice() != 0)
                                                startPrice = quote.getSettlementPrice();
                                            else
                                                startPrice = quote.getPrevSettlementPrice();
                                            emptyBean.setAveragePrice(startPrice);
                                        }
                                        if (emptyBean.getOpenInterest() == 0)
                                            emptyBean.setOpenInterest(quote.getOpenInterest());
                                        break;
                                    case 18:
                                        emptyBean.setVolume(currentValue);
                                        break;
                                    case 19:
                                        emptyBean.setOpenInterest(currentValue);
                                        break;
                                    case 26:
                                        emptyBean.setAveragePrice(currentValue);
                                        break;
                                    default:
                                        break;

                                }
                                if (chartRenderer != null) {
                                    chartRenderer.setOffsets(0, 0, 0);
                                }
                                if (emptyBean.getPrice() != 0) {
                                    emptyBean.setTime(barTime);
                                    if (cachedTLines == null)
                                        cachedTLines = new ArrayList<TLineBean>();
                                    emptyBean.setBaseAveragePrice(emptyBean.getAveragePrice());
                                    cachedTLines.add(emptyBean);
                                    updateBeans(cachedTLines, 0);
                                    // Axis ticks are recalculated only when the very first line is
                                    // created.
                                    calculateTicks();
                                    emptyBean = null;
                                    emptyBean = new TLineBean();
                                }
                            }
                        }
                        break;
                }
            }
        }
        // After the whole packet, the stock or futures handler is notified, depending on the mode.
        // Any exception here is ignored, so the event handler itself never throws.
        try {
            if (protocol.getMode() == 0) {
                MarketRequestHandler stockHandler = OptionManager.getInstance().getStockHandler();
                if (stockHandler != null) {
                    FrameDispatcher frameDispatcher = stockHandler.resultDispatcher;
                    if (frameDispatcher != null)
                        frameDispatcher.handleResult("tlineview");
                }
            } else {
                MarketRequestHandler futuresHandler = OptionManager.getInstance().getFuturesHandler();
                if (futuresHandler != null)
                    futuresHandler.forwardToOption("tlineview");
            }
        } catch (Exception e) {
        }
    }

}
