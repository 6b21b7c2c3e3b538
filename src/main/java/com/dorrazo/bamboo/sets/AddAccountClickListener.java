package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

/**
 * 添加账号：打开空白的账号输入界面
 */
class AddAccountClickListener implements View.OnClickListener {
    final AccountSettingOfMarketActivity activity;

    AddAccountClickListener(AccountSettingOfMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AccountSettingOfMarketInputActivity.class));
        activity.animationActivityGoNext();
    }
}
