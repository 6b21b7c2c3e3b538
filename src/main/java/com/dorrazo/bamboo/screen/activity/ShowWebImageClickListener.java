/*
 * Closes ShowWebImageActivity through finishImpl on any tap, without the logging or back animation
 * that other close listeners here use.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class ShowWebImageClickListener implements View.OnClickListener {

    final ShowWebImageActivity activity;

    ShowWebImageClickListener(ShowWebImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishImpl();
    }
}
