/*
 * Dialog key listener for TransferMoneyActivity that returns false for every key, so the dialog
 * keeps its default key handling.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TransferMoneyKeyListener implements DialogInterface.OnKeyListener {

	TransferMoneyKeyListener(TransferMoneyActivity activity) {
	}

	/**
	 * 不拦截任何KEY事件，交由对话框继续处理
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
