package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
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

/**
 * A popup that hosts the order-entry keypad, the price and hand-count fields, the time wheels and
 * related panels, all found in the content view passed in. Which extra panels are wired depends on
 * inputMode and on the host activity's type.
 */
public class PanelHost extends PopupWindow {
    public boolean selected;
    ContractGridAdapter gridAdapter;
    List<QuotePage> quotePages;

    View rootView;
    View parentView;
    /**
     * The constructor always overwrites this -1, as it does the default of inputMode.
     */
    int selectedIndex = -1;
    private DisplayMetrics displayMetrics;
    int marketType;
    int inputMode = 1;
    Activity activity;
    TextView titleText;
    OnContractSelectListener confirmListener;

    private View inputDigital = null;
    private View dividerView = null;
    private View calendarPanel = null;

    View closeView2 = null;
    private View infoView = null;
    private View footerView = null;
    private View bannerView = null;
    ToolsBarLayout toolsBar;

    ViewPager calendarPager;
    float offset = 0.0F;
    private View fastOrderBottom = null;
    InputUseTextView fastOrderPrice;
    TextView fastOrderBidPrice;
    TextView fastOrderAskPrice;
    TextView fastOrderClosePrice;
    TextView priceOverFastOrder;
    InputUseTextView fastOrderBankOtcPrice;
    TextView buyLabel;
    TextView bottomPriceView;
    private ColorDeleteLineTextView marketPriceView;
    private TextView feeLabel;
    private View deleteLayout;
    private View columnView;

    private TextView buyLabel2;
    private TextView sellLabel;
    private LinearLayout container;
    private ListView listView;
    private ContractListAdapter contractListAdapter;
    private PageIndexAdapter pageAdapter;
    private OptionListAdapter optionAdapter;
    private LinearLayout allPositionLayout;
    private View adjustLayout = null;
    AdjustHandNumEditText handNumEdit;
    AdjustHandNumEditText fastOrderBankOtcHandNum;
    DrawLineLayout chartHelper;
    private View layoutSpBtn;
    private View bottomRowView;
    private View divideNew;
    private View inputClose;
    private LinearLayout buttonRow;

    View confirmBar = null;
    private View buttonBar;
    private InputUseTextView priceInput = null;
    View contentView = null;
    private Button confirmButton = null;
    boolean active = false;
    private View contentView2 = null;
    private View drawLineDivider = null;
    private AdjustHandNumEditText handNumEditText = null;
    private AdjustPriceEditText priceEditText = null;
    private View adversaryRowView;
    private View contentView3 = null;
    boolean isConditionalOrder = false;
    private View divideDrawLine;
    private InputUseButton inputBtnBidOne;
    private InputUseButton inputBtnSign;
    private InputUseButton inputBtnNew;

    String contractCode;
    String commodity;
    private LinearLayout bottomBar;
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
    String[] hourValues = null;
    String[] minuteValues = null;
    String[] secondValues = null;
    private WheelView secondWheel = null;
    private WheelView minuteWheel = null;
    private WheelView hourWheel = null;
    private InputUseButton inputBtnWarningDel;
    private Button allPositionButton;

    /**
     * Static, so one value is shared by every PanelHost.
     */
    public static boolean sEnabled;
    private AddCustomCycleLayout customCycleLayout;
    /**
     * Created during field initialization, so it holds this PanelHost before the constructor body
     * has run. It is shared by fastOrderPrice and deleteLayout.
     */
    private View.OnClickListener clickListener = new InputClickeListener(this);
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

    private int cornerBg = R.drawable.shape_cornerline_dark_bg_no_stroke ;
    /**
     * Shared by the bid, ask and close buttons of both the regular and the bank OTC fast-order
     * rows.
     */
    private View.OnClickListener calendarClickListener = new OnAddCycleClickListener(this);
    /**
     * This one instance is set on every keypad button, the price-type buttons and the sign button.
     * It sees every such click, so it cannot assume which button fired.
     */
    private View.OnClickListener adversaryClickListener = new OnTouchButtonListener(this);
    private int gridColumnCount = 2;

    public PanelHost(View parentView, Activity activity, View contentView, DisplayMetrics displayMetrics, int selectedIndex, int marketType, int inputMode) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and takes
        // its content height. The false makes the window non-focusable.
        super(contentView, -1, -2, false);
        // Runs after the field initializers have set the drawable and color ids, but before any
        // constructor argument is stored. parentView, activity, rootView and displayMetrics are
        // still null here. Any value it leaves in the resource-id fields is what the button setup
        // further down uses.
        applyTheme();
        this.parentView = parentView;
        this.activity = activity;
        this.rootView = contentView;
        this.displayMetrics = displayMetrics;
        this.selectedIndex = selectedIndex;
        this.marketType = marketType;
        this.inputMode = inputMode;
        this.inputDigital = this.rootView.findViewById(R.id.input_digital);
        this.dividerView = this.rootView.findViewById(R.id.input_select_contract);
        this.calendarPanel = this.rootView.findViewById(R.id.input_time_picker);
        this.infoView = this.rootView.findViewById(R.id.loss_strategy_type);
        this.closeView2 = this.rootView.findViewById(R.id.select_strategy_contract);
        // Both views are searched for inside closeView2, not rootView. The layout must keep these
        // ids under select_strategy_contract.
        this.container = (LinearLayout) closeView2.findViewById(R.id.strategyContractHeader);
        this.listView = (ListView) closeView2.findViewById(R.id.select_strategy_contract_list);
        this.footerView = this.rootView.findViewById(R.id.currency_type);
        this.bannerView = this.rootView.findViewById(R.id.ordertime_pf);
        // This field holds the traditional-layout child, not the constructor's contentView
        // argument. That argument is kept in rootView and was handed to the PopupWindow itself, so
        // the two names refer to different views.
        this.contentView = this.rootView.findViewById(R.id.input_traditional_layout);
        this.contentView2 = this.rootView.findViewById(R.id.drawline_tools);
        this.drawLineDivider = this.rootView.findViewById(R.id.drawline_tools_divide_line);
        // chartHelper is created only when the host activity is a WatchChartTakeOrderActivity. In
        // every other activity it stays null.
        if (this.activity instanceof WatchChartTakeOrderActivity) {
            this.chartHelper = new DrawLineLayout(this.activity, this.displayMetrics, this.contentView2, ((WatchChartTakeOrderActivity) this.activity).actContent, true, ((WatchChartTakeOrderActivity) this.activity).popupHandler);
        }
        this.contentView3 = this.rootView.findViewById(R.id.dotRightView);
        this.confirmBar = this.rootView.findViewById(R.id.strategy_take_order_tool);
        // These five views are searched for inside confirmBar, so their ids must stay under
        // strategy_take_order_tool.
        this.buttonBar = this.confirmBar.findViewById(R.id.lightDivider);
        this.priceInput = (InputUseTextView) this.confirmBar.findViewById(R.id.strategyContract);
        this.handNumEditText = (AdjustHandNumEditText) this.confirmBar.findViewById(R.id.strategyHandNum);
        this.priceEditText = (AdjustPriceEditText) this.confirmBar.findViewById(R.id.strategyTakeOrderPrice);
        this.confirmButton = (Button) this.confirmBar.findViewById(R.id.strategy_take_order_btn);
        this.fastOrderBottom = this.rootView.findViewById(R.id.fast_order_bottom);
        this.adjustLayout = this.rootView.findViewById(R.id.fast_order_bankotc_bottom);
        this.handNumEdit = (AdjustHandNumEditText) this.rootView.findViewById(R.id.handNumFastOrder);
        // The regular hand count is whole-number only, moves in steps of 1, shows no decimals and
        // falls back to 1. Unlike the bank OTC count below, it uses input mode 1 and has the limit
        // check turned on.
        this.handNumEdit.setIntegerOnly(true);
        this.handNumEdit.setStep(1.0F);
        this.handNumEdit.setDecimalDigits(0);
        this.handNumEdit.setInputMode(1);
        this.handNumEdit.setLimitEnabled(true);
        this.handNumEdit.setText("1");
        this.handNumEdit.setEditEnabled(true);
        this.handNumEdit.setDefaultValue(1);
        this.handNumEdit.setOnClickListener(new HandNumClickListener(this));
        this.fastOrderBankOtcHandNum = (AdjustHandNumEditText) this.rootView.findViewById(R.id.handNumFastOrderBankOTC);
        this.fastOrderBankOtcHandNum.setIntegerOnly(true);
        this.fastOrderBankOtcHandNum.setStep(1.0F);
        this.fastOrderBankOtcHandNum.setDecimalDigits(0);
        // The bank OTC count uses input mode 0 and never has setLimitEnabled called, unlike
        // handNumEdit above.
        this.fastOrderBankOtcHandNum.setInputMode(0);
        this.fastOrderBankOtcHandNum.setText("1");
        this.fastOrderBankOtcHandNum.setEditEnabled(true);
        this.fastOrderBankOtcHandNum.setDefaultValue(1);
        this.fastOrderBankOtcHandNum.setOnClickListener(new BankOtcHandNumClickListener(this));
        this.fastOrderBankOtcPrice = (InputUseTextView) this.rootView.findViewById(R.id.editPriceFastOrderBankOTC);
        this.fastOrderBankOtcPrice.setText("5");
        this.buyLabel = (TextView) this.rootView.findViewById(R.id.fastOrderBidPriceBankOTC);
        this.bottomPriceView = (TextView) this.rootView.findViewById(R.id.fastOrderAskPriceBankOTC);
        this.rootView.findViewById(R.id.fastOrderBidBtnBankOTC).setOnClickListener(this.calendarClickListener);
        this.rootView.findViewById(R.id.fastOrderAskBtnBankOTC).setOnClickListener(this.calendarClickListener);
        // When prefs are ready, the remembered open count replaces the "1" set above, with "1" as
        // the fallback. This also overwrites the shared AppConstants.openHandNum as a side effect.
        // When prefs are not ready, the field keeps "1" and the global is left as it was.
        if (AppUtils.isPrefsReady()) {
            AppConstants.openHandNum = AppUtils.getString("rememberOpenHandNum", "1");
            this.handNumEdit.setText(TradeUtils.stripTrailingZeros(AppConstants.openHandNum));
        }

        this.fastOrderPrice = (InputUseTextView) this.rootView.findViewById(R.id.editPriceFastOrder);
        this.fastOrderPrice.setPriceMode(true, true);
        this.priceOverFastOrder = (TextView) this.rootView.findViewById(R.id.priceOverFastOrder);
        this.fastOrderPrice.setShowPrompt(true);
        this.fastOrderPrice.setPromptMessage(this.activity.getString(R.string.input_editview_msg_price));
        // The price is not directly editable. 17 is Gravity.CENTER, so text is centered both ways.
        this.fastOrderPrice.setEditEnabled(false);
        this.fastOrderPrice.setGravity(17);
        this.fastOrderPrice.setInputMode(0);
        // The saved price mode defaults to 1 when the key is absent. The StringBuilder passed
        // below holds only the index and a trailing comma, for example "3,". marketType goes in as
        // a separate argument.
        int savedPriceMode = AppUtils.getInt(AppConstants.fastOrderPriceModeKey, 1);
        ContractCache contractCache = ContractCache.getInstance();
        // -999 replaces the saved mode when the "index,market" key passes the cache check
        int priceMode = DrawUtils.checkBuilderValue(new StringBuilder().append(this.selectedIndex).append(","), this.marketType, contractCache) ? -999 : savedPriceMode;

        // Seeds the price with "0" in the chosen mode. The value and state listeners are attached
        // only after this call, so the ones set here are not yet installed when this first value
        // is written.
        this.fastOrderPrice.setValueInternal("0", priceMode);
        this.fastOrderPrice.setValueListener(new InputValueChangeListener(this));
        this.fastOrderPrice.setStateListener(new InputStateListener(this));
        this.fastOrderPrice.setOnClickListener(this.clickListener);
        this.marketPriceView = (ColorDeleteLineTextView) this.rootView.findViewById(R.id.tv_marketprice);
        this.marketPriceView.setDeleteLine(true, 1, 10.0F, 8.0F);
        this.feeLabel = (TextView) this.rootView.findViewById(R.id.tv_replaceprice);
        this.deleteLayout = this.rootView.findViewById(R.id.layout_deleteview);
        this.deleteLayout.setOnClickListener(this.clickListener);
        // Kept after the lookups of marketPriceView, feeLabel and deleteLayout. Moved above them,
        // it would run while those fields are still null.
        this.refreshMarketLabel(false);
        this.rootView.findViewById(R.id.fastOrderBidBtn).setOnClickListener(this.calendarClickListener);
        this.rootView.findViewById(R.id.fastOrderAskBtn).setOnClickListener(this.calendarClickListener);
        this.columnView = this.rootView.findViewById(R.id.fastOrderCloseBtn);
        this.columnView.setOnClickListener(this.calendarClickListener);
        // The close button is hidden in the special market and shown everywhere else. Both
        // branches set visibility explicitly, so the layout default never decides it.
        if (TradeUtils.isSpecialMarket()) {
            this.columnView.setVisibility(View.GONE);
        } else {
            this.columnView.setVisibility(View.VISIBLE);
        }

        this.buyLabel2 = (TextView) this.rootView.findViewById(R.id.fastOrderBid);
        this.sellLabel = (TextView) this.rootView.findViewById(R.id.fastOrderAsk);
        this.fastOrderBidPrice = (TextView) this.rootView.findViewById(R.id.fastOrderBidPrice);
        this.fastOrderAskPrice = (TextView) this.rootView.findViewById(R.id.fastOrderAskPrice);
        this.fastOrderClosePrice = (TextView) this.rootView.findViewById(R.id.fastOrderClosePrice);
        this.dividerView.setBackgroundResource(this.contractBg);
        this.calendarPanel.setBackgroundResource(this.contractBg);
        // Gives 24 options for the hour wheel and 60 each for minutes and seconds. The wheels are
        // cyclic, so scrolling past the last option wraps back to the first.
        this.hourValues = this.buildNumberOptions(24);
        this.minuteValues = this.buildNumberOptions(60);
        this.secondValues = this.buildNumberOptions(60);
        this.hourWheel = (WheelView) this.calendarPanel.findViewById(R.id.time_hour);
        this.minuteWheel = (WheelView) this.calendarPanel.findViewById(R.id.time_minute);
        this.secondWheel = (WheelView) this.calendarPanel.findViewById(R.id.time_second);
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
        this.hourWheel.addChangingListener(new WheelChangedListener(this));
        this.minuteWheel.addChangingListener(new WheelCompleteListener(this));
        this.secondWheel.addChangingListener(new WheelChangingListener(this));
        // Runs after all three wheels have their adapters, so the wheels have values to position
        // against.
        this.setCurrentTime(false);
        this.layoutSpBtn = this.rootView.findViewById(R.id.layout_sp_btn);
        this.bottomRowView = this.rootView.findViewById(R.id.layout_sp_btn2);
        this.inputClose = this.rootView.findViewById(R.id.inputClose);
        this.buttonRow = (LinearLayout) this.rootView.findViewById(R.id.input_bar_text_layout);
        this.titleText = (TextView) this.rootView.findViewById(R.id.input_bar_text);
        this.allPositionLayout = (LinearLayout) this.rootView.findViewById(R.id.allPositionLayout);
        this.allPositionButton = (Button) this.allPositionLayout.findViewById(R.id.allPosition);
        this.allPositionButton.setOnClickListener(new AllPositionClickListener(this));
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
        this.inputBtnSign = this.findButton(R.id.inputBtnSign);
        // Throughout the keypad, the second configure argument is 1 for icon buttons and 2 for
        // text-label buttons. Text buttons pass 0 as the icon.
        this.inputBtnSign.configure(displayMetrics, 1, this.clickMaskDrawable, "", this.signIconRes, this.grayBgDrawable, null);
        this.inputBtnSign.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnWarningDel = this.findButton(R.id.inputBtnWarningDel);
        this.inputBtnDel = this.findButton(R.id.inputBtnDel);
        this.inputClose.setOnClickListener(new InputCloseClickListener(this));
        this.inputBtnAdd.configure(displayMetrics, 1, this.clickMaskDrawable, "0.0", this.plusIcon, this.grayBgDrawable, null);
        this.inputBtnAdd.setButtonClickListener(this.adversaryClickListener);
        // Only add, reduce and the two delete buttons get a bindItem listener, each with the same
        // 200 interval. All other keypad buttons rely on the shared click listener alone.
        this.inputBtnAdd.bindItem(new InputThreadListener(this), 200L);
        // -1 is the ARGB int for opaque white.
        this.inputBtnAdd.setMainTextColor(-1);
        this.inputBtnAdd.setLayoutMode(1);
        // On SDK 9 and 10 the reduce and dot buttons swap their bottom-corner backgrounds: here
        // reduce takes the left corner and dot the right. The branch at the dot button is the
        // mirror of this one, so change both together.
        if ((DeviceInfo2.getSdkVersion() == 9) || (DeviceInfo2.getSdkVersion() == 10)) {
            this.inputBtnReduce.configure(displayMetrics, 1, this.clickMaskDrawable, "0.0", this.reduceIcon, this.grayBgLeftBottom, null);
        } else {
            this.inputBtnReduce.configure(displayMetrics, 1, this.clickMaskDrawable, "0.0", this.reduceIcon, this.grayBgRightBottom, null);
        }

        this.inputBtnReduce.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnReduce.bindItem(new InputTouchListener(this), 200L);
        this.inputBtnReduce.setMainTextColor(-1);
        this.inputBtnReduce.setLayoutMode(1);
        this.inputBtnQueue.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.lineUpPrice), 0, this.grayBgLeft, null);
        this.inputBtnQueue.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnQueue.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnQueue);
        this.inputBtnConsideration.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.adversaryPrice), 0, this.grayBgDrawable, null);
        this.inputBtnConsideration.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnConsideration.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnConsideration);

        // The label is "market price" and "limit move price" joined by a newline. The two-line
        // spannable is set again after setButtonTextSize, so the spannable is the last text
        // written to this button. Keep that second call after the size change.
        this.inputBtnMarket.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.marketPrice) + '\n' + MyApplication.getAppContext().getString(R.string.limitMovePrice), 0, this.grayBgDrawable, null);
        this.inputBtnMarket.setMainText(this.buildTwoLineSpannable(MyApplication.getAppContext().getString(R.string.marketPrice) + '\n' + MyApplication.getAppContext().getString(R.string.limitMovePrice)));
        this.inputBtnMarket.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnMarket.setButtonLongClickListener(new MarketPriceLongClickListener(this));
        this.inputBtnMarket.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnMarket);
        this.inputBtnMarket.setMainText(this.buildTwoLineSpannable(MyApplication.getAppContext().getString(R.string.marketPrice) + '\n' + MyApplication.getAppContext().getString(R.string.limitMovePrice)));
        this.inputBtnNew.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.newPrice), 0, this.grayBgDrawable, null);
        this.inputBtnNew.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnNew.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnNew);
        // This button shares its label with inputBtnOverStock, but each has a different long-click
        // listener.
        this.inputBtnOver.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.superPrice), 0, this.grayBgRight, null);
        this.inputBtnOver.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnOver.setButtonLongClickListener(new StrategyOrderLongClickListener(this));
        this.inputBtnOver.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnOver);
        this.inputBtnTouch.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.touchPrice), 0, this.grayBgLeft, null);
        this.inputBtnTouch.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnTouch.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnTouch);
        this.inputBtnDrawLine.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.drawLinePrice), 0, this.grayBgLeft, null);
        this.inputBtnDrawLine.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnDrawLine.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnDrawLine);
        // Unlike the other price buttons, this one uses the stroke background and darkGrayColor.
        this.inputBtnOpenTime.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.openDish_trigger), 0, this.grayBgStroke, null);
        this.inputBtnOpenTime.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnOpenTime.setMainTextColor(activity.getResources().getColor(this.darkGrayColor));
        this.setButtonTextSize(this.inputBtnOpenTime);
        this.inputBtnBidOne.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.buyOne), 0, this.grayBgLeft, null);
        this.inputBtnBidOne.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnBidOne.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnBidOne);
        this.inputBtnAskOne.configure(displayMetrics, 2, this.clickMaskDrawable, MyApplication.getAppContext().getString(R.string.sellOne), 0, this.grayBgDrawable, null);
        this.inputBtnAskOne.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnAskOne.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnAskOne);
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
        this.inputBtnOverStock.setButtonLongClickListener(new WarningPriceLongClickListener(this));
        this.inputBtnOverStock.setMainTextColor(activity.getResources().getColor(this.priceColor));
        this.setButtonTextSize(this.inputBtnOverStock);
        this.inputBtn0.configure(displayMetrics, 1, this.clickMaskDrawable, "0", R.drawable.ic_input_0, this.whiteBg, null);
        this.inputBtn0.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn0.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn1.configure(displayMetrics, 1, this.clickMaskDrawable, "1", R.drawable.ic_input_1, this.whiteBg, null);
        this.inputBtn1.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn1.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn2.configure(displayMetrics, 1, this.clickMaskDrawable, "2", R.drawable.ic_input_2, this.whiteBg, null);
        this.inputBtn2.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn2.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn3.configure(displayMetrics, 1, this.clickMaskDrawable, "3", R.drawable.ic_input_3, this.whiteBg, null);
        this.inputBtn3.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn3.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn4.configure(displayMetrics, 1, this.clickMaskDrawable, "4", R.drawable.ic_input_4, this.whiteBg, null);
        this.inputBtn4.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn4.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn5.configure(displayMetrics, 1, this.clickMaskDrawable, "5", R.drawable.ic_input_5, this.whiteBg, null);
        this.inputBtn5.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn5.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn6.configure(displayMetrics, 1, this.clickMaskDrawable, "6", R.drawable.ic_input_6, this.whiteBg, null);
        this.inputBtn6.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn6.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn7.configure(displayMetrics, 1, this.clickMaskDrawable, "7", R.drawable.ic_input_7, this.whiteBg, null);
        this.inputBtn7.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn7.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn8.configure(displayMetrics, 1, this.clickMaskDrawable, "8", R.drawable.ic_input_8, this.whiteBg, null);
        this.inputBtn8.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn8.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        this.inputBtn9.configure(displayMetrics, 1, this.clickMaskDrawable, "9", R.drawable.ic_input_9, this.whiteBg, null);
        this.inputBtn9.setButtonClickListener(this.adversaryClickListener);
        this.inputBtn9.setMainTextColor(activity.getResources().getColor(this.darkTextColor));
        // Mirror of the reduce-button branch: on SDK 9 and 10 dot gets the right-bottom corner,
        // otherwise the left-bottom.
        if ((DeviceInfo2.getSdkVersion() == 9) || (DeviceInfo2.getSdkVersion() == 10)) {
            this.inputBtnDot.configure(displayMetrics, 1, this.clickMaskDrawable, "", this.dotIcon, this.grayBgRightBottom, null);
        } else {
            this.inputBtnDot.configure(displayMetrics, 1, this.clickMaskDrawable, "", this.dotIcon, this.grayBgLeftBottom, null);
        }
        this.inputBtnDot.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnDel.configure(displayMetrics, 1, this.clickMaskDrawable, "", this.deleIconRes, this.grayBgDrawable, null);
        this.inputBtnDel.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnDel.bindItem(new InputDelClickListener(this), 200L);
        this.inputBtnWarningDel.configure(displayMetrics, 1, this.clickMaskDrawable, "", this.deleIconRes, this.grayBgDrawable, null);
        this.inputBtnWarningDel.setButtonClickListener(this.adversaryClickListener);
        this.inputBtnWarningDel.bindItem(new InputSelectClickListener(this), 200L);
        // Mode 11 adds the custom-cycle panel. With theme 1 both dividers are shown and colored.
        // With any other theme only the top divider is set, and the bottom one keeps its layout
        // state.
        if (this.inputMode == 11) {
            this.customCycleLayout = (AddCustomCycleLayout) this.rootView.findViewById(R.id.add_custom_cycle);
            View topDivider = this.rootView.findViewById(R.id.add_custom_cycle_divider_top);
            View bottomDivider = this.rootView.findViewById(R.id.add_custom_cycle_divider_bottom);
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                topDivider.setVisibility(View.VISIBLE);
                topDivider.setBackgroundResource(R.color.color_dark_bebebe);
            } else {
                topDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                topDivider.setBackgroundResource(R.color.color_dark_969696);
                bottomDivider.setBackgroundResource(R.color.color_dark_414141);
            }

            this.customCycleLayout.setListener(new CustomCycleListener(this));
        }

        // The trade-log calendar views are looked up only in mode 18. In other modes bottomBar,
        // calendarPager and toolsBar stay null.
        if (this.inputMode == 18) {
            this.bottomBar = (LinearLayout) this.rootView.findViewById(R.id.trade_log_calendarLayout);
            this.calendarPager = (ViewPager) this.rootView.findViewById(R.id.input_trade_log_viewPager);
            this.toolsBar = (ToolsBarLayout) this.rootView.findViewById(R.id.input_trade_log_layout_toolOut);
        }

        // Every mode except 12 gets 16, SOFT_INPUT_ADJUST_RESIZE. Mode 12 gets no soft-input mode.
        // It changes only the width, and only in a landscape WatchChartTakeOrderActivity. Anywhere
        // else it stays at the full width set in super.
        if (inputMode != 12) {
            this.setSoftInputMode(16);
        } else if (activity instanceof WatchChartTakeOrderActivity && !WatchChartTakeOrderActivity.isPortrait) {
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = display.getWidth();
            // The width is the display width minus 80 dp converted to pixels. For example, 1920 px
            // at density 3.0 gives 1920 - 240 = 1680 px. The cast truncates any fraction.
            this.setWidth((int) (width - 80 * displayMetrics.density));
        }
    }

    /**
     * Reads savedState and anchorView from the enclosing PanelHost at the moment of dismissal, not
     * when the callback is created. As a non-static inner class, it can only be created with a
     * PanelHost instance.
     */
    public abstract class DismissCallback implements OnDismissListener {
        @Override
        public void onDismiss() {
            this.onDismissed(PanelHost.this.savedState, PanelHost.this.anchorView);
        }

        public abstract void onDismissed(Bundle state, View anchor);
    }

    public interface OnViewSelectedListener {
        void onViewSelected(View view, int position);
    }
}
