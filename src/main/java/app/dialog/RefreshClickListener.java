package app.dialog;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final CustomDepthDialog owner;

	RefreshClickListener(CustomDepthDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		// Redraws the owner's buttons and holds no state of its own.
		owner.refreshLayout();
	}
}
