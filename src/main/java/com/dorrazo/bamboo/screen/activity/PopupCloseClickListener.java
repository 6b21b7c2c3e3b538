/*
 * Click handler on the conditional stop-loss add screen that calls AppHelper.openRiskManagement
 * with code "6" and then starts the activity's upward popup animation, whatever view was clicked.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

/**
 * 弹出窗口点击监听器
 * <p>
 * 以参数 "6" 调用 openRiskManagement 并执行弹窗上滑动画
 * </p>
 */
class PopupCloseClickListener implements View.OnClickListener {

    /**
     * 保存外部类引用
     */
    final CondiLoseAddActivity activity;

    PopupCloseClickListener(final CondiLoseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View source) {
        AppHelper.openRiskManagement(activity, "6");
        activity.animationPopupUp();
    }
}
