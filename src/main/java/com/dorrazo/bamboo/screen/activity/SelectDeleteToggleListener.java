/*
 * Toggles multi-select delete mode. Turning it on only updates the button. Turning it off hides
 * the delete layout with an exit animation if any item was checked, then unchecks all items and
 * resets the select-all button.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

/**
 * Listener for select-delete toggle button.
 */
class SelectDeleteToggleListener implements View.OnClickListener {

    final ManageDrawLineAnalysisActivity activity;

    SelectDeleteToggleListener(ManageDrawLineAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 切换多选删除模式
        activity.isSelectDeleteOn = !activity.isSelectDeleteOn;
        activity.changeSelectDeleteButtonStatus();
        if (!activity.isSelectDeleteOn) {
            // This check must come before clearAllCheckedItems, which removes the checks it reads.
            if (activity.adapter.hasItemChecked()) {
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
                activity.layoutForDelete.startAnimation(anim);
                activity.layoutForDelete.setVisibility(View.GONE);
            }
            activity.adapter.clearAllCheckedItems();
            activity.changeSelectAllButtonStatus(false);
        }
    }
}
