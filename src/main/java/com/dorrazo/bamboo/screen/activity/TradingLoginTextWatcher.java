package com.dorrazo.bamboo.screen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 交易账号输入框：有内容时显示清除按钮，清空后隐藏。
 */
class TradingLoginTextWatcher implements TextWatcher {
    final TradingLoginActivity activity;

    TradingLoginTextWatcher(TradingLoginActivity activity) {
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
        int visibility = activity.edtUser.getText().toString().equals("") ? View.GONE : View.VISIBLE;
        activity.btnClear.setVisibility(visibility);
        if (activity.btnClearImage != null) {
            activity.btnClearImage.setVisibility(visibility);
        }
    }
}
