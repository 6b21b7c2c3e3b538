package app.dialog;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final CustomDepthDialog owner;

	RefreshClickListener(CustomDepthDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		// Delegates to the owner's static refreshData and holds no state of its own.
		CustomDepthDialog.refreshData(owner);
	}
}
