/*
 * Handles the exit dialog's cancel button by doing nothing; the activity argument is not kept.
 */
package com.beldavia.app.cfmmckh.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(BeldaviaMainActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 不做处理
    }
}
