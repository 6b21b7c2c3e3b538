/*
 * Toggles select mode in OptionQuoteListTitleSettingActivity and refreshes the select/delete
 * button. When select mode turns off, the delete bar slides down only if some row was checked,
 * because the bar is visible only while a row is checked. All checks are then cleared.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class EditModeToggleListener implements View.OnClickListener
{
    final OptionQuoteListTitleSettingActivity activity;

    EditModeToggleListener(OptionQuoteListTitleSettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.selectMode = !activity.selectMode;
        activity.changeSelectDeleteButtonStatus();
        if (!activity.selectMode)
        {
            if (activity.adapter.hasItemChecked())
            {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
                activity.deleteLayout.startAnimation(animation);
                activity.deleteLayout.setVisibility(View.GONE);
            }
            activity.adapter.clearAllCheckedItems();
        }
    }

}
