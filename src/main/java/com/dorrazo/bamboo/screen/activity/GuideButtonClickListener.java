package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

/**
 * 条件单列表使用引导的“知道了”：记下已显示，关掉引导。
 */
class GuideButtonClickListener implements View.OnClickListener {
    final ConditionInsertActivity activity;

    GuideButtonClickListener(ConditionInsertActivity activity) {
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
