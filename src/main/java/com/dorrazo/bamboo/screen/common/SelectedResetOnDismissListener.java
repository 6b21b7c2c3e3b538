/*
 * When the popup is dismissed, clears the selected state of the toolbar's price field if the field
 * exists and is selected.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

class SelectedResetOnDismissListener implements PopupWindow.OnDismissListener {
	final DrawLineToolBar owner;
	
	SelectedResetOnDismissListener(DrawLineToolBar owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		if (owner.priceEdit != null && owner.priceEdit.isSelected())
			owner.priceEdit.setSelected(false);
	}
	
}
