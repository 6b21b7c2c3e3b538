/*
 * Handles reminder messages for the service. Code 0 marks the screen as locked if it is off and
 * schedules a ReminderTimerTask after BambooDorrazoService.mode seconds. Code 1 shows a cloud
 * notice built from bundle fields. Code 2 handles an upload timeout by stopping a worker,
 * cancelling the refresh task and scheduling the disclaimer upload again with true.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.common.util.NotificationUtil;

import java.util.Timer;
import java.util.TimerTask;

class ReminderHandler extends Handler {
	
	final BambooDorrazoService service;
	
	ReminderHandler(BambooDorrazoService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message mesg) {
		int i = mesg.what;
		if(i == 0) {
			AppLogger.enqueueLog("Other", "Other", "间隔提醒中...");
			boolean isScreenOn=NotificationUtil.getPowerManager().isScreenOn();
			// This handler only sets screenLocked to true and never clears it.
			if (!isScreenOn) {
				NotificationUtil.screenLocked = true;
			}
			// A new Timer replaces service.remindTimer on each 0 message. The delay is in
			// milliseconds, e.g. 30 seconds -> 30000.
			service.remindTimer = new Timer();
			TimerTask task = new ReminderTimerTask(this);
				// 开启定时器
			service.remindTimer.schedule(task,BambooDorrazoService.mode * 1000);
		} else if(i == 1) {
			Bundle bundle = mesg.getData();
			// A message without a bundle is ignored.
			if (bundle != null) {
				String notice = bundle.getString("noticeMsg");// 通知内容
				String col = bundle.getString("noticeClick");// 点击后再跳转的界面的标识
				service.showCloudNoticeDialog(notice, col);
			}
		} else if(i==2){
			AppLogger.enqueueLog("Web", "Other", "上传免责声明留痕信息超时");
			service.stopWorker2();
			service.cancelRefreshTask();
			service.scheduleDisclaimerUpload(true);
		}
	}
}
