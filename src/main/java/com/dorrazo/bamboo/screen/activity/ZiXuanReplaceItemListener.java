/*
 * Handles the delete action on a row of the ZiXuan contract list by asking, in a two-button
 * dialog, whether to replace the named contract with the main contract. The cancel button has no
 * listener. The confirm button runs a ReplaceMainContractDialogCallback built from this listener.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.Context;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;

import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

class ZiXuanReplaceItemListener implements ListExpandDeleDragSortItem.OnDeleteListener {
    final ManageZiXuanContractsActivity.AdapterForZiXuanList adapter;
    final String contractName;
    /**
     * contractInfo and position are not read here; they travel with this listener to the confirm
     * callback.
     */
    final String[] contractInfo;
    final int position;

    ZiXuanReplaceItemListener(ManageZiXuanContractsActivity.AdapterForZiXuanList adapter, String contractName,
            String[] contractInfo, int position) {
        this.adapter = adapter;
        this.contractName = contractName;
        this.contractInfo = contractInfo;
        this.position = position;
    }

    @Override
    public void onDelete(int i) {
        Activity activity = this.adapter.activity;
        // The argument i is ignored; the dialog uses the adapter's activity as context and builds
        // its question from contractName alone.
        CustomDepthDialog.createTextDialogWithTwoButtons((Context) activity,
                activity.getString(R.string.custom_dialog_commontitle),
                AppUtils.appendTwoStrings(AppUtils.newStringBuilder("是否将合约"), this.contractName, "替换为主力合约"), 1,
                AppUtils.getAppString(R.string.textCancel), AppUtils.getAppString(R.string.affirm),
                (DialogButtonListener) null,
                (DialogButtonListener) new ReplaceMainContractDialogCallback(this)).showWithDepth();
    }
}
