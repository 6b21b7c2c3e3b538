/*
 * Maps the picked position to a stop-profit type id (0 to 1, 1 to 4, 2 to 3) and stores it in
 * stopWinTypeId, stopWinArgs and the "stopprofitPriceTypeIdKey" preference. It then sets a remind
 * flag, updates the tip, writes the label into stopProfitPrice and closes the popup. Any other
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
 * Stores the stop-profit price type picked in the popup.
 */
class StopProfitTypeSelectListener implements PanelHost.CurrencyListener {

    final SettingCheckActivity activity;

    StopProfitTypeSelectListener(SettingCheckActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onCurrencySelected(int selected) {
        if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
            activity.inputPopup.selectOption(selected);
        }

        // For example, position 2 stores 3. Note that the bundle key here is "stopWinType", not
        // "stopLossType".
        switch (selected) {
            case 0:
                activity.stopWinTypeId = 1;
                activity.stopWinArgs.putInt("stopWinType", 1);
                app.draw.util.common.AppUtils.putInt("stopprofitPriceTypeIdKey", 1);
                break;
            case 1:
                activity.stopWinTypeId = 4;
                activity.stopWinArgs.putInt("stopWinType", 4);
                app.draw.util.common.AppUtils.putInt("stopprofitPriceTypeIdKey", 4);
                break;
            case 2:
                activity.stopWinTypeId = 3;
                activity.stopWinArgs.putInt("stopWinType", 3);
                app.draw.util.common.AppUtils.putInt("stopprofitPriceTypeIdKey", 3);
                break;
        }

        CloudManager.setRemindFlag(2, true);

        // The tip, with the limitMovePrice text, is shown only when the picked label equals the
        // marketPrice resource string.
        if (activity.priceTypeLabels[selected].equals(MyApplication.getAppContext().getString(com.dorrazo.bamboo.R.string.marketPrice))) {
            activity.stopProfitTip.setVisibility(View.VISIBLE);
            AppUtils.setTextFromRes(com.dorrazo.bamboo.R.string.limitMovePrice, (TextView) activity.stopProfitTip);
        } else {
            activity.stopProfitTip.setVisibility(View.GONE);
        }

        activity.stopProfitPrice.setText(activity.priceTypeLabels[selected]);
        // Hint and text colors undo the orange highlight that SettingCheckFirstTabListener puts on
        // this row.
        activity.stopProfitPrice.setTextColor(activity.hintColor);
        activity.stopProfitTip.setTextColor(activity.hintColor);
        activity.stopProfitText.setTextColor(activity.textColor);

        activity.closeInputPopup();
    }
}
