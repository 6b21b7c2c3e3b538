/*
 * Dismisses the dialog from its keep-open button and logs the tap, changing no setting; the
 * constructor argument is not kept.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

// 对话框按钮监听器
class KeepOpenDialogListener implements DialogButtonListener {

    KeepOpenDialogListener(SettingEmailInforPushActivity activity) {

    }

    @Override
    public void onButtonClick(View view, View buttonView, int i, Dialog show_dialog) {
        show_dialog.dismiss();
        AppLogger.enqueueLog("Other", "Warning", "点击保持开启");
    }
}
