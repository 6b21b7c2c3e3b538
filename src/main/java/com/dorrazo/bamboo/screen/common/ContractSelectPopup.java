/*
 * Implements a popup input panel for trading screens: a custom numeric keypad, a contract picker
 * grid and a month-by-month calendar pager built from trade-log dates. Most state lives in fields
 * shared across methods, above all anchorView (the view that opened the popup), inputMode,
 * savedState and the current quote with selectedIndex, marketType, contractCode and commodity.
 * bindData reads a Bundle into those fields, writes a hint into titleText according to the
 * anchor's type and rearranges the keypad rows. dismiss later undoes anchor highlighting and any
 * layout offset. setupCalendarPages fills accountList, options and the pager, and
 * selectCalendarDate later reads them, so it must run first.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.struct.SessionState;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.screen.common.wheel.WheelView;
import com.dorrazo.bamboo.screen.view.dateview.view.CalendarView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorDeleteLineTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewpager.widget.PagerAdapter;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.screen.view.calendar.utils.MonthDiffUtils;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.widget.AdapterView;
import android.widget.GridView;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * getContentView is overridden to return rootView, so callers see that view rather than whatever
 * PopupWindow stored; the keypad, contract grid and calendar are all looked up or toggled under
 * it.
 */
public class ContractSelectPopup extends PopupWindow {
    public static boolean sEnabled;
    ContractGridAdapter2 gridAdapter2;
    QuoteBean quote;
    private QuoteBean quoteBean;
    View parentView;
    public boolean selected;
    private String contractCode;
    String status;
    String type;
    private ArrayList<String> historyList;
    private String emptyText;
    private PageIndexAdapter pageIndexAdapter;
    private int pageCount;
    private ContractGridAdapter3 gridAdapter3;
    CalendarView.CalendarDateListener dateListener;
    private FinishCallback finishCallback;
	private ContractGridAdapter3 gridAdapter;
    private HashMap<String, String> commList;
    List<QuotePage> quotePageList;
    String[] options;
    OnContractSelectListener confirmListener;
    ArrayList<View> pageViews;
    ArrayList<SessionState> sessionStates;
    OnContractSelectListener contractSelectListener;
    View contentView = null;
    View inputPanelView = null;
    private View contentView2 = null;
    private View closeView = null;
    private View contentView3 = null;
    boolean portrait = false;
    /**
     * Starts at -1 and is passed as the index argument to TradeUtils checks such as
     * getTradeStatus, isAuction and supportsMarketPrice; it also forms the "index," prefix of the
     * keys built in resolveSavedSetting and bindData.
     */
    int selectedIndex = -1;
    int defaultStep = 1;
    private View priceInputView = null;
    private View handInputView = null;
    private View timeInputView = null;
    View keyboardView = null;
    private View listFooterView = null;
    private LossStrategyAdapter lossStrategyAdapter = null;
    private Bundle savedState = null;
    private Bundle inputArgs = null;
    private Bundle extraArgs = null;
    private View optionView = null;
    boolean isOpen = false;
    private View currencyView = null;
    private CurrencyAdapter currencyAdapter = null;
    Bundle bundle = null;
    String inputText = "";
    private String previousText = "";
    /**
     * Overwritten by updateBuySellLabels with its direction string ("1", "3" or any other value).
     */
    String defaultValue = "0";
    float minStep = 0.0F;
    float maxStep = 1.0F;
    private String limitPrice = "";
    float priceStep = 0.0F;
    float appreStopPrice = 0.0F;
    boolean canChangeDirection = true;
    private LinearLayout optionLayout = null;
    private int statusBarHeight = 0;
    private String selectedKey = null;
    private View priceKeyboardView = null;
    private View handKeyboardView = null;
    View timeKeyboardView = null;
    private InputUseTextView currentInputView = null;
    private AdjustHandNumEditText currentHandEdit = null;
    private AdjustPriceEditText currentPriceEdit = null;
    private Button confirmButton = null;
    /**
     * Each listener gets this popup at field initialization, so every popup instance has its own
     * handlers bound to its own fields.
     */
    private TextWatcher inputWatcher = new InputTextWatcher(this);
    private View.OnClickListener keyClickListener = new KeyClickListener(this);
    private int clickMaskBg = com.dorrazo.bamboo.R.drawable.selector_click_mask_common;
    private int grayButtonBg = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg;
    private int grayButtonBgLeftBottom = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_left_bottom;
    private int grayButtonBgRightBottom = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_right_bottom;
    private int grayButtonBgLeft = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_left;
    private int grayButtonBgRight = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_right;
    private int grayButtonBgStroke = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_stroke;
    private int grayButtonBgStrokeDisable = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_stroke_disable;
    private int whiteButtonBg = com.dorrazo.bamboo.R.drawable.shape_input_btn_white_bg;
    int darkCornerBg = com.dorrazo.bamboo.R.drawable.shape_cornerline_dark_bg;
    private int orangeCornerBg = com.dorrazo.bamboo.R.drawable.shape_cornerline_orange_bg;
    private int contractInputBg = com.dorrazo.bamboo.R.drawable.shape_input_contract;
    private int whiteButtonBgLeftBottom = com.dorrazo.bamboo.R.drawable.shape_input_btn_white_left_bottom;
    private int whiteButtonBgLeft = com.dorrazo.bamboo.R.drawable.shape_input_btn_white_bg_left;
    private int contractLeftBg = com.dorrazo.bamboo.R.drawable.input_contract_left;
    private int contractRightBg = com.dorrazo.bamboo.R.drawable.input_contract_right;
    private int contractCommonBg = com.dorrazo.bamboo.R.drawable.input_contract_common;
    private int contractInputRightBg = com.dorrazo.bamboo.R.drawable.shape_input_contract_right;
    private int contractInputLeftBg = com.dorrazo.bamboo.R.drawable.shape_input_contract_left;
    private int textColorNormal = com.dorrazo.bamboo.R.color.color_dark_e1e1e1;
    private int textColorSecondary = com.dorrazo.bamboo.R.color.color_dark_bebebe;
    private int textColorDisabled = com.dorrazo.bamboo.R.color.color_dark_555555;
    private int openTimeUsefulBg = com.dorrazo.bamboo.R.drawable.shape_open_time_useful;
    private int openTimeUnusefulBg = com.dorrazo.bamboo.R.drawable.shape_open_time_unuseful;
    private int openTimeUsefulColor = com.dorrazo.bamboo.R.color.color_dark_555555;
    private int openTimeUnusefulColor = com.dorrazo.bamboo.R.color.color_dark_525252;
    private int deleteIcon = com.dorrazo.bamboo.R.drawable.ic_input_dele;
    private int dotIcon = com.dorrazo.bamboo.R.drawable.ic_input_dot;
    private int plusIcon = com.dorrazo.bamboo.R.drawable.ic_input_plus_new;
    private int reduceIcon = com.dorrazo.bamboo.R.drawable.ic_input_reduce_new;
    private int signIcon = com.dorrazo.bamboo.R.drawable.ic_input_sign;
    private int darkCornerBgNoStroke = com.dorrazo.bamboo.R.drawable.shape_cornerline_dark_bg_no_stroke;
    private int darkCornerlineBg = com.dorrazo.bamboo.R.drawable.shape_cornerline_dark_bg;
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    private WheelView hourWheel = null;
    private WheelView minuteWheel = null;
    private WheelView secondWheel = null;
    String[] hours = null;
    String[] minutes = null;
    String[] seconds = null;
    private View.OnClickListener wheelClickListener = new WheelClickListener(this);
    public View.OnClickListener itemClickListener = new ItemClickListener(this);
    private int currentTab = 2;
    OnViewSelectedListener indexListener = null;
    InputTextViewHandler inputTextViewHandler = null;
    InputUseTextView.OnTextInputListener textInputListener = null;
    InputUseTextView.OnTextClickListener textClickListener = null;
    OnItemActionListener dataListener = null;
    View popupView;
    Activity activity;
    View mainView;
    private DisplayMetrics displayMetrics;
    int popupHeight;
    private LinearLayout listLayout;
    private ListView listView;
    PopupContentHelper contentHelper;
    private View adjustLayout;
    AdjustHandNumEditText handNumEdit;
    AdjustHandNumEditText closeHandNumEdit;
    InputUseTextView priceInputText;
    TextView priceLabel;
    TextView handLabel;
    InputUseTextView limitPriceInput;
    TextView limitPriceLabel;
    private ColorDeleteLineTextView marketPriceView;
    private TextView marketLabel;
    private View marketLayout;
    private View priceLayout;
    private TextView buyLabel;
    private TextView sellLabel;
    TextView buyPriceText;
    TextView sellPriceText;
    TextView lastPriceText;
    private View headerView;
    private View bodyView;
    private View footerView;
    private LinearLayout infoLayout;
    TextView titleView;
    private LinearLayout bottomBar;
    private Button okButton;
    private InputUseButton inputBtn1;
    private InputUseButton inputBtn2;
    private InputUseButton inputBtn9;
    private View columnView;
    private InputUseButton inputBtn0;
    private InputUseButton inputBtnDot;
    private InputUseButton inputBtnDel;
    private View dividerView;
    private InputUseButton inputBtnReduce;
    private InputUseButton inputBtnConfirm;
    TextView keyboardTitle;
    private InputUseButton inputBtnSign;
	private View layoutSpBtn/*初始状态下的9个按钮布局*/, bottomRowView/*最后一行*/;
    private InputUseButton clearButton;
    private View adversaryFrame;
    private InputUseButton inputBtn3;
    private InputUseButton inputBtn4;
    private InputUseButton inputBtn5;
    private InputUseButton inputBtn6;
    private InputUseButton inputBtn7;
    private InputUseButton inputBtn8;
    private InputUseButton inputBtnZhangting;
    private InputUseButton inputBtnDieTing;
    private InputUseButton inputBtnQueue;
    private InputUseButton inputBtnOver;
    private InputUseButton inputBtnMarket;
    private InputUseButton inputBtnLast;
    private InputUseButton inputBtnDot0;
    private InputUseButton inputBtnDot00;
    private InputUseButton btnPin;
    private InputUseButton inputBtnDrawLine;
    private InputUseButton inputBtnNewStock;
    private InputUseButton addButton;
    private InputUseButton changeKindButton;
    private InputUseButton adversaryButton;
    private AddCustomCycleLayout customCycleLayout;
    private LinearLayout customCyleInputBox;
    ViewPager viewPager;
    ToolsBarLayout toolsBarLayout;

    public interface OnItemActionListener {
        public abstract void onAction(View view, ToggleButtonGroup buttonGroup, Bundle bundle);
    }

    public interface OnViewSelectedListener {
        public abstract void onViewSelected(View v, int position);
    }

    public interface OnContractSelectListener {
        public abstract void onConfirm(int state, int buySell, int marketType,
                                       int hand, String orderPrice);

        public void onRuleSelected(OptionRuleBean bean);
    }

    public interface FinishCallback {
        public abstract void onCallback();
    }

	/**
	 * Inner (non-static) class, so it reads the enclosing popup's savedState and anchorView at the
	 * moment the popup is dismissed rather than at construction.
	 */
	public abstract class DismissCallback implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss () {
			// dismiss() below resets backgrounds and margins but never clears anchorView or
			// savedState, so both are still the values set by the last bindData when this forwards
			// them.
			onDismissed(savedState, anchorView);
		}

		/**
		 * @param bundle     收集的一些参数
		 * @param anchorView 哪个view弹出的popup
		 */
		public abstract void onDismissed (Bundle bundle, View anchorView);
	}

	/**
	 * Pages are the supplied View objects themselves, and the adapter keeps the caller's list
	 * reference; setupCalendarPages passes calendarViews, which it clears and refills in place.
	 */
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
			// Identity comparison works because instantiateItem returns the page View itself as
			// the key object.
			return arg0 == arg1;
		}

		// 生成指定 position 相关联的对象，并将这个对象作为当前容器返回
		@Override
		public Object instantiateItem (ViewGroup arg0, int arg1) {
			// The same View is attached to the pager and returned as its key, so a page view can
			// only belong to this container while the pager holds it; destroyItem detaches it by
			// position.
			arg0.addView(views.get(arg1));
			return views.get(arg1);
		}

		// 销毁指定 position 相关联的对象
		@Override
		public void destroyItem (ViewGroup arg0, int arg1, Object arg2) {
			// Removes the view found by position, so the list must not be reordered while pages
			// are attached or the wrong view would be detached.
			arg0.removeView(views.get(arg1));
		}
	}

	public interface IndexListener {
		public void onIndexSelected (int index);
	}

	ViewPager calendarPager;

	private PageIndexAdapter pageAdapter;

	boolean active = false;

	View closeView2 = null;

	private Bundle bundleA = null, bundleB = null;

	private View bannerView = null;

	boolean isConditionalOrder = false;

	private CurrencyAdapter adapter = null;

	View rootView;

	private String limitPriceText = "";

	/**
	 * Used as a set: keys are "year-month" strings taken from log dates, values are always empty
	 * strings.
	 */
	private HashMap<String, String> monthKeys;

	/**
	 * Pager pages for calendarPager; cleared in setupCalendarPages and read back as CalendarView
	 * instances in selectCalendarDate, indexed by the first number of an options entry.
	 */
	ArrayList<View> calendarViews;

	/**
	 * One SessionState per month offset from the oldest log date: token holds the year part,
	 * message the month part, code the offset and connected whether that month has log entries.
	 */
	ArrayList<SessionState> accountList;

	/**
	 * When set, its top margin is forced back to 0 by dismiss, which then clears it together with
	 * expandedTag and expandedMargin.
	 */
	private LinearLayout expandedLayout = null;

	private int expandedMargin = 0;

	private String expandedTag = null;

	/**
	 * Its getDrawLineType result picks the hand-number message in refreshPriceHint; when null that
	 * method leaves the title unchanged for hand anchors.
	 */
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

	private View buttonBar;

	private InputUseButton adversaryPriceButton;

	private View.OnClickListener calendarClickListener = new FastOrderClickListener2(this);

	private View.OnClickListener adversaryClickListener = new InputKeypadClickListener(this);

	private TextView buyLabel2;

	private String priceText;

	/**
	 * super.dismiss() runs first, so any dismiss listener fires before the cleanup below; each
	 * later step only touches views that are still non-null.
	 */
	@Override
	public void dismiss () {
		super.dismiss();
		if (expandedLayout != null) {
			// The else branch casts to LinearLayout.LayoutParams, so expandedLayout must sit in
			// either a FrameLayout or a LinearLayout parent.
			if (expandedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) expandedLayout.getLayoutParams()).topMargin = 0;
			} else {
				((LinearLayout.LayoutParams) expandedLayout.getLayoutParams()).topMargin = 0;
			}
			// Changing a margin on existing params is not applied until a layout pass is
			// requested.
			expandedLayout.requestLayout();
			// Clearing these makes a second dismiss skip this block instead of resetting the
			// margin again.
			expandedLayout = null;
			expandedTag = null;
			expandedMargin = 0;
		}
		if (anchorView != null) {
			int id = anchorView.getId();
			// Anchors whose id is in this list always get the no-stroke corner background in the
			// else branch; every other anchor gets a background chosen by its type and inputMode.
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
				// A tagged InputUseTextView loses its selection highlight and takes the no-stroke
				// background; otherwise inputMode 17 picks cornerDarkDrawable and all other modes
				// cornerlineBg.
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
			// For every inputMode except 21 the anchor is cast to InputUseTextView, so in those
			// modes the anchor must be that type or the cast throws.
			if (21 != inputMode) {
				((InputUseTextView) anchorView).setSelectState(0);
			}
		}
		// Runs after the block above, so stop-profit and stop-loss anchors always end transparent
		// whatever background was set a moment earlier.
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
		if (app.draw.util.common.AppUtils.appendAndContains(new StringBuilder().append(selectedIndex).append(","), marketType, contractCache)) {
			return -999;
		}
		if (app.draw.util.common.AppUtils.getInt(AppConstants.horizontalToPriceTvTypeKey, 5) == 5) {
			app.draw.util.common.AppUtils.putInt(AppConstants.horizontalToPriceTvTypeKey,
					app.draw.util.common.AppUtils.getInt(AppConstants.horizontalToPriceTvTypeLastKey, 1));
			return app.draw.util.common.AppUtils.getInt(AppConstants.horizontalToPriceTvTypeLastKey, 1);
		}
		return app.draw.util.common.AppUtils.getInt(AppConstants.horizontalToPriceTvTypeKey, 1);
	}

	/**
	 * Rebuilds the calendar model from TradingLogActivity.logDateList, a static list shared with
	 * that activity; the early return for an empty list happens before accountList and
	 * calendarViews are cleared, so earlier pages stay in place.
	 */
	private void setupCalendarPages () {
		if (monthKeys == null)
			monthKeys = new HashMap<String, String>();
		else
			monthKeys.clear();
		final ArrayList<String> logDateList = TradingLogActivity.logDateList;
		if (logDateList == null || logDateList.size() <= 0) {
			return;
		}
		// Only dates that split into exactly three parts on "-" are counted; "Y-M-D" contributes
		// the key "Y-M", and repeated days of one month collapse into one key.
		for (int i = 0; i < logDateList.size(); i++) {
			String dateString = logDateList.get(i);
			String[] monthList = dateString.split("-");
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
			// With a single month the first log date alone is used: code 0, connected, and one
			// page shown; options is not reassigned in this branch.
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
				// Counts months from the last (oldest) log date to the first (newest), plus one. The
				// loop below runs from 0 up to this value exclusive, stepping forward from the last date.
				final int monthDiffUtil = MonthDiffUtils.monthsBetween((String) app.draw.util.common.AppUtils.getFromEnd(logDateList, 1), logDateList.get(0)) + 1;
				// Every loop pass adds monthIndex months to this same start date, so with
				// monthsBetween returning 3 the loop visits offsets 0 to 3, four months in all.
				String nowDate = (String) app.draw.util.common.AppUtils.getFromEnd(logDateList, 1);
				// If nowDate fails to parse, every pass throws, is logged and skipped, and
				// accountList stays empty for this call.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Sized to the number of distinct log months; each visited month is distinct and
				// only months present in monthKeys bump count, so count never passes the array
				// length.
				options = new String[monthKeys.size()];
				int count = 0;
				for (int monthIndex = 0; monthIndex < monthDiffUtil; monthIndex++) {
					try {
						Calendar calendar = Calendar.getInstance();
						Date parse = format.parse(nowDate);
						calendar.setTime(parse);
						// The offset is applied to the freshly parsed start date rather than
						// cumulatively, so a day clamp such as day 31 moving into a 30-day month
						// never carries into later months.
						calendar.add(Calendar.MONTH, monthIndex);
						Date dateNew = calendar.getTime();
						String target = format.format(dateNew);
						String[] split = target.split("-");
						SessionState sessionState22 = new SessionState();
						sessionState22.setCode(monthIndex);
						sessionState22.setToken(split[0]);
						sessionState22.setMessage(split[1]);
						// options entries are "pageIndex,monthOffset": if only offsets 0 and 2
						// have logs, options holds "0,0" and "1,2", linking pager pages to
						// accountList positions.
						if (monthKeys.containsKey(split[0] + "-" + split[1])) {
							sessionState22.setConnected(true);
							options[count] = count + "," + monthIndex;
							showCalendar(split[0] + "-" + split[1]);
							count++;
						} else {
							sessionState22.setConnected(false);
						}
						// Months without logs are added as disconnected entries, so while no parse
						// fails, accountList position equals monthIndex.
						accountList.add(sessionState22);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			// The tool bar receives the full month list, including disconnected months, together
			// with a listener bound to this popup.
			if (toolsBar != null) {
				toolsBar.setBundleListener(new PinPositionListener(this));
				toolsBar.initWithPosition(activity, null, accountList, true, 1);
			}
			if (calendarPager != null) {
				// A fresh adapter is set on each rebuild; clearing old page-change listeners
				// before adding one keeps repeated calls from stacking several listeners on the
				// pager.
				ViewPagerAdapter adapter = new ViewPagerAdapter(calendarViews);
				calendarPager.setAdapter(adapter);
				calendarPager.clearOnPageChangeListeners();
				//设置Pager翻页监听
				calendarPager.addOnPageChangeListener(new ToolbarPageListener(this));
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
			// The detailed text is built only for auction mode when contract info for
			// "code,commodity" is cached, the money list is non-empty and a quote exists;
			// otherwise the default stock-number string set above is returned.
			if (TradeUtils.isAuction(selectedIndex)
					&& TradeCache.getContractInfoMap().containsKey(contractCode + "," + commodity)
					&& TradeCache.getMoneyList().size() > 0 && quote != null) {
				FixMoneyResBean moneyResBean = TradeUtils.getSelectedFixMoney();
				if (moneyResBean != null) {
					QueryContractResTBean resTBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(contractCode + "," + commodity);
					String specialMessage = activity.getResources().getString(R.string.pufaMaxHandNumInfo).replace(SPECAIL_1, resTBean.getMinimumUnit() + limitPriceText).replace(SPECAIL_6, resTBean.getMinimumIncUnit() + limitPriceText);
					float availableFunds = Float.valueOf(moneyResBean.getAvailableFunds());
					float depositRatio = Float.valueOf(resTBean.getDepositRatio());
					float latestPrice = quote.getLatestPrice();
					int maxUnilateralBid = (int) TradeUtils.roundFloat(availableFunds / (quote.getBidPrice() * depositRatio), 0);
					int maxUnilateralOffer = (int) TradeUtils.roundFloat(availableFunds / (latestPrice * depositRatio), 0);
					// This reads the key "bidask" in lowercase. Without it both bid and offer
					// counts are filled into the full message; with "1" only the bid count is used
					// and with any other value only the offer count.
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
		// Hand-number anchors take their title from buildAvailableHandText for account 601 and
		// from the draw-line message otherwise; nothing changes when chartHelper is null.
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
			// getWidth returns 0 before titleText has been laid out, so the text is fitted to a
			// measured width only when one exists and auto-fitted otherwise.
			final int titleWidth = titleText.getWidth();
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
		// Only auto-fit InputUseTextView anchors get the adversary-price button; it is configured
		// and given adversaryClickListener each time it is shown.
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
		// In special markets the label texts depend on the open position: surplusHand is taken
		// from the first cached position whose contract code and commodity match; if none matches
		// or reading fails it stays 0.
		defaultValue = type;
		if(TradeUtils.isSpecialMarket()){
			int surplusHand = 0;
			// The integer part of getPriceValue() is compared with surplusHand below as an entered
			// quantity.
			int price = (int) getPriceValue();
			try {
				final List<Parcelable> positions = TradeCache.getPositions();
				for (final Parcelable element : positions) {
					FixPositionResBean fixPositionResBean = (FixPositionResBean) element;
					if (fixPositionResBean.getContractCode().equals(contractCode) && fixPositionResBean.getCommodity().equals(commodity)) {
						surplusHand = (int) Float.parseFloat(fixPositionResBean.getSurplusHand());
						break;
					}
				}
			} catch (final Exception e) {

			}

			// For "3" the buy side shows the flat-position label unless no position exists. When
			// the entered value exceeds the position, the label splits it: with surplusHand 2 and
			// value 5 it shows only_flat with 2 followed by only_fan with 3. A value at or below
			// the position keeps the flat-position label.
			if (type.equals("3")) {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.flat_position, buyLabel2);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.sell, sellLabel);
				if (app.draw.util.common.AppUtils.isZero((float) surplusHand)) {
					app.draw.util.common.AppUtils.applyTextFromRes(R.string.buy, buyLabel2);
				} else {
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
			// Outside special markets the labels depend only on the direction string, with no
			// position lookup.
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
		// Expects "year-month-day"; the year and month parts are matched against accountList
		// entries built by setupCalendarPages.
		priceText = value;
		String[] split = value.split("-");
		if (accountList != null && accountList.size() > 0) {
			for (int i = 0; i < accountList.size(); i++) {
				SessionState sessionState = accountList.get(i);
				// Only months that have log entries (connected) react, and the page switch is
				// posted to run 100 ms later through a Handler on the calling thread's Looper.
				if ((sessionState.getToken() + "-" + sessionState.getMessage()).equals(split[0] + "-" + split[1])
						&& sessionState.isConnected()) {
					new Handler().postDelayed(new CalendarPageRunnable(this, i), 100L);
					if (options != null && options.length > 0) {
						for (String item : options) {
							String[] arr = item.split(",");
							// The options entry whose month offset equals i supplies the pager
							// page to show and to mark with the date; every other page's selection
							// is cleared, so at most one calendar page shows a selected date.
							if (Integer.valueOf(arr[1]) == i) {// 此page存在数据，设置日历数据

								calendarPager.setCurrentItem(Integer.parseInt(arr[0]));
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

	private View contentView1 = null;

	private int columnCount;

	int marketType;

	int inputMode = 1;

	private String contractType;

	String commodity;

	private int gridColumnCount = 2;

	/**
	 * Keeps the quote even when quote is nulled outside trading status; bindData uses its last
	 * price of 0 to decide whether the hand-number tip is shown.
	 */
	private QuoteBean originalQuote;

	InputPanel inputPanel;

	private int grayBgLeft = R.drawable.shape_input_btn_gray_bg_left;

	private int grayBgRight = R.drawable.shape_input_btn_gray_bg_right;

	private int whiteBg = R.drawable.shape_input_btn_white_bg;

	private int whiteBgLeftDrawableRes = R.drawable.shape_input_btn_white_bg_left;

	private int whiteLeftBottomDrawable = R.drawable.shape_input_btn_white_left_bottom;

	OnViewSelectedListener mViewListener = null;

	InputUseTextView.EditListener editListener = null;

	InputUseTextView.FocusListener focusListener = null;

	private InputUseButton bidButton;

	private View adversaryRowView;

	private InputUseButton inputBtnEdit;

	private View editDivider;

	private View divideDrawLine;

	private InputUseButton cancelButton;

	/**
	 * Filled from the "bidAsk" bundle entry; bindData compares it with "1" and "3", so it is reset
	 * to "" instead of being left null.
	 */
	String bidAsk = "";

	float depreStopPrice = 0;

	/**
	 * 界面文字设置
	 */
	public void bindData(Bundle savedState) {
		if(savedState != null) {
			this.savedState = savedState;
			quote = savedState.getParcelable("quoteBean");
			originalQuote = savedState.getParcelable("quoteBean");
			// quote is cleared whenever getTradeStatus is non-zero, while originalQuote keeps the
			// bundle's quote, so later hand calculations fall back to stored amounts instead of
			// live prices.
			if (TradeUtils.getTradeStatus(selectedIndex, marketType) != 0) {
				// 非交易状态下置空
				quote = null;
			}
			bidAsk = savedState.getString("bidAsk");
			
			emptyText = savedState.getString("openClose");
			appreStopPrice = savedState.getFloat("appreStop");
			depreStopPrice = savedState.getFloat("depreStop");
			// Bundle.getInt returns 0 for a missing key, so absent limits reach setMaxHands as 0.
			int mMaxHandNumBid = this.savedState.getInt("maxHandNumBid");
			int mMaxHandNumAsk = this.savedState.getInt("maxHandNumAsk");
			if (handNumEdit != null) {
				handNumEdit.setMaxHands(mMaxHandNumBid, mMaxHandNumAsk,"mInitFastView");
			}
		}
		// Bundle.getString returns null for a missing key; both strings are normalized to "" so
		// the equals calls below cannot throw.
		if (bidAsk == null) {
			bidAsk = "";
		}
		if (emptyText == null) {
			emptyText = "";
		}
		if (anchorView != null) {
			
			if (anchorView instanceof InputUseTextView) {
				// The anchor's listeners are copied into this popup so keypad actions reach
				// handlers owned by the anchor.
				mViewListener = ((InputUseTextView) anchorView).keyboard;
				inputTextViewHandler = ((InputUseTextView) anchorView).popupListener;
				editListener = ((InputUseTextView) anchorView).focusListener;
				focusListener = ((InputUseTextView) anchorView).clickListener;
			}
			if (anchorView instanceof AdjustPriceEditText) {
				// In locked price mode the hint comes from the "bankOtcPrice" entry of
				// this.savedState, which therefore must have been set by this or an earlier call.
				if(!((AdjustPriceEditText) anchorView).isLockedPriceMode()){
					//如果没有锁定报价状态
					titleText.setText(((AdjustPriceEditText) anchorView).getHintText(bidAsk, emptyText));
				}else{
					//如果锁定了报价状态
					String bankOtcPrice = this.savedState.getString("bankOtcPrice");
					titleText.setText(((AdjustPriceEditText) anchorView).getPriceHint(bankOtcPrice));
				}
			} else if (anchorView instanceof AdjustHandNumEditText) {
				AdjustHandNumEditText handnum = (AdjustHandNumEditText) anchorView;
				// 根据是否可撤单和是否特殊撤单处理界面对输入范围的影响
				if (!TradeUtils.supportsMarketPrice(selectedIndex) || TradeUtils.isShanghaiBasicService(selectedIndex)) {
					handnum.setLimitRange(true,1E09F ,1f);
				}else{
					handnum.setLimitRange(true,Float.MAX_VALUE ,100f);
					String breedDetail = TradeServerConstants.cache.get(contractCode + ","+ commodity);
					if(breedDetail!=null){
						if("4".equals(breedDetail)){
							if("101".equals(contractCode)){
								handnum.setLimitRange(true,Float.MAX_VALUE ,1000);
							}else if("102".equals(contractCode)){
								handnum.setLimitRange(true,Float.MAX_VALUE ,10);
							}
						}
					}
				}
				// In inputMode 5 the hand-number title is left unchanged.
				if (this.inputMode != 5) {
					if(TradeUtils.isAccount601()){
						titleText.setText(buildAvailableHandText());
					} else if (handnum.getId() == R.id.edit_handnum_fanshou) {
						
						if (savedState != null) {
							StringBuilder builder = new StringBuilder();
							builder.append("持仓可用手数：");
							builder.append(savedState.get("fanshouNum"));
							titleText.setText(builder.toString());
						}
					} else {
						Map<String,OptionCodeBean> mOptionCodes = AppConstants.optionCodeMap;
						// The option branch is taken only when an option code is found under the
						// "index," + marketType key and the popup is not active.
						boolean isvisible = AppUtils.containsBuilderKey(new StringBuilder().append(selectedIndex).append(","), marketType,mOptionCodes);
						// 是否为期权
						if(isvisible && !this.active){
							
							boolean candeal = TradeUtils.canTrade(MyApplication.getInstance().getApplicationContext(), isvisible);
							if(candeal){
								handnum.setLimitedByDeposit(true);
								if((handnum.isHandNumEnabled())){
									FixMoneyResBean money = null;
									// Only the first money entry is used; with an empty list money
									// stays null and both maximum hand counts remain 0.
									if(TradeCache.getMoneyList().size()>0){
										money = (FixMoneyResBean) TradeCache.getMoneyList().get(0);
									}
									String commodityInfo = this.commodity;
									String contractTypeInfo = this.contractType; 
									float poundageRate = TradeUtils.getPoundageRate(commodityInfo);
									
									// Per-hand amount for direction "1" is per-hand value times
									// last price, or 0 when no live quote; for "3" it is the max
									// open amount for sub-account series, else the per-hand
									// deposit; other directions leave 0.
									float investAmoutLock = 0;
									if(bidAsk.equals("1")){
										if(quote != null){
											float tempPriceAsk = quote.getLastPrice();
											float priceConverAsk = TradeUtils.getPerHandValue(selectedIndex, marketType, contractType, contractCode, commodity);
											float depositOne = priceConverAsk * tempPriceAsk;
											investAmoutLock = depositOne;
										}
									} else if(bidAsk.equals("3")){
										if (TradeUtils.isSubAccountSeries()) {
											investAmoutLock = handnum.getMaxOpenAmount();
										}else{
											investAmoutLock = handnum.getPerDeposit();
										}
									}
									
									// In take-order mode on WatchChartTakeOrderActivity with
									// emptyText "0", a zero amount plus fee rate or missing funds
									// shows the simple hint, whose flag is true only when the
									// original quote's last price is 0.
									if (handnum.getPriceType() != 0
											&& handnum.takeOrderMode
											&& emptyText.equals("0")
											&& activity instanceof WatchChartTakeOrderActivity
											&& (investAmoutLock+poundageRate==0 || money==null)) {
										if (originalQuote!=null && originalQuote.getLastPrice()==0) {
											titleText.setText(handnum.getHintText(true));
										}else{
											titleText.setText(handnum.getHintText(false));
										}
									}else {
										// 可用保证金可开手数
										int handNumLockAsk =0;
										int handNumCloseBid = 0;
										if(money != null){
											if (TradeUtils.isSubAccountSeries()) {
												handNumLockAsk = TradeUtils.computeIntRatio(Float.parseFloat(money.getAvailableFunds()), poundageRate, handnum.getMaxOpenAmount());
											}else{
												handNumLockAsk = TradeUtils.computeIntRatio(Float.parseFloat(money.getAvailableFunds()), poundageRate, handnum.getPerDeposit());
											}
											// The close-side count uses the live last price while
											// a quote is kept; otherwise it uses per-hand value
											// times the stored close amount.
											if(quote != null){
												float tempPriceBid = quote.getLastPrice();
												float priceConverBid = TradeUtils.getPerHandValue(selectedIndex, marketType, contractType, contractCode, commodity);
												float depositOne = priceConverBid * tempPriceBid;
												handNumCloseBid = TradeUtils.computeIntRatio(Float.parseFloat(money.getAvailableFunds()), poundageRate, depositOne);
											}else{
												float investAmoutClose = handnum.getCloseAmount();
												handNumCloseBid = TradeUtils.computeIntRatio(Float.parseFloat(money.getAvailableFunds()), poundageRate, TradeUtils.getPerHandValue(selectedIndex, marketType, contractType, contractCode, commodity) * investAmoutClose);
											}
										}
					
										
										// A zero stored lock or close amount forces that side's
										// maximum to 0 whatever the funds allow.
										if (handnum.getLockAmount() == 0) {
											handNumLockAsk = 0;
										}
										if (handnum.getCloseAmount() == 0) {
											handNumCloseBid = 0;
										}
										// Arguments go in close-then-lock order, matching the
										// bid-then-ask order used with the bundle values earlier.
										handnum.setMaxHands(handNumCloseBid, handNumLockAsk,"Calculate");
										// With both maxima 0 the title falls back to the plain
										// hand-count label rather than a range hint.
										if(handNumLockAsk==0&&handNumCloseBid==0){
											titleText.setText("手数");
										}else{
											String str = handnum.getHintText(bidAsk, emptyText);
											// The tip flag is set only when an original quote
											// exists and its last price is exactly 0.
											if (originalQuote!=null && originalQuote.getLastPrice()==0) {
												handnum.setShowHandNumTip(true);
											}else{
												handnum.setShowHandNumTip(false);
											}
											
											//按标题宽度调整手数提示文字
											if(str!=null && str.length()>0){
												SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
												titleText.setText(spannable);
											}else{
												titleText.setText(str);
											}
										}
									}
								} else if (handnum.getPriceType() != 0
										&& handnum.takeOrderMode
										&& emptyText.equals("0")
										&& activity instanceof WatchChartTakeOrderActivity
										&& handnum.getLockAmount() == 0
										&& handnum.getCloseAmount() == 0) {
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										titleText.setText(handnum.getHintText(true));
									}else{
										titleText.setText(handnum.getHintText(false));
									}
								}else {
									String str = handnum.getHintText(bidAsk, emptyText);
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										handnum.setShowHandNumTip(true);
									}else{
										handnum.setShowHandNumTip(false);
									}
									
									//按标题宽度调整手数提示文字
									if(str!=null && str.length()>0){
										SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
										titleText.setText(spannable);
									}else{
										titleText.setText(str);
									}
								}
							} else {
								// When trading is not allowed the deposit limit is switched off,
								// and the simple hint is shown only if the activity has no
								// max-order-volume data yet.
								handnum.setLimitedByDeposit(false);
								if (handnum.getPriceType() != 0
										&& handnum.takeOrderMode
										&& emptyText.equals("0")
										&& activity instanceof WatchChartTakeOrderActivity
										&& ((WatchChartTakeOrderActivity)activity).getMaxOrderVolBean() == null) {
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										titleText.setText(handnum.getHintText(true));
									}else{
										titleText.setText(handnum.getHintText(false));
									}
								}else {
									String str = handnum.getHintText(bidAsk, emptyText);
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										handnum.setShowHandNumTip(true);
									}else{
										handnum.setShowHandNumTip(false);
									}
									
									//按标题宽度调整手数提示文字
									if(str!=null && str.length()>0){
										SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
										titleText.setText(spannable);
									}else{
										titleText.setText(str);
									}
								}
							}
						} else {
							
							// Non-option contracts, or an active popup, follow the same path with
							// no deposit limit.
							handnum.setLimitedByDeposit(false);
							if (handnum.getPriceType() != 0
									&& handnum.takeOrderMode
									&& emptyText.equals("0")
									&& activity instanceof WatchChartTakeOrderActivity
									&& ((WatchChartTakeOrderActivity)activity).getMaxOrderVolBean() == null) {
								if (originalQuote!=null && originalQuote.getLastPrice()==0) {
									titleText.setText(handnum.getHintText(true));
								}else{
									titleText.setText(handnum.getHintText(false));
								}
							}else {
								String str = handnum.getHintText(bidAsk, emptyText);
								if (originalQuote!=null && originalQuote.getLastPrice()==0) {
									handnum.setShowHandNumTip(true);
								}else{
									handnum.setShowHandNumTip(false);
								}
								
								//按标题宽度调整手数提示文字
								if(str!=null && str.length()>0){
									SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
									titleText.setText(spannable);
								}else{
									titleText.setText(str);
								}
							}
						}
					}
				}
			} else if (anchorView instanceof InputUseTextView) {
				// Other InputUseTextView anchors fit their hint to the title width, or set it
				// as-is when it is null or empty.
				String hintText = ((InputUseTextView)anchorView).getHintText(bidAsk, emptyText);
				if(hintText!=null && hintText.length()>0){
					SpannableString spannable = TradeUtils.fitSpannableText(hintText,titleText.getWidth(), titleText);
					titleText.setText(spannable);
				}else{
					titleText.setText(hintText);
				}
			}
			// The anchor is cast to InputUseTextView here for every anchor type, so bindData
			// requires an anchor of that type whenever anchorView is set.
			if (!((InputUseTextView)anchorView).isSelectAll() && !((InputUseTextView)anchorView).hasPoint()) {
				//恢复键盘状态
				layoutSpBtn.setVisibility(View.GONE);
				bottomRowView.setVisibility(View.GONE);
				cancelButton.setBackgroundImageRes(whiteBgLeftDrawableRes);
				bidButton.setBackgroundImageRes(grayBgRight);
				// In normal mode the third content row and the dot key are hidden and the add
				// button spans about two cells: with cancel 100 px wide and density 3, weight is
				// (200 + 3) / 100 = 2.03; before layout the width is 0 and weight stays 2.
				if (((InputUseTextView)anchorView).isNormalMode()) {
					contentView3.setVisibility(View.GONE);
					inputBtnDot.setVisibility(View.GONE);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)addButton.getLayoutParams();
					lp.weight = 2f;
					if (cancelButton.getWidth()>0) {
						lp.weight = (float)(cancelButton.getWidth()*2+displayMetrics.density) / cancelButton.getWidth();
					}
					addButton.setLayoutParams(lp);
					addButton.setBackgroundImageRes(whiteLeftBottomDrawable);
				}else{
					contentView3.setVisibility(View.VISIBLE);
					inputBtnDot.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)addButton.getLayoutParams();
					lp.weight = 1f;
					addButton.setLayoutParams(lp);
					addButton.setBackgroundImageRes(whiteBg);
				}
			}else {
				// Select-all shows the nine-button block and takes precedence; only when it is off
				// does a decimal point show the last row instead.
				if (((InputUseTextView)anchorView).isSelectAll()) {
					layoutSpBtn.setVisibility(View.VISIBLE);
					bottomRowView.setVisibility(View.GONE);
				}else if (((InputUseTextView)anchorView).hasPoint()) {
					layoutSpBtn.setVisibility(View.GONE);
					bottomRowView.setVisibility(View.VISIBLE);
				}
				if (((InputUseTextView)anchorView).isSelectAll()) {
					// Signed anchors show the draw-line key and give the queue key a plain gray
					// background; unsigned ones hide it and give the queue key the left-rounded
					// background.
					if (((InputUseTextView)anchorView).isSigned()) {
						inputBtnDrawLine.setVisibility(View.VISIBLE);
						divideDrawLine.setVisibility(View.VISIBLE);
						inputBtnQueue.configure(displayMetrics, 2, clickMaskDrawable, MyApplication.getAppContext().getString(R.string.lineUpPrice), 0, grayBgDrawable, null);
						inputBtnQueue.setButtonClickListener(adversaryClickListener);
					}else {
						inputBtnDrawLine.setVisibility(View.GONE);
						divideDrawLine.setVisibility(View.GONE);
						inputBtnQueue.configure(displayMetrics, 2, clickMaskDrawable, MyApplication.getAppContext().getString(R.string.lineUpPrice), 0, grayBgLeft, null);
						inputBtnQueue.setButtonClickListener(adversaryClickListener);
					}
					// The add flag then decides whether the queue key and adversary row are
					// visible at all, overriding any earlier visibility of the queue key.
					if (((InputUseTextView)anchorView).isEnableAdd()) {
						inputBtnQueue.setVisibility(View.VISIBLE);
						adversaryRowView.setVisibility(View.VISIBLE);
						adversaryButton.configure(displayMetrics, 2, clickMaskDrawable, MyApplication.getAppContext().getString(R.string.adversaryPrice), 0, grayBgDrawable, null);
						adversaryButton.setButtonClickListener(adversaryClickListener);
					}else{
						inputBtnQueue.setVisibility(View.GONE);
						adversaryRowView.setVisibility(View.GONE);
						adversaryButton.configure(displayMetrics, 2, clickMaskDrawable, MyApplication.getAppContext().getString(R.string.adversaryPrice),0, grayBgLeft, null);
						adversaryButton.setButtonClickListener(adversaryClickListener);
					}
					if (((InputUseTextView)anchorView).isEnableEdit()) {
						inputBtnEdit.setVisibility(View.VISIBLE);
						editDivider.setVisibility(View.VISIBLE);
					}else{
						inputBtnEdit.setVisibility(View.GONE);
						editDivider.setVisibility(View.GONE);
					}
				}
				// Whenever special rows are shown, the dot key, third row and single-width add
				// button are restored, undoing the normal-mode widening.
				cancelButton.setBackgroundImageRes(whiteBg);
				bidButton.setBackgroundImageRes(grayBgDrawable);
				contentView3.setVisibility(View.VISIBLE);
				inputBtnDot.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)addButton.getLayoutParams();
				lp.weight = 1f;
				addButton.setLayoutParams(lp);
				addButton.setBackgroundImageRes(whiteBg);
			}
		}
	}

	public void setButtonTextSize(InputUseButton mButton) {
		mButton.setTextSize(16);
	}

	/**
	 * Text from the first newline to the end is drawn at 12 dip: "10\nhands" keeps "10" at normal
	 * size. The string must contain a newline, since otherwise index is -1 and setSpan rejects the
	 * range.
	 */
	public Spannable buildTwoLineSpannable(String str) {
        Spannable spannable = new SpannableString(str);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(12, true);
        int index = str.indexOf("\n");
        spannable.setSpan(size, index, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
        return spannable;
	}

	/**
	 * connect 3 items to a string with ":", padding single characters with "0"
	 */
	String formatTime(String h, String m, String s) {
		StringBuilder sb = new StringBuilder();
		if (h.length() == 1) {
			h = AppUtils.concatPair("0", h);
		}
		sb.append(h);
		sb.append(":");
		if (m.length() == 1) {
			m = AppUtils.concatPair("0", m);
		}
		sb.append(m);
		sb.append(":");
		if (s.length() == 1) {
			s = AppUtils.concatPair("0", s);
		}
		sb.append(s);
		return sb.toString();
	}

	/**
	 * 根据提供的数组得到当前字符在数组中的索引
	 */
	int indexOfPadded(String content, String[] array) {
		for (int i = 0; i < array.length; i++) {
			if (content.length()  == 1) {
				content = AppUtils.concatPair("0", content);
			}
			if (content.equals(array[i])) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 生成数字序列
	 */
	public String[] buildNumberOptions(int size) {
		String[] numbers = new String[size];
		for (int i = 0; i < size; i++) {
			if (i < 10) {
				numbers[i] = AppUtils.concatStringIntStr("0", i, "");
			} else {
				numbers[i] = AppUtils.concatIntString(i, "");
			}
		}
		return numbers;
	}

	/**
	 * A null quote is ignored and the previous quote kept; prices are refreshed only while the
	 * popup is active.
	 */
	public void setQuote(QuoteBean qEntr) {
		if (qEntr != null) {
			this.quote = qEntr;
			originalQuote = qEntr;
			if (TradeUtils.getTradeStatus(selectedIndex, marketType) != 0) {
				// 非交易状态下置空
				quote = null;
			}
			if (this.active) {
				refreshPrices("mSetQuoteData");
			}
		}
	}

	/**
	 * 弹出 tips
	 */
	public void showToast(String detail, int duration) {
		// Delegates to TradeUtils with this popup's activity, passing the given duration.
		TradeUtils.showMinMessage(0, activity, detail, duration, 0);
	}

	/**
	 * 添加合约列表
	 */
	public void initContractList( final OnContractSelectListener listener, int columnCount) {
		// Stored before any adapter is created, since both grid adapters below are built with this
		// column count.
		gridColumnCount=columnCount;

		LinkedHashMap<String, ArrayList<String>> historys = app.serverip.ContractCache.marketBreedNames;
		// Categories keep the map's insertion order; when the map is empty or null, historyList
		// keeps whatever an earlier call stored.
		if(historys!=null&&historys.size()>0){
			historyList=new ArrayList<>();
			Iterator<String> iterators = app.serverip.ContractCache.marketBreedNames.keySet().iterator();
			while(iterators.hasNext()) {
				historyList.add(iterators.next());
			}
		}
		// With no categories the empty view and a blank grid are shown, and pageAdapter is not
		// created.
		if(historyList == null || historyList.size() == 0){
			rootView.findViewById(R.id.contract_empty).setVisibility(View.VISIBLE);
			GridView mGridView = rootView.findViewById(R.id.input_seletcontract_grid);
			gridAdapter = new ContractGridAdapter3(new ArrayList<>(), gridColumnCount);
			mGridView.setAdapter(gridAdapter);
		} else {
			rootView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
			rootView.findViewById(R.id.input_seletcontract_grid).setVisibility(View.GONE);
			rootView.findViewById(R.id.input_select_zixuan_page).setVisibility(View.VISIBLE);

			ListView listView = (ListView) rootView.findViewById(R.id.input_zixuan_page);
			pageAdapter = new PageIndexAdapter(historyList);
			listView.setAdapter(pageAdapter);
			listView.setOnItemClickListener(new ContractItemClickListener());

			GridView mGridView = rootView.findViewById(R.id.input_zixuan_grid);
			// The variety grid starts on the first category, matching the page list's first row.
			gridAdapter = new ContractGridAdapter3(getHideVarietyList(historyList.get(0)), gridColumnCount);
			mGridView.setAdapter(gridAdapter);
			mGridView.setOnItemClickListener(new ContractItemClickListener2());
		}
	}

	/**
	 * Marks the tapped category as selected and swaps in its varieties; if no grid adapter exists
	 * yet, one is created and attached to the category grid along with its item listener.
	 */
	class ContractItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			pageAdapter.setSelectedPage(position);
			ArrayList text = getHideVarietyList((String) pageAdapter.getPages().get(position));
			if (gridAdapter != null) {
				gridAdapter.setItems(text);
				gridAdapter.notifyDataSetChanged();
			} else {
				gridAdapter = new ContractGridAdapter3(text, gridColumnCount);
				GridView mGridView = (GridView) rootView.findViewById(R.id.input_zixuan_grid);
				mGridView.setAdapter(gridAdapter);
				mGridView.setOnItemClickListener(new ContractItemClickListener2());
			}
		}
	}
}
