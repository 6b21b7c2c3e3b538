/*
 * Runs on a pool thread after a crash: with an activity in front it shows a non-cancelable restart
 * dialog and keeps the thread looping until the dialog is closed; otherwise it calls forceClose.
 */
package com.dorrazo.bamboo.common.baseextend;

import android.app.Activity;
import android.os.Looper;

import app.dialog.CustomDepthDialog;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

/**
 * 异常发生后提示用户重启应用，当前不在界面中时直接关闭应用
 */
class RestartTask implements Runnable {
	final CrashHandler handler;
	RestartTask(CrashHandler handler) {
		this.handler = handler;
	}
	@Override
	public void run() {
		try {
			// Showing a dialog needs a Looper on this pool thread.
			Looper.prepare();
			
			if (BambooTradingService.currentContext instanceof Activity) {
				// With ready preferences and a live LogoActivity, the generic unknown-error dialog
				// is shown; otherwise a dialog says the app's data was cleared.
				if (AppUtils.isPrefsReady() && LogoActivity.getInstance() != null) {
					CustomDepthDialog cdd = CustomDepthDialog.createTextDialog
						(BambooTradingService.currentContext,
								"未知错误","未知错误，请重启应用。",
								1, new DialogDismissListener(this));
					cdd.setCancelable(false);
					cdd.showWithDepth();
				} else {
					// Pending logs are flushed before the restart note and memory info are queued.
					AppLogger.flush();
					AppLogger.enqueueLog("Exception","Other","App has stoped , restart now!\n" + DeviceInfo2.getMemoryInfo(BambooTradingService.currentContext));
					CustomDepthDialog cdd = CustomDepthDialog.createTextDialog
						(BambooTradingService.currentContext,
								BambooTradingService.currentContext.getString(R.string.custom_dialog_commontitle),
								"随身行运行所需数据被系统清理，点击确定后重启应用！",
								1, new LogoRedirectListener(this));
					cdd.setCancelable(false);
					cdd.showWithDepth();
				}
			} else {
				// forceClose kills the process, so the loop below is normally not reached on this
				// path.
				handler.forceClose();
			}
			
			// Blocks until onDialogClosed quits this looper.
			Looper.loop();
		} catch (Exception ex) {
			handler.defaultHandler.uncaughtException(Thread.currentThread(), ex);
		}
	}
}
