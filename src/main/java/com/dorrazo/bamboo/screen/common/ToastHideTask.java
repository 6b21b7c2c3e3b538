package com.dorrazo.bamboo.screen.common;

import java.util.TimerTask;

/**
 * 在计时线程到时后，交给 hideHandler 在界面线程隐藏提示。
 */
class ToastHideTask extends TimerTask {
	final CustomToast owner;

	ToastHideTask(CustomToast toast) {
		this.owner = toast;
	}

	@Override
	public void run() {
		owner.hideHandler.sendEmptyMessage(0);
	}
}
