package com.dorrazo.bamboo.screen.common;

import android.view.View;

/**
 * 输入面板右上角的关闭按钮：收起面板。
 */
class InputCloseClickListener implements View.OnClickListener {
	final PanelHost owner;

	InputCloseClickListener(PanelHost panelHost) {
		this.owner = panelHost;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
