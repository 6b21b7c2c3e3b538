/*
 * Click handler that closes the activity's mini popup only if it exists and is showing, then
 * clears the reference. A popup that exists but is hidden stays referenced.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class MiniPopupDismissClickListener2 implements View.OnClickListener {
	final MarketOptionActivity activity;

	MiniPopupDismissClickListener2(final MarketOptionActivity initializer) {
		activity = initializer;
	}

	@Override
	public void onClick(View v) {
		if (activity.miniPopup != null && activity.miniPopup.isShowing()) {
			activity.miniPopup.dismiss();
			activity.miniPopup = null;
		}
	}
}
