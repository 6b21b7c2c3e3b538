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
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.BundleRequest;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestBean;
import app.quote.bean.SimpleRequest;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.drawchart.kline.InfoPopupWindow;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataCache;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.market.option.MarketRequestHandler;
import app.quote.bean.KLineHolder;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickBean;
import java.util.Map;
import app.quote.bean.DynamicHolder;
import app.market.option.FrameDispatcher;
import com.dorrazo.advanced.bambooutils.utils.Interval;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import android.annotation.SuppressLint;
import android.view.KeyEvent;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeCache;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import android.view.LayoutInflater;
import android.widget.TextView;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import java.util.Collections;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import android.graphics.Paint;
import com.dorrazo.advanced.bambooutils.utils.TradeDayCache;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.TradeDayTimeBean;
import android.os.Parcelable;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import core.app.base.drawline.DrawLineState;
import java.util.Calendar;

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
    private ArrayList<Integer> tlineIndexes = new ArrayList<Integer>();
    private float offsetY;
    private ArrayList<Integer> highlightIndexes;
    public IndexListener tlineCallback;
    private TLineInfoPopup popupWindow;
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
	float priceScale = 1.0F;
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
    private View.OnClickListener clickListener = new CycleIndexListener(this);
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
    boolean loaded = false;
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
        setContractCode(marketId, synchCode, accountId);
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
        if (!TradeUtils.supportsMarketPrice(marketId)) {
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
            chartRenderer.drawOpenInterest(openPrices, isFirst, isLast);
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
        if (displayMode <= 1 && lastClosing != 0 && lastAverage != 0 && !TradeUtils.isPresetContract(marketId, nameId) && !batchMode) {
            // 直接使用行情的最高最低价
        } else {
            float[] result = TimeShareBuilder.rangeOfLast(closingPrices, isLast, barCount);
            tooltipX = result[0];
            tooltipY = result[1];

            result = TimeShareBuilder.rangeOfLast(averagePrices, isLast, barCount);
            minPrice = result[0];
            maxPrice = result[1];

            if (batchMode && TradeUtils.isPresetContract(marketId, nameId)) {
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
            positionPrice = Math.max(Math.abs(newAlienLow - chartRenderer.getCurrentPrice()), Math.abs(newAlienHigh - chartRenderer.getCurrentPrice()));
            if (changePrice > 0) {
                // 价格区间至少为三个价格变动单位
                if (positionPrice < changePrice * 3) {
                    try {
                        positionPrice = app.draw.util.common.AppUtils.multiply(Float.toString(changePrice), Float.toString(3)).floatValue();
                        newAlienLow = new BigDecimal(Float.toString(chartRenderer.getCurrentPrice())).add(new BigDecimal(Float.toString(changePrice * 3))).floatValue();
                        newAlienHigh = app.draw.util.common.AppUtils.subtract(Float.toString(chartRenderer.getCurrentPrice()), Float.toString(changePrice * 3)).floatValue();
                    } catch (Exception e) {
                        if (positionPrice < changePrice * 3) {
                            positionPrice = changePrice * 3;
                            newAlienLow = chartRenderer.getCurrentPrice() + changePrice * 3;
                            newAlienHigh = chartRenderer.getCurrentPrice() - changePrice * 3;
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
        if (isAutoScale && (!batchMode || !TradeUtils.isPresetContract(marketId, nameId))) {
            isAutoScale = true;
        } else {
            isAutoScale = false;
        }

        chartRenderer.drawScale(positionPrice, closingPrices, averagePrices, isAutoScale, isFirst, isLast);

        chartRenderer.drawPrice(closingPrices, isFirst, isLast, newAlienLow, newAlienHigh, positionPrice);
        // The auxiliary series is scaled only when auto-scaling applies.
        if (isAutoScale) {
            chartRenderer.drawAvPrice(averagePrices, isFirst, isLast, newAlienLow, newAlienHigh);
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
        chartRenderer.drawVolumeBars(deltas);
    }

    /**
     * Runs only while offset dragging is enabled. A line priced at Float.MAX_VALUE means no data
     * at that x, so the popup closes and the cursor stays put.
     */
    private void updateCursor() {
        if (isOffsetDragEnabled) {
            if (chartRenderer != null) {
                TLineBean[] result = chartRenderer.getTLineBeansAt(offsetX);
                // 选中位置没有分时数据时关闭提示
                if (result[0] != null && result[0].getPrice() == Float.MAX_VALUE) {
                    if (chartRenderer != null)
                        dismissPopup();
                    return;
                }
            }
            chartRenderer.drawCrosshair(offsetX, offsetY);
            updatePopup(15);
        }
    }

    private void updateOrderButtonText() {
        float tmpQuote = 0;
        // The reference price is the sell price for direction "1" and the buy price otherwise.
        if ("1".equals(TradeDataManager.currentQuote.getBuyOrSell())) {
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
                    if (!"".equals(TradeDataManager.currentQuote.getToYPrice())) {
                        float tmpQ = Float.valueOf(TradeDataManager.currentQuote.getToYPrice());
                        if (("1".equals(TradeDataManager.currentQuote.getBuyOrSell()) && tmpQ <= tmpQuote) ||
                                ("3".equals(TradeDataManager.currentQuote.getBuyOrSell()) && tmpQ >= tmpQuote)) {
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
            contractQuote = QuoteCache.getQuoteByKey(key);
            carryOverQuote(QuoteCache.getQuoteByKey(key).copy());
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
        boolean changed = chartRenderer != null
                && (offsetX2 != chartRenderer.getLeftOffset() || savedChartOffset != chartRenderer.getTopOffset());
        // saveLastValues stores dragDx and dragDy, so either one differing from its current value
        // counts as a change.
        if (savedRangeMax != dragDx || priceStep != dragDy) {
            changed = true;
        }
        return changed;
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
                if (TlineHistoryManager.enabled > 1) {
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
                        reRequest(intent);
                    } else {
                        reRequest(intent);
                    }
                } else {
                    reRequest(intent);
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
                int dayCount = TlineHistoryManager.enabled;
                // The day count is clamped to at least 1.
                if (dayCount <= 0) {
                    dayCount = 1;
                }
                // Element 0 holds start times and element 1 end times. Only ranges not already
                // cached are requested.
                List tmp = TlineHistoryManager.buildYearRanges(marketId, nameId,
                        dayCount);
                List<ArrayList<Integer>> requestTime = TlineHistoryManager.filterUncachedRanges(isOption ? cacheKeyPrefix
                        : marketId + "_" + nameId, (ArrayList) tmp.get(0), (ArrayList) tmp.get(1));
                intent.putExtra("start_time", requestTime.get(0));
                intent.putExtra("end_time", requestTime.get(1));
                intent.putExtra("time_length", dayCount);
                reRequest(intent);
            }

        }
    }

    /**
     * Snapshot compared later by hasPriceChanged.
     */
    private void saveLastValues() {
        if (chartRenderer != null) {
            offsetX2 = chartRenderer.getLeftOffset();
            savedChartOffset = chartRenderer.getTopOffset();
        }
        savedRangeMax = dragDx;
        priceStep = dragDy;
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
     * error is logged and luckyBagTimes and tlineIndexes keep their previous lists.
     */
    public void calculateTicks() {
        if (dataHelper == null) {
            dataHelper = new TimeShareBuilder();
        }
        try {
            int tmpS = (int) (System.currentTimeMillis() / 1000);
            luckyBagTimes = dataHelper.getMinuteTicks(tmpS, marketId, nameId);
            tlineIndexes = luckyBagTimes;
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
            chartHost.getChartView().setDataIndex(decimalDigits);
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

    private boolean isDragging = false;

    private float chartWidth2;


    private QuoteBean currentQuote;

    private InfoPopupWindow popup;

    private ArrayList<Integer> segmentIndexes;

    private ArrayList<Integer> indexList;

    private ArrayList<TLineBean> historyBeans;

    private ArrayList<TLineBean> firstBeans;

    private ArrayList<TLineHistoryResBeanBox> historyBoxesAlt;

    private ArrayList<TLineBean> baseBeans;

    private ArrayList<TLineBean> dayBeans;

    private int marketStatus;

    private boolean autoScale = true;

    private boolean gridEnabled = true;

    private int offset = 0;

    private boolean hasSelection = false;

    private boolean popupReady = true;

    private boolean orderMode = false;

    private ContractBean lastQuote = null;

    public boolean animating = false;

    int animFrame = 0;

    float animScale = 0.94f;
    /** 当前动画帧的值，由动画监听器写入 */
    float animValue;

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
            TradeOrder lineInfo = new TradeOrder(-1, TradeDataManager.currentQuote.getBuyOrSell(),TradeDataManager.currentQuote.getKaiOrPing(),TradeDataManager.currentQuote.getHandNum(),TradeDataManager.currentQuote.getToYPrice(),TradeDataManager.currentQuote.getDlType());
            lineInfo.setRemark(TradeDataManager.currentQuote.getRemark());
            TradeDataManager.kLineDataList.clear();
            TradeDataManager.kLineDataList.add(lineInfo);
        }
        else if(TradeConditionSync.lastResultCode == 2||TradeConditionSync.lastResultCode == 3)
        {
            if(TradeDataManager.currentQuote.getDlType() == 0)
            {
                TradeOrder lineInfo = new TradeOrder(TradeDataManager.currentQuote.getFlag(), TradeDataManager.currentQuote.getBuyOrSell(),TradeDataManager.currentQuote.getKaiOrPing(),TradeDataManager.currentQuote.getHandNum(),TradeDataManager.currentQuote.getToYPrice(),TradeDataManager.currentQuote.getDlType());
                lineInfo.setRemark(TradeDataManager.currentQuote.getRemark());
                TradeDataManager.kLineDataList.clear();
                TradeDataManager.kLineDataList.add(lineInfo);
            }
            if (TradeDataManager.currentQuote.getDlType() == 2) {
                if (!TradeDataManager.isStopLossUnchanged(context, TradeDataManager.currentQuote.getDlType())) {
                    TradeDataManager.applyStopLossChange(TradeDataManager.currentQuote.getDlType());
                }
            }
            if (TradeDataManager.currentQuote.getDlType() == 1) {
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
                if (!TradeDataManager.isStopLossUnchanged(context, TradeDataManager.currentQuote.getDlType())) {
                    TradeDataManager.applyStopLossChange(TradeDataManager.currentQuote.getDlType());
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
            offsetX = offsetX / (ChartConfig.getScaleRatio() * maxWidth) * minWidth;
        } else {
            float proportion = offsetX / minWidth;
            offsetX = ChartConfig.getScaleRatio() * maxWidth * proportion;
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
        animScale = alignRight ? 0.94f : 0.8f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, animScale);
        animator.setInterpolator(new AccelerateInterpolator());
        if (alignRight) {
            animator.setDuration(300);
        } else {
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
            int days = TlineHistoryManager.enabled;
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
            chartRenderer.setPriceValues(0f, 0f, 0f);
        }
        // The shared cached keys are cleared only when more than one history day is configured.
        if (TlineHistoryManager.enabled > 1) {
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
        if (event.getName().equals(AppConstants.ACTION_MARKET)) {
            switch (event.getIndex()) {
                case 0:
                    // Code 0 is a login reply whose data is a LoginResBean. History is requested
                    // only for user level above 0 and once the code table is ready.
                    if (!customRange && ((LoginResBean) event.getParcelable()).getFlag() > 0) {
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
        cancelRefreshTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        pendingIndex = -1;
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
    }

    /**
     * 处理长按事件：在图表区域内启动十字星并记录操作日志。
     */
    @Override
    public void onLongPress(MotionEvent e) {
        // Long press counts only left of ChartConfig.chartWidth. The crosshair is suppressed while
        // dragging, but the log entry and the prompt mark are still written.
        if (e.getX() <= ChartConfig.chartWidth && !decimalRounded && gridEnabled) {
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
        if (event.getName().equals(AppConstants.ACTION_MABIAO)) {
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
                        String nameCode = TradeDataManager.getContractName(accountId, contractName);
                        if (nameCode == null || "".equals(nameCode)) {
                            ContractBean contract = MabiaoManager.getContractByKey(accountId);
                            if (contract == null) {
                                nameCode = accountId;
                            } else {
                                nameCode = contract.getCName();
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
                                setContractCode(lastQuote.getMarketId(), lastQuote.getEName(), TradeUtils.getOptionDisplayCode(lastQuote.getMarketId(), lastQuote.getNameId()));
                            } else {
                                setContractCode(marketId, nameCode, accountId);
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
                            setContractCode(lastQuote.getMarketId(), lastQuote.getEName(), TradeUtils.getOptionDisplayCode(lastQuote.getMarketId(), lastQuote.getNameId()));
                        } else {
                            setContractCode(marketId, info, accountId);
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
        if (event.getName().equals(AppConstants.ACTION_MARKET) && event.getCode() == 1) {
            if (customRange) {
                return;
            }
            int result = event.getBundle().getInt("result", 0);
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
                chartHost.getChartView().setQuote(currentQuote);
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
        if (event.getName().equals(AppConstants.ACTION_MARKET) && event.getType() == 67 && MabiaoManager.isReady() && !customRange) {
            if (!batchMode) {
                Intent intent = AppUtils.newRequestIntent("request", 2);
                // MarketID is cast to byte, so only the low 8 bits of marketId go into the
                // request.
                intent.putExtra("MarketID", (byte) marketId);
                intent.putExtra("NameID", nameId);
                BeanCache cache;
                if (isOption) {
                    cache = BeanCacheManager.getInstance().getSecond(cacheKeyPrefix);
                } else {
                    // Non-option caches are keyed as "marketId_nameId". Options use
                    // cacheKeyPrefix, the same keys the batch branch passes to filterUncachedRanges.
                    cache = BeanCacheManager.getInstance().getSecond(marketId + "_" + nameId);
                }
                // Any cached lines are drawn first so the chart shows something at once. The
                // request is sent whether or not a cache exists.
                if (cache != null) {
                    if (cache.getBeanList() != null && cache.getBeanList().size() > 0) {
                        cachedTLines = cache.getBeanList();
                        updateBeans(cachedTLines, 0);
                        reRequest(intent);
                    } else {
                        reRequest(intent);
                    }
                } else {
                    reRequest(intent);
                }
            } else {
                // In batch mode a request is sent only while no history boxes are held. Clearing
                // historyBoxes2 is what allows a new request.
                if (historyBoxes2 == null || historyBoxes2.size() == 0) {
                    Intent intent = AppUtils.newRequestIntent("request", 86);
                    intent.putExtra("MarketID", (byte) marketId);
                    intent.putExtra("NameID", nameId);
                    int days = TlineHistoryManager.enabled;
                    // A day count of zero or below is treated as one day, the same rule
                    // setHistoryMode applies to displayMode.
                    if (days <= 0) {
                        days = 1;
                    }
                    List sessionTimes = TlineHistoryManager.buildYearRanges(marketId, nameId, days);
                    // Index 0 of the session times feeds the start times and index 1 the end
                    // times. The request then carries start_time and end_time in that order.
                    List<ArrayList<Integer>> requestTimes = TlineHistoryManager.filterUncachedRanges(isOption ? cacheKeyPrefix : marketId + "_" + nameId, (ArrayList) sessionTimes.get(0),
                            (ArrayList) sessionTimes.get(1));
                    intent.putExtra("start_time", requestTimes.get(0));
                    intent.putExtra("end_time", requestTimes.get(1));
                    intent.putExtra("time_length", days);
                    reRequest(intent);
                }
            }
        }
    }

    private float openPrice = 0.0F ;

    private boolean isShowAverage;

    private String chartPeriod;

    private float prevCumWeight = 0.0F;

    private float lastVolume = 0.0F;

    private float lastCumWeight = 0.0F;

    private float lastBeanValue = 0.0F;

    private float scale;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleTlineEvent(KLineHolder dto) {
        if (dto.getName().equals(AppConstants.TLINE_NAME)) {

            if (dto.getCode() == 2) {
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
                int pid = dto.getCount();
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
                            chartRenderer.setPriceValues(qq.getBasePrice(), qq.getMinPrice(), qq.getMaxPrice());
                            redrawPending = true;
                        }
                        // 多日分时从当日的前一天起向前取（TlineHistoryManager.loadPreviousDay）
                        AppConstants.tradeTimeMap.put(marketId + "_" + nameId, qq.getTradeDate() - 24 * 3600);
                        ArrayList<TLineHistoryBean> list2 = qq.getItems();
                        for (TLineHistoryBean bean : list2) {
                            cachedTLines.add(bean.toTLineBean());
                        }
                    }
                    if(TradeUtils.isPresetContract(marketId,nameId)){
                        Map<String, TLineTickCache> map = AppConstants.tickCaches;
                        TLineTickCache cache = map.get(new StringBuilder().append("").append(marketId).toString());
                        if (cache != null) {
                            // Each point takes its average price from the tick cache. If no tick
                            // exists, it carries over the previous point's average, and the first
                            // point falls back to its own current price. For example, missing,
                            // 10.5, missing becomes currentPrice, 10.5, 10.5.
                            for (int i = 0; i < cachedTLines.size(); i++) {
                                TLineTickBean tBean = cache.getTickAtTime(cachedTLines.get(i).getTime());
                                if (tBean != null) {
                                    cachedTLines.get(i).setAvPrice(tBean.getPrice());
                                } else {
                                    if (i > 0) {
                                        cachedTLines.get(i).setAvPrice(cachedTLines.get(i - 1).getAvPrice());
                                    } else {
                                        cachedTLines.get(i).setAvPrice(cachedTLines.get(i).getPrice());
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
            } else if(dto.getCode() == 25){
                if(customRange){
                    return;
                }
                if(batchMode){
                    return;
                }
                // The K-line list is replaced by the beans of all boxes, concatenated in order.
                kLineBeans.clear();
                ArrayList<KLineResBeanBox> kLineBoxes = dto.getKLines();
                for (int i = 0; i < kLineBoxes.size(); i++) {
                    ArrayList<KLineBean> kLists = kLineBoxes.get(i).getKlines();
                    kLineBeans.addAll(kLists);
                }
                StringBuilder k1 = new StringBuilder().append("分时图使用的K线数据应答:").append("K线根数").append(kLineBeans.size());
                AppLogger.enqueueLog("Quote", "Tline", k1.toString());
            } else if(dto.getCode() == 60){// 处理历史数据
                if(batchMode){
                    return;
                }
                int pid = dto.getCount();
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
                        StringBuilder k2 = new StringBuilder().append("历史分时数据应答[TLineResBeanBox个数:").append(list1.size()).append(",Tick数据根数:").append((bean.getItems().size()));
                        AppLogger.enqueueLog("Quote", "Tline", k2.toString());

                        // 期权以缓存前缀+申请时间为key
                        if(isOption){
                            // Options store the day under prefix_ plus the request time. Other
                            // contracts store it under the full request key.
                            cacheKey = cacheKeyPrefix +"_" ;
                            BeanCacheManager.getInstance().putHistory(cacheKey+validCode, bean);
                            // Each day is recorded once, as the cache key followed by the day
                            // time, and these entries feed the count below.
                            if (!TlineHistoryManager.cachedKeys.contains(cacheKey + bean.getTradeDate())) {
                                TlineHistoryManager.cachedKeys.add(cacheKey + bean.getTradeDate());
                            }
                        }else {
                            cacheKey = new StringBuilder().append(marketId).append("_").append(nameId).append("_").toString();
                            BeanCacheManager.getInstance().putHistory(k1, bean);
                            if (!TlineHistoryManager.cachedKeys.contains(cacheKey + bean.getTradeDate())) {
                                TlineHistoryManager.cachedKeys.add(cacheKey + bean.getTradeDate());
                            }
                        }

                        if (TradeUtils.isPresetContract(marketId, nameId)) {
                            // History ticks are requested only if no request is already recorded
                            // for this contract and day.
                            if (!AppConstants.requestedBoxKeys.containsKey(bean.getContractId() + "_" + bean.getTradeDate())) {
                                this.getChartHelper().requestHistoryTick(bean.getTradeDate());
                            }
                        }
                        updateHistoryBox(bean);
                        boolean needRefresh = false;
                        int count = 0;
                        // This counts the cached day keys that belong to the current contract. Any
                        // key from another contract empties the whole list and restarts the count
                        // at zero.
                        for (int i = 0; i < TlineHistoryManager.cachedKeys.size(); i++) {
                            if (!TlineHistoryManager.cachedKeys.get(i).startsWith(cacheKey)) {
                                needRefresh = true;
                                break;
                            } else {
                                count++;
                            }
                        }
                        if (needRefresh) {
                            TlineHistoryManager.cachedKeys.clear();
                            count = 0;
                        }
                        // 历史数据没有满足最大集合天数 再往前拉去一天数据
                        if (count < TlineHistoryManager.enabled-1) {
                            AppLogger.enqueueLog("Quote", "Tline", "历史分时应答界面广播，申请数据");
                            this.getChartHelper().requestHistoryData(String.valueOf(bean.getTradeDate() - 24 * 3600), "history_from_mask", 0);
                        }

                    } else {
                        AppLogger.enqueueLog("Quote", "Tline", "历史分时数据应答[TLineResBeanBox个数小于0");
                    }
                }
            } else if(dto.getCode() == 63){
                if(!customRange){
                    return;
                }

                int pid = dto.getCount();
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
                        StringBuilder k2 = new StringBuilder().append("单日历史分时界面数据应答[TLineResBeanBox个数:").append(list1.size()).append(",Tick数据根数:").append((bean.getItems().size()));
                        AppLogger.enqueueLog("Quote", "Tline", k2.toString());

                        // 期权以缓存前缀+申请时间为key
                        if(bean.getItems().size() >0){
                            if(isOption){
                                String cacheKey = cacheKeyPrefix +"_" ;
                                BeanCacheManager.getInstance().putHistory(cacheKey + strKey[2], bean);
                            }else {
                                BeanCacheManager.getInstance().putHistory(k1, bean);
                            }
                        }

                        if (TradeUtils.isPresetContract(marketId, nameId)) {
                            if (!AppConstants.requestedBoxKeys.containsKey(bean.getContractId() + "_" + bean.getTradeDate())) {
                                this.getChartHelper().requestHistoryTick(bean.getTradeDate());
                            }
                        }
                        getChartHelper().applyHistoryBox(bean);
                        if(handler != null) {
                            Message ms = new Message();
                            ms.what = 40;
                            Bundle b = new Bundle();
                            b.putInt("time", bean.getTradeDate());
                            ms.setData(b);
                            handler.sendMessage(ms);
                        }
                    } else {
                        AppLogger.enqueueLog("Quote", "Tline", "单日历史分时数据应答[TLineResBeanBox个数小于0");
                    }
                }
            } else if(dto.getCode() == 62){// 历史K线数据

                if(customRange){
                    return;
                }
                if(batchMode){
                    return;
                }
                // The first step of the multi-day chain runs only when more than one day is
                // configured. The request carries an empty time, and its replies come back as type
                // 60.
                if (TlineHistoryManager.enabled > 1) {
                    this.getChartHelper().requestHistoryData("", "history_from_mask", 0);
                    AppLogger.enqueueLog("Quote", "Tline", "历史分时图使用的K线数据应答");
                }
            } else if(dto.getCode() == 61){
                // In customRange mode a day request is made for chartPeriod. Otherwise a null box
                // is passed to applyHistoryBox.
                if(customRange){
                    getChartHelper().requestHistoryData(chartPeriod, "history_from_day", 0);
                }else {
                    updateHistoryBox((TLineHistoryResBeanBox)null);
                }
            } else if(dto.getCode() == 86){// 历史批量年窗式逐日处理

                if(!batchMode){
                    return;
                }
                int pidY = dto.getCount();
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
                    int days = TlineHistoryManager.enabled > 0 ? TlineHistoryManager.enabled : 1;
                    if(TlineHistoryManager.pendingTimes != null && TlineHistoryManager.pendingTimes.containsKey(pidY+"")){
                        if(TlineHistoryManager.pendingTimes.get(pidY + "") != null){
                            days = TlineHistoryManager.pendingTimes.get(pidY + "");
                            TlineHistoryManager.pendingTimes.remove(pidY + "");
                        }
                    }
                    // 年窗数据拉取未完成
                    if(TlineHistoryManager.yearRanges != null){
                        ArrayList<Integer> starts1 = TlineHistoryManager.yearRanges.get(pidY +"start");
                        ArrayList<Integer> ends1 = TlineHistoryManager.yearRanges.get(pidY +"end");
                        TlineHistoryManager.yearRanges.remove(pidY +"start");
                        TlineHistoryManager.yearRanges.remove(pidY +"end");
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
                            reRequest(t);
                            AppLogger.enqueueLog("Quote", "Tline", "年窗分时数据未请求完整，继续请求");
                            return;
                        }
                    }

                    TLineHistoryResBeanBox box = new TLineHistoryResBeanBox() ;
                    ArrayList<TLineHistoryBean> allTicks = new ArrayList<>();
                    // 接数据前需要保证数据的完整性
                    final List<ArrayList<Integer>> time = TlineHistoryManager.buildYearRanges(marketId, nameId, days);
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
                            reRequest(t);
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
                        ticks = qq.getItems();
                        float totalW = 0.0F;
                        float sum = 0;
                        for (int j = 0; j < ticks.size(); j++) {
                            if (!ticks.get(j).getItem().isAverageDone()) {
                                totalW = ticks.get(j).getItem().getVolume() + totalW;
                                float midPrice = ticks.get(j).getItem().getPrice();
                                sum = midPrice * ticks.get(j).getItem().getVolume() + sum;
                                if (0.5 < totalW) {
                                    float average = sum / totalW;
                                    ticks.get(j).getItem().setAvPrice(average);
                                } else {
                                    float price = ticks.get(j).getItem().getPrice();
                                    ticks.get(j).getItem().setAvPrice(price);
                                }
                                ticks.get(j).getItem().setAverageDone(true);
                                // These four fields are set only from the last window, and only
                                // for ticks averaged in this pass. Ticks already marked done leave
                                // them unchanged. Note that lastVolume receives the price of the
                                // second-to-last tick.
                                if(i == starts.size() -1){
                                    if (ticks.size() > 2 && j == ticks.size() - 2) {
                                        prevCumWeight = totalW;
                                        lastVolume = ticks.get(j).getItem().getPrice();
                                    }
                                    if (ticks.size() > 1 && j == ticks.size() - 1) {
                                        lastCumWeight = totalW;
                                        lastBeanValue = ticks.get(j).getItem().getPrice();
                                    }
                                }
                            }
                        }
                        allTicks.addAll(ticks);
                        if(i == starts.size() -1){
                            // The last window's box is reused as the container for the ticks of
                            // every window. It is still the object held in historyCache, so that
                            // cache entry now refers to the merged list as well.
                            qq.setItems(allTicks);
                            box = qq;
                        }
                    }
                    // After a merge, historyBoxes2 holds only the single merged box.
                    historyBoxes2 = new ArrayList<>();
                    historyBoxes2.add(box);
                    updateHistory(historyBoxes2, false);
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

    private QuoteBean sourceQuote;

    private int lastTime;

    private int lastBarStart;

    private TLineHistoryItemBean lastHistoryItem;

    private TLineBean lastMinuteLine;

    private QuoteBean pendingQuote;

    private int barTime = 0;

    private int lineCount = 0;

    private TLineBean emptyBean = new TLineBean();

    private TLineHistoryItemBean tempHistoryItem = new TLineHistoryItemBean();

    private float changeRate = 0;

    private float lastAmount = 0;

    private float startPrice = 0;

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
            int newMarketId = box.getPosition();
            int newNameId = box.getCount();
            int tickTime = box.getVersion();
            // Only boxes for this view's instrument are used. marketId starts at -1, so nothing
            // matches until an instrument is set.
            if (newMarketId != marketId || newNameId != nameId) {
                continue;
            }
            List<DynamicMiniBean> data = box.getDynamics();
            for (int j = 0; j < data.size(); j++) {
                DynamicMiniBean bean = data.get(j);
                if (sourceQuote != null) {
                    switch (bean.getIndex()) {
                        case 2:
                            sourceQuote.setOpen(bean.getValue());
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
                            sourceQuote.setBid(bean.getValue());
                            break;
                        case 7:
                            sourceQuote.setBidVol(bean.getValue());
                            break;
                        case 9:
                            sourceQuote.setAskVol(bean.getValue());
                            break;
                        case 18:
                            sourceQuote.setVolume(bean.getValue());
                            break;
                        case 19:
                            // For quote type 1, field 23 gets the new interest minus the day's
                            // interest change. For example, pre-day 1000, previous 1200 and
                            // new 1250 give a change of 200 and a field 23 of 1050. The old
                            // interest has to be read before setOpenInterest replaces it.
                            if (sourceQuote.getType() == 1) {
                                float newVolume = sourceQuote.getOpenInterest();
                                float deltaVolume = newVolume - sourceQuote.getPreOpenInterest();
                                sourceQuote.setDynamicField(23, bean.getValue() - deltaVolume);
                            }
                            sourceQuote.setOpenInterest(bean.getValue());
                            break;
                        case 20:
                            sourceQuote.setSettle(bean.getValue());
                            break;
                        case 21:
                            sourceQuote.setYClose(bean.getValue());
                            break;
                        case 22:
                            sourceQuote.setYSettle(bean.getValue());
                            // Only field 22 raises redrawPending, and only in single-day mode.
                            if (!batchMode) {
                                redrawPending = true;
                            }
                            break;
                        case 23:
                            sourceQuote.setDynamicField(23, bean.getValue());
                            break;
                        case 8:
                            sourceQuote.setAsk(bean.getValue());
                            break;
                        case 71:
                            sourceQuote.setDynamicField(71, bean.getValue());
                            break;
                        case 133:
                            sourceQuote.setUpperLimitPrice(bean.getValue());
                            break;
                        case 134:
                            sourceQuote.setLowerLimitPrice(bean.getValue());
                            break;
                        case 41:
                            sourceQuote.setDynamicField(41, bean.getValue());
                            break;
                        case 42:
                            sourceQuote.setDynamicField(42, bean.getValue());
                            break;
                        case 34:
                            sourceQuote.setDynamicField(34, bean.getValue());
                            break;
                        case 40:
                            sourceQuote.setDynamicField(40, bean.getValue());
                            break;
                        case 33:
                            sourceQuote.setDynamicField(33, bean.getValue());
                            break;
                        case 44:
                            sourceQuote.setDynamicField(44, bean.getValue());
                            break;
                        case 26:
                            sourceQuote.setAveragePrice(bean.getValue());
                            break;
                        case 167:
                            sourceQuote.setDynamicField(167, bean.getValue());
                            break;
                    }
                    // Runs once per item rather than once per box, so a box with n items refreshes
                    // the host chart n times. chartHost must be set whenever sourceQuote is.
                    chartHost.getChartView().setQuote(sourceQuote);
                }
            }
            for (int j = 0; j < data.size(); j++) {
                DynamicMiniBean bean = data.get(j);
                // Only these field ids reach the line-building code. They all fall through to the
                // same block, and any other field affects sourceQuote alone.
                switch (bean.getIndex()) {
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
                            int[] times = KLineCalculator.sessionBounds(MarketConfigManager.isTPlusOne(marketId, nameId, tickTime) ? KLineCalculator
                                    .sessionBounds(tickTime, marketId, nameId)[1] : KLineCalculator.sessionBounds(
                                    tickTime, marketId, nameId)[0], marketId, nameId);
                            int time = times[1];
                            // Floors to a whole multiple of 86400 seconds with no time-zone
                            // offset. For example, 200000 becomes 172800.
                            barTime = time - time % 86400; // 取当天交易时间的零点时间
                            // Zero-valued fields are skipped here. The last entry in the first
                            // box's history list is treated as the current day.
                            if (historyBoxes2 != null && historyBoxes2.size() > 0 && historyBoxes2.get(0).getItems().size() > 0 && value != 0) {
                                lineCount = historyBoxes2.get(0).getItems().size();
                                lastHistoryItem = ((TLineHistoryBean) historyBoxes2.get(0).getItems().get(lineCount - 1)).getItem();
                                lastTime = lastHistoryItem.getTime();
                                lastBarStart = lastTime - lastTime % 86400; //上一根K线的时间，上一根K线时间的零点时间
                                // tempHistoryItem stages the next day's bar. Any interest or
                                // average it lacks is carried over from the last day.
                                if (tempHistoryItem.getOpi() == 0)
                                    tempHistoryItem.setOpi(lastHistoryItem.getOpi());
                                if (tempHistoryItem.getAvPrice() == 0) {
                                    // For these two market/name pairs the daily average is always
                                    // kept at 0.
                                    if ((marketId == 0 && nameId == 1) || (marketId == 1 && nameId == 5785)) {
                                        tempHistoryItem.setAvPrice(0);
                                    } else {
                                        tempHistoryItem.setAvPrice(lastHistoryItem.getAvPrice());
                                    }
                                }
                                // 新来的行情与上一根K线属于相同天数，则更新当日的K线数据，否则生成一根新的K线
                                int timeINterval = barTime - lastBarStart;
                                // A gap of one full day or more starts a new bar; anything less
                                // updates the last one. For example, 259200 minus 172800 gives
                                // 86400, which is a new day.
                                if (timeINterval >= 86400) {
                                    switch (bean.getIndex()) {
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
                                            float avgPrice = (lastBeanValue * lastCumWeight + value * tempHistoryItem.getAvPrice())
                                                    / (lastCumWeight + value);
                                            if ((marketId == 0 && nameId == 1) || (marketId == 1 && nameId == 5785)) {
                                                tempHistoryItem.setAvPrice(0);
                                            } else {
                                                tempHistoryItem.setAvPrice(avgPrice);
                                            }
                                            break;
                                        case 19:
                                            tempHistoryItem.setOpi(value);
                                            break;
                                        case 26:
                                            float avgPrice2 = (lastBeanValue * lastCumWeight + value
                                                    * tempHistoryItem.getVolume())
                                                    / (lastCumWeight + tempHistoryItem.getVolume());
                                            if ((marketId == 0 && nameId == 1) || (marketId == 1 && nameId == 5785)) {
                                                tempHistoryItem.setAvPrice(0);
                                            } else {
                                                tempHistoryItem.setAvPrice(avgPrice2);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    // Trend codes by sign of changeRate: 0 for up, 1 for down, 2
                                    // for unchanged.
                                    if (changeRate > 0)
                                        tempHistoryItem.setActivity(0);
                                    else if (changeRate < 0)
                                        tempHistoryItem.setActivity(1);
                                    else
                                        tempHistoryItem.setActivity(2);
                                    // The staged bar is only committed once it has a price. Until
                                    // then, fields from later ticks keep accumulating in the same
                                    // staging item.
                                    if (tempHistoryItem.getPrice() != 0) {
                                        tempHistoryItem.setTime(barTime);
                                        TLineHistoryBean newHistoryBean = new TLineHistoryBean();
                                        newHistoryBean.setItem(tempHistoryItem);
                                        newHistoryBean.setRatio(tempHistoryItem.getOpi());
                                        historyBoxes2.get(0).getItems().add(newHistoryBean);
                                        // A fresh staging object is created so later ticks cannot
                                        // change the bar just committed.
                                        tempHistoryItem = null;
                                        tempHistoryItem = new TLineHistoryItemBean();
                                        TLineBean newLines = new TLineBean();
                                        newLines.setTime(newHistoryBean.getItem().getTime());
                                        newLines.setPrice(newHistoryBean.getItem().getPrice());
                                        newLines.setAvPrice(newHistoryBean.getItem().getAvPrice());
                                        newLines.setCallAution(newHistoryBean.getItem().isCallAution());
                                        if (Interval.isAverageDisabled(marketId, nameId)) {
                                            newLines.setAvPrice((float) 0f);
                                        }
                                        newLines.setOpi(newHistoryBean.getItem().getOpi());
                                        newLines.setVolume(newHistoryBean.getItem().getVolume());
                                        newLines.setActivity(newHistoryBean.getItem().getActivity());

                                        // 新的一天的分时线放在最后一根非补齐分时线之后
                                        for (int m = firstBeans.size() - 1; m > 0; m--) {
                                            if (!firstBeans.get(m).isFilling()) {
                                                if (m + 1 < firstBeans.size()) {
                                                    firstBeans.set(m + 1, newLines);
                                                } else {
                                                    firstBeans.add(newLines);
                                                }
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
                                    switch (bean.getIndex()) {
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
                                            float avgPrice = (lastVolume * prevCumWeight + value * lastHistoryItem.getAvPrice())
                                                    / (prevCumWeight + value);
                                            if ((marketId == 0 && nameId == 1) || (marketId == 1 && nameId == 5785)) {
                                                lastHistoryItem.setAvPrice(0);
                                            } else {
                                                lastHistoryItem.setAvPrice(avgPrice);
                                            }
                                            break;
                                        case 19:
                                            lastHistoryItem.setOpi(value);
                                            break;
                                        case 26:
                                            float mbtzz = (lastVolume * prevCumWeight + value
                                                    * lastHistoryItem.getVolume())
                                                    / (prevCumWeight + lastHistoryItem.getVolume());
                                            if (Interval.isAverageDisabled(marketId, nameId))
                                                lastHistoryItem.setAvPrice(0);
                                            else
                                                lastHistoryItem.setAvPrice(mbtzz);
                                            break;
                                        default:
                                            break;
                                    }
                                    if (changeRate > 0)
                                        lastHistoryItem.setActivity(0);
                                    else if (changeRate < 0)
                                        lastHistoryItem.setActivity(1);
                                    else
                                        lastHistoryItem.setActivity(2);
                                    // A new TLineBean is built on every update and replaces both
                                    // the last real line and the last entry of addedLines. This
                                    // means addedLines must not be empty on this path.
                                    TLineBean newLines = new TLineBean();
                                    newLines.setTime(lastHistoryItem.getTime());
                                    newLines.setPrice(lastHistoryItem.getPrice());
                                    newLines.setAvPrice(lastHistoryItem.getAvPrice());
                                    newLines.setCallAution(lastHistoryItem.isCallAution());
                                    if (Interval.isAverageDisabled(marketId, nameId)) {
                                        newLines.setAvPrice((float) 0f);
                                    }
                                    newLines.setOpi(lastHistoryItem.getOpi());
                                    newLines.setVolume(lastHistoryItem.getVolume());
                                    newLines.setActivity(lastHistoryItem.getActivity());
                                    // 替换最后一根非补齐的分时线
                                    for (int m = firstBeans.size() - 1; m > 0; m--) {
                                        if (!firstBeans.get(m).isFilling()) {
                                            firstBeans.set(m, newLines);
                                            break;
                                        }
                                    }
                                    firstBeans = fillGaps(firstBeans);
                                    addedLines.set(addedLines.size() - 1, newLines);
                                    TLineHistoryBean newHistoryBean = new TLineHistoryBean();
                                    newHistoryBean.setItem(lastHistoryItem);
                                    newHistoryBean.setRatio(lastHistoryItem.getOpi());
                                    // The last history entry is replaced with a new wrapper that
                                    // holds the same, now updated, item.
                                    historyBoxes2.get(0).getItems()
                                            .set(historyBoxes2.get(0).getItems().size() - 1, newHistoryBean);
                                    updateHistory(historyBoxes2, true);
                                }
                            }
                            // Runs regardless of the block above, and zero values are not filtered
                            // here. When no multi-day data exists yet, today's bar is built from
                            // ticks alone.
                            if (historyBoxes2 != null && historyBoxes2.size() > 0
                                    && historyBoxes2.get(0).getItems().size() == 0 && quote != null) {
                                // 还没有收到多日分时数据，填充tempHistoryItem
                                switch (bean.getIndex()) {
                                    case 3:
                                        tempHistoryItem.setPrice(value);
                                        if (Interval.isAverageDisabled(marketId, nameId)) {
                                            tempHistoryItem.setAvPrice(0);
                                        } else if (tempHistoryItem.getAvPrice() == 0) {
                                            // A missing average starts from the settlement price,
                                            // or from the previous settlement price if the
                                            // settlement is 0.
                                            if (quote.getSettlementPrice() != 0)
                                                startPrice = quote.getSettlementPrice();
                                            else
                                                startPrice = quote.getPrevSettlementPrice();
                                            tempHistoryItem.setAvPrice(startPrice);
                                        }
                                        if (tempHistoryItem.getOpi() == 0)
                                            tempHistoryItem.setOpi(quote.getOpi());
                                        break;
                                    case 18:
                                        tempHistoryItem.setVolume(value);
                                        break;
                                    case 19:
                                        tempHistoryItem.setOpi(value);
                                        break;
                                    case 26:
                                        if (Interval.isAverageDisabled(marketId, nameId)) {
                                            tempHistoryItem.setAvPrice(0);
                                        } else {
                                            tempHistoryItem.setAvPrice(value);
                                        }
                                        break;
                                    default:
                                        break;

                                }
                                // Scroll offsets are reset so the first bar is drawn from the
                                // origin.
                                if (chartRenderer != null) {
                                    chartRenderer.setPriceValues(0f, 0f, 0f);
                                }
                                // Committed only once a price has arrived. updateHistory is passed
                                // false here but true on the live-update paths.
                                if (tempHistoryItem.getPrice() != 0) {
                                    tempHistoryItem.setTime(barTime);
                                    TLineHistoryBean newBean = new TLineHistoryBean();
                                    newBean.setItem(tempHistoryItem);
                                    newBean.setRatio(tempHistoryItem.getOpi());
                                    historyBoxes2.get(0).getItems().add(newBean);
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
                                if (emptyBean.getOpi() == 0)
                                    emptyBean.setOpi(lastMinuteLine.getOpi());
                                // Pair 0/1 always seeds the average from the base average. Pair
                                // 1/5785 does so only when the base average is nonzero. Every
                                // other instrument uses the plain average.
                                if (emptyBean.getAvPrice() == 0) {
                                    if ((marketId == 0 && nameId == 1)
                                            || (marketId == 1 && nameId == 5785 && lastMinuteLine.getSpecAvPrice() != 0))
                                        emptyBean.setAvPrice(lastMinuteLine.getSpecAvPrice());
                                    else
                                        emptyBean.setAvPrice(lastMinuteLine.getAvPrice());
                                }
                                int timeINterval = barTime - lastBarStart;
                                // A tick in a later minute starts a new line; a tick in the same
                                // minute updates the last one.
                                if (timeINterval >= 60) {
                                    switch (bean.getIndex()) {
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
                                                float avgPrice1 = averBean.getVolume() * averBean.getAvPrice();
                                                float delay = emptyBean.getVolume() - averBean.getVolume(); // 成交量增量 = 当前成交量 - 上一个Bean的成交量
                                                float avgPrice2 = (avgPrice1 + delay * quote.getLastPrice())
                                                        / emptyBean.getVolume();
                                                emptyBean.setAvPrice(avgPrice2); // 均价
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
                                                emptyBean.setOpi(currentValue - lastAmount);
                                                lastAmount = currentValue;
                                            } else
                                                emptyBean.setOpi(currentValue);
                                            break;
                                        case 26:
                                            emptyBean.setAvPrice(currentValue);
                                            break;
                                        default:
                                            break;

                                    }
                                    setBeanTrend(emptyBean);
                                    if (emptyBean.getPrice() != 0) {
                                        emptyBean.setTime(barTime);
                                        // The base average is frozen at the value the line had
                                        // when it was committed.
                                        emptyBean.setSpecAvPrice(emptyBean.getAvPrice());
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
                                    switch (bean.getIndex()) {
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
                                                                openPrice = kLineBeans.get(i).getOpen();
                                                                break;
                                                            }
                                                        } catch (Exception localException) {
                                                            // If the lookup throws, the code falls back to the
                                                            // last price, logs the error without stopping, and
                                                            // ends the scan.
                                                            if (quote != null)
                                                                openPrice = quote.getLastPrice();
                                                            AppLogger.logException("取得分时图红绿柱状图的开盘价出错",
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
                                                    avgPrice1 = averBean.getVolume() * averBean.getAvPrice();
                                                    delay = lastMinuteLine.getVolume() - averBean.getVolume(); // 成交量增量 = 当前成交量 - 上一个Bean的成交量
                                                    avgPrice2 = (avgPrice1 + delay * quote.getLastPrice()) / lastMinuteLine.getVolume();
                                                }
                                                sourceQuote.setAveragePrice(avgPrice2);
                                                lastMinuteLine.setAvPrice(avgPrice2); // 均价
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
                                                lastMinuteLine.setOpi(lastMinuteLine.getOpi() + (currentValue - lastAmount));

                                                lastAmount = currentValue;
                                            } else
                                                lastMinuteLine.setOpi(currentValue);
                                            break;
                                        case 26:
                                            lastMinuteLine.setAvPrice(currentValue);
                                            // The base average follows field 26 only for
                                            // instruments whose average is disabled.
                                            if (Interval.isAverageDisabled(marketId, nameId))
                                                lastMinuteLine.setSpecAvPrice(currentValue);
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
                                switch (bean.getIndex()) {
                                    case 3:
                                        emptyBean.setPrice(currentValue);
                                        // The average is seeded from the settlement price, or from
                                        // the previous settlement price if that is 0, so the first
                                        // line has an average to draw.
                                        if (emptyBean.getAvPrice() == 0) {
                                            if (quote.getSettlementPrice() != 0)
                                                startPrice = quote.getSettlementPrice();
                                            else
                                                startPrice = quote.getPrevSettlementPrice();
                                            emptyBean.setAvPrice(startPrice);
                                        }
                                        if (emptyBean.getOpi() == 0)
                                            emptyBean.setOpi(quote.getOpi());
                                        break;
                                    case 18:
                                        emptyBean.setVolume(currentValue);
                                        break;
                                    case 19:
                                        emptyBean.setOpi(currentValue);
                                        break;
                                    case 26:
                                        emptyBean.setAvPrice(currentValue);
                                        break;
                                    default:
                                        break;

                                }
                                if (chartRenderer != null) {
                                    chartRenderer.setPriceValues(0f, 0f, 0f);
                                }
                                if (emptyBean.getPrice() != 0) {
                                    emptyBean.setTime(barTime);
                                    if (cachedTLines == null)
                                        cachedTLines = new ArrayList<TLineBean>();
                                    emptyBean.setSpecAvPrice(emptyBean.getAvPrice());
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
                    FrameDispatcher frameDispatcher = stockHandler.clientSocket;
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

    private boolean forceRedraw;

    private boolean positionHidden = false;

    /**
     * Holds ids of lines already visited while cycling through overlapping lines, not log text.
     */
    private ArrayList<String> logMessages = new ArrayList<String>();

    // 标识位
    private int conditionType = 2;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float arg2, float arg3) {

        // Page swipes work only when no line-drag or rounding mode is active and no pinch is in
        // progress. Otherwise false is returned so the event is left for other handling.
        if (!dragLineMode && !decimalRounded && !isOffsetDragEnabled && !TlineHistoryManager.pinching) {
            if(!this.customRange) {
                // The threshold uses the narrower of the two widths, and a swipe must exceed a
                // third of it. With widths 900 and 600, w = 600, so more than 200 px of horizontal
                // travel is needed.
                float w = this.chartWidth2 < this.chartWidth? this.chartWidth2: this.chartWidth;
                // isDragging latches after the first page message, so one swipe sends at most one.
                // It is cleared in onSingleTapUp only when autoScale is on.
                if(!isDragging) {
                    // e1.x − e2.x > 0 means the finger moved left, which requests the next page
                    // ("isNext" true).
                    if(e1.getX()-e2.getX() > w/3) {
                        isDragging = true;
                        AppLogger.flush();
                        AppLogger.logOperate("Command|PSP");
                        if (handler != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isNext", true);
                            bundle.putBoolean("forceAnim", true);
                            bundle.putBoolean("isSpecial", false);
                            Message msg = handler.obtainMessage();
                            msg.what = 30;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    } else if(e1.getX()-e2.getX() < -w/3) {
                        isDragging = true;
                        if (handler != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isNext", false);
                            bundle.putBoolean("forceAnim", true);
                            bundle.putBoolean("isSpecial", false);
                            Message msg = handler.obtainMessage();
                            msg.what = 30;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                    // Returns true until a page message is sent; after that the rest of the same
                    // swipe returns false.
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // In this mode every tap goes to gestureHandler and nothing else is hit-tested.
        if (decimalRounded) {
            gestureHandler.onTap(event);
            return true;
        }

        if (clearOnDisable) {

            //已选中且点击点偏离按下位置时不处理
            if (hasSelection && !(Math.abs(event.getY() - touchDownY) < 2 * this.displayMetrics.density))
                return true;

            FixPositionResBean[] positions = getPositions();
            FixPositionResBean position = null;
            float positionPrice = 0f;
            float settlePrice = 0f;
            if (quote != null)
                settlePrice = TradeUtils.getNewCondClsPrice(quote.getPreClose(), quote.getPreSettle(), quote.getOpen(), marketId, nameId);
            // By default only positions[0] and positions[1] are tested, so getPositions must
            // return at least two entries. Under isAccount601 every entry is tested.
            int length = 2;
            if (TradeUtils.isAccount601())
                length = positions.length;
            boolean positionSelected = false; //是否点中持仓线
            for (int i = 0; i < length; i++) {
                position = positions[i];
                // While a line is selected, position lines are skipped, so repeated taps cycle
                // only through condition lines.
                if (!hasSelection && position != null) {
                    if (TradeUtils.isSpecialMarket())
                        positionPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(position.getOpenAvgPrice()), TradeUtils.getContractRatio(position.getContractCode())));
                    else
                        positionPrice = Float.parseFloat(position.getOpenAvgPrice());

                    //持仓的y坐标
                    float y = this.chartRenderer.toScreenY(positionPrice, dragDx, dragDy, settlePrice);
                    boolean inHitArea = false;
                    // With alignRight, compactMode or customRange only the vertical distance
                    // counts. Otherwise the tap must also lie left of 86% of chartWidth2: with
                    // chartWidth2 = 1000, x must be below 860.
                    if (alignRight)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else if (compactMode  || customRange)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else
                        inHitArea = (Math.abs(event.getY() - y) <= hitTolerance && event.getX() < chartWidth2 * 0.86);

                    if (inHitArea) {
                        positionSelected = true;
                        fixPosition = position;
                        break;
                    }
                }
            }
            // Overlapping condition lines are cycled. logMessages holds the ids already visited in
            // this cycle, and each tap selects the first line under the finger whose id is not yet
            // in it. Once the last index is reached with a hit but nothing new, selection falls
            // back to the first recorded id and the list is cleared.
            ConditionListResTBean resTBean = null;
            boolean blnP = false; //是否点中条件单线
            if (!positionSelected) {
                for (int i = 0; i < this.chartRenderer.conditions.size(); i++) {
                    resTBean = this.chartRenderer.conditions.get(i);
                    // 这里获取真实价格
                    if (TradeUtils.isSpecialMarket())
                        positionPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(resTBean.getTriggerPrice()), TradeUtils.getContractRatio(resTBean.getContractCode())));
                    else
                        positionPrice = Float.parseFloat(resTBean.getTriggerPrice());

                    float y = this.chartRenderer.toScreenY(positionPrice, dragDx, dragDy, settlePrice);
                    boolean inHitArea = false;
                    if (alignRight)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else if (compactMode || customRange) {
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    } else {
                        inHitArea = (Math.abs(event.getY() - y) <= hitTolerance && event.getX() < chartWidth2 * 0.86);
                    }
                    if (inHitArea) {
                        if (hasSelection) {
                            // When a line is already selected and the cycle list is empty, the
                            // current selection's id is recorded first, so the next tap moves to a
                            // different overlapping line instead of picking the same one again.
                            if (this.logMessages.size() == 0 && TradeDataManager.conditionListQ.size() > 0 && !"".equals(TradeDataManager.conditionListQ.get(0).getConditionId()))
                                this.logMessages.add(TradeDataManager.conditionListQ.get(0).getConditionId());
                        }
                        if (!this.logMessages.contains(resTBean.getConditionId())) {
                            this.logMessages.add(resTBean.getConditionId());
                            if (TradeUtils.isAccount601()) {
                                for (FixPositionResBean p : positions) {
                                    if (p != null && !"".equals(p.getPositionNo()) && p.getPositionNo().equals(resTBean.getOrderNo())) {
                                        this.fixPosition = p;
                                        break;
                                    }
                                }
                            } else if ("1".equals(resTBean.getDirection()))
                                this.fixPosition = positions[1];
                            else
                                this.fixPosition = positions[0];
                            blnP = true;
                            break;
                        }
                        blnP = true;
                    }
                    //重叠的线都已轮选过时，回到第一条
                    if (i == this.chartRenderer.conditions.size() - 1 && blnP) {
                        ConditionListResTBean selected = null;
                        for (ConditionListResTBean result : this.chartRenderer.conditions) {
                            if (result.getConditionId().equals(this.logMessages.get(0))) {
                                if (TradeUtils.isAccount601()) {
                                    for (FixPositionResBean p : positions) {
                                        if (p != null && !"".equals(p.getPositionNo()) && p.getPositionNo().equals(result.getOrderNo())) {
                                            this.fixPosition = p;
                                            break;
                                        }
                                    }
                                } else if ("1".equals(result.getDirection()))
                                    this.fixPosition = positions[1];
                                else
                                    this.fixPosition = positions[0];
                                if (TradeUtils.isSpecialMarket())
                                    positionPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(result.getTriggerPrice()),
                                            TradeUtils.getContractRatio(result.getContractCode())));
                                else
                                    positionPrice = Float.parseFloat(result.getTriggerPrice());
                                selected = result;
                                break;
                            }
                        }
                        resTBean = selected;
                        this.logMessages.clear();
                        break;
                    }
                }
            }
            //没有点击到持仓线and没有点击到止损线/止盈时动作
            if (!positionSelected && !blnP) {
                // A tap that hits no line is still consumed.
                return true;
            }

            // In-chart selection happens only when lastResultCode is -1, 0 or 2. Any other value
            // sends message 47 with the tapped line's data instead.
            if (TradeConditionSync.lastResultCode == -1 || TradeConditionSync.lastResultCode == 0 || TradeConditionSync.lastResultCode == 2) {
                if (positionSelected) {
                    // The order direction is derived from the position: "1" becomes "3", and any
                    // other value becomes "1". Volume is parsed as a float, and the price is the
                    // converted positionPrice.
                    TradeDataManager.currentQuote = new TradeOrder(0, "1".equals(position.getDirection()) ? "3" : "1",
                            "1", Float.parseFloat(position.getPositionQty()), positionPrice + "", 0);
                    if (TradeUtils.isAccount601()) {
                        TradeDataManager.currentQuote.setRemark(position.getPositionNo());
                    }
                    // Selecting a position clears any selected condition and its queue and sets
                    // code 0, whereas a condition selection sets code 2.
                    TradeDataManager.selectedCondition = null;
                    TradeDataManager.conditionListQ.clear();
                    TradeConditionSync.lastResultCode = 0;
                    this.sendSaveMessage(false, false);
                } else {
                    if (resTBean == null)
                        return true;
                    // Types 5 and 8 map to 0, and 6 and 9 map to 1. Any other type keeps the
                    // previous conditionType, which starts at 2.
                    if (resTBean.getStrategyType() == 5 || resTBean.getStrategyType() == 8)
                        conditionType = 0;
                    else if (resTBean.getStrategyType() == 6 || resTBean.getStrategyType() == 9)
                        conditionType = 1;
                    TradeDataManager.currentQuote = new TradeOrder(2, resTBean.getDirection(), resTBean.getOffsetFlag(), Float.valueOf(resTBean.getOrderVol()), positionPrice + "", conditionType);
                    if (TradeUtils.isAccount601()) {
                        TradeDataManager.currentQuote.setRemark(resTBean.getOrderNo());
                    }
                    TradeDataManager.selectedCondition = resTBean;
                    TradeDataManager.conditionListQ.clear();
                    TradeDataManager.conditionListQ.add(TradeDataManager.selectedCondition);
                    TradeConditionSync.lastResultCode = 2;
                }

                // priceText is static, so the formatted price is shared by all instances.
                priceText = TradeUtils.formatDouble(positionPrice, decimalDigits);
                hasSelection = true;
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 45;
                    //止损/止盈 情况
                    if (blnP && resTBean != null) {
                        Bundle data = new Bundle();
                        data.putString("handNum", resTBean.getOrderVol());
                        msg.setData(data);
                        // Only condition-line selections send the save message with the second
                        // flag true, and it goes out before message 45.
                        this.sendSaveMessage(false, true);
                    }
                    handler.sendMessage(msg);
                }
                this.invalidate();
                return true;
            }
            if (handler != null) {
                Message msg = new Message();
                msg.what = 47;

                Bundle data = new Bundle();
                data.putInt("whichType", 1);

                if (positionSelected) {
                    data.putInt("whichLine", 1);
                    data.putParcelable("parcelable", position);
                } else {
                    // A null resTBean after the fallback ends the tap without sending a message.
                    if (resTBean == null)
                        return true;
                    data.putInt("whichLine", 2);
                    data.putParcelable("parcelable", resTBean);
                }
                msg.setData(data);
                handler.sendMessage(msg);

            }
            return true;
        }
        if (this.dragLineMode){
            //未选中或点击点未偏离按下位置
            if(!this.hasSelection || Math.abs(event.getY()-this.touchDownY) < 2*this.displayMetrics.density) {
                float settlePrice = 0f;
                if (this.quote != null) {
                    settlePrice = TradeUtils.getNewCondClsPrice(quote.getPreClose(), quote.getPreSettle(), quote.getOpen(), marketId, nameId);
                }
                float panelPrice = 0f;
                boolean hasResult = false;  //标示搜索到结果
                ConditionListResTBean resultTBean = null;
                for(int i=0; i<this.chartRenderer.buyConditions.size(); i++) {
                    resultTBean = this.chartRenderer.buyConditions.get(i);
                    if (TradeUtils.isSpecialMarket())//取真实价格进行比较
                        panelPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(resultTBean.getTriggerPrice()), TradeUtils.getContractRatio(resultTBean.getContractCode())));
                    else
                        panelPrice = Float.parseFloat(resultTBean.getTriggerPrice());

                    float y = this.chartRenderer.toScreenY(panelPrice, dragDx, dragDy, settlePrice);
                    boolean inHitArea = false;
                    //点击的坐标是否在线上
                    if (alignRight)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else if (!compactMode)
                        inHitArea = (Math.abs(event.getY() - y) <= hitTolerance && event.getX() < chartWidth2 * 0.86);
                    else
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;

                    if (inHitArea) {
                        if(hasSelection) {
                            if(this.logMessages.size()==0&&TradeDataManager.conditionListP.size()>0
                                    &&!"".equals(TradeDataManager.conditionListP.get(0).getConditionId())) {
                                this.logMessages.add(TradeDataManager.conditionListP.get(0).getConditionId());
                            }
                        }

                        if(!this.logMessages.contains(resultTBean.getConditionId())) {
                            this.logMessages.add(resultTBean.getConditionId());
                            hasResult = true;
                            break;
                        }
                        hasResult = true;
                    }
                    //重叠的线都已轮选过时，回到第一条
                    if(i==this.chartRenderer.buyConditions.size()-1&&hasResult) {
                        ConditionListResTBean selected = null;
                        for(ConditionListResTBean result : this.chartRenderer.buyConditions) {
                            if(result.getConditionId().equals(this.logMessages.get(0))) {
                                if(TradeUtils.isSpecialMarket())
                                    panelPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(result.getTriggerPrice()), TradeUtils.getContractRatio(result.getContractCode())));
                                else
                                    panelPrice = Float.parseFloat(result.getTriggerPrice());
                                selected = result;
                                break;
                            }
                        }
                        resultTBean = selected;
                        this.logMessages.clear();
                        break;
                    }
                }

                if(hasResult&&resultTBean != null) {
                    if (TradeConditionSync.lastResultCode == -1 || TradeConditionSync.lastResultCode == 0 || TradeConditionSync.lastResultCode == 2) {

                        TradeDataManager.currentQuote = new TradeOrder(2, resultTBean.getDirection(), resultTBean.getOffsetFlag(), Float.valueOf(resultTBean.getOrderVol()), panelPrice+"", this.conditionType);
                        if (TradeUtils.isAccount601()) {
                            TradeDataManager.currentQuote.setRemark(resultTBean.getOrderNo());
                        }
                        TradeDataManager.selectedCondition = resultTBean;
                        TradeDataManager.conditionListP.clear();
                        TradeDataManager.conditionListP.add(TradeDataManager.selectedCondition);

                        TradeConditionSync.lastResultCode = 2;
                        this.priceText = TradeUtils.formatDouble(panelPrice, decimalDigits);
                        this.hasSelection = true;
                        this.handler.sendEmptyMessage(19);
                        // 在修改止损线出现的时候、给出弹窗提示止损线的作用
                        if (TradeDataManager.selectedCondition.getStrategyType() != 0 && !TradeConditionSync.busy) {
                            TradeConditionSync.busy = true;
                            showToast(getResources().getString(R.string.drawLineStopLoseTip), 6000);
                        }
                        this.sendSaveMessage(false, true);
                        this.invalidate();
                    } else {
                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = 47;
                            Bundle data = new Bundle();
                            data.putInt("whichType", 0);
                            data.putInt("whichLine", 2);
                            data.putParcelable("parcelable", resultTBean);
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
            return true;
        }

        if (this.isOffsetDragEnabled) { //点位波动线 拖动事件
            //未选中或点击点未偏离按下位置
            if(!this.hasSelection || Math.abs(event.getY()-this.touchDownY) < 2*this.displayMetrics.density) {
                float settlePrice = 0f;
                if (this.quote != null) {
                    settlePrice = TradeUtils.getNewCondClsPrice(quote.getPreClose(), quote.getPreSettle(), quote.getOpen(), marketId, nameId);
                }
                float panelPrice = 0f;
                boolean hasResult = false;  //标示搜索到结果
                TradeOrder resultKline = null;
                for(int i=0; i<this.chartRenderer.klineItems.size(); i++) {
                    resultKline = this.chartRenderer.klineItems.get(i);
                    panelPrice = Float.parseFloat(resultKline.getToYPrice());

                    float y = this.chartRenderer.toScreenY(panelPrice, dragDx, dragDy, settlePrice);
                    boolean inHitArea = false;
                    //点击的坐标是否在线上
                    if (alignRight)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else if (!compactMode)
                        inHitArea = (Math.abs(event.getY() - y) <= hitTolerance && event.getX() < chartWidth2 * 0.86);
                    else
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;

                    if (inHitArea) {
                        if(hasSelection) {
                            // Offset lines are identified by lineId, stored as strings so they can
                            // share the list used for condition ids.
                            if(this.logMessages.size()==0&& TradeDataManager.currentKLineData!=null) {
                                this.logMessages.add(""+ TradeDataManager.currentKLineData.getFlag());
                            }
                        }

                        if(!this.logMessages.contains(""+resultKline.getFlag())) {
                            this.logMessages.add(""+resultKline.getFlag());
                            hasResult = true;
                            break;
                        }
                        hasResult = true;
                    }
                    //重叠的线都已轮选过时，回到第一条
                    if(i==this.chartRenderer.klineItems.size()-1&&hasResult) {
                        TradeOrder selected = null;
                        for(TradeOrder result : this.chartRenderer.klineItems) {
                            if(("" + result.getFlag()).equals(this.logMessages.get(0))) {
                                panelPrice = Float.parseFloat(result.getToYPrice());
                                selected = result;
                                break;
                            }
                        }
                        resultKline = selected;
                        this.logMessages.clear();
                        break;
                    }
                }

                if(hasResult&&resultKline != null) {
                    if (TradeConditionSync.lastResultCode == -1 || TradeConditionSync.lastResultCode == 0 || TradeConditionSync.lastResultCode == 2) {
                        //绘制
                        TradeDataManager.currentQuote = new TradeOrder(2, "", "", 0f, panelPrice+"", resultKline.getFlag());
                        //修改元素数据
                        TradeDataManager.currentKLineData = resultKline;
                        TradeConditionSync.lastResultCode = 2;
                        this.priceText = TradeUtils.formatDouble(panelPrice, decimalDigits);
                        this.hasSelection = true;
                        if(this.handler != null)
                            this.handler.sendEmptyMessage(51);
                        this.invalidate();
                    } else {
                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = 47;
                            Bundle data = new Bundle();
                            data.putInt("whichType", 2);

                            data.putInt("whichLine", resultKline.getFlag());
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
            return true;
        }

        // gestureHandler gets the tap before the autoScale and popup handling below; if it takes
        // it, only a redraw follows.
        if(gestureHandler.updateLabelSelection(event)){
            this.invalidate();
            return true;
        }

        // With autoScale off, the tap is not consumed and isDragging is not reset.
        if (autoScale){
            isDragging=false;
        }else {
            return false;
        }

        // A tap while positionHidden is set only closes the popup and marks a redraw; it does not
        // reach the click listener.
        if (this.positionHidden) {
            this.positionHidden = false;
            this.dismissPopup();
            redrawPending = true;
            this.invalidate();
        } else if (!dragLineMode&&!this.isOffsetDragEnabled) {
            // The click fires only in the band between splitRatio × chartBottom and chartBottom.
            // With ratio 0.7 and bottom 1000, y must be in (700, 1000).
            if (event.getY()  >this.chartRenderer.getFillRatio()* this.chartRenderer.getChartBottom() && event.getY() < this.chartRenderer.getChartBottom()) {
                clickListener.onClick(null);
            }
        }
        return false;
    }

	public static int defaultColor = -1;

	public static int greenColor = -16711936;

	/**分时图日期列表**/
	private ArrayList<Integer> codeList;

	private float decimalPlaces = 0.0F;

	private int chartType;

	private CrosshairView coordinates;


	private float drawLineLevel;

	private float stopLossAnchor = 0.0F;

	private String downPriceText = null;

	private boolean isTapPending = false;

	private float startOffsetX;

	private float startOffsetY;

	private ChartOrigin dragAnchorState = null;

	private float downX = 0.0F;

	private float upX = 0.0F;

	private long lastToastTime = 0L;

	private boolean analysisHidden;

	private boolean drawOrderHidden;

	private boolean isShowIndex;

	private boolean hangLineHidden;

	private boolean touchEnabled = false;

	private boolean isCrosshairEnabled = false;

	private boolean isReleased = false;

	private int selected = -1;

	/**
	 * Checks run in order: no renderer, an animation, or autoScale off each return false so the
	 * event is not consumed. While a save is retrying, every event is consumed.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (chartRenderer == null) {
			return false;
		}
		if (animating == true) {
			return false;
		}
		if (!autoScale) {
			dismissPopup();
			return false;
		}
		long nowTime = System.currentTimeMillis();
		if (TradeConditionSync.retrying) {
			// Throttles the toast to one per 2000 ms while taps keep arriving.
			if ((nowTime - lastToastTime) < 2000) {

			} else {
				lastToastTime = nowTime;
				showToast("\u6b63\u5728\u8fdb\u884c\u4fdd\u5b58\uff0c\u6682\u4e0d\u652f\u6301\u64cd\u4f5c", 2000);
			}
			return true;
		}

		if (touchEnabled) {//移动
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDownX = event.getX();
					touchDownY = event.getY();
					isTapPending = true;
					break;
				case MotionEvent.ACTION_MOVE:
					// Movement under 2 dp on both axes still counts as a tap and is not consumed.
					// Once exceeded, the tap flag stays off until the next down.
					if (isTapPending && Math.abs(event.getX() - touchDownX) < 2 * DeviceInfo2.displayMetrics.density &&
							Math.abs(event.getY() - touchDownY) < 2 * DeviceInfo2.displayMetrics.density) {
						return false;
					} else {
						isTapPending = false;
						logMessages.clear();
					}
					break;
			}
		}
		// The line manager gets the event first. The gesture detector is still fed so fling and
		// long-press tracking stays complete.
		if (gestureHandler.onTouch(v, event)) {
			gestureDetector.onTouchEvent(event);
			return true;
		}
		if (!customRange) {
			dragHandler.onTouch(v, event);
		}
		gestureDetector.onTouchEvent(event);

		if (dragLineMode || dragging) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					//判断用户是两指还是一指，两指不能拖动
					if (event.getPointerCount() == 2) {
						dragAnchorState = null;
						hasSelection = false;
						return false;
					}
					// Only a line picked on down (hasSelection) follows the finger. It also needs
					// a non-negative result code.
					if (TradeConditionSync.lastResultCode >= 0 && hasSelection) {
						if (isTapPending && Math.abs(event.getY() - touchDownY) < 2 * displayMetrics.density) {
							return false;
						}
						isTapPending = false;
						isReleased = false;
						// Result code moves from 0 to 1 and from 2 to 3, with a save message sent
						// on each change. Release saves again only for codes 1 and 3.
						switch (TradeConditionSync.lastResultCode) {
							case 0:
								TradeConditionSync.lastResultCode = 1;
								sendSaveMessage(true, true);
								break;
							case 2:
								// In this trade state the line does not move. Message 31 is sent
								// instead and the event is consumed.
								if (dragLineMode && TradeDataManager.currentQuote.getFlag() == 2 && TradeDataManager.selectedCondition.getStrategyType() == 5) {
									if (handler != null) {
										handler.sendEmptyMessage(31);
									}
									return true;
								} else {
									TradeConditionSync.lastResultCode = 3;
									sendSaveMessage(true, true);
								}
								break;
							default:
								break;
						}

						if (chartRenderer != null) {
							drawLineLevel = chartRenderer.snapPriceY(event.getY(), decimalDigits, decimalPlaces);
							priceText = chartRenderer.formatValueAt(drawLineLevel, decimalDigits, decimalPlaces);
							TradeDataManager.currentQuote.setToYPrice(priceText);
							if (clearOnDisable) {
								updateStopLoss(1);
							}
						}

						// Clamps crosshair X to between half the width divided by scale and its
						// mirror on the right. With chartWidth2 = 1000 and scale 2, X stays
						// between 250 and 750. When not right-aligned, only 0.86 of the width is
						// used.
						if (alignRight) {
							if (event.getX() > chartWidth2 / 2 / coordinates.getScale() && event.getX() < AppUtils.computeRatioOffset(coordinates, chartWidth2 / 2, chartWidth2)) {
								coordinates.setX(event.getX());
							} else if (event.getX() <= chartWidth2 / 2 / coordinates.getScale()) {
								coordinates.setX(chartWidth2 / 2 / coordinates.getScale());
							} else if (event.getX() >= AppUtils.computeRatioOffset(coordinates, chartWidth2 / 2, chartWidth2)) {
								coordinates.setX(chartWidth2 - chartWidth2 / 2 / coordinates.getScale());
							}
						} else {
							if (event.getX() > 0.86f * chartWidth2 / 2 / coordinates.getScale() && event.getX() < AppUtils.computeRatioOffset(coordinates, 0.86f * chartWidth2 / 2, 0.86f * chartWidth2)) {
								coordinates.setX(event.getX());
							} else if (event.getX() <= 0.86f * chartWidth2 / 2 / coordinates.getScale()) {
								coordinates.setX(0.86f * chartWidth2 / 2 / coordinates.getScale());
							} else if (event.getX() >= AppUtils.computeRatioOffset(coordinates, 0.86f * chartWidth2 / 2, 0.86f * chartWidth2)) {
								coordinates.setX(0.86f * chartWidth2 - 0.86f * chartWidth2 / 2 / coordinates.getScale());
							}
						}
						if (chartRenderer != null) {
							// Y follows the line level only when level plus base offset falls
							// outside the bounds at this scale.
							if (chartRenderer.isOutsideRange(drawLineLevel + chartRenderer.getTopOffset(), coordinates.getScale())) {
								coordinates.setY(drawLineLevel);
							}
						}

						invalidate();
					}
					break;
				case MotionEvent.ACTION_DOWN:
					touchDownX = event.getX();
					touchDownY = event.getY();
					isTapPending = true;
					float settleDiff = 0;
					float prevST = 0;
					// Settle price chosen from the quote's settle, pre-settle, pre-close, new and
					// open prices. It stays 0 with no quote.
					if (quote != null) {
						settleDiff = TradeUtils.getNewCondClsPrice(quote.getPreClose(), quote.getPreSettle(), quote.getOpen(), marketId, nameId);
					}

					if (!"".equals(TradeDataManager.currentQuote.getToYPrice())) {
						try {
							float i = Float.parseFloat(TradeDataManager.currentQuote.getToYPrice());
							float pos = chartRenderer.toScreenY(i, decimalDigits, decimalPlaces, settleDiff);
							chartRenderer.warnIfOutOfRange(pos);
							chartRenderer.updateDragState(Float.parseFloat(TradeDataManager.currentQuote.getToYPrice()), changePrice);
						} catch (Exception e) {
							AppLogger.logException("\u5206\u65f6\u56fe\u63d0\u793a\u8d85\u51fa\u753b\u7ebf\u8303\u56f4\u65f6\u51fa\u9519:", e, false);
						}
					}

					// Hit test against the current order price. Left-aligned layouts that are
					// neither compact nor in a custom range also require X left of 0.86 of the
					// width.
					if (TradeDataManager.currentQuote.getToYPrice() == null || TradeDataManager.currentQuote.getToYPrice().equals("")) {

					} else {
						float price2 = Float.parseFloat(TradeDataManager.currentQuote.getToYPrice());
						float y = chartRenderer.toScreenY(price2, decimalDigits, decimalPlaces, settleDiff);
						boolean hit = false;
						if (alignRight) {
							if (Math.abs((event.getY() - y)) <= hitTolerance) {
								hit = true;
							}
						} else {
							if (!compactMode && !customRange) {
								if (Math.abs((event.getY() - y)) <= hitTolerance && event.getX() < chartWidth2 * 0.86) {
									hit = true;
								}
							} else {
								if (Math.abs((event.getY() - y)) <= hitTolerance) {
									hit = true;
								}
							}
						}
						if (hit) {
							hasSelection = true;
						}
					}

					downPriceText = priceText;
					System.currentTimeMillis();
					// Anchor is the level left by the last move, not the level under this down.
					prevST = drawLineLevel;
					stopLossAnchor = prevST;
					if (clearOnDisable) {
						AppLogger.logOperate("Command|DrawStopLossLin down:" + priceText + "," + stopLossAnchor);
					}

					break;
				case MotionEvent.ACTION_UP:
					// The stop-loss line gets a final update (2) before the save check; moves send
					// update 1.
					if (hasSelection) {
						if (clearOnDisable) {//清仓线
							updateStopLoss(2);
						}
						int resultCode = TradeConditionSync.lastResultCode;
						if (resultCode == 1 || resultCode == 3) {
							sendSaveMessage(true, true);
						}
					}
					isReleased = true;
					invalidate();
					// A price that is not a whole multiple of changePrice at priceScale is
					// adjusted and written back to the quote.
					if (!TradeUtils.isDivisibleBy(priceText, changePrice + "", priceScale)) {
						adjustPriceByKey(25, changePrice, priceScale);
						TradeDataManager.currentQuote.setToYPrice(priceText);
					}
					hasSelection = false;
					break;
			}

			// Line-drawing mode consumes every event, so the offset and date-swipe handling below
			// never runs.
			return true;
		}

		//拖动偏移：按下记录起点，移动时按位移更新偏移
		if (isOffsetDragEnabled) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Offsets are measured from the down point plus the offset at down time.
					dragAnchorState = new ChartOrigin(event.getX(), event.getY());
					startOffsetX = offsetX;
					startOffsetY = offsetY;
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				default:
					downX = 0;
					upX = 0;
					return true;
			}
			float y = event.getY();
			float x = event.getX();
			if (dragAnchorState != null) {
				float newOffsetX = dragAnchorState.offsetX(x) + startOffsetX;
				if (chartRenderer != null) {
					// When the new offset is out of range, the start and anchor are moved to the
					// current point. Further motion then counts from here, so the finger need not
					// travel back.
					if (chartRenderer.isInXRange(newOffsetX)) {
						offsetX = newOffsetX;
					} else {
						startOffsetX = offsetX;
						dragAnchorState.setOriginX(x);
					}
				}
				y = dragAnchorState.offsetY(y) + startOffsetY;
			} else {
				if (chartRenderer != null && chartRenderer.isInXRange(x)) {
					offsetX = x;
				}
			}
			if (chartRenderer != null) {
				if (dragAnchorState == null) {
					offsetY = chartRenderer.toPlotY(y);
				} else {
					float[] result = chartRenderer.clampedPosition(chartRenderer.getTopOffset() + y);
					// A zero second element leaves offsetY unchanged and moves the Y anchor in the
					// same way.
					if (0.0F == result[1]) {
						startOffsetY = offsetY;
						dragAnchorState.setOriginY(event.getY());
					} else {
						offsetY = result[0];
					}
				}
			} else {
				offsetY = y;
			}
			invalidate();
			downX = 0;
			upX = 0;
			return true;
		}

		if (customRange) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					upX = event.getX();
					// Zero marks a swipe cancelled by a second finger or by offset drag, so the
					// swipe is ignored. A touch exactly at x = 0 is ignored too.
					if (upX == 0 || downX == 0) {
						return true;
					}
					// Swipes must exceed 100 px. Right goes back one date and stops at the first
					// entry of codeList.
					if (upX - downX > 0 && (Math.abs(upX - downX)) > 100) {//向右滑
						if (Integer.valueOf(chartPeriod).equals(codeList.get(0))) {
							TradeUtils.showMinMessage(0, context, context.getString(R.string.no_more_data), 2 * 1000, 0);
						} else {
							chartPeriod = shiftCode(chartPeriod, -1);

							getChartHelper().requestHistoryData(chartPeriod, "history_from_day", -1);

						}
					} else if (upX - downX < 0 && (Math.abs(upX - downX)) > 100) {//向左滑
						chartPeriod = shiftCode(chartPeriod, 1);

						// Forward is undone when the new date falls in the current bar period.
						// That period comes from the session time plus one day if listed, else
						// from now.
						if (AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append("_"), nameId, AppConstants.tradeTimeMap)) {
							if (KLineCalculator.isSameBarPeriod(((Integer) AppUtils.getBuilderMapValue(new StringBuilder().append(marketId).append("_"), nameId, AppConstants.tradeTimeMap)) + 24 * 60 * 60,
									Integer.valueOf(chartPeriod), marketId, nameId, 0, true)) {
								//显示提示消息
								chartPeriod = shiftCode(chartPeriod, -1);
								TradeUtils.showMinMessage(0, context, context.getString(R.string.newest_data), 2 * 1000, 0);
								return true;
							}
						} else {
							if (KLineCalculator.isSameBarPeriod(Integer.valueOf(chartPeriod), (int) (System.currentTimeMillis() / 1000), marketId, nameId, 0, true)) {
								chartPeriod = shiftCode(chartPeriod, -1);
								TradeUtils.showMinMessage(0, context, context.getString(R.string.newest_data), 2 * 1000, 0);
								return true;
							}
						}
						getChartHelper().requestHistoryData(chartPeriod, "history_from_day", 1);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getPointerCount() >= 2) {
						downX = 0;
						upX = 0;
					}
					break;
			}
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			isDragging = false;
		}
		return true;

	}

	public String getAccountId() {
		return accountId;
	}

	public int getChartType() {
		return chartType;
	}

	public String getSymbol() {
		return contractName;
	}

	public FixPositionResBean[] getPositions() {
		FixPositionResBean bean = null;
		FixPositionResBean bean3 = null;
		FixPositionResBean bean2 = null;
		FixPositionResBean bean4 = null;
		// Under the 601 account all positions for the contract are returned and hasLossPosition is
		// not touched. Otherwise the array order is ("1","1"), ("3","1"), ("1","3"), ("3","3"),
		// and any entry may be null.
		if (TradeUtils.isAccount601()) {
			FixPositionResBean[] beans = TradeCache.getPositionsFor(contractName, accountId);
			return beans;
		} else {
			bean = TradeCache.findPosition(contractName, accountId, "1", "1");
			bean3 = TradeCache.findPosition(contractName, accountId, "3", "1");
			bean2 = TradeCache.findPosition(contractName, accountId, "1", "3");
			bean4 = TradeCache.findPosition(contractName, accountId, "3", "3");
			// Set when any of the four has a nonzero open quantity.
			if ((bean != null && !AppUtils.isZero(Float.parseFloat(bean.getOpenQty()))) || (bean3 != null && !AppUtils.isZero(Float.parseFloat(bean3.getOpenQty())))
					|| (bean2 != null && !AppUtils.isZero(Float.parseFloat(bean2.getOpenQty()))) || (bean4 != null && !AppUtils.isZero(Float.parseFloat(bean4.getOpenQty())))) {
				hasLossPosition = true;
			} else {
				hasLossPosition = false;
			}
		}
		return new FixPositionResBean[]{bean, bean3, bean2, bean4};
	}

	public ArrayList<FixOrderResBean> getOrders() {
		ArrayList<FixOrderResBean> list = new ArrayList<FixOrderResBean>();
		// Keeps unfilled orders whose contract equals accountId and whose exchange number equals
		// contractName.
		for (Parcelable order : TradeCache.getUnfilledOrders()) {
			FixOrderResBean bean = (FixOrderResBean) order;
			if (accountId.equals(bean.getContract()) && contractName.equals(bean.getExNo())) {
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * Base offset plus price span times scale, e.g. 40 + 200 × 1.5 = 340.
	 */
	public float getBottomY() {
		float scale = chartRenderer.getFillRatio();
		float value = chartRenderer.getPlotHeight() * scale;
		return chartRenderer.getTopOffset() + value;
	}

	public int getMarketId2() {
		return marketId;
	}

	public int getNameId() {
		return nameId;
	}

	public int getPageIndex() {
		return indicatorIndex;
	}

	public int getSelectedIndex() {
		return selected;
	}

	public FixPositionResBean getPosition() {
		return fixPosition;
	}

	public void setDrawMode(boolean dragMode) {
		dragging = dragMode;
		logMessages.clear();
		if (dragging) {
		} else {
			conditionType = 2;
			animating = false;
		}
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	/**
	 * 画线移动模式下触摸由本视图处理，历史分时的双指缩放随之关闭
	 */
	public boolean isTouchLocked() {
		return touchEnabled;
	}

	/**
	 * 竖屏尺寸变化后按竖屏宽度重画（历史缓存图随之重建）
	 */
	public void refreshPortraitSize() {
		landscape = false;
		historyDirty = true;
		invalidate();
	}

	/**
	 * 横屏尺寸变化后按横屏宽度重画（历史缓存图随之重建）
	 */
	public void refreshLandscapeSize() {
		landscape = true;
		historyDirty = true;
		invalidate();
	}

	public void setLocked(boolean notify) {
		redrawPending = notify;
	}

	public void setCrosshairEnabled(boolean enabled) {
		isCrosshairEnabled = enabled;
	}

	public boolean isCrosshairActive() {
		return isCrosshairEnabled;
	}

	public boolean isKeyMode() {
		return customRange;
	}

	public boolean isTradeMode() {
		return orderMode;
	}

	public boolean isHistoryMode() {
		return batchMode;
	}

	public void setLayerVisibility(boolean isShowOrder, boolean isShowPoint, boolean isShowTag, boolean isShowPosition, boolean isShowSynthesis, boolean isShowSignal) {
		this.analysisHidden = isShowOrder;
		this.drawOrderHidden = isShowPoint;
		this.isShowIndex = isShowTag;
		this.positionHidden = isShowPosition;
		this.hangLineHidden = isShowSynthesis;
		this.isShowAverage = isShowSignal;
		// Fields change even when drawEnabled is false, but no redraw is requested then.
		if (drawEnabled) {
			invalidate();
		}
	}

	public void setStopLossMode(boolean enabled) {
		isStopLossMode = enabled;
	}

	@Override
	public DrawLineManager getOffsetY() {
		return gestureHandler;
	}

	@Override
	public float[] getAxisIndex() {
		return new float[]{chartRenderer.getTopOffset(), getBottomY()};
	}

	/**
	 * Volume keys step the offset by pixelStep only while offset drag is on. An out-of-range
	 * result is dropped.
	 */
	public void adjustOffsetByKey(int i) {
		float offsetNow = offsetX;
		if (!isOffsetDragEnabled) {
			return;
		}
		if (null != chartRenderer) {
			switch (i) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					offsetNow += ChartConfig.xScale;
					break;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					offsetNow -= ChartConfig.xScale;
					break;
				default:
					break;
			}
		}
		if (chartRenderer.isInXRange(offsetNow)) {
			offsetX = offsetNow;
		}
		invalidate();
	}

	private boolean hasLossPosition = false;

	/**
	 * Cached quotes and history are cleared before requesting, so the checks below see null unless
	 * requestContractInfo sets them again.
	 */
	public void requestData() {
		quote = null;
		lastQuote = null;
		pendingQuote = null;
		cachedTLines = null;
		lastQuote2 = null;
		historyBoxes2 = null;
		BeanCacheManager.getInstance().clearFourth();
		requestContractInfo();
		Intent intent;
		if (!batchMode) {
			if (cachedTLines != null) {

			} else {
				intent = AppUtils.newIntentWithInt("request", 2);
				// The cast keeps only the low 8 bits, so a marketId of 200 would be sent as -56.
				intent.putExtra("MarketID", (byte) marketId);
				intent.putExtra("NameID", nameId);
				reRequest(intent);
			}
		} else {
			if (historyBoxes2 == null) {
				intent = AppUtils.newIntentWithInt("request", 86);
				intent.putExtra("MarketID", (byte) marketId);
				intent.putExtra("NameID", nameId);
				int days = TlineHistoryManager.enabled;
				// At least one day is requested.
				if (days <= 0) {
					days = 1;
				}
				List list = TlineHistoryManager.buildYearRanges(marketId, nameId, days);
				int correct_time_length = days;
				// Options use cacheKeyPrefix as the cache key, others "marketId_nameId", e.g.
				// "5_12".
				String alo_coding = isOption ? cacheKeyPrefix : (marketId + "_" + nameId);
				// 根据交易所、品种过滤需要请求的时间段
				List<ArrayList<Integer>> time = TlineHistoryManager.filterUncachedRanges(alo_coding, (ArrayList<Integer>) list.get(0), (ArrayList<Integer>) list.get(1));
				intent.putExtra("start_time", time.get(0));
				intent.putExtra("end_time", time.get(1));
				intent.putExtra("time_length", correct_time_length);
				reRequest(intent);
			}
		}
	}

	public void setDateList(ArrayList<Integer> list) {
		codeList = list;
	}

    private float scrollOffset;

    private ArrayList<TLineBean> addBeans;

    private CrosshairView crosshair;

    private float averageDrawingPercentage = 0.0F;

    public String dragLineLabel = "";

    private ArrayList<String> dingqi_status = new ArrayList<String>();

    private boolean stopTriggered = false;

    public boolean dragLineActive = false;

    /**
     * Maps a tick value to its x pixel, or returns -9999f when the value is not in tlineIndexes.
     * The -9999f test uses the raw indexOf result, before any session or history shift.
     */
    public float indexToX(int i) {
        if (tlineIndexes == null || tlineIndexes.size() <= 0) calculateTicks();
        i = tlineIndexes.indexOf(i);
        boolean calculateTicks = i < 0;
        int firstIndex = -1;
        int lastIndex = 0;
        if (displayMode == 0) {
            if (dataHelper == null) dataHelper = new TimeShareBuilder();
            dataHelper.computePositiveTime(marketId, nameId, 0);
            int[] session = dataHelper.getSessionHint(marketId, nameId);
            if (session[0] != -1 && session[1] != 0) {
                if (session[0] == 0) {
                    firstIndex = 0;
                    if (TimeShareBuilder.isTwoSessionDay(marketId, nameId)) {
                        lastIndex = session[1];
                    } else {
                        lastIndex = session[1] - 1;
                    }
                } else if (session[0] == 1) {
                    firstIndex = 1;
                    lastIndex = session[1];
                }
            }
            // When the session hint starts at 1, the position is shifted left by the ticks after
            // lastIndex. Example: 240 ticks and lastIndex 100 subtract 139.
            if (lastIndex != 0 && firstIndex == 1) {
                i -= (tlineIndexes.size() - lastIndex - 1);
            }
        }
        // In multi-day mode the history bars come first on the axis, so the position is shifted
        // right past them.
        if (displayMode > 1 && historyBeans != null) {
            i += historyBeans.size();
        }
        // x = (position - startIndex) * barWidth + left. Example: position 50, startIndex 20,
        // barWidth 3, left 10 gives 100.
        return calculateTicks ? -9999f : ((i - chartRenderer.getStartIndex()) * ChartConfig.strokeWidth + chartRenderer.getLeftOffset());
    }

    /**
     * Keeps a y value inside the cell area, from top down to top + cellHeight * cellCount.
     */
    public float clampOffset(final float offset) {
        float offset2 = offset;
        if (offset2 < this.chartRenderer.getTopOffset()) {
            offset2 = this.chartRenderer.getTopOffset();
        } else if (offset2 > this.chartRenderer.getTopOffset() + this.chartRenderer.getPlotHeight() * this.chartRenderer.getFillRatio()) {
            offset2 = this.chartRenderer.getTopOffset() + this.chartRenderer.getPlotHeight() * this.chartRenderer.getFillRatio();
        }
        return offset2;
    }

    /**
     * Takes the new quote but keeps the buy, sell and last prices of the previous one. The first
     * quote, when nothing is held yet, is taken unchanged.
     */
    private void carryOverQuote(final QuoteBean model) {
        if (lastQuote2 != null) {
            final float buyPrice = lastQuote2.getBuyPrice();
            final float sellPrice = lastQuote2.getSellPrice();
            final float price = lastQuote2.getNewPrice();
            lastQuote2 = model;
            lastQuote2.setBuyPrice(buyPrice);
            lastQuote2.setSellPrice(sellPrice);
            lastQuote2.setNewPrice(price);
        } else {
            lastQuote2 = model;
        }
    }

    /**
     * 拖动止损线时检查止损价与持仓的关系
     *
     * @param action 动作
     */
    private void updateStopLoss(int action) {
        if (priceText == null || "".equals(priceText) || fixPosition == null) return;
        // priceText must parse as a float, or Float.valueOf throws NumberFormatException. If the
        // now price is not valid, the sell price is used as the current price instead.
        float stopLoss = Float.valueOf(priceText);
        float nowPrice = currentQuote.getNowPrice();
        if (!TradeUtils.hasValidQuote(currentQuote)) {
            nowPrice = currentQuote.getSellPrice();
        }

        float endPrice = Float.valueOf(fixPosition.getOpenPrice());
        // With flag 0, endPrice is the open price. It moves to the now price only when the
        // position is already in profit: above open for bid/ask "1", below open for "3".
        if (TradeDataManager.currentQuote.getFlag() == 0) {
            if ("1".equals(fixPosition.getBidAsk()) && nowPrice > endPrice || "3".equals(fixPosition.getBidAsk()) && nowPrice < endPrice) {
                endPrice = nowPrice;
            }
        } else {
            // With any other flag and a current condition present, the method always returns after
            // this block. It only tracks the crossing state for strategies 5 and 8 and never
            // changes conditionType.
            if (TradeDataManager.currentCondition != null) {
                if ((TradeDataManager.currentCondition.getStrategyType() == 5 || TradeDataManager.currentCondition.getStrategyType() == 8) && conditionType == 0) {
                    // stopTriggered is set once the line sits on the far side of the price: below
                    // it for "1", above it otherwise. A later action 2 that drags the line back
                    // across shows the toast and clears the flag, so the toast appears once per
                    // crossing.
                    if (stopTriggered) {
                        if (stopTriggered && action == 2) {
                            String msg = null;
                            if ("1".equals(fixPosition.getBidAsk())) {
                                if (stopLoss >= nowPrice) msg = "下一次下穿止损线才能触发!";
                            } else {
                                if (stopLoss <= nowPrice) msg = "下一次上穿止损线才能触发!";
                            }
                            if (msg != null) {
                                showToast(msg, 2000);
                                stopTriggered = false;
                                AppUtils.logConcatTags("画线止损修改提示：", msg, "Trade", "Condition");
                            }
                        }
                    } else {
                        if ("1".equals(fixPosition.getBidAsk())) {
                            if (stopLoss < nowPrice) {
                                stopTriggered = true;
                            }
                        } else {
                            if (stopLoss > nowPrice) {
                                stopTriggered = true;
                            }
                        }
                    }
                }
                return;
            }
            endPrice = nowPrice;
        }

        // dltype is true when the stop price lies beyond endPrice in the position's favour: above
        // it for "1", below it otherwise. It is always false while endPrice is 0.
        boolean dltype = endPrice != 0 && ("1".equals(fixPosition.getBidAsk()) ? stopLoss > endPrice : stopLoss < endPrice);

        // conditionType 2, the value refresh() sets on leaving drag-line mode, means not yet
        // classified. The first call after that only records 0 or 1 and returns, with no prompt.
        if (conditionType != 0 && conditionType != 1) {
            conditionType = dltype ? 1 : 0;
            TradeOrder callback = TradeDataManager.currentQuote;
            if (callback != null) {
                callback.setDlType(conditionType);
            }
            return;
        }

        if (endPrice != 0) {
            if (TradeDataManager.currentQuote != null) {
                boolean dltypeNotice = ServerIpSelector.appPrefs.getBoolean("changeDltypeNotice", true);
                if (TradeDataManager.currentQuote.getFlag() == 0) {
                    if (dltypeNotice) {
                        if (action == 2) {
                            // For "1", this prompt case is now > stop > open. For "3" it is now <
                            // stop < open. In both the line sits between the open price and the
                            // current price.
                            boolean notValid = "1".equals(fixPosition.getBidAsk()) ? nowPrice > stopLoss && stopLoss > Float.valueOf(fixPosition.getOpenPrice()).floatValue() : "3".equals(fixPosition.getBidAsk()) && nowPrice < stopLoss && stopLoss < Float.valueOf(fixPosition.getOpenPrice()).floatValue();
                            if (notValid) {
                                if (handler != null) {
                                    // Message 44 carries the prompt text and "from" = "tline" to
                                    // the owner handler. conditionType stays unchanged in this
                                    // branch.
                                    Message msg = new Message();
                                    msg.what = 44;
                                    Bundle data = new Bundle();
                                    data.putString("msg", "该区间只能止损，你要设置止损单吗？");
                                    data.putString("from", "tline");
                                    msg.setData(data);
                                    handler.sendMessage(msg);
                                }
                            } else {
                                if (conditionType != (dltype ? 1 : 0)) {
                                    conditionType = (dltype ? 1 : 0);
                                    TradeDataManager.currentQuote.setDlType(conditionType);
                                    invalidate();
                                }
                            }
                        } else {
                            if (conditionType != (dltype ? 1 : 0)) {
                                conditionType = (dltype ? 1 : 0);
                                TradeDataManager.currentQuote.setDlType(conditionType);
                                invalidate();
                            }
                        }
                    } else {
                        if (conditionType != (dltype ? 1 : 0)) {
                            conditionType = (dltype ? 1 : 0);
                            TradeDataManager.currentQuote.setDlType(conditionType);
                            invalidate();
                        }
                    }
                } else {
                    if (dltypeNotice) {
                        if (action == 2 && !dltype) {
                            if (handler != null) {
                                Message msg = new Message();
                                msg.what = 44;
                                Bundle data = new Bundle();
                                data.putString("msg", "该区间只能止损，你要设置止损单吗？");
                                data.putString("from", "tline");
                                msg.setData(data);
                                handler.sendMessage(msg);
                            }
                        } else {
                            if (conditionType != (dltype ? 1 : 0)) {
                                conditionType = (dltype ? 1 : 0);
                                TradeDataManager.currentQuote.setDlType(conditionType);
                                invalidate();
                            }
                        }
                    } else {
                        if (conditionType != (dltype ? 1 : 0)) {
                            conditionType = (dltype ? 1 : 0);
                            TradeDataManager.currentQuote.setDlType(conditionType);
                            invalidate();
                        }
                    }
                }
            }
        }
    }

    public synchronized void setLocked2(final boolean lock) {
        this.isDragging = lock;
    }

    public void applyTheme2(Boolean f) {
        dismissPopup();
        lightTheme = f;
        applyTheme(f);
        applyColors(f);
        setBackgroundColor(backgroundColor);
        dismissPopup();
        dismissTip();
        dismissTipWindow();
        this.popupWindow = null;
        requestLayout();
    }

    /**
     * Moves the selected line's anchor one price step. Nothing happens when there is no selection,
     * no anchor, or the line is locked.
     */
    public void adjustByStep(int key) {
        DrawLine drawLine = gestureHandler.getSelectedGroup();
        if (drawLine == null) return;
        if (((DrawRule) drawLine.getModel()).getAnchor() == null) return;
        if (drawLine.isLocked()) return;
        AnchorPoint cPoint = (AnchorPoint) ((DrawRule) drawLine.getModel()).getAnchor();
        TLineBean base = null;
        for (int i = cachedTLines.size() - 1; i >= 0; i--) {
            base = cachedTLines.get(i);
            if (base.getTime() == cPoint.getTime()) {
                break;
            }
        }
        if (base != null) {
            float price = cPoint.getPrice();
            // 24 上调一档价格，25 下调一档价格
            if (key == 24) {
                cPoint.setPrice(Float.parseFloat(TradeConditionSync.movePriceByPerPrice(1, String.valueOf(price), changePrice, decimalDigits, priceScale, decimalRounded)));
            } else if (key == 25) {
                cPoint.setPrice(Float.parseFloat(TradeConditionSync.movePriceByPerPrice(-1, String.valueOf(price), changePrice, decimalDigits, priceScale, decimalRounded)));
            }
            cPoint.pixelY = getPointValue(cPoint)[1];
            onAnchorMoved(cPoint, false);
            // Debounces message 3: each key press cancels the pending one and restarts the
            // 2-second delay. A burst of presses therefore posts a single message.
            if (refreshHandler.hasMessages(3))
                refreshHandler.removeMessages(3);
            refreshHandler.sendEmptyMessageDelayed(3, 2000L);
        }
        invalidate();
    }

    @Override
    public int getMarketId() {
        return marketId;
    }

    /**
     * Key mode always shows one day. Batch mode raises historyDays of 0 or less to 1. Otherwise
     * historyDays is used as is, including 0.
     */
    public void setKeyMode(boolean keybutton, String period) {
        this.customRange = keybutton;
        if (customRange) this.chartPeriod = period;
        if (customRange) {
            displayMode = 1;
        } else {
            if (batchMode) {
                displayMode = TlineHistoryManager.enabled <= 0 ? 1 : TlineHistoryManager.enabled;
            } else {
                displayMode = TlineHistoryManager.enabled;
            }
        }
    }

    /**
     * 获取最新一天所占的横坐标范围
     */
    @Override
    public float[] getScale() {
        // The latest day takes the last 1/displayMode of the width. Example: right 900 and
        // displayMode 3 give [600, 900].
        if (displayMode > 1) {
            return new float[]{chartRenderer.getPlotWidth() / displayMode * (displayMode - 1), chartRenderer.getPlotWidth()};
        } else {
            return new float[]{0.0F, chartRenderer.getPlotWidth()};
        }
    }

    public void setScrollOffset(float offset) {
        this.scrollOffset = offset;
    }

    /**
     * Trend 0 is a rise, 1 a fall and 2 unchanged, taken from the sign of changeRate.
     */
    private void setBeanTrend(TLineBean timeShareDetail) {
        if (changeRate > 0) {
            timeShareDetail.setActivity(0);
        } else if (changeRate < 0) {
            timeShareDetail.setActivity(1);
        } else {
            timeShareDetail.setActivity(2);
        }
    }

    public void setSelected(int index) {
        selected = index;
    }

    /**
     * Inverse of indexToX. The bar index is clamped to the first or last tick, so x beyond either
     * edge still returns a tick. Any exception is logged and 0 is returned.
     */
    public int tlineIndexAtX(final float x) {
        int tlineIndex = 0;
        try {
            final float offset = this.chartRenderer.getStartIndex();
            int index = (int) ((x - this.chartRenderer.getLeftOffset()) / ChartConfig.strokeWidth + offset);
            if (this.tlineIndexes == null || this.tlineIndexes.size() <= 0) {
                this.calculateTicks();
            }
            if (this.displayMode == 0) {
                if (this.dataHelper == null) {
                    this.dataHelper = new TimeShareBuilder();
                }
                this.dataHelper.computePositiveTime(this.marketId, this.nameId, 0);
                final int[] session = this.dataHelper.getSessionHint(this.marketId, this.nameId);
                int type = -1;
                int diff = 0;
                if (session[0] == -1 || session[1] == 0) {
                    type = -1;
                } else if (session[0] == 0) {
                    type = 0;
                    diff = session[1];
                    if (!TimeShareBuilder.isTwoSessionDay(this.marketId, this.nameId)) {
                        diff--;
                    }
                } else if (session[0] == 1) {
                    type = 1;
                    diff = session[1];
                }
                if (diff != 0 && type != -1 && type != 0) {
                    if (type == 1) {
                        // Mirrors the shift in indexToX with the opposite sign, so the two methods
                        // agree for session type 1.
                        index += this.tlineIndexes.size() - diff - 1;
                    }
                }
            }
            if (index >= 0 && index < this.tlineIndexes.size()) {
                tlineIndex = this.tlineIndexes.get(index);
            } else if (index >= this.tlineIndexes.size()) {
                tlineIndex = this.tlineIndexes.get(this.tlineIndexes.size() - 1);
            } else if (index < 0) {
                tlineIndex = this.tlineIndexes.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("TLinePainter.getTLineBeanByX报错", e, false);
        }
        return tlineIndex;
    }

    /**
     * Negative indicator params fall back to the AppConstants defaults. In batch mode both range
     * lists are aligned to addedLines by trimming or padding at the front.
     */
    private void applyKLineRange(final IndicatorInfo indicatorInfo) {
        final List<Float> firstRange = this.dataHelper.computeChangePercent((indicatorInfo.getParam1() < 0) ? AppConstants.defaultRangeParam1 : indicatorInfo.getParam1(), this.marketId, this.nameId);
        final List<Float> secondRange = this.dataHelper.computeChangePercent((indicatorInfo.getParam2() < 0) ? AppConstants.defaultRangeParam2 : indicatorInfo.getParam2(), this.marketId, this.nameId);
        if (this.batchMode && this.addedLines != null && this.beans != null) {
            final int size = this.beans.size() - this.appendedCount;
            int offset = this.addedLines.size() - size;
            // A positive offset drops the first offset entries of both lists. Example: offset 3
            // removes indexes 2, 1 and 0. secondRange must be at least as long as firstRange for
            // these removals.
            if (offset > 0) {
                int i = firstRange.size() - 1;
                while (i >= 0) {
                    if (i < offset) {
                        firstRange.remove(i);
                        secondRange.remove(i);
                    }
                    --i;
                }
            } else if (offset < 0) {
                // A negative offset pads the front with NEGATIVE_INFINITY, so values the chart
                // cannot reach fill bars that have no range data.
                offset = Math.abs(offset);
                for (int j = 0; j < offset; ++j) {
                    firstRange.add(j, Float.NEGATIVE_INFINITY);
                    secondRange.add(j, Float.NEGATIVE_INFINITY);
                }
            }
        }
        this.chartRenderer.drawRsi(firstRange, secondRange);
    }

    /**
     * Leaving drag-line mode resets conditionType to 2, so the next updateStopLoss call
     * reclassifies the line from scratch.
     */
    public void refresh(boolean dragLineMode, boolean clearOnDisable) {
        this.dragLineMode = dragLineMode;
        this.clearOnDisable = clearOnDisable;
        dingqi_status.clear();
        if (!dragLineMode) {
            conditionType = 2;
            dragLineLabel = "";
            dragLineActive = false;
        }
    }

    /**
     * 用户在“该区间只能止损”提示里确认后，画线单改为止损（类型 0）
     */
    public void changeDlType() {
        conditionType = 0;
        if (TradeDataManager.currentQuote != null) {
            TradeDataManager.currentQuote.setDlType(conditionType);
        }
        invalidate();
    }

    /**
     * Repeating the current state does nothing. History is requested only when drawing is switched
     * back on with mianContent true.
     */
    public void setDrawEnabled(boolean flag, boolean mianContent) {
        if (drawEnabled == flag) return;
        drawEnabled = flag;
        if (drawEnabled && mianContent) {
            // 看图页的当前合约由 WatchChartTakeOrderActivity 的静态 marketId、nameId 表示
            if (marketId != WatchChartTakeOrderActivity.marketId || nameId != WatchChartTakeOrderActivity.nameId) {
                loadContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
            } else {
                requestHistory();
            }
        }
    }

    /**
     * Writes static KLineDrawer fields, so every chart using KLineDrawer changes colour.
     */
    public void applyColors(Boolean flag) {
        if (flag) {
            KLineDrawer.colorWhite = Color.WHITE;
            KLineDrawer.colorYellow = Color.YELLOW;
            KLineDrawer.downColor = Color.CYAN;
            KLineDrawer.labelColor2 = Color.RED;
            KLineDrawer.baseLineColor = getResources().getColor(R.color.color_dark_555555);
            KLineDrawer.dashEffectShort = new DashPathEffect(new float[]{7 * displayMetrics.density, 2 * displayMetrics.density}, 0);
            KLineDrawer.labelColor = Color.YELLOW;
        } else {
            KLineDrawer.colorWhite = getResources().getColor(R.color.color_blue_305ee0);
            KLineDrawer.colorYellow = getResources().getColor(R.color.color_purple_fe00ff);
            KLineDrawer.downColor = getResources().getColor(R.color.color_green_0f9363);
            KLineDrawer.labelColor2 = getResources().getColor(R.color.color_dark_7d7d7d);
            KLineDrawer.baseLineColor = getResources().getColor(R.color.color_dark_7d7d7d);
            KLineDrawer.dashEffectShort = new DashPathEffect(new float[]{7 * displayMetrics.density, 2 * displayMetrics.density}, 0);
            KLineDrawer.labelColor = getResources().getColor(R.color.color_blue_305ee0);
        }
    }

    /**
     * Keeps an x value between the chart's left and right edges.
     */
    public float clampValue(float value) {
        if (value < this.chartRenderer.getLeftOffset()) {
            value = this.chartRenderer.getLeftOffset();
        } else if (value > this.chartRenderer.getPlotWidth()) {
            value = this.chartRenderer.getPlotWidth();
        }
        return value;
    }

    public void updateQuote(final QuoteBean model) {
        this.currentQuote = model;
        // carryOverQuote overwrites prices on the object it receives. Passing model.copy() keeps
        // those writes off the object stored in currentQuote.
        this.carryOverQuote(model.copy());
        this.invalidate();
    }

    private void reRequest(Intent intent) {
        // 连接状态为3或4时不重新申请
        if (isOption) {
            if (QuoteConnectionMonitor.getContractConnStatus() == 3 || QuoteConnectionMonitor.getContractConnStatus() == 4) {
                return;
            }
        } else {
            int state = QuoteConnectionMonitor.quoteConnStatus;
            if (state == 3 || state == 4) {
                return;
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(39);
        }
        if (isOption) {
            intent.putExtra("isOptionRequest", 1);
        } else {
            intent.putExtra("isOptionRequest", 0);
        }
        // A failure in sendRequest is swallowed, so the history request below still runs.
        try {
            OptionManager.getInstance().handleRequest(intent, "TlineVIew.reRequest");
        } catch (Exception e) {
        }
        // Request type 2 also pulls multi-day history, but only when more than one day is shown.
        if (intent.getIntExtra("request", 0) == 2 && TlineHistoryManager.enabled > 1) {
            AppLogger.logEvent("Quote", "Tline", "_reRequest，申请数据");
            getChartHelper().requestHistoryData("", "history_from_mask", 0);
        }
    }

    /**
     * marketId and nameId are set before resetState and the lookups below, which read them.
     * cacheKeyPrefix is updated only for options and otherwise keeps its earlier value.
     */
    public void loadContract(final int market, final int code) {
        this.orderMode = false;
        this.lastQuote = null;
        this.marketId = market;
        this.nameId = code;
        this.pendingIndex = -1;
        this.cancelRefreshTask();
        this.isOption = AppUtils.containsConcatKey(market, ",", code, AppConstants.optionCodeMap);
        if (this.isOption) {
            this.cacheKeyPrefix = TradeUtils.formatOptionName(market, code);
        }
        this.contractName = TradeUtils.getOptionName(market, code);
        this.accountId = TradeUtils.getOptionDisplayCode(market, code);
        final String shortCode = TradeUtils.getContractInfo(market, code)[0];
        this.loadContractInfo();
        this.setContractCode(market, shortCode, this.accountId);
        this.resetData();
        this.cachedTLines = new ArrayList<TLineBean>();
        this.historyBoxes2 = new ArrayList<TLineHistoryResBeanBox>();
        this.emptyBean = new TLineBean();
        this.lastAmount = 0;
        this.pendingQuote = null;
        // History is requested last, after the line caches and pending quote have been reset for
        // the new contract.
        this.requestHistory();
    }

    private boolean darkTheme = true;

    public IndexListener listener;

    public boolean pendingRedraw = false;

    private boolean active = true;

    /**
     * 根据数据源和显示模式更新弹窗内容及位置
     */
    private void updatePopup(int dataType) {
        // 弹窗位置 X
        int popupX = (int) this.chartRenderer.getLeftOffset();
        // 弹窗位置 Y
        int popupY = ((int) this.chartRenderer.getTopOffset()) + 1;
        int baselineY = (int) this.chartRenderer.getExtraHeight();
        // The popup is built once and reused. The theme is applied only here, so a later change to
        // darkTheme does not restyle an existing popup.
        if (this.popupWindow == null) {
            View popupView = LayoutInflater.from(this.context).inflate(R.layout.tline_popupwindow, null);
            if (!this.darkTheme) {
                // 浅色主题
                popupView.setBackgroundResource(R.drawable.popup_corner_kline_light);
                // 设置文字颜色
                AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_blue_3b5cd7, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_blue_3b5cd7, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_blue_3b5cd7, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_blue_3b5cd7, ((TextView) popupView.findViewById(R.id.txt_value_y)), popupView, R.id.txt_time), popupView, R.id.txt_price), popupView, R.id.txt_av_price), popupView, R.id.txt_zd), popupView, R.id.txt_zf), popupView, R.id.txt_volume), popupView, R.id.txt_volume_change), popupView, R.id.txt_opi), popupView, R.id.txt_opi_change), popupView, R.id.label_price), popupView, R.id.label_av_price), popupView, R.id.label_zd), popupView, R.id.label_vol), popupView, R.id.label_opi), popupView, R.id.label_opi);
            }
            this.popupWindow = new TLineInfoPopup(popupView, -2, -2, this.displayMetrics, new int[]{R.id.txt_value_y, R.id.txt_time, R.id.txt_price, R.id.txt_av_price, R.id.txt_zd, R.id.txt_zf, R.id.txt_volume, R.id.txt_volume_change, R.id.txt_opi, R.id.txt_opi_change});
            this.popupWindow.setAnimationStyle(R.style.Animation2);
        }
        // Labels are switched only for dataType 14. Other types keep whatever labels were set
        // last.
        if (dataType == 14) {
            // The same two market/name pairs are checked again for the average price. Keep both
            // checks in step.
            if (this.marketId == 0 && this.nameId == 1 || this.marketId == 1 && this.nameId == 5785) {
                this.popupWindow.updateLabelTexts(this.context, false);
            } else {
                this.popupWindow.updateLabelTexts(this.context, true);
            }
        }
        Bundle popupData = new Bundle();
        // 获取光标处 Y 轴对应的数值字符串
        String priceStr = this.chartRenderer.formatValueAt(this.offsetY, this.dragDx, this.dragDy);
        // 获取光标处附近的数据点
        TLineBean[] nearbyPoints = this.chartRenderer.getTLineBeansAt(this.offsetX);
        // BigDecimal expands exponent form, e.g. "1.5E-4" becomes "0.00015".
        if (priceStr.contains("E")) {
            // 科学计数法转换为普通数值（stripTrailingZeros 去除末尾零，toPlainString 避免指数表示）
            priceStr = new BigDecimal(priceStr).stripTrailingZeros().toPlainString();
        }
        // Without a point under the cursor, the raw value string is shown unpadded.
        String mainPrice = nearbyPoints[0] != null
                ? TradeUtils.padDecimalZeros(priceStr, TradeUtils.formatDouble(nearbyPoints[0].getPrice(), this.decimalDigits))
                : priceStr;
        popupData.putString("tlineValueY", mainPrice);
        if (nearbyPoints[0] != null) {
            // 显示时间
            if (this.batchMode) {
                popupData.putString("tlineTime", DateUtil.formatMonthDay(nearbyPoints[0].getTime()));
            } else {
                popupData.putString("tlineTime", DateUtil.formatHourMinute(nearbyPoints[0].getTime()));
            }
            // 显示最新价
            popupData.putString("tlinePrice", TradeUtils.formatDouble(nearbyPoints[0].getPrice(), this.decimalDigits));
            // 显示均价
            if (this.marketId == 0 && this.nameId == 1 || this.marketId == 1 && this.nameId == 5785) {
                popupData.putString("tlinePriceAv", TradeUtils.formatDouble(nearbyPoints[0].getSpecAvPrice(), this.decimalDigits));
            } else {
                popupData.putString("tlinePriceAv", TradeUtils.formatDouble(nearbyPoints[0].getAvPrice(), this.decimalDigits));
            }
            if (this.quote != null) {
                // 第一个价格为 0 时取第二个，结果为 0 或现价为 0 则不显示涨跌
                float settlePrice = this.quote.getSettlePrice() != 0.0f ? this.quote.getSettlePrice() : this.quote.getPrevSettlePrice();
                // Change and percent are skipped when both settle prices are 0 or the point's
                // price is 0. Both then show "--".
                if (!(settlePrice == 0.0f || nearbyPoints[0].getPrice() == 0.0f)) {
                    // 根据市场选取基准价
                    settlePrice = TradeUtils.getNewCondClsPrice(this.quote.getPreClose(), this.quote.getPreSettle(), this.quote.getOpen(), marketId, nameId);
                    // 现价 - 基准价
                    float change = TradeUtils.subtractPriceByTick(this.marketId, this.nameId, nearbyPoints[0].getPrice(), settlePrice);
                    // 涨幅百分比
                    float changePercent = TradeUtils.percentOf(change, settlePrice);
                    // 显示涨跌点数（带符号前缀）
                    popupData.putString("tlineZd", TradeUtils.addPositivePrefix(TradeUtils.formatDouble(change, this.decimalDigits)));
                    // 显示涨跌百分比（2位小数，带 % 号）
                    popupData.putString("tlineZf", TradeUtils.addPositivePrefix(TradeUtils.formatDouble(changePercent, 2)) + "%");
                } else {
                    popupData.putString("tlineZd", "--");
                    popupData.putString("tlineZf", "--");
                }
            } else {
                popupData.putString("tlineZd", "--");
                popupData.putString("tlineZf", "--");
            }
            // 成交量及其变化
            long volume;
            long volumeChange;
            boolean zeroFilled = false;
            // In batch mode the volume is the point's own value, and the change is taken against
            // [1] if present. Otherwise the change equals the volume.
            if (this.batchMode) {
                // 成交量
                volume = (long) nearbyPoints[0].getVolume();
                if (nearbyPoints[1] != null) {
                    // 与前一个数据点的差值
                    volumeChange = (long) (volume - nearbyPoints[1].getVolume());
                } else {
                    volumeChange = volume;
                }
            } else if (nearbyPoints[1] != null || nearbyPoints[2] != null) {
                // Three cases follow. If [1] is null and [2] is not, both values are zero. If both
                // are present, the change is the difference of successive per-point volumes. If
                // only [1] is present, it takes the branch below. For example, with volumes 500,
                // 300, 100 the volume is 200, the previous difference is 200, and the change is 0.
                if (nearbyPoints[1] == null || nearbyPoints[2] != null) {
                    if (nearbyPoints[1] == null || nearbyPoints[2] == null) {
                        // 无效数据，均填零
                        volume = 0L;
                        volumeChange = 0L;
                    } else {
                        // 当前分时 - 上一分时的成交量差
                        volume = (long) (nearbyPoints[0].getVolume() - nearbyPoints[1].getVolume());
                        // 上一分时 - 上上分时的成交量差
                        float prevPriceDiff = (nearbyPoints[1].getVolume() - nearbyPoints[2].getVolume());
                        volumeChange = (long) (volume - prevPriceDiff);
                    }
                } else {
                    // 当前分时 - 上一分时的成交量差
                    volume = (long) (nearbyPoints[0].getVolume() - nearbyPoints[1].getVolume());
                    // With no [2], the previous point's raw volume is the comparison base. For
                    // example, 500 and 300 give a volume of 200 and a change of -100.
                    volumeChange = (long) (volume - nearbyPoints[1].getVolume());
                }
            } else {
                // 只有当前分时
                volume = (long) nearbyPoints[0].getVolume();
                // Only the current point is available. The change is then shown without "+" and
                // gets no color key.
                zeroFilled = true;
                volumeChange = volume;
            }
            if (TradeUtils.isPresetContract(this.marketId, this.nameId)) {
                // 成交量单位转换（/100）
                volume /= 100;
                volumeChange /= 100;
            }
            popupData.putString("tlineVolume", new StringBuilder().append(TradeUtils.formatAmount(volume, 1)).toString());
            // "+" is added only to positive changes. Zero and negative values are shown as
            // formatted.
            if (volumeChange <= 0 || zeroFilled) {
                popupData.putString("tlineVolumeChange", new StringBuilder().append(TradeUtils.formatAmount(volumeChange, 1)).toString());
            } else {
                // 格式化字符串：正数前加 "+" 号
                popupData.putString("tlineVolumeChange", new StringBuilder().append("+").append(TradeUtils.formatAmount(volumeChange, 1)).toString());
            }
            // No color key is written when the change is zero or zeroFilled is set.
            if (!zeroFilled) {
                if (volumeChange > 0) {
                    // 正值
                    popupData.putInt("tlineVolumeChangeColor", 1);
                } else if (volumeChange < 0) {
                    // 负值
                    popupData.putInt("tlineVolumeChangeColor", 2);
                }
            }
            // 显示持仓量
            popupData.putString("tlineOpi", new StringBuilder().append(TradeUtils.formatAmount(nearbyPoints[0].getOpi(), 1)).toString());
            if (nearbyPoints[1] != null) {
                // 与前一个数据点的持仓量差值
                long opiChange = (long) (nearbyPoints[0].getOpi() - nearbyPoints[1].getOpi());
                // zeroFilled suppresses the "+" here too, but the color at the next step is still
                // set from the sign.
                if (opiChange <= 0 || zeroFilled) {
                    popupData.putString("tlineOpiChange", new StringBuilder().append(TradeUtils.formatAmount(opiChange, 1)).toString());
                } else {
                    popupData.putString("tlineOpiChange", new StringBuilder().append("+").append(TradeUtils.formatAmount(opiChange, 1)).toString());
                }
                if (opiChange > 0) {
                    popupData.putInt("tlineOpiChangeColor", 1);
                } else if (opiChange < 0) {
                    popupData.putInt("tlineOpiChangeColor", 2);
                }
            } else {
                // No color key is written in this case.
                popupData.putString("tlineOpiChange", "--");
            }
        }
        // All keys are written into a new Bundle on each call, so fields skipped above are absent
        // rather than stale.
        this.popupWindow.showValues(popupData, Boolean.valueOf(TradeUtils.supportsMarketPrice(this.marketId)));
        int popupWidth = this.popupWindow.getLabelWidth();
        int touchX = (int) this.offsetX;
        if (this.alignRight) {
            if (this.popupReady) {
                // 光标靠近左侧边缘 → 弹窗移到右侧
                this.popupWindow.setAnimationStyle(R.style.Animation2);
                if (touchX <= popupWidth) {
                    // This places the popup flush with the right edge, e.g. 1000 - 200 = 800.
                    popupX = (int) (this.chartWidth2 - ((float) popupWidth));
                    // Dismiss before changing the flag and style, so the following showAsDropDown
                    // shows it anew at the right-side x.
                    this.popupWindow.dismiss();
                    this.popupReady = false;
                    this.popupWindow.setAnimationStyle(R.style.Animation3);
                } else if (dataType == 14 && !this.batchMode) {
                    // This test is true only when displayMode is 1, and the nudge below applies
                    // only then.
                    if ((this.displayMode != 1 ? 1 : 0) == 0 && this.beans != null && this.beans.size() > 0) {
                        int i = -1;
                        // Scan from the end so the first hit is the last point with a positive
                        // price that is not a placeholder. i stays -1 if none exists, and i > 0
                        // below then skips the move.
                        for (int index = this.beans.size() - 1; index >= 0; index--) {  // 从后向前找最后有效数据点
                            if (this.beans.get(index).getPrice() > 0.0f && !this.beans.get(index).isFilling()) {
                                i = index;
                                break;
                            }
                        }
                        // Move the popup right early when the last valid point sits near the left
                        // edge. That means i+1 points span less than 1.5 popup widths, and the
                        // finger is left of the same threshold used for moving back. For example,
                        // with chartWidth2 1000, popupWidth 200 and baselineY 100, 150 <= 200, so
                        // the threshold is 800. With baselineY 300 it is 1000-300-50 = 650.
                        if (i > 0 && ((((float) (i + 1)) * ChartConfig.strokeWidth) < ((float) popupWidth) * 1.5f && touchX < (baselineY + 50 <= popupWidth ? ((int) this.chartWidth2) - popupWidth : (((int) this.chartWidth2) - baselineY) - 50))) {
                            popupX = (int) (this.chartWidth2 - ((float) popupWidth));
                            this.popupReady = false;
                            this.popupWindow.setAnimationStyle(R.style.Animation3);
                        }
                    }
                }
            } else {
                // 光标移到右侧 → 弹窗回到默认位置
                this.popupWindow.setAnimationStyle(R.style.Animation3);
                // This is the return half of a hysteresis. The popup moves right when touchX is at
                // or below popupWidth, and comes back only past this larger threshold, so it does
                // not flicker at one edge.
                if (touchX >= (baselineY + 50 <= popupWidth ? ((int) this.chartWidth2) - popupWidth : (((int) this.chartWidth2) - baselineY) - 50)) {
                    this.popupWindow.dismiss();
                    this.popupReady = true;
                    this.popupWindow.setAnimationStyle(R.style.Animation2);
                }
            }
        } else if (this.compactMode) {
            if (this.popupReady) {
                // 光标靠近左侧边缘 → 弹窗移到右侧
                this.popupWindow.setAnimationStyle(R.style.Animation2);
                if (touchX <= popupWidth) {
                    popupX = (int) (this.chartWidth2 - ((float) popupWidth));
                    this.popupWindow.dismiss();
                    this.popupReady = false;
                    this.popupWindow.setAnimationStyle(R.style.Animation3);
                } else if (dataType == 14 && !this.batchMode) {
                    if ((this.displayMode != 1 ? 1 : 0) == 0 && this.beans != null && this.beans.size() > 0) {
                        int i = -1;
                        for (int index = this.beans.size() - 1; index >= 0; index--) {
                            if (this.beans.get(index).getPrice() > 0.0f && !this.beans.get(index).isFilling()) {
                                i = index;
                                break;
                            }
                        }
                        if (i > 0 && ((((float) (i + 1)) * ChartConfig.strokeWidth) < ((float) popupWidth) * 1.5f && touchX < (baselineY + 50 <= popupWidth ? ((int) this.chartWidth2) - popupWidth : (((int) this.chartWidth2) - baselineY) - 50))) {
                            popupX = (int) (this.chartWidth2 - ((float) popupWidth));
                            this.popupReady = false;
                            this.popupWindow.setAnimationStyle(R.style.Animation3);
                        }
                    }
                }
            } else {
                // 光标移到右侧 → 弹窗回到默认位置
                this.popupWindow.setAnimationStyle(R.style.Animation3);
                if (touchX >= (baselineY + 50 <= popupWidth ? ((int) this.chartWidth2) - popupWidth : (((int) this.chartWidth2) - baselineY) - 50)) {
                    this.popupWindow.dismiss();
                    this.popupReady = true;
                    this.popupWindow.setAnimationStyle(R.style.Animation2);
                }
            }
        } else {
            // 弹窗固定在右侧（留 popupWidth 像素空间给弹窗）
            popupX = (int) (this.chartWidth2 - ((float) popupWidth));
            this.popupWindow.setAnimationStyle(R.style.Animation3);
        }
        // 弹窗锚定在本视图上，Y 减去视图高度
        this.popupWindow.showAsDropDown(this, popupX, popupY - getHeight());
    }

    /**
     * 由指标数据生成三组序列，按显示模式对齐后交给图表
     */
    private void buildMergedData(IndicatorInfo quoteInfo) {
        ArrayList<Float> diffValues = (ArrayList<Float>) this.dataHelper.computeDiffSeries(quoteInfo, this.marketId, this.nameId);
        ArrayList<Float> avgValues = (ArrayList<Float>) this.dataHelper.computeSmoothed(diffValues, this.marketId, this.nameId);
        ArrayList<Float> doubleDiffValues = (ArrayList<Float>) this.dataHelper.computeHistogram(diffValues, avgValues);
        // Drop the first cutOffset entries so the series line up with beans after the front of
        // baseBeans was cut. For example, 300 base beans and 240 beans remove 60. Zero or negative
        // removes nothing.
        if (this.displayMode == 0 && this.pendingRedraw) {
            if (!(this.baseBeans == null || this.beans == null)) {
                // 需要截掉的前面数据数量
                int cutOffset = this.baseBeans.size() - this.beans.size();
                // Removing from the end keeps the lower indices valid. All three lists must be at
                // least as long as the loop over diffValues reaches.
                for (int idx = diffValues.size() - 1; idx >= 0; idx--) {
                    if (idx < cutOffset) {
                        diffValues.remove(idx);
                        avgValues.remove(idx);
                        doubleDiffValues.remove(idx);
                    }
                }
            }
        }
        if (this.batchMode && !(this.addedLines == null || this.beans == null)) {
            // 正值表示第一个子集较长，需要从前端截断
            int trimOffset = this.addedLines.size() - (this.beans.size() - this.appendedCount);
            if (trimOffset > 0) {
                for (int idx = diffValues.size() - 1; idx >= 0; idx--) {
                    if (idx < trimOffset) {
                        diffValues.remove(idx);
                        avgValues.remove(idx);
                        doubleDiffValues.remove(idx);
                    }
                }
            } else {
                // 否则在前端补 Float.NEGATIVE_INFINITY 占位
                for (int idx = 0; idx < Math.abs(trimOffset); idx++) {
                    diffValues.add(idx, Float.valueOf(Float.NEGATIVE_INFINITY));
                    avgValues.add(idx, Float.valueOf(Float.NEGATIVE_INFINITY));
                    doubleDiffValues.add(idx, Float.valueOf(Float.NEGATIVE_INFINITY));
                }
            }
        }
        // The three series are passed together and must keep equal lengths and matching indices.
        this.chartRenderer.drawMacd(diffValues, avgValues, doubleDiffValues);
    }

    public void setListener(IndexListener listener2) {
        this.listener = listener2;
    }

	private int barStartIndex = 0 ;

	private CanvasDrawer chartDrawer;

	boolean dataChanged = false;

	/**
	 * The unboxing cast throws if the map returned has no "positiveTime" entry.
	 */
	public int getPositiveTime(int in){
		return (Integer) dataHelper.computePositiveTime(marketId, nameId, in).get("positiveTime");
	}

	public void setHistory2(TLineHistoryResBeanBox box) {

		// A stored day count of zero or less is treated as one day.
		if (TlineHistoryManager.enabled <= 0){
			displayMode = 1 ;
		}else{
			displayMode = TlineHistoryManager.enabled;
		}
		List<Integer> ls = listTradingDays(displayMode,null,null);

		if (historyBoxesAlt == null) {
			historyBoxesAlt = new ArrayList<TLineHistoryResBeanBox>();
		}
		if (this.firstBeans == null) {
			this.firstBeans = new ArrayList<TLineBean>();
		} else {
			this.firstBeans.clear();
		}
		if (this.addedLines == null) {
			this.addedLines = new ArrayList<TLineBean>();
		} else {
			this.addedLines.clear();
		}
		if (dataHelper == null) {
			dataHelper = new TimeShareBuilder();
		}
		segmentIndexes = new ArrayList<Integer>();

		// 换了合约则清掉旧的历史数据
		if (box != null) {
			// If any stored box has a different market or name id than the new box, the contract
			// has changed and the whole list is emptied.
			boolean isExisted = false;
			if (historyBoxesAlt != null && historyBoxesAlt.size() > 0) {
				for (int i = 0; i < historyBoxesAlt.size(); i++) {
					if (box.getMarketId() != historyBoxesAlt.get(i).getMarketId() || box.getNameId() != historyBoxesAlt.get(i).getNameId() ) {
						isExisted = true;
						break;
					}
				}
			}
			if(isExisted) {
				historyBoxesAlt.clear();
			}
		}
		// A box with the same trade date replaces the stored one in place, so each date appears at
		// most once.
		int existedIndex = -1;
		boolean isExisted = false;
		if (box != null) {
			if (historyBoxesAlt != null && historyBoxesAlt.size() > 0) {
				for (int i = 0; i < historyBoxesAlt.size(); i++) {
					if (historyBoxesAlt.get(i).getTradeDate() == box.getTradeDate()) {
						isExisted = true;
						existedIndex = i;
						break;
					}
				}
			}
		}
		if (box != null) {
			if (!isExisted) {
				try {
					historyBoxesAlt.add(box);
					Collections.sort(historyBoxesAlt, new SortComparator(new TLineHistoryResBeanBox(), 2));
				} catch (Exception e) {
					historyBoxesAlt.add(box);
				}
			} else {
				historyBoxesAlt.set(existedIndex, box);
			}
		}
		// When there is nothing to draw, both segment lists have already been cleared, and loaded
		// stays as it was.
		if(null == historyBoxesAlt || historyBoxesAlt.size() <= 0){
			return;
		}
		ArrayList<TLineBean> beansSource1 = new ArrayList<TLineBean>();
		ArrayList<TLineBean> beansSource2 = new ArrayList<TLineBean>();
		// Only the first box in sorted order is read, even when several are stored.
		for (int i = 0; i < 1; i++) {
			TLineHistoryResBeanBox tlineHistoryReturn = historyBoxesAlt.get(i);
			if(lastQuote2 == null){
				lastQuote2 = new QuoteBean();
			}
			lastQuote2.setMarketId(tlineHistoryReturn.getMarketId());
			lastQuote2.setNameId(tlineHistoryReturn.getNameId());

			lastQuote2.setPreSettlePrice(tlineHistoryReturn.getBasePrice());
			lastQuote2.setPreClose(tlineHistoryReturn.getBasePrice());
			// The segment size is recorded even when the list is empty, so segmentIndexes always
			// gets one entry per box read.
			segmentIndexes.add(tlineHistoryReturn.getItems().size());
			if(tlineHistoryReturn.getItems().size() == 0){
				continue;
			}
			// The second argument is true when no new box was passed in and the stored boxes are
			// being rebuilt.
			ArrayList<TLineBean> tmp = convertHistory(tlineHistoryReturn, box == null);
			List<ArrayList<TLineBean>> lists = splitBeans(tmp, ls);
			// If the split yields fewer than two lists, nothing is added and both segments stay
			// empty.
			if(lists.size() >= 2){
				beansSource1.addAll(lists.get(0));
				beansSource2.addAll(lists.get(1));
			}
		}
		dataChanged = true ;
		firstBeans.addAll(beansSource1);
		addedLines.addAll(beansSource2);
		barCount = ls.size();
		if(barCount != 0 && ThemePrefs.getIntValue("theme", 1) != 1){
			// Bar width is 90% of the slot width, kept between 1 and 4. For example, a width of
			// 300 over 240 bars gives 1.125. A theme value of 1 or a bar count of 0 sets the width
			// to 0.
			ChartConfig.strokeWidth = chartWidth2/barCount * 0.9f < 1.0f? 1.0f: chartWidth2/barCount * 0.9f;
			if(ChartConfig.strokeWidth > 4.0f){
				ChartConfig.strokeWidth = 4.0f;
			}
		}else{
			ChartConfig.strokeWidth = 0;
		}
		this.loaded = true ;
	}

	public void setContractCode(int contractCode, String marketName, String containerType) {
		try{
			if (TradeUtils.supportsMarketPrice(contractCode)) {
				ProductInfo productBean = ServerIpSelector.findQuoteBean(contractCode+"", marketName, containerType);
				if (productBean != null) {
					this.changePrice = productBean.getMinPrice();
					this.priceScale = productBean.getPriceFormat();
				} else {
					// The tick size is derived from the digit count. For example, 2 digits give
					// 0.1^2 = 0.01. With no digits the tick size is 0.01.
					if (this.decimalDigits > 0) {
						this.changePrice = TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, this.decimalDigits));
					} else {
						this.changePrice = 0.01f;
					}
					this.priceScale = (float) 1.0;
				}
			} else {
				// The option rule key is the market id and name id joined by a comma, for
				// example "12,345".
				if (AppConstants.optionRuleMap.containsKey(contractCode + "," + nameId)) {
					this.changePrice = AppConstants.optionRuleMap.get(contractCode + "," + nameId).getChangePrice();
					this.priceScale = (float) 1.0;
				} else {
					ProductInfo productBean = ServerIpSelector.findQuoteBean(contractCode+"", marketName,
							containerType);
					this.changePrice = productBean.getMinPrice();
					this.priceScale = productBean.getPriceFormat();
					if (TradeUtils.isAuction(contractCode)){
						// 该类合约的单位取自备注
						this.unit = productBean.getRemark();
					}else{
						this.unit = "";
					}
				}
			}
		}catch (Exception e) {
			this.changePrice = (float) 0.0;
			this.priceScale = (float) 1.0;
			this.unit = "";
		}
	}

	public void setContractCode(String proID) {
		priceText = proID;
		// priceText is static, so this value is shared by every instance. Passing null also drops
		// the fixed position and resets the shared result code.
		if (null == proID) {
			if(!decimalRounded){
				dismissTipWindow();
				dismissTip();
			}
			fixPosition = null ;
			sendSaveMessage(false, false);
			TradeConditionSync.lastResultCode = -1;
		}
	}

	@Override
	public float setOpacity(float y) {
		return clampOffset(y);
	}

	@Override
	public float getPrecision() {
		return ChartConfig.xScale;
	}

	@Override
	public int indexAtX(float x) {
		return tlineIndexAtX(x);
	}

	@Override
	public int getDecimalDigits() {
		return decimalDigits;
	}

	public void applyTheme(Boolean isNight) {
		this.darkTheme = isNight;
		if (isNight) {
			this.backgroundColor = getResources().getColor(R.color.contract_bg_color);

			ChartConfig.textColor = Color.rgb(237, 233, 217);
			ChartConfig.alertColor = Color.rgb(108, 0, 0);
			ChartConfig.barColor = getResources().getColor(R.color.color_dark_181a18);
			ChartConfig.axisColor2 = Color.rgb(153, 0, 0);
			ChartConfig.backgroundColor = Color.rgb(255, 255, 255);
			ChartConfig.accentColor = getResources().getColor(R.color.color_orange_e96300);
			ChartConfig.countN = getResources().getColor(R.color.color_dark_969696);
			ChartConfig.axisColor = 0xffffffff;

			ChartConfig.upColor = getResources().getColor( R.color.color_red_c54545);
			ChartConfig.greenColor = getResources().getColor( R.color.color_green_409e5f);

			ChartConfig.dashColor2 = 0xffffffff;
			ChartConfig.anchorY = getResources().getColor( R.color.color_dark_bebebe);
			ChartConfig.dashColor  = 0xff888888;
			ChartConfig.indexM = 0xffffffff;
			ChartConfig.whiteColor = 0xffff0000;
			ChartConfig.priceLineColor = 0xffffffff;
			ChartConfig.anchorX = 0xffffff00;
			ChartConfig.historyLimit = getResources().getColor( R.color.color_yellow_f0c010);
			ChartConfig.colorGroupC = 0xffffffff;
			ChartConfig.fillColor = getResources().getColor(R.color.color_yellow_feffa2);

			Color.rgb(237, 233, 217);
			ChartConfig.buyColor = 0xffff0000;
			ChartConfig.indexK = 0xff00ff00;
			getResources().getColor(R.color.color_yellow_f0c010);
			ChartConfig.anchorZ = getResources().getColor(R.color.color_white_f0f0f0);
			defaultIndex = -1;
			downColor = 0xffff0000;
			upColor = 0xff00ff00;

			// Line width is the screen density kept between 1 and 2, and the bold width is kept
			// between 1.5 and 2.5. For example, a density of 3 gives 2 and 2.5.
			ChartConfig.lineWidth = displayMetrics.density < 1 ? 1 : displayMetrics.density;
			ChartConfig.lineWidth = ChartConfig.lineWidth > 2 ? 2 : ChartConfig.lineWidth;
			ChartConfig.thickLineWidth = displayMetrics.density < 1.5 ? 1.5f : displayMetrics.density;
			ChartConfig.thickLineWidth = ChartConfig.thickLineWidth > 2.5 ? 2.5f : ChartConfig.thickLineWidth;

			// On the night theme the bar width is kept between 0.5 and 2. A bar count of 0 keeps
			// the previous width.
			ChartConfig.strokeWidth = barCount != 0 ? ((chartWidth2 / barCount * 0.9f < 0.5f ?
					0.5f: chartWidth2 / barCount * 0.9f)) : ChartConfig.strokeWidth ;
			ChartConfig.strokeWidth = ChartConfig.strokeWidth > 2.0f ? 2.0f : ChartConfig.strokeWidth;
			ChartConfig.dashColor3 = getResources().getColor(R.color.color_dark_7d7d7d);
			// Dash lengths are multiplied by density so the dashes look the same size on every
			// screen.
			ChartConfig.dashEffect = new DashPathEffect( new float[] { 1.5f * displayMetrics.density, 1f * displayMetrics.density }, 0.05f * displayMetrics.density);
			ChartConfig.longDashEffect = new DashPathEffect(new float[] { 2.5f * displayMetrics.density, 2.5f * displayMetrics.density, 2.5f * displayMetrics.density, 2.5f * displayMetrics.density }, 0.5f * displayMetrics.density);
			ChartConfig.dashDotEffect = new DashPathEffect(new float[] { 6 * displayMetrics.density, 2.5f * displayMetrics.density, 1 * displayMetrics.density, 2.5f * displayMetrics.density }, 0.5f * displayMetrics.density);
		} else {
			this.backgroundColor = getResources().getColor(R.color.color_white);
			ChartConfig.textColor = getResources().getColor( R.color.color_dark_303030);
			ChartConfig.alertColor = getResources().getColor(R.color.color_dark_bebebe);
			ChartConfig.barColor = getResources().getColor( R.color.color_dark_e6e6e6);
			ChartConfig.axisColor2 = getResources().getColor(R.color.color_dark_414141);
			ChartConfig.backgroundColor = getResources().getColor(R.color.color_dark_303030);
			getResources().getColor(R.color.color_dark_303030);
			ChartConfig.accentColor = getResources().getColor(R.color.color_orange_fc7f4d);
			ChartConfig.countN = getResources().getColor(R.color.color_dark_aaaaaa);
			ChartConfig.axisColor = getResources().getColor(R.color.color_dark_202020);
			ChartConfig.upColor = getResources().getColor(R.color.color_red_ea5458);
			ChartConfig.greenColor = getResources().getColor(R.color.color_green_0f9363);
			ChartConfig.dashColor2 = getResources().getColor(R.color.color_dark_303030);
			ChartConfig.anchorY = getResources().getColor(R.color.color_dark_303030);
			ChartConfig.dashColor =  getResources().getColor(R.color.color_dark_303030);
			ChartConfig.indexM = 0xffffffff;
			ChartConfig.whiteColor = getResources().getColor(R.color.color_dark_7d7d7d);
			ChartConfig.priceLineColor = getResources().getColor(R.color.color_blue_305ee0);
			ChartConfig.anchorX = getResources().getColor(R.color.color_yellow_f0b16c);
			ChartConfig.fillColor =  getResources().getColor(R.color.color_blue_305ee0);
			getResources().getColor(R.color.color_dark_646363);
			ChartConfig.buyColor = Color.rgb(234, 84, 88);
			ChartConfig.indexK = Color.rgb(15, 147, 99);
			getResources().getColor(R.color.color_dark_414141);
			ChartConfig.anchorZ = getResources().getColor(R.color.color_dark_414141);
			ChartConfig.historyLimit = getResources().getColor(R.color.color_yellow_d1981c);
			ChartConfig.colorGroupC = getResources().getColor(R.color.color_dark_414141);
			defaultIndex = getResources().getColor(R.color.color_dark_303030);
			downColor = getResources().getColor(R.color.color_red_ea5458);
			upColor = getResources().getColor(R.color.color_green_0f9363);
			ChartConfig.dashColor3 = getResources().getColor(R.color.color_dark_7d7d7d);
			ChartConfig.lineWidth = displayMetrics.density < 1 ? 1 : displayMetrics.density;
			// On the day theme the bar width is kept between 1 and 4 and the line width between 1
			// and 4. A bar count of 0 keeps the previous width.
			ChartConfig.strokeWidth = barCount != 0 ? chartWidth2 / barCount * 0.9f < 1 ? 1 : chartWidth2  / barCount * 0.9f	:ChartConfig.strokeWidth ;
			ChartConfig.lineWidth = ChartConfig.lineWidth > 4 ? 4 : ChartConfig.lineWidth;
			ChartConfig.thickLineWidth = ChartConfig.lineWidth;
			ChartConfig.strokeWidth = ChartConfig.strokeWidth > 4 ? 4 : ChartConfig.strokeWidth;
			ChartConfig.dashEffect = new DashPathEffect(new float[] { 2 * displayMetrics.density, 1.5f * displayMetrics.density }, 0.05f * displayMetrics.density);
			ChartConfig.longDashEffect = new DashPathEffect(new float[] { 2 * displayMetrics.density, 2 * displayMetrics.density, 2	* displayMetrics.density, 2 * displayMetrics.density }, 0.5f * displayMetrics.density);
			ChartConfig.dashDotEffect = new DashPathEffect(new float[] { 6 * displayMetrics.density, 2.5f * displayMetrics.density, 1 * displayMetrics.density, 2.5f * displayMetrics.density }, 0.5f * displayMetrics.density);
		}
	}

	/**
	 * Besides the local field, the type is also written to the shared current quote when one
	 * exists.
	 */
	public void setPeriod(int conditioType) {
		this.conditionType = conditioType;
		TradeOrder CurrentQuote = TradeDataManager.currentQuote;
		if (null != CurrentQuote) {
			CurrentQuote.setDlType(conditioType);
		}
		invalidate();
	}

	@Override
	public void clearData() {
		try{
			// Custom range forces one day. Batch mode uses the stored day count, or 1 if that
			// count is not positive. Otherwise the stored count is used as is, and 0 selects the
			// session path below.
			if (customRange) {
				displayMode = 1;
			} else if(batchMode){
				if(TlineHistoryManager.enabled > 0){
					displayMode = TlineHistoryManager.enabled;
				}else {
					displayMode = 1;
				}
			}else {
				displayMode = TlineHistoryManager.enabled;
			}
			dataHelper.computePositiveTime(marketId, nameId, 0);
			pendingRedraw = false ;
			// A display mode of 0 means the bar count comes from the session hint, which is read
			// as a state and a count. An unknown state or a zero count falls back to one day with
			// barStartIndex + 1 bars.
			if (0 == displayMode) {
				int dayMode = -1;
				// This local count shadows the field and lives only inside this block; the field
				// changes only through this.barCount, and the width step below reads the field.
				int barCount = 0;
				int[] unOpened = dataHelper.getSessionHint(marketId, nameId);
				if (unOpened[0] == -1 || unOpened[1] == 0) {
					TlineHistoryManager.enabled = 1;
					displayMode = 1;
					this.barCount = barStartIndex + 1;
				} else if (unOpened[0] == 0) {
					dayMode = 0;
					barCount = unOpened[1];
				} else if (unOpened[0] == 1) {
					dayMode = 1;
					barCount = unOpened[1];
				}else{
					this.barCount = barStartIndex + 1;
					TlineHistoryManager.enabled = 1;
					displayMode = 1;
				}
				if (0 != barCount && -1 != dayMode) {
					if (dayMode == 0) {
						this.barCount = barCount;
						if(baseBeans != null && baseBeans.size() > 0){
							ArrayList<TLineBean> tempTlineList = new ArrayList<TLineBean>();
							tempTlineList.addAll(baseBeans);
							dayBeans = new ArrayList<TLineBean>();
							// Keeps the first barCount beans of the base list. If the list is
							// shorter, subList throws and the catch below resets the view to one
							// day.
							dayBeans.addAll(tempTlineList.subList(0, barCount));
						}
						int dayBeansLei = 0;
						if(dayBeans != null){
							dayBeansLei = dayBeans.size();
						}
						AppLogger.logFrame("Quote", "Tline", "分时界面白盘夜盘状态，当前状态：" + pendingRedraw + " 数据根数：" + dayBeansLei);
						this.invalidate();
					} else if (dayMode == 1) {
						pendingRedraw = true ;
						this.barCount = barCount;
						if(baseBeans != null && baseBeans.size() > 0){
							ArrayList<TLineBean> tempTlineList = new ArrayList<TLineBean>();
							tempTlineList.addAll(baseBeans);
							int dayLength = tempTlineList.size();
							dayBeans = new ArrayList<TLineBean>();
							// Keeps the last barCount + 2 beans. For example, 500 beans and a
							// count of 100 give indices 398 to 499, which is 102 beans. A negative
							// start throws, and the catch below then falls back to one day.
							dayBeans.addAll(tempTlineList.subList(dayLength - barCount - 2, dayLength));
						}
						int dayBeansLei = 0;
						if(dayBeans != null){
							dayBeansLei = dayBeans.size();
						}
						AppLogger.logFrame("Quote", "Tline", "分时界面白盘夜盘状态，当前状态：" + pendingRedraw + " 数据根数：" + dayBeansLei);
						this.invalidate();
					}else{
						this.barCount = barStartIndex + 1;
						TlineHistoryManager.enabled = 1;
						displayMode = 1;
					}
				}else{
					this.barCount = barStartIndex + 1;
					TlineHistoryManager.enabled = 1;
					displayMode = 1;
				}
			}
			if(barCount != 0 && ThemePrefs.getIntValue("theme", 1) != 1){
				ChartConfig.strokeWidth = chartWidth2/barCount * 0.9f < 1.0f? 1.0f: chartWidth2/barCount * 0.9f;
				if(ChartConfig.strokeWidth > 4.0f){
					ChartConfig.strokeWidth = 4.0f;
				}
			}else{
				ChartConfig.strokeWidth = 0;
			}
		}catch(Exception e){
			TlineHistoryManager.enabled = 1;
			displayMode = 1;
		}
	}

	public void startCrosshair(float x, float y) {
		// Starts only when there is data and neither crosshair mode is already active.
		if (beans != null && beans.size() > 0 && !isOffsetDragEnabled && !isCrosshairEnabled) {
			dragAnchorState = null;
			offsetX = x;
			if (null != this.chartRenderer) {
				offsetY = chartRenderer.toPlotY(y);
			} else {
				offsetY = y;
			}
			if (null != this.chartRenderer) {
				TLineBean[] bodyBeans = this.chartRenderer.getTLineBeansAt(offsetX);
				// No crosshair starts on a bar whose price is Float.MAX_VALUE.
				if (bodyBeans[0] != null && bodyBeans[0].getPrice() == Float.MAX_VALUE) {
					return;
				}
			}
			isOffsetDragEnabled = true;
			updatePopup(14);
			invalidate();
		}
	}

	/**
	 * Message 46 is sent only in drag-line mode with a handler set, and it carries the "save" and
	 * "del" flags.
	 */
	private void sendSaveMessage(boolean isSave, boolean isDel) {
		if (dragLineMode && null != handler) {
			Message msg = new Message();
			msg.what = 46;
			Bundle bundle = new Bundle();
			bundle.putBoolean("save", isSave);
			bundle.putBoolean("del", isDel);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

    public static HashMap<String, TLineHistoryResBeanBox> fStorage = new HashMap<>();

    public static boolean globalEnabled = true;

    private String currentKey = ""; //当前分时线标识

    public boolean regen = false;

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
            List<Integer> fullDays = listTradingDays(0, DateUtil.formatDashDate(list.get(0).getTime()),
                    DateUtil.formatDashDate(((TLineBean) AppUtils.getFromEnd(list, 1)).getTime()));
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
                        list.get(i).setStartTime(hasNearbyDay(allTimes, list.get(i).getTime()));
                        big.add(list.get(i));
                        prevBean = list.get(i);
                    } else {
                        // Adds state[1] filler beans, each taking the next day from fullDays. With
                        // a previous bean, a filler copies that bean, then gets volume 0 and
                        // activity 2, and also price 0 for market-price markets. Without one, it
                        // is a blank all-zero filling bean.
                        for (int k = 0; k < state[1]; k++) {
                            if (prevBean != null) {
                                TLineBean fillBean = prevBean.copy();
                                ++fullIndex;
                                fillBean.setTime(fullDays.get(fullIndex));
                                fillBean.setVolume(0);
                                fillBean.setActivity(2);
                                if (TradeUtils.supportsMarketPrice(marketId)) {
                                    fillBean.setPrice(0);
                                }
                                fillBean.setStartTime(hasNearbyDay(allTimes, fillBean.getTime()));
                                big.add(fillBean);
                            } else {
                                TLineBean fillBean = new TLineBean();
                                fillBean.setVolume(0);
                                fillBean.setFilling(true);
                                ++fullIndex;
                                fillBean.setTime(fullDays.get(fullIndex));
                                fillBean.setStartTime(hasNearbyDay(allTimes, fillBean.getTime()));
                                big.add(fillBean);
                            }
                        }
                        list.get(i).setStartTime(hasNearbyDay(allTimes, list.get(i).getTime()));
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
                    list.get(i).setStartTime(hasNearbyDay(allTimes, list.get(i).getTime()));
                    big.add(list.get(i));
                } else if (state[0] == 0) {
                    list.get(i).setStartTime(hasNearbyDay(allTimes, list.get(i).getTime()));
                    small.add(list.get(i));
                    big.add(list.get(i));
                    prevBean = list.get(i);
                    trueLastIndex = nextIndex;
                } else {
                    for (int k = 0; k < state[1]; k++) {
                        if (prevBean != null) {
                            TLineBean fillBean = prevBean.copy();
                            ++trueLastIndex;
                            fillBean.setTime(keyDays.get(trueLastIndex));
                            fillBean.setVolume(0);
                            fillBean.setActivity(2);
                            if (TradeUtils.supportsMarketPrice(marketId)) {
                                fillBean.setPrice(0);
                            }
                            fillBean.setStartTime(hasNearbyDay(allTimes, fillBean.getTime()));
                            small.add(fillBean);
                            big.add(fillBean);
                        } else {
                            TLineBean fillBean = new TLineBean();
                            fillBean.setVolume(0);
                            fillBean.setFilling(true);
                            ++trueLastIndex;
                            fillBean.setTime(keyDays.get(trueLastIndex));
                            fillBean.setStartTime(hasNearbyDay(allTimes, fillBean.getTime()));
                            small.add(fillBean);
                            big.add(fillBean);
                        }
                    }
                    list.get(i).setStartTime(hasNearbyDay(allTimes, list.get(i).getTime()));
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
                    list.get(i).setStartTime(hasNearbyDay(allTimes, list.get(i).getTime()));
                    big.add(list.get(i));
                } else if (state[0] == 0) {
                    list.get(i).setStartTime(hasNearbyDay(allTimes, list.get(i).getTime()));
                    small.add(list.get(i));
                    big.add(list.get(i));
                    prevBean = list.get(i);
                    lastTrueLastIndex = nextIndex;
                } else if (state[0] == 1) {
                    for (int k = 0; k < state[1]; k++) {
                        if (prevBean != null) {
                            TLineBean fillBean = prevBean.copy();
                            ++lastTrueLastIndex;
                            fillBean.setTime(keyDays.get(lastTrueLastIndex));
                            fillBean.setVolume(0);
                            fillBean.setActivity(2);
                            if (TradeUtils.supportsMarketPrice(marketId)) {
                                fillBean.setPrice(0);
                            }
                            fillBean.setStartTime(hasNearbyDay(allTimes, fillBean.getTime()));
                            small.add(fillBean);
                            big.add(fillBean);
                        } else {
                            TLineBean fillBean = new TLineBean();
                            fillBean.setVolume(0);
                            fillBean.setFilling(true);
                            ++lastTrueLastIndex;
                            fillBean.setTime(keyDays.get(lastTrueLastIndex));
                            fillBean.setActivity(2);
                            fillBean.setStartTime(hasNearbyDay(allTimes, fillBean.getTime()));
                            small.add(fillBean);
                        }
                    }
                    list.get(i).setStartTime(hasNearbyDay(allTimes, list.get(i).getTime()));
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
                boolean open = MarketConfigManager.isTPlusOne(marketId, nameId, firstTime);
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
                TlineHistoryManager.enabled = 0;
                displayMode = TlineHistoryManager.enabled;
            } else {
                displayMode = TlineHistoryManager.enabled;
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
                TlineHistoryManager.enabled = 1;
                displayMode = 1;
                barCount = barStartIndex + getMarketStatus();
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
                barCount = (barStartIndex + getMarketStatus()) * displayMode;
            } else {
                if (offset != 0) {
                    // With an offset, offset + barStartIndex is counted once and only the market
                    // status is multiplied. For example, offset 20, barStartIndex 5, status 240
                    // and mode 3 give 745 instead of (5 + 240) * 3 = 735.
                    barCount = (offset + barStartIndex) + (getMarketStatus()) * displayMode;
                } else {
                    barCount = (barStartIndex + getMarketStatus()) * displayMode;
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
                                barCount = cutIndex;
                            } else if (customFinishIndex == 1) {//从末尾向前截取
                                cutIndex = list2.size();
                                regen = true;
                                // The cut keeps countDay + 2 beans from the end. For example, size
                                // 300 and countDay 100 give subList(198, 300), which is 102 beans,
                                // while barCount is 100. A negative cut throws, and the catch
                                // falls back to one day.
                                cutIndex = cutIndex - countDay - 2;
                                dayBeans = new ArrayList<>();
                                dayBeans.addAll(list2.subList(cutIndex, list2.size()));
                                barCount = countDay;
                            } else {
                                barCount = (barStartIndex + getMarketStatus());
                                TlineHistoryManager.enabled = 1;
                                displayMode = 1;
                            }
                        } catch (Exception e) {
                            barCount = (barStartIndex + getMarketStatus());
                            TlineHistoryManager.enabled = 1;
                            displayMode = 1;
                        }
                    } else {
                        barCount = (barStartIndex + getMarketStatus());
                        TlineHistoryManager.enabled = 1;
                        displayMode = 1;
                    }
                } else {
                    barCount = (barStartIndex + getMarketStatus());
                    TlineHistoryManager.enabled = 1;
                    displayMode = 1;
                }
            }
        } else {
            baseBeans = new ArrayList<>();
            currentKey = "";
        }

        // Theme 1 or a zero count sets the width to 0. A zero count would otherwise divide by
        // zero. Otherwise width is chartWidth2 / barCount * 0.9, clamped to 1..4. For example,
        // 1000 / 240 gives 3.75, 1000 / 100 gives 4, and 1000 / 1000 gives 1.
        if (barCount == 0 || ThemePrefs.getIntValue("theme", 1) == 1) {
            ChartConfig.strokeWidth = 0;
        } else {
            ChartConfig.strokeWidth = this.chartWidth2 / barCount * 0.9f < 1 ? 1 : this.chartWidth2 / barCount * 0.9f;
            if (ChartConfig.strokeWidth > 4) {
                ChartConfig.strokeWidth = 4;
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
        displayMode = (TlineHistoryManager.enabled <= 0) ? 1 : TlineHistoryManager.enabled;
        // When clickedAll is true the bean lists and barCount are left as they are, and only the
        // point width and redraw are redone.
        if (!clickedAll) {
            List<Integer> keyDays = listTradingDays(displayMode, null, null);
            // In history mode, one slot is counted per key trading day.
            barCount = keyDays.size();
            if (resultBox != null && resultBox.size() > 0) {
                TLineHistoryResBeanBox model = resultBox.get(0);
                // Quote fields are taken from the first box only. The same QuoteBean instance is
                // reused across calls.
                if (lastQuote2 == null) {
                    lastQuote2 = new QuoteBean();
                }
                {
                    lastQuote2.setMarketId(model.getMarketId());
                    lastQuote2.setNameId(model.getNameId());
                    lastQuote2.setOpenPrice(model.getMaxPrice());
                    lastQuote2.setPreSettlePrice(model.getMinPrice());
                    lastQuote2.setPreClose(model.getBasePrice());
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
        if (barCount == 0 || ThemePrefs.getIntValue("theme", 1) == 1) {
            ChartConfig.strokeWidth = 0;
        } else {
            ChartConfig.strokeWidth = this.chartWidth2 / barCount * 0.9f < 1 ? 1 : this.chartWidth2 / barCount * 0.9f;
            if (ChartConfig.strokeWidth > 4) {
                ChartConfig.strokeWidth = 4;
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
                if(firstTime!=0&&fullList.get(i).getItem().getTime()<firstTime){
                    continue;
                }
                beans.add(fullList.get(i).toTLineBean());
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

    private String chartLabel = "";

    private float finalDx = 0.0f;

    private float finalDy = 0.0f;

    public void updateHistoryBox(TLineHistoryResBeanBox now) {
        if (this.historyBoxes == null) {
            this.historyBoxes = new ArrayList<>();
        }
        ArrayList<TLineBean> arrayList = this.historyBeans;
        if (arrayList == null) {
            this.historyBeans = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        if (this.dataHelper == null) {
            this.dataHelper = new TimeShareBuilder();
        }
        // indexList is rebuilt on every call, with one entry per previous day in the order those
        // days are appended.
        this.indexList = new ArrayList<>();
        // A custom range forces displayMode 1: the multi-day branch then needs no previous days,
        // the day loop never runs, and barCount is getMarketStatus() + getPositiveTime(0).
        if (this.customRange) {
            this.displayMode = 1;
        } else {
            // The reset writes 0 to the shared historyDays, which sends this call down the
            // single-day branch. needsReset itself is left as it is.
            if (TlineHistoryManager.needsReset) {
                TlineHistoryManager.enabled = 0;
                this.displayMode = TlineHistoryManager.enabled;
            } else {
                this.displayMode = TlineHistoryManager.enabled;
            }
        }
        boolean allHistoryLoaded;
        if (this.displayMode > 0) {
            // A box of another contract invalidates the cached history
            if (now != null && this.historyBoxes.size() > 0) {
                boolean historyReset = false;
                int i = 0;
                while (i < this.historyBoxes.size()) {
                    if (now.getMarketId() != this.historyBoxes.get(i).getMarketId() || now.getNameId() != this.historyBoxes.get(i).getNameId()) {
                        historyReset = true;
                        break;
                    }
                    i++;
                }
                if (historyReset) {
                    this.historyBoxes.clear();
                }
            }
            boolean isSameDay = false;
            int sameDayIndex = 0;
            if (now != null && this.historyBoxes.size() > 0) {
                int i2 = 0;
                while (true) {
                    if (i2 < this.historyBoxes.size()) {
                        if (this.historyBoxes.get(i2).getTradeDate() == now.getTradeDate()) {
                            isSameDay = true;
                            sameDayIndex = i2;
                            break;
                        }
                        i2++;
                    } else {
                        break;
                    }
                }
            }
            if (now != null) {
                // A box with the same trade date replaces the old one in place, so each date is
                // held once. A new date is appended and the list is re-sorted with sort key 2.
                if (!isSameDay) {
                    try {
                        this.historyBoxes.add(now);
                        Collections.sort(this.historyBoxes, new SortComparator(new TLineHistoryResBeanBox(), 2));
                    } catch (Exception e) {
                        this.historyBoxes.add(now);
                    }
                } else {
                    this.historyBoxes.set(sameDayIndex, now);
                }
            }
            ArrayList<TLineBean> timeShareLine = new ArrayList<>();
            boolean trueHis = !TimeShareBuilder.isTwoSessionDay(this.marketId, this.nameId);
            int timeCount;
            // With enough cached boxes only displayMode - 1 previous days are drawn, read from
            // index displayMode - 2 down to 0; for displayMode 3 that is boxes[1] then boxes[0],
            // and any boxes past that are ignored.
            if (this.displayMode - 1 <= this.historyBoxes.size()) {
                timeCount = 0;
                int j = 0;
                while (true) {
                    if (j < this.displayMode - 1) {
                        ArrayList<TLineBean> tempLines = new ArrayList<>();
                        TLineHistoryResBeanBox tempBean = this.historyBoxes.get(this.displayMode - 2 - j);
                        ArrayList arr = new ArrayList();
                        arr.addAll(tempBean.getItems());
                        QuoteBean tempBackupQuote = new QuoteBean();
                        tempBackupQuote.setMarketId(tempBean.getMarketId());
                        tempBackupQuote.setNameId(tempBean.getNameId());
                        tempBackupQuote.setOpenPrice(tempBean.getMaxPrice());
                        tempBackupQuote.setPreSettlePrice(tempBean.getMinPrice());
                        tempBackupQuote.setPreClose(tempBean.getBasePrice());
                        tempBackupQuote.setPreClose(tempBean.getBasePrice());
                        if (j == this.displayMode - 2) {
                            this.backupQuote = new QuoteBean();
                            this.backupQuote.setMarketId(tempBean.getMarketId());
                            this.backupQuote.setNameId(tempBean.getNameId());
                            this.backupQuote.setOpenPrice(tempBean.getMaxPrice());
                            this.backupQuote.setPreSettlePrice(tempBean.getMinPrice());
                            this.backupQuote.setPreClose(tempBean.getBasePrice());
                        }
                        if (arr.size() > 0) {
                            int k = 0;
                            while (true) {
                                if (k >= arr.size()) {
                                    break;
                                }
                                TLineBean newTLB = new TLineBean();
                                newTLB.setTime(((TLineHistoryBean) arr.get(k)).getItem().getTime());
                                newTLB.setVolume(((TLineHistoryBean) arr.get(k)).getItem().getVolume());
                                ArrayList<TLineBean> priceLevels = tempLines;
                                newTLB.setOpi(((TLineHistoryBean) arr.get(k)).getRatio());
                                // Tick prices are attached only for isPairMatch contracts that
                                // have a cache under marketId + "_" + tradeDate. A minute with no
                                // tick takes the previous minute's tick price, and a first minute
                                // with no tick keeps the default.
                                if (com.dorrazo.advanced.bambooutils.utils.TradeUtils.isPresetContract(this.marketId, this.nameId) && AppConstants.tickCaches.containsKey(this.marketId + "_" + tempBean.getTradeDate())) {
                                    int timeStamp = ((TLineHistoryBean) arr.get(k)).getItem().getTime();
                                    TLineTickCache cache = AppConstants.tickCaches.get(this.marketId + "_" + tempBean.getTradeDate());
                                    if (cache != null) {
                                        TLineTickBean tLineTickBean = cache.getTickAtTime(timeStamp);
                                        if (tLineTickBean != null) {
                                            newTLB.setTickPrice(tLineTickBean.getPrice());
                                        } else if (k > 0) {
                                            // priceLevels is the same list as tempLines and gets
                                            // exactly one line per k, so k - 1 is always the
                                            // previous minute.
                                            newTLB.setTickPrice(priceLevels.get(k - 1).getTickPrice());
                                        }
                                    }
                                }
                                newTLB.setPrice(((TLineHistoryBean) arr.get(k)).getItem().getPrice());
                                newTLB.setAvPrice(((TLineHistoryBean) arr.get(k)).getItem().getAvPrice());
                                newTLB.setActivity(((TLineHistoryBean) arr.get(k)).getItem().getActivity());
                                tempLines.add(newTLB);
                                k++;
                            }
                        } else if (trueHis) {
                            TLineBean newTLB2 = new TLineBean();
                            newTLB2.setAvPrice(0.0f);
                            newTLB2.setPrice(0.0f);
                            newTLB2.setVolume(0.0f);
                            newTLB2.setOpi(0.0f);
                            newTLB2.setTickPrice(0.0f);
                            newTLB2.setFilling(true);
                            tempLines.add(newTLB2);
                        }
                        ArrayList<Integer> arrayList2 = this.indexList;
                        int positiveTime = getPositiveTime(tempBean.getTradeDate());
                        timeCount += positiveTime;
                        // When trueHis is set, indexList gets one extra slot per day that
                        // timeCount, and so offset, does not count.
                        if (trueHis) {
                            positiveTime++;
                        }
                        arrayList2.add(Integer.valueOf(positiveTime));
                        // timeCount accumulates across days, so once any day has session minutes
                        // every later day is built too; only leading days with zero minutes are
                        // skipped, and they still get an indexList entry.
                        if (timeCount != 0) {
                            timeShareLine.addAll(this.dataHelper.buildLines(tempLines, tempBackupQuote, false, trueHis, this.marketId));
                        }
                        j++;
                    } else {
                        allHistoryLoaded = true;
                        this.redrawPending = true;
                        break;
                    }
                }
            } else {
                // Days without any loaded history are filled with empty placeholder lines
                int count = this.displayMode - 1 - this.historyBoxes.size();
                int dayMinutes = getPositiveTime(0);
                if (trueHis) {
                    dayMinutes++;
                }
                int timeCount3 = 0;
                // The first dayMinutes is today's session plus the trueHis slot. A missing day whose
                // position is still inside historyBoxes takes that box's minutes, without the
                // extra slot, and later days repeat the last value. With displayMode 5 and one
                // box, count is 3: day 0 uses box 0's minutes and days 1 and 2 reuse them.
                for (int day = 0; day < count; day++) {
                    if (day < this.historyBoxes.size()) {
                        dayMinutes = getPositiveTime(this.historyBoxes.get(day).getTradeDate());
                    }
                    timeCount3 += dayMinutes;
                    this.indexList.add(Integer.valueOf(dayMinutes));
                    for (int w = 0; w < dayMinutes; w++) {
                        TLineBean newTLB3 = new TLineBean();
                        // Padding for days that have no box uses Float.MAX_VALUE in every field,
                        // unlike the single zero-valued placeholder added for a loaded day with an
                        // empty history list.
                        newTLB3.setAvPrice(Float.MAX_VALUE);
                        newTLB3.setPrice(Float.MAX_VALUE);
                        newTLB3.setVolume(Float.MAX_VALUE);
                        newTLB3.setOpi(Float.MAX_VALUE);
                        newTLB3.setTickPrice(Float.MAX_VALUE);
                        newTLB3.setFilling(true);
                        timeShareLine.add(newTLB3);
                    }
                }
                int historyTimeCount = 0;
                int i4 = 0;
                while (true) {
                    if (i4 < this.historyBoxes.size()) {
                        // Real boxes come after all padding and are read from the last index down
                        // to 0, so placeholder days always come first in timeShareLine.
                        ArrayList arr2 = this.historyBoxes.get((this.historyBoxes.size() - 1) - i4).getItems();
                        ArrayList<TLineBean> tempLines2 = new ArrayList<>();
                        TLineHistoryResBeanBox tempBean2 = this.historyBoxes.get((this.historyBoxes.size() - 1) - i4);
                        QuoteBean tempBackupQuote2 = new QuoteBean();
                        tempBackupQuote2.setMarketId(tempBean2.getMarketId());
                        tempBackupQuote2.setNameId(tempBean2.getNameId());
                        tempBackupQuote2.setOpenPrice(tempBean2.getMaxPrice());
                        tempBackupQuote2.setPreSettlePrice(tempBean2.getMinPrice());
                        tempBackupQuote2.setPreClose(tempBean2.getBasePrice());
                        // In both branches backupQuote ends up built from historyBoxes[0], because
                        // that box is visited last.
                        if (i4 == this.historyBoxes.size() - 1) {
                            this.backupQuote = new QuoteBean();
                            this.backupQuote.setMarketId(tempBean2.getMarketId());
                            this.backupQuote.setNameId(tempBean2.getNameId());
                            this.backupQuote.setOpenPrice(tempBean2.getMaxPrice());
                            this.backupQuote.setPreSettlePrice(tempBean2.getMinPrice());
                            this.backupQuote.setPreClose(tempBean2.getBasePrice());
                        }
                        if (arr2.size() > 0) {
                            int k2 = 0;
                            while (true) {
                                if (k2 >= arr2.size()) {
                                    break;
                                }
                                TLineBean newTLB4 = new TLineBean();
                                newTLB4.setTime(((TLineHistoryBean) arr2.get(k2)).getItem().getTime());
                                newTLB4.setVolume(((TLineHistoryBean) arr2.get(k2)).getItem().getVolume());
                                newTLB4.setOpi(((TLineHistoryBean) arr2.get(k2)).getRatio());
                                if (com.dorrazo.advanced.bambooutils.utils.TradeUtils.isPresetContract(this.marketId, this.nameId) && AppConstants.tickCaches.containsKey(this.marketId + "_" + tempBean2.getTradeDate())) {
                                    TLineTickBean tt = AppConstants.tickCaches.get(this.marketId + "_" + tempBean2.getTradeDate()).getTickAtTime(((TLineHistoryBean) arr2.get(k2)).getItem().getTime());
                                    if (tt != null) {
                                        newTLB4.setTickPrice(tt.getPrice());
                                    } else if (k2 > 0) {
                                        newTLB4.setTickPrice(tempLines2.get(k2 - 1).getTickPrice());
                                    }
                                }
                                newTLB4.setPrice(((TLineHistoryBean) arr2.get(k2)).getItem().getPrice());
                                newTLB4.setAvPrice(((TLineHistoryBean) arr2.get(k2)).getItem().getAvPrice());
                                newTLB4.setActivity(((TLineHistoryBean) arr2.get(k2)).getItem().getActivity());
                                tempLines2.add(newTLB4);
                                k2++;
                            }
                        } else {
                            if (trueHis) {
                                TLineBean newTLB5 = new TLineBean();
                                newTLB5.setAvPrice(0.0f);
                                newTLB5.setPrice(0.0f);
                                newTLB5.setVolume(0.0f);
                                newTLB5.setOpi(0.0f);
                                newTLB5.setTickPrice(0.0f);
                                newTLB5.setFilling(true);
                                tempLines2.add(newTLB5);
                            }
                        }
                        ArrayList<Integer> arrayList4 = this.indexList;
                        int positiveTime2 = getPositiveTime(tempBean2.getTradeDate());
                        historyTimeCount += positiveTime2;
                        if (trueHis) {
                            positiveTime2++;
                        }
                        arrayList4.add(Integer.valueOf(positiveTime2));
                        if (historyTimeCount != 0) {
                            timeShareLine.addAll(this.dataHelper.buildLines(tempLines2, tempBackupQuote2, false, trueHis, this.marketId));
                        }
                        i4++;
                    } else {
                        break;
                    }
                }
                timeCount = timeCount3 + historyTimeCount;
                allHistoryLoaded = false;
            }
            this.historyBeans.addAll(timeShareLine);
            this.pendingRedraw = false;
            // offset counts only previous days' session minutes, without the per-day trueHis
            // slots.
            this.offset = timeCount;
            int totalCount = getPositiveTime(0) + timeCount;
            // Example: if getMarketStatus() returns 1, getPositiveTime(0) returns 240 and two
            // previous days add 480, then displayMode 3 gives 1 * 3 + 240 + 480 = 723 bars.
            this.barCount = getMarketStatus() * this.displayMode + totalCount;
        } else {
            allHistoryLoaded = false;
            int todayMinutes = getPositiveTime(0);
            int[] arr3 = this.dataHelper.getSessionHint(this.marketId, this.nameId);
            // Hint [0] of -1 or a zero [1] falls back to today's minutes plus market status. [0]
            // of 0 or 1 uses [1] directly as the bar count. Any other [0] also falls back. The
            // fallback sets historyDays to 1 for later calls, but displayMode stays 0 for this
            // one.
            if (arr3[0] == -1 || arr3[1] == 0) {
                TlineHistoryManager.enabled = 1;
                this.barCount = todayMinutes + getMarketStatus();
            } else if (arr3[0] == 0) {
                this.barCount = arr3[1];
            } else if (arr3[0] == 1) {
                this.barCount = arr3[1];
            } else {
                TlineHistoryManager.enabled = 1;
                this.barCount = todayMinutes + getMarketStatus();
            }
        }
        int bars = this.barCount;
        // barWidth is static and shared by every chart. Theme 1 or a zero bar count gives width 0,
        // which also keeps the division below from running with zero.
        if (bars == 0 || ThemePrefs.getIntValue("theme", 1) == 1) {
            ChartConfig.strokeWidth = 0.0f;
        } else {
            // Bar width follows the chart width, kept between 1 and 4
            ChartConfig.strokeWidth = (this.chartWidth2 / bars) * 0.9f;
            if (ChartConfig.strokeWidth < 1.0f) {
                ChartConfig.strokeWidth = 1.0f;
            }
            if (ChartConfig.strokeWidth > 4.0f) {
                ChartConfig.strokeWidth = 4.0f;
            }
        }
        // loaded is true only when the cache covered every previous day; a padded load leaves it
        // false.
        this.loaded = allHistoryLoaded;
    }

    /**
     * Draws the frame first and returns false if MabiaoManager is not ready, leaving data and
     * overlays undrawn. It returns true once everything has been drawn.
     */
    public boolean drawChart(Canvas canvas, boolean firstInThisTrendChart) {
        // enabled is static, so this clears it for every view. The volume branch below reads it
        // after updateYRange and the other calls that run in between.
        enabled = false;
        this.beans = new ArrayList<>();
        ArrayList<TLineBean> arrayList = this.firstBeans;
        if (arrayList != null) {
            // Works on a new list so chart building never adds to or removes from firstBeans; the
            // TLineBean objects themselves are shared.
            this.beans.addAll(arrayList);
        }
        this.quote = this.lastQuote2;
        this.chartRenderer.setup(this.context, canvas, this.displayMetrics, this.chartWidth, this.chartWidth2, this.beans, this.quote, this.barCount, this.decimalDigits, this.marketId, this.nameId, this.alignRight, this.handler, this, this.changePrice, this.customRange, this.pendingRedraw, 0, this.compactMode, true);
        this.chartRenderer.draw();
        if (!MabiaoManager.isReady()) {
            return false;
        }
        this.chartRenderer.drawTimeAxis(this.marketId, this.nameId, this.customRange, this.chartPeriod, this.chartLabel);
        ArrayList<TLineBean> arrayList2 = this.beans;
        if (arrayList2 != null && arrayList2.size() > 0) {
            // dataHelper is replaced here and again with addedLines below; updateHistoryBox reuses
            // whichever instance is current when it builds history lines.
            this.dataHelper = new TimeShareBuilder(this.beans);
            this.dataHelper.buildSeries(this.marketId, this.nameId, false, this.segmentIndexes, this.displayMode, true);
            updateYRange();
            if ((this.alignRight || this.futuVisible) && this.chartLayers.size() > 0) {
                // indicatorIndex must be a valid index into chartLayers, or get throws.
                IndicatorInfo chart = this.chartLayers.get(this.indicatorIndex);
                String subchartTypeName = chart.getName();
                // Index of the last line that carries real data
                int endIndex = 0;
                // endIndex stays 0 when every line is a placeholder, the same as when only the
                // first line is real.
                for (int i = 0; i < this.beans.size(); i++) {
                    if (!this.beans.get(i).isFilling()) {
                        endIndex = i;
                    }
                }
                if (endIndex >= this.beans.size()) {
                    endIndex = this.beans.size() - 1;
                }
                this.chartRenderer.dataSize = endIndex;
                this.dataHelper = new TimeShareBuilder(this.addedLines);
                this.dataHelper.buildSeries(this.marketId, this.nameId, false, this.segmentIndexes, this.displayMode, true);
                if ("CJL".equals(subchartTypeName)) {
                    if (enabled) {
                        updateVolumeRange();
                        updatePriceRange();
                    } else {
                        this.chartRenderer.drawIndicator("CJL", null, null, null);
                    }
                } else if ("MACD".equals(subchartTypeName)) {
                    buildMergedData(chart);
                } else if ("RSI".equals(subchartTypeName)) {
                    applyKLineRange(chart);
                } else if ("KD".equals(subchartTypeName)) {
                    dealKd(chart);
                }
            }
            // Checked before saveLastValues; both run only when there is line data.
            if (hasPriceChanged()) {
                this.redrawPending = true;
            }
            saveLastValues();
        } else {
            QuoteBean quoteBean = this.quote;
            if (quoteBean != null) {
                float lastClose = TradeUtils.getNewCondClsPrice(this.quote.getPreClose(), this.quote.getPreSettle(), this.quote.getOpen(), marketId, nameId);
                // With no lines the bounds come from the settle price choice: lastClose 3500 and
                // changePrice 2 give 3512 and 3488, six steps either side. If changePrice is not
                // positive, the previous bounds are kept.
                if (this.changePrice > 0.0f) {
                    this.finalDx = (6.0f * this.changePrice) + lastClose;
                    this.finalDy = lastClose - (6.0f * this.changePrice);
                }
            }
        }
        if (this.gridEnabled) {
            updateCursor();
        }
        if (checkTradingWindow(this.lastMinuteLine)) {
            QuoteBean quoteBean2 = this.quote;
            if (quoteBean2 != null && com.dorrazo.advanced.bambooutils.utils.TradeUtils.hasValidQuote(quoteBean2)) {
                this.chartRenderer.drawSettleLine(this.quote, com.dorrazo.advanced.bambooutils.utils.TradeUtils.formatDouble(this.quote.getLastPrice(), this.decimalDigits), this.finalDx, this.finalDy);
            }
        }
        FixPositionResBean[] fixPositionResBeans = getPositions();
        ArrayList<FixOrderResBean> arrayList3 = getOrders();
        // Trade overlays are drawn only in this state and are skipped entirely while dragging or
        // in a custom range.
        if (TraderManager.isReconnecting && !TraderManager.isLoggingOut && !this.customRange && !this.dragging) {
            // clearOnDisable forces win/loss lines past the preference and index checks, but
            // drawEnabled is still required.
            if ((this.clearOnDisable || (ServerIpSelector.appPrefs.getBoolean("chartShowWinLostLineKeyNew", true) && !this.isShowIndex)) && this.drawEnabled) {
                this.chartRenderer.drawOrderLines(this.conditionType, priceText, this.accountId, this.finalDx, this.finalDy, this.priceScale, this.isReleased);
            }
            if (ServerIpSelector.appPrefs.getBoolean("chartShowDrawLineOrderKey", true) && !this.drawOrderHidden && !this.clearOnDisable && this.drawEnabled) {
                if (this.animating) {
                    this.chartRenderer.drawPriceMarker(this.finalDx, this.finalDy);
                }
                this.chartRenderer.drawConditionLines(this.conditionType, this.drawLineLevel, priceText, this.finalDx, this.finalDy, this.isReleased);
            }
            if (ServerIpSelector.appPrefs.getBoolean("chartShowPositionKey", true) && !this.positionHidden) {
                this.chartRenderer.drawPositions(fixPositionResBeans, this.finalDx, this.finalDy);
            } else if (this.clearOnDisable) {
                this.chartRenderer.drawPositions(fixPositionResBeans, this.finalDx, this.finalDy);
            }
            // Pending-order lines are never drawn for 601 accounts or when clearOnDisable is set;
            // dragLineMode draws them even when the preference is off or they are hidden.
            if (!this.clearOnDisable && !com.dorrazo.advanced.bambooutils.utils.TradeUtils.isAccount601()) {
                ContractCache cache = ContractCache.getInstance();
                if (!AppUtils.checkBuilderValue(new StringBuilder().append(this.marketId).append(","), this.nameId, cache)) {
                    if (ServerIpSelector.appPrefs.getBoolean("chartShowHangLineKey", true) && !this.hangLineHidden) {
                        this.chartRenderer.drawOrders(arrayList3, this.finalDx, this.finalDy);
                    } else if (this.dragLineMode) {
                        this.chartRenderer.drawOrders(arrayList3, this.finalDx, this.finalDy);
                    }
                }
            }
        }
        if (!this.dragLineMode && !this.decimalRounded && !this.customRange && ServerIpSelector.appPrefs.getBoolean("chartShowWarningLineKey", true) && !this.isShowAverage && this.drawEnabled) {
            if (this.animating) {
                this.chartRenderer.drawPriceMarker(this.finalDx, this.finalDy);
            }
            this.chartRenderer.drawTradingLines(priceText, this.finalDx, this.finalDy, this.isReleased);
        }
        if (this.hasSelection) {
            QuoteBean quoteBean3 = this.quote;
            if (quoteBean3 != null && com.dorrazo.advanced.bambooutils.utils.TradeUtils.hasValidQuote(quoteBean3)) {
                // Non-601 accounts get the marker unless hasLossPosition is set; 601 accounts get
                // it only in dragLineMode without clearOnDisable.
                if (!com.dorrazo.advanced.bambooutils.utils.TradeUtils.isAccount601()) {
                    if (!this.hasLossPosition) {
                        this.chartRenderer.drawBankLine(this.quote, this.finalDx, this.finalDy);
                    }
                } else if (this.dragLineMode && !this.clearOnDisable) {
                    this.chartRenderer.drawBankLine(this.quote, this.finalDx, this.finalDy);
                }
            }
        }
        if (com.dorrazo.advanced.bambooutils.utils.TradeUtils.isAccount601() && this.dragLineMode && !this.clearOnDisable && this.quote != null
                && TradeDataManager.currentQuote != null) {
            updateOrderButtonText();
        }
        canvas.save();
        float chartTop = this.chartRenderer.getTopOffset();
        float chartRight = this.chartRenderer.getPlotWidth();
        ChartConfig renderer = this.chartRenderer;
        float unitCount = renderer.getFillRatio();
        canvas.clipRect(0.0f, chartTop, chartRight, renderer.offsetY(this.chartRenderer.getPlotHeight() * unitCount));
        canvas.restore();
        return true;
    }

    private float orderLinePrice;

    private Bitmap historyBitmap;

    private String subTitleText = "";

    private boolean scrollEnabled = true;

    private boolean showLastPrice = true;

    private boolean landscape = false;

    private int pointOffset = 0;

    private float downY = 0.0F;

    private float lastX = 0.0F;

    private float lastY = 0.0F;

    private float moveX = 0.0F;

    private float moveY = 0.0F;

    private float lineScale = 1.0F;

    private boolean hideQuickPrice = false;

    private boolean tradePanelShown = false;

    private boolean conditionMode = false;

    private boolean hideTradeLines = false;

    private boolean orderEditMode = false;

    private boolean thumbnailMode = false;

    public boolean showCompare = false;

    private boolean linesVisible = true;

    boolean useHistoryCache = false;

    boolean historyDirty = false;

    private int segEndTime = -1;

    private int segStartTime = -1;

    private boolean highlightLines = false;

    private boolean showQuickPrice = false;

    private int lineStyle = 2;

    private float density;

    private float heightRatio;

    private String winLostText;

    public boolean drawChart(Canvas canvas, boolean drawCached, boolean drawLines) {
        // enabled is cleared at the start of every draw. The CJL branch below reloads volume
        // data only if buildSeries has set it again by then (a positive value).
        enabled = false;
        beans = new ArrayList<>();
        // In multi-day mode, quote comes from copy() of backupQuote when currentQuote is null or
        // its base price is 0. If both quotes are null, quote keeps its previous value. A
        // single-day view uses currentQuote itself.
        if (displayMode > 1) {
            ArrayList<TLineBean> list = historyBeans;
            if (list != null) {
                beans.addAll(list);
            }
            QuoteBean bean = currentQuote;
            if (bean == null) {
                QuoteBean bean1 = backupQuote;
                if (bean1 != null) {
                    quote = bean1.copy();
                }
            } else if (TradeUtils.getNewCondClsPrice(currentQuote.getPreClose(), currentQuote.getPreSettle(), currentQuote.getOpen(), marketId, nameId) == 0.0F) {
                QuoteBean bean1 = backupQuote;
                if (bean1 != null) {
                    quote = bean1.copy();
                } else {
                    quote = currentQuote.copy();
                }
            } else {
                quote = currentQuote.copy();
            }
        } else {
            quote = currentQuote;
        }
        // With displayMode 0 only dayBeans are drawn. Otherwise baseBeans follow the history beans,
        // so past days come first in beans.
        if (displayMode == 0) {
            ArrayList<TLineBean> list = dayBeans;
            if (list != null) {
                beans.addAll(list);
            }
        } else {
            ArrayList<TLineBean> list = baseBeans;
            if (list != null) {
                beans.addAll(list);
            }
        }
        // 0：直接绘制；1：已贴上缓存的历史图；2：绘制到历史缓存图
        int cacheState;
        Canvas target;
        if (displayMode > 1 && historyBoxes != null && useHistoryCache) {
            // Pass that fills the history bitmap (cacheState 2). Its width is the share of the
            // plot width taken by the past days. By default this is (days - 1) / days of the
            // width, e.g. 3 days at 900 px gives 600 px. When segmentIndexes is known and barCount is
            // non-zero, the width is in proportion to the point counts instead, e.g. 900 * 480 /
            // 720 = 600 px.
            if (!drawCached) {
                float width = chartWidth2 - ChartConfig.strokeWidth;
                if (!alignRight && !landscape) {
                    width *= ChartConfig.getScaleRatio();
                }
                int days = displayMode;
                float historyWidth = (days - 1) * width / days;
                ArrayList<Integer> list = segmentIndexes;
                if (list != null && list.size() > 0) {
                    int historySize = 0;
                    for (int i = 0; i < segmentIndexes.size(); i++) {
                        historySize += segmentIndexes.get(i).intValue();
                    }
                    if (historySize != 0) {
                        int total = barCount;
                        if (total != 0) {
                            historyWidth = width * historySize / total;
                        }
                    }
                }
                // The width and height are truncated to int, and Bitmap.createBitmap needs both to
                // be at least 1. RGB_565 has no alpha channel, so the bitmap is filled with the
                // background colour before drawing and pasted opaque at the origin.
                historyBitmap = Bitmap.createBitmap((int) historyWidth, (int) (heightRatio * chartWidth), Bitmap.Config.RGB_565);
                target = new Canvas(historyBitmap);
                target.drawColor(backgroundColor);
                cacheState = 2;
            } else if (!historyDirty && historyBitmap != null) {
                Paint paint = new Paint();
                canvas.drawBitmap(historyBitmap, 0.0F, 0.0F, paint);
                target = canvas;
                cacheState = 1;
            } else {
                target = canvas;
                cacheState = 0;
            }
        } else {
            target = canvas;
            cacheState = 0;
        }
        chartRenderer.setup(context, target, displayMetrics, chartWidth, chartWidth2, beans, quote, barCount, decimalDigits,
                marketId, nameId, alignRight, handler, this, this.changePrice, thumbnailMode, showCompare, cacheState,
                landscape, false);
        if (displayMode > 1) {
            ArrayList<TLineHistoryResBeanBox> list = historyBoxes;
            if (list != null) {
                chartRenderer.historyBoxes = list;
            }
            ArrayList<Integer> list1 = segmentIndexes;
            if (list1 != null) {
                chartRenderer.setGroupSizes(list1);
            }
        }
        // The frame is always drawn. Without MabiaoManager ready, the method returns false before
        // the title, indicators, trade lines and drawing-line analysis.
        chartRenderer.draw();
        if (!MabiaoManager.isReady()) {
            return false;
        }
        chartRenderer.drawTimeAxis(marketId, nameId, thumbnailMode, titleText, subTitleText);
        ArrayList<TLineBean> list = beans;
        if (list != null && list.size() > 0) {
            dataHelper = new TimeShareBuilder(beans);
            dataHelper.buildSeries(marketId, nameId, showCompare, segmentIndexes, displayMode, false);
            // Compare data is attached only for a single-day view with showCompare on.
            if (displayMode == 0 && showCompare) {
                dataHelper.previousLines = baseBeans;
            } else {
                dataHelper.previousLines = null;
            }
            updateYRange();
            if ((alignRight || futuVisible) && chartLayers.size() > 0) {
                IndicatorInfo indicatorInfo = chartLayers.get(indicatorIndex);
                String name = indicatorInfo.getName();
                // Index of the last real point. If every bean is a placeholder, it stays 0.
                int lastIndex = 0;
                for (int i = 0; i < beans.size(); i++) {
                    if (!beans.get(i).isFilling()) {
                        lastIndex = i;
                    }
                }
                int validIndex = lastIndex >= beans.size() ? beans.size() - 1 : lastIndex;
                chartRenderer.dataSize = validIndex;
                if ("CJL".equals(name)) {
                    if (enabled) {
                        updateVolumeRange();
                        updatePriceRange();
                    } else {
                        chartRenderer.drawIndicator("CJL", null, null, null);
                    }
                } else if ("MACD".equals(name)) {
                    buildMergedData(indicatorInfo);
                } else if ("RSI".equals(name)) {
                    applyKLineRange(indicatorInfo);
                } else if ("KD".equals(name)) {
                    dealKd(indicatorInfo);
                }
            }
            if (hasPriceChanged()) {
                historyDirty = true;
            }
            saveLastValues();
        } else {
            QuoteBean bean = quote;
            if (bean != null) {
                // 无分时数据时以基准价上下各 6 个最小变动价位作为价格区间
                float basePrice = TradeUtils.getNewCondClsPrice(quote.getPreClose(), quote.getPreSettle(), quote.getOpen(), marketId, nameId);
                float move = this.changePrice;
                if (move > 0.0F) {
                    // With no points, the range is the base price plus or minus 6 minimum ticks,
                    // e.g. base 100 and tick 0.2 gives 98.8 to 101.2. If changePrice is not positive,
                    // maxPrice and minPrice keep their old values.
                    float range = move * 6.0F;
                    maxPrice = range + basePrice;
                    minPrice = basePrice - range;
                }
            }
        }
        // Live overlays are drawn only when cacheState is not 2: the last price, trade lines,
        // warning line and quick price. Drawing them into the history bitmap would freeze them in
        // the cached image.
        if (cacheState != 2 && showLastPrice) {
            drawLastPriceLine();
        }
        FixPositionResBean[] positions = getPositions();
        ArrayList<FixOrderResBean> orders = getOrders();
        if (checkTradingWindow(lastMinuteLine)) {
            QuoteBean bean = quote;
            if (bean != null && TradeUtils.hasValidQuote(bean)) {
                String closeText = TradeUtils.formatNumber(quote.getSettle(), decimalDigits);
                chartRenderer.drawSettleLine(quote, closeText, maxPrice, minPrice);
            }
        }
        if (TraderManager.isReconnecting && !TraderManager.isLoggingOut && !thumbnailMode && cacheState != 2 && !hideTradeLines) {
            // Edit mode shows the win/loss line whatever the preference says. In both cases it
            // also needs linesVisible.
            if ((orderEditMode || ServerIpSelector.appPrefs.getBoolean("chartShowWinLostLineKeyNew", true) && !isShowIndex)
                    && linesVisible) {
                chartRenderer.drawOrderLines(lineStyle, priceText, winLostText, maxPrice, minPrice, lineScale, highlightLines);
            }
            if (ServerIpSelector.appPrefs.getBoolean("chartShowDrawLineOrderKey", true) && !drawOrderHidden && !orderEditMode
                    && linesVisible) {
                if (dragging) {
                    chartRenderer.drawPriceMarker(maxPrice, minPrice);
                }
                chartRenderer.drawConditionLines(lineStyle, orderLinePrice, priceText, maxPrice, minPrice, highlightLines);
            }
            // Positions are also drawn in edit mode when the preference or hide flag would
            // suppress them.
            if (ServerIpSelector.appPrefs.getBoolean("chartShowPositionKey", true) && !positionHidden) {
                chartRenderer.drawPositions(positions, maxPrice, minPrice);
            } else if (orderEditMode) {
                chartRenderer.drawPositions(positions, maxPrice, minPrice);
            }
            if (!orderEditMode && !TradeUtils.isAccount601()) {
                ContractCache contractCache = ContractCache.getInstance();
                if (!AppUtils.appendAndContains(new StringBuilder().append(marketId).append(","), nameId, contractCache)) {
                    if (ServerIpSelector.appPrefs.getBoolean("chartShowHangLineKey", true) && !hangLineHidden) {
                        chartRenderer.drawOrders(orders, maxPrice, minPrice);
                    } else if (tradePanelShown) {
                        chartRenderer.drawOrders(orders, maxPrice, minPrice);
                    }
                }
            }
        }
        if (!tradePanelShown && !conditionMode && !thumbnailMode && cacheState != 2
                && ServerIpSelector.appPrefs.getBoolean("chartShowWarningLineKey", true) && !isShowAverage && linesVisible) {
            if (dragging) {
                chartRenderer.drawPriceMarker(maxPrice, minPrice);
            }
            chartRenderer.drawTradingLines(priceText, maxPrice, minPrice, highlightLines);
        }
        if (showQuickPrice && cacheState != 2) {
            QuoteBean bean = quote;
            if (bean != null && TradeUtils.hasValidQuote(bean)) {
                // Outside quick-trade mode the quick price depends only on hideQuickPrice. In
                // quick-trade mode it shows only with the trade panel open and no order being
                // edited.
                if (!TradeUtils.isAccount601()) {
                    if (!hideQuickPrice) {
                        chartRenderer.drawBankLine(quote, maxPrice, minPrice);
                    }
                } else if (tradePanelShown && !orderEditMode) {
                    chartRenderer.drawBankLine(quote, maxPrice, minPrice);
                }
            }
        }
        if (TradeUtils.isAccount601() && tradePanelShown && !orderEditMode && quote != null
                && TradeDataManager.currentQuote != null) {
            updateOrderButtonText();
        }
        target.save();
        float top = chartRenderer.getTopOffset();
        float right = chartRenderer.getPlotWidth();
        ChartConfig renderer = chartRenderer;
        float scale = renderer.getFillRatio();
        // Drawing-line analysis is clipped to the main price area so it cannot spill onto the
        // indicator pane. restore() undoes the clip for later drawing.
        target.clipRect(0.0F, top, right, renderer.offsetY(chartRenderer.getPlotHeight() * scale));
        if (ServerIpSelector.appPrefs.getBoolean("chartShowDrawLineAnalysisKey", true) && !analysisHidden && !thumbnailMode) {
            gestureHandler.draw(target, drawLines, 2.0F, marketId, nameId, 0);
        }
        target.restore();
        return true;
    }

    /**
     * 画最新价线（与单日图 drawChart 相同的画法）
     */
    private void drawLastPriceLine() {
        if (quote != null && TradeUtils.hasValidQuote(quote)) {
            chartRenderer.drawSettleLine(quote, TradeUtils.formatDouble(quote.getLastPrice(), decimalDigits), maxPrice, minPrice);
        }
    }

    // 在列表中找到 code 后取其后第 offset 个值，出错时返回原值
    private String shiftCode(String code, int offset) {
        try {
            if (codeList != null) {
                for (int i = 0; i < codeList.size(); i++) {
                    if (Integer.valueOf(code).equals(codeList.get(i))) {
                        // An index past the list end, or a non-numeric code, ends in the catch and
                        // returns code unchanged.
                        return String.valueOf(codeList.get(offset * 1 + i));
                    }
                }
            }
        } catch (Exception e) {}
        return code;
    }

    /**
     * Decides whether the closing price is drawn. This only applies to session markets.
     * pendingIndex works as a state: -1 means not yet evaluated, 0 means outside the last trading
     * segment, and 1 means inside it. Any other market resets the state and cancels the scheduled
     * refresh.
     */
    private boolean checkTradingWindow(TLineBean tLineBean) {
        if (TradeUtils.isConditionalOrder(marketId) && tLineBean != null) {
            // 处理分时刷新
            if (this.pendingIndex == -1) {
                segEndTime = -1;
                segStartTime = -1;
            }
            // While in state 0, once the start of the last segment has passed, the state is reset
            // so the trade-day table is evaluated again.
            if (this.pendingIndex == 0 && segStartTime != -1 && (int) (System.currentTimeMillis() / 1000L) > segStartTime) {
                this.pendingIndex = -1;
            }
            if (segEndTime != -1 && (int) (System.currentTimeMillis() / 1000L) > segEndTime) {
                this.pendingIndex = 0;
            }
            int pending = this.pendingIndex;
            if (pending == 1) {
                // Times here are in seconds, and the refresh is scheduled 2 s after the segment
                // ends, in milliseconds. For example, if segEndTime is 30 s from now, the delay is
                // 32000 ms.
                scheduleRefresh((int) (segEndTime * 1000L - System.currentTimeMillis() + 2000L));
                return true;
            }
            if (pending == 0) {
                return false;
            }
            HashMap<String, ArrayList<TradeDayTimeBean>> tradeCacheDay = TradeDayCache.getTradeDayMap(marketId);
            if (tradeCacheDay != null && tradeCacheDay.containsKey(marketId + "," + nameId)) {
                for (TradeDayTimeBean tradeDayTimeBean : tradeCacheDay.get(marketId + "," + nameId)) {
                    String dateStr = DateUtil.formatCompactDateAlt(tradeDayTimeBean.getEndTime());
                    // A trade day matches when its end time and the bean's time format to the same
                    // compact date.
                    if (DateUtil.formatCompactDateAlt(tLineBean.getTime()).equals(dateStr)) {
                        MarketBean bean1 = MarketConfigManager.getMarketBean(marketId, nameId, 0);
                        if (bean1 != null) {
                            int marketSize = bean1.getStatusCount();
                            MarketStatusBean[] marketStatusBeanArr = bean1.getStatuses();
                            // The last two market status times bound the final segment: the
                            // second-to-last is its start and the last is its end. This needs
                            // getStatusCount() to be at least 2.
                            segStartTime = marketStatusBeanArr[marketSize - 2].getCode();
                            segEndTime = marketStatusBeanArr[marketSize - 1].getCode();
                            scheduleRefresh((int) (segEndTime * 1000L - System.currentTimeMillis() + 2000L));
                            // The state becomes 1 only when the bean's time is strictly inside the
                            // segment and the current time is still before its end.
                            if (tLineBean.getTime() > segStartTime && tLineBean.getTime() < segEndTime
                                    && System.currentTimeMillis() / 1000L < segEndTime) {
                                this.pendingIndex = 1;
                                return true;
                            }
                        }
                    }
                }
            }
            // When no trade day matches, the state is set to 0. Later calls then return false
            // without looking at the table again until line 382 resets the state.
            this.pendingIndex = 0;
            return false;
        }
        this.pendingIndex = -1;
        cancelRefreshTask();
        segEndTime = -1;
        return false;
    }

    private void dealKd(IndicatorInfo indicatorInfo) {
        Map<String, List<Float>> mapList;
        if (batchMode) {
            mapList = dataHelper.computeStochasticK(indicatorInfo, marketId, nameId);
        } else {
            mapList = dataHelper.computeStochastic(indicatorInfo, null);
        }
        List<Float> kList = mapList.get("K");
        List<Float> dList = mapList.get("D");
        if (batchMode) {
            ArrayList<TLineBean> lines = addedLines;
            if (lines != null && beans != null) {
                // In batch mode the K/D lists are aligned to the drawn beans. A positive size
                // drops that many leading values, e.g. 10 added lines, 8 beans and 2 appended
                // gives 4. A negative size prepends that many NEGATIVE_INFINITY fillers, e.g. 5
                // added lines, 10 beans and 0 appended gives 5.
                int size = lines.size() - (beans.size() - appendedCount);
                if (size > 0) {
                    // Removal walks kList's indices and removes from dList at the same index, so
                    // dList must be at least as long as kList.
                    for (int i = kList.size() - 1; i >= 0; i--) {
                        if (i < size) {
                            kList.remove(i);
                            dList.remove(i);
                        }
                    }
                } else {
                    for (int i = 0; i < Math.abs(size); i++) {
                        kList.add(i, Float.valueOf(Float.NEGATIVE_INFINITY));
                        dList.add(i, Float.valueOf(Float.NEGATIVE_INFINITY));
                    }
                }
            }
        }
        chartRenderer.drawKd(kList, dList);
    }

    public void showToast(String msg, int defaultYoffset) {
        TradeUtils.showMinMessage(0, context, msg, defaultYoffset, 0);
    }

    public void setCallbackHandler(Handler handler) {
        this.handler = handler;
    }

    public void setWinLostText(String winLostText) {
        this.winLostText = winLostText;
    }

    /** 设置时间轴上显示的字幕 */
    public void setPendingText(String text) {
        this.titleText = text;
    }

    public void adjustPriceByKey(int keyCode, float step, float value) {
        // priceText is static, so every instance shares it. Key codes other than 24/25 leave the
        // price unstepped but still clamp, notify and save.
        String text = TLineView.priceText;
        if (text != null && !"".equals(text)) {
            // 24/25 为音量加/减键
            if (keyCode != 24) {
                if (keyCode == 25) {
                    TLineView.priceText = TradeConditionSync.movePriceByPerPrice(-1, TLineView.priceText, step, decimalDigits, value, conditionMode);
                }
            } else {
                TLineView.priceText = TradeConditionSync.movePriceByPerPrice(1, TLineView.priceText, step, decimalDigits, value, conditionMode);
            }
            // The price is clamped to the prices at the top (y = 0) and bottom of the main area.
            // Both texts must parse as floats.
            String topText = chartRenderer.formatValueAt(0.0F, maxPrice, minPrice);
            if (Float.parseFloat(TLineView.priceText) > Float.parseFloat(topText)) {
                TLineView.priceText = topText;
            }
            ChartConfig renderer = chartRenderer;
            String bottomText = renderer.formatValueAt(renderer.getBodyHeight(), maxPrice, minPrice);
            if (Float.parseFloat(TLineView.priceText) < Float.parseFloat(bottomText)) {
                TLineView.priceText = bottomText;
            }
            if (orderEditMode) {
                updateStopLoss(2);
            }
            sendSaveMessage(true, true);
            invalidate();
        }
    }

    @Override
    public void drawOnCanvas(Canvas canvas) {
        // Rebuilding the history bitmap and drawing to the screen take two passes. The first call
        // has drawCached false, so it renders the past days into historyBitmap and nothing reaches
        // the canvas. historyDirty is then cleared, so the second call pastes that bitmap. If the
        // clear came after the second call, that call would not use the cache and would draw
        // everything directly.
        if (displayMode > 1 && useHistoryCache && historyDirty) {
            drawChart(canvas, false, true);
            historyDirty = false;
        }
        drawChart(canvas, true, true);
        View view = coordinates;
        if (view != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public float toChartX(float x, boolean flag) {
        return clampValue(x);
    }

    @Override
    public float toChartY(AnchorPoint anchor, boolean flag1, boolean flag2) {
        return getPriceToY(anchor.pixelY - chartRenderer.getTopOffset(), maxPrice, minPrice);
    }

    @Override
    public float[] getPointValue(AnchorPoint anchor) {
        if (quote != null && chartRenderer != null) {
            int index = anchor.getCandleIndex();
            float price = anchor.getPrice();
            float[] values = new float[3];
            float basePrice = TradeUtils.getNewCondClsPrice(quote.getPreClose(), quote.getPreSettle(), quote.getOpen(), marketId, nameId);
            // The result is {x, value, visible}. visible is 0 when indexToX gives the -9999
            // sentinel.
            values[1] = chartRenderer.toScreenY(price, maxPrice, minPrice, basePrice);
            values[0] = indexToX(index);
            if (values[0] == -9999.0F) {
                values[2] = 0.0F;
            } else {
                values[2] = 1.0F;
            }
            return values;
        }
        // Without a quote, this fixed off-chart result is returned.
        return new float[]{-9999.0F, -100.0F, 0.0F};
    }

    @Override
    public void onAnchorMoved(AnchorPoint anchor, boolean isRemoved) {
        if (isRemoved) {
            dismissTipWindow();
            return;
        }
        // Drops any pending message 3 so it cannot act after the crosshair moves.
        if (refreshHandler.hasMessages(3)) {
            refreshHandler.removeMessages(3);
        }
        coordinates.setXShift(anchor.pixelX);
        coordinates.setX(anchor.pixelX);
        coordinates.setDrawMode(1);
        // Keeps the crosshair label inside the plot. Align 2 pins it to the left edge, 3 to the
        // right edge, and 1 centres it on the anchor. With alignRight the full width is used.
        // Otherwise futuVisible selects the 0.86-width layout, e.g. width 1000 and scale 2 gives a
        // left limit of 215.
        if (alignRight) {
            if (anchor.pixelX <= chartWidth2 / 2 / coordinates.getScale() ||
                    anchor.pixelX >= AppUtils
                    .computeRatioOffset(coordinates, chartWidth2 / 2, chartWidth2)) {
                if (anchor.pixelX <= chartWidth2 / 2 / coordinates.getScale()) {
                    coordinates.setX(chartWidth2 / 2 / coordinates.getScale());
                    coordinates.setDrawMode(2);
                } else if (anchor.pixelX >= AppUtils
                        .computeRatioOffset(coordinates, chartWidth2 / 2, chartWidth2)) {
                    coordinates.setX(chartWidth2 - chartWidth2 / 2 / coordinates.getScale());
                    coordinates.setDrawMode(3);
                }
            } else {
                coordinates.setX(anchor.pixelX);
                coordinates.setDrawMode(1);
            }
        } else if (alignRight || futuVisible) {
            if (anchor.pixelX <= chartWidth2 * 0.86f / 2 / coordinates.getScale() ||
                    anchor.pixelX >= AppUtils
                    .computeRatioOffset(coordinates, chartWidth2 * 0.86f / 2, chartWidth2 * 0.86f)) {
                if (anchor.pixelX <= chartWidth2 * 0.86f / 2 / coordinates.getScale()) {
                    coordinates.setX(chartWidth2 * 0.86f / 2 / coordinates.getScale());
                    coordinates.setDrawMode(2);
                } else if (anchor.pixelX >= AppUtils
                        .computeRatioOffset(coordinates, chartWidth2 * 0.86f / 2, chartWidth2 * 0.86f)) {
                    coordinates.setX(chartWidth2 * 0.86f - chartWidth2 * 0.86f / 2 / coordinates.getScale());
                    coordinates.setDrawMode(3);
                }
            } else {
                coordinates.setX(anchor.pixelX);
                coordinates.setDrawMode(1);
            }
        } else {
            if (anchor.pixelX <= chartWidth2 * 0.14f / 2 / coordinates.getScale() ||
                    anchor.pixelX >= AppUtils
                    .computeRatioOffset(coordinates, chartWidth2 * 0.14f / 2, chartWidth2 * 0.86f)) {
                if (anchor.pixelX <= chartWidth2 * 0.14f / 2 / coordinates.getScale()) {
                    coordinates.setX(chartWidth2 * 0.14f / 2 / coordinates.getScale());
                    coordinates.setDrawMode(2);
                } else if (anchor.pixelX >= AppUtils
                        .computeRatioOffset(coordinates, chartWidth2 * 0.14f / 2, chartWidth2 * 0.86f)) {
                    coordinates.setX(chartWidth2 * 0.86f - chartWidth2 * 0.14f / 2 / coordinates.getScale());
                    coordinates.setDrawMode(3);
                }
            } else {
                coordinates.setX(anchor.pixelX);
                coordinates.setDrawMode(1);
            }
        }


        if (chartRenderer != null) {
            // The crosshair's y is relative to the chart top, like the y used for price conversion
            // in toChartY.
            float ySub = anchor.pixelY - chartRenderer.getTopOffset();
            coordinates.setY(ySub);
        }
        invalidate();
        coordinates.setAnalysis(anchor);
        showMagnifier(coordinates, "", "", anchor.pixelY - chartRenderer.getTopOffset());
    }

	// 将纵坐标换算为价格
	public float getPriceToY(float y, float maxPrice, float minPrice) {
		// f is the price half-range: the larger distance of the two bounds from the base price, so
		// the curve stays in view on both sides of the base.
		float f = Math.max(Math.abs(maxPrice - chartRenderer.getCurrentPrice()), Math.abs(minPrice - chartRenderer.getCurrentPrice()));
		float halfHeight = chartRenderer.getScaleRatio() * (chartRenderer.getPlotHeight() * 0.5f);

		// Both branches give base + (1 - y / halfHeight) * f, so y = halfHeight maps to the base price and y = 0
		// maps to base + f. Example: base 100, f 10, halfHeight 200: y 100 gives 105, y 300 gives 95.
		return y < halfHeight ? (1.0f - ((y) / halfHeight)) * f + chartRenderer.getCurrentPrice() : chartRenderer.getCurrentPrice() - (((y) / halfHeight - 1.0f) * f);
	}

	@Override
	public void onIndexChanged(int dataIndex){
		if(listener != null){
			listener.onIndexChanged(dataIndex);
		}
	}

	@Override
	public void setData(ArrayList<TLineBean> beans, QuoteBean quoteBean, int cycle,final int direction) {
		// Old data is cleared before the animation starts and the new quote and beans are applied.
		// 1 slides in from the right, -1 from the left, and any other value does not animate.
		resetData();
		if(direction == 1){
			startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_tline_right_in));
		}else if(direction == -1){
			startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_tline_left_in));
		}
		updateQuote(quoteBean);
		updateBeans(beans, cycle);
		if(handler != null){
			Message msg = new Message();
			msg.what = 40;
			Bundle bundle = new Bundle();
			bundle.putInt("time", cycle);
			// chartPeriod is updated only when a handler is attached.
			chartPeriod = String.valueOf(cycle);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		
		
	}

	@Override
	public void setHistory(TLineHistoryResBeanBox tada) {
        // Batch mode takes the history through setHistory2. The view redraws in either case.
        if(batchMode){
        	setHistory2(tada);
        }else{
        	updateHistoryBox(tada);
        }
        invalidate();
		
	}

   public List<Integer> listTradingDays(int year,String begindate,String enddate)
   {
   	List<Integer> dates = new ArrayList<Integer>();
   	Calendar cal = Calendar.getInstance(); 
   	java.util.GregorianCalendar start = new java.util.GregorianCalendar(); 
   	java.util.GregorianCalendar end = new java.util.GregorianCalendar();
   	if(year != 0){
           // year counts back from the current year: 1 covers January 1 to December 31 of this
           // year, and 2 adds the previous year.
           start.set(Calendar.YEAR,  cal.get(Calendar.YEAR) - (year-1));
           start.set(Calendar.MONTH, 0);
           start.set(Calendar.DAY_OF_MONTH, 1);
           end.set(Calendar.YEAR, cal.get(Calendar.YEAR));
           end.set(Calendar.MONTH, 11);
           end.set(Calendar.DAY_OF_MONTH,31);
   	}else{
   	    // When year is 0, both strings must be in year-month-day form with dashes. MONTH is
   	    // zero-based, hence the - 1.
   	    start.set(Calendar.YEAR,  Integer.parseInt(begindate.split("-")[0]));
           start.set(Calendar.MONTH, Integer.parseInt(begindate.split("-")[1]) - 1);
           start.set(Calendar.DAY_OF_MONTH, Integer.parseInt(begindate.split("-")[2]));
           end.set(Calendar.YEAR, Integer.parseInt(enddate.split("-")[0]));
           end.set(Calendar.MONTH, Integer.parseInt(enddate.split("-")[1])-1);
           end.set(Calendar.DAY_OF_MONTH,Integer.parseInt(enddate.split("-")[2]));
   	}
           
       while(start.getTime().getTime()<=end.getTime().getTime())
       {
           if(start.get(Calendar.DAY_OF_WEEK)!=Calendar.SATURDAY&&start.get(Calendar.DAY_OF_WEEK)!=Calendar.SUNDAY){
               // Each value is epoch seconds at the current time of day, not midnight. Only
               // weekends are skipped.
               dates.add((int) (start.getTime().getTime()/1000));
           }
           start.add(Calendar.DAY_OF_MONTH, 1);
       }
       return dates;
   }

   // 返回值[0]：date1晚于baseDate[start]为1，早于为-1，同一天为0；[1]：future时date1距start的天数
   public int[] dateDistance(int date1,List<Integer> baseDate,int start,boolean future)
   {
	   int[] relationArray = {0,0}; 
	   // start may equal the list size and gives {0, 0}. A larger start throws.
	   if (start == baseDate.size()) {
		return relationArray;
	}
	   
	   String date2 = DateUtil.formatDashDate(baseDate.get(start));
	   String date1Str = DateUtil.formatDashDate(date1);
	   int date2Year = Integer.parseInt(date2.split("-")[0]);
	   int date2Month = Integer.parseInt(date2.split("-")[1]);
	   int date2Day = Integer.parseInt(date2.split("-")[2]);
	   int date1Year = Integer.parseInt(date1Str.split("-")[0]);
	   int date1Month = Integer.parseInt(date1Str.split("-")[1]);
	   int date1Day = Integer.parseInt(date1Str.split("-")[2]);
	   if(date2Year == date1Year && date2Month ==date1Month && date2Day == date1Day){
		   return relationArray;
	   }
	   if(date1Year<date2Year || (date1Year == date2Year && date1Month<date2Month) ||(date1Year == date2Year && date1Month == date2Month && date1Day<date2Day)){
		   relationArray[0] = -1;
	   }
	   if(date1Year>date2Year || (date1Year == date2Year && date1Month>date2Month) ||(date1Year == date2Year && date1Month == date2Month && date1Day>date2Day)){
		   relationArray[0] = 1;
		   if(future){
			   for (int i = start; i < baseDate.size(); i++) {
				   String dateCompare = DateUtil.formatDashDate(baseDate.get(i));
				   int dateCompareYear = Integer.parseInt(dateCompare.split("-")[0]);
				   int dateCompareMonth = Integer.parseInt(dateCompare.split("-")[1]);
				   int dateCompareDay = Integer.parseInt(dateCompare.split("-")[2]);
				   if(dateCompareYear == date1Year && dateCompareMonth == date1Month && dateCompareDay == date1Day){
					   // Index [1] stays 0 unless future is set, date1 is later and its day is
					   // found at or after start. So 0 also means "not found".
					   relationArray[1] = (i-start);
					   break;
				   }
			}
		   }
	   }
	   return relationArray;
   }

	public ArrayList<TLineBean> appendBeans(final ArrayList<TLineBean> beans,List<Integer> baseDate) {
    	int num = beans.size();
		// Beans are matched to baseDate by index. Each missing slot gets a copy of the last bean
		// with that slot's time, zero volume and the filling flag. An empty list appends nothing.
		for (int i = num; beans.size()>0&&i < baseDate.size(); i++) {
			// copy() makes a separate object for every padding entry.
			TLineBean bean = beans.get(num - 1).copy();
			bean.setTime(baseDate.get(i));
			bean.setFilling(true);
			bean.setVolume(0);
			beans.add(bean);
		}
		appendedCount =(beans.size()-num);
		return beans;
	}

	public ArrayList<TLineBean> fillGaps(final ArrayList<TLineBean> beans){
		TLineBean bean = new TLineBean();
		int firstHistoryIndex;
		// Finds the last non-padding bean. Every entry after it is replaced by a padding copy that
		// keeps its own time. The scan stops before index 0.
		for (firstHistoryIndex = beans.size()-1; firstHistoryIndex>0; firstHistoryIndex--) {
			if(!beans.get(firstHistoryIndex).isFilling()){
				bean  = beans.get(firstHistoryIndex);
				break;
			}
		}
		for (int i = firstHistoryIndex+1; i < beans.size(); i++) {
			int date = beans.get(i).getTime();
			TLineBean newBean = bean.copy();
			newBean.setTime(date);
			newBean.setFilling(true);
			newBean.setVolume(0);
			beans.set(i, newBean);
		}
		return beans;
	}

	public void setViewSize(float showWidth, float showHeight) {
		chartWidth = showWidth;
		// chartWidth2 receives the height argument, and showMagnifier uses it as the popup width.
		chartWidth2 = showHeight;
	}

	public void enterOrderMode(int marketId, int nameId, ContractBean request, boolean force) {
		orderMode = true;
		lastQuote = request;
		this.marketId = marketId;
		this.nameId = nameId;
		pendingIndex = -1;
		// Any running refresh is cancelled before the new contract info and history are loaded.
		cancelRefreshTask();
		// Contract types -2 and -3 record the request's contract name and code.
		if (TradeUtils.getContractTypeCode(marketId, nameId) == -2
				|| TradeUtils.getContractTypeCode(marketId, nameId) == -3) {
			futuName = request.getCName();
			futuCode = request.getEName();
		}
		loadContractInfo();
		requestHistory();
		isOption = AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionCodeMap);
		// cacheKeyPrefix changes only for option contracts. Otherwise the previous prefix is kept.
		if (isOption) {
			cacheKeyPrefix = TradeUtils.formatOptionName(marketId, nameId);
		}
	}

	public void setOrderLine(int source, int type, Parcelable data) {
		if (source == 1) {
			float price;
			// Type 1 expects a FixPositionResBean, and type 2 a ConditionListResTBean. Any other
			// type leaves the order line untouched and sets the price text to 0.
			if (type != 1) {
				if (type != 2) {
					price = 0.0F;
				} else {
					ConditionListResTBean bean = (ConditionListResTBean) data;
					if (TradeUtils.isSpecialMarket()) {
						float rawPrice = Float.parseFloat(bean.getPrice());
						String code = bean.getContractCode();
						price = Float.parseFloat(TradeUtils.adjustPriceByTick(false, rawPrice,
								TradeUtils.getContractRatio(code)));
					} else {
						price = Float.parseFloat(bean.getPrice());
					}
					// Condition types 5 and 8 set conditionType to 0, and 6 and 9 set it to 1. Any
					// other type keeps the previous value, which starts at 2 and carries over
					// between calls.
					if (bean.getStrategyType() != 5 && bean.getStrategyType() != 8) {
						if (bean.getStrategyType() == 6 || bean.getStrategyType() == 9) {
							conditionType = 1;
						}
					} else {
						conditionType = 0;
					}
					TradeDataManager.currentQuote = new TradeOrder(2, bean.getDirection(),
							bean.getOffsetFlag(), Float.valueOf(bean.getOrderVol()), "" + price, conditionType);
					if (TradeUtils.isAccount601()) {
						TradeDataManager.currentQuote.setRemark(bean.getOrderNo());
					}
					TradeDataManager.currentCondition = bean;
					TradeDataManager.conditionList.clear();
					TradeDataManager.conditionList.add(TradeDataManager.currentCondition);
					DrawLineState.orderType = 2;
				}
			} else {
				FixPositionResBean bean = (FixPositionResBean) data;
				if (TradeUtils.isSpecialMarket()) {
					float rawPrice = Float.parseFloat(bean.getPositionPrice());
					String code = bean.getContractCode();
					price = Float.parseFloat(TradeUtils.adjustPriceByTick(false, rawPrice,
							TradeUtils.getContractRatio(code)));
				} else {
					price = Float.parseFloat(bean.getPositionPrice());
				}
				// A position direction of "1" becomes "3"; every other value becomes "1".
				String direction = "1".equals(bean.getDirection()) ? "3" : "1";
				TradeDataManager.currentQuote = new TradeOrder(0, direction, "1",
						Float.parseFloat(bean.getPositionQty()), "" + price, 0);
				if (TradeUtils.isAccount601()) {
					TradeDataManager.currentQuote.setRemark(bean.getPositionNo());
				}
				TradeDataManager.currentCondition = null;
				TradeDataManager.conditionList.clear();
				DrawLineState.orderType = 0;
				sendSaveMessage(false, false);
			}
			priceText = TradeUtils.formatNumber(price, decimalDigits);
			if (handler != null) {
				Message msg = new Message();
				msg.what = 45;
				// For conditions, the hand count is sent and the save message is posted only when
				// a handler is present.
				if (type == 2) {
					Bundle bundle = new Bundle();
					bundle.putString("handNum", ((ConditionListResTBean) data).getOrderVol());
					msg.setData(bundle);
					sendSaveMessage(false, true);
				}
				handler.sendMessage(msg);
			}
		} else if (source == 0) {
			ConditionListResTBean bean = (ConditionListResTBean) data;
			float price;
			if (TradeUtils.isSpecialMarket()) {
				float rawPrice = Float.parseFloat(bean.getPrice());
				String code = bean.getContractCode();
				price = Float.parseFloat(TradeUtils.adjustPriceByTick(false, rawPrice,
						TradeUtils.getContractRatio(code)));
			} else {
				price = Float.parseFloat(bean.getPrice());
			}
			// conditionType is not recomputed here, so the value left by the last source-1 call is
			// used.
			TradeDataManager.currentQuote = new TradeOrder(2, bean.getDirection(), bean.getOffsetFlag(),
					Float.valueOf(bean.getOrderVol()), "" + price, conditionType);
			if (TradeUtils.isAccount601()) {
				TradeDataManager.currentQuote.setRemark(bean.getOrderNo());
			}
			TradeDataManager.currentCondition = bean;
			TradeDataManager.stopLossList.clear();
			TradeDataManager.stopLossList.add(TradeDataManager.currentCondition);
			DrawLineState.orderType = 2;
			priceText = TradeUtils.formatNumber(price, decimalDigits);
			// The stop-loss tip is shown once, for six seconds, and only for non-zero condition
			// types.
			if (TradeDataManager.currentCondition.getStrategyType() != 0 && !DrawLineState.stopLossTipShown) {
				DrawLineState.stopLossTipShown = true;
				showToast(getResources().getString(R.string.drawLineStopLoseTip), 6000);
			}
			sendSaveMessage(false, true);
		} else if (source == 2) {
			String limitPrice;
			// Types 3 to 6 select the two caps and the two floors. An empty price draws no line.
			if (type == 3) {
				limitPrice = TradeDataManager.currentWarningContract.getPriceCap();
			} else if (type == 4) {
				limitPrice = TradeDataManager.currentWarningContract.getPriceCap2();
			} else if (type == 5) {
				limitPrice = TradeDataManager.currentWarningContract.getPriceFloor();
			} else if (type == 6) {
				limitPrice = TradeDataManager.currentWarningContract.getPriceFloor2();
			} else {
				limitPrice = "";
			}
			if (!"".equals(limitPrice)) {
				TradeDataManager.currentKLineData = new TradeOrder(0, "", "", 0.0F, limitPrice, type);
				TradeDataManager.currentQuote = new TradeOrder(2, "", "", 0.0F, limitPrice, type);
				DrawLineState.orderType = 2;
				priceText = TradeUtils.formatNumber(Float.parseFloat(limitPrice), decimalDigits);
			}
		}
		invalidate();
	}

	public void showMagnifier(CrosshairView crosshair, String firstLine, String secondLine, float x) {
		int popupHeight;
		int popupWidth;
		float position;
		if (labelAbove) {
			float margin = AppConstants.magnifierMargin;
			float viewWidth = chartWidth;
			// This is 0.145 * width + margin. Example: width 1000, margin 20 gives 165.
			popupHeight = (int) (0.15F * viewWidth + margin - viewWidth * 0.005F);
			popupWidth = (int) chartWidth2;
			if (alignBottom) {
				position = chartRenderer.getLeftOffset() + x - AppConstants.magnifierMargin;
			} else {
				position = chartRenderer.getLeftOffset() + x + AppConstants.magnifierGap;
			}
		} else {
			float viewWidth = chartWidth;
			// This is 0.3435 * width. Example: width 1000 gives 343.
			popupHeight = (int) (0.04F * viewWidth + 0.95F * viewWidth * 0.33F - viewWidth * 0.01F);
			position = alignBottom ? chartRenderer.getLeftOffset() + x
					: chartRenderer.getLeftOffset() + x + AppConstants.magnifierGap;
			// Chart view setting 3 gives the popup the full width. Otherwise it is scaled by the
			// main chart ratio.
			if (ServerIpSelector.appPrefs.getInt("chartViewKey", 1) == 3) {
				popupWidth = (int) chartWidth2;
			} else {
				popupWidth = (int) (ChartConfig.getScaleRatio() * chartWidth2);
			}
		}
		int animationStyle = R.style.AnimationMagnifierPopup;
		int gravity;
		if (alignBottom) {
			// The two flip tests use different limits: bottom-aligned switches to top past
			// chartWidth - popupHeight, and top-aligned switches back only below popupHeight. In
			// between, the current side is kept.
			if (position > chartWidth - popupHeight) {
				alignBottom = false;
				// Dismissing a showing popup before the side changes lets the next show take the
				// new gravity and animation.
				PopupWindow window = popup;
				if (window != null && window.isShowing()) {
					popup.dismiss();
				}
				animationStyle = R.style.AnimationDrawLineTop;
				// 51 is Gravity.TOP | Gravity.LEFT; 83 below is Gravity.BOTTOM | Gravity.LEFT.
				gravity = 51;
			} else {
				alignBottom = true;
				gravity = 83;
			}
		} else if (!(position < popupHeight)) {
			alignBottom = false;
			animationStyle = R.style.AnimationDrawLineTop;
			gravity = 51;
		} else {
			alignBottom = true;
			PopupWindow window = popup;
			if (window != null && window.isShowing()) {
				popup.dismiss();
			}
			gravity = 83;
		}
		// The vertical offset applies only to a label drawn above the chart while the popup is
		// top-aligned.
		int offsetY = labelAbove && !alignBottom ? AppConstants.magnifierYOffset : 0;
		// Width, height and background are set only when the popup is first created. Later calls
		// change only the animation and placement.
		if (popup == null) {
			RelativeLayout layout = new RelativeLayout(context);
			popup = new InfoPopupWindow(context, layout, crosshair, labelAbove, lightTheme);
			popup.setWidth(popupWidth);
			popup.setHeight(popupHeight);
			popup.setAnimationStyle(animationStyle);
			popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_magnifier_popup));
		}
		boolean showBoth = labelAbove || futuVisible;
		popup.setAnimationStyle(animationStyle);
		popup.showInfo(anchorView, labelAbove, "tLineView", showBoth, firstLine, secondLine, gravity, 0, offsetY);
	}

	public void setCrosshair(CrosshairView crosshair, View anchor) {
		coordinates = crosshair;
		anchorView = anchor;
	}

	private boolean alignBottom=true;

	private String futuName ;

	private String futuCode = "";

	@Override
	public float[] getBounds(boolean isUpper) {
		// The lower bound is always 0, whatever isUpper is.
		return new float[] { 0, chartRenderer.getPlotWidth() };
	}

	@Override
	public int setScale(float scale) {
		return 0;
	}

	@Override
	public String formatLabel(int pos, int value) {
		return null;
	}

	@Override
	public String[] formatLabels(int pos, int coord) {
		return null;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false reports the down event as not consumed.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}
}
