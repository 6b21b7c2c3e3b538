/*
 * On click, opens the risk-management page through AppHelper with the argument "5", then plays the
 * activity's popup-up animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class CondiLoseModClickListener2 implements View.OnClickListener {
    private final CondiLoseModActivity activity;
    CondiLoseModClickListener2(CondiLoseModActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        AppHelper.openRiskManagement(activity, "5");
        activity.animationPopupUp();
    }
}
