/*
 * Cancels a pending delete in OptionQuoteListTitleSettingActivity: every row in the adapter is
 * unchecked, then the delete bar slides down and is hidden.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class DeleteCancelClickListener implements View.OnClickListener
{
    final OptionQuoteListTitleSettingActivity activity;

    DeleteCancelClickListener(OptionQuoteListTitleSettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // Checks are cleared first, so the adapter's checked set is empty once the bar is gone and
        // a later selection starts from nothing.
        activity.adapter.clearAllCheckedItems();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
        activity.deleteLayout.startAnimation(animation);
        activity.deleteLayout.setVisibility(View.GONE);
    }

}
