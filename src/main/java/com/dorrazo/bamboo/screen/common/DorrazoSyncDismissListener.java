package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class DorrazoSyncDismissListener implements PopupWindow.OnDismissListener {
	DorrazoSyncDismissListener(PopupManager manager) {
	}
	
	@Override
	public void onDismiss() {
		// Closing the popup in any way marks the DorrazoCloudSynchronization prompt as shown.
		PromptConfig.markPromptShown("DorrazoCloudSynchronization");
	}
}
