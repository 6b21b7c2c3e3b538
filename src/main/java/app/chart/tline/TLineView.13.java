package app.chart.tline;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import app.config.Prefs;
import app.support.KeyMatcher;
import app.trade.util.DateUtil;
import app.util.DrawLineState;

import com.dorrazo.advanced.bambooutils.utils.MarketUtils;
import com.dorrazo.advanced.common.constants.ChartConstants;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.QuoteRequestBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.ChartLayout;
import com.dorrazo.advanced.drawchart.kline.InfoPopupWindow;
import com.dorrazo.advanced.drawchart.kline.CrosshairView;
import com.dorrazo.advanced.drawchart.kline.OrderLine;
import com.dorrazo.advanced.trading.TradeSession;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Time-line chart view that serves as its own touch listener, gesture listener, axis and canvas
 * drawer.
 */
public class TLineView extends View implements View.OnTouchListener, ChartAxis, GestureDetector.OnGestureListener, CanvasDrawer, TLineSource{
	
	// 将纵坐标换算为价格
	public float getPriceToY(float price, float chartHeight, float visibleStart) {
		// f is the price half-range: the larger distance of the two bounds from the base price, so
		// the curve stays in view on both sides of the base.
		float f = Math.max(Math.abs(chartHeight - chartRenderer.getBasePrice()), Math.abs(visibleStart - chartRenderer.getBasePrice()));
		float f3 = chartRenderer.getScaleRatio() * (chartRenderer.getChartHeight() * 0.5f);

		// Both branches give base + (1 - y / f3) * f, so y = f3 maps to the base price and y = 0
		// maps to base + f. Example: base 100, f 10, f3 200: y 100 gives 105, y 300 gives 95.
		return price < f3 ? (1.0f - ((price) / f3)) * f + chartRenderer.getBasePrice() : chartRenderer.getBasePrice() - (((price) / f3 - 1.0f) * f);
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
		// with that slot's time, zero volume and no point. An empty list appends nothing.
		for (int i = num; beans.size()>0&&i < baseDate.size(); i++) {
			// The serialize/parse round trip makes a separate object for every padding entry.
			TLineBean bean = TLineBean.parse(beans.get(num - 1).serialize());
			bean.setTime(baseDate.get(i));
			bean.setPadding(true);
			bean.setShowPoint(false);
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
			if(!beans.get(firstHistoryIndex).isPadding()){
				bean  = beans.get(firstHistoryIndex);
				break;
			}
		}
		for (int i = firstHistoryIndex+1; i < beans.size(); i++) {
			int date = beans.get(i).getTime();
			TLineBean newBean = TLineBean.parse(bean.serialize());
			newBean.setTime(date);
			newBean.setPadding(true);
			newBean.setShowPoint(false);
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

	public void enterOrderMode(int marketId, int nameId, QuoteRequestBean request, boolean force) {
		orderMode = true;
		lastQuote = request;
		this.marketId = marketId;
		this.nameId = nameId;
		pendingIndex = -1;
		// Any running refresh is cancelled before the new contract info and history are loaded.
		cancelRefreshTask();
		// Contract types -2 and -3 record the request's contract name and code.
		if (MarketUtils.getContractType(marketId, nameId) == -2
				|| MarketUtils.getContractType(marketId, nameId) == -3) {
			futuName = request.getContractName();
			futuCode = request.getContractCode();
		}
		loadContractInfo();
		// The history request uses the ids carried by the request, not the marketId and nameId
		// arguments.
		requestHistory(request.getMarketId(), request.getNameId(), request.getContractName());
		isOption = KeyMatcher.contains(marketId, ",", nameId, ChartConstants.specialContractList);
		// cacheKeyPrefix changes only for option contracts. Otherwise the previous prefix is kept.
		if (isOption) {
			cacheKeyPrefix = MarketUtils.getContractKey(marketId, nameId);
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
					if (MarketUtils.needsPriceConversion()) {
						float rawPrice = Float.parseFloat(bean.getPrice());
						String code = bean.getContractCode();
						price = Float.parseFloat(MarketUtils.convertPrice(false, rawPrice,
								MarketUtils.getPriceFactor(code)));
					} else {
						price = Float.parseFloat(bean.getPrice());
					}
					// Condition types 5 and 8 set conditionType to 0, and 6 and 9 set it to 1. Any
					// other type keeps the previous value, which starts at 2 and carries over
					// between calls.
					if (bean.getConditionType() != 5 && bean.getConditionType() != 8) {
						if (bean.getConditionType() == 6 || bean.getConditionType() == 9) {
							conditionType = 1;
						}
					} else {
						conditionType = 0;
					}
					TradeSession.drawLineOrder = new OrderLine(2, bean.getDirection(),
							bean.getOffsetFlag(), Float.valueOf(bean.getHandNum()), "" + price, conditionType);
					if (MarketUtils.isOrderDetailEnabled()) {
						TradeSession.drawLineOrder.setExtraInfo(bean.getOrderNo());
					}
					TradeSession.selectedCondition = bean;
					TradeSession.conditionList.clear();
					TradeSession.conditionList.add(TradeSession.selectedCondition);
					DrawLineState.orderType = 2;
				}
			} else {
				FixPositionResBean bean = (FixPositionResBean) data;
				if (MarketUtils.needsPriceConversion()) {
					float rawPrice = Float.parseFloat(bean.getPrice());
					String code = bean.getContractCode();
					price = Float.parseFloat(MarketUtils.convertPrice(false, rawPrice,
							MarketUtils.getPriceFactor(code)));
				} else {
					price = Float.parseFloat(bean.getPrice());
				}
				// A position direction of "1" becomes "3"; every other value becomes "1".
				String direction = "1".equals(bean.getDirection()) ? "3" : "1";
				TradeSession.drawLineOrder = new OrderLine(0, direction, "1",
						Float.parseFloat(bean.getHandNum()), "" + price, 0);
				if (MarketUtils.isOrderDetailEnabled()) {
					TradeSession.drawLineOrder.setExtraInfo(bean.getOrderNo());
				}
				TradeSession.selectedCondition = null;
				TradeSession.conditionList.clear();
				DrawLineState.orderType = 0;
				sendSaveMessage(false, false);
			}
			priceText = MarketUtils.formatPrice(price, decimalDigits);
			if (handler != null) {
				Message msg = new Message();
				msg.what = 45;
				// For conditions, the hand count is sent and the save message is posted only when
				// a handler is present.
				if (type == 2) {
					Bundle bundle = new Bundle();
					bundle.putString("handNum", ((ConditionListResTBean) data).getHandNum());
					msg.setData(bundle);
					sendSaveMessage(false, true);
				}
				handler.sendMessage(msg);
			}
		} else if (source == 0) {
			ConditionListResTBean bean = (ConditionListResTBean) data;
			float price;
			if (MarketUtils.needsPriceConversion()) {
				float rawPrice = Float.parseFloat(bean.getPrice());
				String code = bean.getContractCode();
				price = Float.parseFloat(MarketUtils.convertPrice(false, rawPrice,
						MarketUtils.getPriceFactor(code)));
			} else {
				price = Float.parseFloat(bean.getPrice());
			}
			// conditionType is not recomputed here, so the value left by the last source-1 call is
			// used.
			TradeSession.drawLineOrder = new OrderLine(2, bean.getDirection(), bean.getOffsetFlag(),
					Float.valueOf(bean.getHandNum()), "" + price, conditionType);
			if (MarketUtils.isOrderDetailEnabled()) {
				TradeSession.drawLineOrder.setExtraInfo(bean.getOrderNo());
			}
			TradeSession.selectedCondition = bean;
			TradeSession.stopConditionList.clear();
			TradeSession.stopConditionList.add(TradeSession.selectedCondition);
			DrawLineState.orderType = 2;
			priceText = MarketUtils.formatPrice(price, decimalDigits);
			// The stop-loss tip is shown once, for six seconds, and only for non-zero condition
			// types.
			if (TradeSession.selectedCondition.getConditionType() != 0 && !DrawLineState.stopLossTipShown) {
				DrawLineState.stopLossTipShown = true;
				showTip(getResources().getString(R.string.drawLineStopLoseTip), 6000);
			}
			sendSaveMessage(false, true);
		} else if (source == 2) {
			String limitPrice;
			// Types 3 to 6 select the two caps and the two floors. An empty price draws no line.
			if (type == 3) {
				limitPrice = TradeSession.priceWarning.getPriceCap();
			} else if (type == 4) {
				limitPrice = TradeSession.priceWarning.getPriceCap2();
			} else if (type == 5) {
				limitPrice = TradeSession.priceWarning.getPriceFloor();
			} else if (type == 6) {
				limitPrice = TradeSession.priceWarning.getPriceFloor2();
			} else {
				limitPrice = "";
			}
			if (!"".equals(limitPrice)) {
				TradeSession.limitLine = new OrderLine(0, "", "", 0.0F, limitPrice, type);
				TradeSession.drawLineOrder = new OrderLine(2, "", "", 0.0F, limitPrice, type);
				DrawLineState.orderType = 2;
				priceText = MarketUtils.formatPrice(Float.parseFloat(limitPrice), decimalDigits);
			}
		}
		invalidate();
	}

	public void showMagnifier(CrosshairView crosshair, String firstLine, String secondLine, float x) {
		int popupHeight;
		int popupWidth;
		float position;
		if (labelAbove) {
			float margin = ChartConstants.magnifierMargin;
			float viewWidth = chartWidth;
			// This is 0.145 * width + margin. Example: width 1000, margin 20 gives 165.
			popupHeight = (int) (0.15F * viewWidth + margin - viewWidth * 0.005F);
			popupWidth = (int) chartWidth2;
			if (alignBottom) {
				position = chartRenderer.getLeftOffset() + x - ChartConstants.magnifierMargin;
			} else {
				position = chartRenderer.getLeftOffset() + x + ChartConstants.magnifierGap;
			}
		} else {
			float viewWidth = chartWidth;
			// This is 0.3435 * width. Example: width 1000 gives 343.
			popupHeight = (int) (0.04F * viewWidth + 0.95F * viewWidth * 0.33F - viewWidth * 0.01F);
			position = alignBottom ? chartRenderer.getLeftOffset() + x
					: chartRenderer.getLeftOffset() + x + ChartConstants.magnifierGap;
			// Chart view setting 3 gives the popup the full width. Otherwise it is scaled by the
			// main chart ratio.
			if (Prefs.settings.getInt("chartViewKey", 1) == 3) {
				popupWidth = (int) chartWidth2;
			} else {
				popupWidth = (int) (ChartLayout.getMainChartRatio() * chartWidth2);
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
		int offsetY = labelAbove && !alignBottom ? ChartConstants.magnifierYOffset : 0;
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
		popup.showMagnifier(anchorView, labelAbove, "tLineView", showBoth, firstLine, secondLine, gravity, 0, offsetY);
	}

	public void setCrosshair(CrosshairView crosshair, View anchor) {
		coordinates = crosshair;
		anchorView = anchor;
	}
	
	private float chartWidth2;
	private boolean autoScale = true;
	private float chartWidth;

	private boolean alignBottom=true;
	private boolean isOption;
	private boolean lightTheme = true;
	private String futuName ;
	private String futuCode = "";
	private LogCategories chartRenderer = new LogCategories();
	private float lastTouchX = 0.0F;
	private float lastTouchY = 0.0F;
	Handler handler;
	private int marketId = -1 ;
	private int nameId = 0 ;
	private int decimalDigits;
	private String cacheKeyPrefix = "";
	private boolean futuVisible = true;
	
	//批量添加用
	private boolean batchMode = false;
	private int appendedCount = 0;
	private boolean orderMode = false;
	private QuoteRequestBean lastQuote = null;
	public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<String,TLineHistoryResBeanBox>();
	public static boolean enabled = true;
	private ArrayList<TLineBean> beans;
	/**
	 * Static, so the price text is shared by every instance.
	 */
	public static String priceText;
	int pendingIndex = -1;
	private int conditionType = 2;
	boolean labelAbove = true;
	private CrosshairView coordinates;
	private String chartPeriod;
	private InfoPopupWindow popup;
	private View anchorView;
	private float hitTolerance;
	public IndexListener listener ;
	private Context context;
	@Override
	public float[] getBounds(boolean isUpper) {
		// The lower bound is always 0, whatever isUpper is.
		return new float[] { 0, chartRenderer.getMaxValue() };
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
