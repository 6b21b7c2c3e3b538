/*
 * Toggles the contract lock flag held on the hosting WatchChartTakeOrderActivity when the lock
 * control is tapped. With no contract chosen (marketId -1 or nameId 0), it only shows a toast.
 * Otherwise it flips the flag, refreshes the current order tab, sends a text message naming the
 * contract, writes an operation log, and mirrors the new state onto the view. Locking also closes
 * the input method, saves lock data and calls TradeConditionSync.logFuncTimes(76).
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.trans.option.BambooUtil;

/**
 * 点击锁定
 */

class TakeOrderStockLockClickListener implements View.OnClickListener {
        final TakeOrderStockView stockView;
        TakeOrderStockLockClickListener(TakeOrderStockView me) { stockView = me; }

        @Override
        public void onClick(View view) {
            if (stockView.marketId == -1 || stockView.nameId == 0) {//未选中合约
                //没选定合约
                stockView.showToast(stockView.context.getResources().getString(R.string.please_choose_contract),2000);
                return;
            }
            ((WatchChartTakeOrderActivity) stockView.context).isConractLock = !((WatchChartTakeOrderActivity) stockView.context).isConractLock;
            ((OrderListPanel) stockView.getCurrentTabItem()).refreshViews();
            String marktName = "";
            // The displayed name is preferred. displayCode is used when the name view does not
            // exist.
            if (null != stockView.searchInput) {
                marktName = stockView.searchInput.getText().toString();
            } else {
                marktName = stockView.displayCode;
            }
            boolean Flag;
            if (((WatchChartTakeOrderActivity) stockView.context).isConractLock) {
                stockView.showToast(stockView.getResources().getString(R.string.conract_locked), 2000);
                ((WatchChartTakeOrderActivity) stockView.context).closeInputMethod();
                ((WatchChartTakeOrderActivity) stockView.context).setLockContractData();
                TradeConditionSync.logFuncTimes(76);
                // Flag holds the result of sendTextMessage and is used only in the log line.
                Flag = BambooUtil.sendTextMessage("点击【锁定合约】，" + marktName);
                AppLogger.logOperate("Command|锁定合约MarketId："
                        + stockView.marketId
                        + "NameId："
                        + stockView.nameId
                        + ",Flag:" + Flag);
            } else {
                Flag = BambooUtil.sendTextMessage("点击【取消锁定合约】，" + marktName);
                AppLogger.logOperate("Command|锁定合约解除MarketId："
                        + stockView.marketId
                        + "NameId："
                        + stockView.nameId
                        + ",Flag:" + Flag);
            }
            // Runs for both lock and unlock, after the message and log.
            stockView.setContractLock(((WatchChartTakeOrderActivity) stockView.context).isConractLock);
        }
    }
