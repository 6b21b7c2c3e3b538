package app.chart.tline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;

import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;
import app.quote.bean.KLineHolder;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.BeanCache;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickCache;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Intraday line chart view that takes quote responses from EventBus on the main thread and caches
 * them per contract, or per cacheKeyPrefix for options.
 */
public class TLineView extends View implements View.OnTouchListener, ChartAxis, GestureDetector.OnGestureListener, CanvasDrawer, SpotDataView {
    /**
     * This map is shared by all views. It is keyed prefix_start_end, is filled by type 86 replies,
     * and is read back while merging year windows.
     */
    public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<>();
    Handler handler;
    private boolean isOption;
    private ArrayList<TLineBean> cachedTLines;
    private float openPrice = 0.0F ;
    private ArrayList<KLineBean> kLineBeans = new ArrayList<>();
    private boolean isShowAverage;
    private String chartPeriod;
    private boolean enabled = true;
    private ChartRenderer chartRenderer = new ChartRenderer();
    private float offset = 0.0F;
    private int marketId = -1;
    private int nameId = 0;
    private String cacheKeyPrefix = "";
    private boolean customRange = false;
    private boolean drawEnabled = true;
    private boolean batchMode = false;
    private ArrayList<TLineHistoryResBeanBox> historyBoxes = new ArrayList<>();
    private float prevCumWeight = 0.0F;
    private float lastVolume = 0.0F;
    private float lastCumWeight = 0.0F;
    private float lastBeanValue = 0.0F;
    boolean redrawPending = false;
    private DisplayMetrics displayMetrics;
    private float scale;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleTlineEvent(KLineHolder dto) {
        if (dto.getTag().equals(AppConstants.TLINE_NAME)) {

            if (dto.getType() == 2) {
                // 通知取消超时任务
                if(drawEnabled){
                    // The timeout cancel is sent before the mode checks, so it happens even when
                    // customRange or batchMode drop the data. Exceptions from dispatch are
                    // ignored.
                    Intent t1 = new Intent();
                    t1.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.CANCEL_TIME_OUT_TASK);
                    try {
                        OptionManager.getInstance().dispatchResponse(t1);
                    } catch (Exception t) {

                    }
                }
                // Mode rules: customRange accepts only types 63 and 61, and batchMode accepts only
                // 86. The other types return early under these flags.
                if(customRange){
                    return;
                }
                if(batchMode){
                    return;
                }
                // Response lists reach this view through a static map keyed by request id. Cloning
                // and then removing the entry means each response is consumed once, so a repeated
                // delivery logs and returns. A request id of 0 carries no data.
                int pid = dto.getRequestId();
                ArrayList list1 = new ArrayList<>();
                if (pid != 0) {
                    if (MarketRequestHandler.parcelableListCache.containsKey(pid + "")) {
                        list1 = (ArrayList) MarketRequestHandler.parcelableListCache.get(pid + "").clone();
                        MarketRequestHandler.parcelableListCache.remove(pid + "");
                    } else {
                        AppLogger.enqueueLog("Quote", "Tline", "分时数据应答数据传递获取异常");
                        return;
                    }
                } else {
                    AppLogger.enqueueLog("Quote", "Tline", "分时数据应答applywaterTh获取失败");
                    return;
                }
                // Appending "" turns a missing request key into the text "null", so equals cannot
                // throw. The key must equal marketId_nameId exactly, whereas the history branches
                // below only test the prefix.
                String k1 = new StringBuilder().append(AppConstants.tlineRequestKeys.get(pid + "")).append("").toString();
                if (k1.equals(marketId + "_" + nameId)) {
                    openPrice = 0 ;
                    cachedTLines = new ArrayList<>();
                    for (int i1 = 0; i1 < list1.size(); i1++) {
                        TLineHistoryResBeanBox qq = (TLineHistoryResBeanBox) list1.get(i1);
                        // The value range is set once per box, so when there are several boxes the
                        // last one's high, low and base win.
                        if (chartRenderer != null) {
                            chartRenderer.setValueRange(qq.getHighValue(), qq.getLowValue(), qq.getBaseValue());
                            redrawPending = true;
                        }
                        ArrayList<TLineHistoryBean> list2 = qq.getBeans();
                        for (TLineHistoryBean bean : list2) {
                            cachedTLines.add(bean.getTLineBean());
                        }
                    }
                    if(TradeUtils.isPairMatch(marketId,nameId)){
                        Map<String, TLineTickCache> map = AppConstants.tickCaches;
                        TLineTickCache cache = map.get(new StringBuilder().append("").append(marketId).toString());
                        if (cache != null) {
                            // Each point takes its average price from the tick cache. If no tick
                            // exists, it carries over the previous point's average, and the first
                            // point falls back to its own current price. For example, missing,
                            // 10.5, missing becomes currentPrice, 10.5, 10.5.
                            for (int i = 0; i < cachedTLines.size(); i++) {
                                TLineTickBean tBean = cache.getTick(cachedTLines.get(i).getTime());
                                if (tBean != null) {
                                    cachedTLines.get(i).setAvgPrice(tBean.getAvgPrice());
                                } else {
                                    if (i > 0) {
                                        cachedTLines.get(i).setAvgPrice(cachedTLines.get(i - 1).getAvgPrice());
                                    } else {
                                        cachedTLines.get(i).setAvgPrice(cachedTLines.get(i).getCurrentPrice());
                                    }
                                }
                            }
                        }
                    }
                    if (cachedTLines != null) {
                        BeanCache<TLineBean> beanCache = new BeanCache<>();
                        beanCache.setBeanList(cachedTLines);
                        // Options are cached under cacheKeyPrefix, and other contracts under
                        // marketId_nameId.
                        if(isOption){
                            BeanCacheManager.getInstance().putSecond(cacheKeyPrefix, beanCache);
                        }else{
                            BeanCacheManager.getInstance().putSecond(marketId + "_" + nameId, beanCache);
                        }
                    }
                    // updateBeans runs before calculateTicks, and only then is the handler told to
                    // redraw with what 23 and kind 2.
                    updateBeans(cachedTLines, 0);
                    calculateTicks();
                    if (handler != null) {
                        Message ms = new Message();
                        ms.what = 23;
                        Bundle b = new Bundle();
                        b.putInt("kind", 2);
                        ms.setData(b);
                        handler.sendMessage(ms);
                    }
                } else {
                    AppLogger.enqueueLog("Quote", "Tline", k1 + "分时数据返回，分时数据应答[TLineResBeanBox个数:" + list1.size() + "],不是当前合约数据");
                    return;
                }
            } else if(dto.getType() == 25){
                if(customRange){
                    return;
                }
                if(batchMode){
                    return;
                }
                // The K-line list is replaced by the beans of all boxes, concatenated in order.
                kLineBeans.clear();
                ArrayList<KLineResBeanBox> kLineBoxes = dto.getKLineBoxes();
                for (int i = 0; i < kLineBoxes.size(); i++) {
                    ArrayList<KLineBean> kLists = kLineBoxes.get(i).getBeans();
                    kLineBeans.addAll(kLists);
                }
                StringBuilder k1 = new StringBuilder().append("分时图使用的K线数据应答:").append("K线根数").append(kLineBeans.size());
                AppLogger.enqueueLog("Quote", "Tline", k1.toString());
            } else if(dto.getType() == 60){// 处理历史数据
                if(batchMode){
                    return;
                }
                int pid = dto.getRequestId();
                ArrayList list1 = new ArrayList<>();
                if (pid != 0) {
                    if (MarketRequestHandler.pendingListCache.containsKey(pid + "")) {
                        list1 = (ArrayList) MarketRequestHandler.pendingListCache.get(pid + "").clone();
                        MarketRequestHandler.pendingListCache.remove(pid + "");
                    } else {
                        AppLogger.enqueueLog("Quote", "Tline", "历史分时数据应答数据传递获取异常");
                        return;
                    }
                } else {
                    AppLogger.enqueueLog("Quote", "Tline", "历史分时数据应答applywaterTh获取失败");
                    return;
                }
                String k1 = AppConstants.historyRequestKeys.get(pid + "");
                if (!k1.startsWith(marketId + "_" + nameId)) {
                    AppLogger.enqueueLog("Quote", "Tline", k1 + "历史分时数据返回，历史分时数据应答[TLineHistoryResBeanBox个数:" + list1.size() + "],不是当前合约数据");
                    return;
                } else {
                    String[] strKey = k1.split("_");
                    String cacheKey ;// 缓存key
                    String validCode ; // 申请时间
                    try {
                        // History keys have the form marketId_nameId_time. A key with fewer parts
                        // throws here and the reply is dropped.
                        validCode = strKey[2];
                    } catch (Exception e) {
                        AppLogger.enqueueLog("Quote", "Tline", k1 + "历史分时数据返回，取期权申请时间异常：" + e);
                        return;
                    }
                    if (list1.size() > 0) {
                        TLineHistoryResBeanBox bean = (TLineHistoryResBeanBox) (list1.get(0));
                        StringBuilder k2 = new StringBuilder().append("历史分时数据应答[TLineResBeanBox个数:").append(list1.size()).append(",Tick数据根数:").append((bean.getBeans().size()));
                        AppLogger.enqueueLog("Quote", "Tline", k2.toString());

                        // 期权以缓存前缀+申请时间为key
                        if(isOption){
                            // Options store the day under prefix_ plus the request time. Other
                            // contracts store it under the full request key.
                            cacheKey = cacheKeyPrefix +"_" ;
                            BeanCacheManager.getInstance().putHistory(cacheKey+validCode, bean);
                            // Each day is recorded once, as the cache key followed by the day
                            // time, and these entries feed the count below.
                            if (!TLineHistoryManager.cachedKeys.contains(cacheKey + bean.getTime())) {
                                TLineHistoryManager.cachedKeys.add(cacheKey + bean.getTime());
                            }
                        }else {
                            cacheKey = new StringBuilder().append(marketId).append("_").append(nameId).append("_").toString();
                            BeanCacheManager.getInstance().putHistory(k1, bean);
                            if (!TLineHistoryManager.cachedKeys.contains(cacheKey + bean.getTime())) {
                                TLineHistoryManager.cachedKeys.add(cacheKey + bean.getTime());
                            }
                        }

                        if (TradeUtils.isPairMatch(marketId, nameId)) {
                            // History ticks are requested only if no request is already recorded
                            // for this contract and day.
                            if (!AppConstants.requestedBoxKeys.containsKey(bean.getContractId() + "_" + bean.getTime())) {
                                this.getChartHelper().requestHistoryTick(bean.getTime());
                            }
                        }
                        applyHistoryBox(bean);
                        boolean needRefresh = false;
                        int count = 0;
                        // This counts the cached day keys that belong to the current contract. Any
                        // key from another contract empties the whole list and restarts the count
                        // at zero.
                        for (int i = 0; i < TLineHistoryManager.cachedKeys.size(); i++) {
                            if (!TLineHistoryManager.cachedKeys.get(i).startsWith(cacheKey)) {
                                needRefresh = true;
                                break;
                            } else {
                                count++;
                            }
                        }
                        if (needRefresh) {
                            TLineHistoryManager.cachedKeys.clear();
                            count = 0;
                        }
                        // 历史数据没有满足最大集合天数 再往前拉去一天数据
                        if (count < TLineHistoryManager.historyDays-1) {
                            AppLogger.enqueueLog("Quote", "Tline", "历史分时应答界面广播，申请数据");
                            this.getChartHelper().requestHistoryData(String.valueOf(bean.getTime() - 24 * 3600), "history_from_mask", 0);
                        }

                    } else {
                        AppLogger.enqueueLog("Quote", "Tline", "历史分时数据应答[TLineResBeanBox个数小于0");
                    }
                }
            } else if(dto.getType() == 63){
                if(!customRange){
                    return;
                }

                int pid = dto.getRequestId();
                ArrayList list1 = new ArrayList<>();
                if (pid != 0) {
                    if (MarketRequestHandler.pendingListCache.containsKey(pid + "")) {
                        list1 = (ArrayList) MarketRequestHandler.pendingListCache.get(pid + "").clone();
                        MarketRequestHandler.pendingListCache.remove(pid + "");
                    } else {
                        AppLogger.enqueueLog("Quote", "Tline", "单日历史分时数据应答数据传递获取异常");
                        return;
                    }
                } else {
                    AppLogger.enqueueLog("Quote", "Tline", "单日历史分时数据应答applywaterSingle获取失败");
                    return;
                }

                String k1 = AppConstants.singleDayRequestKeys.get(pid + "");
                if (!k1.startsWith(marketId + "_" + nameId)) {
                    AppLogger.enqueueLog("Quote", "Tline", k1 + "单日历史分时界面数据返回，历史分时数据应答[TLineHistoryResBeanBox个数:" + list1.size() + "],不是当前合约数据");
                    return;
                } else {
                    String[] strKey = k1.split("_");
                    if (list1.size() > 0) {
                        TLineHistoryResBeanBox bean = (TLineHistoryResBeanBox) (list1.get(0));
                        StringBuilder k2 = new StringBuilder().append("单日历史分时界面数据应答[TLineResBeanBox个数:").append(list1.size()).append(",Tick数据根数:").append((bean.getBeans().size()));
                        AppLogger.enqueueLog("Quote", "Tline", k2.toString());

                        // 期权以缓存前缀+申请时间为key
                        if(bean.getBeans().size() >0){
                            if(isOption){
                                String cacheKey = cacheKeyPrefix +"_" ;
                                BeanCacheManager.getInstance().putHistory(cacheKey + strKey[2], bean);
                            }else {
                                BeanCacheManager.getInstance().putHistory(k1, bean);
                            }
                        }

                        if (TradeUtils.isPairMatch(marketId, nameId)) {
                            if (!AppConstants.requestedBoxKeys.containsKey(bean.getContractId() + "_" + bean.getTime())) {
                                this.getChartHelper().requestHistoryTick(bean.getTime());
                            }
                        }
                        getChartHelper().applyHistoryBox(bean);
                        if(handler != null) {
                            Message ms = new Message();
                            ms.what = 40;
                            Bundle b = new Bundle();
                            b.putInt("time", bean.getTime());
                            ms.setData(b);
                            handler.sendMessage(ms);
                        }
                    } else {
                        AppLogger.enqueueLog("Quote", "Tline", "单日历史分时数据应答[TLineResBeanBox个数小于0");
                    }
                }
            } else if(dto.getType() == 62){// 历史K线数据

                if(customRange){
                    return;
                }
                if(batchMode){
                    return;
                }
                // The first step of the multi-day chain runs only when more than one day is
                // configured. The request carries an empty time, and its replies come back as type
                // 60.
                if (TLineHistoryManager.historyDays > 1) {
                    this.getChartHelper().requestHistoryData("", "history_from_mask", 0);
                    AppLogger.enqueueLog("Quote", "Tline", "历史分时图使用的K线数据应答");
                }
            } else if(dto.getType() == 61){
                // In customRange mode a day request is made for chartPeriod. Otherwise a null box
                // is passed to applyHistoryBox.
                if(customRange){
                    getChartHelper().requestHistoryData(chartPeriod, "history_from_day", 0);
                }else {
                    applyHistoryBox((TLineHistoryResBeanBox)null);
                }
            } else if(dto.getType() == 86){// 历史批量年窗式逐日处理

                if(!batchMode){
                    return;
                }
                int pidY = dto.getRequestId();
                String msLineK = AppConstants.yearWindowRequestKeys.get(pidY + "");
                String pre;
                if(isOption){
                    pre = cacheKeyPrefix;
                }else {
                    pre = marketId + "_" + nameId;
                }
                if (msLineK != null && msLineK.startsWith(pre)) {
                    historyCache.put(msLineK, MarketRequestHandler.historyBoxCache.get(pidY + ""));
                    // The day count defaults to historyDays, with a minimum of 1. An entry in
                    // pendingTimes for this request id overrides it and is consumed here.
                    int days = TLineHistoryManager.historyDays > 0 ? TLineHistoryManager.historyDays : 1;
                    if(TLineHistoryManager.pendingTimes != null && TLineHistoryManager.pendingTimes.containsKey(pidY+"")){
                        if(TLineHistoryManager.pendingTimes.get(pidY + "") != null){
                            days = TLineHistoryManager.pendingTimes.get(pidY + "");
                            TLineHistoryManager.pendingTimes.remove(pidY + "");
                        }
                    }
                    // 年窗数据拉取未完成
                    if(TLineHistoryManager.yearRanges != null){
                        ArrayList<Integer> starts1 = TLineHistoryManager.yearRanges.get(pidY +"start");
                        ArrayList<Integer> ends1 = TLineHistoryManager.yearRanges.get(pidY +"end");
                        TLineHistoryManager.yearRanges.remove(pidY +"start");
                        TLineHistoryManager.yearRanges.remove(pidY +"end");
                        if(starts1 != null && ends1 !=null && starts1.size() >0 && ends1.size() >0){
                            Intent t = new Intent();
                            t.putExtra("request", 86);
                            // MarketID travels as a byte, so ids above 127 arrive negative. For
                            // example, 200 is sent as -56.
                            t.putExtra("MarketID", ((byte) marketId));
                            t.putExtra("NameID", nameId);
                            t.putExtra("start_time", starts1);
                            t.putExtra("end_time", ends1);
                            t.putExtra("time_length", days);
                            requestReQuote(t);
                            AppLogger.enqueueLog("Quote", "Tline", "年窗分时数据未请求完整，继续请求");
                            return;
                        }
                    }

                    TLineHistoryResBeanBox box = new TLineHistoryResBeanBox() ;
                    ArrayList<TLineHistoryBean> allTicks = new ArrayList<>();
                    // 接数据前需要保证数据的完整性
                    final List<ArrayList<Integer>> time = TLineHistoryManager.buildYearRanges(marketId, nameId, days);
                    ArrayList<Integer> starts = time.get(0);
                    ArrayList<Integer> ends = time.get(1);
                    for(int i = 0 ;i<starts.size() ; i++){
                        TLineHistoryResBeanBox qq = historyCache.get(pre + "_" +starts.get(i)+"_" + ends.get(i));
                        // 其中有一天数据没请求到，发起请求
                        if (qq == null) {
                            Intent t = new Intent();
                            t.putExtra("request", 86);
                            t.putExtra("MarketID", ((byte) marketId));
                            t.putExtra("NameID", nameId);
                            ArrayList<Integer> starts2 = new ArrayList<>();
                            starts2.add(starts.get(i));
                            ArrayList<Integer> ends2 = new ArrayList<>();
                            ends2.add(ends.get(i));
                            t.putExtra("start_time", starts2);
                            t.putExtra("end_time", ends2);
                            t.putExtra("time_length", days);
                            requestReQuote(t);
                            AppLogger.enqueueLog("Quote", "Tline", "年窗分时数据未请求完整，继续请求");
                            return;
                        }
                    }
                    ArrayList<TLineHistoryBean> ticks;
                    // Each window is averaged on its own, because totalW and sum restart per
                    // window. While cumulative volume is 0.5 or less, the close price stands in
                    // for the average. For example, ticks at price 10 with volume 2, then price 12
                    // with volume 2, get averages 10 and 11. Ticks already marked averageDone are
                    // skipped and add nothing to the totals.
                    for(int i = 0; i<starts.size(); i++){
                        TLineHistoryResBeanBox qq = historyCache.get(pre + "_" + starts.get(i) + "_" + ends.get(i));
                        ticks = qq.getBeans();
                        float totalW = 0.0F;
                        float sum = 0;
                        for (int j = 0; j < ticks.size(); j++) {
                            if (!ticks.get(j).getDetail().isAverageDone()) {
                                totalW = ticks.get(j).getDetail().getVolume() + totalW;
                                float midPrice = ticks.get(j).getDetail().getPrice();
                                sum = midPrice * ticks.get(j).getDetail().getVolume() + sum;
                                if (0.5 < totalW) {
                                    float average = sum / totalW;
                                    ticks.get(j).getDetail().setAverage(average);
                                } else {
                                    float price = ticks.get(j).getDetail().getClosePrice();
                                    ticks.get(j).getDetail().setAverage(price);
                                }
                                ticks.get(j).getDetail().setAverageDone(true);
                                // These four fields are set only from the last window, and only
                                // for ticks averaged in this pass. Ticks already marked done leave
                                // them unchanged. Note that lastVolume receives the price of the
                                // second-to-last tick.
                                if(i == starts.size() -1){
                                    if (ticks.size() > 2 && j == ticks.size() - 2) {
                                        prevCumWeight = totalW;
                                        lastVolume = ticks.get(j).getDetail().getPrice();
                                    }
                                    if (ticks.size() > 1 && j == ticks.size() - 1) {
                                        lastCumWeight = totalW;
                                        lastBeanValue = ticks.get(j).getDetail().getPrice();
                                    }
                                }
                            }
                        }
                        allTicks.addAll(ticks);
                        if(i == starts.size() -1){
                            // The last window's box is reused as the container for the ticks of
                            // every window. It is still the object held in historyCache, so that
                            // cache entry now refers to the merged list as well.
                            qq.setBeans(allTicks);
                            box = qq;
                        }
                    }
                    // After a merge, historyBoxes holds only the single merged box.
                    historyBoxes = new ArrayList<>();
                    historyBoxes.add(box);
                    applyHistoryBox(box);
                }else {
                    // The cached box for a foreign or unknown request is discarded, while a
                    // matching request's entry is left in historyBoxCache.
                    MarketRequestHandler.historyBoxCache.remove(pidY + "");
                    AppLogger.enqueueLog("Quote", "Tline", pidY + "年窗分时数据处理["+msLineK+"]" +marketId + "_" + nameId + ",不是当前合约数据");
                    return;
                }
            }
        }
    }
}
