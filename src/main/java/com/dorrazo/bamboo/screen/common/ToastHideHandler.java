package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 隐藏提示，并不再拦截点击。
 */
class ToastHideHandler extends Handler {
	final CustomToast owner;

	ToastHideHandler(CustomToast toast) {
		this.owner = toast;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.setVisibility(View.INVISIBLE);
		owner.setClickable(false);
	}
}
