/*
 * Closes the owner's help popup if it was created and is showing; the null check covers clicks
 * before it exists.
 */
package app.dialog;

import android.view.View;

class SecondaryCloseClickListener implements View.OnClickListener {

	final OpenAndStopLossDialog owner;

	SecondaryCloseClickListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		if (owner.helpPopup != null && owner.helpPopup.isShowing()) {
			owner.helpPopup.dismiss();
		}
	}
}
