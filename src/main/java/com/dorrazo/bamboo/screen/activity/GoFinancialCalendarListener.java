/*
 * Dialog button handler that asks the activity to open the financial calendar and then dismisses
 * the dialog, so navigation starts before the dismissal.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class GoFinancialCalendarListener implements DialogButtonListener {
    final BaseActivity activity;

    GoFinancialCalendarListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onButtonClick(View view, View view2, int i, Dialog dialog) {
        this.activity.gotoFinancialCalendar();
        dialog.dismiss();
    }
}
