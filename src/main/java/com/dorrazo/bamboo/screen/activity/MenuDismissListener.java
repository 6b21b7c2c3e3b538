/*
 * When the menu dialog closes, refreshes the chart activity's menu adapter and then updates its
 * new-note status.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnDismissListener
{
    final WatchChartTakeOrderActivity activity;

    MenuDismissListener(WatchChartTakeOrderActivity watchcharttakeorderactivity)
    {
        activity = watchcharttakeorderactivity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
    	// This runs on every dismissal, whether or not an item was chosen.
    	activity.adapterForMenu.notifyDataSetChanged();
        activity.newNoteChangeStatus();
    }
}
