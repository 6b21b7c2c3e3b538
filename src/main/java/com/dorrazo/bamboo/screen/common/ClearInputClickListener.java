/*
 * Click handler that reports index 12 for the current view to the host's input listener, resets
 * that view's background to white, then hides the host window.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

	final InputPanelWindow host;

	ClearInputClickListener(InputPanelWindow win) {
		this.host = win;
	}

	@Override
	public void onClick(View view) {
		if (this.host.inputListener != null) {
			this.host.inputListener.onViewSelected(this.host.currentView, 12);
		}
		if (this.host.currentView != null) {
			((InputUseTextView) this.host.currentView).setBackgroundByName("white");
		}
		this.host.hide();
	}
}
