/*
 * Refresh-button handler for the funds transfer screen. Unless the button reports state 1, it logs
 * the command, hides the soft keyboard, puts the button into loading and requests the records
 * again.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class TransferRefreshClickListener implements android.view.View.OnClickListener {

	/** 资金划转界面 */
	final TransferHKEXFundsActivity activity;

	/**
	 * 新建一个 TransferRefreshClickListener
	 * 
	 * @param activity 资金划转界面
	 */
	TransferRefreshClickListener(TransferHKEXFundsActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		int state = this.activity.refreshBtn.getState();
		// A button already in state 1, the same value passed to setLoading below, ignores the tap,
		// so repeated presses start no extra requests.
		if (state != 1) {
			AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CRTR", "Command|"), this.activity.ACTIVITY_FLAG, "_CRTR");
			this.activity.dismissInputMethod();
			this.activity.refreshBtn.setLoading(1, 5000);
			this.activity.reqRecorder("刷新按钮");
		}
	}
}
