/*
 * Handles the bill inquiry back control. It logs an entry built from the activity's flag, then
 * finishes the activity and plays the go-back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class BillInquiryBackClickListener implements View.OnClickListener {
    final BillInquiryActivity activity;

    BillInquiryBackClickListener(BillInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.appendAndLog(AppUtils.appendAll(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"),
                activity.ACTIVITY_FLAG, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
