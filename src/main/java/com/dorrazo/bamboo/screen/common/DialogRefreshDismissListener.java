/*
 * Asks the quote panel's refresher to refresh whenever the dialog it is attached to is dismissed,
 * whatever closed it.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.DialogInterface;

class DialogRefreshDismissListener implements DialogInterface.OnDismissListener {
    final QuotePanel holder;

    DialogRefreshDismissListener(QuotePanel quotePanel) {
        this.holder = quotePanel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        holder.refresher.refresh();
    }
}
