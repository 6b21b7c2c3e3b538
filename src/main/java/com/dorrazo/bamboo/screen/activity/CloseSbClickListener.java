/*
 * Handles the back click on the option inquiry list. It logs the command under the activity flag
 * with the suffix "_SB", then finishes the activity and plays its go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class CloseSbClickListener implements View.OnClickListener {
    final OptionInquiryListActivity activity;

    CloseSbClickListener(OptionInquiryListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 返回
        StringBuilder builder = AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|");
        AppUtils.appendAndLog(builder, activity.ACTIVITY_FLAG, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
