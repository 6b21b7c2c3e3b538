/*
 * Click handler that opens SettingWarningWaysActivity without waiting for a result and plays the
 * go-next transition. The column screen in WarningItemClickListener, by contrast, is started under
 * request code 1.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

class WarningWaysClickListener implements View.OnClickListener {
    final WarningSettingActivity activity;

    WarningWaysClickListener(WarningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SettingWarningWaysActivity.class);
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
