/*
 * Touch listener for OptionVolatilityActivity's mini popup that closes it on a touch outside its
 * bounds and clears the activity's reference to it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

import app.common.log.AppLogger;

class MiniPopupTouchListener implements View.OnTouchListener {
    final OptionVolatilityActivity activity;

    MiniPopupTouchListener(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try{
            // 点击弹窗外部时关闭弹窗
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (activity.miniPopup != null && activity.miniPopup.isShowing()) {
                    activity.miniPopup.dismiss();
                    // Clearing the reference means a later outside touch finds null and does
                    // nothing.
                    activity.miniPopup = null;
                }
            }
        }catch(Exception e){
            AppLogger.logException("miniPopup取消报错", e,true);
        }
        // Returning false leaves every event unconsumed, so normal touch handling still runs,
        // including for outside touches.
        return false;
    }
}
