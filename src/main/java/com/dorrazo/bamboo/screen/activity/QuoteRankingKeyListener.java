/*
 * Dialog key listener that makes Back dismiss the activity's inputEarlyWarning while it is showing
 * and consume the key. Any other key, or Back with nothing showing, returns false so the dialog
 * handles it as usual.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

class QuoteRankingKeyListener implements DialogInterface.OnKeyListener {
	final QuoteRankingActivity activity;

	QuoteRankingKeyListener(QuoteRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		try {
			// Back closes a showing warning input and consumes the event.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (activity.inputEarlyWarning != null && activity.inputEarlyWarning.isShowing()) {
					activity.inputEarlyWarning.dismiss();
					return true;
				}
			}
		} catch (Exception exception) {
			// A failure is logged twice, to the queued log and as an exception, and the key is
			// then not consumed.
			AppLogger.enqueueLog("Exception", "Other", AppUtils.newStringBuilder("隐藏输入法出错：").append(exception.getMessage()).toString());
			AppLogger.logException("隐藏输入法出错：", exception, false);
		}
		return false;
	}
}
