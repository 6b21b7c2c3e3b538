/*
 * Adapts an OptionMessageHandler to Runnable, so running it calls dispatchWhenReady on that
 * handler.
 */
package com.dorrazo.bamboo.trans.option;

class DelegateRunnable implements Runnable {
	final OptionMessageHandler delegate;

	DelegateRunnable(OptionMessageHandler delegate) {
		this.delegate = delegate;
	}

	@Override
	public void run() {
		delegate.dispatchWhenReady();
	}
}
