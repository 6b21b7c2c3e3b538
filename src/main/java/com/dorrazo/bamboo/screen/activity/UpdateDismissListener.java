/*
 * Dialog button handler for the market option screen that writes an App/Updata log entry and then
 * dismisses the dialog. The activity passed to the constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class UpdateDismissListener implements DialogButtonListener {

    UpdateDismissListener(MarketOptionActivity activity) {
    }

    @Override
    public void onConfirm(View view, View clickedView, int which, Dialog dialog) {
        AppLogger.enqueueLog("App", "Updata", "补丁升级过程中退出软件提示:稍后退出");
        dialog.dismiss();
    }
}
