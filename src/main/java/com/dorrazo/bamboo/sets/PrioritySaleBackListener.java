/*
 * Back button of the priority-sale screen: it writes a command trace under the page code, finishes
 * the activity and then plays the go-back transition.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.helper.text.util.TextBuildUtils;

class PrioritySaleBackListener implements View.OnClickListener {
    final ConfigPrioritySaleTodayActivity activity;

    PrioritySaleBackListener(ConfigPrioritySaleTodayActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        TextBuildUtils.concatThreeStrings(TextBuildUtils.appendAndLogDebug(new StringBuilder(),
                activity.pageCode, "_SB", "Command|"), activity.pageCode, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
