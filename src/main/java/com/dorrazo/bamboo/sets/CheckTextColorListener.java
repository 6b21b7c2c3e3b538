/*
 * Popup dismiss callback that puts the label, price and tip of the field the popup was editing
 * back to their normal colours. It undoes highlighting such as the orange that
 * CheckResetColorListener applies to the stop-loss field. It covers the stop-loss and stop-profit
 * fields in both their plain and option variants.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.R;

class CheckTextColorListener extends com.dorrazo.bamboo.screen.common.PanelHost.DismissCallback {
    final SettingCheckActivity activity;

    CheckTextColorListener(SettingCheckActivity activity, com.dorrazo.bamboo.screen.common.PanelHost popup) {
        // The qualified popup.super() call binds this instance of the inner DismissCallback class
        // to the given PanelHost.
        popup.super();
        this.activity = activity;
    }

    @Override
    public void onDismissed(Bundle bundle, View view) {
        // A null view leaves every colour unchanged.
        if (view != null) {
            if (view.getId() == R.id.stoploss_price) {
                activity.stopLossLabel.setTextColor(activity.textColor);
                activity.stopLossPrice.setTextColor(activity.hintColor);
                activity.stopLossTip.setTextColor(activity.hintColor);
            } else if (view.getId() == R.id.stopprofit_price) {
                activity.stopProfitText.setTextColor(activity.textColor);
                activity.stopProfitPrice.setTextColor(activity.hintColor);
                activity.stopProfitTip.setTextColor(activity.hintColor);
            }
            // This is a separate if rather than an else-if, so the option ids are tested even
            // after a plain id has matched. A view has only one id, so at most one branch runs.
            if (view.getId() == R.id.stoploss_option_price) {
                activity.optionStopLossLabel.setTextColor(activity.textColor);
                activity.optionStopLossPrice.setTextColor(activity.hintColor);
                activity.optionStopLossTip.setTextColor(activity.hintColor);
            } else if (view.getId() == R.id.stopprofit_option_price) {
                activity.optionStopProfitLabel.setTextColor(activity.textColor);
                activity.optionStopProfitPrice.setTextColor(activity.hintColor);
                activity.optionStopProfitTip.setTextColor(activity.hintColor);
            }
        }
    }
}
