/*
 * Back button of the warning-ways screen: it finishes the activity, then plays the go-back
 * transition.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class WarningWaysBackListener implements View.OnClickListener {
    final SettingWarningWaysActivity activity;

    WarningWaysBackListener(SettingWarningWaysActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
