/*
 * Dismiss listener that records the UsePassWordLogin prompt as shown whenever the popup closes;
 * the manager argument is ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class PassWordLoginDismissListener implements PopupWindow.OnDismissListener {
	PassWordLoginDismissListener(PopupManager manager) {
	}
	
	@Override
	public void onDismiss() {
		PromptConfig.markPromptShown("UsePassWordLogin");
	}
}
