/*
 * Vivo push receiver with a helper that wraps an action and an item in a WHPush tagged "Vivo" and
 * hands it to PushEventDispatcher.getInstance().
 */
package com.dorrazo.push.providers.vivo;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.dorrazo.push.PushEventDispatcher;
import com.dorrazo.push.whpush.WHPush;
import com.dorrazo.push.whpush.WHPushItem;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    private void noticeManager(WHPush.ACTION action, WHPushItem item) {
        WHPush whpush = new WHPush("Vivo", action,item);
        PushEventDispatcher.getInstance().dispatch(whpush);
    }

}
