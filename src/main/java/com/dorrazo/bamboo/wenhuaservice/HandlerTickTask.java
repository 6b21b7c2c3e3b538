/*
 * Timer task that, on each run, posts an empty message with code 2 to the service's remindHandler.
 */
package com.dorrazo.bamboo.wenhuaservice;

import java.util.TimerTask;

//定时向Handler发送消息
class HandlerTickTask extends TimerTask {

    final BambooDorrazoService service;

    HandlerTickTask(BambooDorrazoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.remindHandler.sendEmptyMessage(2);
    }
}
