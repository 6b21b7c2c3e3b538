package app.chart.tline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import app.market.option.MabiaoManager;
import app.market.option.QuoteCache;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestBean;
import app.quote.bean.SimpleRequest;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.BeanCache;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.QuoteRequestBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.InfoPopupWindow;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.drawchart.kline.WatermarkPainter;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This is a time-share chart view. It receives market, code-table and option events through
 * EventBus only while registered, normally between attach and detach.
 */
public class TLineView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener, ChartAxis, CanvasDrawer, IOptionConfirm {

    public static String priceText = null;
    /**
     * 分时历史数据静态缓存
     */
    public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<String, TLineHistoryResBeanBox>();

    public static boolean enabled = true;

    public static int defaultIndex = -1;

    private boolean isDragging = false;

    private int marketId = -1, nameId = 0;
    private Context context;
    private String accountId;
    private String contractName = "";



    private GestureDetector gestureDetector;

    private float chartWidth2;
    private float chartWidth;


    private WatermarkPainter watermark;
    private QuoteBean currentQuote;

    private ArrayList<TLineBean> beans;
    private float hitTolerance;

    private TLineContainer chartHost;
    private InfoPopupWindow popup;
    private TLineInfoPopup popupWindow;

    private ArrayList<TLineBean> addedLines;
    private float itemAlpha;

    private QuoteBean backupQuote;
    private TimeShareBuilder dataHelper;


    private ArrayList<TLineBean> cachedTLines;

    private ArrayList<Integer> segmentIndexes;
    private ArrayList<Integer> indexList;

    private ArrayList<TLineBean> historyBeans;
    private ArrayList<TLineBean> firstBeans;
    private QuoteBean lastQuote2;
    private ArrayList<TLineHistoryResBeanBox> historyBoxesAlt;
    private ArrayList<TLineBean> baseBeans;
    private ArrayList<TLineBean> dayBeans;
    private ArrayList<TLineHistoryResBeanBox> historyBoxes;
    private int marketStatus;
    private boolean futuVisible = true;

    private boolean isOption;
    private String cacheKeyPrefix = "";

    private boolean isOffsetDragEnabled = false;
    private boolean dragLineMode = false;

    boolean alignRight = true;


    private boolean decimalRounded = false;
    private boolean dragging = false;


    private boolean autoScale = true;


    private boolean clearOnDisable = false;
    private boolean customRange = false;
    private boolean drawEnabled = true;

    private boolean gridEnabled = true;
    private float offsetX;

    private boolean compactMode = false;
    private int offset = 0;

    private ChartConfig chartRenderer = new ChartConfig();
    private int barCount = 0;


    private int displayMode;

    private boolean batchMode = false;

    private ArrayList<TLineHistoryResBeanBox> historyBoxes2 = new ArrayList<>();

    boolean loaded = false;
    boolean redrawPending = false;
    int pendingIndex = -1;
    private float offsetX2 = 0.0f;
    private boolean hasSelection = false;



    private String previousCode = null;
    private boolean popupReady = true;
    private boolean orderMode = false;
    private QuoteRequestBean lastQuote = null;

    public boolean animating = false;
    int animFrame = 0;
    float animScale = 0.94f;
    private boolean labelAbove = true;

    public boolean isOffsetDragEnabled() {
        return isOffsetDragEnabled;
    }

    public boolean isDrawEnabled() {
        return drawEnabled;
    }

    /**
     * 从对应类中获取交易条件线的数据
     */
    public void refreshTradeData() {
        // Result codes 0 and 1 replace the list with a single line of type -1. Codes 2 and 3 act
        // by line type. Any other code leaves kLineDataList untouched.
        if (TradeConditionSync.lastResultCode == 0||TradeConditionSync.lastResultCode == 1) {
            TradeOrder lineInfo = new TradeOrder(-1, TradeDataManager.currentQuote.getSide(),TradeDataManager.currentQuote.getPrice(),TradeDataManager.currentQuote.getVolume(),TradeDataManager.currentQuote.getStopPrice(),TradeDataManager.currentQuote.getOrderId());
            lineInfo.setRemark(TradeDataManager.currentQuote.getRemark());
            TradeDataManager.kLineDataList.clear();
            TradeDataManager.kLineDataList.add(lineInfo);
        }
        else if(TradeConditionSync.lastResultCode == 2||TradeConditionSync.lastResultCode == 3)
        {
            if(TradeDataManager.currentQuote.getLineType() == 0)
            {
                TradeOrder lineInfo = new TradeOrder(TradeDataManager.currentQuote.getLineType(), TradeDataManager.currentQuote.getSide(),TradeDataManager.currentQuote.getPrice(),TradeDataManager.currentQuote.getVolume(),TradeDataManager.currentQuote.getStopPrice(),TradeDataManager.currentQuote.getOrderId());
                lineInfo.setRemark(TradeDataManager.currentQuote.getRemark());
                TradeDataManager.kLineDataList.clear();
                TradeDataManager.kLineDataList.add(lineInfo);
            }
            if (TradeDataManager.currentQuote.getLineType() == 2) {
                if (!TradeDataManager.checkCondition(context, TradeDataManager.currentQuote.getOrderId())) {
                    TradeDataManager.updateConditionFields(TradeDataManager.currentQuote.getOrderId());
                }
            }
            if (TradeDataManager.currentQuote.getLineType() == 1) {
                if (clearOnDisable) {
                    // selectedCondition is re-pointed to the entry with the same condition id in
                    // the fresh list. clearOnDisable chooses between the O list and the N list.
                    // When no id matches, the old object stays selected.
                    for (ConditionListResTBean temp : TradeDataManager.conditionListO) {
                        if (temp.getConditionId().equals(TradeDataManager.selectedCondition.getConditionId())) {
                            TradeDataManager.selectedCondition = temp;
                            break;
                        }
                    }
                } else {
                    for (ConditionListResTBean temp : TradeDataManager.conditionListN) {
                        if (temp.getConditionId().equals(TradeDataManager.selectedCondition.getConditionId())) {
                            TradeDataManager.selectedCondition = temp;
                            break;
                        }
                    }
                }
                if (!TradeDataManager.checkCondition(context, TradeDataManager.currentQuote.getOrderId())) {
                    TradeDataManager.updateConditionFields(TradeDataManager.currentQuote.getOrderId());
                }
            }
        }
    }





    /**
     * 未注册事件总线时：清空缓存的分时数据、注册并请求历史数据。
     */
    public void registerAndLoad() {
        // This is the same guard as onAttachedToWindow, so calling both registers and requests
        // only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            if (cachedTLines != null) {
                cachedTLines.clear();
            }
            EventBus.getDefault().register(this);
            requestHistory();
        }
    }

/**
 * 设置 alignRight = true，并更新 itemAlpha（非紧凑模式下为 0.85f，否则 1.0f）。
 */
public void switchToFutu() {
    alignRight = true;
    // With alignRight just set to true, the alpha depends only on compactMode: 0.85 normally and
    // 1.0 when compact.
    if (compactMode || !alignRight) {
        itemAlpha = 1.0f;
    } else {
        itemAlpha = 0.85f;
    }
}

/**
 * 设置 alignRight = false，itemAlpha 随之为 1.0f。
 */
public void switchToSpot() {
    // alignRight is false here, so itemAlpha is always 1.0.
    alignRight = false;
    if (compactMode || !alignRight) {
        itemAlpha = 1.0f;
    } else {
        itemAlpha = 0.85f;
    }
}


    /**
     * 按当前模式，用 chartWidth 与 chartWidth2 中的较小值和较大值换算偏移量，然后重绘。
     */
    public void rescaleZoom() {
        // The two zoom branches are inverses. With chartWidth2 = 300, chartWidth = 600 and a zoom
        // factor of 2, alignRight turns offsetX 1200 into 1200 / (2 * 600) * 300 = 300, and the
        // other branch turns 300 back into 2 * 600 * (300 / 300) = 1200. Both widths must be
        // non-zero, or offsetX becomes infinite or NaN.
        float minWidth = chartWidth2;
        if (!(minWidth < chartWidth)) {
            minWidth = chartWidth;
        }
        float maxWidth = chartWidth2;
        if (maxWidth < chartWidth) {
            maxWidth = chartWidth;
        }
        if (alignRight) {
            offsetX = offsetX / (ChartConfig.getZoomFactor() * maxWidth) * minWidth;
        } else {
            float proportion = offsetX / minWidth;
            offsetX = ChartConfig.getZoomFactor() * maxWidth * proportion;
        }
        // Setting redrawPending lets onDraw run its extra multi-day pass.
        redrawPending = true;
            invalidate();
    }


    /**
     * 将 previousCode 设为 priceText，并写入当前交易条件线。
     */
    public void applySelectedCode() {
        // priceText is static, so every TLineView sees the new value, and it may be null.
        priceText = previousCode;
        if (TradeDataManager.currentQuote != null) {
            TradeDataManager.currentQuote.setToYPrice(previousCode);
        }
        if (clearOnDisable) {
            updateStopLoss(3);
        }
        invalidate();
    }

    /**
     * 销毁当前浮动弹窗并清空引用。
     */
    public void dismissTip() {
        if (popup != null) {
            popup.dismissViews();
        }
        popup = null;
    }

    /**
     * 启动从 0 到 animScale 的加速插值动画。
     */
    public void startAnimation2() {
        animating = true;
        animFrame = 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, animScale);
        animator.setInterpolator(new AccelerateInterpolator());
        if (alignRight) {
            animScale = 0.94f;
            animator.setDuration(300);
        } else {
            animScale = 0.8f;
            animator.setDuration(200);
        }
        animator.addListener(new BounceStarter(this));
        animator.addUpdateListener(new ClampUpdateListener(this));
        animator.start();
    }

    /**
     * 切换 alignRight；值不变时不做任何处理。
     */
    public void setFutuMode(boolean flag) {
        // Returns early when the mode is unchanged, so the popup stays open and the offset is not
        // rescaled a second time.
        if (flag && alignRight || !flag && !alignRight) {
            return;
        }
        // This runs before alignRight changes. When the info popup is showing, dismissPopup clears
        // isOffsetDragEnabled, so the rescale below is skipped. Only a switch made with no popup
        // open rescales the offset.
        dismissPopup();
        alignRight = flag;
        SharedPreferences prefs = ServerIpSelector.appPrefs;
        // The isShowFutu preference is re-read on every switch and defaults to true.
        futuVisible = prefs.getBoolean("isShowFutu", true);
        if (compactMode || !alignRight) {
            itemAlpha = 1.0f;
        } else {
            itemAlpha = 0.85f;
        }
        hasSelection = false;
        if (isOffsetDragEnabled) {
            rescaleZoom();
        }
            invalidate();
    }

    /**
     * 更新紧凑标志和绘制透明度，drawEnabled 为 true 时重绘。
     */
    public void setLandscape(boolean flag) {
        compactMode = flag;
        if (compactMode || !alignRight) {
            itemAlpha = 1.0f;
        } else {
            itemAlpha = 0.85f;
        }
        // Flag and alpha are updated even when drawing is disabled; only the redraw is skipped.
        if (!drawEnabled) {
            return;
        }
        invalidate();
    }


    /**
     * 切换历史数据批量加载模式开关并设置日线数量。
     */
    public void setHistoryMode(boolean enable) {
        batchMode = enable;
        if (batchMode) {
            int days = TlineHistoryManager.historyDays;
            // A historyDays of zero or below gives one day. Turning batch mode off leaves
            // displayMode as it was.
            displayMode = days <= 0 ? 1 : days;
        }
    }



    /**
     * 将所有数据列表、缓存及状态重置为初始值并重绘。
     */
    public void resetData() {
        loaded = false;
        redrawPending = false;
        beans = new ArrayList<>();
        baseBeans = new ArrayList<>();
        dayBeans = new ArrayList<>();
        historyBeans = new ArrayList<>();
        historyBoxes = new ArrayList<>();
        indexList = new ArrayList<>();
        offset = 0;
        backupQuote = null;
        if (chartRenderer != null) {
            chartRenderer.setRange(0f, 0f, 0f);
        }
        // The shared cached keys are cleared only when more than one history day is configured.
        if (TlineHistoryManager.historyDays > 1) {
            TlineHistoryManager.cachedKeys.clear();
        }
        firstBeans = new ArrayList<>();
        addedLines = new ArrayList<>();
        historyBoxesAlt = new ArrayList<>();
        segmentIndexes = new ArrayList<>();
        lastQuote2 = null;
            invalidate();
    }

    /**
     * 注销事件总线订阅。
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 关闭当前显示的浮动提示弹窗，并将 labelAbove 重置为 true。
     */
    public void dismissTipWindow() {
        if (popup != null && popup.isShowing()) {
              popup.dismiss();
        }
        labelAbove = true;
    }

    /**
     * 关闭当前显示的 TLineInfoPopup，仅在弹窗正在显示时生效。
     * <p>关闭后重置多项状态标志，并在 drawEnabled 为 true 时触发重绘。
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Nothing here runs unless the popup is showing, so the flags stay unchanged
            // otherwise.
            setLocked2(false);

            isOffsetDragEnabled = false;
            popupReady = true;
            popupWindow.dismiss();
            if (drawEnabled) {
                invalidate();
            }
        }
    }

    /**
     * @return TimeShareBuilder.isTwoSessionDay 成立时为 0，否则为 1
     */
    public int getMarketStatus() {
        // The result comes from the two-session check alone; the marketStatus field is not used.
        return TimeShareBuilder.isTwoSessionDay(marketId, nameId) ? 0 : 1;
    }

    /**
     * 未注册事件总线时：清空缓存的分时数据、注册并请求历史数据。
     */
    @Override
    protected void onAttachedToWindow() {
        // The registration check makes repeated attaches harmless. Cached lines are cleared before
        // the new request so stale data is not drawn.
        if (!EventBus.getDefault().isRegistered(this)) {
            if (cachedTLines != null) {
                cachedTLines.clear();
            }
            EventBus.getDefault().register(this);
            requestHistory();
        }
        super.onAttachedToWindow();
    }

    /**
     * 处理连接状态事件，按需重新请求历史分时数据。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean event) {
        if (event.getAction().equals(AppConstants.ACTION_MARKET)) {
            switch (event.getCode()) {
                case 0:
                    // Code 0 is a login reply whose data is a LoginResBean. History is requested
                    // only for user level above 0 and once the code table is ready.
                    if (!customRange && ((LoginResBean) event.getData()).getUserLevel() > 0) {
                        if (MabiaoManager.isReady()) {
                            requestHistory();
                        }
                    }
                    break;
                case 37:
                    if (customRange) {
                        return;
                    } else {
                        int ltype = event.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1);
                        // Caches are cleared and history re-requested only for connect type 0
                        // entering status 1. All other connection events are ignored.
                        if (ltype == 0) {
                            int status = event.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0);
                            if (status == 1) {
                                if (cachedTLines != null) {
                                    cachedTLines.clear();
                                }
                                if (historyBoxes2 != null) {
                                    historyBoxes2.clear();
                                }
                                requestHistory();
                            }
                        }
                    }
            }
        }
    }

    /**
     * 注销事件总线订阅并关闭弹窗。
     */
    @Override
    protected void onDetachedFromWindow() {
        // Unregistering comes first, so no bus event reaches the view while its popups are torn
        // down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissPopup();
        super.onDetachedFromWindow();
        dismissTipWindow();
    }

    /**
     * 批量模式下只绘制一次；否则在多日数据且需重绘时先绘制一遍，再进行常规绘制。
     * 非 customRange 时额外绘制标记。
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Batch mode draws once. Otherwise, with more than one day loaded, an extra pass runs once
        // per redrawPending, before the normal pass.
        if (batchMode) {
            drawChart(canvas, false);
        } else {
            if (displayMode > 1 && loaded && redrawPending) {
                drawChart(canvas, false, false);
                    redrawPending = false;
            }
            drawChart(canvas, true, false);
        }
        super.onDraw(canvas);
        // The watermark is drawn only when not in customRange.
        if (!customRange) {
                watermark.draw(this, chartRenderer.getChartRect(), "tLineView", 2.0F);
        }
    }

    /**
     * 处理长按事件：在图表区域内启动十字星并记录操作日志。
     */
    @Override
    public void onLongPress(MotionEvent e) {
        // Long press counts only left of ChartConfig.rightBound. The crosshair is suppressed while
        // dragging, but the log entry and the prompt mark are still written.
        if (e.getX() <= ChartConfig.rightBound && !decimalRounded && gridEnabled) {
            if(!dragLineMode&&!dragging)
            {
                isDragging = true;
                startCrosshair(e.getX(), e.getY());
            }

            AppLogger.logOperate("Command|C_CLP:tline");
            PromptConfig.markPromptShown("TLineDetails");
        }
    }


    /**
     * 处理码表事件：补全合约信息后重新加载并请求历史数据。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleMaBiaoEvent(SimpleRequest event) {
        if (event.getAction().equals(AppConstants.ACTION_MABIAO)) {
            if (event.getCode() == 3) {
                if (customRange) {
                    return;
                } else {
                    // marketId -1 with nameId 0 is the unresolved starting state. The ids are
                    // looked up from the names here, and nothing is loaded unless the lookup
                    // yields at least two parts.
                    if (marketId == -1 && nameId == 0) {

                        // The name code falls back in order: the converted contract name, then the
                        // code-table contract's name, then accountId itself.
                        String nameCode = TradeDataManager.convertContractName(accountId, contractName);
                        if (nameCode == null || "".equals(nameCode)) {
                            ContractBean contract = MabiaoManager.getContractByKey(accountId);
                            if (contract == null) {
                                nameCode = accountId;
                            } else {
                                nameCode = contract.getName();
                            }
                        }
                        String[] sids;
                        // For contract names "101" and "102" the ids come from the cached contract
                        // bean. Without a bean, sids has one element and the event is ignored.
                        if("101".equals(contractName)||"102".equals(contractName))
                        {
                            ContractBean bean = TradeDataCache.getContractBean(accountId, contractName);
                            if(bean!=null)
                            {
                                StringBuilder sb1 = AppUtils.newStringBuilder("");
                                StringBuilder sb2 = AppUtils.newStringBuilder("");
                                String mid = AppUtils.appendContractName(bean, sb1);
                                String nid = AppUtils.appendContractCode(bean, sb2);
                                sids = new String[]{mid, nid};
                            }
                            else
                            {
                                sids = new String[1];
                            }
                        }
                        else {
                            String sid = TradeDataManager.findContractKey(contractName, nameCode);
                            // The lookup result is expected as "market,name". Both parts go
                            // through Integer.parseInt, which throws on non-numeric text.
                            sids = sid.split(",");
                        }
                        if (sids.length > 1) {
                            marketId = Integer.parseInt(sids[0]);
                            nameId = Integer.parseInt(sids[1]);
                            pendingIndex = -1;
                            cancelRefreshTask();
                            loadContractInfo();
                            // In order mode the previous close is taken from lastQuote rather than
                            // from this view's ids, so lastQuote must already be set.
                            if (orderMode) {
                                loadPrevClose(lastQuote.getMarketId(), lastQuote.getNameCode(), lastQuote.getContractCode());
                            } else {
                                loadPrevClose(marketId, nameCode, accountId);
                            }
                            // The option check keys on "marketId," plus nameId. cacheKeyPrefix
                            // changes only for options and otherwise keeps its earlier value.
                            isOption = AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionCodeMap);
                            if (isOption) {
                                cacheKeyPrefix = TradeUtils.formatOptionName(marketId, nameId);
                            }
                            requestHistory();
                        }
                    } else if ("".equals(contractName) && "".equals(accountId)) {
                        isOption = AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionCodeMap);
                        if (isOption) {
                            cacheKeyPrefix = TradeUtils.formatOptionName(marketId, nameId);
                        }
                        contractName = TradeUtils.getOptionName(marketId, nameId);
                        accountId = TradeUtils.getOptionDisplayCode(marketId, nameId);
                        String info = TradeUtils.getContractInfo(marketId, nameId)[0];
                        loadContractInfo();
                        if (orderMode) {
                            loadPrevClose(lastQuote.getMarketId(), lastQuote.getNameCode(), lastQuote.getContractCode());
                        } else {
                            loadPrevClose(marketId, info, accountId);
                        }
                        requestHistory();
                    } else {
                        loadContractInfo();
                        requestHistory();
                    }

                }
            }
        }
    }

    /**
     * 处理期权行情事件：取出缓存的行情并刷新显示。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOptionEvent(BundleRequest event) {
        // Result 0 reads the cache with false and result 1 with true. Any other result leaves
        // currentQuote as it was but still pushes it to the quote bar and redraws.
        if (event.getAction().equals(AppConstants.ACTION_MARKET) && event.getType() == 1) {
            if (customRange) {
                return;
            }
            int result = event.getResult();
            if (result != 0) {
                if (result == 1) {
                    QuoteBean bean = QuoteCache.getQuote(marketId, nameId, true);
                    if (bean != null) {
                        // currentQuote and carryOverQuote each get their own copy() call rather
                        // than sharing one object.
                        currentQuote = bean.copy();
                        carryOverQuote(bean.copy());
                    }
                }
            } else {
                QuoteBean bean = QuoteCache.getQuote(marketId, nameId, false);
                if (bean != null) {
                    currentQuote = bean.copy();
                    carryOverQuote(bean.copy());
                }
            }
            if (currentQuote != null) {
                redrawPending = true;
                chartHost.getQuoteBar().setQuote(currentQuote);
                updateQuote(currentQuote);
            }
        }
    }

    /**
     * 处理其他协议事件：普通模式下先用缓存的分时数据绘制再请求；批量模式下在无历史数据时按时间段请求历史分时。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(ParcelResult event) {
        // Code 67 is handled only once the code table is ready and customRange is off.
        if (event.getAction().equals(AppConstants.ACTION_MARKET) && event.getCode() == 67 && MabiaoManager.isReady() && !customRange) {
            if (!batchMode) {
                Intent intent = AppUtils.newRequestIntent("request", 2);
                // MarketID is cast to byte, so only the low 8 bits of marketId go into the
                // request.
                intent.putExtra("MarketID", (byte) marketId);
                intent.putExtra("NameID", nameId);
                BeanCache cache;
                if (isOption) {
                    cache = BeanCacheManager.getInstance().getCache(cacheKeyPrefix);
                } else {
                    // Non-option caches are keyed as "marketId_nameId". Options use
                    // cacheKeyPrefix, the same keys the batch branch passes to getRequestTimes.
                    cache = BeanCacheManager.getInstance().getCache(marketId + "_" + nameId);
                }
                // Any cached lines are drawn first so the chart shows something at once. The
                // request is sent whether or not a cache exists.
                if (cache != null) {
                    if (cache.getBeanList() != null && cache.getBeanList().size() > 0) {
                        cachedTLines = cache.getBeanList();
                        setTLineData(cachedTLines, 0);
                        requestReQuote(intent);
                    } else {
                        requestReQuote(intent);
                    }
                } else {
                    requestReQuote(intent);
                }
            } else {
                // In batch mode a request is sent only while no history boxes are held. Clearing
                // historyBoxes2 is what allows a new request.
                if (historyBoxes2 == null || historyBoxes2.size() == 0) {
                    Intent intent = AppUtils.newRequestIntent("request", 86);
                    intent.putExtra("MarketID", (byte) marketId);
                    intent.putExtra("NameID", nameId);
                    int days = TlineHistoryManager.historyDays;
                    // A day count of zero or below is treated as one day, the same rule
                    // setHistoryMode applies to displayMode.
                    if (days <= 0) {
                        days = 1;
                    }
                    List sessionTimes = TlineHistoryManager.getSessionTimes(marketId, nameId, days);
                    // Index 0 of the session times feeds the start times and index 1 the end
                    // times. The request then carries start_time and end_time in that order.
                    List<ArrayList<Integer>> requestTimes = TlineHistoryManager.getRequestTimes(isOption ? cacheKeyPrefix : marketId + "_" + nameId, (ArrayList) sessionTimes.get(0),
                            (ArrayList) sessionTimes.get(1));
                    intent.putExtra("start_time", requestTimes.get(0));
                    intent.putExtra("end_time", requestTimes.get(1));
                    intent.putExtra("time_length", days);
                    requestReQuote(intent);
                }
            }
        }
    }

}
