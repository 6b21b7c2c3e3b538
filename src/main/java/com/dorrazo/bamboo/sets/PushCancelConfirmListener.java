/*
 * Handles the confirm button of the push-close dialog. It first resets the local push state:
 * status "0", the detection flag, the statement-read flag, "is_push" set to "closed", and the
 * token time. Only while TraderManager.isReconnecting is true does it then send request 74 to
 * BambooTradingService. The dialog is dismissed in every case.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.push.PushManager;

class PushCancelConfirmListener implements DialogButtonListener{
	final PushCloseClickListener owner;
	final int position;
	PushCancelConfirmListener(PushCloseClickListener po,int p){
		this.owner = po;
		this.position = p;
	}
	@Override
	public void onButtonClick(View action, View content, int status, Dialog dialog) {

		// 1.发送指令到服务器注销推送功能
		owner.activity.updateStatusView("0", true);// 保存新的状态
		// 关闭推送的时候置是否对新栏是否阅读
		PushConfig.saveString(
				"key_detection_new", "0");
		// With this flag false and a provider set, the next tap on the push row opens the risk
		// notice again.
		AppUtils.putBoolean("is_read_statement", false);
		AppUtils.putString("is_push",
				"closed");
		//清除token注册时间
		PushConfig.saveString("key_token_time_string", "");
		
		// Otherwise only a debug line with the row position is logged; the local resets above
		// still apply.
		if(TraderManager.isReconnecting){
			Intent intent = new Intent(owner.activity,
					BambooTradingService.class);
			intent.putExtra(
					"request",
					74);
			intent.putExtra("manufacturer",
					PushManager.provider);
			intent.putExtra("register",
					"2");
			// Only the token time was cleared above, so the stored "key_token" value is still
			// sent.
			intent.putExtra("token",
					PushConfig.getString("key_token",
							null));

			owner.activity.startService(intent);
		}else{
			app.draw.util.common.AppUtils.appendAndLogDebug(app.draw.util.common.AppUtils.newStringBuilder("未登录交易，不注销推送功能，"),position,"Other","Other");
		}

		dialog.dismiss();
	}
}
