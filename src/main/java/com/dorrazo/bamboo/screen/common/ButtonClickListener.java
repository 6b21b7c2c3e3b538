/*
 * Click handler that closes a DrawLineToolBar's popups, first the general ones and then the
 * clipboard popup, whichever view was clicked.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	DrawLineToolBar panel;
	ButtonClickListener(DrawLineToolBar drawLineStylePanel){
		this.panel = drawLineStylePanel;
	}
	@Override
	public void onClick(View v) {
		this.panel.dismissAllPopups();
		this.panel.dismissClipboardPopup();
	}
}
