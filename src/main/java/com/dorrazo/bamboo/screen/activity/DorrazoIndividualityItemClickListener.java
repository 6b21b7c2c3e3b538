/*
 * Click handler for one row of the individuality list: it updates the adapter for that row, opens
 * DorrazoIndividualityActivity through the activity's start helper with the forward transition,
 * then logs the clicked position.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;

class DorrazoIndividualityItemClickListener implements View.OnClickListener {
    final DorrazoIndividualityListActivity.IndividualityAdapter listItem;
    final int position;

    DorrazoIndividualityItemClickListener(DorrazoIndividualityListActivity.IndividualityAdapter listItem, int position) {
        this.listItem = listItem;
        this.position = position;
    }

    public void onClick(View v) {
        this.listItem.updateItem(this.position);
        Intent intent = new Intent(this.listItem.activity, DorrazoIndividualityActivity.class);
        // Only positions 0 to 2 set the whichView extra, equal to the position; any other row
        // starts the activity without that extra.
        if (this.position == 0) {
            intent.putExtra("whichView", 0);
        } else if (this.position == 1) {
            intent.putExtra("whichView", 1);
        } else if (this.position == 2) {
            intent.putExtra("whichView", 2);
        }

        this.listItem.activity.startActivtyImpl(intent, false);
        this.listItem.activity.animationActivityGoNext();
        AppLogger.logOperate("Command|用户点击云端个性化列表:" + this.position);
    }
}
