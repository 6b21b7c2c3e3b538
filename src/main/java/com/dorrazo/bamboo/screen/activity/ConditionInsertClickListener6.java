/*
 * On click, opens risk management through AppHelper with the argument "4" for the condition-insert
 * screen, then plays the host activity's popup-up animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

 class ConditionInsertClickListener6 implements View.OnClickListener {
     final ConditionInsertActivity activity;

     ConditionInsertClickListener6(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    public void onClick(View v) {
        AppHelper.openRiskManagement(this.activity, "4");
        this.activity.animationPopupUp();
    }
}
