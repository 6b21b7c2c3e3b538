/*
 * When no notice is showing, counts pending condition orders and copy orders. If the sum is above
 * zero, it toasts the sum for 3000 ms and holds owner.isDelayedShow true until a ResetFlagTask
 * clears it 3000 ms later.
 */
package com.dorrazo.bamboo.trans.service;

import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.TimerTask;

class ConditionCountTask extends TimerTask {
	final TradeMessageHandler owner;

	ConditionCountTask(TradeMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.hasNoticeShowing == false) {
			int conditions = TradeDataManager.countPendingConditions();
			int copies = TradeDataManager.countPendingCopies();
			int total = conditions + copies;

			if (total > 0) {
				owner.isDelayedShow = true;
				String text = owner.context.getResources().getString(R.string.have) + total
						+ owner.context.getResources().getString(R.string.running_conditions_num);
				owner.showToast(text, 3000);
				AppConstants.scheduler.schedule(new ResetFlagTask(this), 3000L);
			}

			// Cancellation happens only in the branch with no notice showing. While a notice is
			// up, the task stays scheduled.
			cancel();
		}
	}
}
