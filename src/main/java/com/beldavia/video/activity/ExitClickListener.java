/*
 * Handles the exit dialog's confirm button by flagging the exit on the activity before finishing
 * it, in that order.
 */
package com.beldavia.video.activity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final VideoActivity activity;
    ExitClickListener(VideoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitRequested = true;
        activity.finish();
    }
}
