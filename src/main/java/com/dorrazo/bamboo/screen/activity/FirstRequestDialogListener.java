/*
 * Handles the first-request dialog button. It stores isFirstRequest as false in
 * ServerIpSelector.riskPrefs and closes the CustomDepthDialog given to the constructor, not the
 * one passed to the callback. Only when built with type "all" does it go on to the permission
 * check.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.serverip.ServerIpSelector;

class FirstRequestDialogListener implements DialogButtonListener {
    final BaseListActivity activity;
    final CustomDepthDialog dialog;
    final String type;

    FirstRequestDialogListener(BaseListActivity baseListActivity, CustomDepthDialog customDepthDialog, String type) {
        this.activity = baseListActivity;
        this.dialog = customDepthDialog;
        this.type = type;
    }

    @Override
    public void onDialogClick(View view, View btn, int which, Dialog shownDialog) {
        SharedPreferences.Editor edit = ServerIpSelector.riskPrefs.edit();
        edit.putBoolean("isFirstRequest", false);
        // commit() writes synchronously, so the flag is stored before the permission step begins.
        edit.commit();
        this.dialog.dismiss();
        if ("all".equals(this.type)) {
            this.activity.ensureNecessaryPermissionGained();
        }
    }
}
