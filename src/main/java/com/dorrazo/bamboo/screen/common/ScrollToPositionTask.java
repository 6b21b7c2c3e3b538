package com.dorrazo.bamboo.screen.common;

class ScrollToPositionTask implements Runnable {
	final FavouriteContractPopup owner;

	final int position;

	ScrollToPositionTask(FavouriteContractPopup favouriteContractPopup, int position) {
		this.owner = favouriteContractPopup;
		this.position = position;
	}

	@Override
	public void run() {
		// Smoothly scrolls until the row's top lines up with the list's top, at offset 0.
		this.owner.listView.smoothScrollToPositionFromTop(this.position, 0);
	}
}
