package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/** 银期转账页的刷新按钮：倒计时 5 秒内不重复请求，刷新转账记录 */
class TransferRefreshClickListener2 implements View.OnClickListener {
	final TransferMoneyActivity activity;

	TransferRefreshClickListener2(TransferMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.refreshBtn.getState() != 1) {
			AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CRTR", "Command|"), this.activity.ACTIVITY_FLAG, "_CRTR");
			this.activity.dismissInputMethod();
			this.activity.refreshBtn.setLoading(1, 5000);
			this.activity.reqRecorder("刷新按钮");
		}
	}
}
