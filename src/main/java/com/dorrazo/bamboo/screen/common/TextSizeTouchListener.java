/*
 * Lets a horizontal drag anywhere on the view set the toolbar's seek bar. ACTION_DOWN records the
 * start point and the current value. Each move, up or cancel maps the drag distance onto the range
 * 0 to 99, sets the bar and saves the result.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

import app.draw.util.common.AppUtils;

class TextSizeTouchListener implements android.view.View.OnTouchListener {
    public float progressBase;
    public SlideTracker downPoint;

    final DrawLineToolBar owner;

    TextSizeTouchListener(DrawLineToolBar view) {
        this.owner = view;
        this.downPoint = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int width = v.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                progressBase = owner.seekValue;
                downPoint = new SlideTracker(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
                // downPoint is set only on ACTION_DOWN, so a move, up or cancel must follow a down
                // on this view.
                float delta = event.getX() - downPoint.getOrigin();
                float progress = 99.0f;
                float newProgress;
                // A drag across the full view width shifts the value by 99 steps; for example,
                // base 40, width 300 and a drag of +150 give 40 + 99 × 0.5 = 89.5, which is set as
                // 89.
                newProgress = progressBase + progress * (delta / width);

                if (newProgress < 0.0f) {
                    newProgress = 0.0f;
                } else if (newProgress > 99.0f) {
                    newProgress = 99.0f;
                }
                owner.seekBar.setProgress((int) newProgress);
                // The value is stored under "newsContextTextSize" on every move as well as on
                // release, so the last drag position persists.
                AppUtils.saveInt("newsContextTextSize", (int)newProgress);
                break;
            default:
                break;
        }
        return true;
    }
}
