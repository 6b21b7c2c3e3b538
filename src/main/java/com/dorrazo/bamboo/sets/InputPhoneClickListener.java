package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

/**
 * 提示里的电话：打开拨号界面
 */
class InputPhoneClickListener implements View.OnClickListener {
    final AccountSettingOfMarketInputActivity activity;

    InputPhoneClickListener(AccountSettingOfMarketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL));
    }
}
