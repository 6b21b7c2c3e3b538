/*
 * Highlights the option stop-profit row in orange and resets the option stop-loss row to hint and
 * text colors. It then opens input popup type 6 on optionStopProfitPrice with
 * optionStopProfitInputListener.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

/**
 * Opens the price input for the option stop-profit price.
 */
class SettingCheckThirdTabListener  implements View.OnClickListener {

    final SettingCheckActivity activity;

    SettingCheckThirdTabListener(SettingCheckActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Both rows are repainted on each tap, so a previously highlighted option stop-loss row
        // goes back to hint colors.
        activity.optionStopLossPrice.setTextColor(activity.hintColor);
        activity.optionStopLossTip.setTextColor(activity.hintColor);
        activity.optionStopLossLabel.setTextColor(activity.textColor);
        activity.optionStopProfitPrice.setTextColor(activity.orangeColor);
        activity.optionStopProfitTip.setTextColor(activity.orangeColor);
        activity.optionStopProfitLabel.setTextColor(activity.orangeColor);
        // Passes optionStopWinArgs, the bundle StopWinTypeSelector writes.
        SettingCheckActivity.showInputPopup(activity, 6, activity.optionStopProfitPrice, null, activity.optionStopWinArgs, activity.optionStopProfitInputListener);

    }

}
