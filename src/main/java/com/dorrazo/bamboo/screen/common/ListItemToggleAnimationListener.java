/*
 * Animation listener that blocks clicks through the confirming flag while an animation runs, then
 * flips the item's delete confirmation state when it ends.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

import com.dorrazo.bamboo.R;

class ListItemToggleAnimationListener implements Animation.AnimationListener {
    final ListExpandDeleSortItem5 item;

    ListItemToggleAnimationListener(ListExpandDeleSortItem5 item) {
        super();
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        item.confirming = true;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        item.confirming = false;
        // The check reads the state before the flip below, so the confirm text is set only when
        // entering confirmation; leaving it does not change the text here.
        if (!item.deleteConfirm) {
            item.deleteButton.setText(R.string.textDeleSure);
        }
        item.deleteConfirm = !item.deleteConfirm;
        if (item.confirmCallback != null) {
            // The callback receives the new state and false, marking a change made by the
            // animation rather than a confirmed click.
            item.confirmCallback.onConfirmChanged(item, item.deleteConfirm, item.position, false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

}
