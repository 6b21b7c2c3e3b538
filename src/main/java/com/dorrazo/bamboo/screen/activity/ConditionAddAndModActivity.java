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
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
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
import app.trade.login.TradeConnection;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.dialog.ProgressDialog2;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.TimerTask;

/**
 * Screen for adding and modifying condition orders. It keeps two sets of stop-loss/take-profit
 * settings: the plain fields for the order being edited and the "Sys" fields for the global
 * defaults.
 */
@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity {
	private String type ;
	private DisplayMetrics dm ;
	public InputUseTextView editNum = null;
	public TextView editNumText = null;
	public InputUseTextView editCondiTime = null ;
	public InputUseTextView editStopWinPrice = null;
	public InputUseTextView editStopLossPrice = null;
	public InputUseTextView editCompPrice = null;
	public InputUseTextView editCompPrice2 = null;
	public InputUseTextView timeCondiCompPrice = null;
	String ACTIVITY_FLAG = "K";
	private CustomButtonWithAnimationBg btn_kline_title_left = null;
	private ToggleButton toggleCondiLimit = null;
	private ToggleButton toggleCondiLimit2 = null;
	private ToggleButton toggleDLOrderPrice = null ;
	private InputUseTextView contractNameView = null ;
	private TextView condition_promptText = null ;
	LinearLayout timeCondiSetPriceLayout = null;
	
	private ColorDeleteLineTextView colorDeleteLineTextView = null;
	private TextView title1 = null;
	private TextView tv_replacepriceTextView = null ;
	private LinearLayout priceOrTimeMainLayout;
	View nullLayout ;
	View stopLossDifLayout = null;
	View stopLossDifDivider = null;
	View stopWinDifLayout = null;
	private ProgressDialog2 pDialog;
	private ProgressDialog2 m_pDialog;
	private PopupWindow popupDimBg;
	private ImageView contractImageView = null ;
	private View oederPriceLayout;
	private LinearLayout noticeButton ;
	private String stopLossAndTargetProfitErrorString;
	private boolean conditionListIsNull = false;
	private TimerTask task = null;
	private Intent serviceIntent = new Intent();	
	public boolean hasRecordFuncTimesCloud = false;
	
	public boolean hasRecordFuncTimesLocal = false;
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
	
	ToggleButton toggleBidAsk = null;
	private ToggleButton toggleStop = null;
	
	ToggleButton toggleOpenClose = null;

	private View.OnClickListener titleLeftButtonListener = new ConditionAddSaveClickListener(this);
	private View.OnClickListener titleRightButton1Listener = new ConditionAddClickListener2(this);
	private View.OnClickListener titleRightButton2Listener = new OpenInsertTouchClickListener(this);
	TextView alwaysValidText = null;
	LinearLayout validPeriodLayout;
	String contractName ;
	/**
	 * Stays -1 until changeContractInfo resolves a contract; nameId stays 0 until then.
	 */
	int marketId = -1;  
	private int nameId = 0;
	float perMinPrice = 0;
	float priceFormat= 1;
	String contractID ;
	String exhangeNo ;
	private float defOrderVol = 0;
	private boolean isOptionContract = false;//是否为期权合约
	TimedPopupWindow miniPopup;
	private CustomTabLayout.OnConditionSelectListener addCondiToNoTouchListner = new ConditionTabListener(this);

	PopupWindow miniRedPopup;
	ConditionListResTBean condiRecorTemp = new ConditionListResTBean();
	ConditionListResTBean condiRecorForStopLossDlg = new ConditionListResTBean();
	Bundle bundleStopLoss;
	int currentCondiDialogFlag;
	int isAutoFullStop = 1;//是否自动全平
	int strategyTyp = 1;
	int lossOrdtype = 6;//止损固定下单类型
	int profitOrdtype = 6;//止赢固定下单类型
	String lossOrdtypePrice = "0";//止损指定下单价格
	String profitOrdtypePrice = "0";//止赢指定下单价格
	String assignLossPrice = "0";//止损触发价格
	String assignProfitPrice = "0";//止赢触发价格
	
	PopupWindow popupWindow;
	int isAutoFullStopSys = 1;//是否自动全平
	int strategyTypSys = 0;//全局止盈止损方式
	int lossOrdtypeSys = 6;//止损固定下单类型
	int profitOrdtypeSys = 6;//止赢固定下单类型
	String lossOrdtypePriceSys = "0";//止损指定下单价格
	String profitOrdtypePriceSys = "0";//止赢指定下单价格
	String assignLossPriceSys = "0";//止损触发价格
	String assignProfitPriceSys = "0";//止赢触发价格
	private ConditionListResTBean currentModCondi = null;
	private CustomTabLayout.OnSortChangedListener modifyConditionButtonListner = new ConditionAddAndModTabListener(this);
	/**
	 * Set only while modifying an existing order, together with isChangeListStrategyType, whose -1
	 * means no strategy type has been read yet.
	 */
	boolean isChangeListAndAuto = false;//正在修改的有自动全平 false- no true- yes
	int isChangeListStrategyType = -1;//-1 默认值
	private CustomTabLayout.OnSortChangedListener modifyConditionStateButtonListner = new ConditionTabSelectListener(this);
	private boolean isAutoFill = false ;
	//行情信息
	QuoteBean quoteBean;
	private FixMarketDataResBean marketDataBean;
	private FixMaxOrderVolResBean maxOrderVolBean;

	ContractSelectPopup inputPopup = null;
	View.OnClickListener inputEditOnClickListener = new InputEditClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ConditionAddItemClickListener(this);
	private SetInfoManager utilContractInfoSet = null;
	boolean openCloseFlag = false;
	private int todayOpi = 0;
	private int lastOpi = 0;
	private int opiqty = 0;
	private int opifreeqty = 0;    
	private int todayOpifreeqty = 0;
	boolean isTipMarketReplace = false ;
	private InputUseTextView.HorizontalToPriceInputListener horizontalToPriceTvInputListener  =
			new ConditionAddPriceChangeListener(this);
	TextView textPriceOver = null;
	View nullDivider;
	int hintTextAbleColor = 0;
	int hintTextUnableColor = 0;
	
	private InputUseTextView.ContentTypeChangedListener onInputContentTypeChangedEditCondiTime
												= new TimeCondiToggleListener(this);
	
	private ToggleButton.SelectedChangedListener selectedChangedListenerCondiLimit
										= new ConditionToggleSelectListener(this);
	
	private ActionCallback selectedChangedListenerValid = new ConditionValidPeriodListener(this, null,null);
	private ToggleButton.SelectedChangedListener selectedChangedListenerLossWin = new StopPriceSwitchListener(this);
	private ToggleButton.SelectedChangedListener selectedChangedListenerBidAsk = new ToggleStatusListener(this);
	private ToggleButton.SelectedChangedListener selectedChangedListenerOpenCloase = new ToggleOpenCloseListener(this);
	private ToggleButton.SelectedChangedListener selectedChangedListenerCondiTimeSetPrice
										= new ConditionAddToggleListener(this);
	//止盈止损按钮对应按钮的点击事件
	private View.OnClickListener stopLossBtnListener = new ConditionStopLossClickListener(this);

	private ActionCallback autoStopChangedListener = new ConditionAddAndModCallback(this, null, null);

	private ToggleButton.SelectedChangedListener selectedChangedListenerCondiPrice2 = new ConditionEditPriceToggleListener(this);

	View.OnClickListener onClickListenerLookReason = new ConditionAddClickListener(this);

    private MyApplication appData;

    View layoutCondiPrice;
	View layoutCondiTime;
	private View layoutCondiSet;
	private View layoutStopLoss;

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
	
	InputUseTextView orderPriceUseTextView;
	InputUseTextView stopLossDif;
	InputUseTextView stopWinDif;
	InputUseTextView strategyType;
	boolean needReturnToTouchOff = false;
	ToggleButtonDepth toggleParam;
	private boolean isFirst = true;
	private InputUseTextView.OnPriceLongPressListener horiPriceOverLongPressLinstener = new LongPressSetTradeParamListener(this);
	//行情点击事件
	private InputUseTextView.OnInputClickListener horiPriceMarketPressListener = new ConditionMarketPriceLongPressListener(this);
	ConditionListResTBean cListBeanBak = null;
	private int userSetPriceType = -1;//默认-1

	ColorTextView strategyTypeText;
	ColorTextView stopWinDifText;
	ColorTextView stopLossDifText;
	int decimal;
	private String userSetPrice;
	public DialogButtonListener onButtonListener = new StopLossDialogListener(this);
	private ArrayList<PopupWindow> miniPopupList= new ArrayList<PopupWindow>();
	CustomDepthDialog stopLossParamDialog;
	private ContractInfoTextView condition_newP_value;
	CustomTabLayoutCommon priceOrTimelayout;
	ToggleButtonDepth toggleValidPeriod;
	ToggleButton toggleTimeCondiSetPrice;    
	int lastStrategyPosition = 0;
	String lossPrice ="0";
	String profitPrice ="0";
	String lossPointPrice = "0";
	String profitPointPrice = "0";
	ContractSelectPopup.CurrencyListener onStrategyItemClickListener = new ConditionStrategySelectListener(this);
	String[] StrategyArr = null;
	private String[] ordTypeArr;
	private View.OnClickListener searchContractListener = new ConditionSearchClickListener(this);
	public Handler mShowGuideHandler = new Handler();//引导页面用
	public View.OnClickListener guideButtonListener = new ConditionGuideClickListener(this);
	float lossPriceLocal = 0;
	float profitPriceLocal = 0;
	boolean isFirstAdd = true;
	boolean isFirstAddLocalPrice = true;
	/**
	 * Static, so these values outlive one instance of the screen and are seen by the next one
	 * opened.
	 */
	private static String lastSettedTime = "";
	private static boolean addTimeCondition = false;
	private void back(){
		finishImpl();
		this.animationActivityGoBack();
	}
	private String backTargetProFitErrorString(){
		return getString(R.string.isTargetProfitErrorString);
	}
	private String backStopLossErrorString(){
		return getString(R.string.isStopLossErrorString);
	}
	/**
	 * Cancels only a dialog that is still showing, so calling this twice or before the dialog
	 * exists does nothing and logs nothing.
	 */
	private void cancelProgressDialog(String reason) {
		AlertDialog dialog = this.pDialog;
		if (dialog != null && dialog.isShowing()) {
			this.pDialog.cancel();
			AppLogger.enqueueLog("Trade", "Condition", "添加/修改条件单进度框消失:" + reason);
		}
	}

	/**
	 * Returns false only when the contract cannot be resolved into a market id and a name id. It
	 * returns true when either argument is null, when the contract is unchanged, or when
	 * converting the name throws; in those cases marketId and nameId keep their old values.
	 */
	final boolean changeContractInfo(String contractIdVal, String exhangeNoVal) {
		if(contractIdVal!=null&&exhangeNoVal!=null){
			// A change of contract id or exchange number alone is enough to reload the contract
			// info.
			if(!contractIdVal.equals(contractID)||!exhangeNoVal.equals(exhangeNo)){
				String str = null;
				try {
					str = TradeDataManager.convertContractName(contractIdVal, exhangeNoVal);
				} catch (Exception e) {
					return true;
				}
				//新定义的合约名称
				String contractNameVal = str;
				String[] ss = null;
				// Three ways to look up the key: exchanges "101" and "102" use the trade cache, an
				// empty exchange number looks up by name only, and all others use the
				// "marketId,nameId" key string.
				if(!exhangeNoVal.equals("")){
					if(exhangeNoVal.equals("101") || exhangeNoVal.equals("102")){
						ContractBean cb = TradeDataCache.getContractBean(contractIdVal, exhangeNoVal);
						if(cb != null){
							ss = new String[2];
							ss[0] = AppUtils.appendContractName(cb,new StringBuilder(""));
							ss[1] = AppUtils.appendContractCode(cb,new StringBuilder(""));
						}else{
							// A one-element array fails the length check below, so an unknown
							// contract ends in false.
							ss=new String[1];
						}
					}else{
						// The key is comma separated. For example "12,345" gives marketId 12 and
						// nameId 345.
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
				if(ss.length<=1){
					return false;
				}
				marketId = Integer.parseInt(ss[0]);
				nameId = Integer.parseInt(ss[1]);
				AppLogger.enqueueLog("Trade", "Condition",
						"ConditionAddAndModActivity，切换当前合约信息 ,marketId:" + marketId + ",nameId:" + nameId);
				Map<String, OptionCodeBean> optionCodeMap = AppConstants.optionCodeMap;
				// Option lookups use the key prefix "marketId," plus nameId. For marketId 12 the
				// prefix is "12,".
				isOptionContract = AppUtils.containsBuilderKey(
						new StringBuilder().append(marketId).append(","), nameId, optionCodeMap);
				// Runs only after marketId, nameId and isOptionContract are all updated, so the
				// refresh sees the new contract.
				updataCurrentContractInfo(null);
			
			}	
		}
		return true;
	}
	/**
	 * Reapplies theme colours and images to every toggle and input. The stop-loss hint texts
	 * follow isAutoFullStop: 0 shows them in the disabled colour, any other value in the enabled
	 * colour.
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
		toggleParam.updateTheme();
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
	 * Sends request 67 to the trading service. It is sent only when the current marketId/nameId
	 * maps to an option code; otherwise nothing is sent.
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
	/**
	 * Uses the first comma-separated part of the first shflag entry. marketDataBean must already
	 * hold quote data when this runs.
	 */
	private void collectExtraDataMaxVol(Bundle extras) {
		extras.putString("shflag", AppConstants.shflagArray[0].split(",")[0]);
		extras.putString("orderprice", marketDataBean.getNewPrice());

	}
	/**
	 * Builds a local condition order from the intent extras, adds it to the pending list and saves
	 * it.
	 */
	private void dealStockAddCondition(Intent intent) {
		boolean fromAddToNoTouch = intent.getBooleanExtra("fromAddToNoTouch", false);
		ConditionListResTBean cb = new ConditionListResTBean();
		try{
			// When coming from the add-to-untriggered flow, the credential fields are taken from
			// the intent as passed. Otherwise they are built from the current trade connection and
			// the exchange/contract cache.
			if(fromAddToNoTouch){
				cb.setUserName(intent.getStringExtra("userName"));
				cb.setPassWord(intent.getStringExtra("passWord"));
				cb.setTradeCode(intent.getStringExtra("tradeCode"));
				cb.setSecuritiesType(intent.getStringExtra("securitiesType"));
			}else{
				cb.setUserName(AesEcryption.encryptHex("YOUR_AES_KEY", TradeConnection.userName));
				cb.setPassWord(AesEcryption.encryptHex("YOUR_AES_KEY", TradeConnection.password));
				cb.setTradeCode(AesEcryption.encryptHex("YOUR_AES_KEY", TradeConnection.getTradeCode(exhangeNo)));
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
		cb.setTradingFileCode(intent.getStringExtra("tradingfilecode"));
		cb.setConditionType(intent.getStringExtra("conditionType"));
		cb.setCompPrice(intent.getStringExtra("compPrice"));
		cb.setConditionAttri(intent.getStringExtra("conditionAttri"));
		// Condition type "3" always gets attribute "0", whatever the intent carried.
		if ("3".equals(cb.getConditionType())) {
			cb.setConditionAttri("0");
		}
		cb.setUpPriceNum(intent.getStringExtra("uppriceNum"));
		cb.setConditionLimit(intent.getStringExtra("conditionLimit"));
		// Integer extras fall back to -1 when absent, so -1 here means the value was not supplied.
		// condiOverType below falls back to 0 instead.
		cb.setConditionAvaDate(intent.getIntExtra("conditionAvadate", -1));
		cb.setCondiOrderType(intent.getIntExtra("condiOrderType", -1));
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
		cb.setCompPrice2(intent.getStringExtra("compPrice2"));
		cb.setConditionLimit2(intent.getStringExtra("conditionLimit2"));
		cb.setConditionOpi(intent.getStringExtra("conditionOpi"));
		cb.setConditionTodayOpi(intent.getStringExtra("conditionTodayOpi"));
		cb.setConditionOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
		cb.setConditionTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
		cb.setConditionLastOpi(intent.getStringExtra("conditionLastOpi"));
		cb.setConditionMOrderType(intent.getStringExtra("conditionMOrderType"));
		cb.setCondiAssignLossPrice(intent.getStringExtra("condiAssignLossPrice"));//止损指定价格
		cb.setCondiAssignProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));//止盈指定价格
		cb.setExtraFlag("0");
		cb.setConnectState(0);
		// One timestamp feeds the millis, date, time and trade day, so all of them describe the
		// same instant.
		long currentMillis = System.currentTimeMillis();
		cb.setCreateMillis(String.valueOf(currentMillis));
		// Formats once as "date,time" and splits on the comma: part [0] becomes the create date
		// and part [1] the create time.
		cb.setCreateDate(DateUtils.formatMillis(currentMillis, "yyyy-MM-dd,HH:mm:ss").split(",")[0]);
		cb.setCreateTime(DateUtils.formatMillis(currentMillis, "yyyy-MM-dd,HH:mm:ss").split(",")[1]);
		cb.setCondiOverType(String.valueOf(intent.getIntExtra("condiOverType",0)));//条件单触发关系
		cb.setTradeDay(DateUtils.formatMillis(currentMillis, "yyyMMdd"));
		cb.setMarketId(marketId);
		cb.setNameId(nameId);
		cb.setSyncFlag("0");
		cb.setStatusCode(201);
		// Added to the pending list before saving, so the saved list includes this order.
		TradeDataManager.pendingConditionList.add(cb);
		//保存条件单
		BambooUtil.saveConditionList();
		this.showMyCusttomToast(
				MyApplication.getAppContext().getResources().getString(R.string.addLocalCondition_success), 2000);	 
		AppLogger.enqueueLog("Trade", "Condition",
				new StringBuilder().append("添加本地条件单：").append(cb.toString()).toString());
		if (AppConstants.eventEnabled) {
			// Only type "3" orders post the locked request 41, and only when events are enabled.
			if ("3".equals(cb.getConditionType())) {
				RequestState req = new RequestState(AppConstants.requestCode, 41);
				req.setLocked(true);
				EventBus.getDefault().post(req);
			}
		}
		this.reqOneContractOption();
	}

}
