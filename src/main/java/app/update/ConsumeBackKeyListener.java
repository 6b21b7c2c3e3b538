/*
 * Swallows the back key so the dialog cannot be closed with it, and returns false for any other
 * key so default handling still runs.
 */
package app.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConsumeBackKeyListener implements DialogInterface.OnKeyListener {
	ConsumeBackKeyListener(UpdateManager base) {
	}

	@Override
	public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
		// 不响应返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
