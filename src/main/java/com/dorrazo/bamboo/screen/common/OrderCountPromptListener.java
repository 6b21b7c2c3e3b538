package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.common.log.AppLogger;

class OrderCountPromptListener implements DialogButtonListener {
	DrawLineLayout layout;
	int order;
	OrderCountPromptListener(DrawLineLayout dr,int order){
		this.layout = dr;
		this.order = order;
	}
	@Override
	public void onButtonClick(View view, View anchor, int buttonIndex, Dialog dialog) {
		AppLogger.enqueueLog("Trade", "Condition",
				"\u4fee\u6539\u753b\u7ebf\u4e0b\u5355\u5f39\u51fa\u4e0b\u5355\u624b\u6570\u63d0\u793a\u5bf9\u8bdd\u6846:\u7528\u6237\u9009\u62e9-\u5426");
		// The button index is ignored, so every button cancels the pending modifications, records
		// "nag" and then closes the dialog.
		this.layout.cancelModifyCondition();
		layout.clickResult = "nag";
		dialog.dismiss();
	}
}
