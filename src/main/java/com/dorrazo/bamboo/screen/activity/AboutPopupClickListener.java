/*
 * Routes any click, whatever view was clicked, to a risk-management page request for the about
 * activity held since construction, and starts the upward popup animation in the same click, right
 * after the open request.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

/**
 * 关于页面点击监听器
 * <p>
 * 以参数 "3" 调用 openRiskManagement 并执行弹窗上滑动画
 * </p>
 */
class AboutPopupClickListener implements View.OnClickListener {

    /**
     * 保存外部类引用
     */
    final DorrazoAboutActivity activity;

    AboutPopupClickListener(final DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View source) {
        AppHelper.openRiskManagement(activity, "3");
        activity.animationPopupUp();
    }
}
