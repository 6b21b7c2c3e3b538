/*
 * Posted 500 ms after a line completes; if priceEdit exists, it shows the clipboard popup once and
 * clears rateEdited, or else it clicks priceEdit.
 */
package com.dorrazo.bamboo.screen.common;

// 单击延迟（500ms后触发）
class DelayedClickRunnable implements Runnable {

	final KlineStateListener owner;

	DelayedClickRunnable(KlineStateListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		if (this.owner.host.priceEdit != null) {
			if (this.owner.host.rateEdited) {
				this.owner.host.showClipboardPopup();
				this.owner.host.rateEdited = false;
			} else {
				this.owner.host.priceEdit.callOnClick();
			}
		}
	}
}
