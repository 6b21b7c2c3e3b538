package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

/**
 * 取消新建提示的“已知道”按钮：记下已提示过，不再弹出
 */
class CancelNewClickListener implements DialogButtonListener {

	CancelNewClickListener(ConditionAddAndModActivity activity) {
	}

	@Override
	public void onDialogClick(View view, View tab, int layoudid, Dialog dialog) {
		AppUtils.saveBooleanPref("hasNotifyCancelNew", true);
		dialog.dismiss();
	}
}
