/*
 * Timeout task. It posts the progress dialog cancel to the UI thread, calls showFailDialog
 * directly on the timer thread, then cancels and clears the activity's task field. Any exception
 * is logged.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

import app.common.log.AppLogger;

class UploadLogTimeoutTask extends TimerTask {
    final SettingForRadioActivity activity;

    UploadLogTimeoutTask(SettingForRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.runOnUiThread(new CancelProgressDialogRunnable(this));
            this.activity.showFailDialog();
            this.activity.task.cancel();
            this.activity.task = null;
        } catch (Exception ex) {
            AppLogger.logException("上传日志超时任务执行", ex, false);
        }
    }
}
