/*
 * Closes the trade order sure settings screen. The tap is first logged as a command using pageName
 * with the _SB suffix; only then does the activity finish and animate back.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

class TradeOrderSureSettingFinishClickListener implements View.OnClickListener {

    final TradeOrderSureSettingActivity activity;

    TradeOrderSureSettingFinishClickListener(TradeOrderSureSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //添加记录点击事件
        StringBuilder builder = AppUtils.appendForListView(new StringBuilder(), activity.pageName, "_SB", "Command|");
        AppUtils.appendAndLog(builder, activity.pageName, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
