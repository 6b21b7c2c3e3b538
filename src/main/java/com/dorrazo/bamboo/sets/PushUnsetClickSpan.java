package com.dorrazo.bamboo.sets;

import android.view.View;

/**
 * 提示中"推送收不到"链接: 与推送方式选择界面同一注意事项页面
 */
class PushUnsetClickSpan implements View.OnClickListener {

    PushUnsetClickSpan(CloudWarningPushSettingActivity activity) {
    }

    @Override
    public void onClick(View view) {
        new RiskDisclaimerFetchTask(null).start(new Void[0]);
    }
}
