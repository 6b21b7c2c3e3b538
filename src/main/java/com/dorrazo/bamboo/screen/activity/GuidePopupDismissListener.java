/*
 * Records the "conditionListUse" prompt as shown through PromptConfig and dismisses the activity's
 * guide popup.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

/**
 * 点击后隐藏引导弹窗
 */
class GuidePopupDismissListener implements View.OnClickListener {
    final ConditionInsertActivity activity;

    GuidePopupDismissListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PromptConfig.markPromptShown(
                "conditionListUse");
        PopupWindow guidePopup = activity.guidePopup;
        // The null check lets the click complete even when no popup was created.
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }

}
