/*
 * Sets a shared row height from the gallery's physical height on each pre-draw pass. It stores the
 * measured pixel height in the static galleryHeight and converts it to inches with ydpi. While the
 * static itemHeight is still 0, it picks a row count from the height band and divides the height
 * by it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

class MarketGalleryPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MarketOptionActivity activity;
    final DisplayMetrics metrics;

    MarketGalleryPreDrawListener(MarketOptionActivity activity, DisplayMetrics displayMetrics) {
        this.activity = activity;
        this.metrics = displayMetrics;
    }

    @Override
    public boolean onPreDraw() {
        MarketOptionActivity.galleryHeight = this.activity.gallery.getMeasuredHeight();
        // Physical gallery height in inches decides how many rows fit
        float heightInches = ((float) MarketOptionActivity.galleryHeight)
                / ((float) this.metrics.ydpi);
        // Once itemHeight is nonzero, this listener does not recompute it.
        if (MarketOptionActivity.itemHeight != 0) {
            return true;
        }
        double inches = (double) heightInches;
        // Galleries under 3 inches leave itemHeight at 0, so it is recomputed on the next pass.
        if (inches < 3.0d) {
            return true;
        }
        int i = 0;
        // For example, 1050 px at 300 ydpi is 3.5 inches; 3.5/0.3 truncates to 11, plus 4 gives 15
        // rows, so itemHeight is 70 px.
        if (inches >= 3.0d && inches < 4.0d) {
            i = ((int) (inches / 0.3d)) + 4;
        } else if (inches < 4.0d || inches >= 4.5d) {
            if (inches >= 4.5d) {
                i = ((int) (inches / 0.25d)) + 4;
            }
        } else {
            i = ((int) (inches / 0.3d)) + 5;
        }
        if (i != 0) {
            MarketOptionActivity.itemHeight = MarketOptionActivity.galleryHeight / i;
        }
        // Returning true lets the frame draw in every case.
        return true;
    }
}
