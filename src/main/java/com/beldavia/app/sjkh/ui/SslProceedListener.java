/*
 * Button handler for an SSL error dialog: it dismisses the dialog and cancels the pending load
 * through the stored SslErrorHandler, so the page with the certificate error is not loaded.
 */
package com.beldavia.app.sjkh.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {

    final SslErrorHandler sslHandler;

    SslProceedListener(SjkhWebViewClient sjkhWebViewClient, SslErrorHandler httpsHandler) {
        this.sslHandler = httpsHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sslHandler.cancel();
    }
}
