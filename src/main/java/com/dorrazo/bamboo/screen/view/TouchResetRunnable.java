/*
 * Runs after the delay posted by PopupTouchListener and clears the quote view's clickBlocked flag,
 * so row taps work again.
 */
package com.dorrazo.bamboo.screen.view;

class TouchResetRunnable implements Runnable {
    final PopupTouchListener owner;

    TouchResetRunnable(PopupTouchListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.listener.quoteView.clickBlocked = false;
    }
}
