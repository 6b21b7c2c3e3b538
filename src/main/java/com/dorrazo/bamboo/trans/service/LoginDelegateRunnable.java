/*
 * Defers a call to showLoginErrorDialog with the captured login response until the runnable is
 * run, for example after being posted to a handler.
 */
package com.dorrazo.bamboo.trans.service;

import com.dorrazo.advanced.communication.market.response.LoginResBean;

class LoginDelegateRunnable implements Runnable {
	final BambooTradingService service;
	final LoginResBean bean;

	LoginDelegateRunnable(BambooTradingService service, LoginResBean bean) {
		this.service = service;
		this.bean = bean;
	}

	@Override
	public void run() {
		service.showLoginErrorDialog(bean);
	}
}
