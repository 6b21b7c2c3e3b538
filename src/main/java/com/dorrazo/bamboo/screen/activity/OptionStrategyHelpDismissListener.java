/*
 * Click handler that dismisses the help popup only if it exists and is showing. The activity's
 * reference to the popup is left in place.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 关闭帮助菜单的点击监听器。
 */
class OptionStrategyHelpDismissListener implements View.OnClickListener {

	final OptionStrategyTakeOrderActivity activity;

	OptionStrategyHelpDismissListener(OptionStrategyTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popup_help != null && activity.popup_help.isShowing()) {
			activity.popup_help.dismiss();
		}
	}

}
