package app.chart.tline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import app.MathUtils;
import app.chart.TouchAnchor;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.ChartItem;
import com.dorrazo.advanced.drawchart.kline.CrosshairView;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import common.util.AppUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Intraday chart view. It handles touch for drawing and dragging a price line, shifting the chart
 * offset and swiping between dates, and it builds the quote and history requests for one market
 * and name.
 */
public class TLineView extends View implements View.OnTouchListener, ChartAxis, GestureDetector.OnGestureListener, CanvasDrawer, TLineSource {
	/**
	 * Static, so every instance shares it. Touch moves write it, and on release it is checked
	 * against the price step.
	 */
	public static String priceText;//触摸弹窗价格
	/**
	 * Static history cache shared by all instances.
	 */
	public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<>();
	public static int defaultColor = -1;
	public static int greenColor = -16711936;
	private Context context;
	/**分时图日期列表**/
	private ArrayList<Integer> codeList;
	/**分时图表数据**/
	private QuoteBean quote;
	private QuoteBean lastQuote;
	private QuoteBean pendingQuote;
	/**分时图表数据*/
	private ArrayList<TLineBean> cachedTLines;
	private ArrayList<TLineBean> baseBeans;
	/**坐标工具类**/
	private ChartConfig chartRenderer = new ChartConfig();
	/**交易所**/
	private int marketId = -1;
	private String contractName = "";
	private String cacheKeyPrefix = "";
	private String accountId;
	/**品种**/
	private int nameId = 0;
	private float decimalDigits = 0.0F;
	private float decimalPlaces = 0.0F;
	private float changePrice;
	private float priceScale = 1.0F;
	private int chartType;
	/**坐标轴拖动辅助类**/
	private TlineHistoryManager dragHandler;
	private DrawLineManager gestureHandler;

	private QuoteBean lastQuote2;
	private ArrayList<TLineHistoryResBeanBox> historyBoxes2 = new ArrayList<>();
	/**持仓**/
	private FixPositionResBean fixPosition;
	/**是否是期权**/
	private boolean isOption;
	private String chartPeriod;
	private GestureDetector gestureDetector;
	private CrosshairView coordinates;
	private DisplayMetrics displayMetrics;
	private float hitTolerance;
	private float chartWidth2;
	Handler handler;
	ArrayList<ChartItem> chartItems = new ArrayList<>();
	int indicatorIndex = 0;

	public static boolean enabled = true;

	private float drawLineLevel;
	private float stopLossAnchor = 0.0F;
	private String downPriceText = null;

	private float touchDownX;
	private float touchDownY;
	private boolean isTapPending = false;
	private ArrayList<String> logMessages = new ArrayList<>();

	private float offsetX;
	private float offsetY;
	private float startOffsetX;
	private float startOffsetY;
	private TouchAnchor dragAnchorState = null;

	private float downX = 0.0F;
	private float upX = 0.0F;
	private long lastToastTime = 0L;

	private boolean analysisHidden;
	private boolean drawOrderHidden;
	private boolean isShowIndex;
	private boolean positionHidden;
	private boolean hangLineHidden;
	private boolean isShowAverage;

	private boolean isDragging = false;
	boolean alignRight = true;
	private boolean autoScale = true;
	private boolean compactMode = false;
	private boolean isOffsetDragEnabled = false;
	private boolean dragLineMode = false;
	private boolean touchEnabled = false;
	private boolean isCrosshairEnabled = false;
	private boolean isStopLossMode = false;
	private boolean dragging = false;
	private boolean clearOnDisable = false;
	private boolean customRange = false;
	private boolean drawEnabled = true;
	private boolean batchMode = false;
	boolean redrawPending = false;
	private boolean isReleased = false;
	private boolean hasSelection = false;
	private int conditionType = 2;
	private int selected = -1;
	public boolean animating = false;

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
								if (dragLineMode && TradeDataManager.currentQuote.getTradeType() == 2 && TradeDataManager.currentState.getStateCode() == 5) {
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
							drawLineLevel = chartRenderer.mapYToPrice(event.getY(), decimalDigits, decimalPlaces);
							priceText = chartRenderer.formatPrice(drawLineLevel, decimalDigits, decimalPlaces);
							TradeDataManager.currentQuote.setPrice(priceText);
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
							if (!chartRenderer.isWithinBounds(drawLineLevel + chartRenderer.getBaseOffset(), coordinates.getScale())) {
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
						settleDiff = TradeUtils.selectSettlePrice(quote.getSettlePrice(), quote.getPreSettlePrice(), quote.getPreClosePrice(), quote.getNewPrice(), quote.getOpenPrice());
					}

					if (!"".equals(TradeDataManager.currentQuote.getPrice())) {
						try {
							float i = Float.parseFloat(TradeDataManager.currentQuote.getPrice());
							float pos = chartRenderer.priceToY(i, decimalDigits, decimalPlaces, settleDiff);
							chartRenderer.setCrosshairPrice(pos);
							chartRenderer.setPriceAndChange(Float.parseFloat(TradeDataManager.currentQuote.getPrice()), changePrice);
						} catch (Exception e) {
							AppLogger.logException("\u5206\u65f6\u56fe\u63d0\u793a\u8d85\u51fa\u753b\u7ebf\u8303\u56f4\u65f6\u51fa\u9519:", e, false);
						}
					}

					// Hit test against the current order price. Left-aligned layouts that are
					// neither compact nor in a custom range also require X left of 0.86 of the
					// width.
					if (TradeDataManager.currentQuote.getPrice() == null || TradeDataManager.currentQuote.getPrice().equals("")) {

					} else {
						float price2 = Float.parseFloat(TradeDataManager.currentQuote.getPrice());
						float y = chartRenderer.priceToY(price2, decimalDigits, decimalPlaces, settleDiff);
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
						adjustPrice(25, changePrice, priceScale);
						TradeDataManager.currentQuote.setPrice(priceText);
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
					dragAnchorState = new TouchAnchor(event.getX(), event.getY());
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
				float newOffsetX = dragAnchorState.getDeltaX(x) + startOffsetX;
				if (chartRenderer != null) {
					// When the new offset is out of range, the start and anchor are moved to the
					// current point. Further motion then counts from here, so the finger need not
					// travel back.
					if (chartRenderer.isOffsetValid(newOffsetX)) {
						offsetX = newOffsetX;
					} else {
						startOffsetX = offsetX;
						dragAnchorState.resetX(x);
					}
				}
				y = dragAnchorState.getDeltaY(y) + startOffsetY;
			} else {
				if (chartRenderer != null && chartRenderer.isOffsetValid(x)) {
					offsetX = x;
				}
			}
			if (chartRenderer != null) {
				if (dragAnchorState == null) {
					offsetY = chartRenderer.toChartY(y);
				} else {
					float[] result = chartRenderer.resolveY(chartRenderer.getBaseOffset() + y);
					// A zero second element leaves offsetY unchanged and moves the Y anchor in the
					// same way.
					if (0.0F == result[1]) {
						startOffsetY = offsetY;
						dragAnchorState.resetY(event.getY());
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
							chartPeriod = shiftDate(chartPeriod, -1);

							getHistoryManager().requestHistoryData(chartPeriod, "history_from_day", -1);

						}
					} else if (upX - downX < 0 && (Math.abs(upX - downX)) > 100) {//向左滑
						chartPeriod = shiftDate(chartPeriod, 1);

						// Forward is undone when the new date falls in the current bar period.
						// That period comes from the session time plus one day if listed, else
						// from now.
						if (AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append("_"), nameId, AppConstants.sessionTimeMap)) {
							if (KLineCalculator.isSameBarPeriod(((Integer) AppUtils.getBuilderMapValue(new StringBuilder().append(marketId).append("_"), nameId, AppConstants.sessionTimeMap)) + 24 * 60 * 60,
									Integer.valueOf(chartPeriod), marketId, nameId, 0, true)) {
								//显示提示消息
								chartPeriod = shiftDate(chartPeriod, -1);
								TradeUtils.showMinMessage(0, context, context.getString(R.string.newest_data), 2 * 1000, 0);
								return true;
							}
						} else {
							if (KLineCalculator.isSameBarPeriod(Integer.valueOf(chartPeriod), (int) (System.currentTimeMillis() / 1000), marketId, nameId, 0, true)) {
								chartPeriod = shiftDate(chartPeriod, -1);
								TradeUtils.showMinMessage(0, context, context.getString(R.string.newest_data), 2 * 1000, 0);
								return true;
							}
						}
						getHistoryManager().requestHistoryData(chartPeriod, "history_from_day", 1);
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
			FixPositionResBean[] beans = TradeCache.findPositionsByContract(contractName, accountId);
			return beans;
		} else {
			bean = TradeCache.findPosition(contractName, accountId, "1", "1");
			bean3 = TradeCache.findPosition(contractName, accountId, "3", "1");
			bean2 = TradeCache.findPosition(contractName, accountId, "1", "3");
			bean4 = TradeCache.findPosition(contractName, accountId, "3", "3");
			// Set when any of the four has a nonzero open quantity.
			if ((bean != null && !MathUtils.isZeroFloat(Float.parseFloat(bean.getOpenQty()))) || (bean3 != null && !MathUtils.isZeroFloat(Float.parseFloat(bean3.getOpenQty())))
					|| (bean2 != null && !MathUtils.isZeroFloat(Float.parseFloat(bean2.getOpenQty()))) || (bean4 != null && !MathUtils.isZeroFloat(Float.parseFloat(bean4.getOpenQty())))) {
				hasLossPosition = true;
			} else {
				hasLossPosition = false;
			}
		}
		return new FixPositionResBean[]{bean, bean3, bean2, bean4};
	}

	public ArrayList<FixOrderResBean> getOrders() {
		ArrayList<FixOrderResBean> list = new ArrayList<FixOrderResBean>();
		ArrayList<FixOrderResBean> orderList = TradeCache.getPendingOrderList();
		// Keeps pending orders whose contract equals accountId and whose exchange number equals
		// contractName.
		for (FixOrderResBean bean : orderList) {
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
		float scale = chartRenderer.getScaleFactor();
		float value = chartRenderer.getPriceSpan() * scale;
		return chartRenderer.getBaseOffset() + value;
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

	public void setLocked(boolean notify) {
		redrawPending = notify;
	}

	public void setCrosshairEnabled(boolean enabled) {
		isCrosshairEnabled = enabled;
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
		return new float[]{chartRenderer.getBaseOffset(), getBottomY()};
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
					offsetNow += ChartConfig.pixelStep;
					break;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					offsetNow -= ChartConfig.pixelStep;
					break;
				default:
					break;
			}
		}
		if (chartRenderer.isOffsetValid(offsetNow)) {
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
				requestReQuote(intent);
			}
		} else {
			if (historyBoxes2 == null) {
				intent = AppUtils.newIntentWithInt("request", 86);
				intent.putExtra("MarketID", (byte) marketId);
				intent.putExtra("NameID", nameId);
				int days = TlineHistoryManager.historyDays;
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
				requestReQuote(intent);
			}
		}
	}

	public void setDateList(ArrayList<Integer> list) {
		codeList = list;
	}
}
