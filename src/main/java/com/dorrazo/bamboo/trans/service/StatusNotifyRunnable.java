/*
 * When run, calls the service's notifyStatusWhenReady; it carries no data of its own.
 */
package com.dorrazo.bamboo.trans.service;

class StatusNotifyRunnable implements Runnable {
	final BambooTradingService service;

	StatusNotifyRunnable(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.notifyStatusWhenReady();
	}
}
