/*
 * Handles taps in the two toggle groups of WatchChartTakeOrderActivity: position 0 picks buy or
 * sell and recolours the order button, and position 1 picks among three open and close choices.
 * Each change refreshes the group and reports the new index to the activity; other positions are
 * ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleGroup;
import app.common.log.AppLogger;

class WatchChartTakeOrderSpinListener implements ToggleGroup.OnItemClickListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartTakeOrderSpinListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, ToggleGroup viewGroup) {

        switch (position) {
            case 0: //买卖
                int btnId = view.getId();
                if (btnId == R.id.ralative_1) {
                    // Tapping the already-selected side returns before refreshItems and the
                    // callback, so the activity hears only real changes.
                    if (viewGroup.getSelectedIndex() == 0) {
                        return;
                    }
                    viewGroup.setSelectedIndex(0);
                    // Buy sets index 0 with the red background and sell sets index 1 with the
                    // green one; a view id that matches neither keeps the index but still
                    // refreshes and reports it.
                    activity.insertOutton.setBackgroundResource(R.drawable.selector_btn_red_bg);
                    AppLogger.logOperate("Command|买卖切换：买入");
                } else if (btnId == R.id.ralative_3) {
                    if (viewGroup.getSelectedIndex() == 1) {
                        return;
                    }
                    viewGroup.setSelectedIndex(1);
                    activity.insertOutton.setBackgroundResource(R.drawable.selector_btn_green_bg);
                    AppLogger.logOperate("Command|买卖切换：卖出");
                }
                viewGroup.refreshItems();
                activity.onSpinBuyStatueChanges(viewGroup.getSelectedIndex());
                break;
            case 1: //开平
                // Indices 0, 1 and 2 follow the button order; as above, an unknown id skips
                // selection and logging yet still refreshes and calls onSpinOpenStatueChanges.
                switch (view.getId()) {
                    case R.id.ralative_1_o://开仓
                        if (viewGroup.getSelectedIndex() == 0) {
                            return;
                        }
                        viewGroup.setSelectedIndex(0);
                        AppLogger.logOperate("Command|点击开平切换：开仓");
                        break;
                    case R.id.ralative_2_o://平仓
                        if (viewGroup.getSelectedIndex() == 1) {
                            return;
                        }
                        viewGroup.setSelectedIndex(1);
                        AppLogger.logOperate("Command|点击开平切换：平仓");
                        break;
                    case R.id.ralative_3_o://平今
                        if (viewGroup.getSelectedIndex() == 2) {
                            return;
                        }
                        viewGroup.setSelectedIndex(2);
                        AppLogger.logOperate("Command|点击开平切换：平今");
                        break;
                }


                viewGroup.refreshItems();
                activity.onSpinOpenStatueChanges(viewGroup.getSelectedIndex());
                break;
        }
    }
}
