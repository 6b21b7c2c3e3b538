package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.common.log.AppLogger;
import app.core.ui.dialog.custom.CustomDialog;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.PushNewsHelper;
import com.dorrazo.bamboo.screen.common.ContractInfoTextView;
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：条件单 创建与修改
 */
@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity{
	String ACTIVITY_FLAG = "K";
	String exhangeNo;
	String contractID;
	
	public InputUseTextView editCompPrice;
	public InputUseTextView timeCondiCompPrice;
	public InputUseTextView editCompPrice2;
	public InputUseTextView editNum;
	
	/**
	 * -1 means no market, and nameId 0 means no contract.
	 */
	int marketId = -1, decimal;
	private int nameId = 0;
	private boolean isOptionContract = false;
	private boolean isAutoFill = false;
	
	CustomDialog stopLossParamDialog;
	
	QuoteBean quoteBean;

	ContractSelectPopup inputPopup;

	private ContractInfoTextView condition_newP_value;
	private FixMaxOrderVolResBean maxOrderVolBean;

	private SetInfoManager utilContractInfoSet = null;
	ToggleButton toggleOpenClose, toggleBidAsk;

	ToggleButton toggleTimeCondiSetPrice;
	
	private ToggleButton  toggleCondiLimit2;
	
	private LinearLayout stopLossBtn_layout,zhiSunLayout;
	private SelfAdaptionTextView stopLossText;
	private DisplayMetrics dm;
	private MyApplication appData;
	
	/**需要修改的条件单对象 */
	private ConditionListResTBean currentModCondi = null;
	int currentCondiDialogFlag;
	private String type;
	
	private int toggleBtnBgGray = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.appendToString(AppUtils.newBuilder("Command|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// A restarted instance returns before any layout or data setup.
		if(isRestar()) return;

		initColor();

		BambooTradingService.currentActivity = this;


		PromptConfig.markPage("ConditionInsertAcitivity", true, Integer.MIN_VALUE);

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
		MarketStatusCache.reset();
		Intent intent = getIntent();
		marketId = intent.getIntExtra("marketId", -1);
		nameId = intent.getIntExtra("nameId", 0);
		// The ids are replaced by the resolved pair before the option check and the push contract
		// use them.
		Integer[] resultContractInfo = getRealContractInfo(marketId, nameId);
		marketId = resultContractInfo[0];
		nameId = resultContractInfo[1];
		Map<String, OptionCodeBean> optionDataMap = AppConstants.optionCodeMap;
		// Option keys start with the market id and a comma, e.g. market 5 gives the prefix "5,".
		isOptionContract = AppUtils.hasContractKey(new StringBuilder().append(marketId).append(","), nameId, optionDataMap);
		updataCurrentContractInfo(intent);
		TradeDataManager.refreshState = 0;
		NotificationUtil.setNoticeType(4);
		
		// When the check returns true, the condition request, mode change and notice setup are all
		// skipped.
		if(checkAvalid()) return;
		
		requestConditionOperate(34, null);
		
		BambooUtil.setMode(0);
		if(!TraderManager.sessionActive) {
			refreshNoticeButton(1);
		}
		initABFlag();
		PushNewsHelper.setContract(marketId, nameId);
		
	}
	
	//刷新开平状态
	public void onBuySellOpenCloseStatueChanges() {
		if(TradeUtils.isStockMarket(marketId)&&!TradeUtils.isSpecialStockMarket(marketId)){
		
			// The cache key is exchange number and contract ID joined by a comma.
			String contractType=TradeServerConstants.cache.get(this.exhangeNo+","+this.contractID);
			boolean bStockType=false;
			
			if(contractType!=null&&"4".equals(contractType)){
				
				bStockType=true;
				
			}else{
				
				// The contract type of the order being modified is consulted only under flag 2,
				// and only when the cache has no "4" for this contract.
				if(2==currentCondiDialogFlag){
					
					if(currentModCondi!=null&&currentModCondi.getContractType()!=null&&"4".equals(currentModCondi.getContractType())){
						
						bStockType=true;
						
					}
					
				}
				
			}
			// On stock markets open/close is forced to index 0 whenever bid/ask index 0 is
			// selected, the contract type is "4", the market is special or open/close is disabled;
			// only bid/ask index 1 maps to open/close index 1.
			if(toggleBidAsk.getSelectedIndex()==0||bStockType||TradeUtils.isSpecialStockMarket(marketId)||TradeUtils.isOpenCloseDisabled()){
				
				toggleOpenClose.setSelectedIndex(0);
				
			}else if(toggleBidAsk.getSelectedIndex()==1){
				
				toggleOpenClose.setSelectedIndex(1);
				
			}
		}
		// The stop-loss area shows only for open ("0"), and only under flag 2 or flag 1 with stop
		// loss enabled; every other case hides it and resets its text to "未设置".
		if(toggleOpenClose.getSelectedValue().equals("0")){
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
		if("416".equals(TraderManager.currentTradingCode)){
			if(toggleOpenClose.getSelectedValue().equals("0")){
				editNum.setInputMode(0);
				editNum.setPromptText(this.getString(R.string.input_editview_msg_num));
			}else{
				editNum.setInputMode(1);
			}
		}
		
		if(toggleOpenClose.getSelectedValue().equals("0")) {//开仓
			if(TradeUtils.useHandNumCalculate(this, isOptionContract)){
				int[] handNums=this.getHandNumCalculate();

				if(handNums!=null&&handNums.length==2){
					editNum.setOpenLimit(handNums[0],handNums[1]);
					if(TradeUtils.isStockMarket(marketId)){
						editNum.setPromptText(this.getString(R.string.input_editview_msg_num_open_stock));
						
					}else if(handNums[0]==0&&handNums[1]==0){
						editNum.setPromptText(this.getString(R.string.input_editview_msg_num));
					}else{
						editNum.setPromptText(this.getString(R.string.input_editview_msg_num_open));
					}
				} else {
					editNum.setPromptText(this.getString(R.string.input_editview_msg_num));
				}
			}else{
				if(maxOrderVolBean != null) {
					try{
						editNum.setOpenLimit(maxOrderVolBean.getOrderVolume(), maxOrderVolBean.getOrderVolumeLimit());
						if(TradeUtils.isStockMarket(marketId)){
							editNum.setPromptText(this.getString(R.string.input_editview_msg_num_open_stock));
						}else{
							editNum.setPromptText(this.getString(R.string.input_editview_msg_num_open));
						}
					}catch(NumberFormatException e){
						// 数量格式错误时保持原状
					}
				}
				else {
					// -1,-1 is passed when no max order volume has been received.
					editNum.setOpenLimit(-1,-1);
				}
			}
		} else {
			// Without a contract (marketId -1 or nameId 0) this returns at once, so the greyed
			// open/close style and the popup refresh at the end are skipped too.
			if(marketId == -1 || nameId==0) {
				editNum.setCloseLimit(-1,-1);
				return;
			}
			
			String bs = "";
			// Bid/ask index 0 looks up positions with "3" and index 1 with "1"; any other index
			// leaves bs empty.
			if(toggleBidAsk.getSelectedIndex() == 0){
				bs = "3";
			}else if(toggleBidAsk.getSelectedIndex() == 1){
				bs = "1";
			}
			if(AppConstants.isStockTrading||(TradeUtils.isStockMarket(marketId))){
				if(TradeUtils.isSpecialStockMarket(marketId)){
					editNum.setCloseLimit(0,0);
					editNum.setPromptText(MyApplication.getInstance().getResources().getString(R.string.input_editview_msg_num_stock));
				}else{
					FixPositionResBean fixBean = app.draw.util.common.AppUtils.findStockPosition(TradeDataCache.stockPositions, this.exhangeNo, this.contractID, "1" , "1");
					if(fixBean != null){
						try{
							// Volumes arrive as text and are parsed as float, then cast, which
							// truncates: "12.0" gives 12 and "2.9" gives 2.
							editNum.setCloseLimit((int) Float.parseFloat(fixBean.getClosableVolume()), (int) Float.parseFloat(fixBean.getClosableVolumeLimit()));
							editNum.setPromptText(this.getString(R.string.input_editview_msg_num_close_stock));
						}catch(NumberFormatException e){
							// 数量格式错误时保持原状
						}
					}else{
						if(!AppConstants.isStockTrading){
							editNum.setCloseLimit(0,0);
							editNum.setPromptText(MyApplication.getInstance().getResources().getString(R.string.quantity_unacquiringHang));
						}else{
							editNum.setCloseLimit(0,0);
							editNum.setPromptText(this.getString(R.string.input_editview_msg_num_close_stock));
						}
					}
				}
			}else{
				FixPositionResBean fixBean = TradeCache.findPosition(this.exhangeNo, this.contractID, bs, "1");
				// 期权合约按其规则对应的市场判断
				int fixBeanReferenceMarketId = marketId;
				if (AppUtils.hasContractKey(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionRuleMap)) {
					fixBeanReferenceMarketId = AppUtils.getReferenceMarketId((OptionRuleBean) AppUtils.getByContractKey(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionRuleMap));
				}
				if(fixBean != null){//先把可平的限制读出来，持仓信息变化再进行修改
					try{
						editNum.setCloseLimit((int) Float.parseFloat(fixBean.getClosableVolume()), (int) Float.parseFloat(fixBean.getClosableVolumeLimit()));
						editNum.setPromptText(this.getString(R.string.input_editview_msg_num_close));
					}catch(NumberFormatException err){
						// 数量格式错误时保持原状
					}
					// On close-today markets the item set depends on today's closable volume: a
					// non-zero value offers the close-today choice, zero leaves it out.
					if(TradeUtils.isCloseTodayMarket(fixBeanReferenceMarketId)){
						if((int) Float.parseFloat(fixBean.getTodayClosableVolume())!=0){//可平今数量不等于0时
							toggleOpenClose.setItems(AppConstants.closeWithTodayItems, null);
						}else{//可平今数量等于0时
							toggleOpenClose.setItems(AppConstants.closeWithoutTodayItems, null);
						}
						try{
							if((int) Float.parseFloat(fixBean.getTodayClosableVolume())!=0){//可平今数量不等于0时
								if(toggleOpenClose.getSelectedIndex()==1){//平仓选项 可平今
									editNum.setCloseLimit((int) Float.parseFloat(fixBean.getTodayClosableVolume()), (int) Float.parseFloat(fixBean.getTodayClosableVolumeLimit()));
									editNum.setPromptText(this.getString(R.string.input_editview_msg_num_close_today));
								}else if(toggleOpenClose.getSelectedIndex()==2){//平仓选项 可平仓
									if((int) Float.parseFloat(fixBean.getClosableVolume())!=0){
										editNum.setCloseLimit((int) Float.parseFloat(fixBean.getClosableVolume()), (int) Float.parseFloat(fixBean.getClosableVolumeLimit()));
										editNum.setPromptText(this.getString(R.string.input_editview_msg_num_close));
									}else{
										editNum.setCloseLimit(-1,-1);
									}
								}
							}else{//可平今数量等于0时
								if(toggleOpenClose.getSelectedIndex()==1){
									editNum.setCloseLimit((int) Float.parseFloat(fixBean.getClosableVolume()), (int) Float.parseFloat(fixBean.getClosableVolumeLimit()));
									editNum.setPromptText(this.getString(R.string.input_editview_msg_num_close));
								}else if(toggleOpenClose.getSelectedIndex()==2){
									editNum.setCloseLimit(-1,-1);
								}
							}

						}catch(NumberFormatException e){
							// A malformed close-today volume falls back to a 0,0 limit with the
							// plain close prompt.
							editNum.setCloseLimit(0, 0);
							editNum.setPromptText(this.getString(R.string.input_editview_msg_num_close));
						}
					}else{
						toggleOpenClose.setItems(AppConstants.closeItems, null);
					}
				}else{
					// With no position found the toggle still gets the market's items, but the
					// closable limit is 0,0.
					if(TradeUtils.isCloseTodayMarket(fixBeanReferenceMarketId)){
						toggleOpenClose.setItems(AppConstants.closeWithoutTodayItems, null);
					}else{
						toggleOpenClose.setItems(AppConstants.closeItems, null);
					}
					editNum.setCloseLimit(0, 0);
					editNum.setPromptText(this.getString(R.string.input_editview_msg_num_close));
				}
			}
		}
		if(TradeUtils.isOpenCloseDisabled()){
			toggleOpenClose.applyStyle(dm, 2, toggleBtnBgGray, AppConstants.disabledOpenCloseItems, null, null);//开平控件置灰
		}
		reFreshCureentInputPopupData();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.appendTwoToString(AppUtils.appendThree(new StringBuilder(),
					ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");
			try {
				// A first back press only closes the open contract popup; the page finishes on a
				// later press.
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
		if (result.getTag().equals(AppConstants.conditionPageTag) && result.getResult()==1) {
			// Quote types other than 0 and 1 keep the previous quoteBean.
			if(result.getQuoteType()==0){
				quoteBean = QuoteCache.getQuote(marketId, nameId, false);
			}else if(result.getQuoteType()==1){
				quoteBean = QuoteCache.getQuote(marketId, nameId, true);
			}
			if (quoteBean == null)
				return;
			
			// isAutoFill suppresses exactly one auto-fill and then clears itself.
			if (isAutoFill) {
				isAutoFill = false;
			} else if (1 == currentCondiDialogFlag) {
				// Only fields still at edit state 0 are overwritten, so prices the user typed
				// stay; reference price replaces last price when the quote calls for it.
				if(editCompPrice.getEditState() == 0){
					if(!TradeUtils.useReferencePrice(quoteBean)){
						editCompPrice.setText(TradeUtils.formatPrice ( quoteBean.getNewPrice(), decimal));
					}else{
						editCompPrice.setText(TradeUtils.formatPrice ( quoteBean.getReferencePrice(), decimal));
					}
				}
				condition_newP_value.setText(getNewPText(quoteBean));
				// The second comparison fields are filled only while their toggle is not "-1".
				if(!"-1".equals(toggleTimeCondiSetPrice.getSelectedValue())){
					if(timeCondiCompPrice.getEditState() == 0){
						if(!TradeUtils.useReferencePrice(quoteBean)){
							timeCondiCompPrice.setText(TradeUtils.formatPrice ( quoteBean.getNewPrice(), decimal));
						}else{
							timeCondiCompPrice.setText(TradeUtils.formatPrice ( quoteBean.getReferencePrice(), decimal));
						}
					}
				}
				if(!"-1".equals(toggleCondiLimit2.getSelectedValue())){
					if(editCompPrice2.getEditState() == 0){
						if(!TradeUtils.useReferencePrice(quoteBean)){
							editCompPrice2.setText(TradeUtils.formatPrice ( quoteBean.getNewPrice(), decimal));
						}else{
							editCompPrice2.setText(TradeUtils.formatPrice ( quoteBean.getReferencePrice(), decimal));
						}
					}
				}
			}
			if(inputPopup!=null){
				inputPopup.updateQuote(quoteBean);
			}

		}
	}
	
	// 用于接收DY数据返回
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleUpdate(DynamicHolder dymiacBean) {
		if (dymiacBean.getTag().equals(AppConstants.conditionPageTag) && dymiacBean.getDataType() == 5) {
			ArrayList<DynamicResBeanBox> holdBeanBox = dymiacBean.getBoxList();
			if (holdBeanBox == null)
				return;
			// 遍历查找用户更新集合
			for (int i = 0; i < holdBeanBox.size(); i++) {
				DynamicResBeanBox bean = holdBeanBox.get(i);
				int type = bean.getUpdateType();
				// These locals shadow the fields, so the filter compares against this.marketId and
				// this.nameId.
				int marketId = bean.getMarketId();
				int optionId = bean.getNameId();
				if (marketId != this.marketId || optionId != this.nameId)
					continue;
				List<DynamicMiniBean> dynamicMiniBeans = bean.getMiniBeans();
				for (int j = 0; j < dynamicMiniBeans.size(); j++) {
					DynamicMiniBean miniBean = dynamicMiniBeans.get(j);
					// 更新行情类型
					if (type != 0) {
						doDetailUpdate(miniBean);
					}
				}
				if(inputPopup!=null){
					if(quoteBean!=null){
						inputPopup.updateQuote(quoteBean);
					}
				}
				if(quoteBean!=null){
					condition_newP_value.setText(getNewPText(quoteBean));
				}else{
					condition_newP_value.setText("");
				}


			}
			// Runs once per matching event, even when no box was for this contract.
			OpenDY(dymiacBean.getDyFlag(), "ConditionAddAndModActivity");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BambooTradingService.currentActivity = this;
		TradeDataManager.refreshState = 0;

		// With auto refresh on, the page logs off and skips the notice button and theme handling.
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
		// After a theme change the popup and dialog are dismissed and dropped so that they are
		// built again with the new colours.
		if (isThemeChanging) {
			if (inputPopup != null && inputPopup.isShowing()) {
				inputPopup.release();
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
}
