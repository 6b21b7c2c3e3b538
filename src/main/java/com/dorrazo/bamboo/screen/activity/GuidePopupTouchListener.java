/*
 * On any touch, dismisses the activity's guide popup if one is set. It returns false so the
 * touched view still receives and handles the event.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class GuidePopupTouchListener implements View.OnTouchListener {

    final WatchChartTakeOrderActivity activity;

    GuidePopupTouchListener(WatchChartTakeOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PopupWindow guidePopup = activity.guidePopup;
        if (guidePopup != null)
            guidePopup.dismiss();
        return false;
    }
}
