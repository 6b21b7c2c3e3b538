/*
 * On any click of the attached view, hides the custom keyboard of the activity reached through the
 * TransferFocusChangeListener host.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/** 点击时收起自定义键盘 */
class CustomKeyBoardClickListener implements View.OnClickListener {
    final TransferFocusChangeListener host;

    CustomKeyBoardClickListener(TransferFocusChangeListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.customKeyBoard.hide();
    }
}
