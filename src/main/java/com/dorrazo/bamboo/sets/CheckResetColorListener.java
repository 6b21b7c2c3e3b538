/*
 * Click handler that marks the stop-loss field as active and opens its input popup. It sets the
 * stop-loss price, tip and label to the activity's orange colour, puts the stop-profit price and
 * tip back to the hint colour, and sets the stop-profit text to the normal text colour.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class CheckResetColorListener implements View.OnClickListener {
    final SettingCheckActivity activity;

    CheckResetColorListener(SettingCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopLossPrice.setTextColor(activity.orangeColor);
        activity.stopLossTip.setTextColor(activity.orangeColor);
        activity.stopLossLabel.setTextColor(activity.orangeColor);
        activity.stopProfitPrice.setTextColor(activity.hintColor);
        activity.stopProfitTip.setTextColor(activity.hintColor);
        activity.stopProfitText.setTextColor(activity.textColor);
        // The mode value 6, the stop-loss args and the input listener are passed through
        // unchanged.
        SettingCheckActivity.showInputPopup(activity, 6, activity.stopLossPrice, null, activity.stopLossArgs, activity.stopLossInputListener);
    }
}
