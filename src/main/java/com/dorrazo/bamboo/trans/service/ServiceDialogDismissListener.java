/*
 * When any dialog it is attached to closes, sets the service's accountDialog to null, whichever
 * dialog it was.
 */
package com.dorrazo.bamboo.trans.service;

import android.content.DialogInterface;

class ServiceDialogDismissListener implements DialogInterface.OnDismissListener {
    final BambooTradingService service;

    ServiceDialogDismissListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        service.accountDialog = null;
    }

}
