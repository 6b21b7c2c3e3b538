/*
 * Cell action callback that clears the take-order activity's lockFlag and, when the first position
 * status of the current contract is "1", sets horizontalToInsertClosePrice to the lock_state
 * string; the data, action type and description are unused.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

import shared.outline.text.helper.OutlinedCalls;

class WatchChartLockListener implements OrderListPanel.CellActionListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartLockListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCellAction(String data, int actionType, String description) {
        this.activity.lockFlag = false;
        if (this.activity.curContracPositionStatus[0].equals("1")) {
            OutlinedCalls.setTextRes(R.string.lock_state, this.activity.horizontalToInsertClosePrice);
        }
    }
}
