/*
 * Runs when an order button of a TakeOrderPFBankOTCView is clicked. After hiding the input and
 * checking that the contract can be traded, it reads the hand count and the price from the view's
 * inputs. It checks them against the current quote, the selected position and the stop prices. It
 * then fills a Bundle according to which button was pressed. The bundle goes to view.submitOrder
 * together with an exchange order type, the takeOrderOpcCS flag, the hand count and two condition
 * flags. A failed check shows a toast or a dialog and returns without submitting; an untradable
 * contract is only logged.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.draw.util.common.AppUtils;
import app.dialog.CustomDepthDialog;

class TakeOrderClickListener2 implements View.OnClickListener {
    /**
     * Owning view: the listener reads its inputs, quote, position and stop price fields, and calls
     * its toast, dialog and submitOrder methods.
     */
    final TakeOrderPFBankOTCView view;

    TakeOrderClickListener2(TakeOrderPFBankOTCView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v2) {
        String takeOrderHandNum;
        float takeOrderlimitPrice;
        float takeOrderPriceTick;
        Double takeOrderPrice;
        // Runs before any check, so the input is hidden even when validation fails and nothing is
        // submitted.
        this.view.dismissInput();
        // When this is false, control skips to the log line at the end and no order is built.
        if (BambooUtil.canTradeContract(this.view.marketId, this.view.nameId, true)) {
            takeOrderHandNum = this.view.handNumInput.getValue();
            // Both takeOrderlimitPrice and takeOrderPriceTick take the value of
            // priceInput.getPriceValue().
            takeOrderlimitPrice = this.view.priceInput.getPriceValue();
            takeOrderPriceTick = this.view.priceInput.getPriceValue();
            // Only empty text is rejected here; the parse below needs numeric text.
            if (this.view.priceInput.getText().toString().equals("")) {
                this.view.showToast(this.view.context.getString(R.string.takeOrderErrorPrice), 2000);
                return;
            }
            takeOrderPrice = Double.valueOf(Double.parseDouble(this.view.priceInput.getText().toString()));
            Bundle bundle = new Bundle();
            // Defaults that reach submitOrder unless a branch overrides them: takeOrderOpcCS "0",
            // exchange order type "1", no stop.
            String takeOrderOpcCS = "0";
            String takeOrderExchOrderType = "1";
            boolean takeOrderHasStop = false;
            boolean afterCondition;
            // Every case that reaches submitOrder assigns afterCondition; each other path returns
            // before the call.
            switch (v2.getId()) {
                // Priced order: takes "priceCond" "0" and submits with both condition flags false,
                // even when stop prices were put in the bundle.
                case R.id.btn_pf_order:
                    // The entered price goes in as a string built by concatStringObject; the
                    // second check tests it against the tick alone.
                    if (!TradeUtils.isDivisibleBy(AppUtils.concatStringObject("", takeOrderPrice), takeOrderlimitPrice + "", takeOrderPriceTick)) {
                        this.view.showToast(this.view.context.getString(R.string.takeOrderPerMiniPrice), 2000);
                        return;
                    } else if (!TradeUtils.isAlignedToStep(takeOrderPrice + "", takeOrderPriceTick)) {
                        this.view.showToast(MyApplication.getAppContext().getString(R.string.takeOrderPerMiniPrice), 2000);
                        return;
                    } else if (this.view.buySpinner == null || this.view.openSpinner == null) {
                        return;
                    } else {
                        // Index 0 builds a new order from the quote; any other index works against
                        // the view's current position and needs one to be selected.
                        if (this.view.openSpinner.getSelectedIndex() == 0) {
                            if (this.view.buySpinner.getSelectedIndex() == 0) {
                                // Example with a bid of 10.5: price 10.4 gives spdOrderType "1"
                                // with the price in spdOrderPriceA; 10.6 gives type "2" with the
                                // price in spdOrderPriceB; 10.5 opens the switch dialog and
                                // submits nothing.
                                if (takeOrderPrice.doubleValue() < this.view.currentQuote.getBidPrice()) {
                                    bundle.putString("spdOrderType", "1");
                                    bundle.putString("spdOrderPriceA", takeOrderPrice + "");
                                    bundle.putString("spdOrderPriceB", "");
                                } else if (Math.abs(takeOrderPrice.doubleValue() - this.view.currentQuote.getBidPrice()) < 1.0E-6d) {
                                    this.view.showSwitchDialog();
                                    return;
                                } else {
                                    bundle.putString("spdOrderType", "2");
                                    bundle.putString("spdOrderPriceA", "");
                                    bundle.putString("spdOrderPriceB", takeOrderPrice + "");
                                }
                                // "orderprice" always carries the quote price; the entered price
                                // goes only in the spdOrderPrice fields.
                                bundle.putString("orderprice", this.view.currentQuote.getBidPrice() + "");
                            } else {
                                // Mirrors the bid case against the ask: a price above the ask
                                // gives type "1", below it type "2"; this side also sets exchange
                                // order type "3".
                                if (takeOrderPrice.doubleValue() > this.view.currentQuote.getAskPrice()) {
                                    bundle.putString("spdOrderType", "1");
                                    bundle.putString("spdOrderPriceA", takeOrderPrice + "");
                                    bundle.putString("spdOrderPriceB", "");
                                } else if (Math.abs(takeOrderPrice.doubleValue() - this.view.currentQuote.getAskPrice()) < 1.0E-6d) {
                                    this.view.showSwitchDialog();
                                    return;
                                } else {
                                    bundle.putString("spdOrderType", "2");
                                    bundle.putString("spdOrderPriceA", "");
                                    bundle.putString("spdOrderPriceB", takeOrderPrice + "");
                                }
                                bundle.putString("orderprice", this.view.currentQuote.getAskPrice() + "");
                                takeOrderExchOrderType = "3";
                            }
                            // With buy index 0 the stop loss must lie strictly below the entered
                            // price, otherwise strictly above it; for a price of 10.0 and index 0,
                            // a stop loss of 10.0 is rejected.
                            if (!this.view.stopLossPrice.equals("")) {
                                if (this.view.buySpinner.getSelectedIndex() == 0) {
                                    if (Float.parseFloat(this.view.stopLossPrice) >= takeOrderPrice.doubleValue()) {
                                        this.view.showToast(MyApplication.getAppContext().getString(R.string.stoploss1), 2000);
                                        return;
                                    }
                                } else if (Float.parseFloat(this.view.stopLossPrice) <= takeOrderPrice.doubleValue()) {
                                    this.view.showToast(MyApplication.getAppContext().getString(R.string.stoploss2), 2000);
                                    return;
                                }
                                bundle.putString("stopLossPrice", this.view.stopLossPrice + "");
                            }
                            // Take profit keeps the opposite rule: strictly above the entered
                            // price for index 0, strictly below it otherwise.
                            if (!this.view.stopWinPrice.equals("")) {
                                if (this.view.buySpinner.getSelectedIndex() == 0) {
                                    if (Float.parseFloat(this.view.stopWinPrice) <= takeOrderPrice.doubleValue()) {
                                        this.view.showToast(MyApplication.getAppContext().getString(R.string.stopprofit1), 2000);
                                        return;
                                    }
                                } else if (Float.parseFloat(this.view.stopWinPrice) >= takeOrderPrice.doubleValue()) {
                                    this.view.showToast(MyApplication.getAppContext().getString(R.string.stopprofit2), 2000);
                                    return;
                                }
                                bundle.putString("stopProfitPrice", this.view.stopWinPrice + "");
                            }
                        } else if (this.view.hasPosition()) {
                            // A position with no free quantity opens a dialog instead of a toast;
                            // DismissDialogCallback receives its result.
                            if (Float.parseFloat(this.view.currentPosition.getOpenFreeQty()) <= 0.0f) {
                                CustomDepthDialog.createTextDialog(this.view.context, "提示", this.view.context.getResources().getString(R.string.posiNumNotAllow), 1, new DismissDialogCallback(this)).showWithDepth();
                                return;
                            }
                            // Example: 2 hands against an open quantity of 5 gives cancelType "1";
                            // 5 or more hands gives "0".
                            String cancelType = Float.parseFloat(takeOrderHandNum) < Float.parseFloat(this.view.currentPosition.getOpenQty()) ? "1" : "0";
                            if (this.view.buySpinner.getSelectedIndex() == 0) {
                                // In this branch the entered price itself becomes the take-profit
                                // price (below the bid) or the stop-loss price (above it), and the
                                // view's own stop fields are not read.
                                if (takeOrderPrice.doubleValue() < this.view.currentQuote.getBidPrice()) {
                                    bundle.putString("spdOrderType", "1");
                                    bundle.putString("stopProfitPrice", takeOrderPrice + "");
                                    bundle.putString("stopLossPrice", "");
                                    bundle.putString("origOrderNo", this.view.currentPosition.getPositionNo());
                                    bundle.putString("cancelType", cancelType);
                                } else if (Math.abs(takeOrderPrice.doubleValue() - this.view.currentQuote.getBidPrice()) < 1.0E-6d) {
                                    this.view.showSwitchDialog();
                                    return;
                                } else {
                                    bundle.putString("spdOrderType", "2");
                                    bundle.putString("stopProfitPrice", "");
                                    bundle.putString("stopLossPrice", takeOrderPrice + "");
                                    bundle.putString("origOrderNo", this.view.currentPosition.getPositionNo());
                                    bundle.putString("cancelType", cancelType);
                                }
                                bundle.putString("orderprice", this.view.currentQuote.getBidPrice() + "");
                                // Close-side orders built from a position always submit
                                // takeOrderOpcCS "1", whatever cancelType was.
                                takeOrderOpcCS = "1";
                            } else {
                                if (takeOrderPrice.doubleValue() > this.view.currentQuote.getAskPrice()) {
                                    bundle.putString("spdOrderType", "1");
                                    bundle.putString("stopProfitPrice", takeOrderPrice + "");
                                    bundle.putString("stopLossPrice", "");
                                    bundle.putString("origOrderNo", this.view.currentPosition.getPositionNo());
                                    bundle.putString("cancelType", cancelType);
                                } else if (Math.abs(takeOrderPrice.doubleValue() - this.view.currentQuote.getAskPrice()) < 1.0E-6d) {
                                    this.view.showSwitchDialog();
                                    return;
                                } else {
                                    bundle.putString("spdOrderType", "2");
                                    bundle.putString("stopProfitPrice", "");
                                    bundle.putString("stopLossPrice", takeOrderPrice + "");
                                    bundle.putString("origOrderNo", this.view.currentPosition.getPositionNo());
                                    bundle.putString("cancelType", cancelType);
                                }
                                bundle.putString("orderprice", this.view.currentQuote.getAskPrice() + "");
                                takeOrderOpcCS = "1";
                                takeOrderExchOrderType = "3";
                            }
                        } else {
                            this.view.showToast(this.view.context.getResources().getString(R.string.pleaseSelectPos), 2000);
                            return;
                        }
                        // Shared by both spinner branches; reached only when no check above has
                        // returned.
                        bundle.putString("priceCond", "0");
                        takeOrderHasStop = false;
                        afterCondition = false;
                    }
                    break;
                // Bid button: conditional order at the current bid with exchange type "1". Its
                // stop checks compare the stop prices with the typed price, not the bid: stop loss
                // must be below it, take profit above it.
                case R.id.pfBankOtcTakeOrderInsertOpenBtnBid:
                    bundle.putString("priceCond", "1");
                    bundle.putString("orderprice", this.view.currentQuote.getBidPrice() + "");
                    if (!this.view.stopLossPrice.equals("")) {
                        if (Float.parseFloat(this.view.stopLossPrice) >= takeOrderPrice.doubleValue()) {
                            this.view.showToast(MyApplication.getAppContext().getString(R.string.stoploss1), 2000);
                            return;
                        }
                        bundle.putString("stopLossPrice", this.view.stopLossPrice + "");
                        // A stop price that passes its check marks the order as having a stop.
                        takeOrderHasStop = true;
                    }
                    if (!this.view.stopWinPrice.equals("")) {
                        if (Float.parseFloat(this.view.stopWinPrice) <= takeOrderPrice.doubleValue()) {
                            this.view.showToast(MyApplication.getAppContext().getString(R.string.stopprofit1), 2000);
                            return;
                        }
                        bundle.putString("stopProfitPrice", this.view.stopWinPrice + "");
                        takeOrderHasStop = true;
                    }
                    afterCondition = true;
                    break;
                // Ask button: the mirror of the bid button, at the current ask with exchange type
                // "3"; stop loss must be above the typed price and take profit below it.
                case R.id.pfBankOtcTakeOrderInsertOpenBtnAsk:
                    bundle.putString("priceCond", "1");
                    bundle.putString("orderprice", this.view.currentQuote.getAskPrice() + "");
                    if (!this.view.stopLossPrice.equals("")) {
                        if (Float.parseFloat(this.view.stopLossPrice) <= takeOrderPrice.doubleValue()) {
                            this.view.showToast(MyApplication.getAppContext().getString(R.string.stoploss2), 2000);
                            return;
                        }
                        bundle.putString("stopLossPrice", this.view.stopLossPrice + "");
                        takeOrderHasStop = true;
                    }
                    if (!this.view.stopWinPrice.equals("")) {
                        if (Float.parseFloat(this.view.stopWinPrice) >= takeOrderPrice.doubleValue()) {
                            this.view.showToast(MyApplication.getAppContext().getString(R.string.stopprofit2), 2000);
                            return;
                        }
                        bundle.putString("stopProfitPrice", this.view.stopWinPrice + "");
                        takeOrderHasStop = true;
                    }
                    takeOrderExchOrderType = "3";
                    afterCondition = true;
                    break;
                // Close button: a position with direction "1" closes at the ask with type "3", any
                // other direction at the bid with type "1". Stop prices here are copied without
                // the range checks the other buttons apply.
                case R.id.pfBankOtcTakeOrderInsertCloseBtn:
                    if (this.view.hasPosition()) {
                        if (this.view.currentPosition.getDirection().equals("1")) {
                            bundle.putString("orderprice", this.view.currentQuote.getAskPrice() + "");
                            takeOrderExchOrderType = "3";
                            // takeOrderOpcCS briefly holds the cancelType result ("1" when fewer
                            // hands than the open quantity) and is stored under "cancelType"
                            // below.
                            takeOrderOpcCS = Float.parseFloat(takeOrderHandNum) < Float.parseFloat(this.view.currentPosition.getOpenQty()) ? "1" : "0";
                        } else {
                            bundle.putString("orderprice", this.view.currentQuote.getBidPrice() + "");
                            takeOrderExchOrderType = "1";
                            takeOrderOpcCS = Float.parseFloat(takeOrderHandNum) < Float.parseFloat(this.view.currentPosition.getOpenQty()) ? "1" : "0";
                        }
                        if (!this.view.stopLossPrice.equals("")) {
                            bundle.putString("stopLossPrice", this.view.stopLossPrice + "");
                            takeOrderHasStop = true;
                        }
                        if (!this.view.stopWinPrice.equals("")) {
                            bundle.putString("stopProfitPrice", this.view.stopWinPrice + "");
                            takeOrderHasStop = true;
                        }
                        bundle.putString("cancelType", takeOrderOpcCS);
                        bundle.putString("origOrderNo", this.view.currentPosition.getPositionNo());
                        // Overwritten after the copy, so submitOrder always receives "1" from this
                        // button.
                        takeOrderOpcCS = "1";
                        bundle.putString("priceCond", "1");
                        afterCondition = true;
                        // This break sits inside the position check, so only a selected position
                        // reaches submitOrder; without one the toast below runs and the click
                        // returns.
                        break;
                    }
                    this.view.showToast(this.view.context.getResources().getString(R.string.pleaseSelectPos), 2000);
                    return;
                // Any other button id submits an empty bundle with the default types and both
                // flags false.
                default:
                    takeOrderHasStop = false;
                    afterCondition = false;
                    break;
            }
            this.view.submitOrder(bundle, takeOrderExchOrderType, takeOrderOpcCS, takeOrderHandNum, afterCondition, takeOrderHasStop);
            return;
        }
        // Reached only when canTradeContract fails; it records the contract type, subtype and name
        // and submits nothing.
        AppUtils.logAppendString(AppUtils.newStringBuilder("Command|无效交易合约提示click bankotc take order!").append(this.view.contractType).append(",").append(this.view.contractSubType).append(","), this.view.contractName);
    }
}
