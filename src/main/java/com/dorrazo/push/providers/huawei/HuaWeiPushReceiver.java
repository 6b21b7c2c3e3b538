/*
 * Receives Huawei push callbacks and turns each one into a WHPush tagged "HuaWei", passed through
 * dispatch to the shared PushEventDispatcher singleton. Pass-through messages become PUSH_MSG, or
 * ERROR if building the payload throws. Connection changes become STATUS, notification opens and
 * button clicks become NOTICE_CLICK or NOTICE_BUTTON_CLICK, and token delivery becomes
 * INIT_RESULT. No state is kept between callbacks.
 */
package com.dorrazo.push.providers.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.dorrazo.push.PushEventDispatcher;
import com.dorrazo.push.whpush.WHPush;
import com.dorrazo.push.whpush.WHPushItem;
import com.dorrazo.push.whpush.WHPushItemInitResult;
import com.dorrazo.push.whpush.WHPushItemMessage;
import com.dorrazo.push.whpush.WHPushItemNotice;
import com.dorrazo.push.whpush.WHPushItemStatus;

public class HuaWeiPushReceiver extends PushReceiver {

    private void dispatch(WHPush.ACTION action, WHPushItem payload) {
        WHPush push = new WHPush("HuaWei", action, payload);
        PushEventDispatcher.getInstance().dispatch(push);
    }

    // 传透消息到达
    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        try {
            // A null byte array or null bundle throws here or below, and the catch turns it into
            // an ERROR event with the exception message.
            String msg = new String(bytes, "UTF-8");

            WHPushItemMessage payload = new WHPushItemMessage();
            payload.message = msg;
            payload.customContent = bundle.toString();
            dispatch(WHPush.ACTION.PUSH_MSG, payload);
        } catch (Exception e) {
            WHPushItemStatus payload = new WHPushItemStatus();
            payload.description = e.getMessage();
            dispatch(WHPush.ACTION.ERROR, payload);
        }
        // True is returned on both the success and the error path.
        return true;
    }

    // 链接状态获取
    @Override
    public void onPushState(Context context, boolean connected) {
        WHPushItemStatus payload = new WHPushItemStatus();
        payload.description =  "onPushState: " + connected;
        dispatch(WHPush.ACTION.STATUS, payload);
    }

    /**
     * 通知点击事件
     *
     * @param context 上下文
     * @param event   事件
     * @param extras  描述这个事件的扩展参数
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Events of any other type are ignored and dispatch nothing.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 获取消息属性
            int notifyId = extras.getInt("pushNotifyId", 0);
            String content = extras.getString("pushMsg");

            WHPushItemNotice payload = new WHPushItemNotice();
            payload.description = content;
            if (Event.NOTIFICATION_OPENED.equals(event))  {
                dispatch(WHPush.ACTION.NOTICE_CLICK, payload);
            } else {
                dispatch(WHPush.ACTION.NOTICE_BUTTON_CLICK, payload);
            }

            // 取消点击通知后移除这个通知
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        WHPushItemInitResult payload = new WHPushItemInitResult();
        // For example, a null or "" token gives isSucceed false, but the event is still
        // dispatched.
        payload.isSucceed = token != null && !token.isEmpty();
        payload.token = token;
        payload.extraMsg = extras.toString();
        dispatch(WHPush.ACTION.INIT_RESULT, payload);
    }
}
