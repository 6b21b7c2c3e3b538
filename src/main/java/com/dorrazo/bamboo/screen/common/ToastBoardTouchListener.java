package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手指按在消息板上翻看时暂停隐藏计时，抬起后重新开始 3 秒计时；不消费事件，滚动照常。
 */
class ToastBoardTouchListener implements View.OnTouchListener {
	final ToastBoardReturn owner;

	ToastBoardTouchListener(ToastBoardReturn board) {
		this.owner = board;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (owner.hideTask != null) {
					owner.hideTask.cancel();
					owner.hideTask = null;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				owner.scheduleHide();
				break;
			default:
				break;
		}
		return false;
	}
}
