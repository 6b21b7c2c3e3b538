/*
 * Closes the ranking screen's long-click popup menu when a touch lands outside it. The popup is
 * dismissed, its field is nulled, isMissingByOutsideTouch is set, and ResetMissingTouchRunnable is
 * posted to run 200 ms later. Any other touch is left unconsumed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class LongClickMenuTouchListener implements View.OnTouchListener {
    final QuoteRankingActivity activity;

    LongClickMenuTouchListener(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 4 is MotionEvent.ACTION_OUTSIDE
        if (activity.longClickMenuPop != null && activity.longClickMenuPop.isShowing() && event.getAction() == 4) {
            activity.longClickMenuPop.dismiss();
            activity.longClickMenuPop = null;
            activity.isMissingByOutsideTouch = true;
            new Handler().postDelayed(new ResetMissingTouchRunnable(this), 200L);
            return true;
        }
        return false;
    }
}
