/*
 * Handles the user's choice between base price options 0 and 1 on the stop-loss parameter screen,
 * writing the choice straight into the owning activity's fields and views. The chosen value is
 * stored in three places: the activity field, its bundle, and the preferences. After that the list
 * and the label are refreshed and the input popup is closed.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.common.PanelHost;
import app.core.common.PrefUtils;

/**
 * 选择基准价格后的监听
 */
class BasePriceSelectListener implements PanelHost.CurrencyListener {

    /**
     * Owning screen; this listener reads and writes its fields directly, so it only works while
     * that activity is alive.
     */
    final ConfigSetStopLossParameterActivity activity;

    BasePriceSelectListener(ConfigSetStopLossParameterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(int status) {
        // Syncs the popup's highlighted option with the chosen status before the popup is closed
        // at the end.
        if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
            activity.inputPopup.selectOption(status);
        }
        switch (status) {
            case 1:
                activity.basePriceStrategy = 1;
                activity.basePriceBundle.putInt("basePrice", 1);
                PrefUtils.putInt("basePriceStrategyKey", 1);
                break;
            case 0:
                activity.basePriceStrategy = 0;
                activity.basePriceBundle.putInt("basePrice", 0);
                PrefUtils.putInt("basePriceStrategyKey", 0);
                break;
            default:
                break;
        }
        // The remind flag and the list refresh run for any status, including ones the switch
        // ignores.
        CloudManager.setRemindFlag(2, true);
        activity.bindListViews();
        // Indexes the name array with the raw status, so 0 shows the first name and 1 the second.
        activity.secondValue.setText(activity.basePriceNames[status]);
        activity.secondValue.setTextColor(activity.hintColor);
        activity.secondLabel.setTextColor(activity.labelColor);
        activity.closeInputPopup();
    }
}
