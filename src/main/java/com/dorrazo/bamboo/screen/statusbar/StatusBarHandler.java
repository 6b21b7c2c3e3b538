/*
 * Runs status bar work on the handler's thread: message 0 calls the bar's onDetached, and every
 * other message code is ignored.
 */
package com.dorrazo.bamboo.screen.statusbar;

import android.os.Handler;
import android.os.Message;

/**
 * 状态栏任务处理类
 */
class StatusBarHandler extends Handler {

	private final CustomStatusBar statusBar;

	StatusBarHandler(CustomStatusBar statusBar) {
		this.statusBar = statusBar;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			statusBar.onDetached();
			break;
		default:
			break;
		}
	}
}
