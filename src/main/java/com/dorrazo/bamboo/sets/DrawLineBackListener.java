/*
 * Back button of the draw-line parameter screen: it writes a command trace under the screen's TAG,
 * finishes the activity and then plays the go-back transition.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.helper.text.util.TextBuildUtils;

class DrawLineBackListener implements View.OnClickListener {
    final ConfigSetDrawLineParameterActivity activity;

    DrawLineBackListener(ConfigSetDrawLineParameterActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        TextBuildUtils.concatThreeStrings(TextBuildUtils.appendAndLogDebug(new StringBuilder(),
                activity.TAG, "_SB", "Command|"), activity.TAG, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
