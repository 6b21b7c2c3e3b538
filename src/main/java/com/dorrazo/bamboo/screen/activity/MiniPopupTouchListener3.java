/*
 * Closes the market option screen's mini popup when a touch lands outside it, clearing the field
 * afterwards. Any exception during dismissal is logged instead of thrown, and false is returned in
 * every case, so the touch is not consumed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

import app.common.log.AppLogger;

/** MarketOptionActivity: miniPopup的点击关闭 */
class MiniPopupTouchListener3 implements View.OnTouchListener {
    final MarketOptionActivity activity;

    MiniPopupTouchListener3(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {

                // Only ACTION_OUTSIDE is handled; any other action passes through the switch with
                // no effect.
                case MotionEvent.ACTION_OUTSIDE: {
                    if (activity.miniPopup != null && activity.miniPopup.isShowing()) {
                        activity.miniPopup.dismiss();
                        activity.miniPopup = null;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException("miniPopup取消报错", e, true);
        }
        return false;
    }
}
