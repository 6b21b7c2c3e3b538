/*
 * Reacts to a tab change by fetching a condition order from one of two TradeCache lookups chosen
 * by the tab index. It then opens the activity's add/modify popup with the value 2 and a copy of
 * that order. If no order is found, it shows a not-found toast for 3000 ms instead.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;

class ConditionAddAndModTabListener implements CustomTabLayout.OnSortChangedListener {
    final ConditionAddAndModActivity activity;

    ConditionAddAndModTabListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortChanged(int sortCate, int sortMode) {
        ConditionListResTBean conditionListResBean = null;
        // Tab 0 uses findCondition and also requires TraderManager.isReconnecting to be true. When
        // it is false, the handler logs and toasts (2000 ms) that the trade channel is not
        // connected, and returns before any popup.
        if (sortCate == 0) {
            conditionListResBean = TradeCache.findCondition("");
            if (!TraderManager.isReconnecting) {
                AppLogger.enqueueLog("Trade", "Condition", "修改云端条件单失败，交易通道网络未连接");
                activity.showMyCusttomToast("交易通道网络未连接", 2000);
                return;
            }
        } else if (sortCate == 1) {
            // Tab 1 uses findQueriedCondition. Any tab index other than 0 or 1 leaves the bean
            // null and falls through to the not-found toast.
            conditionListResBean = TradeCache.findQueriedCondition("");
        }
        AppLogger.enqueueLog("Trade", "Condition", "点击修改条件单:type=" + sortCate + "  sarel=");
        if (conditionListResBean == null) {
            AppUtils.logConcatTags("条件单不存在：", "", "Trade", "Condition");
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.conditionUnexist), 3000);
        } else {
            // Only an auto-full-stop value of 1 sets the activity's change flag and records the
            // strategy type. Both are set before the popup opens, so it can read them.
            if (conditionListResBean.getIsAutoFullStop() == 1) {
                activity.isChangeListAndAuto = true;
                activity.isChangeListStrategyType = conditionListResBean.getStrategyType();
            }
            // The popup receives copy() of the found bean rather than the bean itself.
            activity.showCondiAddSetPopupDialog(2, conditionListResBean.copy());
        }
    }

}
