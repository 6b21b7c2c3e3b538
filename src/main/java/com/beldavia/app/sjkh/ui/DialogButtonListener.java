/*
 * Dialog handler where -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE: positive
 * finishes the host's activity, and negative shows a loading message and reloads the host's
 * WebView.
 */
package com.beldavia.app.sjkh.ui;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {

	final SjkhWebViewClient host;

	DialogButtonListener(SjkhWebViewClient host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == -1) {
			host.activity.finish();
		} else if (which == -2) {
			host.activity.showProgress("正在加载，请稍等...");
			host.webView.reload();
		}
	}
}
