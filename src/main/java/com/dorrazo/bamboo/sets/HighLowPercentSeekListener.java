/*
 * Seek bar listener for the high/low percent. Every change updates the shared
 * AppConstants.highLowPercent and posts a label refresh. The value is saved as
 * "highLowPercentKey", and remind flag 2 is raised, only when the drag ends.
 */
package com.dorrazo.bamboo.sets;

import android.widget.SeekBar;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;

class HighLowPercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingWaveRangActivity activity;

    HighLowPercentSeekListener(SettingWaveRangActivity activity) { this.activity = activity; }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppConstants.highLowPercent = progress;
        // The refresh is posted to the seek bar's message queue, so it runs after this callback
        // returns, once per change.
        seekBar.post(new HighLowPercentUpdater(this));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        app.draw.util.common.AppUtils.saveIntPref("highLowPercentKey", AppConstants.highLowPercent);
        CloudManager.setRemindFlag(2, true);
    }
}
