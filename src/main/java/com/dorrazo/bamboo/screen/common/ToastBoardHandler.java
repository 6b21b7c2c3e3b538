package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 隐藏消息板，并不再拦截点击。
 */
class ToastBoardHandler extends Handler {
	final ToastBoardReturn owner;

	ToastBoardHandler(ToastBoardReturn board) {
		this.owner = board;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.setVisibility(View.INVISIBLE);
		owner.setClickable(false);
	}
}
