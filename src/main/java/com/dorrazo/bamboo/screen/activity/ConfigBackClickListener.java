package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 选择自定义指标界面的返回按钮：关闭本页并播放返回动画
 */
class ConfigBackClickListener implements View.OnClickListener {

    final ConfigSelectModifyIndexActitiy activity;

    ConfigBackClickListener(ConfigSelectModifyIndexActitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
