package com.dorrazo.bamboo.screen.dialog;

import android.content.Context;

import app.dialog.ProgressDialog2;

/**
 * 加载中提示框：旋转图标和一行提示文字。
 */
public class LoadingDialog extends ProgressDialog2 {

	/**
	 * @param cancelable 是否可点外部或按返回键取消
	 */
	public LoadingDialog(Context context, String message, boolean cancelable) {
		super(context, message, true, cancelable, cancelable);
	}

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

	public void updateMessage(String message) {
		setTitleText(message);
	}
}
