/*
 * Drives a form for creating or editing one conditional order on the contract held in marketId and
 * nameId. The trigger can be a price, a time, or both. onCreate builds the widgets in initViews
 * and loads the contract through updataCurrentContractInfo. onWindowFocusChanged then opens
 * showCondiAddSetPopupDialog in add (1) or modify (2) mode. Submitting runs onAddCondiClick
 * validation, then checkOnHandNum, then requestConditionOperate, which either stores the order in
 * TradeDataManager.pendingConditionList when no trade session is active or starts
 * BambooTradingService. Replies and quotes come back as EventBus events. Stop-loss settings live
 * in two field sets: the working values and the *Sys defaults reloaded by getLossDefaultPara.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ActionCallback;
import com.dorrazo.bamboo.screen.common.AnimationSurfaceView;
import com.dorrazo.bamboo.screen.common.ContractInfoTextView;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.TimedPopupWindow;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorDeleteLineTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.login.TradeSessionHandler;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.dialog.ProgressDialog2;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.TimerTask;
import app.market.option.QuoteCache;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import android.graphics.Color;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import java.util.Objects;
import com.dorrazo.advanced.trading.TradeCache;
import app.serverip.ServerIpSelector;
import app.core.ui.widget.dialog.CustomDialog;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import app.serverip.ContractCache;
import com.dorrazo.advanced.communication.market.struct.MarketContractInfo;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import android.view.KeyEvent;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.PushNewsHelper;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.trade.login.TradeServiceManager;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.advanced.trading.PositionLedger;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.ViewGroup;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.bamboo.screen.common.QuotePanel.OnContractSelectListener;

@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity {
	/**
	 * Screen mode read from the launching intent in onCreate. "1" opens the add form and "2" the
	 * modify form. A null mode counts as an add for the title and the submit button.
	 * onWindowFocusChanged opens no form for it.
	 */
	private String type ;
	/**
	 * Display metrics from DeviceInfo2. onCreate sets it before initViews because every
	 * ToggleButton.setup call, the tab layout and PanelHost take it as an argument.
	 */
	private DisplayMetrics dm ;
	/**
	 * Order volume input. updateCondiOpi and onBuySellOpenCloseStatueChanges rewrite its allowed
	 * range and hint from position data or max-open data. showCondiAddSetPopupDialog sets its step
	 * to 1, 10, 100 or 1000 depending on the contract kind.
	 */
	public InputUseTextView editNum = null;
	public TextView editNumText = null;
	/**
	 * Time condition input. Type index 1 carries a typed time. Index 2 is the trigger that
	 * onAddCondiClick maps to condition attribute "3", and that trigger may not carry a comparison
	 * price.
	 */
	public InputUseTextView editCondiTime = null ;
	public InputUseTextView editStopWinPrice = null;
	public InputUseTextView editStopLossPrice = null;
	/**
	 * First comparison price. updataCurrentContractInfo sets its step, decimals and scale from the
	 * contract's minimum tick. Quote callbacks fill it in add mode while its button state is 0.
	 */
	public InputUseTextView editCompPrice = null;
	/**
	 * Second comparison price. It is read only when toggleCondiLimit2 is not "-1"; together with
	 * the first price it forms the two-bound condition sent with attribute "6".
	 */
	public InputUseTextView editCompPrice2 = null;
	/**
	 * Comparison price for a time condition that also carries a price (attribute "2"). It is read
	 * only when toggleTimeCondiSetPrice is not "-1".
	 */
	public InputUseTextView timeCondiCompPrice = null;
	/**
	 * Tag written into operation logs, for example "K_ACO:0" for an add with attribute "0". It is
	 * also part of the option quote request name in getHandNumCalculate.
	 */
	String ACTIVITY_FLAG = "K";
	private CustomButtonWithAnimationBg btn_kline_title_left = null;
	/**
	 * Operator for the first price. onAddCondiClick treats value 0 as greater-than, 1 as
	 * less-than, 2 as greater-or-equal and 3 as less-or-equal when it checks whether the condition
	 * already holds.
	 */
	private ToggleButton toggleCondiLimit = null;
	/**
	 * Operator for the second price. "-1" means there is no second bound, which makes
	 * onAddCondiClick send attribute "0" instead of "6".
	 */
	private ToggleButton toggleCondiLimit2 = null;
	/**
	 * Order-price selector shown in place of the price field only while modifying a condition of
	 * type "3". Its selected value then becomes the order type in onAddCondiClick.
	 */
	private ToggleButton toggleDLOrderPrice = null ;
	private InputUseTextView contractNameView = null ;
	private TextView condition_promptText = null ;
	LinearLayout timeCondiSetPriceLayout = null;
	
	private ColorDeleteLineTextView colorDeleteLineTextView = null;
	private TextView title1 = null;
	private TextView tv_replacepriceTextView = null ;
	/**
	 * Holds the price/time tab bar. The modify form hides it so the condition kind cannot change,
	 * and the add form shows it again.
	 */
	private LinearLayout priceOrTimeMainLayout;
	/**
	 * Placeholder row in the stop-loss layout. Only the profit-only strategy makes it INVISIBLE,
	 * which keeps the dialog's row count; other strategies set it GONE.
	 */
	View nullLayout ;
	View stopLossDifLayout = null;
	View stopLossDifDivider = null;
	View stopWinDifLayout = null;
	/**
	 * Progress dialog shown while an add or modify request is in flight on a connected session.
	 * showProgressDialog creates it once, and the 49 and 40 reply handlers cancel it.
	 */
	private ProgressDialog2 pDialog;
	private ProgressDialog2 m_pDialog;
	private PopupWindow popupDimBg;
	private ImageView contractImageView = null ;
	private View oederPriceLayout;
	private LinearLayout noticeButton ;
	/**
	 * Message left by isStopLossAndTargetProfit when that method returns true. onAddCondiClick
	 * copies it into the comparison error slot.
	 */
	private String stopLossAndTargetProfitErrorString;
	/**
	 * Set when the clone of TradeDataManager.conditionList taken in the 34 reply is null.
	 */
	private boolean conditionListIsNull = false;
	private TimerTask task = null;
	/**
	 * One intent shared by requestPoundage and requestCTPOpi. Each call only adds extras, so keys
	 * put by an earlier call are still on the intent at the next dispatch.
	 */
	private Intent serviceIntent = new Intent();	
	/**
	 * Together with hasRecordFuncTimesLocal, this limits TradeConditionSync.logFuncTimes to one
	 * count per activity instance. This flag covers connected add, modify and delete requests (id
	 * 4); the local one covers stored adds and modifies (id 6).
	 */
	public boolean hasRecordFuncTimesCloud = false;
	
	public boolean hasRecordFuncTimesLocal = false;
	/**
	 * The comparison checks in onAddCondiClick set this when the market is closed. If it is still
	 * true when errors are reported, a dialog with a continue button replaces the plain error
	 * list.
	 */
	private boolean ifShowHintDialog = false;
	private SelfAdaptionTextView stopLossText = null;
	public AnimationSurfaceView sfv = null;
	private LinearLayout stopLossBtn_layout = null;
	private Button stopLossBtn = null;
	private View layout_deleteview = null ;
	private LinearLayout zhiSunLayout ;
	public PopupWindow guidePopup ;
	public View guideView ;
	private View btn_title_right_1_layout;
	
	/**
	 * Buy/sell selector. Comments elsewhere mark index 0 as buy and index 1 as sell. For position
	 * lookups, index 0 maps to side "3" and index 1 to side "1".
	 */
	ToggleButton toggleBidAsk = null;
	private ToggleButton toggleStop = null;
	
	/**
	 * Open/close selector, where value "0" means open. The stop-loss row is shown only for open,
	 * and volume limits switch between open-range data and position data with it.
	 * onBuySellOpenCloseStatueChanges replaces its items according to the position.
	 */
	ToggleButton toggleOpenClose = null;

	/**
	 * Back button handler in the title bar; initViews hands it to btn_kline_title_left.setupIcon.
	 */
	private View.OnClickListener titleLeftButtonListener = new ConditionAddSaveClickListener(this);
	private View.OnClickListener titleRightButton1Listener = new ConditionAddClickListener2(this);
	private View.OnClickListener titleRightButton2Listener = new OpenInsertTouchClickListener(this);
	TextView alwaysValidText = null;
	LinearLayout validPeriodLayout;
	String contractName ;
	/**
	 * Market of the current contract; -1 means no contract is chosen. In that case onAddCondiClick
	 * refuses to submit, the stop-loss row is hidden and updataCurrentContractInfo does nothing.
	 */
	int marketId = -1;  
	/**
	 * Contract id within its market. 0 means none, with the same effect as marketId -1.
	 */
	private int nameId = 0;
	/**
	 * Minimum price step of the contract. Order, comparison and stop-loss inputs use it as their
	 * step. onAddCondiClick requires typed prices to be whole multiples of it, checked through
	 * TradeUtils.isDivisibleBy together with priceFormat.
	 */
	float perMinPrice = 0;
	/**
	 * Price scale passed alongside perMinPrice to every price input and divisibility check. It
	 * falls back to 1 when the contract data is missing.
	 */
	float priceFormat= 1;
	/**
	 * Contract code and exchange number come from TradeUtils by market and name id. They key
	 * position, fee and market-data lookups and go with every service request.
	 */
	String contractID ;
	String exhangeNo ;
	/**
	 * Default order volume from the breed settings. 0 means none, and the AppConstants defaults
	 * are used instead.
	 */
	private float defOrderVol = 0;
	private boolean isOptionContract = false;//是否为期权合约
	TimedPopupWindow miniPopup;
	private CustomTabLayout.OnConditionSelectListener addCondiToNoTouchListner = new ConditionTabListener(this);

	PopupWindow miniRedPopup;
	/**
	 * Scratch condition record. It holds the stop-loss defaults of the add form, is refilled on
	 * contract switch, and is replaced by a copy of the edited condition in modify mode.
	 */
	ConditionListResTBean condiRecorTemp = new ConditionListResTBean();
	/**
	 * Copy of condiRecorTemp, or of the condition being modified, taken after its stop-loss fields
	 * have been filled.
	 */
	ConditionListResTBean condiRecorForStopLossDlg = new ConditionListResTBean();
	/**
	 * Stop-loss settings bundle. collectStopLossData rebuilds it, and showInputMethod passes it to
	 * PanelHost.showInput on every input popup.
	 */
	Bundle bundleStopLoss;
	/**
	 * 1 while the add form is showing and 2 while the modify form is. Quote callbacks fill
	 * comparison prices only in 1.
	 */
	int currentCondiDialogFlag;
	int isAutoFullStop = 1;//是否自动全平
	/**
	 * Working stop-loss strategy. setStopLossTextData and showStopLossParamDialog handle the
	 * values 1 to 6 and 11; 11 uses absolute loss and profit prices instead of spreads.
	 */
	int strategyTyp = 1;
	int lossOrdtype = 6;//止损固定下单类型
	int profitOrdtype = 6;//止赢固定下单类型
	String lossOrdtypePrice = "0";//止损指定下单价格
	String profitOrdtypePrice = "0";//止赢指定下单价格
	String assignLossPrice = "0";//止损触发价格
	String assignProfitPrice = "0";//止赢触发价格
	
	/**
	 * Full-screen guide popup owned by showPopupGuide, which replaces any one already showing.
	 */
	PopupWindow popupWindow;
	int isAutoFullStopSys = 1;//是否自动全平
	int strategyTypSys = 0;//全局止盈止损方式
	int lossOrdtypeSys = 6;//止损固定下单类型
	int profitOrdtypeSys = 6;//止赢固定下单类型
	String lossOrdtypePriceSys = "0";//止损指定下单价格
	String profitOrdtypePriceSys = "0";//止赢指定下单价格
	String assignLossPriceSys = "0";//止损触发价格
	String assignProfitPriceSys = "0";//止赢触发价格
	/**
	 * Condition being modified, or null in add mode. showCondiAddSetPopupDialog sets it, and the
	 * trade reply cases 40, 37 and 50 match it by serial.
	 */
	private ConditionListResTBean currentModCondi = null;
	private CustomTabLayout.OnSortChangedListener modifyConditionButtonListner = new ConditionAddAndModTabListener(this);
	boolean isChangeListAndAuto = false;//正在修改的有自动全平 false- no true- yes
	int isChangeListStrategyType = -1;//-1 默认值
	private CustomTabLayout.OnSortChangedListener modifyConditionStateButtonListner = new ConditionTabSelectListener(this);
	/**
	 * One-shot flag. When set, the next cached or pushed quote clears it instead of overwriting
	 * the comparison prices.
	 */
	private boolean isAutoFill = false ;
	//行情信息
	QuoteBean quoteBean;
	/**
	 * Latest market-data reply (event 7), kept next to quoteBean, the latest quote.
	 * updateTraderPrice fills missing prices from the quote, and request 18 clears this field.
	 */
	private FixMarketDataResBean marketDataBean;
	/**
	 * Max open volume reply (event 5). It is cleared on contract change and before each request
	 * 17, and gives the volume range when TradeUtils.canTrade is false.
	 */
	private FixMaxOrderVolResBean maxOrderVolBean;

	/**
	 * Shared input panel. showInputMethod creates it on first use, and onResume drops it after a
	 * theme change so the next use rebuilds it.
	 */
	PanelHost inputPopup = null;
    /**
     * 添加条件单输入框的监听事件
     */
    View.OnClickListener inputEditOnClickListener = new ConditionEditClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ConditionAddItemClickListener(this);
	private SetInfoManager utilContractInfoSet = null;
	/**
	 * When true, the next submit or stop-loss dialog copies the global defaults into the working
	 * stop-loss fields and clears the flag again.
	 */
	boolean openCloseFlag = false;
	/**
	 * Position counts set by updateCondiOpi and copied into the add request by doAddCondition.
	 * They are total open, today's open, earlier open (total minus today), available, and today's
	 * available.
	 */
	private int todayOpi = 0;
	private int lastOpi = 0;
	private int opiqty = 0;
	private int opifreeqty = 0;    
	private int todayOpifreeqty = 0;
	boolean isTipMarketReplace = false ;
    // 建仓价格数值[改变事件]
    private InputUseTextView.OnValueChangeListener horizontalToPriceTvInputListener = new ConditionAddPriceChangeListener(this);
	TextView textPriceOver = null;
	View nullDivider;
	/**
	 * Label colors for the stop-loss rows, picked by theme in initColor. changeDialogTheme applies
	 * the unable color while auto full stop is 0.
	 */
	int hintTextAbleColor = 0;
	int hintTextUnableColor = 0;
	
    // 时间条单条件切换listener
    private InputUseTextView.OnIndexChangeListener onInputContentTypeChangedEditCondiTime = new TimeCondiToggleListener(this);
	
    private ToggleButton.SelectionListener selectedChangedListenerCondiLimit = new ConditionToggleSelectListener(this);
	
	private ActionCallback selectedChangedListenerValid = new ConditionValidPeriodListener(this, null,null);
    private ToggleButton.SelectionListener selectedChangedListenerLossWin = new StopPriceSwitchListener(this);
    private ToggleButton.SelectionListener selectedChangedListenerBidAsk = new ToggleStatusListener(this);
    private ToggleButton.SelectionListener selectedChangedListenerOpenCloase = new ToggleOpenCloseListener(this);
    private ToggleButton.SelectionListener selectedChangedListenerCondiTimeSetPrice = new ConditionAddToggleListener(this);
	//止盈止损按钮对应按钮的点击事件
	private View.OnClickListener stopLossBtnListener = new ConditionStopLossClickListener(this);

	private ActionCallback autoStopChangedListener = new ConditionAddAndModCallback(this, null, null);

    private ToggleButton.SelectionListener selectedChangedListenerCondiPrice2 = new ConditionEditPriceToggleListener(this);

	View.OnClickListener onClickListenerLookReason = new ConditionAddClickListener(this);

    /**
     * Application instance. reqOneContractOption dispatches quote requests through it when nothing
     * is cached.
     */
    private MyApplication appData;

    /**
     * Price-condition and time-condition sections. Exactly one is visible, following the tab index
     * of priceOrTimelayout.
     */
    View layoutCondiPrice;
	View layoutCondiTime;
	private View layoutCondiSet;
	/**
	 * Stop-loss parameter view inflated by resetStopLossView. showStopLossParamDialog uses it as
	 * the dialog content.
	 */
	private View layoutStopLoss;

	/**
	 * Theme-dependent colors and drawable ids filled by initColor. initColor must run before
	 * initViews, which passes them to every toggle.
	 */
	int typeTextColor = 0;
	int selTextColor = 0;
	int unSelTextColor = 0;
	private int biggerEqualImg = 0;
	private int smallEqualImg = 0;
	private int condiModifyImg = 0;
	private int minipopBg = 0;
	private int toggleBtnBgGray = 0;
	private int toggleBtnBgGreen = 0;
	private int toggleBtnBgRed = 0;
	private int toggleBtnTextColor = 0;
	
	/**
	 * Read-only order price field. Its type index becomes the order type, and only type 5 sends
	 * the typed price.
	 */
	InputUseTextView orderPriceUseTextView;
	InputUseTextView stopLossDif;
	InputUseTextView stopWinDif;
	InputUseTextView strategyType;
	boolean needReturnToTouchOff = false;
	/**
	 * Auto stop switch inside the stop-loss layout. While it is off and auto full stop is 0,
	 * setStopLossTextData shows the unset text.
	 */
	ToggleButtonDepth toggleParam;
	/**
	 * Lets onWindowFocusChanged open the add or modify form only on the first focus gain.
	 */
	private boolean isFirst = true;
	private InputUseTextView.OnFocusListener horiPriceOverLongPressLinstener = new LongPressSetTradeParamListener(this);
	//行情点击事件
	private InputUseTextView.OnInputClickListener horiPriceMarketPressListener = new ConditionMarketPriceLongPressListener(this);
	/**
	 * Copy of the condition as loaded for modification, taken after the old-record adjustments and
	 * before any form edits. onAddCondiClick and sendModConditionRequst use it for over-price
	 * bounds and the auto full stop value.
	 */
	ConditionListResTBean cListBeanBak = null;
	/**
	 * Order price type used to prefill the add form. initViews loads it from preferences with
	 * default 12 and maps 5 to 12. Each add or modify request then stores the type it sent, and
	 * userSetPrice keeps that request's price.
	 */
	private int userSetPriceType = -1;//默认-1

	ColorTextView strategyTypeText;
	ColorTextView stopWinDifText;
	ColorTextView stopLossDifText;
	/**
	 * Display decimals from TradeUtils.getContractInfo. Quote labels and comparison prices are
	 * formatted with them.
	 */
	int decimal;
	private String userSetPrice;
	public DialogButtonListener onButtonListener = new StopLossDialogListener(this);
	private ArrayList<PopupWindow> miniPopupList= new ArrayList<PopupWindow>();
	/**
	 * Stop-loss dialog, created on first use by showStopLossParamDialog and reused after that. The
	 * input panel anchors to its window for the three stop-loss inputs.
	 */
	CustomDepthDialog stopLossParamDialog;
	private ContractInfoTextView condition_newP_value;
	CustomTabLayoutCommon priceOrTimelayout;
	ToggleButtonDepth toggleValidPeriod;
	ToggleButton toggleTimeCondiSetPrice;    
	/**
	 * Row of the strategy list, set by collectStopLossData. Strategies 4 to 6 map to 1 to 3, 11
	 * maps to 4, and every other value maps to 0.
	 */
	int lastStrategyPosition = 0;
	String lossPrice ="0";
	String profitPrice ="0";
	String lossPointPrice = "0";
	String profitPointPrice = "0";
	PanelHost.CurrencyListener onStrategyItemClickListener = new ConditionStrategySelectListener(this);
	/**
	 * Strategy labels from R.array.lossStrategyType. They are indexed the same way as
	 * lastStrategyPosition.
	 */
	String[] StrategyArr = null;
	private String[] ordTypeArr;
	private View.OnClickListener searchContractListener = new ConditionSearchClickListener(this);
	public Handler mShowGuideHandler = new Handler();//引导页面用
	public View.OnClickListener guideButtonListener = new ConditionGuideClickListener(this);
	/**
	 * Stop-loss and target-profit prices converted by readLossPara from the breed settings' point
	 * values. Both are 0 when there are no breed settings.
	 */
	float lossPriceLocal = 0;
	float profitPriceLocal = 0;
	boolean isFirstAdd = true;
	boolean isFirstAddLocalPrice = true;
	/**
	 * Static, so they outlive one activity instance. They hold the time of the last added time
	 * condition and whether the last add was time based, which lets the next add form open on the
	 * time tab with that time.
	 */
	private static String lastSettedTime = "";
	private static boolean addTimeCondition = false;
	/**
	 * Closes the screen through finishImpl and plays the backward transition. The back key in
	 * onKeyDown does the same once the input panel is closed.
	 */
	final void back(){
		finishImpl();
		this.animationActivityGoBack();
	}
	/**
	 * Error text isStopLossAndTargetProfit uses when the target-profit price sits on the wrong
	 * side of the bound.
	 */
	private String backTargetProFitErrorString(){
		return getString(R.string.isTargetProfitErrorString);
	}
	/**
	 * Error text isStopLossAndTargetProfit uses when the stop-loss price sits on the wrong side of
	 * the bound.
	 */
	private String backStopLossErrorString(){
		return getString(R.string.isStopLossErrorString);
	}
	/**
	 * Cancels the progress dialog only while it is showing, and logs the reason.
	 * showProgressDialog calls it first so a showing dialog is cancelled before it is shown again.
	 */
	private void cancelProgressDialog(String reason) {
		AlertDialog dialog = this.pDialog;
		if (dialog != null && dialog.isShowing()) {
			this.pDialog.cancel();
			AppLogger.enqueueLog("Trade", "Condition", "添加/修改条件单进度框消失:" + reason);
		}
	}

	/**
	 * Points the screen at the contract given by code and exchange number. It returns false only
	 * when the contract key cannot be split into market and name ids. Null arguments, an unchanged
	 * contract or a failing name lookup all return true and leave the contract as it was.
	 */
	final boolean changeContractInfo(String contractIdVal, String exhangeNoVal) {
		if(contractIdVal!=null&&exhangeNoVal!=null){
			if(!contractIdVal.equals(contractID)||!exhangeNoVal.equals(exhangeNo)){
				//新定义的合约名称
				String contractNameVal = null;
				try {
					contractNameVal = TradeDataManager.getContractName(contractIdVal, exhangeNoVal);
				} catch (Exception e) {
					return true;
				}
				String[] ss = null;
				// Exchanges "101" and "102" resolve through the TradeDataCache contract bean.
				// Other exchanges resolve through the comma-separated contract key, and an empty
				// exchange through the bean found by name.
				if(!exhangeNoVal.equals("")){
					if(exhangeNoVal.equals("101") || exhangeNoVal.equals("102")){
						ContractBean cb = TradeDataCache.getContractBean(contractIdVal, exhangeNoVal);
						if(cb != null){
							ss = new String[2];
							ss[0] = AppUtils.appendContractName(cb,new StringBuilder(""));
							ss[1] = AppUtils.appendContractCode(cb,new StringBuilder(""));
						}else{
							ss=new String[1];
						}
					}else{
						ss =TradeDataManager.findContractKey(exhangeNoVal, contractNameVal).split(",");
					}
				}else{
					ContractBean cb = TradeDataManager.getContractBean(contractNameVal);
					if(cb != null){
						ss = new String[2];
						ss[0] = AppUtils.appendContractName(cb,new StringBuilder(""));
						ss[1] = AppUtils.appendContractCode(cb,new StringBuilder(""));
					}else{
						ss=new String[1];
					}
				}
				// A one-element array comes from a missing bean or from a key without a comma, and
				// both are rejected here.
				if(ss.length<=1){
					return false;
				}
				// The first key part is the market id and the second the name id: a key "12,345"
				// gives marketId 12 and nameId 345. A non-numeric part throws
				// NumberFormatException to the caller.
				marketId = Integer.parseInt(ss[0]);
				nameId = Integer.parseInt(ss[1]);
				AppLogger.enqueueLog("Trade", "Condition",
						"ConditionAddAndModActivity，切换当前合约信息 ,marketId:" + marketId + ",nameId:" + nameId);
				Map<String, OptionCodeBean> optionCodeMap = AppConstants.optionCodeMap;
				// Option status must be known before updataCurrentContractInfo runs, because that
				// method picks its price-step source from it.
				isOptionContract = AppUtils.containsBuilderKey(
						new StringBuilder().append(marketId).append(","), nameId, optionCodeMap);
				// Reloads names, steps, default volume and the quote for the new contract.
				updataCurrentContractInfo(null);
			
			}	
		}
		return true;
	}
	/**
	 * Reapplies theme drawables and colors to every toggle and input of the form and of the
	 * stop-loss layout. initColor must run first so the drawable fields hold the new theme's ids.
	 */
	private void changeDialogTheme() {
		toggleCondiLimit.setBackgroundAndTextColor(toggleBtnBgGray, toggleBtnTextColor);
		toggleCondiLimit.setImageIds(new int[]{biggerEqualImg, smallEqualImg});
		toggleCondiLimit2.setBackgroundAndTextColor(toggleBtnBgGray, toggleBtnTextColor);
		toggleCondiLimit2.setImageIds(new int[]{biggerEqualImg, smallEqualImg});
		toggleTimeCondiSetPrice.setBackgroundAndTextColor(toggleBtnBgGray, toggleBtnTextColor);
		toggleTimeCondiSetPrice.setImageIds(new int[]{biggerEqualImg, smallEqualImg});		
		toggleBidAsk.setBackgroundAndTextColor(toggleBtnBgRed, getResources().getColor(R.color.color_white));
		toggleBidAsk.setSelectedImages(new int[]{toggleBtnBgRed, toggleBtnBgGreen});
		toggleDLOrderPrice.setBackgroundAndTextColor(toggleBtnBgGray, toggleBtnTextColor);
		toggleParam.applyTheme();
		orderPriceUseTextView.setTheme(getTheme());
		stopLossDif.setTheme(getTheme());
		stopWinDif.setTheme(getTheme());
		editCompPrice.setTheme(getTheme());
		editCompPrice2.setTheme(getTheme());
		((ColorLinearLayout)layoutStopLoss.findViewById(R.id.toggle_layout)).setTheme(getTheme());
		((ColorView)layoutStopLoss.findViewById(R.id.divider_1)).setTheme(getTheme());
		((ColorView)layoutStopLoss.findViewById(R.id.divider_2)).setTheme(getTheme());
		((ColorView)layoutStopLoss.findViewById(R.id.stopLossDifDivider)).setTheme(getTheme());
		strategyType.setTheme(getTheme());
		layoutStopLoss.postInvalidate();
		// Stop-loss row labels use the unable color while auto full stop is off and the able color
		// otherwise.
		if(isAutoFullStop == 0){
			stopLossDifText.setTextColor(hintTextUnableColor);
			stopWinDifText.setTextColor(hintTextUnableColor);
			strategyTypeText.setTextColor(hintTextUnableColor);
		}else{
			stopLossDifText.setTextColor(hintTextAbleColor);
			stopWinDifText.setTextColor(hintTextAbleColor);
			strategyTypeText.setTextColor(hintTextAbleColor);
		}
		toggleOpenClose.setBackgroundAndTextColor(toggleBtnBgGray, toggleBtnTextColor);
	}
	//条件单被禁止使用时弹出提示对话框
    private boolean checkAvalid(){
    	// Returns true and shows a one-button dialog when TradeDataManager.currentCondition is
    	// set. onCreate then skips the condition query, and the 34 reply handler stops.
    	if(TradeDataManager.currentCondition != null){
    		CustomDepthDialog.createTextDialog(
    				this,
    	    		getString(R.string.conditionProhibitTitle), 
    	    		TradeDataManager.currentCondition.getMessage(),
    	    		1,
    	    		new DismissAndRefreshListener(this)
    	    ).showWithDepth();
    	    AppLogger.enqueueLog("Trade", "Condition",
    	    		"弹出禁止使用条件单对话框!OnCreate:" + TradeDataManager.currentCondition.getMessage());
    		return true;
    	}
    	return false;
    }
	/**
	 * Starts service request 67 for the option mapped to the current contract, sending the
	 * option's code, its exchange and the hedge flag. Nothing is sent when the contract has no
	 * entry in AppConstants.optionCodeMap.
	 */
	private void collectExtraDataDepositHs(String shflag) {
		Intent i = AppUtils.createIntentWithInt(ConditionAddAndModActivity.this, 
				BambooTradingService.class, "request", 67);
		Bundle extras = new Bundle();

		Map<String, OptionCodeBean>	optionCodeMap = AppConstants.optionCodeMap;
		OptionCodeBean optionCodeBean = (OptionCodeBean) AppUtils.getBuilderMapValue(
				new StringBuilder().append(marketId).append(","),nameId, optionCodeMap);
		if(optionCodeBean != null){
			String contractEname =TradeUtils.getOptionDisplayCode(
					optionCodeBean.getOption().getContract().getMarketID(),optionCodeBean.getOption().getContract().getNameID());

			String exchangeNoValue = TradeUtils.getOptionName(
					optionCodeBean.getOption().getContract().getMarketID(),optionCodeBean.getOption().getContract().getNameID());

			extras.putString("contractEname_noCurr", contractEname);
			extras.putString("exchangeNo_noCurr", exchangeNoValue);
			extras.putString("shflag", shflag);
			i.putExtras(extras);
			startService(i);
		}
	}
	private void collectExtraDataMaxVol(Bundle extras) {
		// Adds the fields of request 17. marketDataBean must not be null here; both callers of
		// requestTakeOrder(17) in this class run updateTraderPrice first, which creates it when
		// missing. The hedge flag is the part before the first comma of the first
		// investOrHedgeOptions entry.
		extras.putString("shflag", AppConstants.investOrHedgeOptions[0].split(",")[0]);
		extras.putString("orderprice", marketDataBean.getNewPrice());

	}
	/**
	 * Stores a new local condition when no trade session is active. The intent carries the request
	 * keys written by doAddCondition.
	 */
	private void dealStockAddCondition(Intent intent) {
		boolean fromAddToNoTouch = intent.getBooleanExtra("fromAddToNoTouch", false);
		ConditionListResTBean cb = new ConditionListResTBean();
		try{
			// Credentials come from the intent when fromAddToNoTouch is set. Otherwise they are
			// encrypted from TraderManager as hex strings through AesEcryption.encryptHex. Any
			// exception leaves them unset and the record is still saved.
			if(fromAddToNoTouch){
				cb.setUserName(intent.getStringExtra("userName"));
				cb.setPassWord(intent.getStringExtra("passWord"));
				cb.setTradeCode(intent.getStringExtra("tradeCode"));
				cb.setSecuritiesType(intent.getStringExtra("securitiesType"));
			}else{
				cb.setUserName(AesEcryption.encryptHex("YOUR_AES_KEY", TraderManager.userName));
				cb.setPassWord(AesEcryption.encryptHex("YOUR_AES_KEY", TraderManager.userPassword));
				cb.setTradeCode(AesEcryption.encryptHex("YOUR_AES_KEY", TradeSessionHandler.getTradingCodeValue(exhangeNo)));
				// Securities type comes from the server cache keyed by "exchange,contract".
				cb.setSecuritiesType(TradeServerConstants.cache.get(new StringBuilder().append(exhangeNo).append(",").append(contractID).toString()));
			}
		}catch (Exception e){
		}
		cb.setExchangeNo(exhangeNo);
		cb.setContractId(contractID);
		cb.setBidAsk(intent.getStringExtra("bidask"));
		cb.setEoFlag(intent.getStringExtra("eoflag"));
		cb.setOrderVol(intent.getStringExtra("ordervol"));
		cb.setOrderPrice(intent.getStringExtra("orderprice"));
		cb.setMFuturestype(intent.getStringExtra("tradingfilecode"));
		cb.setConditionType(intent.getStringExtra("conditionType"));
		cb.setCompPrice(intent.getStringExtra("compPrice"));
		cb.setCondiAttri(intent.getStringExtra("conditionAttri"));
		// A type "3" condition always stores attribute "0", whatever the form sent.
		if ("3".equals(cb.getConditionType())) {
			cb.setCondiAttri("0");
		}
		cb.setUpPriceNum(intent.getStringExtra("uppriceNum"));
		cb.setCondiLimit(intent.getStringExtra("conditionLimit"));
		// -1 marks integer values missing from the intent.
		cb.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
		cb.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
		cb.setCondiTime(intent.getStringExtra("condiTime"));
		cb.setCondiBidOver(intent.getStringExtra("condiBidOver"));
		cb.setCondiAskOver(intent.getStringExtra("condiAskOver"));
		cb.setCondiStrategyType(intent.getIntExtra("condiStrategyType", -1));
		cb.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));//止盈止损方式
		cb.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));//止损固定下单类型
		cb.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));//止盈固定下单类型
		cb.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));//止损指定下单价格
		cb.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));//止盈指定下单价格
		cb.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));//是否需要自动全平
		cb.setPcCompPrice(intent.getStringExtra("compPrice2"));
		cb.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
		cb.setOpiqty(intent.getStringExtra("conditionOpi"));
		cb.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
		cb.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
		cb.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
		cb.setLastVolume(intent.getStringExtra("conditionLastOpi"));
		cb.setMOrderType(intent.getStringExtra("conditionMOrderType"));
		cb.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));//止损指定价格
		cb.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));//止盈指定价格
		// New local records start untouched ("0") and unpaused. They get order state "0" and
		// terminal type 201 further down.
		cb.setCondiTouch("0");
		cb.setPauseSignal(0);
		// The current time in milliseconds becomes the local serial, which dealStockDelCondition
		// and dealStockModCondition later match. The formatted timestamp is split at its comma:
		// the part before it is the set date and the part after it is the set time.
		long currentMillis = System.currentTimeMillis();
		cb.setCondiSeral(String.valueOf(currentMillis));
		cb.setCondiSetDate(DateUtils.formatMillis(currentMillis, "yyyy-MM-dd,HH:mm:ss").split(",")[0]);
		cb.setCondiSettime(DateUtils.formatMillis(currentMillis, "yyyy-MM-dd,HH:mm:ss").split(",")[1]);
		cb.setCondiOverType(String.valueOf(intent.getIntExtra("condiOverType",0)));//条件单触发关系
		cb.setModDate(DateUtils.formatMillis(currentMillis, "yyyMMdd"));
		cb.setMarketId(marketId);
		cb.setNameId(nameId);
		cb.setCondiOrderSte("0");
		cb.setTerminalType(201);
		// The record is appended, the whole list saved through BambooUtil, and a toast confirms
		// the local add.
		TradeDataManager.pendingConditionList.add(cb);
		//保存条件单
		BambooUtil.saveConditionList();
		this.showMyCusttomToast(
				MyApplication.getAppContext().getResources().getString(R.string.addLocalCondition_success), 2000);	 
		AppLogger.enqueueLog("Trade", "Condition",
				new StringBuilder().append("添加本地条件单：").append(cb.toString()).toString());
		// Only type "3" local conditions are announced, with request 41, and only when
		// AppConstants.eventEnabled is on.
		if (AppConstants.eventEnabled) {
			if ("3".equals(cb.getConditionType())) {
				RequestState req = new RequestState(AppConstants.requestCode, 41);
				req.setLocked(true);
				EventBus.getDefault().post(req);
			}
		}
		// Refreshes the quote for the contract after saving.
		this.reqOneContractOption();
	}

    /**
     * 止损参数先取默认值，再读取设置信息中保存的止损参数
     */
    final void getLossDefaultPara(String assignLossPair) {
        // The argument does not change the result: isAutoFullStopSys is set to 0 either way.
        if ("3".equals(assignLossPair)) {
            isAutoFullStopSys = 0;
        } else {
            isAutoFullStopSys = 0;
        }
        strategyTypSys = 0;
        // Loss and profit order types come from user settings through getStoplossPriceType. That
        // method depends on isOptionContract, so the contract must be resolved before this call.
        lossOrdtypeSys = getStoplossPriceType(1);
        profitOrdtypeSys = getStoplossPriceType(2);
        lossOrdtypePriceSys = "0";
        profitOrdtypePriceSys = "0";
        // readLossPara uses perMinPrice and priceFormat, which also come from the current
        // contract.
        readLossPara();
        assignLossPriceSys = "0";
        assignProfitPriceSys = "0";
    }

    /**
     * Closes the input panel before the stop-loss dialog, because showInputMethod may have
     * anchored the panel to that dialog's window.
     */
    private void exitModCondiPopup() {
        //触发并修改止损参数，弹出框消失，且修改止损参数界面消失
        dismissInputMethod();
        if (stopLossParamDialog != null && stopLossParamDialog.isShowing()) {//假如弹出层显示中
            //隐藏弹出层
            stopLossParamDialog.dismiss();
        }
    }

    /**
     * Exceptions while dismissing are logged and swallowed, so lifecycle callbacks such as onStop
     * continue.
     */
    final void dismissInputMethod() {
        try {
            if (inputPopup != null && inputPopup.isShowing()) {
                inputPopup.dismiss();
            }
        } catch (Exception e) {
            AppLogger.logException("\u9690\u85cf\u8f93\u5165\u6cd5\u51fa\u9519\uff1a", e, false);
        }
    }

    /**
     * Dismisses every popup shown through showMiniGuide and empties the list; onPause calls it.
     */
    private void dismisAllMiniPopup() {
        for (PopupWindow window : miniPopupList) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
        miniPopupList.clear();
    }

    /**
     * 获取品种设置中的超价参数，同时记录默认手数
     */
    final String getOverParam() {
        // Returns the breed's bid over-price points as text, or "1" without breed settings. As a
        // side effect it sets defOrderVol, which becomes 0 when the settings are missing.
        String handValue = "1";
        SetInfoBreedJson setInfoBreed = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
        if (setInfoBreed != null) {
            handValue = AppUtils.appendFloatAndSuffix(new StringBuilder(), setInfoBreed.bidSuperPrice, "");
            defOrderVol = (int) setInfoBreed.orderVol;
        } else {
            //没有获取到默认值时，设定默认值
            defOrderVol = 0;
        }
        return handValue;
    }

    /**
     * 计算手数
     */
    private int[] getHandNumCalculate() {
        // Computes the open-volume range for the current contract with
        // TradeUtils.calcOptionQuantities. It returns null while no quote is loaded, and callers
        // accept only a two-element result.
        int[] opeInfo = null;
        Map<String, OptionCodeBean> map = AppConstants.optionCodeMap;
        OptionCodeBean optBean = (OptionCodeBean) AppUtils.getBuilderMapValue(new StringBuilder().append(this.marketId).append(","), this.nameId, map);
        if (quoteBean != null) {
            float finalCurrentQuantity = 0;
            // A sub-account series with an option mapping uses the option's previous settle price.
            // If that option quote is not cached yet, it is requested and 0 is passed on this
            // call.
            if (TradeUtils.isSubAccountSeries() && optBean != null) {//专用账号
                QuoteBean option = QuoteCache.getQuoteByKey(optBean.getOption().getContract().getMarketID() + "," + optBean.getOption().getContract().getNameID());
                if (option != null) {
                    finalCurrentQuantity = option.getPreSettlePrice();
                } else {
                    QuoteCache.requestOneOption((byte) AppUtils.getOptionMarketId(optBean), optBean.getOption().getContract().getNameID(), AppUtils.newStringBuilder("Option_handNum_").append(ACTIVITY_FLAG).toString());
                }
            } else {//普通账号
                finalCurrentQuantity = quoteBean.getPreSettlePrice();
            }
            opeInfo = TradeUtils.calcOptionQuantities(marketId, nameId, exhangeNo, contractID, contractName, finalCurrentQuantity, quoteBean.getNewPrice());
        }
        return opeInfo;
    }

    /**
     * 最新价文字，前缀标记涨跌
     */
    private String getNewPText(QuoteBean bean) {
        // Formats the latest price with the contract's decimals. The sign of the change against
        // the base price selects one of three prefix builders.
        float newPrice = bean.getNewPrice();
        // The base price is picked from the settle, close and open prices by the user setting.
        float changeBase = TradeUtils.getNewCondClsPrice(bean.getPreSettlePrice(), bean.getPreClosePrice(), bean.getOpenPrice(), marketId, nameId);
        float change = TradeUtils.subtractPriceByTick(marketId, nameId, newPrice, changeBase);
        String text;
        // Only the sign of the tick-aware difference matters: negative, positive and zero each
        // pick their own builder.
        if (change < 0.0F) {
            StringBuilder builder = AppUtils.newStringBuilder("0-**");
            text = AppUtils.appendFormattedPrice(newPrice, decimal, builder);
        } else if (change > 0.0F) {
            StringBuilder builder = AppUtils.newStringBuilder("*+**");
            text = AppUtils.appendFormattedPrice(newPrice, decimal, builder);
        } else {
            StringBuilder builder = AppUtils.newStringBuilder("1***");
            text = AppUtils.appendFormattedPrice(newPrice, decimal, builder);
        }
        return text;
    }

    /**
     * 按推送的字段类型更新行情
     */
    private void doDetailUpdate(DynamicMiniBean bean) {
        // Applies one pushed field to quoteBean, chosen by field index. Unknown indices are
        // ignored, and nothing happens while no quote is loaded.
        if (quoteBean != null) {
            switch (bean.getIndex()) {
                case 2:
                    quoteBean.setVolume(bean.getValue());
                    break;
                // An open-interest change also refreshes the volume limits when
                // TradeUtils.canTrade allows trading.
                case 3:
                    quoteBean.setOpenInterest(bean.getValue());
                    if (TradeUtils.canTrade(this, isOptionContract)) {
                        updateCondiOpi();
                    }
                    break;
                case 4:
                    quoteBean.setBidPrice(bean.getValue());
                    break;
                case 5:
                    quoteBean.setAskPrice(bean.getValue());
                    break;
                case 18:
                    quoteBean.setDynamicField(18, bean.getValue());
                    break;
                case 19:
                    // For a type 1 quote, the new price follows field 19 shifted by the gap
                    // between fields 133 and 18. With field 133 at 105, field 18 at 100 and a
                    // pushed 210, the new price becomes 205.
                    if (quoteBean.getType() == 1) {
                        float spread = quoteBean.getDynamicField(133) - quoteBean.getDynamicField(18);
                        quoteBean.setNewPrice(bean.getValue() - spread);
                    }
                    quoteBean.setDynamicField(19, bean.getValue());
                    break;
                case 20:
                    quoteBean.setOpenPrice(bean.getValue());
                    break;
                case 21:
                    quoteBean.setHighPrice(bean.getValue());
                    break;
                case 22:
                    quoteBean.setLowPrice(bean.getValue());
                    break;
                case 23:
                    quoteBean.setNewPrice(bean.getValue());
                    break;
                case 26:
                    quoteBean.setAveragePrice(bean.getValue());
                    break;
                case 33:
                    quoteBean.setUpperLimitPrice(bean.getValue());
                    break;
                case 34:
                    quoteBean.setLowerLimitPrice(bean.getValue());
                    break;
                case 133:
                    quoteBean.setDynamicField(133, bean.getValue());
                    break;
                case 134:
                    quoteBean.setDynamicField(134, bean.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    //-----------------删除本地条件单---------------
    private void dealStockDelCondition(Intent data) {
        // Deletes the local condition whose serial the intent carries; a null serial is only
        // logged.
        String condiSeral = data.getStringExtra("condiSeral");
        if (condiSeral == null) {
            AppLogger.enqueueLog("Trade", "Condition", "\u5220\u9664\u672c\u5730\u6761\u4ef6\u5355\u65f6\uff0c\u6d41\u6c34\u53f7\u4e3anull");
        } else {
            for (int i = 0; i < TradeDataManager.pendingConditionList.size(); i++) {
                ConditionListResTBean bean = (ConditionListResTBean) TradeDataManager.pendingConditionList.get(i);
                if (condiSeral.equals(bean.getCondiSeral())) {
                    // Removing the first match and breaking at once keeps the loop index valid.
                    TradeDataManager.pendingConditionList.remove(bean);
                    break;
                }
            }
            // The list is saved and the toast shown even when no serial matched.
            BambooUtil.saveConditionList();
            showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.localConditionDeleted), 2000);
            AppLogger.enqueueLog("Trade", "Condition", "\u5220\u9664\u672c\u5730\u6761\u4ef6\u5355\uff0c\u6d41\u6c34\u53f7\uff1a" + condiSeral);

            // With local condition sync on, request 42 is posted with the deleted serial as its
            // title.
            if (AppConstants.isLocalConditionSync) {
                RequestState mRequestController = new RequestState(AppConstants.requestSource, 42);
                mRequestController.setLocked(true);
                mRequestController.setTitle(condiSeral);
                EventBus.getDefault().post(mRequestController);
            }
        }
    }

    //-----------------修改本地条件单---------------
    private void dealStockModCondition(Intent data) {
        // Replaces a local condition. The old entry with the same serial is removed and a rebuilt
        // one appended, so the modified condition moves to the end of pendingConditionList.
        String condiSeral = data.getStringExtra("condiSeral");
        if (condiSeral == null) {
            AppLogger.enqueueLog("Trade", "Condition", "\u4fee\u6539\u672c\u5730\u6761\u4ef6\u5355\u65f6\uff0c\u6d41\u6c34\u53f7\u4e3anull");
        } else {
            for (int i = 0; i < TradeDataManager.pendingConditionList.size(); i++) {
                ConditionListResTBean bean = (ConditionListResTBean) TradeDataManager.pendingConditionList.get(i);
                if (condiSeral.equals(bean.getCondiSeral())) {
                    TradeDataManager.pendingConditionList.remove(bean);
                    break;
                }
            }

            // These keys (userName, passWord, tradeCode, securitiesType, futureType, setData,
            // setTime) are the ones requestConditionOperate adds in case 39 before calling this
            // method.
            String userName = data.getStringExtra("userName");
            String passWord = data.getStringExtra("passWord");
            String tradeCode = data.getStringExtra("tradeCode");
            String securitiesType = data.getStringExtra("securitiesType");
            String bbidask = data.getStringExtra("bidask");
            String eoflag = data.getStringExtra("eoflag");

            String vol = data.getStringExtra("ordervol");
            String orderPrice = data.getStringExtra("orderprice");
            String mFuturesType = data.getStringExtra("futureType");
            String condiType = data.getStringExtra("conditionType");
            String compPrice = data.getStringExtra("compPrice");
            String condiAttr = data.getStringExtra("conditionAttri");
            String uppriceNum = data.getStringExtra("uppriceNum");
            String condiLimit = data.getStringExtra("conditionLimit");
            int condiAvaDate = data.getIntExtra("conditionAvadate", -1);
            String opi = data.getStringExtra("conditionOpi");
            String todayOpi = data.getStringExtra("conditionTodayOpi");
            String opiFreeQty = data.getStringExtra("conditionOpifreeqty");
            String todayOpiQty = data.getStringExtra("conditionTodayOpifreeqty");
            String lastOpi = data.getStringExtra("conditionLastOpi");

            int condiOrderType = data.getIntExtra("condiOrderType", -1);
            String condiTime = data.getStringExtra("condiTime");
            String condiBidOver = data.getStringExtra("condiBidOver");
            String condiAskOver = data.getStringExtra("condiAskOver");
            int condiStrategyType = data.getIntExtra("condiStrategyType", -1);
            int condiBasicPriceType = data.getIntExtra("condiBasicPriceType", -1);
            int condiLossOrdtype = data.getIntExtra("condiLossOrdtype", -1);
            int condiProfitOrdtype = data.getIntExtra("condiProfitOrdtype", -1);
            String condiLossOrdtypePrice = data.getStringExtra("condiLossOrdtypePrice");
            String condiProfitOrdtypePrice = data.getStringExtra("condiProfitOrdtypePrice");
            String condiAssiignLossPrice = data.getStringExtra("condiAssignLossPrice");
            String condiAssiignProfitPrice = data.getStringExtra("condiAssignProfitPrice");
            int isAutoFullStop = data.getIntExtra("isAutoFullStop", -1);
            String condiPcComp2 = data.getStringExtra("compPrice2");
            String condiPcComp = data.getStringExtra("conditionLimit2");

            String setData = data.getStringExtra("setData");
            String setTime = data.getStringExtra("setTime");
            int condiOverType = data.getIntExtra("condiOverType", 0);

            ConditionListResTBean condiListBean = new ConditionListResTBean();
            condiListBean.setUserName(userName);
            condiListBean.setPassWord(passWord);
            condiListBean.setTradeCode(tradeCode);
            condiListBean.setSecuritiesType(securitiesType);
            condiListBean.setExhangeNo(exhangeNo);
            condiListBean.setContract(contractID);
            condiListBean.setBidAsk(bbidask);
            condiListBean.setEOFlag(eoflag);
            condiListBean.setOrderVol(vol);
            condiListBean.setOrderPrice(orderPrice);
            condiListBean.setMFuturestype(mFuturesType);
            condiListBean.setCondiType(condiType);
            condiListBean.setCompPrice(compPrice);
            condiListBean.setCondiAttri(condiAttr);
            condiListBean.setUppriceNum(uppriceNum);
            condiListBean.setCondiLimit(condiLimit);
            condiListBean.setCondiAvaDate(condiAvaDate);
            condiListBean.setCondiOrdtype(condiOrderType);
            condiListBean.setCondiTime(condiTime);
            condiListBean.setCondiBidOver(condiBidOver);
            condiListBean.setCondiAskOver(condiAskOver);
            condiListBean.setStrategyType(condiStrategyType);
            condiListBean.setBasicPriceType(condiBasicPriceType);
            condiListBean.setLossOrdtype(condiLossOrdtype);
            condiListBean.setProfitOrdtype(condiProfitOrdtype);
            condiListBean.setLossOrdtypePrice(condiLossOrdtypePrice);
            condiListBean.setProfitOrdtypePrice(condiProfitOrdtypePrice);
            condiListBean.setIsAutoFullStop(isAutoFullStop);
            condiListBean.setPcCompPrice(condiPcComp2);
            condiListBean.setPcCompAnother(condiPcComp);
            condiListBean.setOpiqty(opi);
            condiListBean.setTodayOpiqty(todayOpi);
            condiListBean.setOpifreeqty(opiFreeQty);
            condiListBean.setTodayOpifreeqty(todayOpiQty);
            condiListBean.setLastVolume(lastOpi);
            condiListBean.setMOrderType(data.getStringExtra("conditionMOrderType"));
            condiListBean.setPcLossLimitPrice(condiAssiignLossPrice);
            condiListBean.setPcStopProfitPrice(condiAssiignProfitPrice);
            condiListBean.setCondiTouch("0");
            condiListBean.setCondiSeral(condiSeral);
            // The pause signal travels under the key spelled conditionPauseSingal, the same key
            // doAddCondition writes.
            condiListBean.setPauseSignal(data.getIntExtra("conditionPauseSingal", 0));
            condiListBean.setCondiSetDate(setData);
            condiListBean.setCondiSettime(setTime);
            condiListBean.setCondiOverType(String.valueOf(condiOverType));
            // The serial, set date and set time are carried over from the original record; only
            // the modification date is taken from the current time.
            condiListBean.setModDate(DateUtils.formatMillis(System.currentTimeMillis(), "yyyMMdd"));
            // Modified local records also reset the stock condition style to 0 and clear the
            // prompt content.
            condiListBean.setStockCondiStyle(0);
            condiListBean.setPromptContent("");
            condiListBean.setMarketId(marketId);
            condiListBean.setNameId(nameId);
            condiListBean.setCondiOrderSte("0");
            condiListBean.setTerminalType(201);

            TradeDataManager.pendingConditionList.add(condiListBean);
            BambooUtil.saveConditionList();
            showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.localConditionChanged), 2000);
            AppLogger.enqueueLog("Trade", "Condition", "\u4fee\u6539\u672c\u5730\u6761\u4ef6\u5355\uff1a" + condiListBean.toString());

            // Only type "3" changes are announced (request 40), and only when local condition sync
            // is on.
            if (AppConstants.isLocalConditionSync && "3".equals(condiListBean.getCondiType())) {
                RequestState mRequestController = new RequestState(AppConstants.requestSource, 40);
                mRequestController.setLocked(true);
                EventBus.getDefault().post(mRequestController);
            }

        }
    }

	/**
	 * 初始化AB开关
	 */
	private void initABFlag() {
		// Wires the stop-loss row. onCreate runs this last, so zhiSunLayout and stopLossText stay
		// null until then, and code that touches them must run after onCreate.
		zhiSunLayout = (LinearLayout) findViewById(R.id.zhiSunLayout);
		zhiSunLayout.setOnClickListener(stopLossBtnListener);
		stopLossText = (SelfAdaptionTextView) findViewById(R.id.stopLossText);
	}

    /**
     * 字体颜色
     */
    private void initColor() {
        // Theme 1 selects the dark resource set and any other value the light set. onResume runs
        // this again after a theme change.
        int themeType = ThemePrefs.getIntValue("theme", 1);
        if (themeType == 1) {
            typeTextColor = getResources().getColor(R.color.color_white_f0f0f0);//标题文字颜色
            selTextColor = getResources().getColor(R.color.color_orange);//标签选中文字颜色
            unSelTextColor = getResources().getColor(R.color.color_white_f0f0f0);//标签非选中文字颜色
            biggerEqualImg = R.drawable.ic_condi_biggerequal;
            smallEqualImg = R.drawable.ic_condi_smallerequal;
            condiModifyImg = R.drawable.ic_condition_modify;
            minipopBg = R.drawable.bg_toast2;
            toggleBtnBgGray = R.drawable.ic_togglebtn_bg_gray;//toggle btn按钮-灰色
            toggleBtnBgGreen = R.drawable.ic_togglebtn_bg_green;//toggle btn按钮-绿色
            toggleBtnBgRed = R.drawable.ic_togglebtn_bg_red;//toggle btn按钮-红色
            toggleBtnTextColor = getResources().getColor(R.color.color_white);//toggle btn内文字颜色
            hintTextAbleColor = getResources().getColor(R.color.color_dark_aaaaaa);//外层可编辑的文字提示
            hintTextUnableColor = getResources().getColor(R.color.color_dark_646363);//输入框中不可编辑的文字提示
        } else {
            typeTextColor = getResources().getColor(R.color.color_dark_646363);//标题文字颜色
            selTextColor = getResources().getColor(R.color.color_orange_fc7f4d);//标签选中文字颜色
            unSelTextColor = getResources().getColor(R.color.color_dark_303030);//标签非选中文字颜色
            biggerEqualImg = R.drawable.ic_condi_biggerequal_light;
            smallEqualImg = R.drawable.ic_condi_smallerequal_light;
            condiModifyImg = R.drawable.ic_condition_modify_light;
            minipopBg = R.drawable.bg_toast2_light;
            toggleBtnBgGray = R.drawable.ic_togglebtn_bg_gray_light;//toggle btn按钮-灰色
            toggleBtnBgGreen = R.drawable.ic_togglebtn_bg_green_light;//toggle btn按钮-绿色
            toggleBtnBgRed = R.drawable.ic_togglebtn_bg_red_light;//toggle btn按钮-红色
            toggleBtnTextColor = getResources().getColor(R.color.color_dark_303030);//toggle btn内文字颜色
            hintTextAbleColor = getResources().getColor(R.color.color_dark_303030);//外层可编辑的文字提示
            hintTextUnableColor = getResources().getColor(R.color.color_dark_bebebe);//输入框中不可编辑的文字提示
        }
    }

    // 委托价或止损/止盈下单价类型为3时视为含超价类型
    public static boolean isCondiHaveOverType(int type, int mode, Bundle bundle, ConditionListResTBean tBean) {
        // Mode 1 reads the new-order bundle and needs a non-null bundle. Mode 2 reads a condition
        // bean (type 1) or a bundle (type 2) and returns false when the matching argument is
        // missing. Any other mode leaves every value at 0, so the result is false.
        int orderType = 0;
        int isAutoFullStop = 0;
        int condiLossOrdtype = 0;
        int condiProfitOrdtype = 0;
        String conditionType = "";

        if (1 == mode) {
            orderType = bundle.getInt("orderType");
            isAutoFullStop = bundle.getInt("isAutoFullStop");
            condiLossOrdtype = bundle.getInt("condiLossOrdtype");
            condiProfitOrdtype = bundle.getInt("condiProfitOrdtype");
            conditionType = bundle.getString("conditionType");
        } else if (2 == mode) {
            if (1 == type && tBean != null) {
                orderType = tBean.getCondiOrdtype();
                isAutoFullStop = tBean.getIsAutoFullStop();
                condiLossOrdtype = tBean.getLossOrdtype();
                condiProfitOrdtype = tBean.getProfitOrdtype();
                conditionType = tBean.getCondiType();
            } else if (2 == type && bundle != null) {
                orderType = bundle.getInt("orderType");
                isAutoFullStop = bundle.getInt("isAutoFullStop");
                condiLossOrdtype = bundle.getInt("condiLossOrdtype");
                condiProfitOrdtype = bundle.getInt("condiProfitOrdtype");
                conditionType = bundle.getString("conditionType");
            } else {
                return false;
            }
        }

        // Condition type "2" ignores the order price type and checks only the stop-loss and
        // target-profit order types.
        if ("2".equals(conditionType)) {
            return 3 == condiLossOrdtype || 3 == condiProfitOrdtype;
        }
        // Otherwise the result is true for order type 3, or for auto full stop with a loss or
        // profit type of 3. orderType 1, isAutoFullStop 1 and condiLossOrdtype 3 give true; the
        // same values with isAutoFullStop 0 give false.
        return 3 == orderType ||
                1 == isAutoFullStop && (3 == condiLossOrdtype || 3 == condiProfitOrdtype);
    }

    /**
     * 判断当前止损策略所需的止损/止盈价格是否都为0; 策略不需要任何价格时返回false，未指定市场时返回true
     *
     * @return boolean
     */
    private boolean isLossProfitPriceZero() {
        if (this.marketId == -1) {
            return true;
        }
        boolean haveLoss = false;
        boolean haveProfit = false;
        int type = this.strategyTypSys;
        // Reads the *Sys defaults, not the working fields. Both prices must parse as floats, which
        // holds after getLossDefaultPara has set them to "0".
        float lossPrice = Float.parseFloat(this.lossOrdtypePriceSys);
        float profitPrice = Float.parseFloat(this.profitOrdtypePriceSys);
        switch (type) {
            case 1:
            case 2:
            case 3:
                haveLoss = true;
                haveProfit = true;
                break;
            case 4:
            case 5:
                haveLoss = true;
                break;
            case 6:
                haveProfit = true;
                break;
        }

        // True when every price the strategy needs is 0. Strategy 5 with loss price 0 and profit
        // price 8 gives true because only the loss price is needed. Strategy 1 with the same
        // prices gives false. A strategy outside 1 to 6 gives false.
        if (haveLoss || haveProfit) {
            if (!haveLoss || lossPrice == 0) {
                if (!haveProfit || profitPrice == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Binds and configures every form widget. It runs before onCreate reads marketId from the
     * intent, so contract-dependent parts see marketId -1 and no quote. updataCurrentContractInfo
     * sets the contract-specific steps afterwards.
     */
    private void initViews() {
        if (AppUtils.isPrefsReady()) {
            // 初始化操手数
            AppConstants.rememberOpenHandNum = AppUtils.getStringPref("rememberOpenHandNum", "1");
            // A saved type 5 is replaced by 12 here, so the form never starts with a specified
            // price from preferences. Within one activity, requestConditionOperate can still store
            // type 5 together with its price for the next add form.
            userSetPriceType = AppUtils.getIntPref("addConditionPriceTvType", 12);

            if (userSetPriceType == 5) {
                userSetPriceType = 12;
            }
        }

        // Padding of 10 dp converted to pixels for the back button icon.
        int tmpPadding = (int) (DeviceInfo2.displayMetrics.density * 10.0f);

        this.btn_kline_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        this.btn_kline_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, tmpPadding, tmpPadding, tmpPadding, tmpPadding, this.titleLeftButtonListener);
        // A theme other than 1 swaps the back icon and color; resetButton repeats this after a
        // theme change.
        if (ThemePrefs.getInt("theme", 1) != 1) {
            this.btn_kline_title_left.updateIcon(R.drawable.ic_back_light);
            this.btn_kline_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }

        this.btn_title_right_1_layout = findViewById(R.id.act_title_right_btn_1_layout);
        // The first right-hand title button stays invisible on this screen.
        this.btn_title_right_1_layout.setVisibility(View.INVISIBLE);

        this.title1 = (TextView) findViewById(R.id.act_title);

        Button addBtn =  (Button) findViewById(R.id.btn_add);

        // 根据不同的状态设置title显示的文字
        if (this.type != null) {
            // The title and submit text follow the mode: "1" uses the add strings and "2" the
            // modify strings. Any other non-null value keeps the layout defaults.
            if (this.type.equals("1")) {
                this.title1.setText(MyApplication.getInstance().getResources().getString(R.string.condi_add_dialog_title));
                addBtn.setText(MyApplication.getInstance().getResources().getString(R.string.condition_add));
            } else if (this.type.equals("2")) {
                this.title1.setText(MyApplication.getInstance().getResources().getString(R.string.condi_mod_dialog_title));
                addBtn.setText(MyApplication.getInstance().getResources().getString(R.string.condition_mod));
            }
        } else {
            app.draw.util.common.AppUtils.setTextFromAppRes(R.string.condi_add_dialog_title, this.title1);
        }
        this.noticeButton = (LinearLayout) findViewById(R.id.notice_button);
        noticeButton.setOnClickListener(new ConditionLoginClickListener(this));
        // Status 0 shows the notice button unless an active session hides it.
        refreshNoticeButton(0);

        // 外层布局
        this.layoutCondiSet = findViewById(R.id.conditionAddModLayout);

        // 搜索按钮
        this.contractImageView = (ImageView) this.layoutCondiSet.findViewById(R.id.contractSearch);
        this.contractImageView.setOnClickListener(this.searchContractListener);

        this.layoutCondiPrice = this.layoutCondiSet.findViewById(R.id.priceLayout);
        this.layoutCondiTime = this.layoutCondiSet.findViewById(R.id.timeLayout);


        this.priceOrTimeMainLayout= (LinearLayout) this.layoutCondiSet.findViewById(R.id.priceOrTimeLayout);


        this.priceOrTimelayout = (CustomTabLayoutCommon) this.layoutCondiSet.findViewById(R.id.priceOrTimeTab);
        // The tab bar gets its own ConditionTabListener instance with the price/time titles.
        priceOrTimelayout.setIndicatorHeight(2);
        ConditionTabListener tabChangeListener = new ConditionTabListener(this);
        priceOrTimelayout.setTitles(tabChangeListener, dm, getResources().
                getStringArray(R.array.togglePriceTime));
        // At this point tab index 0 reveals the time section. showCondiAddSetPopupDialog later
        // sets both sections again from the tab index, and there index 0 shows the price section.
        if(priceOrTimelayout.getCurrentIndex()==0){
            layoutCondiPrice.setVisibility(View.GONE);
            layoutCondiTime.setVisibility(View.VISIBLE);
        }else {
            layoutCondiPrice.setVisibility(View.VISIBLE);
            layoutCondiTime.setVisibility(View.GONE);
        }


        // 合约输入框
        this.contractNameView = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.txtContractName);
        this.contractNameView.setOnClickListener(this.inputEditOnClickListener);
        // The contract field has one display value and starts empty at index 1.
        this.contractNameView.setDisplayValues(new String[]{app.draw.util.common.AppUtils.getAppString(R.string.theSpecified)}, 1);
        this.contractNameView.setValueWithIndex("", 1);
        this.contractNameView.setAutoResize(true);

        // 成交价
        this.toggleCondiLimit = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleCondiLimit);
        this.toggleCondiLimit.setSelectionListener(this.selectedChangedListenerCondiLimit);
        this.toggleCondiLimit.setup(dm, 3, this.toggleBtnBgGray, AppConstants.greaterLessEqualOptions, new int[]{this.biggerEqualImg, this.smallEqualImg}, null);
        this.toggleCondiLimit.setTextSizeAndColor(16f, this.toggleBtnTextColor);
        this.toggleCondiLimit.setEnabledKeys(AppConstants.addOnlyOptions);

        // 时间条件开仓 时间条件  默认值
        this.toggleTimeCondiSetPrice = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleTimeCondiSetPrice);
        this.toggleTimeCondiSetPrice.setSelectionListener(this.selectedChangedListenerCondiTimeSetPrice);
        this.toggleTimeCondiSetPrice.setup(dm, 3, this.toggleBtnBgGray, AppConstants.greaterLessEqualAddOptions, new int[]{this.biggerEqualImg, this.smallEqualImg}, null);
        this.toggleTimeCondiSetPrice.setTextSizeAndColor(16f, this.toggleBtnTextColor);
        this.toggleTimeCondiSetPrice.setEnabledKeys(AppConstants.addOnlyOptions);

        this.timeCondiCompPrice = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.timeCondiCompPrice);
        // Comparison prices accept negative values, as do the order price and the second
        // comparison price further down.
        this.timeCondiCompPrice.setAllowNegative(true, true);
        this.timeCondiCompPrice.setOnClickListener(this.inputEditOnClickListener);
        this.timeCondiCompPrice.setFormatted(true);
        this.timeCondiCompPrice.setAutoResize(true);
        this.timeCondiCompPrice.setHintFormat(getString(R.string.input_editview_msg_price));//设置hint
        this.validPeriodLayout = (LinearLayout) this.layoutCondiSet.findViewById(R.id.ValidPeriodLayout);
        this.alwaysValidText =(TextView)this.layoutCondiSet.findViewById(R.id.alwaysValid);

        this.timeCondiSetPriceLayout = (LinearLayout) this.layoutCondiSet.findViewById(R.id.timeCondiSetPriceLayout);


        // 时间条单的时间
        this.editCondiTime = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editCondiTime);
        // Time field taps open the shared input panel. Index changes go to
        // TimeCondiToggleListener, and fast input goes to ConditionInputListener.
        this.editCondiTime.setOnClickListener(this.inputEditOnClickListener);
        this.editCondiTime.setIndexListener(this.onInputContentTypeChangedEditCondiTime);
        this.editCondiTime.setFastOrderListener(new ConditionInputListener(this));
        this.editCondiTime.setHintFormat(getString(R.string.input_editview_msg_cndi_time));//设置时间条件单hint
        // Index 1 of the time field is the typed time, which starts empty.
        this.editCondiTime.setDisplayValues(AppConstants.specifiedOrOpenTimeOptions, 1);
        this.editCondiTime.setValueWithIndex("", 1);

        // 止损止赢有效期
        this.toggleValidPeriod = (ToggleButtonDepth) layoutCondiSet.findViewById(R.id.toggleValidPeriod);
        // Validity switch for the order; onAddCondiClick sends validity 1 while it is checked.
        this.toggleValidPeriod.setSwitchListener(this.selectedChangedListenerValid);
        this.toggleValidPeriod.setLabels(AppConstants.validityLabels);
        // 止损止赢下单方向
        this.toggleBidAsk = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleBidAsk);
        this.toggleBidAsk.setSelectionListener(this.selectedChangedListenerBidAsk);
        // The buy/sell toggle uses red and green selected backgrounds instead of the gray one, and
        // changeDialogTheme reapplies them.
        this.toggleBidAsk.setup(dm, 0, R.drawable.orange2, AppConstants.buyOrSell2Options, null, new int[]{this.toggleBtnBgRed, this.toggleBtnBgGreen});
        this.toggleBidAsk.setTextSizeAndColor(16f, Color.WHITE);

        this.toggleDLOrderPrice = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleDLOrderPrice);
        this.toggleDLOrderPrice.setup(dm, 2, this.toggleBtnBgGray, AppConstants.triggerOptions, null, null);
        this.toggleDLOrderPrice.setTextSizeAndColor(16f, this.toggleBtnTextColor);

        this.stopLossBtn_layout = (LinearLayout) this.layoutCondiSet.findViewById(R.id.stopLossBtn_layout);
        // 止损or止盈
        this.toggleStop = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleLossWin);
        this.toggleStop.setSelectionListener(this.selectedChangedListenerLossWin);
        this.toggleStop.setup(dm, 2, this.toggleBtnBgGray, AppConstants.stopLossOrProfitOptions, null, null);
        this.toggleStop.setTextSizeAndColor(16f, this.toggleBtnTextColor);

        // 开平仓
        this.toggleOpenClose = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleOpenClose);
        this.toggleOpenClose.setSelectionListener(this.selectedChangedListenerOpenCloase);
        // Special markets and trading code "203" get the alternate open/close items; every other
        // code gets the reverse items.
        if (TradeUtils.isSpecialMarket() || "203".equals(TraderManager.currentTradingCode)) {
            this.toggleOpenClose.setup(dm, 2, this.toggleBtnBgGray, AppConstants.openCloseItemsAlt, null, null);
        } else {
            this.toggleOpenClose.setup(dm, 2, this.toggleBtnBgGray, AppConstants.openCloseReverseOptions, null, null);
        }
        this.toggleOpenClose.setTextSizeAndColor(16f, this.toggleBtnTextColor);


        this.orderPriceUseTextView = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editPrice);
        this.orderPriceUseTextView.setAllowNegative(true, true);
        this.orderPriceUseTextView.setOnClickListener(this.inputEditOnClickListener);
        // The order price cannot be typed or stepped. Its type and value change only through the
        // popup click listener and, in the add form, the long-press and market-press listeners.
        this.orderPriceUseTextView.setEnableAdd(false);
        this.orderPriceUseTextView.setEnableEdit(false);
        this.orderPriceUseTextView.setAutoFit(true);
        this.orderPriceUseTextView.setOnClickListener(new ConditionPopupClickListener(this));
        // Starts empty with the remembered or default price type.
        this.orderPriceUseTextView.setValueInternal("", userSetPriceType);
        this.orderPriceUseTextView.setReadOnly(true);
        this.orderPriceUseTextView.setHintFormat(getString(R.string.input_editview_msg_price));//设置添加hint
        this.orderPriceUseTextView.setRemoveTrailingZero(false);
        // Changes to the order price value are reported to ConditionAddPriceChangeListener.
        this.orderPriceUseTextView.setValueListener(this.horizontalToPriceTvInputListener);

        // 合约最新价
        this.colorDeleteLineTextView = (ColorDeleteLineTextView) findViewById(R.id.tv_marketprice);
        // The market-price panel draws a strike line over the market price text.
        this.colorDeleteLineTextView.setDeleteLine(true, 1, 10.0F, 8.0F);
        this.tv_replacepriceTextView = (TextView) findViewById(R.id.tv_replaceprice);
        this.layout_deleteview = findViewById(R.id.layout_deleteview);
        this.layout_deleteview.setOnClickListener(this.inputEditOnClickListener);
        // Runs while marketId is still -1, so the market-order check fails and the plain price
        // field is shown.
        refreshMarketPriceData(false);
        // 操手数
        this.editNum = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editHandNum);//editHandNum的参数对应layout内的名称
        this.editNum.setOnClickListener(this.inputEditOnClickListener);
        this.editNum.setFormatted(true);
        // Whole-number volume with step 1. Error type 1 stays until
        // onBuySellOpenCloseStatueChanges changes it for trading code "416".
        this.editNum.setStep(1.0F);
        this.editNum.setDecimalDigits(0);
        this.editNum.setMode(1);
        this.editNum.setText("1");
        this.editNum.setRemoveTrailingZero(true);
        this.editNum.setErrorType(1);

        // The stock hint is used unless the reconnecting flag is set and the market lacks
        // market-price support.
        if (!TraderManager.isReconnecting
                || TradeUtils.supportsMarketPrice(this.marketId)) {
            editNum.setHintFormat(getString(R.string.input_editview_msg_num_stock));
        } else {
            //设置 操手 inputedittext的输入提示语
            editNum.setHintFormat(getString(R.string.input_editview_msg_num));
        }

        // Trading code "416" switches the volume field to price type 0.
        if("416".equals(TraderManager.currentTradingCode)){
            this.editNum.setPriceType(0);
        }
        // 操手显示
        this.editNumText = (TextView) this.layoutCondiSet.findViewById(R.id.textHandNum);//获取操手数值的布局

        // 比较价格
        this.editCompPrice = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editCompPrice);
        this.editCompPrice.setAllowNegative(true, true);
        this.editCompPrice.setOnClickListener(this.inputEditOnClickListener);
        this.editCompPrice.setAutoResize(true);
        this.editCompPrice.setFormatted(true);
        this.editCompPrice.setHintFormat(getString(R.string.input_editview_msg_price));//设置hint
        this.editCompPrice.setRemoveTrailingZero(false);

        // 止损价格
        this.editStopLossPrice = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editStopLoss);
        this.editStopLossPrice.setOnClickListener(this.inputEditOnClickListener);
        this.editStopLossPrice.setFormatted(true);
        this.editStopLossPrice.setAutoResize(true);
        this.editStopLossPrice.setRemoveTrailingZero(false);

        // 止盈价格
        this.editStopWinPrice = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editStopWin);
        this.editStopWinPrice.setOnClickListener(this.inputEditOnClickListener);
        this.editStopWinPrice.setFormatted(true);
        this.editStopWinPrice.setAutoResize(true);
        this.editStopWinPrice.setHintFormat(getString(R.string.input_editview_msg_price));
        this.editStopWinPrice.setRemoveTrailingZero(false);

        // Strategy and order-type label arrays, loaded before the stop-loss layout needs them.
        this.StrategyArr = getResources().getStringArray(R.array.lossStrategyType);
        this.ordTypeArr = getResources().getStringArray(R.array.lossWinOrderPriceShow);

        // 超价类型
        this.textPriceOver = (TextView) this.layoutCondiSet.findViewById(R.id.priceOver);

        // Must run before updataCurrentContractInfo, which sets decimals and steps on the
        // stop-loss spread inputs created here.
        resetStopLossView();

        // 触发价格
        this.toggleCondiLimit2 = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleCondiLimit2);
        this.toggleCondiLimit2.setSelectionListener(this.selectedChangedListenerCondiPrice2);
        // The second trigger toggle uses the same items as the time-condition toggle, not
        // greaterLessEqualOptions.
        this.toggleCondiLimit2.setup(dm, 3, this.toggleBtnBgGray, AppConstants.greaterLessEqualAddOptions, new int[]{this.biggerEqualImg, this.smallEqualImg}, null);
        this.toggleCondiLimit2.setTextSizeAndColor(16f, this.toggleBtnTextColor);
        this.toggleCondiLimit2.setEnabledKeys(AppConstants.addOnlyOptions);

        this.editCompPrice2 = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editCompPrice2);
        this.editCompPrice2.setAllowNegative(true, true);
        this.editCompPrice2.setOnClickListener(this.inputEditOnClickListener);
        this.editCompPrice2.setFormatted(true);
        this.editCompPrice2.setAutoResize(true);
        this.editCompPrice2.setHintFormat(getString(R.string.input_editview_msg_price));
        this.editCompPrice2.setRemoveTrailingZero(false);

        this.oederPriceLayout = this.layoutCondiSet.findViewById(R.id.editPriceLayout);

        this.condition_promptText = (TextView) findViewById(R.id.condition_promptText);
        // Tapping the prompt text runs the same ConditionAddClickListener as
        // onClickListenerLookReason.
        this.condition_promptText.setOnClickListener(new ConditionAddClickListener(this));
        this.condition_newP_value = (ContractInfoTextView) this.findViewById(R.id.condition_newP_value);
        // 合约最新价
        if (this.condition_newP_value != null && this.quoteBean != null) {
            this.condition_newP_value.setText(getNewPText(this.quoteBean));
        }
    }

	/**
	 * 判断指定止损价、指定止盈价与条件价是否冲突，冲突时记录错误提示
	 * @param currentPrice 当前价格
	 */
	private boolean isStopLossAndTargetProfit(float currentPrice) {
		// Uses the bound nearest the current price. With two bounds both below it, that is the
		// higher one; with both above it, the lower one; with the price between them, nothing is
		// checked. For a buy, a nonzero stop loss must lie below that bound and a nonzero target
		// profit above it. For a sell the sides swap.
		String compPrice = editCompPrice.getText().toString();
		// With a second bound present, both comparison prices must parse as floats, and equal
		// bounds skip every check.
		if (!"-1".equals(toggleCondiLimit2.getSelectedValue())) {
			String compPrice2 = editCompPrice2.getText().toString();
			// Buy side: a stop loss at or above the bound, or a target profit at or below it, is
			// an error. With compPrice 105, compPrice2 100 and a current price of 110, the bound
			// is 105, so a stop loss of 106 fails.
			if (toggleBidAsk.getSelectedIndex() == 0) {
				if (Float.parseFloat(compPrice) > Float.parseFloat(compPrice2)) {
					if (Float.parseFloat(compPrice) < currentPrice) {
						if (Float.parseFloat(assignLossPrice) > 0.0F
								&& Float.parseFloat(assignLossPrice) >= Float.parseFloat(compPrice)) {
							stopLossAndTargetProfitErrorString = backStopLossErrorString();
							return true;
						}
						if (Float.parseFloat(assignProfitPrice) > 0.0F
								&& Float.parseFloat(assignProfitPrice) <= Float.parseFloat(compPrice)) {
							stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
							return true;
						}
					} else if (Float.parseFloat(compPrice2) > currentPrice) {
						if (Float.parseFloat(assignLossPrice) > 0.0F
								&& Float.parseFloat(assignLossPrice) >= Float.parseFloat(compPrice2)) {
							stopLossAndTargetProfitErrorString = backStopLossErrorString();
							return true;
						}
						if (Float.parseFloat(assignProfitPrice) > 0.0F
								&& Float.parseFloat(assignProfitPrice) <= Float.parseFloat(compPrice2)) {
							stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
							return true;
						}
					}
				} else if (Float.parseFloat(compPrice) < Float.parseFloat(compPrice2)) {
					if (Float.parseFloat(compPrice2) < currentPrice) {
						if (Float.parseFloat(assignLossPrice) > 0.0F
								&& Float.parseFloat(assignLossPrice) >= Float.parseFloat(compPrice2)) {
							stopLossAndTargetProfitErrorString = backStopLossErrorString();
							return true;
						}
						if (Float.parseFloat(assignProfitPrice) > 0.0F
								&& Float.parseFloat(assignProfitPrice) <= Float.parseFloat(compPrice2)) {
							stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
							return true;
						}
					} else if (Float.parseFloat(compPrice) > currentPrice) {
						if (Float.parseFloat(assignLossPrice) > 0.0F
								&& Float.parseFloat(assignLossPrice) >= Float.parseFloat(compPrice)) {
							stopLossAndTargetProfitErrorString = backStopLossErrorString();
							return true;
						}
						if (Float.parseFloat(assignProfitPrice) > 0.0F
								&& Float.parseFloat(assignProfitPrice) <= Float.parseFloat(compPrice)) {
							stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
							return true;
						}
					}
				}
			} else if (toggleBidAsk.getSelectedIndex() == 1) {
				// Sell side: a stop loss at or below the bound, or a target profit at or above it,
				// is an error.
				if (Float.parseFloat(compPrice) > Float.parseFloat(compPrice2)) {
					if (Float.parseFloat(compPrice) < currentPrice) {
						if (Float.parseFloat(assignLossPrice) > 0.0F
								&& Float.parseFloat(assignLossPrice) <= Float.parseFloat(compPrice)) {
							stopLossAndTargetProfitErrorString = backStopLossErrorString();
							return true;
						}
						if (Float.parseFloat(assignProfitPrice) > 0.0F
								&& Float.parseFloat(assignProfitPrice) >= Float.parseFloat(compPrice)) {
							stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
							return true;
						}
					} else if (Float.parseFloat(compPrice2) > currentPrice) {
						if (Float.parseFloat(assignLossPrice) > 0.0F
								&& Float.parseFloat(assignLossPrice) <= Float.parseFloat(compPrice2)) {
							stopLossAndTargetProfitErrorString = backStopLossErrorString();
							return true;
						}
						if (Float.parseFloat(assignProfitPrice) > 0.0F
								&& Float.parseFloat(assignProfitPrice) >= Float.parseFloat(compPrice2)) {
							stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
							return true;
						}
					}
				} else if (Float.parseFloat(compPrice2) > Float.parseFloat(compPrice)) {
					if (Float.parseFloat(compPrice2) < currentPrice) {
						if (Float.parseFloat(assignLossPrice) > 0.0F
								&& Float.parseFloat(assignLossPrice) <= Float.parseFloat(compPrice2)) {
							stopLossAndTargetProfitErrorString = backStopLossErrorString();
							return true;
						}
						if (Float.parseFloat(assignProfitPrice) > 0.0F
								&& Float.parseFloat(assignProfitPrice) >= Float.parseFloat(compPrice2)) {
							stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
							return true;
						}
					} else if (Float.parseFloat(compPrice) > currentPrice) {
						if (Float.parseFloat(assignLossPrice) > 0.0F
								&& Float.parseFloat(assignLossPrice) <= Float.parseFloat(compPrice)) {
							stopLossAndTargetProfitErrorString = backStopLossErrorString();
							return true;
						}
						if (Float.parseFloat(assignProfitPrice) > 0.0F
								&& Float.parseFloat(assignProfitPrice) >= Float.parseFloat(compPrice)) {
							stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
							return true;
						}
					}
				}
			}
		} else if (toggleBidAsk.getSelectedIndex() == 0) {
			if (Float.parseFloat(assignLossPrice) > 0.0F && Float.parseFloat(assignLossPrice) >= Float.parseFloat(compPrice)) {
				stopLossAndTargetProfitErrorString = backStopLossErrorString();
				return true;
			}
			if (Float.parseFloat(assignProfitPrice) > 0.0F && Float.parseFloat(assignProfitPrice) <= Float.parseFloat(compPrice)) {
				stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
				return true;
			}
		} else if (toggleBidAsk.getSelectedIndex() == 1) {
			if (Float.parseFloat(assignLossPrice) > 0.0F && Float.parseFloat(assignLossPrice) <= Float.parseFloat(compPrice)) {
				stopLossAndTargetProfitErrorString = backStopLossErrorString();
				return true;
			}
			if (Float.parseFloat(assignProfitPrice) > 0.0F && Float.parseFloat(assignProfitPrice) >= Float.parseFloat(compPrice)) {
				stopLossAndTargetProfitErrorString = backTargetProFitErrorString();
				return true;
			}
		}
		return false;
	}

	/**
	 * 修改条件单
	 * @param serial 条件单序号
	 * @param condiType 0:云端条件单  1:本地条件单
	 */
	private void modCondition(String serial, int condiType) {
		// condiType 0 looks the serial up in the cloud list and 1 in the queried list. Any other
		// value ends with the not-found toast.
		ConditionListResTBean bean;
		// A cloud condition is refused unless TraderManager.isReconnecting is true, the same flag
		// requestConditionOperate requires before it starts the service.
		if (condiType == 0) {
			bean = TradeCache.findCondition(serial);
			if (!TraderManager.isReconnecting) {
				AppLogger.enqueueLog("Trade", "Condition",
						"\u4fee\u6539\u4e91\u7aef\u6761\u4ef6\u5355\u5931\u8d25\uff0c\u4ea4\u6613\u901a\u9053\u7f51\u7edc\u672a\u8fde\u63a5");
				showMyCusttomToast("\u4ea4\u6613\u901a\u9053\u7f51\u7edc\u672a\u8fde\u63a5", 2000);
				return;
			}
		} else if (condiType == 1) {
			bean = TradeCache.findQueriedCondition(serial);
		} else {
			bean = null;
		}
		AppLogger.enqueueLog("Trade", "Condition", "\u70b9\u51fb\u4fee\u6539\u6761\u4ef6\u5355:type=" + condiType + "  sarel=" + serial);
		// An unknown serial ends with a three-second toast and opens no form.
		if (bean == null) {
			AppLogger.enqueueLog("Trade", "Condition", "\u6761\u4ef6\u5355\u4e0d\u5b58\u5728\uff1a" + serial);
			showMyCusttomToast(MyApplication.getInstance().getResources().getString(R.string.conditionUnexist), 3000);
		} else {
			// When auto full stop is on, the original strategy is remembered. onAddCondiClick can
			// then keep the stored stop-loss order types if the strategy is left unchanged.
			if (bean.getIsAutoFullStop() == 1) {
				isChangeListAndAuto = true;
				isChangeListStrategyType = bean.getStrategyType();
			}
			// The dialog receives bean.copy(), not the object held in TradeCache. Flag 2
			// selects the modify form.
			showCondiAddSetPopupDialog(2, bean.copy());
		}
	}

	/**
	 * 刷新委托价是否显示为市价替代价
	 * @param isSelected 是否选中状态
	 */
	final void refreshMarketPriceData(boolean isSelected) {
		// Only for contracts in MarketOrderSupportCache whose price field has type 4. In that case
		// the field is hidden and the replacement panel shown, with a label from the replace
		// preference (values 1 and 3 set text) and an orange background when selected. In every
		// other case the panel is hidden and the price field shown.
		if (MarketOrderSupportCache.isSupported(marketId + "", contractID)) {
			InputUseTextView orderPriceUseTextView = this.orderPriceUseTextView;
			if (orderPriceUseTextView != null) {
				if (orderPriceUseTextView.getPriceType() == 4) {
					View layout_deleteview = this.layout_deleteview;
					if (layout_deleteview != null) {
						layout_deleteview.setVisibility(View.VISIBLE);
					}
					this.orderPriceUseTextView.setVisibility(View.GONE);
					int replaceType;
					// Special markets read the hsi replace preference and others the inside-market
					// one; both default to 1.
					if (TradeUtils.isSpecialMarket()) {
						replaceType = AppUtils.getInt("hsiMarketValueReplaceKey", 1);
					} else {
						replaceType = AppUtils.getInt("insideMarketReplaceKey", 1);
					}
					int selectedBg;
					int normalBg;
					// Theme 1 uses the dark corner-line backgrounds and other themes the light
					// ones.
					if (ThemePrefs.getInt("theme", 1) == 1) {
						selectedBg = R.drawable.shape_cornerline_orange_bg;
						normalBg = R.drawable.shape_cornerline_dark_bg;
					} else {
						selectedBg = R.drawable.shape_cornerline_orange_bg_light;
						normalBg = R.drawable.shape_cornerline_dark_bg_light;
					}
					if (this.layout_deleteview != null) {
						if (isSelected) {
							this.layout_deleteview.setBackgroundResource(selectedBg);
						} else {
							this.layout_deleteview.setBackgroundResource(normalBg);
						}
					}
					TextView tv_replacepriceTextView = this.tv_replacepriceTextView;
					if (tv_replacepriceTextView != null) {
						if (replaceType == 1) {
							tv_replacepriceTextView.setText("\u5bf9\u624b\u4ef7");
						} else if (replaceType == 3) {
							tv_replacepriceTextView.setText("\u8d85\u4ef7");
						}
					}
				} else {
					View layout_deleteview = this.layout_deleteview;
					if (layout_deleteview != null) {
						layout_deleteview.setVisibility(View.GONE);
					}
					if (this.orderPriceUseTextView != null) {
						this.orderPriceUseTextView.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			View layout_deleteview = this.layout_deleteview;
			if (layout_deleteview != null) {
				layout_deleteview.setVisibility(View.GONE);
			}
			TextView orderPriceUseTextView = this.orderPriceUseTextView;
			if (orderPriceUseTextView != null) {
				orderPriceUseTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 取单个合约行情，缓存中已有时直接填充价格，否则发送请求
	 */
	private void reqOneContractOption() {
		// Builds quote request 12 for the current contract with page flag 4 and the market id
		// narrowed to a byte.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putByte("MarketID", (byte) marketId);
		bundle.putInt("NameID", nameId);
		bundle.putInt("pageFlag", 4);
		intent.putExtras(bundle);
		intent.putExtra("request", 12);
		intent.putExtra("optionSimpleFlag", (byte) 1);
		boolean hasCachedQuote;
		// Options and other contracts are looked up in separate QuoteCache spaces, and
		// isOptionRequest tells the dispatcher which kind was asked for.
		if (isOptionContract) {
			if (QuoteCache.isSubscribed(TradeUtils.formatOptionName(marketId, nameId), true)) {
				this.quoteBean = QuoteCache.getQuote(marketId, nameId, true);
				hasCachedQuote = true;
			} else {
				hasCachedQuote = false;
			}
			intent.putExtra("isOptionRequest", 1);
		} else {
			if (QuoteCache.isSubscribed(marketId + "," + nameId, false)) {
				this.quoteBean = QuoteCache.getQuote(marketId, nameId, false);
				hasCachedQuote = true;
			} else {
				hasCachedQuote = false;
			}
			intent.putExtra("isOptionRequest", 0);
		}
		// With a cached quote, no request is sent. In add mode, comparison prices whose button
		// state is 0 are filled from the new price, or from the previous settle when
		// TradeUtils.hasValidQuote fails. isAutoFill skips the filling once.
		if (hasCachedQuote) {
			if (isAutoFill) {
				isAutoFill = false;
			} else if (currentCondiDialogFlag == 1) {
				if (editCompPrice.getButtonState() == 0) {
					if (TradeUtils.hasValidQuote(this.quoteBean)) {
						editCompPrice.setText(TradeUtils.formatNumber(this.quoteBean.getNewPrice(), decimal));
					} else {
						editCompPrice.setText(TradeUtils.formatNumber(this.quoteBean.getPrevSettlePrice(), decimal));
					}
					this.condition_newP_value.setText(getNewPText(this.quoteBean));
				}
				if (!"-1".equals(toggleTimeCondiSetPrice.getSelectedValue()) && timeCondiCompPrice.getButtonState() == 0) {
					if (TradeUtils.hasValidQuote(this.quoteBean)) {
						timeCondiCompPrice.setText(TradeUtils.formatNumber(this.quoteBean.getNewPrice(),
								decimal));
					} else {
						timeCondiCompPrice.setText(TradeUtils.formatNumber(this.quoteBean.getPrevSettlePrice(),
								decimal));
					}
				}
				if (!"-1".equals(toggleCondiLimit2.getSelectedValue()) && editCompPrice2.getButtonState() == 0) {
					if (TradeUtils.hasValidQuote(this.quoteBean)) {
						editCompPrice2.setText(TradeUtils.formatNumber(this.quoteBean.getNewPrice(),
								decimal));
					} else {
						editCompPrice2.setText(TradeUtils.formatNumber(this.quoteBean.getPrevSettlePrice(),
								decimal));
					}
				}
			}
			// The input panel and the price label get the cached quote as well.
			if (inputPopup != null && quoteBean != null) {
				inputPopup.setQuote(quoteBean);
			}
			if (condition_newP_value != null && quoteBean != null) {
				condition_newP_value.setText(getNewPText(quoteBean));
			}
			return;
		}
		// Reached only when nothing is cached for the contract.
		appData.dispatchIntent(intent, "ConditionInsertAcivity");
	}

	/**
	 * 切换皮肤后刷新标题按钮等样式
	 */
	private void resetButton() {
		try {
			// Restyles the title button, the contract field and the whole form only after a theme
			// change. isThemeChanging is cleared on every path, including after an exception.
			if (isThemeChanging) {
				if (ThemePrefs.getInt("theme", 1) != 1) {
					btn_kline_title_left.updateIcon(R.drawable.ic_back_light);
					btn_kline_title_left.setColorRes(R.color.color_orange_fc7f4d);
					contractNameView.setBackgroundResource(R.drawable.selector_edit_bg_light);
				} else {
					btn_kline_title_left.updateIcon(R.drawable.ic_back);
					btn_kline_title_left.setColorRes(R.color.color_orange);
					contractNameView.setBackgroundResource(R.drawable.selector_edit_bg);
				}
				changeDialogTheme();
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("\u6761\u4ef6\u5355\u6dfb\u52a0\u4fee\u6539\u754c\u9762\u5207\u6362\u76ae\u80a4\u540eonResume\u65f6\u62a5\u9519",
					e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * 重新创建止损参数布局
	 */
	private void resetStopLossView() {
		// Inflates a fresh stop-loss layout and rebinds every field that points into it.
		// showStopLossParamDialog puts this view into its dialog.
		layoutStopLoss = getLayoutInflater().inflate(R.layout.layout_condi_stoplossparam, null);
		toggleParam = (ToggleButtonDepth) layoutStopLoss.findViewById(R.id.toggleParam);
		toggleParam.setLabels(getResources().getStringArray(R.array.toggleLossOpenClose));
		toggleParam.setStyleOne(true);
		// The auto stop switch reports changes to ConditionAddAndModCallback.
		toggleParam.setSwitchListener(autoStopChangedListener);
		stopLossDifLayout = layoutStopLoss.findViewById(R.id.stopLossOrdPriLayout);
		stopWinDifLayout = layoutStopLoss.findViewById(R.id.stopWinOrdPriLayout);
		nullLayout = layoutStopLoss.findViewById(R.id.nullLayout);
		nullDivider = layoutStopLoss.findViewById(R.id.nullDivider);
		stopLossDifDivider = layoutStopLoss.findViewById(R.id.stopLossDifDivider);
		stopLossDifText = (ColorTextView) layoutStopLoss.findViewById(R.id.stopLossOrdPriText);
		stopWinDifText = (ColorTextView) layoutStopLoss.findViewById(R.id.stopWinOrdPriText);
		strategyTypeText = (ColorTextView) layoutStopLoss.findViewById(R.id.strategyType_text);
		strategyType = (InputUseTextView) layoutStopLoss.findViewById(R.id.strategyType);
		strategyType.setOnClickListener(inputEditOnClickListener);
		stopLossDif = (InputUseTextView) layoutStopLoss.findViewById(R.id.stopLossOrdPri);
		stopLossDif.setOnClickListener(inputEditOnClickListener);
		// Spread inputs are read-only, non-negative and may be empty. Their decimals start at 0
		// until updataCurrentContractInfo sets the contract's.
		stopLossDif.setAllowNegative(false, false);
		stopLossDif.setDecimalDigits(0);
		stopLossDif.setLimit(-1, -1);
		stopLossDif.setAllowEmpty(true);
		stopLossDif.setReadOnly(true);
		stopLossDif.setErrorType(0);
		stopLossDif.setHintFormat(getString(R.string.input_editview_msg_price_difference));
		stopWinDif = (InputUseTextView) layoutStopLoss.findViewById(R.id.stopWinOrdPri);
		stopWinDif.setOnClickListener(inputEditOnClickListener);
		stopWinDif.setAllowNegative(false, false);
		stopWinDif.setDecimalDigits(0);
		stopWinDif.setLimit(-1, -1);
		stopWinDif.setAllowEmpty(true);
		stopWinDif.setReadOnly(true);
		stopWinDif.setErrorType(0);
		stopWinDif.setHintFormat(getString(R.string.input_editview_msg_price_difference));
	}

	/**
	 * 开启自动删除时，发送删除全部条件单请求
	 */
	private void sendDelCondiReq() {
		// Runs only when the auto-delete preference is 1 and TradeDataManager.isOverLimit allows
		// deletion. It sends up to two operate-33 requests: condiIsDelLoss 1 for stop-loss and 2
		// for target-profit, each skipped when its count is 0.
		if (AppUtils.getInt("condiAutoDelKey", 0) == 1 && TradeDataManager.isOverLimit()) {
			// The triggered-loss count decides the first request (condiIsDelLoss 1) and the
			// triggered-profit count the second (condiIsDelLoss 2); each is skipped when its count
			// is 0.
			if (TradeDataManager.countTriggeredU() > 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("condiIsDelAll", 1);
				bundle.putInt("condiIsDelLoss", 1);
				requestConditionOperate(33, bundle);
			}
			if (TradeDataManager.countTriggeredW() > 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("condiIsDelAll", 1);
				bundle.putInt("condiIsDelLoss", 2);
				requestConditionOperate(33, bundle);
			}
		}
	}

	/**
	 * 发送暂停条件单请求
	 */
	final void sendPauseConditionRequest(ConditionListResTBean bean) {
		// Resends an existing condition as request 39 straight to BambooTradingService, copying
		// its fields under the service keys. Unlike requestConditionOperate, it does not look at
		// the session or connection flags.
		Intent intent = new Intent(this, BambooTradingService.class);
		intent.putExtra("request", 39);
		Bundle bundle = new Bundle();
		bundle.putString("bidask", bean.getBidAsk());
		bundle.putString("eoflag", bean.getEoFlag());
		bundle.putString("shflag", bean.getShFlag());
		bundle.putString("ordervol", bean.getOrderVol());
		bundle.putString("orderprice", bean.getOrderPrice());
		bundle.putString("conditionType", bean.getConditionType());
		bundle.putString("compPrice", bean.getCompPrice());
		bundle.putString("conditionAttri", bean.getCondiAttri());
		bundle.putString("uppriceNum", bean.getUpPriceNum());
		bundle.putString("conditionLimit", bean.getCondiLimit());
		bundle.putInt("conditionAvadate", bean.getCondiAvadate());
		bundle.putInt("condiOrderType", bean.getCondiOrdtype());
		bundle.putString("condiBidOver", bean.getCondiBidOver());
		bundle.putString("condiAskOver", bean.getCondiAskOver());
		bundle.putInt("condiStrategyType", bean.getStrategyType());
		bundle.putInt("condiBasicPriceType", bean.getBasicPriceType());
		bundle.putInt("condiLossOrdtype", bean.getLossOrdtype());
		bundle.putInt("condiProfitOrdtype", bean.getProfitOrdtype());
		bundle.putString("condiLossOrdtypePrice", bean.getLossOrdTypePrice());
		bundle.putString("condiProfitOrdtypePrice", bean.getProfitOrdTypePrice());
		bundle.putInt("isAutoFullStop", bean.getIsAutoFullStop());
		// condiAutoBill is "0" in every request built by this class.
		bundle.putString("condiAutoBill", "0");
		bundle.putString("condiTime", bean.getCondiTime());
		bundle.putString("compPrice2", bean.getPcCompPrice());
		bundle.putString("conditionLimit2", bean.getPcCompAnother());
		bundle.putString("conditionOpi", bean.getOpiqty());
		bundle.putString("conditionTodayOpi", bean.getTodayOpiqty());
		bundle.putString("conditionLastOpi", bean.getLastVolume());
		bundle.putString("conditionOpifreeqty", bean.getOpiFreeQty());
		bundle.putString("conditionTodayOpifreeqty", bean.getTodayOpiFreeQty());
		bundle.putString("conditionMOrderType", bean.getMOrderType());
		bundle.putString("condiAssignLossPrice", bean.getPcLossLimitPrice());
		bundle.putString("condiAssignProfitPrice", bean.getPcStopProfitPrice());
		bundle.putInt("conditionPauseSingal", bean.getPauseSignal());
		bundle.putString("condiSeral", bean.getCondiSeral());
		bundle.putString("condiTime", bean.getCondiTime());
		bundle.putString("exchangeNo", bean.getExchangeNo());
		bundle.putString("contract", bean.getContract());
		intent.putExtras(bundle);
		startService(intent);
	}

    // 设置止损止盈内容
    final void setStopLossTextData() {
        // 对止损参数未操作且不是全额止损时，显示"未设置"
        if (!toggleParam.isChecked() && isAutoFullStop == 0) {
            stopLossText.setText("未设置");
        } else {
            StringBuffer sb = new StringBuffer();
            // A summary is built only for strategies 1, 4, 5, 6 and 11; any other strategy keeps
            // the previous text. Strategy 1 calls adaptTextSize with the view width, 11 calls
            // setAdaptConfig, and the rest only set the text.
            switch (strategyTyp) {
                case 1:
                    if (stopLossText != null) {
                        sb.append("限价止损(价差").append(lossOrdtypePrice).append(")")
                                .append("，限价止盈(价差").append(profitOrdtypePrice).append(")");
                        stopLossText.setText(sb.toString());
                        stopLossText.adaptTextSize(1, 16, stopLossText.getWidth());
                    }
                    break;
                case 5:
                    if (stopLossText != null) {
                        sb.append("限价止损(价差").append(lossOrdtypePrice).append(")");
                        stopLossText.setText(sb.toString());
                    }
                    break;
                case 6:
                    if (stopLossText != null) {
                        sb.append("限价止盈(价差").append(profitOrdtypePrice).append(")");
                        stopLossText.setText(sb.toString());
                    }
                    break;
                case 4:
                    if (stopLossText != null) {
                        sb.append("动态追踪(回撤价差").append(lossOrdtypePrice).append(")");
                        stopLossText.setText(sb.toString());
                    }
                    break;
                case 11:
                    if (stopLossText != null) {
                        sb.append("止损价").append(assignLossPrice).append("，止盈价").append(assignProfitPrice);
                        stopLossText.setText(sb.toString());
                        stopLossText.setAdaptConfig(true, 1, 16, 13);
                    }
                    break;
            }
        }
    }

    /**
     * Opens the shared input panel for popView. The panel is built once, with the contract ids
     * current at that moment, and reused afterwards. Each call passes a fresh collectionData
     * snapshot and bundleStopLoss.
     */
    final void showInputMethod(int selectInt, View popView, PanelHost.OnContractSelectListener clickListener,
            PanelHost.CurrencyListener currencyClickListener, boolean isClick) {
        if (inputPopup == null) {
            View mView = getLayoutInflater().inflate(R.layout.layout_input, null);
            inputPopup = new PanelHost(null, ConditionAddAndModActivity.this, mView, dm, marketId, nameId, selectInt);
            inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
            inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            inputPopup.setOnDismissListener(new ConditionStrategyTypeClickHandler(this, Objects.requireNonNull(inputPopup)));
        }
        inputPopup.selected = isClick;
        // The three stop-loss inputs anchor the panel to stopLossParamDialog's window, so that
        // dialog must exist when they are tapped. Every other field anchors to the activity
        // window.
        if ((popView.getId() == R.id.strategyType) || (popView.getId() == R.id.stopLossOrdPri) || (popView.getId() == R.id.stopWinOrdPri)) {
            // 止损参数对话框中的输入框，弹窗依附于该对话框
            inputPopup.showInput(selectInt, stopLossParamDialog.getWindow().getDecorView(),
                    Gravity.BOTTOM, popView, collectionData(), clickListener, currencyClickListener, 0, -100000, bundleStopLoss, null);
        } else {
            inputPopup.showInput(selectInt, this.getWindow().getDecorView(),
                    Gravity.BOTTOM, popView, collectionData(), clickListener, currencyClickListener, 0, -100000, bundleStopLoss, null);
        }
        // Opening the panel for any field other than the order price resets the market-price panel
        // to its unselected look.
        if (popView.getId() != R.id.editPrice) {
            refreshMarketPriceData(false);
        }
    }

    // 显示取消新建提示
    final void showNotifyCancelNewDlg() {
        // 已知道按钮监听事件
        CancelNewClickListener cancelListener = new CancelNewClickListener(this);
        // Single-button notice that cannot be cancelled; its button goes to
        // CancelNewClickListener.
        Dialog dlg = CustomDialog.createTextDialogWithOneButton(this,
                this.getResources().getString(R.string.custom_dialog_commontitle), getResources().getString(R.string.notify_cancel_new),
                1, this.getResources().getString(R.string.has_know), cancelListener);
        dlg.setCancelable(false);
        dlg.show();
    }

    // 显示等待的Progress对话框
    private void showProgressDialog(int waitInt) {
        // Cancels a showing dialog first, then reuses the LoadingDialog or creates it. waitInt 1
        // titles it as an add and any other value as a modify.
        cancelProgressDialog("显示");
        if (pDialog == null) {
            pDialog = new LoadingDialog(this, null, true, false, true);
        }
        String mesString = "正在添加条件单";
        if (waitInt != 1) {
            mesString = "正在修改条件单";
        }
        pDialog.setTitleText(mesString);
        pDialog.show();
    }

    //更新合约信息
    private void updataCurrentContractInfo(Intent infoIntent) {
        // Loads everything that depends on the contract and does nothing while no contract is set.
        // The order matters: name and decimals first, then the price step and scale, which are
        // applied to six price inputs, then the quote and request 18.
        if (marketId != -1 && nameId != 0) {
            maxOrderVolBean = null;
            String[] contractInfo = TradeUtils.getContractInfo(marketId, nameId);
            contractName = contractInfo[0];
            // Decimals come from the second element of the contract info and must parse as an
            // integer.
            decimal = Integer.parseInt(contractInfo[1]);
            contractNameView.setText(contractName);
            if (isOptionContract) {
                contractNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            exhangeNo = TradeUtils.getOptionName(marketId, nameId);
            contractID = TradeUtils.getOptionDisplayCode(marketId, nameId);
            try {
                // Market-price contracts use the product's step. Without a product, 2 decimals
                // give a step of 0.1 to the power 2, i.e. 0.01, and 0 decimals give 0.01.
                if (TradeUtils.supportsMarketPrice(marketId)) {
                    ProductInfo pInfo = ServerIpSelector.findQuoteBean(marketId + "", contractName, contractID);
                    if (null != pInfo) {
                        perMinPrice = pInfo.getMinPrice();
                        priceFormat = pInfo.getPriceFormat();
                    } else {
                        if (decimal > 0) {
                            perMinPrice = TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, decimal));
                        } else {
                            perMinPrice = 0.01f;
                        }
                        priceFormat = 1;
                    }
                } else {
                    // Other contracts take their default volume from the breed settings when it is
                    // positive.
                    SetInfoBreedJson setInfoBreedJson = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
                    if (setInfoBreedJson != null && setInfoBreedJson.orderVol > 0) {
                        defOrderVol = (int) setInfoBreedJson.orderVol;
                    } else {
                        defOrderVol = 0;
                    }
                    // Options take the rule's change price. Other contracts need a product entry;
                    // a missing one throws into the catch, which leaves step 0 and scale 1 and
                    // skips the volume default.
                    if (isOptionContract) {
                        perMinPrice = AppConstants.optionRuleMap.get(marketId + "," + nameId).getChangePrice();
                        priceFormat = 1;
                    } else {
                        ProductInfo pInfo = ServerIpSelector.findQuoteBean(marketId + "", contractName, contractID);
                        perMinPrice = pInfo.getMinPrice();
                        priceFormat = pInfo.getPriceFormat();
                    }
                }
                // The default volume is the breed's order volume if set, else
                // AppConstants.defaultOrderVol truncated to an integer: "2.0" gives 2.
                int tempDefHand;
                // 下单手数
                if (defOrderVol != 0) {
                    tempDefHand = (int) defOrderVol;
                } else {
                    tempDefHand = (int) Float.parseFloat(AppConstants.defaultOrderVol);
                }
                editNum.setValue("" + tempDefHand);
            } catch (Exception e) {
                perMinPrice = 0;
                priceFormat = 1;
            }
            // Every price input gets the decimals derived from the step and scale, so typing and
            // stepping follow the contract's tick.
            editCompPrice.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            editCompPrice.setStep(perMinPrice);
            editCompPrice.setScale(priceFormat);

            timeCondiCompPrice.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            timeCondiCompPrice.setStep(perMinPrice);
            timeCondiCompPrice.setScale(priceFormat);

            orderPriceUseTextView.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            orderPriceUseTextView.setStep(perMinPrice);
            orderPriceUseTextView.setScale(priceFormat);

            editCompPrice2.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            editCompPrice2.setStep(perMinPrice);
            editCompPrice2.setScale(priceFormat);


            stopLossDif.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            stopLossDif.setStep(perMinPrice);
            stopLossDif.setScale(priceFormat);

            stopWinDif.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            stopWinDif.setStep(perMinPrice);
            stopWinDif.setScale(priceFormat);
            // Reads or fetches the quote, then sends request 18, which only clears marketDataBean
            // before going out.
            reqOneContractOption();

            requestConditionOperate(18, null);
        }
        AppLogger.enqueueLog("Trade",
                "Condition",
                new StringBuilder("Condi...Act.updataCurrentContractInfo:\n")
                        .append("marketId=").append(marketId)
                        .append("  nameId=").append(nameId)
                        .append("  contractName=").append(contractName)
                        .append("  exNo=").append(exhangeNo)
                        .append("  contractID=").append(contractID)
                        .toString());
    }

    // 更新可开/可平数量
    private void updateCondiOpi() {
        // Sets the volume range and hint for the current open/close choice. Opening on a
        // non-special market uses the computed open range or the max-open reply. Closing looks up
        // the position and stores the five counts that doAddCondition later sends.
        if (toggleOpenClose.getSelectedValue().equals("0") && !TradeUtils.isSpecialMarket()) {
            // When TradeUtils.canTrade is true, a two-element range from getHandNumCalculate is
            // applied; both ends 0 gets the plain hint.
            if (TradeUtils.canTrade(ConditionAddAndModActivity.this, isOptionContract)) {
                int[] handlimit = getHandNumCalculate();
                if (handlimit != null && handlimit.length == 2) {
                    editNum.setSelRange(handlimit[0], handlimit[1]);
                    if (TradeUtils.supportsMarketPrice(marketId)) {// 股票
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_open_stock));
                    } else if (handlimit[0] == 0 && handlimit[1] == 0) {
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num));
                    } else {
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_open));
                    }
                } else {
                    editNum.setHintFormat(getString(R.string.input_editview_msg_num));
                }
            } else {
                // Otherwise the max-open reply gives the range, or the range is cleared to -1, -1
                // when no reply has arrived.
                if (maxOrderVolBean != null) {
                    try {
                        editNum.setSelRange(maxOrderVolBean.getLowerBound(), maxOrderVolBean.getUpperBound());
                        if (TradeUtils.supportsMarketPrice(marketId)) {// 股票
                            editNum.setHintFormat(getString(R.string.input_editview_msg_num_open_stock));
                        } else {
                            editNum.setHintFormat(getString(R.string.input_editview_msg_num_open));
                        }
                    } catch (NumberFormatException e) {
                    }
                } else {
                    editNum.setSelRange(-1, -1);
                }
            }
        } else {
            // Without a contract no position can be found. The limits are cleared to -1, -1 and
            // the counts keep their previous values.
            if (marketId == -1 || nameId == 0) {
                editNum.setLimit(-1, -1);
                return;
            }

            // 获取多空方向
            String bidAsk = "";
            // Index 0 looks up side "3" positions and index 1 side "1" positions.
            if (toggleBidAsk.getSelectedIndex() == 0) {
                bidAsk = "3";
            } else if (toggleBidAsk.getSelectedIndex() == 1) {
                bidAsk = "1";
            }

            // Outside performance mode, non-market-price contracts are looked up in TradeCache by
            // side. Otherwise TradeDataCache.positionList is searched without a side.
            if (!AppConstants.performanceMode
                    && !TradeUtils.supportsMarketPrice(marketId)) {    // 非股票
                FixPositionResBean positionResBean = TradeCache.findPosition(exhangeNo, contractID, bidAsk, "1");
                if (positionResBean != null) {
                    try {
                        // For options, the rule's market decides whether domestic futures rules
                        // apply.
                        int mktID = marketId;
                        if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId))
                            mktID = Integer.valueOf(AppConstants.optionRuleMap.get(marketId + "," + nameId).getMarketID());

                        // Domestic futures split today's holdings from earlier ones. With
                        // available 10, today free 4, open 12 and today open 5, close-today (index
                        // 1) gets limits (4, 5) and close-earlier (index 2) gets (10 - 4, 12 - 5)
                        // = (6, 7).
                        if (TradeUtils.isDomesticFutures(mktID)) {
                            if ((int) Float.parseFloat(positionResBean.getTodayOpenFreeQty()) != 0) {// 有今仓
                                if (toggleOpenClose.getSelectedIndex() == 1) {
                                    editNum.setLimit((int) Float.parseFloat(positionResBean.getTodayOpenFreeQty()),
                                            (int) Float.parseFloat(positionResBean.getTodayOpenQty()));
                                    editNum.setHintFormat(getString(R.string.input_editview_msg_num_close_today));
                                } else if (toggleOpenClose.getSelectedIndex() == 2) {// 平昨仓
                                    if (((int) Float.parseFloat(positionResBean.getAvailableQty())
                                            - (int) Float.parseFloat(positionResBean.getTodayOpenFreeQty())) != 0) {// 剔除今仓后还有数量，说明有昨仓
                                        editNum.setLimit(((int) Float.parseFloat(positionResBean.getAvailableQty())
                                                        - (int) Float.parseFloat(positionResBean.getTodayOpenFreeQty())),
                                                ((int) Float.parseFloat(positionResBean.getOpenQty())
                                                        - (int) Float.parseFloat(positionResBean.getTodayOpenQty())));
                                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                                    } else {// 无可用昨仓
                                        editNum.setLimit(-1, -1);
                                    }
                                }
                            } else {// 无今仓
                                if (toggleOpenClose.getSelectedIndex() == 1) {
                                    editNum.setLimit((int) Float.parseFloat(positionResBean.getAvailableQty()),
                                            (int) Float.parseFloat(positionResBean.getOpenQty()));
                                    editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                                } else if (toggleOpenClose.getSelectedIndex() == 2) {// 平昨仓
                                    editNum.setLimit(-1, -1);
                                }
                            }
                            // The counts are stored whatever the selection: earlier open is total
                            // open minus today's open.
                            opiqty = (int) Float.parseFloat(positionResBean.getOpenQty());
                            todayOpi = (int) Float.parseFloat(positionResBean.getTodayOpenQty());
                            lastOpi = ((int) Float.parseFloat(positionResBean.getOpenQty()) - (int) Float.parseFloat(positionResBean.getTodayOpenQty()));
                            opifreeqty = (int) Float.parseFloat(positionResBean.getAvailableQty());
                            todayOpifreeqty = (int) Float.parseFloat(positionResBean.getTodayOpenFreeQty());
                        } else {
                            // Other markets have no today split, so every open position counts as
                            // an earlier one.
                            editNum.setLimit((int) Float.parseFloat(positionResBean.getAvailableQty()),
                                    (int) Float.parseFloat(positionResBean.getOpenQty()));
                            editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                            opiqty = (int) Float.parseFloat(positionResBean.getOpenQty());
                            lastOpi = (int) Float.parseFloat(positionResBean.getOpenQty());
                            opifreeqty = (int) Float.parseFloat(positionResBean.getAvailableQty());
                            todayOpi = 0;
                            todayOpifreeqty = 0;
                        }
                    } catch (NumberFormatException e) {
                        // Unparsable quantities give limits (0, 0) and zero counts.
                        AppLogger.logException("updateCondiOpi出错：", e, false);
                        editNum.setLimit(0, 0);
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                        opiqty = 0;
                        todayOpi = 0;
                        lastOpi = 0;
                        opifreeqty = 0;
                        todayOpifreeqty = 0;
                    }
                } else {
                    // A missing position is logged with the position count, and closing gets
                    // limits (0, 0) and zero counts.
                    AppLogger.enqueueLog("Trade", "Condition",
                            new StringBuilder("updateCondiOpi,未找到对应持仓：")
                                    .append(exhangeNo).append(",")
                                    .append(contractID).append(",")
                                    .append(bidAsk).append(",")
                                    .append(TradeCache.getPositionCount()).toString());
                    editNum.setLimit(0, 0);
                    editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                    opiqty = 0;
                    todayOpi = 0;
                    lastOpi = 0;
                    opifreeqty = 0;
                    todayOpifreeqty = 0;
                }
            } else {
                // Performance mode and market-price contracts search the unified position list
                // with side "1".
                FixPositionResBean positionResBean = AppUtils.findPosition(
                        TradeDataCache.positionList, exhangeNo, contractID, "1", "1");
                if (positionResBean != null) {
                    try {
                        editNum.setLimit((int) Float.parseFloat(positionResBean.getAvailableQty()),
                                (int) Float.parseFloat(positionResBean.getOpenQty()));
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                        opiqty = (int) Float.parseFloat(positionResBean.getOpenQty());
                        lastOpi = (int) Float.parseFloat(positionResBean.getOpenQty());
                        opifreeqty = (int) Float.parseFloat(positionResBean.getAvailableQty());
                        todayOpi = 0;
                        todayOpifreeqty = 0;
                    } catch (NumberFormatException e) {
                        AppLogger.logException("updateCondiOpi出错：", e, false);
                        editNum.setLimit(0, 0);
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                        opiqty = 0;
                        todayOpi = 0;
                        lastOpi = 0;
                        opifreeqty = 0;
                        todayOpifreeqty = 0;
                    }
                } else {
                    AppLogger.enqueueLog("Trade", "Condition",
                            new StringBuilder("updateCondiOpi,未找到对应持仓：")
                                    .append(exhangeNo).append(",")
                                    .append(contractID).append(",")
                                    .append(bidAsk).append(",")
                                    .append(TradeCache.getPositionCount()).toString());
                    editNum.setLimit(0, 0);
                    editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                    opiqty = 0;
                    todayOpi = 0;
                    lastOpi = 0;
                    opifreeqty = 0;
                    todayOpifreeqty = 0;
                }
            }
        }
    }

    // 更新从行情推送过来的参考价
    private float updateTraderPrice(Bundle bundle) {
        // Normalises marketDataBean and returns its new price. When a bundle is given, the lower
        // and upper limit prices are added to it as depreStop and appreStop.
        float newPrice = 0;
        float depreValue = 0;// 跌停
        float appreValue = 0;// 涨停
        // Without a reply, or with an empty client number, a new bean is built from the quote: the
        // last price if positive, otherwise dynamic field 18, and "0" without a quote.
        if (marketDataBean == null || marketDataBean.getClientNo() == null || marketDataBean.getClientNo().equals("")) {
            marketDataBean = new FixMarketDataResBean();
            if (quoteBean == null) {
                marketDataBean.setNewPrice("0");
                marketDataBean.setAppStopFlag("0");            // 涨停价
                marketDataBean.setDeprStopFlag("0");        // 跌停价
            } else {
                if (quoteBean.getLastPrice() <= 0) {
                    // Example: last price 0 and field 18 at 3520 give the new price text "3520.0",
                    // which is returned as 3520.
                    marketDataBean.setNewPrice(quoteBean.getDynamicField(18) + "");
                    marketDataBean.setAppStopFlag("0");
                    marketDataBean.setDeprStopFlag("0");
                } else {
                    marketDataBean.setNewPrice(quoteBean.getLastPrice() + "");
                    marketDataBean.setAppStopFlag("0");
                    marketDataBean.setDeprStopFlag("0");
                }
            }
        } else {
            // For a client number other than "N", only a missing, blank or zero price is refilled
            // from the quote; a negative last price leaves "0". Blank limit flags become "0".
            if (!marketDataBean.getClientNo().equalsIgnoreCase("N")) {
                if (marketDataBean.getNewPrice() == null || marketDataBean.getNewPrice().trim().equals("") || marketDataBean.getNewPrice().trim().equals("0")) {
                    if (quoteBean == null) {
                        marketDataBean.setNewPrice("0");
                    } else {
                        if (quoteBean.getLastPrice() == 0) {
                            marketDataBean.setNewPrice(quoteBean.getDynamicField(18) + "");
                            newPrice = quoteBean.getDynamicField(18);
                        } else if (quoteBean.getLastPrice() > 0) {
                            marketDataBean.setNewPrice(quoteBean.getLastPrice() + "");
                            newPrice = quoteBean.getLastPrice();
                        } else {
                            marketDataBean.setNewPrice("0");
                        }
                    }
                }
                if (marketDataBean.getAppStopFlag() == null || marketDataBean.getAppStopFlag().trim().equals("") || marketDataBean.getAppStopFlag().equals("0"))
                    marketDataBean.setAppStopFlag("0");
                if (marketDataBean.getDeprStopFlag() == null || marketDataBean.getDeprStopFlag().trim().equals("") || marketDataBean.getDeprStopFlag().equals("0"))
                    marketDataBean.setDeprStopFlag("0");
            } else {
                // Client number "N" always refills the price from the quote and resets the lower
                // limit flag.
                if (quoteBean == null) {
                    marketDataBean.setNewPrice("0");
                    marketDataBean.setAppStopFlag("0");            // 涨停价
                    marketDataBean.setDeprStopFlag("0");        // 跌停价
                } else {
                    if (quoteBean.getLastPrice() <= 0) {
                        marketDataBean.setNewPrice(quoteBean.getDynamicField(18) + "");
                    } else {
                        marketDataBean.setNewPrice(quoteBean.getLastPrice() + "");
                    }
                    marketDataBean.setDeprStopFlag("0");        // 跌停价
                }
            }
        }
        // A parse failure keeps any price already parsed and sets the lower limit to 0.
        try {
            newPrice = Float.parseFloat(marketDataBean.getNewPrice());
            depreValue = Float.parseFloat(marketDataBean.getDeprStopFlag());
            appreValue = Float.parseFloat(marketDataBean.getAppStopFlag());
        } catch (NumberFormatException e) {
            if (marketDataBean.getNewPrice().equals("")) {
                newPrice = 0;
            }
            depreValue = 0;
        } catch (NullPointerException e1) {
            if (marketDataBean.getNewPrice().equals("")) {
                newPrice = 0;
            }
            depreValue = 0;
        }
        if (bundle != null) {
            bundle.putFloat("depreStop", depreValue);
            bundle.putFloat("appreStop", appreValue);
        }
        return newPrice;
    }

	/**
	 * Tells whether a position exists for the current contract. It returns false while the
	 * buy/sell toggle does not exist yet.
	 */
	public boolean IsHaveCondiPosition() {// 判断持仓
		if (toggleBidAsk != null) {
			String b_s;
			String trade_category;
			// Index 0 searches side "3"; index 1 and any other index search side "1".
			if (toggleBidAsk.getSelectedIndex() == 0) {
				b_s = "3";
			} else if (toggleBidAsk.getSelectedIndex() == 1) {
				b_s = "1";
			} else
				b_s = "1";

			trade_category = "1";

			String conditionCid = contractID;
			// For exchange "1" under group-A order status codes, the code passed to TradeCache is
			// shortened with removeThirdChar.
			if (TradeUtils.getOptionName(marketId,nameId).equals("1") && TradeUtils.isOrderStatusGroupA(TraderManager.currentTradingCode)) {
				conditionCid = TradeUtils.removeThirdChar(contractID);
			}
			// Unified trading searches TradeDataCache.positionList by the full contract code and
			// ignores the side.
			if (AppConstants.isUnifiedTrade) {
				if (AppUtils.findPosition(TradeDataCache.positionList, exhangeNo, contractID, "1", trade_category) != null) {
					return true;
				}
			} else {
				if (TradeCache.findPosition(exhangeNo, conditionCid, b_s, trade_category) != null) {
					return true;
				}
			}
		}
		return false;
	}

	// 判断该条件单能否触发平仓操作
	public boolean isCloseConditionPop() {
		// True only for a condition being modified whose state is "1" and whose serial is not in
		// triggeredConditionList. Event 50 uses it to decide whether to close the form.
		if (currentModCondi != null) {
			if (!"1".equals(currentModCondi.getConditionState())) {
				return false;
			} else {
				if (TradeDataManager.triggeredConditionList.size() > 0) {// 说明已触发列表有数据
					for (int i = 0; i < TradeDataManager.triggeredConditionList.size(); i++) {
						
						if (((ConditionListResTBean) TradeDataManager.triggeredConditionList.get(i)).getCondiSeral().equals(currentModCondi.getCondiSeral()))
							return false;
					}
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * 切换合约
	 * @param marketId 切换到的合约市场ID
	 * @param nameId 切换到的合约品种ID
	 * @param cName 切换到的合约名
	 */
	public void changCurrentContractFromZiXuan(int marketId, int nameId, String cName) {
		// 检查参数
		if (marketId == -1 || nameId == 0 || cName == null || cName.equals("")){
			// Incomplete selections are logged and ignored.
			AppLogger.log("Trade", "Condition", AppUtils.joinMessage("条件单选择自选合约切换时无此数据：", marketId, ",", nameId));
			return;
		}
		
		//根据切换前后合约的市场类型，决定是否显示开平按钮和时效设置
		if((!TradeUtils.supportsMarketPrice(marketId) || TradeUtils.isOptionChannel(marketId))
				&& TradeUtils.supportsMarketPrice(this.marketId)
				&& !TradeUtils.isOptionChannel(this.marketId)) {
			// Leaving a market-price contract outside the option channel for any other kind shows
			// the open/close toggle and the validity row.
			toggleOpenClose.setVisibility(View.VISIBLE);
			layoutCondiSet.findViewById(R.id.shixiaoLayout).setVisibility(View.VISIBLE);
		}else if(TradeUtils.supportsMarketPrice(marketId)
				&& !TradeUtils.isOptionChannel(marketId)
				&& (!TradeUtils.supportsMarketPrice(this.marketId)
				|| TradeUtils.isOptionChannel(this.marketId))) {
			//开平按钮跟随买卖方向，不显示
			if (toggleBidAsk.getSelectedIndex() == 0) {//买入
				// Moving to such a contract makes open/close follow the side (buy 0, sell 1) and
				// hides the toggle and the validity row.
				toggleOpenClose.setSelectedIndex(0);
			} else if (toggleBidAsk.getSelectedIndex() == 1) {//卖出
				toggleOpenClose.setSelectedIndex(1);
			}

			toggleOpenClose.setVisibility(View.GONE);
			layoutCondiSet.findViewById(R.id.shixiaoLayout).setVisibility(View.GONE);	
		}
		
		
		// 重新设置合约
		if (marketId != this.marketId || nameId != this.nameId) {
			// The ids are mapped to tradable ones and the option status recomputed before anything
			// is reloaded.
			Integer[] realContractInfo = getRealContractInfo(marketId, nameId);
			this.marketId = realContractInfo[0];
			this.nameId = realContractInfo[1];
			// 切换后更新期权合约状态
			isOptionContract = AppUtils.containsOptionCode(new StringBuilder().append(this.marketId).append(","), this.nameId, AppConstants.optionCodeMap);

			// Clearing isAutoFill lets the next quote fill the comparison prices for the new
			// contract.
			isAutoFill = false;
			updataCurrentContractInfo(null);
			updateCondiOpi();
			// Fee and deposit requests go out only when TradeUtils.canTrade is true. Special
			// markets send deposit request 67 and others request 70, each followed by the fee
			// request.
			boolean needRequest = TradeUtils.canTrade(this, isOptionContract);
			if (needRequest) {
				if (TradeUtils.isSpecialMarket()) {
					collectExtraDataDepositHs("1");
					requestPoundage(exhangeNo, contractID);
				} else {
					requestCTPOpi(exhangeNo, contractID, "1");
					requestPoundage(exhangeNo, contractID);
				}
			}
			// The stop-loss row is visible only with a contract and open selected.
			if(this.marketId != -1 && toggleOpenClose.getSelectedValue().equals("0")){//如果是有效值就是选择合约，就显示
				zhiSunLayout.setVisibility(View.VISIBLE);
				stopLossText.setVisibility(View.VISIBLE);
			}else{//否则就是空合约，不显示
				stopLossBtn_layout.setVisibility(View.INVISIBLE);
				zhiSunLayout.setVisibility(View.GONE);
				stopLossText.setVisibility(View.GONE);
			}

			if (priceOrTimelayout.getCurrentIndex() == 0) {
				//根据时价、价格条件tab切换回condiRecorTemp中的条件类型字段
				condiRecorTemp.setConditionType(12);
			} else {
				// The scratch record's condition type follows the tab: 12 for index 0, otherwise
				// 1.
				condiRecorTemp.setConditionType(1);
			}

			//此处需要每次都从系统默认值获取
			getLossDefaultPara("1");

			// Auto full stop is kept only when the defaults enable it and some needed price is
			// nonzero; otherwise the row shows the unset text.
			if(isAutoFullStopSys == 1){
				if(isLossProfitPriceZero()){
					isAutoFullStop = 0;
					stopLossText.setText("未设置");
				}else{
					isAutoFullStop = 1;
				}
			}else{
				isAutoFullStop = 0;
				stopLossText.setText("未设置");
			}

			// The working stop-loss values and the scratch record take the global defaults, and
			// bundleStopLoss is rebuilt from that record.
			strategyTyp = strategyTypSys;
			lossOrdtype = lossOrdtypeSys;
			profitOrdtype = profitOrdtypeSys;
			lossOrdtypePrice = lossOrdtypePriceSys;
			profitOrdtypePrice = profitOrdtypePriceSys;
			condiRecorTemp.setStrategyType(strategyTyp);
			condiRecorTemp.setLossOrdType(lossOrdtype);
			condiRecorTemp.setProfitOrdType(profitOrdtype);
			condiRecorTemp.setLossOrdTypePrice(lossOrdtypePrice);
			condiRecorTemp.setProfitOrdTypePrice(profitOrdtypePrice);
			condiRecorTemp.setIsAutoFullStop(isAutoFullStop);

			//设置自动填单
			condiRecorTemp.setTerminalType(201);

			condiRecorTemp.setReserveCode("1");

			//收集止损止盈数据
			collectStopLossData(1, condiRecorTemp);

			// Snapshot for the stop-loss dialog, taken after the defaults are in place.
			condiRecorForStopLossDlg = condiRecorTemp.copy();

			// Shows the prompt that applies to trading code "0" when the product is not marked
			// touchable.
			showPromptForSimulateCondiTouchable();

			//设置默认手数
			if (TradeUtils.supportsMarketPrice(this.marketId) || TraderManager.isAutoRefresh) {
				// Market-price or auto-refresh contracts get a default volume. It is 1 on the
				// option channel, 1000 or 10 for type "4" contracts on exchanges 101 or 102, and
				// 100 for other types. Type "4" on any other exchange keeps the current value.
				if(TradeUtils.isOptionChannel(this.marketId)){
					//默认手数为1
					editNum.setFloatValue(1.0F);
					editNum.setDefaultValue("1");
				}else{
					String tradeContractType = TradeServerConstants.cache.get(exhangeNo + "," + contractID);
					if (tradeContractType != null && "4".equals(tradeContractType)) {
						if ("101".equals(exhangeNo)) {
							editNum.setFloatValue(1000.0F);
							editNum.setDefaultValue("1000");
						} else if ("102".equals(exhangeNo)) {
							editNum.setFloatValue(10.0F);
							editNum.setDefaultValue("10");
						}
					}else{
						//其他的100手为默认
						editNum.setFloatValue(100.0F);
						editNum.setDefaultValue("100");
					}
				}

			}
			// The open range is cleared after the defaults, and the summary and price panel are
			// redrawn.
			editNum.setSelRange(-1, -1);
			setStopLossTextData();
			refreshMarketPriceData(false);
		}
	}

	/** 取得合约拆分后的真实marketId和nameId，不需拆分时返回传入参数的原值
	 * @param marketId 用户所选择的合约市场ID
	 * @param nameId 用户所选择的合约品种ID
	 * @return */
	public Integer[] getRealContractInfo(int marketId,int nameId){
		// Maps a selected contract to its tradable ids through TradeUtils.findMarketAndNameId.
		// Input is returned unchanged when no contract is given or the lookup's market is
		// negative: (-1, 0) returns (-1, 0).
		if(marketId != -1 && nameId > 0){
			Integer[] tem = TradeUtils.findMarketAndNameId(marketId,nameId);
			if(tem[0] >= 0 && nameId > 0){
				marketId =  tem[0];
				nameId = tem[1];
			}
		}
		return new Integer[]{marketId,nameId};
	}

	/**
	 * 关闭输入弹窗
	 */
	public void closeInputPopup() {
		// Dismisses the input panel only while it is showing.
		if (inputPopup != null && inputPopup.isShowing()) {
			inputPopup.dismiss();
		}
	}

	/**
	 * 添加条件单
	 */
	public void doAddCondition(Bundle data, Bundle tempBundle) {
		// Translates the form bundle built by onAddCondiClick (tempBundle) into the request bundle
		// read by the service and by dealStockAddCondition (data). Several keys are written
		// through AppUtils copy helpers that take both bundles.
		try {
			int Ver_Type = marketId;//市场标识
			String contractName = this.contractName;//合约名
			String contractID = this.contractID;//合约代码
			
			// 判断当前是否是选择期权品种
			if (isOptionContract) {
				// Options take the breed key from the ContractCache option record and other
				// contracts from ServerIpSelector's product. A missing record or any exception
				// leaves breedKey out, and the remaining keys are still filled.
				MarketContractInfo marketContractRecord = ContractCache.getOptionByMarketAndNameId(
						marketId, nameId);
				if (marketContractRecord != null) {
					data.putString("breedKey",
							marketContractRecord.getPMark());
				}
				
			} else {
				ProductInfo qi = ServerIpSelector.findQuoteBean(Ver_Type + "", contractName,
						contractID);
				if (qi != null) {
					// 品种标识
					data.putString("breedKey",
							qi.getPMark());
				}
			}
		} catch (Exception e) {
			// 取不到品种标识时不影响其余参数
		}
		// 买卖方向
		data.putString("eoflag",
				AppUtils.copyAndGetString(tempBundle, "bidOrAsk", data, "bidask", "eoFlag"));
		// 准备传服务器的手数
		data.putString("ordervol",
				AppUtils.copyAndGetString(tempBundle, "shflag", data, "shflag", "orderVol"));
		// 委托价
		data.putString("orderprice",
				tempBundle.getString("orderPrice"));
		// 交易文件代码
		data.putString("tradingfilecode",
				ServerIpSelector.getTradingFileCode(TraderManager.serverAddress,
						TraderManager.sessionId));

		// ========以下是条件单的增加的内容========
		// 条件类型
		data.putString("conditionType",
				tempBundle.getString("conditionType"));
		// 偏移价
		data.putString("conditionAttri",
				AppUtils.copyAndGetString(tempBundle, "compPrice", data, "compPrice", "conditionAttri"));
		// 触发周期
		data.putString("conditionLimit",
				AppUtils.copyAndGetString(tempBundle, "uppriceNum", data, "uppriceNum", "condiLimit"));
		// 订单时效
		data.putInt("condiOrderType",
				AppUtils.copyAndGetInt(tempBundle, "effected", data, "conditionAvadate", "orderType"));
		// 高级触发
		data.putInt("condiOverType",
				tempBundle.getInt("overPriceType"));
		// 买入高级触发
		data.putString("condiBidOver",
				tempBundle.getString("condiBidOver"));
		// 卖出高级触发
		data.putString("condiAskOver",
				tempBundle.getString("condiAskOver"));

		// 条件单加止损止盈字段
		// 策略类型
		data.putInt("condiStrategyType", tempBundle.getInt("condiStrategyType"));
		// 止损价格类型
		data.putInt("condiLossOrdtype",
				AppUtils.copyAndGetInt(tempBundle, "condiBasicPriceType", data, "condiBasicPriceType", "condiLossOrdtype"));
		// 止盈价格类型
		data.putInt("condiProfitOrdtype", tempBundle.getInt("condiProfitOrdtype"));
		// 止损价
		data.putString("condiLossOrdtypePrice", tempBundle.getString("condiLossOrdtypePrice"));
		// 止赢价
		data.putString("condiProfitOrdtypePrice", tempBundle.getString("condiProfitOrdtypePrice"));
		// 自动全平
		data.putInt("isAutoFullStop", tempBundle.getInt("isAutoFullStop"));

		// For a modify, doModCodition overwrites this condiTime with the form's value.
		data.putString("condiTime",
				AppUtils.copyAndGetString(tempBundle, "condiAutoBill", data, "condiAutoBill", "condiTime"));
		
		// 上下限价
		data.putString("conditionLimit2", AppUtils.copyAndGetString(tempBundle, "compPrice2", data, "compPrice2", "condiLimit2"));

		// Position counts are refreshed right before they are copied, so they match the current
		// open/close choice.
		updateCondiOpi();

		// 持仓数量
		AppUtils.appendAndPutLast(
				AppUtils.appendAndPut(
						AppUtils.appendAndPut(
								AppUtils.appendAndPut(
										AppUtils.appendAndPut(new StringBuilder(), opiqty, "", data, "conditionOpi"),
										todayOpi, "", data, "conditionTodayOpi"),
								lastOpi, "", data, "conditionLastOpi"),
						opifreeqty, "", data, "conditionOpifreeqty"),
				todayOpifreeqty, "", data, "conditionTodayOpifreeqty");
		

		/**
		 * 特殊字段
		 */
		// 止损指定价
		data.putString("condiAssignLossPrice",
				AppUtils.copyAndGetString(tempBundle, "conditionMOrderType", data, "conditionMOrderType", "condiAssignLossPrice"));
		// 止盈指定价
		data.putString("condiAssignProfitPrice",
				tempBundle.getString("condiAssignProfitPrice"));

		//交易暂停信号
		data.putInt("conditionPauseSingal",tempBundle.getInt("condiPauseSingal"));
	}

	/**
	 * Delete request fields. Missing values default to delete-all 0 and isDelLoss 1.
	 */
	public void doDelCondition(Bundle data, Bundle tempBundle) {
		// 条件单编号
		data.putString("condiSeral",
				tempBundle.getString("condiSarel"));
		// 是否删除所有
		data.putInt("condiIsDelAll",
				tempBundle.getInt("condiIsDelAll", 0));
		// 是否同时删除止损止盈
		data.putInt("condiIsDelLoss",
				tempBundle.getInt("condiIsDelLoss", 1));
	}

	/**
	 * A modify carries every add field plus the serial. condiTime is then rewritten from the form
	 * bundle.
	 */
	public void doModCodition(Bundle data, Bundle tempBundle) {
		// 修改条件
		doAddCondition(data, tempBundle);// 和添加一样
		// 条件单编号
		data.putString("condiSeral",
				tempBundle.getString("condiSeral"));
		
		// 条件单时间
		data.putString("condiTime",
				tempBundle.getString("condiTime"));
	}

	/**
	 * Query request. tempBundle is not read, which is why callers can pass null.
	 */
	public void doQueCondition(Bundle data, Bundle tempBundle) {
		// 交易文件代码
		data.putString("tradingfilecode",
				ServerIpSelector.getTradingFileCode(TraderManager.serverAddress,
						TraderManager.sessionId));
		// 条件类型
		data.putString("conditionType", "1");
	}

	/** 检查手数，超出时提示，否则提交条件单 */
	public void checkOnHandNum(String curType, int consignType, String consignKind, Bundle bundle) {
		// 是否需要提示
		boolean checkoutContainStockOption = !TradeUtils.supportsMarketPrice(marketId) || AppConstants.isUnifiedTrade;
		
		// 条件单超持仓提示文本中的占位文本
		String specialCondi1 = getResources().getString(R.string.specail_1);
		// The two placeholder strings in the warning text are replaced by the max display value
		// and the max count.
		String specialCondi2 = getResources().getString(R.string.specail_2);
		
		// curType is the open/close flag, consignType 1 (add) or 2 (modify), and consignKind the
		// buy/sell value. The check applies to non-market-price contracts, or to all contracts
		// under unified trading, when the volume exceeds the allowed maximum on a close ("1",
		// "2").
		if (checkoutContainStockOption
				&& (curType.equals("1") || curType.equals("2"))
				&& editNum.isOverMax()) {

			// 提示超过持仓量
			String conditionWarning = editNum.isNoLimit() ? 
					(consignKind.equals("1") ? getString(R.string.conditionNoKongNumWarning)
					: consignKind.equals("3") ? getString(R.string.conditionNoDuoNumWarning) : "")
					:getString(R.string.conditionCloseNumWarning).replace(specialCondi1, AppUtils.newBuilder("").append(editNum.getMaxDisplay()).toString()).replace(specialCondi2, AppUtils.newBuilder("").append(editNum.getMaxCount()).toString());
			
			// The warning lets the user cancel or continue with the same bundle through
			// ConditionOperateDialogListener.
			CustomDepthDialog.createDialog(ConditionAddAndModActivity.this, getString(R.string.overHand), conditionWarning, 
					1, getString(R.string.custom_dialog_btn_no), getString(R.string.custom_dialog_goon), (DialogButtonListener) null, new ConditionOperateDialogListener(this, consignType, bundle)).showDialog();
		} else {
			// A reverse order ("4") over the maximum gets its own warning text and continues
			// through ConditionDialogConfirmListener.
			if (checkoutContainStockOption
					&& curType.equals("4")
					&& editNum.isOverMax()) { // 反手则需要提示
				
				// 反手
				String conditionWarning = editNum.isNoLimit() ? 
										(consignKind.equals("1") ? getString(R.string.conditionNoKongNumWarning)
										: consignKind.equals("3") ? getString(R.string.conditionNoDuoNumWarning) : "")
										:getString(R.string.conditionFanshouNumWarning).replace(specialCondi1, AppUtils.newBuilder("").append(editNum.getMaxDisplay()).toString()).replace(specialCondi2, AppUtils.newBuilder("").append(editNum.getMaxCount()).toString());
										
				CustomDepthDialog.createDialog(ConditionAddAndModActivity.this, getString(R.string.overHand), conditionWarning, 
						1, getString(R.string.custom_dialog_btn_no), getString(R.string.custom_dialog_goon), (DialogButtonListener) null, new ConditionDialogConfirmListener(this, consignType, bundle)).showDialog();
			} else {
				// With no warning needed, the panel closes and the request goes out: 39 for a
				// modify, 32 for an add.
				dismissInputMethod();
				
				if(2 == consignType) { //修改条件单
					requestConditionOperate(39, bundle);
				}else {
					requestConditionOperate(32, bundle);
				}
			}
		}
	}

	/**
	 * 关闭当前页面
	 */
	public void closeThisPage() {
		// Plain finish without the transition played by back.
		finish();
	}

	public void dismissIfThisViewFocus(View view) {
		try {
			if (inputPopup != null && inputPopup.isAnchor(view)) {
				inputPopup.dismiss();
			}
		} catch (Exception e) {
			AppLogger.logException("隐藏输入法出错：", e, false);
		}
	}

	/**
	 * 关闭范例提示
	 */
	public void dismissMiniPrompt() {
		// The reference is cleared so showMiniPrompt starts fresh.
		if (miniPopup != null && miniPopup.isShowing()) {
			miniPopup.dismiss();
			miniPopup = null;
		}
	}

	/**
	 * 收集止损止盈信息
	 * @param flag 标识
	 * @return
	 */
	public Bundle collectStopLossData(int flag, ConditionListResTBean conditionListResTBean){
		// Rebuilds bundleStopLoss with the flag and, when a record is given, its strategy and its
		// loss and profit order types. Strategy 5 sets lastStrategyPosition to 2. A null record
		// keeps the previous position.
		bundleStopLoss = new Bundle();
		bundleStopLoss.putInt("flag", flag);
		if(conditionListResTBean != null){
			int strategyType = conditionListResTBean.getStrategyType();
			bundleStopLoss.putInt("strategy", strategyType);
			bundleStopLoss.putInt("stopLossType", conditionListResTBean.getLossOrdtype());
			bundleStopLoss.putInt("stopWinType", conditionListResTBean.getProfitOrdtype());
			if(strategyType >= 4 && strategyType <= 6){//记住上次的选择
				strategyType = strategyType -3;
				lastStrategyPosition = strategyType;
			}else if(strategyType == 11){
				lastStrategyPosition = 4;
			}else{
				lastStrategyPosition = 0;
			}
		}
		
		return bundleStopLoss;
	}

	/** 收集条件单的相关数据信息 */
	public Bundle collectionData() {
		// Snapshot of the form for the input panel. updateTraderPrice adds the limit prices and
		// may replace marketDataBean as a side effect.
		Bundle data = new Bundle();
		// 买入卖出
		data.putString("bidAsk", toggleBidAsk.getSelectedValue());
		// 开仓平仓
		data.putString("openClose", toggleOpenClose.getSelectedValue());
		// 委托价格类型
		data.putInt("orderType", orderPriceUseTextView.getInputType());
		// 保存报价信息
		data.putParcelable("quoteBean", quoteBean);
		// 保存委托价格
		data.putString("appintPrice", orderPriceUseTextView.getText()
				.toString());

		// 根据委托价格类型保存委托价格
		updateTraderPrice(data);
		// 该条件单时间类型
		data.putInt("condiTimeEditType", editCondiTime.getInputType());
		// 该周期长度
		data.putString("condiTimeStr", editCondiTime.getValue());
		// 保存合约codeID
		data.putString("contractID", contractID);
		// 保存交易所ID
		data.putString("exchangeNo", exhangeNo);
		// 保存市场ID
		data.putInt("marketId", marketId);
		// 品种ID
		data.putInt("nameId", nameId);

		return data;
	}

	/** 删除已触发或者未触发条件单回调 */
	protected void delAllTouchOrUntouch(ConditionInsertDelResTBean delAllResponse){
		// Handles only replies with isDelLoss 1. Success shows a toast for triggered (isDelAll 1)
		// or untriggered deletions; failure shows the server message in a dialog.
		String message;
		int errorCode = delAllResponse.getIsDelLoss();
		if(errorCode != 1){
			return;
		}
		boolean isSuccess = "Y".equalsIgnoreCase(delAllResponse.getSuccessFlag());
		if (isSuccess) {
			int type = delAllResponse.getIsDelAll();
			if (type == 1) {
				message = AppUtils.getResString(R.string.deleteAllTriggeredCondition_success);
			}else{
				message = AppUtils.getResString(R.string.deleteAllUntriggeredCondition_success);
			}
			showMyCusttomToast(message, 2000);
 		}else{
			message = delAllResponse.getMessage();
			CustomDepthDialog cd = CustomDepthDialog.createTextDialog(this, "删除条件单失败", message,
					1, null);
			cd.showDialog();
		}
	}

	public int getMarketId() {
		return marketId;
	}

	public int getNameId() {
		return nameId;
	}

	/**
	 * Order/condition type used for trading code "416". It is derived from buy/sell, open/close
	 * and the contract.
	 */
	public String getOrderType(String s, String s1) {
		return TradeUtils.getOder_Cond_type(s, s1, AppUtils.appendToString(new StringBuilder(), marketId, ""),
				contractName, contractID);
	}

	/** 取得止损(1、3)或止盈(2)的默认价格类型 */
	public int getStoplossPriceType(int type) {
		// Type 1 or 3 reads the stop-loss order type setting and type 2 the target-profit one; any
		// other type returns 4. Options read separate keys. The second argument of each lookup is
		// passed as its default, and a failed read keeps 4.
		int priceType = 4;
		if (type != 1 && type != 3) {
			if (type == 2) {
				try {
					priceType = isOptionContract ? AppUtils.getIntSetting("stopprofitOptionPriceTypeIdKey", 1)
							: AppUtils.getIntSetting("stopprofitPriceTypeIdKey", 4);
				} catch (Exception e) {
					// 读取失败时使用默认值
				}
			}
		} else {
			try {
				priceType = isOptionContract ? AppUtils.getIntSetting("stoplossOptionPriceTypeIdKey", 1)
						: AppUtils.getIntSetting("stoplossPriceTypeIdKey", 4);
			} catch (Exception e) {
				// 读取失败时使用默认值
			}
		}
		return priceType;
	}

	/** 退出交易登录，跳转到交易登录界面 */
	public void loginOFF() {
		// Logs out of trading and opens the login screen.
		BambooUtil.logoutTrade(this, true);
		Intent intent = new Intent(this, TradingLoginActivity.class);
		Intent currentIntent = getIntent();
		String rootFrom = currentIntent.getStringExtra("rootFrom");
		// From the watch or condition entry points, the contract ids, name and decimals are
		// forwarded. A missing rootFrom, or "m_conditionTologin", sets rootFrom to
		// "m_conditionTologin". Other values forward nothing.
		if (rootFrom != null && !rootFrom.equals("m_conditionTologin")) {
			if (rootFrom.equals("w_conditionTologin") || rootFrom.equals("watchToCondition")) {
				AppUtils.transferExtra(currentIntent, intent, "rootFrom", "w_conditionTologin");
				intent.putExtra("marketId", marketId);
				intent.putExtra("nameId", nameId);
				intent.putExtra("cName", contractName);
				intent.putExtra("decimal", decimal);
			}
		} else {
			intent.putExtra("rootFrom", "m_conditionTologin");
		}
		startActivtyImpl(intent, true);
		closeThisPage();
		animationActivityGoNext();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 8 comes back from the contract search with the chosen ids and name.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 8) {
			AppUtils.appendAndLog(AppUtils.newBuilder("Command|"), ACTIVITY_FLAG,
					"——从搜索界面返回，切换合约");
			changCurrentContractFromZiXuan(data.getIntExtra("marketId", -1), data.getIntExtra("nameId", 0),
					data.getStringExtra("cName"));
		}
	}

	/**
	 * Validates the form and builds the request bundle for an add (flag 1) or a modify (flag 2,
	 * with the condition as loaded). Each failing guard shows a message and returns before
	 * anything is sent.
	 */
	public void onAddCondiClick(final int flag, final ConditionListResTBean condListBean) {
        // The guards run in order: contract chosen, not preset, not function-restricted, trading
        // status 0, contract tradable, and no price on an index-2 time trigger.
        if (marketId == -1 || nameId == 0) {
            showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.pleaseChooseContract), 2000);
            AppLogger.enqueueLog("Trade", "Condition", "Click add condition!  " + "请选择合约!");
            return;
        }
         if(TradeUtils.isPresetContract(marketId,nameId)){ // 指数等预置合约不能交易
             showMyCusttomToast("当前合约无法交易", 2000);
             return;
         }
         
         //去功能的合约
         com.dorrazo.advanced.communication.market.struct.ContractCache contractCache = com.dorrazo.advanced.communication.market.struct.ContractCache.getInstance();
         if( AppUtils.checkBuilderValue(new StringBuilder().append(marketId).append(","), nameId, contractCache) ){
             showMyCusttomToast(getString(R.string.tas_function_toask), 2000);
             return;
         }

        //本功能停止交易状态
        if (marketId != -1) {
            if (TradeUtils.getTradeStatus(marketId, nameId) != 0) {
                CustomDepthDialog.createTextDialog(this, getString(R.string.tip), getResources().getString(R.string.tradeUnAble1), 1, null).showWithDepth();
                return;
            }
        }
        
        // Untradable contracts are refused unless they are market-price contracts. Even those are
        // refused for an add while reconnecting outside a custom build.
        if (!BambooUtil.canTradeContract(marketId, nameId, false)
                 && (!TradeUtils.supportsMarketPrice(marketId)
                        || (1 == flag && TraderManager.isReconnecting && !AppConstants.isCustomBuild))) {

        	showMyCusttomToast("当前合约无法交易", 2000);

            AppUtils.logAppendTwo(new StringBuilder().append("无效交易合约提示click add condition!").append(marketId).append(",").append(nameId).append(","),
                    contractName, "Trade", "Condition");
            return;
        }
        
        //开盘触发的时间条件不能附加价格
          if(2 == editCondiTime.getTypeIndex() && !"-1".equals(toggleTimeCondiSetPrice.getSelectedValue())){
              	showMyCusttomToast( MyApplication.getAppContext().getResources().getString(R.string.openPlateTriggerCondition_cannotAttachPrice), 2000);
              	return;
          }
          
        // buffer collects the error messages shown at the end of validation.
        StringBuffer buffer = new StringBuffer();
        Bundle bundle = new Bundle();
        final String conditionType = "1";//条件单默认值为1
        final String bidAsk = toggleBidAsk.getSelectedValue();
        String eoFlag = toggleOpenClose.getSelectedValue();
        String orderVol = editNum.getText().toString();
        int orderType = orderPriceUseTextView.getTypeIndex();

        // Modifying a type "3" condition takes the order type from the DL toggle instead of the
        // hidden price field.
        if (flag == 2 && condListBean != null) {
            if ("3".equals(condListBean.getCondiType())) {
                orderType = Integer.parseInt(toggleDLOrderPrice.getSelectedValue());
            }
        }
        

        String orderPrice = "0";
        // Only type 5 sends the typed price; every other order type sends "0".
        if (orderType == 5) {
            orderPrice = orderPriceUseTextView.getText().toString();
        }
        
        
		//超价的上下限
        String Ordtypemarket_bid;
		String Ordtypemarket_ask;
		// Over-price bounds for bid and ask. Market-price contracts use fixed stock values, with
		// the US variant for Shanghai basic service. Others use the breed's settings, or 1 and -1
		// without them.
		if(TradeUtils.supportsMarketPrice(marketId)){
			if(TradeUtils.isShanghaiBasicService(marketId)){//美股使用固定值
	            Ordtypemarket_bid = TradeUtils.getUsStockBidSuper();
	            Ordtypemarket_ask = TradeUtils.getUsStockAskSuperValue();
			}else{
	            Ordtypemarket_bid = TradeUtils.getStockBidSuper();
	            Ordtypemarket_ask = TradeUtils.getStockAskSuper();
			}
		}else{
	        final SetInfoBreedJson breed = SetInfoManager.getInstance().getBreedJsonByContract(marketId , nameId);
	        if(breed != null){
	        	//外盘限价超价点数
	        	Ordtypemarket_bid = AppUtils.appendFloatAndSuffix(new StringBuilder(),breed.bidSuperPrice, "");
	        	Ordtypemarket_ask = AppUtils.appendFloatAndSuffix(new StringBuilder(),breed.askSuperPrice, "");
	        }else {
	        	Ordtypemarket_bid = "1";
	        	Ordtypemarket_ask = "-1";
	        }
		}
        int effected = 0;
        
        // Validity 1 when the validity switch is on, for index-2 time triggers, and for
        // market-price contracts outside Shanghai basic service.
        if (toggleValidPeriod.isChecked() || editCondiTime.getTypeIndex() == 2
                || (TradeUtils.supportsMarketPrice(marketId) && !TradeUtils.isShanghaiBasicService(marketId)))
        {
            effected = 1;
        }
        
        //定价基准
        int basicPriceTypeName = app.draw.util.common.AppUtils.readIntPref("basePriceStrategyKey", 0); 
        int condiType = editCondiTime.getTypeIndex();//触发时间
        String condiTime = "";
        // Only typed times (index 1) are sent; other time types send an empty time.
        if(1 == condiType){
        	condiTime = editCondiTime.getValue();
        }
        bundle.putString("condiTime",condiTime);
        
        final String conditionAttri;
        String condiLimit;
        String compPrice;
        String condiLimit2;
        String compPrice2;
        
        // Condition attribute. On the price tab it is "0" for one bound and "6" for two. On the
        // time tab it is "3" for index 2, "2" for a time with a price, and "1" for a time alone;
        // time conditions send null second-bound fields.
        if (priceOrTimelayout.getCurrentIndex() == 0){
	        //条件属性
	        condiLimit = toggleCondiLimit.getSelectedValue();
            compPrice = editCompPrice.getText().toString();
            condiLimit2 = toggleCondiLimit2.getSelectedValue();
            if ("-1".equals(condiLimit2)) {
                conditionAttri = "0";
                compPrice2 = "";
            } else {
            	compPrice2 = editCompPrice2.getText().toString();
                conditionAttri = "6";
            }

        }else{
        	if(2 == condiType){
        		conditionAttri = "3";
        		condiLimit = "";
        		compPrice = "";
        	}else if (!"-1".equals(toggleTimeCondiSetPrice.getSelectedValue())){
        		conditionAttri = "2";
        		condiLimit = toggleTimeCondiSetPrice.getSelectedValue();
        		compPrice = timeCondiCompPrice.getText().toString();
        	}else{
        		conditionAttri = "1";
        		condiLimit = "";
        		compPrice = "";
        	}
	        condiLimit2 = null;
	        compPrice2 = null;
        }
                
        // The operation log records the attribute with _ACO for an add and _MCO for a modify.
        if(flag == 1 ){
        	String cmd =  ACTIVITY_FLAG + "_ACO:" + conditionAttri;
        	AppLogger.flush();
        	AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "_ACO:" + conditionAttri);
   
        }else if(flag == 2 ) {
        	String cmd =  ACTIVITY_FLAG + "_MCO:" + conditionAttri;
        	AppLogger.flush();
        	AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "_MCO:" + conditionAttri);
        	
        }
        AppLogger.enqueueLog("Trade", "Condition", "当前条件单的市场号、合约号、合约名："+  "  " + marketId + "," + nameId + "," + contractName);

        // Keys from here on are the form keys that doAddCondition translates.
        bundle.putString("conditionAttri", conditionAttri);
        //条件单默认值为1
        bundle.putString("conditionType", conditionType);
        bundle.putString("bidOrAsk", bidAsk);
        bundle.putString("eoFlag", eoFlag);
        bundle.putString("orderVol",orderVol);
        bundle.putInt("orderType",orderType);
        bundle.putString("orderPrice",orderPrice);
        bundle.putString("condiLimit",condiLimit);
        bundle.putString("compPrice",compPrice);
        bundle.putInt("effected", effected);
        bundle.putString("condiAutoBill", "0");
 
        // New conditions use hedge flag "1"; modifications keep the original one.
        if (flag == 1  ) {
            bundle.putString("shflag", "1");
        } else {
        	if(condListBean != null){
        		bundle.putString("shflag", condListBean.getSHFlag());
        	}
        }
        
        bundle.putString("condiLimit2", condiLimit2);
        bundle.putString("compPrice2", compPrice2);
        
        // Trading code "416" also sends the derived order/condition type.
        if ("416".equals(TraderManager.currentTradingCode)) {
            String conditionMOrderType = getOrderType(bidAsk,eoFlag);
            bundle.putString("conditionMOrderType", conditionMOrderType);
        }

        // A modify carries the original credentials, serial, set date and set time so the record
        // keeps its identity. A type "3" condition keeps its type and clears the attribute, which
        // becomes "0" for market-price contracts.
        if (flag == 2 &&
                      condListBean != null) {
            bundle.putInt("condiPauseSingal",condListBean.getPauseSignal());
            if (isChangeListAndAuto && isChangeListStrategyType != -1 &&
                  isChangeListStrategyType == bundle.getInt("condiStrategyType")) {//需要当前页面策略与原list策略相等
            	bundle.putInt("condiBasicPriceType", condListBean.getBasicPriceType());
            } else {
            	bundle.putInt("condiBasicPriceType", basicPriceTypeName);
            }
            bundle.putString("uppriceNum", condListBean.getUppriceNum());
            bundle.putString("userName",condListBean.getUserName());
            bundle.putString("passWord",condListBean.getPassWord());
            bundle.putString("tradeCode",condListBean.getTradeCode());
            bundle.putString("securitiesType", condListBean.getSecuritiesType());
            bundle.putString("futureType",condListBean.getMFuturestype());
            bundle.putString("setData",condListBean.getCondiSetDate());
            bundle.putString("setTime",condListBean.getCondiSettime());
            bundle.putString("condiSeral",condListBean.getCondiSeral());
            if ("3".equals(condListBean.getCondiType())) {
                bundle.putString("conditionType", condListBean.getCondiType());
                bundle.putString("conditionAttri", "");
                if (TradeUtils.supportsMarketPrice(marketId)) {
                    bundle.putString("conditionAttri", "0");
                }
            }
        }else{
        	bundle.putInt("condiBasicPriceType", basicPriceTypeName);
            bundle.putString("uppriceNum", "1");
        }

        // The over-price base is 0 unless the order type is 3.
        bundle.putInt("overPriceType", 0);

        //是否具有超价上限
        //新增条件单
        if (flag == 1) {
            // New orders read upperPriceBaseKey (default 2) for type 3. A modify reads it only
            // when the type changed to 3; an unchanged type 3 keeps the stored over type, and an
            // empty one counts as 0.
            if(orderType == 3) {
                bundle.putInt("overPriceType", app.draw.util.common.AppUtils.readIntPref("upperPriceBaseKey" ,2));
            }
        } else if (condListBean != null) {
            //修改条件单
            int condiOrdtype = condListBean.getCondiOrdtype();
            if (orderType != condiOrdtype) {
                if (orderType == 3) {
                    bundle.putInt("overPriceType", app.draw.util.common.AppUtils.readIntPref("upperPriceBaseKey" ,2));
                }
            } else {
                if (orderType == 3) {
                    if (!condListBean.getCondiOverType().equals("")) {
                        bundle.putInt("overPriceType", Integer.parseInt(condListBean.getCondiOverType()));
                    } else {
                        bundle.putInt("overPriceType", 0);
                    }
                }
            }
        }

        //智能止损止赢内容添加
        if(openCloseFlag ||(TradeUtils.isSpecialMarket() && (isAutoFullStop == 0 ))){
            // The global defaults replace the working stop-loss values when openCloseFlag is set,
            // or on a special market with auto full stop off.
            getLossDefaultPara(bundle.getString("conditionType"));

            isAutoFullStop = isAutoFullStopSys;
            strategyTyp = strategyTypSys;
            lossOrdtype = lossOrdtypeSys;
            profitOrdtype = profitOrdtypeSys;
            lossOrdtypePrice = lossOrdtypePriceSys;
            profitOrdtypePrice = profitOrdtypePriceSys;
            assignLossPrice  = assignLossPriceSys;
            assignProfitPrice = assignProfitPriceSys;
            openCloseFlag = false;
        }
        
        // Auto full stop only applies to opening orders; any other open/close value turns it off.
        if (!"0".equals(eoFlag) && isAutoFullStop == 1) {
            isAutoFullStop = 0;
        }

        // With auto stop off, the strategy falls back to the global default.
        if(isAutoFullStop == 0 && strategyTyp != strategyTypSys){
            strategyTyp = strategyTypSys;
        }
        bundle.putInt("isAutoFullStop", isAutoFullStop);
        bundle.putInt("condiStrategyType", strategyTyp);
        bundle.putString("condiLossOrdtypePrice",lossOrdtypePrice);
        bundle.putString("condiProfitOrdtypePrice", profitOrdtypePrice);
        bundle.putString("condiAssignLossPrice", assignLossPrice);
        bundle.putString("condiAssignProfitPrice", assignProfitPrice);
        
        //新增条件单时，设置传值
        if (flag == 1) {
            // New orders take the stop-loss and target-profit order types from settings. With auto
            // stop on, a type 3 on either side sets the over-price base from preferences;
            // otherwise the base is 0.
            bundle.putInt("condiLossOrdtype", getStoplossPriceType(1));
            bundle.putInt("condiProfitOrdtype", getStoplossPriceType(2));

             //全自动状态下，根据报单类型设置超价上限
             if ( isAutoFullStop == 1) {
                 if (3 == getStoplossPriceType(1) || 3 == getStoplossPriceType(2)) {
                     bundle.putInt("overPriceType", app.draw.util.common.AppUtils.readIntPref("upperPriceBaseKey" ,2));
                 } else {
                     bundle.putInt("overPriceType", 0);
                 }
            }
        } else if (flag == 2) {
            // A modify keeps the stored order and base price types when the strategy matches the
            // stored one. Otherwise it follows the same rules as a new order.
            if (isChangeListAndAuto && isChangeListStrategyType != -1 &&
                  isChangeListStrategyType == bundle.getInt("condiStrategyType")) {//需要当前页面策略与原list策略相等
            	bundle.putInt("condiLossOrdtype", condListBean.getLossOrdtype());
            	bundle.putInt("condiProfitOrdtype", condListBean.getProfitOrdtype());
            	bundle.putInt("condiBasicPriceType", condListBean.getBasicPriceType());
            } else {
                bundle.putInt("condiBasicPriceType", basicPriceTypeName);
                bundle.putInt("condiLossOrdtype", getStoplossPriceType(1));
                bundle.putInt("condiProfitOrdtype", getStoplossPriceType(2));

                //全自动状态下，根据报单类型设置超价上限
                if (isAutoFullStop == 1) {
                    if (3 == getStoplossPriceType(1) || 3 == getStoplossPriceType(2)) {
                        bundle.putInt("overPriceType", app.draw.util.common.AppUtils.readIntPref("upperPriceBaseKey" ,2));
                    } else {
                        bundle.putInt("overPriceType", 0);
                    }
                }
            }
         }

        //对报单类型做替换，与行情设置保持一致
        if(MarketOrderSupportCache.isSupported(AppUtils.appendIntAndSuffix(new StringBuilder() ,marketId,""),contractID)){
            // For contracts with market-order support, type 4 on the order, stop-loss or profit
            // side becomes the type chosen by the replace preference. 1 gives 1 and 3 gives 3;
            // other preference values leave 4. Preference 3 turns orderType 4 into 3.
            int set;
            if(TradeUtils.isSpecialMarket()){
                set = app.draw.util.common.AppUtils.readIntPref("hsiMarketValueReplaceKey" , 1);
            }else{
                set = app.draw.util.common.AppUtils.readIntPref("insideMarketReplaceKey" , 1);
            }
            if(bundle.getInt("orderType") == 4){
                if(set == 1){
                    bundle.putInt("orderType", 1);
                }else if(set == 3){
                    bundle.putInt("orderType", 3);
                }
            }

            if(bundle.getInt("condiLossOrdtype") == 4){
                if(set == 1){
                    bundle.putInt("condiLossOrdtype", 1);
                }else if(set == 3){
                    bundle.putInt("condiLossOrdtype", 3);
                }
            }

            if(bundle.getInt("condiProfitOrdtype") == 4){
                if(set == 1){
                    bundle.putInt("condiProfitOrdtype", 1);
                }else if(set == 3){
                    bundle.putInt("condiProfitOrdtype", 3);
                }
            }
        }

        // When modifying a strategy 11 condition, auto stop 1 is replaced by the stored value.
        if (cListBeanBak != null && flag == 2){
            if(bundle.getInt("condiStrategyType")==11){
            	if(bundle.getInt("isAutoFullStop")==1){
            		bundle.putInt("isAutoFullStop", cListBeanBak.getIsAutoFullStop());
            	}
                bundle.putInt("condiStrategyType", 11);
            }
        }

        if (flag == 1) {
            if (bundle.getInt("condiStrategyType") == 11) {
                bundle.putInt("condiStrategyType", 11);
            }
        }
        //设置超过上下限的值
        //新增条件单
        if (flag == 1) {
            // Over-price bounds are sent only when some order type is over-price.
            if (isCondiHaveOverType(-1, 1, bundle, null)) {
            	bundle.putString("condiBidOver", Ordtypemarket_bid);
            	bundle.putString("condiAskOver", Ordtypemarket_ask);
            }else{
                bundle.putString("condiBidOver", "");
                bundle.putString("condiAskOver", "");
            }
           
            //修改条件单 
        } else if (flag == 2) {
            // A modify uses new bounds only if the stored condition had no over-price type and the
            // new one has; otherwise the stored bounds are kept.
            if (!isCondiHaveOverType(1, 2, null, cListBeanBak) && isCondiHaveOverType(2, 2, bundle, null)) {
            	bundle.putString("condiBidOver", Ordtypemarket_bid);
            	bundle.putString("condiAskOver", Ordtypemarket_ask);
	        }else{
	        	bundle.putString("condiBidOver",  cListBeanBak.getCondiBidOver());
	            bundle.putString("condiAskOver", cListBeanBak.getCondiAskOver());
	        }
        }
     
        // exchangeFlag 0 marks invalid input. Each check fills one error slot, and a later failure
        // in the same slot replaces the earlier message.
        int exchangeFlag = 1;

        String  entrustmentNumError = null;
        String  priceOrderTypeError = null;
        String  priceCompareError=null;
        String  timeError = null;
        
        if(TradeUtils.supportsMarketPrice(marketId)){
        	//买入回购的合约不支持买入，并检查委托数量
        	if("4".equals(TradeServerConstants.cache.get(exhangeNo + "," + contractID)) || ( flag == 2 && condListBean != null && condListBean.getSecuritiesType() != null && "4".equals(condListBean.getSecuritiesType()))){
        		// Type "4" contracts, known from the server cache or the stored condition, cannot
        		// be bought. Their volume must be a multiple of 1000 on exchange 101 or of 10 on
        		// 102: 1500 on 101 leaves 500 and fails.
        		if("1".equals(bidAsk)){
        			showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.buyBackContract_unsupportBuy), 2000);
        			return;
        		}
        		
    			if("101".equals(exhangeNo)){
    				if(Float.parseFloat(orderVol)%1000 != 0 || Float.parseFloat(orderVol)<1){
    					entrustmentNumError = AppUtils.getAppString(R.string.entrustmentNum_must1000);
    					exchangeFlag = 0 ;
    				}
    			}else if("102".equals(exhangeNo)){
    				if(Float.parseFloat(orderVol)%10 != 0 || Float.parseFloat(orderVol)<1){
    					entrustmentNumError = AppUtils.getAppString(R.string.entrustmentNum_must10);
    					exchangeFlag = 0 ;
    				}
    			}
    		}
        }
        
        //委托数量为100的倍数 检查
        if(TradeUtils.supportsMarketPrice(marketId) && !TradeUtils.isShanghaiBasicService(marketId)){
        	// Other market-price contracts outside Shanghai basic service need multiples of 100
        	// for buys, and at least 1 for any order. Buying 150 fails while selling 150 passes.
        	// Non-market-price contracts only need at least 1.
        	if(((Float.parseFloat(orderVol) % 100 != 0) && bidAsk.equals("1")) || (Float.parseFloat(orderVol) < 1)){
        		entrustmentNumError = AppUtils.getAppString(R.string.entrustmentNum_must100);
	    		exchangeFlag = 0;
        	}
        } else if(Float.parseFloat(orderVol) < 1){
    		entrustmentNumError = AppUtils.getAppString(R.string.entrustmentNum_mustThan0);
    		exchangeFlag = 0;
        }
        
        //指定价须为最小变动价位的整数倍
        if(orderType == 5 && !TradeUtils.isDivisibleBy(orderPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString(), priceFormat)) {
            // A specified price must be a whole number of steps.
            priceOrderTypeError = getString(R.string.takeOrderPerMiniPrice);
            exchangeFlag = 0 ;
        }
        
        /**比价须为最小变动价位的整数倍，且不能已达到触发条件**/
        if("0".equals(conditionAttri) || "2".equals(conditionAttri)){
        	
            // For one bound or a time with a price, the comparison price must be a whole number of
            // steps.
            if(TradeUtils.isDivisibleBy(compPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString() , priceFormat)){
            	// With a quote for this contract, a single bound must not already hold. The new
            	// price is used, or yesterday's close without a valid quote: operator 2 with price
            	// 100 and bound 100 already holds. A closed market swaps in a message that offers
            	// to continue.
            	if(quoteBean != null && marketId == quoteBean.getMarketId() && nameId == quoteBean.getNameId())
    	    	{
            		float price = quoteBean.getNewPrice();
        	    	if (!TradeUtils.hasValidQuote(quoteBean)) {
        	    		price = quoteBean.getYClose();
                    }
                    AppLogger.enqueueLog("Trade", "Condition", "设置条件单时最新价：" + quoteBean.getNewPrice()+ "  yClose:" + quoteBean.getYClose());   
    	    	
    	    		if( !conditionAttri.equals("2")){
            		    switch(Integer.parseInt(condiLimit)){
    	                case 0:
    	        			if(price > Float.parseFloat(compPrice)){
    	                    	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
    	                    	ifShowHintDialog=false;
    	                    	if(TradeUtils.isMarketClosed(marketId, nameId, System.currentTimeMillis())){
    	                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
    	                    		ifShowHintDialog=true;
    	                    	}
    	                    	exchangeFlag = 0 ;
    	        			}
    	                    break;
    	                case 1:
    	        			if(price < Float.parseFloat(compPrice)){
    	                    	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
    	                    	ifShowHintDialog=false;
    	                    	if(TradeUtils.isMarketClosed(marketId, nameId, System.currentTimeMillis())){
    	                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
    	                    		ifShowHintDialog=true;
    	                    	}
    	                    	exchangeFlag = 0 ;
    	        			}
    	                	break;
    	                case 2:
    	        			if(price >= Float.parseFloat(compPrice)){
    	                    	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
    	                    	ifShowHintDialog=false;
    	        		    	if(TradeUtils.isMarketClosed(marketId, nameId, System.currentTimeMillis())){
    	                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
    	                    		ifShowHintDialog=true;
    	                    	}
    	                    	exchangeFlag = 0 ;
    	        			}
    	                	break;
    	                case 3:
    	        			if(price <= Float.parseFloat(compPrice)){
    	                    	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
    	                    	ifShowHintDialog=false;
    	        		    	if(TradeUtils.isMarketClosed(marketId, nameId, System.currentTimeMillis())){
    	                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
    	                    		ifShowHintDialog=true;
    	                    	}
    	                    	exchangeFlag = 0 ;
    	        			}
    	                	break;
    	            	}
    	    		}	    		
            	}
    	    	
            }else {
            	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_unaccordMin);
            	exchangeFlag = 0 ;
            	ifShowHintDialog=false;
            }
            
        }
        if("6".equals(conditionAttri)){
        	
        	// Two bounds: both must be whole numbers of steps. With a quote for this contract,
        	// each bound's trigger is evaluated, and the less-than cases need a valid quote. Both
        	// holding is an error, as are two bounds in the same direction or equal prices.
        	if(!TradeUtils.isDivisibleBy(compPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString() , priceFormat)){
            	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_unaccordMin);
            	exchangeFlag = 0 ;
            	ifShowHintDialog=false;
            }else if(!TradeUtils.isDivisibleBy(compPrice2, AppUtils.newStringBuilder("").append(perMinPrice).toString() , priceFormat)){
            	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_unaccordMin_2);
            	exchangeFlag = 0 ;
            	ifShowHintDialog=false;
            }else if(quoteBean != null && marketId == quoteBean.getMarketId() && nameId == quoteBean.getNameId()){
            	float price = quoteBean.getNewPrice();

    			boolean triggered = false;
				switch(Integer.parseInt(condiLimit)){
                case 0:
        			if(price > Float.parseFloat(compPrice)){
        				triggered = true;
        			}
                	break;
                case 1:
        			if(TradeUtils.hasValidQuote(quoteBean) && price < Float.parseFloat(compPrice)){
        				triggered = true;
        			}
                	break;
                case 2:
        			if(price >= Float.parseFloat(compPrice)){
        				triggered = true;
        			}	        			
                	break;
                case 3:
        			if(TradeUtils.hasValidQuote(quoteBean) && price <= Float.parseFloat(compPrice)){
        				triggered = true;
        			}
                	break;
            	}
				
            	boolean triggered2 = false;
				switch(Integer.parseInt(condiLimit2)){
                case 0:
        			if(price > Float.parseFloat(compPrice2)){
        				triggered2 = true;
        			}
                	break;
                case 1:
        			if(TradeUtils.hasValidQuote(quoteBean) && price < Float.parseFloat(compPrice2)){
        				triggered2 = true;
        			}
                	break;
                case 2:
        			if(price >= Float.parseFloat(compPrice2)){
        				triggered2 = true;
        			}	        			
                	break;
                case 3:
        			if(TradeUtils.hasValidQuote(quoteBean) && price <= Float.parseFloat(compPrice2)){
        				triggered2 = true;
        			}
                	break;
            	}

    			if (triggered && triggered2) {
                	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
                    	ifShowHintDialog=false;
                    	if(TradeUtils.isMarketClosed(marketId, nameId, System.currentTimeMillis())){
                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
                    		ifShowHintDialog=true;
                    	}
                	exchangeFlag = 0 ;
    			}else{
    				if((Integer.parseInt(condiLimit) == 0 || Integer.parseInt(condiLimit) == 2) && (Integer.parseInt(condiLimit2) == 0 || Integer.parseInt(condiLimit2) == 2)){
	    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
	                	exchangeFlag = 0 ;
	                    	ifShowHintDialog=false;
    				}else if(((Integer.parseInt(condiLimit) == 1) || (Integer.parseInt(condiLimit) == 3)) && ((Integer.parseInt(condiLimit2) == 1) || (Integer.parseInt(condiLimit2) == 3))){
	    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
	                	exchangeFlag = 0 ;
	                    	ifShowHintDialog=false;
    				}else if(Float.parseFloat(compPrice) == Float.parseFloat(compPrice2)){
	    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
	                	exchangeFlag = 0 ;
	                    	ifShowHintDialog=false;    					
    				}else{
    					// The bounds must enclose a band. A rising bound followed by a falling one
    					// needs first <= second: >= 100 with <= 110 passes, and >= 120 with <= 110
    					// fails. A falling bound followed by a rising one needs first >= second.
    					if((Integer.parseInt(condiLimit) == 0 || Integer.parseInt(condiLimit) == 2) 
    							&& (Integer.parseInt(condiLimit2) == 1 || Integer.parseInt(condiLimit2) == 3)){
		    				if(Float.parseFloat(compPrice) > Float.parseFloat(compPrice2)){
			    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
			                	exchangeFlag = 0 ;
			                    ifShowHintDialog=false;
		    				}
	    				}
    					if((Integer.parseInt(condiLimit) == 1 || Integer.parseInt(condiLimit) == 3) 
    							&& (Integer.parseInt(condiLimit2) == 0 || Integer.parseInt(condiLimit2) == 2)){
		    				if(Float.parseFloat(compPrice) < Float.parseFloat(compPrice2)){
			    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
			                	exchangeFlag = 0 ;
			                    ifShowHintDialog=false;
		    				}
	    				}
    					
    				}
    			}
            	
            }
        	
        }
             
        /**检查时间条件有效性**/
        if(("1".equals(conditionAttri) || "2".equals(conditionAttri))
        	&& (condiTime.length() == 0 || condiTime.split(":").length != 3 )){
        	// Time attributes "1" and "2" need a time with three colon-separated parts: "09:30:00"
        	// passes, and "09:30" or an empty time fails.
        	timeError = AppUtils.getAppString(R.string.timeCondition_timeError);
        	exchangeFlag = 0 ;
        }
        
        //全自动报单的条件检查
        if (zhiSunLayout.getVisibility() == View.VISIBLE && isAutoFullStop == 1
                && bundle.getInt("condiStrategyType") == 11 && quoteBean != null && isStopLossAndTargetProfit(quoteBean.getNewPrice())) {
    		// Strategy 11 with auto stop and a visible stop-loss row also checks the fixed prices
    		// against the bounds at the current new price.
    		priceCompareError = stopLossAndTargetProfitErrorString;
        	exchangeFlag = 0 ;
        }
        

        // Messages are joined with blank lines only between the errors present. Volume, price-type
        // and time errors clear ifShowHintDialog, so those always get the plain error display.
        if(exchangeFlag == 0){
    		if(entrustmentNumError != null){
    			buffer.append(entrustmentNumError);
    			ifShowHintDialog = false;
    			if(priceOrderTypeError != null || priceCompareError != null || timeError != null){
    				buffer.append("\n\n");
    			}
    		}
    		
    		if(priceOrderTypeError != null){
    			buffer.append(priceOrderTypeError);
    			ifShowHintDialog = false;
    			if(  priceCompareError != null || timeError != null){
    				buffer.append("\n\n");
    			}
    		}

    		if(priceCompareError != null){
    			buffer.append(priceCompareError);
    			if(  timeError != null){
    				buffer.append("\n\n");
    			}
    		}

    		if(timeError != null){
    			buffer.append(timeError);
    			ifShowHintDialog = false;
    		}
            
            AppLogger.enqueueLog("Trade", "Condition", "Click add condition!  " + "填写数据无效" + "\n" + buffer.toString());
        	// With a closed market and the flag set, continuing goes through
        	// OnHandNumDialogListener with the same bundle.
        	if(TradeUtils.isMarketClosed(marketId, nameId, System.currentTimeMillis()) && ifShowHintDialog) {
        			String strMiniPrice = buffer.toString();
	        		CustomDepthDialog.createStringDialogWithTwoButtons(this, getString(R.string.custom_dialog_commontitle), buffer.toString(), 1 ,
	        				AppUtils.getAppString(R.string.textCancel) ,AppUtils.getAppString(R.string.custom_dialog_btn_goon) ,
	        				null, new OnHandNumDialogListener(this, eoFlag, flag, bidAsk, bundle, strMiniPrice)).showWithDepth();
        	}else{
        		AppUtils.showRequestFromBuffer(buffer,this,getString(R.string.conditionInputDataInvalid),1,null);
        	}
			return;
        }
        //	手数检查  
		checkOnHandNum(eoFlag, flag, bidAsk, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order matters. Colors are loaded before widgets, the intent's type is read before
		// initViews, widgets exist before the contract is resolved, and initABFlag runs last.
		AppUtils.appendToString(AppUtils.newBuilder("Command|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// Setup stops right after super.onCreate when isRestar reports true.
		if(isRestar()) return;

		initColor();

		// The service's current context points here. The add reply handler checks it before
		// treating a failure as belonging to this screen.
		BambooTradingService.currentContext = this;


		PromptConfig.recordPromptShown("ConditionInsertAcitivity", true, Integer.MIN_VALUE);

		dm = DeviceInfo2.displayMetrics;
		setContentView(R.layout.activity_condition_add_and_mod);
		StatusBarTheme.apply(this);


		if(getIntent()!=null){
			//获取传递过来的type类型
			type= getIntent().getStringExtra("type");
		}

		initViews();
		
		appData = (MyApplication) getApplication();
		this.utilContractInfoSet = SetInfoManager.getInstance();
		MarketStatusCache.requestMarketStatus();
		Intent intent = getIntent();
		marketId = intent.getIntExtra("marketId", -1);
		nameId = intent.getIntExtra("nameId", 0);
		// Intent ids are mapped to tradable ids before the option check and the contract load.
		Integer[] resultContractInfo = getRealContractInfo(marketId, nameId);
		marketId = resultContractInfo[0];
		nameId = resultContractInfo[1];
		Map<String, OptionCodeBean> optionDataMap = AppConstants.optionCodeMap;
		isOptionContract = AppUtils.hasContractKey(new StringBuilder().append(marketId).append(","), nameId, optionDataMap);
		updataCurrentContractInfo(intent);
		TradeDataManager.sortTypeS = 0;
		NotificationUtil.cancelNotification(4);
		
		// A prohibited condition stops setup before the list query 34.
		if(checkAvalid()) return;
		
		requestConditionOperate(34, null);
		
		BambooUtil.updateNotice(0);
		// Without an active session, the notice button is hidden.
		if(!TraderManager.sessionActive) {
			refreshNoticeButton(1);
		}
		initABFlag();
		PushNewsHelper.showHistoryImportantNews(marketId, nameId);
		
	}

	//刷新开平状态
	public void onBuySellOpenCloseStatueChanges() {
		// Re-syncs open/close, the stop-loss row and the volume limits after a buy/sell or
		// open/close change. For market-price contracts outside Shanghai basic service, open/close
		// follows the side: buys, type "4" contracts and special markets force open (0), and sells
		// force close (1).
		if(TradeUtils.supportsMarketPrice(marketId)&&!TradeUtils.isShanghaiBasicService(marketId)){
		
			String contractType=TradeServerConstants.cache.get(this.exhangeNo+","+this.contractID);
			boolean bStockType=false;
			
			if(contractType!=null&&"4".equals(contractType)){
				
				bStockType=true;
				
			}else{
				
				if(2==currentCondiDialogFlag){
					
					if(currentModCondi!=null&&currentModCondi.getSecuritiesType()!=null&&"4".equals(currentModCondi.getSecuritiesType())){
						
						bStockType=true;
						
					}
					
				}
				
			}
			if(toggleBidAsk.getSelectedIndex()==0||bStockType||TradeUtils.isShanghaiBasicService(marketId)||TradeUtils.isSpecialMarket()){
				
				if(toggleOpenClose.getSelectedIndex()!=0)toggleOpenClose.setSelectedIndex(0);
				
			}else if(toggleBidAsk.getSelectedIndex()==1&&toggleOpenClose.getSelectedIndex()!=1){
				
				toggleOpenClose.setSelectedIndex(1);
				
			}
		}
		if(toggleOpenClose.getSelectedValue().equals("0")){
			// The stop-loss row is shown for opening orders when modifying, or when adding with
			// stop loss enabled in settings. Otherwise the row is hidden and reset to the unset
			// text.
			if(2 == currentCondiDialogFlag || (1 == currentCondiDialogFlag && app.draw.util.common.AppUtils.isStopLossEnabled())){
				//开仓时，显示止损
				zhiSunLayout.setVisibility(View.VISIBLE);
				stopLossText.setVisibility(View.VISIBLE);
			}
			else{
				
				stopLossBtn_layout.setVisibility(View.INVISIBLE);
				zhiSunLayout.setVisibility(View.GONE);
				stopLossText.setVisibility(View.GONE);
				stopLossText.setText("未设置");
			}
		}
		else{
			
			stopLossBtn_layout.setVisibility(View.INVISIBLE);
			zhiSunLayout.setVisibility(View.GONE);
			stopLossText.setVisibility(View.GONE);
			stopLossText.setText("未设置");
		}
		// Trading code "416" uses error type 0 for opening and 1 otherwise.
		if("416".equals(TraderManager.currentTradingCode)){
			if(toggleOpenClose.getSelectedValue().equals("0")){
				editNum.setErrorType(0);
				editNum.setHintFormat(this.getString(R.string.input_editview_msg_num));
			}else{
				editNum.setErrorType(1);
			}
		}
		
		if(toggleOpenClose.getSelectedValue().equals("0")) {//开仓
			// Opening uses the computed open range when trading is allowed, or the max-open reply
			// otherwise, as in updateCondiOpi.
			if(TradeUtils.canTrade(this, isOptionContract)){
				int[] handNums=this.getHandNumCalculate();

				if(handNums!=null&&handNums.length==2){
					editNum.setSelRange(handNums[0],handNums[1]);
					if(TradeUtils.supportsMarketPrice(marketId)){
						editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_open_stock));
						
					}else if(handNums[0]==0&&handNums[1]==0){
						editNum.setHintFormat(this.getString(R.string.input_editview_msg_num));
					}else{
						editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_open));
					}
				} else {
					editNum.setHintFormat(this.getString(R.string.input_editview_msg_num));
				}
			}else{
				if(maxOrderVolBean != null) {
					try{
						editNum.setSelRange(maxOrderVolBean.getLowerBound(), maxOrderVolBean.getUpperBound());
						if(TradeUtils.supportsMarketPrice(marketId)){
							editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_open_stock));
						}else{
							editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_open));
						}
					}catch(NumberFormatException e){
						// 数量格式错误时保持原状
					}
				}
				else {
					editNum.setSelRange(-1,-1);
				}
			}
		} else {
			// Closing without a contract clears the limits and returns, which also skips the
			// special-market toggle setup and the panel refresh at the end.
			if(marketId == -1 || nameId==0) {
				editNum.setLimit(-1,-1);
				return;
			}
			
			String bs = "";
			if(toggleBidAsk.getSelectedIndex() == 0){
				bs = "3";
			}else if(toggleBidAsk.getSelectedIndex() == 1){
				bs = "1";
			}
			// Stock trading and market-price contracts use the free and open quantities from
			// TradeDataCache.positionList. Shanghai basic service gets limits (0, 0) here.
			if(AppConstants.isStockTrading||(TradeUtils.supportsMarketPrice(marketId))){
				if(TradeUtils.isShanghaiBasicService(marketId)){
					editNum.setLimit(0,0);
					editNum.setHintFormat(MyApplication.getInstance().getResources().getString(R.string.input_editview_msg_num_stock));
				}else{
					FixPositionResBean fixBean = app.draw.util.common.AppUtils.findStockPosition(TradeDataCache.positionList, this.exhangeNo, this.contractID, "1" , "1");
					if(fixBean != null){
						try{
							editNum.setLimit((int) Float.parseFloat(fixBean.getOpenFreeQty()), (int) Float.parseFloat(fixBean.getOpenQty()));
							editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_close_stock));
						}catch(NumberFormatException e){
							// 数量格式错误时保持原状
						}
					}else{
						if(!AppConstants.isStockTrading){
							editNum.setLimit(0,0);
							editNum.setHintFormat(MyApplication.getInstance().getResources().getString(R.string.quantity_unacquiringHang));
						}else{
							editNum.setLimit(0,0);
							editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_close_stock));
						}
					}
				}
			}else{
				// Other contracts look up the position by side in TradeCache, and options use
				// their rule's market for the domestic check.
				FixPositionResBean fixBean = TradeCache.findPosition(this.exhangeNo, this.contractID, bs, "1");
				// 期权合约按其规则对应的市场判断
				int fixBeanReferenceMarketId = marketId;
				if (AppUtils.hasContractKey(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionRuleMap)) {
					fixBeanReferenceMarketId = AppUtils.getReferenceMarketId((OptionRuleBean) AppUtils.getByContractKey(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionRuleMap));
				}
				if(fixBean != null){//先把可平的限制读出来，持仓信息变化再进行修改
					try{
						editNum.setLimit((int) Float.parseFloat(fixBean.getOpenFreeQty()), (int) Float.parseFloat(fixBean.getOpenQty()));
						editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_close));
					}catch(NumberFormatException err){
						// 数量格式错误时保持原状
					}
					// Domestic futures get close-today items when today's free quantity is
					// nonzero, then limits for the selected item. Other markets get the close
					// items only.
					if(TradeUtils.isDomesticFutures(fixBeanReferenceMarketId)){
						if((int) Float.parseFloat(fixBean.getTodayOpenFreeQty())!=0){//可平今数量不等于0时
							toggleOpenClose.setItems(AppConstants.openTodayCloseReverseOptions, null);
						}else{//可平今数量等于0时
							toggleOpenClose.setItems(AppConstants.openCloseReverseOptions, null);
						}
						try{
							if((int) Float.parseFloat(fixBean.getTodayOpenFreeQty())!=0){//可平今数量不等于0时
								if(toggleOpenClose.getSelectedIndex()==1){//平仓选项 可平今
									editNum.setLimit((int) Float.parseFloat(fixBean.getTodayOpenFreeQty()), (int) Float.parseFloat(fixBean.getTodayOpenQty()));
									editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_close_today));
								}else if(toggleOpenClose.getSelectedIndex()==2){//平仓选项 可平仓
									if((int) Float.parseFloat(fixBean.getOpenFreeQty())!=0){
										editNum.setLimit((int) Float.parseFloat(fixBean.getOpenFreeQty()), (int) Float.parseFloat(fixBean.getOpenQty()));
										editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_close));
									}else{
										editNum.setLimit(-1,-1);
									}
								}
							}else{//可平今数量等于0时
								if(toggleOpenClose.getSelectedIndex()==1){
									editNum.setLimit((int) Float.parseFloat(fixBean.getOpenFreeQty()), (int) Float.parseFloat(fixBean.getOpenQty()));
									editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_close));
								}else if(toggleOpenClose.getSelectedIndex()==2){
									editNum.setLimit(-1,-1);
								}
							}

						}catch(NumberFormatException e){
							editNum.setLimit(0, 0);
							editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_close));
						}
					}else{
						toggleOpenClose.setItems(AppConstants.closeItems, null);
					}
				}else{
					// Without a position, domestic futures keep the reverse items, others get the
					// close items, and the limits drop to (0, 0).
					if(TradeUtils.isDomesticFutures(fixBeanReferenceMarketId)){
						toggleOpenClose.setItems(AppConstants.openCloseReverseOptions, null);
					}else{
						toggleOpenClose.setItems(AppConstants.closeItems, null);
					}
					editNum.setLimit(0, 0);
					editNum.setHintFormat(this.getString(R.string.input_editview_msg_num_close));
				}
			}
		}
		// Special markets set the open/close toggle up again with the auto items.
		if(TradeUtils.isSpecialMarket()){
			toggleOpenClose.setup(dm, 2, toggleBtnBgGray, AppConstants.autoOptions, null, null);//开平控件置灰
		}
		// The input panel, if showing, gets a fresh snapshot of the form.
		reFreshCureentInputPopupData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes the input panel, and the next one leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.appendTwoToString(AppUtils.appendThree(new StringBuilder(),
					ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");
			try {
				if (inputPopup != null && inputPopup.isShowing()) {
					inputPopup.dismiss();
					return true;
				}
			} catch (Exception e) {
				AppLogger.logError("隐藏输入法出错：", e, false);
			}
			finishImpl();
			animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 用于接收详细报价数据返回及即时行情数据
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOptionEvent(ParcelResult result) {
		// Quote answer for this page. Count 0 reads the non-option cache and count 1 the option
		// cache; a null quote ends handling.
		if (result.getName().equals(AppConstants.conditionPageTag) && result.getType()==1) {
			if(result.getCount()==0){
				quoteBean = QuoteCache.getQuote(marketId, nameId, false);
			}else if(result.getCount()==1){
				quoteBean = QuoteCache.getQuote(marketId, nameId, true);
			}
			if (quoteBean == null)
				return;
			
			// In add mode, comparison prices still at button state 0 are filled from the new
			// price, or from dynamic field 18 without a valid quote, and the price label is
			// refreshed.
			if (isAutoFill) {
				isAutoFill = false;
			} else if (1 == currentCondiDialogFlag) {
				if(editCompPrice.getButtonState() == 0){
					if(TradeUtils.hasValidQuote(quoteBean)){
						editCompPrice.setText(TradeUtils.formatNumber( quoteBean.getNewPrice(), decimal));
					}else{
						editCompPrice.setText(TradeUtils.formatNumber( quoteBean.getDynamicField(18), decimal));
					}
				}
				condition_newP_value.setText(getNewPText(quoteBean));
				if(!"-1".equals(toggleTimeCondiSetPrice.getSelectedValue())){
					if(timeCondiCompPrice.getButtonState() == 0){
						if(TradeUtils.hasValidQuote(quoteBean)){
							timeCondiCompPrice.setText(TradeUtils.formatNumber( quoteBean.getNewPrice(), decimal));
						}else{
							timeCondiCompPrice.setText(TradeUtils.formatNumber( quoteBean.getDynamicField(18), decimal));
						}
					}
				}
				if(!"-1".equals(toggleCondiLimit2.getSelectedValue())){
					if(editCompPrice2.getButtonState() == 0){
						if(TradeUtils.hasValidQuote(quoteBean)){
							editCompPrice2.setText(TradeUtils.formatNumber( quoteBean.getNewPrice(), decimal));
						}else{
							editCompPrice2.setText(TradeUtils.formatNumber( quoteBean.getDynamicField(18), decimal));
						}
					}
				}
			}
			if(inputPopup!=null){
				inputPopup.setQuote(quoteBean);
			}

		}
	}

	// 用于接收DY数据返回
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleUpdate(DynamicHolder dymiacBean) {
		// Dynamic push (revision 5) for this page. Boxes for other contracts are skipped, and
		// fields are applied unless the box version is 0. OpenDY is called with the push mode
		// after all boxes.
		if (dymiacBean.getName().equals(AppConstants.conditionPageTag) && dymiacBean.getRevision() == 5) {
			ArrayList<DynamicResBeanBox> holdBeanBox = dymiacBean.getDynamics();
			if (holdBeanBox == null)
				return;
			// 遍历查找用户更新集合
			for (int i = 0; i < holdBeanBox.size(); i++) {
				DynamicResBeanBox bean = holdBeanBox.get(i);
				int type = bean.getVersion();
				int marketId = bean.getPosition();
				int optionId = bean.getCount();
				if (marketId != this.marketId || optionId != this.nameId)
					continue;
				List<DynamicMiniBean> dynamicMiniBeans = bean.getDynamics();
				for (int j = 0; j < dynamicMiniBeans.size(); j++) {
					DynamicMiniBean miniBean = dynamicMiniBeans.get(j);
					// 更新行情类型
					if (type != 0) {
						doDetailUpdate(miniBean);
					}
				}
				if(inputPopup!=null){
					if(quoteBean!=null){
						inputPopup.setQuote(quoteBean);
					}
				}
				// Without a quote the price label is cleared.
				if(quoteBean!=null){
					condition_newP_value.setText(getNewPText(quoteBean));
				}else{
					condition_newP_value.setText("");
				}


			}
			OpenDY(dymiacBean.getMode(), "ConditionAddAndModActivity");
		}
	}

	@Override
	protected void onResume() {
		// The service's context and the sort type are reset on every return to the screen.
		super.onResume();
		BambooTradingService.currentContext = this;
		TradeDataManager.sortTypeS = 0;

		// Auto-refresh mode logs out right away.
		if(TraderManager.isAutoRefresh){
			loginOFF();
			return;
		}
		//更新信息提示按钮
		if (getIntent().getBooleanExtra("isStockCondi", false)) {
			this.refreshNoticeButton(1);
		} else {
			this.refreshNoticeButton(0);
		}
		// After a theme change, the input panel and stop-loss dialog are dismissed and nulled so
		// they are rebuilt with the new styles. The colors are then reloaded and the widgets
		// restyled.
		if (isThemeChanging) {
			if (inputPopup != null && inputPopup.isShowing()) {
				inputPopup.resetInput();
				inputPopup.dismiss();
			}

			if (stopLossParamDialog != null && stopLossParamDialog.isShowing()) {
				stopLossParamDialog.dismiss();
			}
			stopLossParamDialog = null;
			inputPopup = null;

			initColor();
			resetButton();
		}
	}

	@Override
	protected void onPause() {
		dismissMiniPrompt();
		dismisAllMiniPopup();
		super.onPause();
	}

	@Override
	protected void onStop() {
		dismissInputMethod();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /**
     * 处理与交易相关的事件
     *
     * @param event 访问服务器所得到的所有数据的集合
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState event) {
        // Routes trade replies by priority. Success replies to an add (49) or modify (40) close
        // the screen.
        if (event.getName().equals(AppConstants.TRADE_RELATED_EVENT)) {
            switch (event.getPriority()) {
                case 34:
                    // Condition list reply. A parcel means the query failed and its message is
                    // shown; otherwise only the list size is logged.
                    if (checkAvalid()) {
                        return;
                    } else {
                        ConditionListResTBean tradeData =
                                (ConditionListResTBean) event.getParcelable();
                        if (tradeData != null) {
                            CustomDepthDialog
                                    .createTextDialog(this, getString(R.string.conditionQueryListFailed)
                                            , tradeData.getErrorMsg(), 1, null).showDialog();
                            AppLogger.log("Trade", "Condition",
                                    "查询条件单明细失败对话框:" + tradeData.getErrorMsg());
                        } else {
                            ArrayList mConditionArry = (ArrayList) TradeDataManager.conditionList.clone();
                            if (mConditionArry != null) {
                                AppUtils.logListSize(mConditionArry, AppUtils.buildText("Activity返回条件单明细个数："), "Trade", "Condition");
                            } else {
                                AppLogger.log("Trade", "Condition",
                                        "Activity返回条件单明细个数：nul");
                                conditionListIsNull = true;
                            }
                        }
                    }
                    break;
                case 40:
                    // Modify reply, and type "2" replies are ignored. When another request changes
                    // the condition being edited, its popup closes. Ownership comes from
                    // TradeDataManager.isOwnRequest on the request id, which also picks the toast
                    // text. Failure dialogs appear only for own requests while this screen is in
                    // front.
                    cancelProgressDialog("修改条件单应答");
                    ConditionInsertModResTBean conditionInsertModHashtable =
                            (ConditionInsertModResTBean) event.getParcelable();
                    if (("2").equals(conditionInsertModHashtable.getCondiType())) {
                        return;
                    }
                    if (!TradeDataManager.isOwnRequest(conditionInsertModHashtable.getReqIdentify())) {
                        if (currentModCondi != null) {
                            if (currentModCondi.getCondiSeral().equals(conditionInsertModHashtable.getCondiSeral())) {
                                exitModCondiPopup();
                            }
                        }
                    }

                    if (("Y").equalsIgnoreCase(conditionInsertModHashtable.getSuccessFlag())) {
                        showMyCusttomToast(TradeDataManager.isOwnRequest(conditionInsertModHashtable.getReqIdentify())
                                ? "修改条件单成功" : getString(R.string.modNewCondition), 2000);
                        finishImpl();
                        animationActivityGoBack();
                    } else if (MyApplication.getInstance().getCurrentActivity()
                            instanceof ConditionAddAndModActivity) {
                        if (TradeDataManager.isOwnRequest(conditionInsertModHashtable.getReqIdentify())) {
                            CustomDepthDialog.createTextDialog(this, "修改条件单失败",
                                    conditionInsertModHashtable.getErrorMsg(), 1, null).showDialog();
                        }
                    }
                    break;
                // Position or account updates refresh the volume limits when trading is allowed.
                case 99:
                case 107:
                case 108:
                    if (TradeUtils.canTrade(this, isOptionContract)) {
                        updateCondiOpi();
                    }
                    break;
                case 52:
                    // Status update. The stored condition is removed and re-added with the new
                    // state and message, which moves it to the end of conditionList.
                    if (event.isLocked()) {
                        refreshData();
                    } else {
                        String mConSeral = event.getBundle().getString("condiSeral");
                        String mConStatus = event.getBundle().getString("condiState");
                        String mConStatusMemo = event.getBundle().getString("condiMsg");
                        ConditionListResTBean cListBean = TradeCache.findCondition(mConSeral);
                        if (cListBean != null) {
                            if (TradeDataManager.conditionList.contains(cListBean)) {
                                TradeDataManager.conditionList.remove(cListBean);
                                cListBean.setCondiOrderSte(mConStatus);
                                cListBean.setCondiOrderMsg(mConStatusMemo);
                                TradeDataManager.conditionList.add(cListBean);
                            }
                        }
                    }
                    break;
                case 5:
                    // 最大开仓手数
                    maxOrderVolBean = (FixMaxOrderVolResBean) event.getParcelable();
                    // Max open volume. It is applied only for the current contract while open is
                    // selected, and the panel is refreshed when it is anchored to the volume
                    // field. Exceptions are swallowed.
                    if (null != maxOrderVolBean) {
                        // 判断是属于一个合约的持仓
                        if (contractID != null && !contractID.equals("") && maxOrderVolBean.getContractId() != null
                                && contractID.equals(maxOrderVolBean.getContractId())) {
                            if (toggleOpenClose.getSelectedValue().equals("0")) {
                                try {
                                    AppLogger.log("Trade", "Condition", "ConditionInserActivity最大开仓手数返回" + maxOrderVolBean.getMaxPos());
                                    if (TradeUtils.canTrade(this, isOptionContract)) {
                                        int[] tmpData = getHandNumCalculate();
                                        if (tmpData != null && tmpData.length == 2) { // 可最大手数量 2个
                                            editNum.setSelRange(tmpData[0], tmpData[1]);
                                            if (TradeUtils.supportsMarketPrice(marketId)) {
                                                editNum.setHintFormat(getString(R.string.input_editview_msg_num_open_stock));
                                            } else {
                                                if (tmpData[0] == 0 && tmpData[1] == 0) {
                                                    editNum.setHintFormat(getString(R.string.input_editview_msg_num));
                                                } else {
                                                    editNum.setHintFormat(getString(R.string.input_editview_msg_num_open));
                                                }
                                            }
                                        } else {
                                            editNum.setHintFormat(getString(R.string.input_editview_msg_num));
                                        }
                                    } else if (maxOrderVolBean != null) {
                                        editNum.setSelRange(maxOrderVolBean.getLowerBound(), maxOrderVolBean.getUpperBound());
                                        if (AppConstants.stockMode) {
                                            editNum.setHintFormat(getString(R.string.input_editview_msg_num_open_stock));
                                        } else {
                                            editNum.setHintFormat(getString(R.string.input_editview_msg_num_open));
                                        }
                                    } else {
                                        editNum.setSelRange(-1, -1);
                                    }
                                    if (inputPopup != null) {
                                        boolean flag = inputPopup.isAnchor(editNum);
                                        if (flag) {
                                            reFreshCureentInputPopupData();
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                    break;

                case 7:
                    // 最新市场查询
                    marketDataBean = (FixMarketDataResBean) event.getParcelable();
                    // Market data for the current contract is normalised by updateTraderPrice. A
                    // max-open request 17 follows, except for Shanghai basic service.
                    if (null != marketDataBean) {
                        if (null != contractID && !contractID.equals("") && marketDataBean.getContractId() != null && marketDataBean.getContractId().equals(contractID)) {
                            updateTraderPrice(null);
                            if (!TradeUtils.isShanghaiBasicService(marketId)) {
                                requestTakeOrder(17);
                            }
                        }
                    }
                    break;
                case 50:
                    // A condition taken over elsewhere closes the form only while it is still
                    // closable and the stop-loss dialog is showing.
                    if (isCloseConditionPop() && null != stopLossParamDialog && stopLossParamDialog.isShowing()) {
                        exitModCondiPopup();
                        showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.pcTakeOverTheCondition), 2000);
                        finishImpl();
                        animationActivityGoBack();
                    }
                    break;
                case 49:
                    // 添加条件单响应
                    cancelProgressDialog("添加条件单应答");
                    // Add reply, and type "2" is ignored. Failures are ignored unless this screen
                    // is the service's current context. Ownership is decided by quoteBeanMap
                    // containing the request id. Error code "-10116" offers a cloud login button.
                    ConditionInsertAddResTBean conditionInsertAddHashtable = (ConditionInsertAddResTBean) event
                            .getParcelable();
                    if (("2").equals(conditionInsertAddHashtable.getCondiType())) {
                        return;
                    }
                    if (!(BambooTradingService.currentContext instanceof ConditionAddAndModActivity) &&
                            !("Y".equalsIgnoreCase(conditionInsertAddHashtable.getSuccessFlag().trim()))) {
                        return;
                    }
                    // 如果添加条件单成功再查询条件单
                    if (("Y").equalsIgnoreCase(conditionInsertAddHashtable.getSuccessFlag().trim())) {
                        boolean isFreshCondiLst = event.getBundle().getBoolean("isFreshCondiLst");
                        if (isFreshCondiLst) {
                            requestConditionOperate(34, null);
                        }
                        showMyCusttomToast(TradeDataManager.quoteBeanMap.containsKey(conditionInsertAddHashtable.getReqIdentify())
                                ? "添加条件单成功" : getString(R.string.addNewCondition), 2000);
                        finishImpl();
                        animationActivityGoBack();
                    } else {
                        if (TradeDataManager.quoteBeanMap.containsKey(conditionInsertAddHashtable.getReqIdentify())) {
                            String errorMessage = conditionInsertAddHashtable.getErrorMsg();
                            if ("-10116".equals(conditionInsertAddHashtable.getErrorCode())) {
                                CustomDepthDialog.createTextDialogWithTwoButtons(this, "添加条件单失败",
                                        errorMessage, 1,
                                        getString(R.string.textCancel),
                                        getString(R.string.now_login_cloud),
                                        (DialogButtonListener) null, new CloudLoginDialogListener3(this)).showDialog();
                            } else {
                                CustomDepthDialog.createTextDialog(this, "添加条件单失败", errorMessage,
                                        1, null).showDialog();
                            }
                        }
                    }
                    break;

                case 37:
                    // A triggered condition closes the form when it is the one being modified. The
                    // list is queried again when the reply asks for it.
                    ReturnConditionInsertTouchResTBean conditionInsertTouchHashtable = (ReturnConditionInsertTouchResTBean) event
                            .getBundle().getParcelable("conditionTouch");
                    if (currentModCondi != null) {
                        if (currentModCondi.getCondiSeral().equals(conditionInsertTouchHashtable.getCondiSeral())) {
                            exitModCondiPopup();
                            showMyCusttomToast(MyApplication.getAppContext().getResources()
                                    .getString(R.string.theConditionTriggered), 2000);
                            finishImpl();
                            animationActivityGoBack();
                        }
                    }
                    boolean isFreshCondiLst = event.getBundle()
                            .getBoolean("isFreshCondiLst");
                    if (isFreshCondiLst) {
                        requestConditionOperate(34, null);
                    }
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The contract field is resized on every focus change.
        super.onWindowFocusChanged(hasFocus);
        if (contractNameView != null) {
            contractNameView.setAutoResize(true);
        }

        // The form opens on the first focus gain. Type "1" opens the add form, and type "2"
        // modifies the condition whose serial and source type arrive in the sail and sailType
        // extras.
        if (hasFocus) {
            if (type != null) {
                if (type.equals("1")) {
                    if (isFirst) {
                        showCondiAddSetPopupDialog(1, null);
                        isFirst = false;
                    }
                } else if (type.equals("2")) {
                    if (isFirst) {
                        String code = getIntent().getStringExtra("sail");
                        int sailType = getIntent().getIntExtra("sailType", 0);
                        modCondition(code, sailType);
                        isFirst = false;
                    }
                }
            }
        }
    }

    /**
     * Pushes a fresh form snapshot to the input panel only while it is showing.
     */
    public void reFreshCureentInputPopupData() {
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.bindData(collectionData());
        }
    }

    /**
     * Converts the breed's loss and profit points into prices with the contract's step and scale
     * through TradeUtils.formatTradeValue. Without breed settings both are 0.
     */
    public void readLossPara() {
        SetInfoManager infoManager = SetInfoManager.getInstance();

        SetInfoBreedJson breedjson = infoManager
                .getBreedJsonByContract(marketId, nameId);

        if (breedjson != null) {

            int profitPoint = breedjson.profitPoint;
            int lossPoint = breedjson.lossPoint;

            lossPriceLocal = Float.parseFloat(TradeUtils.formatTradeValue(lossPoint, perMinPrice, priceFormat, false));
            profitPriceLocal = Float.parseFloat(TradeUtils.formatTradeValue(profitPoint, perMinPrice, priceFormat, false));
        } else {
            lossPriceLocal = 0.0f;
            profitPriceLocal = 0.0f;
        }
    }

    /**
     * Attaches a dismiss listener only for the stop-loss prompt tags; popups with other tags get
     * none.
     */
    public void setDissmissListener(PopupWindow p, String status) {
        if (status.equals("stopLoss") || status.equals("stopLossNoPrice")) {
            p.setOnDismissListener(new ConditionDismissListener(this, status));
        }

        if (status.equals("stopLossClosePC")) {
            p.setOnDismissListener(new ConditionPopupDismissListener(this));
        }
    }

    /**
     * With an active session, the button is hidden while reconnecting or while not
     * auto-refreshing. Otherwise status 0 shows it and any other status hides it.
     */
    public void refreshNoticeButton(int status) {
        if ((TraderManager.isReconnecting
                || !TraderManager.isAutoRefresh)
                && TraderManager.sessionActive) {
            noticeButton.setVisibility(View.GONE);
        } else {
            if (status == 0) {
                noticeButton.setVisibility(View.VISIBLE);
            } else {
                noticeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param exchangeNo   交易所编号
     * @param contractEnam 合约英文名称
     */
    public void requestPoundage(String exchangeNo, String contractEnam) {
        // Requests fee data (69) unless the code contains "&" or PositionLedger.contractPoundages
        // already has it. Dispatch errors are ignored.
        if (!contractEnam.contains("&")
                && !PositionLedger.contractPoundages.containsKey(contractEnam)) {

            serviceIntent.putExtra("request",
                    69);
            serviceIntent.putExtra("contractEname_noCurr",
                    contractEnam);
            serviceIntent.putExtra("exchangeNo_noCurr", exchangeNo);
            serviceIntent.putExtra("isTradeListSerach",
                    true);
            try {
                TradeServiceManager.getInstance()
                        .dispatchRequest(serviceIntent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * @param exchangeNo   交易所编号
     * @param contractEnam 合约英文名称
     */
    public void requestCTPOpi(String exchangeNo, String contractEnam,String shflag) {
        // Same pattern for request 70 with a hedge flag, skipped when optionTransactionCosts
        // already holds the contract.
        if (!contractEnam.contains("&")
                && !PositionLedger.optionTransactionCosts.containsKey(contractEnam)) {

            serviceIntent.putExtra("request",
                    70);
            serviceIntent.putExtra("contractEname_noCurr",
                    contractEnam);
            serviceIntent.putExtra("exchangeNo_noCurr", exchangeNo);
            serviceIntent.putExtra("shflag",
                    shflag);
            try {
                TradeServiceManager.getInstance()
                        .dispatchRequest(serviceIntent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Rebuilds the form-style bundle from an existing condition and sends it as modify request 39.
     * onAddCondiClick validation and the volume check are skipped.
     */
    public void sendModConditionRequst(ConditionListResTBean cListBean) {
        if (cListBean != null) {
            Bundle conditionModData = new Bundle();
            conditionModData.putString("conditionAttri", cListBean.getCondiAttri()); // 附加条件
            conditionModData.putString("conditionType", cListBean.getConditionType()); // 条件类型
            conditionModData.putString("bidOrAsk", cListBean.getBidAsk()); // 触发属性
            conditionModData.putString("eoFlag", cListBean.getEoFlag()); // 开平仓标志
            conditionModData.putString("orderVol", cListBean.getOrderVol()); // 委托量
            conditionModData.putInt("orderType", cListBean.getCondiOrdtype()); // 委托价类型
            conditionModData.putString("orderPrice", cListBean.getOrderPrice()); // 委托价
            conditionModData.putString("condiLimit",
                    cListBean.getCondiLimit());
            conditionModData.putString("compPrice", cListBean.getCompPrice());
            conditionModData.putInt("effected", cListBean.getCondiAvadate()); // 生效标志
            conditionModData.putString("condiAutoBill", "0"); // 自动报单

            conditionModData.putString("shflag", cListBean.getShflag());
            if ("416".equals(TraderManager.currentTradingCode)) {
                conditionModData.putString(
                        "conditionMOrderType",
                        cListBean.getMOrderType());
            }
            conditionModData.putInt("condiBasicPriceType",
                    cListBean.getBasicPriceType());
            conditionModData.putString("uppriceNum",
                    cListBean.getUppriceNum()); // 浮动点数
            conditionModData.putString(
                    "condiSeral", cListBean.getCondiSeral());

            // Type "3" clears the attribute, which becomes "0" when no session is active.
            if ("3".equals(cListBean.getConditionType())) {
                conditionModData.putString("conditionType", cListBean.getConditionType());
                conditionModData.putString("conditionAttri", "");
                if (!TraderManager.sessionActive) {
                    conditionModData.putString("conditionAttri", "0");
                }
            }
            conditionModData.putInt("isAutoFullStop", cListBean.getIsAutoFullStop());
            conditionModData.putInt("condiStrategyType", cListBean.getStrategyType());
            conditionModData.putString("condiLossOrdtypePrice", cListBean.getCondiLossOrdtypePrice());
            conditionModData.putString("condiProfitOrdtypePrice", cListBean.getCondiProfitOrdtypePrice());
            conditionModData.putInt("condiLossOrdtype", cListBean.getLossOrdtype());
            conditionModData.putInt("condiProfitOrdtype", cListBean.getProfitOrdtype());
            // For strategy type 11 an auto full stop value of 1 is replaced by the backup bean's
            // value when a backup is held.
            if (conditionModData.getInt("condiStrategyType") == 11) {
                if (conditionModData.getInt("isAutoFullStop") == 1 && cListBeanBak != null) {
                    conditionModData.putInt("isAutoFullStop", cListBeanBak.getIsAutoFullStop());
                }
                conditionModData.putInt(
                        "condiStrategyType", 11);
            }
            conditionModData.putInt("condiPauseSingal", cListBean.getPauseSignal());
            conditionModData.putString(
                    "condiTime", cListBean.getCondiTime());
            conditionModData.putString(
                    "compPrice2", cListBean.getPcCompPrice());
            conditionModData.putString(
                    "condiLimit2", cListBean.getPcCompAnother());
            conditionModData.putString("userName", cListBean.getUserName());
            conditionModData.putString("passWord", cListBean.getPassWord());
            conditionModData.putString("tradeCode", cListBean.getTradeCode());
            conditionModData.putString("securitiesType", cListBean.getSecuritiesType());
            conditionModData.putString("futureType", cListBean.getMFuturestype());
            conditionModData.putString("setData", cListBean.getCondiSetDate());
            conditionModData.putString("setTime", cListBean.getCondiSettime());
            conditionModData.putString("condiBidOver", cListBean.getCondiBidOver());
            conditionModData.putString("condiAskOver", cListBean.getCondiAskOver());

            requestConditionOperate(39,
                    conditionModData);
        }
    }

    /**
     * Resets the time section for a new form: validity row visible, no time price and an empty
     * typed time.
     */
    public void resetOpenCondiLayout() {
        validPeriodLayout.setVisibility(View.VISIBLE);
        alwaysValidText.setVisibility(View.GONE);
        timeCondiSetPriceLayout.setVisibility(View.VISIBLE); // 满足时间条件限价设置
        toggleTimeCondiSetPrice.setVisibility(View.VISIBLE);
        toggleTimeCondiSetPrice.selectByKey("-1");
        editCondiTime.setValueWithIndex("", 1);
    }

    protected void sendRequestSearchMaxHandNum() {
        // The max open volume is requested only when it is not known yet, and never for
        // market-price contracts outside stock mode or in auto-refresh mode.
        if ((TradeUtils.supportsMarketPrice(marketId) && !AppConstants.stockMode) || TraderManager.isAutoRefresh) {
            return;
        } else {
            if (null == maxOrderVolBean) {
                updateTraderPrice(null);
                if (!TradeUtils.isShanghaiBasicService(marketId)) {
                    requestTakeOrder(17);
                }
            }
        }
    }

    public void requestTakeOrder(int request) {
        // Sends a request for the current contract. Request 17 first clears maxOrderVolBean and
        // adds the hedge flag and latest price.
        Intent intent = AppUtils.createIntentWithInt(this,
                BambooTradingService.class, "request", request);
        Bundle data = new Bundle();
        if (request == 17) {
            maxOrderVolBean = null;
            collectExtraDataMaxVol(data);
        }
        data.putString("exchangeNo", exhangeNo);
        data.putString("contract", contractID);
        intent.putExtras(data);
        startService(intent);
    }

    public void setConditionInfo(View v) {
        // Submit handler: modify mode submits against currentModCondi, and any other mode submits
        // as an add.
        if (type != null) {
            if (type.equals("1")) {
                onAddCondiClick(1, null);
            } else if (type.equals("2")) {
                onAddCondiClick(2, currentModCondi);
            }
        } else {
            onAddCondiClick(1, null);
        }
    }

    public void requestConditionOperate(int request, Bundle data) {
        // Builds the service request for 32 add, 33 delete, 34 query, 39 modify or 18 market data.
        // Adds and modifies without an active session are stored locally and return early. Every
        // other request is started only while TraderManager.isReconnecting is true.
        Intent intent = AppUtils.createIntentWithInt(this,
                BambooTradingService.class, "request", request);
        Bundle des = new Bundle();
        switch (request) {
            case 34:
                doQueCondition(des, data);
                break;

            case 32:
                // Auto-delete of triggered conditions runs before each add and may send its own
                // delete requests through this method.
                sendDelCondiReq();
                doAddCondition(des, data);
                // Time-based adds are remembered in the static fields, so the next add form
                // reopens on the time tab with the same time.
                if ("1".equals(data.getString("conditionAttri"))
                        || "2".equals(data.getString("conditionAttri"))) {
                    lastSettedTime = data.getString("condiTime");
                    addTimeCondition = true;
                } else {
                    addTimeCondition = false;
                }

                // The sent price type and price prefill the next add form.
                userSetPriceType = data.getInt("orderType");
                userSetPrice = data.getString("orderPrice");

                if (!TraderManager.sessionActive) {
                    intent.putExtras(des);
                    dealStockAddCondition(intent);
                    if (!hasRecordFuncTimesLocal) {
                        // 计数：本地条件单下单
                        TradeConditionSync.logFuncTimes(6);
                        hasRecordFuncTimesLocal = true;
                    }
                    return;
                } else {
                    if (!hasRecordFuncTimesCloud) {
                        // 计数： 添加条件单下单
                        TradeConditionSync.logFuncTimes(4);
                        hasRecordFuncTimesCloud = true;
                    }
                    if (TraderManager.isReconnecting) {
                        showProgressDialog(1);
                    }
                }
                break;

            case 33:
                doDelCondition(des, data);
                if (!hasRecordFuncTimesCloud) {
                    // 计数： 删除条件单下单
                    TradeConditionSync.logFuncTimes(4);
                    hasRecordFuncTimesCloud = true;
                }
                break;

            case 39:
                doModCodition(des, data);

                userSetPriceType = data.getInt("orderType");
                userSetPrice = data.getString("orderPrice");
                // Local modifies copy credential, type and date fields into the request bundle
                // through AppUtils.copyStringExtra before dealStockModCondition reads them.
                if (!TraderManager.sessionActive) {
                    des.putString("passWord",
                            AppUtils.copyStringExtra(data, "userName", des, "userName", "passWord"));
                    des.putString("securitiesType",
                            AppUtils.copyStringExtra(data, "tradeCode", des, "tradeCode", "securitiesType"));
                    des.putString("setData",
                            AppUtils.copyStringExtra(data, "futureType", des, "futureType", "setData"));
                    des.putString("setTime", data.getString("setTime"));
                    intent.putExtras(des);
                    dealStockModCondition(intent);
                    if (!hasRecordFuncTimesLocal) {
                        // 计数：本地条件单下单
                        TradeConditionSync.logFuncTimes(6);
                        hasRecordFuncTimesLocal = true;
                    }
                    return;
                } else {
                    if (!hasRecordFuncTimesCloud) {
                        // 计数： 修改条件单下单
                        TradeConditionSync.logFuncTimes(4);
                        hasRecordFuncTimesCloud = true;
                    }
                    // Connected requests show the progress dialog while reconnecting is set;
                    // replies 49 and 40 cancel it.
                    if (TraderManager.isReconnecting) {
                        showProgressDialog(2);
                    }
                }
                break;

            case 18:
                marketDataBean = null;
                break;
        }
        if (!TraderManager.isReconnecting) {
            return;
        }

        des.putString("exchangeNo", exhangeNo);
        des.putString("contract", contractID);
        intent.putExtras(des);

        startService(intent);
    }

    /* 显示添加条件/修改条件对话框
     * currentCondiDialogFlag 当前条件单操作标识
     */
    public void showCondiAddSetPopupDialog(int currentCondiDialogFlag, ConditionListResTBean singleCondi) {
        // Fee and deposit requests use the condition's hedge flag, or "1" when there is none.
        if (TradeUtils.canTrade(this, isOptionContract)) {
            String hsType;
            if (singleCondi != null && singleCondi.getHedgeFlag() != null && !"".equals(singleCondi.getHedgeFlag())) {
                hsType = singleCondi.getHedgeFlag();
            } else {
                hsType = "1";
            }
            if (TradeUtils.isSubAccountSeries()) {
                collectExtraDataDepositHs(hsType);
                requestPoundage(exhangeNo, contractID);
            } else {
                requestCTPOpi(exhangeNo, contractID, hsType);
                requestPoundage(exhangeNo, contractID);
            }
        }
        // Older stored conditions are normalised next. Type "3" with order type 0 or 5 becomes 7,
        // other types with 0 become 1, and loss or profit types 0 or 6 become 4. The normalised
        // bean is then copied into cListBeanBak.
        this.currentCondiDialogFlag = currentCondiDialogFlag;
        // 对历史条件单显示的兼容
        if (singleCondi != null) {
            if ("3".equals(singleCondi.getConditionType())) {
                if (singleCondi.getCondiOrdtype() == 0 || singleCondi.getCondiOrdtype() == 5) {
                    singleCondi.setOrderType(7);
                }
            } else {
                if (singleCondi.getCondiOrdtype() == 0) {
                    singleCondi.setOrderType(1);
                }
            }
            if (singleCondi.getLossOrdtype() == 0 || singleCondi.getLossOrdtype() == 6) {
                singleCondi.setLossOrdType(4);
            }
            if (singleCondi.getProfitOrdtype() == 0 || singleCondi.getProfitOrdtype() == 6) {
                singleCondi.setProfitOrdType(4);
            }
            cListBeanBak = singleCondi.copy();
        }

        if (singleCondi != null) {
            currentModCondi = singleCondi;
        } else {
            currentModCondi = null;
        }
        // Each form starts with open selected and the time section reset.
        toggleOpenClose.setSelectedIndex(0);
        resetOpenCondiLayout();
        switch (currentCondiDialogFlag) {
            case 1: // 添加
            {
                // 如果触发条件不显示，则显示。
                if (priceOrTimeMainLayout != null && priceOrTimeMainLayout.getVisibility() == View.GONE) {
                    priceOrTimeMainLayout.setVisibility(View.VISIBLE);
                }
                contractNameView.setClickable(true);
                contractImageView.setVisibility(View.VISIBLE);
                contractNameView.setBackgroundResource(R.drawable.selector_edit_bg);
                // 弹窗的标题
                String title = getString(R.string.condi_add_dialog_title);
                if (ThemePrefs.getInt("theme", 1) != 1) {
                    contractNameView.setBackgroundResource(R.drawable.selector_edit_bg_light);
                }

                // OK按钮的描述
                String btnDesc = getString(R.string.condiDialogBtnAdd);
                {
                    orderPriceUseTextView.setEnableEdit(false);
                    orderPriceUseTextView.setFocusListener(horiPriceOverLongPressLinstener);
                    orderPriceUseTextView.setClickListener(horiPriceMarketPressListener);
                    this.oederPriceLayout.setVisibility(View.VISIBLE);
                    this.toggleDLOrderPrice.setVisibility(View.GONE);
                }
                //新增条件单是否显示止损层
                if (marketId == -1 || !TraderManager.sessionActive) {
                    stopLossBtn_layout.setVisibility(View.INVISIBLE);
                    zhiSunLayout.setVisibility(View.GONE);
                    stopLossText.setVisibility(View.GONE);
                } else {
                    zhiSunLayout.setVisibility(View.VISIBLE);
                    stopLossText.setVisibility(View.VISIBLE);
                }
                // 止损默认参数
                condiRecorTemp.setOrderType(12);
                getLossDefaultPara("1");
                if (isAutoFullStopSys == 1) {
                    isAutoFullStop = 1;
                } else {
                    isAutoFullStop = 0;
                }
                strategyTyp = strategyTypSys;
                lossOrdtype = lossOrdtypeSys;
                profitOrdtype = profitOrdtypeSys;
                lossOrdtypePrice = lossOrdtypePriceSys;
                profitOrdtypePrice = profitOrdtypePriceSys;
                assignLossPrice = assignLossPriceSys;
                assignProfitPrice = assignProfitPriceSys;

                condiRecorTemp.setPcLossLimitPrice(assignLossPrice);
                condiRecorTemp.setPcStopProfitPrice(assignProfitPrice);
                condiRecorTemp.setStrategyType(strategyTyp);
                condiRecorTemp.setLossOrdType(lossOrdtype);
                condiRecorTemp.setProfitOrdType(profitOrdtype);
                condiRecorTemp.setLossOrdTypePrice(lossOrdtypePrice);
                condiRecorTemp.setProfitOrdTypePrice(profitOrdtypePrice);

                condiRecorTemp.setIsAutoFullStop(isAutoFullStop);
                condiRecorTemp.setTerminalType(201);
                condiRecorTemp.setReserveCode("1");
                condiRecorTemp.setCondiOrderSte("0");

                // 打开窗口，初始化下止损窗口参数
                collectStopLossData(currentCondiDialogFlag, condiRecorTemp);
                condiRecorForStopLossDlg = condiRecorTemp.copy();
                toggleTimeCondiSetPrice.setEnabled(true);
                editCompPrice2.setVisibility(View.VISIBLE);
                toggleCondiLimit2.setVisibility(View.VISIBLE);
                isChangeListAndAuto = false;

                break;
            }
            case 2: // 修改
            {
                // 如果触发条件显示，则不显示。
                if (priceOrTimeMainLayout != null && priceOrTimeMainLayout.getVisibility() == View.VISIBLE) {
                    priceOrTimeMainLayout.setVisibility(View.GONE);
                }

                // 弹窗的描述和OK按钮的描述
                String btnDesc;
                {
                    // 条件单带有止损止盈价时设置止损类型
                    if (currentModCondi.getPcLossLimitPrice() != null && !"".equals(currentModCondi.getPcLossLimitPrice()) && Float.parseFloat(currentModCondi.getPcLossLimitPrice()) != 0
                            || currentModCondi.getPcStopProfitPrice() != null && !"".equals(currentModCondi.getPcStopProfitPrice()) && Float.parseFloat(currentModCondi.getPcStopProfitPrice()) != 0) {
                        if (currentModCondi.getIsAutoFullStop() == 0) {
                            currentModCondi.setIsAutoFullStop(1);
                        }
                        currentModCondi.setStrategyType(11);
                    }
                }
                // 设置不能修改标的物
                contractNameView.setClickable(false);

                // 设置不显示合约icon
                contractImageView.setVisibility(View.GONE);

                // 设置无背景
                contractNameView.setBackgroundDrawable(null);

                // 设置修改标题
                btnDesc = getString(R.string.condi_mod_dialog_title);

                // 条件单修改图标
                int modifyImg = this.condiModifyImg;

                // OK按钮的描述
                btnDesc = getString(R.string.condiDialogBtnMod);

                {
                    orderPriceUseTextView.setEnableEdit(false);
                    // The long-press over-price listener is attached only when the stored
                    // condition has no over-price type.
                    if (!isCondiHaveOverType(1, 2, null, cListBeanBak)) {
                        orderPriceUseTextView.setFocusListener(horiPriceOverLongPressLinstener);
                    } else {
                        orderPriceUseTextView.setFocusListener((InputUseTextView.OnFocusListener) null);
                    }
                    this.oederPriceLayout.setVisibility(View.VISIBLE);
                    this.toggleDLOrderPrice.setVisibility(View.GONE);
                }

                condiRecorTemp = currentModCondi.copy();
                collectStopLossData(currentCondiDialogFlag, currentModCondi);
                condiRecorForStopLossDlg = currentModCondi.copy();
                break;
            }
        }

        String modTag = "";
        if (2 == currentCondiDialogFlag && currentModCondi != null) {
            modTag = currentModCondi.getCondiAttri();
        }

        // 设置弹窗参数初始值
        if (2 == currentCondiDialogFlag && currentModCondi != null) {
            String condiContractID = currentModCondi.getContractId();
            String condiExchangeNO = currentModCondi.getExchangeNo();
            String condiAType = currentModCondi.getCondiLimit();
            String condiCompPrice = currentModCondi.getComparePrice();
            String condiHL = currentModCondi.getBidAsk();
            String condiFL = currentModCondi.getOpenClose();
            String condiType = currentModCondi.getConditionType();
            // 报单类型
            int condiOrdType = currentModCondi.getCondiOrdtype();
            String condiOrderPrice = currentModCondi.getOrderPrice();
            String condiNum = currentModCondi.getOrderVol();
            int APeriod = currentModCondi.getCondiAvadate();
            String condiTime = currentModCondi.getCondiTime();
            String hasCompPrice = currentModCondi.getPcCompAnother();
            String hasCompPriceNum = currentModCondi.getPcCompPrice();
            // On special markets with a contract ratio other than 1, both comparison prices are
            // converted with TradeUtils.adjustPriceByTick before they are shown.
            if (TradeUtils.isSpecialMarket()) {
                float subTick = TradeUtils.getContractRatio(condiContractID);
                if (subTick != 1) {
                    if (condiCompPrice != null && !condiCompPrice.equals("")) {
                        condiCompPrice = TradeUtils.adjustPriceByTick(false, Float.parseFloat(condiCompPrice), subTick);
                    }
                    if (hasCompPriceNum != null && !hasCompPriceNum.equals("")) {
                        hasCompPriceNum = TradeUtils.adjustPriceByTick(false, Float.parseFloat(hasCompPriceNum), subTick);
                    }
                }
            }
            int lAOrder = currentModCondi.getIsAutoFullStop();
            int tType = currentModCondi.getStrategyType();
            // 止损参数（用于填充止损弹框）
            int lossOrdType = currentModCondi.getLossOrdtype();
            int profitOrdType = currentModCondi.getProfitOrdtype();
            String lossOrdPrice = currentModCondi.getLossOrdTypePrice();
            String profitOrdPrice = currentModCondi.getProfitOrdTypePrice();
            String lossValue = currentModCondi.getPcLossLimitPrice();
            String profitValue = currentModCondi.getPcStopProfitPrice();
            isAutoFullStop = lAOrder;
            strategyTyp = tType;
            lossOrdtype = lossOrdType;
            profitOrdtype = profitOrdType;
            lossOrdtypePrice = lossOrdPrice;
            profitOrdtypePrice = profitOrdPrice;
            assignLossPrice = lossValue;
            assignProfitPrice = profitValue;

            // The stored contract must resolve; with an active session, an unresolvable one stops
            // the form.
            if (!changeContractInfo(condiContractID, condiExchangeNO)) {
                if (TraderManager.sessionActive) {
                    showMyCusttomToast("当前合约无法交易", 2000);
                    AppLogger.enqueueLog("Trade", "Condition", "无效交易合约提示Condition...Act...showCondiAddSetPopupDialog()!");
                    return;
                }
            }
            // A trading status other than 0 also stops the form.
            if (TradeUtils.getTradeStatus(marketId, nameId) != 0) {
                showMyCusttomToast(getResources().getString(R.string.tradeUnAble1), 2000);
                return;
            }
            // 获取止损默认参数
            getLossDefaultPara(singleCondi.getConditionType());
            // 条件类型为3时不能设置定时条件价格
            if ("3".equals(condiType)) {
                toggleTimeCondiSetPrice.setEnabled(false);
            } else {
                toggleTimeCondiSetPrice.setEnabled(true);
            }
            // 修改条件单
            this.contractNameView.setText(contractName);

            // 价格条件
            if ("0".equals(modTag) || "3".equals(condiType)) {

                // Stored operators 0 and 1 are shown as toggle values 2 and 3, so a stored "1"
                // selects "3".
                if (condiAType.equals("0")) {
                    condiAType = "2";
                }
                if (condiAType.equals("1")) {
                    condiAType = "3";
                }
                this.toggleCondiLimit.setSelectedValue(condiAType);

                // 显示文本框内的价格
                this.editCompPrice.setText(TradeUtils.formatDouble(Double
                        .parseDouble(condiCompPrice), decimal));

                // 切换到价格条件
                this.priceOrTimelayout.setCurrentIndex(0);
                this.editCompPrice2.setVisibility(View.VISIBLE);
                this.toggleCondiLimit2.setVisibility(View.VISIBLE);
                // Type "3" uses the DL order-price toggle, shows order type 5 as "7", and hides
                // the second bound.
                if ("3".equals(condiType)) {
                    this.oederPriceLayout.setVisibility(View.GONE);
                    this.toggleDLOrderPrice.setVisibility(View.VISIBLE);
                    if (5 == condiOrdType) {
                        this.toggleDLOrderPrice.setSelectedValue("7");
                    } else {
                        this.toggleDLOrderPrice.setSelectedValue("" + condiOrdType);
                    }
                    this.editCompPrice2.setVisibility(View.INVISIBLE);
                    this.toggleCondiLimit2.setVisibility(View.INVISIBLE);
                }
                // A single price condition always clears the second bound.
                this.toggleCondiLimit2.setSelectedValue("-1");
                this.editCompPrice2.setText("");

            }
            // 条件单时间
            else if ("1".equals(modTag)) {
                this.priceOrTimelayout.setCurrentIndex(1);
                this.toggleTimeCondiSetPrice.setSelectedValue("-1");
                this.editCondiTime.setValueWithIndex(condiTime, 1);
            }
            // 时间条件带比较价格
            else if ("2".equals(modTag)) {
                this.priceOrTimelayout.setCurrentIndex(1);
                if (condiAType.equals("0")) {
                    condiAType = "2";
                }
                if (condiAType.equals("1")) {
                    condiAType = "3";
                }
                this.toggleTimeCondiSetPrice.setSelectedValue(condiAType);
                this.timeCondiCompPrice.setText(TradeUtils.formatDouble(Double
                        .parseDouble(condiCompPrice), decimal));
                this.editCondiTime.setValueWithIndex(condiTime, 1);
            }
            // 条件单双时间
            else if ("3".equals(modTag)) {
                this.priceOrTimelayout.setCurrentIndex(1);
                this.toggleTimeCondiSetPrice.setSelectedValue("-1");
                this.editCondiTime.setValueWithIndex("", 2);
            }
            // 条件单指定价
            else if ("6".equals(modTag) && "1".equals(condiType)) {
                if (condiAType.equals("0")) {
                    condiAType = "2";
                }
                if (condiAType.equals("1")) {
                    condiAType = "3";
                }
                this.toggleCondiLimit.setSelectedValue(condiAType);
                // 显示文本框内的价格
                this.editCompPrice.setText(TradeUtils.formatDouble(Double
                        .parseDouble(condiCompPrice), decimal));
                // 切换到价格条件
                this.priceOrTimelayout.setCurrentIndex(0);
                this.editCompPrice2.setVisibility(View.VISIBLE);
                this.toggleCondiLimit2.setVisibility(View.VISIBLE);
                // 第二个价格条件
                if ("0".equals(hasCompPrice) || "1".equals(hasCompPrice)
                        || "2".equals(hasCompPrice) || "3".equals(hasCompPrice)) {
                    if (hasCompPrice.equals("0")) {
                        hasCompPrice = "2";
                    }
                    if (hasCompPrice.equals("1")) {
                        hasCompPrice = "3";
                    }
                    this.toggleCondiLimit2.setSelectedValue(hasCompPrice);

                    if (hasCompPriceNum != null
                            && !"".equals(hasCompPriceNum)) {

                        this.editCompPrice2.setText(TradeUtils.formatDouble(Double
                                .parseDouble(hasCompPriceNum), decimal));
                    }

                } else {
                    this.toggleCondiLimit2.setSelectedValue("-1");
                    this.editCompPrice2.setText("");
                }

            }

            // 买卖
            this.toggleBidAsk.setSelectedValue(condiHL);

            int currentContarctId = marketId;
            if (AppUtils.containsBuilderKey(new StringBuilder().append(this.marketId).append(","), nameId, AppConstants.optionRuleMap)) {
                currentContarctId = AppUtils.getRuleMarketId((OptionRuleBean) AppUtils.getBuilderMapValue(new StringBuilder().append(this.marketId).append(","), nameId, AppConstants.optionRuleMap));
            }
            // For enhanced futures, the open/close items depend on today's free quantity of the
            // position on the opposite side: buy "1" checks "3" and sell "3" checks "1".
            if (TradeUtils.isEnhancedFutures(currentContarctId)) {
                String newFL = "";
                if ("1".equals(condiHL)) {
                    newFL = "3";
                } else if ("3".equals(condiHL)) {
                    newFL = "1";
                }

                FixPositionResBean position = TradeCache.findPosition(condiExchangeNO, contractID, newFL, "1");

                if (position != null) {
                    try {
                        int kxPl = (int) Float.parseFloat(position.getTodayOpenFreeQty());
                        if (kxPl != 0) {
                            this.toggleOpenClose.setItems(AppConstants.openTodayCloseReverseOptions, null);
                        } else {
                            this.toggleOpenClose.setItems(AppConstants.openCloseReverseOptions, null);
                        }
                    } catch (NumberFormatException e) {
                        this.toggleOpenClose.setItems(AppConstants.openCloseReverseOptions, null);
                    }
                } else {
                    this.toggleOpenClose.setItems(AppConstants.openCloseReverseOptions, null);
                }

            }

            // 开平
            this.toggleOpenClose.setSelectedValue(condiFL);

            // 限价，超价
            this.textPriceOver.setVisibility(View.GONE);
            this.orderPriceUseTextView.setGravity(Gravity.CENTER);

            this.orderPriceUseTextView.setMode(0);
            this.orderPriceUseTextView.setValueInternal(condiOrderPrice, condiOrdType);

            // 设置数量
            this.editNum.setValue(condiNum);

            // 设置有效期
            if (APeriod == 0) {
                toggleValidPeriod.setChecked(false);
            } else {
                toggleValidPeriod.setChecked(true);
            }

            collectStopLossData(currentCondiDialogFlag, currentModCondi);

            setStopLossTextData();

        } else {
            /**添加条件单时的默认设置**/
            // 默认为现价条件选择
            this.toggleCondiLimit.setSelectedValue("0");
            // Add defaults: the price tab unless the last add was time based, the last time, buy,
            // open, and the saved validity. The remembered price type is used, with its price only
            // for type 5.
            if (addTimeCondition) {
                this.priceOrTimelayout.setCurrentIndex(1);
            } else {
                this.priceOrTimelayout.setCurrentIndex(0);
            }
            this.toggleTimeCondiSetPrice.setSelectedValue("-1");
            this.editCondiTime.setValueWithIndex(lastSettedTime, 1);
            // 默认条件买入
            this.toggleBidAsk.setSelectedValue("1");

            // 默认开仓
            this.toggleOpenClose.setSelectedValue("0");

            // 默认有效期
            this.toggleValidPeriod.setChecked(ServerIpSelector.appPrefs.getBoolean("toggleValidPeriod", false));
            // 默认数量1
            this.editNum.setValue("1");
            // 限价，超价
            this.textPriceOver.setVisibility(View.GONE);

            this.orderPriceUseTextView.setGravity(Gravity.CENTER);
            this.orderPriceUseTextView.setMode(0);

            if (userSetPriceType != -1) {
                if (userSetPriceType == 5) {
                    if (userSetPrice != null) {
                        this.orderPriceUseTextView.setValueInternal(userSetPrice, userSetPriceType);
                    } else {
                        this.orderPriceUseTextView.setValueInternal("", userSetPriceType);
                    }
                } else {
                    this.orderPriceUseTextView.setValueInternal("", userSetPriceType);
                }
            } else {
                this.orderPriceUseTextView.setValueInternal("", 12);
            }

            // 默认第二个现价条件类型
            this.toggleCondiLimit2.setSelectedValue("-1");

            // Comparison prices start at the new price, at the previous close without a valid
            // quote, or at "0" without a quote.
            if (quoteBean != null) {

                if (!TradeUtils.hasValidQuote(quoteBean)) {
                    this.editCompPrice.setText(TradeUtils.formatDouble(quoteBean.getPreClosePrice(), decimal));
                    this.editCompPrice2.setText(TradeUtils.formatDouble(quoteBean.getPreClosePrice(), decimal));
                }
                else {
                    this.editCompPrice.setText(TradeUtils.formatDouble(quoteBean.getNewPrice(), decimal));
                    this.editCompPrice2.setText(TradeUtils.formatDouble(quoteBean.getNewPrice(), decimal));
                }
                condition_newP_value.setText(getNewPText(quoteBean));
            } else {
                // 设置文本框内的价格
                this.editCompPrice.setText("0");
                this.editCompPrice2.setText("0");
            }

            // 含小数点直接去掉
            float DOrderVol = defOrderVol;
            // The default volume drops decimals, so 2.5 becomes 2.
            if (DOrderVol == 0) {
                DOrderVol = Float.parseFloat(AppConstants.defaultOrderVolume);
            }
            int orderVolInt = (int) DOrderVol;
            this.editNum.setText("" + orderVolInt);
        }


        // 根据时间/价格条件来决定显示方式
        if (priceOrTimelayout.getCurrentIndex() == 0) {
            layoutCondiPrice.setVisibility(View.VISIBLE);
            layoutCondiTime.setVisibility(View.GONE);
        } else {
            layoutCondiPrice.setVisibility(View.GONE);
            layoutCondiTime.setVisibility(View.VISIBLE);
        }
        // 止损显示隐藏
        if (toggleOpenClose.getSelectedValue().equals("0") && marketId != -1
                && (currentCondiDialogFlag == 2 || currentCondiDialogFlag == 1)) {
            zhiSunLayout.setVisibility(View.VISIBLE);
            stopLossText.setVisibility(View.VISIBLE);
        } else {
            stopLossBtn_layout.setVisibility(View.INVISIBLE);
            zhiSunLayout.setVisibility(View.GONE);
            stopLossText.setVisibility(View.GONE);
        }
        // Market-price contracts outside Shanghai basic service, local mode and auto refresh hide
        // open/close and set the volume step. The step is 1000 or 10 for type "4" on exchanges 101
        // and 102, 1 for Shanghai basic service, and 100 otherwise. Add mode also uses the step as
        // the volume.
        if (TradeUtils.supportsMarketPrice(marketId) && !TradeUtils.isShanghaiBasicService(marketId)
                || !TraderManager.sessionActive || TraderManager.isAutoRefresh) {
            this.toggleOpenClose.setVisibility(View.GONE);
            layoutCondiSet.findViewById(R.id.shixiaoLayout).setVisibility(View.GONE);
            boolean cynota = false;
            String focus = TradeServerConstants.cache.get(exhangeNo + "," + contractID);
            if (null != focus && "4".equals(focus)) {
                cynota = true;
            }
            if (2 == currentCondiDialogFlag && currentModCondi != null) {
                String operate = currentModCondi.getSecuritiesType();
                if (null != operate && "4".equals(operate)) {
                    cynota = true;
                }
            }

            if (cynota) {
                if ("101".equals(exhangeNo)) {
                    this.editNum.setStep(1000);
                    if (1 == currentCondiDialogFlag) {
                        this.editNum.setValue("1000");
                    }
                } else if ("102".equals(exhangeNo)) {
                    this.editNum.setStep(10);
                    if (1 == currentCondiDialogFlag) {
                        this.editNum.setValue("10");
                    }
                }
            } else {
                if (TradeUtils.isShanghaiBasicService(marketId)) {
                    this.editNum.setStep(1);
                    if (1 == currentCondiDialogFlag) {
                        this.editNum.setValue("1");
                    }
                } else {
                    // 默认为100股
                    this.editNum.setStep(100);
                    if (1 == currentCondiDialogFlag) {
                        this.editNum.setValue("100");
                    }
                }
            }

            // The label repeats the step, for example 100, in place of the placeholder text.
            this.editNumText.setText(getString(R.string.input_editview_msg_num_stock).replace(getString(R.string.specail_1), String.valueOf((int) this.editNum.getStep())));
        } else {
            this.toggleOpenClose.setVisibility(View.VISIBLE);
            layoutCondiSet.findViewById(R.id.shixiaoLayout).setVisibility(View.VISIBLE);
            this.editNum.setStep(1);
            this.editNumText.setText(getString(R.string.input_editview_msg_num).replace(getString(R.string.specail_1), String.valueOf((int) this.editNum.getStep())));
        }
        // The remaining field setup runs 10 ms later in ConditionInputRunnable on this thread's
        // looper.
        new Handler().postDelayed(new ConditionInputRunnable(this, currentCondiDialogFlag, modTag, singleCondi), 10);

        if (isOptionContract && currentCondiDialogFlag == 1) {
            contractNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        showPromptForSimulateCondiTouchable();
    }

    /**
     * 恒指替换提示引导
     */
    public void showHsiReplaceTip() {
        // Shows the replace hint once. The text names replace option 0 when the relevant
        // preference is 1, and option 1 otherwise.
        if (PromptConfig.shouldShowPrompt("hsi_replace")) {
            int minipopBgccid = R.drawable.ic_prompt_red_up_1;
            if (ThemePrefs.getIntValue("theme", 1) != 1)
                minipopBgccid = R.drawable.ic_prompt_red_up_1_light;
            String hsiShowTip = getResources().getStringArray(R.array.hsiMarketValueReplace)[(TradeUtils.isSpecialMarket()
                    ? AppUtils.getInt("hsiMarketValueReplaceKey", 1)
                    : AppUtils.getInt("insideMarketReplaceKey", 1)) == 1 ? 0 : 1];
            String hsiShowTipStr = getString(R.string.hsi_replace_tip).replace(getResources().getString(R.string.specail_1), hsiShowTip);
            TextView tp = new TextView(getApplicationContext());
            tp.setText(hsiShowTipStr);
            TextPaint paint = tp.getPaint();
            // Centres the hint under the order price field. A 300 px field, 200 px text and
            // density 2 give (300 - 200 - 16) / 2 = 42.
            int xOffset = (int) (orderPriceUseTextView.getWidth() - paint.measureText(hsiShowTipStr) - 8 * DeviceInfo2.displayMetrics.density) / 2;
            showMiniGuide(0, -1, hsiShowTipStr, orderPriceUseTextView, "hsi_replace", xOffset, -10, minipopBgccid, true, 1);
            PromptConfig.markPromptShown("hsi_replace");
        }
    }

    /**
     * 恒指替换提示
     */
    public void showHsiReplaceToast() {
        // Toast version of the same replace text, shown on every call.
        String hsiShowTip = getResources().getStringArray(R.array.hsiMarketValueReplace)[(TradeUtils.isSpecialMarket()
                ? AppUtils.getInt("hsiMarketValueReplaceKey", 1)
                : AppUtils.getInt("insideMarketReplaceKey", 1)) == 1 ? 0 : 1];
        StringBuilder sb = new StringBuilder();
        sb.append(MyApplication.getInstance().getResources().getString(R.string.replaceToast1));
        sb.append(hsiShowTip);
        sb.append(MyApplication.getInstance().getResources().getString(R.string.replaceToast2));
        showMyCusttomToast(sb.toString(), 2000);
    }

    /**
     * 顯示退出對話
     */
    @Override
    public void showLogoutDialog(FixLogoutResBean bean) throws Exception {
        //先關閉修改條件單popup
        exitModCondiPopup();
        // After the base dialog is up, a dismiss listener is added to it when it is showing.
        super.showLogoutDialog(bean);
        if (dialogLogout != null && dialogLogout.isShowing()) {
            dialogLogout.setOnDismissListener(new ConditionAddAndModDismissListener(this));
        }
    }

    /***
     * 显示一个小提示弹候选框
     *
     * @param startLocation 非下拉显示时showAtLocation使用的gravity
     * @param startLayout   anchor view
     */
    public boolean showMiniGuide(int type, int rid, String promptStr, View startLayout,
                                 String tag, int xOffset, int yOffset, int minipopBgccid, boolean bDropDown, int startLocation) {
        // Shows a small text popup (type 0) or image popup. Shown popups are added to
        // miniPopupList so onPause can dismiss them.
        try {
            int paddingPixel = (int) (4 * dm.density);
            TextView tp = new TextView(this);
            if (type == 0) {
                tp.setText(promptStr);
                TradeUtils.setTextSize(tp, 15);

                tp.setGravity(Gravity.CENTER);
                tp.setTextColor(Color.WHITE);
                tp.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);

                miniRedPopup = new PopupWindow(tp, -2, -2);
            } else {
                ImageView iv = new ImageView(this);
                iv.setImageResource(rid);
                iv.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                miniRedPopup = new PopupWindow(iv, -2, -2);
            }
            miniRedPopup.setBackgroundDrawable(getResources().getDrawable(minipopBgccid));
            miniRedPopup.setAnimationStyle(R.style.anim_alpha);
            miniRedPopup.setFocusable(false);
            //添加点击事件，点击隐藏PopWin
            miniRedPopup.getContentView().setOnClickListener(new ConditionMiniRedClickListener(this));
            miniRedPopup.setOutsideTouchable(true);//点击非弹窗区域隐藏弹窗
            miniRedPopup.setTouchInterceptor(new MiniRedPopupTouchListener(this));//设置touch事件
            //设置dismiss监听，恢复点击事件
            setDissmissListener(miniRedPopup, tag);
            //显示
            if (bDropDown) {
                // Drop-down popups are centred under the anchor, except under the title button:
                // xOffset = -(width - anchor width) / 2, so width 200 and anchor 120 give -40. An
                // unmeasured view takes its width from the text plus padding.
                if (startLayout.getId() != R.id.act_title_right_btn_2_layout) {
                    int aw = startLayout.getWidth();
                    int width = 0;
                    if (tp.getWidth() == 0)
                        width = tp.getMeasuredWidth();
                    else width = tp.getWidth();
                    //如果弹框宽度是0的话
                    if (width == 0) {
                        Paint paint = tp.getPaint();
                        float size = paint.measureText(promptStr);
                        width = paddingPixel * 2 + (int) size;
                    }
                    xOffset = -(width - aw) / 2;
                }
                miniRedPopup.showAsDropDown(startLayout, xOffset, yOffset);
            } else miniRedPopup.showAtLocation(startLayout, startLocation, xOffset, yOffset);
            miniPopupList.add(miniRedPopup);
            return true;
        } catch (Exception e) {
            // On failure the popup is dismissed without its dismiss listener, and false is
            // returned.
            miniRedPopup.setOnDismissListener(null);
            miniRedPopup.dismiss();
            miniRedPopup = null;
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在屏幕最下方显示可自动消失的提示
     *
     * @param promptStr 提示文字
     * @param duration  提示时间
     */
    public void showMiniPrompt(String promptStr, int duration, boolean bPreRing) {
        // Replaces any previous bottom prompt with a timed one 40 dp above the bottom of the
        // frame. Failures are ignored.
        try {
            dismissMiniPrompt();
            TextView tp = new TextView(this);
            tp.setText(promptStr);
            TradeUtils.setTextSize(tp, 18);
            tp.setPadding(5, 5, 5, 5);
            miniPopup = new TimedPopupWindow(tp, -2, -2, bPreRing);
            miniPopup.setBackgroundDrawable(getResources().getDrawable(minipopBg));
            miniPopup.setAnimationStyle(R.style.anim_alpha);
            miniPopup.setFocusable(false);
            miniPopup.showOnActivity(this, findViewById(R.id.act_condition_frame), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                    (int) (DeviceInfo2.displayMetrics.density * 40), duration);
        } catch (Exception e) {
        }
    }

    /**
     * 显示自定义提示
     *
     * @param strMsg
     * @param duration
     */
    @Override
    public void showMyCusttomToast(String strMsg, int duration) {
        // Every toast on this screen goes through TradeUtils.showMinMessage.
        TradeUtils.showMinMessage(0, ConditionAddAndModActivity.this, strMsg, duration, 0);
    }

    /***
     *显示条件单止损设置向导 气泡
     */

    public void showPopupGuide() {
        // Full-screen focusable guide below the title bar. An open one is replaced, and the guide
        // is marked as shown.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        View view = getLayoutInflater().inflate(R.layout.layout_guide_addcondi_prompt, null);
        view.setOnClickListener(new ConditionAddDismissClickListener(this));
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.anim_alpha);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new ConditionAddDismissListener(this));
        popupWindow.showAsDropDown(btn_kline_title_left, 0, -btn_kline_title_left.getHeight());
        PromptConfig.markPromptShown("conditionAddCondi");
    }

    /***
     * 显示止损参数设置对话框
     *
     */
    public void showStopLossParamDialog(ConditionListResTBean cb) {
        // Shows the stop-loss dialog for cb. cb must not be null, because its condition type is
        // read after the optional copy. The working values are loaded from cb, then from the
        // defaults if openCloseFlag is set.
        boolean bEnable = false;
        int bcImg = R.drawable.ic_loss_profit;
        String closeStr = getString(R.string.sure);
        if (ThemePrefs.getIntValue("theme", 1) != 1)
            bcImg = R.drawable.ic_loss_profit_light;
        String title;
        //止损
        title = getString(R.string.conditionStopLossParam);
        View contentLayout = layoutStopLoss;
        // The dialog is created once with layoutStopLoss; later calls swap the content view.
        if (stopLossParamDialog == null) {
            stopLossParamDialog = new CustomDepthDialog(this,
                    contentLayout, null, title, bcImg);
            stopLossParamDialog.setFullWidth(false);
            stopLossParamDialog.setShowHelp(true);
            stopLossParamDialog.setOnKeyListener(new KeyBackListener(this));
        } else {
            stopLossParamDialog.setContentView2(contentLayout);
        }
        if (null != cb) {
            isAutoFullStop = cb.getIsAutoFullStop();
            strategyTyp = cb.getStrategyType();
            lossOrdtype = cb.getLossOrdtype();
            profitOrdtype = cb.getProfitOrdtype();
            lossOrdtypePrice = cb.getLossOrdtypePrice();
            profitOrdtypePrice = cb.getProfitOrdtypePrice();
            assignLossPrice = cb.getPcLossLimitPrice();//固定止损价格
            assignProfitPrice = cb.getPcStopProfitPrice();//固定止盈价格
        }

        getLossDefaultPara(cb.getCondiType());
        if (openCloseFlag) {
            isAutoFullStop = isAutoFullStopSys;
            strategyTyp = strategyTypSys;
            lossOrdtype = lossOrdtypeSys;
            profitOrdtype = profitOrdtypeSys;
            lossOrdtypePrice = lossOrdtypePriceSys;
            profitOrdtypePrice = profitOrdtypePriceSys;
            assignLossPrice = assignLossPriceSys;
            assignProfitPrice = assignProfitPriceSys;
            openCloseFlag = false;
        }
        if (cb.getIsAutoFullStop() == 1) {
            toggleParam.setChecked(true);
        } else {
            toggleParam.setChecked(false);
        }
        // Strategy label: 0 shows none, 2 and 3 use fixed texts, 4 to 6 use StrategyArr[type - 3],
        // 11 uses StrategyArr[4], and any other value uses StrategyArr[0]. Strategy 6 therefore
        // shows StrategyArr[3].
        if (strategyTyp == 0) {
            AppUtils.setTextFromAppRes(R.string.havenot, strategyType);
        } else if (strategyTyp == 2) {
            AppUtils.setTextFromAppRes(R.string.limitStopLoss_breakEven, strategyType);
        } else if (strategyTyp == 3) {
            AppUtils.setTextFromAppRes(R.string.dynamicTracing_breakEven, strategyType);
        } else if (strategyTyp >= 4 && strategyTyp <= 6) {
            strategyType.setText(StrategyArr[strategyTyp - 3]);
        } else if (strategyTyp == 11) {
            strategyType.setText(StrategyArr[4]);
        } else {
            strategyType.setText(StrategyArr[0]);
        }
        // spread = strategy - 1 picks the rows. Strategies 1 and 2 show loss and profit spreads, 3
        // retreat and protect spreads, 4 and 5 loss only, 6 profit only, and 11 absolute prices.
        int spread = strategyTyp - 1;//为了区分
        switch (spread) {
            case 0:
                AppUtils.setTextFromAppRes(R.string.stopLossSpreads, stopLossDifText);
                AppUtils.setTextFromAppRes(R.string.stopGainSpreads, stopWinDifText);
                stopLossDif.setHintFormat((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setHintFormat(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 1:
                AppUtils.setTextFromAppRes(R.string.stopLossSpreads, stopLossDifText);
                AppUtils.setTextFromAppRes(R.string.stopGainSpreads, stopWinDifText);
                stopLossDif.setHintFormat((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setHintFormat(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 2:
                AppUtils.setTextFromAppRes(R.string.retreatSpreads, stopLossDifText);
                AppUtils.setTextFromAppRes(R.string.protectSpreads, stopWinDifText);
                stopLossDif.setHintFormat((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setHintFormat(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 3:
                AppUtils.setTextFromAppRes(R.string.retreatSpreads, stopLossDifText);
                stopLossDif.setHintFormat((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setHintFormat(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.INVISIBLE);
                stopLossDifDivider.setVisibility(View.INVISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 4:
                AppUtils.setTextFromAppRes(R.string.stopLossSpreads, stopLossDifText);
                stopLossDif.setHintFormat((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setHintFormat(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.INVISIBLE);
                stopLossDifDivider.setVisibility(View.INVISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 5:
                AppUtils.setTextFromAppRes(R.string.stopGainSpreads, stopWinDifText);
                stopLossDif.setHintFormat((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setHintFormat(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.GONE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.GONE);
                nullLayout.setVisibility(View.INVISIBLE);
                nullDivider.setVisibility(View.INVISIBLE);
                break;
            case 10:
                AppUtils.setTextFromAppRes(R.string.stopLossPrice, stopLossDifText);
                AppUtils.setTextFromAppRes(R.string.stopGainprice, stopWinDifText);
                stopLossDif.setHintFormat(getString(R.string.input_editview_msg_price));
                stopWinDif.setHintFormat(getString(R.string.input_editview_msg_price));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
        }
        // Strategy 11 shows the fixed prices and the others the spreads, and each value must parse
        // as a number.
        if (strategyTyp == 11) {
            stopLossDif.setText(TradeUtils.formatDouble(Double.parseDouble(assignLossPrice), decimal));
            stopWinDif.setText(TradeUtils.formatDouble(Double.parseDouble(assignProfitPrice), decimal));
        } else {
            stopLossDif.setText(TradeUtils.formatDouble(Double.parseDouble(lossOrdtypePrice), decimal));
            stopWinDif.setText(TradeUtils.formatDouble(Double.parseDouble(profitOrdtypePrice), decimal));
        }

        // setEnabledStyle gets true while the switch is off and false while it is on. The strategy
        // label takes the unable color while the switch is off.
        if (!toggleParam.isChecked()) {
            bEnable = true;
            strategyType.setEnabledStyle(bEnable, inputEditOnClickListener, false);
            stopLossDif.setEnabledStyle(bEnable, inputEditOnClickListener, true);
            stopWinDif.setEnabledStyle(bEnable, inputEditOnClickListener, true);
            strategyTypeText.setTextColor(hintTextUnableColor);
            stopLossParamDialog.setButtonMode(0);
            toggleParam.setChecked(false);
            stopLossParamDialog.setTitle(MyApplication.getInstance().getResources().getString(R.string.conditionStopLossParam));
            stopLossParamDialog.setButton(closeStr, 2, onButtonListener);//按钮
        } else {

            strategyType.setEnabledStyle(false, inputEditOnClickListener, false);
            stopLossDif.setEnabledStyle(false, inputEditOnClickListener, true);
            stopWinDif.setEnabledStyle(false, inputEditOnClickListener, true);
            strategyTypeText.setTextColor(hintTextAbleColor);
            toggleParam.setChecked(true);
            stopLossParamDialog.setTitle(MyApplication.getInstance().getResources().getString(R.string.conditionStopLossParam));
            stopLossParamDialog.setButtonMode(0);
            stopLossParamDialog.setButton(closeStr, 2, onButtonListener);//按钮
        }
        stopLossParamDialog.showWithDepth();
        // Padding is applied after showing, with a height from BambooUtil.calcAddModDialogHeight.
        stopLossParamDialog.setContentPadding(4, BambooUtil.calcAddModDialogHeight(ConditionAddAndModActivity.this, dm), 4, 0);
    }

    public void refreshData() {
    }

    /**
     * 显示合约选择框
     */
    public void showZiXuanData() {
        // Opens the contract picker in the input panel (select type 2) when the quote page list
        // exists. Errors are ignored.
        try {
            if (MarketOptionActivity.quotePageList != null) {
                PanelHost.OnContractSelectListener selectListener = new ContractSelectListener2(this);
                showInputMethod(2, contractNameView, selectListener, null, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 提示（模拟条件单的夜盘提示）
     */
    public void showPromptForSimulateCondiTouchable() {
        // On trading code "0", shows an 8-second prompt when the product is not marked touchable.
        // Lookup failures, including a missing product, are ignored.
        try {
            if (TraderManager.currentTradingCode.equals("0") && !ServerIpSelector.findQuoteBean(marketId + "", contractName, contractID).isTouchable())
                showMiniPrompt(MyApplication.getInstance().getResources().getString(R.string.remind_whSimulationUnsupportNightPlate), 8000, true);
        } catch (Exception ee) {
        }
    }
}
