/*
 * Cancel button of the dialog shown when zhongyiTimer finishes. It only logs the choice to the
 * Trade queue and closes the dialog, with no navigation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * zhongyiTimer 计时完成对话框取消监听器
 * <p>
 * 用户选择取消时记录日志并关闭对话框
 * </p>
 */
class ZhongyiTimerCancelListener implements DialogButtonListener {

    ZhongyiTimerCancelListener(final BaseActivityTimerHandler handler) {
    }

    @Override
    public void onButtonClick(final View self, final View target, final int dialogType, final Dialog dialog) {
        AppLogger.enqueueLog("Trade", "TradeLogin", "zhongyiTimer计时完成，用户选择取消");
        dialog.dismiss();
    }
}
