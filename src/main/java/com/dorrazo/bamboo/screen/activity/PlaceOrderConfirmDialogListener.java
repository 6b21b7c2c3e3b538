/*
 * After the dialog closes, a prompt entry is built as an OrderListCacheJsonBean and submitted
 * through the AppUtils chain, using the current TradeDataManager.pendingCount.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;

/** Button listener for the "no" choice: dismisses the dialog and passes on a prompt message. */
class PlaceOrderConfirmDialogListener implements DialogButtonListener {
    private final String promptText;
    private final String actionName;

    /**
     * The OrderSubmitClickListener argument is not stored; only the two strings are kept.
     */
    PlaceOrderConfirmDialogListener(OrderSubmitClickListener activity, String promptText, String actionName) {
        this.promptText = promptText;
        this.actionName = actionName;
    }

    @Override
    public void onButtonClick(View v, View root, int which, Dialog dialog) {
        AppLogger.logOperate("Command|弹出下单手数/委托价格提示对话框:用户选择-否");
        dialog.dismiss();
        OrderListCacheJsonBean orderBean = new OrderListCacheJsonBean();
        // The message is the time text written by writeCurrentTime, followed by the prompt and the
        // action. For example, prompt "Price too far" and action "Buy" end in "提示：Price too far
        // 点击【Buy】".
        orderBean.setMsg(AppUtils.writeCurrentTime(orderBean, "提示：").append(promptText).append(" 点击【").append(actionName).append("】").toString());
        // returnTime is always "0" for these prompt entries.
        orderBean.setReturnTime("0");
        StringBuilder key = AppUtils.writeIntValue(orderBean, 6);
        AppUtils.appendTimeAndSubmit(orderBean.getTime(),
                TradeDataManager.pendingCount, key, "", orderBean).submit(orderBean, orderBean.getUniqueId(),
                false, 0, "", "");
    }
}
