/*
 * Handles the confirm button of a change-price dialog. It dismisses the dialog and hands any
 * stop-loss bean the activity is holding to the shared fix-order cache. It then logs the order
 * volumes and starts service request 45 with a text describing the old and new price. Next it has
 * the activity submit request 15 for the order with a bundle carrying the new price. Finally it
 * saves a tip record to the message history.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

class ChangePriceConfirmListener  implements DialogButtonListener{
    final TakeOrderClickListener owner;
    final String price;
    final FixOrderResBean bean;
    final String name;
    final String message;

    ChangePriceConfirmListener(TakeOrderClickListener owner,String price,FixOrderResBean bean,String name,String message) {
        super();
        this.owner = owner;
        this.price=price;
        this.bean=bean;
        this.name=name;
        this.message=message;
    }

    @Override
    public void onConfirm(View clickView, View view1, int tag, Dialog dialog) {
        dialog.dismiss();
        // A held stop-loss entry is stored in the fix-order map under its order number and the
        // field is then cleared, so the next confirm finds nothing to move.
        if (owner.activity.fixSearchPrepareStoplossListResTBean != null) {
            TradeCache.getFixOrderMap().put(owner.activity.fixSearchPrepareStoplossListResTBean.getOrderNo(), owner.activity.fixSearchPrepareStoplossListResTBean);
            owner.activity.fixSearchPrepareStoplossListResTBean = null;
        }
        // The log line joins the new price with the order's ordered, traded, cancelled and
        // untraded volumes, separated by "|".
        AppLogger.logOperate(AppUtils.newStringBuilder("Command|对价跟进：").append(price).append("|")
                .append(bean.getOrderVol()).append("|").append(bean.getTradeVol()).append("|")
                .append(bean.getCancelVol()).append("|").append(bean.getUnTradeVol()).toString());
        Context context = ((ExtensionActivity)owner.activity).context;
        StringBuilder builder = new StringBuilder();
        AppUtils.appendResString(R.string.change_price_duijia, builder, "(");
        // The service text is the resource label, "(", the contract name, the bean's current order
        // price, the new price and ")".
        BambooUtil.startServiceRequest(context, 45, builder.append(name).append("，").append(bean.getOrderPrice()).append(" 修改为 ").append(price).append(")").toString());
        Bundle bundle = new Bundle();
        // The isChangePrice flag and the changePrice value ride along with request 15, so the
        // take-order request receives the new price together with the original bean.
        bundle.putBoolean("isChangePrice", true);
        bundle.putString("changePrice", this.price);
        owner.activity.requestTakeOrder(15, bean, bundle);
        TradeConditionSync.logFuncTimes(147);
        OrderListCacheJsonBean tempOrder = new OrderListCacheJsonBean();
        tempOrder.setMsg(AppUtils.writeCurrentTime(tempOrder, "提示：").append(message).append(" 点击【").append(MyApplication.getAppContext().getString(R.string.custom_dialog_btn_yes)).append("】").toString());
        // The tip record gets return time "0" and message type 6. It is saved through the object
        // returned by appendTimeAndSubmit, keyed by its own unique id.
        tempOrder.setReturnTime("0");
        tempOrder.setMsgType(6);
        AppUtils.appendTimeAndSubmit(tempOrder.getTime(), TradeDataManager.pendingCount, new StringBuilder(), "", tempOrder).saveRecord(tempOrder, tempOrder.getUniqueId(), false, 0, "", "");
    }
}
