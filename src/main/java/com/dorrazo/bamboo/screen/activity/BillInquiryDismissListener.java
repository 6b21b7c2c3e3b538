/*
 * When the dialog it is attached to is dismissed for any reason, this listener finishes the
 * bill-inquiry activity and then plays its go-back transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class BillInquiryDismissListener implements DialogInterface.OnDismissListener {
    final BillInquiryActivity activity;

    BillInquiryDismissListener(BillInquiryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
