/*
 * Confirmation handler for the clearance action: after closing the dialog, it starts
 * BambooTradingService with request 59, issues service request 45 labelled with the clearance
 * string, then writes an operation log line and stores a timestamped prompt message through the
 * order helper.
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

class ClearanceConfirm implements DialogButtonListener {
    /**
     * Name placed in the stored message between the time prefix and the bracketed confirm label.
     */
    final String clearanceName;
    final TakeOrderClickListener host;

    ClearanceConfirm(TakeOrderClickListener host, String clearanceName) {
        this.host = host;
        this.clearanceName = clearanceName;
    }

    @Override
    public void onDialogButtonClick(View btnLeft, View btnRight, int flag, Dialog dlg) {
        dlg.dismiss();
        // Two service requests go out in this order: 59 through a direct intent, then 45 through
        // BambooUtil.
        Intent mIntent = new Intent(this.host.activity, BambooTradingService.class);
        mIntent.putExtra("request", 59);
        this.host.activity.startService(mIntent);
        BambooUtil.startServiceRequest(this.host.activity, 45, MyApplication.getAppContext().getResources().getString(R.string.clearance));
        TradeConditionSync.logFuncTimes(56);
        AppLogger.logOperate("Command|客户选择进行清仓");
        OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
        // The message reads the time and prompt prefix, then the clearance name, then the confirm
        // label inside brackets.
        bean.setMsg(AppUtils.writeCurrentTime(bean, "提示：").append(this.clearanceName).append(" 点击【").append(MyApplication.getAppContext().getResources().getString(R.string.sure_clearance)).append("】").toString());
        // Return time 0 and message type 6 are the same values the multi-order confirmation uses;
        // the bean is then added under its unique id.
        bean.setReturnTime("0");
        bean.setMsgType(6);
        StringBuilder keyBuilder = new StringBuilder();
        AppUtils.getOrderDbHelper(bean.getTime(), TradeDataManager.pendingCount, keyBuilder, "", bean)
                .addOneOrder(bean, bean.getUniqueId(), false, 0, "", "");
    }
}
