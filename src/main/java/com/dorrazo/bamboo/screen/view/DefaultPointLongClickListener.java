/*
 * Long-click handler that opens the default-point settings screen only when the owning view's
 * order toggle has index 0 selected; any other index does nothing.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.sets.PFDefaultPointActivity;

final class DefaultPointLongClickListener implements View.OnLongClickListener {
	DefaultPointLongClickListener(
			TakeOrderPFBankOTCView TakeOrderPFBankOTCView, Context mContext) {
		this.owner = TakeOrderPFBankOTCView;
		this.context = mContext;
	}

	final TakeOrderPFBankOTCView owner;
	final Context context;

	@Override
	public boolean onLongClick(View v) {
		switch (owner.changeOrderToggle.getSelectedIndex()) {
		case 0:
			Intent intent = new Intent(context,
					PFDefaultPointActivity.class);
			context.startActivity(intent);
			break;

		default:
			break;
		}
		// Returning false leaves the long press unconsumed, so other handling of the gesture can
		// still run.
		return false;
	}
}
