/*
 * Click handler that dismisses the owning PopupManager's popup if it is showing, then drops the
 * reference so that popup is not reused.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
	final PopupManager owner;

	PopupCloseClickListener(PopupManager popupManager) {
		this.owner = popupManager;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.popupWindow != null && this.owner.popupWindow.isShowing()) {
			this.owner.popupWindow.dismiss();
			this.owner.popupWindow = null;
		}
	}
}
