/*
 * Closes the condition-list usage guide on tap. The prompt is marked as shown before the null
 * check, so it is recorded even when the activity holds no guide popup.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class ConditionGuideClickListener implements View.OnClickListener {
    final ConditionAddAndModActivity activity;

    ConditionGuideClickListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PromptConfig.markPromptShown("conditionListUse");
        PopupWindow guidePopup = activity.guidePopup;
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }
}
