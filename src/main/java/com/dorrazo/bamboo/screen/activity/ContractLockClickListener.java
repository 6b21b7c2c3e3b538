/*
 * Toggles the contract lock shared through the static WatchChartTakeOrderActivity.isConractLock
 * when the user taps the lock control. Locking needs a chosen contract: without one it only shows
 * a toast. After toggling, it refreshes the order buttons and the position panel. Locking then
 * stores the lock data and records the action. Unlocking points the news view back at the current
 * contract and logs that. Both branches end by updating the lock view to the new state.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.View.OnClickListener;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import lib.common.util.text.StringBuilderHelper;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class ContractLockClickListener implements OnClickListener {
    final WatchChartTakeOrderActivity activity;

    ContractLockClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A contract counts as chosen when marketId is not -1 and nameId is not 0; e.g. marketId
        // -1 with any nameId falls to the toast at the else branch.
        if (WatchChartTakeOrderActivity.marketId != -1 && WatchChartTakeOrderActivity.nameId != 0) {
            // The flag is static, so the new state is seen by every user of
            // WatchChartTakeOrderActivity, not just this activity instance.
            WatchChartTakeOrderActivity.isConractLock = !WatchChartTakeOrderActivity.isConractLock;
            activity.lockFlag = false;
            
            if (null != activity.curContracPositionStatus && activity.curContracPositionStatus[0].equals("1")) {// 有持仓
                // The horizontal order button is redrawn only while a position exists; the price
                // display type comes from settings, defaulting to 5 when unset.
                activity.refreshHorizontalOrderButton(AppUtils.getSettingValue(AppConstants.horizontalToPriceTvTypeKey, 5));
            }

            // The position panel refreshes in both directions.
            activity.tabHolderHand.refreshViews();

            if (WatchChartTakeOrderActivity.isConractLock) {
                activity.showMyCusttomToast(activity.getResources().getString(R.string.conract_locked), 2000);
                // The input method is closed so the toast and lock view are not hidden behind the
                // keyboard.
                activity.closeInputMethod();
                activity.setLockContractData();
                TradeConditionSync.logFuncTimes(76);
                boolean sendResult = false;
                // sendResult holds whether the text message was sent and is written into the log
                // as the Flag value.
                sendResult = BambooUtil.sendTextMessage("点击【锁定合约】，" + activity.contractName);
                AppLogger.enqueueLog("Trade", "Order",
                        activity.ACTIVITY_FLAG + "锁定合约MarketId：" + WatchChartTakeOrderActivity.marketId + ",NameId：" + WatchChartTakeOrderActivity.nameId + ",Flag:"
                                + sendResult);

            } else {
                // Both ids are passed as decimal strings, e.g. marketId 3 and nameId 120 become
                // "3" and "120", before the contract info is set up again.
                activity.newsView.setContract(StringBuilderHelper.newStringBuilder("").append(WatchChartTakeOrderActivity.marketId).toString(), StringBuilderHelper.newStringBuilder("").append(
                        WatchChartTakeOrderActivity.nameId).toString());
                activity.newsView.setupContractInfo();
                boolean sendResult = false;
                sendResult = BambooUtil.sendTextMessage("点击【取消锁定合约】，" + activity.contractName);
                AppLogger.enqueueLog(
                        "Trade",
                        "Order",
                        activity.ACTIVITY_FLAG + "锁定合约解除MarketId：" + WatchChartTakeOrderActivity.marketId + "NameId：" + WatchChartTakeOrderActivity.nameId + ",Flag:"
                                + sendResult);
            }
            // Runs after either branch, so the lock view always matches the value just toggled.
            activity.setHorizontalToLockView(WatchChartTakeOrderActivity.isConractLock);
        } else {
            // No contract is chosen, so the lock state is left unchanged.
            activity.showMyCusttomToast(activity.getResources().getString(R.string.please_choose_contract), 2000);
        }
    }
}
