/*
 * Back-button handler that writes a command log entry tagged with the activity's ACTIVITY_FLAG and
 * "_SB", then closes the activity and plays its go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class ChooseSimulationRegisterClickListener implements View.OnClickListener {
    final ChooseSimulationRegisterActivity activity;

    ChooseSimulationRegisterClickListener(ChooseSimulationRegisterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)//返回按钮监听事件
    {
        AppUtils.appendAndLog(AppUtils.appendFourStrings(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
        // The activity is finished before the go-back animation is applied.
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
