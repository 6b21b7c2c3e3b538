/*
 * Handles the delete action on a condition order tab. It checks the trade channel, reads the order
 * serial for the id and typ pair from layoutConditionsDone, and logs the click. It then asks the
 * activity to run operation 33 with that serial in a Bundle under "condiSarel".
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;

import com.dorrazo.bamboo.screen.common.CustomTabLayout;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import lib.common.tools.shared.CommonUtils;

/** 删除条件点击监听器 */
class ConditionDeleteTabListener2 implements CustomTabLayout.OnConditionOperateListener {

    final ConditionInsertTouchActivity activity;

    ConditionDeleteTabListener2(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }

    /**
     * The early return happens only when id is 0 and TraderManager.isReconnecting is false; any
     * other id goes straight to the serial lookup.
     */
    @Override
    public void onConditionOperated(int id, int typ) {
        // 通道未连接不能请求查询
        if (id == 0 && !TraderManager.isReconnecting) {// 判断交易端当前连接状态
            // 打印网络未连接日志
            AppLogger.enqueueLog("Trade", "Condition", "删除云端条件单失败，交易通道网络未连接");
            // 交易通道网络未连接
            activity.showMyCusttomToast("交易通道网络未连接", 2000);
            return;
        }
        String sarel = activity.layoutConditionsDone.getCondiSeral(id, typ);

        AppLogger.logOperate(CommonUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_DCO", "Command|").append(activity.ACTIVITY_FLAG).append("_DCO").toString());

        AppLogger.enqueueLog("Trade", "Condition", "点击删除条件单按钮:type=" + id + "  sarel=" + sarel);
        Bundle mBundle = new Bundle();
        mBundle.putString("condiSarel", sarel);
        activity.requestConditionOperate(33, mBundle);// 33代表删除条件单
    }
}
