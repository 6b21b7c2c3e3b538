/*
 * Callback for the validity-period toggle on the condition add/modify screen that stores the
 * toggle's boolean result in the shared app preferences under "toggleValidPeriod". Integer results
 * are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import app.serverip.ServerIpSelector;
import com.dorrazo.bamboo.screen.common.ActionCallback;

class ConditionValidPeriodListener extends ActionCallback {
    ConditionValidPeriodListener(ConditionAddAndModActivity mActivity, String mStr1, String mStr2) {
        super(mStr1, mStr2);
        activity = mActivity;
    }

    final ConditionAddAndModActivity activity;

    @Override
    public void onBoolResult(boolean aBoolOn, String arg1, String arg2) {

        // Nothing is saved while the toggle's pendingToggle flag is set; commit writes
        // synchronously on the calling thread.
        if (!activity.toggleValidPeriod.pendingToggle) {
            ServerIpSelector.appPrefs.edit().putBoolean("toggleValidPeriod", aBoolOn).commit();
        }
    }

    @Override
    public void onIntResult(int arg0, String arg1, String arg2) {

    }
}
