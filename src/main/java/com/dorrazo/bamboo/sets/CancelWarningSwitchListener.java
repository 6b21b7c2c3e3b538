/*
 * Dismisses the cloud and local switch dialog from its cancel button and logs the tap, without
 * changing the warning mode.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

// 云预警切换取消按钮监听器
class CancelWarningSwitchListener implements DialogButtonListener {

	CancelWarningSwitchListener(CloudWarningSwitchClickListener _parent) {

	}

	@Override
	public void onButtonClick(View view, View buttonView, int i, Dialog show_dialog) {
		show_dialog.dismiss();
		AppLogger.enqueueLog("Quote", "Warning", "点击取消");
	}
}
