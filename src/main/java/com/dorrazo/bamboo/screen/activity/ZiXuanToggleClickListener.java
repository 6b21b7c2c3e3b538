/*
 * Toggles the add panel on the self-selected list screen. It always hides the delete bar first,
 * then either shows zixuanLayout, focuses its edit text and opens the soft keyboard, or hides the
 * keyboard and the panel.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.log.AppLogger;

class ZiXuanToggleClickListener implements View.OnClickListener {

	final ManageZiXuanSelfPagesActivity activity;

	ZiXuanToggleClickListener(
			ManageZiXuanSelfPagesActivity managezixuanselfpagesactivity) {
		activity = managezixuanselfpagesactivity;
	}

	@Override
	public void onClick(View v) {
		activity.layoutForDelete.setVisibility(View.GONE);
		if ((activity.zixuanLayout).getVisibility() == View.GONE) {
			(activity.zixuanLayout).setVisibility(View.VISIBLE);
			(activity.editText).setFocusable(true);
			(activity.editText).setFocusableInTouchMode(true);
			(activity.editText).requestFocus();

			// 显示系统输入法
			InputMethodManager imm = null;
			// If getting the input method service or showing the keyboard fails, the error is only
			// logged and the panel stays visible.
			try {
				imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput((activity.editText), 0);
			} catch (Exception e) {
				AppLogger.logException("显示系统输入法出错:", e, false);
			}
		} else {
			activity.hideSystemKeyBoard(activity.zixuanLayout);
			(activity.zixuanLayout).setVisibility(View.GONE);
		}

	}

}
