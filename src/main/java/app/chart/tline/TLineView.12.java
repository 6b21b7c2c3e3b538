package app.chart.tline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import app.market.option.MabiaoManager;

import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.TradeDayCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TradeDayTimeBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.CrosshairView;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分时图视图，支持分时、多日拼接显示和十字光标交互。
 */
public class TLineView extends View implements
        View.OnTouchListener, ChartAxis, GestureDetector.OnGestureListener, CanvasDrawer, TLineSource {

    public static String priceText; //价格文本
    public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<>();
    public static boolean volumeDirty = true;
    public static int touchIndex = -1;
    private boolean hideWarningLine;
    private float orderLinePrice;
    private float chartHeight;
    private float chartWidth2;
    private ArrayList<TLineBean> baseBeans;
    private ArrayList<TLineBean> dayBeans;
    private ArrayList<TLineBean> historyBeans; //多日模式下的历史分时数据
    private ArrayList<TLineHistoryResBeanBox> historyBoxes; //分段历史数据容器
    Handler callbackHandler;
    private ArrayList<TLineBean> addedLines; //新增的临时连线数据
    private ArrayList<Integer> codeList;
    private ArrayList<Integer> daySizes;
    private int dayCount;
    private QuoteBean quote; //当前参与绘制的行情
    private QuoteBean primaryQuote; //主行情
    private ArrayList<TLineBean> beans; //当前加载的分时数据列表
    private QuoteBean backupQuote; //主行情缺失时的备用行情
    private IndicatorHelper dataHelper;
    private TLineBean lastBean;
    private int priceDigits;
    private CrosshairView coordinates;
    private String titleText;
    private Bitmap historyBitmap;
    private boolean hideDrawLine;
    private float minMove;
    private boolean hideOrderLine;
    private boolean hideWinLostLine;
    private boolean hidePosition;
    private boolean hideHangLine;
    private String subTitleText = "";
    boolean alignRight = true;
    private boolean scrollEnabled = true;
    private boolean showLastPrice = true;
    private boolean landscape = false;
    ArrayList<IndicatorInfo> indicatorList = new ArrayList<>();
    int indicatorIndex = 0;
    private ChartConfig chartRenderer = new ChartConfig(); //绘制调度器
    private int totalPoints = 0;
    private int pointOffset = 0;
    private float downX = 0.0F;
    private float downY = 0.0F;
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    private float maxPrice = 0.0F;
    private float minPrice = 0.0F;
    private float moveX = 0.0F;
    private float moveY = 0.0F;
    private int marketId = -1;
    private int nameId = 0;
    private float lineScale = 1.0F;
    private boolean hideQuickPrice = false;
    private int backgroundColor = 0;
    private boolean futuVisible = true;
    private boolean tradePanelShown = false;
    private boolean conditionMode = false;
    private boolean hideTradeLines = false;
    private boolean orderEditMode = false;
    private boolean thumbnailMode = false;
    public boolean showCompare = false;
    private boolean linesVisible = true;
    private boolean batchMode = false;
    boolean useHistoryCache = false;
    boolean historyDirty = false;
    int pendingIndex = -1;
    private int segEndTime = -1;
    private int segStartTime = -1;
    private boolean highlightLines = false;
    private boolean showQuickPrice = false;
    private int lineStyle = 2;
    private int appendedCount = 0;
    public boolean dragging = false;
    private Handler refreshHandler = new TLineHandler(this);
    private DisplayMetrics metrics;
    private float density;
    private Context context;
    private float heightRatio;
    private GestureDetector gestureDetector;
    private DrawLineManager drawLineManager;
    private String winLostText;

    public boolean drawChart(Canvas canvas, boolean drawCached, boolean drawLines) {
        // volumeDirty is cleared at the start of every draw. The CJL branch below reloads volume
        // data only if the flag has become true again by then.
        volumeDirty = false;
        beans = new ArrayList<>();
        // In multi-day mode, quote comes from copy() of backupQuote when primaryQuote is null or
        // its base price is 0. If both quotes are null, quote keeps its previous value. A
        // single-day view uses primaryQuote itself.
        if (dayCount > 1) {
            ArrayList<TLineBean> list = historyBeans;
            if (list != null) {
                beans.addAll(list);
            }
            QuoteBean bean = primaryQuote;
            if (bean == null) {
                QuoteBean bean1 = backupQuote;
                if (bean1 != null) {
                    quote = bean1.copy();
                }
            } else if (TradeUtils.getBasePrice(bean.getLastPrice(), primaryQuote.getPreClose(), primaryQuote.getPreSettle(),
                    primaryQuote.getOpen(), primaryQuote.getSettle()) == 0.0F) {
                QuoteBean bean1 = backupQuote;
                if (bean1 != null) {
                    quote = bean1.copy();
                } else {
                    quote = primaryQuote.copy();
                }
            } else {
                quote = primaryQuote.copy();
            }
        } else {
            quote = primaryQuote;
        }
        // With dayCount 0 only dayBeans are drawn. Otherwise baseBeans follow the history beans,
        // so past days come first in beans.
        if (dayCount == 0) {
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
        if (dayCount > 1 && historyBoxes != null && useHistoryCache) {
            // Pass that fills the history bitmap (cacheState 2). Its width is the share of the
            // plot width taken by the past days. By default this is (days - 1) / days of the
            // width, e.g. 3 days at 900 px gives 600 px. When daySizes is known and totalPoints is
            // non-zero, the width is in proportion to the point counts instead, e.g. 900 * 480 /
            // 720 = 600 px.
            if (!drawCached) {
                float width = chartWidth2 - ChartConfig.axisWidth;
                if (!alignRight && !landscape) {
                    width *= ChartConfig.getWidthRatio();
                }
                int days = dayCount;
                float historyWidth = (days - 1) * width / days;
                ArrayList<Integer> list = daySizes;
                if (list != null && list.size() > 0) {
                    int historySize = 0;
                    for (int i = 0; i < daySizes.size(); i++) {
                        historySize += daySizes.get(i).intValue();
                    }
                    if (historySize != 0) {
                        int total = totalPoints;
                        if (total != 0) {
                            historyWidth = width * historySize / total;
                        }
                    }
                }
                // The width and height are truncated to int, and Bitmap.createBitmap needs both to
                // be at least 1. RGB_565 has no alpha channel, so the bitmap is filled with the
                // background colour before drawing and pasted opaque at the origin.
                historyBitmap = Bitmap.createBitmap((int) historyWidth, (int) (heightRatio * chartHeight), Bitmap.Config.RGB_565);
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
        chartRenderer.setup(context, target, metrics, chartHeight, chartWidth2, beans, quote, totalPoints, priceDigits,
                marketId, nameId, alignRight, callbackHandler, this, this.minMove, thumbnailMode, showCompare, cacheState,
                landscape, false);
        if (dayCount > 1) {
            ArrayList<TLineHistoryResBeanBox> list = historyBoxes;
            if (list != null) {
                chartRenderer.historyBoxes = list;
            }
            ArrayList<Integer> list1 = daySizes;
            if (list1 != null) {
                chartRenderer.setDaySizes(list1);
            }
        }
        // The frame is always drawn. Without MabiaoManager ready, the method returns false before
        // the title, indicators, trade lines and drawing-line analysis.
        chartRenderer.drawFrame();
        if (!MabiaoManager.isReady()) {
            return false;
        }
        chartRenderer.drawTitle(marketId, nameId, thumbnailMode, titleText, subTitleText);
        ArrayList<TLineBean> list = beans;
        if (list != null && list.size() > 0) {
            dataHelper = new IndicatorHelper(beans);
            dataHelper.configure(marketId, nameId, showCompare, daySizes, dayCount, false);
            // Compare data is attached only for a single-day view with showCompare on.
            if (dayCount == 0 && showCompare) {
                dataHelper.compareBeans = baseBeans;
            } else {
                dataHelper.compareBeans = null;
            }
            prepareIndicators();
            if ((alignRight || futuVisible) && indicatorList.size() > 0) {
                IndicatorInfo indicatorInfo = indicatorList.get(indicatorIndex);
                String name = indicatorInfo.getName();
                // Index of the last real point. If every bean is a placeholder, it stays 0.
                int lastIndex = 0;
                for (int i = 0; i < beans.size(); i++) {
                    if (!beans.get(i).isPlaceholder()) {
                        lastIndex = i;
                    }
                }
                int validIndex = lastIndex >= beans.size() ? beans.size() - 1 : lastIndex;
                chartRenderer.lastValidIndex = validIndex;
                if ("CJL".equals(name)) {
                    if (volumeDirty) {
                        loadVolumeData();
                        applyVolumeData();
                    } else {
                        chartRenderer.drawIndicator("CJL", null, null, null);
                    }
                } else if ("MACD".equals(name)) {
                    dealMacd(indicatorInfo);
                } else if ("RSI".equals(name)) {
                    dealRsi(indicatorInfo);
                } else if ("KD".equals(name)) {
                    dealKd(indicatorInfo);
                }
            }
            if (needsRedrawHistory()) {
                historyDirty = true;
            }
            refreshIndicatorView();
        } else {
            QuoteBean bean = quote;
            if (bean != null) {
                // 无分时数据时以基准价上下各 6 个最小变动价位作为价格区间
                float basePrice = TradeUtils.getBasePrice(bean.getLastPrice(), quote.getPreClose(), quote.getPreSettle(),
                        quote.getOpen(), quote.getSettle());
                float move = this.minMove;
                if (move > 0.0F) {
                    // With no points, the range is the base price plus or minus 6 minimum ticks,
                    // e.g. base 100 and tick 0.2 gives 98.8 to 101.2. If minMove is not positive,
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
        if (checkTradingWindow(lastBean)) {
            QuoteBean bean = quote;
            if (bean != null && TradeUtils.isValidQuote(bean)) {
                String closeText = TradeUtils.formatPrice(quote.getClosePrice(), priceDigits);
                chartRenderer.drawClosingPrice(quote, closeText, maxPrice, minPrice);
            }
        }
        if (TraderManager.loggedIn && !TraderManager.tradeLocked && !thumbnailMode && cacheState != 2 && !hideTradeLines) {
            // Edit mode shows the win/loss line whatever the preference says. In both cases it
            // also needs linesVisible.
            if ((orderEditMode || ServerIpSelector.prefs.getBoolean("chartShowWinLostLineKeyNew", true) && !hideWinLostLine)
                    && linesVisible) {
                chartRenderer.drawWinLostLine(lineStyle, priceText, winLostText, maxPrice, minPrice, lineScale, highlightLines);
            }
            if (ServerIpSelector.prefs.getBoolean("chartShowDrawLineOrderKey", true) && !hideOrderLine && !orderEditMode
                    && linesVisible) {
                if (dragging) {
                    chartRenderer.drawDragLine(maxPrice, minPrice);
                }
                chartRenderer.drawConditionOrderLine(lineStyle, orderLinePrice, priceText, maxPrice, minPrice, highlightLines);
            }
            // Positions are also drawn in edit mode when the preference or hide flag would
            // suppress them.
            if (ServerIpSelector.prefs.getBoolean("chartShowPositionKey", true) && !hidePosition) {
                chartRenderer.drawPositions(positions, maxPrice, minPrice);
            } else if (orderEditMode) {
                chartRenderer.drawPositions(positions, maxPrice, minPrice);
            }
            if (!orderEditMode && !TradeUtils.isQuickTradeMode()) {
                ContractCache contractCache = ContractCache.getInstance();
                if (!AppUtils.appendAndContains(new StringBuilder().append(marketId).append(","), nameId, contractCache)) {
                    if (ServerIpSelector.prefs.getBoolean("chartShowHangLineKey", true) && !hideHangLine) {
                        chartRenderer.drawOrders(orders, maxPrice, minPrice);
                    } else if (tradePanelShown) {
                        chartRenderer.drawOrders(orders, maxPrice, minPrice);
                    }
                }
            }
        }
        if (!tradePanelShown && !conditionMode && !thumbnailMode && cacheState != 2
                && ServerIpSelector.prefs.getBoolean("chartShowWarningLineKey", true) && !hideWarningLine && linesVisible) {
            if (dragging) {
                chartRenderer.drawDragLine(maxPrice, minPrice);
            }
            chartRenderer.drawWarningLine(priceText, maxPrice, minPrice, highlightLines);
        }
        if (showQuickPrice && cacheState != 2) {
            QuoteBean bean = quote;
            if (bean != null && TradeUtils.isValidQuote(bean)) {
                // Outside quick-trade mode the quick price depends only on hideQuickPrice. In
                // quick-trade mode it shows only with the trade panel open and no order being
                // edited.
                if (!TradeUtils.isQuickTradeMode()) {
                    if (!hideQuickPrice) {
                        chartRenderer.drawQuickPrice(quote, maxPrice, minPrice);
                    }
                } else if (tradePanelShown && !orderEditMode) {
                    chartRenderer.drawQuickPrice(quote, maxPrice, minPrice);
                }
            }
        }
        if (TradeUtils.isQuickTradeMode() && tradePanelShown && !orderEditMode && quote != null
                && TradeDataManager.current != null) {
            drawQuickTradeLines();
        }
        target.save();
        float top = chartRenderer.getChartTop();
        float right = chartRenderer.getChartRight();
        ChartConfig renderer = chartRenderer;
        float scale = renderer.getDensity();
        // Drawing-line analysis is clipped to the main price area so it cannot spill onto the
        // indicator pane. restore() undoes the clip for later drawing.
        target.clipRect(0.0F, top, right, renderer.scaleToPixel(chartRenderer.getMainHeight() * scale));
        if (ServerIpSelector.prefs.getBoolean("chartShowDrawLineAnalysisKey", true) && !hideDrawLine && !thumbnailMode) {
            drawLineManager.draw(target, drawLines, 2.0F, marketId, nameId, 0);
        }
        target.restore();
        return true;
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
        if (TradeUtils.isSessionMarket(marketId) && tLineBean != null) {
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
                            segStartTime = marketStatusBeanArr[marketSize - 2].getTime();
                            segEndTime = marketStatusBeanArr[marketSize - 1].getTime();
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
            mapList = dataHelper.calcBatch(indicatorInfo, marketId, nameId);
        } else {
            mapList = dataHelper.calc(indicatorInfo, null);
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
        callbackHandler = handler;
    }

    public void setWinLostText(String winLostText) {
        this.winLostText = winLostText;
    }

    public void adjustPriceByKey(int keyCode, float step, float value) {
        // priceText is static, so every instance shares it. Key codes other than 24/25 leave the
        // price unstepped but still clamp, notify and save.
        String text = TLineView.priceText;
        if (text != null && !"".equals(text)) {
            // 24/25 为音量加/减键
            if (keyCode != 24) {
                if (keyCode == 25) {
                    TLineView.priceText = TradeConditionSync.stepPrice(-1, TLineView.priceText, step, priceDigits, value, conditionMode);
                }
            } else {
                TLineView.priceText = TradeConditionSync.stepPrice(1, TLineView.priceText, step, priceDigits, value, conditionMode);
            }
            // The price is clamped to the prices at the top (y = 0) and bottom of the main area.
            // Both texts must parse as floats.
            String topText = chartRenderer.priceTextAt(0.0F, maxPrice, minPrice);
            if (Float.parseFloat(TLineView.priceText) > Float.parseFloat(topText)) {
                TLineView.priceText = topText;
            }
            ChartConfig renderer = chartRenderer;
            String bottomText = renderer.priceTextAt(renderer.getMainBottom(), maxPrice, minPrice);
            if (Float.parseFloat(TLineView.priceText) < Float.parseFloat(bottomText)) {
                TLineView.priceText = bottomText;
            }
            if (orderEditMode) {
                notifyOrderChange(2);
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
        if (dayCount > 1 && useHistoryCache && historyDirty) {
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
        return snapX(x);
    }

    @Override
    public float toChartY(AnchorPoint anchor, boolean flag1, boolean flag2) {
        return yToPrice(anchor.y - chartRenderer.getChartTop(), maxPrice, minPrice);
    }

    @Override
    public float[] getPointValue(AnchorPoint anchor) {
        if (quote != null && chartRenderer != null) {
            int index = anchor.getTimeIndex();
            float price = anchor.getPrice();
            float[] values = new float[3];
            float basePrice = TradeUtils.getBasePrice(quote.getLastPrice(), quote.getPreClose(), quote.getPreSettle(),
                    quote.getOpen(), quote.getSettle());
            // The result is {x, value, visible}. visible is 0 when indexToX gives the -9999
            // sentinel.
            values[1] = chartRenderer.priceValueAt(price, maxPrice, minPrice, basePrice);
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
        coordinates.setAnchorX(anchor.x);
        coordinates.setX(anchor.x);
        coordinates.setAlign(1);
        // Keeps the crosshair label inside the plot. Align 2 pins it to the left edge, 3 to the
        // right edge, and 1 centres it on the anchor. With alignRight the full width is used.
        // Otherwise futuVisible selects the 0.86-width layout, e.g. width 1000 and scale 2 gives a
        // left limit of 215.
        if (alignRight) {
            if (anchor.x <= chartWidth2 / 2 / coordinates.getScale() ||
                    anchor.x >= AppUtils
                    .computeRatioOffset(coordinates, chartWidth2 / 2, chartWidth2)) {
                if (anchor.x <= chartWidth2 / 2 / coordinates.getScale()) {
                    coordinates.setX(chartWidth2 / 2 / coordinates.getScale());
                    coordinates.setAlign(2);
                } else if (anchor.x >= AppUtils
                        .computeRatioOffset(coordinates, chartWidth2 / 2, chartWidth2)) {
                    coordinates.setX(chartWidth2 - chartWidth2 / 2 / coordinates.getScale());
                    coordinates.setAlign(3);
                }
            } else {
                coordinates.setX(anchor.x);
                coordinates.setAlign(1);
            }
        } else if (alignRight || futuVisible) {
            if (anchor.x <= chartWidth2 * 0.86f / 2 / coordinates.getScale() ||
                    anchor.x >= AppUtils
                    .computeRatioOffset(coordinates, chartWidth2 * 0.86f / 2, chartWidth2 * 0.86f)) {
                if (anchor.x <= chartWidth2 * 0.86f / 2 / coordinates.getScale()) {
                    coordinates.setX(chartWidth2 * 0.86f / 2 / coordinates.getScale());
                    coordinates.setAlign(2);
                } else if (anchor.x >= AppUtils
                        .computeRatioOffset(coordinates, chartWidth2 * 0.86f / 2, chartWidth2 * 0.86f)) {
                    coordinates.setX(chartWidth2 * 0.86f - chartWidth2 * 0.86f / 2 / coordinates.getScale());
                    coordinates.setAlign(3);
                }
            } else {
                coordinates.setX(anchor.x);
                coordinates.setAlign(1);
            }
        } else {
            if (anchor.x <= chartWidth2 * 0.14f / 2 / coordinates.getScale() ||
                    anchor.x >= AppUtils
                    .computeRatioOffset(coordinates, chartWidth2 * 0.14f / 2, chartWidth2 * 0.86f)) {
                if (anchor.x <= chartWidth2 * 0.14f / 2 / coordinates.getScale()) {
                    coordinates.setX(chartWidth2 * 0.14f / 2 / coordinates.getScale());
                    coordinates.setAlign(2);
                } else if (anchor.x >= AppUtils
                        .computeRatioOffset(coordinates, chartWidth2 * 0.14f / 2, chartWidth2 * 0.86f)) {
                    coordinates.setX(chartWidth2 * 0.86f - chartWidth2 * 0.14f / 2 / coordinates.getScale());
                    coordinates.setAlign(3);
                }
            } else {
                coordinates.setX(anchor.x);
                coordinates.setAlign(1);
            }
        }


        if (chartRenderer != null) {
            // The crosshair's y is relative to the chart top, like the y used for price conversion
            // in toChartY.
            float ySub = anchor.y - chartRenderer.getChartTop();
            coordinates.setY(ySub);
        }
        invalidate();
        coordinates.setAnchor(anchor);
        showMagnifier(coordinates, "", "", anchor.y - chartRenderer.getChartTop());
    }
}
