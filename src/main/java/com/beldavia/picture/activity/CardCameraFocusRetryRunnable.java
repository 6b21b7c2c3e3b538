/*
 * Retries autofocus with the activity's focusCallback, reached through the holder's activity, but
 * only while a preview is running; any exception from the camera is printed.
 */
package com.beldavia.picture.activity;

class CardCameraFocusRetryRunnable implements Runnable {

    final CardCameraFocusCallback callbackHolder;

    CardCameraFocusRetryRunnable(CardCameraFocusCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }


    @Override
    public void run() {
        try {
            if (this.callbackHolder.activity.isPreviewing)
                this.callbackHolder.activity.camera.autoFocus(this.callbackHolder.activity.focusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
