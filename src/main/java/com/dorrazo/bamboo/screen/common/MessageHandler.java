/*
 * Forwards message codes 1 and 2 to MiniToastManager.removeViews with the same code; any other
 * code is ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final MiniToastManager owner;

	MessageHandler(MiniToastManager manager) {
		// The no-argument Handler constructor binds to the creating thread's Looper, so that
		// thread must have one.
		super();
		owner = manager;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1 : {
				owner.removeViews(1);
			}
				break;
			case 2 : {
				owner.removeViews(2);
			}
		}
	}
}
