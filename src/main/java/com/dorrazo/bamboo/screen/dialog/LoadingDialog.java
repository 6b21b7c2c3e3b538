package com.dorrazo.bamboo.screen.dialog;

import android.content.Context;

import app.dialog.ProgressDialog2;

/**
 * 加载中提示框：旋转图标和一行提示文字。
 */
public class LoadingDialog extends ProgressDialog2 {

	public LoadingDialog(Context context, String message, boolean messageVisible, boolean cancelable, boolean cancelableByBack) {
		super(context, message, messageVisible, cancelable, cancelableByBack);
	}

	@Override
	public void setMessage(CharSequence message) {
		setTitleText(message == null ? null : message.toString());
	}

	public void setTip(String message) {
		setTitleText(message);
	}
}
