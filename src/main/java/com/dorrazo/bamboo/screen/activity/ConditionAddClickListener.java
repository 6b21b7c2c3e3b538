/*
 * On click, opens the repair page from the condition add-and-modify screen by passing the fixed
 * argument "5" to AppHelper.openRepairPage.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class ConditionAddClickListener implements View.OnClickListener {
    final ConditionAddAndModActivity activity;

    ConditionAddClickListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.openRepairPage(this.activity, "5");
    }
}
