/*
 * When the watched popup window closes, asks the owner to update its help button's theme.
 */
package app.dialog;

import android.widget.PopupWindow;

class RefreshOnDismissListener implements PopupWindow.OnDismissListener {

	final CustomDepthDialog owner;

	RefreshOnDismissListener(CustomDepthDialog owner) {
		this.owner = owner;
	}

	public void onDismiss() {

		owner.updateHelpButtonTheme();
	}
}
