package com.dorrazo.bamboo.sets;

import android.view.View;

/**
 * 清除按钮：清空账号框
 */
class ClearAccountClickListener implements View.OnClickListener {
    final AccountSettingOfMarketInputActivity activity;

    ClearAccountClickListener(AccountSettingOfMarketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.accountEdit.setText("");
    }
}
