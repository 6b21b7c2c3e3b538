package app.dialog;

import android.view.View;

class OrderReloadClickListener implements View.OnClickListener {

	final OpenAndStopLossDialog owner;

	OrderReloadClickListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		// Delegates to the owner's static placeOrder and holds no state of its own.
		OpenAndStopLossDialog.placeOrder(owner);
	}
}
