/*
 * Dialog key listener that makes the Back key close the activity's custom keyboard first. The
 * dialog only sees Back after the keyboard has been closed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChartKeyBackListener implements DialogInterface.OnKeyListener {
    final WatchChartTakeOrderActivity activity;

    ChartKeyBackListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    /**
     * Returns true only when Back (key code 4) arrives while customKeyBoard exists and is showing.
     * Any other key, or an exception, returns false so the dialog handles the key itself.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = true;
        try {
            if (keyCode != 4 || this.activity.customKeyBoard == null || !this.activity.customKeyBoard.isShowing()) {
                consumed = false;
            } else {
                this.activity.customKeyBoard.dismiss();
            }
            return consumed;
        } catch (Exception e) {
            return false;
        }
    }
}
