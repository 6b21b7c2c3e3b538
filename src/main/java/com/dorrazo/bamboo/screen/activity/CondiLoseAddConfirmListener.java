package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 可平数量不足提示后选择继续：提交损盈单
 */
class CondiLoseAddConfirmListener implements DialogButtonListener {
	final CondiLoseAddActivity activity;
	final Bundle data;

	CondiLoseAddConfirmListener(CondiLoseAddActivity activity, Bundle data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onDialogClick(View view, View tab, int which, Dialog dialog) {
		activity.dismissInputMethod();
		activity.requestLossOperate(32, data);
		dialog.dismiss();
	}
}
