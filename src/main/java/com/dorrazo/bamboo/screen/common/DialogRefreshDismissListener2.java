/*
 * Runs the quote panel's refresher each time the attached dialog is dismissed, the same way
 * DialogRefreshDismissListener does.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.DialogInterface;

class DialogRefreshDismissListener2 implements DialogInterface.OnDismissListener {
    final QuotePanel holder;

    DialogRefreshDismissListener2(QuotePanel quotePanel) {
        this.holder = quotePanel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        holder.refresher.refresh();
    }
}
