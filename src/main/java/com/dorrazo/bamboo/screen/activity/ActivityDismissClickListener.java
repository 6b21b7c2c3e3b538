/*
 * Click handler that dismisses the activity's pushDialog, which must already exist when the click
 * arrives.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class ActivityDismissClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityDismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pushDialog.dismiss();
    }
}
