package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

/**
 * 输入框有焦点时其所在行高亮，失去焦点时恢复
 */
class AccountFocusChangeListener implements View.OnFocusChangeListener {
    final AccountSettingOfMarketInputActivity activity;

    AccountFocusChangeListener(AccountSettingOfMarketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean dark = ThemePrefs.getIntValue("theme", 1) == 1;
        if (hasFocus) {
            activity.accountLayout.setBackgroundResource(dark ? R.drawable.shape_btn_orange_dark : R.drawable.shape_btn_orange_light);
        } else {
            activity.accountLayout.setBackgroundResource(dark ? R.drawable.shape_trade_login_row_bg : R.drawable.shape_trade_login_row_bg_light);
        }
    }
}
