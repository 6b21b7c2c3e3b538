/*
 * Turns Huawei HMS push callbacks into WHPush events tagged "HuaWei". The only callback that
 * dispatches anything is a new token, which is reported as an INIT_RESULT.
 */
package com.dorrazo.push.providers.huawei;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.dorrazo.push.PushEventDispatcher;
import com.dorrazo.push.whpush.WHPush;
import com.dorrazo.push.whpush.WHPushItemInitResult;

public class HuaWeiPushService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        WHPushItemInitResult initResult = new WHPushItemInitResult();
        // Success means only that a token arrived: a null or empty token is reported as a failure,
        // and the token field is passed along unchanged.
        initResult.isSucceed = (token != null && !token.isEmpty());
        initResult.token = token;
        WHPush whpush = new WHPush("HuaWei", WHPush.ACTION.INIT_RESULT,initResult);
        PushEventDispatcher.getInstance().dispatch(whpush);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

    }

    @Override
    public void onTokenError(Exception e) {

    }

    @Override
    public void onMessageSent(String s) {

    }

    @Override
    public void onSendError(String s, Exception e) {

    }
}
