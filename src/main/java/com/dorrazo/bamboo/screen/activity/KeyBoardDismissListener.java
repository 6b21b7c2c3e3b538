/*
 * When the attached dialog is dismissed, also closes the custom keyboard if it is showing, then
 * resets the password dialog's padding.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import app.draw.util.common.AppUtils;

class KeyBoardDismissListener implements DialogInterface.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    KeyBoardDismissListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (activity.customKeyBoard != null
                && activity.customKeyBoard.isShowing()
        ) {
            activity.customKeyBoard.dismiss();
            // The side padding is 2dp in pixels, rounded by adding 0.5 and truncating; density 3.0
            // gives 6. The bottom padding is a third of the window height, for example 800 of 2400
            // pixels.
            activity.putPwdDialog.setContentPadding(
                    (int) (AppUtils.getWindowMetrics(activity).density * 2.0f + 0.5f),
                    0,
                    (int) (AppUtils.getWindowMetrics(activity).density * 2.0f + 0.5f),
                    AppUtils.getWindowMetrics(activity).heightPixels * 1 / 3
            );
        }
    }
}
