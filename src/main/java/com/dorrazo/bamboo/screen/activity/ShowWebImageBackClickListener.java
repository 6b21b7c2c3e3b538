/*
 * Back button for the web image screen, reached through the image loading task; it calls
 * finishImpl on the task's activity to close the page.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class ShowWebImageBackClickListener implements View.OnClickListener {
    final ShowWebImageActivity.GetImageTaskAsy task;

    ShowWebImageBackClickListener(ShowWebImageActivity.GetImageTaskAsy getImageTaskAsy) {
        this.task = getImageTaskAsy;
    }

    @Override
    public void onClick(View v) {
        this.task.activity.finishImpl();
    }
}
