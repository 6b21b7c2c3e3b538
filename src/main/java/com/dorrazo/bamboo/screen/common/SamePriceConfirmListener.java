/*
 * On the button click it logs the user's choice, has the chart send its triggered order, dismisses
 * the dialog, and then records a log entry for the action.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;

// -------------------------------------------------------------------------------------
/**
 * 对话框按钮回调接口，实现当画线价与最新值相等时的对话框回调
 */
class SamePriceConfirmListener implements DialogButtonListener {
    final DrawLineLayout chart;
    final String actionName;

    SamePriceConfirmListener(DrawLineLayout chart, String actionName) {
        super();
        this.chart = chart;
        this.actionName = actionName;
    }

    @Override
    public void onButtonClick(View dialog, View button, int buttonIndex, Dialog that) {
        AppLogger.enqueueLog("Trade", "Condition", "画线价与最新价相同提示对话框:用户选择-是");
        chart.sendTriggeredOrder();
        // 关闭当前对话框
        that.dismiss();

        // The entry carries the current time, a message built from actionName and the send-soon
        // label, and a return time of "0"; the buffer from writeIntValue, that time and
        // TradeDataManager.pendingCount go to appendTimeAndSubmit, whose result enqueues the entry
        // under its unique id.
        OrderListCacheJsonBean logEntry = new OrderListCacheJsonBean();
        logEntry.setTime(System.currentTimeMillis());
        logEntry.setMsg(actionName + " 点击【" + chart.context.getString(R.string.send_soon) + "】");
        logEntry.setReturnTime("0");
        StringBuilder buffer = AppUtils.writeIntValue(logEntry, 6);
        AppUtils.appendTimeAndSubmit(logEntry.getTime(), TradeDataManager.pendingCount, buffer, "", logEntry).enqueueLog(logEntry, logEntry.getUniqueId(), false, 0, "", "");
    }
}
// -------------------------------------------------------------------------------------
