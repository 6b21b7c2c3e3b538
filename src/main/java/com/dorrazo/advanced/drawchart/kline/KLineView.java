package com.dorrazo.advanced.drawchart.kline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.quote.bean.ParcelResult;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.indicator.IndicatorCalculator;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.trading.MarketStatusCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;

/**
 * K线主图：持有K线数据与指标选择，按当前平移和缩放交给 KLineDrawer 绘制，并处理触摸。
 */
public class KLineView extends View implements ChartAxis, CanvasDrawer {

	/** 主图右侧留白，回弹时逐步收回 */
	public static float defaultBarWidth = 0;
	/** 十字光标所在的K线序号，所有K线视图共用 */
	public static int currentIndex2 = -1;
	/** 价格的tick换算倍数，1为不换算 */
	public static float priceScale = 1;
	public static float rightMargin = 0;
	/** 画线条件单缓存的key，清除后不再显示 */
	public static String cacheKey2;
	public static int[] lineColor2 = {KLineDrawer.colorYellow};
	public static int[] altIconColor = {KLineDrawer.colorMagenta};

	/** 主图占可用高度的比例 */
	private static final float MAIN_RATIO = 0.73f;
	private static final float MIN_BAR_WIDTH = 2;
	private static final float MAX_BAR_WIDTH = 60;
	/** 一次请求的K线根数 */
	private static final int REQUEST_COUNT = 300;
	/** KLINE_CYCLE 序号 → 请求与画线键用的周期号（1 一分钟、2 五分钟 … 6 日线 … 10 年线，248 八小时，同画线管理的周期名） */
	private static final int[] CYCLE_CODES = {1, 14, 2, 15, 3, 4, 5, 17, 13, 18, 248, 6, 7, 8, 9, 10, 50, 51, 41, 42, 0};

	private final KLineLayout layout;
	private final DisplayMetrics displayMetrics;
	private final KLineDrawer drawer = new KLineDrawer();
	private final IndicatorCalculator mainCalculator = new IndicatorCalculator();
	private final IndicatorCalculator subCalculator = new IndicatorCalculator();
	private final Fling fling;
	/** K线上的画线 */
	private final DrawLineManager drawLineManager = new DrawLineManager(this, this, DrawLineManager.KLINE_TYPE);
	/** 最近一次绘制时主图的价格上下限 */
	private float rangeMax;
	private float rangeMin;
	private EnumClasses.KLINE_CYCLE cycle;
	private int cycleType;
	private int restoreRight;
	private int newsDeep;
	private boolean vertical;
	private boolean fullScreen;
	private boolean timeShareShow;
	private boolean highlightMode;
	private boolean longPressEnabled = true;
	private boolean longPressing;
	private boolean touching;
	private boolean zooming;
	private boolean touchSelected;
	private boolean lockUpDown;
	private boolean gridVisible = true;
	private boolean pageChanged;
	private boolean klineShowing = true;
	private boolean showingTips;
	private boolean spotPopShowing;
	private boolean drawingEnabled = true;
	private boolean initialized;
	private boolean bottomIndexShown = true;
	private int topOffset;
	private int bottomOffset;
	private float chartHeight;
	private float chartWidth;
	private float barWidth = 12;
	private float barGap = 3;
	private float lastX;
	private float lastSpan;
	private float downX;
	private float downY;
	private int dataCount;
	private int priceDecimals = 2;
	private String unit = "";
	private String editPrice;
	private String linePrice;
	private String noticeText;
	private String title = "";
	private QuoteBean latestQuote;
	private LinkedHashMap<String, LinkedHashMap<String, String>> dataMap;
	private Handler outHandler;
	private ArrayList<ArrayList<ChartAttribute>> mainLines = new ArrayList<>();
	private ArrayList<ArrayList<ChartAttribute>> subLines = new ArrayList<>();
	private final boolean[] hiddenLines = new boolean[6];

	// 以下字段由同包的监听器、动画与定时任务直接读写
	final Handler handler = new ChartHandler(this);
	Handler messageHandler2;
	final ArrayList<IndicatorInfo> lineShapes;
	final ArrayList<IndicatorInfo> barShapes;
	final ArrayList<IndicatorInfo> cloudIndexList;
	final ArrayList<IndicatorInfo> allShapes = new ArrayList<>();
	int mainIndicatorIndex;
	int defaultIndex;
	int cloudIndex;
	int activeTextSize;
	boolean clickDisabled;
	List beanList = new ArrayList<KLineBean>();
	/** 应答原样的K线；beanList 是它按复权设置折算后的 */
	private ArrayList<KLineBean> servedBeans = new ArrayList<KLineBean>();
	int firstIndex;
	int lastIndex;
	int marketId;
	int nameId;
	boolean autoInvalidate = true;
	boolean dateJumpEnabled;
	boolean isLoadingMore;
	boolean loadingOlder;
	boolean hasNoData;
	boolean autoScroll;
	boolean autoScroll2;
	float fadeAlpha = 0.6f;
	float animatedValue = 1;
	int animationFrame;
	boolean isPortrait;
	float animationFrom;
	float viewWidth2;
	float lastWidth;
	float scrollDistance;
	float startScrollX;
	boolean bounceBack;
	float bounceOffset;
	boolean disabled;
	boolean verticalDrag;
	boolean scrolling;
	float drawingState;
	boolean hasTag;
	float scaleFactor = 1;
	float zoomFactor = 1;
	String pendingHint = "";
	String historyText = "";
	int cacheId;
	final ArrayList<Integer> barPositions = new ArrayList<>();
	final ArrayList<int[]> markerPositions = new ArrayList<>();
	LinearLayout historyLayout;
	PopupWindow historyPopup;
	boolean isPopupDismissed;
	private Timer countdownTimer;

	public KLineView(KLineLayout layout, Context context, DisplayMetrics displayMetrics,
			ArrayList<IndicatorInfo> shapeShow, ArrayList<IndicatorInfo> trendShow,
			ArrayList<IndicatorInfo> swingShow, ArrayList<IndicatorInfo> opiShow, int begin, int end,
			EnumClasses.KLINE_CYCLE type, int newsdeep, boolean vertical, boolean isFullScreen, boolean isTimeShareShow) {
		super(context);
		this.layout = layout;
		this.displayMetrics = displayMetrics;
		this.lineShapes = trendShow != null ? trendShow : new ArrayList<IndicatorInfo>();
		this.barShapes = swingShow != null ? swingShow : new ArrayList<IndicatorInfo>();
		this.cloudIndexList = opiShow != null ? opiShow : new ArrayList<IndicatorInfo>();
		// 副图指标循环顺序：先持仓类，再摆动类
		this.allShapes.addAll(this.cloudIndexList);
		this.allShapes.addAll(this.barShapes);
		this.marketId = begin;
		this.nameId = end;
		this.cycle = type;
		this.cycleType = type != null ? CYCLE_CODES[type.ordinal()] : 0;
		this.newsDeep = newsdeep;
		this.vertical = vertical;
		this.isPortrait = vertical;
		this.fullScreen = isFullScreen;
		this.timeShareShow = isTimeShareShow;
		this.fling = new Fling(context, this, new ChartMessageHandler(this));
		this.historyLayout = new LinearLayout(context);
		this.historyLayout.setOnClickListener(new HistoryClickListener(this));
		// 长按选中一根K线时浮出“历史分时”，点它看那天的分时（HistoryClickListener 发 41）
		TextView history = new TextView(context);
		history.setText(com.dorrazo.bamboo.R.string.tline_history_day_pop);
		history.setPadding(20, 10, 20, 10);
		history.setBackgroundColor(0xcc333333);
		history.setTextColor(0xffffffff);
		this.historyLayout.addView(history);
		this.historyPopup = new PopupWindow(historyLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	// ---------------- 数据 ----------------

	/** 行情端的K线应答：整段替换，按复权设置（0 前复权，1 后复权，2 除权）折算股票合约，视图右端对齐最新一根 */
	public void setData(List beans) {
		servedBeans = beans != null ? new ArrayList<KLineBean>(beans) : new ArrayList<KLineBean>();
		restoreRight = AppUtils.readIntValue("defaultStockRestoreRight", 0);
		beanList = KLineCalculator.applyStockRights(servedBeans, restoreRight, marketId, nameId);
		dataCount = beanList.size();
		isLoadingMore = false;
		initialized = !beanList.isEmpty();
		load(4, 0, false);
		invalidate();
	}

	/** 当前合约的K线应答（交易分析申请的除外）整段交给 setData；向左补数据（方向 1）的应答只把更早的K线接在前面，右端停在原处 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOptionEvent(ParcelResult result) {
		if (AppConstants.optionEventName.equals(result.getName()) && result.getType() == 2 && !AppConstants.analysisKlineRequesting
				&& result.getParcelable() instanceof KLineResBeanBox && ((KLineResBeanBox) result.getParcelable()).getNameId() == nameId) {
			ArrayList<KLineBean> bars = ((KLineResBeanBox) result.getParcelable()).getKlines();
			if (loadingOlder && !beanList.isEmpty()) {
				ArrayList<KLineBean> all = new ArrayList<KLineBean>();
				for (KLineBean bar : bars) {
					if (bar.getTime() < ((KLineBean) beanList.get(0)).getTime()) {
						all.add(bar);
					}
				}
				hasNoData = all.isEmpty(); // 更早的已取完，不再向前补
				int right = dataCount + all.size();
				all.addAll(servedBeans);
				setData(all);
				dataCount = right;
			} else {
				setData(bars);
			}
		} else if (AppConstants.optionEventName.equals(result.getName()) && result.getType() == 36
				&& MarketStatusCache.stockRightsCache.containsKey(marketId + "," + nameId)) { // 当前合约的除权信息到了：重新折算
			setData(servedBeans);
		}
	}

	/** 换合约时清掉旧的K线并按当前周期请求 */
	public void loadContract(int market, int name) {
		if (market != marketId || name != nameId || beanList.isEmpty()) {
			marketId = market;
			nameId = name;
			String[] info = TradeUtils.getContractInfo(market, name); // K线页的标题是合约名
			title = info != null ? info[0] : "";
			layout.getSecondaryView().setDataIndex(info != null ? Integer.parseInt(info[1]) : 0); // 盘口价格的小数位，同分时的 TLineView.loadContractInfo
			hasNoData = false;
			setData(null);
			if (TradeUtils.supportsMarketPrice(market) && market != 23 && !MarketStatusCache.stockRightsCache.containsKey(market + "," + name)) {
				Intent rights = AppUtils.newIntentWithInt("request", 36);
				rights.putExtra("StockMarketID", market);
				rights.putExtra("StockNameID", name);
				((MyApplication) MyApplication.getAppContext()).dispatchIntent(rights, "申请股票合约除权信息");
			}
			requestKLineData(0, 0, 0, false, REQUEST_COUNT);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		historyPopup.dismiss();
		super.onDetachedFromWindow();
	}

	public KLineDrawer getChartData() {
		return drawer;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<KLineBean> getKLineBeans() {
		return beanList instanceof ArrayList ? (ArrayList<KLineBean>) beanList : new ArrayList<KLineBean>(beanList);
	}

	public ArrayList<KLineBean> getKLineList() {
		return getKLineBeans();
	}

	public void setDataMap(LinkedHashMap<String, LinkedHashMap<String, String>> dataMap) {
		this.dataMap = dataMap;
	}

	/**
	 * 重新计算指标。which：1 主图，3 副图（摆动），2 持仓类，4 全部；mode 2 只增量更新最后一根。
	 */
	public void load(int which, int mode, boolean add) {
		ArrayList<KLineBean> beans = getKLineBeans();
		if (which == 1 || which == 4) {
			IndicatorInfo info = getMainIndicator();
			mainLines = mainCalculator.calculate(beans, info, cycleType, marketId, nameId, mode, add);
		}
		if (which != 1) {
			IndicatorInfo info = getSubIndicator();
			subLines = subCalculator.calculate(beans, info, cycleType, marketId, nameId, mode, add);
		}
	}

	static void updateCacheData(KLineView view, int which, int mode, boolean add) {
		view.load(which, mode, add);
	}

	public static void clearCacheKey() {
		cacheKey2 = null;
	}

	private IndicatorInfo getMainIndicator() {
		return lineShapes.isEmpty() ? null : lineShapes.get(Math.min(mainIndicatorIndex, lineShapes.size() - 1));
	}

	private IndicatorInfo getSubIndicator() {
		if (cloudIndex < cloudIndexList.size() && activeTextSize < cloudIndexList.size()) {
			return cloudIndexList.get(cloudIndex);
		}
		return barShapes.isEmpty() ? null : barShapes.get(Math.min(defaultIndex, barShapes.size() - 1));
	}

	/** 切换指标前清掉十字光标与增量缓存 */
	void resetIndicatorState() {
		currentIndex2 = -1;
		longPressing = false;
		mainCalculator.reset();
		subCalculator.reset();
	}

	void updateSelectedIndex() {
		activeTextSize = cloudIndex < cloudIndexList.size() && activeTextSize < cloudIndexList.size()
				? cloudIndex : cloudIndexList.size() + defaultIndex;
	}

	/** 指标切换后按新的指标重新订阅云端指标数据 */
	void refreshIndexSubscriptions() {
		if (outHandler != null) {
			outHandler.sendEmptyMessage(7);
		}
	}

	/**
	 * 请求K线：startId 为起始时间（毫秒），num 为条数。
	 */
	void requestKLineData(long startId, int cacheType, int direction, boolean simulation, int num) {
		isLoadingMore = true;
		loadingOlder = direction == 1;
		Intent intent = AppUtils.newIntentWithInt("request", 6);
		Bundle bundle = new Bundle();
		bundle.putByte("MarketID", (byte) marketId);
		bundle.putInt("NameID", nameId);
		bundle.putInt("Type", cycleType);
		bundle.putInt("KlineCacheType", cacheType);
		bundle.putInt("Num", num);
		bundle.putInt("From", (int) (startId / 1000));
		bundle.putInt("To", direction);
		bundle.putBoolean("isSimulation", simulation);
		intent.putExtras(bundle);
		((MyApplication) MyApplication.getAppContext()).dispatchIntent(intent, "请求K线数据");
	}

	public void loadProductId() {
		load(4, 0, false);
	}

	public void refresh(boolean add) {
		load(4, add ? 2 : 0, add);
		invalidate();
	}

	public void refreshChart(boolean add) {
		refresh(add);
	}

	// ---------------- 绘制 ----------------

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (AppUtils.readIntValue("defaultStockRestoreRight", 0) != restoreRight) { // 复权设置改过
			setData(servedBeans);
		}
		ArrayList<KLineBean> beans = getKLineBeans();
		if (beans.isEmpty() || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		boolean hasSub = bottomIndexShown && !highlightMode;
		float height = getHeight() - topOffset - bottomOffset;
		drawer.configure(getContext(), canvas, displayMetrics, height, getWidth(), 1, MAIN_RATIO - 0.18f,
				hasSub ? MAIN_RATIO : 1, dataCount, barWidth * animatedValue, barGap, beans, latestQuote, cycleType,
				priceDecimals, hasSub, outHandler, this, !vertical, true, false, true, false, fullScreen);
		float[] range = new KLineCalculator(beans).priceRange(drawer.getVisibleCount(), dataCount);
		float[] lines = ChartMath.multiValueRange(mainLines, beans.size(), drawer.getVisibleCount(), dataCount); // 主图指标线（均线、布林线）也在刻度内
		rangeMax = Math.max(range[0], lines[0]);
		rangeMin = Math.min(range[1], lines[1]);
		// 主图的价格刻度（drawCandles 按它标价）
		drawer.drawAxisTicks(rangeMax, rangeMin, (float) Math.pow(10, -priceDecimals), 6, 0);
		drawer.drawCandles(rangeMax, rangeMin, mainLines);
		drawer.drawSeries(mainLines, rangeMax, rangeMin, 0, getCurrentIndexName(), false, null);
		drawer.drawTimeLabels(false);
		if (!hiddenLines[0]) { // 分析画线没被隐藏
			drawLineManager.setKLines(beans);
			drawLineManager.draw(canvas, true, scaleFactor, marketId, nameId, cycleType);
			drawer.drawPositionLine(canvas, drawLineManager, rangeMax, rangeMin, scaleFactor);
		}
		if (hasSub && subLines != null && !subLines.isEmpty()) {
			IndicatorInfo sub = getSubIndicator();
			if (sub != null && "MACD".equals(sub.getName())) {
				drawer.drawMacd(subLines);
			} else if (sub != null && ("KD".equals(sub.getName()) || "KDJ".equals(sub.getName()))) { // 随机指标在设置里名为 KDJ
				drawer.drawKd(subLines);
			} else if (sub != null && "VR".equals(sub.getName())) { // 成交量变异率：画在它图例下的量区，同成交量
				drawer.drawVolumeRatio(subLines);
			} else if (sub != null && "CJL".equals(sub.getName())) { // 成交量：本地K线的量画成柱
				drawer.drawHistogram("CJL", subLines.get(0), ChartMath.valueRange(subLines.get(0), beans.size(), drawer.getVisibleCount(), dataCount)[0]);
			} else {
				float[] subRange = ChartMath.multiValueRange(subLines, beans.size(), drawer.getVisibleCount(), dataCount); // RSI、VR 等的值是普通 ChartAttribute，drawSeries 不替它们求刻度
				drawer.drawSeries(subLines, subRange[0], subRange[1], 2,
						sub == null ? "" : sub.getName(), true, null);
			}
		}
	}

	public void setDimensions(float height, float width) {
		chartHeight = height;
		chartWidth = width;
	}

	public void updateChartWidth() {
		lastWidth = chartWidth * (vertical ? 1 : KLineDrawer.getScaleRatio());
		viewWidth2 = lastWidth;
	}

	public void refreshPortraitSize() {
		vertical = true;
		isPortrait = true;
		updateChartWidth();
		invalidate();
	}

	public void refreshLandscapeSize() {
		vertical = false;
		isPortrait = false;
		updateChartWidth();
		invalidate();
	}

	/** 可见的K线条数 */
	public int getStartIndex() {
		return Math.max(1, Math.round((viewWidth2 > 0 ? viewWidth2 : getWidth()) / (barWidth + barGap)));
	}

	public int getDataCount() {
		return dataCount;
	}

	/** 设置最右一根K线的位置 */
	public void setTypeCode(int count) {
		dataCount = count;
	}

	public float getBarGap() {
		return barGap;
	}

	public float getStepX() {
		return barWidth;
	}

	/** 右侧留白已收回到头，由回弹动画接手 */
	public void getOpacity() {
		defaultBarWidth = 0;
		bounceBack = true;
		startScrollX = 0;
	}

	public void setZoom(float blank) {
		defaultBarWidth = blank;
	}

	/** 已显示到最新一根 */
	public boolean needsRefresh() {
		return dataCount >= beanList.size();
	}

	public void setOffsetX(int offsetX) {
		dataCount = Math.max(1, Math.min(beanList.size(), dataCount - offsetX));
	}

	public void redrawByOffsetX(int offsetX) {
		if (offsetX != 0) {
			load(4, 0, false);
		}
		invalidate();
	}

	/** 新的一天到来时重置请求游标 */
	void updateFirstLastIndex(int first, int last, boolean newDay) {
		if (newDay) {
			firstIndex = first;
			lastIndex = last;
			dataCount = beanList.size();
		}
	}

	public void startFadeAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(0.1f, 1.0f);
		animationFrame = 1;
		animator.setDuration(300);
		animator.addUpdateListener(new ZoomAnimationListener(this));
		animator.addListener(new BounceStarter(this));
		animator.start();
	}

	/** 把当前宽度记为缩放起点 */
	void getPadding() {
		lastWidth = viewWidth2;
	}

	/** 倒计时结束后停止并刷新 */
	void getLineWidth() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		pendingHint = "";
		invalidate();
	}

	/** 历史分时的入口被点过后不再提示 */
	void getColorIndex() {
		isPopupDismissed = true;
	}

	void showPopup(Bundle bundle, int what) {
		if (bundle != null) {
			noticeText = bundle.getString("text");
		}
		showingTips = what == 5;
		invalidate();
	}

	// ---------------- 触摸 ----------------

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (beanList.isEmpty()) {
			return super.onTouchEvent(event);
		}
		// 画线模式下触摸先交给画线管理；按下点照记，抬起时据此认点击（画线的点由点击加上）
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = lastX = event.getX();
			downY = event.getY();
		}
		if (drawLineManager.onTouch(this, event)) {
			invalidate();
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				historyPopup.dismiss();
				touching = true;
				downX = lastX = event.getX();
				downY = event.getY();
				fling.stop();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				zooming = true;
				lastSpan = Math.abs(event.getX(0) - event.getX(1));
				break;
			case MotionEvent.ACTION_MOVE:
				if (zooming && event.getPointerCount() > 1) {
					float span = Math.abs(event.getX(0) - event.getX(1));
					if (lastSpan > 0) {
						barWidth = Math.max(MIN_BAR_WIDTH, Math.min(MAX_BAR_WIDTH, barWidth * span / lastSpan));
					}
					lastSpan = span;
				} else if (longPressing) {
					selectAt(event.getX());
				} else if (!lockUpDown || Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
					int bars = (int) ((event.getX() - lastX) / (barWidth + barGap));
					if (bars != 0) {
						setOffsetX(bars);
						lastX += bars * (barWidth + barGap); // 不足一根的余量留给下一次移动
						if (dataCount <= getStartIndex() && !isLoadingMore && !hasNoData) { // 拖到了最早一根：向前补K线，应答接在前面
							requestKLineData(((KLineBean) beanList.get(0)).getTime() * 1000L, 3, 1, false, REQUEST_COUNT);
						}
					}
				} else {
					verticalDrag = true;
				}
				if (longPressEnabled && !zooming && !longPressing
						&& Math.abs(event.getX() - downX) < 10 && event.getEventTime() - event.getDownTime() > 500) {
					longPressing = true;
					selectAt(event.getX());
					historyPopup.showAsDropDown(this, (int) event.getX(), -getHeight());
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				if (!zooming && !longPressing && Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
					drawLineManager.onTap(event);
				}
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				zooming = false;
				verticalDrag = false;
				longPressing = false;
				currentIndex2 = -1;
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}

	private void selectAt(float x) {
		int visible = getStartIndex();
		int index = dataCount - visible + (int) (x / (barWidth + barGap));
		currentIndex2 = Math.max(0, Math.min(beanList.size() - 1, index));
		historyText = String.valueOf(((KLineBean) beanList.get(currentIndex2)).getTime());
		touchSelected = true;
	}

	// ---------------- 状态 ----------------

	public boolean isLongPressing() { return longPressing; }
	public boolean isTouching() { return touching; }
	public boolean isZooming() { return zooming; }
	public boolean isZooming2() { return zooming || fling.animating; }
	public boolean isInitialized() { return initialized; }
	public boolean isFlipped() { return !gridVisible; }
	public boolean isReversed() { return !gridVisible; }
	public boolean isTouchSelected() { return touchSelected; }
	public void setTouchSelected(boolean touchSelected) { this.touchSelected = touchSelected; }
	public boolean isBottomIndexShown() { return bottomIndexShown; }
	public boolean isCrossLineShowing() { return longPressing && currentIndex2 >= 0; }
	/** 以下四项为真时，外层不把滑动当作翻页 */
	public boolean isZdCaozuo() { return zooming; }
	public boolean isMfxgRzgl() { return isDrawLineMode(); }
	public boolean isShzdszc() { return lockUpDown; }
	public boolean isKcbzc() { return isConditionEditing(); }
	public boolean isShowingLine() { return linePrice != null; }
	public boolean isSyncing() { return isLoadingMore; }
	public boolean isAutoLoad() { return autoScroll2; }
	public boolean isCycleReadyFlag() { return timeShareShow; }
	public boolean isDrawLineMode() { return !drawingEnabled; }
	public boolean isConditionEditing() { return editPrice != null; }
	public boolean isConditionOrderShown() { return cacheKey2 != null; }
	public boolean isReviewMode() { return pageChanged; }
	public boolean isSpotEnabled() { return spotPopShowing; }
	public boolean hasDrawingOverlay() { return linePrice != null || editPrice != null; }
	public boolean isDarkTheme() { return KLineDrawer.colorMode == 0; }
	public int getMarketId() { return marketId; }
	public int getNameId() { return nameId; }
	public int getContractId() { return nameId; }
	public int getMarketIndex() { return newsDeep; }
	public int getPeriodType() { return cycleType; }
	public int getCycleType() { return cycleType; }
	public int getPriceDecimals() { return priceDecimals; }
	public int getClipMode() { return highlightMode ? 1 : 0; }
	public int getLevelCount() { return KLineDrawer.crossLineColor; }
	public int getCcCount() { return markerPositions.size(); }
	public float getChartWidth() { return chartWidth; }
	public float getDrawWidth() { return viewWidth2 > 0 ? viewWidth2 : getWidth(); }
	public float getMainChartBottom() { return topOffset + (getHeight() - topOffset - bottomOffset) * MAIN_RATIO; }
	public float[] getScale() { return new float[]{0, getDrawWidth()}; }
	public float getCurrentPrice() {
		return currentIndex2 >= 0 && currentIndex2 < beanList.size() ? ((KLineBean) beanList.get(currentIndex2)).getClose() : 0;
	}
	public QuoteBean getLatestQuote() { return latestQuote; }
	public String getStockCode() { return marketId + "_" + nameId; }
	public String getAccountId() { return cacheKey2; }
	public String getUnitLabel() { return unit; }
	public String getUnitName() { return unit; }
	public String getUnitText() { return unit; }
	public String getTitle() { return title; }
	public String getTitleText() { return title; }
	public String getCurrentIndexName() {
		IndicatorInfo info = getMainIndicator();
		return info == null ? "" : info.getName();
	}
	public String getSelectedIndexName() {
		IndicatorInfo info = getSubIndicator();
		return info == null ? "" : info.getName(); // 持仓类（CJL 等）也报它自己的名字：绘制按名字定量程与翻转
	}
	public String getDefaultIndexName() {
		return barShapes.isEmpty() ? "" : barShapes.get(Math.min(defaultIndex, barShapes.size() - 1)).getName();
	}

	public void setHandler(Handler handler) {
		this.outHandler = handler;
		this.messageHandler2 = handler;
	}
	public void setLongPressEnabled(boolean enabled) { this.longPressEnabled = enabled; }
	public void setDrawMode(boolean vertical) { this.vertical = vertical; this.isPortrait = vertical; }
	public void setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; invalidate(); }
	public void setContract(int topOff, int bottomOff) { this.topOffset = topOff; this.bottomOffset = bottomOff; }
	public void setUnit(String unit) { this.unit = unit; }
	public void setHighlightMode(boolean secondaryHidden) { this.highlightMode = secondaryHidden; }
	/** 换周期：按新周期重新请求当前合约的K线 */
	public void setCycleType(int type) {
		if (type != cycleType) {
			cycleType = type;
			beanList = new ArrayList<KLineBean>();
			loadContract(marketId, nameId);
		}
	}
	public void setAutoScroll(boolean lock) { this.autoScroll = lock; this.autoScroll2 = lock; }
	public void setGridVisible(boolean flipped) { this.gridVisible = !flipped; invalidate(); }
	public void setLockUpDown(boolean lock) { this.lockUpDown = lock; }
	public void setPageChanged(boolean changed) { this.pageChanged = changed; }
	public void setKLineShowing(boolean showing, boolean reload) {
		this.klineShowing = showing;
		if (showing && reload) {
			load(4, 0, false);
			loadContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
		}
		setVisibility(showing ? View.VISIBLE : View.GONE);
	}
	/** 有真实合约时标题用真实合约名 */
	public void setRealContract(int marketId, String code, String name) { this.title = name; }
	public void setShowingTips(boolean showing) { this.showingTips = showing; }
	public void setSpotPopShowing(boolean showing) { this.spotPopShowing = showing; }
	public void setDrawingEnabled(boolean enabled) { this.drawingEnabled = enabled; }
	public void setEditPrice(String price) { this.editPrice = price; }
	public void setLinePrice(String price) { this.linePrice = price; }
	public void noopStringB(String price) { this.linePrice = price; }
	public void noopFloatD(float state) { this.drawingState = state; }
	/** 通知：画线条件的类型已改，重画 */
	public void changeDlType() { cacheKey2 = null; invalidate(); }
	public void setLegendData(int area, int top, int bottom, ArrayList texts, ArrayList<Integer> colors) {
		this.hasTag = texts != null && !texts.isEmpty();
	}
	public void setPopupData(int area, int top, int bottom, ArrayList texts, ArrayList<Integer> colors) {
		this.showingTips = texts != null && !texts.isEmpty();
	}
	public void setHideLines(boolean l1, boolean l2, boolean l3, boolean l4, boolean l5, boolean l6) {
		boolean[] values = {l1, l2, l3, l4, l5, l6};
		System.arraycopy(values, 0, hiddenLines, 0, values.length);
		invalidate();
	}
	// ---------------- 画线坐标换算（ChartAxis） ----------------

	@Override
	public void drawOnCanvas(Canvas canvas) {
		onDraw(canvas);
	}

	@Override
	public DrawLineManager getOffsetY() {
		return drawLineManager;
	}

	@Override
	public float[] getBounds(boolean isRuler) {
		return new float[]{0, getDrawWidth()};
	}

	/** 主图区域的上下边界 */
	@Override
	public float[] getAxisIndex() {
		return new float[]{drawer.getOriginY(), drawer.getOriginY() + drawer.scale};
	}

	/** 锚点的屏幕坐标 {x, y, 能否落在已载入的K线上}：落在视图外的K线上时 x 在视图外，线照画 */
	@Override
	public float[] getPointValue(AnchorPoint point) {
		int index = indexOfTime(point.getTime());
		float x = drawer.toChartX(drawer.itemToX(index));
		float y = drawer.valueToY(point.getPrice(), rangeMax, rangeMin);
		return new float[]{x, y, !beanList.isEmpty() && ((KLineBean) beanList.get(0)).getTime() <= point.getTime() ? 1 : 0};
	}

	@Override
	public void onAnchorMoved(AnchorPoint point, boolean isY) {
		currentIndex2 = point == null ? -1 : indexOfTime(point.getTime());
		invalidate();
	}

	@Override
	public float toChartY(AnchorPoint point, boolean scaled, boolean reversed) {
		return drawer.yToPrice(point.pixelY, rangeMax, rangeMin, 0, true);
	}

	@Override
	public int setScale(float scale) {
		return 0;
	}

	@Override
	public float toChartX(float x, boolean isRuler) {
		return drawer.toChartX(drawer.snapToItem(x - drawer.toChartX(0), isRuler));
	}

	@Override
	public String formatLabel(int precision, int index) {
		return null;
	}

	@Override
	public float getPrecision() {
		return priceDecimals;
	}

	@Override
	public float setOpacity(float y) {
		float[] bounds = getAxisIndex();
		return Math.max(bounds[0], Math.min(bounds[1], y));
	}

	@Override
	public String[] formatLabels(int lineIndex, int count) {
		return null;
	}

	@Override
	public int getDecimalDigits() {
		return priceDecimals;
	}

	/** 横坐标处K线的时间 */
	@Override
	public int indexAtX(float x) {
		ArrayList<KLineBean> beans = drawer.getNearestBeansAtX(x);
		return beans == null || beans.isEmpty() ? 0 : beans.get(0).getTime();
	}

	private int indexOfTime(int time) {
		for (int i = beanList.size() - 1; i >= 0; i--) {
			if (((KLineBean) beanList.get(i)).getTime() <= time) {
				return i;
			}
		}
		return 0;
	}

	/** 切换到另一种线（主图/副图）的指定条 */
	public void switchLine(int whichType, int whichLine, Parcelable data) {
		if (whichType == 1 && whichLine < lineShapes.size()) {
			mainIndicatorIndex = whichLine;
			load(1, 0, false);
		} else if (whichType == 4 && whichLine < cloudIndexList.size()) {
			cloudIndex = activeTextSize = whichLine; // 副图换成这个成交持仓类指标（同副图标题点选）
			load(3, 0, false);
		} else if (whichLine < barShapes.size()) {
			defaultIndex = whichLine;
			activeTextSize = cloudIndexList.size() + whichLine; // 副图的选中项跟着换到这个摆动指标（同副图标题点选）
			load(3, 0, false);
		}
		refreshIndexSubscriptions(); // 同标题点选换指标：选中的云端指标由本页申请
		invalidate();
	}
}
