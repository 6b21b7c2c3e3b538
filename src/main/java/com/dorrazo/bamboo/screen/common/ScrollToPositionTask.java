/*
 * Runnable that smoothly scrolls the owner's contract list until the given position sits at the
 * top, with zero offset.
 */
package com.dorrazo.bamboo.screen.common;

class ScrollToPositionTask implements Runnable {
	final QuotePanel owner;

	final int position;

	ScrollToPositionTask(QuotePanel favouriteContractPopup, int position) {
		this.owner = favouriteContractPopup;
		this.position = position;
	}

	@Override
	public void run() {
		this.owner.contractListView.smoothScrollToPositionFromTop(this.position, 0);
	}
}
