/*
 * Handles the confirm click of the change-price dialog. It reads the dialog's inputs and order,
 * checks them, and on success sends a change request through the hosting activity, closes the
 * dialog and writes an order log record. There are three paths: bank-OTC open orders (new limit
 * price plus optional stop-loss and stop-profit), other bank-OTC orders (stop prices only), and
 * ordinary orders (new price and volume, optionally with an attached stop-loss prepared order that
 * is rewritten and put back into the trade cache). Every failing check logs, shows a message
 * dialog and returns before anything is sent. The dialog's context is cast to the order-taking
 * activity to submit, so it must be that activity.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.NumberUtils;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Click handler bound to one dialog. It keeps no state of its own, so every value is read from the
 * dialog at click time.
 */
class ChangePriceClickListener implements View.OnClickListener {
    /**
     * The owning dialog. Its inputs, order bean, quote bean and stop-loss settings are all read,
     * and partly written, through this field.
     */
    final ChangePriceDialog dialog;

    ChangePriceClickListener(ChangePriceDialog changePriceDialog) {
        this.dialog = changePriceDialog;
    }

    /**
     * Branches first on the bank-OTC flag and then on the order's offset flag. Each success path
     * ends in the same order: service request with code 45, requestTakeOrder with code 15, hide
     * the input popup, dismiss, and write the order log record.
     */
    @Override
    public void onClick(View view) {
        // Bank-OTC orders. With a null order bean the click does nothing.
        if (dialog.isBankOtc) {
            if (dialog.orderBean != null) {
                // Offset flag "0" selects the open-order path, where a new price is entered. Any
                // other flag goes to the close path below, which edits only the stop prices.
                if (dialog.orderBean.getOffsetFlag().equals("0")) {
                    // If either input view is missing, the click does nothing on this path.
                    if (dialog.bankOtcPriceEdit != null && dialog.openHandEdit != null) {
                        int doubleDigits;
                        // The second element of the contract info array gives the number of
                        // decimal digits used to format prices. For example, "3" gives
                        // doubleDigits 3. With no contract info, two digits are used.
                        String[] isDuplicateRequest = TradeUtils.getContractInfo(dialog.marketId, dialog.contractId);
                        if (isDuplicateRequest != null) {
                            doubleDigits = Integer.parseInt(isDuplicateRequest[1]);
                        } else {
                            doubleDigits = 2;
                        }
                        // Price is checked before volume. An empty price shows the price tip; a
                        // volume that is empty or "0" shows the volume tip. Either one stops the
                        // click.
                        if (dialog.bankOtcPriceEdit.getText().toString().equals("")) {
                            AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.change_price_tip_input));
                            AppUtils.showRequestWithRes(R.string.change_price_tip_input, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        } else if (dialog.getHandNumber().equals("") || dialog.getHandNumber().equals("0")) {
                            AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.change_hand_number_tip_input));
                            AppUtils.showRequestWithRes(R.string.change_hand_number_tip_input, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        // The price is formatted to the contract's digits first, so the tick check
                        // and everything sent afterwards use this formatted string, not the raw
                        // input.
                        String price = TradeUtils.formatDouble(dialog.bankOtcPriceEdit.getInputValue(), doubleDigits);
                        // Tick check: the price must be a multiple of the dialog's minimum change
                        // price at the dialog's price scale. Otherwise the per-minimum-price
                        // message is shown.
                        if (!TradeUtils.isDivisibleBy(price, AppUtils.newStringBuilder("").append(dialog.getChangePrice()).toString(), dialog.getPriceScale())) {
                            CustomDepthDialog.createTextDialog(dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), MyApplication.getAppContext().getString(R.string.takeOrderPerMiniPrice), 1, null).showWithDepth();
                            return;
                        }
                        // Stop-loss is optional. An empty field skips its checks and is sent as an
                        // empty string. A filled field is reformatted to the same digits and must
                        // pass the same tick check.
                        String stopLossPrice = dialog.stopLossOpenInput.getText().toString();
                        if (stopLossPrice != null && !stopLossPrice.equals("")) {
                            stopLossPrice = TradeUtils.formatDouble(Double.parseDouble(stopLossPrice), doubleDigits);
                            if (!TradeUtils.isDivisibleBy(stopLossPrice, AppUtils.newStringBuilder("").append(dialog.getChangePrice()).toString(), dialog.getPriceScale())) {
                                CustomDepthDialog.createTextDialog(dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), MyApplication.getAppContext().getString(R.string.stopLossPrice_inconfotmityMinChangePriceRule), 1, null).showWithDepth();
                                return;
                            }
                        }
                        // Stop-profit follows the same optional rule as stop-loss, with its own
                        // message on failure.
                        String stopProfitPrice = dialog.stopWinOpenInput.getText().toString();
                        if (stopProfitPrice != null && !stopProfitPrice.equals("")) {
                            stopProfitPrice = TradeUtils.formatDouble(Double.parseDouble(stopProfitPrice), doubleDigits);
                            if (!TradeUtils.isDivisibleBy(stopProfitPrice, AppUtils.newStringBuilder("").append(dialog.getChangePrice()).toString(), dialog.getPriceScale())) {
                                CustomDepthDialog.createTextDialog(dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), MyApplication.getAppContext().getString(R.string.stopGainPrice_inconfotmityMinChangePriceRule), 1, null)
                                        .showWithDepth();
                                return;
                            }
                        }
                        AppUtils.logConcatTags("显示改价对话框用户点击，开仓改价：", price, "Trade", "Order");
                        // If the contract name lookup throws, the name stays empty and the request
                        // text is still built.
                        String contractName = "";
                        try {
                            contractName = TradeDataManager.getContractName(dialog.getOrderBean().getContract(), dialog.getOrderBean().getExNo());
                        } catch (Exception e) {
                        }
                        // The fee amount field supplies the old-value text in the request
                        // description. When it is null or empty, the trade date field is used
                        // instead.
                        String feeAmount = dialog.getOrderBean().getFeeAmount();
                        String tradeDate = dialog.getOrderBean().getTradeDate();
                        if (feeAmount == null || feeAmount.equals("")) {
                            feeAmount = tradeDate;
                        }
                        Context context = dialog.context;
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendResWithThreeSuffixes(R.string.change_price, builder, "(", contractName, "，");
                        // Service request code 45 carries a readable description: change-price
                        // label, contract name, old value and new price.
                        BambooUtil.startServiceRequest(context, 45, builder.append(feeAmount).append(" 修改为 ").append(price).append(")").toString());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBankOTCOrder", true);
                        bundle.putBoolean("isChangePrice", true);
                        bundle.putString("stopLossPrice", stopLossPrice);
                        bundle.putString("stopProfitPrice", stopProfitPrice);
                        // The price condition on this path is always "0".
                        bundle.putString("priceCond", "0");
                        String actionText;
                        // Bid/ask "1" compares the new price with the ask, otherwise with the bid.
                        // A price below the ask goes as type "1" in price A. A price above it goes
                        // as type "2" in price B. A price equal to it within 1e-6 is rejected and
                        // the user is asked to re-enter. Example: with ask 100.5, price 100.0
                        // gives type "1" with price A "100.0", and 101.0 gives type "2".
                        if (dialog.orderBean.getBidAsk().equals("1")) {
                            if (Float.parseFloat(price) < dialog.quoteBean.getAskPrice()) {
                                bundle.putString("spdOrderType", "1");
                                bundle.putString("spdOrderPriceA", "" + price);
                                bundle.putString("spdOrderPriceB", "");
                            } else {
                                if (Math.abs(Float.parseFloat(price) - dialog.quoteBean.getAskPrice()) < 1e-06) {
                                    dialog.showReenterPriceDialog();
                                    return;
                                }
                                // The helper receives the bundle with type "2" and an empty price
                                // A. The builder it returns is then used to form the price B
                                // string.
                                bundle.putString("spdOrderPriceB", AppUtils.putStringsAndNewBuilder(bundle, "spdOrderType", "2", "spdOrderPriceA", "").append("").append(price).toString());
                            }
                            // The changePrice key carries the current ask quote, not the new order
                            // price.
                            bundle.putString("changePrice", "" + dialog.quoteBean.getAskPrice());
                            actionText = "买开";
                        } else {
                            // Mirror of the buy branch, compared against the bid. A price above
                            // the bid goes as type "1"; a price below it goes as type "2"; a price
                            // equal to it within 1e-6 is rejected.
                            if (Float.parseFloat(price) > dialog.quoteBean.getBidPrice()) {
                                bundle.putString("spdOrderType", "1");
                                bundle.putString("spdOrderPriceA", "" + price);
                                bundle.putString("spdOrderPriceB", "");
                            } else {
                                if (Math.abs(Float.parseFloat(price) - dialog.quoteBean.getBidPrice()) < 1e-06) {
                                    dialog.showReenterPriceDialog();
                                    return;
                                }
                                bundle.putString("spdOrderPriceB", AppUtils.putStringsAndNewBuilder(bundle, "spdOrderType", "2", "spdOrderPriceA", "").append("").append(price).toString());
                            }
                            // On the sell side, changePrice carries the current bid quote.
                            bundle.putString("changePrice", "" + dialog.quoteBean.getBidPrice());
                            actionText = "卖开";
                        }
                        // Volume, the validity date taken from the order's trade time, and the
                        // strategy id as cash exchange code complete the bundle.
                        bundle.putString("changePriceVol", dialog.getHandNumber());
                        bundle.putString("valideDate", dialog.orderBean.getTradeTime());
                        bundle.putString("cashExchangeCode", dialog.orderBean.getStrategyId());
                        ((WatchChartTakeOrderActivity) dialog.context).requestTakeOrder(15, dialog.getOrderBean(), bundle);
                        // The dialog is hidden and dismissed only after the request has been
                        // handed to the activity.
                        TradeConditionSync.logFuncTimes(90);
                        dialog.hideInputPopup();
                        dialog.dismiss();
                        // The log record sums up contract, price, action text, volume and both
                        // stop prices. Its return time is "0", and it is written through the
                        // timing helper.
                        OrderListCacheJsonBean orderListCacheJsonBean = new OrderListCacheJsonBean();
                        orderListCacheJsonBean.setMsg(AppUtils.writeCurrentTime(orderListCacheJsonBean, "改价弹窗：点击【改价】").append(dialog.orderBean.getContract()).append("，").append(price).append("，").append(actionText).append(dialog.getHandNumber())
                                .append("手").append("止损价").append(stopLossPrice).append("，止盈价").append(stopProfitPrice).toString());
                        orderListCacheJsonBean.setReturnTime("0");
                        StringBuilder timeBuilder = AppUtils.writeIntValue(orderListCacheJsonBean, 6);
                        AppUtils.appendTimeAndSubmit(orderListCacheJsonBean.getTime(), TradeDataManager.pendingCount, timeBuilder, "", orderListCacheJsonBean).writeOrderLog(orderListCacheJsonBean, orderListCacheJsonBean.getUniqueId(), false, 0, "", "");
                    }
                } else if (dialog.stopLossCloseInput != null && dialog.stopWinCloseInput != null) {
                    // Close path: only stop prices are edited. If either close input view is null,
                    // the click does nothing.
                    String stopLossPrice = dialog.stopLossCloseInput.getText().toString();
                    String stopProfitPrice = dialog.stopWinCloseInput.getText().toString();
                    String[] isDuplicateRequest2 = TradeUtils.getContractInfo(dialog.marketId, dialog.contractId);
                    // Same digit rule as the open path: the second element of the contract info,
                    // or 2 when there is none.
                    int parseInt = isDuplicateRequest2 != null ? Integer.parseInt(isDuplicateRequest2[1]) : 2;
                    // At least one of the two stop prices must be filled; both empty shows the
                    // input tip. The volume must then be neither empty nor "0".
                    if (stopLossPrice.equals("") && stopProfitPrice.equals("")) {
                        AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.change_price_tip_input));
                        AppUtils.showRequestWithRes(R.string.change_price_tip_input, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                        return;
                    } else if (dialog.getHandNumber().equals("") || dialog.getHandNumber().equals("0")) {
                        AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.change_hand_number_tip_input));
                        AppUtils.showRequestWithRes(R.string.change_hand_number_tip_input, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                        return;
                    } else {
                        // Each filled stop price is reformatted to the contract digits and checked
                        // against the minimum change price. An empty one is sent as an empty
                        // string.
                        if (!stopLossPrice.equals("")) {
                            stopLossPrice = TradeUtils.formatDouble(Double.parseDouble(stopLossPrice), parseInt);
                            if (!TradeUtils.isDivisibleBy(stopLossPrice, AppUtils.newStringBuilder("").append(dialog.getChangePrice()).toString(), dialog.getPriceScale())) {
                                CustomDepthDialog.createTextDialog(dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), MyApplication.getAppContext().getString(R.string.stopLossPrice_inconfotmityMinChangePriceRule), 1, null).showWithDepth();
                                return;
                            }
                        }
                        if (stopProfitPrice != null && !stopProfitPrice.equals("")) {
                            stopProfitPrice = TradeUtils.formatDouble(Double.parseDouble(stopProfitPrice), parseInt);
                            if (!TradeUtils.isDivisibleBy(stopProfitPrice, AppUtils.newStringBuilder("").append(dialog.getChangePrice()).toString(), dialog.getPriceScale())) {
                                CustomDepthDialog.createTextDialog(dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), MyApplication.getAppContext().getString(R.string.stopGainPrice_inconfotmityMinChangePriceRule), 1, null).showWithDepth();
                                return;
                            }
                        }
                        AppLogger.enqueueLog("Trade", "Order", AppUtils.concatFourStr("显示改价对话框用户点击，平仓改价priceStopLoss：", stopLossPrice, "  priceStopProfit:", stopProfitPrice));
                        String contractName = "";
                        try {
                            contractName = TradeDataManager.getContractName(dialog.getOrderBean().getContract(), dialog.getOrderBean().getExNo());
                        } catch (Exception e) {
                        }
                        // The request description uses the order's client number and order source
                        // as the old value, followed by the new stop-loss and stop-profit.
                        String clientNo = dialog.getOrderBean().getClientNo();
                        String orderSource = dialog.getOrderBean().getOrderSource();
                        Context context = dialog.context;
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendResWithThreeSuffixes(R.string.change_price, builder, "(", contractName, "，");
                        AppUtils.appendFourStrings(builder, clientNo, ",", orderSource, " 修改为 ");
                        BambooUtil.startServiceRequest(context, 45, builder.append(stopLossPrice).append(",").append(stopProfitPrice).append(")").toString());
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isBankOTCOrder", true);
                        bundle2.putBoolean("isChangePrice", true);
                        // Close-path requests always use type "1", cancel type "0" and price
                        // condition "0". The order's risk level field is sent as the original
                        // order number.
                        bundle2.putString("spdOrderType", "1");
                        bundle2.putString("stopLossPrice", stopLossPrice);
                        bundle2.putString("stopProfitPrice", stopProfitPrice);
                        bundle2.putString("origOrderNo", dialog.orderBean.getRiskLevel());
                        bundle2.putString("cancelType", "0");
                        bundle2.putString("priceCond", "0");
                        bundle2.putString("valideDate", dialog.orderBean.getTradeTime());
                        bundle2.putString("cashExchangeCode", dialog.orderBean.getStrategyId());
                        bundle2.putString("changePriceVol", dialog.getHandNumber());
                        String actionText;
                        // As on the open path, changePrice carries the ask for bid/ask "1" and the
                        // bid otherwise. The action text only feeds the log message.
                        if (dialog.orderBean.getBidAsk().equals("1")) {
                            bundle2.putString("changePrice", "" + dialog.quoteBean.getAskPrice());
                            actionText = "买平";
                        } else {
                            bundle2.putString("changePrice", "" + dialog.quoteBean.getBidPrice());
                            actionText = "卖平";
                        }
                        ((WatchChartTakeOrderActivity) dialog.context).requestTakeOrder(15, dialog.getOrderBean(), bundle2);
                        TradeConditionSync.logFuncTimes(90);
                        dialog.hideInputPopup();
                        dialog.dismiss();
                        OrderListCacheJsonBean orderListCacheJsonBean2 = new OrderListCacheJsonBean();
                        orderListCacheJsonBean2.setMsg(AppUtils.writeCurrentTime(orderListCacheJsonBean2, "改价弹窗：点击【改价】").append(dialog.orderBean.getContract()).append("，").append(actionText).append(dialog.getHandNumber()).append("手")
                                .append("止损价").append(stopLossPrice).append("，止盈价").append(stopProfitPrice).toString());
                        orderListCacheJsonBean2.setReturnTime("0");
                        StringBuilder timeBuilder = AppUtils.writeIntValue(orderListCacheJsonBean2, 6);
                        AppUtils.appendTimeAndSubmit(orderListCacheJsonBean2.getTime(), TradeDataManager.pendingCount, timeBuilder, "", orderListCacheJsonBean2).writeOrderLog(orderListCacheJsonBean2, orderListCacheJsonBean2.getUniqueId(), false, 0, "", "");
                    }
                }
            }
        } else if (dialog.getPriceText() != null && !"".equals(dialog.getPriceText()) && dialog.getHandNumber() != null && !"".equals(dialog.getHandNumber())) {
            // Ordinary orders need a non-null, non-empty price text and hand number; otherwise the
            // final else shows the input tip. The order's current price is kept as the old value
            // for the no-change check and the request text.
            String orderPrice = dialog.getOrderBean().getOrderPrice();
            // The new price must be a multiple of the minimum change price at the dialog's price
            // scale.
            if (!TradeUtils.isDivisibleBy(dialog.getPriceText(), AppUtils.newStringBuilder("").append(dialog.getChangePrice()).toString(), dialog.getPriceScale())) {
                CustomDepthDialog.createTextDialog(dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), MyApplication.getAppContext().getString(R.string.takeOrderPerMiniPrice), 1, null).showWithDepth();
                return;
            }
            // In the special market, the stored order price is first adjusted by tick with the
            // contract ratio, so the no-change comparison and the request text use the adjusted
            // value.
            if (TradeUtils.isSpecialMarket()) {
                String contract = dialog.getOrderBean().getContract();
                float contractRatio = TradeUtils.getContractRatio(contract);
                orderPrice = TradeUtils.adjustPriceByTick(false, Float.parseFloat(dialog.getOrderBean().getOrderPrice()), contractRatio);
            }
            // Remaining volume is order volume minus traded volume. Example: 5 ordered and 2
            // traded gives 3.
            float remainVol = Float.parseFloat(dialog.orderBean.getOrderVol()) - Float.parseFloat(dialog.orderBean.getTradeVol());
            // If the new price equals the order price and the hand number equals the remaining
            // volume (3 in the example above), the no-change tip is shown and nothing is sent.
            if (Float.parseFloat(dialog.getPriceText()) == Float.parseFloat(orderPrice) && Float.parseFloat(dialog.getHandNumber()) == remainVol) {
                AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.change_price_tip_nochange));
                AppUtils.showRequestWithRes(R.string.change_price_tip_nochange, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
            } else {
                String lossPrice;
                String profitPrice;
                // When a stop-loss prepared order is attached, its loss, loss spread and profit
                // inputs are read and the bean is rewritten according to the dialog's stop-loss
                // type. Without one, both stop prices stay empty and appear only in the log.
                if (dialog.stopLossBean != null) {
                    lossPrice = dialog.lossPriceInput.getText().toString();
                    String lossSpreadText = dialog.lossPriceBackInput.getText().toString();
                    profitPrice = dialog.profitPriceInput.getText().toString();
                    FixSearchPrepareStoplossListResTBean prepareBean;
                    // Type 0 leaves nothing to update: the prepared order becomes null and the
                    // cache is not touched.
                    if (dialog.stopLossType != 0) {
                        // This is the dialog's own stop-loss bean, so the setters below change the
                        // dialog's object as well as what is put into the cache.
                        prepareBean = dialog.stopLossBean;
                        int stopLossType = dialog.stopLossType;
                        // Type 11 uses fixed stop prices. Each price must pass the tick check
                        // against changePrice at priceUnit. A price of zero means no stop and is
                        // never treated as triggered.
                        if (stopLossType == 11) {
                            String lossError;
                            boolean lossTriggered;
                            if (!TradeUtils.isDivisibleBy(lossPrice, AppUtils.newStringBuilder("").append(dialog.changePrice).toString(), dialog.priceUnit)) {
                                lossError = AppUtils.getAppString(R.string.stopLossPrice_inconfotmityMinChangePriceRule);
                                lossTriggered = false;
                            } else {
                                // For bid/ask "3", the loss is triggered at or below the new
                                // price; otherwise at or above it. Example: when bid/ask is not
                                // "3" and the new price is 100, a loss of 100 is triggered and a
                                // loss of 99 is not.
                                lossTriggered = Float.parseFloat(lossPrice) != 0.0F && ("3".equals(dialog.bidAsk)
                                        ? Float.parseFloat(lossPrice) <= Float.parseFloat(dialog.getPriceText())
                                        : Float.parseFloat(lossPrice) >= Float.parseFloat(dialog.getPriceText()));
                                lossError = null;
                            }
                            String profitError;
                            boolean profitTriggered;
                            if (!TradeUtils.isDivisibleBy(profitPrice, AppUtils.newStringBuilder("").append(dialog.changePrice).toString(), dialog.priceUnit)) {
                                profitError = AppUtils.getAppString(R.string.stopGainPrice_inconfotmityMinChangePriceRule);
                                profitTriggered = false;
                            } else {
                                // Profit uses the opposite side. For "3" it is triggered at or
                                // above the new price; otherwise at or below it.
                                profitTriggered = Float.parseFloat(profitPrice) != 0.0F && ("3".equals(dialog.bidAsk)
                                        ? Float.parseFloat(profitPrice) >= Float.parseFloat(dialog.getPriceText())
                                        : Float.parseFloat(profitPrice) <= Float.parseFloat(dialog.getPriceText()));
                                profitError = null;
                            }
                            // Tick errors are reported before any trigger check. When both fail,
                            // the two messages are joined with a newline. Either error stops the
                            // click.
                            StringBuffer errorBuffer = new StringBuffer();
                            if (lossError != null || profitError != null) {
                                if (lossError != null) {
                                    errorBuffer.append(lossError);
                                    if (profitError != null) {
                                        errorBuffer.append("\n");
                                        errorBuffer.append(profitError);
                                    }
                                } else if (profitError != null) {
                                    errorBuffer.append(profitError);
                                }
                                AppLogger.enqueueLog("Trade", "Order", AppUtils.newStringBuilder("改价时止损预备单填写数据无效：\n").append(errorBuffer.toString()).toString());
                                AppUtils.showRequestFromBuffer(errorBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                                return;
                            }
                            // A stop that would trigger at once also stops the click. Both
                            // triggered shows the combined message; otherwise the loss or profit
                            // message is shown alone.
                            StringBuffer triggerBuffer = new StringBuffer();
                            if (lossTriggered || profitTriggered) {
                                if (lossTriggered) {
                                    if (profitTriggered) {
                                        triggerBuffer.append(MyApplication.getAppContext().getString(R.string.openAndStoploss_changeprice_total));
                                    } else {
                                        triggerBuffer.append(MyApplication.getAppContext().getString(R.string.openAndStoploss_changeprice_loss));
                                    }
                                } else {
                                    triggerBuffer.append(MyApplication.getAppContext().getString(R.string.openAndStoploss_changeprice_profit));
                                }
                                AppLogger.enqueueLog("Trade", "Order", AppUtils.newStringBuilder("改价时止损预备单填写数据达到触发条件：\n").append(triggerBuffer.toString()).toString());
                                AppUtils.showRequestFromBuffer(triggerBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                                return;
                            }
                            // The loss order-type price is reset to "0" in every case. The stop
                            // price becomes the entered loss, or "0" when it parses as zero.
                            // Profit is stored the same way below.
                            if (Float.parseFloat(lossPrice) == 0.0F) {
                                prepareBean.setLossOrdtypePrice("0");
                                prepareBean.setStopLossPrice("0");
                            } else {
                                prepareBean.setLossOrdtypePrice("0");
                                prepareBean.setStopLossPrice(lossPrice);
                            }
                            if (Float.parseFloat(profitPrice) == 0.0F) {
                                prepareBean.setProfitOrdtypePrice("0");
                                prepareBean.setPcStopProfitPrice("0");
                            } else {
                                prepareBean.setProfitOrdtypePrice("0");
                                prepareBean.setPcStopProfitPrice(profitPrice);
                            }
                        } else if (stopLossType == 12) {
                            String spreadError;
                            if (!TradeUtils.isDivisibleBy(lossSpreadText, AppUtils.newStringBuilder("").append(dialog.changePrice).toString(), dialog.priceUnit)) {
                                spreadError = AppUtils.getAppString(R.string.retreatSpreads_inconfotmityMinChangePriceRule);
                            } else {
                                spreadError = null;
                            }
                            String profitError;
                            boolean profitTriggered;
                            if (!TradeUtils.isDivisibleBy(profitPrice, AppUtils.newStringBuilder("").append(dialog.changePrice).toString(), dialog.priceUnit)) {
                                profitError = AppUtils.getAppString(R.string.stopGainPrice_inconfotmityMinChangePriceRule);
                                profitTriggered = false;
                            } else if (Float.parseFloat(profitPrice) != 0.0F) {
                                profitError = null;
                                // In the special market, with input type 4 and a market id other
                                // than 13, the profit is compared with the live quote instead of
                                // the entered price: the bid for "3", the ask otherwise. A null
                                // quote counts as not triggered.
                                if (TradeUtils.isSpecialMarket() && dialog.inputType == 4 && dialog.marketId != 13) {
                                    // compare against the current quote instead of the entered price
                                    profitTriggered = dialog.quoteBean != null && ("3".equals(dialog.bidAsk)
                                            ? Float.parseFloat(profitPrice) >= dialog.quoteBean.getBidPrice()
                                            : Float.parseFloat(profitPrice) <= dialog.quoteBean.getAskPrice());
                                } else {
                                    profitTriggered = "3".equals(dialog.bidAsk)
                                            ? Float.parseFloat(profitPrice) >= Float.parseFloat(dialog.getPriceText())
                                            : Float.parseFloat(profitPrice) <= Float.parseFloat(dialog.getPriceText());
                                }
                            } else {
                                profitError = null;
                                profitTriggered = false;
                            }
                            // Errors are joined and shown as in type 11. A triggered profit then
                            // stops the click with the profit message.
                            StringBuffer errorBuffer = new StringBuffer();
                            if (spreadError != null || profitError != null) {
                                if (spreadError != null) {
                                    errorBuffer.append(spreadError);
                                    if (profitError != null) {
                                        errorBuffer.append("\n");
                                        errorBuffer.append(profitError);
                                    }
                                } else if (profitError != null) {
                                    errorBuffer.append(profitError);
                                }
                                AppLogger.enqueueLog("Trade", "Order", AppUtils.newStringBuilder("改价时止损预备单填写数据无效：\n").append(errorBuffer.toString()).toString());
                                AppUtils.showRequestFromBuffer(errorBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                                return;
                            }
                            StringBuffer triggerBuffer = new StringBuffer();
                            if (profitTriggered) {
                                triggerBuffer.append(MyApplication.getAppContext().getString(R.string.openAndStoploss_changeprice_profit));
                                AppLogger.enqueueLog("Trade", "Order", "改价时止损预备单填写数据达到触发条件：\n" + triggerBuffer.toString());
                                AppUtils.showRequestFromBuffer(triggerBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                                return;
                            }
                            // A spread of zero or less turns the prepared order into type 11 with
                            // both loss fields "0". A positive spread is stored as the loss
                            // order-type price, and the stop price is set to "0". Example: spread
                            // "2" stores "2" and "0".
                            if (Float.parseFloat(lossSpreadText) <= 0.0F) {
                                prepareBean.setStopLossType("11");
                                prepareBean.setLossOrdtypePrice("0");
                                prepareBean.setStopLossPrice("0");
                            } else {
                                prepareBean.setLossOrdtypePrice(lossSpreadText);
                                prepareBean.setStopLossPrice("0");
                            }
                            if (Float.parseFloat(profitPrice) == 0.0F) {
                                prepareBean.setProfitOrdtypePrice("0");
                                prepareBean.setPcStopProfitPrice("0");
                            } else {
                                prepareBean.setProfitOrdtypePrice("0");
                                prepareBean.setPcStopProfitPrice(profitPrice);
                            }
                        } else if (TradeUtils.isSpecialMarket()) {
                            float lossSpread;
                            if (prepareBean.getLossOrdtypePrice() != null && !"".equals(prepareBean.getLossOrdtypePrice())) {
                                lossSpread = Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(prepareBean.getLossOrdtypePrice()), dialog.priceUnit));
                            } else {
                                lossSpread = 0.0F;
                            }
                            float profitSpread;
                            if (prepareBean.getProfitOrdtypePrice() != null && !"".equals(prepareBean.getProfitOrdtypePrice())) {
                                profitSpread = Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(prepareBean.getProfitOrdtypePrice()), dialog.priceUnit));
                            } else {
                                profitSpread = 0.0F;
                            }
                            if (lossSpread > 0.0F) {
                                prepareBean.setLossOrdtypePrice(NumberUtils.formatFloat(lossSpread));
                                prepareBean.setStopLossPrice("0");
                            }
                            if (profitSpread > 0.0F) {
                                prepareBean.setProfitOrdtypePrice(NumberUtils.formatFloat(profitSpread));
                                prepareBean.setPcStopProfitPrice("0");
                            }
                        }
                    } else {
                        prepareBean = null;
                    }
                    // The updated prepared order is put into the fix order map under its order
                    // number, replacing any entry with the same key.
                    if (prepareBean != null) {
                        TradeCache.getFixOrderMap().put(prepareBean.getOrderNo(), prepareBean);
                    }
                } else {
                    // With no prepared order, the empty stop prices appear only in the log text.
                    profitPrice = "";
                    lossPrice = "";
                }
                AppLogger.enqueueLog("Trade", "Order", AppUtils.newStringBuilder("显示改价对话框用户点击，改价：").append(dialog.getPriceText()).toString());
                String contractName = "";
                try {
                    contractName = TradeDataManager.getContractName(dialog.getOrderBean().getContract(), dialog.getOrderBean().getExNo());
                } catch (Exception e) {
                }
                Context context = dialog.context;
                StringBuilder builder = new StringBuilder();
                AppUtils.appendResWithThreeSuffixes(R.string.change_price, builder, "(", contractName, "，");
                // The request description shows the old order price (tick-adjusted in the special
                // market) and the new price text.
                BambooUtil.startServiceRequest(context, 45, builder.append(orderPrice).append(" 修改为 ").append(dialog.getPriceText()).append(")").toString());
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("isChangePrice", true);
                // Input type 4 adds the changePriceType flag. Here changePrice is the new price
                // text itself, unlike the bank-OTC paths, which send the quote.
                if (dialog.inputType == 4) {
                    bundle3.putBoolean("changePriceType", true);
                }
                bundle3.putString("changePrice", dialog.getPriceText());
                String handNumber = dialog.getHandNumber();
                try {
                    // when the whole remaining volume is changed, take the latest remaining volume from the pending list
                    if (Float.parseFloat(handNumber) == remainVol) {
                        TradeCache.getUnfilledOrders();
                        // Looks for the cached unfilled order with the same non-empty order number
                        // and recomputes its pending volume. If that differs from the hand number,
                        // the integer part of the cached value is sent. Example: the dialog shows
                        // 3, the cache has 5 ordered and 3 traded, so "2" is sent. The loop stops
                        // at the first match.
                        for (int index = 0; index < TradeCache.getUnfilledOrders().size(); index++) {
                            FixOrderResBean fixOrderResBean = (FixOrderResBean) TradeCache.getUnfilledOrders().get(index);
                            if (!TextUtils.isEmpty(fixOrderResBean.getOrderNo()) && !TextUtils.isEmpty(dialog.orderBean.getOrderNo())
                                    && fixOrderResBean.getOrderNo().equals(dialog.orderBean.getOrderNo())) {
                                float pendingVol = Float.parseFloat(fixOrderResBean.getOrderVol()) - Float.parseFloat(fixOrderResBean.getTradeVol());
                                if (Float.parseFloat(handNumber) != pendingVol) {
                                    handNumber = String.valueOf((int) pendingVol);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in parsing or in the lookup falls back to the hand number from
                    // the dialog.
                    handNumber = dialog.getHandNumber();
                }
                bundle3.putString("changePriceVol", handNumber);
                ((WatchChartTakeOrderActivity) dialog.context).requestTakeOrder(15, dialog.getOrderBean(), bundle3);
                TradeConditionSync.logFuncTimes(90);
                dialog.hideInputPopup();
                dialog.dismiss();
                OrderListCacheJsonBean orderListCacheJsonBean3 = new OrderListCacheJsonBean();
                // The log record states the order's full volume, not the submitted change volume,
                // along with the action text derived from bid/ask and offset flag.
                orderListCacheJsonBean3.setMsg(AppUtils.writeCurrentTime(orderListCacheJsonBean3, "改价弹窗：点击【改价】").append(dialog.orderBean.getContract()).append("，").append(dialog.getPriceText()).append("，").append(TradeUtils.getOrderActionText(dialog.orderBean.getBidAsk(), dialog.orderBean.getOffsetFlag()))
                        .append(dialog.orderBean.getOrderVol()).append("手").append("止损价").append(lossPrice).append("，止盈价").append(profitPrice).toString());
                orderListCacheJsonBean3.setReturnTime("0");
                StringBuilder timeBuilder = AppUtils.writeIntValue(orderListCacheJsonBean3, 6);
                AppUtils.appendTimeAndSubmit(orderListCacheJsonBean3.getTime(), TradeDataManager.pendingCount, timeBuilder, "", orderListCacheJsonBean3).writeOrderLog(orderListCacheJsonBean3, orderListCacheJsonBean3.getUniqueId(), false, 0, "", "");
            }
        } else {
            // Reached for non-bank orders when the price text or the hand number is missing or
            // empty.
            AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.change_price_tip_input));
            AppUtils.showRequestWithRes(R.string.change_price_tip_input, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
        }
    }
}
