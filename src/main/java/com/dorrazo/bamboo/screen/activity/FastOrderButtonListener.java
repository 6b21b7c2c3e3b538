/*
 * Turns clicks in the chart screen's fast-order panel into order calls on
 * WatchChartTakeOrderActivity. onAction reads volume, price and price settings from the bundle,
 * then branches on the clicked view id. The two direction buttons either retarget line drawing or
 * place an order labelled with their own text. The sell and buy buttons may rewrite a market-type
 * order into a priced one before calling fastTakeOrder, and the bank OTC buttons pack a fixed
 * limit-order bundle. The close button either orders at once or opens a direction popup whose
 * buttons return here as askDir and bidDir. Static state on WatchChartTakeOrderActivity and
 * TradeDataManager is read and written.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.ToggleButtonGroup;

class FastOrderButtonListener implements PanelHost.OnItemActionListener {
	/**
	 * Screen whose popups, quote fields and order methods every branch uses; set once in the
	 * constructor.
	 */
	final WatchChartTakeOrderActivity activity;

	FastOrderButtonListener(final WatchChartTakeOrderActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 快速下单框各按钮监听
	 */
	@Override
	public void onAction(final View view, final ToggleButtonGroup group, final Bundle bundle) {
		// 如果点了快速下单框里的按钮，1.关闭平仓方向弹框 2.点按钮进行相关操作
		activity.dismissPingDirectionPop();
		// Fallbacks used only when the bundle is null: volume 0, step and tick 1.0, empty price
		// and price type 5; with tickPriceStr at 1.0 the parseFloatWithFlag steps below are
		// skipped.
		float ordervol = 0;
		float decimal1 = 1.0f;
		float tickPriceStr = 1.0f;
		String priceDetailStr = "";
		int priceTypeStr = 5;
		// With a bundle present every key is read, so an absent float or int key gives 0 and an
		// absent price gives null instead of the fallbacks; a tickPriceStr of 0 then counts as
		// different from 1.0.
		if (bundle != null) {
			ordervol = bundle.getFloat("handNum");
			priceDetailStr = bundle.getString("price");
			priceTypeStr = bundle.getInt("priceType");
			tickPriceStr = bundle.getFloat("priceFormat");
			decimal1 = bundle.getFloat("perMinPrice");
		}
		// Position flags passed to fastTakeOrder; each stays "0" unless the special-market branch
		// finds a held direction of "1" for sell or "3" for buy.
		String bidPositionFlag = "0";
		String askPositionFlag = "0";
		switch (view.getId()) {
		case R.id.askDir:
			// While a line is being drawn the button only changes the drawing side and redraws; no
			// order is sent and fastOrderState is not consulted.
			if (WatchChartTakeOrderActivity.drawLineIsDoing) {
				// 画线状态下切换画线方向
				TradeDataManager.currentQuote.setBuyOrSell("1");
				// Only selected indexes 2 and 3 map to ask-side states; any other selection is
				// left as it is.
				if (group.getSelectedIndex() == 2) {
					group.selectIndex(ToggleButtonGroup.STATE_ASK_MODE2);
				} else if (group.getSelectedIndex() == 3) {
					group.selectIndex(ToggleButtonGroup.STATE_ASK_MODE3);
				}
				activity.curView.invalidate();
				break;
			}
			// Outside drawing mode an order goes out only when fastOrderState is set, with
			// direction "1", flag "1" and the button's text as label; the bid button does the same
			// with direction "3".
			if (WatchChartTakeOrderActivity.fastOrderState) {
				activity.inputPopup.resetLayout();
				Button button = (Button) view;
				activity.fastTakeOrder("1", "1", ordervol, priceTypeStr, priceDetailStr, decimal1, tickPriceStr, String.valueOf(button.getText()));
			}
			break;

		case R.id.bidDir:
			if (WatchChartTakeOrderActivity.drawLineIsDoing) {
				// 画线状态下切换画线方向
				TradeDataManager.currentQuote.setBuyOrSell("3");
				if (group.getSelectedIndex() == 2) {
					group.selectIndex(ToggleButtonGroup.STATE_BID_MODE2);
				} else if (group.getSelectedIndex() == 3) {
					group.selectIndex(ToggleButtonGroup.STATE_BID_MODE3);
				}
				activity.curView.invalidate();
				break;
			}
			if (WatchChartTakeOrderActivity.fastOrderState) {
				activity.inputPopup.resetLayout();
				Button button = (Button) view;
				activity.fastTakeOrder("3", "1", ordervol, priceTypeStr, priceDetailStr, decimal1, tickPriceStr, "" + button.getText());
			}
			break;

		case R.id.fastOrderAskBtn:
			// 【卖出】
			activity.inputPopup.resetLayout();
			// The sell price rules run only for the special market with a loaded quote; otherwise
			// the bundle's price type and price reach fastTakeOrder unchanged with flag "0".
			if (TradeUtils.isSpecialMarket() && WatchChartTakeOrderActivity.quoteBean != null) {
				// 取当前持仓方向
				String curStatus[] = activity.curContracPositionStatus;
				String direction = "0";// 默认持仓为空
				// Index 1 of the position status holds the held direction; a null array or entry
				// leaves "0", so only the else-if path can apply.
				if (curStatus != null && curStatus[1] != null) {
					direction = curStatus[1];
				}
				if (direction.equals("1")) {
					// Both branches apply the same rewrite, which needs market orders supported
					// for this market id and contract and a price type of 4; other price types are
					// sent as is.
					if (MarketOrderSupportCache.isSupported(new StringBuilder().append("").append(
							WatchChartTakeOrderActivity.marketId).toString(), activity.contractID) 
							&& priceTypeStr == 4) {
						// useLocal comes from a stored preference defaulting to 1; 1 selects the
						// bid price unchanged, any other value selects the offset price below.
						int useLocal;
						if(TradeUtils.isSpecialMarket()){
							useLocal = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
						} else {
							useLocal = AppUtils.readIntPref("insideMarketReplaceKey", 1);
						}
						if (useLocal == 1) {
							// 卖出用买价做为委托价格
							priceDetailStr = TradeUtils.formatDouble(WatchChartTakeOrderActivity.quoteBean.getBidPrice(), activity.decimal);
						} else {
							// When tickPriceStr is not 1.0 the price passes through
							// parseFloatWithFlag with true before the offset and with false after
							// it, so the offset is added between the two conversions.
							float sendPrice = WatchChartTakeOrderActivity.quoteBean.getBidPrice();
							if(TradeUtils.isSpecialMarket() && 1.0f != tickPriceStr){
								sendPrice = AppHelper.parseFloatWithFlag(true, sendPrice, tickPriceStr);
							}
							// For example bid 100.0, askOver "-2", decimal1 0.5 and tickPriceStr
							// 1.0 give 99.0; askOver must parse as a float or Float.parseFloat
							// throws.
							sendPrice = sendPrice + Float.parseFloat(activity.askOver) * decimal1;
							if(TradeUtils.isSpecialMarket() && tickPriceStr != 1.0f){
								sendPrice = AppHelper.parseFloatWithFlag(false, sendPrice, tickPriceStr);
							}
							float[] limit = activity.getLimitPrice();
							// 涨跌停价均为0时不做限制
							if (TradeUtils.isSpecialMarket() && limit[0] == 0.0 && limit[1] == 0.0) {
								// do nothing
							} else {
								// limit[1] acts as a floor for sells: 99.0 from the example
								// becomes 99.5 when limit[1] is 99.5.
								if (sendPrice < limit[1]) {
									sendPrice = limit[1];
								}
							}
							priceDetailStr = TradeUtils.formatDouble(sendPrice, activity.decimal);
						}
						// Price type 4 is replaced so fastTakeOrder gets a priced order: 1 after
						// the bid-price rule, 3 after the offset rule.
						if (useLocal == 1) {
							AppLogger.enqueueLog("Trade", "Order","快速下单恒指市场市价替换为对手价");
							priceTypeStr = 1;
						} else {
							AppLogger.enqueueLog("Trade", "Order","快速下单恒指市场市价替换为超价");
							priceTypeStr = 3;
						}
					}
					// Set whenever the held direction is "1", whether or not the price was
					// rewritten.
					askPositionFlag ="1";
				} else if (MarketOrderSupportCache.isSupported(
						new StringBuilder().append("").append(WatchChartTakeOrderActivity.marketId).toString(), activity.contractID) 
							&& priceTypeStr == 4) {
						// Same rewrite as above for a position in any other direction or none; the
						// flag stays "0".
						int useLocal;
						if(TradeUtils.isSpecialMarket()){
							useLocal = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
						} else {
							useLocal = AppUtils.readIntPref("insideMarketReplaceKey", 1);
						}
						if (useLocal == 1) {
							// 卖出用买价做为委托价格
							priceDetailStr = TradeUtils.formatDouble(WatchChartTakeOrderActivity.quoteBean.getBidPrice(), activity.decimal);
						} else {
							float sendPrice = WatchChartTakeOrderActivity.quoteBean.getBidPrice();
							if(TradeUtils.isSpecialMarket() && 1.0f != tickPriceStr){
								sendPrice = AppHelper.parseFloatWithFlag(true, sendPrice, tickPriceStr);
							}
							sendPrice = sendPrice + Float.parseFloat(activity.askOver) * decimal1;
							if(TradeUtils.isSpecialMarket() && tickPriceStr != 1.0f){
								sendPrice = AppHelper.parseFloatWithFlag(false, sendPrice, tickPriceStr);
							}
							float[] limit = activity.getLimitPrice();
							// 涨跌停价均为0时不做限制
							if (TradeUtils.isSpecialMarket() && limit[0] == 0.0 && limit[1] == 0.0) {
								// do nothing
							} else {
								if (sendPrice < limit[1]) {
									sendPrice = limit[1];
								}
							}
							priceDetailStr = TradeUtils.formatDouble(sendPrice, activity.decimal);
						}
						if (useLocal == 1) {
							AppLogger.enqueueLog("Trade", "Order","快速下单恒指市场市价替换为对手价");
							priceTypeStr = 1;
						} else {
							AppLogger.enqueueLog("Trade", "Order","快速下单恒指市场市价替换为超价");
							priceTypeStr = 3;
						}
		        }
			}
			// Sell orders always use direction "3" with the fixed sell label.
			activity.fastTakeOrder("3", askPositionFlag, ordervol, priceTypeStr, priceDetailStr, decimal1,tickPriceStr,"卖");
			break;

		case R.id.fastOrderAskBtnBankOTC: {
			// The bank OTC sell button skips all price rules: it always sends a limit order
			// (priceCond "1") at the bundle price with eoflag "0" and bidask "3".
			Bundle bundleBankOtc = new Bundle();
			bundleBankOtc.putString("priceCond", "1");//priceCond
			bundleBankOtc.putString("orderprice", priceDetailStr);//orderprice
			bundleBankOtc.putString("bidask", "3");
			bundleBankOtc.putString("eoflag", "0");
			// Volume is the float's string form, so 2 lots are sent as "2.0", and a null bundle
			// gives "0.0" with an empty price.
			bundleBankOtc.putString("ordervol", ordervol + "");//ordervol
			bundleBankOtc.putString("btnText", "卖");
			activity.onBankOTCInsertButtonClick(bundleBankOtc);
			break;
		}

		case R.id.fastOrderBidBtn:
			// 【买入】
			activity.inputPopup.resetLayout();
			// Mirror of the sell case: the buy rules use the ask price, bidOver, limit[0] and the
			// held direction "3".
			if (TradeUtils.isSpecialMarket() && WatchChartTakeOrderActivity.quoteBean != null) {
				// 取当前持仓方向
				String curStatus[] = activity.curContracPositionStatus;
				String direction = "0";// 默认持仓为空
				if (curStatus != null && curStatus[1] != null) {
					direction = curStatus[1];
				}
				// Only a held direction of "3" sets bidPositionFlag to "1"; other directions leave
				// "0".
				if (direction.equals("3")) {
					if (MarketOrderSupportCache.isSupported(new StringBuilder().append("").append(
							WatchChartTakeOrderActivity.marketId).toString(), activity.contractID) 
							&& priceTypeStr == 4) {
						int useLocal;
						if(TradeUtils.isSpecialMarket()){
							useLocal = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
						} else {
							useLocal = AppUtils.readIntPref("insideMarketReplaceKey", 1);
						}
						if (useLocal == 1) {
							// 买入用卖价做为委托价格
							priceDetailStr = TradeUtils.formatDouble(WatchChartTakeOrderActivity.quoteBean.getAskPrice(), activity.decimal);
						} else {
							float sendPrice = WatchChartTakeOrderActivity.quoteBean.getAskPrice();
							if(TradeUtils.isSpecialMarket() && 1.0f != tickPriceStr){
								sendPrice = AppHelper.parseFloatWithFlag(true, sendPrice, tickPriceStr);
							}
							// For example ask 100.0, bidOver "2", decimal1 0.5 and tickPriceStr
							// 1.0 give 101.0; bidOver must parse as a float.
							sendPrice = sendPrice + Float.parseFloat(activity.bidOver) * decimal1;
							if(TradeUtils.isSpecialMarket() && tickPriceStr != 1.0f){
								sendPrice = AppHelper.parseFloatWithFlag(false, sendPrice, tickPriceStr);
							}
							float[] limit = activity.getLimitPrice();
							// 涨跌停价均为0时不做限制
							if (TradeUtils.isSpecialMarket() && limit[0] == 0.0 && limit[1] == 0.0) {
								// do nothing
							} else {
								// limit[0] caps buys: 101.0 from the example is cut to 100.5 when
								// limit[0] is 100.5.
								if (sendPrice > limit[0]) {
									sendPrice = limit[0];
								}
							}
							priceDetailStr = TradeUtils.formatDouble(sendPrice, activity.decimal);
						}
						if (useLocal == 1) {
							AppLogger.enqueueLog("Trade", "Order","快速下单恒指市场市价替换为对手价");
							priceTypeStr = 1;
						} else {
							AppLogger.enqueueLog("Trade", "Order","快速下单恒指市场市价替换为超价");
							priceTypeStr = 3;
						}
					}
					bidPositionFlag ="1";
				} else if (MarketOrderSupportCache.isSupported(new StringBuilder()
						.append("").append(WatchChartTakeOrderActivity.marketId).toString(), activity.contractID)
							&& priceTypeStr == 4) {
						// Same buy rewrite for a position in any other direction or none;
						// bidPositionFlag stays "0".
						int useLocal;
						if(TradeUtils.isSpecialMarket()){
							useLocal = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
						} else {
							useLocal = AppUtils.readIntPref("insideMarketReplaceKey", 1);
						}
						if (useLocal == 1) {
							// 买入用卖价做为委托价格
							priceDetailStr = TradeUtils.formatDouble(WatchChartTakeOrderActivity.quoteBean.getAskPrice(), activity.decimal);
						} else {
							float sendPrice = WatchChartTakeOrderActivity.quoteBean.getAskPrice();
							if(TradeUtils.isSpecialMarket() && 1.0f != tickPriceStr){
								sendPrice = AppHelper.parseFloatWithFlag(true, sendPrice, tickPriceStr);
							}
							sendPrice = sendPrice + Float.parseFloat(activity.bidOver) * decimal1;
							if(TradeUtils.isSpecialMarket() && tickPriceStr != 1.0f){
								sendPrice = AppHelper.parseFloatWithFlag(false, sendPrice, tickPriceStr);
							}
							float[] limit = activity.getLimitPrice();
							// 涨跌停价均为0时不做限制
							if (TradeUtils.isSpecialMarket() && limit[0] == 0.0 && limit[1] == 0.0) {
								// do nothing
							} else {
								if (sendPrice > limit[0]) {
									sendPrice = limit[0];
								}
							}
							priceDetailStr = TradeUtils.formatDouble(sendPrice, activity.decimal);
						}
						if (useLocal == 1) {
							AppLogger.enqueueLog("Trade", "Order","快速下单恒指市场市价替换为对手价");
							priceTypeStr = 1;
						} else {
							AppLogger.enqueueLog("Trade", "Order","快速下单恒指市场市价替换为超价");
							priceTypeStr = 3;
						}
		        }
			}
			// Buy orders always use direction "1" with the fixed buy label.
			activity.fastTakeOrder("1", bidPositionFlag, ordervol, priceTypeStr, priceDetailStr, decimal1,tickPriceStr,"买");
			break;

		case R.id.fastOrderBidBtnBankOTC: {
			//字段	描述		类型	备注 
			//bidask 买卖方向		long	1买；3卖
			//eoflag 开平仓		long	0开仓；1平今；3平昨
			//priceCond 价格条件	byte	1限价单(限价)；3市单(市价)；4市价止损；5市价止盈；6动态止损；7移动止盈(百分比)
			//orderprice 价格	long	限价时不为空，未按分化
			//ordervol 委托手数	long	未按分化
			Bundle bundleBankOtc = new Bundle();
			// Same fixed limit-order bundle as the sell button, differing only in bidask "1" and
			// the buy label.
			bundleBankOtc.putString("priceCond", "1");//priceCond
			bundleBankOtc.putString("orderprice", priceDetailStr);//orderprice
			bundleBankOtc.putString("bidask", "1");
			bundleBankOtc.putString("eoflag", "0");
			bundleBankOtc.putString("ordervol", ordervol + "");//ordervol
			bundleBankOtc.putString("btnText", "买");
			activity.onBankOTCInsertButtonClick(bundleBankOtc);
			break;
		}

		case R.id.fastOrderCloseBtn:
			// 获取当前持仓，无的话return
			if (activity.curContracPositionStatus == null) {
				return;
			}
			// Status "1" at index 0 lets the user pick the close direction; its buttons reuse
			// inputPopup.calendarClickListener, which hands them back to onAction. Any other value
			// closes at once with direction "1" and flag "1".
			if (activity.curContracPositionStatus[0].equals("1")) {
				// 弹出平仓方向选择框
				LayoutInflater inflaterClosePosition = activity.getLayoutInflater();
				// The popup layout is inflated fresh on each click, with no parent.
				View tabLayoutClosePosition = inflaterClosePosition.inflate(R.layout.layout_ping_direction_popup, null);
				Button bidClosePosition = (Button) tabLayoutClosePosition.findViewById(R.id.bidDir);
				Button askClosePosition = (Button) tabLayoutClosePosition.findViewById(R.id.askDir);
				bidClosePosition.setOnClickListener(activity.inputPopup.calendarClickListener);
				askClosePosition.setOnClickListener(activity.inputPopup.calendarClickListener);
				// Unlike the other branch, the input panel is not reset here, so it stays as it is
				// while the popup shows.
				activity.showPingDirectionPop(tabLayoutClosePosition, "inputFastOrder", 0, activity.inputPopup.getPanelHeight(), 1,-1, false);
			} else {
				// Closing at once uses direction "1", flag "1" and the bundle's price settings
				// without any special-market price rules.
				activity.inputPopup.resetLayout();
				activity.fastTakeOrder("1", "1", ordervol, priceTypeStr, priceDetailStr, decimal1,tickPriceStr,"平");
			}
			break;
		default:
			break;
		}
	}
}
