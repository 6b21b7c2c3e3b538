/*
 * Handles back in ConfigSetTradeParam. After the "_SB" log, an open input popup is closed through
 * dismissInputMethod and the screen stays; only when no popup is showing does it set result 6 and
 * finish with the go-back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

class TradeParamBackClickListener implements View.OnClickListener {
    final ConfigSetTradeParam activity;

    TradeParamBackClickListener(ConfigSetTradeParam configSetTradeParam) {
        this.activity = configSetTradeParam;
    }

    public void onClick(View view) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
        if (activity.inputPopup == null || !activity.inputPopup.isShowing()) {
            activity.setResult(6);
            this.activity.finishImpl();
            this.activity.animationActivityGoBack();
            return;
        }
        activity.dismissInputMethod();
    }

}
