package com.dorrazo.bamboo.news.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 微信启动后发出刷新广播时，再向微信注册本应用 */
class WxRegisterReceiver extends BroadcastReceiver {
    final ShareManager manager;

    WxRegisterReceiver(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.wechatApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
