/*
 * Click listener that dismisses the owning open-and-stop-loss dialog and nothing more.
 */
package app.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final OpenAndStopLossDialog owner;

	DismissClickListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		owner.dismiss();
	}
}
