/*
 * Edit button of the active-cycle list: it flips select mode and refreshes the select/delete
 * buttons. Leaving select mode slides the delete bar out when anything was checked and then clears
 * all checks. Entering select mode does nothing more.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class EditToggleListener implements View.OnClickListener {
    final ActiveCycleSettingActivity activity;

    EditToggleListener(ActiveCycleSettingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.selectMode = !activity.selectMode;
        activity.changeSelectDeleteButtonStatus();
        if (!activity.selectMode) {
            if (activity.adapter.hasItemChecked()) {
                Animation hyperspaceOutAnimation = AnimationUtils
                        .loadAnimation(activity, R.anim.anim_popup_down_out);
                activity.deleteLayout.startAnimation(hyperspaceOutAnimation);
                activity.deleteLayout.setVisibility(View.GONE);
            }
            activity.adapter.clearAllCheckedItems();
        }
    }
}
