/*
 * Timer task that, on each run, sends an empty Message to the owning TimedPopupWindow's handler.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Message;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask {
    final TimedPopupWindow owner;
    MessageTimerTask(TimedPopupWindow tPw){
        owner=tPw;
    }
	@Override
	public void run() {
		owner.handler.sendMessage(new Message());
	}

}
