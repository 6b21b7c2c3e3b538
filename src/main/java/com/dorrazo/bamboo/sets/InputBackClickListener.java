package com.dorrazo.bamboo.sets;

import android.view.View;

/**
 * 返回按钮：与返回键相同，带返回动画关闭本界面
 */
class InputBackClickListener implements View.OnClickListener {
    final AccountSettingOfMarketInputActivity activity;

    InputBackClickListener(AccountSettingOfMarketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
