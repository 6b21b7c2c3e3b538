package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/** "返回登录": closes the company list; the region list closes on its result, back to the login. */
class LoginBackClickListener implements View.OnClickListener {

    final AgencySelectionActivity activity;

    LoginBackClickListener(AgencySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
