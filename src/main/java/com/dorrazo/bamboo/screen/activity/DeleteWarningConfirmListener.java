/*
 * Confirm-button handler for the prompt that deletes all triggered warnings. It logs that the user
 * chose yes, removes every triggered warning through the expandable-list adapter of the owning
 * click listener's activity, and then closes the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class DeleteWarningConfirmListener implements DialogButtonListener {
    final DeleteAllTriggeredClickListener2 owner;


    DeleteWarningConfirmListener(DeleteAllTriggeredClickListener2 owner){
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View btnView, View layoutView, int btnPosi, Dialog dialog){
        AppLogger
                .enqueueLog(
                        "App",
                        "Warning",
                        "删除所有已触发预警提示对话框:用户选择-是");
        owner.activity.adapterForExpandList.removeAllTriggeredWarnings();
        dialog.dismiss();
    }
}
