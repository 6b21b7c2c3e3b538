/*
 * Confirm-button handler for a clearance dialog raised from TakeOrderItemListener. It dismisses
 * the dialog, starts BambooTradingService with request 59, issues service request 45 labelled with
 * the clearance string, and counts the action. It then saves a timestamped log record that embeds
 * the text given by the caller.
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

class ClearanceConfirmListener implements DialogButtonListener {
    /**
     * This field holds the TakeOrderItemListener; the Activity used as the Context is reached
     * through that listener's own activity field.
     */
    final TakeOrderItemListener activity;
    final String text;

    ClearanceConfirmListener(TakeOrderItemListener activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override // app.dialog.DialogButtonListener
    public void onDialogClick(View mDialogView, View mClickedView, int which, Dialog mShowingDialog) {
        mShowingDialog.dismiss();
        // The explicit service start with request 59 is sent before the helper call with request
        // 45, so the two requests go out in this order.
        Intent intent_ = new Intent(this.activity.activity, BambooTradingService.class);
        intent_.putExtra("request", 59);
        this.activity.activity.startService(intent_);
        BambooUtil.startServiceRequest(this.activity.activity, 45, MyApplication.getAppContext().getResources().getString(R.string.clearance));
        TradeConditionSync.logFuncTimes(56);
        AppLogger.logOperate("Command|银行OTC，客户选择进行清仓");
        // The record text is the current time, the prompt prefix, this.text and the sure_clearance
        // label in brackets; return time "0" and message type 6 are the same values the cancel-all
        // click record uses.
        OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
        bean.setMsg(AppUtils.writeCurrentTime(bean, "提示：").append(this.text).append("点击【")
                .append(MyApplication.getAppContext().getResources().getString(R.string.sure_clearance)).append("】").toString());
        bean.setReturnTime("0");
        bean.setMsgType(6);
        StringBuilder sb = new StringBuilder();
        AppUtils.prepareRecord(bean.getTime(), TradeDataManager.pendingCount, sb, "", bean).saveRecord(bean, bean.getUniqueId(), false, 0, "", "");
    }
}
