/*
 * Click handler that clears the selection on the owning DrawLineToolBar's selected line object.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final DrawLineToolBar owner;

	CloseClickListener(DrawLineToolBar drawLineStylePanel) {
		this.owner = drawLineStylePanel;
	}

	@Override
	public void onClick(View view) {
		this.owner.selectedKline.clearSelection();
	}
}
