package com.beldavia.app.sjkh;

import android.content.DialogInterface;

/**
 * 退出开户确认框：选“是”时关闭开户界面
 */
class ExitClickListener implements DialogInterface.OnClickListener {
    final SjkhMainActivity activity;

    ExitClickListener(SjkhMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
