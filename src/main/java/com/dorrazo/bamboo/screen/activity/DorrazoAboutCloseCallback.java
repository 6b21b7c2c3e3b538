/*
 * Dialog button handler that hands every press straight to the about screen's closeApp, without
 * dismissing the dialog itself first.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DorrazoAboutCloseCallback implements DialogButtonListener {
    final DorrazoAboutActivity activity;

    DorrazoAboutCloseCallback(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View leftButton, View rightButton, int criticalNow, Dialog dialog) {
        activity.closeApp();
    }
}
