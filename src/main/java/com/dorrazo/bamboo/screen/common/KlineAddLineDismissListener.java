/*
 * Dismiss listener that records the KlineAddLineNew prompt as shown whenever the popup closes; the
 * manager argument is ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class KlineAddLineDismissListener implements PopupWindow.OnDismissListener {

	KlineAddLineDismissListener(PopupManager manager) {
	}

	@Override
	public void onDismiss() {
		PromptConfig.markPromptShown("KlineAddLineNew");
	}
}
