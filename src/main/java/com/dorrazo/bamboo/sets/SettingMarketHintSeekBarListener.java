/*
 * Seek bar listener for the market-hint deviation setting. Each progress change stores progress +
 * 1 in the activity and posts a HintValueUpdateRunnable to refresh the percent label. On release
 * it saves the value under "deviateMarketHintValue" and sets remind flag 2.
 */
package com.dorrazo.bamboo.sets;

import android.widget.SeekBar;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;

class SettingMarketHintSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SettingMarketHintActivity activity;

	SettingMarketHintSeekBarListener(SettingMarketHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The +1 offset makes progress 0 show as 1; progress 9 shows as 10%.
		activity.deviateMarketHintValue = progress + 1;
		// Posting defers the label update until after this callback returns.
		seekBar.post(new HintValueUpdateRunnable(this));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The value is saved only when the thumb is released, not on every progress step.
		AppUtils.putInt("deviateMarketHintValue",
				activity.deviateMarketHintValue);

		CloudManager.setRemindFlag(2, true);

	}
}
