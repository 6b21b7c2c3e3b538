/*
 * Click handler on the warning-contracts screen that logs the tap, then opens
 * ManageHasDoneWarningContractsActivity through the activity's startActivtyImpl and plays the
 * forward transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;

class ManageWarningContractsJumpListener implements View.OnClickListener {
    final ManageWarningContractsActivity activity;

    ManageWarningContractsJumpListener(ManageWarningContractsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppLogger.enqueueLog("App", "Warning", "点击了跳转已触发列表按钮");
        Intent intent = new Intent(this.activity, ManageHasDoneWarningContractsActivity.class);
        // The false flag matches the other jump listeners in this package, and the animation is
        // applied only after the start call.
        this.activity.startActivtyImpl(intent, false);
        this.activity.animationActivityGoNext();
    }
}
