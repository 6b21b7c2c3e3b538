/*
 * Toggle callback for the reminder-mode screen. Its checked state chooses between interval and
 * continuous reminding and updates the activity to match.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.common.ActionCallback;

import app.draw.util.common.AppUtils;

class WarningWaysToggleListener extends ActionCallback {
	final SettingWarningWaysActivity activity;
	WarningWaysToggleListener(SettingWarningWaysActivity activity, String parentKey, String txt) {
		super(parentKey, txt);
		this.activity=activity;
	}

	@Override
	public void onBoolResult(boolean isCheck, String parentKey, String txt) {
		// Checked enables the seek bar and stores "intervalRemind" under remindDoWhat; unchecked
		// disables it and stores "continuousRemind". The activity's intervalEnabled flag and text
		// colors then follow, and remind flag 2 is set.
		if (isCheck) {
			activity.intervalSeekBar.setEnabled(true);
			AppUtils.saveStringPref("remindDoWhat", "intervalRemind");
		} else {
			activity.intervalSeekBar.setEnabled(false);
			AppUtils.saveStringPref("remindDoWhat", "continuousRemind");
		}
		activity.intervalEnabled = isCheck;
		activity.applyTextColor(isCheck);
		CloudManager.setRemindFlag(2, true);
	}

	/**
	 * Int results are ignored; only the boolean callback acts.
	 */
	@Override
	public void onIntResult(int idx, String parentKey, String txt) {
	}
}
