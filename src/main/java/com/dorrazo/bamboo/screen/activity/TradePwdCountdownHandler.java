package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Handler for the trade password countdown; the simulate form has its own confirm button.
 */
class TradePwdCountdownHandler extends Handler {

    final ModifyPasswordActivity activity;

    TradePwdCountdownHandler(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 is a countdown tick; arg1 is the remaining count.
        if (msg.what == 1) {
            Button button = activity.optionType.equals("simulate") ? activity.btn_sure_simulate_tradepwd : activity.btn_sure_tradepwd;
            String label = MyApplication.getAppContext().getResources().getString(R.string.conditionLstMenuModify);
            button.setText(label + "(" + msg.arg1 + ")");
            if (msg.arg1 == 0) {
                if (activity.tradeTimeThread != null && activity.tradeTimeThread.isAlive()) {
                    activity.tradeTimeThread.interrupt();
                    activity.tradeTimeThread = null;
                }
                activity.changeBtnState(button, true);
                button.setText(label);
            }
        }
    }
}
