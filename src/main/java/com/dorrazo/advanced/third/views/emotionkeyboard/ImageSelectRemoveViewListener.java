/*
 * Click listener that removes the activity's overlay view from its stored parent.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard;

import android.view.View;

/**
 * 移除浮层视图的点击监听器
 */
class ImageSelectRemoveViewListener implements View.OnClickListener {

    final ImageSelectActivity activity;

    ImageSelectRemoveViewListener(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.overlayParent.removeView(activity.overlayView);
        // The parent field is cleared once the overlay has been detached.
        activity.overlayParent = null;
    }
}
