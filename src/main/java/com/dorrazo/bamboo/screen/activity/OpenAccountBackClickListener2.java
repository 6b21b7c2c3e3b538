/*
 * Back button of the online account page's local title bar. It logs the tap, runs the activity's
 * own finish logic, then finishes it and plays the backward transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;

class OpenAccountBackClickListener2 implements View.OnClickListener {
    final OpenAccountOnLineActivity activity;

    OpenAccountBackClickListener2(OpenAccountOnLineActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        AppLogger.enqueueLog("Web", "Other", "点击本地标题栏回退按钮，退出页面");
        this.activity.finishImpl();
        this.activity.finish();
        this.activity.animationActivityGoBack();
    }
}
