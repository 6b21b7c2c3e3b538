/*
 * Click handler for the trade screen's orientation button. It records in preferences that the
 * landscape switch has been used and asks the activity for the opposite of the static isPortrait
 * flag. It also logs a usage count.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.core.common.AppPrefs;
import app.trade.util.TradeConditionSync;

class OrientationClickListener implements android.view.View.OnClickListener {

	/** 交易界面 */
	final WatchChartTakeOrderActivity activity;

	/**
	 * 横竖屏切换按钮监听
	 */
	OrientationClickListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// 打上已点击过的tag
		AppPrefs.putBoolean("hasUsedLandscreen", true);
		// 切换横竖屏
		this.activity.setMyLockScreenOrientatioin(!WatchChartTakeOrderActivity.isPortrait);
		// 功能使用统计
		TradeConditionSync.logFuncTimes(93);
	}
}
