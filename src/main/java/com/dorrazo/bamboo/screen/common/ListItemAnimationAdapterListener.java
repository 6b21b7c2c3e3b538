/*
 * Animation listener that keeps the item's confirming flag set while an animation runs, which
 * ExpandSortItemClickListener checks to ignore clicks. When the animation ends it clears the flag
 * and, if the item has an adapter, calls notifyDataSetChanged so the list redraws from its data.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;
import android.widget.BaseAdapter;

// -------------------------------------------------------------------------------------
class ListItemAnimationAdapterListener implements Animation.AnimationListener {
    final ListExpandDeleSortItem5 item;

    ListItemAnimationAdapterListener(ListExpandDeleSortItem5 item) {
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
        BaseAdapter adapter = item.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

}
