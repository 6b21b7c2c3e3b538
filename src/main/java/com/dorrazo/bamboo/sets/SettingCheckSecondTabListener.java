/*
 * Highlights the option stop-loss row in orange and resets the option stop-profit row to hint and
 * text colors. It then opens input popup type 6 on optionStopLossPrice with
 * optionStopLossInputListener.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

/**
 * Opens the price input for the option stop-loss price.
 */
class SettingCheckSecondTabListener implements View.OnClickListener {

    final SettingCheckActivity activity;

    SettingCheckSecondTabListener(SettingCheckActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // These colors mirror SettingCheckThirdTabListener with the two rows swapped, so switching
        // tabs repaints both rows.
        activity.optionStopLossPrice.setTextColor(activity.orangeColor);
        activity.optionStopLossTip.setTextColor(activity.orangeColor);
        activity.optionStopLossLabel.setTextColor(activity.orangeColor);
        activity.optionStopProfitPrice.setTextColor(activity.hintColor);
        activity.optionStopProfitTip.setTextColor(activity.hintColor);
        activity.optionStopProfitLabel.setTextColor(activity.textColor);
        // Passes optionStopLossArgs, the bundle StopLossOptionTypeSelectListener writes.
        SettingCheckActivity.showInputPopup(activity, 6, activity.optionStopLossPrice, null, activity.optionStopLossArgs, activity.optionStopLossInputListener);
    }
}
