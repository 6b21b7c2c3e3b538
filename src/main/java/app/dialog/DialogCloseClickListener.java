/*
 * Closes the owner's help popup when it exists and is showing; otherwise the click does nothing.
 */
package app.dialog;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

	final CustomDepthDialog owner;

	DialogCloseClickListener(CustomDepthDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		if (owner.helpPopup != null && owner.helpPopup.isShowing()) {
			owner.helpPopup.dismiss();
		}
	}
}
