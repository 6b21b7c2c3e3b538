/*
 * Hosts a bottom popup input panel for trading screens. It holds a numeric keypad for price and
 * hand-number fields, a fast-order bar with three live prices, hour/minute/second wheels, contract
 * and variety grids, strategy, currency and order-time lists, and a month-paged calendar of
 * trading-log dates. showInput is the entry point: it restores the previous anchor's background,
 * loads the bundle through initFromBundle, switches on inputMode to show one group of sub-views
 * and fill it, then calls showAtLocation. anchorView, savedState, quote/originalQuote,
 * selectedIndex/marketType, the price step fields and the active flag are shared by these methods.
 * dismiss undoes extra margins and anchor backgrounds.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import app.serverip.ServerIpSelector;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import app.draw.util.common.AppUtils;
import app.draw.core.util.DrawUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.wheel.ArrayWheelAdapter;
import com.dorrazo.bamboo.screen.common.wheel.WheelView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorDeleteLineTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.util.List;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.bamboo.screen.view.dateview.view.CalendarView;
import java.util.ArrayList;
import com.dorrazo.advanced.trading.TradeCache;
import android.widget.FrameLayout;
import app.common.log.AppLogger;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import android.view.Gravity;
import android.widget.ImageButton;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.widget.GridView;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import java.text.ParseException;
import java.util.Calendar;
import android.graphics.Color;
import android.widget.LinearLayout.LayoutParams;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import java.util.HashMap;
import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import java.io.File;
import java.util.Iterator;
import java.util.Map;
import android.widget.AdapterView;
import android.widget.ImageView;
import com.dorrazo.advanced.bambooutils.utils.OtherBkConfig;
import com.dorrazo.advanced.communication.trade.struct.SessionState;
import android.os.Handler;
import android.text.SpannableString;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.bamboo.screen.view.calendar.utils.MonthDiffUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import java.util.LinkedHashMap;

public class PanelHost extends PopupWindow {
    /**
     * When true, showInput hides the delete key and shows the sign key, the warning-delete key and
     * its divider; when false it does the reverse.
     */
    public boolean selected;
    /**
     * Variety grid adapter. initContractList creates it, or ContractItemClickListener does on the
     * first page click. refreshVarietyList and ContractItemClickListener2 read and change its item
     * list.
     */
    private ContractGridAdapter3 gridAdapter;
    /**
     * Watchlist pages rebuilt by each populateContracts call from
     * MarketOptionActivity.quotePageList, keeping only non-null pages.
     */
    List<QuotePage> quotePages;

    /**
     * The content view passed to the constructor. Nearly every view lookup goes through it, and
     * getContentView returns it in place of the PopupWindow's own value.
     */
    View rootView;
    /**
     * Only invalidated by showPosition after the hand number changes.
     */
    View parentView;
    /**
     * Market id of the contract being edited, -1 until set. initFromBundle ("marketId"),
     * setSelection and a ContractGridAdapter click change it. Many lookups turn it into a string
     * key, alone or as "index,type".
     */
    int selectedIndex = -1;
    private DisplayMetrics displayMetrics;
    /**
     * Second half of the contract key. It pairs with selectedIndex in TradeUtils lookups and is
     * read from "nameId" in initFromBundle.
     */
    int marketType;
    /**
     * Panel layout selector. The constructor reads it once to set up the optional mode 11 and 18
     * views and the window width. showInput overwrites it on every call and showNumberInput sets
     * it to 15; dismiss and LossStrategyAdapter read the current value.
     */
    int inputMode = 1;
    Activity activity;
    TextView titleText;
    /**
     * Listener handed to populateContracts; the contract grids also keep their own copy.
     */
    OnContractSelectListener confirmListener;

    /**
     * Digit keypad area. It is visible for keypad modes and hidden for list, wheel and grid modes.
     */
    private View inputDigital = null;
    /**
     * Contract selection area; it is visible in modes 2, 14 and 21.
     */
    private View dividerView = null;
    /**
     * Time wheel area; it is visible only in mode 3.
     */
    private View calendarPanel = null;

    /**
     * Strategy contract list area. It is visible only in mode 16; modes 1, 12, 15, 17 and 18 hide
     * it.
     */
    View strategyContractView = null;
    /**
     * Strategy list area used by modes 6, 20 and 22.
     */
    private View infoView = null;
    /**
     * Currency list area, shown in mode 13; other modes hide it if present.
     */
    private View footerView = null;
    /**
     * Order-time list area, shown in mode 19.
     */
    private View bannerView = null;
    /**
     * Month tool bar for the log calendar. It is looked up only when the panel is built with
     * inputMode 18, so it is null otherwise.
     */
    ToolsBarLayout toolsBar;

    /**
     * Pager of month calendars; like toolsBar it exists only for panels built with inputMode 18.
     */
    ViewPager calendarPager;
    float offset = 0.0F;
    /**
     * Fast-order bar for ordinary accounts. Modes 1, 10 and 12 and resetLayout choose between it
     * and adjustLayout by TradeUtils.isAccount601().
     */
    private View fastOrderBottom = null;
    /**
     * Read-only fast-order price field. Its price type chooses the branch in refreshPrices, and
     * its step and scale come from minStep and maxStep in bindOrderParams.
     */
    InputUseTextView fastOrderPrice;
    /**
     * refreshPrices writes its first computed value (ask1Value) here, so which quote price appears
     * depends on the price-type branch.
     */
    TextView fastOrderBidPrice;
    /**
     * refreshPrices writes its second computed value (bid1Value) here.
     */
    TextView fastOrderAskPrice;
    /**
     * refreshPrices writes the lock/close text here: a state label or one of the two prices picked
     * by the position flags.
     */
    TextView fastOrderClosePrice;
    /**
     * Marker shown only when the fast-order price type is 3.
     */
    TextView priceOverFastOrder;
    /**
     * Tolerance points field of the 601-account bar. It starts at "5", and bindOrderParams
     * replaces it with the bundle's "toleratepoint" as an integer.
     */
    InputUseTextView fastOrderBankOtcPrice;
    /**
     * Bid price of the 601-account bar, filled only by the 601 branch of refreshPrices.
     */
    TextView buyLabel;
    /**
     * Ask price of the 601-account bar, filled next to buyLabel.
     */
    TextView bottomPriceView;
    /**
     * Market price text drawn with a strike line, set up once in the constructor.
     */
    private ColorDeleteLineTextView marketPriceView;
    /**
     * Label inside the replace-price layout; updateReplacePriceView sets its text from the saved
     * replace mode.
     */
    private TextView feeLabel;
    /**
     * Replace-price layout. It shows in place of the price field when the market is supported and
     * the price type is 4.
     */
    private View deleteLayout;
    /**
     * Close-position button of the fast-order bar. It is hidden on the special market, both at
     * construction and again in mode 10.
     */
    private View columnView;

    /**
     * Left direction label. bindOrderParams and updateBuySellLabels change it among buy, flat and
     * split texts.
     */
    private TextView fastOrderBidLabel;
    /**
     * Right direction label, changed by the same two methods.
     */
    private TextView sellLabel;
    /**
     * Header layout searched under strategyContractView; getContentLayout returns it.
     */
    private LinearLayout container;
    private ListView listView;
    private ContractListAdapter contractListAdapter;
    /**
     * Page list adapter of the variety selector. ContractItemClickListener and refreshVarietyList
     * use its selected page to choose the grid content.
     */
    private PageIndexAdapter pageAdapter;
    /**
     * Holds the all-position button. showInput hides it on every call, and modes 4 and 5 show it
     * while a stop-loss line is drawn.
     */
    private LinearLayout allPositionLayout;
    /**
     * 601-account fast-order bar, the counterpart of fastOrderBottom.
     */
    private View adjustLayout = null;
    /**
     * Fast-order hand number: integer only, step 1, default "1". The constructor loads the
     * remembered open hand number into it when preferences are ready.
     */
    AdjustHandNumEditText handNumEdit;
    /**
     * Hand number of the 601-account bar. updateContractLot later sets its step and decimals from
     * the contract's minimum increment.
     */
    AdjustHandNumEditText fastOrderBankOtcHandNum;
    /**
     * Draw-line tools helper. It is created only when the activity is a
     * WatchChartTakeOrderActivity and is null otherwise.
     */
    DrawLineLayout chartHelper;
    /**
     * Extra keypad row that bindData shows when the anchor is select-all.
     */
    private View layoutSpBtn;
    /**
     * Second extra keypad row that bindData shows when the anchor has a point and is not
     * select-all.
     */
    private View bottomRowView;
    private View divideNew;
    /**
     * Close control; InputCloseClickListener handles it.
     */
    private View inputClose;
    /**
     * Title row; mode 18 gives it 10dp side padding.
     */
    private LinearLayout buttonRow;

    /**
     * Strategy take-order tool bar, shown in modes 15 and 16 and by showNumberInput.
     */
    View confirmBar = null;
    /**
     * Found under confirmBar and hidden in mode 15 and showNumberInput; getChartView returns it.
     */
    private View buttonBar;
    private InputUseTextView priceInput = null;
    View contentView = null;
    private Button confirmButton = null;
    /**
     * Fast-order switch. refreshPrices does nothing while it is false. initFromBundle and setQuote
     * push data to the bar only when it is true, and modes 1 and 12 show a fast-order bar only
     * when it is true.
     */
    boolean active = false;
    /**
     * Draw-line tools area, shown in modes 4 and 5 and by showInputContent.
     */
    private View contentView2 = null;
    private AdjustHandNumEditText handNumEditText = null;
    private AdjustPriceEditText priceEditText = null;
    /**
     * Divider beside the queue key; bindData shows or hides it together with that key.
     */
    private View adversaryRowView;
    /**
     * Divider to the right of the dot key, toggled with inputBtnDot in bindData.
     */
    private View dotRightView = null;
    /**
     * Set in mode 10 from the bundle's "orderType": true only for 3. A null bundle counts as type
     * 1.
     */
    boolean isConditionalOrder = false;
    /**
     * Divider beside the draw-line key; it shows only for signed select-all anchors.
     */
    private View divideDrawLine;
    private InputUseButton inputBtnBidOne;
    private InputUseButton inputBtnSign;
    private InputUseButton inputBtnNew;

    /**
     * Set by initFromBundle from TradeUtils.getOptionName. Joined as "contractCode,commodity", it
     * keys TradeCache contract info and TradeServerConstants.cache.
     */
    String contractCode;
    /**
     * Set by initFromBundle from TradeUtils.getOptionDisplayCode, and used with contractCode in
     * the same keys and in position matching.
     */
    String commodity;
    /**
     * Calendar area for log dates, found only for panels built with inputMode 18.
     */
    private LinearLayout bottomBar;
    /**
     * Prompt under the time wheels. updateOrderTime shows it when the chosen time falls while the
     * market is open.
     */
    TextView inputTimePrompt;
    private InputUseButton inputBtnDel;
    private InputUseButton inputBtnTouch;
    private InputUseButton inputBtnAdd;
    private InputUseButton inputBtnReduce;
    private InputUseButton inputBtnQueue;
    private InputUseButton inputBtnOver;
    private InputUseButton inputBtnMarket;
    private InputUseButton inputBtn2;
    private InputUseButton inputBtn3;
    private InputUseButton inputBtnOverStock;
    private InputUseButton inputBtnDrawLine;
    private InputUseButton inputBtn0;
    private InputUseButton inputBtnOpenTime;
    private InputUseButton inputBtnNewStock;
    private InputUseButton inputBtnZhangting;
    private InputUseButton inputBtnDieTing;
    private InputUseButton inputBtnDot;
    private InputUseButton inputBtnConsideration;
    private InputUseButton inputBtnAskOne;
    private InputUseButton inputBtn4;
    private InputUseButton inputBtn5;
    private InputUseButton inputBtn6;
    private InputUseButton inputBtn7;
    private InputUseButton inputBtn8;
    private InputUseButton inputBtn9;
    private View adversaryFrame;
    private InputUseButton inputBtn1;
    /**
     * Hour wheel labels "00" to "23"; minuteValues and secondValues hold "00" to "59".
     * indexOfPadded searches them to turn a time part into a wheel index.
     */
    String[] hourValues = null;
    String[] minuteValues = null;
    String[] secondValues = null;
    private WheelView secondWheel = null;
    private WheelView minuteWheel = null;
    private WheelView hourWheel = null;
    private InputUseButton inputBtnWarningDel;
    /**
     * Button in allPositionLayout; PriceFillClickListener handles it.
     */
    private Button allPositionButton;

    public static boolean sEnabled;
    /**
     * Custom cycle input layout. It exists only when the panel is built with inputMode 11, which
     * mode 11 of showInput relies on.
     */
    private AddCustomCycleLayout customCycleLayout;
    /**
     * Click handler on the price field and the replace-price layout.
     */
    private View.OnClickListener clickListener = new OrderClickListener(this);
    /**
     * The drawable and colour ids below start with the default-theme values. Field initialisers
     * run after super() and before the constructor body, so the applyTheme call there replaces
     * them with the light set when that theme is chosen.
     */
    private int clickMaskDrawable = R.drawable.selector_click_mask_common;
    private int grayBgDrawable = R.drawable.shape_input_btn_gray_bg;

    private int grayBgLeftBottom = R.drawable.shape_input_btn_gray_bg_left_bottom ;
    private int grayBgRightBottom = R.drawable.shape_input_btn_gray_bg_right_bottom;
    private int grayBgLeft = R.drawable.shape_input_btn_gray_bg_left;

    private int grayBgRight = R.drawable.shape_input_btn_gray_bg_right;
    private int grayBgStroke = R.drawable.shape_input_btn_gray_bg_stroke;
    private int whiteBg = R.drawable.shape_input_btn_white_bg;
    private int contractBg = R.drawable.shape_input_contract;
    private int darkGrayColor = R.color.color_dark_555555;
    private int priceColor = R.color.color_dark_555555;
    private int darkTextColor = R.color.color_dark_525252;
    private int deleIconRes = R.drawable.ic_input_dele;
    private int dotIcon = R.drawable.ic_input_dot;
    private int plusIcon = R.drawable.ic_input_plus_new;
    private int reduceIcon = R.drawable.ic_input_reduce_new;
    private int signIconRes = R.drawable.ic_input_sign;

    /**
     * Background for range and dialog anchors. applyTheme never changes it, so it is the same in
     * both themes.
     */
    private int cornerBg = R.drawable.shape_cornerline_dark_bg_no_stroke ;
    /**
     * Attached to the bid, ask and close buttons of both fast-order bars.
     */
    public View.OnClickListener calendarClickListener = new FastOrderClickListener2(this);
    /**
     * One handler shared by every keypad key, set again each time a key is reconfigured.
     */
    View.OnClickListener adversaryClickListener = new InputKeypadClickListener(this);
    /**
     * Column count of the variety grid, 2 unless initContractList passes another.
     */
    private int gridColumnCount = 2;

    /** 打开本面板的行（选择交易账号界面的资金框） */
    public int position = -1;

    /**
     * Builds the panel once per host screen. It looks up every sub-view, configures the keypad
     * keys with theme drawables, prepares the time wheels and fast-order fields, and adds the
     * extra views for inputMode 11 or 18. showInput decides later which parts are visible.
     */
    public PanelHost(View parentView, Activity activity, View contentView, DisplayMetrics displayMetrics, int selectedIndex, int marketType, int inputMode) {
        // PopupWindow(contentView, width, height, focusable): -1 is MATCH_PARENT width, -2 is
        // WRAP_CONTENT height, and the window is not focusable.
        super(contentView, -1, -2, false);
        // Has to come before any configure call below, because those calls read the drawable and
        // colour fields that applyTheme sets.
        applyTheme();
        this.parentView = parentView;
        this.activity = activity;
        this.rootView = contentView;
        this.displayMetrics = displayMetrics;
        this.selectedIndex = selectedIndex;
        this.marketType = marketType;
        this.inputMode = inputMode;
        // All ids below must exist in the content view's layout; views that are used at once, such
        // as the hand-number fields, throw if missing.
        this.inputDigital = this.rootView.findViewById(R.id.input_digital);
        this.dividerView = this.rootView.findViewById(R.id.input_select_contract);
        this.calendarPanel = this.rootView.findViewById(R.id.input_time_picker);
        this.infoView = this.rootView.findViewById(R.id.loss_strategy_type);
        this.strategyContractView = this.rootView.findViewById(R.id.select_strategy_contract);
        // Both views are searched for inside strategyContractView, not rootView. The layout must keep these
        // ids under select_strategy_contract.
        this.container = (LinearLayout) strategyContractView.findViewById(R.id.strategyContractHeader);
        this.listView = (ListView) strategyContractView.findViewById(R.id.select_strategy_contract_list);
        // footerView and bannerView are null-checked in most modes, but modes 13 and 19 use them
        // directly.
        this.footerView = this.rootView.findViewById(R.id.currency_type);
        this.bannerView = this.rootView.findViewById(R.id.ordertime_pf);
        this.contentView = this.rootView.findViewById(R.id.input_traditional_layout);
        this.contentView2 = this.rootView.findViewById(R.id.drawline_tools);
        // Divider under the draw-line tools; only the non-default theme shows it.
        this.closeView = this.rootView.findViewById(R.id.drawline_tools_divide_line);
        // Only the chart take-order screen gets draw-line tools. They are built on that activity's
        // content view and popup handler, so chartHelper stays null on other screens.
        if (this.activity instanceof WatchChartTakeOrderActivity) {
            this.chartHelper = new DrawLineLayout(this.activity, this.displayMetrics, this.contentView2, ((WatchChartTakeOrderActivity) this.activity).actContent, true, ((WatchChartTakeOrderActivity) this.activity).popupHandler);
        }
        this.dotRightView = this.rootView.findViewById(R.id.dotRightView);
        this.confirmBar = this.rootView.findViewById(R.id.strategy_take_order_tool);
        // These four views are searched inside confirmBar, so their ids must sit under
        // strategy_take_order_tool.
        this.buttonBar = this.confirmBar.findViewById(R.id.lightDivider);
        this.priceInput = (InputUseTextView) this.confirmBar.findViewById(R.id.strategyContract);
        this.handNumEditText = (AdjustHandNumEditText) this.confirmBar.findViewById(R.id.strategyHandNum);
        this.priceEditText = (AdjustPriceEditText) this.confirmBar.findViewById(R.id.strategyTakeOrderPrice);
        this.confirmButton = (Button) this.confirmBar.findViewById(R.id.strategy_take_order_btn);
        this.fastOrderBottom = this.rootView.findViewById(R.id.fast_order_bottom);
        this.adjustLayout = this.rootView.findViewById(R.id.fast_order_bankotc_bottom);
        // The fast-order hand number takes whole numbers only: no point, step 1, zero decimals,
        // default "1".
        this.handNumEdit = (AdjustHandNumEditText) this.rootView.findViewById(R.id.handNumFastOrder);
        this.handNumEdit.setHasPoint(false);
        this.handNumEdit.setStep(1.0F);
        this.handNumEdit.setDecimalDigits(0);
        this.handNumEdit.setMode(1);
        this.handNumEdit.setLimitMax(true);
        this.handNumEdit.setText("1");
        this.handNumEdit.setEnableEdit(true);
        this.handNumEdit.setDefaultValue("1");
        // A click on the field goes to ResetClickListener.
        this.handNumEdit.setOnClickListener(new ResetClickListener(this));
        // The 601-account hand number starts like the fast one but in mode 0 and without
        // setLimitMax. updateContractLot later replaces its step.
        this.fastOrderBankOtcHandNum = (AdjustHandNumEditText) this.rootView.findViewById(R.id.handNumFastOrderBankOTC);
        this.fastOrderBankOtcHandNum.setHasPoint(false);
        this.fastOrderBankOtcHandNum.setStep(1.0F);
        this.fastOrderBankOtcHandNum.setDecimalDigits(0);
        this.fastOrderBankOtcHandNum.setMode(0);
        this.fastOrderBankOtcHandNum.setText("1");
        this.fastOrderBankOtcHandNum.setEnableEdit(true);
        this.fastOrderBankOtcHandNum.setDefaultValue("1");
        // A click on the field goes to ReloadClickListener.
        this.fastOrderBankOtcHandNum.setOnClickListener(new ReloadClickListener(this));
        this.fastOrderBankOtcPrice = (InputUseTextView) this.rootView.findViewById(R.id.editPriceFastOrderBankOTC);
        // Placeholder tolerance until bindOrderParams writes the bundle value.
        this.fastOrderBankOtcPrice.setText("5");
        this.buyLabel = (TextView) this.rootView.findViewById(R.id.fastOrderBidPriceBankOTC);
        this.bottomPriceView = (TextView) this.rootView.findViewById(R.id.fastOrderAskPriceBankOTC);
        // Both bank-bar buttons share calendarClickListener with the ordinary bar's buttons.
        this.rootView.findViewById(R.id.fastOrderBidBtnBankOTC).setOnClickListener(this.calendarClickListener);
        this.rootView.findViewById(R.id.fastOrderAskBtnBankOTC).setOnClickListener(this.calendarClickListener);
        // With preferences ready, the remembered open hand number, default "1", is stored in
        // AppConstants.openHandNum and shown in place of the plain "1".
        if (AppUtils.isPrefsReady()) {
            AppConstants.openHandNum = AppUtils.getString("rememberOpenHandNum", "1");
            this.handNumEdit.setText(TradeUtils.stripTrailingZeros2(AppConstants.openHandNum));
        }

        // The price field takes no typing (read-only, edit off) and allows negative values.
        // Gravity 17 is Gravity.CENTER, so the text is centred.
        this.fastOrderPrice = (InputUseTextView) this.rootView.findViewById(R.id.editPriceFastOrder);
        this.fastOrderPrice.setAllowNegative(true, true);
        this.priceOverFastOrder = (TextView) this.rootView.findViewById(R.id.priceOverFastOrder);
        this.fastOrderPrice.setReadOnly(true);
        this.fastOrderPrice.setHintFormat(this.activity.getString(R.string.input_editview_msg_price));
        this.fastOrderPrice.setEnableEdit(false);
        this.fastOrderPrice.setGravity(17);
        this.fastOrderPrice.setMode(0);
        // Saved fast-order price type, default 1. getDefaultHandNum repeats the same choice later.
        int savedPriceMode = AppUtils.getInt(AppConstants.fastOrderPriceModeKey, 1);
        ContractCache contractCache = ContractCache.getInstance();
        // -999 replaces the saved mode when the "index,market" key passes the cache check
        int priceMode = DrawUtils.checkBuilderValue(new StringBuilder().append(this.selectedIndex).append(","), this.marketType, contractCache) ? -999 : savedPriceMode;

        // Starts at "0" under the chosen price type, so the first refreshPrices has a value to
        // format.
        this.fastOrderPrice.setValueInternal("0", priceMode);
        // Value, state and fast-order callbacks are set on the price field before it is ever
        // shown.
        this.fastOrderPrice.setValueListener(new InputDataListener(this));
        this.fastOrderPrice.setStateListener(new InputStateListener(this));
        this.fastOrderPrice.setFastOrderListener(new KeyActionListener(this));
        this.fastOrderPrice.setOnClickListener(this.clickListener);
        this.marketPriceView = (ColorDeleteLineTextView) this.rootView.findViewById(R.id.tv_marketprice);
        // The strike line is set once; later code changes only this view's visibility parent.
        this.marketPriceView.setDeleteLine(true, 1, 10.0F, 8.0F);
        this.feeLabel = (TextView) this.rootView.findViewById(R.id.tv_replaceprice);
        this.deleteLayout = this.rootView.findViewById(R.id.layout_deleteview);
        this.deleteLayout.setOnClickListener(this.clickListener);
        // Runs once so the replace-price layout and the price field start in the right visibility,
        // with the plain (not highlighted) background.
        this.updateReplacePriceView(false);
        this.rootView.findViewById(R.id.fastOrderBidBtn).setOnClickListener(this.calendarClickListener);
        this.rootView.findViewById(R.id.fastOrderAskBtn).setOnClickListener(this.calendarClickListener);
        this.columnView = this.rootView.findViewById(R.id.fastOrderCloseBtn);
        this.columnView.setOnClickListener(this.calendarClickListener);
        // On the special market the close button is hidden from the start; mode 10 applies the
        // same rule again.
        if (TradeUtils.isSpecialMarket()) {
            this.columnView.setVisibility(View.GONE);
        } else {
            this.columnView.setVisibility(View.VISIBLE);
        }

        this.fastOrderBidLabel = (TextView) this.rootView.findViewById(R.id.fastOrderBid);
        this.sellLabel = (TextView) this.rootView.findViewById(R.id.fastOrderAsk);
        this.fastOrderBidPrice = (TextView) this.rootView.findViewById(R.id.fastOrderBidPrice);
        this.fastOrderAskPrice = (TextView) this.rootView.findViewById(R.id.fastOrderAskPrice);
        this.fastOrderClosePrice = (TextView) this.rootView.findViewById(R.id.fastOrderClosePrice);
        // Both selection areas use the theme's contract background chosen by applyTheme.
        this.dividerView.setBackgroundResource(this.contractBg);
        this.calendarPanel.setBackgroundResource(this.contractBg);
        // 24 hour labels and 60 minute and second labels, all two digits, e.g. index 7 is "07".
        this.hourValues = this.buildNumberOptions(24);
        this.minuteValues = this.buildNumberOptions(60);
        this.secondValues = this.buildNumberOptions(60);
        this.hourWheel = (WheelView) this.calendarPanel.findViewById(R.id.time_hour);
        this.minuteWheel = (WheelView) this.calendarPanel.findViewById(R.id.time_minute);
        this.secondWheel = (WheelView) this.calendarPanel.findViewById(R.id.time_second);
        // Each wheel shows three rows. Cyclic wheels wrap, so scrolling past "23" comes back to
        // "00".
        this.hourWheel.setVisibleItems(3);
        this.minuteWheel.setVisibleItems(3);
        this.secondWheel.setVisibleItems(3);
        this.hourWheel.setLabel(MyApplication.getAppContext().getString(R.string.only_time));
        this.minuteWheel.setLabel(MyApplication.getAppContext().getString(R.string.only_minute));
        this.secondWheel.setLabel(MyApplication.getAppContext().getString(R.string.seconds));
        this.hourWheel.setCyclic(true);
        this.minuteWheel.setCyclic(true);
        this.secondWheel.setCyclic(true);
        this.hourWheel.setAdapter(new ArrayWheelAdapter(this.hourValues));
        this.minuteWheel.setAdapter(new ArrayWheelAdapter(this.minuteValues));
        this.secondWheel.setAdapter(new ArrayWheelAdapter(this.secondValues));
        // Hour and second wheels use WheelReleaseListener, the minute wheel uses
        // WheelSettleListener.
        this.hourWheel.addChangingListener(new WheelReleaseListener(this));
        this.minuteWheel.addChangingListener(new WheelSettleListener(this));
        this.secondWheel.addChangingListener(new WheelReleaseListener(this));
        // The wheels start at the device's current time without animation, so a new time order
        // starts from now.
        this.setCurrentTime(false);
        this.layoutSpBtn = this.rootView.findViewById(R.id.layout_sp_btn);
        this.bottomRowView = this.rootView.findViewById(R.id.layout_sp_btn2);
        this.inputClose = this.rootView.findViewById(R.id.inputClose);
        this.buttonRow = (LinearLayout) this.rootView.findViewById(R.id.input_bar_text_layout);
        this.titleText = (TextView) this.rootView.findViewById(R.id.input_bar_text);
        // The all-position row lives in the title area; showInput hides it by default.
        this.allPositionLayout = (LinearLayout) this.rootView.findViewById(R.id.allPositionLayout);
        this.allPositionButton = (Button) this.allPositionLayout.findViewById(R.id.allPosition);
        this.allPositionButton.setOnClickListener(new PriceFillClickListener(this));
        // findButton looks each key up in rootView; every id must exist or the configure calls
        // below fail.
        this.inputBtnAdd = this.findButton(R.id.inputBtnPlus);
        this.inputBtnReduce = this.findButton(R.id.inputBtnReduce);
        this.inputBtnQueue = this.findButton(R.id.inputBtnQueue);
        this.adversaryRowView = this.rootView.findViewById(R.id.divideQueue);
        this.inputBtnConsideration = this.findButton(R.id.inputBtnConsideration);
        this.inputBtnMarket = this.findButton(R.id.inputBtnMarket);
        this.inputBtnNew = this.findButton(R.id.inputBtnNew);
        this.divideNew = this.rootView.findViewById(R.id.divideNew);
        this.inputBtnOver = this.findButton(R.id.inputBtnOver);
        this.inputBtnOpenTime = this.findButton(R.id.inputBtnOpenTime);
        this.inputTimePrompt = (TextView) this.rootView.findViewById(R.id.inputTimePrompt);
        this.inputBtnTouch = this.findButton(R.id.inputBtnTouch);
        this.adversaryFrame = this.rootView.findViewById(R.id.divideTouch);
        this.inputBtnDrawLine = this.findButton(R.id.inputBtnDrawLine);
        this.divideDrawLine = this.rootView.findViewById(R.id.divideDrawLine);
        this.inputBtnBidOne = this.findButton(R.id.inputBtnBidOne);
        this.inputBtnAskOne = this.findButton(R.id.inputBtnAskOne);
        this.inputBtnNewStock = this.findButton(R.id.inputBtnNewStock);
        this.inputBtnZhangting = this.findButton(R.id.inputBtnZhangting);
        this.inputBtnDieTing = this.findButton(R.id.inputBtnDieTing);
        this.inputBtnOverStock = this.findButton(R.id.inputBtnOverStock);
        this.inputBtn0 = this.findButton(R.id.inputBtn0);
        this.inputBtn1 = this.findButton(R.id.inputBtn1);
        this.inputBtn2 = this.findButton(R.id.inputBtn2);
        this.inputBtn3 = this.findButton(R.id.inputBtn3);
        this.inputBtn4 = this.findButton(R.id.inputBtn4);
        this.inputBtn5 = this.findButton(R.id.inputBtn5);
        this.inputBtn6 = this.findButton(R.id.inputBtn6);
        this.inputBtn7 = this.findButton(R.id.inputBtn7);
        this.inputBtn8 = this.findButton(R.id.inputBtn8);
        this.inputBtn9 = this.findButton(R.id.inputBtn9);
        this.inputBtnDot = this.findButton(R.id.inputBtnDot);
        // The sign key starts configured with "±"; showInput reconfigures it on each call while
        // selected is true.
        this.inputBtnSign = this.findButton(R.id.inputBtnSign);
        this.inputBtnSign.configure(displayMetrics, 2, this.clickMaskDrawable, "±", this.signIconRes, this.grayBgDrawable, null);
        this.inputBtnSign.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtnSign.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnWarningDel = this.findButton(R.id.inputBtnWarningDel);
        this.inputBtnDel = this.findButton(R.id.inputBtnDel);
        // 键盘状态切换（bindData）用到的按钮：首行左右两键、0 键、跟手行的对价/触价、开盘触发与最新价
        this.cancelButton = this.inputBtn1;
        // bidButton is the delete key and addButton the 0 key. bindData swaps their background
        // shapes and widens the 0 key when the dot is hidden.
        this.bidButton = this.inputBtnDel;
        this.addButton = this.inputBtn0;
        this.adversaryButton = this.inputBtnConsideration;
        this.adversaryPriceButton = this.inputBtnTouch;
        this.actionButton = this.inputBtnOpenTime;
        // The edit alias is the latest-price key with its divider; bindData shows both only when
        // the anchor allows editing.
        this.inputBtnEdit = this.inputBtnNew;
        this.editDivider = this.divideNew;
        this.inputClose.setOnClickListener(new InputCloseClickListener(this));
        // Plus key: "+" with the plus icon on a grey background, using the shared key handler.
        this.inputBtnAdd.configure(displayMetrics, 2, this.clickMaskDrawable, "+", this.plusIcon, this.grayBgDrawable, null);
        this.inputBtnAdd.setButtonClickListener(this.adversaryClickListener);
        // Holding the key is bound to InputThreadListener with the value 200L; reduce and
        // warning-delete use the same pair.
        this.inputBtnAdd.bindItem(new InputThreadListener(this), 200L);
        // The word takes the digits' dark text colour (white did not read on the grey key).
        this.inputBtnAdd.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        // Plus and minus keys use layout mode 1; the other keys keep the default.
        this.inputBtnAdd.setLayoutMode(1);
        // On SDK 9 and 10 the minus key takes the left-bottom shape and the dot key the
        // right-bottom shape. On other versions the two are swapped, so the bottom corners stay
        // matched.
        if ((DeviceInfo2.getSdkVersion() == 9) || (DeviceInfo2.getSdkVersion() == 10)) {
            this.inputBtnReduce.configure(displayMetrics, 2, this.clickMaskDrawable, "−", this.reduceIcon, this.grayBgLeftBottom, null);
        } else {
            this.inputBtnReduce.configure(displayMetrics, 2, this.clickMaskDrawable, "−", this.reduceIcon, this.grayBgRightBottom, null);
        }

        this.inputBtnReduce.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnReduce.bindItem(new InputThreadListener(this), 200L);
        this.inputBtnReduce.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtnReduce.setLayoutMode(1);
        // Price-shortcut keys below share a pattern: label string, no icon, an edge-specific grey
        // shape, the shared handler, the price colour and a 16sp text size.
        this.inputBtnQueue.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.lineUpPrice), 0, this.grayBgLeft, null);
        this.inputBtnQueue.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnQueue.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnQueue);
        this.inputBtnConsideration.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.adversaryPrice), 0, this.grayBgDrawable, null);
        this.inputBtnConsideration.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnConsideration.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnConsideration);

        // The market key label has two lines, the market-price word and the limit-move word,
        // joined by a newline.
        this.inputBtnMarket.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.marketPrice) + '\n' + MyApplication.getAppContext().getString(R.string.limitMovePrice), 0, this.grayBgDrawable, null);
        // buildTwoLineSpannable draws the second line at 12dp, smaller than the first.
        this.inputBtnMarket.setMainText(this.buildTwoLineSpannable(MyApplication.getAppContext().getString(R.string.marketPrice) + '\n' + MyApplication.getAppContext().getString(R.string.limitMovePrice)));
        this.inputBtnMarket.setButtonClickListener(this.adversaryClickListener);
        // A long press on the market key goes to PriceLongClickListener.
        this.inputBtnMarket.setButtonLongClickListener(new PriceLongClickListener(this));
        this.inputBtnMarket.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnMarket);
        // Set again after setButtonTextSize, so the spanned two-line text is the last text
        // applied.
        this.inputBtnMarket.setMainText(this.buildTwoLineSpannable(MyApplication.getAppContext().getString(R.string.marketPrice) + '\n' + MyApplication.getAppContext().getString(R.string.limitMovePrice)));
        // Latest-price key, later aliased as inputBtnEdit.
        this.inputBtnNew.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.newPrice), 0, this.grayBgDrawable, null);
        this.inputBtnNew.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnNew.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnNew);
        // The over-price key takes the right-edge shape; a long press goes to
        // StopLossLongClickListener.
        this.inputBtnOver.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.superPrice), 0, this.grayBgRight, null);
        this.inputBtnOver.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnOver.setButtonLongClickListener(new StopLossLongClickListener(this));
        this.inputBtnOver.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnOver);
        // Touch-price key with a left-edge shape; showAdversaryPriceButton hides it for auto-fit
        // anchors.
        this.inputBtnTouch.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.touchPrice), 0, this.grayBgLeft, null);
        this.inputBtnTouch.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnTouch.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnTouch);
        // Draw-line price key; bindData shows it only for signed select-all anchors.
        this.inputBtnDrawLine.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.drawLinePrice), 0, this.grayBgLeft, null);
        this.inputBtnDrawLine.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnDrawLine.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnDrawLine);
        // Open-trigger key with a stroke background. applyBundle reconfigures it from the market
        // status whenever the wheels are shown.
        this.inputBtnOpenTime.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.openDish_trigger), 0, this.grayBgStroke, null);
        this.inputBtnOpenTime.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnOpenTime.setMainTextColor(activity.getResources().getColor(this.darkGrayColor));
        this.setButtonTextSize(this.inputBtnOpenTime);
        // Bid-one and ask-one keys with their own labels.
        this.inputBtnBidOne.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.buyOne), 0, this.grayBgLeft, null);
        this.inputBtnBidOne.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnBidOne.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnBidOne);
        this.inputBtnAskOne.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.sellOne), 0, this.grayBgDrawable, null);
        this.inputBtnAskOne.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnAskOne.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnAskOne);
        // Stock-side keys: latest price, limit up, limit down and an over-price key that has its
        // own long-press handler.
        this.inputBtnNewStock.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.warningManageListNewPri), 0, this.grayBgDrawable, null);
        this.inputBtnNewStock.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnNewStock.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnNewStock);
        this.inputBtnZhangting.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.riseStop), 0, this.grayBgDrawable, null);
        this.inputBtnZhangting.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnZhangting.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnZhangting);
        this.inputBtnDieTing.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.dropStop), 0, this.grayBgDrawable, null);
        this.inputBtnDieTing.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnDieTing.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnDieTing);
        this.inputBtnOverStock.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.superPrice), 0, this.grayBgRight, null);
        this.inputBtnOverStock.setButtonClickListener(this.adversaryClickListener);
        // A long press on the stock over-price key goes to WarningLongClickListener.
        this.inputBtnOverStock.setButtonLongClickListener(new WarningLongClickListener(this));
        this.inputBtnOverStock.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnOverStock);
        // Digit keys 0 to 9 all use the white background, the dark text colour and their own digit
        // icon.
        this.inputBtn0.configure(displayMetrics, 2, this.clickMaskDrawable, "0", R.drawable.ic_input_0, this.whiteBg, null);
        this.inputBtn0.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn0.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn1.configure(displayMetrics, 2, this.clickMaskDrawable, "1", R.drawable.ic_input_1, this.whiteBg, null);
        this.inputBtn1.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn1.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn2.configure(displayMetrics, 2, this.clickMaskDrawable, "2", R.drawable.ic_input_2, this.whiteBg, null);
        this.inputBtn2.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn2.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn3.configure(displayMetrics, 2, this.clickMaskDrawable, "3", R.drawable.ic_input_3, this.whiteBg, null);
        this.inputBtn3.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn3.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn4.configure(displayMetrics, 2, this.clickMaskDrawable, "4", R.drawable.ic_input_4, this.whiteBg, null);
        this.inputBtn4.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn4.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn5.configure(displayMetrics, 2, this.clickMaskDrawable, "5", R.drawable.ic_input_5, this.whiteBg, null);
        this.inputBtn5.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn5.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn6.configure(displayMetrics, 2, this.clickMaskDrawable, "6", R.drawable.ic_input_6, this.whiteBg, null);
        this.inputBtn6.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn6.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn7.configure(displayMetrics, 2, this.clickMaskDrawable, "7", R.drawable.ic_input_7, this.whiteBg, null);
        this.inputBtn7.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn7.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn8.configure(displayMetrics, 2, this.clickMaskDrawable, "8", R.drawable.ic_input_8, this.whiteBg, null);
        this.inputBtn8.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn8.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn9.configure(displayMetrics, 2, this.clickMaskDrawable, "9", R.drawable.ic_input_9, this.whiteBg, null);
        this.inputBtn9.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn9.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        // The dot key takes the mirror shape of the minus key chosen above.
        if ((DeviceInfo2.getSdkVersion() == 9) || (DeviceInfo2.getSdkVersion() == 10)) {
            this.inputBtnDot.configure(displayMetrics, 2, this.clickMaskDrawable, ".", this.dotIcon, this.grayBgRightBottom, null);
        } else {
            this.inputBtnDot.configure(displayMetrics, 2, this.clickMaskDrawable, ".", this.dotIcon, this.grayBgLeftBottom, null);
        }
        this.inputBtnDot.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnDot.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        // Delete key. Holding it triggers InputLongPressListener, not InputThreadListener.
        this.inputBtnDel.configure(displayMetrics, 2, this.clickMaskDrawable, activity.getString(R.string.textDele), this.deleIconRes, this.grayBgDrawable, null);
        this.inputBtnDel.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnDel.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtnDel.bindItem(new InputLongPressListener(this), 200L);
        // Warning-delete key, shown instead of delete while selected is true.
        this.inputBtnWarningDel.configure(displayMetrics, 2, this.clickMaskDrawable, activity.getString(R.string.textDele), this.deleIconRes, this.grayBgDrawable, null);
        this.inputBtnWarningDel.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnWarningDel.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtnWarningDel.bindItem(new InputThreadListener(this), 200L);
        // The custom cycle views exist only for panels built with inputMode 11.
        if (this.inputMode == 11) {
            this.customCycleLayout = (AddCustomCycleLayout) this.rootView.findViewById(R.id.add_custom_cycle);
            View topDivider = this.rootView.findViewById(R.id.add_custom_cycle_divider_top);
            View bottomDivider = this.rootView.findViewById(R.id.add_custom_cycle_divider_bottom);
            // With the default theme (1) both dividers are shown in two tones; with any other
            // theme only the top divider is shown, in a lighter grey.
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                topDivider.setVisibility(View.VISIBLE);
                topDivider.setBackgroundResource(R.color.color_dark_bebebe);
            } else {
                topDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                topDivider.setBackgroundResource(R.color.color_dark_969696);
                bottomDivider.setBackgroundResource(R.color.color_dark_414141);
            }

            // Changes in the cycle layout are handled by CycleLayoutListener.
            this.customCycleLayout.setListener(new CycleLayoutListener(this));
        }

        // Log calendar views are looked up only here, so showInput mode 18 works only on a panel
        // built with inputMode 18.
        if (this.inputMode == 18) {
            this.bottomBar = (LinearLayout) this.rootView.findViewById(R.id.trade_log_calendarLayout);
            this.calendarPager = (ViewPager) this.rootView.findViewById(R.id.input_trade_log_viewPager);
            this.toolsBar = (ToolsBarLayout) this.rootView.findViewById(R.id.input_trade_log_layout_toolOut);
        }

        // Every mode except 12 uses soft input mode 16, SOFT_INPUT_ADJUST_RESIZE, so the window
        // resizes around the keyboard.
        if (inputMode != 12) {
            this.setSoftInputMode(16);
        } else if (activity instanceof WatchChartTakeOrderActivity && !WatchChartTakeOrderActivity.isPortrait) {
            // In landscape on the chart screen, mode 12 narrows the panel to the screen width
            // minus 80dp, e.g. 1920px at density 3 gives 1920 - 240 = 1680px.
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = display.getWidth();
            this.setWidth((int) (width - 80 * displayMetrics.density));
        }
    }

    /**
     * Dismiss listener that reports the panel's savedState and anchorView as they are when the
     * popup closes. Subclasses implement onDismissed to read them.
     */
    public abstract class DismissCallback implements OnDismissListener {
        @Override
        public void onDismiss() {
            this.onDismissed(PanelHost.this.savedState, PanelHost.this.anchorView);
        }

        public abstract void onDismissed(Bundle state, View anchor);
    }

    /**
     * Callback carrying a view and a row index; bindData and applyBundle copy one from the
     * anchor's fastOrderListener.
     */
    public interface OnViewSelectedListener {
        void onViewSelected(View view, int position);
    }

    /**
     * Current quote. It is set to null whenever TradeUtils.getTradeStatus is not 0, and
     * refreshPrices then shows input-based or empty prices.
     */
    QuoteBean quote;

    /**
     * View being edited. showInput sets it in most modes and resets the previous one's background
     * first; bindData, dismiss and many title methods read it.
     */
    View anchorView;

    /**
     * Market list passed to MarketOrderSupportCache.isSupported in updateReplacePriceView.
     */
    String supportedMarketIds;

    /**
     * Selected log date. Each new CalendarView gets it, and selectCalendarDate sets it.
     */
    private String priceText;

    private int pinServiceType;

    /**
     * Disabled stroke background for the open-trigger key; applyTheme sets it to the same resource
     * in both themes.
     */
    private int grayBgStrokeDisableRes = R.drawable.shape_input_btn_gray_bg_stroke_disable;

    int cornerlineBg = R.drawable.shape_cornerline_dark_bg;

    private int orangeBgRes = R.drawable.shape_cornerline_orange_bg;

    private int whiteLeftBottomDrawable = R.drawable.shape_input_btn_white_left_bottom;

    private int whiteBgLeftDrawableRes = R.drawable.shape_input_btn_white_bg_left;

    private int contractLeftDrawable = R.drawable.input_contract_left;

    private int contractRightDrawable = R.drawable.input_contract_right;

    private int contractCommonDrawable = R.drawable.input_contract_common;

    private int contractRightShapeDrawable = R.drawable.shape_input_contract_right;

    private int contractLeftShapeDrawable = R.drawable.shape_input_contract_left;

    private int e1e1e1ColorRes = R.color.color_dark_e1e1e1;

    private int bebebeColorRes = R.color.color_dark_bebebe;

    private int openTimeUsefulDrawable = R.drawable.shape_open_time_useful;

    private int openTimeUnusefulDrawable = R.drawable.shape_open_time_unuseful;

    private int cornerDarkDrawable = R.drawable.shape_cornerline_dark_bg;

    /**
     * Alias of inputBtnConsideration. Its background shape switches between middle and left edge
     * as the touch key is shown or hidden.
     */
    private InputUseButton adversaryButton;

    /**
     * Alias of inputBtnTouch; it is hidden and shown as a pair with adversaryFrame.
     */
    private InputUseButton adversaryPriceButton;

    /**
     * Pager adapter over a fixed list of prebuilt month views. Each page is added to the container
     * on demand and removed on destroy. Each view is its own key, so isViewFromObject compares
     * identity.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.views.get(position));
            return this.views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Callback with a view, a toggle group and a bundle; setDataListener stores one.
     */
    public interface OnItemActionListener {
        void onAction(View view, ToggleButtonGroup toggleButtonGroup, Bundle bundle);
    }

    /**
     * Row callback for long presses in the strategy lists.
     */
    public interface IndexListener {
        void onIndexSelected(int index);
    }

    /**
     * Row callback for clicks in strategy, currency and order-time lists.
     */
    public interface CurrencyListener {
        void onCurrencySelected(int currency);
    }

    // 用于展示刷选过滤过的品种
    class ContractItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Marks page i as selected and shows that page's non-hidden varieties. The grid adapter is
         * reused when it exists; otherwise it is created and bound to the grid with the
         * hide-on-click listener.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            pageAdapter.setSelectedPage(i);
            String marketName = pageAdapter.getPages().get(i);
            ArrayList<HideVarietyJson> listItems = getHideVarietyList(marketName);
            if (gridAdapter != null) {
                gridAdapter.setItems(listItems);
                gridAdapter.notifyDataSetChanged();
            } else {
                gridAdapter = new ContractGridAdapter3(listItems, gridColumnCount);
                // 当前展示的是品种
                GridView contracts = (GridView) rootView.findViewById(R.id.input_zixuan_grid);
                contracts.setAdapter(gridAdapter);
                contracts.setOnItemClickListener(new ContractItemClickListener2());
            }
        }
    }

    /**
     * Returns the two bounds from the market data bean when both are set and non-zero,
     * otherwise the quote's values.
     */
    public float[] getPriceBounds() {
        // The two flags come from the chart screen's static market data bean and stay null when
        // there is none. Then the quote's limits are used and quote must not be null. Example:
        // "12.5" and "10" give {12.5, 10}; "12.5" and "0" fall back to the quote.
        String appStopFlag = null;
        String deprStopFlag = null;
        FixMarketDataResBean marketDataBean = WatchChartTakeOrderActivity.marketDataBean;
        if (marketDataBean != null) {
            appStopFlag = marketDataBean.getAppStopFlag();
            deprStopFlag = WatchChartTakeOrderActivity.marketDataBean.getDeprStopFlag();
        }
        float upper;
        float lower;
        // A flag that is not a number makes Float.parseFloat throw NumberFormatException to the
        // caller.
        if (appStopFlag != null && appStopFlag.length() > 0 && deprStopFlag != null
                && deprStopFlag.length() > 0 && Float.parseFloat(appStopFlag) != 0.0f
                && Float.parseFloat(deprStopFlag) != 0.0f) {
            upper = Float.parseFloat(appStopFlag);
            lower = Float.parseFloat(deprStopFlag);
        } else {
            upper = this.quote.getUpperLimit();
            lower = this.quote.getLowerLimit();
        }
        return new float[]{upper, lower};
    }

    public ListView getListView() {
        return this.listView;
    }

    public InputUseTextView getPriceInputView() {
        return this.priceInput;
    }

    public LinearLayout getContentLayout() {
        return this.container;
    }

    /**
     * Returns buttonBar, the divider view under the strategy tool bar.
     */
    public View getChartView() {
        return this.buttonBar;
    }

    public Button getConfirmButton() {
        return this.confirmButton;
    }

    /**
     * Show adversary price button in main view
     */
    public void showAdversaryPriceButton() {
        // Only auto-fit input fields change the row. The touch key and its divider are hidden, and
        // the adversary key takes the left-edge shape because it now starts the row.
        // showAdversaryPriceButtons reverses this.
        if (anchorView instanceof InputUseTextView) {
            InputUseTextView pinInput = (InputUseTextView) anchorView;
            if (pinInput.isAutoFit()) {
                adversaryPriceButton.setVisibility(View.GONE);
                adversaryFrame.setVisibility(View.GONE);
                adversaryButton.configure(displayMetrics, 2, clickMaskDrawable,
                        MyApplication.getAppContext().getString(R.string.adversaryPrice),
                        0, grayBgLeft, null);
                adversaryButton.setButtonClickListener(adversaryClickListener);
            }
        }
    }

    /**
     * Theme 1, the default, selects the dark resource set and returns early; any other value
     * selects the light set. Only fields change, so keys configured earlier keep their old
     * drawables until configured again.
     */
    public void applyTheme() {
        int theme = ThemePrefs.getIntValue("theme", 1);
        if (theme == 1) {
            this.clickMaskDrawable = R.drawable.selector_click_mask_common;
            this.grayBgDrawable = R.drawable.shape_input_btn_gray_bg;
            this.grayBgLeftBottom = R.drawable.shape_input_btn_gray_bg_left_bottom;
            this.grayBgRightBottom = R.drawable.shape_input_btn_gray_bg_right_bottom;
            this.grayBgLeft = R.drawable.shape_input_btn_gray_bg_left;
            this.grayBgRight = R.drawable.shape_input_btn_gray_bg_right;
            this.grayBgStroke = R.drawable.shape_input_btn_gray_bg_stroke;
            this.grayBgStrokeDisableRes = R.drawable.shape_input_btn_gray_bg_stroke_disable;
            this.whiteBg = R.drawable.shape_input_btn_white_bg;
            this.cornerlineBg = R.drawable.shape_cornerline_dark_bg;
            this.orangeBgRes = R.drawable.shape_cornerline_orange_bg;
            this.contractBg = R.drawable.shape_input_contract;
            this.whiteLeftBottomDrawable = R.drawable.shape_input_btn_white_left_bottom;
            this.whiteBgLeftDrawableRes = R.drawable.shape_input_btn_white_bg_left;
            this.contractLeftDrawable = R.drawable.input_contract_left;
            this.contractRightDrawable = R.drawable.input_contract_right;
            this.contractCommonDrawable = R.drawable.input_contract_common;
            this.contractRightShapeDrawable = R.drawable.shape_input_contract_right;
            this.contractLeftShapeDrawable = R.drawable.shape_input_contract_left;
            this.e1e1e1ColorRes = R.color.color_dark_e1e1e1;
            this.bebebeColorRes = R.color.color_dark_bebebe;
            this.darkGrayColor = R.color.color_dark_555555;
            this.openTimeUsefulDrawable = R.drawable.shape_open_time_useful;
            this.openTimeUnusefulDrawable = R.drawable.shape_open_time_unuseful;
            this.priceColor = R.color.color_dark_555555;
            this.darkTextColor = R.color.color_dark_525252;
            this.deleIconRes = R.drawable.ic_input_dele;
            this.dotIcon = R.drawable.ic_input_dot;
            this.plusIcon = R.drawable.ic_input_plus_new;
            this.reduceIcon = R.drawable.ic_input_reduce_new;
            this.signIconRes = R.drawable.ic_input_sign;
            this.cornerDarkDrawable = R.drawable.shape_cornerline_dark_bg;
            return;
        }
        this.clickMaskDrawable = R.drawable.selector_click_mask_common_light;
        this.grayBgDrawable = R.drawable.shape_input_btn_gray_bg_light;
        this.grayBgLeftBottom = R.drawable.shape_input_btn_gray_bg_left_bottom_light;
        this.grayBgRightBottom = R.drawable.shape_input_btn_gray_bg_right_bottom_light;
        this.grayBgLeft = R.drawable.shape_input_btn_gray_bg_left_light;
        this.grayBgRight = R.drawable.shape_input_btn_gray_bg_right_light;
        this.grayBgStroke = R.drawable.shape_input_btn_gray_bg_stroke;
        this.grayBgStrokeDisableRes = R.drawable.shape_input_btn_gray_bg_stroke_disable;
        this.whiteBg = R.drawable.shape_input_btn_white_bg_light;
        this.cornerlineBg = R.drawable.shape_cornerline_dark_bg_light;
        this.orangeBgRes = R.drawable.shape_cornerline_orange_bg_light;
        this.contractBg = R.drawable.shape_input_contract_light;
        this.whiteLeftBottomDrawable = R.drawable.shape_input_btn_white_left_bottom_light;
        this.whiteBgLeftDrawableRes = R.drawable.shape_input_btn_white_bg_left_light;
        this.contractLeftDrawable = R.drawable.input_contract_left_light;
        this.contractRightDrawable = R.drawable.input_contract_right_light;
        this.contractCommonDrawable = R.drawable.input_contract_common_light;
        this.contractRightShapeDrawable = R.drawable.shape_input_contract_right_light;
        this.contractLeftShapeDrawable = R.drawable.shape_input_contract_left_light;
        this.e1e1e1ColorRes = R.color.color_white_f0f0f0;
        this.bebebeColorRes = R.color.color_dark_bebebe;
        this.darkGrayColor = R.color.color_dark_303030;
        this.openTimeUsefulDrawable = R.drawable.shape_open_time_useful_light;
        this.openTimeUnusefulDrawable = R.drawable.shape_open_time_unuseful_light;
        this.priceColor = R.color.color_dark_414141;
        this.darkTextColor = R.color.color_dark_303030;
        this.deleIconRes = R.drawable.ic_input_dele_light;
        this.dotIcon = R.drawable.ic_input_dot_light;
        this.plusIcon = R.drawable.ic_input_plus_new_light;
        this.reduceIcon = R.drawable.ic_input_reduce_new_light;
        this.signIconRes = R.drawable.ic_input_sign_light;
        this.cornerDarkDrawable = R.drawable.shape_cornerline_white_bg;
    }

    /**
     * True only when both the draw-line tools and the main content are shown, as mode 5 leaves
     * them.
     */
    public boolean isPanelShowing() {
        return this.contentView2.isShown() && this.contentView.isShown();
    }

    /**
     * True when either fast-order bar is shown inside visible main content.
     */
    public boolean isTipShowing() {
        return (this.fastOrderBottom.isShown() || this.adjustLayout.isShown()) && this.contentView.isShown();
    }

    /**
     * Synchronized like getContentView; it returns the anchor without copying.
     */
    public synchronized View getCurrentView() {
        return this.anchorView;
    }

    /**
     * Returns the current hand number, not a price. 601 accounts read the bank-bar field and
     * others the fast-order field; 0 when the field is missing. updateBuySellLabels truncates the
     * result to int.
     */
    public float getPriceValue() {
        if (TradeUtils.isAccount601()) {
            AdjustHandNumEditText text = this.fastOrderBankOtcHandNum;
            if (text != null) {
                return text.getCurrentHandNum();
            }
            return 0.0F;
        }
        AdjustHandNumEditText handNumEdit = this.handNumEdit;
        if (handNumEdit != null) {
            return handNumEdit.getCurrentHandNum();
        }
        return 0.0F;
    }

    public String getInputText() {
        InputUseTextView fastOrderPrice = this.fastOrderPrice;
        // "0" only if the field is missing; otherwise the field's raw value.
        return fastOrderPrice != null ? fastOrderPrice.getValue() : "0";
    }

    public int getInputMode2() {
        InputUseTextView fastOrderPrice = this.fastOrderPrice;
        if (fastOrderPrice != null) {
            // Price type of the fast-order field, or 1 when there is no field.
            return fastOrderPrice.getPriceType();
        }
        return 1;
    }

    public int getPanelHeight() {
        return this.rootView.getHeight();
    }

    /**
     * Returns the adapter's selected index, -1 without an adapter, 0 when the index is out of range.
     */
    public int getSelectedIndex() {
        // Reads the strategy adapter from the last setupStrategyList call.
        LossStrategyAdapter countAdapter = this.countAdapter;
        if (countAdapter == null) {
            return -1;
        }
        int index = countAdapter.defaultIndex;
        if (index < countAdapter.strategies.length) {
            return index;
        }
        return 0;
    }

    public void resetInput() {
        InputUseTextView fastOrderPrice = this.fastOrderPrice;
        if (fastOrderPrice != null) {
            // The reset keeps the current price type so the zero is formatted like other prices.
            fastOrderPrice.setValueInternal("0", fastOrderPrice.getPriceType());
        }
    }

    /**
     * Relies on the generic findViewById to cast to InputUseButton, so each id must be an
     * InputUseButton in the layout.
     */
    private InputUseButton findButton(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Collects the varieties of all breeds in the given class, leaving out those in the hidden list.
     */
    private ArrayList<HideVarietyJson> getHideVarietyList(String tradeBreedClass) {
        // Example: class "X" maps to breeds ["a", "b"]; "a" has two varieties and "b" none, so the
        // list has two entries before hidden ones are removed by key.
        ArrayList<HideVarietyJson> list = new ArrayList<>();
        // marketBreedNames maps a breed class to its breed names; hiddenVarietiesByTrade maps a
        // breed name to its varieties.
        ArrayList<String> arrayList = app.serverip.ContractCache.marketBreedNames.get(tradeBreedClass);
        if (arrayList != null) {
            for (String name : arrayList) {
                ArrayList<HideVarietyJson> varietyJsonList = app.serverip.ContractCache.hiddenVarietiesByTrade.get(name);
                if (varietyJsonList != null && varietyJsonList.size() > 0) {
                    list.addAll(varietyJsonList);
                }
            }
        }
        // Entries whose key matches any variety in hideVarieties are removed.
        if (app.serverip.ContractCache.hideVarieties.size() > 0) {
            for (HideVarietyJson hidden : app.serverip.ContractCache.hideVarieties) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getKey().equals(hidden.getKey())) {
                        list.remove(i);
                    }
                }
            }
        }
        return list;
    }

    private void addCalendarView(String month) {
        // month is "yyyy-MM"; adding "-01" gives the first day of that month, and the current
        // priceText is the preselected date.
        CalendarView view = new CalendarView(activity, month + "-01", priceText);
        view.setOnDateSelectedListener(new CalendarDateSelectListener(this));
        // The view is kept only when calendarViews exists; setupCalendarPages creates that list
        // before calling here.
        ArrayList<View> calendarViews = this.calendarViews;
        if (calendarViews != null) {
            calendarViews.add(view);
        }
    }

    /**
     * For supported markets and price type 4, shows the replace-price layout instead of the price input.
     */
    void updateReplacePriceView(boolean highlighted) {
        // The market index is turned into a string for the lookup.
        if (MarketOrderSupportCache.isSupported(selectedIndex + "", supportedMarketIds)) {
            InputUseTextView fastOrderPrice = this.fastOrderPrice;
            if (fastOrderPrice != null) {
                if (fastOrderPrice.getPriceType() == 4) {
                    View replacePriceLayout = this.deleteLayout;
                    if (replacePriceLayout != null) {
                        replacePriceLayout.setVisibility(View.VISIBLE);
                    }
                    this.fastOrderPrice.setVisibility(View.GONE);
                    int replaceMode;
                    // The replace mode comes from a different pref key depending on
                    // TradeUtils.isSpecialMarket(). Both default to 1.
                    if (TradeUtils.isSpecialMarket()) {
                        replaceMode = AppUtils.getInt("hsiMarketValueReplaceKey", 1);
                    } else {
                        replaceMode = AppUtils.getInt("insideMarketReplaceKey", 1);
                    }
                    int highlightedBg;
                    int normalBg;
                    // Default theme (1) gets the dark pair, any other theme the light pair;
                    // highlighted picks the orange one.
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        highlightedBg = R.drawable.shape_cornerline_orange_bg;
                        normalBg = R.drawable.shape_cornerline_dark_bg;
                    } else {
                        highlightedBg = R.drawable.shape_cornerline_orange_bg_light;
                        normalBg = R.drawable.shape_cornerline_dark_bg_light;
                    }
                    View layout = this.deleteLayout;
                    if (layout != null) {
                        if (highlighted) {
                            layout.setBackgroundResource(highlightedBg);
                        } else {
                            layout.setBackgroundResource(normalBg);
                        }
                    }
                    TextView replacePriceLabel = this.feeLabel;
                    if (replacePriceLabel != null) {
                        // Replace mode 1 and 3 each set a fixed label; any other value leaves the
                        // label as it was.
                        if (replaceMode == 1) {
                            replacePriceLabel.setText("\u5bf9\u624b\u4ef7");
                        } else if (replaceMode == 3) {
                            replacePriceLabel.setText("\u8d85\u4ef7");
                        }
                    }
                } else {
                    View replacePriceLayout = this.deleteLayout;
                    if (replacePriceLayout != null) {
                        replacePriceLayout.setVisibility(View.GONE);
                    }
                    TextView priceView = this.fastOrderPrice;
                    if (priceView != null) {
                        priceView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            View replacePriceLayout = this.deleteLayout;
            if (replacePriceLayout != null) {
                replacePriceLayout.setVisibility(View.GONE);
            }
            TextView priceView = this.fastOrderPrice;
            if (priceView != null) {
                priceView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This swaps the main content for the input content. The light overlay is only ever made
     * visible here, never hidden. The anchor takes cornerlineBg from applyTheme.
     */
    public void showInputContent() {
        // Same visibility as mode 4 of showInput, done without a new bundle.
        contentView.setVisibility(View.GONE);
        contentView2.setVisibility(View.VISIBLE);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            closeView.setVisibility(View.VISIBLE);
        }
        View view = anchorView;
        if (view != null) {
            view.setBackgroundResource(cornerlineBg);
        }
    }

    /**
     * Decimal places for price formatting, from index 1 of TradeUtils.getContractInfo in
     * initFromBundle. The grid adapters have their own field of the same name.
     */
    private int columnCount;

    // 根据当前报价和价格类型刷新三个价格显示
    public void refreshPrices(String caller) {
        // Inactive panels skip all work, so setQuote and bindOrderParams can call this at any
        // time.
        if (!active) return;
        // 601 accounts only fill the bank bar with bid and ask, or with empty strings when there
        // is no quote, and return before the fast-order logic.
        if (TradeUtils.isAccount601()) {
            String bidValue = "", askValue = "";
            if (quote != null) {
                bidValue = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                askValue = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
            }
            if (buyLabel != null) {
                buyLabel.setText(bidValue);
            }
            if (bottomPriceView != null) {
                bottomPriceView.setText(askValue);
            }
            return;
        }

        // lockValue becomes the close-button text; lock2Value is used only in the no-quote branch.
        String lockValue = "", lock2Value = "";
        if (quote == null) {
            // 无报价时只在价格类型为5时显示输入的价格
            if (fastOrderPrice.getPriceType() == 5) {
                String inputValue = fastOrderPrice.getValue();
                if (inputValue != null && !"".equals(inputValue)) {
                    lockValue = inputValue;
                    lock2Value = inputValue;
                    if (fastOrderBidPrice != null) {
                        fastOrderBidPrice.setText(lockValue);
                    }
                    if (fastOrderAskPrice != null) {
                        fastOrderAskPrice.setText(lock2Value);
                    }
                    if (fastOrderClosePrice != null) {
                        fastOrderClosePrice.setText(lock2Value);
                    }

                }
            } else {
                // Without a quote, every price type but 5 clears all three price texts.
                if (fastOrderBidPrice != null) {
                    fastOrderBidPrice.setText("");
                }
                if (fastOrderAskPrice != null) {
                    fastOrderAskPrice.setText("");
                }
                if (fastOrderClosePrice != null) {
                    fastOrderClosePrice.setText("");
                }

            }

            return;
        } else {

            String ask1Value = "";
            String bid1Value = "";

            // tradeType chooses the switch branch. factor is the field's step and baseValue its
            // scale, both set from minStep and maxStep in bindOrderParams.
            int tradeType = fastOrderPrice.getPriceType();
            String inputValue = fastOrderPrice.getValue();
            float factor = fastOrderPrice.getStep();
            float baseValue = fastOrderPrice.getScale();

            // Position info is looked up by commodity, contract code and the market index as a
            // string.
            String selectedKey = AppUtils.newBuilder("").append(selectedIndex).toString();
            // 锁仓状态标识，按市场、合约和界面索引查找
            String[] lockPositions = TradeCache.findPositionInfo(commodity, contractCode, selectedKey);

            // Market id used for the enhanced-futures test, unless an override exists.
            int koiferType = quote.getMarketId();

            // The override key is "marketId,contractId", e.g. "7,1001" mapped to "3" makes
            // koiferType 3.
            if (AppConstants.marketTypeOverrides.containsKey(quote.getMarketId() + "," + quote.getContractId())) {
                koiferType = AppUtils.parseIntValue(
                        AppConstants.marketTypeOverrides.get(quote.getMarketId() + "," + quote.getContractId()));
            }
            // Only types 0, 1, 3, 4, 5, 6 and -999 are handled; any other type leaves all three
            // texts empty. In every branch lockPositions[0] "1" shows the lock label and "2" shows
            // the priority-today or first-open-sale label.
            switch (tradeType) {
                case 0: {
                    // Type 0: first text ask, second bid. The close text is bid when
                    // lockPositions[1] is "1", else ask.
                    ask1Value = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                    bid1Value = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isEnhancedFutures(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = (lockPositions[1]).equals("1")
                                ? TradeUtils.formatDouble(quote.getBidPrice(), columnCount)
                                : TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                    }
                    break;
                }
                case 1: {
                    // Type 1 swaps type 0: first text bid, second ask, and the close text is ask
                    // when lockPositions[1] is "1".
                    ask1Value = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                    bid1Value = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isEnhancedFutures(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = (lockPositions[1]).equals("1")
                                ? TradeUtils.formatDouble(quote.getAskPrice(), columnCount)
                                : TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                    }
                    break;
                }
                case 3: {
                    // Type 3 offsets the quote by the typed number of steps. Example: input "2",
                    // step 0.5, getPricePosition giving {100, 99} makes upper 101 and lower 98.
                    float insideAsk1 = quote.getAskPrice();
                    float insideBid1 = quote.getBidPrice();
                    // On the special market with a scale other than 1, prices are converted before
                    // the offset and converted back after it.
                    if (TradeUtils.isSpecialMarket() && 1.0F != baseValue) {
                        insideAsk1 = AppUtils.parseFloatWithFlag(true, insideAsk1, baseValue);
                        insideBid1 = AppUtils.parseFloatWithFlag(true, insideBid1, baseValue);
                    }
                    float upper = 0;
                    float lower = 0;

                    float TemporarilyAsk = Float.parseFloat(inputValue);
                    float TemporarilBid = -Float.parseFloat(inputValue);

                    float[] priceOrders = TradeUtils.getPricePosition(insideAsk1, insideBid1, quote.getLastPrice());
                    upper = TemporarilyAsk * factor + priceOrders[0];
                    lower = TemporarilBid * factor + priceOrders[1];
                    if (TradeUtils.isSpecialMarket() && baseValue != 1.0F) {
                        upper = AppUtils.parseFloatWithFlag(false, upper, baseValue);
                        lower = AppUtils.parseFloatWithFlag(false, lower, baseValue);
                    }
                    // 限制在涨跌停价之内
                    float[] limitPrices = getPriceBounds();
                    // Both prices are clamped to the bounds; the special market skips the clamp
                    // when both bounds are 0. Example: bounds {100.5, 98.5} turn 101 and 98 into
                    // 100.5 and 98.5.
                    if (!TradeUtils.isSpecialMarket() || (limitPrices[0] != 0 || limitPrices[1] != 0)) {
                        if (upper > limitPrices[0]) {
                            upper = limitPrices[0];
                        }

                        if (lower < limitPrices[1]) {
                            lower = limitPrices[1];
                        }
                    }
                    double upperValue = upper;
                    ask1Value = TradeUtils.formatDouble(upperValue, columnCount);
                    double lowerValue = lower;
                    bid1Value = TradeUtils.formatDouble(lowerValue, columnCount);

                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isEnhancedFutures(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else if ((lockPositions[1]).equals("1")) {
                        // Close text uses the lower price when lockPositions[1] is "1", else the
                        // upper price.
                        lockValue = TradeUtils.formatDouble(lowerValue, columnCount);
                    } else {
                        lockValue = TradeUtils.formatDouble(upperValue, columnCount);
                    }
                    break;
                }
                case 4: {
                    String ask1Price = null, bid1Price = null;
                    // Type 4 prefers the chart screen's sell and buy prices, falling back to the
                    // quote when either is missing, empty or zero.
                    FixMarketDataResBean marketDataBean = WatchChartTakeOrderActivity.marketDataBean;
                    if (marketDataBean != null) {
                        ask1Price = marketDataBean.getSellPrice();
                        bid1Price = WatchChartTakeOrderActivity.marketDataBean.getBuyPrice();
                    }
                    // 无有效行情数据时取报价中的价格
                    float ask1_value = 0.0f, bid1_value = 0.0f;
                    if (ask1Price == null || ask1Price.length() <= 0 || bid1Price == null || bid1Price.length() <= 0
                            || Float.parseFloat(ask1Price) == 0 || Float.parseFloat(bid1Price) == 0) {
                        ask1_value = quote.getSellPrice();
                        bid1_value = quote.getBuyPrice();
                    } else {
                        ask1_value = Float.parseFloat(ask1Price);
                        bid1_value = Float.parseFloat(bid1Price);
                    }

                    // On the special market, zero for both prices shows the market-price word in
                    // place of numbers.
                    if (TradeUtils.isSpecialMarket()) {
                        if (ask1_value == 0 && bid1_value == 0) {
                            ask1Value = MyApplication.getAppContext().getString(R.string.marketPrice);
                            bid1Value = MyApplication.getAppContext().getString(R.string.marketPrice);
                        } else {
                            ask1Value = TradeUtils.formatDouble(ask1_value, columnCount);
                            bid1Value = TradeUtils.formatDouble(bid1_value, columnCount);

                        }
                    } else {
                        ask1Value = TradeUtils.formatDouble(ask1_value, columnCount);
                        bid1Value = TradeUtils.formatDouble(bid1_value, columnCount);

                    }

                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isEnhancedFutures(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else if (TradeUtils.isSpecialMarket()) {
                        if (ask1_value == 0 && bid1_value == 0) {
                            lockValue = MyApplication.getAppContext().getString(R.string.marketPrice);
                        } else if ((lockPositions[1]).equals("1")) {
                            lockValue = TradeUtils.formatDouble(bid1_value, columnCount);
                        } else {
                            lockValue = TradeUtils.formatDouble(ask1_value, columnCount);
                        }

                    } else {
                        if ((lockPositions[1]).equals("1")) {
                            lockValue = TradeUtils.formatDouble(bid1_value, columnCount);
                        } else {
                            lockValue = TradeUtils.formatDouble(ask1_value, columnCount);
                        }
                    }
                    // For supported contracts the saved replace setting overrides the type-4
                    // result: 1 behaves like type 1 and 3 like type 3; other values keep the
                    // type-4 values.
                    if (MarketOrderSupportCache.isSupported(
                            AppUtils.appendIntAndSuffix(new StringBuilder(), selectedIndex, ""), contractCode)) {
                        int insideMarketValue;
                        if (TradeUtils.isSpecialMarket()) {
                            insideMarketValue = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
                        } else {
                            insideMarketValue = AppUtils.readIntPref("insideMarketReplaceKey", 1);
                        }
                        if (insideMarketValue == 1) {
                            ask1Value = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                            bid1Value = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                            if ((lockPositions[0]).equals("1")) {
                                lockValue = activity.getResources().getString(R.string.lock_state);
                            } else if ((lockPositions[0]).equals("2")) {
                                if (TradeUtils.isEnhancedFutures(koiferType)) {
                                    if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                        lockValue = activity.getResources().getString(R.string.priority_today);
                                    } else {
                                        lockValue = activity.getResources().getString(R.string.firstopen_sale);
                                    }
                                } else {
                                    lockValue = activity.getResources().getString(R.string.firstopen_sale);
                                }
                            } else if ((lockPositions[1]).equals("1")) {
                                lockValue = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                            } else {
                                lockValue = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                            }
                        } else if (insideMarketValue == 3) {
                            float insideAsk1 = quote.getAskPrice();
                            float insideBid1 = quote.getBidPrice();

                            if (TradeUtils.isSpecialMarket() && 1.0F != baseValue) {
                                insideAsk1 = AppUtils.parseFloatWithFlag(true, insideAsk1, baseValue);
                                insideBid1 = AppUtils.parseFloatWithFlag(true, insideBid1, baseValue);
                            }

                            float upper = 0;
                            float lower = 0;

                            float TemporarilyAsk = Float.parseFloat(inputValue);
                            float TemporarilBid = -Float.parseFloat(inputValue);

                            float[] priceOrders = TradeUtils.getPricePosition(insideAsk1, insideBid1,
                                    quote.getLastPrice());
                            upper = TemporarilyAsk * factor + priceOrders[0];
                            lower = TemporarilBid * factor + priceOrders[1];

                            if (TradeUtils.isSpecialMarket() && baseValue != 1.0F) {
                                upper = AppUtils.parseFloatWithFlag(false, upper, baseValue);
                                lower = AppUtils.parseFloatWithFlag(false, lower, baseValue);
                            }
                            // 限制在涨跌停价之内
                            float[] limitPrices = getPriceBounds();
                            if (!TradeUtils.isSpecialMarket() || (limitPrices[0] != 0 || limitPrices[1] != 0)) {
                                if (upper > limitPrices[0]) {
                                    upper = limitPrices[0];
                                }
                                if (lower < limitPrices[1]) {
                                    lower = limitPrices[1];
                                }
                            }
                            double upperValue = upper;
                            ask1Value = TradeUtils.formatDouble(upperValue, columnCount);
                            double lowerValue = lower;
                            bid1Value = TradeUtils.formatDouble(lowerValue, columnCount);

                            if ((lockPositions[0]).equals("1")) {
                                lockValue = activity.getResources().getString(R.string.lock_state);
                            } else if ((lockPositions[0]).equals("2")) {
                                if (TradeUtils.isEnhancedFutures(koiferType)) {
                                    if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                        lockValue = activity.getResources().getString(R.string.priority_today);
                                    } else {
                                        lockValue = activity.getResources().getString(R.string.firstopen_sale);
                                    }
                                } else {
                                    lockValue = activity.getResources().getString(R.string.firstopen_sale);
                                }
                            } else if ((lockPositions[1]).equals("1")) {
                                lockValue = TradeUtils.formatDouble(lowerValue, columnCount);

                            } else {
                                lockValue = TradeUtils.formatDouble(upperValue, columnCount);
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    // Type 5 shows the typed price in all three places unless a lock state
                    // applies.
                    ask1Value = TradeUtils.formatDouble(Float.parseFloat(inputValue), columnCount);
                    bid1Value = TradeUtils.formatDouble(Float.parseFloat(inputValue), columnCount);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isEnhancedFutures(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = TradeUtils.formatDouble(Float.parseFloat(inputValue), columnCount);
                    }
                    break;
                }
                case 6: {
                    // Type 6 shows the last price in all three places unless a lock state applies.
                    ask1Value = TradeUtils.formatDouble(quote.getLastPrice(), columnCount);
                    bid1Value = TradeUtils.formatDouble(quote.getLastPrice(), columnCount);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isEnhancedFutures(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = TradeUtils.formatDouble(quote.getLastPrice(), columnCount);
                    }
                    break;
                }
                // 结算价
                case -999: {
                    // Type -999 shows the settlement word in all three places unless a lock state
                    // applies.
                    ask1Value = activity.getString(R.string.settle_txt);
                    bid1Value = activity.getString(R.string.settle_txt);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isEnhancedFutures(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = activity.getString(R.string.settle_txt);
                    }
                    break;
                }
            }
            // The first value goes to the bid text, the second to the ask text and the lock value
            // to the close text, whatever the branch named them.
            if (fastOrderBidPrice != null) {
                fastOrderBidPrice.setText(ask1Value);
            }
            if (fastOrderAskPrice != null) {
                fastOrderAskPrice.setText(bid1Value);
            }
            if (fastOrderClosePrice != null) {
                fastOrderClosePrice.setText(lockValue);
            }
        }
    }

    /**
     * Only stores the flag; callers call refreshPrices or bindOrderParams themselves to show data.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDateListener(CalendarView.CalendarDateListener listener) {
        this.calendarListener = listener;
    }

    CalendarView.CalendarDateListener calendarListener;

	/**
	 * 选择结果回调
	 */
	public interface OnContractSelectListener{
		/**
		 * ContractGridAdapter calls onConfirm with its selectedPosition, the clicked cell, the
		 * parsed market id, the second key part and the contract name. ContractGridAdapter2 calls
		 * onRuleSelected with a non-blank rule.
		 */
		void onConfirm(int reference,int contract,int position,int exchange,String value);
		void onRuleSelected(OptionRuleBean rule);
	}

	/**
	 * Called by ContractItemClickListener2 after a variety is hidden; setOnCloseListener stores
	 * it.
	 */
	public interface FinishCallback{// 完成回调事件
		void onCallback();
	} 

	Bundle savedState = null; //保存状态属性,用于恢复面板的内容

	private String emptyText = "";//清空文字的显示

	private LinearLayout expandedLayout = null;//需要额外处理的Layout

	private int expandedMargin = 0;//额外处理的Margin

	private String expandedTag = null;//额外处理的标志

	/**
	 * Alias of the open-trigger key that applyBundle reconfigures from the market status.
	 */
	private InputUseButton actionButton;

	/**
	 * Copied from the anchor's fastOrderListener by bindData and applyBundle.
	 */
	OnViewSelectedListener indexListener = null;

	/**
	 * 获取数据源
	 * @return
	 */
	/** 看图下单页画线时的画线面板 */
	public DrawLineLayout getDrawLineView() {
		// getDrawLineView and getPopupHost both return the same helper, null off the chart screen.
		return chartHelper;
	}

	public DrawLineLayout getPopupHost(){
		return chartHelper;
	}

	/**
	 * 额外的设置Margin
	 * @param layout
	 * @param magin
	 * @param tag
	 */
	public void setMargin(LinearLayout layout,int  magin,String tag){
		// The values are stored even when nothing is applied, so dismiss later resets the margin
		// whenever a layout was given. A margin of 0, a null tag or an unknown tag changes nothing
		// here.
		expandedLayout = layout;
		expandedMargin = magin;
		expandedTag = tag;
		if(null != expandedLayout){
			if(null != expandedTag){
				if(0 != expandedMargin){
					if(expandedTag.equals("topMargin")){
						// Params that are not FrameLayout.LayoutParams are cast to
						// LinearLayout.LayoutParams, so the layout must sit in one of those two
						// parents.
						if(expandedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams){
							((FrameLayout.LayoutParams)expandedLayout.getLayoutParams()).topMargin = expandedMargin;
						}else {
							((LinearLayout.LayoutParams)expandedLayout.getLayoutParams()).topMargin = expandedMargin;
						}
					}else if(expandedTag.equals("bottomMargin")){
						if(expandedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams){
							((FrameLayout.LayoutParams)expandedLayout.getLayoutParams()).bottomMargin = expandedMargin;
						}else{
							((LinearLayout.LayoutParams)expandedLayout.getLayoutParams()).bottomMargin = expandedMargin;
						}
					}
					expandedLayout.requestLayout();
				}
			}
		}
	}

	/**
	 * 根据保存的状态恢复时间选择和开盘触发按钮
	 * @param state 保存的状态
	 */
	public void applyBundle(Bundle state){
		savedState = state;
		
		// updateOrderTime runs first with the wheels' current positions; the wheels are moved to
		// the saved time only after that.
		int editType = savedState.getInt( "condiTimeEditType",0);
		updateOrderTime(editType);

		// Type 1 restores "HH:mm:ss". Example: "09:05:30" parses to 9, 5 and 30, indexOfPadded
		// turns them back into "09", "05", "30", and the wheels go to rows 9, 5 and 30 with
		// animation.
		if(1 == editType){
			String time = savedState.getString("condiTimeStr");
			if(null != time && !"".equals(time)){
				String[] fTime = time.split(":");  
				try{
					hourWheel.setCurrentItem(indexOfPadded("" + Integer.parseInt(fTime[0]), hourValues), true);
					minuteWheel.setCurrentItem(indexOfPadded("" + Integer.parseInt(fTime[1]), minuteValues), true);
					secondWheel.setCurrentItem(indexOfPadded("" + Integer.parseInt(fTime[2]), secondValues), true);
				}catch(NumberFormatException ne){
					// A non-numeric part or an empty saved time moves the wheels to now, animated.
					setCurrentTime(true);
				}
			}else{
				setCurrentTime(true);
			}
		}else if(2 == editType){
			// Type 2 moves the wheels to now without animation.
			setCurrentTime(false);
		}
		if(null != anchorView && anchorView instanceof InputUseTextView){
			indexListener = ((InputUseTextView)anchorView).fastOrderListener;
			titleText.setText(((InputUseTextView)anchorView).getHintText(null, emptyText));
		}

		// Market status for the saved exchange and contract, used to enable or disable the
		// open-trigger key below.
		int status = MarketStatusCache.getStatus(savedState.getString("contractID"), null, savedState.getString("exchangeNo"));
		// Markets that support market price have no open trigger; market 27 with status -1 keeps
		// it enabled.
		if(TradeUtils.supportsMarketPrice(selectedIndex)){
			actionButton.setVisibility(View.GONE);
		}else if(selectedIndex == 27  && -1 == status){
			actionButton.setVisibility(View.VISIBLE);
			actionButton.configure(displayMetrics, 2, clickMaskDrawable, 
					MyApplication.getInstance().getString( R.string.openDish_trigger), 0, grayBgStrokeDisableRes,null);
			actionButton.setButtonClickListener(adversaryClickListener);
			actionButton.setMainTextColor(activity.getResources().getColor(darkGrayColor));
			actionButton.setBackgroundImageRes(openTimeUsefulDrawable);
		}else {
			actionButton.setVisibility(View.VISIBLE);
			// Other markets enable the key unless the status is 5 or -1; then the key is logged,
			// has no click handler and no mask, and is greyed with the unusable background.
			if(5 != status && -1 != status){
				actionButton.configure(displayMetrics, 2, clickMaskDrawable, 
						MyApplication.getInstance().getString( R.string.openDish_trigger), 0, grayBgStrokeDisableRes,null);
				actionButton.setButtonClickListener(adversaryClickListener);
				actionButton.setMainTextColor(activity.getResources().getColor(darkGrayColor));
				actionButton.setBackgroundImageRes(openTimeUsefulDrawable);
			}else{
				AppLogger.enqueueLog( "App", "Condition",
						new StringBuilder("合约(").append(savedState.getString("exchangeNo"))
						.append(',').append(savedState.getString("contractID"))
						.append(")当前市场状态: ")
						.append(status).append("，不允许添加开盘触发条件单。")
						.toString());
				actionButton.setButtonClickListener((View.OnClickListener)null);
				actionButton.configure(displayMetrics, 2,0, 
						MyApplication.getInstance().getString( R.string.openDish_trigger), 0, grayBgStroke,null);
				actionButton.setMainTextColor(activity.getResources().getColor(bebebeColorRes));
				actionButton.setBackgroundImageRes(openTimeUnusefulDrawable);
			}

		}
	}

    /**
     * Parent view of modes 4, 10 and 15, which keep anchorView unchanged.
     */
    View anchorView2 = null;

    /**
     * Divider shown only with the non-default theme while the draw-line tools are visible.
     */
    private View closeView = null;

    /**
     * args, bundleA and bundleB all hold the same dateBundle from showInput. args drives
     * setupStrategyList and bundleB the order-time list.
     */
    private Bundle args = null;

    private Bundle bundleA = null;

    private Bundle bundleB = null;

    /**
     * Adapter shared by the order-time and currency lists. setOrderTimeList and setupCurrencyList
     * replace it only for their own anchors; otherwise they bind whatever it already holds.
     */
    private CurrencyAdapter adapter = null;

    boolean isEnabled = true;

    public interface OnBackClickListener {

        void onBackClick(View view, int position);

    }

    // 根据 inputMode 切换各子面板的显示内容，并在 parent 上弹出
    public void showInput(int inputMode, View parent, final int position,
                          View anchor, Bundle b,
                          OnContractSelectListener contractListener, CurrencyListener currencyListener,
                          int x, int y, Bundle dateBundle, IndexListener indexListener) {

        //恢复上一个anchorView的背景
        if (anchorView != null) {
            // Range and dialog fields go back to cornerBg. A tagged InputUseTextView goes
            // transparent with its button state reset, the transfer currency field is left alone,
            // and any other anchor is reset with cornerline (cornerDark in mode 17) and must be an
            // InputUseTextView.
            if (anchorView.getId() == R.id.edt_max || anchorView.getId() == R.id.edt_min || anchorView.getId() == R.id.edt_increasing_max
                    || anchorView.getId() == R.id.edt_increasing_min || anchorView.getId() == R.id.edt_contracts_name
                    || anchorView.getId() == R.id.edt_max2 || anchorView.getId() == R.id.edt_min2 ||
                    anchorView.getId() == R.id.edt_turnover || anchorView.getId() == R.id.edt_max_dialog || anchorView.getId() == R.id.edt_min_dialog
                    || anchorView.getId() == R.id.edt_increasing_max_dialog || anchorView.getId() == R.id.edt_increasing_min_dialog || anchorView.getId() == R.id.edt_max2_dialog
                    || anchorView.getId() == R.id.edt_min2_dialog || anchorView.getId() == R.id.edt_turnover_dialog || anchorView.getId() == R.id.handNumComb
                    || anchorView.getId() == R.id.edt_fast_increasing_max_dialog || anchorView.getId() == R.id.edt_fast_increasing_min_dialog
                    || anchorView.getId() == R.id.edt_position_max_dialog || anchorView.getId() == R.id.edt_position_min_dialog) {
                anchorView.setBackgroundResource(cornerBg);
            } else if ((anchorView instanceof InputUseTextView)
                    && anchorView.getTag() != null) {
                ((InputUseTextView) anchorView).setButtonState(0);
                anchorView.setBackgroundResource(R.color.color_transparent);
            } else if (anchorView.getId() == R.id.edit_transferhkex_currencyCode) {
                //do nothing
            } else {
                // This tests the incoming mode, not the previous one, because the parameter
                // shadows the field.
                if (inputMode == 17) {
                    anchorView.setBackgroundResource(cornerDarkDrawable);
                } else {
                    anchorView.setBackgroundResource(cornerlineBg);
                }
                ((InputUseTextView) anchorView).setButtonState(0);
            }
        }
        // These new anchors become transparent before the per-mode setup; modes that set the
        // orange background afterwards override it.
        if (anchor != null) {
            switch (anchor.getId()) {
                case R.id.handNumComb:// 综合单下单手数
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.stopprofit_price:// 止盈价
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.stoploss_price:// 止损价
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.contract_selecttwo:
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.comb_strategy:
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;

                case R.id.strategyType:
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.strategyType1:
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
            }
        }
        // Strategy and stop-price anchors also end transparent when they are the previous anchor,
        // overriding the reset above.
        if (anchorView != null && (anchorView.getId() == R.id.strategyType || anchorView.getId() == R.id.strategyType1
                || anchorView.getId() == R.id.stoploss_price
                || anchorView.getId() == R.id.stopprofit_price
                || anchorView.getId() == R.id.handNumComb
                || anchorView.getId() == R.id.comb_strategy
                || anchorView.getId() == R.id.contract_selecttwo
                || anchorView.getId() == R.id.stoploss_option_price
                || anchorView.getId() == R.id.stopprofit_option_price)) {
            anchorView.setBackgroundResource(R.color.color_transparent);
        }
        this.args = dateBundle;
        bundleA = dateBundle;
        bundleB = dateBundle;
        // Stored before initFromBundle, whose bindOrderParams call may read it.
        this.inputMode = inputMode;
        // Loads quote, market ids, contract strings and price steps before any mode uses them;
        // with active true it also refills the fast-order bar.
        initFromBundle(b, "mShowInputMethodLocation");
        // Each call shows the title and hides the all-position row; modes 4 and 5 may swap them
        // back.
        titleText.setVisibility(View.VISIBLE);
        allPositionLayout.setVisibility(View.GONE);
        switch (inputMode) {
            case 1:
                // Mode 1: keypad for a price or hand field. The fast-order bar shows only while
                // active, and the account type chooses which bar.
                contentView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                if (!active) {
                    fastOrderBottom.setVisibility(View.GONE);
                    if (adjustLayout != null) {
                        adjustLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (TradeUtils.isAccount601()) {
                        fastOrderBottom.setVisibility(View.GONE);
                        adjustLayout.setVisibility(View.VISIBLE);
                    } else {
                        fastOrderBottom.setVisibility(View.VISIBLE);
                        adjustLayout.setVisibility(View.GONE);
                    }
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                contentView.setPadding((int) displayMetrics.density * 10, 0, (int) displayMetrics.density * 10, 0);
                titleText.setPadding(0, 0, 0, 0);
                strategyContractView.setVisibility(View.GONE);
                anchorView = anchor;
                // Dialog range fields and the combined-order hand field keep their own background;
                // other anchors turn orange. The anchor must be an InputUseTextView.
                if (anchorView.getId() != R.id.edt_max_dialog
                        && anchorView.getId() != R.id.edt_min_dialog
                        && anchorView.getId() != R.id.edt_increasing_max_dialog
                        && anchorView.getId() != R.id.edt_increasing_min_dialog
                        && anchorView.getId() != R.id.edt_max2_dialog
                        && anchorView.getId() != R.id.edt_min2_dialog
                        && anchorView.getId() != R.id.edt_turnover_dialog
                        && anchorView.getId() != R.id.edt_fast_increasing_max_dialog
                        && anchorView.getId() != R.id.edt_fast_increasing_min_dialog
                        && anchorView.getId() != R.id.edt_position_max_dialog
                        && anchorView.getId() != R.id.edt_position_min_dialog
                        && anchorView.getId() != R.id.handNumComb) {
                    anchorView.setBackgroundResource(orangeBgRes);
                }
                ((InputUseTextView) anchorView).setButtonState(1);
                if (!isEnabled) {
                    isEnabled = true;
                }
                // Fills the title and keypad rows from the bundle and the new anchor.
                bindData(b);
                break;

            case 2:
                // Mode 2: contract grid from the watchlist pages; the title wording depends on the
                // stock version.
                contentView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                if (AppConstants.isStockVersion) {
                    AppUtils.setTextFromRes(R.string.chooseStock_fromZiXuan, titleText);

                } else {
                    AppUtils.setTextFromRes( R.string.chooseContract_fromZiXuan, titleText);

                }
                populateContracts(contractListener);
                break;

            case 3:
                // Mode 3: time wheels; applyBundle restores the saved time and sets the
                // open-trigger key.
                contentView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.VISIBLE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                applyBundle(b);
                break;
            case 4:
                // Mode 4: draw-line tools only. anchorView is not changed and chartHelper must
                // exist, because updateButtons runs before its null check.
                contentView.setVisibility(View.GONE);
                contentView2.setVisibility(View.VISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    closeView.setVisibility(View.VISIBLE);
                }
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }

                if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                    titleText.setVisibility(View.GONE);
                    allPositionLayout.setVisibility(View.VISIBLE);
                    chartHelper.updateButtons(DrawLineLayout.saveEnabled, DrawLineLayout.delEnabled, true);

                } else {
                    chartHelper.updateButtons(DrawLineLayout.saveEnabled, DrawLineLayout.delEnabled, false);
                }
                if (chartHelper != null) {
                    chartHelper.updateHandStep();
                }
                // The title is filled from the held position's free quantity, then
                // onAdjustChanged(-1, -1) resets the hand limits and title.
                bindData(buildMaxCloseBundle());
                onAdjustChanged(-1, -1);
                anchorView2 = parent;
                break;
            case 5:
                // Mode 5: keypad and draw-line tools together.
                contentView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.VISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    closeView.setVisibility(View.VISIBLE);
                }
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                    titleText.setVisibility(View.GONE);
                    allPositionLayout.setVisibility(View.VISIBLE);
                }
                if (!isEnabled) {
                    isEnabled = true;
                }
                bindData(buildMaxCloseBundle());
                onAdjustChanged(-1, -1);
                break;
            case 6:
                // Mode 6: strategy list. The title is picked by the anchor id, or by its tag text
                // for the special-order rows.
                contentView.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                if (!isEnabled) {
                    isEnabled = true;
                }
                if (anchorView.getId() == R.id.stopprofit_price) {
                    AppUtils.setTextFromRes(R.string.stopProfit_price_futur_type, titleText);
                } else if (anchorView.getId() == R.id.stoploss_price) {
                    AppUtils.setTextFromRes( R.string.stopLoss_price_futur_type, titleText);
                } else if (anchorView.getId() == R.id.stoploss_option_price) {
                    AppUtils.setTextFromRes( R.string.stopLoss_price_option_type,titleText);
                } else if (anchorView.getId() == R.id.stopprofit_option_price) {
                    AppUtils.setTextFromRes( R.string.stopProfit_price_option_type, titleText);
                } else if (anchorView.getId() == R.id.comb_strategy) {
                    AppUtils.setTextFromRes(R.string.options_comb_strategy, titleText);
                } else if (anchorView.getId() == R.id.contract_selecttwo) {
                    AppUtils.setTextFromRes(R.string.options_comb_contract, titleText);
                } else if (anchorView.getId() == R.id.strategyType || anchorView.getId() == R.id.strategyType1) {
                    AppUtils.setTextFromRes(R.string.stopLoss_stopGain_defaultStrategy, titleText);
                } else if ("stopLossStrategy".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.setLossStrategyTitle, titleText);
                } else if ("basePriceStrategy".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.basePrice, titleText);
                } else if ("drawLinePrice".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.drawLineDefaultPrice, titleText);
                } else if ("hsiMarketValueReplace".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.hsiMarketPriceReplace, titleText);
                } else if ("insideMarketReplace".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.insideMarketPriceReplace1, titleText);
                } else if ("upperPriceRelativeSetting".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.upperPriceBase, titleText);
                }
                // 设置各个策略列表控件是否可见
                setupStrategyList(currencyListener, indexListener);
                break;
            case 10:
                // Mode 10: only the fast-order bar. Neither content area is shown and the anchor
                // stays unchanged.
                if ((b != null ? b.getInt("orderType") : 1) == 3) {
                    isConditionalOrder = true;
                } else {
                    isConditionalOrder = false;
                }
                contentView.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                if (TradeUtils.isAccount601()) {
                    fastOrderBottom.setVisibility(View.GONE);
                    adjustLayout.setVisibility(View.VISIBLE);
                } else {
                    adjustLayout.setVisibility(View.GONE);
                    fastOrderBottom.setVisibility(View.VISIBLE);
                    if (TradeUtils.isSpecialMarket()) {
                        columnView.setVisibility(View.GONE);
                    } else {
                        columnView.setVisibility(View.VISIBLE);
                    }
                }
                // 601 accounts also run bindData before bindOrderParams fills both bars.
                if (TradeUtils.isAccount601()) {
                    bindData(b);
                }
                bindOrderParams(b);
                anchorView2 = parent;
                break;
            case 11:
                // Mode 11: the anchor becomes the custom cycle layout's input view, with an empty
                // default value.
                contentView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                customCycleLayout.setVisibility(View.VISIBLE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = customCycleLayout.getInputView();
                anchorView.setBackgroundResource(orangeBgRes);
                ((InputUseTextView) anchorView).setButtonState(1);
                ((InputUseTextView) anchorView).setDefaultValue("");
                if (!isEnabled) {
                    isEnabled = true;
                }
                bindData(b);
                break;
            case 12:
                // Mode 12: like mode 1, plus a compact title and a narrower window in landscape on
                // the chart screen.
                contentView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                if (!active) {
                    fastOrderBottom.setVisibility(View.GONE);
                    if (adjustLayout != null) {
                        adjustLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (TradeUtils.isAccount601()) {
                        fastOrderBottom.setVisibility(View.GONE);
                        adjustLayout.setVisibility(View.VISIBLE);
                    } else {
                        fastOrderBottom.setVisibility(View.VISIBLE);
                        adjustLayout.setVisibility(View.GONE);
                    }
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                contentView.setPadding((int) displayMetrics.density * 10, 0, (int) displayMetrics.density * 10, 0);
                titleText.setPadding(0, 0, 0, 0);
                strategyContractView.setVisibility(View.GONE);
                if (activity instanceof WatchChartTakeOrderActivity && WatchChartTakeOrderActivity.isPortrait == false) {
                    LinearLayout titleLayout = (LinearLayout) rootView.findViewById(R.id.input_title);
                    LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                    // Title row height is 32dp; the close button gets a fixed top margin of 5px.
                    titleParams.height = (int) displayMetrics.density * 32;
                    titleParams.gravity = Gravity.CENTER_VERTICAL;
                    titleLayout.setLayoutParams(titleParams);
                    ImageButton mClose = (ImageButton) rootView.findViewById(R.id.inputClose);
                    LinearLayout.LayoutParams mCloseLP = (LinearLayout.LayoutParams) mClose.getLayoutParams();
                    mCloseLP.topMargin = 5;
                    mClose.setLayoutParams(mCloseLP);
                }
                anchorView = anchor;
                if (anchorView.getId() != R.id.edt_max_dialog
                        && anchorView.getId() != R.id.edt_min_dialog
                        && anchorView.getId() != R.id.edt_increasing_max_dialog
                        && anchorView.getId() != R.id.edt_increasing_min_dialog
                        && anchorView.getId() != R.id.edt_max2_dialog
                        && anchorView.getId() != R.id.edt_min2_dialog
                        && anchorView.getId() != R.id.edt_turnover_dialog
                        && anchorView.getId() != R.id.edt_fast_increasing_max_dialog
                        && anchorView.getId() != R.id.edt_fast_increasing_min_dialog
                        && anchorView.getId() != R.id.edt_position_max_dialog
                        && anchorView.getId() != R.id.edt_position_min_dialog) {
                    anchorView.setBackgroundResource(orangeBgRes);
                }
                ((InputUseTextView) anchorView).setButtonState(1);
                if (!isEnabled) {
                    isEnabled = true;
                }
                bindData(b);
                if (activity instanceof WatchChartTakeOrderActivity && WatchChartTakeOrderActivity.isPortrait == false) {
                    // Width is applied again after bindData, with the same screen width minus 80dp
                    // rule as the constructor.
                    this.setWidth((int) (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 80 * displayMetrics.density));
                }
                break;
            case 13:
                // Mode 13: currency list. The anchor's default value is two currency strings
                // joined as "A(B)".
                contentView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                if (!isEnabled) {
                    isEnabled = true;
                }
                ((InputUseTextView) anchorView).setButtonState(1);
                ((InputUseTextView) anchorView).setDefaultValue(MyApplication.getAppContext()
                        .getString(R.string.currency_rmb_en)
                        + "("
                        + MyApplication.getAppContext().getString(
                        R.string.currency_rmb) + ")");
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.pleaseChoose_currency));
                setupCurrencyList(currencyListener);
                break;
            case 14:
                // Mode 14: option contract pages; the anchor is not changed.
                contentView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.choose_options_sign));
                showContractPage(contractListener);
                break;
            case 15:
                // Mode 15: only the strategy tool bar, without its divider.
                contentView.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                confirmBar.setVisibility(View.VISIBLE);
                buttonBar.setVisibility(View.GONE);
                strategyContractView.setVisibility(View.GONE);
                anchorView2 = parent;
                break;
            case 16:
                // Mode 16: strategy contract list with the tool bar. b must be non-null because
                // the title comes from its "promptText".
                contentView.setVisibility(View.VISIBLE);
                contentView.setPadding(0, 0, 0, 0);
                titleText.setPadding(10, 0, 0, 0);
                strategyContractView.setVisibility(View.VISIBLE);
                confirmBar.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                if (!isEnabled) {
                    isEnabled = true;
                }

                titleText.setText(b.getString("promptText", ""));
                break;
            case 17:
                // Mode 17: keypad without any fast-order bar.
                contentView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                contentView.setPadding((int) displayMetrics.density * 10, 0, (int) displayMetrics.density * 10, 0);
                titleText.setPadding(0, 0, 0, 0);
                strategyContractView.setVisibility(View.GONE);
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                ((InputUseTextView) anchorView).setButtonState(1);
                if (!isEnabled) {
                    isEnabled = true;
                }
                bindData(b);
                break;
            //时间筛选界面
            case 18:
                // Mode 18: log date pager and month tool bar, rebuilt by setupCalendarPages.
                contentView.setVisibility(View.VISIBLE);
                contentView.setPadding(0, 0, 0, 0);
                bottomBar.setVisibility(View.VISIBLE);
                toolsBar.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                strategyContractView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }

                anchorView = anchor;
                if (!isEnabled) {
                    isEnabled = true;
                }

                if (buttonRow != null) {
                    buttonRow.setPadding((int) displayMetrics.density * 10, 0, (int) displayMetrics.density * 10, 0);
                }

                setupCalendarPages();
                AppUtils.setTextFromRes( R.string.change_date, titleText);


                break;
            case 19:
                // Mode 19: order-time list; the title depends on whether the anchor is the
                // stop-loss time field.
                contentView.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                if (!isEnabled) {
                    isEnabled = true;
                }
                anchorView.setBackgroundResource(orangeBgRes);
                if (anchorView.getId() == R.id.stopLossTimeEditPF) {
                    AppUtils.setTextFromRes(R.string.stoplosscancel,titleText);
                } else {
                    AppUtils.setTextFromRes( R.string.orderTime,titleText);
                }
                setOrderTimeList(currencyListener);
                break;
            case 20:
                // Mode 20: draw-line validity list. With no args it uses the mode-20 array.
                contentView.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                if (!isEnabled) {
                    isEnabled = true;
                }
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.drawline_avadate));
                setupStrategyList(currencyListener, indexListener);
                break;
            case 21:
                // Mode 21: variety selector with a two-column grid; the anchor is not changed.
                contentView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                // 品种选择
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.chooseVariety));
                initContractList(contractListener, 2);
                break;
            case 22:
                // Mode 22: timeout list with a transparent anchor.
                contentView.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(R.color.color_transparent);
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.timeout_quit_trade_barMsg));
                setupStrategyList(currencyListener, indexListener);
                break;
        }

        if (selected) {
            inputBtnDel.setVisibility(View.GONE);
            inputBtnSign.setVisibility(View.VISIBLE);
            if (anchor != null && anchor instanceof InputUseTextView) {
                // Both branches attach the same click listener, and only the word's colour shows
                // whether a sign change is allowed (dark, or grey when it is not).
                if (((InputUseTextView) anchor).isAllowNegative()) {
                    inputBtnSign.configure(displayMetrics, 2, clickMaskDrawable, "±",
                            signIconRes, grayBgDrawable, null);
                    inputBtnSign.setMainTextColor(activity.getResources().getColor(darkTextColor));
                    inputBtnSign.setButtonClickListener(adversaryClickListener);
                } else {
                    int signStr = ThemePrefs.getIntValue("theme", 1) != 1
                            ? R.drawable.ic_input_sign_unable_light
                            : R.drawable.ic_input_sign_unable;
                    inputBtnSign.configure(displayMetrics, 2, clickMaskDrawable, "±",
                            signStr, grayBgDrawable, null);
                    inputBtnSign.setMainTextColor(activity.getResources().getColor(bebebeColorRes));
                    inputBtnSign.setButtonClickListener(adversaryClickListener);
                }
            }
            inputBtnWarningDel.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.dividerForWarning).setVisibility(View.VISIBLE);
        } else {
            // Unselected panels restore the plain delete key and hide the sign key and the warning
            // row.
            inputBtnDel.setVisibility(View.VISIBLE);
            inputBtnSign.setVisibility(View.GONE);
            inputBtnWarningDel.setVisibility(View.GONE);
            rootView.findViewById(R.id.dividerForWarning).setVisibility(View.GONE);
        }

        // Shown last, so all views are set before the window appears; position is the gravity and
        // x, y the offsets.
        showAtLocation(parent, position, x, y);
    }

	/**
	 * Contract type from index 0 of TradeUtils.getContractInfo.
	 */
	private String contractType;

	/**
	 * Strategy list adapter from the last setupStrategyList call; getSelectedIndex and
	 * selectOption read it.
	 */
	private LossStrategyAdapter countAdapter = null;

	/**
	 * Direction string from the bundle's "bidAsk"; null becomes "". bindData compares it with "1"
	 * and "3".
	 */
	String bidAsk = "";

	/**
	 * Position direction: "3" or "1" change the direction labels on the special market. It comes
	 * from "curContracPosition" or updateBuySellLabels.
	 */
	String defaultValue = "0";

	/**
	 * minStep is the price step and maxStep the scale, both loaded by initFromBundle. Their
	 * defaults (0 and 1) are also what its catch block restores.
	 */
	float minStep = 0f, maxStep = 1f;

	/**
	 * Product remark for auction markets, appended to the unit values in buildAvailableHandText.
	 */
	private String limitPriceText = "";

	/**
	 * Up-stop and down-stop prices copied from the bundle by bindData and restoreQuote.
	 */
	float appreStopPrice = 0, stopPriceStep = 0;

	float depreStopPrice = 0f;

	/**
	 * The quote as received, kept even when quote is set to null for the trade status. bindData
	 * tests its last price for 0.
	 */
	private QuoteBean originalQuote;

	ContractGridAdapter2 priceAdapter;

	OnContractSelectListener contractSelectListener;

	/**
	 * Added to the fast hand field only while the position direction is "3" or "1" on the special
	 * market.
	 */
	private TextWatcher priceTextWatcher = new DeleteCycleClickListener(this);

	public void resetLayout(){
		// Hides the main content and leaves only the account's fast-order bar, with the anchor
		// back to its idle background and the replace layout not highlighted.
		contentView.setVisibility(View.GONE);
		if (TradeUtils.isAccount601()) {
			fastOrderBottom.setVisibility(View.GONE);
			adjustLayout.setVisibility(View.VISIBLE);
		} else  {
			fastOrderBottom.setVisibility(View.VISIBLE);
			adjustLayout.setVisibility(View.GONE);
		}
		if (anchorView != null) {
			anchorView.setBackgroundResource(cornerlineBg);
		}
		updateReplacePriceView(false);
	}

	public void bindOrderParams(Bundle bundle) {
		// Reloads the remembered hand number, default "1"; it must be numeric for
		// Float.parseFloat.
		if(AppUtils.isPrefsReady()){
			AppConstants.defaultHandNum= AppUtils.getStringPref("rememberOpenHandNum","1");
		}
		float handNum = Float.parseFloat(AppConstants.defaultHandNum);
		int toleratePrice;
		int priceType = 1;
		String priceText = "0";
		int maxHandNumBid = 0;
		int maxHandNumAsk = 0;
		String overValue = "0";
		// 601 accounts take the hand number and tolerance straight from the bundle;
		// Bundle.getFloat gives 0 for a missing key. They then refresh prices and the lot step and
		// return before the price-field setup.
		if (TradeUtils.isAccount601()) {
			toleratePrice = 0;
			if (null != bundle) {
				handNum = bundle.getFloat("handNum");
				toleratePrice = (int) (bundle.getFloat("toleratepoint"));
			}
			if (active) {
				refreshPrices("mSetQuoteData");
			}
			fastOrderBankOtcHandNum.setText(TradeUtils.stripTrailingZeros2("" + handNum));
			fastOrderBankOtcPrice.setText(""+toleratePrice);
			updateContractLot();
			return;
		}else {
			// Other accounts keep the remembered hand number when the bundle's is 0. The price
			// type always comes from getDefaultHandNum, not from the bundle.
			if (null != bundle) {
				savedState = bundle;
				float handNumSave = bundle.getFloat("handNum");
				if (handNumSave != 0) {
					handNum = handNumSave;
				}
				priceType = getDefaultHandNum();
				priceText = bundle.getString("orderPrice");
				maxHandNumBid = bundle.getInt("maxHandNumBid");
				maxHandNumAsk = bundle.getInt("maxHandNumAsk");
				overValue = bundle.getString("overValue");
				defaultValue = bundle.getString("curContracPosition");
			}
			// On the special market the free quantity is taken from the first position with
			// matching exchange and contract; any failure leaves 0.
			if (TradeUtils.isSpecialMarket()) {
				int freeQty = 0;
				try{
					// free quantity of the position held in the current contract
					for (Parcelable item : TradeCache.getPositions()) {
						FixPositionResBean position = (FixPositionResBean) item;
						if (position.getExchangeNo().equals(contractCode) && position.getContractCode().equals(commodity)) {
							freeQty = (int) Float.parseFloat(position.getOpenFreeQty());
							break;
						}
					}
				}catch (Exception e){}

				// Direction "3": left label flat and right sell. With no free quantity the left
				// label turns to buy. When more hands are asked than are free, it shows the flat
				// count and the excess, e.g. 2 free and 5 asked shows 2 and 3.
				if(defaultValue.equals("3")){
					AppUtils.setTextFromRes(R.string.flat_position, fastOrderBidLabel);
					AppUtils.setTextFromRes(R.string.sell, sellLabel);
					if(AppUtils.isPositionFlat(freeQty)){
						AppUtils.setTextFromAppRes(R.string.buy, fastOrderBidLabel);
					}else if (handNum > freeQty) {
						AppUtils.setTextWithInt(new StringBuilder()
								.append(MyApplication.getAppContext().getResources().getString(R.string.only_flat)).append(freeQty)
								.append(MyApplication.getAppContext().getResources().getString(R.string.only_fan)), (int) (handNum - freeQty), fastOrderBidLabel);
					}
				}else if(defaultValue.equals("1")){
					AppUtils.setTextFromRes(R.string.buy, fastOrderBidLabel);
					AppUtils.setTextFromRes(R.string.flat_position, sellLabel);
					if(AppUtils.isPositionFlat(freeQty)){
						AppUtils.setTextFromAppRes(R.string.sell, sellLabel);
					}else if (handNum > freeQty) {
						AppUtils.setTextWithInt(new StringBuilder()
								.append(MyApplication.getAppContext().getResources().getString(R.string.only_flat)).append(freeQty)
								.append(MyApplication.getAppContext().getResources().getString(R.string.only_fan)), (int) (handNum - freeQty), sellLabel);
					}
				}else {
					AppUtils.setTextFromRes(R.string.buy, fastOrderBidLabel);
					AppUtils.setTextFromRes(R.string.sell, sellLabel);
				}

				// The watcher is added only for a position direction, so edits to the hand number
				// can update these labels.
				if(defaultValue.equals("3") || defaultValue.equals("1")){
					handNumEdit.addTextChangedListener(priceTextWatcher);
				}else{
					handNumEdit.removeTextChangedListener(priceTextWatcher);
				}
			}
		}
		// Decimals, step and scale of the price field come from minStep and maxStep.
		fastOrderPrice.setDecimalDigits(TradeUtils.countDecimals(minStep, maxStep));
		fastOrderPrice.setStep(minStep);
		fastOrderPrice.setScale(maxStep);
		// Price type 3 (over price): right-aligned value from "overValue", mode 0 or 1 by
		// market-price support. The limit is 2.1474836E9 (Integer.MAX_VALUE as a float) with 0 as
		// the lower value.
		if (priceType == 3) {
			priceOverFastOrder.setVisibility(View.VISIBLE);
			fastOrderPrice.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			fastOrderPrice.setPadding(0, 0, 4, 0);
			if (TradeUtils.supportsMarketPrice(selectedIndex)) {
				fastOrderPrice.setMode(0);
			} else {
				fastOrderPrice.setMode(1);
			}
			fastOrderPrice.clearValue();
			fastOrderPrice.setFloatValue(Float.parseFloat(overValue));
			fastOrderPrice.setLimitRange(true, 2.1474836E9F, 0f);
		} else {
			// Other types show the bundle's order price centred under that type.
			priceOverFastOrder.setVisibility(View.GONE);
			fastOrderPrice.setGravity(Gravity.CENTER);
			fastOrderPrice.setMode(0);
			fastOrderPrice.setValueInternal(priceText, priceType);
		}
		if(activity instanceof WatchChartTakeOrderActivity){
			fastOrderPrice.setFocusListener(((WatchChartTakeOrderActivity) activity).horiPriceOverLongPressLinstener);
		}
		// Hand number shown without trailing zeros, with the bundle's bid and ask maximums.
		handNumEdit.setText(TradeUtils.stripTrailingZeros2("" + handNum));
		handNumEdit.setMaxHands(maxHandNumBid, maxHandNumAsk, "mInitFastView");
	}

	/**
	 * 快捷下单的默认价格类型：合约检查不通过时为 -999，否则为保存的设置（默认 1），与初始化时相同。
	 */
	int getDefaultHandNum() {
		int savedPriceMode = AppUtils.getInt(AppConstants.fastOrderPriceModeKey, 1);
		return DrawUtils.checkBuilderValue(new StringBuilder().append(this.selectedIndex).append(","), this.marketType, ContractCache.getInstance()) ? -999 : savedPriceMode;
	}

	public void setPriceText(final String overValue) {
		// Applies the over-price value only when the default type is 3; otherwise the price goes
		// back to "0" under the default type.
		if (getDefaultHandNum() == 3) {
			priceOverFastOrder.setVisibility(View.VISIBLE);
			fastOrderPrice.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			fastOrderPrice.setPadding(0, 0, 4, 0);
			if (TradeUtils.supportsMarketPrice(selectedIndex)) {
				fastOrderPrice.setMode(0);
			} else {
				fastOrderPrice.setMode(1);
			}
			fastOrderPrice.setTypeIndex(3);
			fastOrderPrice.setFloatValue(Float.parseFloat(overValue));
		} else {
			fastOrderPrice.setValueInternal("0", getDefaultHandNum());
		}
	}

	public void restoreQuote(final Bundle bundle) {
		// Same quote and direction handling as the start of bindData, without touching hand
		// limits.
		if (null != bundle) {
			savedState = bundle;
			quote = (QuoteBean) bundle.getParcelable("quoteBean");
			originalQuote = (QuoteBean) bundle.getParcelable("quoteBean");
			if (TradeUtils.getTradeStatus(selectedIndex, marketType) != 0) {
				quote = null;
			}
			bidAsk = bundle.getString("bidAsk");
			emptyText = bundle.getString("openClose");
			appreStopPrice = bundle.getFloat("appreStop");
			depreStopPrice = bundle.getFloat("depreStop");
		}
		if (bidAsk == null) {
			bidAsk = "";
		}
		if (emptyText == null) {
			emptyText = "";
		}
		// Only a price anchor gets its title from the direction and open/close strings.
		if (anchorView != null&&anchorView instanceof AdjustPriceEditText) {
			titleText.setText(((AdjustPriceEditText)anchorView).getHintText(bidAsk,emptyText));
		}
	}

	void setCurrentTime(boolean animate) {
		// Example: 9:05:07 gives "9", "5", "7", padded to rows 9, 5 and 7.
		Calendar calendar = Calendar.getInstance();
		hourWheel.setCurrentItem(indexOfPadded(calendar.get(Calendar.HOUR_OF_DAY) + "", hourValues), animate);
		minuteWheel.setCurrentItem(indexOfPadded(calendar.get(Calendar.MINUTE) + "", minuteValues), animate);
		secondWheel.setCurrentItem(indexOfPadded(calendar.get(Calendar.SECOND) + "", secondValues), animate);
	}

	public void setOrderTimeList(CurrencyListener listener) {
		ListView currencyListView = (ListView) rootView.findViewById(R.id.ordertime_pf_list);
		currencyListView.setCacheColorHint(0);
		// Only the two order-time anchors get a new adapter. The selected row comes from bundleB's
		// "orderTimePFPosition", 0 when there is no bundle; other anchors bind the previous
		// adapter.
		if (anchorView.getId() == R.id.orderTimeEditPF || anchorView.getId() == R.id.stopLossTimeEditPF) {
			currencyListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			int currencyIndex = (null == bundleB) ? 0 : bundleB.getInt("orderTimePFPosition");
			adapter = new CurrencyAdapter(activity.getResources().getStringArray(R.array.orderTimeListPF), currencyIndex, listener);
		}
		currencyListView.setAdapter(adapter);
	}

	public void selectOption(int position) {
		// Out-of-range rows are ignored; countAdapter must already exist.
		if (position < countAdapter.strategies.length) {
			countAdapter.defaultIndex = position;
			countAdapter.notifyDataSetChanged();
		}
	}

	public void selectOrderTime(int position) {
		// Updates the order-time or currency adapter last stored in adapter.
		if (position < adapter.currencyCodes.length) {
			adapter.selectedIndex = position;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Writes the same text to both hand-number fields so either account layout shows it.
	 */
	public void setHandNumText(String handnum){
		if(handNumEdit!=null){
			handNumEdit.setText(handnum);
		}
		if(fastOrderBankOtcHandNum!=null){
			fastOrderBankOtcHandNum.setText(handnum);
		}
	}

	public void showContractPage(OnContractSelectListener selectListener) {
		contractSelectListener = selectListener;
		// The grid starts on group 0. A remembered "a,b,c,d" key with more than three parts moves
		// both lists to the group that holds it.
		rootView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
		rootView.findViewById(R.id.input_seletcontract_grid).setVisibility(View.GONE);
		rootView.findViewById(R.id.input_select_zixuan_page).setVisibility(View.VISIBLE);
		GridView zixuanGrid = (GridView)rootView.findViewById(R.id.input_zixuan_grid);
		priceAdapter = new ContractGridAdapter2(0, 2, selectListener);
		zixuanGrid.setAdapter(priceAdapter);
		ListView listView = (ListView)rootView.findViewById(R.id.input_zixuan_page);
		ContractListAdapter adapter = new ContractListAdapter();
		listView.setAdapter(adapter);
		int groupSeletedPrice = 0;
		boolean isContinue=false;
		if (TradeConditionSync.accountKey.isEmpty() || TradeConditionSync.accountKey.split(",").length <= 3) {
			return;
		}else{
			String accountKey=TradeConditionSync.accountKey;
			// Parts are market id, name id, exercise date and adjust type, compared with each rule
			// in every group.
			String arrays[]=accountKey.split(",");
			int exchangeID = Integer.parseInt(arrays[0]);
			int optionName = Integer.parseInt(arrays[1]);
			int exerciseDate = Integer.parseInt(arrays[2]);
			int optionType = Integer.parseInt(arrays[3]);
			groupSeletedPrice = 0;
			isContinue=false;
			// index of the option group that holds the remembered contract
			for (String key : AppConstants.optionRulesByTab.keySet()) {
				for (OptionRuleBean item : AppConstants.optionRulesByTab.get(key)) {
					if (item.getMarketID() == exchangeID
							&& item.getNameID() == optionName
							&& item.getExeDate() == exerciseDate
							&& item.getAdjustType() == optionType) {
						isContinue=true;
						break;
					}
				}
				if (isContinue) {
					break;
				} else {
					groupSeletedPrice++;
				}
			}
			if (!isContinue) {
				groupSeletedPrice = 0;
			}
			adapter.setSelectedIndex(groupSeletedPrice);
			if (priceAdapter != null) {
				priceAdapter.loadGroup(groupSeletedPrice);
				priceAdapter.notifyDataSetChanged();
			} else {
				priceAdapter = new ContractGridAdapter2(groupSeletedPrice, 2, contractSelectListener);
				GridView grid = (GridView)rootView.findViewById(R.id.input_zixuan_grid);
				grid.setAdapter(priceAdapter);
			}
		}
	}

	public void updateContractLot() {
		try {
			// Step comes from the contract's minimum increment, 1 when the contract is unknown; a
			// parse failure leaves the previous step.
			float totalLot = 1;
			QueryContractResTBean bean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(contractCode+","+commodity);
			if (null != bean) {
				totalLot = Float.valueOf(bean.getMinimumIncUnit());
			}
			fastOrderBankOtcHandNum.setStep(totalLot);
			fastOrderBankOtcHandNum.setDecimalDigits(TradeUtils.countDecimals(totalLot, 1f));
		} catch (Exception e) {}
	}

	void updateOrderTime(final int orderTimeMode) {
		// Works only in mode 3 with an anchor.
		if (null != anchorView && inputMode == 3) {
			// Type 1 writes "HH:mm:ss" with index 1 to the anchor, then builds today's date plus
			// that time to test the market hours.
			if (orderTimeMode == 1) {
				((InputUseTextView)anchorView).setValueWithIndex(formatTime(hourValues[hourWheel.getCurrentItem()],
						minuteValues[minuteWheel.getCurrentItem()],
						secondValues[secondWheel.getCurrentItem()]),1);
				Calendar nowTime = Calendar.getInstance();
				// Calendar.MONTH is zero-based, so 1 is added; the parts are not padded, and the
				// pattern parse accepts that.
				String nowTomorrow = nowTime.get(Calendar.YEAR)+"-"+(nowTime.get(Calendar.MONTH)+1)+"-"+nowTime.get(Calendar.DAY_OF_MONTH)+"-"+formatTime(hourValues[hourWheel.getCurrentItem()],minuteValues[minuteWheel.getCurrentItem()],secondValues[secondWheel.getCurrentItem()]);
				try {
					nowTime.setTime(DateUtils.parseDate(nowTomorrow, "yyyy-MM-dd-HH:mm:ss"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The prompt shows when the market is not closed at that time; INVISIBLE keeps its
				// space in the layout.
				if(!TradeUtils.isMarketClosed(selectedIndex, marketType, nowTime.getTimeInMillis())){
					inputTimePrompt.setVisibility(View.VISIBLE);
				}else{
					inputTimePrompt.setVisibility(View.INVISIBLE);
				}
			} else if (orderTimeMode == 2) {
				((InputUseTextView)anchorView).setValueWithIndex("",2);
				inputTimePrompt.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void onAdjustChanged(final int type, final int version) {
		// Only hand-number anchors change; type and version go to setMaxVolumes, and -1, -1 is
		// what showInput passes.
		if (anchorView == null) return;
		if(!(anchorView instanceof AdjustHandNumEditText))return;
		AdjustHandNumEditText handNumEdit = (AdjustHandNumEditText) anchorView;
		handNumEdit.setMaxVolumes(type, version);
		// The title changes only on the chart screen: 601 accounts get the available-hands text,
		// others the draw-line hand message.
		if(null!=chartHelper){
			if(TradeUtils.isAccount601()){
				titleText.setText(buildAvailableHandText());
			}else{
				titleText.setText(handNumEdit.getHandNumMessage(chartHelper.getDrawLineType()));
			}
		}
	}

	public void initFromBundle(final Bundle params, String mode) {
		if (null != params) {
			savedState = params;
			// quote is replaced only when the key is present, but the trade status can still null
			// whichever quote is held.
			if (params.containsKey("quoteBean")) {
				quote = (QuoteBean) params.getParcelable("quoteBean");
				originalQuote = (QuoteBean) params.getParcelable("quoteBean");
			}
			if (params.containsKey("marketId")) {
				selectedIndex = params.getInt("marketId");
			}
			if (params.containsKey("nameId")) {
				marketType = params.getInt("nameId");
			}
			if (TradeUtils.getTradeStatus(selectedIndex, marketType) != 0) {
				quote = null;
			}
			// Contract details load only for a market index of 0 or more and a type above 0.
			if (selectedIndex >= 0 && marketType > 0) {
				String[] contractInfo = TradeUtils.getContractInfo(selectedIndex, marketType);
				contractType = contractInfo[0];
				columnCount = Integer.parseInt(contractInfo[1]);
				contractCode = TradeUtils.getOptionName(selectedIndex, marketType);
				commodity = TradeUtils.getOptionDisplayCode(selectedIndex, marketType);

				try {
					if (! TradeUtils.supportsMarketPrice(selectedIndex)) {
						// Price-step sources are checked in order. An entry in optionRuleMap
						// wins, then the product info. Inside the try, a missing product throws,
						// and the catch resets minStep to 0 and maxStep to 1.
						if (AppConstants.optionRuleMap.containsKey(selectedIndex+","+marketType)) {
							minStep = AppConstants.optionRuleMap.get(selectedIndex+","+marketType).getChangePrice();
							maxStep = 1f;
						} else {
							ProductInfo product = ServerIpSelector.findQuoteBean(selectedIndex+"", contractType, commodity);
							minStep = product.getMinPrice();
							maxStep = product.getPriceFormat();
							if (TradeUtils.isAuction(selectedIndex)) {
								limitPriceText = product.getRemark();
							}
						}
					} else {
						// Market-price markets use product info when found; otherwise the step is
						// 10^-columnCount, e.g. 2 decimals give 0.01, and 0 decimals give 0.01 as
						// well.
						ProductInfo product = ServerIpSelector.findQuoteBean(selectedIndex+"", contractType, commodity);
						if (product != null) {
							minStep = product.getMinPrice();
							maxStep = product.getPriceFormat();
						} else {
							if (columnCount > 0) {
								minStep = TradeUtils.stripTrailingZeros3((float) Math.pow(0.10, columnCount));
							} else {
								minStep = 0.01f;
							}
							maxStep = 1f;
						}
					}
				} catch (Exception e) {
					minStep = 0f;
					maxStep = 1f;
					limitPriceText = "";
				}
				// Active panels refill the fast-order bar with the new steps.
				if (active) {
					bindOrderParams(params);
				}
			}
		}
	}

	public Bundle buildMaxCloseBundle() {
		// "maxClose" holds the first matching position's open free quantity, or "0" when there is
		// none.
		Bundle bundle = new Bundle();
		ArrayList<FixPositionResBean> maxCloseHands = TradeCache.findPositions(TradeUtils.getOptionName(selectedIndex, marketType), TradeUtils.getOptionDisplayCode(selectedIndex, marketType));
		if (maxCloseHands != null) {
			bundle.putString("maxClose", maxCloseHands.get(0).getOpenFreeQty());
		} else {
			bundle.putString("maxClose",  "" + 0);
		}
		return bundle;
	}

	private View selectorView;

	/**
	 * Stored by setOnCloseListener; ContractItemClickListener2 calls it and needs it set.
	 */
	private FinishCallback changeListener = null;

	//invoke this method out of the class,to create ZiXuanList
	public void populateContracts(final OnContractSelectListener listener) {
		
		// Builds the contract selector from watchlist pages: an empty grid when no page has
		// contracts, one 3-column grid for a single page, or a page list with a 2-column grid of
		// the first page.
		this.confirmListener=listener;
		quotePages = new ArrayList<QuotePage>();
		for(int i=0;i<MarketOptionActivity.quotePageList.size();i++){//所有自选
			if(MarketOptionActivity.quotePageList.get(i)!=null){
				List<ZiXuanContractBean> fullData=MarketOptionActivity.quotePageList.get(i).getCorrectZiXuanList();
				if(fullData.size()>=0){
					quotePages.add(MarketOptionActivity.quotePageList.get(i));
				}
			}					
		}
		
		boolean havecontract=false;
		for(int i=0;i<quotePages.size();i++){
			List<ZiXuanContractBean> contractList=quotePages.get(i).getCorrectZiXuanList();
			if(contractList.size()>0){
				havecontract=true;
				break;
			}
		}
		
		// The empty grid gets page id -5, which goes back to the listener as the first onConfirm
		// argument.
		if(quotePages==null||quotePages.size()==0||!havecontract){
			contentView.findViewById(R.id.contract_empty).setVisibility(View.VISIBLE);
			GridView gridView = (GridView) contentView
					.findViewById(R.id.input_seletcontract_grid);
			gridView.setAdapter(new ContractGridAdapter(new ArrayList<HashMap<String, String>>(),
					3, listener,-5));
			return;
		}
		
		
		if(quotePages.size()==1){//只有一个自选表时
			
			contentView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
			contentView.findViewById(R.id.input_select_zixuan_page).setVisibility(View.GONE);
			contentView.findViewById(R.id.input_seletcontract_grid).setVisibility(View.VISIBLE);
			
			GridView gridView= (GridView)contentView.findViewById(R.id.input_seletcontract_grid);
			gridView.setAdapter(new ContractGridAdapter(buildContractList(quotePages.get(0)),
					3, listener,-5));
		}else{//有多个自选时
			
			contentView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
			contentView.findViewById(R.id.input_seletcontract_grid).setVisibility(View.GONE);
			contentView.findViewById(R.id.input_select_zixuan_page).setVisibility(View.VISIBLE);
			
			ListView listView = (ListView) contentView.findViewById(R.id.input_zixuan_page);
			QuotePageAdapter listAdatper = new QuotePageAdapter(quotePages);
			listView.setAdapter(listAdatper);
			
			final GridView gridView = (GridView) contentView.findViewById(R.id.input_zixuan_grid);
			gridAdapter2 = new ContractGridAdapter(buildContractList(quotePages.get(0)),
					2, listener,quotePages.get(0).getPageId());
			// With the page list beside it, the first cell does not take the left-edge shape.
			gridAdapter2.setFirstRowFlag(true);
			gridView.setAdapter(gridAdapter2);
			
		}

	}

	//策略等选项列表
	public void setupStrategyList(final CurrencyListener listener,final IndexListener indexListener) {
		// Builds the adapter for the strategy-type lists. With args present the anchor id or tag
		// picks the string array and the selected row. Without args the current mode picks log
		// dates, validity choices or timeout choices. Any other case binds the previous adapter.
		ListView listView = (ListView) contentView
				.findViewById(R.id.input_strategy_list);
		listView.setCacheColorHint(Color.TRANSPARENT);

		String[] lossStrategyType = null;
		String[] lossStrategyType1 = null;
		if(args!=null){
			int defaultStrategy = 0;
			// Default strategy types 4, 5, 6 map to rows 1, 2, 3 and 11 maps to row 4; others are
			// row 0. This list has a fixed height from a dimension resource.
			if(anchorView.getId()==R.id.strategyType){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, (int)MyApplication.getAppContext().getResources().getDimension(R.dimen.input_seletcontract_height));
				listView.setLayoutParams(layoutParams);
				lossStrategyType = activity.getResources().getStringArray(R.array.lossStrategyType);
				int sType = args.getInt("strategy");
				defaultStrategy = 0;
				if(sType>=4&&sType<=6){
					defaultStrategy = sType-3;
				}
				if(sType==11){
					defaultStrategy = 4;
				}
				countAdapter = new LossStrategyAdapter(lossStrategyType,defaultStrategy,listener,false,indexListener);
				
			}
			else if(anchorView.getId()==R.id.strategyType1){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				lossStrategyType1 = activity.getResources().getStringArray(R.array.lossStrategyType1);
				int sType = args.getInt("strategy");
				defaultStrategy = 0;
				if(sType>=4&&sType<=6){
					defaultStrategy = sType-3;
				}
				if(sType==11){
					defaultStrategy = 4;
				}
				// The second strategy list adds type 12 as row 5.
				if(sType==12){
					defaultStrategy = 5;
				}
				countAdapter = new LossStrategyAdapter(lossStrategyType1,defaultStrategy,listener,false,indexListener);
				
			}
			//止损价类型		
			else if(anchorView.getId()==R.id.stoploss_price){
				int defaultType = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] lossOrderPriceType = activity.getResources().getStringArray(R.array.lossWinOrderPriceShow);
				
				int sType = args.getInt("stopLossType");
				// Price types for stop loss and stop profit: 1 maps to row 0, 3 to row 2, anything
				// else to row 1; these lists show prompt text.
				defaultType = 1;
				if(1 == sType){
					defaultType = 0;
				}else if(3 == sType){
					defaultType = 3;
					defaultType -= 1;
				}
				countAdapter = new LossStrategyAdapter(lossOrderPriceType,defaultType,listener,true,indexListener);
				
			}
			//止盈价类型
			else if(anchorView.getId()==R.id.stopprofit_price){
				int defaultType = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] orderPriceType = activity.getResources().getStringArray(R.array.lossWinOrderPriceShow);
				
				int sType = args.getInt("stopWinType");
				defaultType = 1;
				if(1 == sType){
					defaultType = 0;
				}else if(3 == sType){
					defaultType = 3;
					defaultType -= 1;
				}
				countAdapter = new LossStrategyAdapter(orderPriceType,defaultType,listener,true,indexListener);
			}
			else if(anchorView.getId()==R.id.stoploss_option_price){
				int defaultType = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] lossOrderPriceType = activity.getResources().getStringArray(R.array.lossWinOrderPriceShow);
				
				int sType = args.getInt("stopLossType");
				defaultType = 1;
				if(1 == sType){
					defaultType = 0;
				}else if(3 == sType){
					defaultType = 3;
					defaultType -= 1;
				}
				countAdapter = new LossStrategyAdapter(lossOrderPriceType,defaultType,listener,true,indexListener);
				
			}
			else if(anchorView.getId()==R.id.stopprofit_option_price){
				int defaultType = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] orderPriceType = activity.getResources().getStringArray(R.array.lossWinOrderPriceShow);
				
				int sType = args.getInt("stopWinType");
				defaultType = 1;
				if(1 == sType){
					defaultType = 0;
				}else if(3 == sType){
					defaultType = 3;
					defaultType -= 1;
				}
				countAdapter = new LossStrategyAdapter(orderPriceType,defaultType,listener,true,indexListener);
				
			}
			//期权组合单策略
			else if(anchorView.getId()==R.id.comb_strategy){
				int cDefaultStrategy = 0;
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy1);
				// The combination strategy picks one of four arrays; its current position 1 to 4
				// maps to rows 0 to 3, and arrays 1 and 2 use only 1 and 2.
				int sType = args.getInt("comb_strategy");
				if(sType==1){
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy1);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==1){
						cDefaultStrategy = 0;
					}else if(sType==2){
						cDefaultStrategy = 1;
					}	
				}else if(sType==2){
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy2);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==1){
						cDefaultStrategy = 0;
					}else if(sType==2){
						cDefaultStrategy = 1;
					}	
				}else if(sType==3){
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy3);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==1){
						cDefaultStrategy = 0;
					}else if(sType==2){
						cDefaultStrategy = 1;
					}else if(sType==3){
						cDefaultStrategy = 2;
					}else if(sType==4){
						cDefaultStrategy = 3;
					}
				}else if(sType==4){
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy4);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==1){
						cDefaultStrategy = 0;
					}else if(sType==2){
						cDefaultStrategy = 1;
					}else if(sType==3){
						cDefaultStrategy = 2;
					}else if(sType==4){
						cDefaultStrategy = 3;
					}
				}else{
					option_comb_strategy = activity.getResources().getStringArray(R.array.option_comb_strategy1);
					cDefaultStrategy = 0;
					sType = args.getInt("comb_strategy_curpos");
					if(sType==2){
						cDefaultStrategy = 1;
					}
				}
				countAdapter = new LossStrategyAdapter(option_comb_strategy,cDefaultStrategy,listener,false,indexListener);
			}
			else if(anchorView.getId()==R.id.contract_selecttwo){
				int cDefaultStrategy = 0;
				// Names and selected row come from the bundle; a missing or empty array becomes
				// one blank row.
				cDefaultStrategy = args.getInt("second_cotract_pos");
				String[] orderPriceType = args.getStringArray("second_cotract_names");
				if(orderPriceType==null || orderPriceType.length<=0){
					orderPriceType=new String[]{""};
				}
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				countAdapter = new LossStrategyAdapter(orderPriceType,cDefaultStrategy,listener,false,indexListener);
			}
			//特殊条件单 开仓自动止损 止损策略
			else if("stopLossStrategy".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] strategyType = activity.getResources().getStringArray(R.array.openAutoStoplossStrategyType);
				// Open auto stop-loss strategy: 1 maps to row 0, 4 to row 1, 5 to row 2, 6 to row
				// 3, others to row 0.
				int sType = args.getInt("defaultStrategy");
				defaultStrategy = 0;
				if(1 == sType){
					defaultStrategy = 0;
				}else if(4 == sType){
					defaultStrategy = 1;
					defaultStrategy += 3;
					defaultStrategy -= 3;
				}else if(5 == sType){
					defaultStrategy = 2;
					defaultStrategy += 3;
					defaultStrategy -= 3;
				}else if(6 == sType){
					defaultStrategy = 3;
					defaultStrategy += 3;
					defaultStrategy -= 3;
				}
				countAdapter = new LossStrategyAdapter(strategyType,defaultStrategy,listener,false,indexListener);
			}	
			//特殊单 开仓自动止损  基准价
			else if("basePriceStrategy".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] basePriceType = activity.getResources().getStringArray(R.array.openAutoStoplossBasePriceType);
				// Base price 0 or 1 gives the same row; other values give row 0.
				int basePrice = args.getInt("basePrice");
				defaultStrategy = 0;
				if(basePrice == 0){
					defaultStrategy = 0;
				}else if(basePrice == 1){
					defaultStrategy = 1;
				}
				countAdapter = new LossStrategyAdapter(basePriceType,defaultStrategy,listener,false,indexListener);
			}
			//画线价格
			else if("drawLinePrice".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] priceType = activity.getResources().getStringArray(R.array.drawLinePriceShow);
				// Draw-line price: 7 maps to row 0, 1 to row 1, 4 to row 2, 3 to row 3, others to
				// row 1; the market-price row shows a tip.
				int price = args.getInt("drawLineDefaultPrice");
				defaultStrategy = 1;
				if(price == 7){
					defaultStrategy = 0;
				}else if(price == 1){
					defaultStrategy = 1;
				}else if(price == 4){
					defaultStrategy = 2;
				}else if(price == 3){
					defaultStrategy = 3;
				}
				countAdapter = new LossStrategyAdapter(priceType,defaultStrategy,listener,false,indexListener);
				((LossStrategyAdapter)countAdapter).setShowTip(true);
			}
			else if("hsiMarketValueReplace".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] hsidefaultStrategy = activity.getResources().getStringArray(R.array.hsiMarketValueReplace);
				// Replace settings: 1 maps to row 0, anything else to row 1; both replace lists
				// use the same array.
				int hsimarket = args.getInt("hsiMarketReplace");
				defaultStrategy = 1;
				if(hsimarket == 1){
					defaultStrategy = 0;
				}
				countAdapter = new LossStrategyAdapter(hsidefaultStrategy,defaultStrategy,listener,false,indexListener);
			}
			//场内行情价
			else if("insideMarketReplace".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] insidedefaultStrategy = activity.getResources().getStringArray(R.array.hsiMarketValueReplace);
				int insideMarket = args.getInt("insideMarketReplace");
				defaultStrategy = 1;
				if(insideMarket == 1){
					defaultStrategy = 0;
				}
				countAdapter = new LossStrategyAdapter(insidedefaultStrategy,defaultStrategy,listener,false,indexListener);
			}
			else if("upperPriceRelativeSetting".equals(anchorView.getTag()+"")){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] menuPriceSettingArray = activity.getResources().getStringArray(R.array.setUpperPrice);
				// Upper price base: 1 maps to row 0, 3 to row 2, others to row 1.
				int price = args.getInt("superPriceBasePrice");
				defaultStrategy = 1;
				if(price == 1){
					defaultStrategy = 0;
				}else if(price == 3){
					defaultStrategy = 2;
				}
				countAdapter = new LossStrategyAdapter(menuPriceSettingArray,defaultStrategy,listener,false,indexListener);
			}
		}else{
			// Log dates come from TradingLogActivity; one date or none gets a fixed 180dp list
			// height.
			if(inputMode==18){//日志日期选择
				String[] dateList = new String[TradingLogActivity.logDateList.size()];
				for(int i=0;i<TradingLogActivity.logDateList.size();i++){
					dateList[i]=TradingLogActivity.logDateList.get(i);
				}
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				int temp=180;//固定180
				layoutParams = (dateList.length<=1) ? new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)displayMetrics.density*temp) : new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);//日志只有一条时，修改高度
				listView.setLayoutParams(layoutParams);
				countAdapter = new LossStrategyAdapter(dateList,0,listener,false,indexListener);
				
			}else if(inputMode==20){
				String[] dateList =  activity.getResources().getStringArray(R.array.drawLineAvadate);
				countAdapter = new LossStrategyAdapter(dateList,0,listener,false,indexListener);
				
			}			
			else if(inputMode==22){
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams);
				String[] timeoutLabels =  activity.getResources().getStringArray(R.array.zhongyi_timeout_time);
				// Timeout seconds, default 180: 15, 30, 60, 180 and 360 map to rows 0 to 4, any
				// other value to row 0.
				int timeoutSeconds = AppUtils.readIntPref("zhongyiTimeoutTime", 180);
				
				int defaultRow=0;
				if(timeoutSeconds==15){
					defaultRow=0;
				}else if(timeoutSeconds==30){
					defaultRow=1;
				}else if(timeoutSeconds==60){
					defaultRow=2;
				}else if(timeoutSeconds==180){
					defaultRow=3;
				}else if(timeoutSeconds==360){
					defaultRow=4;
				}else{
					defaultRow=0;
				}
				
				countAdapter = new LossStrategyAdapter(timeoutLabels,defaultRow,listener,false,indexListener);
				
			}
			
		}	
		// Binds countAdapter even when no branch above built a new one.
		listView.setAdapter(countAdapter);
	}

	public void setupCurrencyList(CurrencyListener listener) {
		ListView listView = (ListView) contentView
				.findViewById(R.id.input_currency_list);
		listView.setCacheColorHint(Color.TRANSPARENT);
		String[] currencys = null;
		int cDefaultStrategy=0;
		// Only the transfer currency anchor builds a list. Positions 1, 2, 4, 6, 7, 8 map to rows
		// 0 to 5, and others to row 0; other anchors bind the previous adapter.
		if (anchorView.getId() == R.id.edit_transferhkex_currencyCode) {
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			listView.setLayoutParams(layoutParams);
			currencys = activity.getResources().getStringArray(
					R.array.currencyCode);
			if(args1!=null){
				int currencyPosition = args1.getInt("CurrencyPosition");
				switch (currencyPosition) {
				case 1:
					cDefaultStrategy=0;
					break;
				case 2:
					cDefaultStrategy=1;
					break;
				case 4:
					cDefaultStrategy=2;
					break;
				case 6:
					cDefaultStrategy=3;
					break;
				case 7:
					cDefaultStrategy=4;
					break;
				case 8:
					cDefaultStrategy=5;
					break;
				}
			}
		    adapter = new CurrencyAdapter(currencys, cDefaultStrategy, listener);
		}
		listView.setAdapter(adapter);
	}

	private Bundle args1 = null;

	OnItemActionListener dataListener = null;

	public void setDataListener(OnItemActionListener event) {
		dataListener = event;
	}

	public void setOnCloseListener(FinishCallback callback) {
		changeListener=callback;
	}

	/**
	 * Changes only the stored key; nothing is reloaded.
	 */
	public void setSelection(int position, int marketType){
		selectedIndex = position;
		this.marketType = marketType;
	}

	ContractGridAdapter gridAdapter2;

	private Button confirmButton2;

	public void showPosition(FixPositionResBean fixPositionResBean,final String optionNum) {
		// The button text is a fixed direction phrase chosen by getBidAsk() "1", followed by the
		// open quantity and a unit.
		if (fixPositionResBean != null) {
			// 多头/空头持仓 + 手数
			String positionNum = AppUtils.builder("1".equals(fixPositionResBean.getBidAsk())
					? AppUtils.concat("\u5168\u90e8", "\u591a\u5934\u6301\u4ed3 ")
					: AppUtils.concat("\u5168\u90e8", "\u7a7a\u5934\u6301\u4ed3 ")).append(fixPositionResBean.getOpenQty())
					.append("\u624b").toString();
		
		    confirmButton2.setText(positionNum);
			
			// The quantity is also stored statically on DrawLineLayout.
			DrawLineLayout.lastPositionNum=""+(fixPositionResBean.getOpenQty());
			final AdjustHandNumEditText handnumEdit = chartHelper.handNumEdit;
		
			// An empty option number shows the full open quantity as the hand number; otherwise
			// the given number is used.
			if (optionNum==null||"".equals(optionNum)) {
				handnumEdit.setText(fixPositionResBean.getOpenQty()+"");
			}else{
				handnumEdit.setText(optionNum);
			}
			
			// The current chart order, when present, takes the new hand number.
			TradeOrder quote = TradeDataManager.currentQuote;
			if (quote != null) {
				quote.setHandNum(handnumEdit.getCurrentValue());
			}
			if (parentView != null) {
				parentView.invalidate();
			}
		}
	}

	public boolean isAnchor(View view) {
		// True only while the popup is shown and the view is the current anchor.
		return isShowing() && anchorView != null && view == anchorView;
	}

	public void setHandNumber(float number, boolean isReset) {
		if (handNumEdit != null) {
			handNumEdit.setPerDepositAndFlag(number, isReset);
		}
	}

	//自选行情网格	
	public ArrayList<HashMap<String, String>> buildContractList(QuotePage quotePag) {
		// Each map has "contractKey" ("market,name"), "contractCName" and "isMain"
		// ("true"/"false"). With restrictMarkets only market-price markets are kept.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (quotePag != null)
		{
			List<ZiXuanContractBean> contract= quotePag.getCorrectZiXuanList();
			for (int i=0;i<contract.size();i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("contractKey", contract.get(i).getContractId());
				map.put("contractCName", contract.get(i).getCName());
				map.put("isMain", TradeUtils.containsContractByNameId(contract.get(i).getMarketID(),contract.get(i).getNameID()) + "");						
				if(AppConstants.restrictMarkets){
					if(TradeUtils.supportsMarketPrice(contract.get(i).getMarketID())){
						list.add(map);
					}
				}else{
					list.add(map);
				}						
		     	
			}
		}
		
		return list;
	}

	public static boolean globalFlag;

	public boolean panelFlag;

	/**
	 * Copied from the anchor by bindData, with editListener and focusListener.
	 */
	ViewIntCallback inputTextViewHandler = null;

	InputUseTextView.OnFocusListener editListener = null;


	/**
	 * GridView的适配器
	 *
	 */
	public class ContractGridAdapter2 extends BaseAdapter {
		/**
		 * Option rules of one group, padded with blank-named rules so the grid fills whole rows.
		 */
		private ArrayList<OptionRuleBean> rules;
		private OnContractSelectListener listener = null;
		private int columns;

		public ContractGridAdapter2(int selectedPage, int columns,
									OnContractSelectListener listener) {
			this.columns = columns;
			this.listener = listener;
			loadGroup(selectedPage);
		}

		/**
		 * Groups are indexed in the map's value iteration order, the same order
		 * ContractListAdapter uses for the names. An empty map or a negative page keeps the
		 * previous rules.
		 */
		public void loadGroup(int selectedPage) {
			Map<String, ArrayList<OptionRuleBean>> group = AppConstants.optionRulesByTab;
			Iterator<ArrayList<OptionRuleBean>> it = group.values().iterator();
			@SuppressWarnings("unchecked")
			ArrayList<OptionRuleBean>[] namearr = new ArrayList[group.size()];
			for (int i = 0; it.hasNext() && i <= group.size(); i++) {
				namearr[i] = it.next();
			}
			if (namearr.length > 0 && selectedPage >= 0) {
				rules = namearr[selectedPage] != null ? new ArrayList<>(namearr[selectedPage]) : null;
			}
			if (rules == null) {
				rules = new ArrayList<>();
			}
			// 对于6.0系统，每页按规则添加空白OptionRuleBean，最少要显示10个格子
			int size = rules.size();
			// From SDK 23 at least 10 cells are shown, with blank rules added to reach 10.
			if (DeviceInfo2.getSdkVersion() >= 23 && size < 10) {
				for (int i = 0; i < (10 - size); i++) {
					OptionRuleBean optionBean = new OptionRuleBean();
					optionBean.setShowTab2Name("");
					rules.add(optionBean);
				}
			}
			// Blanks are added to fill the last row, e.g. 7 rules in 2 columns give interval 2 - 1
			// - (6 % 2) = 1, so 8 cells.
			int interval = columns - 1 - (rules.size() - 1) % columns;
			if (rules.size() > 0) {
				for (int i = 0; i < interval; i++) {
					OptionRuleBean optionBean = new OptionRuleBean();
					optionBean.setShowTab2Name("");
					rules.add(optionBean);
				}
			}
		}

		@Override
		public int getCount() {
			return rules.size();
		}

		@Override
		public Object getItem(int position) {
			return rules.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				view = inflater.inflate(
						R.layout.grid_condiselectcontract_item, null);
			}
			// The divider is hidden in the last column.
			if (columns - 1 == (position) % columns) {
				view.findViewById(R.id.horizontal_divide).setVisibility(View.INVISIBLE);
			} else {
				view.findViewById(R.id.horizontal_divide).setVisibility(View.VISIBLE);
			}
			boolean isFuture = false;
			boolean isHidden = false;
			// Main contracts show the badge and reserve its space.
			if (TradeUtils.containsContractByNameId(rules.get(position).getMarketID(), rules.get(position).getNameID())) {
				isFuture = true;
				view.findViewById(R.id.img_main_future).setVisibility(View.VISIBLE);
				view.findViewById(R.id.hideView).setVisibility(View.INVISIBLE);
			} else {
				view.findViewById(R.id.img_main_future).setVisibility(View.GONE);
				view.findViewById(R.id.hideView).setVisibility(View.GONE);
			}
			String title = rules.get(position).getShowTab2Name();
			if (title != null && "".equals(title)) {
				isHidden = true;
			}
			// Only cell columns-1, the right end of the first row, gets the right shape; blank
			// cells use a flat colour.
			if (position == columns - 1) {
				if (isHidden) {
					view.setBackgroundResource(contractRightShapeDrawable);
				} else {
					view.setBackgroundResource(contractRightDrawable);
				}
			} else {
				if (isHidden) {
					view.setBackgroundColor(activity.getResources().getColor(
							e1e1e1ColorRes));
				} else {
					view.setBackgroundResource(contractCommonDrawable);
				}
			}

			view.setOnClickListener(new ContractClickListener(position));
			TextView textView = (TextView) view
					.findViewById(R.id.contractName);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			LinearLayout parentLayout = (LinearLayout) textView.getParent();
			// Text is fitted to the parent width minus 34dp for the badge; before layout the width
			// is 0 and the adaptive fallback is used.
			float txtWidth = (float) parentLayout.getWidth();
			if (isFuture) {
				txtWidth = txtWidth - 34 * displayMetrics.density;
			}
			if (txtWidth > 0) {
				TradeUtils.adaptive(title, textView, txtWidth);
			} else {
				TradeUtils.setAdaptiveText(textView, title);
			}
			textView.setText(title);
			LinearLayout.LayoutParams layoutP = (LinearLayout.LayoutParams) textView
					.getLayoutParams();
			layoutP.gravity = Gravity.CENTER_VERTICAL;
			textView.setLayoutParams(layoutP);
			return view;
		}

		public class ContractClickListener implements View.OnClickListener {
			private int position;

			public ContractClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Blank padding cells are ignored; a real rule goes to onRuleSelected.
				if (position < rules.size()
						&& !rules.get(position).getShowTab2Name().isEmpty()) {
					OptionRuleBean rule = rules.get(position);
					listener.onRuleSelected(rule);
				}
			}
		}
	}

	/**
	 * 我的自选页码
	 *
	 */
	public class QuotePageAdapter extends BaseAdapter {
		/**
		 * Watchlist page list with the selected row highlighted. The first row uses drawables and
		 * the others plain colours, both chosen by theme.
		 */
		final PanelHost popup = PanelHost.this;
		private List<QuotePage> quotePages = null;
		private int selectedTextColor = -1, normalTextColor = -1,
				selectedBgColor = -1, normalBgColor = -1;
		private int selectedIndex = 0, normalBgRes = 0, selectedBgRes = 0;

		public QuotePageAdapter(List<QuotePage> quotePages) {
			this.quotePages = quotePages;
			int theme = ThemePrefs.getIntValue("theme", 1);
			if (theme == 1) {
				// 默认暗黑主题
				selectedTextColor = activity.getResources().getColor(
						R.color.color_orange);
				normalTextColor = activity.getResources().getColor(
						R.color.color_dark_555555);
				selectedBgColor = activity.getResources().getColor(
						R.color.color_dark_e1e1e1);
				normalBgColor = activity.getResources().getColor(
						R.color.color_white_bebebe);
				normalBgRes = R.drawable.shape_input_page;
				selectedBgRes = R.drawable.shape_input_page_select;
			} else {
				// 明亮主题
				selectedTextColor = activity.getResources().getColor(
						R.color.color_orange_fc7f4d);
				normalTextColor = activity.getResources().getColor(
						R.color.color_dark_414141);
				selectedBgColor = activity.getResources().getColor(
						R.color.color_white_f0f0f0);
				normalBgColor = activity.getResources().getColor(
						R.color.color_white_dcdcdc);
				normalBgRes = R.drawable.shape_input_page_light;
				selectedBgRes = R.drawable.shape_input_page_select_light;
			}
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return quotePages.size();
		}

		@Override
		public Object getItem(int position) {
			return quotePages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(
						R.layout.list_zixuan_page_item, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.text1);
			QuotePage quotePage = quotePages.get(position);
			// Folder pages (flag 1) show the folder name, others the page name.
			if (quotePage != null && quotePage.getPageFlag() == 1) {
				textView.setText(quotePage.getFolderName());
			} else {
				textView.setText(quotePage.getPageName());
			}
			if (selectedIndex == position) {
				textView.setTextColor(selectedTextColor);
			} else {
				textView.setTextColor(normalTextColor);
			}
			if (position == 0) {
				if (selectedIndex == position) {
					textView.setBackgroundResource(selectedBgRes);
				} else {
					textView.setBackgroundResource(normalBgRes);
				}
			} else {
				if (selectedIndex == position) {
					textView.setBackgroundColor(selectedBgColor);
				} else {
					textView.setBackgroundColor(normalBgColor);
				}
			}
			// A tap goes to QuotePageClickListener2 with this adapter and the row.
			textView.setOnClickListener(new QuotePageClickListener2(this, position));
			return convertView;
		}
	}

	public class ContractListAdapter extends BaseAdapter {
		private String[] pageNames = null;
		private int selectedTextColor = -1, normalTextColor = -1,
				selectedBgColor = -1, normalBgColor = -1;
		private int selectedIndex = 0, normalBgRes = 0, selectedBgRes = 0;

		public ContractListAdapter() {
			// Page names in the map's key order, matching the group order of ContractGridAdapter2.
			Map<String, ArrayList<OptionRuleBean>> group = AppConstants.optionRulesByTab;
			Iterator<String> it = group.keySet().iterator();
			String[] namearr = new String[group.size()];
			for (int i = 0; it.hasNext() && i <= group.size(); i++) {
				namearr[i] = it.next();
			}
			pageNames = namearr;

			int theme = ThemePrefs.getIntValue("theme", 1);
			if (theme == 1) {
				// 默认暗黑主题
				selectedTextColor = activity.getResources().getColor(
						R.color.color_orange);
				normalTextColor = activity.getResources().getColor(
						R.color.color_dark_555555);
				selectedBgColor = activity.getResources().getColor(
						R.color.color_dark_e1e1e1);
				normalBgColor = activity.getResources().getColor(
						R.color.color_white_bebebe);
				normalBgRes = R.drawable.shape_input_page;
				selectedBgRes = R.drawable.shape_input_page_select;
			} else {
				// 明亮主题
				selectedTextColor = activity.getResources().getColor(
						R.color.color_orange_fc7f4d);
				normalTextColor = activity.getResources().getColor(
						R.color.color_dark_414141);
				selectedBgColor = activity.getResources().getColor(
						R.color.color_white_f0f0f0);
				normalBgColor = activity.getResources().getColor(
						R.color.color_white_dcdcdc);
				normalBgRes = R.drawable.shape_input_page_light;
				selectedBgRes = R.drawable.shape_input_page_select_light;
			}
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return pageNames.length;
		}

		@Override
		public Object getItem(int position) {
			return pageNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				view = inflater.inflate(R.layout.list_zixuan_page_item, null);
			}
			TextView textView = (TextView) view.findViewById(R.id.text1);
			textView.setText(pageNames[position]);
			if (selectedIndex == position) {
				textView.setTextColor(selectedTextColor);
			} else {
				textView.setTextColor(normalTextColor);
			}
			if (position == 0) {
				if (selectedIndex == position) {
					textView.setBackgroundResource(selectedBgRes);
				} else {
					textView.setBackgroundResource(normalBgRes);
				}
			} else {
				if (selectedIndex == position) {
					textView.setBackgroundColor(selectedBgColor);
				} else {
					textView.setBackgroundColor(normalBgColor);
				}
			}

			// A tap goes to GridItemClickListener with the panel, this adapter and the row.
			textView.setOnClickListener(new GridItemClickListener(PanelHost.this, this, position));
			return view;
		}
	}

	/**
	 * 止损策略布局Adapter
	 */
	public class LossStrategyAdapter extends BaseAdapter {
		/**
		 * Rows of "label,extra" strings; only the part before the first comma is shown. The
		 * constructor replaces the default array.
		 */
		public String[] strategies = activity.getResources()
				.getStringArray(R.array.lossStrategyType); // 止损策略
		public int defaultIndex = 0; // 默认选中策略
		private CurrencyListener clickListener = null;
		private IndexListener longClickListener = null;
		private int textColor, selectedColor, itemBgRes, dateColor;
		private boolean showPrompt;
		private boolean needsScan = true;
		private ArrayList<String> savedDates = new ArrayList<>();
		private boolean showTip = false;

		public LossStrategyAdapter(String[] strategies, int index,
								   CurrencyListener listener, boolean showPrompt,
								   IndexListener longClickListener) {
			this.strategies = strategies;
			this.clickListener = listener;
			this.longClickListener = longClickListener;
			// Index 9 is shown as row 4; any other index is used as given.
			if (index == 9) {
				defaultIndex = 4;
			} else {
				defaultIndex = index;
			}

			int theme = ThemePrefs.getIntValue("theme", 1);
			if (theme == 1) {
				// 暗黑主题
				textColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
				selectedColor = activity.getResources().getColor(R.color.color_orange);
				itemBgRes = R.drawable.selector_list_item_414141;
				dateColor = activity.getResources().getColor(R.color.color_dark_646363);
			} else {
				// 明亮主题
				textColor = activity.getResources().getColor(R.color.color_dark_414141);
				selectedColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
				itemBgRes = R.drawable.selector_list_item_common_light;
				dateColor = activity.getResources().getColor(R.color.color_white_bebebe);
			}
			this.showPrompt = showPrompt;
		}

		@Override
		public int getCount() {
			return strategies.length;
		}

		@Override
		public Object getItem(int position) {
			return strategies[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setShowTip(boolean showTip) {
			this.showTip = showTip;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				view = inflater.inflate(R.layout.list_strategy_item, null);
			}

			TextView item_loss_text = view.findViewById(R.id.item_loss_text);
			String str_rel = strategies[position];
			String[] sp = str_rel.split(",");
			item_loss_text.setTextColor(textColor);
			// The selected row gets a solid colour, the others the theme list selector.
			if (position == defaultIndex) {
				view.setBackgroundColor(selectedColor);
			} else {
				view.setBackgroundResource(itemBgRes);
			}
			item_loss_text.setText(sp[0]);
			// Price-type lists add a prompt under the adversary, market and over-price rows, and
			// the market row also shows the limit-move tip.
			if (showPrompt) {
				TextView promptText = view.findViewById(R.id.promptText);
				promptText.setVisibility(View.VISIBLE);
				TextView item_loss_tip = view.findViewById(R.id.item_loss_tip);
				item_loss_tip.setVisibility(View.GONE);
				if (MyApplication.getAppContext().getResources()
						.getString(R.string.adversaryPrice).equals(sp[0])) {
					promptText.setText("滑点小，但成交概率最低");
				} else if (AppUtils.getAppString(R.string.marketPrice).equals(sp[0])) {
					promptText.setText("滑点较大，但成交概率最高（推荐）");
					item_loss_tip.setVisibility(View.VISIBLE);
					item_loss_tip.setText(MyApplication.getAppContext()
							.getString(R.string.limitMovePrice));
				} else if (AppUtils.getAppString(R.string.superPrice).equals(sp[0])) {
					promptText.setText("滑点较小，成交概率较低");
				}
				// With an empty anchor the default row is not highlighted, so no choice looks
				// preselected.
				if (position == defaultIndex && anchorView != null
						&& anchorView instanceof InputUseTextView
						&& "".equals(((InputUseTextView) anchorView).getText())) {
					view.setBackgroundResource(itemBgRes);
				}
			}
			if (showTip) {
				TextView item_loss_tip = view
						.findViewById(R.id.item_loss_tip);
				item_loss_tip.setVisibility(View.GONE);
				if (MyApplication.getAppContext().getResources()
						.getString(R.string.marketPrice).equals(sp[0])) {
					item_loss_tip.setVisibility(View.VISIBLE);
					item_loss_tip.setText(MyApplication.getAppContext()
							.getString(R.string.limitMovePrice));
				}
			}
			// Log dates "yyyy-MM-dd" are shown as year, month and day words. Row 0 adds a today
			// suffix and other rows add the weekday.
			if (inputMode == 18) {
				String date = sp[0];
				long milliSeconds = DateUtils.parseMillis(date, "yyyy-MM-dd");
				String[] dateSplit = date.split("-");
				if (position == 0) {
					item_loss_text.setText(dateSplit[0]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.year)
							+ dateSplit[1]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.month) + dateSplit[2]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.day) + " 今天");
				} else {
					item_loss_text.setText(dateSplit[0]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.year)
							+ dateSplit[1]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.month) + dateSplit[2]
							+ MyApplication.getAppContext().getResources()
							.getString(R.string.day) + "  星期"
							+ DateUtils.weekdayOf(milliSeconds));
				}
				// 如果是第一次扫描
				if (needsScan) {
					// 仅当开启了日志记录功能，才尝试查询日志
					if (TradingLogManager.enabled) {
						boolean exists = false;
						String[] logDirs = new File(TradingLogManager.logDir).list();
						for (String logDir : logDirs) {
							OrderListCacheJsonBean orderCache = TradingLogManager.getInstance()
									.readOrderJson3(logDir);
							if (orderCache != null
									&& DateUtils.formatMillis(orderCache.getTime(),
									"yyyy-MM-dd").equals(date)) {
								exists = true;
								break;
							}
						}
						if (!exists) {
							savedDates.add(date);
							item_loss_text.setTextColor(dateColor);
						}
					}
				} else {
					// 非首次扫描时，通过缓存来快速判断是否存在日志记录
					if (savedDates.contains(date)) {
						item_loss_text.setTextColor(dateColor);
					}
				}
				if (position == strategies.length - 1) {
					needsScan = false;
				}
			}
			view.setOnClickListener(new StrategyClickListener(position));
			view.setOnLongClickListener(new StrategyLongClickListener(position));
			return view;
		}

		public class StrategyClickListener implements View.OnClickListener {
			private int position;

			public StrategyClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				String tag = strategies[position];
				String[] sp = tag.split(",");
				// Dates without logs show a toast instead of selecting; other lists never fill
				// savedDates, so they always call back.
				if (savedDates.contains(sp[0])) {
					showToast("该日期没有交易日志记录", 2000);
				} else {
					clickListener.onCurrencySelected(position);
				}
			}
		}

		public class StrategyLongClickListener implements View.OnLongClickListener {
			private int position;

			public StrategyLongClickListener(int position) {
				this.position = position;
			}

			@Override
			public boolean onLongClick(View v) {
				if (longClickListener != null) {
					longClickListener.onIndexSelected(position);
				}
				// Returns false, so the long press is not consumed.
				return false;
			}
		}
	}

    float ratio = 0;

    // 点击屏蔽所选品种
    class ContractItemClickListener2 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Taps hide the variety: it leaves the grid, goes to the front of hideVarieties with
            // range 1 when ContractCache is initialized and 2 otherwise. Its markets are added to
            // tradeKeys without duplicates, then the close callback runs and the action is logged.
            HideVarietyJson hideVarietyJson = (HideVarietyJson) gridAdapter.getItems().get(i);
            // 主力页
            if (app.serverip.ContractCache.initialized) {
                gridAdapter.getItems().remove(i);
                gridAdapter.notifyDataSetChanged();
                hideVarietyJson.setHideRange(1);
                app.serverip.ContractCache.hideVarieties.add(0, hideVarietyJson);
                ArrayList<String> marketIds = TradeUtils.getMarketsForProduct(hideVarietyJson.getMarketId());
                if (marketIds.size() > 0) {
                    for (String marketId : marketIds) {
                        if (!app.serverip.ContractCache.tradeKeys.contains(marketId)) {
                            app.serverip.ContractCache.tradeKeys.add(marketId);
                        }
                    }
                }
                changeListener.onCallback();
                // 屏蔽不关注品种埋点
                AppLogger.enqueueLog("App", "Other",
                        "屏蔽不关注品种，屏蔽范围：仅主力页面" +
                                "，pMark:" + hideVarietyJson.getpMark() +
                                ",pName:" + hideVarietyJson.getpName() +
                                ",marketId:" + hideVarietyJson.getMarketId());
            } else {
                // 非主力页
                gridAdapter.getItems().remove(i);
                gridAdapter.notifyDataSetChanged();
                hideVarietyJson.setHideRange(2);
                app.serverip.ContractCache.hideVarieties.add(0, hideVarietyJson);
                ArrayList<String> marketIds = TradeUtils.getMarketsForProduct(hideVarietyJson.getMarketId());
                if (marketIds.size() > 0) {
                    for (String marketId : marketIds) {
                        if (!app.serverip.ContractCache.tradeKeys.contains(marketId)) {
                            app.serverip.ContractCache.tradeKeys.add(marketId);
                        }
                    }
                }
                changeListener.onCallback();
                // 屏蔽不关注品种埋点
                AppLogger.enqueueLog("App", "Other",
                        "屏蔽不关注品种，屏蔽范围：所有报价页" +
                                "，pMark:" + hideVarietyJson.getpMark() +
                                ",pName:" + hideVarietyJson.getpName() +
                                ",marketId:" + hideVarietyJson.getMarketId());
            }

        }
    }

    /**
     * Variety class list; selection comes from ContractItemClickListener via setSelectedPage, not
     * from a listener in getView.
     */
    public class PageIndexAdapter extends BaseAdapter {
        private ArrayList<String> pages;
        private int selectedTextColor = -1;
        private int textColor = -1;
        private int selectedBackgroundColor = -1;
        private int normalBackgroundColor = -1;
        private int selectedPage = 0;
        private int normalBackgroundRes = 0;
        private int selectedBackgroundRes = 0;

        public PageIndexAdapter(ArrayList<String> pages) {
            this.pages = pages;

            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                selectedTextColor = activity.getResources().getColor(R.color.color_orange);
                textColor = activity.getResources().getColor(R.color.color_dark_555555);
                selectedBackgroundColor = activity.getResources().getColor(R.color.color_dark_e1e1e1);
                normalBackgroundColor = activity.getResources().getColor(R.color.color_white_bebebe);
                normalBackgroundRes = R.drawable.shape_input_page;
                selectedBackgroundRes = R.drawable.shape_input_page_select;
            } else {
                selectedTextColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
                textColor = activity.getResources().getColor(R.color.color_dark_414141);
                selectedBackgroundColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
                normalBackgroundColor = activity.getResources().getColor(R.color.color_white_dcdcdc);
                normalBackgroundRes = R.drawable.shape_input_page_light;
                selectedBackgroundRes = R.drawable.shape_input_page_select_light;
            }
        }

        public void setSelectedPage(int selectedPage) {
            this.selectedPage = selectedPage;
            notifyDataSetChanged();
        }

        public ArrayList<String> getPages() {
            return pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int i) {
            return pages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View pageView;
            if (view == null) {
                pageView = activity.getLayoutInflater().inflate(R.layout.list_zixuan_page_item, null);
            } else {
                pageView = view;
            }

            TextView textView = ((TextView) pageView.findViewById(R.id.text1));
            textView.setText(pages.get(i));
            if (selectedPage == i) {
                textView.setTextColor(selectedTextColor);
            } else {
                textView.setTextColor(textColor);
            }

            if (i == 0) {
                if (selectedPage == i) {
                    textView.setBackgroundResource(selectedBackgroundRes);
                } else {
                    textView.setBackgroundResource(normalBackgroundRes);
                }
            } else {
                if (selectedPage == i) {
                    textView.setBackgroundColor(selectedBackgroundColor);
                } else {
                    textView.setBackgroundColor(normalBackgroundColor);
                }
            }
            return pageView;
        }

        public int getSelectedPage() {
            return selectedPage;
        }
    }

    /**
     * Variety grid. Blank-named entries get flat or edge shapes, cell 0 and the first-row end get
     * edge shapes, and names fit a 15dp maximum size.
     */
    public class ContractGridAdapter3 extends BaseAdapter {
        private ArrayList<HideVarietyJson> items;
        private int columnCount = 2;

        public ContractGridAdapter3(ArrayList<HideVarietyJson> items, int columnCount) {
            this.items = items;
            this.columnCount = columnCount;
        }

        public ArrayList<HideVarietyJson> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            if (view == null) {
                itemView = activity.getLayoutInflater().inflate(R.layout.grid_condiselectcontract_item, null);
            } else {
                itemView = view;
            }
            // The last-column divider is GONE here, so it takes no space.
            if ((columnCount - 1 == i % columnCount)) {
                itemView.findViewById(R.id.horizontal_divide)
                        .setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.horizontal_divide)
                        .setVisibility(View.VISIBLE);
            }
            String cName = items.get(i).getpName();
            boolean emptyItem = false;
            if (cName != null && "".equals(cName)) {
                emptyItem = true;
            }

            if (i == columnCount - 1) {
                if (emptyItem) {
                    itemView.setBackgroundResource(contractRightShapeDrawable);
                } else {
                    itemView.setBackgroundResource(contractRightDrawable);
                }
            } else {
                if (i == 0) {
                    if (emptyItem) {
                        itemView.setBackgroundResource(contractLeftShapeDrawable);
                    } else {
                        itemView.setBackgroundResource(contractLeftDrawable);
                    }
                } else {
                    if (emptyItem) {
                        itemView.setBackgroundColor(activity.getResources().getColor(e1e1e1ColorRes));
                    } else {
                        itemView.setBackgroundResource(contractCommonDrawable);
                    }
                }
            }

            SelfAdaptionTextView selfAdaptionTextView = (SelfAdaptionTextView) itemView.findViewById(R.id.contractName);
            selfAdaptionTextView.setText(cName);
            selfAdaptionTextView.setFixedSingleLine(true);
            selfAdaptionTextView.setSingleLineOnOverflow(true);
            selfAdaptionTextView.setAdaptConfig(true, 0, (int) (15 * DeviceInfo2.displayMetrics.density), 37);
            selfAdaptionTextView.adaptTextSize(0, (int) (15 * DeviceInfo2.displayMetrics.density), selfAdaptionTextView.getWidth());
            selfAdaptionTextView.setGravity(Gravity.CENTER);
            return itemView;
        }

        public void setItems(ArrayList<HideVarietyJson> items) {
            this.items = items;
        }
    }

    /**
     * Contract grid from buildContractList maps, padded to whole rows; tapping a cell updates the
     * panel's market key and calls onConfirm.
     */
    public class ContractGridAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, String>> contracts;
        private OnContractSelectListener listener = null;
        private int selectedPosition = -1;
        private int columnCount;
        private boolean firstRowFlag = false;

        public ContractGridAdapter(ArrayList<HashMap<String, String>> contracts, int columnCount, OnContractSelectListener listener, int selectedPosition) {
            this.columnCount = columnCount;
            this.listener = listener;
            setContracts(contracts, selectedPosition);
        }

        public class ContractClickListener implements View.OnClickListener {
            private int position;

            public ContractClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // Padding cells have no "contractKey"; splitting it throws, the catch returns and
                // no callback runs.
                if (position >= contracts.size()) {
                    return;
                }
                int marketId;
                int dateId;
                try {
                    String[] ints = contracts.get(position).get("contractKey").split(",");
                    marketId = Integer.parseInt(ints[0]);
                    dateId = Integer.parseInt(ints[1]);
                } catch (Exception e) {
                    return;
                }
                // The panel's market index and type follow the tapped contract.
                if (marketId != selectedIndex || dateId != marketType) {
                    selectedIndex = marketId;
                    marketType = dateId;
                }
                String contractName = contracts.get(position).get("contractCName");

                listener.onConfirm(selectedPosition, position, marketId, dateId, contractName);
            }
        }

        @Override
        public int getCount() {
            return contracts.size();
        }

        @Override
        public Object getItem(int i) {
            return contracts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            if (view == null) {
                itemView = activity.getLayoutInflater().inflate(R.layout.grid_condiselectcontract_item, null);
            } else {
                itemView = view;
            }
            if ((columnCount - 1 == i % columnCount)) {
                itemView.findViewById(R.id.horizontal_divide)
                        .setVisibility(View.INVISIBLE);
            } else {
                itemView.findViewById(R.id.horizontal_divide)
                        .setVisibility(View.VISIBLE);
            }

            String cName = contracts.get(i).get("contractCName");
            boolean emptyItem = false;
            if (cName != null && "".equals(cName)) {
                emptyItem = true;
            }

            // Bad or missing keys leave market -1 and type 0, which get no other-bank code.
            int marketId = -1;
            int dateId = 0;
            try {
                marketId = Integer.parseInt(contracts.get(i).get("contractKey").split(",")[0]);
                dateId = Integer.parseInt(contracts.get(i).get("contractKey").split(",")[1]);
            } catch (Exception e) {
            }
            String code = null;
            if (TradeUtils.supportsMarketPrice(marketId)) {
                code = TradeUtils.formatWithDecimals(marketId, dateId);
            }
            ImageView image = (ImageView) itemView.findViewById(R.id.img_main_future);
            View hideView = itemView.findViewById(R.id.hideView);
            String isMain = contracts.get(i).get("isMain");
            // Badge priority: main contract, then a trade status above 1, then an other-bank code;
            // otherwise no badge.
            if (isMain != null && isMain.equals("true")) {
                image.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.INVISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    image.setImageResource(R.drawable.ic_main_contract);
                } else {
                    image.setImageResource(R.drawable.ic_main_contract_light);
                }
            } else if (TradeUtils.getTradeStatus(marketId, dateId) > 1) {
                image.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.INVISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    image.setImageResource(R.drawable.ic_delay_contract);
                } else {
                    image.setImageResource(R.drawable.ic_delay_contract_light);
                }
            } else if (code != null && OtherBkConfig.otherBkCodes != null && OtherBkConfig.otherBkCodes.contains(code)) {
                image.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.INVISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    image.setImageResource(R.drawable.ic_other_bank);
                } else {
                    image.setImageResource(R.drawable.ic_other_bank_light);
                }
            } else {
                image.setVisibility(View.GONE);
                hideView.setVisibility(View.GONE);
            }
            if (i == columnCount - 1) {
                if (emptyItem) {
                    itemView.setBackgroundResource(contractRightShapeDrawable);
                } else {
                    itemView.setBackgroundResource(contractRightDrawable);
                }
            } else {
                // With firstRowFlag the first cell takes the common shape, not the left one.
                if (i == 0 && !firstRowFlag) {
                    if (emptyItem) {
                        itemView.setBackgroundResource(contractLeftShapeDrawable);
                    } else {
                        itemView.setBackgroundResource(contractLeftDrawable);
                    }
                } else {
                    if (emptyItem) {
                        itemView.setBackgroundColor(activity.getResources().getColor(e1e1e1ColorRes));
                    } else {
                        itemView.setBackgroundResource(contractCommonDrawable);
                    }
                }
            }
            itemView.setOnClickListener(new ContractClickListener(i));

            SelfAdaptionTextView selfAdaptionTextView = (SelfAdaptionTextView) itemView.findViewById(R.id.contractName);
            selfAdaptionTextView.setTextSize(15);
            selfAdaptionTextView.setText(cName);
            selfAdaptionTextView.setFixedSingleLine(true);
            selfAdaptionTextView.setSingleLineOnOverflow(true);
            selfAdaptionTextView.setAdaptConfig(true, 0, (int) (15 * DeviceInfo2.displayMetrics.density), 30);
            selfAdaptionTextView.adaptTextSize(0, (int) (15 * DeviceInfo2.displayMetrics.density), selfAdaptionTextView.getWidth());
            selfAdaptionTextView.setGravity(Gravity.CENTER);
            return itemView;
        }

        public void setFirstRowFlag(boolean firstRowFlag) {
            this.firstRowFlag = firstRowFlag;
        }

        /**
         * Pads the caller's list in place. Exactly SDK 23 pads to 10, then the last row is filled,
         * e.g. 5 contracts in 3 columns give 3 - 1 - (4 % 3) = 1 blank.
         */
        public void setContracts(ArrayList<HashMap<String, String>> contracts, int selectedPosition) {
            int size = contracts.size();
            // Android6.0 针对合约列表长度较小的情况添加补位
            if (DeviceInfo2.getSdkVersion() == 23 && size < 10) {
                for (int i = 0; i < 10 - size; i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("contractCName", "");
                    contracts.add(map);
                }
            }
            this.contracts = contracts;
            // 分页最后一页合约个数不足columnCount的情况添加空布局
            int hasLeftHandle = columnCount - 1 - (contracts.size() - 1) % columnCount;
            if (this.contracts.size() > 0) {
                for (int i = 0; i < hasLeftHandle; i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("contractCName", "");
                    this.contracts.add(map);
                }
            }
            this.selectedPosition = selectedPosition;
        }
    }

    /**
     * Single-choice list of strings; the selected row gets a solid colour and taps call
     * onCurrencySelected.
     */
    public class CurrencyAdapter extends BaseAdapter {
        private CurrencyListener listener = null;
        public String[] currencyCodes = activity.getResources().getStringArray(R.array.currencyCode);
        public int selectedIndex = 0;
        private int textColor;
        private int selectedColor;
        private int itemBackground;

        public CurrencyAdapter(String[] currencyCodes, int selectedIndex, CurrencyListener listener) {
            this.currencyCodes = currencyCodes;
            this.listener = listener;
            this.selectedIndex = selectedIndex;

            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                textColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
                selectedColor = activity.getResources().getColor(R.color.color_orange);
                itemBackground = R.drawable.selector_list_item_414141;
            } else {
                textColor = activity.getResources().getColor(R.color.color_dark_414141);
                selectedColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
                itemBackground = R.drawable.selector_list_item_common_light;
            }
        }

        @Override
        public int getCount() {
            return currencyCodes.length;
        }

        @Override
        public Object getItem(int i) {
            return currencyCodes[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            if (view == null) {
                itemView = activity.getLayoutInflater().inflate(R.layout.list_strategy_item, null);
            } else {
                itemView = view;
            }
            TextView title = (TextView) itemView.findViewById(R.id.item_loss_text);
            title.setTextColor(textColor);
            if (i == selectedIndex) {
                itemView.setBackgroundColor(selectedColor);
            } else {
                itemView.setBackgroundResource(itemBackground);
            }
            title.setText(currencyCodes[i]);
            itemView.setOnClickListener(new CurrencyClickListener(i));
            return itemView;
        }

        public class CurrencyClickListener implements View.OnClickListener {
            private int position;

            public CurrencyClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                listener.onCurrencySelected(position);
            }
        }
    }

    // ---- 以下成员原在 PanelHost 中（同一个输入面板的另一半） ----

    private QuoteBean quoteBean;
    String status;
    String type;
    private ArrayList<String> historyList;
    private PageIndexAdapter pageIndexAdapter;
    private int pageCount;
    private ContractGridAdapter3 gridAdapter3;
    CalendarView.CalendarDateListener dateListener;
    private FinishCallback finishCallback;
    private HashMap<String, String> commList;
    List<QuotePage> quotePageList;
    String[] options;
    ArrayList<View> pageViews;
    ArrayList<SessionState> sessionStates;
    View inputPanelView = null;
    boolean portrait = false;
    int defaultStep = 1;
    private View priceInputView = null;
    private View handInputView = null;
    private View timeInputView = null;
    View keyboardView = null;
    private View listFooterView = null;
    private LossStrategyAdapter lossStrategyAdapter = null;
    private Bundle inputArgs = null;
    private Bundle extraArgs = null;
    private View optionView = null;
    boolean isOpen = false;
    private View currencyView = null;
    private CurrencyAdapter currencyAdapter = null;
    Bundle bundle = null;
    String inputText = "";
    private String previousText = "";
    private String limitPrice = "";
    float priceStep = 0.0F;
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
    private int signIcon = com.dorrazo.bamboo.R.drawable.ic_input_sign;
    private int darkCornerBgNoStroke = com.dorrazo.bamboo.R.drawable.shape_cornerline_dark_bg_no_stroke;
    private int darkCornerlineBg = com.dorrazo.bamboo.R.drawable.shape_cornerline_dark_bg;
    String[] hours = null;
    String[] minutes = null;
    String[] seconds = null;
    private int currentTab = 2;
    View popupView;
    View mainView;
    int popupHeight;
    private LinearLayout listLayout;
    AdjustHandNumEditText closeHandNumEdit;
    InputUseTextView priceInputText;
    TextView priceLabel;
    TextView handLabel;
    InputUseTextView limitPriceInput;
    TextView limitPriceLabel;
    private TextView marketLabel;
    private View marketLayout;
    private View priceLayout;
    TextView buyPriceText;
    TextView sellPriceText;
    TextView lastPriceText;
    private View headerView;
    private View bodyView;
    private LinearLayout infoLayout;
    TextView titleView;
    private Button okButton;
    private InputUseButton inputBtnConfirm;
    TextView keyboardTitle;
    private InputUseButton clearButton;
    private InputUseButton inputBtnLast;
    private InputUseButton inputBtnDot0;
    private InputUseButton inputBtnDot00;
    private InputUseButton btnPin;
    private InputUseButton addButton;
    private InputUseButton changeKindButton;
    private LinearLayout customCyleInputBox;
    ViewPager viewPager;
    ToolsBarLayout toolsBarLayout;

	/**
	 * Year-month keys ("yyyy-MM") of months that have logs.
	 */
	private HashMap<String, String> monthKeys;

	/**
	 * One CalendarView per month with logs, in pager order.
	 */
	ArrayList<View> calendarViews;

	/**
	 * One SessionState per month: token is the year, message the month, and connected is true when
	 * that month has logs.
	 */
	ArrayList<SessionState> accountList;

	@Override
	public void dismiss () {
		// The window closes first; then the extra margin goes back to 0 and the stored layout, tag
		// and margin are cleared.
		super.dismiss();
		if (expandedLayout != null) {
			// "bottomMargin" resets the bottom margin; any other tag, including "topMargin",
			// resets the top.
			if ("bottomMargin".equals(expandedTag)) {
				if (expandedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
					((FrameLayout.LayoutParams) expandedLayout.getLayoutParams()).bottomMargin = 0;
				} else {
					((LinearLayout.LayoutParams) expandedLayout.getLayoutParams()).bottomMargin = 0;
				}
			} else if (expandedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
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
			// Range, dialog and strategy anchors return to cornerBg. Other tagged InputUseTextView
			// anchors reset their button state and also get cornerBg; untagged ones get cornerDark
			// in mode 17, else cornerline.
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
					((InputUseTextView) anchorView).setButtonState(0);
					anchorView.setBackgroundResource(cornerBg);
				} else if (inputMode == 17) {
					anchorView.setBackgroundResource(cornerDarkDrawable);
				} else {
					anchorView.setBackgroundResource(cornerlineBg);
				}
			} else {
				anchorView.setBackgroundResource(cornerBg);
			}
			// Outside mode 21 the anchor is cast to InputUseTextView, so those anchors must be
			// that type.
			if (21 != inputMode) {
				((InputUseTextView) anchorView).setButtonState(0);
			}
		}
		// Stop-price anchors end transparent whatever the steps above set.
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
		// -999 when the contract passes the cache check. A stored 5 is replaced by the last saved
		// type, e.g. last 3 writes and returns 3; otherwise the stored type, default 1.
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

	private void setupCalendarPages () {
		// Rebuilds all month data on each call; an empty log date list stops before the pager
		// changes.
		if (monthKeys == null)
			monthKeys = new HashMap<String, String>();
		else
			monthKeys.clear();
		final ArrayList<String> logDateList = TradingLogActivity.logDateList;
		if (logDateList == null || logDateList.size() <= 0) {
			return;
		}
		for (int i = 0; i < logDateList.size(); i++) {
			String dateString = logDateList.get(i);
			String[] monthList = dateString.split("-");
			// Only well-formed "yyyy-MM-dd" dates add their year-month key.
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
			// One month gives a single connected state and one calendar page for the first date's
			// month.
			if (monthKeys.size() == 1) {
				// 只能有一个月
				SessionState sessionState = new SessionState();
				String dateStr = logDateList.get(0);
				String[] split = dateStr.split("-");
				sessionState.setCode(0);
				sessionState.setToken(split[0]);
				sessionState.setConnected(true);
				sessionState.setMessage(split[1]);
				addCalendarView(split[0] + "-" + split[1]);
				accountList.add(sessionState);
			} else {
				// The count is the months between the first date and the entry
				// getFromEnd(logDateList, 1) returns, plus one. The loop runs monthIndex 0 to that
				// count inclusive, adding months to that entry's date.
				final int monthDiffUtil = MonthDiffUtils.monthsBetween(logDateList.get(0), (String) app.draw.util.common.AppUtils.getFromEnd(logDateList, 1)) + 1;
				String nowDate = (String) app.draw.util.common.AppUtils.getFromEnd(logDateList, 1);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				options = new String[monthKeys.size()];
				int count = 0;
				for (int monthIndex = 0; monthIndex <= monthDiffUtil; monthIndex++) {
					try {
						Calendar calendar = Calendar.getInstance();
						Date parse = format.parse(nowDate);
						calendar.setTime(parse);
						calendar.add(Calendar.MONTH, monthIndex);
						Date dateNew = calendar.getTime();
						String target = format.format(dateNew);
						String[] split = target.split("-");
						SessionState monthState = new SessionState();
						monthState.setCode(monthIndex);
						monthState.setToken(split[0]);
						monthState.setMessage(split[1]);
						// Months with logs add "page,monthIndex" to options, e.g. logs at month
						// indexes 0 and 2 give "0,0" and "1,2" and two pages.
						if (monthKeys.containsKey(split[0] + "-" + split[1])) {
							monthState.setConnected(true);
							options[count] = count + "," + monthIndex;
							addCalendarView(split[0] + "-" + split[1]);
							count++;
						} else {
							monthState.setConnected(false);
						}
						accountList.add(monthState);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			// The tool bar takes every month state; PinPositionListener handles its events.
			if (toolsBar != null) {
				toolsBar.setBundleListener(new PinPositionListener(this));
				toolsBar.initWithPosition(activity, null, accountList, true, 1);
			}
			if (calendarPager != null) {
				ViewPagerAdapter adapter = new ViewPagerAdapter(calendarViews);
				calendarPager.setAdapter(adapter);
				// Old page listeners are removed first so repeated setups do not stack them.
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
			// Only auction markets with known contract info, funds and a quote get the detailed
			// hint; any failure returns the plain hand hint.
			if (TradeUtils.isAuction(selectedIndex)
					&& TradeCache.getContractInfoMap().containsKey(contractCode + "," + commodity)
					&& TradeCache.getMoneyList().size() > 0 && quote != null) {
				FixMoneyResBean moneyResBean = TradeUtils.getSelectedFixMoney();
				if (moneyResBean != null) {
					QueryContractResTBean resTBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(contractCode + "," + commodity);
					// Placeholders are filled from the contract's minimum unit and increment, each
					// followed by limitPriceText.
					String specialMessage = activity.getResources().getString(R.string.pufaMaxHandNumInfo).replace(SPECAIL_1, resTBean.getMinimumUnit() + limitPriceText).replace(SPECAIL_6, resTBean.getMinimumIncUnit() + limitPriceText);
					float availableFunds = Float.valueOf(moneyResBean.getAvailableFunds());
					float depositRatio = Float.valueOf(resTBean.getDepositRatio());
					float latestPrice = quote.getLatestPrice();
					// Maximum hands = funds / (price × deposit ratio), rounded. Example: 10000 /
					// (50 × 0.2) = 1000 at the bid, and 10000 / (40 × 0.2) = 1250 at a latest
					// price of 40.
					int maxUnilateralBid = (int) TradeUtils.roundFloat(availableFunds / (quote.getBidPrice() * depositRatio), 0);
					int maxUnilateralOffer = (int) TradeUtils.roundFloat(availableFunds / (latestPrice * depositRatio), 0);
					// Without a "bidask" key both counts are shown; otherwise the short template
					// shows the bid count for "1" and the latest-price count for any other value.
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
		// Reloads the selected class's varieties after the hidden list changes; it needs both
		// adapters.
		if (gridAdapter != null && pageAdapter != null) {
			ArrayList<HideVarietyJson> pageList = getHideVarietyList(pageAdapter.getPages().get(pageAdapter.getSelectedPage()));
			gridAdapter.setItems(pageList);
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新显示的 数据
	 */
	public void refreshPriceHint () {
		// Hand anchors refresh only on the chart screen; other input fields fit their hint to the
		// title width once it is measured.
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
			if (titleWidth > 0) {
				SpannableString text = TradeUtils.adaptiveSpannable(variety, titleWidth, titleText);
				titleText.setText(text);
			} else
				TradeUtils.setAdaptiveText(titleText, variety);
		}
	}

	/**
	 * 显示 数字输入
	 */
	public void showNumberInput () {
		// Same views as mode 15, switched without showInput; the anchor returns to its idle
		// background.
		confirmBar.setVisibility(View.VISIBLE);
		buttonBar.setVisibility(View.GONE);
		strategyContractView.setVisibility(View.GONE);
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
		// Counterpart of showAdversaryPriceButton: the touch key and divider return and the
		// adversary key takes the middle shape again.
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
		// Same label rules as bindOrderParams. Here the hand number from getPriceValue is
		// truncated to int and positions match on contract and commodity codes. Example: direction
		// "1", 3 free and 5 hands puts the flat count 3 and the excess 2 on the right label.
		defaultValue = type;
		if(TradeUtils.isSpecialMarket()){
			int surplusHand = 0;
			int price = (int) getPriceValue();
			try {
				final List<Parcelable> positions = TradeCache.getPositions();
				for (final Parcelable element : positions) {
					FixPositionResBean fixPositionResBean = (FixPositionResBean) element;
					if (fixPositionResBean.getContractCode().equals(contractCode) && fixPositionResBean.getCommodityCode().equals(commodity)) {
						surplusHand = (int) Float.parseFloat(fixPositionResBean.getOpenFreeQty());
						break;
					}
				}
			} catch (final Exception e) {

			}

			if (type.equals("3")) {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.flat_position, fastOrderBidLabel);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.sell, sellLabel);
				if (app.draw.util.common.AppUtils.isZero((float) surplusHand)) {
					app.draw.util.common.AppUtils.applyTextFromRes(R.string.buy, fastOrderBidLabel);
				} else {
					if (price > surplusHand) {
						String buyText = MyApplication.getAppContext().getResources().getString(R.string.only_flat) + surplusHand + MyApplication.getAppContext().getResources().getString(R.string.only_fan) + (price - surplusHand);
						fastOrderBidLabel.setText(buyText);
					}
				}
			} else if (type.equals("1")) {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.buy, fastOrderBidLabel);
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
				app.draw.util.common.AppUtils.setTextFromRes(R.string.buy, fastOrderBidLabel);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.sell, sellLabel);
			}
		}else {
			if (type.equals("3")) {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.flat_position, fastOrderBidLabel);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.sell, sellLabel);
			} else if (type.equals("1")) {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.buy, fastOrderBidLabel);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.flat_position, sellLabel);
			} else {
				app.draw.util.common.AppUtils.setTextFromRes(R.string.buy, fastOrderBidLabel);
				app.draw.util.common.AppUtils.setTextFromRes(R.string.sell, sellLabel);
			}
		}

	}

	/**
	 * 自定义周期布局
	 */
	public View getCustomCycleLayout () {
		// Null unless the panel was built with inputMode 11.
		return customCycleLayout;
	}

	/**
	 * 选中某个日期
	 *
	 * @param value 日期
	 */
	public void selectCalendarDate (String value) {
		// value is "yyyy-MM-dd". The matching connected month schedules TabDelayedRefreshRunnable
		// 100 ms later, its pager page gets the date selected, and the other pages are cleared.
		priceText = value;
		String[] split = value.split("-");
		if (accountList != null && accountList.size() > 0) {
			for (int i = 0; i < accountList.size(); i++) {
				SessionState sessionState = accountList.get(i);
				if ((sessionState.getToken() + "-" + sessionState.getMessage()).equals(split[0] + "-" + split[1])
						&& sessionState.isConnected()) {
					new Handler().postDelayed(new TabDelayedRefreshRunnable(this, i), 100L);
					if (options != null && options.length > 0) {
						for (String item : options) {
							String[] arr = item.split(",");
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



	InputUseTextView.OnInputClickListener focusListener = null;

	private InputUseButton bidButton;

	private InputUseButton inputBtnEdit;

	private View editDivider;

	private InputUseButton cancelButton;

	/**
	 * 界面文字设置
	 */
	public void bindData(Bundle savedState) {
		// Copies the bundle's quote, direction, open/close text and stop prices; the bid and ask
		// maximums go to the fast hand field.
		if(savedState != null) {
			this.savedState = savedState;
			quote = savedState.getParcelable("quoteBean");
			originalQuote = savedState.getParcelable("quoteBean");
			if (TradeUtils.getTradeStatus(selectedIndex, marketType) != 0) {
				// 非交易状态下置空
				quote = null;
			}
			bidAsk = savedState.getString("bidAsk");
			
			emptyText = savedState.getString("openClose");
			appreStopPrice = savedState.getFloat("appreStop");
			depreStopPrice = savedState.getFloat("depreStop");
			int mMaxHandNumBid = this.savedState.getInt("maxHandNumBid");
			int mMaxHandNumAsk = this.savedState.getInt("maxHandNumAsk");
			if (handNumEdit != null) {
				handNumEdit.setMaxHands(mMaxHandNumBid, mMaxHandNumAsk,"mInitFastView");
			}
		}
		if (bidAsk == null) {
			bidAsk = "";
		}
		if (emptyText == null) {
			emptyText = "";
		}
		if (anchorView != null) {
			
			// The anchor's four listeners are copied so keypad handlers can reach them.
			if (anchorView instanceof InputUseTextView) {
				indexListener = ((InputUseTextView) anchorView).fastOrderListener;
				inputTextViewHandler = ((InputUseTextView) anchorView).popupListener;
				editListener = ((InputUseTextView) anchorView).focusListener;
				focusListener = ((InputUseTextView) anchorView).clickListener;
			}
			// Price anchors show the direction hint, or the bank price hint when input is locked.
			if (anchorView instanceof AdjustPriceEditText) {
				if(((AdjustPriceEditText) anchorView).isInputAllowed()){
					//如果没有锁定报价状态
					titleText.setText(((AdjustPriceEditText) anchorView).getHintText(bidAsk, emptyText));
				}else{
					//如果锁定了报价状态
					String bankOtcPrice = savedState == null ? null : savedState.getString("bankOtcPrice");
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
				// Mode 5 keeps its title; 601 accounts use the available-hands text, and the
				// reverse-hand field shows a fixed prefix plus "fanshouNum".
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
						// The deposit-based counts apply only to options while the panel is not in
						// fast-order mode.
						boolean isvisible = AppUtils.containsBuilderKey(new StringBuilder().append(selectedIndex).append(","), marketType,mOptionCodes);
						// 是否为期权
						if(isvisible && !this.active){
							
							boolean candeal = TradeUtils.canTrade(MyApplication.getInstance().getApplicationContext(), isvisible);
							if(candeal){
								handnum.setLimitedByDeposit(true);
								if((handnum.isHandNumEnabled())){
									FixMoneyResBean money = null;
									if(TradeCache.getMoneyList().size()>0){
										money = (FixMoneyResBean) TradeCache.getMoneyList().get(0);
									}
									String commodityInfo = this.commodity;
									String contractTypeInfo = this.contractType; 
									float poundageRate = TradeUtils.getPoundageRate(commodityInfo);
									
									float investAmoutLock = 0;
									// Direction "1" uses per-hand value × last price; "3" uses the
									// field's maximum open amount (601) or per-hand deposit.
									if(bidAsk.equals("1")){
										if(quote != null){
											float tempPriceAsk = quote.getLastPrice();
											float priceConverAsk = TradeUtils.getPerHandValue(selectedIndex, marketType, contractType, contractCode, commodity);
											float depositOne = priceConverAsk * tempPriceAsk;
											investAmoutLock = depositOne;
										}
									} else if(bidAsk.equals("3")){
										if (TradeUtils.isAccount601()) {
											investAmoutLock = handnum.getMaxOpenAmount();
										}else{
											investAmoutLock = handnum.getPerDeposit();
										}
									}
									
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
											if (TradeUtils.isAccount601()) {
												handNumLockAsk = TradeUtils.proportion(Float.parseFloat(money.getAvailableFunds()), poundageRate, handnum.getMaxOpenAmount());
											}else{
												handNumLockAsk = TradeUtils.proportion(Float.parseFloat(money.getAvailableFunds()), poundageRate, handnum.getPerDeposit());
											}
											if(quote != null){
												float tempPriceBid = quote.getLastPrice();
												float priceConverBid = TradeUtils.getPerHandValue(selectedIndex, marketType, contractType, contractCode, commodity);
												float depositOne = priceConverBid * tempPriceBid;
												handNumCloseBid = TradeUtils.proportion(Float.parseFloat(money.getAvailableFunds()), poundageRate, depositOne);
											}else{
												float investAmoutClose = handnum.getCloseAmount();
												handNumCloseBid = TradeUtils.proportion(Float.parseFloat(money.getAvailableFunds()), poundageRate, TradeUtils.getPerHandValue(selectedIndex, marketType, contractType, contractCode, commodity) * investAmoutClose);
											}
										}
					
										
										if (handnum.getLockAmount() == 0) {
											handNumLockAsk = 0;
										}
										if (handnum.getCloseAmount() == 0) {
											handNumCloseBid = 0;
										}
										handnum.setMaxHands(handNumCloseBid, handNumLockAsk,"Calculate");
										// Both counts 0 show a fixed hand label. Otherwise the
										// hint is shrunk to the title width, and a zero original
										// last price turns the tip on; the later branches apply
										// the same title rule.
										if(handNumLockAsk==0&&handNumCloseBid==0){
											titleText.setText("手数");
										}else{
											String hintText = handnum.getHintText(bidAsk, emptyText);
											if (originalQuote!=null && originalQuote.getLastPrice()==0) {
												handnum.setShowHandNumTip(true);
											}else{
												handnum.setShowHandNumTip(false);
											}
											
											//按标题宽度调整手数提示文字
											if(hintText!=null && hintText.length()>0){
												SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
												titleText.setText(spannable);
											}else{
												titleText.setText(hintText);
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
									String hintText = handnum.getHintText(bidAsk, emptyText);
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										handnum.setShowHandNumTip(true);
									}else{
										handnum.setShowHandNumTip(false);
									}
									
									//按标题宽度调整手数提示文字
									if(hintText!=null && hintText.length()>0){
										SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
										titleText.setText(spannable);
									}else{
										titleText.setText(hintText);
									}
								}
							} else {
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
									String hintText = handnum.getHintText(bidAsk, emptyText);
									if (originalQuote!=null && originalQuote.getLastPrice()==0) {
										handnum.setShowHandNumTip(true);
									}else{
										handnum.setShowHandNumTip(false);
									}
									
									//按标题宽度调整手数提示文字
									if(hintText!=null && hintText.length()>0){
										SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
										titleText.setText(spannable);
									}else{
										titleText.setText(hintText);
									}
								}
							}
						} else {
							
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
								String hintText = handnum.getHintText(bidAsk, emptyText);
								if (originalQuote!=null && originalQuote.getLastPrice()==0) {
									handnum.setShowHandNumTip(true);
								}else{
									handnum.setShowHandNumTip(false);
								}
								
								//按标题宽度调整手数提示文字
								if(hintText!=null && hintText.length()>0){
									SpannableString spannable = handnum.shrinkTextToWidth(handnum.getHintText(bidAsk, emptyText), titleText.getWidth());
									titleText.setText(spannable);
								}else{
									titleText.setText(hintText);
								}
							}
						}
					}
				}
			} else if (anchorView instanceof InputUseTextView) {
				String hintText = ((InputUseTextView)anchorView).getHintText(bidAsk, emptyText);
				if(hintText!=null && hintText.length()>0){
					SpannableString spannable = TradeUtils.adaptiveSpannable(hintText,titleText.getWidth(), titleText);
					titleText.setText(spannable);
				}else{
					titleText.setText(hintText);
				}
			}
			// The anchor must be an InputUseTextView here. Plain anchors hide both extra rows and
			// use edge shapes on the first-row keys.
			if (!((InputUseTextView)anchorView).isSelectAll() && !((InputUseTextView)anchorView).hasPoint()) {
				//恢复键盘状态
				layoutSpBtn.setVisibility(View.GONE);
				bottomRowView.setVisibility(View.GONE);
				cancelButton.setBackgroundImageRes(whiteBgLeftDrawableRes);
				bidButton.setBackgroundImageRes(grayBgRight);
				// Normal mode hides the dot and widens 0 to two keys plus a divider: width 100px
				// at density 3 gives weight (200 + 3) / 100 = 2.03, or 2 before layout.
				if (((InputUseTextView)anchorView).isNormalMode()) {
					dotRightView.setVisibility(View.GONE);
					inputBtnDot.setVisibility(View.GONE);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)addButton.getLayoutParams();
					lp.weight = 2f;
					if (cancelButton.getWidth()>0) {
						lp.weight = (float)(cancelButton.getWidth()*2+displayMetrics.density) / cancelButton.getWidth();
					}
					addButton.setLayoutParams(lp);
					addButton.setBackgroundImageRes(whiteLeftBottomDrawable);
				}else{
					dotRightView.setVisibility(View.VISIBLE);
					inputBtnDot.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)addButton.getLayoutParams();
					lp.weight = 1f;
					addButton.setLayoutParams(lp);
					addButton.setBackgroundImageRes(whiteBg);
				}
			}else {
				// Select-all shows the shortcut row, and a point shows the second extra row.
				if (((InputUseTextView)anchorView).isSelectAll()) {
					layoutSpBtn.setVisibility(View.VISIBLE);
					bottomRowView.setVisibility(View.GONE);
				}else if (((InputUseTextView)anchorView).hasPoint()) {
					layoutSpBtn.setVisibility(View.GONE);
					bottomRowView.setVisibility(View.VISIBLE);
				}
				// In the shortcut row, signed anchors show the draw-line key and the queue key
				// takes the middle shape. Anchors allowing add show queue with the adversary in
				// the middle, and editable anchors show the latest-price key.
				if (((InputUseTextView)anchorView).isSelectAll()) {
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
				// Every non-plain state ends with middle shapes, a visible dot and a 0 key of
				// weight 1.
				cancelButton.setBackgroundImageRes(whiteBg);
				bidButton.setBackgroundImageRes(grayBgDrawable);
				dotRightView.setVisibility(View.VISIBLE);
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
	 * text must contain a newline; from there to the end is drawn at 12dp.
	 */
	public Spannable buildTwoLineSpannable(String text) {
        Spannable spannable = new SpannableString(text);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(12, true);
        int index = text.indexOf("\n");
        spannable.setSpan(size, index, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
        return spannable;
	}

	/**
	 * connect 3 items to a string with ":", padding single characters with "0"
	 */
	String formatTime(String h, String m, String s) {
		// Example: "9", "5", "30" give "09:05:30".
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
		// Pads a one-character value once, e.g. "7" finds "07" at 7; a value not found gives 0.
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
		// Example: size 12 gives "00" to "09", then "10" and "11".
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

	public void setQuote(QuoteBean qEntr) {
		// A null quote is ignored; an active panel refreshes its prices at once.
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
		// Shows the message through TradeUtils.showMinMessage for the given duration.
		TradeUtils.showMinMessage(0, activity, detail, duration, 0);
	}

	/**
	 * 添加合约列表
	 */
	public void initContractList( final OnContractSelectListener listener, int columnCount) {
		// Class names come from the breed map in its key order; with none, the empty grid is
		// shown.
		gridColumnCount=columnCount;

		LinkedHashMap<String, ArrayList<String>> historys = app.serverip.ContractCache.marketBreedNames;
		if(historys!=null&&historys.size()>0){
			historyList=new ArrayList<>();
			Iterator<String> iterators = app.serverip.ContractCache.marketBreedNames.keySet().iterator();
			while(iterators.hasNext()) {
				historyList.add(iterators.next());
			}
		}
		if(historyList == null || historyList.size() == 0){
			rootView.findViewById(R.id.contract_empty).setVisibility(View.VISIBLE);
			GridView mGridView = rootView.findViewById(R.id.input_seletcontract_grid);
			gridAdapter = new ContractGridAdapter3(new ArrayList<>(), gridColumnCount);
			mGridView.setAdapter(gridAdapter);
		} else {
			rootView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
			rootView.findViewById(R.id.input_seletcontract_grid).setVisibility(View.GONE);
			rootView.findViewById(R.id.input_select_zixuan_page).setVisibility(View.VISIBLE);

			// Class list with a row-click handler, and a grid of the first class's non-hidden
			// varieties where taps hide them.
			ListView listView = (ListView) rootView.findViewById(R.id.input_zixuan_page);
			pageAdapter = new PageIndexAdapter(historyList);
			listView.setAdapter(pageAdapter);
			listView.setOnItemClickListener(new ContractItemClickListener());

			GridView mGridView = rootView.findViewById(R.id.input_zixuan_grid);
			gridAdapter = new ContractGridAdapter3(getHideVarietyList(historyList.get(0)), gridColumnCount);
			mGridView.setAdapter(gridAdapter);
			mGridView.setOnItemClickListener(new ContractItemClickListener2());
		}
	}
}
