/*
 * Turns delayed-show message 0 into a showAtLocationKeyed call using the arguments stored in the
 * owner's pending fields; other message codes are ignored.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

class DelayedShowHandler extends Handler {

	final DelayedPopupWindow owner;

	DelayedShowHandler(DelayedPopupWindow owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 0:
			// 延迟显示：显示延迟的弹窗
			owner.showAtLocationKeyed(owner.pendingKey, owner.pendingFocusable, owner.pendingText, owner.pendingView, owner.pendingGravity, owner.pendingX, owner.pendingY);
			break;
		}

	}
}
