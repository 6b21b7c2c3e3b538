/*
 * Forwards a click to the activity's exitWithConfirm, so the exit decision stays with
 * OfflinePushSettingDetailActivity.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class OfflinePushDetailClickListener implements View.OnClickListener {

    final OfflinePushSettingDetailActivity activity;

    OfflinePushDetailClickListener(OfflinePushSettingDetailActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithConfirm();
    }
}
