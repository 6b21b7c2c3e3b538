package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点到提示窗外时关闭它，并清除 popupWindow，其他触摸照常分发。
 */
class PopupTouchInterceptor implements View.OnTouchListener {
	final PopupManager owner;

	PopupTouchInterceptor(PopupManager popupManager) {
		this.owner = popupManager;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE && this.owner.popupWindow != null) {
			this.owner.popupWindow.dismiss();
			this.owner.popupWindow = null;
			return true;
		}
		return false;
	}
}
