package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.ActionCallback;

class WarningColumnSwitchListener extends ActionCallback {

    final WarningColumnSetActivity activity;

    WarningColumnSwitchListener(final WarningColumnSetActivity activity, final String first, final String second) {
        super(first, second);
        this.activity = activity;
    }

    /**
     * Bit 0 follows the switch. startVibration runs only when it is turned on, and integer
     * results are ignored.
     */
    @Override
    public void onBoolResult(boolean isChecked, String first, String second) {
        activity.updateWarningBit(0, isChecked);
        if(isChecked) {
            WarningColumnSetActivity.startVibration(activity);
        }
    }

    @Override
    public void onIntResult(int value, String first, String second) {
    }
}
