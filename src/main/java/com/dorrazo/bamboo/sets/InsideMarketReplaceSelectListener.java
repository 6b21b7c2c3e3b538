/*
 * Applies the option picked for the inside market-price replacement. Position 0 stores mode 1 and
 * position 1 stores mode 3, each written to the activity field, to insideReplaceBundle and to the
 * "insideMarketReplaceKey" preference. It then sets a remind flag, rebuilds the views, shows the
 * picked name in insideInput and closes the popup.
 */
package com.dorrazo.bamboo.sets;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.common.PanelHost;

class InsideMarketReplaceSelectListener implements PanelHost.CurrencyListener {

    final ConfigSetMarketPriceReplaceActivity activity;

    InsideMarketReplaceSelectListener(ConfigSetMarketPriceReplaceActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onCurrencySelected(int selected) {

        // Moves the popup's highlight to the pick, but only while the popup is still on screen.
        if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
            activity.inputPopup.selectOption(selected);
        }

        // For any other position nothing is stored, but the flag, the view refresh, the label and
        // the popup close still run.
        switch (selected) {
            case 0:
                activity.insideReplaceMode = 1;
                activity.insideReplaceBundle.putInt("insideMarketReplace", 1);
                AppUtils.putInt("insideMarketReplaceKey", 1);
                break;
            case 1:
                activity.insideReplaceMode = 3;
                activity.insideReplaceBundle.putInt("insideMarketReplace", 3);
                AppUtils.putInt("insideMarketReplaceKey", 3);
                break;
        }

        CloudManager.setRemindFlag(2, true);

        activity.initViews();

        activity.insideInput.setText(activity.insideReplaceNames[selected]);
        activity.insideInput.setTextColor(activity.SECOND_TEXT_COLOR);
        activity.insideText.setTextColor(activity.PRIMARY_TEXT_COLOR);

        activity.closeInputPopup();
    }
}
