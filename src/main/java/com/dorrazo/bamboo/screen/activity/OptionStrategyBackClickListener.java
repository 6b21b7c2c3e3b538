/*
 * Back button handler for the option strategy order screen. It logs the command under
 * ACTIVITY_FLAG with "_SB", resets the input popup unless it is in input mode 15, then finishes
 * the activity and plays the go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class OptionStrategyBackClickListener implements View.OnClickListener {

    final OptionStrategyTakeOrderActivity activity;

    OptionStrategyBackClickListener(OptionStrategyTakeOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回事件
     */
    @Override
    public void onClick(View v) {
        // appendAndLogDebug returns the builder that appendAndLog then reuses, so both log calls
        // share one StringBuilder.
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(),
                activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
        if (activity.inputPopup.getInputMode() != 15) {
            activity.inputPopup.resetInput();
        }
        activity.finishImpl();
        activity.animationActivityGoBack();
    }

}
