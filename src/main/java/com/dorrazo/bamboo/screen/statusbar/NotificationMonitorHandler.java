/*
 * Runs service work on the handler's thread: message code 0 makes the notification service reread
 * its active notifications, and any other code is ignored.
 */
package com.dorrazo.bamboo.screen.statusbar;

import android.os.Handler;
import android.os.Message;

class NotificationMonitorHandler extends Handler {
	final NotificationMonitorService service;

	NotificationMonitorHandler(NotificationMonitorService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.updateActiveNotifications();
		}
	}
}
