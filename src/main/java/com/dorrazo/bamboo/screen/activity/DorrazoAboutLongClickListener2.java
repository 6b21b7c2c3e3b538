package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.update.UpdateManager;

class DorrazoAboutLongClickListener2 implements View.OnLongClickListener {
    final DorrazoAboutActivity activity;

    DorrazoAboutLongClickListener2(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The reset dialog is offered only while the current version's upgrade is ignored.
        if (UpdateManager.ignoredCurrentVersion) {
            activity.showResetDialog();
        }
        // Returning true consumes the long press even when no dialog shows, so no normal click
        // follows it.
        return true;
    }
}
