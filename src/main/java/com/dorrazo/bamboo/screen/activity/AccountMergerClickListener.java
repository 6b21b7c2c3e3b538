/*
 * Click handler that calls the activity's gotoAccountMarger only while the shared static
 * CloudManager.retryCount is nonzero; clicks made when the count is zero do nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;

class AccountMergerClickListener implements View.OnClickListener {
    final DorrazoCloudActivity activity;

    AccountMergerClickListener(DorrazoCloudActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (CloudManager.retryCount != 0) {
            this.activity.gotoAccountMarger();
        }
    }
}
