/*
 * Toggles the chart order screen's contract lock. The lock is held in the static
 * WatchChartTakeOrderActivity.isConractLock, so every instance shares it. A toggle happens only
 * when a contract is chosen, meaning marketId is not -1 and nameId is not 0; otherwise a prompt
 * toast appears. Locking hides the keyboard, stores the lock data and records the action.
 * Unlocking points the news view back at the current contract.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;

final class ContractLockClickListener2 implements View.OnClickListener {
    private final WatchChartTakeOrderActivity activity;

    ContractLockClickListener2(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (WatchChartTakeOrderActivity.marketId != -1 && WatchChartTakeOrderActivity.nameId != 0) {
            WatchChartTakeOrderActivity.isConractLock = !WatchChartTakeOrderActivity.isConractLock;
            // Tab views are refreshed right after the flag flips, so they read the new state.
            this.activity.tabHolderHand.refreshViews();
            if (WatchChartTakeOrderActivity.isConractLock) {
                this.activity.showMyCusttomToast(this.activity.getResources().getString(R.string.conract_locked), 2000);
                this.activity.closeInputMethod();
                this.activity.setLockContractData();
                TradeConditionSync.logFuncTimes(76);
                boolean lockFlag = BambooUtil.sendTextMessage("点击【锁定合约】，" + this.activity.contractName);
                AppLogger.enqueueLog("Trade", "Order", this.activity.ACTIVITY_FLAG + "锁定合约MarketId：" + WatchChartTakeOrderActivity.marketId + ",NameId：" + WatchChartTakeOrderActivity.nameId + ",Flag:" + lockFlag);
            } else {
                // The ids are passed as decimal strings; for example, marketId 3 and nameId 12
                // become "3" and "12".
                this.activity.newsView.setContract(AppUtils.newStringBuilder("").append(WatchChartTakeOrderActivity.marketId).toString(), AppUtils.newStringBuilder("").append(WatchChartTakeOrderActivity.nameId).toString());
                this.activity.newsView.setupContractInfo();
                boolean unlockFlag = BambooUtil.sendTextMessage("点击【取消锁定合约】，" + this.activity.contractName);
                AppLogger.enqueueLog("Trade", "Order", this.activity.ACTIVITY_FLAG + "锁定合约解除MarketId：" + WatchChartTakeOrderActivity.marketId + "NameId：" + WatchChartTakeOrderActivity.nameId + ",Flag:" + unlockFlag);
            }

            // Runs for both branches, with the lock state just set.
            this.activity.setVerticalLockView(WatchChartTakeOrderActivity.isConractLock);
        } else {
            this.activity.showMyCusttomToast(this.activity.getResources().getString(R.string.please_choose_contract), 2000);
        }
    }
}
