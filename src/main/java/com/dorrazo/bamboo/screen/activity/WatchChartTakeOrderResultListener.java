/*
 * Reacts to a row action in the order list of WatchChartTakeOrderActivity, where the extra is cast
 * to FixPositionResBean. With the contract locked it only fills the order form and returns.
 * Otherwise the two flags from rePrepareHangJiaoData decide four things: whether to restore the
 * default price mode, whether to fill the form, whether to recompute hand limits on both
 * hand-number inputs, and whether to dismiss the input popup and queue the contract for upload.
 * Contract lock, market and quote data are static fields of WatchChartTakeOrderActivity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.common.util.BreedsUploadManager;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import app.draw.util.common.AppUtils;
import app.market.option.QuoteCache;
import app.common.log.AppLogger;
import app.util.text.outline.StringBuilderUtils;

import java.util.Map;

class WatchChartTakeOrderResultListener implements OrderListPanel.OnRowActionListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartTakeOrderResultListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Parcelable extra, boolean isDoubleClick, int statusId, String statusName) {
        // The prompt is marked shown on every call, including one with a null extra.
        PromptConfig.markPromptShown("takeOrderFanShou");
        if (extra != null) {
            ((FixPositionResBean) extra).getContractCode();
        }
        // While locked, the method always logs and returns here, so none of the price-mode or
        // hand-limit work below runs, even for a null extra.
        if (WatchChartTakeOrderActivity.isConractLock) {
            // 非股票时，不响应持仓切换合约冒泡事件
            if (extra != null) {
                if (activity.prepareHandData(extra, isDoubleClick)) {
                    activity.fillTakeOrder(extra, isDoubleClick);
                }
                if (isDoubleClick) {
                    // 双击持仓并且合约是锁定状态，提示合约锁定
                    activity.contractLockedHint();
                }
            }
            AppLogger.logOperate("Command|非股票锁定合约时屏蔽点击持仓切换合约");
            return;
        }
        if (extra != null) {
            //预处理挂/铰单接口
            boolean[] results = activity.rePrepareHangJiaoData(extra);
            final boolean propFlag = results[0];
            boolean fillFlag = results[1];
            // An unset mode reads as 5 and an unset default as 1; e.g. mode 5, default 3 and
            // propFlag false restores mode 3 and rewrites the price field with its contract hint.
            if (AppUtils.readIntPref(AppConstants.priceModeKey, 5) == 5 && !propFlag) {
                AppUtils.saveIntPref(AppConstants.priceModeKey, AppUtils.readIntPref(AppConstants.priceModeDefaultKey, 1));
                activity.horizontalToPriceTv.setValueWithHint("" + activity.horizontalToPriceTv.getInputValue(),
                        AppUtils.getContractKey(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId));
            }
            if (fillFlag) {
                activity.fillTakeOrder(extra, isDoubleClick);
            }

            if (propFlag) {
                if (TradeUtils.canTrade(activity, WatchChartTakeOrderActivity.isOptionContract)) {
                    if (WatchChartTakeOrderActivity.quoteBean != null) {
                        float price;
                        // For sub-account series the price is the previous settle of the option
                        // contract found in optionCodeMap for marketId and nameId; it falls back
                        // to 0 when the code or its quote is missing.
                        if (TradeUtils.isSubAccountSeries()) {
                            Map<String, OptionCodeBean> codeMaps = AppConstants.optionCodeMap;
                            final OptionCodeBean codeBean = (OptionCodeBean) StringBuilderUtils.getBuilderMapValue(
                                    new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","),
                                    WatchChartTakeOrderActivity.nameId, codeMaps);
                            final String optionKey = codeBean != null ? codeBean.getOption().getContract().getMarketID() + "," + codeBean.getOption().getContract().getNameID() : null;
                            QuoteBean bean_quote = optionKey != null ? QuoteCache.getQuoteByKey(optionKey) : null;
                            price = bean_quote != null ? bean_quote.getPreSettlePrice() : 0.0f;
                        } else {
                            price = WatchChartTakeOrderActivity.quoteBean.getPreSettlePrice();
                        }
                        // Both limits come from the option calculation using that settle price and
                        // the current quote's last price; whichever hand inputs exist get the same
                        // pair.
                        int[] handNums = TradeUtils.calcOptionQuantities(
                                WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId, activity.exhangeNo,
                                activity.contractID, activity.contractName,
                                price, WatchChartTakeOrderActivity.quoteBean.getLastPrice());
                        if (activity.handNumEv != null) {
                            activity.handNumEv.setMaxHands(handNums[0], handNums[1], "onTabHandListClickListener");
                        }
                        if (activity.horizontalToHandNumEv != null) {
                            activity.horizontalToHandNumEv.setMaxHands(handNums[0], handNums[1], "onTabHandListClickListener");
                        }
                    }
                } else {
                    // When TradeUtils.canTrade returns false, limits come from maxOrderVolBean and
                    // the closable amount of the chosen side; nothing changes if that bean is
                    // null.
                    if (activity.maxOrderVolBean != null) {
                        if (activity.handNumEv != null) {
                            activity.handNumEv.setMaxHands(activity.maxOrderVolBean.getMaxPos(), activity.closableOfChosenSide(), "onTabHandListClickListener");
                        }
                        if (activity.horizontalToHandNumEv != null) {
                            activity.horizontalToHandNumEv.setMaxHands(activity.maxOrderVolBean.getMaxPos(), activity.closableOfChosenSide(), "onTabHandListClickListener");
                        }
                    }
                }
            } else {
                // Without propFlag the popup is closed and the contract is queued with
                // BreedsUploadManager, whatever fillFlag was.
                if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
                    activity.inputPopup.dismiss();
                }
                BreedsUploadManager.getInstance().addPendingContract(WatchChartTakeOrderActivity.marketId, activity.contractName);
            }
        }
    }
}
