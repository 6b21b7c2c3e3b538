/*
 * On every run, posts an empty message with what 1 to the service's handler; it never cancels
 * itself.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Message;

import java.util.TimerTask;

class ScheduledMessageTask extends TimerTask {
	final BambooTradingService service;

	ScheduledMessageTask(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		service.handler.sendMessage(message);
	}
}
