/*
 * When run, passes the captured login response to handleLoginResponse, the same call that
 * LoginRefreshRunnable makes.
 */
package com.dorrazo.bamboo.trans.service;

import com.dorrazo.advanced.communication.market.response.LoginResBean;

class LoginResultRunnable2 implements Runnable {
	final BambooTradingService service;
	final LoginResBean bean;

	LoginResultRunnable2(BambooTradingService service, LoginResBean bean) {
		this.service = service;
		this.bean = bean;
	}

	@Override
	public void run() {
		service.handleLoginResponse(bean);
	}
}
