/*
 * Click handler for one main menu entry, built with the action code, argument, label and level it
 * reports. Every click refreshes the item view through the adapter. The menu dispatch is skipped
 * only for action code 7 when the contract message lacks "aboutStock".
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class ContractActionClickListener implements View.OnClickListener {
    final MainMenuAdapter owner;
    final int actionCode;
    final int arg;
    final String label;
    final int level;

    ContractActionClickListener(MainMenuAdapter mainMenuAdapter, int actionCode, int arg, String label, int level) {
        this.owner = mainMenuAdapter;
        this.actionCode = actionCode;
        this.arg = arg;
        this.label = label;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        // The message stays empty unless the activity is a WatchChartTakeOrderActivity, so in any
        // other activity action 7 never dispatches.
        String msg = "";
        if(owner.activity instanceof WatchChartTakeOrderActivity) {
            msg = ((WatchChartTakeOrderActivity)owner.activity).getContractMsg();
        }
        if(actionCode == 7 && !msg.contains("aboutStock")) {
            owner.refreshItemView(actionCode, arg);
        } else {
            owner.refreshItemView(actionCode, arg);
            MainMenuAdapter.dispatchMenuClick(owner, actionCode, label, level);
        }
    }
}
