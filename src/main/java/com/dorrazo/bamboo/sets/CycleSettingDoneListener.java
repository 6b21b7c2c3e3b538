/*
 * Done button of the active-cycle settings screen. In select mode it leaves that mode, refreshes
 * the select/delete buttons, hides the delete bar if anything was checked and clears all checks.
 * Otherwise it takes the back path and writes a command trace under the log tag.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

import app.helper.text.util.TextBuildUtils;

class CycleSettingDoneListener implements View.OnClickListener {
    final ActiveCycleSettingActivity activity;

    CycleSettingDoneListener(ActiveCycleSettingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (activity.selectMode) {
            activity.selectMode = false;
            activity.changeSelectDeleteButtonStatus();
            // Checked state is tested here, before clearAllCheckedItems runs below.
            if (activity.adapter.hasItemChecked()) {
                Animation hyperspaceOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
                activity.deleteLayout.startAnimation(hyperspaceOutAnimation);
                activity.deleteLayout.setVisibility(View.GONE);
            }
            activity.adapter.clearAllCheckedItems();
        } else {
            activity.clickKeyBackOrKeyDown();
            TextBuildUtils.concatThreeStrings(TextBuildUtils.appendAndLogDebug(new StringBuilder(),
                    activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
        }
    }
}
