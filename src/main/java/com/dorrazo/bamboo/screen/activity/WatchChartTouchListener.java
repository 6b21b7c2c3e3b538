/*
 * Touch handler that closes the activity's cycle popup on an outside touch and clears the field.
 * It returns false, so the touch is never consumed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 点击弹窗外部时关闭周期弹窗
 */
class WatchChartTouchListener implements View.OnTouchListener{

    final WatchChartTakeOrderActivity activity;

    WatchChartTouchListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
            if(activity.cyclePopup!=null&&activity.cyclePopup.isShowing()){
                activity.cyclePopup.dismiss();
                activity.cyclePopup = null;
            }
        }
        return false;
    }
}
