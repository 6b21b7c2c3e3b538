/*
 * Closes TradingLogActivity on tap: logs the command, hides the input popup if it is showing, then
 * finishes and plays the go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import app.util.text.outline.StringBuilderUtils;

class TradingLogCloseListener implements View.OnClickListener {

    final TradingLogActivity activity;

    TradingLogCloseListener(TradingLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilderUtils.appendAndLog(StringBuilderUtils.newStringBuilder("Command|"), activity.ACTIVITY_FLAG, "_SB");
        // A failure while hiding the popup is only logged, so the screen still closes.
        try {
            if (activity.inputPopup != null && activity.inputPopup.isShowing())
                activity.inputPopup.dismiss();
        } catch (Exception e) {
            AppLogger.logException("隐藏输入法出错：", e, false);
        }
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
