/*
 * Responds to the on/off result of the news warning switch. It publishes the activity's items to
 * the shared AppConstants list, works out the checked state for each row, stores the switch value,
 * clears the saved key, and then pushes the highlight mode and the checked states into the
 * activity's adapter.
 */
package com.dorrazo.bamboo.news;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.common.ActionCallback;

class NewsWarningToggle extends ActionCallback {
    final NewsWarningActivity warningActivity;

    NewsWarningToggle(NewsWarningActivity activity, String boolAction, String intAction) {
        super(boolAction, intAction);
        this.warningActivity = activity;
    }

    @Override
    public void onBoolResult(boolean toggleOn, String action, String msg) {
        // Sized to the item count so the adapter gets one flag per row in either branch.
        boolean[] tempStates = new boolean[this.warningActivity.infoItems.length];
        if (toggleOn) {
            AppConstants.newsWarningItems = this.warningActivity.infoItems;
            // When switched on, the states come from buildCheckedStates, which is given the same
            // item array for both arguments because newsWarningItems was just set to infoItems.
            tempStates = this.warningActivity.buildCheckedStates(AppConstants.newsWarningItems, this.warningActivity.infoItems);
        } else {
            AppConstants.newsWarningItems = this.warningActivity.infoItems;
            // When switched off, every row starts unchecked.
            tempStates = new boolean[this.warningActivity.infoItems.length];
        }
        AppUtils.saveBooleanPref("backNewsWarn", toggleOn);
        // The stored key is removed on every toggle, whether the switch went on or off.
        AppUtils.clearPref("newsWorningKey");
        boolean highlightMode = false;
        // Highlight mode is the inverse of the switch, so it is true only when the warnings are
        // turned off.
        if (!toggleOn) {
            highlightMode = true;
        }
        // Highlight mode is set before the checked states, so the new flags are applied under the
        // mode that matches them.
        this.warningActivity.warningAdapter.setHighlightMode(highlightMode);
        this.warningActivity.warningAdapter.setChecked(tempStates);
    }

    @Override
    public void onIntResult(int i, String action, String msg) {
    }
}
