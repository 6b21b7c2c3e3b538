/*
 * Stops the app's notification ring when a phone call starts ringing or is answered; hanging up
 * triggers nothing, and every state is still passed to the base listener.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

//来电通知
class CallStateListener extends PhoneStateListener {

    CallStateListener(BambooDorrazoService service) {
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // 电话等待接听
            case TelephonyManager.CALL_STATE_RINGING:
                // Ringing and off-hook take the same step, so the ring stops as soon as a call
                // comes in, and again if the call is picked up.
                NotificationUtil.stopRing(BambooTradingService.currentContext);
                break;
            // 电话接听
            case TelephonyManager.CALL_STATE_OFFHOOK:
                NotificationUtil.stopRing(BambooTradingService.currentContext);
                break;
            // 电话挂机
            case TelephonyManager.CALL_STATE_IDLE:
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
