/*
 * Resets the app upgrade once the user confirms. It stops any download, cancels all notifications,
 * clears the upgrade cache and posts update event 27. It then sets the state to immediate upgrade,
 * zeroes the shared progress counters and starts a new UpgradeFileTask before closing the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.update.ApkDownloader;
import app.update.UpdateManager;
import app.update.UpgradeFileTask;

/**
 * 重置升级确认按钮监听器：点击后停止下载、清除升级缓存、执行重置升级
 */
class ResetUpgradeConfirmListener implements DialogButtonListener {
    final DorrazoAboutActivity activity;

    ResetUpgradeConfirmListener(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View thisDialog, View cancelLayout, int nowIndex, Dialog nowDialog) {
        AppLogger.enqueueLog("App", "Updata", "弹出是否重置升级提示对话框:用户选择重置升级");
        ApkDownloader.stopDownload(true);
        NotificationUtil.cancelAllNotifications();
        UpdateManager.clearUpgradeCache();
        UpdateManager.postUpdateEvent(27);
        activity.updateManager.upgradeState = UpdateManager.TYPE_IMMEDIATELY_UPGRADE;
        // Progress max, progress and percent are set to zero so the new task starts from an empty
        // progress state.
        UpdateManager.progressMax = 0;
        UpdateManager.progress = 0;
        UpdateManager.percent = 0;
        new UpgradeFileTask(1)
                .start(new String[]{activity.getString(R.string.lowEditionLimit)});
        nowDialog.dismiss();
    }
}
