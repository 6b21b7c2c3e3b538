package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 账号到期提示的确定：关闭提示
 */
class DateOutConfirmListener implements DialogButtonListener {
    DateOutConfirmListener(AccountSettingOfMarketActivity activity) {
    }

    @Override
    public void onButtonClick(View v, View btn, int type, Dialog dialog) {
        dialog.dismiss();
    }
}
