/*
 * Handles the place-order button. It first rejects a zero or empty quantity and stops if the login
 * check fails. It then writes an order-log record and runs two optional checks. The first applies
 * only on special markets and compares the price with the quote. The second compares the quantity
 * with the hands that can be closed. Warnings build up in content. If any check fires, a
 * confirmation dialog is shown with listeners that get the text and the quantity, which may be
 * lowered. Otherwise the order is submitted at once through onOrderButtonClick.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.View;

import app.core.common.PrefUtils;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.BambooUtil;

import java.util.Map;

class OrderSubmitClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    OrderSubmitClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any toast or dialog can appear.
        activity.dismissInputMethod();
        // Clicks from any view other than btn_insert do nothing.
        if (v.getId() == R.id.btn_insert) {
            // Logs the contract, ids, default and remembered quantities, spinner values and the
            // three hand limits before any validation runs.
            AppLogger.enqueueLog("Trade", "Order", AppUtils.newStringBuilder("点击下单按钮\ncName=").append(activity.contractName).append("  contractID=").append(activity.contractID).append("   marketId=").append(WatchChartTakeOrderActivity.marketId).append("   nameId=").append(WatchChartTakeOrderActivity.nameId).append("   defaultNum:").append(activity.defOrderVol).append("  lastRememberNum:").append(AppConstants.lastRememberNum).append("\nbidAsk=").append(activity.spinBuy.getSelectedValue()).append("  eoflag=").append(activity.spinOpen.getSelectedValue()).append("   handNumEv=").append(activity.handNumEv.getCurrentValue()).append("  MaxHandNum=").append(activity.handNumEv.getMaxOpenHands()).append(",").append(activity.handNumEv.getMaxHandNum()).append(",").append(activity.handNumEv.getMaxCloseHands()).toString());
            // Warning text from both checks is collected here; needCheck, not this string, decides
            // whether a dialog is shown.
            String content = "";
            // The locked price is refreshed first so the deviation check below reads the current
            // input.
            activity.priceTv.updateLockedPrice();
            if (activity.handNumEv.getCurrentValue() <= 0) {
                activity.showMyCusttomToast(activity.getString(R.string.takeOrderErrorNum), 2000);
                return;
            }

            boolean needCheck = false;
            int num;

            // 先判断是否是0
            String isNull = activity.handNumEv.getText().toString().trim();
            // The raw text is checked as well: an empty field or a literal "0" is rejected even if
            // getCurrentValue returned a positive number.
            if (isNull.equals("") || activity.handNumEv.getText().toString().trim().equals("0")) {
                activity.showMyCusttomToast(activity.getString(R.string.takeOrderErrorNum), 2000);
                return;
            }

            // num is the quantity finally submitted; the closable checks may lower it to the
            // available count.
            num = (int) activity.handNumEv.getCurrentValue();
            // kp, the spinOpen index, chooses which closable-hands rule applies: index 1 and index
            // 2 are checked, other indexes never are.
            int kp = activity.spinOpen.getSelectedIndex();
            int maxCanCloseN = (int) activity.handNumEv.getMaxCloseHands();
            Bundle headBundle = new Bundle();
            headBundle.putBoolean("AutoTipIsOption", activity.isOptionContract());
            headBundle.putInt("AutoTipTradeType", 0);
            AppUtils.putBundleString(new StringBuilder(), kp, "", headBundle, "AutoTipEoflag");
            // When the login check returns false, no order record is written and nothing is
            // submitted.
            if (!BambooUtil.showNeedLoginDialog(activity, headBundle)) {
                return;
            }
            // SH flag type "3" and "1" each get their own label; any other value, null included,
            // gets the third label.
            String shName = "3".equals(activity.getCurrentSHflagType()) ? "保值" : "1".equals(activity.getCurrentSHflagType()) ? "投机" : "备兑";
            OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
            // The record text holds the current time, the button name, the contract id, the price,
            // both spinner values, the quantity with its unit and the SH label.
            String text = AppUtils.writeCurrentTime(bean, "传统下单：点击【").append(activity.getResources().getString(R.string.place_the_order)).append("】").toString();
            text = AppUtils.newStringBuilderPair(text, "，").append(activity.contractID).append("，").append(activity.priceTv.getValue()).append("，").append(activity.spinBuy.getSelectedValue()).append(activity.spinOpen.getSelectedValue()).append(num).append("手").append("，").append(shName).toString();

            bean.setMsg(text);
            bean.setReturnTime("0");
            bean.setMsgType(6);
            StringBuilder sb = new StringBuilder();
            // The record is added before any warning dialog, so it is kept whether or not the user
            // goes on.
            AppUtils.fillOrderContent(bean.getTime(), TradeDataManager.pendingCount, sb, "", bean).addOrderRecord(bean, bean.getUniqueId(), false, 0, "", "");

            // 委托价偏离行情校验
            if (TradeUtils.isSpecialMarket()) {
                // Price checks only run on special markets. The locked price and the quote's bid
                // and ask are each passed through helpers with specialPirceMin, so they are
                // compared on the same basis.
                double inputPrice = activity.priceTv.getLockedPrice();
                String buyOrSell = activity.spinBuy.getSelectedValue();
                float specialPirceMax = activity.priceTv.getPriceValue();
                float specialPirceMin = activity.priceTv.getPriceScale();
                float price = AppUtils.parseFloatWithFlag(true, (float) inputPrice, specialPirceMin);
                float lowerlimit = Float.valueOf(TradeUtils.adjustPriceByTick(true, WatchChartTakeOrderActivity.quoteBean.getBidPrice(), specialPirceMin));
                float upperlimit = Float.valueOf(TradeUtils.adjustPriceByTick(true, WatchChartTakeOrderActivity.quoteBean.getAskPrice(), specialPirceMin));

                // Both checks are on by default, with a 1 percent band and a 10 point band.
                boolean hintChecked = PrefUtils.readBooleanPref("deviateMarketHint", true);
                boolean pointChecked = PrefUtils.readBooleanPref("deviateMarketPoint", true);
                int hintValue = PrefUtils.readIntPref("deviateMarketHintValue", 1);
                int pointValue = PrefUtils.readIntPref("deviateMarketPointValue", 10);

                // Point band: side "1" is measured against the ask-derived upperlimit and side "3"
                // against the bid-derived lowerlimit. For example, upperlimit 100, pointValue 10
                // and specialPirceMax 0.5 give 95..105, so a price of 106 on side "1" adds a
                // warning.
                if (pointChecked) {
                    if (buyOrSell.equals("1") && (price > upperlimit + pointValue * specialPirceMax || price < upperlimit - pointValue * specialPirceMax)) {
                        content = AppUtils.concatPair("", AppUtils.getAppString(R.string.entrustPrice_deviateMarketPriceDot).replace(AppUtils.getAppString(R.string.specail_1), String.valueOf(pointValue)));
                        needCheck = true;
                    } else if (buyOrSell.equals("3") && (price < lowerlimit - pointValue * specialPirceMax || price > lowerlimit + pointValue * specialPirceMax)) {
                        content = AppUtils.concatPair("", AppUtils.getAppString(R.string.entrustPrice_deviateMarketPriceDot).replace(AppUtils.getAppString(R.string.specail_1), String.valueOf(pointValue)));
                        needCheck = true;
                    }
                }

                if (hintChecked) {
                    // 100.0f forces float division; hintValue / 100 on ints would be 0 for any
                    // value below 100. Example: upperlimit 100 with hintValue 1 gives 99..101, so
                    // 101.5 warns. The percent text is appended after any point text, so both
                    // warnings can show at once.
                    if (buyOrSell.equals("1") && (price > upperlimit * (1 + hintValue / 100.0f) || price < upperlimit * (1 - hintValue / 100.0f))) {
                        content = AppUtils.newStringBuilder(content).append(AppUtils.getAppString(R.string.entrustPrice_deviateMarketPricePercent).replace(AppUtils.getAppString(R.string.specail_1), String.valueOf(hintValue))).toString();
                        needCheck = true;
                    } else if (buyOrSell.equals("3") && (price > lowerlimit * (1 + hintValue / 100.0f) || price < lowerlimit * (1 - hintValue / 100.0f))) {
                        content = AppUtils.newStringBuilder(content).append(AppUtils.getAppString(R.string.entrustPrice_deviateMarketPricePercent).replace(AppUtils.getAppString(R.string.specail_1), String.valueOf(hintValue))).toString();
                        needCheck = true;
                    }
                }
            }

            // 可平手数校验
            int canCloseYn;
            boolean overClose;
            // tempMarketId starts as the static market id. It is replaced by the rule's market id
            // only when the option rule map has an entry for this market and name id.
            int tempMarketId = WatchChartTakeOrderActivity.marketId;
            Map<String, OptionRuleBean> tempRuleBeanMap = AppConstants.optionRuleMap;
            if (AppUtils.containsBuilderKey(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","), WatchChartTakeOrderActivity.nameId, tempRuleBeanMap)) {
                Map<String, OptionRuleBean> tempRuleBeanMap1 = AppConstants.optionRuleMap;
                tempMarketId = AppUtils.getRuleMarketId((OptionRuleBean) AppUtils.getBuilderMapValue(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","), WatchChartTakeOrderActivity.nameId, tempRuleBeanMap1));
            }

            // Enhanced futures apply separate limits per kp. Other markets compare index 1 and
            // index 2 against one overall closable count.
            if (TradeUtils.isEnhancedFutures(tempMarketId)) {
                // Closable hands for kp 1 are the maximum closable minus getCurrentHandNum,
                // clamped at 0. Example: max 5 and current 2 give 3, so an order of 4 is over the
                // limit.
                int canCloseTN = maxCanCloseN - activity.handNumEv.getCurrentHandNum();
                canCloseTN = canCloseTN < 0 ? 0 : canCloseTN;
                if (kp == 1 && num > canCloseTN) {
                    // A newline separates this warning from any price warning already in content.
                    if (needCheck) {
                        content = AppUtils.concatPair(content, "\n");
                    }
                    // When the session code is zero and nothing can be closed, canCloseYn is set
                    // to 1 and the order cannot go ahead. Otherwise the text states how many hands
                    // are available and num is cut to that count.
                    if (TradeUtils.isCodeZero(TraderManager.sessionId) && canCloseTN == 0) {
                        content = AppUtils.appendStringAndResource(AppUtils.newStringBuilder(AppUtils.getAppResString(R.string.phoneShow_0Warehouse_whetherContinueEntrust_prefix, AppUtils.newStringBuilder(content))), activity.contractName, R.string.phoneShow_0oldWarehouse_whetherContinueEntrust_suffix);
                        canCloseYn = 1;
                    } else {
                        StringBuilder builder = AppUtils.newStringBuilder(content);
                        AppUtils.appendAppString(R.string.phoneShow_0Warehouse_whetherContinueEntrust_prefix, builder);
                        content = builder.append(activity.contractName).append(MyApplication.getAppContext().getResources().getString(R.string.phoneShow_onlyHave)).append(canCloseTN).append(MyApplication.getAppContext().getResources().getString(R.string.oldWarehoursCanUse_whetherAccordingShowEntrust)).toString();
                        // Continuing from the dialog then submits only the available hands, for
                        // example 3 in the case above.
                        num = canCloseTN;
                        canCloseYn = 0;
                    }
                    overClose = true;
                    needCheck = true;
                } else if (kp == 2 && num > activity.handNumEv.getCurrentHandNum()) {
                    if (needCheck) {
                        content = AppUtils.concatPair(content, "\n");
                    }
                    if (TradeUtils.isCodeZero(TraderManager.sessionId) && activity.handNumEv.getCurrentHandNum() == 0) {
                        content = AppUtils.appendStringAndResource(AppUtils.newStringBuilder(AppUtils.getAppResString(R.string.phoneShow_0Warehouse_whetherContinueEntrust_prefix, AppUtils.newStringBuilder(content))), activity.contractName, R.string.phoneShow_0todayWarehouse_whetherContinueEntrust_suffix);
                        canCloseYn = 1;
                    } else {
                        StringBuilder builder = AppUtils.newStringBuilder(content);
                        AppUtils.appendAppString(R.string.phoneShow_0Warehouse_whetherContinueEntrust_prefix, builder);
                        content = builder.append(activity.contractName).append(MyApplication.getAppContext().getResources().getString(R.string.phoneShow_onlyHave)).append(activity.handNumEv.getCurrentHandNum()).append(MyApplication.getAppContext().getResources().getString(R.string.todayWarehoursCanUse_whetherAccordingShowEntrust)).toString();
                        num = activity.handNumEv.getCurrentHandNum();
                        canCloseYn = 0;
                    }
                    overClose = true;
                    needCheck = true;
                } else {
                    canCloseYn = 0;
                    overClose = false;
                }
            } else {
                // Outside enhanced futures, kp 1 and kp 2 share the maxCanCloseN limit, with the
                // same zero-session and trimming rules.
                if ((kp == 1 || kp == 2) && num > maxCanCloseN) {
                    if (needCheck) {
                        content = AppUtils.concatPair(content, "\n");
                    }
                    if (TradeUtils.isCodeZero(TraderManager.sessionId) && maxCanCloseN == 0) {
                        content = AppUtils.appendStringAndResource(AppUtils.newStringBuilder(AppUtils.getAppResString(R.string.phoneShow_0Warehouse_whetherContinueEntrust_prefix, AppUtils.newStringBuilder(content))), activity.contractName, R.string.phoneShow_0hand_whetherContinueEntrust_suffix);
                        canCloseYn = 1;
                    } else {
                        StringBuilder builder = AppUtils.newStringBuilder(content);
                        AppUtils.appendAppString(R.string.phoneShow_0Warehouse_whetherContinueEntrust_prefix, builder);
                        content = builder.append(activity.contractName).append(MyApplication.getAppContext().getResources().getString(R.string.phoneShow_onlyHave)).append(maxCanCloseN).append(MyApplication.getAppContext().getResources().getString(R.string.handCanUse_whetherAccordingShowEntrust)).toString();
                        canCloseYn = 0;
                        num = maxCanCloseN;
                    }
                    overClose = true;
                    needCheck = true;
                } else {
                    canCloseYn = 0;
                    overClose = false;
                }
            }

            if (needCheck) {
                // The whether_continue resource is applied only when no closable warning was
                // added, which means only price warnings fired.
                if (!overClose) {
                    content = AppUtils.getAppResString(R.string.whether_continue, AppUtils.newStringBuilder(content));
                }
                String posString;
                String negString;
                // canCloseYn selects the labels passed to the listeners. When it is nonzero, the
                // negative label is empty because only one button is offered.
                if (canCloseYn != 0) {
                    posString = activity.getString(R.string.custom_dialog_pos);
                    negString = "";
                } else {
                    posString = activity.getString(R.string.custom_dialog_nag);
                    negString = activity.getString(R.string.custom_dialog_goon);
                }
                PlaceOrderConfirmDialogListener placeOrderListener = new PlaceOrderConfirmDialogListener(this, content, posString);
                // This listener gets num after any trimming, so confirming submits the reduced
                // quantity.
                OrderConfirmDialogListener orderConfirmListener = new OrderConfirmDialogListener(this, num, content, negString);
                if (canCloseYn != 0) {
                    // Blocked case: a single-button dialog with only placeOrderListener attached.
                    activity.showCannotTakeOrderDialog(activity, activity.getString(R.string.takeOrderPromputTitle), content, 1, activity.getString(R.string.custom_dialog_pos), placeOrderListener);
                } else {
                    // Otherwise a two-button dialog, with placeOrderListener on one button and
                    // orderConfirmListener, which carries num, on the other.
                    activity.showTakeOrderDialog(activity, activity.getString(R.string.takeOrderPromputTitle), content, 1, activity.getString(R.string.custom_dialog_nag), activity.getString(R.string.custom_dialog_goon), placeOrderListener, orderConfirmListener);
                }
            } else {
                // With no warnings, the checked quantity is submitted straight away.
                activity.onOrderButtonClick(num);
            }
        }
    }
}
