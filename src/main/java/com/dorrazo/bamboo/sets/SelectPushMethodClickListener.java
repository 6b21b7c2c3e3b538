package com.dorrazo.bamboo.sets;

import android.view.View;

import app.core.common.SettingStore;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 云端用户界面(mode 0)点击"推送方式": 已登录云账号时切换到推送方式选择界面(mode 1), 并标出已存的方式
 */
class SelectPushMethodClickListener implements View.OnClickListener {

    final CloudWarningPushSettingActivity activity;

    SelectPushMethodClickListener(CloudWarningPushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CloudManager.loginInProgress && CloudManager.retryCount != 1) {
            TradeUtils.showMinMessage(0, MyApplication.getAppContext(), "请先登录云账号", 2000, 0);
            return;
        }
        activity.mode = 1;
        activity.pushTypeChanged = false;
        activity.titleText.setText(R.string.select_push_method);
        activity.cloudUserLayout.setVisibility(View.GONE);
        activity.pushSettingLayout.setVisibility(View.VISIBLE);
        int pushType = SettingStore.getInt("warning_push_type", 0);
        activity.lastPushType = pushType == 2 ? 1 : 0;
        activity.systemPushLayout.setBackgroundResource(pushType == 1 ? activity.selectedBgRes : activity.unselectedBgRes);
        activity.emailPushLayout.setBackgroundResource(pushType == 2 ? activity.selectedBgRes : activity.unselectedBgRes);
        activity.systemPushCheck.setVisibility(pushType == 1 ? View.VISIBLE : View.GONE);
        activity.emailPushCheck.setVisibility(pushType == 2 ? View.VISIBLE : View.GONE);
    }
}
