/*
 * Click handler that opens the account switch dialog with the activity's account data. If
 * AppConstants.switchAccountDisabled is set, it shows a fixed custom toast for 3000 ms instead.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;

class WatchChartChangeAccountListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartChangeAccountListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppConstants.switchAccountDisabled) {
            activity.showChangeAccountDialog(activity.getAccoutData());
        } else {
            activity.showMyCusttomToast("当前版本不支持切换账号", 3000);
        }
    }
}
