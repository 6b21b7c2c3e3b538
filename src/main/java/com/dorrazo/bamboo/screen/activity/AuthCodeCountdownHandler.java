package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.bamboo.R;

/**
 * To update the get_auth_code button, set its' content as "get_auth_code (seconds)"
 */
class AuthCodeCountdownHandler extends Handler {
    private final NoteAuthenticActivity activity;
    AuthCodeCountdownHandler(NoteAuthenticActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.btnGetCode.setText(activity.getResources().getString(R.string.get_auth_code)+"("+msg.arg1+")");
            //Count to zero, change button state to enable and reset message
            if (msg.arg1 == 0) {
                if (activity.timeThread != null && activity.timeThread.isAlive()) {
                    //Stop the time thread
                    activity.timeThread.interrupt();
                    activity.timeThread = null;
                }
                activity.changeBtnState(activity.btnGetCode, true);//更新按钮状态
                activity.btnGetCode.setText(activity.getResources().getString(R.string.get_auth_code));
            }
            break;
        }
    }
}
