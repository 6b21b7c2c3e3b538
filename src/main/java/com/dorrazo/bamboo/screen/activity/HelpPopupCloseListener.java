/*
 * Closes the activity's help popup when clicked, checking first that it exists and is showing, so
 * a missing or hidden popup is left alone.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 点击时关闭正在显示的提示弹框
 */
class HelpPopupCloseListener implements View.OnClickListener {
	final CondiLoseModActivity activity;

	HelpPopupCloseListener(CondiLoseModActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.popup_help!= null && activity.popup_help.isShowing()) {
			activity.popup_help.dismiss();
		}
	}
}
