/*
 * Touch listener that dismisses the owning QuotePanel's popup when a touch lands outside it, then
 * clears the reference.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener2 implements View.OnTouchListener {
	final QuotePanel owner;

	PopupDismissTouchListener2(QuotePanel favouriteContractPopup) {
		this.owner = favouriteContractPopup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE && this.owner.popupWindow != null && this.owner.popupWindow
				.isShowing()) {
			this.owner.popupWindow.dismiss();
			this.owner.popupWindow = null;
		}
		// Returning false leaves the event to other handlers.
		return false;
	}
}
