package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 标题栏返回按钮：回到上一页面。
 */
class TitleLeftClickListener implements View.OnClickListener {
	final ShakeMentionActivity activity;

	TitleLeftClickListener(ShakeMentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
