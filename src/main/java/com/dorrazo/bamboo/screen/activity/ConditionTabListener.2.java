package com.dorrazo.bamboo.screen.activity;

import android.os.Parcelable;

import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.trade.login.TraderManager;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;

/**
 * Rejects condition tab changes, with a toast, unless TraderManager.isReconnecting and
 * sessionActive are both true. The tab selection itself is not reverted here.
 */
class ConditionTabListener implements CustomTabLayout.OnConditionSelectListener {
    final ConditionAddAndModActivity activity;

    ConditionTabListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConditionSelected(int position, int oldPosition) {
        // The first check shows the not-logged-in toast. The second shows the backstage-login
        // toast. Both toasts use 2000 as their duration.
        if(!TraderManager.isReconnecting) {
            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.unloginTransact_cannotAddCondition), 2000);
        }
        else if(!TraderManager.sessionActive) {
            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.theLoginBackstage_cannotAddCondition), 2000);
        }
        else {
            if(position == 0) {
                ArrayList<Parcelable> triggeredList = TradeDataManager.triggeredConditionList;
            }
            else if(position == 1) {
                ArrayList<Parcelable> pendingList = TradeDataManager.pendingConditionList;
            }

            // The tab change is logged only when both checks pass.
            AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_ATNT", "Command|"), this.activity.ACTIVITY_FLAG, "_ATNT");
        }
    }
}
