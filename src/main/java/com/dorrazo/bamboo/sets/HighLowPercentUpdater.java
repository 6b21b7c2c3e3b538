/*
 * Runnable posted by the high/low seek listener. It writes the shared percent into the activity's
 * percent label with a "%" suffix, then redraws the enable toggle.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.common.constants.AppConstants;

import app.helper.text.util.TextBuildUtils;

class HighLowPercentUpdater implements Runnable {
    final HighLowPercentSeekListener seekListener;

    HighLowPercentUpdater(HighLowPercentSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    @Override
    public void run() {
        TextBuildUtils.setTextWithIntString(new StringBuilder(),
                AppConstants.highLowPercent, "%", seekListener.activity.percentText);
        seekListener.activity.enableToggle.invalidate();
    }
}
