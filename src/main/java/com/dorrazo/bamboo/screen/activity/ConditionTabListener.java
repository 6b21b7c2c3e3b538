/*
 * Drives the condition add/modify screen's two tabs and its condition selector. Tab 0 shows the
 * price layout and hides the time layout, and any other index does the reverse; each switch may
 * also swap the valid-period row with the always-valid text and re-targets the input popup. The
 * order price type is reset while the time tab is open and restored on return, with
 * needReturnToTouchOff as the shared marker.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import android.os.Parcelable;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.trade.login.TraderManager;
import app.draw.util.common.AppUtils;
import java.util.ArrayList;

class ConditionTabListener implements CustomTabLayoutCommon.OnTabSelectListener, CustomTabLayout.OnConditionSelectListener {
final ConditionAddAndModActivity	a;

ConditionTabListener(ConditionAddAndModActivity conditionAddAndModActivity) {
    this.a = conditionAddAndModActivity;
}

@Override
public void onTabSelected(CustomTabLayoutCommon.TabItem item, int index, String tabTag) {
    if (index == 0) {
    	this.a.layoutCondiPrice.setVisibility(View.VISIBLE);
    	this.a.layoutCondiTime.setVisibility(View.GONE);
        // Undoes the change made when the time tab opened: a type reset from 12 to 1 there goes
        // back to 12 here, and the marker is cleared so a later visit does not apply it again.
        if (this.a.needReturnToTouchOff) {
        	this.a.orderPriceUseTextView.setValueInternal("", 12);
        	this.a.needReturnToTouchOff = false;
        }
        // 0 is View.VISIBLE, so the always-valid text shown on the time tab is swapped back for
        // the valid-period row.
        if (this.a.alwaysValidText != null && this.a.alwaysValidText.getVisibility() == 0) {
        	this.a.validPeriodLayout.setVisibility(View.VISIBLE);
        	this.a.alwaysValidText.setVisibility(View.GONE);
        }
        // When the price editor exists and the dialog flag is 1, that editor's click handler is
        // replayed to reopen input on it; otherwise the popup only switches its button set.
        if (this.a.editCompPrice == null || this.a.currentCondiDialogFlag != 1) {
            if (this.a.inputPopup != null) {
    			this.a.inputPopup.showAdversaryPriceButtons();
    		}
        } else {
        	this.a.inputEditOnClickListener.onClick(this.a.editCompPrice);
        }
    } else {
    	this.a.layoutCondiPrice.setVisibility(View.GONE);
    	this.a.layoutCondiTime.setVisibility(View.VISIBLE);
        if (this.a.orderPriceUseTextView.getTypeIndex() == 12) {
        	this.a.orderPriceUseTextView.setValueInternal("", 1);
        	this.a.needReturnToTouchOff = true;
        }
        if (this.a.alwaysValidText != null && this.a.editCondiTime.getTypeIndex() == 2) {
        	this.a.validPeriodLayout.setVisibility(View.GONE);
        	this.a.alwaysValidText.setVisibility(View.VISIBLE);
        }
        if (this.a.editCondiTime == null || this.a.currentCondiDialogFlag != 1) {
            if (this.a.inputPopup != null) {
    			this.a.inputPopup.showAdversaryPriceButton();
    		}
        } else {
        	this.a.inputEditOnClickListener.onClick(this.a.editCondiTime);
        }
    }
}

    @Override
    public void onConditionSelected(int position, int oldPosition) {
        // The selection goes on to log an "_ATNT" command only when both static flag checks pass;
        // otherwise a toast with duration 2000 shows the message for the first check that failed.
        if(!TraderManager.isReconnecting) {
            this.a.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.unloginTransact_cannotAddCondition), 2000);
        }
        else if(!TraderManager.sessionActive) {
            this.a.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.theLoginBackstage_cannotAddCondition), 2000);
        }
        else {
            if(position == 0) {
                ArrayList<Parcelable> triggeredList = TradeDataManager.triggeredConditionList;
            }
            else if(position == 1) {
                ArrayList<Parcelable> pendingList = TradeDataManager.pendingConditionList;
            }

            AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.a.ACTIVITY_FLAG, "_ATNT", "Command|"), this.a.ACTIVITY_FLAG, "_ATNT");
        }
    }
}
