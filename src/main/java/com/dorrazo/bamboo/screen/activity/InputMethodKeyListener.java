/*
 * Key listener for a dialog on MarketOptionActivity. A Back press closes the early-warning input
 * popup while it is showing, and the key is then consumed by returning true. Every other key, or
 * Back with no popup showing, returns false so normal handling continues.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

/**
 * 功能 : 隐藏软键盘监听事件
 */

class InputMethodKeyListener implements DialogInterface.OnKeyListener {

    private final MarketOptionActivity activity;

    InputMethodKeyListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        try {
            // The null and isShowing checks let Back pass through once the popup is gone.
            if (keyCode == KeyEvent.KEYCODE_BACK && activity.inputEarlyWarning != null && activity.inputEarlyWarning.isShowing()) {
                activity.inputEarlyWarning.dismiss();
                return true;
            }
        } catch (Exception e) {
            // Failures are logged twice, to the queued log and to the exception log, and the key
            // is left unconsumed.
            AppLogger.enqueueLog("Other", "Other", AppUtils.newStringBuilder("隐藏输入法出错：").append(e.getMessage()).toString());
            AppLogger.logException("隐藏输入法出错：", e, false);
        }
        return false;
    }
}
