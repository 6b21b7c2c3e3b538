/*
 * Click listener on the account-opening screen that opens the revocation dialog, passing the
 * trading service's static currentContext rather than the activity as the context.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

class RevocationClickListener implements android.view.View.OnClickListener {
    RevocationClickListener(OpenAccountActivity mActivity) {
        activity = mActivity;
    }

    final OpenAccountActivity activity;

    @Override
    public void onClick(View arg0) {
        activity.showRevocationDialog(BambooTradingService.currentContext);
    }

}
