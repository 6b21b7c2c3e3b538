/*
 * When the inquiry dialog is dismissed, by any route, the option inquiry list activity is finished
 * with a back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class OptionInquiryDismissListener implements DialogInterface.OnDismissListener {
	final OptionInquiryListActivity activity;

	OptionInquiryDismissListener(final OptionInquiryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
