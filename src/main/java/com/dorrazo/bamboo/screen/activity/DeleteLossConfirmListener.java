/*
 * Handles the yes button of the prompt for deleting every triggered loss order. It logs the choice
 * with the screen flag, then asks the screen reached through the click listener to run operation
 * 0x21 with a flag bundle, and then closes the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

class DeleteLossConfirmListener implements DialogButtonListener {

    final DeleteTriggeredClickListener stopLossActivity;

    DeleteLossConfirmListener(DeleteTriggeredClickListener stopLossActivity) {
        this.stopLossActivity = stopLossActivity;
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public void onButtonClick(View dialogView, View buttonView, int buttonIndex, Dialog dialog) {
        StringBuilder message = AppUtils.newStringBuilder("Command|");
        message.append(this.stopLossActivity.activity.ACTIVITY_FLAG);
        message.append("删除所有已触发损盈单提示对话框:用户选择-是");
        AppLogger.logOperate(message.toString());
        Bundle bundle = new Bundle();
        // 删除所有已触发
        bundle.putInt("condiIsDelAll", 0x00000001);
        // Both keys go in one bundle that is passed with the single request.
        bundle.putInt("condiIsDelLoss", 0x0002);
        this.stopLossActivity.activity.requestLossOperation(0x0021, bundle);
        dialog.dismiss();
    }
}
