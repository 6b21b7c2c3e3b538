/*
 * Timer tick: increments owner.offset, posts message 0 via owner.handler, and stops the task once
 * offset reaches 2.
 */
package com.dorrazo.advanced.drawchart.kline;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final DrawLineManager owner;

	RefreshTask(DrawLineManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.offset++;
		owner.handler.sendEmptyMessage(0);
		if (owner.offset >= 2)
			owner.stopRefreshTask();
	}
}
