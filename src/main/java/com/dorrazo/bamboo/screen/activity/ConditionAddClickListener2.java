/*
 * Click handler for adding a condition order: it opens the add/set popup only while
 * TraderManager.isReconnecting is true.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.trade.login.TraderManager;

class ConditionAddClickListener2 implements View.OnClickListener {
    final ConditionAddAndModActivity activity;

    ConditionAddClickListener2(ConditionAddAndModActivity conditionAddAndModActivity) {
        this.activity = conditionAddAndModActivity;
    }

    public void onClick(View v) {
        // When the flag is false, only a two-second toast from the
        // unloginTransact_cannotAddCondition string is shown and no popup opens.
        if (!TraderManager.isReconnecting) {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.unloginTransact_cannotAddCondition), 2000);
            return;
        }
        activity.showCondiAddSetPopupDialog(1, null);
    }
}
