/*
 * Receives push SDK callbacks through ICallBackResultService and turns status and registration
 * results into WHPush events. Each of the three handled callbacks builds a WHPushItem subtype.
 * dispatch then wraps that item in a WHPush with a fixed platform label and the action, and passes
 * it to the PushEventDispatcher singleton. The push-time and unregister callbacks do nothing.
 */
package com.dorrazo.push.b.a;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.dorrazo.push.PushEventDispatcher;
import com.dorrazo.push.whpush.WHPush;
import com.dorrazo.push.whpush.WHPushItem;
import com.dorrazo.push.whpush.WHPushItemInitResult;
import com.dorrazo.push.whpush.WHPushItemStatus;

public class OppoPushCallback implements ICallBackResultService {

    /**
     * A new WHPush is built for every event, and nothing is kept between callbacks.
     */
    private void dispatch(WHPush.ACTION action, WHPushItem push) {
        WHPush p = new WHPush("Oppo", action, push);
        PushEventDispatcher.getInstance().dispatch(p);
    }

    @Override
    public void onSetPushTime(int i, String s) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {
        WHPushItemStatus pushItem;
        // Only code 0 together with status 0 counts as normal. For example, code 0 with status 1
        // takes the error branch. Both branches dispatch STATUS, so the outcome shows only in the
        // description text.
        if (code == 0 && status == 0) {
            pushItem = new WHPushItemStatus();
            pushItem.description = "onGetPushStatus: Push状态正常," + "code=" + code + ",status=" + status;
        } else {
            pushItem = new WHPushItemStatus();
            pushItem.description = "onGetPushStatus: Push状态错误," + "code=" + code + ",status=" + status;
        }
        dispatch(WHPush.ACTION.STATUS, pushItem);
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        WHPushItemStatus pushItem;
        if (code == 0 && status == 0) {
            pushItem = new WHPushItemStatus();
            pushItem.description = "onGetNotificationStatus: Push状态正常," + "code=" + code + ",status=" + status;
        } else {
            pushItem = new WHPushItemStatus();
            pushItem.description = "onGetNotificationStatus: Push状态错误," + "code=" + code + ",status=" + status;
        }
        dispatch(WHPush.ACTION.STATUS, pushItem);
    }

    @Override
    public void onRegister(int code, String token) {
        WHPushItemInitResult item = new WHPushItemInitResult();
        // Success depends on code 0 alone, and the token is stored as given even when registration
        // fails.
        item.isSucceed = (code == 0);
        item.token = token;
        item.extraMsg = token;
        dispatch(WHPush.ACTION.INIT_RESULT, item);
    }

    @Override
    public void onUnRegister(int code) {

    }
}
