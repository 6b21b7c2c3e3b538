package com.dorrazo.bamboo.sets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 账号框有内容时显示清除按钮，内容一变就收起错误提示
 */
class AccountTextWatcher implements TextWatcher {
    final AccountSettingOfMarketInputActivity activity;

    AccountTextWatcher(AccountSettingOfMarketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearAccountLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.tipErrorText.setVisibility(View.GONE);
    }
}
