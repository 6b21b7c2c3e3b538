/*
 * Highlights the owner button's container while it is pressed and fades it with the owner's alpha
 * animation once the finger leaves the button or lifts. The owner's animating flag is shared state
 * that keeps the fade from being started twice in one gesture, and a new press resets it.
 */
package com.dorrazo.bamboo.screen.common;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * 用于处理按钮的触摸事件。
 */
class ButtonTouchListener implements View.OnTouchListener {
    final CustomButtonWithAnimationBg owner; //当前Button

    ButtonTouchListener(CustomButtonWithAnimationBg button) {
        owner = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While the owner's visibleFlag is set, the listener changes nothing and lets the event
        // pass on.
        if (owner.visibleFlag) {
            return false;
        } else {

            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Clearing animating and any running fade lets this press start its own fade
                    // later, even if the previous one had not finished.
                    this.owner.animating = false;
                    this.owner.container.clearAnimation();
                    if (this.owner.touchEnabled) {
                        this.owner.container.setBackgroundColor(this.owner.getResources().getColor(this.owner.colorRes));
                    } else {
                        this.owner.container.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    float y = event.getY();
                    // Only the left, right and bottom edges get one pixel of slack. On a
                    // 100-pixel-wide button, x = 100.5 is still inside, while x = 101.5 or y =
                    // -0.5 starts the fade.
                    if (!this.owner.animating && (x < -1.0F || x > (float)(owner.getWidth() + 1) || y < 0.0F || y > (float)(owner.getHeight() + 1))) {
                        this.owner.container.startAnimation(this.owner.alphaAnimation);
                        this.owner.animating = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!this.owner.animating) {
                        this.owner.container.startAnimation(this.owner.alphaAnimation);
                        this.owner.animating = true;
                    }
            }

            // Both branches return false, leaving the event unconsumed so the view's own touch
            // handling, such as clicks, still runs.
            return false;
        }
    }
}
