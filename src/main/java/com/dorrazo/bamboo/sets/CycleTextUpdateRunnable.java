/*
 * Runnable that rewrites the interval label on the holder's activity with the service class's
 * static mode value followed by the seconds unit, then invalidates the seek bar so it redraws.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

class CycleTextUpdateRunnable implements Runnable {
	final IntervalSeekListener holder;
	CycleTextUpdateRunnable(IntervalSeekListener holder) {
		this.holder=holder;
	}

	@Override
	public void run() {
		holder.activity.percentText.setText(BambooDorrazoService.mode + holder.activity.getResources().getString(R.string.kLine_cycle_unit_second));
		holder.activity.intervalSeekBar.invalidate();

	}

}
