/*
 * Maps the picked position to a stop-loss type id (0 to 1, 1 to 4, 2 to 3) and stores it in
 * stopLossTypeId, stopLossArgs and the "stoplossPriceTypeIdKey" preference. It then sets a remind
 * flag, updates the tip, writes the label into stopLossPrice and closes the popup. Any other
 * position skips the storing but still does the rest.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Stores the stop-loss price type picked in the popup.
 */
class StopLossTypeSelectListener implements PanelHost.CurrencyListener {

    final SettingCheckActivity activity;

    StopLossTypeSelectListener(SettingCheckActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onCurrencySelected(int selected) {

        if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
            activity.inputPopup.selectOption(selected);
        }

        // For example, position 1 stores 4 in all three places.
        switch (selected) {
            case 0:
                activity.stopLossTypeId = 1;
                activity.stopLossArgs.putInt("stopLossType", 1);
                app.draw.util.common.AppUtils.putInt("stoplossPriceTypeIdKey", 1);
                break;
            case 1:
                activity.stopLossTypeId = 4;
                activity.stopLossArgs.putInt("stopLossType", 4);
                app.draw.util.common.AppUtils.putInt("stoplossPriceTypeIdKey", 4);
                break;
            case 2:
                activity.stopLossTypeId = 3;
                activity.stopLossArgs.putInt("stopLossType", 3);
                app.draw.util.common.AppUtils.putInt("stoplossPriceTypeIdKey", 3);
                break;
        }

        CloudManager.setRemindFlag(2, true);

        // The tip, with the limitMovePrice text, is shown only when the picked label equals the
        // marketPrice resource string.
        if (activity.priceTypeLabels[selected].equals(MyApplication.getAppContext().getString(com.dorrazo.bamboo.R.string.marketPrice))) {
            activity.stopLossTip.setVisibility(View.VISIBLE);
            AppUtils.setTextFromRes(com.dorrazo.bamboo.R.string.limitMovePrice, (TextView) activity.stopLossTip);
        } else {
            activity.stopLossTip.setVisibility(View.GONE);
        }

        activity.stopLossPrice.setText(activity.priceTypeLabels[selected]);
        // Resets the stop-loss row to its idle hint and text colors.
        activity.stopLossPrice.setTextColor(activity.hintColor);
        activity.stopLossTip.setTextColor(activity.hintColor);
        activity.stopLossLabel.setTextColor(activity.textColor);

        activity.closeInputPopup();
    }
}
