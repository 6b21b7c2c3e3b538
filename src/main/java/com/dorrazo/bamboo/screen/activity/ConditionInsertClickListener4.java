/*
 * Click handler that calls AppHelper.openRiskManagement with the owning activity and type "4",
 * then plays the activity's pop-up animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

/** 点击后以类型 "4" 打开对应页面，并执行弹出动画 */
class ConditionInsertClickListener4 implements View.OnClickListener {
    final ConditionInsertTouchActivity activity;

    ConditionInsertClickListener4(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openRiskManagement(activity, "4");
        activity.animationPopupUp();
    }
}
