/*
 * Updates CloudWarningRetainActivity's confirm bar from the checked row count reported by the
 * contract adapter. A positive count shows the bar, gives the root layout a 50 dp bottom margin
 * and writes the count into the label, and a count of 30 or more also shows a tip for 2000 ms. A
 * count of 0 removes the bottom margin and ends with the bar hidden.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.RelativeLayout;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.wheel.WarningContractAdapter;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class WarningCountListener implements WarningContractAdapter.RowActionCallback {
    final CloudWarningRetainActivity activity;

    WarningCountListener(CloudWarningRetainActivity activity) {
        this.activity = activity;
    }

    public void onRowAction(int checkedCount) {
        if (checkedCount > 0) {
            // The margin is set only when the bar changes from hidden to shown; at density 3.0 it
            // is 150 px.
            if (activity.confirmCountLayout.getVisibility() == View.GONE) {
                activity.confirmCountLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.rootLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, (int) (50 * DeviceInfo2.displayMetrics.density));
                activity.rootLayout.setLayoutParams(layoutParams);
            }
            activity.chooseCountText.setText("（已选" + checkedCount + "）");
            // The tip appears on every report of 30 or more, not only the first.
            if (checkedCount >= 30)
                TradeUtils.showMinMessage(0, BambooTradingService.currentContext, activity.getResources().getString(R.string.cloud_warning_retain_tips), 2000, 0);
            else
                return;

        } else {
            activity.confirmCountLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.rootLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            this.activity.rootLayout.setLayoutParams(layoutParams);
            activity.confirmCountLayout.setVisibility(View.GONE);
        }
    }

}
