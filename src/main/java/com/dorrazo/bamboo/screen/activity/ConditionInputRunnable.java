/*
 * Deferred task that opens the activity's input editor on the field that fits the condition being
 * added or modified. In edit mode it may also show a one-time cancel notice.
 */
package com.dorrazo.bamboo.screen.activity;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;

class ConditionInputRunnable implements Runnable {
    final int action;
    final ConditionAddAndModActivity activity;
    final ConditionListResTBean conditionBean;
    final String stateCode;

    ConditionInputRunnable(ConditionAddAndModActivity conditionAddAndModActivity, int action, String stateCode, ConditionListResTBean conditionListResTBean) {
        this.activity = conditionAddAndModActivity;
        this.action = action;
        this.stateCode = stateCode;
        this.conditionBean = conditionListResTBean;
    }

    public void run() {
        // Action 2 picks the field from stateCode: "0" or "6" goes to editCompPrice, "2" goes to
        // timeCondiCompPrice, and anything else, including null, goes to editCondiTime.
        if (this.action == 2) {
            if ("0".equals(this.stateCode) || "6".equals(this.stateCode)) {
                this.activity.inputEditOnClickListener.onClick(this.activity.editCompPrice);
            } else if ("2".equals(this.stateCode)) {
                this.activity.inputEditOnClickListener.onClick(this.activity.timeCondiCompPrice);
            } else {
                this.activity.inputEditOnClickListener.onClick(this.activity.editCondiTime);
            }
            // The notice appears only for condition type "3" with order type 6, and only while the
            // "hasNotifyCancelNew" preference is still false (the default).
            if (this.conditionBean != null && "3".equals(this.conditionBean.getConditionType()) && this.conditionBean.getCondiOrdtype() == 6 && !ServerIpSelector.appPrefs.getBoolean("hasNotifyCancelNew", false)) {
                this.activity.showNotifyCancelNewDlg();
                return;
            }
            return;
        }
        // Every action other than 2 starts input on the compare-price field.
        this.activity.inputEditOnClickListener.onClick(this.activity.editCompPrice);
    }
}
