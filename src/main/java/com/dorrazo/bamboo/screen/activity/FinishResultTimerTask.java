/*
 * Timer task that reports success to the auth-code activity's caller and closes it: it sets result
 * code 1 with result=true plus the activity's fromFlag and isClear, then finishes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;

import java.util.TimerTask;

class FinishResultTimerTask extends TimerTask {
	final AuthCodeSubmitListener submitListener;

	FinishResultTimerTask(AuthCodeSubmitListener authCodeSubmitListener) {
		this.submitListener = authCodeSubmitListener;
	}

	@Override
	public void run() {
		Intent _data = new Intent();
		_data.putExtra("result", true);
		_data.putExtra("fromFlag",this.submitListener.activity.fromFlag);
		_data.putExtra("isClear",this.submitListener.activity.isClear);
		this.submitListener.activity.setResult(1, _data);
        this.submitListener.activity.finishImpl();
	}
}
