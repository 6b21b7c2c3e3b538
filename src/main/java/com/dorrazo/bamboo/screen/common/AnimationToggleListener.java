/*
 * Animation listener for a DrawLineToolBar panel. It locks the panel while an animation runs, then
 * unlocks it and flips its visible flag, and when the panel has become visible it sets downText to
 * a fixed prompt.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class AnimationToggleListener implements Animation.AnimationListener {
    final DrawLineToolBar panel;

    AnimationToggleListener(final DrawLineToolBar panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.panel.panelLocked = false;
        // The flag flips only at the end, so during the animation it still holds the previous
        // state.
        this.panel.panelVisibleFlag = !this.panel.panelVisibleFlag;
        if (this.panel.panelVisibleFlag) {
            this.panel.downText.setText("\u786e\u8ba4\u5220\u9664\u753b\u7ebf\uff1f");
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {}

    @Override
    public void onAnimationStart(final Animation animation) {
        this.panel.panelLocked = true;
    }
}
