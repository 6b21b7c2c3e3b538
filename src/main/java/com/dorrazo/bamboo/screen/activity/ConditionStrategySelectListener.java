/*
 * Reacts to a choice in the stop strategy picker of the condition add and modify screen; its
 * switch covers indices 0 to 4. Under dialog flag 1 it first saves the current field text under
 * the previous strategy. Otherwise, when moving to or from strategy 4, it reloads both fields from
 * the backup bean. It then records the new index, sets labels, hints and row visibility, and
 * restores or derives the field values. Last, it maps the index to the strategyTyp code kept in
 * bundleStopLoss. All state lives on the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

import app.draw.util.common.AppUtils;
import lib.common.tools.shared.CommonUtils;

class ConditionStrategySelectListener implements PanelHost.CurrencyListener {

    final ConditionAddAndModActivity activity;

    ConditionStrategySelectListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    /**
     * The order matters: the caching steps read lastStrategyPosition as the old index, so that
     * field is only overwritten after them, just before the switch.
     */
    @Override
    public void onCurrencySelected(int strategyTypeIndex) {
        // Keeps the open input popup's highlighted option in step with the chosen index; a missing
        // or hidden popup is skipped.
        if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
            activity.inputPopup.selectOption(strategyTypeIndex);
        }

        // Under dialog flag 1, text typed for the strategy being left is stored so it can be
        // restored on return. Strategy 0 saves both fields, 1 and 2 save only the loss field, and
        // 3 saves only the profit field. Strategy 4 saves both into separate point fields.
        if (activity.currentCondiDialogFlag == 1) {
            if (activity.lastStrategyPosition == 0) {
                activity.lossPrice = activity.stopLossDif.getText().toString();
                activity.profitPrice = activity.stopWinDif.getText().toString();
            } else if (activity.lastStrategyPosition == 1 || activity.lastStrategyPosition == 2) {
                activity.lossPrice = activity.stopLossDif.getText().toString();
            } else if (activity.lastStrategyPosition == 3) {
                activity.profitPrice = activity.stopWinDif.getText().toString();
            } else if (activity.lastStrategyPosition == 4) {
                // Strategy 4 gets its own cache because its fields hold prices (price hint, price
                // labels), while the other strategies hold price differences.
                activity.lossPointPrice = activity.stopLossDif.getText().toString();
                activity.profitPointPrice = activity.stopWinDif.getText().toString();
            }
            // One-time seeding: on the first pass, positive local loss and profit values replace
            // the cached differences. The flag is then cleared, so later switches keep what the
            // user typed.
            if (activity.isFirstAddLocalPrice) {
                if (activity.lossPriceLocal > 0f) {
                    activity.lossPrice = CommonUtils.appendFloatAndSuffix(new StringBuilder(), activity.lossPriceLocal, "");
                }
                if (activity.profitPriceLocal > 0f) {
                    activity.profitPrice = CommonUtils.appendFloatAndSuffix(new StringBuilder(), activity.profitPriceLocal, "");
                }
                activity.isFirstAddLocalPrice = false;
            }
        }
        // 当修改或者新增的策略类型为移动止损时
        if (activity.lastStrategyPosition != strategyTypeIndex && (activity.lastStrategyPosition == 4 || strategyTypeIndex == 4) && activity.currentCondiDialogFlag != 1) {
            // Reached only outside flag 1, when the index really changes and one side is strategy
            // 4. For example 0 to 4 or 4 to 2 qualify, while 1 to 2 or 4 to 4 do not.
            boolean flag = activity.cListBeanBak != null;
            if (flag) {
                String stopLossPrice = activity.cListBeanBak.getStopLossPrice();
                String stopWinPrice = activity.cListBeanBak.getPcStopProfitPrice();
                String stopLossPoint = activity.cListBeanBak.getLossOrdtypePrice();
                String stopWinPoint = activity.cListBeanBak.getProfitOrdtypePrice();
                // Entering strategy 4 loads the stored stop-loss and stop-profit prices; leaving
                // it loads the order-type prices for loss and profit instead.
                if (strategyTypeIndex == 4) {
                    // A null or empty stored value shows "0". Otherwise the string is parsed and
                    // formatted to activity.decimal places, and a non-numeric string makes
                    // Double.parseDouble throw NumberFormatException.
                    if (stopLossPrice == null || "".equals(stopLossPrice)) {
                        activity.stopLossDif.setText("0");
                    } else {
                        activity.stopLossDif.setText(TradeUtils.formatDouble(Double.parseDouble(stopLossPrice), activity.decimal));
                    }
                    if (stopWinPrice == null || "".equals(stopWinPrice)) {
                        activity.stopWinDif.setText("0");
                    } else {
                        activity.stopWinDif.setText(TradeUtils.formatDouble(Double.parseDouble(stopWinPrice), activity.decimal));
                    }
                } else {
                    if (stopLossPoint == null || "".equals(stopLossPoint)) {
                        activity.stopLossDif.setText("0");
                    } else {
                        activity.stopLossDif.setText(TradeUtils.formatDouble(Double.parseDouble(stopLossPoint), activity.decimal));
                    }
                    if (stopWinPoint == null || "".equals(stopWinPoint)) {
                        activity.stopWinDif.setText("0");
                    } else {
                        activity.stopWinDif.setText(TradeUtils.formatDouble(Double.parseDouble(stopWinPoint), activity.decimal));
                    }
                }
            } else {
                // Without a backup bean, both fields are reset to "0".
                activity.stopLossDif.setText("0");
                activity.stopWinDif.setText("0");
            }
        }
        // From here on lastStrategyPosition holds the new index, which the next call will treat as
        // the strategy being left.
        activity.lastStrategyPosition = strategyTypeIndex;
        // Each case sets labels, hints and visibility. INVISIBLE keeps a row's space in the
        // layout, while GONE removes it, so the pairing with nullLayout keeps the form height
        // consistent.
        switch (strategyTypeIndex) {
            // 回退止损
            case 1:
                // Strategies 1 and 2 show only the loss row and differ only in its label text.
                CommonUtils.setTextFromAppRes(R.string.retreatSpreads, activity.stopLossDifText);
                activity.stopLossDif.setHintFormat(activity.getString(R.string.input_editview_msg_price_difference));
                activity.stopWinDif.setHintFormat(activity.getString(R.string.input_editview_msg_price_difference));
                activity.stopLossDifLayout.setVisibility(View.VISIBLE);
                activity.stopWinDifLayout.setVisibility(View.INVISIBLE);
                activity.stopLossDifDivider.setVisibility(View.INVISIBLE);
                activity.nullLayout.setVisibility(View.GONE);
                activity.nullDivider.setVisibility(View.GONE);
                // Under flag 1, the value cached for this strategy is put back into the visible
                // field.
                if (activity.currentCondiDialogFlag == 1)
                    activity.stopLossDif.setText(activity.lossPrice);
                break;
            // 实损止损
            case 2:
                CommonUtils.setTextFromAppRes(R.string.stopLossSpreads, activity.stopLossDifText);
                activity.stopLossDif.setHintFormat(activity.getString(R.string.input_editview_msg_price_difference));
                activity.stopWinDif.setHintFormat(activity.getString(R.string.input_editview_msg_price_difference));
                activity.stopLossDifLayout.setVisibility(View.VISIBLE);
                activity.stopWinDifLayout.setVisibility(View.INVISIBLE);
                activity.stopLossDifDivider.setVisibility(View.INVISIBLE);
                activity.nullLayout.setVisibility(View.GONE);
                activity.nullDivider.setVisibility(View.GONE);
                if (activity.currentCondiDialogFlag == 1)
                    activity.stopLossDif.setText(activity.lossPrice);
                break;
            // 止盈
            case 3:
                CommonUtils.setTextFromAppRes(R.string.stopGainSpreads, activity.stopWinDifText);
                activity.stopLossDif.setHintFormat(activity.getString(R.string.input_editview_msg_price_difference));
                activity.stopWinDif.setHintFormat(activity.getString(R.string.input_editview_msg_price_difference));
                // Strategy 3 hides the loss row entirely and shows the profit row, with nullLayout
                // taking up space in its place.
                activity.stopLossDifLayout.setVisibility(View.GONE);
                activity.stopWinDifLayout.setVisibility(View.VISIBLE);
                activity.stopLossDifDivider.setVisibility(View.GONE);
                activity.nullLayout.setVisibility(View.INVISIBLE);
                activity.nullDivider.setVisibility(View.INVISIBLE);
                if (activity.currentCondiDialogFlag == 1)
                    activity.stopWinDif.setText(activity.profitPrice);
                break;
            // 止损限价
            case 0:
                // Strategy 0 shows both rows with difference labels and restores both cached
                // differences under flag 1.
                CommonUtils.setTextFromAppRes(R.string.stopLossSpreads, activity.stopLossDifText);
                CommonUtils.setTextFromAppRes(R.string.stopGainSpreads, activity.stopWinDifText);
                activity.stopLossDif.setHintFormat(activity.getString(R.string.input_editview_msg_price_difference));
                activity.stopWinDif.setHintFormat(activity.getString(R.string.input_editview_msg_price_difference));
                activity.stopLossDifLayout.setVisibility(View.VISIBLE);
                activity.stopWinDifLayout.setVisibility(View.VISIBLE);
                activity.stopLossDifDivider.setVisibility(View.VISIBLE);
                activity.nullLayout.setVisibility(View.GONE);
                activity.nullDivider.setVisibility(View.GONE);
                if (activity.currentCondiDialogFlag == 1) {
                    activity.stopLossDif.setText(activity.lossPrice);
                    activity.stopWinDif.setText(activity.profitPrice);
                }
                break;
            // 移动止损
            case 4:
                // Strategy 4 switches both labels and hints to absolute prices.
                CommonUtils.setTextFromAppRes(R.string.stopLossPrice, activity.stopLossDifText);
                CommonUtils.setTextFromAppRes(R.string.stopGainprice, activity.stopWinDifText);
                activity.stopLossDif.setHintFormat(activity.getString(R.string.input_editview_msg_price));
                activity.stopWinDif.setHintFormat(activity.getString(R.string.input_editview_msg_price));
                activity.stopLossDifLayout.setVisibility(View.VISIBLE);
                activity.stopWinDifLayout.setVisibility(View.VISIBLE);
                activity.stopLossDifDivider.setVisibility(View.VISIBLE);
                activity.nullLayout.setVisibility(View.GONE);
                activity.nullDivider.setVisibility(View.GONE);
                if (activity.currentCondiDialogFlag == 1) {
                    // On the first add only, the two prices are derived from the comparison price
                    // and the local offsets, and isFirstAdd is then cleared.
                    if (activity.isFirstAdd) {
                        if (activity.toggleBidAsk != null && activity.editCompPrice != null) {
                            String comPrice = activity.editCompPrice.getText().toString();
                            // With no comparison price, or with neither local offset positive, the
                            // cached point prices are shown instead.
                            if (comPrice == null || comPrice.equals("") || (activity.lossPriceLocal <= 0f && activity.profitPriceLocal <= 0f)) {
                                activity.stopLossDif.setText(activity.lossPointPrice);
                                activity.stopWinDif.setText(activity.profitPointPrice);
                            } else {
                                // Text that is not a number makes Float.parseFloat throw
                                // NumberFormatException here.
                                float editCompPrice = Float.parseFloat(comPrice);
                                // 买价
                                if (activity.toggleBidAsk.getSelectedIndex() == 0) {
                                    // Bid side: loss is the comparison price minus the loss
                                    // offset, and profit is the comparison price plus the profit
                                    // offset. For example, 100.5 with offsets 2 and 3 gives 98.5
                                    // and 103.5, formatted to activity.decimal places. A
                                    // non-positive offset shows "0".
                                    if (activity.lossPriceLocal > 0f) {
                                        String stopLoss = (editCompPrice - activity.lossPriceLocal) + "";
                                        activity.stopLossDif.setText(TradeUtils.formatDouble(Double.parseDouble(stopLoss), activity.decimal));
                                    } else {
                                        activity.stopLossDif.setText("0");
                                    }
                                    if (activity.profitPriceLocal > 0f) {
                                        String stopWin = (editCompPrice + activity.profitPriceLocal) + "";
                                        activity.stopWinDif.setText(TradeUtils.formatDouble(Double.parseDouble(stopWin), activity.decimal));
                                    } else {
                                        activity.stopWinDif.setText("0");
                                    }
                                } else if (activity.toggleBidAsk.getSelectedIndex() == 1) {
                                    // 卖价
                                    if (activity.lossPriceLocal > 0f) {
                                        // Ask side mirrors bid: 100.5 with offsets 2 and 3 gives a
                                        // loss of 102.5 and a profit of 97.5. A toggle index other
                                        // than 0 or 1 leaves both fields unchanged.
                                        String stopLoss = (activity.lossPriceLocal + editCompPrice) + "";
                                        activity.stopLossDif.setText(TradeUtils.formatDouble(Double.parseDouble(stopLoss), activity.decimal));
                                    } else {
                                        activity.stopLossDif.setText("0");
                                    }
                                    if (activity.profitPriceLocal > 0f) {
                                        String stopWin = (editCompPrice - activity.profitPriceLocal) + "";
                                        activity.stopWinDif.setText(TradeUtils.formatDouble(Double.parseDouble(stopWin), activity.decimal));
                                    } else {
                                        activity.stopWinDif.setText("0");
                                    }
                                }
                            }
                        } else {
                            // Without the bid/ask toggle or the comparison editor, the cached
                            // point prices are shown.
                            activity.stopLossDif.setText(activity.lossPointPrice);
                            activity.stopWinDif.setText(activity.profitPointPrice);
                        }
                        // Cleared even when the fallback branch was taken, so derivation is
                        // attempted at most once.
                        activity.isFirstAdd = false;
                    } else {
                        activity.stopLossDif.setText(activity.lossPointPrice);
                        activity.stopWinDif.setText(activity.profitPointPrice);
                    }
                }
                break;
        }
        // Maps the index to the request code: 0 gives 1, 4 gives 11, and 1 to 3 give 4 to 6.
        if (strategyTypeIndex == 0) {
            activity.strategyTyp = 1;
        } else if (strategyTypeIndex == 4) {
            activity.strategyTyp = 11;
        } else {
            activity.strategyTyp = strategyTypeIndex + 3;
        }
        // Only under flag 1 is the code remembered under "addConditionStrategyType".
        if (activity.currentCondiDialogFlag == 1)
            AppUtils.recordInt("addConditionStrategyType", activity.strategyTyp);
        // strategyTypeIndex must lie inside StrategyArr, or this throws
        // ArrayIndexOutOfBoundsException.
        activity.strategyType.setText(activity.StrategyArr[strategyTypeIndex]);
        activity.bundleStopLoss.putInt("strategy", activity.strategyTyp);// 策略类型
    }
}
