/*
 * Dismisses the owner dialog first, then passes the same click to the owner's onClickListener if
 * one is set.
 */
package app.dialog;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

	final CustomDepthDialog owner;

	PopupDismissClickListener(CustomDepthDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		owner.dismiss();
		if (owner.onClickListener != null) {
			owner.onClickListener.onClick(v);
		}
	}
}
