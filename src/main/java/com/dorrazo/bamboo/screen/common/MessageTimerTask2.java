/*
 * Timer task that sends the owning StatusPromptLayout's messageWhat code to its handler on each
 * run, skipping the send while the handler is null.
 */
package com.dorrazo.bamboo.screen.common;

import java.util.TimerTask;

class MessageTimerTask2 extends TimerTask {

    final StatusPromptLayout owner;

    MessageTimerTask2(StatusPromptLayout view) {
        this.owner = view;
    }

    @Override
    public void run() {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(owner.messageWhat);
        }
    }
}
