/*
 * Handles the "delete all triggered orders" button on the stop-loss screen. The current index of
 * layoutLossTouch picks the list. Index 1 deletes the local list directly through
 * dealStockDelAllTouch. Index 0 handles the cloud list, and only while
 * TraderManager.isReconnecting is true; it shows a two-button dialog wired to
 * ProfitLossDeleteCancelListener and DeleteLossConfirmListener. An empty list or the disconnected
 * case ends with a toast.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class DeleteTriggeredClickListener implements View.OnClickListener {
    final StopLossOrderTouchActivity activity;

    DeleteTriggeredClickListener(StopLossOrderTouchActivity stopLossOrderTouchActivity) {
        this.activity = stopLossOrderTouchActivity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.enqueueLog("Trade", "Condition", "点击删除所有已触发条件单按钮");
        // 0: cloud triggered list, 1: local triggered list
        int viewType = this.activity.layoutLossTouch.getCurrentIndex();
        // Indexes other than 0 and 1 skip every check and go straight to the usage counting below.
        if (viewType != 0) {
            if (viewType == 1) {
                if (this.activity.mTouchAdapterLocal == null || this.activity.mTouchAdapterLocal.getItems().size() == 0) {
                    this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.localTriggeredList_null), 2000);
                    return;
                } else {
                    this.activity.dealStockDelAllTouch();
                }
            }
        } else if (TraderManager.isReconnecting) {
            if (this.activity.mTouchAdapter == null || this.activity.mTouchAdapter.getItems().size() == 0) {
                AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(this.activity.ACTIVITY_FLAG).append("删除所有已触发止损失败，云端已触发列表为空！").toString());
                this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.cloudTriggeredList_null), 2000);
                return;
            }
            String message = AppUtils.getAppString(R.string.whetherDeleteAllLossHasDone);
            // The dialog is only shown here and the deletion is left to the confirm listener. The
            // method carries on to the usage counting without waiting for an answer.
            CustomDepthDialog.createTextDialogWithTwoButtons((Context) this.activity, this.activity.getString(R.string.custom_dialog_commontitle), (CharSequence) message, 1, this.activity.getString(R.string.custom_dialog_btn_no), this.activity.getString(R.string.textDele), new ProfitLossDeleteCancelListener(this), new DeleteLossConfirmListener(this)).showWithDepth();
        } else {
            AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(this.activity.ACTIVITY_FLAG).append("删除所有已触发止损失败，交易通道网络未连接").toString());
            this.activity.showMyCusttomToast("交易通道网络未连接", 2000);
            return;
        }
        // Counter 7 is sent once for markets that support market price, and counter 5 once for the
        // others, each guarded by its own flag. This step runs only after a path that did not
        // return early.
        if (TradeUtils.supportsMarketPrice(this.activity.marketId)) {
            if (!this.activity.hasRecordFuncTimesLocal) {
                TradeConditionSync.logFuncTimes(7);
                this.activity.hasRecordFuncTimesLocal = true;
            }
        } else if (!this.activity.hasRecordFuncTimesCloud) {
            TradeConditionSync.logFuncTimes(5);
            this.activity.hasRecordFuncTimesCloud = true;
        }
    }
}
