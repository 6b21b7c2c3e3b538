/*
 * Runnable that, when run, cancels the progress dialog on the activity reached through the
 * upload-log timeout task it wraps.
 */
package com.dorrazo.bamboo.screen.activity;

class CancelProgressDialogRunnable implements Runnable {
    CancelProgressDialogRunnable(UploadLogTimeoutTask mBase) {
        host = mBase;
    }

    final UploadLogTimeoutTask host;

    @Override
    public void run() {
        host.activity.cancelProgressDialog();

    }
}
