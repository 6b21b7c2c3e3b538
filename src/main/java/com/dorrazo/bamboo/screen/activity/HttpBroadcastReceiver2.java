package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年卡详情页的云端应答接收：带年卡列表(reYearCard)的应答更新本页的年卡数据并重新显示
 */
class HttpBroadcastReceiver2 extends BroadcastReceiver {

    final YearCardDetailsActivity activity;

    HttpBroadcastReceiver2(YearCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String result = intent.getStringExtra("result");
        if (result == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("reYearCard")) {
                activity.getYearCardData(json);
                activity.initView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
