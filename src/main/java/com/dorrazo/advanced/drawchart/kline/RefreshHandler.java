/*
 * Passes message 0 to owner.refresh() on this Handler's thread; other message codes are ignored.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	RefreshHandler(DrawLineManager owner) {
		this.owner = owner;
	}

	final DrawLineManager owner;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0)
			owner.refresh();
	}
}
