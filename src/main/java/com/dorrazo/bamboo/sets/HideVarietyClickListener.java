/*
 * Click handler that delegates to the activity's closeActivity and does no other work.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class HideVarietyClickListener implements View.OnClickListener {

    final ConfigSetHideVarietyActivity activity;

    HideVarietyClickListener(final ConfigSetHideVarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
