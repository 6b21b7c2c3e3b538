/*
 * Handles the No button on the prompt for deleting all triggered profit/loss orders. It logs the
 * refusal, tagged with the activity flag reached through the owning DeleteTriggeredClickListener,
 * and closes the dialog; no orders are touched here.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

/**
 * 删除所有已触发损盈单：提示框——点击否
 */
class ProfitLossDeleteCancelListener implements DialogButtonListener {

    /**
     * Owning click listener; its activity field supplies ACTIVITY_FLAG for the log line.
     */
    final DeleteTriggeredClickListener host;

    ProfitLossDeleteCancelListener(DeleteTriggeredClickListener deleteTriggeredClickListener) {
        host = deleteTriggeredClickListener;
    }

    @Override
    public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {
        AppLogger.logOperate(AppUtils.newStringBuilder("Command|")
                .append(host.activity.ACTIVITY_FLAG).append("删除所有已触发损盈单提示对话框:用户选择-否").toString());

        dialog.dismiss();
    }
}
