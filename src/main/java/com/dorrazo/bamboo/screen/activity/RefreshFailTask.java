/*
 * TimerTask that, when its timer fires, shows the refresh_fail string as a custom toast on the
 * owning activity with duration 1500; it runs on the Timer's own thread.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.TimerTask;

class RefreshFailTask extends TimerTask {
	final FundDetailsActivity	activity;

	RefreshFailTask(FundDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showMyCusttomToast(
				MyApplication.getAppContext().getResources().getString(R.string.refresh_fail), 1500);
	}
}
