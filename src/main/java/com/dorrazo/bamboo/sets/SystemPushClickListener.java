package com.dorrazo.bamboo.sets;

import android.view.View;

import app.core.common.SettingStore;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.PushConfig;

/**
 * 选择系统消息推送(warning_push_type 1); 机型不支持时提示
 */
class SystemPushClickListener implements View.OnClickListener {

    final CloudWarningPushSettingActivity activity;

    SystemPushClickListener(CloudWarningPushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!PushConfig.checkPushSupport()) {
            TradeUtils.showMinMessage(0, activity, activity.getResources().getString(R.string.financial_calender_not_support_push), 5000, 0);
            return;
        }
        // lastPushType: 0 系统推送, 1 邮件推送 (同 onResume); 只有方式改变才需在退出时重发预警
        if (activity.lastPushType == 1) activity.pushTypeChanged = true;
        activity.lastPushType = 0;
        activity.systemPushLayout.setBackgroundResource(activity.selectedBgRes);
        activity.emailPushLayout.setBackgroundResource(activity.unselectedBgRes);
        activity.systemPushCheck.setVisibility(View.VISIBLE);
        activity.emailPushCheck.setVisibility(View.GONE);
        SettingStore.putInt("warning_push_type", 1);
    }
}
