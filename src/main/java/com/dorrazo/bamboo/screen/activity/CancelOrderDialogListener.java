/*
 * Handles the cancel button of the pre-order confirmation dialog. It logs the action and closes
 * the dialog. It then records the cancellation as an OrderListCacheJsonBean, stamped with the
 * current time and with a message made of the dialog title, the order description and a "clicked
 * cancel" suffix. That record is sent through the AppUtils submit chain, with
 * TradeDataManager.pendingCount passed to it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

/**
 * 下单前确认对话框取消按钮监听事件
 */
class CancelOrderDialogListener implements DialogButtonListener {

    final WatchChartTakeOrderActivity activity;
    final String orderDesc;

    /**
     * 构造函数
     *
     * @param takeOrderActivity 交易界面Activity
     * @param orderDesc         订单描述信息
     */
    CancelOrderDialogListener(WatchChartTakeOrderActivity takeOrderActivity, String orderDesc) {
        this.activity = takeOrderActivity;
        this.orderDesc = orderDesc;
    }

    @Override
    public void onClick(View view, View view1, int which,
            Dialog dialog) {
        AppLogger.logOperate("Command|取消下单前确认对话框");
        dialog.dismiss();
        // The time set here is read back through getTime for submission, so both share one
        // timestamp.
        OrderListCacheJsonBean dq = new OrderListCacheJsonBean();
        dq.setTime(System.currentTimeMillis());
        dq.setMsg(activity
                .getString(R.string.custom_dialog_commontitle)
                + "：" + orderDesc + " 点击【取消】");
        dq.setReturnTime("0");
        StringBuilder text = AppUtils.writeIntValue(dq, 6);
        AppUtils.appendTimeAndSubmit(dq.getTime(), TradeDataManager.pendingCount, text, "", dq)
                .sendRecord(dq, dq.getUniqueId(), false, 0, "", "");
    }
}
