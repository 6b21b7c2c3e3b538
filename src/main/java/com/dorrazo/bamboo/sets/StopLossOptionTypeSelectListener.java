/*
 * Applies the price type picked for the option stop-loss. It records the type id on the activity,
 * in optionStopLossArgs and in a preference, then sets a remind flag. It shows or hides the
 * limit-move tip depending on the picked label, writes that label into optionStopLossPrice,
 * restores the row's idle colors and closes the popup.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;

class StopLossOptionTypeSelectListener implements PanelHost.CurrencyListener {

    final SettingCheckActivity activity;

    StopLossOptionTypeSelectListener(SettingCheckActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onCurrencySelected(int selected) {
        // Moves the popup's highlight to the pick, but only while the popup is still showing.
        if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
            activity.inputPopup.selectOption(selected);
        }

        // Maps position to type id: 0 to 1, 1 to 4, 2 to 3. Writes optionStopLossArgs, the bundle
        // the option stop-loss popup reads, and its own preference key.
        switch (selected) {
            case 0:
                activity.optionStopLossTypeId = 1;
                activity.optionStopLossArgs.putInt("stopLossType", 1);
                app.draw.util.common.AppUtils.putInt("stoplossOptionPriceTypeIdKey", 1);
                break;
            case 1:
                activity.optionStopLossTypeId = 4;
                activity.optionStopLossArgs.putInt("stopLossType", 4);
                app.draw.util.common.AppUtils.putInt("stoplossOptionPriceTypeIdKey", 4);
                break;
            case 2:
                activity.optionStopLossTypeId = 3;
                activity.optionStopLossArgs.putInt("stopLossType", 3);
                app.draw.util.common.AppUtils.putInt("stoplossOptionPriceTypeIdKey", 3);
                break;
        }

        CloudManager.setRemindFlag(2, true);

        // priceTypeLabels is indexed by the same position as the switch. When the label at that
        // position equals the marketPrice resource string, the tip is shown with the
        // limitMovePrice text; otherwise it is hidden.
        if (activity.priceTypeLabels[selected].equals(MyApplication.getAppContext().getString(com.dorrazo.bamboo.R.string.marketPrice))) {
            activity.optionStopLossTip.setVisibility(View.VISIBLE);
            AppUtils.setTextFromRes(com.dorrazo.bamboo.R.string.limitMovePrice, (TextView) activity.optionStopLossTip);
        } else {
            activity.optionStopLossTip.setVisibility(View.GONE);
        }

        activity.optionStopLossPrice.setText(activity.priceTypeLabels[selected]);
        // Hint and text colors undo the orange highlight that SettingCheckSecondTabListener puts
        // on this row.
        activity.optionStopLossPrice.setTextColor(activity.hintColor);
        activity.optionStopLossTip.setTextColor(activity.hintColor);
        activity.optionStopLossLabel.setTextColor(activity.textColor);

        activity.closeInputPopup();
    }
}
