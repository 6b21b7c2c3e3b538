/*
 * Support button on the alert contract list; a click opens the repair page through AppHelper with
 * the argument "4".
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

/**
 * 报警合约列表支持按钮
 */
class WarningContractsClickListener implements View.OnClickListener {

    final ManageWarningContractsActivity activity;

    WarningContractsClickListener(ManageWarningContractsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openRepairPage(activity, "4");
    }
}
