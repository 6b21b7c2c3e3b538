/*
 * Applies a choice from the option stop-profit price-type list. It syncs the open input popup's
 * selection, then writes the mapped type id to the activity field, the argument bundle and a saved
 * preference. It then sets remind flag 2, updates the price label, tip and colors, and closes the
 * popup.
 */
package com.dorrazo.bamboo.sets;

import android.widget.PopupWindow;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.support.text.util.TextHelper;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;

class StopWinTypeSelector implements PanelHost.CurrencyListener {
    final SettingCheckActivity activity;

    StopWinTypeSelector(SettingCheckActivity settingCheckActivity) {
        this.activity = settingCheckActivity;
    }

    @Override // com.dorrazo.bamboo.screen.common.PanelHost.CurrencyListener
    public void onCurrencySelected(int index) {
        PopupWindow popupWindow = this.activity.inputPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.activity.inputPopup.selectOption(index);
        }
        // list position -> stored price type: 0 -> 1, 1 -> 4, 2 -> 3
        if (index == 0) {
            this.activity.optionStopWinTypeId = 1;
            this.activity.optionStopWinArgs.putInt("stopWinType", 1);
            AppUtils.saveIntPref("stopprofitOptionPriceTypeIdKey", 1);
        } else if (index == 1) {
            this.activity.optionStopWinTypeId = 4;
            this.activity.optionStopWinArgs.putInt("stopWinType", 4);
            AppUtils.saveIntPref("stopprofitOptionPriceTypeIdKey", 4);
        } else if (index == 2) {
            this.activity.optionStopWinTypeId = 3;
            this.activity.optionStopWinArgs.putInt("stopWinType", 3);
            AppUtils.saveIntPref("stopprofitOptionPriceTypeIdKey", 3);
        }
        CloudManager.setRemindFlag(2, true);
        // The tip is shown (visibility 0, VISIBLE) with the limitMovePrice text only when the
        // chosen label equals the localized marketPrice string. Otherwise it is hidden with 8
        // (GONE).
        if (this.activity.priceTypeLabels[index].equals(MyApplication.getAppContext().getString(R.string.marketPrice))) {
            this.activity.optionStopProfitTip.setVisibility(0);
            TextHelper.setTextFromRes(R.string.limitMovePrice, (TextView) this.activity.optionStopProfitTip);
        } else {
            this.activity.optionStopProfitTip.setVisibility(8);
        }
        // The chosen label replaces the displayed price, and the price and tip take the hint color
        // while the label takes the normal text color.
        this.activity.optionStopProfitPrice.setText(this.activity.priceTypeLabels[index]);
        this.activity.optionStopProfitPrice.setTextColor(this.activity.hintColor);
        this.activity.optionStopProfitTip.setTextColor(this.activity.hintColor);
        this.activity.optionStopProfitLabel.setTextColor(this.activity.textColor);
        this.activity.closeInputPopup();
    }
}
