/*
 * Runs when the user confirms the clear-all-positions dialog. After dismissing the dialog it
 * starts BambooTradingService with request 59, sends service request 45 labelled with the
 * clearance string, counts the function use as 56, and submits a type-6 audit record naming the
 * contract. The owning TakeOrderClickListener supplies the activity used as the Context for both
 * service calls.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/** 清仓确认对话框点击监听 */
class ClearanceConfirmDialogListener implements DialogButtonListener {
    final TakeOrderClickListener activity;
    final String contractName;

    ClearanceConfirmDialogListener(TakeOrderClickListener activity, String contractName) {
        this.activity = activity;
        this.contractName = contractName;
    }

    @Override
    public void onDialogClick(View customDialogView, View dialogView, int dialogWhat, Dialog dialog) {
        // The dialog is dismissed before any request, so it closes even if a later step throws.
        dialog.dismiss();
        Intent intent1 = new Intent(this.activity.activity, BambooTradingService.class);
        intent1.putExtra("request", 59);
        this.activity.activity.startService(intent1);
        BambooUtil.startServiceRequest(this.activity.activity, 45,
                MyApplication.getAppContext().getResources().getString(R.string.clearance));
        TradeConditionSync.logFuncTimes(56);
        AppLogger.logOperate("Command|客户选择进行清仓");
        // The audit text is the prompt, then the contract name, then the confirm-button label in
        // brackets. Like the other click records, it is submitted with return time "0" and message
        // type 6.
        OrderListCacheJsonBean tsRecord = new OrderListCacheJsonBean();
        tsRecord.setMsg(AppUtils.writeCurrentTime(tsRecord, "提示：")
                .append(this.contractName).append(" 点击【")
                .append(MyApplication.getAppContext().getResources().getString(R.string.sure_clearance)).append("】").toString());
        tsRecord.setReturnTime("0");
        tsRecord.setMsgType(6);
        AppUtils.appendTimeAndSubmit(tsRecord.getTime(), TradeDataManager.pendingCount, new StringBuilder(), "", tsRecord)
                .submit(tsRecord, tsRecord.getUniqueId(), false, 0, "", "");
    }
}
