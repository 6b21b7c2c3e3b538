/*
 * When run, calls showLoginResultDialog; it carries no data of its own.
 */
package com.dorrazo.bamboo.trans.service;

class LoginResultDialogRunnable implements Runnable {
	final BambooTradingService service;

	LoginResultDialogRunnable(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.showLoginResultDialog();
	}
}
