/*
 * Handles the back key on the forced-upgrade dialog by closing it and ending the session through
 * UpdateManager with "forceUpdate"; other keys pass through.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.common.log.AppLogger;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final UpdateManager host;
	final Context context;
	BackKeyListener(UpdateManager base, Context context) {
		host = base;
		this.context = context;
	}
	
	@Override
	public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
		// 强制升级的时候，用户点击返回键，退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppLogger.enqueueLog(
					"App",
					"Updata",
					"强制升级： 用户选择 返回，退出程序");
			// The dialog is dismissed before the field is cleared, so host.dialog must be non-null
			// here; returning true consumes the key.
			host.dialog.dismiss();
			UpdateManager.onInstallComplete("forceUpdate", context);
			host.dialog = null;
			return true;
		}
		return false;
	}
}
