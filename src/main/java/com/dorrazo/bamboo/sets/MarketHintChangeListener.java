/*
 * Reacts to the market-hint switch. A boolean result enables or disables the activity's seek bar,
 * stores the state under "deviateMarketHint", copies it into the activity field and reapplies the
 * hint theme, then sets CloudManager remind flag 2. Integer results are ignored.
 */
package com.dorrazo.bamboo.sets;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.common.ActionCallback;

class MarketHintChangeListener extends ActionCallback {
    final SettingMarketHintActivity activity;

    MarketHintChangeListener(SettingMarketHintActivity activity, String out, String arg) {
        super(out, arg);
        this.activity = activity;
    }

    @Override
    public void onBoolResult(boolean isActivated, String leaveOutContent, String desc) {
        if (isActivated) {
            activity.hintSeekBar.setEnabled(true);
            AppUtils.putBoolean("deviateMarketHint", true);
        } else {
            activity.hintSeekBar.setEnabled(false);
            AppUtils.putBoolean("deviateMarketHint", false);
        }
        // The field is updated before applyHintTheme reads it, so the theme matches the new state.
        activity.deviateMarketHint = isActivated;
        activity.applyHintTheme(activity.deviateMarketHint);
        CloudManager.setRemindFlag(2, true);
    }

    @Override
    public void onIntResult(int index, String leaveOutContent, String desc) {
    }
}
