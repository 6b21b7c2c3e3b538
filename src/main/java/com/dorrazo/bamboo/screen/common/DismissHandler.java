/*
 * Dismisses the owning popup on any message and then calls its dismiss listener if one is set; the
 * message contents are ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler{
		final TimedPopupWindow dialog;
		DismissHandler(TimedPopupWindow dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			if (null != dialog.dismissListener) {
				dialog.dismissListener.onDismiss();
			}
		}
	}
