/*
 * Handles a choice in a photo-source dialog: item 0 asks for the camera with code 3 and item 1 for
 * the photo picker with code 4, and both set the selecting flag first.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class PhotoSourceClickListener implements DialogInterface.OnClickListener {
    final FuturesRingActivity activity;

    PhotoSourceClickListener(FuturesRingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.activity.isImageSelecting = true;
                this.activity.askCamera(3);
                this.activity.isNewUploiadFile = this.activity.isNewTemp;
                return;
            case 1:
                this.activity.isImageSelecting = true;
                // isNewUploiadFile takes isNewTemp after every camera choice, but after a picker
                // choice only when askPhoto returns true.
                if (this.activity.askPhoto(4)) {
                    this.activity.isNewUploiadFile = this.activity.isNewTemp;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
