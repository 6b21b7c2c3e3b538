package com.dorrazo.bamboo.screen.common;

/**
 * 长按期间每隔 repeatInterval 毫秒触发一次，抬起时由 RepeatButton 移除
 */
class RepeatRunnable implements Runnable {
	final RepeatButton button;

	RepeatRunnable(RepeatButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.fireRepeat();
		button.postDelayed(this, button.repeatInterval);
	}
}
