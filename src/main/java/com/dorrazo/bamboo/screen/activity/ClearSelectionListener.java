/*
 * On a click, unchecks every item in the adapter and hides the delete layout with the
 * slide-down-out animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

/**
 * Listener for clear button — resets selection state and hides the layout.
 */
class ClearSelectionListener implements View.OnClickListener {

    final ManageZiXuanSelfPagesActivity activity;

    ClearSelectionListener(ManageZiXuanSelfPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adapter.clearAllCheckedItems();
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
        // The exit animation is started first, then the layout is set to GONE so it takes no space
        // afterward.
        activity.layoutForDelete.startAnimation(anim);
        activity.layoutForDelete.setVisibility(View.GONE);
    }
}
