/*
 * When the popup closes, sets TransferMoneyActivity's layoutWithoutTitle to INVISIBLE, so it keeps
 * its space in the layout rather than collapsing as GONE would.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.PopupWindow;

class TransferMoneyDismissListener implements PopupWindow.OnDismissListener {
	final TransferMoneyActivity activity;

	TransferMoneyDismissListener(TransferMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.layoutWithoutTitle.setVisibility(View.INVISIBLE);
	}
}
