/*
 * Click handler that hands the back action to the static SettingCheckActivity.goBack with the
 * stored activity.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
    final SettingCheckActivity activity;

    CheckClickListener(SettingCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingCheckActivity.goBack(activity);
    }
}
