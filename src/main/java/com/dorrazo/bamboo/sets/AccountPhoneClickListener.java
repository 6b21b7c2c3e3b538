package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

/**
 * 提示里的电话：打开拨号界面
 */
class AccountPhoneClickListener implements View.OnClickListener {
    final AccountSettingOfMarketActivity activity;

    AccountPhoneClickListener(AccountSettingOfMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL));
    }
}
