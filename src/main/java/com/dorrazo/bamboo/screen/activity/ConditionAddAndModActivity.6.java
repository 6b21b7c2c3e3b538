package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import app.draw.util.common.AppUtils;
import app.core.base.CommonUtils;
import app.common.log.AppLogger;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.communication.market.struct.MarketContractInfo;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.TimedPopupWindow;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.trans.option.BambooUtil;

// Activity for adding and modifying conditional orders.
@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity {

	String ACTIVITY_FLAG = "K";
	Bundle bundleStopLoss;


	String contractID;
	QuoteBean quoteBean;
	String contractName;
	String exhangeNo;
	int marketId = -1;
	private int nameId = 0;
	int decimal;
	/** 合约是否是期权合约 */
	private boolean isOptionContract = false;

	// 条件单触发条件切换标签
	CustomTabLayoutCommon priceOrTimelayout;

	ToggleButton toggleOpenClose;//平仓开仓按钮
	ToggleButton toggleBidAsk;//多空按钮
	TimedPopupWindow miniPopup;

	InputUseTextView orderPriceUseTextView;	//委托价格控件

	public InputUseTextView editNum;		//手数控件
	public InputUseTextView editCondiTime;
	ConditionListResTBean condiRecorTemp = new ConditionListResTBean();//用来获取和存储当次操作时，记录条件单表的信息
	ConditionListResTBean condiRecorForStopLossDlg = new ConditionListResTBean();
	int isAutoFullStop = 1;		//是否自动全平，1表示自动全平 0表示不自动全平
	int strategyTyp = 1;		//策略类型
	int lossOrdtype = 6;		//止损价格类型
	int profitOrdtype = 6;		//止盈价格类型
	String lossOrdtypePrice = "0";	//止损价
	String profitOrdtypePrice = "0";//止盈价
	//系统的默认属性
	int isAutoFullStopSys = 1;		//是否自动全平，1表示自动全平 0表示不自动全平
	int strategyTypSys = 0;		//策略类型
	int lossOrdtypeSys = 6;	//止损价格类型
	int profitOrdtypeSys = 6;	//止盈价格类型
	String lossOrdtypePriceSys = "0";	//止损价
	String profitOrdtypePriceSys = "0";	//止盈价



	private SelfAdaptionTextView stopLossText;
	private LinearLayout stopLossBtn_layout;

	private ConditionListResTBean currentModCondi = null;

	private LinearLayout zhiSunLayout;
	private View layoutCondiSet;
	// 是否自动填充手数
	private boolean isAutoFill = false;

	// 合约的持仓数量
	private int todayOpi = 0;
	private int lastOpi = 0;
	private int opiqty = 0;
	// 条件单传服务器的参数
	private int opifreeqty = 0;
	private int todayOpifreeqty = 0;
	ContractSelectPopup inputPopup;
	int lastStrategyPosition = 0;// 标记上次选择的止损止盈

	public boolean IsHaveCondiPosition() {// 判断持仓
		if (toggleBidAsk != null) {
			String b_s;
			String trade_category;
			// Buy (index 0) looks up direction "3". Sell and any other index look up "1".
			if (toggleBidAsk.getSelectedIndex() == 0) {
				b_s = "3";
			} else if (toggleBidAsk.getSelectedIndex() == 1) {
				b_s = "1";
			} else
				b_s = "1";

			trade_category = "1";

			String conditionCid = contractID;
			// The converted ID is used only on the non-unified path. The unified lookup uses the
			// raw contractID with direction "1", whatever side is selected.
			if (TradeUtils.getContractKind(marketId,nameId).equals("1") && TradeUtils.needConvertContractId(TraderManager.currentTradingCode)) {
				conditionCid = TradeUtils.convertContractId(contractID);
			}
			if (AppConstants.isUnifiedTrade) {
				if (CommonUtils.findPosition(TradeDataCache.positionList, exhangeNo, contractID, "1", trade_category) != null) {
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
		// The result is true only when a condition is being modified, its state is 1, and its
		// serial is not in the triggered list. A null record gives false.
		if (currentModCondi != null) {
			if (currentModCondi.getConditionState() != 1) {
				return false;
			} else {
				if (TradeDataManager.triggeredConditionList.size() > 0) {// 说明已触发列表有数据
					for (int i = 0; i < TradeDataManager.triggeredConditionList.size(); i++) {
						
						if (((ConditionListResTBean) TradeDataManager.triggeredConditionList.get(i)).getConditionSerial().equals(currentModCondi.getConditionSerial()))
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
			// A marketId of -1, a nameId of 0 or an empty name means no usable contract. The
			// current contract and all UI state stay as they are.
			AppLogger.log("Trade", "Condition", AppUtils.joinMessage("条件单选择自选合约切换时无此数据：", marketId, ",", nameId));
			return;
		}
		
		//根据切换前后合约的市场类型，决定是否显示开平按钮和时效设置
		if((!TradeUtils.isStockMarket(marketId) || TradeUtils.isStockOptionMarket(marketId))
				&& TradeUtils.isStockMarket(this.marketId)
				&& !TradeUtils.isStockOptionMarket(this.marketId)) {
			// This compares the new marketId with this.marketId, so it must run before the field
			// is overwritten below. Moving from a plain stock market to any other market (stock
			// options included) shows the open/close toggle and the time-validity row. The reverse
			// move hides them.
			toggleOpenClose.setVisibility(View.VISIBLE);
			layoutCondiSet.findViewById(R.id.shixiaoLayout).setVisibility(View.VISIBLE);
		}else if(TradeUtils.isStockMarket(marketId)
				&& !TradeUtils.isStockOptionMarket(marketId)
				&& (!TradeUtils.isStockMarket(this.marketId)
				|| TradeUtils.isStockOptionMarket(this.marketId))) {
			//开平按钮跟随买卖方向，不显示
			if (toggleBidAsk.getSelectedIndex() == 0) {//买入
				// The toggle is hidden for plain stocks, so open/close is first synced to the
				// buy/sell side: buy gives index 0, sell gives index 1.
				toggleOpenClose.setSelectedIndex(0);
			} else if (toggleBidAsk.getSelectedIndex() == 1) {//卖出
				toggleOpenClose.setSelectedIndex(1);
			}

			toggleOpenClose.setVisibility(View.GONE);
			layoutCondiSet.findViewById(R.id.shixiaoLayout).setVisibility(View.GONE);	
		}
		
		
		// 重新设置合约
		if (marketId != this.marketId || nameId != this.nameId) {
			// Reselecting the same contract skips the whole reset, so stop-loss settings and
			// quantity entered by the user are kept.
			Integer[] realContractInfo = getRealContractInfo(marketId, nameId);
			this.marketId = realContractInfo[0];
			this.nameId = realContractInfo[1];
			// 切换后更新期权合约状态
			isOptionContract = AppUtils.containsOptionCode(new StringBuilder().append(this.marketId).append(","), this.nameId, AppConstants.optionCodeMap);

			isAutoFill = false;
			updataCurrentContractInfo(null);
			updateCondiOpi();
			boolean needRequest = TradeUtils.needQueryTradeData(this, isOptionContract);
			if (needRequest) {
				if (TradeUtils.isHsTrade()) {
					collectExtraDataDepositHs("1");
					requestPoundage(exhangeNo, contractID);
				} else {
					requestCTPOpi(exhangeNo, contractID, "1");
					requestPoundage(exhangeNo, contractID);
				}
			}
			// The stop-loss area is shown only for a valid market with open ("0") selected.
			// Otherwise the button row stays in the layout but is invisible.
			if(this.marketId != -1 && toggleOpenClose.getSelectedValue().equals("0")){//如果是有效值就是选择合约，就显示
				zhiSunLayout.setVisibility(View.VISIBLE);
				stopLossText.setVisibility(View.VISIBLE);
			}else{//否则就是空合约，不显示
				stopLossBtn_layout.setVisibility(View.INVISIBLE);
				zhiSunLayout.setVisibility(View.GONE);
				stopLossText.setVisibility(View.GONE);
			}

			// Tab 0 maps to condition type 12, any other tab to type 1.
			if (priceOrTimelayout.getSelectedPosition() == 0) {
				//根据时价、价格条件tab切换回condiRecorTemp中的条件类型字段
				condiRecorTemp.setConditionType(12);
			} else {
				condiRecorTemp.setConditionType(1);
			}

			//此处需要每次都从系统默认值获取
			getLossDefaultPara("1");

			// Auto full stop ends up 1 only when the system default is 1 and
			// isLossProfitPriceZero() is false. In every other case it is 0 and the label reads
			// "未设置".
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

			// These are written into condiRecorTemp before collectStopLossData reads its strategy
			// type, which sets lastStrategyPosition.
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
			condiRecorTemp.setAutoFullStop(isAutoFullStop);

			//设置自动填单
			condiRecorTemp.setAutoBillType(201);

			condiRecorTemp.setRestoreFlag("1");

			//收集止损止盈数据
			collectStopLossData(1, condiRecorTemp);

			// The dialog record is taken only after every default above is in condiRecorTemp, so
			// it carries them.
			condiRecorForStopLossDlg = condiRecorTemp.copy();

			showPromptForSimulateCondiTouchable();

			//设置默认手数
			if (TradeUtils.isStockMarket(this.marketId) || TraderManager.isAutoRefresh) {
				if(TradeUtils.isStockOptionMarket(this.marketId)){
					//默认手数为1
					editNum.setNumber(1.0F);
					editNum.setDefaultText("1");
				}else{
					String tradeContractType = TradeServerConstants.cache.get(exhangeNo + "," + contractID);
					if (tradeContractType != null && "4".equals(tradeContractType)) {
						if ("101".equals(exhangeNo)) {
							editNum.setNumber(1000.0F);
							editNum.setDefaultText("1000");
						} else if ("102".equals(exhangeNo)) {
							editNum.setNumber(10.0F);
							editNum.setDefaultText("10");
						}
					}else{
						//其他的100手为默认
						editNum.setNumber(100.0F);
						editNum.setDefaultText("100");
					}
				}

			}
			editNum.resetSelection(-1, -1);
			setStopLossTextData();
			refreshMarketPriceData(false);
		}
	}

	/** 取得合约拆分后的真实marketId和nameId，不需拆分时返回传入参数的原值
	 * @param marketId 用户所选择的合约市场ID
	 * @param nameId 用户所选择的合约品种ID
	 * @return */
	public Integer[] getRealContractInfo(int marketId,int nameId){
		if(marketId != -1 && nameId > 0){
			Integer[] tem = TradeUtils.getRealContractIds(marketId,nameId);
			// The split result is used only when its marketId is non-negative. Otherwise the
			// caller's values are returned unchanged.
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
		if (inputPopup != null && inputPopup.isShowing()) {
			inputPopup.dismiss();
		}
	}


	/**
	 * 添加条件单
	 */
	public void doAddCondition(Bundle data, Bundle tempBundle) {
		// Only the breedKey lookup is inside the try. If it fails, breedKey is left out and every
		// other field is still written.
		try {
			int Ver_Type = marketId;//市场标识
			String contractName = this.contractName;//合约名
			String contractID = this.contractID;//合约代码
			
			// 判断当前是否是选择期权品种
			if (isOptionContract) {
				MarketContractInfo marketContractRecord = ContractCache.getContract(
						marketId, nameId);
				if (marketContractRecord != null) {
					data.putString("breedKey",
							marketContractRecord.getBreedKey());
				}
				
			} else {
				ProductInfo qi = ServerIpSelector.getProduct(Ver_Type + "", contractName,
						contractID);
				if (qi != null) {
					// 品种标识
					data.putString("breedKey",
							qi.getBreedCode());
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

		// doModCodition overwrites this condiTime afterwards, so on modify this value never
		// reaches the request.
		data.putString("condiTime",
				AppUtils.copyAndGetString(tempBundle, "condiAutoBill", data, "condiAutoBill", "condiTime"));
		
		// 上下限价
		data.putString("conditionLimit2", AppUtils.copyAndGetString(tempBundle, "compPrice2", data, "compPrice2", "condiLimit2"));

		// Position counts are refreshed here so the five fields below describe the current
		// contract, not the one held when the screen last updated.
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
	 * This must run first. The serial and condiTime written after it replace the values
	 * doAddCondition put under the same keys.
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
		boolean checkoutContainStockOption = !TradeUtils.isStockMarket(marketId) || AppConstants.isUnifiedTrade;
		
		// 条件单超持仓提示文本中的占位文本
		String specialCondi1 = getResources().getString(R.string.specail_1);
		String specialCondi2 = getResources().getString(R.string.specail_2);
		
		// Types "1" and "2" are closing orders. Type "4" is reverse and is handled below with its
		// own text and listener. Any other type is submitted without a check.
		if (checkoutContainStockOption
				&& (curType.equals("1") || curType.equals("2"))
				&& editNum.isOverLimit()) {

			// 提示超过持仓量
			String conditionWarning = editNum.isNoPosition() ? 
					(consignKind.equals("1") ? getString(R.string.conditionNoKongNumWarning)
					: consignKind.equals("3") ? getString(R.string.conditionNoDuoNumWarning) : "")
					:getString(R.string.conditionCloseNumWarning).replace(specialCondi1, AppUtils.newBuilder("").append(editNum.getPositionNum()).toString()).replace(specialCondi2, AppUtils.newBuilder("").append(editNum.getAvailableNum()).toString());
			
			CustomDepthDialog.createDialog(ConditionAddAndModActivity.this, getString(R.string.overHand), conditionWarning, 
					1, getString(R.string.custom_dialog_btn_no), getString(R.string.custom_dialog_goon), (DialogButtonListener) null, new ConditionOperateDialogListener(this, consignType, bundle)).showDialog();
		} else {
			if (checkoutContainStockOption
					&& curType.equals("4")
					&& editNum.isOverLimit()) { // 反手则需要提示
				
				// 反手
				String conditionWarning = editNum.isNoPosition() ? 
										(consignKind.equals("1") ? getString(R.string.conditionNoKongNumWarning)
										: consignKind.equals("3") ? getString(R.string.conditionNoDuoNumWarning) : "")
										:getString(R.string.conditionFanshouNumWarning).replace(specialCondi1, AppUtils.newBuilder("").append(editNum.getPositionNum()).toString()).replace(specialCondi2, AppUtils.newBuilder("").append(editNum.getAvailableNum()).toString());
										
				CustomDepthDialog.createDialog(ConditionAddAndModActivity.this, getString(R.string.overHand), conditionWarning, 
						1, getString(R.string.custom_dialog_btn_no), getString(R.string.custom_dialog_goon), (DialogButtonListener) null, new ConditionDialogConfirmListener(this, consignType, bundle)).showDialog();
			} else {
				dismissInputMethod();
				
				// Request 39 modifies an existing condition; any other consignType sends 32 to add
				// one.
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
		finish();
	}

	public void dismissIfThisViewFocus(View view) {
		try {
			if (inputPopup != null && inputPopup.isFocusedOn(view)) {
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
		if (miniPopup != null && miniPopup.isShowing()) {
			miniPopup.dismiss();
			// Clearing the reference makes later calls no-ops until a new popup is assigned.
			miniPopup = null;
		}
	}

	/**
	 * 收集止损止盈信息
	 * @param flag 标识
	 * @return
	 */
	public Bundle collectStopLossData(int flag, ConditionListResTBean conditionListResTBean){
		bundleStopLoss = new Bundle();
		bundleStopLoss.putInt("flag", flag);
		if(conditionListResTBean != null){
			int strategyType = conditionListResTBean.getStrategyType();
			bundleStopLoss.putInt("strategy", strategyType);
			bundleStopLoss.putInt("stopLossType", conditionListResTBean.getStopLossType());
			bundleStopLoss.putInt("stopWinType", conditionListResTBean.getStopWinType());
			// Strategy types 4–6 map to positions 1–3 (for example 5 gives 2), 11 maps to 4, and
			// anything else maps to 0. A null record leaves lastStrategyPosition unchanged, and
			// the bundle then holds only "flag".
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
		data.putString("condiTimeStr", editCondiTime.getInputValue());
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
		String message;
		int errorCode = delAllResponse.getResultCode();
		// Responses whose result code is not 1 are dropped with no message at all.
		if(errorCode != 1){
			return;
		}
		boolean isSuccess = "Y".equalsIgnoreCase(delAllResponse.getSuccessFlag());
		if (isSuccess) {
			int type = delAllResponse.getDeleteType();
			// Delete type 1 reports that triggered conditions were removed. Any other type reports
			// untriggered ones.
			if (type == 1) {
				message = AppUtils.getResString(R.string.deleteAllTriggeredCondition_success);
			}else{
				message = AppUtils.getResString(R.string.deleteAllUntriggeredCondition_success);
			}
			showMyCusttomToast(message, 2000);
 		}else{
			message = delAllResponse.getMessage();
			CustomDepthDialog cd = CustomDepthDialog.createMessageDialog(this, "删除条件单失败", message,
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

	public String getOrderType(String s, String s1) {
		return TradeUtils.getOrderType(s, s1, AppUtils.appendToString(new StringBuilder(), marketId, ""),
				contractName, contractID);
	}

	/** 取得止损(1、3)或止盈(2)的默认价格类型 */
	public int getStoplossPriceType(int type) {
		// 4 is the fallback for unknown types and for failed reads. Types 1 and 3 read the
		// stop-loss setting, and type 2 reads the stop-profit one. Option contracts default to 1
		// instead of 4.
		int priceType = 4;
		if (type != 1 && type != 3) {
			if (type == 2) {
				try {
					priceType = isOptionContract ? CommonUtils.getIntSetting("stopprofitOptionPriceTypeIdKey", 1)
							: CommonUtils.getIntSetting("stopprofitPriceTypeIdKey", 4);
				} catch (Exception e) {
					// 读取失败时使用默认值
				}
			}
		} else {
			try {
				priceType = isOptionContract ? CommonUtils.getIntSetting("stoplossOptionPriceTypeIdKey", 1)
						: CommonUtils.getIntSetting("stoplossPriceTypeIdKey", 4);
			} catch (Exception e) {
				// 读取失败时使用默认值
			}
		}
		return priceType;
	}

	/** 退出交易登录，跳转到交易登录界面 */
	public void loginOFF() {
		BambooUtil.logoutTrade(this, true);
		Intent intent = new Intent(this, TradingLoginActivity.class);
		Intent currentIntent = getIntent();
		String rootFrom = currentIntent.getStringExtra("rootFrom");
		// A null rootFrom or "m_conditionTologin" marks the login as coming from this screen.
		// "w_conditionTologin" and "watchToCondition" also forward the current contract, so login
		// can come back to it. Any other value passes nothing on.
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
		// The login screen is started before this activity finishes, and the transition animation
		// is applied last.
		startActivtyImpl(intent, true);
		closeThisPage();
		animationActivityGoNext();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 8) {
			AppUtils.appendAndLog(AppUtils.newBuilder("Command|"), ACTIVITY_FLAG,
					"——从搜索界面返回，切换合约");
			// Result code 8 means a contract was picked on the search screen. The fallback values
			// -1 and 0 match the guard in changCurrentContractFromZiXuan, so missing extras are
			// logged and change nothing.
			changCurrentContractFromZiXuan(data.getIntExtra("marketId", -1), data.getIntExtra("nameId", 0),
					data.getStringExtra("cName"));
		}
	}

}
