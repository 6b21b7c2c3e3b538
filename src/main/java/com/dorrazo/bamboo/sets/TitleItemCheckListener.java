/*
 * Toggles a row's check in OptionQuoteListTitleSettingActivity while select mode is on and keeps
 * the delete bar in step: the bar slides up when some row is checked and slides down when none
 * remain. Taps outside select mode are ignored.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;

class TitleItemCheckListener implements android.widget.AdapterView.OnItemClickListener {
    final OptionQuoteListTitleSettingActivity activity;

    TitleItemCheckListener(OptionQuoteListTitleSettingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!this.activity.selectMode)
            return;

        activity.adapter.ChangeCheckStatus(position);
        if (activity.adapter.hasItemChecked()) {
            // The visibility test stops the slide-in from replaying when a second or later row is
            // checked.
            if (activity.deleteLayout.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_up_in);
                activity.deleteLayout.startAnimation(animation);
                activity.deleteLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
            activity.deleteLayout.startAnimation(animation);
            activity.deleteLayout.setVisibility(View.GONE);
        }
    }

}
