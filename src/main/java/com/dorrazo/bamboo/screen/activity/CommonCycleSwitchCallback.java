package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.bamboo.screen.common.ActionCallback;

/**
 * CommonCycleSettingActivity: 常用周期开关，保存开关状态并同 init 一样换提示文字、开关网格
 */
class CommonCycleSwitchCallback extends ActionCallback {
    final CommonCycleSettingActivity activity;

    CommonCycleSwitchCallback(CommonCycleSettingActivity activity, String firstText, String secondText) {
        super(firstText, secondText);
        this.activity = activity;
    }

    @Override
    public void onIntResult(int value, String text, String text2) {
    }

    @Override
    public void onBoolResult(boolean open, String text, String text2) {
        if (PreferenceStore.preferences != null) {
            PreferenceStore.preferences.edit().putBoolean("isActiveCycleOpen", open).commit();
        }
        activity.promptTextView.setText(open ? R.string.setActiveCyclePromptOpen : R.string.setActiveCyclePromptClose);
        activity.adapter.setDisabled(!open);
    }
}
