/*
 * Clears isDelayedShow on the TradeMessageHandler, reached through the ConditionCountTask that
 * scheduled this task, and then cancels itself.
 */
package com.dorrazo.bamboo.trans.service;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
	final ConditionCountTask owner;

	ResetFlagTask(ConditionCountTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.isDelayedShow = false;
		cancel();
	}
}
