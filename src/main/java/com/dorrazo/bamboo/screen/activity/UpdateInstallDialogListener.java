/*
 * Handles the install-now button of the exit upgrade prompt. When installApk reports success, the
 * upgrade level is updated, and the app exits below API 29 but keeps running from API 29 on. A
 * failed install only dismisses the dialog and logs.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.update.UpgradeStatistics;

class UpdateInstallDialogListener implements DialogButtonListener {
    final MarketOptionActivity activity;

    UpdateInstallDialogListener(MarketOptionActivity marketOptionActivity) {
        this.activity = marketOptionActivity;
    }

    @Override
    public void onButtonClick(View proxyView, View contentView, int viewType, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("App", "Updata", "退出软件提示:选择了立即安装升级压缩包");
        if (this.activity.updateManager.installApk()) {
            UpgradeStatistics.updateLevel();
            if (Build.VERSION.SDK_INT < 29) {
                this.activity.exitBamboo();
            }
        }
    }
}
