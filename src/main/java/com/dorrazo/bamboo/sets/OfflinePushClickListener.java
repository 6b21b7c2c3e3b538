/*
 * Click handler that closes the offline push settings screen through the static
 * finishWithBackAnimation, passing in the activity.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class OfflinePushClickListener implements View.OnClickListener {

    final OfflinePushSettingActivity activity;

    OfflinePushClickListener(final OfflinePushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OfflinePushSettingActivity.finishWithBackAnimation(activity);
    }
}
