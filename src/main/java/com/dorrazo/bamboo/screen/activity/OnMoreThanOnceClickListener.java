package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 防止重复点击：与上一次响应的点击相隔不足 500 毫秒的点击不响应。
 */
public abstract class OnMoreThanOnceClickListener implements View.OnClickListener {
	private long lastClickTime = 0L;

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime < 500) {
			return;
		}
		lastClickTime = currentTime;
		onMoreThanOnceClick(v);
	}

	public abstract void onMoreThanOnceClick(View v);
}
