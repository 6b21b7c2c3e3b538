/*
 * Toggles the title-setting screen between normal mode and select mode by changing the activity's
 * selectMode flag and refreshing its select/delete button. When select mode is left, checked items
 * are cleared and the delete bar is hidden.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;

class EditModeClickListener implements View.OnClickListener {
    final OptionQuoteListTitleSettingActivity activity;

    EditModeClickListener(OptionQuoteListTitleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaving select mode: the checked state is read before it is cleared, so the delete bar
        // is animated out only if something was checked.
        if (activity.selectMode) {
            activity.selectMode = false;
            activity.changeSelectDeleteButtonStatus();

            if (activity.adapter.hasItemChecked()) {
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
                activity.deleteLayout.startAnimation(anim);
                activity.deleteLayout.setVisibility(View.GONE);
            }
            // Runs even when nothing was checked, so select mode always ends with no items
            // selected.
            activity.adapter.clearAllCheckedItems();
        } else {
            activity.selectMode = true;
            activity.changeSelectDeleteButtonStatus();
            // Entering select mode only logs the command; the delete bar is not shown here.
            AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
        }
    }
}
