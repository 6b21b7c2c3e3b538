/*
 * On dialog dismissal, clears the cached startup failure count, checks and uploads logs, then
 * restarts the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import app.serverip.ServerIpSelector;

class LogoDismissListener implements DialogInterface.OnDismissListener {
         final LogoActivity activity;
         LogoDismissListener( LogoActivity activity) {
           this.activity = activity;
         }
		public void onDismiss(DialogInterface dialog) {
			// 删除缓存的启动失败次数
			ServerIpSelector.cachedPrefsD.edit().remove("StartAppFailureCount").commit();
			// 检查并且上传日志
			activity.checkExceptionUploadLog();
			// The restart comes last, after commit has synchronously saved the removal of the
			// count.
			activity.reStartActivity();
		}
    }
