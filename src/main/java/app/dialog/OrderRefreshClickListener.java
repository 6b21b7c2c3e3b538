package app.dialog;

import android.view.View;

class OrderRefreshClickListener implements View.OnClickListener {

	final OpenAndStopLossDialog owner;

	OrderRefreshClickListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		// Delegates to the owner's static showHelpPopup and holds no state of its own.
		OpenAndStopLossDialog.showHelpPopup(owner);
	}
}
