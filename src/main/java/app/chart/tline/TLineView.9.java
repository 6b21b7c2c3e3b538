package app.chart.tline;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import app.chart.view.ChartOrigin;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.CrosshairAxis;
import com.dorrazo.advanced.drawchart.kline.CrosshairDrawer;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class TLineView extends View implements TLineSource,CrosshairAxis,CrosshairDrawer, View.OnTouchListener, GestureDetector.OnGestureListener{
	private ChartConfig chartRenderer = new ChartConfig();
	private ArrayList<TLineBean> beans;					// 曲线的数据
	private int barCount = 0 ;											// 曲线的点数
	private int barStartIndex = 0 ;
	private float priceScale = 1;
	private int backgroundColor = 0;							// 背景颜色
	private boolean dragLineMode = false; 								// 是否拖动划线的模式
	private boolean isCrosshairEnabled = false;		 							// 长按十字光标
	private boolean customRange = false;						// 自定义走势
	public boolean pendingRedraw = false ;
	private boolean batchMode = false;								// 批量查看走势
	private ArrayList<Integer> segmentIndexes;						// 分段 记录
	/**
	 * Static, so every view shares one history cache.
	 */
	public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<String, TLineHistoryResBeanBox>();				// 历史数据缓存
	private QuoteBean lastQuote2;
	private ArrayList<TLineBean> firstBeans;							// 第一段数据
	private ArrayList<TLineBean> addedLines;							// 第二段数据
	private DisplayMetrics displayMetrics;

	private float chartWidth2;
	private FixPositionResBean fixPosition ;
	Handler handler;
	private ArrayList<TLineBean> dayBeans;
	private int displayMode; // 分时天数
	private TimeShareBuilder dataHelper;

	private ArrayList<TLineBean> baseBeans;
	private ArrayList<TLineHistoryResBeanBox> historyBoxesAlt;
	private int marketId = -1;
	private int nameId = 0;
	private int decimalDigits;
	private String unit = "";
	private int conditionType = 2 ;
	public static int defaultIndex = -1;
	public static int upColor = 0xff00ff00 ;
	public static int downColor = 0xffff0000;
	public static boolean enabled = true;

	private CanvasDrawer chartDrawer;
	private float changePrice;
	private boolean autoScale = true;

	boolean loaded = false;
	boolean dataChanged = false;

	/**
	 * The unboxing cast throws if the map returned has no "positiveTime" entry.
	 */
	public int getPositiveTime(int in){
		return (Integer) dataHelper.computePositiveTime(marketId, nameId, in).get("positiveTime");
	}

	public void setHistory2(TLineHistoryResBeanBox box) {

		// A stored day count of zero or less is treated as one day.
		if (TlineHistoryManager.historyDays <= 0){
			displayMode = 1 ;
		}else{
			displayMode = TlineHistoryManager.historyDays;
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

			lastQuote2.setPreSettlement(tlineHistoryReturn.getPreSettlement());
			lastQuote2.setPreClose(tlineHistoryReturn.getPreClose());
			lastQuote2.setPreOpenInterest(tlineHistoryReturn.getPreOpenInterest());
			// The segment size is recorded even when the list is empty, so segmentIndexes always
			// gets one entry per box read.
			segmentIndexes.add(tlineHistoryReturn.getTLineList().size());
			if(tlineHistoryReturn.getTLineList().size() == 0){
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
			ChartConfig.barWidth = chartWidth2/barCount * 0.9f < 1.0f? 1.0f: chartWidth2/barCount * 0.9f;
			if(ChartConfig.barWidth > 4.0f){
				ChartConfig.barWidth = 4.0f;
			}
		}else{
			ChartConfig.barWidth = 0;
		}
		this.loaded = true ;
	}

	public void setContractCode(int contractCode, String marketName, String containerType) {
		try{
			if (TradeUtils.isCancellable(contractCode)) {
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
				// The combination key is the contract code and name id joined by a comma, for
				// example "12,345".
				if (AppConstants.combinationContracts.containsKey(contractCode + "," + nameId)) {
					this.changePrice = AppConstants.combinationContracts.get(contractCode + "," + nameId).getChangePrice();
					this.priceScale = (float) 1.0;
				} else {
					ProductInfo productBean = ServerIpSelector.findQuoteBean(contractCode+"", marketName,
							containerType);
					this.changePrice = productBean.getMinPrice();
					this.priceScale = productBean.getPriceFormat();
					if (TradeUtils.isSpecialCode16(contractCode)){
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
		return ChartConfig.precision;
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
		if (isNight) {
			this.backgroundColor = getResources().getColor(R.color.contract_bg_color);

			ChartConfig.textColor = Color.rgb(237, 233, 217);
			ChartConfig.borderColor = Color.rgb(108, 0, 0);
			ChartConfig.panelColor = getResources().getColor(R.color.color_dark_181a18);
			ChartConfig.frameColor = Color.rgb(153, 0, 0);
			ChartConfig.labelColor = Color.rgb(255, 255, 255);
			ChartConfig.highlightColor = getResources().getColor(R.color.color_orange_e96300);
			ChartConfig.secondaryTextColor = getResources().getColor(R.color.color_dark_969696);
			ChartConfig.titleColor = 0xffffffff;

			ChartConfig.riseColor = getResources().getColor( R.color.color_red_c54545);
			ChartConfig.fallColor = getResources().getColor( R.color.color_green_409e5f);

			ChartConfig.valueColor = 0xffffffff;
			ChartConfig.axisTextColor = getResources().getColor( R.color.color_dark_bebebe);
			ChartConfig.scaleColor  = 0xff888888;
			ChartConfig.crosshairTextColor = 0xffffffff;
			ChartConfig.crosshairColor = 0xffff0000;
			ChartConfig.lineColor = 0xffffffff;
			ChartConfig.averageLineColor = 0xffffff00;
			ChartConfig.markColor = getResources().getColor( R.color.color_yellow_f0c010);
			ChartConfig.tipTextColor = 0xffffffff;
			ChartConfig.tipBackgroundColor = getResources().getColor(R.color.color_yellow_feffa2);

			Color.rgb(237, 233, 217);
			ChartConfig.cursorColor = 0xffff0000;
			ChartConfig.fastEntrustColor = 0xff00ff00;
			getResources().getColor(R.color.color_yellow_f0c010);
			ChartConfig.separatorColor = getResources().getColor(R.color.color_white_f0f0f0);
			defaultIndex = -1;
			downColor = 0xffff0000;
			upColor = 0xff00ff00;

			// Line width is the screen density kept between 1 and 2, and the bold width is kept
			// between 1.5 and 2.5. For example, a density of 3 gives 2 and 2.5.
			ChartConfig.lineWidth = displayMetrics.density < 1 ? 1 : displayMetrics.density;
			ChartConfig.lineWidth = ChartConfig.lineWidth > 2 ? 2 : ChartConfig.lineWidth;
			ChartConfig.boldLineWidth = displayMetrics.density < 1.5 ? 1.5f : displayMetrics.density;
			ChartConfig.boldLineWidth = ChartConfig.boldLineWidth > 2.5 ? 2.5f : ChartConfig.boldLineWidth;

			// On the night theme the bar width is kept between 0.5 and 2. A bar count of 0 keeps
			// the previous width.
			ChartConfig.barWidth = barCount != 0 ? ((chartWidth2 / barCount * 0.9f < 0.5f ?
					0.5f: chartWidth2 / barCount * 0.9f)) : ChartConfig.barWidth ;
			ChartConfig.barWidth = ChartConfig.barWidth > 2.0f ? 2.0f : ChartConfig.barWidth;
			ChartConfig.dashLineColor = getResources().getColor(R.color.color_dark_7d7d7d);
			// Dash lengths are multiplied by density so the dashes look the same size on every
			// screen.
			ChartConfig.dashPathEffect = new DashPathEffect( new float[] { 1.5f * displayMetrics.density, 1f * displayMetrics.density }, 0.05f * displayMetrics.density);
			ChartConfig.strikeDashPathEffect = new DashPathEffect(new float[] { 2.5f * displayMetrics.density, 2.5f * displayMetrics.density, 2.5f * displayMetrics.density, 2.5f * displayMetrics.density }, 0.5f * displayMetrics.density);
			ChartConfig.dashDotPathEffect = new DashPathEffect(new float[] { 6 * displayMetrics.density, 2.5f * displayMetrics.density, 1 * displayMetrics.density, 2.5f * displayMetrics.density }, 0.5f * displayMetrics.density);
		} else {
			this.backgroundColor = getResources().getColor(R.color.color_white);
			ChartConfig.textColor = getResources().getColor( R.color.color_dark_303030);
			ChartConfig.borderColor = getResources().getColor(R.color.color_dark_bebebe);
			ChartConfig.panelColor = getResources().getColor( R.color.color_dark_e6e6e6);
			ChartConfig.frameColor = getResources().getColor(R.color.color_dark_414141);
			ChartConfig.labelColor = getResources().getColor(R.color.color_dark_303030);
			getResources().getColor(R.color.color_dark_303030);
			ChartConfig.highlightColor = getResources().getColor(R.color.color_orange_fc7f4d);
			ChartConfig.secondaryTextColor = getResources().getColor(R.color.color_dark_aaaaaa);
			ChartConfig.titleColor = getResources().getColor(R.color.color_dark_202020);
			ChartConfig.riseColor = getResources().getColor(R.color.color_red_ea5458);
			ChartConfig.fallColor = getResources().getColor(R.color.color_green_0f9363);
			ChartConfig.valueColor = getResources().getColor(R.color.color_dark_303030);
			ChartConfig.axisTextColor = getResources().getColor(R.color.color_dark_303030);
			ChartConfig.scaleColor =  getResources().getColor(R.color.color_dark_303030);
			ChartConfig.crosshairTextColor = 0xffffffff;
			ChartConfig.crosshairColor = getResources().getColor(R.color.color_dark_7d7d7d);
			ChartConfig.lineColor = getResources().getColor(R.color.color_blue_305ee0);
			ChartConfig.averageLineColor = getResources().getColor(R.color.color_yellow_f0b16c);
			ChartConfig.tipBackgroundColor =  getResources().getColor(R.color.color_blue_305ee0);
			getResources().getColor(R.color.color_dark_646363);
			ChartConfig.cursorColor = Color.rgb(234, 84, 88);
			ChartConfig.fastEntrustColor = Color.rgb(15, 147, 99);
			getResources().getColor(R.color.color_dark_414141);
			ChartConfig.separatorColor = getResources().getColor(R.color.color_dark_414141);
			ChartConfig.markColor = getResources().getColor(R.color.color_yellow_d1981c);
			ChartConfig.tipTextColor = getResources().getColor(R.color.color_dark_414141);
			defaultIndex = getResources().getColor(R.color.color_dark_303030);
			downColor = getResources().getColor(R.color.color_red_ea5458);
			upColor = getResources().getColor(R.color.color_green_0f9363);
			ChartConfig.dashLineColor = getResources().getColor(R.color.color_dark_7d7d7d);
			ChartConfig.lineWidth = displayMetrics.density < 1 ? 1 : displayMetrics.density;
			// On the day theme the bar width is kept between 1 and 4 and the line width between 1
			// and 4. A bar count of 0 keeps the previous width.
			ChartConfig.barWidth = barCount != 0 ? chartWidth2 / barCount * 0.9f < 1 ? 1 : chartWidth2  / barCount * 0.9f	:ChartConfig.barWidth ;
			ChartConfig.lineWidth = ChartConfig.lineWidth > 4 ? 4 : ChartConfig.lineWidth;
			ChartConfig.boldLineWidth = ChartConfig.lineWidth;
			ChartConfig.barWidth = ChartConfig.barWidth > 4 ? 4 : ChartConfig.barWidth;
			ChartConfig.dashPathEffect = new DashPathEffect(new float[] { 2 * displayMetrics.density, 1.5f * displayMetrics.density }, 0.05f * displayMetrics.density);
			ChartConfig.strikeDashPathEffect = new DashPathEffect(new float[] { 2 * displayMetrics.density, 2 * displayMetrics.density, 2	* displayMetrics.density, 2 * displayMetrics.density }, 0.5f * displayMetrics.density);
			ChartConfig.dashDotPathEffect = new DashPathEffect(new float[] { 6 * displayMetrics.density, 2.5f * displayMetrics.density, 1 * displayMetrics.density, 2.5f * displayMetrics.density }, 0.5f * displayMetrics.density);
		}
	}

	private boolean isOffsetDragEnabled = false;									// 查看单根十字光标

	private float offsetX;  									// 查看单根十字光标的移动位置x
	private float offsetY;  									// 查看单根十字光标的移动位置y

	private boolean decimalRounded = false;

	private ChartOrigin dragAnchorState = null;

	public static String priceText;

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
				if(TlineHistoryManager.historyDays > 0){
					displayMode = TlineHistoryManager.historyDays;
				}else {
					displayMode = 1;
				}
			}else {
				displayMode = TlineHistoryManager.historyDays;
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
					TlineHistoryManager.historyDays = 1;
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
					TlineHistoryManager.historyDays = 1;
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
						TlineHistoryManager.historyDays = 1;
						displayMode = 1;
					}
				}else{
					this.barCount = barStartIndex + 1;
					TlineHistoryManager.historyDays = 1;
					displayMode = 1;
				}
			}
			if(barCount != 0 && ThemePrefs.getIntValue("theme", 1) != 1){
				ChartConfig.barWidth = chartWidth2/barCount * 0.9f < 1.0f? 1.0f: chartWidth2/barCount * 0.9f;
				if(ChartConfig.barWidth > 4.0f){
					ChartConfig.barWidth = 4.0f;
				}
			}else{
				ChartConfig.barWidth = 0;
			}
		}catch(Exception e){
			TlineHistoryManager.historyDays = 1;
			displayMode = 1;
		}
	}

	public void startCrosshair(float x, float y) {
		// Starts only when there is data and neither crosshair mode is already active.
		if (beans != null && beans.size() > 0 && !isOffsetDragEnabled && !isCrosshairEnabled) {
			dragAnchorState = null;
			offsetX = x;
			if (null != this.chartRenderer) {
				offsetY = chartRenderer.adjustY(y);
			} else {
				offsetY = y;
			}
			if (null != this.chartRenderer) {
				TLineBean[] bodyBeans = this.chartRenderer.getBeansAt(offsetX);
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
}
