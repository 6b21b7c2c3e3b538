/*
 * Turns horizontal swipes into gallery page changes, but only in landscape and while no line
 * drawing, line analysis or line warning is active. lastX keeps the X where the finger went down,
 * and on release the distance from it is compared against 50 dp.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for gallery swipe to switch pages.
 */
class GallerySwipeTouchListener implements View.OnTouchListener {

    final WatchChartTakeOrderActivity activity;
    float lastX;

    GallerySwipeTouchListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
        this.lastX = 0;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // In portrait or in any drawing state the touch is skipped entirely, and lastX is not
        // updated.
        if (!WatchChartTakeOrderActivity.isPortrait && !WatchChartTakeOrderActivity.isDrawingLineAnalysis
                && !WatchChartTakeOrderActivity.drawLineIsDoing && !WatchChartTakeOrderActivity.isDrawLineWarning) {
            switch (arg1.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = arg1.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // The threshold is 50 scaled by display density, e.g. 100 pixels at density
                    // 2.0, and shorter moves do nothing.
                    if (Math.abs(arg1.getX() - lastX) > 50 * activity.dm.density) {
                        if ((arg1.getX() - lastX) > 50 * activity.dm.density) {
                            // A rightward swipe (positive distance) slides the gallery, and a
                            // leftward one selects the "detail" tag among VIEW_TAGS.
                            activity.gallery.slideWithAnimation(false, true, false, -1);
                        } else if ((arg1.getX() - lastX) < -50 * activity.dm.density) {
                            activity.gallery.selectByValueAndScroll("detail", WatchChartTakeOrderActivity.VIEW_TAGS, true);
                        }
                        // Every swipe past the threshold also dismisses the cycle popup.
                        activity.dismissActiviteCyclepopup();
                    }
            }
        }
        // Returning false leaves the event unconsumed, so the view still gets it.
        return false;
    }
}
