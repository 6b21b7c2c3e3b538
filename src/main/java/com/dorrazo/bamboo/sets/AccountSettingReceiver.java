package com.dorrazo.bamboo.sets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.quote.bean.ParcelResult;

/**
 * 账号连接状态的广播：与同名事件一样处理，状态在 "status" 里
 */
class AccountSettingReceiver extends BroadcastReceiver {
    final AccountSettingOfMarketActivity activity;

    AccountSettingReceiver(AccountSettingOfMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ParcelResult event = new ParcelResult(intent.getAction(), intent.getIntExtra("status", 0));
        event.setParcelable(intent.getParcelableExtra("data"));
        activity.onConnectStatusEvent(event);
    }
}
