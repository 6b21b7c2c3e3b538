/*
 * Applies a boolean choice to ConditionAddAndModActivity: true sets isAutoFullStop to 1, false
 * sets it to 0. Only when stopLossParamDialog exists does it go further, restyling the strategy
 * and both difference inputs, choosing a strategy position, and rebuilding the dialog's confirm
 * button. With status true the inputs get setEnabledStyle(false, ...) and the able hint color;
 * with false they get setEnabledStyle(true, ...) and the unable hint color.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ActionCallback;

import app.draw.util.common.AppUtils;

class ConditionAddAndModCallback extends ActionCallback {
    final ConditionAddAndModActivity activity;

    ConditionAddAndModCallback(ConditionAddAndModActivity activity, String argName, String tag) {
        super(argName, tag);
        this.activity = activity;
    }

    @Override
    public void onBoolResult(boolean status, String argName, String tag) {
        Boolean f = false;
        Boolean t = true;
        int strategyType;
        if (status) {
            this.activity.isAutoFullStop = 1;
        } else {
            this.activity.isAutoFullStop = 0;
        }

        // Without the dialog, only isAutoFullStop changes.
        if (this.activity.stopLossParamDialog != null) {
            if (status) {
                this.activity.isFirstAdd = true;
                this.activity.isFirstAddLocalPrice = true;
                this.activity.strategyType.setEnabledStyle(f, this.activity.inputEditOnClickListener, false);
                this.activity.stopLossDifText.setTextColor(this.activity.hintTextAbleColor);
                this.activity.stopWinDifText.setTextColor(this.activity.hintTextAbleColor);
                this.activity.stopLossDif.setEnabledStyle(f, this.activity.inputEditOnClickListener, true);
                this.activity.stopWinDif.setEnabledStyle(f, this.activity.inputEditOnClickListener, true);
                this.activity.strategyTypeText.setTextColor(this.activity.hintTextAbleColor);
                // When currentCondiDialogFlag is 1, the position comes from the saved
                // addConditionStrategyType preference, default 1; otherwise only a strategyTyp of
                // 0 resets the selection to position 0.
                if (this.activity.currentCondiDialogFlag == 1) {
                    if (status) {
                        // Map the stored strategy type to its position in the strategy list
                        strategyType = AppUtils.readIntPref("addConditionStrategyType", 1);
                        // Example: a stored 5 selects position 2 and 11 selects 4; any unlisted
                        // value, including the default 1, falls to position 0.
                        switch(strategyType) {
                            case 1:
                                strategyType = 0;
                                break;
                            case 4:
                                strategyType = 1;
                                break;
                            case 5:
                                strategyType = 2;
                                break;
                            case 6:
                                strategyType = 3;
                                break;
                            case 11:
                                strategyType = 4;
                                break;
                            default:
                                strategyType = 0;
                        }

                        this.activity.onStrategyItemClickListener.onCurrencySelected(strategyType);
                    }

                    // The market-replace tip needs a contract with market-order support,
                    // isTipMarketReplace still false, and stop-loss price type 1 or 2 equal to 4;
                    // setting the flag afterwards keeps later calls from showing it again.
                    if (MarketOrderSupportCache.isSupported(String.valueOf(this.activity.marketId), this.activity.contractID) && !this.activity.isTipMarketReplace && (this.activity.getStoplossPriceType(1) == 4 || this.activity.getStoplossPriceType(2) == 4)) {
                        String tip = this.activity.getString(R.string.inside_replace_tip);
                        String[] values = this.activity.getResources().getStringArray(R.array.hsiMarketValueReplace);
                        // values[0] is used when the preference reads 1, its default, and
                        // values[1] for any other number; isSpecialMarket decides whether
                        // hsiMarketValueReplaceKey or insideMarketReplaceKey is read.
                        String value = TradeUtils.isSpecialMarket() ? (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) == 1 ? values[0] : values[1]) : (AppUtils.readIntPref("insideMarketReplaceKey", 1) == 1 ? values[0] : values[1]);
                        // The specail_1 text inside the tip is replaced by that value, then shown
                        // as a 2000 ms toast.
                        tip = tip.replace(this.activity.getResources().getString(R.string.specail_1), value);
                        this.activity.showMyCusttomToast(tip, 2000);
                        this.activity.isTipMarketReplace = true;
                    }
                } else if (this.activity.strategyTyp == 0) {
                    this.activity.onStrategyItemClickListener.onCurrencySelected(0);
                }
            } else {
                this.activity.strategyType.setEnabledStyle(t, this.activity.inputEditOnClickListener, false);
                this.activity.stopLossDifText.setTextColor(this.activity.hintTextUnableColor);
                this.activity.stopWinDifText.setTextColor(this.activity.hintTextUnableColor);
                this.activity.stopLossDif.setEnabledStyle(t, this.activity.inputEditOnClickListener, true);
                this.activity.stopWinDif.setEnabledStyle(t, this.activity.inputEditOnClickListener, true);
                this.activity.strategyTypeText.setTextColor(this.activity.hintTextUnableColor);
                // A selection in inputPopup wins; -1 means none, so the index is derived from
                // strategyTyp instead.
                if (this.activity.inputPopup != null && this.activity.inputPopup.getSelectedIndex() != -1) {
                    strategyType = this.activity.inputPopup.getSelectedIndex();
                } else {
                    // Example: strategyTyp 11 gives 6, and strategyTyp 5 gives 4.
                    strategyType = this.activity.strategyTyp == 11 ? 6 : this.activity.strategyTyp - 1;
                }

                // Index 6 resets both difference fields to 0.
                if (strategyType == 6) {
                    this.activity.stopLossDif.setText("0");
                    this.activity.stopWinDif.setText("0");
                }

                this.activity.dismissInputMethod();
            }

            // Both branches end by resetting the button state to 0, adding the sure button with
            // onButtonListener, and then calling refreshLayout.
            this.activity.stopLossParamDialog.setButtonState(0);
            this.activity.stopLossParamDialog.addButton(this.activity.getString(R.string.sure), 2, this.activity.onButtonListener);
            this.activity.stopLossParamDialog.refreshLayout();
        }

    }

    /**
     * Integer results are ignored.
     */
    @Override
    public void onIntResult(int resultshipFlag, String argName, String tag) {
    }
}
