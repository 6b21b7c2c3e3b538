/*
 * Handles the submit tap of a ConditionOrderDialog. When a strategy mode is set, it reads the
 * stop-loss and take-profit prices used by the current strategyCode and checks them against the
 * minimum price step and, for some codes, against the dialog's reference price. It then packs
 * them, with order details from the dialog's order bean and prepareStoplossBean, into a Bundle
 * sent to BambooTradingService. A failed check writes a log entry, shows the invalid-input message
 * and returns with the dialog still open. A successful dispatch, or a strategyMode of -1, ends by
 * dismissing the dialog.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;

class SubmitClickListener implements View.OnClickListener {
    /**
     * Every input field, selection and bean read on a click comes from this dialog instance.
     */
    final ConditionOrderDialog dialog;

    SubmitClickListener(ConditionOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // These flags and messages are shared by the switch branches; each branch assigns them
        // before reading them, and a failing branch returns at once, so nothing carries over
        // between checks.
        boolean condiIsOk;
        String errorText;
        boolean condiIsOk2;
        String errorText2;
        boolean condiIsOk3;
        // Collects the error text shown to the user. Text is appended only just before a return,
        // so whenever a parse throws the buffer is still empty and the catch block shows only the
        // generic invalid-input title.
        StringBuffer stringBuffer = new StringBuffer();
        // A strategyMode of -1 skips validation and sending entirely and goes straight to dismiss.
        if (dialog.strategyMode != -1) {
            Intent intent = new Intent(dialog.context, BambooTradingService.class);
            // Request code 76 selects the service action; the bundle filled below is attached with
            // putExtras just before startService.
            intent.putExtra("request", 76);
            Bundle bundle = new Bundle();
            String loss;
            String profit;
            try {
            // The strategyCode decides which inputs are read and which price keys are written; a
            // code not listed here, such as 2, adds no price keys and goes straight on to the
            // shared fields after the try.
            switch (dialog.strategyCode) {
                case 1:
                    // Each price read here must parse as a float. An empty or non-numeric field
                    // makes Float.parseFloat throw NumberFormatException, which shows the
                    // invalid-input message and keeps the dialog open.
                    loss = dialog.stopLossOrdPriInput.getText().toString();
                    profit = dialog.stopWinOrdPriInput.getText().toString();
                    // A value at or below zero is sent as "0" in both loss keys without any check,
                    // so "0" or "-5" clears the stop-loss; only a positive price must pass the
                    // step check.
                    if (Float.parseFloat(loss) <= 0.0f) {
                        bundle.putString("condiLossOrdtypePrice", "0");
                        bundle.putString("condiAssignLossPrice", "0");
                    } else {
                        // The step check receives the price text, changePrice turned into text by
                        // string concatenation, and volumeRatio.
                        if (TradeUtils.isDivisibleBy(loss, "" + dialog.changePrice, dialog.volumeRatio)) {
                            errorText = null;
                            condiIsOk2 = true;
                        } else {
                            errorText = AppUtils.getAppString(R.string.lossSpreads_inconfotmityMinChangePriceRule);
                            condiIsOk2 = false;
                        }
                        if (!condiIsOk2) {
                            if (errorText != null) {
                                stringBuffer.append(errorText);
                            }
                            // The loss failure returns here, so the take-profit price is not
                            // checked until the loss passes, and the user sees one message at a
                            // time.
                            AppLogger.enqueueLog("Trade", "Condition", "" + "止损预备单止损单修改" + dialog.strategyCode + " " + "填写数据无效" + "\n" + stringBuffer.toString());
                            AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        bundle.putString("condiLossOrdtypePrice", loss);
                        bundle.putString("condiAssignLossPrice", loss);
                    }
                    // The take-profit price follows the same rule as the loss above: non-positive
                    // becomes "0" in both profit keys, positive must pass the step check.
                    if (Float.parseFloat(profit) <= 0.0f) {
                        bundle.putString("condiProfitOrdtypePrice", "0");
                        bundle.putString("condiAssignProfitPrice", "0");
                        break;
                    } else {
                        if (TradeUtils.isDivisibleBy(profit, "" + dialog.changePrice, dialog.volumeRatio)) {
                            errorText = null;
                            condiIsOk = true;
                        } else {
                            errorText = AppUtils.getAppString(R.string.stopGainPrice_inconfotmityMinChangePriceRule);
                            condiIsOk = false;
                        }
                        if (!condiIsOk) {
                            if (errorText != null) {
                                stringBuffer.append(errorText);
                            }
                            AppLogger.enqueueLog("Trade", "Condition", "" + "止盈预备单止盈单修改" + dialog.strategyCode + " " + "填写数据无效" + "\n" + stringBuffer.toString());
                            AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        bundle.putString("condiProfitOrdtypePrice", profit);
                        bundle.putString("condiAssignProfitPrice", profit);
                        break;
                    }
                // Reads only the stop-loss order price, so the profit keys are left out of the
                // bundle. A step failure reports the retreat-spread message, as case 12 does.
                case 4:
                    loss = dialog.stopLossOrdPriInput.getText().toString();
                    if (Float.parseFloat(loss) <= 0.0f) {
                        bundle.putString("condiLossOrdtypePrice", "0");
                        bundle.putString("condiAssignLossPrice", "0");
                        break;
                    } else {
                        if (TradeUtils.isDivisibleBy(loss, "" + dialog.changePrice, dialog.volumeRatio)) {
                            errorText = null;
                            condiIsOk = true;
                        } else {
                            errorText = AppUtils.getAppString(R.string.retreatSpreads_inconfotmityMinChangePriceRule);
                            condiIsOk = false;
                        }
                        if (!condiIsOk) {
                            if (errorText != null) {
                                stringBuffer.append(errorText);
                            }
                            AppLogger.enqueueLog("Trade", "Condition", "" + "止损预备单动态追踪修改" + dialog.strategyCode + " " + "填写数据无效" + "\n" + stringBuffer.toString());
                            AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        bundle.putString("condiLossOrdtypePrice", loss);
                        bundle.putString("condiAssignLossPrice", loss);
                        break;
                    }
                // Same flow as case 4, but a step failure reports the loss-spread message, as case
                // 1 does.
                case 5:
                    loss = dialog.stopLossOrdPriInput.getText().toString();
                    if (Float.parseFloat(loss) <= 0.0f) {
                        bundle.putString("condiLossOrdtypePrice", "0");
                        bundle.putString("condiAssignLossPrice", "0");
                        break;
                    } else {
                        if (TradeUtils.isDivisibleBy(loss, "" + dialog.changePrice, dialog.volumeRatio)) {
                            errorText = null;
                            condiIsOk = true;
                        } else {
                            errorText = AppUtils.getAppString(R.string.lossSpreads_inconfotmityMinChangePriceRule);
                            condiIsOk = false;
                        }
                        if (!condiIsOk) {
                            if (errorText != null) {
                                stringBuffer.append(errorText);
                            }
                            AppLogger.enqueueLog("Trade", "Condition", "" + "止损预备单止损单修改" + dialog.strategyCode + " " + "填写数据无效" + "\n" + stringBuffer.toString());
                            AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        bundle.putString("condiLossOrdtypePrice", loss);
                        bundle.putString("condiAssignLossPrice", loss);
                        break;
                    }
                // Reads and checks only the take-profit order price; the loss keys are left out of
                // the bundle.
                case 6:
                    profit = dialog.stopWinOrdPriInput.getText().toString();
                    if (Float.parseFloat(profit) <= 0.0f) {
                        bundle.putString("condiProfitOrdtypePrice", "0");
                        bundle.putString("condiAssignProfitPrice", "0");
                        break;
                    } else {
                        if (TradeUtils.isDivisibleBy(profit, "" + dialog.changePrice, dialog.volumeRatio)) {
                            errorText = null;
                            condiIsOk = true;
                        } else {
                            errorText = AppUtils.getAppString(R.string.stopGainPrice_inconfotmityMinChangePriceRule);
                            condiIsOk = false;
                        }
                        if (!condiIsOk) {
                            if (errorText != null) {
                                stringBuffer.append(errorText);
                            }
                            AppLogger.enqueueLog("Trade", "Condition", "" + "止盈预备单止盈单修改" + dialog.strategyCode + " " + "填写数据无效" + "\n" + stringBuffer.toString());
                            AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        bundle.putString("condiProfitOrdtypePrice", profit);
                        bundle.putString("condiAssignProfitPrice", profit);
                        break;
                    }
                // Reads the appointed-price inputs instead of the order-price ones. Here only an
                // exact zero clears a price, so a negative value is not cleared but goes on to the
                // step and direction checks.
                case 11:
                    loss = dialog.stopLossAppoinPriInput.getText().toString();
                    profit = dialog.stopWinAppoinPriInput.getText().toString();
                    if (Float.parseFloat(loss) == 0.0f) {
                        bundle.putString("condiLossOrdtypePrice", "0");
                        bundle.putString("condiAssignLossPrice", "0");
                    } else {
                        if (TradeUtils.isDivisibleBy(loss, "" + dialog.changePrice, dialog.volumeRatio)) {
                            errorText = null;
                            condiIsOk = true;
                        } else {
                            errorText = AppUtils.getAppString(R.string.stopLossPrice_inconfotmityMinChangePriceRule);
                            condiIsOk = false;
                        }
                        // For orderDirection "3" the stop-loss must lie above priceValue; for any
                        // other direction it must lie below. With priceValue 100 and direction
                        // "3", a loss of 99 or 100 fails and 101 passes; with another direction,
                        // 100 or 101 fails and 99 passes.
                        if ("3".equals(dialog.orderDirection)) {
                            if (!(Float.parseFloat(loss) <= dialog.priceValue)) {
                                errorText2 = null;
                                condiIsOk2 = true;
                            } else {
                                errorText2 = AppUtils.getAppString(R.string.openAndStoploss_stoplossprice_error);
                                condiIsOk2 = false;
                            }
                        } else if (!(Float.parseFloat(loss) >= dialog.priceValue)) {
                            errorText2 = null;
                            condiIsOk2 = true;
                        } else {
                            errorText2 = AppUtils.getAppString(R.string.openAndStoploss_stoplossprice_error);
                            condiIsOk2 = false;
                        }
                        // Both the step check and the direction check run before anything is
                        // reported, so the user sees either message or both, joined by a newline
                        // when both are present.
                        if (!condiIsOk || !condiIsOk2) {
                            if (errorText != null) {
                                stringBuffer.append(errorText);
                                if (errorText2 != null) {
                                    stringBuffer.append("\n");
                                }
                            }
                            if (errorText2 != null) {
                                stringBuffer.append(errorText2);
                            }
                            AppLogger.enqueueLog("Trade", "Condition", "" + "止损预备单止损单修改" + dialog.strategyCode + " " + "填写数据无效" + "\n" + stringBuffer.toString());
                            AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        bundle.putString("condiLossOrdtypePrice", loss);
                        bundle.putString("condiAssignLossPrice", loss);
                    }
                    if (Float.parseFloat(profit) == 0.0f) {
                        bundle.putString("condiProfitOrdtypePrice", "0");
                        bundle.putString("condiAssignProfitPrice", "0");
                        break;
                    } else {
                        if (TradeUtils.isDivisibleBy(profit, "" + dialog.changePrice, dialog.volumeRatio)) {
                            errorText = null;
                            condiIsOk3 = true;
                        } else {
                            errorText = AppUtils.getAppString(R.string.stopGainPrice_inconfotmityMinChangePriceRule);
                            condiIsOk3 = false;
                        }
                        // The take-profit rule is the reverse of the loss rule: for direction "3"
                        // it must be below priceValue, otherwise above it. condiIsOk3 starts from
                        // the step result and this check can only set it to false, so either
                        // failure blocks the submit.
                        if ("3".equals(dialog.orderDirection)) {
                            if (Float.parseFloat(profit) >= dialog.priceValue) {
                                errorText2 = AppUtils.getAppString(R.string.openAndStoploss_stopprofitprice_error);
                                condiIsOk3 = false;
                            } else {
                                // Clearing errorText2 on the passing side means a lone step
                                // failure shows only the step message, with no trailing newline.
                                errorText2 = null;
                            }
                        } else if (Float.parseFloat(profit) <= dialog.priceValue) {
                            errorText2 = AppUtils.getAppString(R.string.openAndStoploss_stopprofitprice_error);
                            condiIsOk3 = false;
                        } else {
                            errorText2 = null;
                        }
                        if (!condiIsOk3) {
                            if (errorText != null) {
                                stringBuffer.append(errorText);
                                if (errorText2 != null) {
                                    stringBuffer.append("\n");
                                }
                            }
                            if (errorText2 != null) {
                                stringBuffer.append(errorText2);
                            }
                            AppLogger.enqueueLog("Trade", "Condition", "" + "止盈预备单止盈单修改" + dialog.strategyCode + " " + "填写数据无效" + "\n" + stringBuffer.toString());
                            AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        bundle.putString("condiProfitOrdtypePrice", profit);
                        bundle.putString("condiAssignProfitPrice", profit);
                        break;
                    }
                // Mixes the two input sets. The loss comes from the order-price field and follows
                // the case 4 rule (non-positive clears it, then only a step check). The
                // take-profit comes from the appointed-price field and follows the case 11 rule
                // (only an exact zero clears it, then step and direction checks).
                case 12:
                    loss = dialog.stopLossOrdPriInput.getText().toString();
                    profit = dialog.stopWinAppoinPriInput.getText().toString();
                    if (Float.parseFloat(loss) <= 0.0f) {
                        bundle.putString("condiLossOrdtypePrice", "0");
                        bundle.putString("condiAssignLossPrice", "0");
                    } else {
                        if (TradeUtils.isDivisibleBy(loss, "" + dialog.changePrice, dialog.volumeRatio)) {
                            errorText = null;
                            condiIsOk = true;
                        } else {
                            errorText = AppUtils.getAppString(R.string.retreatSpreads_inconfotmityMinChangePriceRule);
                            condiIsOk = false;
                        }
                        if (!condiIsOk) {
                            if (errorText != null) {
                                stringBuffer.append(errorText);
                            }
                            AppLogger.enqueueLog("Trade", "Condition", "" + "止损预备单动态追踪修改" + dialog.strategyCode + " " + "填写数据无效" + "\n" + stringBuffer.toString());
                            AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        bundle.putString("condiLossOrdtypePrice", loss);
                        bundle.putString("condiAssignLossPrice", loss);
                    }
                    if (Float.parseFloat(profit) == 0.0f) {
                        bundle.putString("condiProfitOrdtypePrice", "0");
                        bundle.putString("condiAssignProfitPrice", "0");
                        break;
                    } else {
                        if (TradeUtils.isDivisibleBy(profit, "" + dialog.changePrice, dialog.volumeRatio)) {
                            errorText = null;
                            condiIsOk = true;
                        } else {
                            errorText = AppUtils.getAppString(R.string.stopGainPrice_inconfotmityMinChangePriceRule);
                            condiIsOk = false;
                        }
                        if ("3".equals(dialog.orderDirection)) {
                            if (!(Float.parseFloat(profit) >= dialog.priceValue)) {
                                errorText2 = null;
                                condiIsOk2 = true;
                            } else {
                                errorText2 = AppUtils.getAppString(R.string.openAndStoploss_stopprofitprice_error);
                                condiIsOk2 = false;
                            }
                        } else if (!(Float.parseFloat(profit) <= dialog.priceValue)) {
                            errorText2 = null;
                            condiIsOk2 = true;
                        } else {
                            errorText2 = AppUtils.getAppString(R.string.openAndStoploss_stopprofitprice_error);
                            condiIsOk2 = false;
                        }
                        if (!condiIsOk || !condiIsOk2) {
                            if (errorText != null) {
                                stringBuffer.append(errorText);
                                if (errorText2 != null) {
                                    stringBuffer.append("\n");
                                }
                            }
                            if (errorText2 != null) {
                                stringBuffer.append(errorText2);
                            }
                            AppLogger.enqueueLog("Trade", "Condition", "" + "止盈预备单止盈单修改" + dialog.strategyCode + " " + "填写数据无效" + "\n" + stringBuffer.toString());
                            AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                            return;
                        }
                        bundle.putString("condiProfitOrdtypePrice", profit);
                        bundle.putString("condiAssignProfitPrice", profit);
                        break;
                    }
            }
            } catch (NumberFormatException e) {
                // Unlike the check failures above, this path writes no log entry before showing
                // the message.
                AppUtils.showRequestFromBuffer(stringBuffer, dialog.context, MyApplication.getAppContext().getString(R.string.conditionInputDataInvalid), 1, null);
                return;
            }
            // Runs after every branch that did not return, including unlisted strategy codes; the
            // strategy code is passed with the key condiStrategyType to the bundle helper.
            AppUtils.putBundleFromBuilder(new StringBuilder(), dialog.strategyCode, "", bundle, "condiStrategyType");
            // Stays 0 unless the branch below finds a price type of 3.
            bundle.putInt("condiOverType", 0);
            // When strategyCode differs from strategyId, the order types, base price type and
            // over-limit values come from the dialog's current selections; when they match, they
            // are copied from prepareStoplossBean as strings and condiOverType stays 0.
            if (dialog.strategyId != dialog.strategyCode) {
                // Each helper call takes the StringBuilder returned by the inner call, passing in
                // turn stopLossPriceType, stopProfitPriceType and basePriceStrategy with their
                // bundle keys.
                AppUtils.putBundleFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(new StringBuilder(), dialog.stopLossPriceType, "", bundle, "condiLossOrdtype"), dialog.stopProfitPriceType, "", bundle, "condiProfitOrdtype"), dialog.basePriceStrategy, "", bundle, "condiBasicPriceType");
                // upperLimit goes under condiBidOver and lowerLimit under condiAskOver.
                bundle.putString("condiBidOver", dialog.upperLimit);
                bundle.putString("condiAskOver", dialog.lowerLimit);
                // The stored preference defaults to 2, so stopLossPriceType 3 with no stored value
                // sends condiOverType 2; if neither price type is 3 the value read here is not
                // used.
                int overPriceType = app.draw.util.common.AppUtils.readIntPref("upperPriceBaseKey", 2);
                if (dialog.stopLossPriceType == 3 || dialog.stopProfitPriceType == 3) {
                    bundle.putInt("condiOverType", overPriceType);
                }
            } else {
                bundle.putString("condiLossOrdtype", "" + dialog.prepareStoplossBean.getLossOrdtypeInt());
                bundle.putString("condiProfitOrdtype", "" + dialog.prepareStoplossBean.getProfitOrdtypeInt());
                bundle.putString("condiBasicPriceType", "" + dialog.prepareStoplossBean.getBasicPriceTypeInt());
                bundle.putString("condiBidOver", dialog.prepareStoplossBean.getCondiBidOver());
                bundle.putString("condiAskOver", dialog.prepareStoplossBean.getCondiAskOver());
            }
            // The remaining fields are written on every path. prepareStoplossBean is dereferenced
            // whatever the branch above chose, so it must be set whenever strategyMode is not -1.
            bundle.putString("bidask", dialog.getOrderBean().getBidAsk());
            bundle.putString("eoflag", dialog.prepareStoplossBean.getEOFlag());
            bundle.putString("shflag", dialog.getOrderBean().getHedgeFlag());
            bundle.putString("ordervol", dialog.getOrderBean().getOrderVol());
            // Derived from the static server address and session id held by TraderManager at the
            // moment of the tap.
            bundle.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
            bundle.putString("exchangeNo", dialog.getOrderBean().getExchangeNo());
            bundle.putString("contract", dialog.prepareStoplossBean.getContract());
            bundle.putBoolean("handleContractEName", false);
            // The existing prepared stop order is identified by its local order number, while
            // orderno comes from the order bean.
            bundle.putString("prepareStoplossId", dialog.prepareStoplossBean.getLocalOrderNo());
            bundle.putString("orderno", dialog.getOrderBean().getOrderNo());
            bundle.putString("isAutoFullStop", "" + dialog.prepareStoplossBean.getIsAutoFullStopInt());
            bundle.putString("prepareStoplossOrderPrice", dialog.getOrderBean().getOrderPrice());
            bundle.putString("TerminalType", "" + dialog.prepareStoplossBean.getTerminalTypeInt());
            intent.putExtras(bundle);
            // startService returns without waiting for the service, so the dialog is dismissed
            // before any result is known.
            dialog.context.startService(intent);
        }
        // Reached both after a successful dispatch and when strategyMode is -1; every validation
        // failure has already returned, leaving the dialog open for correction.
        dialog.dismiss();
    }
}
