/*
 * Marks the "freshTradeInfo" prompt as shown through PromptConfig whenever the attached popup is
 * dismissed.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class FreshTradeInfoDismiss implements PopupWindow.OnDismissListener {
	FreshTradeInfoDismiss(PopupManager popupManager) {
	}

	@Override
	public void onDismiss() {
		PromptConfig.markPromptShown("freshTradeInfo");
	}
}
