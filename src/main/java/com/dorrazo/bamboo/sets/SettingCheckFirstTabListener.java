/*
 * Highlights the stop-profit row in orange and dims the stop-loss row to hint and text colors. It
 * then opens input popup type 6 on stopProfitPrice with stopWinArgs and stopProfitInputListener.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

/**
 * Opens the price input for the stop-profit price.
 */
class SettingCheckFirstTabListener implements View.OnClickListener {

    final SettingCheckActivity activity;

    SettingCheckFirstTabListener(SettingCheckActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.stopLossPrice.setTextColor(activity.hintColor);
        activity.stopLossTip.setTextColor(activity.hintColor);
        activity.stopLossLabel.setTextColor(activity.textColor);
        activity.stopProfitPrice.setTextColor(activity.orangeColor);
        activity.stopProfitTip.setTextColor(activity.orangeColor);
        activity.stopProfitText.setTextColor(activity.orangeColor);
        // stopWinArgs is the same bundle that StopProfitTypeSelectListener writes the chosen type
        // into.
        SettingCheckActivity.showInputPopup(activity, 6, activity.stopProfitPrice, null, activity.stopWinArgs, activity.stopProfitInputListener);
    }
}
