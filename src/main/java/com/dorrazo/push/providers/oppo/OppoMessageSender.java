package com.dorrazo.push.providers.oppo;

import android.content.Context;

import com.dorrazo.push.PushEventDispatcher;
import com.dorrazo.push.whpush.WHPush;
import com.dorrazo.push.whpush.WHPushItemMessage;

/**
 * 将OPPO推送服务回调的内容作为推送消息交给分发器
 */
final class OppoMessageSender {

    static void send(Context context, String message) {
        WHPushItemMessage item = new WHPushItemMessage();
        item.message = message;
        PushEventDispatcher.getInstance().dispatch(new WHPush("Oppo", WHPush.ACTION.PUSH_MSG, item));
    }
}
