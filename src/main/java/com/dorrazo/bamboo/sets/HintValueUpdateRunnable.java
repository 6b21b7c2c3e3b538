/*
 * Posted by the market-hint seek bar listener to run on the seek bar's thread. It writes the
 * current deviateMarketHintValue followed by "%" into the percent text, then redraws the hint
 * toggle.
 */
package com.dorrazo.bamboo.sets;

import android.widget.TextView;

import app.text.common.util.StringHelper;

/**
 * SeekBar滑动后刷新提示值显示
 */
class HintValueUpdateRunnable implements Runnable {
	final SettingMarketHintSeekBarListener owner;

	HintValueUpdateRunnable(SettingMarketHintSeekBarListener listener) {
		owner = listener;
	}

	@Override
	public void run() {
		TextView view = owner.activity.percentText;
		StringHelper.setTextWithIntString(new StringBuilder(), owner.activity.deviateMarketHintValue, "%",
				view);
		owner.activity.hintToggle.invalidate();
	}
}
