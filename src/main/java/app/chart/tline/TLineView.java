package app.chart.tline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;

import app.chart.view.ChartOrigin;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.BeanCache;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryItemBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickCache;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.CrosshairView;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.IndicatorDrawer;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Time-share chart view that draws price, average and volume series, handles touch and gestures
 * itself, and asks for quote and history data when it lacks them.
 */
public class TLineView extends View
        implements View.OnTouchListener, ChartAxis, GestureDetector.OnGestureListener, CanvasDrawer, TLineSource {

    public static String priceText;
    /**
     * Static, so this map is shared by every instance and lives as long as the class.
     */
    public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<>();
    /**
     * Static switch read by updateYRange; when false, no instance auto-scales its auxiliary
     * series.
     */
    public static boolean enabled = true;
    public static int defaultIndex = -1;
    public static int downColor = 0xffff0000;
    public static int upColor = 0xff00ff00;

    private boolean touchHandled;
    private float lastTouchX;
    private float chartWidth;
    private float lastTouchY;
    private float chartHeight;
    private float touchDistance;
    private FixPositionResBean fixPosition;
    private ArrayList<TLineBean> currentLines;
    private ArrayList<TLineBean> todayLines;
    private ArrayList<TLineBean> historyLines;
    private ArrayList<TLineHistoryResBeanBox> historyBoxes;
    private ArrayList<TLineHistoryResBeanBox> requestedBoxes;
    Handler handler;
    private ArrayList<TLineBean> mergedLines;
    private float offsetX;
    private ArrayList<TLineBean> addedLines;
    private ArrayList<Integer> tlineIndexes;
    private float offsetY;
    private ArrayList<Integer> highlightIndexes;
    public TLineCallback tlineCallback;
    private InfoPopupWindow popupWindow;
    private ArrayList<Integer> markIndexes;
    private int displayMode;
    private QuoteBean quote;
    private ArrayList<TLineBean> cachedTLines;
    private QuoteBean contractQuote;
    private ArrayList<TLineBean> beans;
    private QuoteBean backupQuote;
    private QuoteBean lastQuote2;
    private TimeShareBuilder dataHelper;
    private TLineBean selectedLine;
    private TLineHistoryItemBean selectedHistoryItem;
    private int touchIndex;
    private int historyTouchIndex;
    private IndicatorDrawer indicatorDrawer;
    private View anchorView;
    private int decimalDigits;
    private QuoteBean quoteWhenTrade;
    private CrosshairView crosshairView;
    private String tipText;
    private Bitmap cacheBitmap;
    private Timer timer;
    private TimerTask timerTask;
    private boolean showOpen;
    private float changePrice;
    private boolean showAverage;
    private float touchDownX;
    private boolean showVolume;
    private float touchDownY;
    private boolean showHolding;
    private boolean showDeltas;
    private boolean locked = false;
    private String titleText = "";
    boolean alignRight = true;
    private boolean autoRefresh = true;
    private boolean showLegend = true;
    private boolean lightTheme = true;
    private boolean compactMode = false;
    ArrayList<IndicatorInfo> chartLayers = new ArrayList<IndicatorInfo>();
    int indicatorIndex = 0;
    private int historyOffset = 0;
    private ChartConfig chartRenderer = new ChartConfig();
    private int barCount = 0;
    private int visibleCount = 0;
    private float tooltipX = 0;
    private float tooltipY = 0;
    private float minPrice = 0;
    private float maxPrice = 0;
    private float dragDx = 0;
    private float dragDy = 0;
    private float savedRangeMax = 0;
    private float priceStep = 0;
    private float offsetX2 = 0;
    private float savedChartOffset = 0;
    private int marketId = -1;
    private int nameId = 0;
    private String contractName = "";
    private String cacheKeyPrefix = "";
    private String previousCode = null;
    private boolean hasHistory = false;
    private float priceScale = 0;
    private String unit = "";
    private float scaleFactor = 1.0f;
    private boolean scaled = false;
    private int backgroundColor = 0;
    private boolean futuVisible = true;
    private boolean isOffsetDragEnabled = false;
    private boolean dragLineMode = false;
    private boolean decimalRounded = false;
    private boolean crossVisible = false;
    private boolean isStopLossMode = false;
    private boolean dragging = false;
    private boolean clearOnDisable = false;
    private boolean customRange = false;
    public boolean historyMode = false;
    private boolean drawEnabled = true;
    private boolean batchMode = false;
    private ArrayList<TLineHistoryResBeanBox> historyBoxes2 = new ArrayList<>();
    private int historyIndex = 0;
    private int historyCount = 0;
    private TLineBean emptyLine = new TLineBean();
    private TLineHistoryItemBean emptyHistoryItem = new TLineHistoryItemBean();
    private float crossX = 0;
    private float crossY = 0;
    private float crossPrice = 0;
    private ArrayList<KLineBean> kLineBeans = new ArrayList<>();
    private float scrollStartX = 0;
    private float scrollStartY = 0;
    private float lastMoveX = 0;
    private float lastMoveY = 0;
    private float scrollDistance = 0;
    boolean redrawPending = false;
    boolean positionLineVisible = false;
    int pendingIndex = -1;
    private int cachedIndex = -1;
    private int pendingPosition = -1;
    public String statusText = "";
    private ArrayList<String> messageList = new ArrayList<>();
    private View.OnClickListener clickListener = new TLineClickListener(this);
    private ChartOrigin chartOrigin = null;
    private boolean longPressing = false;
    private boolean scrolling = false;
    private int pointerMode = 2;
    private long lastClickTime = 0L;
    private float pinchStartDistance = 0;
    private float pinchScale = 0;
    private boolean pinching = false;
    private boolean firstLayout = true;
    private ArrayList<Integer> luckyBagTimes = new ArrayList<Integer>();
    private int appendedCount = 0;
    private int highlightIndex = -1;
    private boolean loaded = false;
    private TLineTickCache tickCache = null;
    public boolean externalScroll = false;
    public float externalOffset = 0;
    int frameCount = 0;
    float zoomRatio = 0.94f;
    private Handler refreshHandler = new MessageHandler(this);
    private boolean visibleOnScreen = true;
    private DisplayMetrics displayMetrics;
    private float hitTolerance;
    private TLineContainer chartHost;
    private Context context;
    private float itemAlpha;
    private GestureDetector gestureDetector;
    private DrawLineManager gestureHandler;
    private TlineHistoryManager dragHandler;
    private boolean isOption;
    private String accountId;

    /**
     * chartHost must be assigned before loadContractInfo, which calls chartHost.getChartView().
     */
    public TLineView(TLineContainer chartHost, Context context,
                     DisplayMetrics displayMetrics, ArrayList<IndicatorInfo> chartLayers,
                     int marketId, int nameId, boolean alignRight, boolean lightTheme,
                     boolean drawEnabled) {
        super(context);

        this.displayMetrics = displayMetrics;
        // Touch tolerance of 20 dp in pixels; a density of 3 gives 60.
        hitTolerance = displayMetrics.density * 20;

        this.chartLayers = chartLayers;

        // 恢复默认的分时指标
        String tdi = ServerIpSelector.appPrefs.getString(
                "tlineDefaultIndex", "");
        // An empty preference, or a name that matches nothing, leaves indicatorIndex at 0. The
        // first matching name wins.
        if (!"".equals(tdi)) {
            for (int i = 0; i < this.chartLayers.size(); i++) {
                IndicatorInfo indInfo = this.chartLayers.get(i);
                if (indInfo.getName().equals(tdi)) {
                    indicatorIndex = i;
                    break;
                }
            }
        }

        applyTheme(lightTheme);
        // Uses the backgroundColor field as it stands after applyTheme.
        setBackgroundColor(backgroundColor);

        this.chartHost = chartHost;
        this.context = context;
        this.alignRight = alignRight;

        futuVisible = ServerIpSelector.appPrefs.getBoolean("isShowFutu", true);

        // Opacity is 1 when not right-aligned and 0.85 otherwise.
        if (!alignRight) {
            itemAlpha = 1f;
        } else {
            itemAlpha = 0.85f;
        }

        this.lightTheme = lightTheme;

        this.gestureDetector = new GestureDetector(context, this);

        this.setOnTouchListener(this);

        // 调试包或 API 23 及以下使用软件绘制
        if (TradeUtils.isDebuggable(context) || Build.VERSION.SDK_INT <= 23) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        gestureHandler = new DrawLineManager(this, this,
                DrawLineManager.TLINE_TYPE);

        dragHandler = new TlineHistoryManager(this, this.context);

        this.drawEnabled = drawEnabled;

        this.marketId = marketId;
        this.nameId = nameId;
        pendingIndex = -1;

        cancelRefreshTask();

        isOption = AppUtils.containsConcatKey(marketId, ",", nameId,
                AppConstants.optionCodeMap);

        // Non-option contracts keep an empty cacheKeyPrefix and are keyed by their ids instead.
        if (this.isOption) {
            cacheKeyPrefix = TradeUtils.formatOptionName(
                    marketId, nameId);
        }

        contractName = TradeUtils.getOptionName(marketId, nameId);
        accountId = TradeUtils.getOptionDisplayCode(marketId, nameId);

        String synchCode = TradeUtils.getContractInfo(marketId, nameId)[0];

        loadContractInfo();
        loadPrevClose(marketId, synchCode, accountId);
    }

    /**
     * Static, so this clears the label for every instance.
     */
    public static void clearLabel() {
        priceText = "";
    }

    /**
     * Hands open prices to the renderer, except for markets where isCancellable holds.
     */
    private void updatePriceRange() {
        if (!TradeUtils.isCancellable(marketId)) {
            List<Float> openPrices = dataHelper.getOpenPrices();
            List<Boolean> isFirst = dataHelper.getFirstFlags();
            List<Boolean> isLast = dataHelper.getLastFlags();
            if (batchMode && addedLines != null && beans != null) {
                // 对齐追加数据与已有数据的条数
                int count = addedLines.size() - (beans.size() - appendedCount);
                if (count > 0) {
                    // Walks backwards so removing index i never shifts the lower indexes still to
                    // be checked.
                    for (int i = openPrices.size() - 1; i >= 0; i--)
                        if (i < count) {
                            openPrices.remove(i);
                            isFirst.remove(i);
                            isLast.remove(i);
                        }
                } else {
                    // Placeholders are NEGATIVE_INFINITY with isLast true. All three lists must
                    // stay the same length.
                    for (int i = 0; i < Math.abs(count); i++) {
                        openPrices.add(i, Float.NEGATIVE_INFINITY);
                        isFirst.add(i, false);
                        isLast.add(i, true);
                    }
                }
            }
            chartRenderer.setOpenPrices(openPrices, isFirst, isLast);
        }
    }

    /**
     * Works out the vertical price range. Zero serves as the "not set" marker throughout, so a
     * real price of exactly 0 counts as absent.
     */
    private void updateYRange() {
        List<Float> closingPrices = dataHelper.getClosePrices();
        List<Float> averagePrices = dataHelper.getAuxValues();
        List<Boolean> isFirst = dataHelper.getFirstFlags();
        List<Boolean> isLast = dataHelper.getLastFlags();

        float lastClosing = 0;
        float lastAverage = 0;

        // The quote's high and low are used only when both are nonzero.
        if (quote != null && quote.getHighPrice() != 0 && quote.getLowPrice() != 0) {
            lastClosing = quote.getHighPrice();
            lastAverage = quote.getLowPrice();
        }

        float newAlienLow = 0;
        float newAlienHigh = 0;
        float newAlienLow2 = 0;
        float newAlienHigh2 = 0;


        // Left empty on purpose: both values stay 0, so the step below falls through to the
        // quote's high and low.
        if (displayMode <= 1 && lastClosing != 0 && lastAverage != 0 && !TradeUtils.isPairMatch(marketId, nameId) && !batchMode) {
            // 直接使用行情的最高最低价
        } else {
            float[] result = TimeShareBuilder.rangeOfLast(closingPrices, isLast, barCount);
            tooltipX = result[0];
            tooltipY = result[1];

            result = TimeShareBuilder.rangeOfLast(averagePrices, isLast, barCount);
            minPrice = result[0];
            maxPrice = result[1];

            if (batchMode && TradeUtils.isPairMatch(marketId, nameId)) {
                newAlienLow = tooltipX;
                newAlienHigh = tooltipY;
            } else {
                // Outside pair-match batch mode, the close and auxiliary ranges are narrowed to
                // their overlap.
                newAlienLow = Math.max(tooltipX, minPrice);
                newAlienHigh = Math.min(tooltipY, maxPrice);
            }
        }

        if (lastClosing != 0 && lastAverage != 0 && !batchMode) {
            if (newAlienLow != 0 && newAlienHigh != 0) {
                newAlienLow2 = Math.max(lastClosing, newAlienLow);
                newAlienHigh2 = Math.min(lastAverage, newAlienHigh);
            } else {
                newAlienLow2 = lastClosing;
                newAlienHigh2 = lastAverage;
            }
        } else {
            newAlienLow2 = newAlienLow;
            newAlienHigh2 = newAlienHigh;
        }

        newAlienLow = newAlienLow2;
        newAlienHigh = newAlienHigh2;

        float positionPrice = 0;
        if (newAlienLow != 0 && newAlienHigh != 0) {
            // The range is made symmetric about the base price, using the larger distance to
            // either bound.
            positionPrice = Math.max(Math.abs(newAlienLow - chartRenderer.getBasePrice()), Math.abs(newAlienHigh - chartRenderer.getBasePrice()));
            if (changePrice > 0) {
                // 价格区间至少为三个价格变动单位
                if (positionPrice < changePrice * 3) {
                    try {
                        positionPrice = app.draw.util.common.AppUtils.multiply(Float.toString(changePrice), Float.toString(3)).floatValue();
                        newAlienLow = new BigDecimal(Float.toString(chartRenderer.getBasePrice())).add(new BigDecimal(Float.toString(changePrice * 3))).floatValue();
                        newAlienHigh = app.draw.util.common.AppUtils.subtract(Float.toString(chartRenderer.getBasePrice()), Float.toString(changePrice * 3)).floatValue();
                    } catch (Exception e) {
                        if (positionPrice < changePrice * 3) {
                            positionPrice = changePrice * 3;
                            newAlienLow = chartRenderer.getBasePrice() + changePrice * 3;
                            newAlienHigh = chartRenderer.getBasePrice() - changePrice * 3;
                        }
                    }
                }
            }
        }

        dragDx = newAlienLow;
        dragDy = newAlienHigh;

        boolean isAutoScale = enabled;

        // Auto-scaling needs the static flag on, and is off for pair-match contracts in batch
        // mode.
        if (isAutoScale && (!batchMode || !TradeUtils.isPairMatch(marketId, nameId))) {
            isAutoScale = true;
        } else {
            isAutoScale = false;
        }

        chartRenderer.setPriceRange(positionPrice, closingPrices, averagePrices, isAutoScale, isFirst, isLast);

        chartRenderer.setClosePrices(closingPrices, isFirst, isLast, newAlienLow, newAlienHigh, positionPrice);
        // The auxiliary series is scaled only when auto-scaling applies.
        if (isAutoScale) {
            chartRenderer.setAuxPrices(averagePrices, isFirst, isLast, newAlienLow, newAlienHigh);
        }
    }

    private void updateVolumeRange() {
        List<Float> deltas = dataHelper.getDeltas();
        if (batchMode && addedLines != null && beans != null) {
            // Same alignment as updatePriceRange. Keep both in step, or volume bars drift from
            // price bars.
            int count = addedLines.size() - (beans.size() - appendedCount);
            if (count > 0) {
                for (int i = deltas.size() - 1; i >= 0; i--)
                    if (i < count) deltas.remove(i);
            } else {
                for (int i = 0; i < Math.abs(count); i++)
                    deltas.add(i, Float.NEGATIVE_INFINITY);
            }
        }
        chartRenderer.setDeltas(deltas);
    }

    /**
     * Runs only while offset dragging is enabled. A line priced at Float.MAX_VALUE means no data
     * at that x, so the popup closes and the cursor stays put.
     */
    private void updateCursor() {
        if (isOffsetDragEnabled) {
            if (chartRenderer != null) {
                TLineBean[] result = chartRenderer.findLinesAt(offsetX);
                // 选中位置没有分时数据时关闭提示
                if (result[0] != null && result[0].getPrice() == Float.MAX_VALUE) {
                    if (chartRenderer != null)
                        dismissPopup();
                    return;
                }
            }
            chartRenderer.moveCursor(offsetX, offsetY);
            updatePopup(15);
        }
    }

    private void updateOrderButtonText() {
        float tmpQuote = 0;
        // The reference price is the sell price for direction "1" and the buy price otherwise.
        if ("1".equals(TradeDataManager.currentQuote.getDirection())) {
            tmpQuote = quote.getSellPrice();
        } else {
            tmpQuote = quote.getBuyPrice();
        }
        if (TradeConditionSync.lastResultCode >= 0) {
            if (handler != null) {
                String str = "挂单";
                // A result code of 2 or more selects the modify label. An empty price keeps the
                // default label.
                if (TradeConditionSync.lastResultCode >= 2) {
                    str = "修改";
                } else {
                    if (!"".equals(TradeDataManager.currentQuote.getPrice())) {
                        float tmpQ = Float.valueOf(TradeDataManager.currentQuote.getPrice());
                        if (("1".equals(TradeDataManager.currentQuote.getDirection()) && tmpQ <= tmpQuote) ||
                                ("3".equals(TradeDataManager.currentQuote.getDirection()) && tmpQ >= tmpQuote)) {
                            str = "挂单";
                        } else {
                            str = "挂条件单";
                        }
                    }
                }
                // A message is sent only when the label actually changes, and statusText records
                // what was sent.
                if (!str.equals(statusText)) {
                    Message m1 = new Message();
                    m1.what = 48;
                    Bundle data1 = new Bundle();
                    data1.putString("newText", str);
                    m1.setData(data1);
                    handler.sendMessage(m1);
                    statusText = str;
                }
            }
        }
    }

    private void requestContractInfo() {
        int state;

        String key = AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId,
                AppConstants.optionCodeMap) ? TradeUtils.formatOptionName(marketId, nameId) : (marketId + "," + nameId);
        if (QuoteCache.getQuoteByKey(key) != null) {
            contractQuote = QuoteCache.getQuoteByKey(key).getQuote();
            carryOverQuote(QuoteCache.getQuoteByKey(key).getQuote());
        } else {
            quote = null;
            contractQuote = null;
            backupQuote = null;
            lastQuote2 = null;
        }
        chartHost.getChartView().setQuote(contractQuote);

        // && binds tighter than ||: in batch mode lastQuote2 must be present, otherwise
        // contractQuote must be.
        if (batchMode && lastQuote2 != null || !batchMode && contractQuote != null) {
            if (drawEnabled) invalidate();
            // State 0 means a quote is cached and subscribed; anything else triggers a new request
            // below.
            state = QuoteCache.isSubscribed(key, false) ? 0 : 1;
        } else {
            state = 1;
        }

        // 行情缺失或未订阅时重新请求
        if (state != 0 && MabiaoManager.isReady()) {
            // Set before the request is issued.
            OptionManager.currentContractBean = new CommContractBean(marketId, nameId);
            Intent intent = AppUtils.newIntentWithInt("request", 12);
            if (this.isOption) {
                intent.putExtra("isOptionRequest", 1);
            } else {
                intent.putExtra("isOptionRequest", 0);
            }
            intent.putExtra("pageFlag", 2);
            // A failed request is ignored. The next call re-requests, because the state stays
            // nonzero.
            try {
                OptionManager.getInstance().handleRequest(intent,
                        "tlineView");
            } catch (Exception e) {
            }
        }
    }

    private boolean hasPriceChanged() {
        // Nothing saved yet counts as no change.
        if (offsetX2 == 0 && savedChartOffset == 0 && savedRangeMax == 0 && priceStep == 0) {
            return false;
        }
        boolean b = chartRenderer != null
                && (offsetX2 != chartRenderer.getOffsetX() || savedChartOffset != chartRenderer.getChartOffset());
        // saveLastValues stores dragDx in both fields, so either one differing from the current
        // dragDx counts as a change.
        if (savedRangeMax != dragDx || priceStep != dragDx) {
            b = true;
        }
        return b;
    }

    /**
     * 方法用途: 延迟执行定时任务<br>
     *
     * @param delay 延迟毫秒数，小于 0 时不执行
     */
    private void scheduleRefresh(int delay) {
        // A negative delay schedules nothing and leaves any pending task in place.
        if (delay < 0) {
            return;
        }
        // Only one clear task is pending at a time. A java.util.TimerTask cannot be scheduled
        // twice, so a new one is made for each call.
        cancelRefreshTask();
        timerTask = new ClearTask(this);
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, delay);
    }

    /**
     * 方法用途: 获取历史数据<br>
     * 实现步骤: 有缓存时直接使用缓存，否则发送请求<br>
     */
    private void requestHistory() {
        // Nothing is requested before MabiaoManager is ready or while a custom range is set.
        if (!MabiaoManager.isReady() || customRange) {
            return;
        }
        if (!batchMode) {
            requestContractInfo();

            // Lines held in memory are drawn at once. More than one history day also fetches the
            // earlier days.
            if (cachedTLines != null && cachedTLines.size() != 0) {
                updateBeans(cachedTLines, 0);
                if (TlineHistoryManager.historyDays > 1) {
                    getChartHelper().requestHistoryData("", "history_from_mask", 0);
                }
            } else {
                Intent intent = AppUtils.newIntentWithInt("request", 2);
                // Sent as a byte, so only market ids from -128 to 127 arrive unchanged; 200 would
                // arrive as -56.
                intent.putExtra("MarketID", (byte) marketId);
                intent.putExtra("NameID", nameId);
                BeanCache mCache;
                // Options are keyed by cacheKeyPrefix, other contracts by "marketId_nameId". This
                // is the same convention used for the batch request below.
                if (isOption) {
                    mCache = BeanCacheManager.getInstance().getSecond(cacheKeyPrefix);
                } else {
                    mCache = BeanCacheManager.getInstance().getSecond(marketId + "_" + nameId);
                }
                if (mCache != null) {
                    // Cached lines are drawn right away, but the request is still sent so the data
                    // gets refreshed.
                    if (mCache.getBeanList() != null && mCache.getBeanList().size() > 0) {
                        cachedTLines = mCache.getBeanList();
                        updateBeans(cachedTLines, 0);
                        requestReQuote(intent);
                    } else {
                        requestReQuote(intent);
                    }
                } else {
                    requestReQuote(intent);
                }
            }
        } else {
            requestContractInfo();

            // Stored boxes are reused only when the first box has items.
            if (historyBoxes2 != null && historyBoxes2.size() != 0 && historyBoxes2.get(0).getItems().size() != 0) {
                updateHistory(historyBoxes2, false);
            } else {
                Intent intent = AppUtils.newIntentWithInt("request", 86);
                intent.putExtra("MarketID", (byte) marketId);
                intent.putExtra("NameID", nameId);
                int r = TlineHistoryManager.historyDays;
                // The day count is clamped to at least 1.
                if (r <= 0) {
                    r = 1;
                }
                // Element 0 holds start times and element 1 end times. Only ranges not already
                // cached are requested.
                List tmp = TlineHistoryManager.buildYearRanges(marketId, nameId,
                        r);
                List<ArrayList<Integer>> requestTime = TlineHistoryManager.filterUncachedRanges(isOption ? cacheKeyPrefix
                        : marketId + "_" + nameId, (ArrayList) tmp.get(0), (ArrayList) tmp.get(1));
                intent.putExtra("start_time", requestTime.get(0));
                intent.putExtra("end_time", requestTime.get(1));
                intent.putExtra("time_length", r);
                requestReQuote(intent);
            }

        }
    }

    /**
     * Snapshot compared later by hasPriceChanged.
     */
    private void saveLastValues() {
        if (chartRenderer != null) {
            offsetX2 = chartRenderer.getOffsetX();
            savedChartOffset = chartRenderer.getChartOffset();
        }
        savedRangeMax = dragDx;
        priceStep = dragDx;
    }

    /**
     * Only the task is cancelled. The Timer stays for reuse by scheduleRefresh.
     */
    private void cancelRefreshTask() {
        TimerTask task = this.timerTask;
        if (task != null) {
            task.cancel();
            this.timerTask = null;
        }
    }

    public TlineHistoryManager getChartHelper() {
        return dragHandler;
    }

    /**
     * Creates the helper on first use and passes the current epoch time in seconds. On failure the
     * error is logged and luckyBagTimes keeps its previous list.
     */
    public void calculateTicks() {
        if (dataHelper == null) {
            dataHelper = new TimeShareBuilder();
        }
        try {
            int tmpS = (int) (System.currentTimeMillis() / 1000);
            luckyBagTimes = dataHelper.getMinuteTicks(tmpS, marketId, nameId);
        } catch (Exception e) {
            AppLogger.logException("计算分时tick时间错误", e, false);
        }
    }

    public String getDateText() {
        return unit;
    }

    public float getScrollOffset() {
        return offsetX;
    }

    public ChartConfig getDataSet() {
        return chartRenderer;
    }

    /**
     * 方法用途: 从缓存中获得品种信息<br>
     * 实现步骤: 读取价格精度并传给图表<br>
     */
    public void loadContractInfo() {
        String[] info = TradeUtils.getContractInfo(marketId, nameId);
        if (null != info) {
            decimalDigits = Integer.parseInt(info[1]);
            chartHost.getChartView().setDecimalDigits(decimalDigits);
        }
    }

    public boolean isStopLossEnabled() {
        return this.isStopLossMode;
    }

    public boolean isDragLineMode() {
        return dragLineMode;
    }

    public boolean isNotCompact() {
        return !compactMode;
    }

    public boolean isClearOnDisable() {
        return clearOnDisable;
    }

    public boolean isDragActive() {
        return dragging;
    }

    public boolean isDecimalRounded() {
        return decimalRounded;
    }

    public boolean isFutuVisible() {
        return futuVisible;
    }

    /**
     * Recomputed on each call with the same map test that set isOption in the constructor.
     */
    public boolean isOptionContract() {
        return AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId,
                AppConstants.optionCodeMap);
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public boolean isMainView() {
        return alignRight;
    }
}
