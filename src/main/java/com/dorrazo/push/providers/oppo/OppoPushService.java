/*
 * Overrides three PushService callbacks: one logs the data message and forwards it, with the
 * application context, to another handler. The other two pass a single string from their argument
 * to OppoMessageSender.send.
 */
package com.dorrazo.push.providers.oppo;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.d.e;

/**
 * 接收OPPO推送服务下发的消息回调
 */
public class OppoPushService extends PushService {


    /**
     * 到达推送消息
     */
    @Override
    public void a(Context context, com.heytap.mcssdk.d.b_2 dataMessage) {
        com.heytap.mcssdk.e.b_2.a("mcssdk-processMessage:"+dataMessage.e());
        b.b.b.a_2.a(getApplicationContext(), dataMessage, com.heytap.mcssdk.a_2.a());
    }

    @Override
    public void a(Context context, com.heytap.mcssdk.d.a_2 notification) {
        String mTitle = notification.e();
        OppoMessageSender.send(context.getApplicationContext(), mTitle);
    }

    @Override
    public void a(Context context, e errorResult) {
        context.getApplicationContext();
        String registerId = errorResult.e();
        // Unlike the notification callback, this one passes the context as received.
        OppoMessageSender.send(context, registerId);
    }
}
