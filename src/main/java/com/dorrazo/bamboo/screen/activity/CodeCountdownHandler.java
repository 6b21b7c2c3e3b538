/*
 * Message handler that drives the verification-code countdown shown on the double-authentication
 * screen's get-code button.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.bamboo.R;

class CodeCountdownHandler extends Handler {
    final DoubleAuthenticateActivity activity;

    CodeCountdownHandler(DoubleAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what of -1 hides the progress dialog. A what of 1 carries the seconds left in arg1, so
        // an arg1 of 5 shows the already_send text followed by (5). Other values are ignored.
        switch (msg.what) {
            case -1:
                this.activity.dismissProgressDialog();
                break;
            case 1:
                this.activity.btnGetCode.setText(this.activity.getResources().getString(R.string.already_send) + "(" + msg.arg1 + ")");
                // At zero the counting thread is interrupted and cleared if it is still alive, and
                // then changeGetCodeBtn resets the button.
                if (msg.arg1 == 0) {
                    if (this.activity.timeThread != null && this.activity.timeThread.isAlive()) {
                        this.activity.timeThread.interrupt();
                        this.activity.timeThread = null;
                    }
                    this.activity.changeGetCodeBtn();
                }
                break;
        }
    }
}
