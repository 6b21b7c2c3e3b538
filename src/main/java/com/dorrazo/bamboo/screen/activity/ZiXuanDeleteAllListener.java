/*
 * Delete-all click handler for ManageZiXuanContractsActivity5. When there is anything to delete,
 * it opens a two-button confirmation dialog whose no and yes buttons get FavoriteNoListener and
 * ZiXuanDeleteConfirmListener, both built around this listener.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

import app.serverip.ServerIpSelector;
import app.dialog.CustomDepthDialog;

class ZiXuanDeleteAllListener implements View.OnClickListener {
    final ManageZiXuanContractsActivity5 ziXuanContractsActivity;

    ZiXuanDeleteAllListener(ManageZiXuanContractsActivity5 manageZiXuanContractsActivity5) {
        this.ziXuanContractsActivity = manageZiXuanContractsActivity5;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SharedPreferences sharedPreferences;
        // The handler returns without a dialog only when both sources are empty: the adapter's
        // data is null or of size 0, and contractPrefs is null or getAllStringMap(..., true, 1) is
        // empty. Data in either source brings up the dialog.
        if ((this.ziXuanContractsActivity.adapterForZiXuanList.getmData() == null || this.ziXuanContractsActivity.adapterForZiXuanList.getmData().size() == 0) && ((sharedPreferences = ServerIpSelector.contractPrefs) == null || TradeUtils.getAllStringMap(sharedPreferences, true, 1).isEmpty())) {
            return;
        }
        String string = this.ziXuanContractsActivity.getString(R.string.manageZiXuanAllDele);
        ManageZiXuanContractsActivity5 manageZiXuanContractsActivity5 = this.ziXuanContractsActivity;
        CustomDepthDialog.createTextDialogWithTwoButtons(manageZiXuanContractsActivity5, manageZiXuanContractsActivity5.getString(R.string.custom_dialog_commontitle), string, 1, this.ziXuanContractsActivity.getString(R.string.custom_dialog_btn_no), this.ziXuanContractsActivity.getString(R.string.custom_dialog_btn_yes), new FavoriteNoListener(this), new ZiXuanDeleteConfirmListener(this)).showWithDepth();
    }
}
