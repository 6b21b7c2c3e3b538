/*
 * Responds to a tab change on the condition-order screen by finding a cached condition order,
 * toggling its pause flag on a copy and sending it through the activity. Tabs 0 and 1 do the same
 * lookup. Tab 0 also stops early, with a log entry or a toast, when TraderManager.isReconnecting
 * is false or when the activity cannot switch to the order's contract; tab 1 has neither stop.
 * Which request is sent depends on isReconnecting at send time.
 */
package com.dorrazo.bamboo.screen.activity;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;

//条件单选项卡切换点击监听
class ConditionTabSelectListener implements  CustomTabLayout.OnSortChangedListener {

    /**
     * Owning activity; supplies the log flag, the toast, contract switching and both request
     * senders.
     */
    final  ConditionAddAndModActivity activity;

    ConditionTabSelectListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortChanged(int index, int prevIndex) {
        StringBuilder builder = AppUtils.appendAndLogDebug(
                new StringBuilder(), activity.ACTIVITY_FLAG, "_MCS",
                "Command|");
        AppUtils.appendAndLog(builder, activity.ACTIVITY_FLAG, "_MCS");
        // Stays null for any index other than 0 or 1, so such tabs send nothing.
        ConditionListResTBean conditionTBean = null;

        if (index == 0) {
            conditionTBean = TradeCache
                    .findCondition("");
            if (TraderManager.isReconnecting == false) {
                AppLogger.enqueueLog("Trade","Condition",
                        AppUtils.joinFour("修改条件单失败（流水号：", "", ")，", "交易通道网络未连接"));
                activity.showMyCusttomToast("交易通道网络未连接", 2000);
                return;
            }
        } else if (index == 1) {
            conditionTBean = TradeCache
                    .findCondition("");
        }

        // A missing cached order ends the handler silently for both tabs.
        if (conditionTBean != null) {
            // A false result only stops tab 0; tab 1 sends the request anyway.
            if (!activity.changeContractInfo(conditionTBean.getMarketCode(), conditionTBean.getContractCode())) {
                if (index == 0) {
                    activity.showMyCusttomToast("当前合约无法交易", 2000);
                    AppLogger.enqueueLog("Trade","Condition", "无效交易合约提示Condition...Act...修改条件单状态!");
                    return;
                }
            }
            ConditionListResTBean nowConditionBean = conditionTBean.copy();
            // Values 0 and 1 swap; any other pause value is sent unchanged.
            int sub = nowConditionBean.getPauseSignal();
            if (sub == 0) {
                nowConditionBean
                        .setPauseSignal(1);
            } else if (sub == 1) {
                nowConditionBean
                        .setPauseSignal(0);
            }
            // Tab 0 already returned when isReconnecting was false, so tab 0 always ends in the
            // pause request; only tab 1 can take the modify branch.
            if (!TraderManager.isReconnecting) {
                activity.sendModConditionRequst(nowConditionBean);
            } else {
                activity.sendPauseConditionRequest(nowConditionBean);
            }
        }
    }
}
