/*
 * Updates the modify button's countdown label from what-1 messages, where arg1 carries the count
 * left. At zero it interrupts the countdown thread if it is still alive, re-enables the button and
 * restores the plain label.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Handler for countdown timer.
 */
class ModifyPasswordHandler extends Handler {

    final ModifyPasswordActivity activity;

    ModifyPasswordHandler(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The label is the modify text followed by the count in parentheses, e.g. the text
            // then "(5)".
            activity.btn_sure_fundpwd.setText(new StringBuilder()
                    .append(MyApplication.getAppContext().getResources().getString(R.string.conditionLstMenuModify))
                    .append("(")
                    .append(msg.arg1)
                    .append(")")
                    .toString());
            if (msg.arg1 == 0) {
                // The thread reference is cleared only when it was still alive.
                if (activity.fundTimeThread != null && activity.fundTimeThread.isAlive()) {
                    activity.fundTimeThread.interrupt();
                    activity.fundTimeThread = null;
                }
                activity.changeBtnState(activity.btn_sure_fundpwd, true);
                // Overwrites the "(0)" label set just above with the plain text.
                activity.btn_sure_fundpwd.setText(MyApplication.getAppContext().getResources().getString(R.string.conditionLstMenuModify));
            }
        }
    }
}
