/*
 * Builds an explicit Intent from the owner's context and starts the service through that same
 * context. It cancels itself afterwards, so the start happens once even on a repeating schedule.
 */
package com.dorrazo.bamboo.trans.service;

import android.content.Intent;

import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.util.TimerTask;

/**
 * One-shot task that starts BambooDorrazoService with request 13 and startToggle true.
 */
class StartDorrazoServiceTask extends TimerTask {
	final TradeMessageHandler owner;

	StartDorrazoServiceTask(TradeMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent(owner.context, BambooDorrazoService.class);
		intent.putExtra("request", 13);
		intent.putExtra("startToggle", true);
		owner.context.startService(intent);
		cancel();
	}
}
