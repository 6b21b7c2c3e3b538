/*
 * Dismiss listener that marks the "TlineHistoyrsInKline" prompt as shown through PromptConfig when
 * its popup closes.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class TlineDismissListener implements PopupWindow.OnDismissListener {
	TlineDismissListener(PopupManager popupManager) {
	}

	@Override
	public void onDismiss() {
		PromptConfig.markPromptShown("TlineHistoyrsInKline");
	}
}
