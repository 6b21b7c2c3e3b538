/*
 * Click handler that opens risk management with the argument "5" through AppHelper and then runs
 * the activity's popup animation. The clicked view is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class CondiLoseAddClickListener implements View.OnClickListener {
    final CondiLoseAddActivity activity;

    CondiLoseAddClickListener(CondiLoseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openRiskManagement(this.activity, "5");
        this.activity.animationPopupUp();
    }
}
