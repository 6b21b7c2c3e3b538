package com.dorrazo.bamboo.screen.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * CommonCycleSettingActivity: 标题栏返回按钮，保存选中的常用周期后按返回键处理（onKeyDown 校验 1-6 个并退出）
 */
class CommonCycleBackClickListener implements View.OnClickListener {
    final CommonCycleSettingActivity activity;

    CommonCycleBackClickListener(CommonCycleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSaveData();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
