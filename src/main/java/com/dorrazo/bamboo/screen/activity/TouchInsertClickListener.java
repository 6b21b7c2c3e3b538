/*
 * Click handler that, for any clicked view, opens the repair page from the touch-order condition
 * activity with argument 5.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class TouchInsertClickListener implements View.OnClickListener {
    final ConditionInsertTouchActivity activity;

    TouchInsertClickListener(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppHelper.openRepairPage(this.activity, "5");
    }
}
