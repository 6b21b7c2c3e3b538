package com.dorrazo.bamboo.sets;

import android.view.KeyEvent;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.BaseActivity;

/**
 * 标题栏返回按钮：按一次返回键，由各界面自己的onKeyDown处理
 */
class BackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
