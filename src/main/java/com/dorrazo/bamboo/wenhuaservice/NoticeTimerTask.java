/*
 * Timer task that forwards one scheduled notice to the service's static handler as message code 4.
 * It copies title, message, phone, button, times and noticeID from the JSON into the message's
 * Bundle.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.os.Bundle;
import android.os.Message;

import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//定时发送通知
final class NoticeTimerTask extends TimerTask {

    final JSONObject notice;

    NoticeTimerTask(JSONObject notice) {
        this.notice = notice;
    }

    @Override
    public void run() {
        // While the current context is the cloud web view activity, a run does nothing and the
        // task stays scheduled, so the notice is tried again on the next tick.
        if (!(BambooTradingService.currentContext instanceof DorraZoCloudWebViewAcitvity)) {

            try {
                Message message = new Message();
                message.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("title", notice.getString("title"));
                bundle.putString("message", notice.getString("message"));
                bundle.putString("phone", notice.getString("phone"));
                bundle.putString("button", notice.getString("button"));
                bundle.putInt("times", notice.getInt("times"));
                bundle.putString("noticeID", notice.getString("noticeID"));
                message.setData(bundle);
                BambooDorrazoService.handler.sendMessage(message);
            } catch (JSONException e) {
                // A missing or mistyped field drops this notice without sending anything, but the
                // task is still cancelled below.
                e.printStackTrace();
            }
            // Cancelling after the first delivery attempt means each notice fires at most once.
            cancel();
        }
    }
}
