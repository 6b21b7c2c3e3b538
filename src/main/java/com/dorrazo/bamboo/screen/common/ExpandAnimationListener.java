/*
 * Marks the item as having transient state while its animation runs, so the list keeps that view
 * during the animation. At the end it reports the item's expanded value to the item's listener and
 * then clears it.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    final ListExpandDeleDragSortItem item;

    ExpandAnimationListener(ListExpandDeleDragSortItem sortItem) {
        item = sortItem;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        this.item.setHasTransientState(false);
        if (this.item.listener != null)
            this.item.listener.onItemChecked(this.item, this.item.expanded, this.item.itemId, true);
        // expanded is read for the callback before it is cleared, so the listener sees the value
        // the animation started with.
        this.item.expanded = false;
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {}

    @Override
    public void onAnimationStart(Animation paramAnimation) {
        this.item.setHasTransientState(true);
    }
}
