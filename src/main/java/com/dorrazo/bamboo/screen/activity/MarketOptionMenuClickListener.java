/*
 * Handles a tap on the market option screen's menu control: logs a command entry tagged with the
 * activity flag, runs the activity's title right-button action, then toggles menu group 1.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class MarketOptionMenuClickListener implements View.OnClickListener{

	final MarketOptionActivity activity;
	
	MarketOptionMenuClickListener(MarketOptionActivity activity) {
		this.activity=activity;
	}
	
    @Override
    public void onClick(View v) {
        AppUtils.logAppendPair(AppUtils.appendAll(new StringBuilder(),
                activity.ACTIVITY_FLAG, "_MENU", "Command|"), activity.ACTIVITY_FLAG, "_MENU");
        activity.clickTitleRightButton();
        activity.flingMenuGroup.toggleMenu(1);
    }
}
