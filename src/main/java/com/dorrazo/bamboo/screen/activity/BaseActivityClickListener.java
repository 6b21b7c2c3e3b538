/*
 * Any click on the bound view opens the repair page through AppHelper, passing the BaseActivity
 * and the fixed code "7".
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class BaseActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppHelper.openRepairPage(this.activity, "7");
    }
}
