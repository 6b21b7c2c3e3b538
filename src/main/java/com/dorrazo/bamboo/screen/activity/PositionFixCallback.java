/*
 * Handles row actions from the position list on the chart order screen. While the static
 * isConractLock flag is set, a row fills the order form only when prepareHandData succeeds. A sell
 * action also shows the contract-locked hint, and the method returns. Without the lock, a non-null
 * row is passed to rePrepareHangJiaoData.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Parcelable;

import app.common.log.AppLogger;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

class PositionFixCallback implements OrderListPanel.OnRowActionListener {
    final WatchChartTakeOrderActivity activity;

    PositionFixCallback(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onAction(Parcelable item, boolean isSell, int orderSide, String authority) {
        if (item != null) {
            ((FixPositionResBean) item).getContractCode();
        }
        if (WatchChartTakeOrderActivity.isConractLock) {
            if (item != null) {
                if (this.activity.prepareHandData(item, isSell)) {
                    this.activity.fillTakeOrder(item, isSell);
                }
                if (isSell) {
                    this.activity.contractLockedHint();
                }
            }
            // This log line is written on every locked tap, even when item is null.
            AppLogger.logOperate("Command|股票锁定合约时屏蔽点击持仓切换合约");
            return;
        }
        if (item != null) {
            this.activity.rePrepareHangJiaoData(item);
        }
    }
}
