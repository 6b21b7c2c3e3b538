/*
 * Handles the button that deletes all triggered conditions, picking the cloud or local list by the
 * tab selected in the activity's layoutConditionsDone. For the local tab it only checks that the
 * list has entries and then hands off to dealStockDelAllTouch. For the cloud tab it needs a trade
 * connection and a non-empty primary list, then shows a two-button confirm dialog whose actions
 * are CancelDeleteTriggeredListener and DeleteTriggeredConditionsListener. Both are given this
 * listener so they can reach the activity. An empty list or a missing connection ends in a
 * two-second toast instead.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

class DeleteAllTriggeredClickListener implements View.OnClickListener {
    final ConditionInsertTouchActivity activity;

    DeleteAllTriggeredClickListener(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.enqueueLog("Trade", "Condition", "点击删除所有已触发条件单按钮");
        // 0: cloud triggered list, 1: local triggered list
        int clickBtnType = this.activity.layoutConditionsDone.getSelectedTab();
        if (clickBtnType != 0) {
            if (clickBtnType == 1) {
                // A null list and an empty list are treated alike, and both stop before any
                // deletion starts.
                if (this.activity.layoutConditionsDone.getLocalConditions() == null || this.activity.layoutConditionsDone.getLocalConditions().size() == 0) {
                    this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.localTriggeredList_null), 2000);
                    return;
                }
                this.activity.dealStockDelAllTouch();
                return;
            }
            // Any tab value other than 0 or 1 falls through here and does nothing.
            return;
        }
        if (TraderManager.isConnected) {
            if (this.activity.layoutConditionsDone.getPrimaryConditions() == null || this.activity.layoutConditionsDone.getPrimaryConditions().size() == 0) {
                this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.cloudTriggeredList_null), 2000);
                return;
            }
            String digNote = AppUtils.getAppString(R.string.whetherDeleteAllConditionHasDone);
            // This method deletes nothing itself. The listeners are passed in the same order as
            // the no and delete button labels before them.
            CustomDialog.createTextDialogWithTwoButtons((Context) this.activity, this.activity.getString(R.string.custom_dialog_commontitle), (CharSequence) digNote, 1, this.activity.getString(R.string.custom_dialog_btn_no), this.activity.getString(R.string.textDele), (DialogButtonListener) new CancelDeleteTriggeredListener(this), (DialogButtonListener) new DeleteTriggeredConditionsListener(this)).showWithDepth();
        } else {
            AppLogger.enqueueLog("Trade", "Condition", "删除所有已触发条件单失败，交易通道网络未连接");
            this.activity.showMyCusttomToast("交易通道网络未连接", 2000);
        }
    }
}
