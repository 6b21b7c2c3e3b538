/*
 * Closes the long-press menu popup when a touch lands outside it. It records that closure in a
 * flag on the activity and posts a task that runs 200 ms later.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 长按弹出菜单显示时，点击外部区域可关闭菜单。
 */
class MarketOptionTouchListener implements View.OnTouchListener {

    final MarketOptionActivity activity;

    MarketOptionTouchListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 当长按菜单打开时点击事件，用来关闭popupwindow。
        if (activity.longClickMenuPop != null
                && activity.longClickMenuPop.isShowing()
                && event.getAction() == MotionEvent.ACTION_OUTSIDE) {

            activity.longClickMenuPop.dismiss();
            // Dropping the reference makes the null check above treat the menu as closed on the
            // next touch.
            activity.longClickMenuPop = null;
            // The flag stays set until the task posted below runs.
            activity.isMissingByOutsideTouch = true;

            // new Handler() binds to the current thread's looper, the UI thread here, because
            // touch callbacks arrive on it.
            new Handler().postDelayed(new MissingTouchResetTask(this), 200);

            // Returning true consumes the outside touch; any other action, or a menu that is
            // absent or hidden, returns false.
            return true;

        }

        return false;
    }
}
