/*
 * One-shot task that sets keepRemindTimer, plays the reminder for the service's lastIntent, then
 * cancels itself.
 */
package com.dorrazo.bamboo.wenhuaservice;

import java.util.TimerTask;

class ReminderTimerTask extends TimerTask {
	
	final ReminderHandler owner;
	
	ReminderTimerTask(ReminderHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.service.keepRemindTimer = true;
		owner.service.playReminder(owner.service.lastIntent);
		cancel();
	}
}
