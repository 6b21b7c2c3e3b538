/*
 * Gives a ColorImageView press feedback: ACTION_DOWN paints it orange, and up, move or cancel
 * restore color_dark_303030 when the theme preference is 1 (also the default) or
 * color_white_f0f0f0 otherwise. Colors are read through parentHolder.activity, which must be set
 * before a touch arrives.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;

class ColorTouchListener implements View.OnTouchListener{
    final ColorImageView view;
    final OpenAccountOnLineActivity.OpenAccountCompanyAdapter parentHolder;

    ColorTouchListener(OpenAccountOnLineActivity.OpenAccountCompanyAdapter parentHolder, ColorImageView view){
        this.parentHolder = parentHolder;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundColor(parentHolder.activity.getResources().getColor(R.color.color_orange));
                break;
            case MotionEvent.ACTION_UP:
            // A move restores the idle color at once, so the orange lasts only until the finger
            // first moves, not for the whole press.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    view.setBackgroundColor(parentHolder.activity.getResources().getColor(R.color.color_dark_303030));
                } else {
                    view.setBackgroundColor(parentHolder.activity.getResources().getColor(R.color.color_white_f0f0f0));
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, clicks
        // included, still runs after the color change.
        return false;

    }
}
