/*
 * Smoothly scrolls QuotePanel's contract list until the given row reaches the top, over 800 ms.
 * 900 ms later, 100 ms after that duration, it posts a ScrollFinishedRunnable on the same list.
 */
package com.dorrazo.bamboo.screen.common;

class ScrollToPositionRunnable implements Runnable {
    final QuotePanel owner;
    final int position;

    ScrollToPositionRunnable(QuotePanel favouriteContractPopup, int i) {
        this.owner = favouriteContractPopup;
        this.position = i;
    }

    @Override
    public void run() {
        this.owner.contractListView.smoothScrollToPositionFromTop(this.position, 0, 800);
        this.owner.contractListView.postDelayed(new ScrollFinishedRunnable(this), 900L);
    }
}
