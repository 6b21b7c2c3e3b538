/*
 * Builds and drives a dialog for one option position in three modes chosen by dialogType:
 * declaring a combination with a second position, splitting an existing combination, and switching
 * between covered and ordinary holding. The constructor stores the position and mode and calls
 * updateViews, which looks the views up once, then fills labels, title icon, default quantity and
 * combCode for the mode and writes an operation-log entry. In combination mode, updateViews
 * derives strategyType from the position's direction and the option's CPFlag, picks a starting
 * combCode, and calls filterCombBeans, which scans cached positions for pairable contracts and
 * fills contractList and contractNames in the same order. A shared number-pad popup is created
 * lazily by showInputPopup and closed by the back key or dismissInput, while the click and
 * selection listeners are all built with this dialog as their argument.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ContractCache;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionArbitrageResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;

/**
 * 期权申报组合、拆分组合、备兑普通互转对话框
 */
public class OptionCombDialog extends Dialog {
	/**
	 * The Context passed in; showInputPopup casts it to Activity, so a non-Activity context throws
	 * ClassCastException when the popup is first opened, and showToast also uses it.
	 */
	Context context;
	private View contentView;
	private ViewGroup rootLayout;
	private View dividerView;
	private Button leftButton;
	private Button rightButton;
	private ImageView titleImage;
	private TextView titleText;
	private LinearLayout combSecondLayout;
	private TextView contractSelectOneText;
	private TextView strategyText;
	InputUseTextView combStrategyView;
	InputUseTextView contractSelectTwoView;
	InputUseTextView handNumView;

	/**
	 * Captured from the window in the constructor; setWindowBounds edits this same object and
	 * writes it back, so successive calls build on one another.
	 */
	private WindowManager.LayoutParams layoutParams = null;

	/**
	 * The position the dialog acts on; refresh replaces it and every mode reads its exchange,
	 * contract code, direction and free quantity.
	 */
	FixPositionResBean positionBean;
	/**
	 * The entry of contractList chosen as the second leg; combination mode sets it to the first
	 * match and leaves it unchanged when nothing matches.
	 */
	FixPositionResBean selectedBean;

	/**
	 * 0：期权组合 1:期权拆分 2:期权备兑普通互转
	 */
	int dialogType = 0;
	/**
	 * Combination numbers gathered only in split mode; other modes do not touch it, so it keeps
	 * its last contents after a refresh into another mode.
	 */
	ArrayList<String> arbitrageNames = new ArrayList<>();
	/**
	 * Field initializers, including both click listeners and the colours, run after super() and
	 * before this body, so updateViews can attach listeners here; setContentView afterwards only
	 * attaches the already-filled view.
	 */
	public OptionCombDialog(Context context, View contentView, FixPositionResBean positionBean, int dialogType) {
		super(context, R.style.AnimationPopupDialog);
		this.context = context;
		this.contentView = contentView;
		this.positionBean = positionBean;
		this.dialogType = dialogType;
		this.layoutParams = this.getWindow().getAttributes();
		updateViews();
		this.setContentView(this.contentView);
	}
	/**
	 * Defaults for the first theme only; updateViews overwrites both from the theme preference on
	 * every call.
	 */
	int highlightColor = AppUtils.getAppColor(R.color.color_orange);
	int normalColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
	/**
	 * 隐藏数字键盘
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		try {
			// Only the back key is intercepted: while the number pad is open it is closed and the
			// event consumed, so the first back press leaves the dialog itself open.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (inputPopup != null && inputPopup.isShowing()) {
					inputPopup.dismiss();
					return true;
				}
			}
		} catch (Exception e) {
			AppLogger.logException("隐藏输入法出错：", e, false);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Inputs to filterCombBeans: updateViews sets strategyType to a value from 1 to 4 and a
	 * starting combCode (103 or 105) before calling it; split mode and conversion mode set
	 * combCode too.
	 */
	int combCode = 0;
	int strategyType = 1;
	/**
	 * Pairable positions from the last filterCombBeans run, index-aligned with contractNames.
	 */
	ArrayList<FixPositionResBean> contractList = new ArrayList<>();
	/**
	 * Returns the cached positions that can pair with positionBean under the current strategyType
	 * and combCode, and rebuilds contractNames as labels in the same order. A candidate must not
	 * be covered (hedge flag "7"), must have a positive free quantity, must be on the same
	 * exchange, must differ in contract code or direction, and must share underlying, expiry date
	 * and multiplier with positionBean according to the contract info map. The strategy switch
	 * then tests the candidate's CPFlag, its direction relative to positionBean and the order of
	 * the two strike prices.
	 */
	public ArrayList<FixPositionResBean> filterCombBeans() {
		ArrayList<FixPositionResBean> filterList = new ArrayList<>();
		ArrayList<String> contractNameList = new ArrayList<>();
		// Reset first so that an empty result leaves contractNames null instead of keeping labels
		// from an earlier run.
		contractNames = null;
		if(positionBean != null) {
			ArrayList<FixPositionResBean> combList = (ArrayList<FixPositionResBean>) (ArrayList) TradeCache.getPositions();
			for (int i = 0; i < combList.size(); i++) {
				FixPositionResBean contractBean = combList.get(i);
				if(contractBean == null || "7".equals(contractBean.getHedgeFlag())) {//备兑不展示
					continue;
				}
				// A missing free quantity or one that parses to zero or less cannot be paired; "0"
				// and "-1" are both skipped here.
				if(TextUtils.isEmpty(contractBean.getOpenFreeQty()) || Float.parseFloat(contractBean.getOpenFreeQty()) <= 0) {
					continue;
				}
				if(positionBean.getExchangeNo().equals(contractBean.getExchangeNo())) {
					// A candidate passes if either its code or its direction differs, so the same
					// contract held in the opposite direction still qualifies.
					if(!positionBean.getContractCode().equals(contractBean.getContractCode()) || !positionBean.getBidAsk().equals(contractBean.getBidAsk())) {	//排除同一合约同一方向的持仓
						// When a contract has no entry in the info map its strike stays 0 and its
						// other fields stay null, and the null fields then fail the relatedness
						// test below.
						float originStrikePrice = 0;
						String originUnderly = null;
						String originExpire = null;
						String originMutipile = null;
						float compareStrikePrice = 0;
						String compareUnderly = null;
						String compareExpire = null;
						String compareMultipile = null;
						//获取原始选中合约信息
						if(TradeCache.getContractInfoMap().containsKey(positionBean.getExchangeNo()+","+positionBean.getContractCode())) {
	 						QueryContractResTBean contractInfo = TradeCache.getContractInfoMap().get(positionBean.getExchangeNo()+","+positionBean.getContractCode());
	 						if(contractInfo != null) {
	 							originStrikePrice = Float.parseFloat(contractInfo.getOptionStrikePrice());
	 						}
	 						originUnderly = contractInfo.getOptionUnderlying();
	 						originExpire = contractInfo.getLastDate();
	 						originMutipile = contractInfo.getEveryNum();
				 		}
						//获取比较合约信息
						if(TradeCache.getContractInfoMap().containsKey(contractBean.getExchangeNo()+","+contractBean.getContractCode())) {
	 						QueryContractResTBean compareInfo = TradeCache.getContractInfoMap().get(contractBean.getExchangeNo()+","+contractBean.getContractCode());
	 						if(compareInfo != null) {
	 							compareStrikePrice = Float.parseFloat(compareInfo.getOptionStrikePrice());
	 						}
	 						compareUnderly = compareInfo.getOptionUnderlying();
	 						compareExpire = compareInfo.getLastDate();
	 						compareMultipile = compareInfo.getEveryNum();
					 	}
						//可以组合的合约标准：标的相同，到期日相同，乘数相同
						//获取比较合约是认购还是认沽
						String[] kindStr;
						// True for CPFlag 1, a put as the quote sends it and the pairing rules below read it
						// (the note beside it says 认购); false when the code is missing from optionIdByCode or optionCodeMap.
						boolean isCpflag = false;//true:认购，false:认沽
						if(AppConstants.optionIdByCode.containsKey(contractBean.getContractCode())) {
							kindStr = AppConstants.optionIdByCode.get(contractBean.getContractCode()).split(",");
							if(kindStr != null && kindStr.length > 1) {
								OptionCodeBean ocBean = AppConstants.optionCodeMap.get(kindStr[0]+","+kindStr[1]);
								if(ocBean != null) {
									isCpflag = ocBean.getOption().getCPFlag() == 1?true:false;
								}
							}
						}
						boolean isRelative = false;
						// All three fields must be non-empty and equal as strings; two contracts
						// with the same underlying and last date but multipliers "10" and "12" are
						// not related and are never offered.
						if(!TextUtils.isEmpty(originUnderly) && !TextUtils.isEmpty(compareUnderly) && originUnderly.equals(compareUnderly)
								&& !TextUtils.isEmpty(originExpire) && !TextUtils.isEmpty(compareExpire) && originExpire.equals(compareExpire)
								&& !TextUtils.isEmpty(originMutipile) && !TextUtils.isEmpty(compareMultipile) && originMutipile.equals(compareMultipile)) {
							//合约相关，能够组合
							isRelative = true;
						} 
						if(isRelative) {
							//按持仓类型和组合策略筛选可配对的合约
							boolean matched = false;
							// Each strategyType accepts only certain combCode values and any other
							// pair adds nothing. Example: strategyType 1 with combCode 103 keeps a
							// candidate whose CPFlag is not 1, whose direction differs from
							// positionBean and whose strike is higher, so an original strike of
							// 2.5 pairs with 2.6 but not with 2.4; combCode 104 reverses the
							// strike test and also marks the candidate with setCombFlag(true).
							switch (strategyType) {
							case 1:
								if(combCode == 103) {
									if(!isCpflag && !positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice < compareStrikePrice)) {
										filterList.add(contractBean);
										matched = true;
									}
								} else if(combCode == 104){
									if(!isCpflag && !positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice > compareStrikePrice)) {
										// The flag is set on the cached position object itself,
										// and this method never clears it, so a bean matched once
										// keeps it on later runs.
										contractBean.setCombFlag(true);
										filterList.add(contractBean);
										matched = true;
									}
								}
								break;
							case 2:
								if(combCode == 105) {
									if(isCpflag && !positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice < compareStrikePrice)) {
										contractBean.setCombFlag(true);
										filterList.add(contractBean);
										matched = true;
									}
								} else if(combCode == 106){
									if(isCpflag && !positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice > compareStrikePrice)) {
										filterList.add(contractBean);
										matched = true;
									}
								}
								break;
							case 3:
								if(combCode == 103) {
									if(!isCpflag && !positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice > compareStrikePrice)) {
										contractBean.setCombFlag(true);
										filterList.add(contractBean);
										matched = true;
									}
								} else if(combCode == 104){
									if(!isCpflag && !positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice < compareStrikePrice)) {
										filterList.add(contractBean);
										matched = true;
									}
								} else if(combCode == 101) {
									if(isCpflag && positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice == compareStrikePrice)) {
										filterList.add(contractBean);
										matched = true;
									}
								} else if(combCode == 102){
									if(isCpflag && positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice > compareStrikePrice)) {
										filterList.add(contractBean);
										matched = true;
									}
								}
								break;
							case 4:
								if(combCode == 105) {
									if(isCpflag && !positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice > compareStrikePrice)) {
										filterList.add(contractBean);
										matched = true;
									}
								} else if(combCode == 106){
									if(isCpflag && !positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice < compareStrikePrice)) {
										contractBean.setCombFlag(true);
										filterList.add(contractBean);
										matched = true;
									}
								} else if(combCode == 101) {
									if(!isCpflag && positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice == compareStrikePrice)) {
										contractBean.setCombFlag(true);
										filterList.add(contractBean);
										matched = true;
									}
								} else if(combCode == 102){
									if(!isCpflag 
											&& positionBean.getBidAsk().equals(contractBean.getBidAsk()) 
											&& (originStrikePrice < compareStrikePrice)) {
										contractBean.setCombFlag(true);
										filterList.add(contractBean);
										matched = true;
									}
								}
								break;

							default:
								break;
							}
							// Only matched candidates get a label, which keeps contractNameList in
							// step with filterList index by index.
							if(matched) {
	 							String contractName = null;
								String contractQuentity = null;
								int num = 0;
								contractName = contractBean.getContractCode();
								if(contractBean.getOpenFreeQty() == null || contractBean.getOpenFreeQty().equals("")) {
									num = 0;
								} else {
									// Here the free quantity is parsed as an integer for the
									// label, whereas the filter above parsed it as a float.
									num = Integer.parseInt(contractBean.getOpenFreeQty());
								}
	 							try{
	 								// The label name starts as the contract code and becomes the
	 								// info map's contract name for stock option contracts; if the
	 								// key lookup or its split throws, the catch takes the info map
	 								// name without the stock-option test.
	 								String contractInfoNo = TradeDataManager.findContractKey(contractBean.getExchangeNo(), contractBean.getContractCode());
									if(ContractCache.isStockOptionContract(contractInfoNo.split(",")[0], contractInfoNo.split(",")[1]) && TradeCache.getContractInfoMap().containsKey(contractBean.getExchangeNo()+","+contractBean.getContractCode())) {
										QueryContractResTBean infoBean= TradeCache.getContractInfoMap().get(contractBean.getExchangeNo()+","+contractBean.getContractCode());
										if(infoBean != null) {
											contractName = infoBean.getContractName();
										}
									}
								} catch (Exception e) {
									if(TradeCache.getContractInfoMap().containsKey(contractBean.getExchangeNo()+","+contractBean.getContractCode())) {
										QueryContractResTBean infoBean= TradeCache.getContractInfoMap().get(contractBean.getExchangeNo()+","+contractBean.getContractCode());
										if(infoBean != null) {
											contractName = infoBean.getContractName();
										}
									}
								}
								// Label is name, a space, the quantity with 手, the direction text
								// run through replaceWithResString with the optionRight and
								// optionDuty resources, and 仓.
								contractQuentity = num+"手";
								String direction = AppUtils.replaceWithResString(R.string.optionDuty, AppUtils.replaceWithResString(R.string.optionRight, ContractUtils.getDirectionText(contractBean.getBidAsk()), 
										AppUtils.getAppString(R.string.only_many)), AppUtils.getAppString(R.string.only_empty));
	                            contractNameList.add(contractName+" "+contractQuentity+direction+"仓");
	 						}
							
						}
					}
				}
			}
		}
		// Copied into an array because buildSecondContractBundle stores the labels with
		// putStringArray.
		if(contractNameList.size() > 0) {
			contractNames = new String[contractNameList.size()];
			for (int i = 0; i < contractNameList.size(); i++) {
				contractNames[i] = contractNameList.get(i);
			}
		}
		return filterList;
	}
	
	/**
	 * Refreshes colours and all mode-specific content for the current positionBean and dialogType.
	 * View lookup and number-pad setup run only on the first call, detected by dividerView still
	 * being null, so refresh reuses the same views and listeners.
	 */
	public void updateViews() {
		this.displayMetrics = DeviceInfo2.displayMetrics;
		// Theme 1, which is also the default when the preference is unset, uses orange and light
		// grey; any other value uses the alternate pair.
		if(ThemePrefs.getIntValue("theme", 1) == 1) {
			this.highlightColor = AppUtils.getAppColor(R.color.color_orange);
			this.normalColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
		} else {
			this.highlightColor = AppUtils.getAppColor(R.color.color_orange_fc7f4d);
			this.normalColor = AppUtils.getAppColor(R.color.color_dark_414141);
		}
		if(this.dividerView == null) {
			this.rootLayout = (ViewGroup) this.contentView.findViewById(R.id.rootDialogLayout);
			this.dividerView = this.contentView.findViewById(R.id.vertical_divider);
			this.leftButton = (Button) this.contentView.findViewById(R.id.button_left);
			this.rightButton = (Button) this.contentView.findViewById(R.id.button_right);
			this.titleImage = (ImageView) this.contentView.findViewById(R.id.title_img);
			this.titleText = (TextView) this.contentView.findViewById(R.id.title_txt);
			
			this.dividerView.setVisibility(View.VISIBLE);
			this.leftButton.setVisibility(View.VISIBLE);
			this.rightButton.setVisibility(View.VISIBLE);
			
			this.leftButton.setOnClickListener(buttonClickListener);
			this.rightButton.setOnClickListener(buttonClickListener);
			
			
			this.combSecondLayout = (LinearLayout) this.contentView.findViewById(R.id.layout_comb_second);
			TextView text_contract_selectone = (TextView) this.contentView.findViewById(R.id.text_contract_selectone);
			this.contractSelectOneText = (TextView) this.contentView.findViewById(R.id.contract_selectone);
			this.strategyText = (TextView) this.contentView.findViewById(R.id.text_strategy);
			this.combStrategyView = (InputUseTextView) this.contentView.findViewById(R.id.comb_strategy);
			TextView contractSelectTwoText = (TextView) this.contentView.findViewById(R.id.text_contract_selecttwo);
			this.contractSelectTwoView = (InputUseTextView) this.contentView.findViewById(R.id.contract_selecttwo);
			// The quantity field is found through rootLayout rather than contentView and is set up
			// for whole numbers: step 1 and no decimal digits.
			this.handNumView = (InputUseTextView) this.rootLayout.findViewById(R.id.handNumComb);
			this.handNumView.setFormatted(true);
			this.handNumView.setStep(1.0F);
			this.handNumView.setDecimalDigits(0);
			this.handNumView.setMode(1);
			this.handNumView.setRemoveTrailingZero(false);
			this.handNumView.setText(this.positionBean.getOpenFreeQty());	//默认持仓手数
			AppUtils.setInputTextFromRes(R.string.input_editview_msg_num, this.handNumView);
			this.handNumView.setOnClickListener(clickListener);
		}
		switch (this.dialogType) {
			// Combination mode shows the second-contract row and lets the strategy field open its
			// chooser.
			case 0:
				this.combSecondLayout.setVisibility(View.VISIBLE);
				this.strategyText.setText("策略");
				this.combStrategyView.setClickable(true);
				
				String name = "";
				if(null != this.positionBean){
					name = TradeUtils.resolveContractName(this.positionBean.getExchangeNo(), this.positionBean.getContractCode());
					String code = AppUtils.newStringBuilder(name).append(AppUtils.replaceWithResString(R.string.optionRight, ContractUtils.getDirectionText(this.positionBean.getBidAsk()), AppUtils.getAppString(R.string.only_many))
					.replace(AppUtils.getAppString(R.string.only_empty), MyApplication.getAppContext().getResources().getString(R.string.optionDuty))).toString();
					this.contractSelectOneText.setText(code);
					
					//根据不同期权合约类型，获取不同合约的组合策略
					int cpbidask = 1;
					if(null != this.positionBean){
				    	String[] kindStr ;
				    	if(AppConstants.optionIdByCode.containsKey(this.positionBean.getContractCode()))
				    	  kindStr = AppConstants.optionIdByCode.get(this.positionBean.getContractCode()).split(",");
				    	else
				    	  kindStr = null;
				    	if(null != kindStr && 1 < kindStr.length){
				    	   OptionCodeBean ocBean = AppConstants.optionCodeMap.get(kindStr[0]+","+kindStr[1]);
				    	   if(null != ocBean){
				    		   if(!this.positionBean.getBidAsk().equals("1")){
				    			   cpbidask = ocBean.getOption().getCPFlag()==1?4:3;
				    		   }else{
				    			   cpbidask = ocBean.getOption().getCPFlag()==1?2:1;
				    		   }
				    	   }
				    	}
				    }
					this.strategyType = cpbidask;
					//根据第一个合约返回组合策略
					String[] contractTypeArray = AppUtils.getStringArrayRes(R.array.option_comb_strategy1);
					// Each strategy selects its own list of strategy names and a starting
					// combCode: 103 for 1 and 3, 105 for 2 and 4. strategyType is always 1 to 4
					// here, so the default branch is not reached.
					switch (this.strategyType) {
					case 1:
						contractTypeArray = AppUtils.getStringArrayRes(R.array.option_comb_strategy1);
						combCode = 103;
						break;
					case 2:
						contractTypeArray = AppUtils.getStringArrayRes(R.array.option_comb_strategy2);
						combCode = 105;
						break;
					case 3:
						contractTypeArray = AppUtils.getStringArrayRes(R.array.option_comb_strategy3);
						combCode = 103;
						break;
					case 4:
						contractTypeArray = AppUtils.getStringArrayRes(R.array.option_comb_strategy4);
						combCode = 105;
						break;
					default:
						break;
					}
					//获取原始已满足组合的合约信息
					this.contractList.clear();
					ArrayList<FixPositionResBean> fixContractList = filterCombBeans();
					this.contractList.addAll(fixContractList);
					
					// The first strategy name and, when any match exists, the first pairable
					// contract are preselected; selectedBean comes from contractList at the same
					// index as the shown label.
					this.combStrategyView.setText(contractTypeArray[0]);
					this.combStrategyPos = 0;
					this.combStrategyView.setOnClickListener(clickListener);
					if(this.contractNames != null && this.contractNames.length > 0) {
						this.contractSelectTwoView.setText(this.contractNames[0]);
						this.secondContractPos = 0;
						this.selectedBean = this.contractList.get(this.secondContractPos);
					} else {
						// With no match the second-contract field is blank and selectedBean keeps
						// whatever it held before.
						this.contractSelectTwoView.setText("");
					}
					this.contractSelectTwoView.setOnClickListener(clickListener);
				}
				this.handNumView.setText(this.positionBean.getOpenFreeQty());	//默认持仓手数
				
				AppUtils.setTextFromRes(R.string.commit_comb, this.titleText);
				this.rightButton.setText(MyApplication.getAppContext().getString(R.string.commit_comb1));
				if(ThemePrefs.getIntValue("theme", 1) == 1) {
					AesEcryption.setImageFromRawResource(getContext().getResources(), this.titleImage, R.drawable.ic_option_comb);
				} else {
					AesEcryption.setImageFromRawResource(getContext().getResources(), this.titleImage, R.drawable.ic_option_comb_light);
				}
				
				// Each mode writes one operation-log entry of type 6 with return time "0", stamped
				// with the current time and saved through appendTimeAndSubmit, so every refresh
				// adds another entry.
				OrderListCacheJsonBean log= new OrderListCacheJsonBean();
				log.setTime(System.currentTimeMillis());
				String optionRightText = AppUtils.replaceWithResString(R.string.optionRight, ContractUtils.getDirectionText(this.positionBean.getBidAsk()), AppUtils.getAppString(R.string.only_many))
						.replace(AppUtils.getAppString(R.string.only_empty), MyApplication.getAppContext().getResources().getString(R.string.optionDuty));
				log.setMsg("点击【申报组合】，" + name + "，" + this.positionBean.getOpenFreeQty() + "手" + optionRightText + "仓");
				log.setReturnTime("0");
				log.setMsgType(6);
				StringBuilder builderNew = new StringBuilder();
				AppUtils.appendTimeAndSubmit(log.getTime(), TradeDataManager.pendingCount, builderNew,"",log).saveLog(log, log.getUniqueId(), false, 0, "", "");
				break;
			// Split mode hides the second-contract row and fixes the strategy field to the
			// strategy derived from the existing combination.
			case 1:
				this.combSecondLayout.setVisibility(View.GONE);
				this.strategyText.setText("策略");
				String contractCodeStr1 = "";
				if(this.positionBean != null) {
					contractCodeStr1 = TradeUtils.convertPairString(this.positionBean.getExchangeNo(), this.positionBean.getContractCode(), true);
				}
				this.combStrategyView.setText("");
				String contractCode = "";
				String[] codeArray1;
				// The contract code is expected as two legs joined by "&"; only then are combCode
				// and the strategy name derived from the legs, exchange and direction. Otherwise
				// combCode keeps its previous value and the strategy field stays blank.
				if(this.positionBean.getContractCode() != null 
						&& (codeArray1 = this.positionBean.getContractCode().split("&")) != null && codeArray1.length == 2) {
					combCode = TradeUtils.getOrderStatusCode(codeArray1[0], codeArray1[1], this.positionBean.getExchangeNo(), this.positionBean.getBidAsk());
					contractCode = TradeUtils.getTypeName(combCode);
					if(contractCode != null) {
						this.combStrategyView.setText(contractCode);
					}
				}
				// Not clickable, so the strategy of an existing combination cannot be changed
				// here.
				this.combStrategyView.setClickable(false);
				this.handNumView.setText(this.positionBean.getOpenFreeQty());	//默认持仓手数
				this.contractSelectOneText.setText(contractCodeStr1);
				
				AppUtils.setTextFromRes(R.string.commit_split, this.titleText);
				this.rightButton.setText(MyApplication.getAppContext().getString(R.string.commit_split1));
				if(ThemePrefs.getIntValue("theme", 1) == 1) {
					AesEcryption.setImageFromRawResource(getContext().getResources(), this.titleImage, R.drawable.ic_option_split);
				} else {
					AesEcryption.setImageFromRawResource(getContext().getResources(), this.titleImage, R.drawable.ic_option_split_light);
				}
				
				OrderListCacheJsonBean log1= new OrderListCacheJsonBean();
				log1.setTime(System.currentTimeMillis());
				log1.setMsg("点击【拆分组合】，" + contractCodeStr1 + "，" + this.positionBean.getOpenFreeQty() + "手" + contractCode);
				log1.setReturnTime("0");
				log1.setMsgType(6);
				StringBuilder builderNew1 = new StringBuilder();
				AppUtils.appendTimeAndSubmit(log1.getTime(), TradeDataManager.pendingCount, builderNew1,"",log1).saveLog(log1, log1.getUniqueId(), false, 0, "", "");
				
				// Collects the combination codes (16117) for this contract code from history entries
				// with hedge flag "1" and a positive quantity. Entries with a null or empty quantity
				// or flag are skipped before parsing.
				this.arbitrageNames.clear();
				for (int i = 0; i < TradeCache.getHistoryList().size(); i++) {
					FixPositionArbitrageResBean bean = (FixPositionArbitrageResBean) TradeCache.getHistoryList().get(i);
					if(bean != null && bean.getOpenQty() != null && !bean.getOpenQty().equals("")
							&& bean.getSHFlag() != null && !bean.getSHFlag().equals("")) {
						if(Integer.parseInt(bean.getOpenQty()) > 0) {
							if(this.positionBean.getContractCode().equals(bean.getContractCode()) && bean.getSHFlag().equals("1")) {
								this.arbitrageNames.add(bean.getGroupNum());
							}
						}
					}
				}
				break;
			// Conversion mode labels the holding covered when its hedge flag is "7", the same flag
			// filterCombBeans excludes, and always uses combCode 107.
			case 2:
				this.combSecondLayout.setVisibility(View.GONE);
				this.strategyText.setText("类型");
				String covertedType = "";
				if(this.positionBean.getHedgeFlag() != null && this.positionBean.getHedgeFlag().equals("7")) {
					covertedType = "备兑";
				} else {
					covertedType = "非备兑";
				}
				this.combCode = 107;
				this.combStrategyView.setText(covertedType);
				this.combStrategyView.setClickable(false);
				String codeStr = TradeUtils.resolveContractName(this.positionBean.getExchangeNo(), this.positionBean.getContractCode());
				this.contractSelectOneText.setText(codeStr);
				this.handNumView.setText(this.positionBean.getOpenFreeQty());	//默认持仓手数
				
				AppUtils.setTextFromRes(R.string.commit_coverd_change, this.titleText);
				this.rightButton.setText(MyApplication.getAppContext().getString(R.string.commit_coverd_change1));
				if(ThemePrefs.getIntValue("theme", 1) == 1) {
					AesEcryption.setImageFromRawResource(getContext().getResources(), this.titleImage, R.drawable.ic_option_coverdchange);
				} else {
					AesEcryption.setImageFromRawResource(getContext().getResources(), this.titleImage, R.drawable.ic_option_coverdchange_light);
				}
				
				OrderListCacheJsonBean log2= new OrderListCacheJsonBean();
				log2.setTime(System.currentTimeMillis());
				String optionRightText2 = AppUtils.replaceWithResString(R.string.optionRight, ContractUtils.getDirectionText(this.positionBean.getBidAsk()), AppUtils.getAppString(R.string.only_many))
						.replace(AppUtils.getAppString(R.string.only_empty), MyApplication.getAppContext().getResources().getString(R.string.optionDuty));
				log2.setMsg("点击【备兑普通互转】，" + codeStr + "，" + this.positionBean.getOpenFreeQty() + "手，" + optionRightText2 + "仓，" + covertedType);
				log2.setReturnTime("0");
				log2.setMsgType(6);
				StringBuilder builderNew2 = new StringBuilder();
				AppUtils.appendTimeAndSubmit(log2.getTime(), TradeDataManager.pendingCount, builderNew2,"",log2).saveLog(log2, log2.getUniqueId(), false, 0, "", "");
				break;
			default:
				break;
		}
	}
	
	DisplayMetrics displayMetrics;
	/**
	 * Applies gravity, size and offsets in one write; width and height are passed straight to the
	 * window, so layout constants such as match-parent values work too.
	 */
	public void setWindowBounds(int gravity,int x,int y,int width,int height){
		this.layoutParams.gravity = gravity;
		this.layoutParams.width = width;
		this.layoutParams.height = height;
		this.layoutParams.x = x;
		this.layoutParams.y = y;
		this.getWindow().setAttributes(layoutParams);
	}
	
	/**
	 * Does nothing while rootLayout is null; the constructor runs updateViews, which sets it, so
	 * after construction the padding applies.
	 */
	public void setContentPadding(int left, int top, int right, int bottom) {
		if(this.rootLayout != null) {
			this.rootLayout.setPadding(left, top, right, bottom);
			this.rootLayout.requestLayout();
		}
	}
	
	public void dismissInput(){
		if(null != this.inputPopup&&this.inputPopup.isShowing()){
			this.inputPopup.dismiss();
		}
	}

	/**
	 * 重新设置持仓和对话框类型并刷新界面
	 */
	public void refresh(FixPositionResBean positionBean, int dialogType) {
		this.positionBean = positionBean;
		this.dialogType = dialogType;
		updateViews();
	}

	/**
	 * 弹出底部输入框，首次使用时创建
	 */
	void showInputPopup(int inputType, View anchor, PanelHost.OnContractSelectListener callback, Bundle args, PanelHost.CurrencyListener listener, int mode) {
		// The popup is built once and reused for every field, with its dismiss listener given this
		// dialog and the popup. Nothing is shown when anchor is null. Mode 0 passes only the
		// contract callback; any other mode also passes the currency listener and the argument
		// bundle. 80 is the value of Gravity.BOTTOM.
		if(this.inputPopup == null) {
			View inputView = getLayoutInflater().inflate(R.layout.layout_input, null);
			this.inputPopup = new PanelHost(null, (Activity) this.context, inputView, this.displayMetrics, -1, -1, inputType);
			this.inputPopup.setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.color_dark_646363)));
			this.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
			this.inputPopup.setOnDismissListener(new ButtonColorResetter(this, this.inputPopup));
		}
		if(anchor != null) {
			if(mode == 0) {
				this.inputPopup.showInput(inputType, getWindow().getDecorView(), 80, anchor, null, callback, null, 0, -100000, null, null);
			} else {
				this.inputPopup.showInput(inputType, getWindow().getDecorView(), 80, anchor, null, callback, listener, 0, -100000, args, null);
			}
		}
	}

	void showToast(String message) {
		TradeUtils.showMinMessage(0, this.context, message, 2000, 0);
	}
	
	/**
	 * Both listeners are created in field initializers with this dialog, which run before the
	 * constructor body, so they exist when updateViews attaches them.
	 */
	private View.OnClickListener buttonClickListener = new CombinationClickListener(this);
	
	private View.OnClickListener clickListener = new CombTabClickListener(this);

	/**
	 * Shared number-pad popup, null until showInputPopup first runs; onKeyDown and dismissInput
	 * close it.
	 */
	PanelHost inputPopup;
	/**
	 * Labels for contractList in the same order; null when the last filter found nothing.
	 */
	String[] contractNames;
	/**
	 * Index of the shown strategy name, reset to 0 whenever combination mode is set up.
	 */
	int combStrategyPos = 0;
	/**
	 * 第二个合约选择
	 */
	int secondContractPos = 0;
	/**
	 * Both selection listeners are built with this dialog as their argument, in field initializers
	 * like the click listeners.
	 */
	PanelHost.CurrencyListener selectOneListener = new ContractSelectListener(this);

	/**
	 * 策略选择
	 */
	PanelHost.CurrencyListener selectTwoListener = new CombStrategySelectListener(this);


	/**
	 * Packs the current second-contract index and the label array, which may be null after an
	 * empty filter; the key spellings must match those the reading side uses.
	 */
	public Bundle buildSecondContractBundle() {
		Bundle arg = new Bundle();
		arg.putInt("second_cotract_pos", this.secondContractPos);
		arg.putStringArray("second_cotract_names", this.contractNames);
		return arg;
	}
	/**
	 * Packs the current strategy index and strategyType from 1 to 4, which tells which of the four
	 * strategy-name lists applies to this position.
	 */
	public Bundle buildCombStrategyBundle() {
		Bundle arg = new Bundle();
		arg.putInt("comb_strategy_curpos",  this.combStrategyPos);
		arg.putInt("comb_strategy", this.strategyType);
		return arg;
	}

}
