package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class MiniPopupTouchListener2 implements View.OnTouchListener {
final WatchChartTakeOrderActivity activity;
MiniPopupTouchListener2(WatchChartTakeOrderActivity activity){
	this.activity = activity;
}
@Override
public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
    	activity.dismissMiniPopup();
    }
    // Returns false so the touch is never consumed and still reaches other handlers.
    return false;
}
}
