/*
 * Handles taps on the contract lock button of the take-order view. Without a chosen contract it
 * only shows a toast. Otherwise it flips the activity's static lock flag and resets the contract
 * search controller. A lock then shows a toast, closes the keyboard, stores lock data and logs the
 * action, while an unlock only logs it; both paths end by updating the lock display.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class ContractLockListener implements View.OnClickListener { // 锁定/取消锁定合约按钮点击事件
	
	final TakeOrderStockView stockView;
	
	ContractLockListener(TakeOrderStockView stockViewAfterChanged){
		stockView=stockViewAfterChanged;
	}
	
	@Override
	public void onClick(View v) {
		// A marketId of -1 or a nameId of 0 means no contract is chosen, so the flag stays as it
		// is.
		if(stockView.marketId == -1 || stockView.nameId == 0) {
			stockView.showToast(stockView.context.getResources().getString(
					R.string.please_choose_contract),2000);
			return;
		}
		// The flag is static, so every reader of the activity field sees the new state at once.
		WatchChartTakeOrderActivity.isConractLock = !WatchChartTakeOrderActivity.isConractLock;
		stockView.contractSearchHelper.getController().reset();
		String contractName;
		if(stockView.contractNameText != null){
			contractName = stockView.contractNameText.getText().toString();
		}else {
			contractName = stockView.contractName;
		}
		if(WatchChartTakeOrderActivity.isConractLock) {// 锁定合约
			stockView.showToast(stockView.getResources().getString(R.string.conract_locked),2000);
			((WatchChartTakeOrderActivity) stockView.context).closeInputMethod(); // 关闭键盘
			((WatchChartTakeOrderActivity)stockView.context).setLockContractData();
			TradeConditionSync.logFuncTimes(76);
			boolean flag = BambooUtil.writeOperateLog("点击【锁定合约】，"+contractName);
			AppLogger.logOperate("Command|锁定合约MarketId："
							+ stockView.marketId + "NameId：" + stockView.nameId+",Flag:"+flag);
		} else {// 取消锁定合约
			boolean flag = BambooUtil.writeOperateLog("点击【取消锁定合约】，"+contractName);
			AppLogger.logOperate("Command|锁定合约解除MarketId："
							+ stockView.marketId + "NameId：" + stockView.nameId+",Flag:"+flag);
		}
		stockView.showContractLock(WatchChartTakeOrderActivity.isConractLock); // 显示合约锁定/取消锁定
	}
}
