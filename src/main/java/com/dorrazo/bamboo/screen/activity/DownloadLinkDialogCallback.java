/*
 * Confirm action for a download dialog on the about screen, which proceeds only when UpdateManager
 * holds a download URL.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.update.UpdateManager;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;

class DownloadLinkDialogCallback implements DialogButtonListener {
    final DorrazoAboutActivity activity;

    DownloadLinkDialogCallback(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View button, View view, int dialogView, Dialog dialog) {
        String url = UpdateManager.downloadUrl;
        // A null or empty URL shows a resource message for 2000 and leaves the dialog open.
        // Otherwise message 2 is sent to the activity and the dialog closes.
        if (url == null || url.equals("")) {
            AppUtils.showDialogWithRes(R.string.notBeingDownloadLink, 0, this.activity, 2000, 0);
        } else {
            this.activity.sendMsg(2);
            dialog.dismiss();
        }
    }
}
