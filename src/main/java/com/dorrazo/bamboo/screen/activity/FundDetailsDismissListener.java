/*
 * Whenever the fund details popup is dismissed, by any means, the activity finishes and then plays
 * its go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

/**
 * 资金详情弹窗关闭监听器
 * <p>
 * 弹窗关闭时结束 Activity 并播放返回动画
 * </p>
 */
class FundDetailsDismissListener implements DialogInterface.OnDismissListener {

    /**
     * 保存外部类引用
     */
    final FundDetailsActivity activity;

    FundDetailsDismissListener(final FundDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
