/*
 * When a panel finishes, adds the first entry of ContractCache.hideVarieties to the adapter, so
 * that list must not be empty at this point.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.PanelHost;

import app.serverip.ContractCache;

class HideVarietyCallback implements PanelHost.FinishCallback {

    final ConfigSetHideVarietyActivity activity;

    HideVarietyCallback(final ConfigSetHideVarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        activity.adapter.addItem(ContractCache.hideVarieties.get(0));
    }
}
