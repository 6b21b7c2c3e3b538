/*
 * Closes the condition-list guide popup on tap. It calls PromptConfig.markPromptShown for
 * conditionListUse first, so the prompt is marked even when guidePopup is already null.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class ConditionGuideDismissClickListener implements View.OnClickListener {
	final ConditionInsertTouchActivity activity;

	ConditionGuideDismissClickListener(ConditionInsertTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PromptConfig.markPromptShown("conditionListUse");
		if (activity.guidePopup != null) {
			activity.guidePopup.dismiss();
		}
	}
}
