/*
 * Finishes the wave range settings screen and plays the back animation when tapped, without
 * writing a click log entry first.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class SettingWaveRangFinishClickListener implements View.OnClickListener {

    final SettingWaveRangActivity activity;

    SettingWaveRangFinishClickListener(SettingWaveRangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
