/*
 * On a touch outside it, closes the activity's mini red popup if it is showing and clears the
 * field, so later outside touches skip it. Returning false never consumes the event.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

//点击空白区域关闭弹出窗口
 class MiniRedPopupTouchListener implements View.OnTouchListener {
	    final ConditionAddAndModActivity activity;

		MiniRedPopupTouchListener(ConditionAddAndModActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				if (null != activity.miniRedPopup && activity.miniRedPopup.isShowing()) {
					activity.miniRedPopup.dismiss();
					activity.miniRedPopup = null;
				}
			}
			return false;
		}
	}
