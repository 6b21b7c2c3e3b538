package com.dorrazo.bamboo.screen.common;

import java.util.TimerTask;

/**
 * 在计时线程到时后，交给消息板的 handler 在界面线程隐藏消息板。
 */
class ToastBoardTimerTask extends TimerTask {
	final ToastBoardReturn owner;

	ToastBoardTimerTask(ToastBoardReturn board) {
		this.owner = board;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(0);
	}
}
