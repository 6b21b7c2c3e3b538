/*
 * Back-button handler that flushes the log, then logs the _SB command, finishes
 * ManageHasDoneWarningContractsActivity and plays the go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;

/**
 “已完成预警”返回
 */
class FinishWarningClickListener implements View.OnClickListener {
    /** 接收参数：外部类 */
    final ManageHasDoneWarningContractsActivity activity;

    FinishWarningClickListener(ManageHasDoneWarningContractsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        // The flush comes before this tap's own operation entry is logged.
        AppLogger.flush();
        AppLogger.logOperate("Command|ManageHasDoneWarningContractsActivity_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
