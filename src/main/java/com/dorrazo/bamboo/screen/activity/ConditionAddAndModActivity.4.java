package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import core.common.base.SettingPrefs;
import app.market.option.QuoteCache;
import core.common.base.data.trade.TradeConnection;
import core.common.base.log.LogUtils;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.ConditionCache;
import com.dorrazo.advanced.trading.ConditionDeleteHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractInfoTextView;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputPopupWindow;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.screen.common.ToggleChangedListener;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

@BindEventBus 
public class ConditionAddAndModActivity extends BaseActivity{
	private MyApplication appData;
	private CustomButtonWithAnimationBg btn_kline_title_left;
	private ContractInfoTextView condition_newP_value;
	String contractID;
	private InputUseTextView contractNameView;
	int currentCondiDialogFlag;
	int decimal;
	public InputUseTextView editCompPrice;
	public InputUseTextView editCompPrice2;
	InputPopupWindow inputPopup;
	private View layoutStopLoss;
	private View layout_deleteview;
	View nullDivider;
	View nullLayout;
	InputUseTextView orderPriceUseTextView;
	QuoteBean quoteBean;
	private String stopLossAndTargetProfitErrorString;
	InputUseTextView stopLossDif;
	View stopLossDifDivider;
	View stopLossDifLayout;
	ColorTextView stopLossDifText;
	InputUseTextView stopWinDif;
	View stopWinDifLayout;
	ColorTextView stopWinDifText;
	InputUseTextView strategyType;
	ColorTextView strategyTypeText;
	public InputUseTextView timeCondiCompPrice;
	ToggleButton toggleBidAsk;
	private ToggleButton toggleCondiLimit2;
	ToggleButtonDepth toggleParam;
	ToggleButton toggleTimeCondiSetPrice;
	private TextView tv_replacepriceTextView;
	int marketId = -1;
	private int nameId = 0;
	private boolean isOptionContract = false;
	/**
	 * "0" means no assigned price. isStopLossAndTargetProfit skips any value that is not above
	 * zero.
	 */
	String assignLossPrice = "0";
	String assignProfitPrice = "0";
	boolean isChangeListAndAuto = false;
	/**
	 * Stays -1 unless modCondition opens a condition whose getAutoFullStop() is 1. Neither this
	 * nor isChangeListAndAuto is reset here for other conditions.
	 */
	int isChangeListStrategyType = -1;
	private boolean isAutoFill = false;
	private ToggleChangedListener autoStopChangedListener = new ConditionAutoStopListener(this, null, null);
	View.OnClickListener inputEditOnClickListener = new ConditionInputClickListener(this);

	/**
	 * 判断指定止损价、指定止盈价与条件价是否冲突，冲突时记录错误提示
	 * @param currentPrice 当前价格
	 */
	private boolean isStopLossAndTargetProfit(float currentPrice) {
		// Every field is read with Float.parseFloat, so empty or non-numeric text in
		// editCompPrice, editCompPrice2, assignLossPrice or assignProfitPrice throws
		// NumberFormatException. Callers must validate those inputs before calling.
		String compPrice = editCompPrice.getText().toString();
		// A value of "-1" on toggleCondiLimit2 means there is no second trigger price, so only
		// compPrice is checked (the branch at the bottom). Otherwise the trigger checked depends
		// on where currentPrice sits against both prices. When the two prices are equal, or
		// currentPrice lies between them, nothing is checked and the method returns false.
		if (!"-1".equals(toggleCondiLimit2.getSelectedValue())) {
			String compPrice2 = editCompPrice2.getText().toString();
			if (toggleBidAsk.getSelectedIndex() == 0) {
				if (Float.parseFloat(compPrice) > Float.parseFloat(compPrice2)) {
					if (Float.parseFloat(compPrice) < currentPrice) {
						// An assigned price of 0 or less counts as not set and is never checked.
						// The stop-loss check runs first, so when both prices conflict only the
						// stop-loss message is kept.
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
				}
			} else if (toggleBidAsk.getSelectedIndex() == 1) {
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
			// Example with toggleBidAsk index 0 and compPrice 100: a loss price of 101 or 100
			// conflicts, and so does a profit price of 100 or 99. A loss of 99 with a profit of
			// 101 passes. Index 1 applies the mirror rule.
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
		// On false, stopLossAndTargetProfitErrorString is left as it was, so it is only meaningful
		// right after a true result.
		return false;
	}

	/**
	 * 修改条件单
	 * @param serial 条件单序号
	 * @param condiType 0:云端条件单  1:本地条件单
	 */
	private void modCondition(String serial, int condiType) {
		ConditionListResTBean bean;
		if (condiType == 0) {
			bean = ConditionCache.getCloudCondition(serial);
			// The trade connection is required only for cloud conditions. Local ones are edited
			// without it, and any other condiType falls through to the "does not exist" toast.
			if (!TradeConnection.connected) {
				LogUtils.logInfo("Trade", "Condition",
						"\u4fee\u6539\u4e91\u7aef\u6761\u4ef6\u5355\u5931\u8d25\uff0c\u4ea4\u6613\u901a\u9053\u7f51\u7edc\u672a\u8fde\u63a5");
				showMyCusttomToast("\u4ea4\u6613\u901a\u9053\u7f51\u7edc\u672a\u8fde\u63a5", 2000);
				return;
			}
		} else if (condiType == 1) {
			bean = ConditionCache.getLocalCondition(serial);
		} else {
			bean = null;
		}
		LogUtils.logInfo("Trade", "Condition", "\u70b9\u51fb\u4fee\u6539\u6761\u4ef6\u5355:type=" + condiType + "  sarel=" + serial);
		if (bean == null) {
			LogUtils.logInfo("Trade", "Condition", "\u6761\u4ef6\u5355\u4e0d\u5b58\u5728\uff1a" + serial);
			showMyCusttomToast(MyApplication.getInstance().getResources().getString(R.string.conditionUnexist), 3000);
		} else {
			if (bean.getAutoFullStop() == 1) {
				isChangeListAndAuto = true;
				isChangeListStrategyType = bean.getStrategyType();
			}
			// The dialog receives bean.copy(), not the object held in ConditionCache. Flag 2
			// selects the modify form.
			showCondiAddSetPopupDialog(2, bean.copy());
		}
	}

	/**
	 * 刷新委托价是否显示为市价替代价
	 * @param isSelected 是否选中状态
	 */
	final void refreshMarketPriceData(boolean isSelected) {
		// The substitute-price view replaces the order price input only when market orders are
		// supported for this market and contract and the price type is 4. Every other case shows
		// the normal input. If orderPriceUseTextView is null, nothing changes in the supported
		// branch.
		if (MarketOrderSupportCache.isMarketOrderSupported(marketId + "", contractID)) {
			InputUseTextView orderPriceUseTextView = this.orderPriceUseTextView;
			if (orderPriceUseTextView != null) {
				if (orderPriceUseTextView.getPriceType() == 4) {
					View layout_deleteview = this.layout_deleteview;
					if (layout_deleteview != null) {
						layout_deleteview.setVisibility(View.VISIBLE);
					}
					this.orderPriceUseTextView.setVisibility(View.GONE);
					int replaceType;
					// isHsiTrade and all other trades read separate preferences, and both default
					// to 1.
					if (TradeUtils.isHsiTrade()) {
						replaceType = SettingPrefs.getInt("hsiMarketValueReplaceKey", 1);
					} else {
						replaceType = SettingPrefs.getInt("insideMarketReplaceKey", 1);
					}
					int selectedBg;
					int normalBg;
					// Theme 1 uses the dark backgrounds. Any other theme value uses the light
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
						// Only replace types 1 and 3 set a label. Any other value leaves the
						// previous text in place.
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
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The cast keeps only the low 8 bits of marketId, so 200 would be sent as -56, and the
		// default -1 is sent as -1.
		bundle.putByte("MarketID", (byte) marketId);
		bundle.putInt("NameID", nameId);
		bundle.putInt("pageFlag", 4);
		intent.putExtras(bundle);
		intent.putExtra("request", 12);
		intent.putExtra("optionSimpleFlag", (byte) 1);
		boolean hasCachedQuote;
		if (isOptionContract) {
			// Option quotes use their own key from getOptionQuoteKey and the option flag true.
			// Other contracts use "marketId,nameId", for example "3,1205".
			if (QuoteCache.containsQuote(TradeUtils.getOptionQuoteKey(marketId, nameId), true)) {
				this.quoteBean = QuoteCache.getQuote(marketId, nameId, true);
				hasCachedQuote = true;
			} else {
				hasCachedQuote = false;
			}
			intent.putExtra("isOptionRequest", 1);
		} else {
			if (QuoteCache.containsQuote(marketId + "," + nameId, false)) {
				this.quoteBean = QuoteCache.getQuote(marketId, nameId, false);
				hasCachedQuote = true;
			} else {
				hasCachedQuote = false;
			}
			intent.putExtra("isOptionRequest", 0);
		}
		// A cached quote means no request is sent at all. The fields are filled from the cache,
		// and a fresh quote is requested only on a miss (line 376).
		if (hasCachedQuote) {
			// isAutoFill suppresses the auto-fill exactly once and then clears itself, so the next
			// cached hit fills the fields again.
			if (isAutoFill) {
				isAutoFill = false;
			} else if (currentCondiDialogFlag == 1) {
				// Only fields whose edit flag is 0 are overwritten, and only when
				// currentCondiDialogFlag is 1. When the new price is invalid, the previous
				// settlement price is used instead.
				if (editCompPrice.getEditFlag() == 0) {
					if (!TradeUtils.isNewPriceInvalid(this.quoteBean)) {
						editCompPrice.setText(TradeUtils.formatPrice(this.quoteBean.getNewPrice(), decimal));
					} else {
						editCompPrice.setText(TradeUtils.formatPrice(this.quoteBean.getPrevSettlePrice(), decimal));
					}
					this.condition_newP_value.setText(getNewPText(this.quoteBean));
				}
				// The time-condition price and the second trigger price are filled only when their
				// toggle is not "-1".
				if (!"-1".equals(toggleTimeCondiSetPrice.getSelectedValue()) && timeCondiCompPrice.getEditFlag() == 0) {
					if (!TradeUtils.isNewPriceInvalid(this.quoteBean)) {
						timeCondiCompPrice.setText(TradeUtils.formatPrice(this.quoteBean.getNewPrice(),
								decimal));
					} else {
						timeCondiCompPrice.setText(TradeUtils.formatPrice(this.quoteBean.getPrevSettlePrice(),
								decimal));
					}
				}
				if (!"-1".equals(toggleCondiLimit2.getSelectedValue()) && editCompPrice2.getEditFlag() == 0) {
					if (!TradeUtils.isNewPriceInvalid(this.quoteBean)) {
						editCompPrice2.setText(TradeUtils.formatPrice(this.quoteBean.getNewPrice(),
								decimal));
					} else {
						editCompPrice2.setText(TradeUtils.formatPrice(this.quoteBean.getPrevSettlePrice(),
								decimal));
					}
				}
			}
			if (inputPopup != null && quoteBean != null) {
				inputPopup.setQuoteBean(quoteBean);
			}
			if (condition_newP_value != null && quoteBean != null) {
				condition_newP_value.setText(getNewPText(quoteBean));
			}
			return;
		}
		appData.sendRequest(intent, "ConditionInsertAcivity");
	}

	/**
	 * 切换皮肤后刷新标题按钮等样式
	 */
	private void resetButton() {
		try {
			// isThemeChanging is cleared on success and on failure alike, so the restyle runs at
			// most once per theme change. Exceptions are logged, not rethrown.
			if (isThemeChanging) {
				if (ThemePrefs.getInt("theme", 1) != 1) {
					btn_kline_title_left.setIconResource(R.drawable.ic_back_light);
					btn_kline_title_left.setTextColorResource(R.color.color_orange_fc7f4d);
					contractNameView.setBackgroundResource(R.drawable.selector_edit_bg_light);
				} else {
					btn_kline_title_left.setIconResource(R.drawable.ic_back);
					btn_kline_title_left.setTextColorResource(R.color.color_orange);
					contractNameView.setBackgroundResource(R.drawable.selector_edit_bg);
				}
				changeDialogTheme();
			}
			isThemeChanging = false;
		} catch (Exception e) {
			LogUtils.logError("\u6761\u4ef6\u5355\u6dfb\u52a0\u4fee\u6539\u754c\u9762\u5207\u6362\u76ae\u80a4\u540eonResume\u65f6\u62a5\u9519",
					e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * 重新创建止损参数布局
	 */
	private void resetStopLossView() {
		// Each call inflates a new layout with no parent and rebinds every field to the new views.
		// Listeners and input limits must therefore be set again here, or the new views would have
		// none.
		layoutStopLoss = getLayoutInflater().inflate(R.layout.layout_condi_stoplossparam, null);
		toggleParam = (ToggleButtonDepth) layoutStopLoss.findViewById(R.id.toggleParam);
		toggleParam.setItems(getResources().getStringArray(R.array.toggleLossOpenClose));
		toggleParam.setDepthStyle(true);
		toggleParam.setOnToggleChangedListener(autoStopChangedListener);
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
		// The price-difference inputs accept only non-negative whole numbers (0 decimals) and may
		// be left empty.
		stopLossDif.setAllowNegative(false);
		stopLossDif.setDecimalCount(0);
		stopLossDif.setLimitCount(-1);
		stopLossDif.setAllowEmpty(true);
		stopLossDif.setAutoSelect(true);
		stopLossDif.setInputMode(0);
		stopLossDif.setHintMessage(getString(R.string.input_editview_msg_price_difference));
		stopWinDif = (InputUseTextView) layoutStopLoss.findViewById(R.id.stopWinOrdPri);
		stopWinDif.setOnClickListener(inputEditOnClickListener);
		stopWinDif.setAllowNegative(false);
		stopWinDif.setDecimalCount(0);
		stopWinDif.setLimitCount(-1);
		stopWinDif.setAllowEmpty(true);
		stopWinDif.setAutoSelect(true);
		stopWinDif.setInputMode(0);
		stopWinDif.setHintMessage(getString(R.string.input_editview_msg_price_difference));
	}

	/**
	 * 开启自动删除时，发送删除全部条件单请求
	 */
	private void sendDelCondiReq() {
		// Runs only when the auto-delete preference is 1 and ConditionDeleteHelper allows
		// deletion. It sends up to two operate-33 requests: condiIsDelLoss 1 for stop-loss and 2
		// for target-profit, each skipped when its count is 0.
		if (SettingPrefs.getInt("condiAutoDelKey", 0) == 1 && ConditionDeleteHelper.canDelete()) {
			if (ConditionDeleteHelper.getStopLossCount() > 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("condiIsDelAll", 1);
				bundle.putInt("condiIsDelLoss", 1);
				requestConditionOperate(33, bundle);
			}
			if (ConditionDeleteHelper.getTargetProfitCount() > 0) {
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
		// bean must be non-null. Bundle values are retrieved by key and type, so these key strings
		// and put types must match whatever reads request 39.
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
		bundle.putString("conditionAttri", bean.getConditionAttri());
		bundle.putString("uppriceNum", bean.getUpPriceNum());
		bundle.putString("conditionLimit", bean.getConditionLimit());
		bundle.putInt("conditionAvadate", bean.getConditionAvaDate());
		bundle.putInt("condiOrderType", bean.getCondiOrderType());
		bundle.putString("condiBidOver", bean.getCondiBidOver());
		bundle.putString("condiAskOver", bean.getCondiAskOver());
		bundle.putInt("condiStrategyType", bean.getStrategyType());
		bundle.putInt("condiBasicPriceType", bean.getBasicPriceType());
		bundle.putInt("condiLossOrdtype", bean.getLossOrdType());
		bundle.putInt("condiProfitOrdtype", bean.getProfitOrdType());
		bundle.putString("condiLossOrdtypePrice", bean.getLossOrdTypePrice());
		bundle.putString("condiProfitOrdtypePrice", bean.getProfitOrdTypePrice());
		bundle.putInt("isAutoFullStop", bean.getAutoFullStop());
		// condiAutoBill is always sent as "0", whatever the bean holds.
		bundle.putString("condiAutoBill", "0");
		bundle.putString("condiTime", bean.getCondiTime());
		bundle.putString("compPrice2", bean.getCompPrice2());
		bundle.putString("conditionLimit2", bean.getConditionLimit2());
		bundle.putString("conditionOpi", bean.getOpi());
		bundle.putString("conditionTodayOpi", bean.getTodayOpi());
		bundle.putString("conditionLastOpi", bean.getLastOpi());
		bundle.putString("conditionOpifreeqty", bean.getOpiFreeQty());
		bundle.putString("conditionTodayOpifreeqty", bean.getTodayOpiFreeQty());
		bundle.putString("conditionMOrderType", bean.getMOrderType());
		bundle.putString("condiAssignLossPrice", bean.getAssignLossPrice());
		bundle.putString("condiAssignProfitPrice", bean.getAssignProfitPrice());
		bundle.putInt("conditionPauseSingal", bean.getPauseSignal());
		bundle.putString("condiSeral", bean.getSerial());
		bundle.putString("condiTime", bean.getCondiTime());
		bundle.putString("exchangeNo", bean.getExchangeNo());
		bundle.putString("contract", bean.getContract());
		intent.putExtras(bundle);
		startService(intent);
	}
}
