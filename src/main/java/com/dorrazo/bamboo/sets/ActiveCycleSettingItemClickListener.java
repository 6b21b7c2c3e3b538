/*
 * Outside select mode, taps do nothing. In select mode, a tap toggles the row's check and the
 * delete bar is shown or hidden so it appears only while some row is checked.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;

class ActiveCycleSettingItemClickListener implements AdapterView.OnItemClickListener {

    final ActiveCycleSettingActivity activity;

    ActiveCycleSettingItemClickListener(ActiveCycleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (activity.selectMode) {
            activity.adapter.ChangeCheckStatus(index);
            // The bar slides up only when it is currently hidden, so checking a second row does
            // not replay the entry animation.
            if (activity.adapter.hasItemChecked()) {
                if (activity.deleteLayout.getVisibility() == View.GONE) {
                    Animation toUpAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_up_in);
                    activity.deleteLayout.startAnimation(toUpAnim);
                    activity.deleteLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // When the last check is cleared, the slide-down animation plays and the bar is
                // hidden.
                Animation toDownAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
                activity.deleteLayout.startAnimation(toDownAnim);
                activity.deleteLayout.setVisibility(View.GONE);
            }
        }
    }
}
