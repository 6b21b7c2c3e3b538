/*
 * Click handler that closes the test notification screen by calling the activity's finishImpl; the
 * clicked view is not used.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class TestNotificationCloseListener implements View.OnClickListener {
    final TestNotificationActivity activity;

    TestNotificationCloseListener(TestNotificationActivity testNotificationActivity) {
        this.activity = testNotificationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishImpl();
    }
}
