/*
 * Handles the fast order button on the chart screen. It first flushes the app log. Stock builds
 * then show a dialog saying the function is not supported. Other builds close the cycle popup and
 * then run the activity's fast order action.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import lib.common.tools.shared.CommonUtils;

class WatchChartFastOrderClickListener implements View.OnClickListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartFastOrderClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String btnCodeString = activity.ACTIVITY_FLAG + "_PCFO";
        AppLogger.flush();
        if (AppConstants.isStockVersion) {
            CommonUtils.showRequestWithRes(R.string.stockUnsupportTheFunction, activity, activity.getString(R.string.custom_dialog_commontitle), 1, null);
        } else {
            activity.dismissActiviteCyclepopup();
            // 点击闪电下单按钮
            activity.fastOrderBtnClick();
        }
    }
}
