/*
 * Asks for confirmation before deleting all triggered warnings, but only when there is something
 * to delete. Either the expandable list adapter must have items, or the contract prefs must be
 * non-null and yield a non-empty map. Both dialog button listeners are given this listener. Any
 * exception from the check or the dialog is logged and not rethrown.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.dialog.CustomDepthDialog;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class DeleteAllTriggeredClickListener2 implements View.OnClickListener {

    final ManageHasDoneWarningContractsActivity activity;

    DeleteAllTriggeredClickListener2(ManageHasDoneWarningContractsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.activity.adapterForExpandList.getCount() != 0 || (ServerIpSelector.contractPrefs != null && !TradeUtils.getAllStringMap(ServerIpSelector.contractPrefs, true, 1).isEmpty())) {
                // The first button is labelled "no" and the second "delete". Its confirm listener
                // carries out the deletion.
                CustomDepthDialog.createTextDialogWithTwoButtons(this.activity, this.activity.getString(R.string.custom_dialog_commontitle), (CharSequence) MyApplication.getAppContext().getResources().getString(R.string.whetherDeleteAllTriggeredWarning), 1, this.activity.getString(R.string.custom_dialog_btn_no), this.activity.getString(R.string.textDele), new DeleteWarningCancelListener(this), new DeleteWarningConfirmListener(this)).showWithDepth();
            }
        } catch (Exception e) {
            AppLogger.enqueueException("ManageHasDoneWarningContractsActivity点击删除全部已触发日志错误：", e, false);
        }
    }
}
