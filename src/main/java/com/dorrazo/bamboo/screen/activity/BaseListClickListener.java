/*
 * On every click, whatever view was clicked, opens the repair page from the base list page with
 * the fixed argument "7".
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

/**
 * Click listener for the base list page.
 */
class BaseListClickListener implements View.OnClickListener {

    final BaseListActivity activity;

    BaseListClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openRepairPage(activity, "7");
    }
}
