/*
 * Opens the photo selection dialog for the current picType, passing isShot as 1 for picType 6A, 6B
 * or 81 and 0 for all others.
 */
package com.beldavia.app.cfmmckh.activity;

class PhotoSelectRunnable implements Runnable {
    final BeldaviaMainActivity.WebJsCallback jsInterface;

    PhotoSelectRunnable(BeldaviaMainActivity.WebJsCallback jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        int isShot = 0;
        if ("6A".equals(jsInterface.activity.picType)
                || "6B".equals(jsInterface.activity.picType)
                || "81".equals(jsInterface.activity.picType)) {
            isShot = 1;
        }
        jsInterface.activity.photoManager.photoSelectDialog(jsInterface.activity.picType, isShot);
    }
}
