/*
 * Back button of the theme settings screen: it logs a Command entry tagged with the activity flag
 * and _SB, then finishes the activity and plays the back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class ThemeSettingBackClickListener implements View.OnClickListener {
    final ThemeSettingActivity activity;

    ThemeSettingBackClickListener(ThemeSettingActivity themeSettingActivity) {
        this.activity = themeSettingActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.newStringBuilder("Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
