/*
 * Validates the three password fields of a change-password dialog when its button with index 1 is
 * clicked. The trimmed values reach the activity's dealChangePass only when every check passes.
 * Checks run in a fixed order: old password present; old password equal to TraderManager.brokerId
 * unless the depth toggle is checked; new password present and shorter than 17 characters;
 * confirmation present and equal to the new password. The first failing check shows a two-second
 * toast and returns, so the user sees one error at a time.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.dialog.DialogButtonListener;
import app.trade.login.TraderManager;

class ChangePasswordDialogListener implements DialogButtonListener {
    final MarketOptionActivity activity;
    final EditText oldPwdEdit;
    final EditText newPwdEdit;
    final EditText confirmPwdEdit;
    /**
     * The toggle both relaxes the old-password comparison and is passed on as the third argument
     * of dealChangePass.
     */
    final ToggleButtonDepth depthToggle;

    ChangePasswordDialogListener(
            MarketOptionActivity activity,
            EditText oldPwdEdit,
            EditText newPwdEdit,
            EditText confirmPwdEdit,
            ToggleButtonDepth depthToggle
    ) {
        this.activity = activity;
        this.oldPwdEdit = oldPwdEdit;
        this.newPwdEdit = newPwdEdit;
        this.confirmPwdEdit = confirmPwdEdit;
        this.depthToggle = depthToggle;
    }

    @Override
    public void onDialogClick(View arg0, View arg1, int which, Dialog dialog) {
        // Clicks on any other button index do nothing here.
        if (which == 1) {
            // All three values are trimmed, so input made only of spaces counts as empty, and
            // surrounding spaces are never part of what is compared or submitted.
            String oldPass = oldPwdEdit.getText().toString().trim();
            String newPass = newPwdEdit.getText().toString().trim();
            String confirmPass = confirmPwdEdit.getText().toString().trim();

            if ("".equals(oldPass)) {
                activity.showMyCusttomToast(
                        MyApplication.getAppContext().getResources().getString(R.string.pleaseInput_pwd_old),
                        2000,
                        0
                );
                return;
            }
            // With the toggle unchecked, the old password must equal TraderManager.brokerId
            // exactly; with it checked, this comparison is skipped.
            if (!depthToggle.isChecked()) {
                if (!oldPass.equals(TraderManager.brokerId)) {
                    activity.showMyCusttomToast(
                            MyApplication.getAppContext().getResources().getString(R.string.inputError_pwd_old),
                            2000,
                            0
                    );
                    return;
                }
            }
            if ("".equals(newPass)) {
                activity.showMyCusttomToast(
                        MyApplication.getAppContext().getResources().getString(R.string.pleaseInput_pwd_new),
                        2000,
                        0
                );
                return;
            }
            // A length of 17 or more is rejected, so 16 characters is the longest accepted. The
            // message's placeholder string is replaced with "17"; for example, a 17-character
            // password fails here.
            if (newPass.length() >= 17) {
                String message = activity.getString(R.string.tradeLoginPasswordOverflow);
                String placeholder = activity.getString(R.string.specail_1);
                message = message.replace(placeholder, "17");
                activity.showMyCusttomToast(message, 2000, 0);
                return;
            }

            if ("".equals(confirmPass)) {
                activity.showMyCusttomToast(
                        MyApplication.getAppContext().getResources().getString(R.string.pleaseInput_pwd_confirm),
                        2000,
                        0
                );
                return;
            }
            // This comparison is case sensitive and runs on the trimmed values of both fields.
            if (!newPass.equals(confirmPass)) {
                activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.inputError_pwd_confirm),
                        2000,
                        0
                );
                return;
            }

            activity.dealChangePass(oldPass, newPass, depthToggle.isChecked());
        }
    }
}
