/*
 * Handler that moves the list view's animation forward by one step for every message, whatever the
 * message holds.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;

// 动画处理
class DragListHandler extends Handler {

	final DragListView listView;

	DragListHandler(DragListView view) {
		this.listView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		this.listView.stepAnimation();
	}
}
