/*
 * Reacts to action clicks in the option position panels of an OptionCombSplitActivity. The panel
 * type picks the list: "combination" reads tabHolderHand and "split" reads tabHolderHang, with
 * bidask used as the row index. Each action first runs the BambooUtil login check with an
 * option-trade bundle. It then runs position checks that show a 2000 ms toast and stop, and
 * finally opens showOptionCombDialog with a mode number.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class OptionCombSplitListener implements OrderListPanel.OnColumnClickListener {
    final OptionCombSplitActivity activity;

    OptionCombSplitListener(OptionCombSplitActivity activity) {
        this.activity = activity;
    }

    @Override // com.dorrazo.bamboo.screen.common.OrderListPanel.OnColumnClickListener
    public void onColumnChanged(String panelType, String aInstNo, int bidask, String coContract, int actionType) {
        if ("combination".equals(panelType)) {
            // bidask serves as the row index into the list. The cast assumes every row is a
            // FixPositionResBean.
            FixPositionResBean resBean = (FixPositionResBean) activity.tabHolderHand.getDataList().get(bidask);
            // Action 2 opens the dialog in mode 2 and action 1 in mode 0. Other actions read the
            // row and do nothing more.
            if (actionType == 2) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("AutoTipIsOption", true);
                bundle.putInt("AutoTipTradeType", 10);
                bundle.putString("AutoTipEoflag", "1");
                // When the login check returns false, the click stops without a dialog. Every
                // branch builds the same three bundle entries.
                if (!BambooUtil.showNeedLoginDorrazoDialog(activity, bundle)) {
                    return;
                }
                // A null row skips these checks and is passed to the dialog as is.
                if (resBean != null) {
                    // Checks run in order and the first match wins: hedgeFlag "7", then a bidAsk
                    // of "1", then a free quantity of zero.
                    if (resBean.getHedgeFlag().equals("7")) {
                        activity.showMyCusttomToast("\u6682\u4e0d\u652f\u6301\u5907\u5151\u8f6c\u666e\u901a", 2000);
                        return;
                    } else if (resBean.getBidAsk() != null && resBean.getBidAsk().equals("1")) {
                        activity.showMyCusttomToast("\u6743\u5229\u4ed3\u4e0d\u652f\u6301\u5907\u5151\u666e\u901a\u4e92\u8f6c", 2000);
                        return;
                    } else if (resBean.getOpenFreeQty() != null && !resBean.getOpenFreeQty().equals("") && Integer.parseInt(resBean.getOpenFreeQty()) == 0) {
                        activity.showMyCusttomToast("\u53ef\u7528\u4ed3\u4f4d\u4e0d\u8db3", 2000);
                        return;
                    }
                }
                activity.showOptionCombDialog(resBean, 2);
            } else if (actionType == 1) {
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("AutoTipIsOption", true);
                bundle2.putInt("AutoTipTradeType", 10);
                bundle2.putString("AutoTipEoflag", "1");
                if (!BambooUtil.showNeedLoginDorrazoDialog(activity, bundle2)) {
                    return;
                }
                if (resBean != null) {
                    // The action-1 checks have no bidAsk test, so only hedgeFlag and free quantity
                    // can block here.
                    if (resBean.getHedgeFlag().equals("7")) {
                        activity.showMyCusttomToast("\u5907\u5151\u6301\u4ed3\u4e0d\u652f\u6301\u6784\u5efa\u7ec4\u5408\u7b56\u7565", 2000);
                        return;
                    } else if (resBean.getOpenFreeQty() != null && !resBean.getOpenFreeQty().equals("") && Integer.parseInt(resBean.getOpenFreeQty()) == 0) {
                        activity.showMyCusttomToast("\u53ef\u7528\u4ed3\u4f4d\u4e0d\u8db3", 2000);
                        return;
                    }
                }
                activity.showOptionCombDialog(resBean, 0);
            }
        } else if ("split".equals(panelType)) {
            // Split handles only action 1, which opens mode 1. This row is read without a null
            // test, so the list has to hold a non-null entry at that index.
            FixPositionResBean resBean2 = (FixPositionResBean) activity.tabHolderHang.getDataList().get(bidask);
            if (actionType == 1) {
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("AutoTipIsOption", true);
                bundle3.putInt("AutoTipTradeType", 10);
                bundle3.putString("AutoTipEoflag", "1");
                if (!BambooUtil.showNeedLoginDorrazoDialog(activity, bundle3)) {
                    return;
                }
                // Same free-quantity rule as above: a parsed zero shows the toast and stops.
                if (resBean2.getOpenFreeQty() != null && !resBean2.getOpenFreeQty().equals("") && Integer.parseInt(resBean2.getOpenFreeQty()) == 0) {
                    activity.showMyCusttomToast("\u53ef\u7528\u4ed3\u4f4d\u4e0d\u8db3", 2000);
                    return;
                }
                activity.showOptionCombDialog(resBean2, 1);
            }
        }
    }
}
