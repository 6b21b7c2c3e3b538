/*
 * Seek bar listener for the reminder interval. Every change stores progress plus 10 in the shared
 * BambooDorrazoService.mode and posts a text refresh. When the drag ends, the value is saved as
 * "intervalRemindTime" and remind flag 2 is raised.
 */
package com.dorrazo.bamboo.sets;

import android.widget.SeekBar;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

class IntervalSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingWarningWaysActivity activity;

    IntervalSeekListener(SettingWarningWaysActivity activity) { this.activity = activity; }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The +10 offset maps progress 0 to 10 and progress 50 to 60, so non-negative progress
        // never stores less than 10.
        BambooDorrazoService.mode = progress + 10;
        seekBar.post(new CycleTextUpdateRunnable(this));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        app.draw.util.common.AppUtils.saveIntPref("intervalRemindTime", BambooDorrazoService.mode);
        CloudManager.setRemindFlag(2, true);
    }
}
