/*
 * Runnable that shows the service's server failure dialog for the login answer it was built with,
 * deferring that call until the runnable is run.
 */
package com.dorrazo.bamboo.trans.service;

import com.dorrazo.advanced.communication.market.response.LoginResBean;

class LoginResultRunnable implements Runnable {
    final BambooTradingService service;
    final LoginResBean loginBean;

    LoginResultRunnable(BambooTradingService service, LoginResBean resBean) {
        this.service = service;
        loginBean = resBean;

    }

    @Override
    public void run() {
        service.showServerFailDialog(loginBean);
    }

}
