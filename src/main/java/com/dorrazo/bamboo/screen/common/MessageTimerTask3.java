/*
 * Timer task that sends the notify bar's messageWhat to its handler when it fires, and does
 * nothing if the handler is null.
 */
package com.dorrazo.bamboo.screen.common;

import java.util.TimerTask;

class MessageTimerTask3 extends TimerTask {
    final NotifyBar owner;

    MessageTimerTask3(NotifyBar notifyBar) {
        owner = notifyBar;
    }

    @Override
    public void run() {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(owner.messageWhat);
        }
    }
}
