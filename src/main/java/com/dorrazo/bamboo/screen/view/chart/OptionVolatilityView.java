/*
 * Draws an intraday option chart whose vertical scales cover up to four series: per-minute implied
 * volatility, the option close price at flagged minutes, the subject close price, and the volume
 * change between flagged minutes. Data enters through EventBus: a 101 event takes the day's minute
 * list from AppConstants.optionInterDayDataMap and passes it to updateData, which rebuilds
 * dataList through TimeShareBuilder and then calls recalcPoints to compute each row's implied
 * volatility and fill pricePoints and flaggedPoints. Live DynamicHolder pushes either patch the
 * row for the current minute in place or append a new minute bean and rebuild. onDraw derives
 * every axis range from these lists on each frame. A long press starts a crosshair, dragging moves
 * it and a single tap hides it.
 */
package com.dorrazo.bamboo.screen.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.chart.view.ChartOrigin;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.quote.bean.BundleRequest;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.trade.util.DateUtil;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.OptionInterDayDataResBean;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view is its own touch listener and gesture listener. onTouch hands every event to
 * gestureDetector first, so long press (start crosshair) and single tap (hide crosshair) arrive
 * through the gesture callbacks, while dragging an already shown crosshair is handled in onTouch
 * itself.
 */
public class OptionVolatilityView extends View implements View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * Colors are written to static OptionChart fields by refreshColors, so a palette change
     * applies to every OptionChart instance, not only this renderer.
     */
    private OptionChart renderer = new OptionChart();
    /**
     * Together with contractId this forms the "marketId,contractId" key used to look up
     * AppConstants.optionCodeMap, optionRuleMap and optionInterDayDataMap.
     */
    private int marketId = -1;
    private OptionCodeBean optionCode;
    private OptionRuleBean optionRule;

    private int contractId = 0;
    private int backgroundColor = 0;
    private boolean darkTheme = true;
    /**
     * Passed to renderer.setupLayout on every draw. It is the positive time at 0 plus
     * computeTimeOffset, recomputed at the end of updateData.
     */
    private int timeOffset = 0;

    /**
     * Chooses how many labels each axis gets in onDraw (11 or 7 for volatility, 8 or 6 for the
     * price axes); it is toggled only through setDetailedMode.
     */
    private boolean detailed = true;
    private boolean crosshairShown = false;
    /**
     * Crosshair position in view pixels; onDraw subtracts chartLeft and divides by pointSpacing to
     * find the tickTimes column.
     */
    private float crosshairX;
    /**
     * These range fields are overwritten on every onDraw from the current lists; they are not kept
     * between data updates.
     */
    private float maxValue = 0.0F;
    private float minValue = 0.0F;
    private float maxVolatility = 0.0F;
    private float minVolatility = 0.0F;
    private float maxPriceValue = 0.0F;
    private float minPriceValue = 0.0F;
    private float maxFlagValue = 0.0F;
    private float minFlagValue = 0.0F;
    private GestureDetector gestureDetector;
    /**
     * Non-null only after an ACTION_DOWN while the crosshair is shown. In that state, drags move
     * the crosshair by the finger's offset from this point instead of jumping to the finger.
     * startCrosshair resets it to null.
     */
    private ChartOrigin touchAnchor = null;
    private float touchStartX;
    private float touchStartY;
    /**
     * Vertical crosshair position measured from chartTop, kept between 0 and chartHeight by
     * onTouch.
     */
    private float scrollOffsetY;
    private float xScale;
    private float yScale;
    private float density;
    /**
     * Holds the same PricePoint objects that are also in pricePoints, but only for rows whose
     * isOptionPriceFlag is set; each one's index is its dataList position, so raising a volume
     * here also changes the shared object.
     */
    private ArrayList<PricePoint> flaggedPoints;
    /**
     * decimalPlaces comes from optionRule.getDecimal in onDraw; precision comes from element 1 of
     * TradeUtils.getContractInfo and keeps its last parsed value when that lookup fails.
     */
    private int decimalPlaces, precision;
    private Context context;
    private DisplayMetrics displayMetrics;
    private Handler handler;
    @SuppressWarnings("CanBeFinal")
    ArrayList<OptionStdderationInterDayDataBean> dataList;
    /**
     * Raw minute list taken from optionInterDayDataMap; live pushes append new minute beans to it
     * before calling updateData.
     */
    private ArrayList<OptionStdderationInterDayDataBean> dayDataList;
    /**
     * Quote patched by mode 0 pushes; its current price, when positive, becomes the subject close
     * price of a new option minute in the mode 1 path.
     */
    private QuoteBean prevQuote;
    private ArrayList<PricePoint> pricePoints;

    int redrawCount = 0;
    /**
     * Created lazily by the first updateData with the list passed at that time and reused
     * afterwards; getPositiveTime and computeTickTimes need it to be non-null.
     */
    private TimeShareBuilder calculator;
    private int lastTime;

    /**
     * Quote patched by mode 1 pushes for this view's own marketId and contractId.
     */
    private QuoteBean currentQuote;
    /**
     * Set by setDetailedMode. While it is true, onDetachedFromWindow keeps the EventBus
     * subscription, so a detach caused by a mode switch does not lose live updates; the detach
     * then clears it.
     */
    private boolean pendingRedraw;

    private int positiveTime;
    /**
     * One epoch-second timestamp per chart minute, rebuilt by computeTickTimes; the crosshair's
     * column number indexes into it to pick the time shown.
     */
    private ArrayList<Integer> tickTimes;
    private boolean trendVisible;
    private int lastMinuteTime;

    /**
     * Set, together with hasVolumeUpdate, when a mode 1 push opens a new minute. After all fields
     * of a matching box are read, pendingBean is appended and both flags are cleared. They are
     * fields, so a flag raised by one box is still set while the next box is read.
     */
    boolean hasPriceUpdate;
    /**
     * 是否有成交量变更
     */
    boolean hasVolumeUpdate;
    /**
     * 当前最后一分钟数据
     */
    private int currentMinuteTime;
    /**
     * Collects the subject price from mode 0 pushes for the next minute; after it is appended or
     * shown it is replaced with a new bean, so an appended object is never written again through
     * this field.
     */
    private OptionStdderationInterDayDataBean tempMinuteBean;
    /**
     * 分时数据内存中的有且只有的一条数据
     */
    private OptionStdderationInterDayDataBean pendingBean;

    /**
     * displayMetrics is assigned before refreshColors because that method reads its density, and
     * refreshColors runs before setBackgroundColor because it is what sets backgroundColor.
     */
    public OptionVolatilityView(Context context, DisplayMetrics displayMetrics, float density, int initialScroll,
                            int marketId, int contractId, Handler handler, float xScale,
                            float yScale, boolean darkTheme, boolean trendVisible) {
        super(context);
        new DynamicMiniHandler(this);
        pendingRedraw = false;
        positiveTime = 0;
        tickTimes = new ArrayList();
        this.trendVisible = true;
        hasPriceUpdate = false;
        hasVolumeUpdate = false;
        currentMinuteTime = 0;
        tempMinuteBean = new OptionStdderationInterDayDataBean();
        pendingBean = new OptionStdderationInterDayDataBean();
        this.displayMetrics = displayMetrics;
        refreshColors();

        this.context = context;
        setBackgroundColor(backgroundColor);

        this.xScale = xScale;
        this.yScale = yScale;

        this.marketId = marketId;
        this.contractId = contractId;

        gestureDetector = new GestureDetector(context, this);
        this.handler = handler;

        this.density = 1;
        this.darkTheme = darkTheme;

        setOnTouchListener(this);
        // calculator has not been created yet at this point, so timeOffset starts at 0; updateData
        // recomputes it once data arrives.
        if (calculator != null) {
            int mPtime = getPositiveTime(0);
            timeOffset = mPtime + computeTimeOffset();
        } else {
            timeOffset = 0;
        }
        this.trendVisible = trendVisible;
    }

    /**
     * Invalidates even when the crosshair was already hidden, so a call always produces a redraw.
     */
    public void hideCrosshair() {
        if (crosshairShown) {
            crosshairShown = false;
        }
        invalidate();
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public int getMarketId() {
        return marketId;
    }

    public int getContractId() {
        return contractId;
    }

    /**
     * A theme preference of 1 (also the default) selects the dark palette; any other value selects
     * the light one. Only static OptionChart fields and backgroundColor change, so callers still
     * have to apply the background and redraw.
     */
    public void refreshColors() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            // colors
            backgroundColor = getResources().getColor(R.color.color_dark_414141);

            OptionChart.labelColor = Color.rgb(220, 220, 220);
            OptionChart.mainLineColor = Color.rgb(240, 240, 240);
            OptionChart.lineColor = Color.rgb(59, 207, 255);
            OptionChart.barColor = Color.rgb(240, 192, 16);
            OptionChart.secondaryTextColor = Color.rgb(240, 192, 16);
            OptionChart.axisTextColor = Color.rgb(220, 220, 220);
            OptionChart.volumeColor = Color.rgb(0, 220, 48);

            OptionChart.crosshairTextColor = Color.rgb(220, 220, 220);
            OptionChart.crosshairBackColor = Color.rgb(65, 65, 65);
            OptionChart.crosshairLineColor = Color.rgb(255, 255, 255);
            OptionChart.borderColor = getResources().getColor(R.color.color_dark_202020);
        } else {
            // colors
            backgroundColor = getResources().getColor(R.color.color_white);

            OptionChart.labelColor = Color.rgb(65, 65, 65);
            OptionChart.mainLineColor = Color.rgb(85, 85, 85);
            OptionChart.lineColor = Color.rgb(48, 94, 224);
            OptionChart.barColor = Color.rgb(249, 172, 6);
            OptionChart.secondaryTextColor = Color.rgb(209, 152, 28);
            OptionChart.axisTextColor = Color.rgb(125, 125, 125);
            OptionChart.volumeColor = Color.rgb(18, 146, 99);

            OptionChart.crosshairTextColor = Color.rgb(125, 125, 125);
            OptionChart.crosshairBackColor = Color.rgb(255, 255, 255);
            OptionChart.crosshairLineColor = Color.rgb(48, 48, 48);
            OptionChart.borderColor = getResources().getColor(R.color.color_dark_aaaaaa);
        }
        float density = displayMetrics.density;
        // Stroke width follows the screen density but never drops below 1: density 0.75 gives 1,
        // density 3.0 gives 3.0.
        OptionChart.strokeWidth = (density < 1) ? (float) 1 : density;

    }

    public boolean isCrosshairShown () {
        return crosshairShown;
    }

    public boolean isTrendVisible() {
        return trendVisible;
    }

    /**
     * 切换主题
     */
    public void onThemeChanged() {
        // Reads the same theme preference as refreshColors, so the palette and the darkTheme flag
        // passed to the renderer always agree; requestLayout then asks for a new layout pass.
        refreshColors();
        setBackgroundColor(backgroundColor);
        if (ThemePrefs.getIntValue("theme", 1)
                == 1) {
            darkTheme = true;
        } else {
            darkTheme = false;
        }
        requestLayout();
    }

    //添加View到框架
    @Override
    protected void onAttachedToWindow() {
        // The isRegistered check keeps repeated attaches from registering this subscriber a second
        // time.
        super.onAttachedToWindow();


        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 打开时申请的当日数据可能在视图挂上之前就已应答（101 已发过）：从缓存取来
        if (dataList == null && AppConstants.optionInterDayDataMap.containsKey(marketId + "," + contractId)) {
            // Calls the 101 handler directly with a locally built BundleRequest, and only when
            // dataList is still null, so a view that already has rows does not rebuild on
            // reattach.
            onProtocoleOthersEvent(new BundleRequest(AppConstants.optionEventType, 101));
        }
    }

    //从框架中删除View
    @Override
    protected void onDetachedFromWindow() {
        // A detach during a detailed-mode switch keeps the subscription; pendingRedraw is then
        // cleared, so the next detach does unregister.
        super.onDetachedFromWindow();

        if (EventBus.getDefault().isRegistered(this)) {
            if (!pendingRedraw)
                EventBus.getDefault().unregister(this);
        }
        pendingRedraw = false;
    }

    /**
     * Draw order matters: setupLayout must run first because the axis, curve and crosshair calls
     * use its layout. Nothing except the legend is drawn until dataList has rows. Each
     * computeRanges method returns a one-element list, so each for loop just unpacks that single
     * max/min pair. Axes 0 to 3 carry volatility, flagged option price, subject price and flagged
     * volume delta, in that order.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        renderer.setupLayout(context, canvas, displayMetrics, xScale, yScale, density, decimalPlaces,
                detailed, handler, this, darkTheme, timeOffset);
        renderer.drawLegend(detailed);
        if (dataList != null && dataList.size() > 0) {
            OptionChart generalChartRenderer = renderer;
            if (dataList != null) {
                if (dataList.size() > 0) {
                    // Only positive volatility values count. If none is positive, max stays at
                    // negative infinity and min at positive infinity, and these are passed to the
                    // axis as they are.
                    ArrayList<double[]> rangesList = computeRanges_volatitilydata(dataList);
                    for (double[] dimensions : rangesList) {
                        maxValue = (float) dimensions[0];
                        minValue = (float) dimensions[1];
                    }
                    generalChartRenderer.drawAxisLabels(maxValue, minValue, detailed ? 11 : 7, 0, 2);
                }
            }
            if (pricePoints != null) {
                if (pricePoints.size() > 0) {
                    // Range of option close prices over flagged points only; optionRule must
                    // already be loaded, which recalcPoints does before pricePoints can be
                    // non-null.
                    ArrayList<double[]> rangesList = computeRanges_pricePoints(pricePoints);
                    for (double[] dimensions : rangesList) {
                        maxVolatility = (float) dimensions[0];
                        minVolatility = (float) dimensions[1];
                    }
                    decimalPlaces = optionRule.getDecimal();
                    generalChartRenderer.drawAxisLabels(maxVolatility, minVolatility, detailed ? 8 : 6, 1,
                            decimalPlaces);
                }
            }
            if (dataList != null) {
                if (dataList.size() > 0) {
                    ArrayList<double[]> rangesList = computeRanges_Tline_data(dataList);
                    for (double[] dimensions : rangesList) {
                        maxPriceValue = (float) dimensions[0];
                        minPriceValue = (float) dimensions[1];
                    }
                    // optionCode is needed below to find the contract for getContractInfo, so it
                    // is loaded here if no earlier update filled it.
                    if (optionCode == null || optionRule == null) {
                        String key1 = marketId + "," + contractId;
                        optionCode = AppConstants.optionCodeMap.get(key1);
                        optionRule = AppConstants.optionRuleMap.get(key1);
                    }
                    String[] contractInfo = TradeUtils.getContractInfo
                            (AppUtils.getOptionMarketId(optionCode),
                                    optionCode.getOption().getContract().getNameID());
                    // 未取到合约小数位时按2位绘制，保留上次的小数位
                    int pricePrecision = 2;
                    if (contractInfo != null && contractInfo.length > 1) {
                        precision = Integer.parseInt(contractInfo[1]);
                        pricePrecision = precision;
                    }

                    generalChartRenderer.drawAxisLabels(maxPriceValue, minPriceValue, detailed ? 8 : 6, 2,
                            pricePrecision);
                }
            }
            if (flaggedPoints != null) {
                if (flaggedPoints.size() > 0) {
                    ArrayList<double[]> rangesList = computeRanges_flaggedPoints(flaggedPoints);
                    for (double[] dimensions : rangesList) {
                        maxFlagValue = (float) dimensions[0];
                        minFlagValue = (float) dimensions[1];
                    }
                    // The volume axis always starts at 0, whatever the smallest delta was; a
                    // negative delta therefore falls below the axis base.
                    minFlagValue = 0;
                    generalChartRenderer.drawAxisLabels(maxFlagValue, minFlagValue, 4, 3, 0);
                }
            }
            generalChartRenderer.drawCurveLine(dataList);
            if (dataList != null) {
                generalChartRenderer.drawValueLine(dataList);
            }

            if (pricePoints != null) {
                generalChartRenderer.drawSegments(pricePoints, flaggedPoints);
            }
            generalChartRenderer.drawBars(flaggedPoints);

            generalChartRenderer.drawTimeAxis(marketId,
                    contractId, true, "");

            // crosshair is located and refreshed in here
            if (crosshairShown) {
                // Example: crosshairX 130, chartLeft 10 and pointSpacing 2 give column 60, so
                // tickTimes.get(60) is shown. A column equal to the list size reuses the last
                // tick. A negative column, a larger one, or an empty tickTimes hides the crosshair
                // and skips drawing it in this frame.
                float crosshairOffset = crosshairX - generalChartRenderer.chartLeft;
                generalChartRenderer.keepValue(crosshairOffset);
                int widthCell = (int) (crosshairOffset / OptionChart.pointSpacing);
                if (tickTimes != null && tickTimes.size() > 0 && widthCell >= 0 && widthCell <= tickTimes.size()) {
                    int tickTM;
                    if (widthCell < tickTimes.size()) {
                        tickTM = tickTimes.get(widthCell);
                    } else {
                        int lastTM = tickTimes.get(tickTimes.size() - 1);
                        tickTM = lastTM;
                    }
                    if (null != generalChartRenderer && null != dataList) {
                        generalChartRenderer.drawCrosshair(crosshairX, 0, dataList, precision,
                                tickTM, decimalPlaces);
                    }
                } else {
                    crosshairShown = false;
                }
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Logs the operation before showing the crosshair at the press point; startCrosshair does
     * nothing if a crosshair is already shown.
     */
    @Override
    public void onLongPress(MotionEvent event) {
        AppLogger.flush();
        AppLogger.logOperate("Command|OptionVolatilityView:detail：长按查价显示");
        startCrosshair(event.getX(), event.getY());
    }

    /**
     * Handles only optionMarketName events of type 1. A count of 0 refreshes prevQuote from
     * QuoteCache with flag false; a count of 1 refreshes currentQuote with flag true. In the count
     * 1 branch, one parcelable that is not a CommContractResBeanBox ends the method before
     * currentQuote is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOptionEvent(ParcelResult event) {
        if (event.getName().equals(AppConstants.optionMarketName)) {
            int mType = event.getType();
            if (mType == 1) {
                int mMode = event.getCount();
                if (mMode == 0) {
                    QuoteBean quoteBean = QuoteCache.getQuote(marketId, contractId, false);
                    if (null != quoteBean) {
                        // prevQuote holds the object returned by copy(), and mode 0 pushes later
                        // patch that object field by field.
                        prevQuote = quoteBean.copy();
                        setPrevQuote(prevQuote);
                    }
                    ArrayList<Parcelable> parcelBeans = event.getParcelables();
                    if (null != parcelBeans && parcelBeans.size() > 0) {
                        boolean isRecord = parcelBeans.get(0) instanceof OptionRecordResBean;
                    }
                } else if (mMode == 1) {
                    ArrayList<Parcelable> commContractResBeanBoxes = event.getParcelables();
                    if (null != commContractResBeanBoxes) {
                        for (Parcelable commContractResBeanBox : commContractResBeanBoxes) {
                            if (!(commContractResBeanBox instanceof CommContractResBeanBox)) {
                                return;
                            }
                            ((CommContractResBeanBox) commContractResBeanBox).getQuotes();
                        }
                    }
                    QuoteBean quoteBean = QuoteCache.getQuote(marketId, contractId, true);
                    if (null != quoteBean) {
                        currentQuote = quoteBean.copy();
                        if (null != currentQuote) {
                            setCurrentQuote(currentQuote);
                        }
                    }
                }
            }
        }
    }

    /**
     * Code 101 means the day's minute data for some key is in optionInterDayDataMap. If this
     * view's key is absent, the previous dayDataList is passed again; when that is null or empty,
     * updateData leaves dataList as an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest event) {
        if (event.getName().equals(AppConstants.optionEventType)) {
            int mMode = event.getCode();
            if (mMode == 101) {
                String key = marketId + "," + contractId;
                LinkedHashMap<String, OptionInterDayDataResBean> map = AppConstants.optionInterDayDataMap;
                if (map != null && map.containsKey(key)) {
                    OptionInterDayDataResBean optionInterDayDataResBean = AppConstants
                            .optionInterDayDataMap.get(key);
                    dayDataList = (ArrayList<OptionStdderationInterDayDataBean>) optionInterDayDataResBean.getDataList();
                }
                updateData(dayDataList, 0, null, false);
            }
        }

    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float
            velocityY) {
        return false;
    }

    /**
     * Only events whose getRevision() is 5 are handled; getMode() picks the branch. Mode 0 patches
     * prevQuote from boxes for the contract that optionCode points at and feeds index 3 values to
     * handleMinuteBean. Mode 1 patches currentQuote from boxes for this view's own contract and
     * builds option minutes from indexes 3 and 18. Either way the event is then forwarded as
     * "volatility" to the stock handler (mode 0) or the futures handler, and any exception from
     * OptionManager is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdateEvent(DynamicHolder event) {
        String mName = event.getName();
        if (mName.equals(AppConstants.optionMarketName)) {
            int mRevision = event.getMode();
            ArrayList<DynamicResBeanBox> dynamicResBeanBoxes = event.getDynamics();
            if (event.getRevision() == 5) {
                MarketRequestHandler handler = null;
                if (mRevision == 0) {
                    if (null == dynamicResBeanBoxes) {
                        return;
                    }
                    if (null != prevQuote) {
                        prevQuote.copy();
                    }
                    for (int i = 0; i < dynamicResBeanBoxes.size(); i++) {
                        DynamicResBeanBox bean = dynamicResBeanBoxes.get(i);
                        int markeId = bean.getPosition();
                        int contractID = bean.getCount();
                        int times = bean.getVersion();
                        // optionCode is required here: its market id and contract name ID identify
                        // which boxes in a mode 0 push belong to this chart.
                        if (optionCode == null) {
                            String key1 = marketId + "," + contractId;
                            optionCode = AppConstants.optionCodeMap.get(key1);
                            optionRule = AppConstants.optionRuleMap.get(key1);
                        }
                        // Mode 0 boxes are matched against the contract named inside optionCode,
                        // not against this view's marketId and contractId; the mode 1 branch uses
                        // the latter.
                        int prevMarketId = AppUtils.getOptionMarketId(optionCode);
                        int prevContractId = optionCode.getOption().getContract().getNameID();
                        if (markeId == prevMarketId && contractID == prevContractId) {
                            List<DynamicMiniBean> dynamicMinis = bean.getDynamics();
                            for (int j = 0; j < dynamicMinis.size(); j++) {
                                DynamicMiniBean miniBean = dynamicMinis.get(j);
                                if (prevQuote != null) {
                                    switch (miniBean.getIndex()) {
                                        case 2:
                                            prevQuote.setBidPrice(miniBean.getValue());
                                            break;
                                        case 3:
                                            prevQuote.setLastPrice(miniBean.getValue());
                                            break;
                                        case 18:
                                            prevQuote.setVolume(miniBean.getValue());
                                            break;
                                        case 20:
                                            prevQuote.setOpenInterest(miniBean.getValue());
                                            break;
                                    }
                                }
                            }
                            // A second pass sends only index 3 values on to handleMinuteBean,
                            // after all quote fields of the box have been applied.
                            for (int k = 0; k < dynamicMinis.size(); k++) {
                                DynamicMiniBean tmpBean = dynamicMinis.get(k);
                                if (tmpBean.getIndex() == 3) {
                                    handleMinuteBean(tmpBean, times);
                                }
                            }
                        }
                    }
                } else if (mRevision == 1) {
                    if (null == dynamicResBeanBoxes) {
                        return;
                    }
                    if (null != currentQuote) {
                        currentQuote.copy();
                    }
                    for (int i = 0; i < dynamicResBeanBoxes.size(); i++) {
                        DynamicResBeanBox bean = dynamicResBeanBoxes.get(i);
                        int markeId = bean.getPosition();
                        int contractID = bean.getCount();
                        int times = bean.getVersion();
                        // Mode 1 boxes must match this view's own marketId and contractId.
                        if (markeId == marketId && contractID == contractId) {
                            List<DynamicMiniBean> dynamicMinis = bean.getDynamics();
                            for (int j = 0; j < dynamicMinis.size(); j++) {
                                DynamicMiniBean miniBean = dynamicMinis.get(j);
                                if (currentQuote != null) {
                                    switch (miniBean.getIndex()) {
                                        case 2:
                                            currentQuote.setBidPrice(miniBean.getValue());
                                            break;
                                        case 3:
                                            currentQuote.setLastPrice(miniBean.getValue());
                                            break;
                                        case 18:
                                            currentQuote.setVolume(miniBean.getValue());
                                            break;
                                        case 20:
                                            currentQuote.setOpenInterest(miniBean.getValue());
                                            break;
                                    }
                                }
                            }
                            for (int k = 0; k < dynamicMinis.size(); k++) {
                                DynamicMiniBean tmpBean = dynamicMinis.get(k);
                                int index = tmpBean.getIndex();
                                // Only index 3 (stored as option close price) and index 18 (stored
                                // as option volume) build minute data; other indexes only patch
                                // currentQuote above.
                                if (index != 3 && index != 18) {
                                    continue;
                                }
                                float lastPrice = tmpBean.getValue();
                                // The push time is floored to its minute: a time of 1000 gives
                                // 1000 - 40 = 960.
                                currentMinuteTime = times - times % 60;
                                // Skipped when no rows are shown yet or when the value is exactly
                                // 0, so a zero push never overwrites stored prices.
                                if ((dataList != null && dataList.size() > 0) && lastPrice != 0) {
                                    //获取显示列表中的最后一条数据
                                    OptionStdderationInterDayDataBean lastBean = dataList.get
                                            (dataList.size() - 1);
                                    lastTime = lastBean.getTime();
                                    lastMinuteTime = lastTime - lastTime % 60;
                                    // Example: last row at 965 floors to 960. A push at 1030
                                    // floors to 1020, a difference of 60, so a new minute is
                                    // started. A push at 1010 floors to 960, a difference of 0, so
                                    // the existing row is patched.
                                    int diffValue = currentMinuteTime - lastMinuteTime;

                                    //当跟新的一分钟时间大于当前最后一条数据
                                    if (diffValue >= 60) {
                                        switch (index) {
                                            case 3:
                                                pendingBean.setTime(times);
                                                pendingBean.setOptionClosePrice(lastPrice);
                                                // A negative price is replaced by the last row's
                                                // option close price, so a new minute never starts
                                                // below zero.
                                                if (pendingBean.getOptionClosePrice() <= 0) {
                                                    pendingBean.setOptionClosePrice(lastBean.getOptionClosePrice());
                                                }
                                                // The subject price comes from the mode 0 quote only
                                                // when it is positive; otherwise the bean keeps
                                                // whatever subject price it already had.
                                                if (null != prevQuote && prevQuote.getCurrentPrice() > 0) {
                                                    pendingBean.setSubjectClosePrice(prevQuote.getCurrentPrice());
                                                }
                                                hasPriceUpdate = true;
                                                break;
                                            case 18:
                                                pendingBean.setTime(times);
                                                pendingBean.setOptionVolume(lastPrice);
                                                hasVolumeUpdate = true;
                                                break;
                                        }
                                    } else if (diffValue < 60 && dataList.size() != 0) {
                                        // 查找同一分钟的数据，找不到时取第一条
                                        int lastIndex = dataList.size() - 1;
                                        // Both the last row and the row for the current minute are
                                        // patched; if no row is in this minute, the search stops
                                        // at index 0 and row 0 is patched along with the last row.
                                        while (true) {
                                            if (lastIndex < 0) {
                                                lastIndex = 0;
                                                break;
                                            }
                                            int index1 = dataList.get(lastIndex).getTime();
                                            if ((index1 - index1 % 60) == currentMinuteTime) {
                                                break;
                                            }
                                            lastIndex--;
                                        }
                                        switch (index) {
                                            case 3:
                                                lastBean.setOptionClosePrice(lastPrice);
                                                dataList.get(lastIndex).setOptionClosePrice(lastPrice);
                                                break;
                                            case 18:
                                                // Volume is only written when positive, so a zero or
                                                // negative volume push never lowers a stored row.
                                                if (lastPrice > 0) {
                                                    lastBean.setOptionVolume(lastPrice);
                                                    dataList.get(lastIndex).setOptionVolume(lastPrice);
                                                }
                                                break;
                                        }
                                        // Recomputes volatility and point data from the patched
                                        // row to the end of dataList; the non-redraw branch of
                                        // recalcPoints does nothing while dayDataList is empty.
                                        recalcPoints(lastIndex, false);
                                        // After an in-place patch, pendingBean is replaced so the
                                        // next new minute starts from an empty bean.
                                        pendingBean = null;
                                        pendingBean = new OptionStdderationInterDayDataBean();
                                    }
                                }

                                //当数据为空,即首次加载or切换回修期权不足一分钟的数据,进行显示
                                if (null != dayDataList && dayDataList.size() == 0 && null !=
                                        pendingBean) {
                                    switch (index) {
                                        case 3:
                                            pendingBean.setOptionClosePrice(lastPrice);
                                            break;
                                        case 18:
                                            pendingBean.setOptionVolume(lastPrice);
                                            break;
                                    }
                                    // With no stored minutes, the single pendingBean is passed to
                                    // updateData as the extra bean so that a partial minute can
                                    // still be shown, then replaced with a new bean.
                                    updateData(dayDataList, 0, pendingBean, true);
                                    pendingBean = null;
                                    pendingBean = new OptionStdderationInterDayDataBean();
                                }
                            }

                            //进行一分钟添加数据点
                            if (hasPriceUpdate || hasVolumeUpdate) {
                                // Runs once per matching box, after all its fields are read, so
                                // price and volume from the same push end up in one appended bean.
                                dayDataList.add(pendingBean);
                                pendingBean = null;
                                pendingBean = new OptionStdderationInterDayDataBean();

                                // updateData receives the freshly created empty pendingBean as its
                                // extra bean; the appended bean reaches buildTimeShare through
                                // dayDataList.
                                updateData(dayDataList, 0, pendingBean, true);

                                hasPriceUpdate = false;
                                hasVolumeUpdate = false;
                            }
                        }
                    }
                }
                // getMode() 0 selects the stock handler and any other mode the futures handler; if
                // none is available, nothing is forwarded.
                try {
                    if (event.getMode() == 0) {
                        handler = OptionManager.getInstance().getStockHandler();
                    } else {
                        handler = OptionManager.getInstance().getFuturesHandler();
                    }
                } catch (Exception e) {
                    // ignore
                }
                if (handler != null)
                    handler.forwardToOption("volatility");
            }

        }

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    /**
     * A tap hides a shown crosshair; returning false leaves the tap unconsumed by the gesture
     * detector.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (crosshairShown) {
            // hide crosshair
            crosshairShown = false;
            invalidate();
        }
        return false;
    }

    /**
     * Dragging is handled only while a crosshair is shown. Returning true on every event keeps the
     * view receiving the rest of each gesture, which the long press and drag logic depend on.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        //首先确定是否显示十字线
        if (crosshairShown) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchAnchor = new ChartOrigin(event.getX(), event.getY());
                    touchStartX = crosshairX;
                    touchStartY = scrollOffsetY;
                // ACTION_DOWN has no break, so after recording the anchor it falls through and the
                // move logic runs on the same event.
                case MotionEvent.ACTION_MOVE:

                    float y = event.getY();
                    float x = event.getX();
                    ChartOrigin start = touchAnchor;
                    // With an anchor, the new X is the crosshair X at touch down plus the finger's
                    // X offset from the anchor, so the crosshair follows relative movement.
                    if (start != null) {
                        //找出改变后的X位置以及Y位置偏移量
                        float crosX = touchStartX
                                + start.offsetX(x);

                        OptionChart cR = this.renderer;
                        if (cR != null) {
                            //查看是否可以显示关联区域
                            if (cR.isInsideChart(crosX)) {
                                crosshairX = crosX;
                            } else {
                                // When the drag would leave the chart, the anchor is rebased to
                                // the current finger X and the start X to the current crosshair X,
                                // so movement back inward is measured from where the crosshair
                                // stopped.
                                touchStartX = crosshairX;
                                touchAnchor.setOriginX(x);
                            }
                        }
                        float cOffY = touchStartY
                                + touchAnchor.offsetY(y);
                        y = cOffY;
                    } else {
                        OptionChart cR = this.renderer;
                        if (cR != null) {
                            if (cR.isInsideChart(x)) {
                                crosshairX = x;
                            }
                        }
                    }
                    OptionChart generalChartRenderer = this.renderer;
                    if (generalChartRenderer != null) {
                        // Without an anchor, Y is clamped into the chart and made relative to
                        // chartTop: with chartTop 20 and chartHeight 300, y 10 gives 0, y 400
                        // gives 300 and y 100 gives 80.
                        if (touchAnchor == null) {
                            // 将Y限制在图表区域内
                            if (y < generalChartRenderer.chartTop) {
                                y = 0;
                            } else if (y >= generalChartRenderer.chartHeight + generalChartRenderer.chartTop) {
                                y = generalChartRenderer.chartHeight;
                            } else {
                                y = y - generalChartRenderer.chartTop;
                            }
                            scrollOffsetY = y;
                        } else {
                            // With an anchor, Y is turned back into view coordinates and checked
                            // by getVisiblePosition; when its second value is 0 the anchor Y is
                            // rebased to the finger, otherwise the first value becomes the new
                            // vertical position.
                            float cY = y + generalChartRenderer.chartTop;
                            float[] y_values = generalChartRenderer.getVisiblePosition(cY);
                            if (0.0f == y_values[1]) {
                                touchStartY = scrollOffsetY;
                                touchAnchor.setOriginY(event.getY());
                            } else {
                                scrollOffsetY = y_values[0];
                            }
                        }
                    } else {
                        scrollOffsetY = y;
                    }

                    break;
            }
            // Every handled event while the crosshair is shown triggers a redraw, so the crosshair
            // tracks the finger.
            invalidate();
        }
        return true;
    }

    /**
     * Does nothing when a crosshair is already shown. Clearing touchAnchor makes the first drag
     * after a long press place the crosshair at the finger's X, until a new ACTION_DOWN sets an
     * anchor.
     */
    public void startCrosshair(float x, float y) {
        if (!crosshairShown) {
            touchAnchor = null;
            crosshairX = x;
            crosshairShown = true;
            OptionChart generalChartRenderer = this.renderer;
            if (generalChartRenderer != null) {
                float xBias = generalChartRenderer.chartLeft;
                float externalWidth = OptionChart.pointSpacing;
            }
            invalidate();
        }
    }

    /**
     * Codes 24 and 25 move the crosshair one pointSpacing right or left. A move that would leave
     * the chart is ignored, and any other code leaves the position unchanged but still redraws.
     */
    public void moveCrosshair(int movement) {
        float originalValue = crosshairX;
        if (!crosshairShown) return;

        if (renderer != null) {
            switch (movement) {
                case 24: /* 音量加键 */
                    originalValue += OptionChart.pointSpacing;
                    break;
                case 25: /* 音量减键 */
                    originalValue -= OptionChart.pointSpacing;
                    break;
            }
        }

        if (renderer.isInsideChart(originalValue)) {
            crosshairX = originalValue;
        }

        invalidate();

    }

    /**
     * Replacing the quote redraws the view; the new quote is not used until the next minute update
     * reads it.
     */
    public void setPrevQuote(QuoteBean quote) {
        this.prevQuote = quote;
        invalidate();
    }

    public void setCurrentQuote(QuoteBean quote) {
        currentQuote = quote;
        invalidate();
    }

    /**
     * One PricePoint per dataList row. index holds the row position only when the row is flagged,
     * otherwise -1, and optionVolume is only set for flagged rows.
     */
    class PricePoint {
        float optionClosePrice;
        int index;
        boolean isFlag;
        float optionVolume;

        @Override
        public String toString() {
            return "OptionPriceBean{" +
                    "optionClosePrice=" + optionClosePrice +
                    ", index=" + index +
                    ", isFlag=" + isFlag +
                    ", optionVolume=" + optionVolume +
                    '}';
        }
    }

    /**
     * Lists are emptied in place rather than replaced, so anything holding the same list objects
     * sees them empty; tickTimes, calculator and the quotes are left as they are.
     */
    public void clearData() {
        if (pricePoints != null) {
            pricePoints.clear();
        }
        if (flaggedPoints != null) {
            flaggedPoints.clear();
        }
        if (dayDataList != null) {
            dayDataList.clear();
        }
        if (dataList != null) {
            dataList.clear();
        }
        invalidate();
    }

    /**
     * calculator must already exist; the constructor and updateData check it before calling. The
     * result is unboxed from the "positiveTime" entry of the map returned by calcPositiveTime.
     */
    public int getPositiveTime(int markTime) {
        return (Integer) calculator.calcPositiveTime(marketId, contractId, markTime).get("positiveTime");
    }

    /**
     * Returns 1 when TimeShareBuilder does not report a two-session day for this contract and 0
     * when it does; timeOffset adds this to the positive time.
     */
    public int computeTimeOffset() {
        boolean hasCurve = !app.chart.tline.TimeShareBuilder.isTwoSessionDay(marketId, contractId);
        return hasCurve ? 1 : 0;
    }

    //计算每根时间线时间
    public ArrayList<OptionStdderationInterDayDataBean> computeTickTimes(int todayMidnightTS) {
        // adjustBoundaries returns [start, end] pairs of session times; each session yields one
        // tick per minute from start inclusive to end exclusive. Example: [34200, 34380] gives
        // 34200, 34260 and 34320. An unpaired last element is ignored. On any exception the error
        // is logged and tickTimes keeps its old contents. updateData passes the current epoch
        // seconds as the argument.
        ArrayList<OptionStdderationInterDayDataBean> optionStdderationInterDayDataBeanList =
                new ArrayList<>();
        try {
            ArrayList<Integer> tempList = new ArrayList<>();
            calculator.calcPositiveTime(marketId, contractId, todayMidnightTS);
            int[] tradeStartEndTime = calculator.adjustBoundaries(todayMidnightTS,
                    marketId, contractId);
            for (int ii = 0; ii < tradeStartEndTime.length - 1; ii += 2) {
                for (int time = tradeStartEndTime[ii]; time < tradeStartEndTime[ii + 1]; time += 60) {
                    OptionStdderationInterDayDataBean optionStdderationInterDayDataBean = new
                            OptionStdderationInterDayDataBean();
                    optionStdderationInterDayDataBean.setTime(time);
                    optionStdderationInterDayDataBean.setRemark(DateUtil.formatSlashDateTime(time));
                    tempList.add(time);
                }
            }
            tickTimes = tempList;
            return optionStdderationInterDayDataBeanList;
        } catch (Exception e) {
            AppLogger.logError("计算分时tick时间错误", e, false);
            return optionStdderationInterDayDataBeanList;
        }
    }

    /**
     * Only stores the scales; the next onDraw passes them to setupLayout, and nothing here
     * requests that redraw.
     */
    public void setScale(float xScale, float yScale) {
        this.xScale = xScale;
        this.yScale = yScale;
    }

    /**
     * With isRedraw true, both point lists are rebuilt from scratch for every dataList row and the
     * first argument is ignored. With isRedraw false, only rows from offsetOrIndex to the end are
     * updated, and this relies on pricePoints already having one entry per row from an earlier
     * rebuild. The non-redraw branch also does nothing while dayDataList is empty. Both branches
     * need optionCode and optionRule in the maps for this key.
     */
    private void recalcPoints(int offsetOrIndex, boolean isRedraw) {

        if (pricePoints == null) {
            pricePoints = new ArrayList<>();
        }

        if (flaggedPoints == null) {
            flaggedPoints = new ArrayList<>();
        }
        if (dayDataList == null) {
            dayDataList = new ArrayList<>();
        }
        String key = marketId + "," + contractId;
        optionCode = AppConstants.optionCodeMap.get(key);
        optionRule = AppConstants.optionRuleMap.get(key);
        if (!isRedraw) {
            if (dayDataList != null && dayDataList.size() > 0) {
                if (null != dataList && dataList.size() > 0) {
                    for (int i = offsetOrIndex; i < dataList.size(); i++) {
                        // Times are seconds; multiplying by 1000L does the arithmetic in long,
                        // because a value such as 1,700,000,000 times 1000 would exceed the int
                        // limit of 2,147,483,647.
                        double ds = OptionMath.impliedVolatility(dataList.get(i).getTime() *
                                1000L, dataList.get(i).getSubjectClosePrice(),
                                dataList.get(i).getOptionClosePrice(),
                                optionRule.getDbInterestRate(),
                                optionRule.getExeDate() * 1000L,
                                optionCode.getOption().getStrikePrice(),
                                optionCode.getOption().getCPFlag());

                        dataList.get(i).setVolatilityValue(ds);
                        if (null != pricePoints) {
                            if (flaggedPoints != null && flaggedPoints.size() > 0) {
                                // Scans flaggedPoints from the end for the point belonging to row
                                // i and only ever raises its volume, so a flagged point keeps the
                                // largest volume seen for its row.
                                for (int j = flaggedPoints.size() - 1; j >= 0; j--) {
                                    if (flaggedPoints.get(j).index == i) {
                                        if (dataList.get(i).getOptionVolume() > flaggedPoints.get(j)
                                                .optionVolume) {
                                            flaggedPoints.get(j).optionVolume =
                                                    dataList.get(i).getOptionVolume();
                                        }
                                    }
                                }
                            }
                            // Relies on pricePoints and dataList being aligned by position, which
                            // the redraw branch guarantees.
                            pricePoints.get(i).optionClosePrice = dataList.get(i).getOptionClosePrice();

                        }
                    }
                }
            }
        } else {
            // Both lists are cleared before the rebuild, so old PricePoint objects are dropped and
            // flaggedPoints again shares its objects with the new pricePoints.
            flaggedPoints.clear();
            pricePoints.clear();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    double ds = OptionMath.impliedVolatility(dataList.get(i).getTime() * 1000L,
                            dataList.get(i).getSubjectClosePrice(),
                            dataList.get(i).getOptionClosePrice(),
                            optionRule.getDbInterestRate(),
                            optionRule.getExeDate() * 1000L,
                            optionCode.getOption().getStrikePrice(),
                            optionCode.getOption().getCPFlag());
                    dataList.get(i).setVolatilityValue(ds);
                    PricePoint pricePoint = new PricePoint();

                    pricePoint.optionClosePrice = dataList.get(i).getOptionClosePrice();
                    if (dataList.get(i).isOptionPriceFlag()) {

                        pricePoint.index = i;
                        pricePoint.isFlag = true;
                        pricePoint.optionVolume = dataList.get(i).getOptionVolume();
                        flaggedPoints.add(pricePoint);
                    } else {
                        pricePoint.index = -1;
                        pricePoint.isFlag = false;
                    }
                    pricePoints.add(pricePoint);
                }
            }
        }
        invalidate();
    }

    /**
     * Only stores the id; lookups by the new key happen on the next updateData or recalcPoints.
     */
    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    /**
     * Replaces the drawn rows directly without recomputing volatility or point lists, so
     * pricePoints may no longer match these rows until recalcPoints runs.
     */
    public void setDataList(ArrayList<OptionStdderationInterDayDataBean>
                                    stdderationInterDayDataBeans) {
        this.dataList = stdderationInterDayDataBeans;
    }

    /**
     * Does nothing when the requested mode is already active. Otherwise it switches mode, stores
     * signalLineX as the X scale, marks pendingRedraw so a detach during the switch keeps the
     * EventBus subscription, and hides the crosshair.
     */
    public void setDetailedMode(boolean detailedMode, float signalLineX) {
        if (detailedMode && detailed) {
            return;
        }
        if (!detailedMode && !detailed) {
            return;
        }

        detailed = detailedMode;
        xScale = signalLineX;
        pendingRedraw = true;
        if (crosshairShown) {
            crosshairShown = false;
        }
        invalidate();
    }

    public void setTrendVisible(boolean trendVisible) {
        this.trendVisible = trendVisible;
    }

    /**
     * Main rebuild path. calculator is created only once, from the first list seen. tickTimes,
     * optionCode and optionRule are then refreshed, and positiveTime comes from the state
     * argument. A non-empty list is turned into dataList by buildTimeShare together with
     * prevQuote, the add-point flag, the non-two-session flag, the auction flag and the extra
     * bean, and recalcPoints rebuilds the point lists. Finally timeOffset is set: a positive time
     * of 30 on a day that is not two-session gives 31.
     */
    public void updateData(ArrayList<OptionStdderationInterDayDataBean>
                                   optionStdderationInterDayDataBeanList, int state,
                           OptionStdderationInterDayDataBean bean, boolean isAddPoint) {

        if (calculator == null) {
            calculator = new TimeShareBuilder(optionStdderationInterDayDataBeanList);
        }
        int todayMidnightTS = (int) (System.currentTimeMillis() / 1000L);
        computeTickTimes(todayMidnightTS);

        String key = marketId + "," + contractId;

        optionCode = AppConstants.optionCodeMap.get(key);
        optionRule = AppConstants.optionRuleMap.get(key);
        Map positiveData = calculator.calcPositiveTime(marketId, contractId,
                state);
        positiveTime = (Integer) positiveData.get("positiveTime");

        computeTimeOffset();

        if (optionStdderationInterDayDataBeanList != null &&
                optionStdderationInterDayDataBeanList.size() > 0) {
            int mode = optionStdderationInterDayDataBeanList.size();
            dataList = calculator.buildTimeShare
                    (optionStdderationInterDayDataBeanList,
                    prevQuote, isAddPoint, !app.chart.tline.TimeShareBuilder.isTwoSessionDay(marketId, contractId),
                            TradeUtils.isAuction(marketId), bean);
            recalcPoints(mode, true);

        } else {
            dataList = new ArrayList<>();
        }
        if (calculator != null) {
            int tmpPositiveTime = getPositiveTime(0);
            timeOffset = tmpPositiveTime + computeTimeOffset();
        } else {
            timeOffset = 0;
        }
    }

    /**
     * Handles mode 0 subject price values for the option's current minute. A push in a later
     * minute appends tempMinuteBean to dayDataList and rebuilds through updateData. A push in the
     * same minute writes the price into the matching row and recalculates from there. With no
     * stored minutes the bean is only shown, not appended.
     */
    void handleMinuteBean(DynamicMiniBean tmpBean, int times) {
        float lastPrice = tmpBean.getValue();
        currentMinuteTime = times - times % 60;
        if ((dataList != null && dataList.size() > 0) && lastPrice != 0) {
            //获取显示列表中的最后一条数据
            OptionStdderationInterDayDataBean lastBean = dataList.get
                    (dataList.size() - 1);
            lastTime = lastBean.getTime();
            lastMinuteTime = lastTime - lastTime % 60;
            // Seeds the bean with the last row's subject price when it has no positive value yet.
            if (tempMinuteBean.getSubjectClosePrice() <= 0) {
                tempMinuteBean.setSubjectClosePrice(lastBean.getSubjectClosePrice());
            }
            int diffValue = currentMinuteTime - lastMinuteTime;
            //当跟新的一分钟时间大于当前最后一条数据
            if (diffValue >= 60) {
                // Only index 3 pushes append a minute, but the bean is replaced after any
                // new-minute push, so partial data from another index is discarded.
                if (tmpBean.getIndex() == 3) {
                    tempMinuteBean.setTime(times);
                    tempMinuteBean.setSubjectClosePrice(lastPrice);

                    dayDataList.add(tempMinuteBean);

                    updateData(dayDataList, 0, tempMinuteBean, true);
                }

                tempMinuteBean = null;
                tempMinuteBean = new OptionStdderationInterDayDataBean();
            } else if (diffValue < 60 && tmpBean.getIndex() == 3) {
                tempMinuteBean.setSubjectClosePrice(lastPrice);
                if (null != dataList && dataList.size() != 0) {
                    // 查找同一分钟的数据，找不到时取第一条
                    int lastIndex = 0;
                    // Unlike the mode 1 path, only a row in the same minute is patched; if none
                    // exists, lastIndex stays 0, no row changes and recalcPoints runs from row 0.
                    for (int v = dataList.size() - 1; v >= 0; v--) {
                        int index1 = dataList.get(v).getTime();
                        if ((index1 - index1 % 60) ==
                                currentMinuteTime) {
                            lastIndex = v;
                            dataList.get(v).setSubjectClosePrice(lastPrice);
                            break;
                        }

                    }
                    recalcPoints(lastIndex,
                            false);
                }
            }
        }

        //当数据为空,即首次加载or切换回修期权不足一分钟的数据,进行显示
        if (null != dayDataList && dayDataList.size() == 0 && null !=
                tempMinuteBean) {

            // Only an index 3 value becomes the subject price; the bean is still shown through
            // updateData and then replaced.
            if (tmpBean.getIndex() == 3) {
                tempMinuteBean.setSubjectClosePrice(lastPrice);
            }
            updateData(dayDataList, 0, tempMinuteBean, true);
            tempMinuteBean = null;
            tempMinuteBean = new OptionStdderationInterDayDataBean();
        }
    }


    /**
     * 波动率数据Y坐标范围
     *
     * @param dataList
     * @return ds 长度为2 的 double 数据 最大值最小值
     *
     */
    private ArrayList<double[]> computeRanges_volatitilydata(List<OptionStdderationInterDayDataBean> dataList) {
        // Example: volatilities [0, 0.2, 0.35] skip the 0 and give [0.35, 0.2].
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        ArrayList<double[]> ranges = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!(dataList.get(i).getVolatilityValue() <= 0)) {
                    min = Math.min(min, dataList.get(i).getVolatilityValue());
                    max = Math.max(max, dataList.get(i).getVolatilityValue());
                }
            }
        }
        ranges.add(new double[]{max, min});
        return ranges;
    }

    /**
     * 标记点的期权价格范围，标记点少于两个或最大最小值相同时最小值取0
     *
     * @param priceList 期权价格数据
     * @return minPrice 最小值  maxPrice 最大值
     */
    private ArrayList<double[]> computeRanges_pricePoints(List<PricePoint> priceList) {
        // Example: flagged prices [1.2] give [1.2, 0]; [1.2, 1.5] give [1.5, 1.2]; with no flagged
        // points the pair is [negative infinity, 0].
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        int flagCount = 0;
        ArrayList<double[]> ranges = new ArrayList<>();
        if (priceList != null && priceList.size() > 0) {
            for (int i = 0; i < priceList.size(); i++) {
                if (priceList.get(i).isFlag) {
                    min = Math.min(min, priceList.get(i).optionClosePrice);
                    max = Math.max(max, priceList.get(i).optionClosePrice);
                    flagCount++;
                }
            }
        }
        ranges.add(new double[]{max, flagCount < 2 || max == min ? 0.0 : min});
        return ranges;
    }

    /**
     * 分时的Y轴最大值  小
     *
     * @param dataList 分时数据
     * @return minPrice 最小值  maxPrice 最大值
     */
    private ArrayList<double[]> computeRanges_Tline_data(List<OptionStdderationInterDayDataBean> dataList) {
        // Only positive subject prices count: [0, 3.1, 3.4] gives [3.4, 3.1]; with none positive
        // the pair stays at the infinities.
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        ArrayList<double[]> ranges = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!(dataList.get(i).getSubjectClosePrice() <= 0)) {
                    min = Math.min(min, dataList.get(i).getSubjectClosePrice());
                    max = Math.max(max, dataList.get(i).getSubjectClosePrice());
                }

            }
        }
        ranges.add(new double[]{max, min});
        return ranges;
    }

    /**
     * 标记点成交量增量的最大 最小值
     *
     * @param priceList 标记点数据
     * @return minPrice 最小值  maxPrice 最大值
     */
    private ArrayList<double[]> computeRanges_flaggedPoints(List<PricePoint> priceList) {
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        ArrayList<double[]> ranges = new ArrayList<>();
        if (priceList != null && priceList.size() > 0) {
            for (int i = 0; i < priceList.size(); i++) {
                // The first point uses its raw volume and later points use the difference from the
                // previous point: volumes [100, 160, 150] give deltas [100, 60, -10], so the pair
                // is [100, -10].
                double volumetics = i == 0 ? priceList.get(i).optionVolume : (priceList.get(i).optionVolume - priceList.get(i - 1).optionVolume);
                min = Math.min(min, volumetics);
                max = Math.max(max, volumetics);
            }
        }
        ranges.add(new double[]{max, min});

        return ranges;
    }
}
