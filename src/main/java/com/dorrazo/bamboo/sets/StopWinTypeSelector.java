package com.dorrazo.bamboo.sets;

import android.widget.PopupWindow;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.support.text.util.TextHelper;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Applies the stop-profit price type picked in the popup to the settings screen and stores it.
 * Each branch updates the field, the argument bundle and the preference together. An index outside
 * 0..2 changes none of them.
 */
class StopWinTypeSelector implements PanelHost.CurrencyListener {
    final SettingCheckActivity activity;

    StopWinTypeSelector(SettingCheckActivity settingCheckActivity) {
        this.activity = settingCheckActivity;
    }

    @Override // com.dorrazo.bamboo.screen.common.PanelHost.CurrencyListener
    public void onCurrencySelected(int i) {
        SettingCheckActivity settingCheckActivity = this.activity;
        PopupWindow popupWindow = settingCheckActivity.inputPopup;
        // Only a popup still on screen gets the new selection; a dismissed one is left alone.
        if (popupWindow != null && popupWindow.isShowing()) {
            settingCheckActivity.inputPopup.selectOption(i);
        }
        // list position -> stored price type: 0 -> 1, 1 -> 4, 2 -> 3
        if (i == 0) {
            settingCheckActivity.optionStopWinTypeId = 1;
            settingCheckActivity.stopWinArgs.putInt("stopWinType", 1);
            AppUtils.saveIntPref("stopprofitOptionPriceTypeIdKey", 1);
        } else if (i == 1) {
            settingCheckActivity.optionStopWinTypeId = 4;
            settingCheckActivity.stopWinArgs.putInt("stopWinType", 4);
            AppUtils.saveIntPref("stopprofitOptionPriceTypeIdKey", 4);
        } else if (i == 2) {
            settingCheckActivity.optionStopWinTypeId = 3;
            settingCheckActivity.stopWinArgs.putInt("stopWinType", 3);
            AppUtils.saveIntPref("stopprofitOptionPriceTypeIdKey", 3);
        }
        CloudManager.setRemindFlag(2, true);
        // The tip and its limit-move text show only when the chosen label equals the market-price
        // string; any other label hides the tip.
        if (settingCheckActivity.priceTypeLabels[i].equals(MyApplication.getAppContext().getString(R.string.marketPrice))) {
            settingCheckActivity.optionStopProfitTip.setVisibility(0);
            TextHelper.setTextFromRes(R.string.limitMovePrice, (TextView) settingCheckActivity.optionStopProfitTip);
        } else {
            settingCheckActivity.optionStopProfitTip.setVisibility(8);
        }
        settingCheckActivity.optionStopProfitPrice.setText(settingCheckActivity.priceTypeLabels[i]);
        settingCheckActivity.optionStopProfitPrice.setTextColor(settingCheckActivity.hintColor);
        settingCheckActivity.optionStopProfitTip.setTextColor(settingCheckActivity.hintColor);
        settingCheckActivity.optionStopProfitLabel.setTextColor(settingCheckActivity.textColor);
        settingCheckActivity.closeInputPopup();
    }
}
