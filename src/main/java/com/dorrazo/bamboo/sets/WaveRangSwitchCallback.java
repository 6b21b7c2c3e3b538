/*
 * Switch callback for the wave-range setting. It enables or disables the range seek bar and saves
 * the on/off state under settingKey. It also updates the activity's enabled flag and text colors
 * and raises remind flag 2.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.common.ActionCallback;

class WaveRangSwitchCallback extends ActionCallback {
    final SettingWaveRangActivity activity;
    final String settingKey;

    WaveRangSwitchCallback(SettingWaveRangActivity activity, String key1, String key2, String settingKey) {
        super(key1, key2);
        this.activity = activity;
        this.settingKey = settingKey;
    }

    @Override
    public void onBoolResult(boolean isChecked, String key1, String key2) {
        if (isChecked) {
            activity.rangeSeekBar.setEnabled(true);
            app.draw.util.common.AppUtils.saveBooleanPref(settingKey, true);
        } else {
            activity.rangeSeekBar.setEnabled(false);
            // Switching off also saves the current shared percent as "highLowPercentKey", so the
            // last value is stored while the bar is disabled.
            app.draw.util.common.AppUtils.saveIntPref("highLowPercentKey", AppConstants.highLowPercent);
            app.draw.util.common.AppUtils.saveBooleanPref(settingKey, false);
        }
        // The flag and colors are updated for both states, after the preference is written.
        activity.enabled = isChecked;
        activity.applyTextColor(isChecked);
        CloudManager.setRemindFlag(2, true);
    }

    @Override
    public void onIntResult(int value, String key1, String key2) { }
}
