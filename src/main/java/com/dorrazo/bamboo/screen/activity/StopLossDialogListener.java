/*
 * Handles both buttons of the stop-loss and take-profit dialog opened from
 * ConditionAddAndModActivity, reading and writing that activity's strategy fields directly. Button
 * id 1 closes the dialog and puts the fields back, either to the system defaults or to the values
 * in condiRecorForStopLossDlg. Button id 2 parses both spread fields and checks them against the
 * minimum price step. Only when they pass does it write the values into condiRecorForStopLossDlg,
 * hand that record to collectStopLossData and close the dialog. In both cases setStopLossTextData
 * runs last to redraw the summary text.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

/**
 * 自定义对话框的按钮监听
 * 
 */

class StopLossDialogListener implements DialogButtonListener {

	final ConditionAddAndModActivity activity;

	StopLossDialogListener(ConditionAddAndModActivity conditionaddandmodactivity) {
		this.activity = conditionaddandmodactivity;
	}
	
	// 止损止盈对话框的按钮处理：1为取消，2为确定
	@Override
	public void onConfirm(View viewButtonOne, View viewButtonTwo, int id, Dialog dialog) {
		// Cancel hides the keyboard and closes the dialog if it is still showing.
		if(id == 1){
			activity.dismissInputMethod();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// 止损弹出框，用户点取消时，取的是修改止损单时，点入止损记录，供取消的时候，恢复原始值
			if (activity.condiRecorTemp == null
					|| !"0".equals(activity.condiRecorTemp.getEOFlag())) {
				if (activity.condiRecorTemp != null) {
					activity.getLossDefaultPara(activity.condiRecorTemp.getCondiType());
				}
				activity.isAutoFullStop = activity.isAutoFullStopSys;
				activity.strategyTyp = activity.strategyTypSys;
				activity.lossOrdtype = activity.lossOrdtypeSys;
				activity.profitOrdtype = activity.profitOrdtypeSys;
				activity.lossOrdtypePrice = activity.lossOrdtypePriceSys;
				activity.profitOrdtypePrice = activity.profitOrdtypePriceSys;
				activity.assignLossPrice = activity.assignLossPriceSys;
				activity.assignProfitPrice = activity.assignProfitPriceSys;

			} else {
				if (activity.condiRecorForStopLossDlg != null) {
					activity.isAutoFullStop = activity.condiRecorForStopLossDlg.getIsAutoFullStop();
					activity.strategyTyp = activity.condiRecorForStopLossDlg.getStrategyType();
					activity.lossOrdtype = activity.condiRecorForStopLossDlg.getLossOrdtype();
					activity.profitOrdtype = activity.condiRecorForStopLossDlg.getProfitOrdtype();
					activity.lossOrdtypePrice = activity.condiRecorForStopLossDlg.getLossOrdtypePrice();
					activity.profitOrdtypePrice = activity.condiRecorForStopLossDlg.getProfitOrdtypePrice();
					activity.assignLossPrice = activity.condiRecorForStopLossDlg.getPcLossLimitPrice();
					activity.assignProfitPrice = activity.condiRecorForStopLossDlg.getPcStopProfitPrice();
				}
			}
			// 设置止损提示框的值,退出
			activity.setStopLossTextData();
		}
		else if(id == 2){
			boolean specialMarketStopLossSpreads = false;
			boolean specialMarketStopWinSpreads = false;
			int dialogsPos = 0;
			// dialogsPos is 1 only for strategy type 11; for example, strategyTyp 11 gives 11 - 1
			// == 10.
			if (activity.strategyTyp - 1 == 10) {
				dialogsPos = 1;
			}
			// Both fields must hold a number. Empty or non-numeric text shows a message and leaves
			// the dialog open.
			float sysLossDif;
			float sysWinDif;
			try {
				sysLossDif = Float.valueOf(activity.stopLossDif.getText().toString());
				sysWinDif = Float.valueOf(activity.stopWinDif.getText().toString());
			} catch (NumberFormatException e) {
				AppUtils.showDialogWithRes(R.string.stopLossSpreads_unaccordMinRule, -1, activity, 2000, 0);
				activity.setStopLossTextData();
				return;
			}
			// Each spread must pass isDivisibleBy against perMinPrice. In the special market it
			// must also pass isAlignedToStep, or its flag is forced to false.
			specialMarketStopLossSpreads = TradeUtils.isDivisibleBy(sysLossDif + "", activity.perMinPrice + "", activity.priceFormat);
			specialMarketStopWinSpreads = TradeUtils.isDivisibleBy(sysWinDif + "", activity.perMinPrice + "", activity.priceFormat);
			if(TradeUtils.isSpecialMarket() == true){
				if (!TradeUtils.isAlignedToStep(sysLossDif + "", activity.priceFormat)) {
					specialMarketStopLossSpreads = false;
				}
				if (!TradeUtils.isAlignedToStep(sysWinDif + "", activity.priceFormat)) {
					specialMarketStopWinSpreads = false;
				}
			}
			// These checks apply only while toggleParam is checked. A failing loss spread is
			// reported first for strategies 1 to 5, with its own message for 3 and 4. The profit
			// spread is checked only when that test did not fire, for strategies 1 to 3 and 6. For
			// example, strategy 6 with a bad loss spread skips the first test and is judged on the
			// profit spread alone. Any failure shows a message and leaves the dialog open.
			if (activity.toggleParam.isChecked() && !specialMarketStopLossSpreads && (activity.strategyTyp >= 1 && activity.strategyTyp <= 5)) {
				if (activity.strategyTyp == 3 || activity.strategyTyp == 4) {
					AppUtils.showDialogWithRes(R.string.retreatSpreads_unaccordMinRule, -1, activity, 2000, 0);
				} else {
					AppUtils.showDialogWithRes(R.string.stopLossSpreads_unaccordMinRule, -1, activity, 2000, 0);
				}
			} else if (activity.toggleParam.isChecked() && !specialMarketStopWinSpreads && (activity.strategyTyp >= 1 && activity.strategyTyp <= 3 || activity.strategyTyp == 6)) {
				if (activity.strategyTyp == 1 || activity.strategyTyp == 6) {
					AppUtils.showDialogWithRes(R.string.stopGainSpreads_unaccordMinRule, -1, activity, 2000, 0);
				} else {
					AppUtils.showDialogWithRes(R.string.protectSpreads_unaccordMinRule, -1, activity, 2000, 0);
				}
			} else {
				// With the toggle on and strategy 11, the typed texts become the assigned loss and
				// profit prices and are written to the record, while the order-type prices keep
				// their current values.
				if (activity.toggleParam.isChecked() && dialogsPos == 1) {
					if (dialogsPos == 1) {
						activity.assignLossPrice = activity.stopLossDif.getText().toString();
						activity.assignProfitPrice = activity.stopWinDif.getText().toString();
						// 更新条件单数据
						activity.condiRecorForStopLossDlg.setPcLossLimitPrice(activity.assignLossPrice);
						activity.condiRecorForStopLossDlg.setPcStopProfitPrice(activity.assignProfitPrice);
					} else {
						activity.lossOrdtypePrice = activity.stopLossDif.getText().toString();
						activity.profitOrdtypePrice = activity.stopWinDif.getText().toString();
						activity.assignLossPrice = activity.assignLossPriceSys;
						activity.assignProfitPrice = activity.assignProfitPriceSys;
						// 更新条件单数据
						activity.condiRecorForStopLossDlg.setLossOrdtypePrice(activity.lossOrdtypePrice);
						activity.condiRecorForStopLossDlg.setProfitOrdtypePrice(activity.profitOrdtypePrice);
						activity.condiRecorForStopLossDlg.setPcLossLimitPrice(activity.assignLossPrice);
						activity.condiRecorForStopLossDlg.setPcStopProfitPrice(activity.assignProfitPrice);
					}
				} else {
					// With the toggle off, or on with a passing strategy other than 11, the
					// assigned prices reset to the system values. Strategy 11 takes its order-type
					// prices from cListBeanBak, or "0" when there is no backup; any other strategy
					// takes them from the typed texts. condiRecorForStopLossDlg is dereferenced
					// without a null check, so it must already be set here.
					if (dialogsPos == 1) {
						if (activity.cListBeanBak != null) {
							activity.lossOrdtypePrice = activity.cListBeanBak.getLossOrdtypePrice();
							activity.profitOrdtypePrice = activity.cListBeanBak.getProfitOrdtypePrice();
						} else {
							activity.lossOrdtypePrice = "0";
							activity.profitOrdtypePrice = "0";
						}
						activity.assignLossPrice = activity.assignLossPriceSys;
						activity.assignProfitPrice = activity.assignProfitPriceSys;
					} else {
						activity.lossOrdtypePrice = activity.stopLossDif.getText().toString();
						activity.profitOrdtypePrice = activity.stopWinDif.getText().toString();
						activity.assignLossPrice = activity.assignLossPriceSys;
						activity.assignProfitPrice = activity.assignProfitPriceSys;
					}
					// 更新条件单数据
					activity.condiRecorForStopLossDlg.setLossOrdtypePrice(activity.lossOrdtypePrice);
					activity.condiRecorForStopLossDlg.setProfitOrdtypePrice(activity.profitOrdtypePrice);
					activity.condiRecorForStopLossDlg.setPcLossLimitPrice(activity.assignLossPrice);
					activity.condiRecorForStopLossDlg.setPcStopProfitPrice(activity.assignProfitPrice);
				}


				// Basic price type is 1 when toggleParam is checked and 0 otherwise; the strategy
				// and order types are then copied into the record.
				if (activity.toggleParam.isChecked()) {
					activity.condiRecorForStopLossDlg.setBasicPriceType(1);
				} else {
					activity.condiRecorForStopLossDlg.setBasicPriceType(0);
				}
				activity.condiRecorForStopLossDlg.setStrategyType(activity.strategyTyp);
				activity.condiRecorForStopLossDlg.setLossOrdtype(activity.lossOrdtype);
				activity.condiRecorForStopLossDlg.setProfitOrdtype(activity.profitOrdtype);
				// 更新临时止损修改对象到容器
				activity.collectStopLossData(2, activity.condiRecorForStopLossDlg);
				activity.dismissInputMethod();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			// Runs after a passing or a failing check alike, so the summary text is redrawn even
			// when the dialog stays open.
			activity.setStopLossTextData();
		}
	}

}
