package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 非交易时间价格提示后选择继续：接着做手数检查
 */
class OnHandNumDialogListener implements DialogButtonListener {
	final ConditionAddAndModActivity activity;
	final String eoFlag;
	final int flag;
	final String bidAsk;
	final Bundle bundle;

	OnHandNumDialogListener(ConditionAddAndModActivity activity, String eoFlag, int flag, String bidAsk, Bundle bundle, String miniPrice) {
		this.activity = activity;
		this.eoFlag = eoFlag;
		this.flag = flag;
		this.bidAsk = bidAsk;
		this.bundle = bundle;
	}

	@Override
	public void onDialogClick(View view, View tab, int which, Dialog dialog) {
		dialog.dismiss();
		activity.checkOnHandNum(eoFlag, flag, bidAsk, bundle);
	}
}
