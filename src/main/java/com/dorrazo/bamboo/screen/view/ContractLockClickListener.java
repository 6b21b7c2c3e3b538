/*
 * Click handler that toggles the contract-lock flag held on the hosting order activity, but only
 * once the owning order view has a contract chosen. After flipping the flag it refreshes the
 * position tab's adapter, sends and logs a text message about the action, and finally pushes the
 * new state back to the view. The context must be a WatchChartTakeOrderActivity, since every step
 * past the guard casts it.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;

final class ContractLockClickListener implements View.OnClickListener {
	ContractLockClickListener(TakeOrderPFBankOTCView TakeOrderPFBankOTCView,
			Context mContext) {
		this.owner = TakeOrderPFBankOTCView;
		this.context = mContext;
	}

	final TakeOrderPFBankOTCView owner;
	final Context context;

	@Override
	public void onClick(View v) {
		// A marketId of -1 or a nameId of 0 means no contract is selected, so only the
		// choose-contract tip is shown and the lock flag is left unchanged.
		if (owner.marketId == -1 || owner.nameId == 0) {
			owner.showTip(context
					.getResources().getString(R.string.please_choose_contract),
					2000);
			return;
		}
		((WatchChartTakeOrderActivity) context).isConractLock = !((WatchChartTakeOrderActivity) context).isConractLock;
		owner.positionTab.getAdapter().notifyDataSetChanged();
		// 提示信息
		if (((WatchChartTakeOrderActivity) context).isConractLock) {
			// Locking also closes the soft keyboard and has the activity capture the lock data
			// before the message is sent and logged.
			owner.showTip(owner.getResources().getString(R.string.conract_locked), 2000);
			((WatchChartTakeOrderActivity) context).closeInputMethod();
			((WatchChartTakeOrderActivity) context).setLockContractData();
			// The sendTextMessage result is only logged, as Flag.
			boolean isOrderSend = BambooUtil
					.sendTextMessage("点击【锁定合约】，"
							+ owner.contractName);
			AppLogger.logOperate(new StringBuilder()
					.append("Command|锁定合约MarketId：").append(owner.marketId)
					.append("NameId：").append(owner.nameId).append(",Flag:")
					.append(isOrderSend).toString());
		} else {
			// Unlocking only sends and logs the message; no activity-side lock data call is made
			// on this branch.
			boolean isOrderSend = BambooUtil
					.sendTextMessage(new StringBuilder().append("点击【取消锁定合约】，")
							.append(owner.contractName).toString());
			AppLogger
					.logOperate(new StringBuilder().append("Command|锁定合约解除MarketId：").append(owner.marketId).append("NameId：").append(owner.nameId).append(",Flag:").append(isOrderSend)
							.toString());
		}
		// Runs for both branches and passes the already-flipped flag, so the view's lock display
		// matches the activity state.
		owner.updateLockState(((WatchChartTakeOrderActivity) context).isConractLock);
	}
}
