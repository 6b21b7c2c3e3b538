/*
 * Toggles the pause state of a condition order when the conditions layout reports a change at a
 * list and a row. List 0 looks the order up in the live cache and goes on only while
 * TraderManager.isReconnecting is true. List 1 uses the queried cache. If an order is found, a
 * copy has its pause signal flipped between 0 and 1. The copy is sent as a pause request when
 * sessionActive is set, otherwise as a modify request.
 */
package com.dorrazo.bamboo.screen.activity;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;

class ConditionTabSelectListener2 implements CustomTabLayout.OnSortChangedListener {
    final ConditionInsertActivity activity;

    ConditionTabSelectListener2(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public void onSortChanged(int i, int i2) {
        AppUtils.appendAndLog(AppUtils.appendCommand(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_MCS", "Command|"), this.activity.ACTIVITY_FLAG, "_MCS");
        // i picks the list (0 or 1) and i2 the row; i2 is reused below to hold the pause signal.
        String condiSeral = this.activity.layoutConditions.getCondiSeral(i, i2);
        ConditionListResTBean condition = null;
        if (i == 0) {
            condition = TradeCache.findCondition(condiSeral);
            // When the flag is false the user sees a not-connected toast for two seconds and
            // nothing is sent.
            if (!TraderManager.isReconnecting) {
                AppLogger.enqueueLog("Trade", "Condition", AppUtils.concat("修改条件单失败（流水号：", condiSeral, ")，", "交易通道网络未连接"));
                this.activity.showMyCusttomToast("交易通道网络未连接", 2000);
                return;
            }
        }
        if (i == 1) {
            condition = TradeCache.findQueriedCondition(condiSeral);
        }
        if (condition != null) {
            // The contract check blocks only list 0; an order from list 1 goes on even when
            // changeContractInfo returns false.
            if (!this.activity.changeContractInfo(condition.getContract(), condition.getExhangeNo()) && i == 0) {
                this.activity.showMyCusttomToast("当前合约无法交易", 2000);
                AppLogger.enqueueLog("Trade", "Condition", "无效交易合约提示Condition...Act...修改条件单状态!");
                return;
            }
            // Toggle the pause state on a copy before sending it
            condition = condition.copy();
            i2 = condition.getPauseSignal();
            // A signal other than 0 or 1 is sent unchanged.
            if (i2 == 0) {
                condition.setPauseSignal(1);
            } else if (i2 == 1) {
                condition.setPauseSignal(0);
            }
            if (TraderManager.sessionActive) {
                this.activity.sendPauseConditionRequest(condition);
            } else {
                this.activity.sendModConditionRequst(condition);
            }
        }
    }
}
