/*
 * When the dialog is dismissed for any reason, the stop-loss touch activity finishes and plays its
 * back transition, so closing the dialog also closes the screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

/** StopLossOrderTouchActivity: 对话框关闭后退出页面 */
class StopLossOrderDismissListener implements DialogInterface.OnDismissListener {
    final StopLossOrderTouchActivity activity;

    StopLossOrderDismissListener(StopLossOrderTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
