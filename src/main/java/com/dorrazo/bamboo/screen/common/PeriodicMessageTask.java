/*
 * Runs on the Timer's thread and hands FloatPromptView's messageCode to its handler, so the work
 * runs on the handler's thread. It skips when the handler is null. A one-shot task also skips
 * while CustomDepthDialog.showCount is positive, and otherwise clears FloatPromptView.persistent
 * before sending.
 */
package com.dorrazo.bamboo.screen.common;

import java.util.TimerTask;

import app.dialog.CustomDepthDialog;

class PeriodicMessageTask extends TimerTask {
    final boolean oneShot;
    final FloatPromptView owner;

    PeriodicMessageTask(FloatPromptView floatPromptView, boolean oneShot) {
        this.owner = floatPromptView;
        this.oneShot = oneShot;
    }

    @Override
    public void run() {
        if (this.owner.handler == null || (this.oneShot && CustomDepthDialog.showCount > 0)) {
            return;
        }
        if (this.oneShot) {
            FloatPromptView.persistent = false;
        }
        this.owner.handler.sendEmptyMessage(this.owner.messageCode);
    }
}
