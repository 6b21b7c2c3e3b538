package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;

import com.dorrazo.bamboo.screen.common.CustomTabLayout;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;

/** 条件单列表里点删除：按所在标签和行找到条件单序号，发删除请求（33） */
class DelConditionClickListener implements CustomTabLayout.OnConditionOperateListener {
    final ConditionInsertActivity activity;

    DelConditionClickListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConditionOperated(int id, int typ) {
        // 云端条件单需要交易通道连接
        if (id == 0 && !TraderManager.isReconnecting) {
            AppLogger.enqueueLog("Trade", "Condition", "删除云端条件单失败，交易通道网络未连接");
            activity.showMyCusttomToast("交易通道网络未连接", 2000);
            return;
        }
        String sarel = activity.layoutConditions.getCondiSeral(id, typ);
        AppLogger.enqueueLog("Trade", "Condition", "点击删除条件单按钮:type=" + id + "  sarel=" + sarel);
        Bundle bundle = new Bundle();
        bundle.putString("condiSarel", sarel);
        activity.requestConditionOperate(33, bundle);
    }
}
