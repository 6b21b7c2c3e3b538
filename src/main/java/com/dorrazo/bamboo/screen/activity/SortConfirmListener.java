/*
 * Confirm handler for reordering the managed contracts list. It dismisses the dialog, sorts the
 * adapter on the current page and saves the change, then flips the ascending flag and stores it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;

class SortConfirmListener implements DialogButtonListener {
    final ManageZiXuanContractsActivity activity;

    SortConfirmListener(ManageZiXuanContractsActivity manageZiXuanContractsActivity) {
        this.activity = manageZiXuanContractsActivity;
    }

    @Override
    public void onButtonClick(View view, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        ((ManageZiXuanContractsActivity.AdapterForZiXuanList) this.activity.adapters.get(this.activity.currentPosi)).sortCurrentData();
        this.activity.saveChange();
        // The flag flips after the sort has run and is saved under manageZiXuanSortKey, so each
        // confirm toggles the stored value.
        this.activity.isAscSort = !this.activity.isAscSort;
        AppUtils.saveBooleanFlag("manageZiXuanSortKey", this.activity.isAscSort);
    }
}
