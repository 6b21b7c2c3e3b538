/*
 * Drives a press highlight on the layout. Pressing paints it orange and cancels any running
 * animation. Releasing, or dragging outside the bounds, starts the background animation. The
 * animating flag is shared with the animation listener, which clears it, and it stops repeated
 * moves from restarting the animation.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.bamboo.R;

class MyLayoutForAnimationBgTouchListener implements View.OnTouchListener {
    final MyLayoutForAnimationBg layout;
    MyLayoutForAnimationBgTouchListener(MyLayoutForAnimationBg me) { layout = me; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                layout.animating = false;
                layout.clearAnimation();
                layout.setBackgroundColor(layout.getResources().getColor(R.color.color_orange));
                break;
            case MotionEvent.ACTION_UP:
                if (!layout.animating) {
                    layout.startAnimation(layout.bgAnimation);
                    layout.animating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX();
                float dy = event.getY();
                // One pixel of slack is allowed on the left, right and bottom, but none on top.
                // For a view 100 wide, x = 101.5 starts the animation (101.5 > 101), while x =
                // 100.5 does not.
                if (!layout.animating && ((dx < -1.0 || dx > layout.getWidth() + 1 || (dy < 0 || dy > layout.getHeight() + 1)))) {
                    layout.startAnimation(layout.bgAnimation);
                    layout.animating = true;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
