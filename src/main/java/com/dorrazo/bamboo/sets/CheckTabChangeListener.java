/*
 * Tab listener that closes any open input popup, then reloads the data and rebuilds the price
 * views for the chosen tab.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class CheckTabChangeListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final SettingCheckActivity activity;

    CheckTabChangeListener(SettingCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem item, int index, String logicName) {
        activity.closeInputPopup();
        // Only the logic names futur and option are handled, so any other tab only closes the
        // popup. A null logicName throws NullPointerException here.
        if (logicName.equals("futur")) {
            activity.initData();
            activity.initFuturPriceViews();
        } else if (logicName.equals("option")) {
            activity.initData();
            activity.initOptionPriceViews();
        }
    }
}
