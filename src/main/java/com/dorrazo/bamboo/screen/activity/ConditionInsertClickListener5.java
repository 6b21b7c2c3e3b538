/*
 * Click handler on the condition insert screen that opens the repair page through AppHelper,
 * passing the fixed argument "5".
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class ConditionInsertClickListener5 implements View.OnClickListener {
    final ConditionInsertActivity activity;

    ConditionInsertClickListener5(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openRepairPage(this.activity, "5");
    }
}
