/*
 * Handler whose constructor takes a scroll view but keeps no reference to it; handleMessage has no
 * cases, so every message is ignored.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	ScrollHandler(MyHorizontalScrollView myHorizontalScrollView) {
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
