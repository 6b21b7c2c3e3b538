package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.struct.SessionState;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.screen.common.wheel.WheelView;
import com.dorrazo.bamboo.screen.view.calendar.utils.MonthDiffUtils;
import com.dorrazo.bamboo.screen.view.dateview.view.CalendarView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ContractSelectPopup extends PopupWindow {
	public interface OnContractSelectListener {
		public void onConfirm (int contractIndex, int marketType, int price, int num, String entrustPrice);

		/**
		 * 选中期权规则后的回调
		 *
		 * @param optionRuleBean
		 */
		public void onRuleSelected(OptionRuleBean optionRuleBean);
	}

	public interface FinishCallback {
		/**
		 * 完成时的回调
		 */
		void onCallback ();
	}

	public abstract class DismissCallback implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss () {
			// Hands over savedState and anchorView as they are when the popup closes. dismiss()
			// resets the expanded layout but leaves both of these alone.
			onDismissed(savedState, anchorView);
		}

		/**
		 * @param bundle     收集的一些参数
		 * @param anchorView 哪个view弹出的popup
		 */
		public abstract void onDismissed (Bundle bundle, View anchorView);
	}

	/**
	 * 回调方法，点击某个 view 之后的回调
	 */
	public interface OnViewSelectedListener {
		public void onViewSelected (View view, int selectPosition);
	}

	class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		// 构造函数
		// 初始化视图数据
		public ViewPagerAdapter (List<View> views) {
			super();
			this.views = views;
		}

		// 获取视图数量
		@Override
		public int getCount () {
			return views.size();
		}

		// 是否与对象关联
		@Override
		public boolean isViewFromObject (View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the right match here.
			return arg0 == arg1;
		}

		// 生成指定 position 相关联的对象，并将这个对象作为当前容器返回
		@Override
		public Object instantiateItem (ViewGroup arg0, int arg1) {
			arg0.addView(views.get(arg1));
			return views.get(arg1);
		}

		// 销毁指定 position 相关联的对象
		@Override
		public void destroyItem (ViewGroup arg0, int arg1, Object arg2) {
			arg0.removeView(views.get(arg1));
		}
	}

	public interface IndexListener {
		public void onIndexSelected (int index);
	}

	View contentView = null;
	private View contentView2 = null, contentView3 = null;
	ViewPager calendarPager;
	private PageIndexAdapter pageAdapter;
	private ContractGridAdapter3 gridAdapter;
	String commodity, contractCode;
	boolean active = false;
	int selectedIndex = -1, inputMode = 1, marketType;
	private View dividerView = null;
	View closeView2 = null;
	private Bundle bundleA = null, bundleB = null;
	private View bannerView = null;
	boolean isConditionalOrder = false;
	private View footerView = null;
	private CurrencyAdapter adapter = null;
	Activity activity;
	Bundle savedState = null;
	View rootView;
	String defaultValue = "0";
	private String limitPriceText = "";
	private HashMap<String, String> monthKeys;
	String[] options;
	ArrayList<View> calendarViews;
	ArrayList<SessionState> accountList;
	private LinearLayout expandedLayout = null;
	private int expandedMargin = 0;
	private String expandedTag = null;
	DrawLineLayout chartHelper;
	View confirmBar = null;
	ToolsBarLayout toolsBar;
	// 跟手记录手数的input
	private AdjustHandNumEditText handNumEditText = null;
	// 记录输入的 输入框
	private AdjustPriceEditText priceEditText = null;
	// input 背景
	private int clickMaskDrawable = R.drawable.selector_click_mask_common;
	// recordbtn 背景
	private int grayBgDrawable = R.drawable.shape_input_btn_gray_bg;
	View anchorView;
	TextView titleText;
	int cornerlineBg = R.drawable.shape_cornerline_dark_bg;
	private int cornerBg = R.drawable.shape_cornerline_dark_bg_no_stroke;
	// corner line with Dark bg
	private int cornerDarkDrawable = R.drawable.shape_cornerline_dark_bg;
	private DisplayMetrics displayMetrics;
	// 当前行情
	QuoteBean quote;
	private View buttonBar;
	private InputUseButton adversaryPriceButton;
	private InputUseButton adversaryButton;
	private View adversaryFrame;
	private View.OnClickListener calendarClickListener = new FastOrderClickListener2(this);
	private View.OnClickListener adversaryClickListener = new InputKeypadClickListener(this);
	private TextView sellLabel;
	private WheelView secondWheel = null;
	private TextView buyLabel2;
	private AddCustomCycleLayout customCycleLayout;
	private String priceText;

	@Override
	public void dismiss () {
		super.dismiss();
		if (expandedLayout != null) {
			// The expanded layout can sit in either a FrameLayout or a LinearLayout, so the margin
			// is reset through whichever params type it actually has.
			if (expandedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) expandedLayout.getLayoutParams()).topMargin = 0;
			} else {
				((LinearLayout.LayoutParams) expandedLayout.getLayoutParams()).topMargin = 0;
			}
			expandedLayout.requestLayout();
			expandedLayout = null;
			expandedTag = null;
			expandedMargin = 0;
		}
		if (anchorView != null) {
			int id = anchorView.getId();
			// Anchors in this id list always get the stroke-less corner background. Every other
			// anchor picks its background from its tag and from inputMode.
			if (id != R.id.edt_max && id != R.id.edt_min
					&& id != R.id.edt_increasing_max
					&& id != R.id.edt_increasing_min
					&& id != R.id.edt_contracts_name
					&& id != R.id.edt_turnover && id != R.id.edt_max2
					&& id != R.id.edt_min2
					&& id != R.id.edt_max_dialog
					&& id != R.id.edt_min_dialog
					&& id != R.id.edt_increasing_max_dialog
					&& id != R.id.edt_increasing_min_dialog
					&& id != R.id.edt_max2_dialog
					&& id != R.id.edt_min2_dialog
					&& id != R.id.edt_turnover_dialog
					&& id != R.id.edt_fast_increasing_max_dialog
					&& id != R.id.edt_fast_increasing_min_dialog
					&& id != R.id.edt_position_max_dialog
					&& id != R.id.edt_position_min_dialog
					&& id != R.id.strategyType
					&& id != R.id.strategyType1
					&& id != R.id.comb_strategy
					&& id != R.id.contract_selecttwo
					&& id != R.id.contract_selecttwo
					&& id != R.id.handNumComb
					&& id != R.id.zhongyi_timeout_time) {
				if (anchorView instanceof InputUseTextView && anchorView.getTag() != null) {
					((InputUseTextView) anchorView).setSelectState(0);
					anchorView.setBackgroundResource(cornerBg);
				} else if (inputMode == 17) {
					anchorView.setBackgroundResource(cornerDarkDrawable);
				} else {
					anchorView.setBackgroundResource(cornerlineBg);
				}
			} else {
				anchorView.setBackgroundResource(cornerBg);
			}
			if (21 != inputMode) {
				((InputUseTextView) anchorView).setSelectState(0);
			}
		}
		// This runs after the background choice above, so stop-profit and stop-loss price anchors
		// always end up transparent.
		if (anchorView != null && (anchorView.getId() == R.id.stopprofit_price
				|| anchorView.getId() == R.id.stoploss_price
				|| anchorView.getId() == R.id.stoploss_option_price
				|| anchorView.getId() == R.id.stopprofit_option_price)) {
			anchorView.setBackgroundResource(R.color.color_transparent);
		}
	}

	@Override
	public synchronized View getContentView () {
		return rootView;
	}

	/**
	 * 已缓存时返回 -999，否则读取保存的设置
	 */
	private int resolveSavedSetting () {
		ContractCache contractCache = ContractCache.getInstance();
		// -999 is a sentinel that is never a stored setting. Callers must test for it before using
		// the result.
		if (app.draw.util.common.AppUtils.appendAndContains(new StringBuilder().append(selectedIndex).append(","), marketType, contractCache)) {
			return -999;
		}
		if (app.draw.util.common.AppUtils.getInt(AppConstants.SETTING_CURRENT, 5) == 5) {
			app.draw.util.common.AppUtils.putInt(AppConstants.SETTING_CURRENT,
					app.draw.util.common.AppUtils.getInt(AppConstants.SETTING_PREVIOUS, 1));
			return app.draw.util.common.AppUtils.getInt(AppConstants.SETTING_PREVIOUS, 1);
		}
		return app.draw.util.common.AppUtils.getInt(AppConstants.SETTING_CURRENT, 1);
	}

	private void setupCalendarPages () {
		if (monthKeys == null)
			monthKeys = new HashMap<String, String>();
		else
			monthKeys.clear();
		final ArrayList<String> logDateList = TradingLogActivity.logDateList;
		// With no log dates this returns before accountList and calendarViews are cleared, so they
		// keep whatever the previous call left in them.
		if (logDateList == null || logDateList.size() <= 0) {
			return;
		}
		for (int i = 0; i < logDateList.size(); i++) {
			String dateString = logDateList.get(i);
			String[] monthList = dateString.split("-");
			// Only dates of the form yyyy-MM-dd count. Keys are "yyyy-MM", so several days in one
			// month give one key.
			if (monthList.length == 3) {
				// 哪些月份存在
				monthKeys.put(monthList[0] + "-" + monthList[1], "");
			}
		}
		if (accountList == null) {
			accountList = new ArrayList<SessionState>();
		} else {
			accountList.clear();
		}
		if (calendarViews == null) {
			calendarViews = new ArrayList<View>();
		} else {
			calendarViews.clear();
		}
		if (monthKeys.size() > 0) {
			if (monthKeys.size() == 1) {
				// 只能有一个月
				SessionState sessionState = new SessionState();
				String dateStr = logDateList.get(0);
				String[] split = dateStr.split("-");
				sessionState.setCode(0);
				sessionState.setToken(split[0]);
				sessionState.setConnected(true);
				sessionState.setMessage(split[1]);
				showCalendar(split[0] + "-" + split[1]);
				accountList.add(sessionState);
			} else {
				// Counts months between the first and last log dates, plus one. The loop below
				// runs from 0 up to this value inclusive, stepping forward from the last date.
				final int monthDiffUtil = MonthDiffUtils.monthsBetween(logDateList.get(0), (String) app.draw.util.common.AppUtils.getFromEnd(logDateList, 1)) + 1;
				String nowDate = (String) app.draw.util.common.AppUtils.getFromEnd(logDateList, 1);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Sized by the number of distinct months. Each distinct month matches at most once
				// in the loop, so count stays inside the array.
				options = new String[monthKeys.size()];
				int count = 0;
				// Each step adds one accountList entry, connected only if that month has logs.
				// options[count] = "count,monthIndex" links the count-th month that has logs to
				// its accountList position. For example, "1,2" links page 1 to entry 2.
				for (int monthIndex = 0; monthIndex <= monthDiffUtil; monthIndex++) {
					try {
						Calendar calendar = Calendar.getInstance();
						Date parse = format.parse(nowDate);
						calendar.setTime(parse);
						// Adding months can clamp the day (Jan 31 plus one month lands at the end
						// of February). Only year and month are used afterwards, so this is
						// harmless.
						calendar.add(Calendar.MONTH, monthIndex);
						Date dateNew = calendar.getTime();
						String target = format.format(dateNew);
						String[] split = target.split("-");
						SessionState sessionState22 = new SessionState();
						sessionState22.setCode(monthIndex);
						sessionState22.setToken(split[0]);
						sessionState22.setMessage(split[1]);
						if (monthKeys.containsKey(split[0] + "-" + split[1])) {
							sessionState22.setConnected(true);
							options[count] = count + "," + monthIndex;
							showCalendar(split[0] + "-" + split[1]);
							count++;
						} else {
							sessionState22.setConnected(false);
						}
						accountList.add(sessionState22);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			if (toolsBar != null) {
				toolsBar.setBundleListener(new PinPositionListener(this));
				toolsBar.initWithPosition(activity, null, accountList, true, 1);
			}
			if (calendarPager != null) {
				ViewPagerAdapter adapter = new ViewPagerAdapter(calendarViews);
				calendarPager.setAdapter(adapter);
				calendarPager.a();
				//设置Pager翻页监听
				calendarPager.a(new ToolbarPageListener(this));
			}
		}
	}
	/**
	 * 构建可用手数提示文字
	 */
	private String buildAvailableHandText () {
		String specialInfo = activity.getResources().getString(R.string.input_editview_msg_num_stock);
		String SPECAIL_1 = activity.getResources().getString(R.string.specail_1);
		String SPECAIL_2 = activity.getResources().getString(R.string.specail_2);
		String SPECAIL_3 = activity.getResources().getString(R.string.specail_3);
		String SPECAIL_6 = activity.getResources().getString(R.string.specail_6);
		try {
			if (TradeUtils.isSpecialCode16(selectedIndex)
					&& TradeCache.getContractInfoMap().containsKey(contractCode + "," + commodity)
					&& TradeCache.getMoneyList().size() > 0 && quote != null) {
				FixMoneyResBean moneyResBean = TradeUtils.getSelectedFixMoney();
				if (moneyResBean != null) {
					QueryContractResTBean resTBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(contractCode + "," + commodity);
					String specialMessage = activity.getResources().getString(R.string.pufaMaxHandNumInfo).replace(SPECAIL_1, resTBean.getMinimumUnit() + limitPriceText).replace(SPECAIL_6, resTBean.getMinimumIncUnit() + limitPriceText);
					float availableFunds = Float.valueOf(moneyResBean.getAvailableFunds());
					float depositRatio = Float.valueOf(resTBean.getDepositRatio());
					float latestPrice = quote.getLatestPrice();
					// Maximum hands = available funds / (price × deposit ratio), rounded to a
					// whole number. For example, 10000 / (50 × 0.2) = 1000. Bid price gives the
					// bid-side figure; latest price gives the other side.
					int maxUnilateralBid = (int) TradeUtils.round(availableFunds / (quote.getBidPrice() * depositRatio), 0);
					int maxUnilateralOffer = (int) TradeUtils.round(availableFunds / (latestPrice * depositRatio), 0);
					// Without a "bidask" entry both figures are shown. "1" shows only the bid
					// figure; any other value shows only the latest-price figure.
					if (savedState == null || !savedState.containsKey("bidask")) {
						specialInfo = specialMessage.replace(SPECAIL_2, maxUnilateralBid + "").replace(SPECAIL_3, maxUnilateralOffer + "");
					} else {
						String pufaMaxHandNumInfoSimple = activity.getResources().getString(R.string.pufaMaxHandNumInfoSimple);
						if ("1".equals(savedState.getString("bidask"))) {
							specialInfo = pufaMaxHandNumInfoSimple.replace(SPECAIL_2, maxUnilateralBid + "");
						} else {
							specialInfo = pufaMaxHandNumInfoSimple.replace(SPECAIL_2, maxUnilateralOffer + "");
						}
					}
				}
			}
		} catch (Exception e) {
			specialInfo = activity.getResources().getString(R.string.input_editview_msg_num_stock);
		}
		return specialInfo;
	}
	/**
	 * 刷新分类 tab中的各个品种
	 */
	public void refreshVarietyList() {
		if (gridAdapter != null && pageAdapter != null) {
			ArrayList<HideVarietyJson> pageList = getHideVarietyList((String) pageAdapter.getPages().get(pageAdapter.getSelectedPage()));
			gridAdapter.setItems(pageList);
			gridAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 刷新显示的 数据
	 */
	public void refreshPriceHint () {
		if (anchorView != null && anchorView instanceof AdjustHandNumEditText) {
			final AdjustHandNumEditText editText = (AdjustHandNumEditText) anchorView;
			if (chartHelper != null) {
				if (TradeUtils.isAccount601()) {
					titleText.setText(buildAvailableHandText());

				} else {
					titleText.setText(editText.getHandNumMessage(chartHelper.getDrawLineType()));

				}
			}
		} else if (anchorView != null && anchorView instanceof InputUseTextView) {
			String variety = ((InputUseTextView) anchorView).getHintText("", "");
			final int titleWidth = titleText.getWidth();
			// Before layout the title width is 0, so the text can't be fitted to a width yet and
			// auto-fit is used instead.
			if (titleWidth > 0) {
				SpannableString text = TradeUtils.fitSpannableText(variety, titleWidth, titleText);
				titleText.setText(text);
			} else
				TradeUtils.setAutoFitText(titleText, variety);
		}
	}
	/**
	 * 显示 数字输入
	 */
	public void showNumberInput () {
		confirmBar.setVisibility(View.VISIBLE);
		buttonBar.setVisibility(View.GONE);
		closeView2.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		inputMode = 15;
		if (anchorView != null) {
			anchorView.setBackgroundResource(cornerlineBg);
		}
	}

	/**
	 * 显示 跟手 附带按钮
	 */
	public void showAdversaryPriceButtons () {
		if (anchorView instanceof InputUseTextView && ((InputUseTextView) anchorView).isAutoFit()) {
			adversaryPriceButton.setVisibility(View.VISIBLE);
			adversaryFrame.setVisibility(View.VISIBLE);
			adversaryButton.configure(displayMetrics, 2, clickMaskDrawable, MyApplication.getAppContext().getString(R.string.adversaryPrice), 0, grayBgDrawable, null);
			adversaryButton.setButtonClickListener(adversaryClickListener);
		}
	}

	/**
	 * 更新buy sell 方向
	 *
	 * @param type 方向
	 */
	public void updateBuySellLabels (String type) {
		defaultValue = type;
		if(TradeUtils.isSpecialMarket()){
			int surplusHand = 0;
			int price = (int) getPriceValue();
			// surplusHand stays 0 if no position matches or reading the positions throws, and then
			// the plain buy/sell text is applied.
			try {
				final List<Parcelable> positions = TradeCache.getPositions();
				for (final Parcelable element : positions) {
					FixPositionResBean fixPositionResBean = (FixPositionResBean) element;
					if (fixPositionResBean.getContractCode().equals(contractCode) && fixPositionResBean.getCommodity().equals(commodity)) {
						// Takes the first position with the same contract code and commodity. Any
						// fractional part is dropped.
						surplusHand = (int) Float.parseFloat(fixPositionResBean.getSurplusHand());
						break;
					}
				}
			} catch (final Exception e) {

			}

			if (type.equals("3")) {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.flat_position, buyLabel2);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.sell, sellLabel);
				if (app.draw.util.common.AppUtils.isZero((float) surplusHand)) {
					app.draw.util.common.AppUtils.applyTextFromRes(R.string.buy, buyLabel2);
				} else {
					// When the entered amount exceeds the held position, the label shows how much
					// is closed and how much is opened. For example, 3 held and 5 entered builds
					// the text from only_flat + 3 + only_fan + 2.
					if (price > surplusHand) {
						String buyText = MyApplication.getAppContext().getResources().getString(R.string.only_flat) + surplusHand + MyApplication.getAppContext().getResources().getString(R.string.only_fan) + (price - surplusHand);
						buyLabel2.setText(buyText);
					}
				}
			} else if (type.equals("1")) {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.buy, buyLabel2);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.flat_position, sellLabel);
				if (app.draw.util.common.AppUtils.isZero((float) surplusHand)) {
					app.draw.util.common.AppUtils.applyTextFromRes(R.string.sell, sellLabel);
				} else {
					if (price > surplusHand) {
						String sellText = MyApplication.getAppContext().getResources().getString(R.string.only_flat) + surplusHand + MyApplication.getAppContext().getResources().getString(R.string.only_fan) + (price - surplusHand);
						sellLabel.setText(sellText);
					}
				}
			} else {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.buy, buyLabel2);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.sell, sellLabel);
			}
		}else {
			// Outside the special market the labels depend only on the type, with no position
			// lookup.
			if (type.equals("3")) {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.flat_position, buyLabel2);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.sell, sellLabel);
			} else if (type.equals("1")) {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.buy, buyLabel2);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.flat_position, sellLabel);
			} else {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.buy, buyLabel2);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.sell, sellLabel);
			}
		}

	}
	/**
	 * 自定义周期布局
	 */
	public View getCustomCycleLayout () {
		return customCycleLayout;
	}

	/**
	 * 选中某个日期
	 *
	 * @param value 日期
	 */
	public void selectCalendarDate (String value) {
		priceText = value;
		// Expects at least "yyyy-MM" in value, because split[0] and split[1] are always read.
		String[] split = value.split("-");
		if (accountList != null && accountList.size() > 0) {
			for (int i = 0; i < accountList.size(); i++) {
				SessionState sessionState = accountList.get(i);
				if ((sessionState.getToken() + "-" + sessionState.getMessage()).equals(split[0] + "-" + split[1])
						&& sessionState.isConnected()) {
					// The page switch is posted 100 ms later rather than done right away.
					new Handler().postDelayed(new CalendarPageRunnable(this, i), 100L);
					if (options != null && options.length > 0) {
						for (String item : options) {
							String[] arr = item.split(",");
							// arr[1] is the accountList position and arr[0] is the pager page. The
							// matching page gets the date; every other page is cleared, so only
							// one page shows a selection.
							if (Integer.valueOf(arr[1]) == i) {// 此page存在数据，设置日历数据

								calendarPager.d(Integer.parseInt(arr[0]));
								if (calendarViews != null && calendarViews.size() > 0) {
									CalendarView calendarView = (CalendarView) calendarViews.get(Integer.parseInt(arr[0]));
									calendarView.setSelectedDate(value);
								}
							} else {
								if (calendarViews != null && calendarViews.size() > 0) {
									((CalendarView) calendarViews.get(Integer.parseInt(arr[0]))).clearSelection();
								}
							}
						}
					}

				}
			}
		}
	}

	public AdjustPriceEditText getPriceEditText () {
		return priceEditText;
	}
	public int getInputMode () {
		return inputMode;
	}

	public AdjustHandNumEditText getHandNumEditText () {
		return handNumEditText;
	}
}
