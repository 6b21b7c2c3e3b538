package com.dorrazo.bamboo.screen.common;

import android.view.View;

/**
 * 按住加、减、删除键时，按重复间隔反复执行该键的单击处理。
 */
class InputThreadListener implements ViewClickCallback {
	final PanelHost owner;

	InputThreadListener(PanelHost panelHost) {
		this.owner = panelHost;
	}

	@Override
	public void onViewClick(View view) {
		owner.adversaryClickListener.onClick(view);
	}
}
