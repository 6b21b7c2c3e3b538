/*
 * Timer task that calls the service's startMonitor on each scheduled run.
 */
package com.dorrazo.bamboo.wenhuaservice;

import java.util.TimerTask;

//定时任务
class ServiceTimerTask extends TimerTask {

    final BambooDorrazoService service;

    ServiceTimerTask(BambooDorrazoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startMonitor();
    }
}
