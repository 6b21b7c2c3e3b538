/*
 * Click handler that cancels a delete selection by clearing every checked row in the adapter and
 * sliding the delete bar out of view.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class CancelEditClickListener implements View.OnClickListener {
    final ActiveCycleSettingActivity activity;

    CancelEditClickListener(ActiveCycleSettingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.adapter.clearAllCheckedItems();
        Animation hyperspaceOutAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.anim_popup_down_out);
        activity.deleteLayout.startAnimation(hyperspaceOutAnimation);
        // The out animation is started before the bar is set to GONE, so the animation is already
        // attached when the bar stops taking layout space.
        activity.deleteLayout.setVisibility(View.GONE);
    }
}
