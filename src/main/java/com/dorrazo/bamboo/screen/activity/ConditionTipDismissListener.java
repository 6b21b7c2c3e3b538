/*
 * When the GIF tip dialog closes, marks its prompt message as shown in PromptConfig and drops the
 * activity's reference to the dialog, so tipDialog is null afterwards.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.gifsurfaceview.view.GifTipDialog;

class ConditionTipDismissListener implements GifTipDialog.DismissListener {
	final ConditionInsertActivity activity;
	private final String message;

	ConditionTipDismissListener(ConditionInsertActivity conditionInsertActivity, String message) {
		this.activity = conditionInsertActivity;
		this.message = message;
	}

	@Override
	public void onDismiss() {
		PromptConfig.markPromptShown(message);
		activity.tipDialog = null;
	}
}
