package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 预警设置界面的保存按钮：输入合法时新增或修改预警
 */
class SaveWarningClickListener implements View.OnClickListener {
    final PriceWarningSettingActivity activity;

    SaveWarningClickListener(PriceWarningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isInputValid()) {
            activity.addPriceWarning();
        }
    }
}
