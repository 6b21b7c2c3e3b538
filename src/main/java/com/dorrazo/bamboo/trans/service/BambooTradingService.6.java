package com.dorrazo.bamboo.trans.service;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.log.AppLogger;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningModResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningTouchResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoADActivity;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import java.util.ArrayList;

@BindEventBus
public class BambooTradingService extends Service {
	private static BambooTradingService instance;
	public static Context currentContext;
	public static int activeCount;
	/**
	 * 处于广告页或启动页时触发的云预警暂存于此
	 */
	public static ArrayList<PriceWarningHasDoneBean> adWarnings = new ArrayList<>();

	public synchronized void checkQuoteWarnings(String exchangeID
			, String commodityID, float quotePrice) {
		try {
			// The loop walks a shallow copy of the shared list, so the list can change during the
			// loop without shifting indices. The elements are shared, so setStatus and the touch
			// times change the original orders.
			ArrayList<ConditionListResTBean> mList = (ArrayList<ConditionListResTBean>)TradeDataManager.localConditionList.clone();
			for (int k = 0; k < mList.size(); k++) {
				ConditionListResTBean CondListResTBean = mList.get(k);
				// IDs are compared as strings, so the int IDs are turned into text with "" +.
				if (("" + CondListResTBean.getMarketId())
						.equals(exchangeID) && ("" + CondListResTBean.getNameId())
						.equals(commodityID)) {
					int setType = CondListResTBean.getSetType();
					// A missing or non-numeric condition price throws here. The catch below then
					// ends all remaining checks for this quote, not just this order.
					float condPrice = Float.parseFloat(CondListResTBean.getConditionPrice());
					// && binds tighter than ||. Type 5 fires when the quote is at or below the
					// condition price, and type 6 when it is at or above it.
					if (setType == 5 && quotePrice <= condPrice || setType == 6 && quotePrice >= condPrice) {
						CondListResTBean.setStatus("1");
						// The comma in the pattern lets one timestamp be split into the date part
						// [0] and the time part [1].
						String datetime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
						CondListResTBean.setTouchDate(datetime.split(",")[0]);
						CondListResTBean.setTouchTime(datetime.split(",")[1]);
						BambooUtil.updateStopLossOrder(CondListResTBean);
						AppLogger.enqueueLog("Quote", "Warning", "本地条件单触发：" + CondListResTBean.toString());
						sendConditionTouch(CondListResTBean, "" + quotePrice);
					}
				}
			}

			float max = 0, min = 0;

			// This is a copy, because deleteStopLoss below is called while the loop is still
			// running.
			ArrayList<ConditionListResTBean> mstopLossList = (ArrayList<ConditionListResTBean>)TradeDataManager.stopLossList.clone();

			for (int i = 0; i < mstopLossList.size(); i++) {
				ConditionListResTBean markElement = mstopLossList.get(i);
				if (("" + markElement.getMarketId()).equals(exchangeID)
						&& ("" + markElement.getNameId()).equals(commodityID)) {
					float markPrice = Float.parseFloat(markElement.getMarkPrice());

					// 记录该合约触发以来的最高价与最低价
					if (!TradeDataManager.priceRangeMap.containsKey(exchangeID + "," + commodityID)) {
						max = Math.max(markPrice, quotePrice);
						min = Math.min(markPrice, quotePrice);
						TradeDataManager.priceRangeMap.put(exchangeID + "," + commodityID, max + "," + min);
					}

					max = Float.parseFloat(TradeDataManager.priceRangeMap.get(exchangeID + "," + commodityID).split(",")[0]);
					min = Float.parseFloat(TradeDataManager.priceRangeMap.get(exchangeID + "," + commodityID).split(",")[1]);

					// This fires when the quote has fallen from the recorded high by at least the
					// gap, or is at least the gap below the mark price. For example, with max 110
					// and gap 5, a quote of 105 fires. With mark 100 and gap 5, a quote of 95
					// fires.
					if ((max - quotePrice >= Float.parseFloat(markElement.getStopPriceGap()) || quotePrice <= (markPrice - Float.parseFloat(markElement.getStopPriceGap())))) {
						markElement.setStatus("1");
						String datetime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
						markElement.setTouchDate(datetime.split(",")[0]);
						markElement.setTouchTime(datetime.split(",")[1]);
						BambooUtil.updateStopLossOrder(markElement);
						AppLogger.enqueueLog("Quote", "Warning", "本地条件单触发：" + markElement.toString());
						TradeDataManager.deleteStopLoss(markElement);
						sendConditionTouch(markElement, "" + quotePrice);
					}
				}
			}

			ArrayList<ConditionListResTBean> markList = (ArrayList<ConditionListResTBean>)TradeDataManager.retraceConditionList.clone();
			for (int k = 0; k < markList.size(); k++) {
				ConditionListResTBean markElement = markList.get(k);
				if (("" + markElement.getMarketId()).equals(exchangeID) && ("" + markElement.getNameId())
						.equals(commodityID)) {
					float markPrice = Float.parseFloat(markElement.getMarkPrice());

					if (!TradeDataManager.priceRangeMap.containsKey(exchangeID + "," + commodityID)) {
						max = Math.max(markPrice, quotePrice);
						min = Math.min(markPrice, quotePrice);
						TradeDataManager.priceRangeMap.put(exchangeID + "," + commodityID, max + "," + min);
					}

					max = Float.parseFloat(TradeDataManager.priceRangeMap.get(exchangeID + "," + commodityID).split(",")[0]);
					min = Float.parseFloat(TradeDataManager.priceRangeMap.get(exchangeID + "," + commodityID).split(",")[1]);

					float condPrice = Float.parseFloat(markElement.getConditionPrice());
					// This fires only after the recorded high has been above the condition price
					// and the quote has come back to it or below it.
					if (max > condPrice && quotePrice <= condPrice) {

								markElement.setStatus("1");
								String datetime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
								markElement.setTouchDate(datetime.split(",")[0]);
								markElement.setTouchTime(datetime.split(",")[1]);
								BambooUtil.updateStopLossOrder(markElement);
								AppLogger.enqueueLog("Quote", "Warning", "本地条件单触发：" + markElement.toString());
								sendConditionTouch(markElement, "" + quotePrice);

					}
				}
			}
			// max and min stay 0 when no stop-loss or retrace order matched this contract, and
			// then the range is left alone. A real price of 0 also skips the update.
			if (max != 0 && min != 0) {
				// The range is widened only after all checks. Orders tested on this tick therefore
				// see the high and low from earlier ticks plus the seed.
				if (quotePrice > max || quotePrice < min) {
					max = Math.max(max, quotePrice);
					min = Math.min(min, quotePrice);

					TradeDataManager.priceRangeMap.put(exchangeID + "," + commodityID, max + "," + min);

				}
			}
		}catch (Exception e) {
			AppLogger.logException("处理本地条件单报错Exception:", e, false);
		}
	}

	/**
	 * 根据云预警修改应答生成预警条件
	 * @param cloudWarning 云预警修改应答
	 * @return 生成的预警条件，没有有效条件时返回null
	 */
	private WarningContractBean toWarningContract(final FixCloudWarningModResBean cloudWarning) {
		final WarningContractBean contractBean = new WarningContractBean();
		final int marketID = cloudWarning.getMarketId();
		final int nameID = cloudWarning.getNameId();
		String cName = null;
		final String[] contractInfo = TradeUtils.getContractInfo(marketID, nameID);
		if(contractInfo != null) {
			cName = contractInfo[0];
			if( cName.equals("")) {
				cName = cloudWarning.getContractName();
			}
		} else {
			cName = cloudWarning.getContractName();
		}
		contractBean.setMarketID(marketID);
		contractBean.setNameID(nameID);
		contractBean.setcName(cName);
		contractBean.setRemarksText(cloudWarning.getRemarksText());
		contractBean.setCondiSerial(cloudWarning.getCondiSerial());

		// setType arrives as text. An empty value leaves the bean's set type unset, and
		// non-numeric text makes Integer.valueOf throw to the caller.
		if(!"".equals(cloudWarning.getSetType())) {
			contractBean.setSetType(Integer.valueOf(cloudWarning.getSetType()));
		}

		final int warningType = cloudWarning.getWarningType();

		// Values built with "" + are never empty, because a null object becomes "null". For these
		// fields the type bit alone decides, and only turnOver and the formatted positions can
		// fail the emptiness check.
		final String priceOver = ""+cloudWarning.getPriceCap();
		final String priceUnder = ""+cloudWarning.getPriceFloor();
		final String priceOver2 = ""+cloudWarning.getPriceCap2();
		final String priceUnder2 = ""+cloudWarning.getPriceFloor2();
		final String priceUp = ""+cloudWarning.getIncreasingCap();
		final String priceDown = ""+cloudWarning.getIncreasingFloor();
		final String turnOver = cloudWarning.getTradingVolume();
		final String positionUpper = TradeUtils.formatDouble(cloudWarning.getPositionCap(), 0);
		final String positionLower = TradeUtils.formatDouble(cloudWarning.getPositionFloor(), 0);
		final String fasterUp = ""+cloudWarning.getFastIncreasingCap();
		final String fasterDown = ""+cloudWarning.getFastIncreasingFloor();
		boolean isValid = false;
		// Each bit of warningType turns on one condition: 0 price cap, 1 price floor, 2 and 3
		// increase cap and floor, 4 and 5 second price cap and floor, 6 volume, 7 and 8 position
		// cap and floor, 9 and 10 fast increase cap and floor, 11 and 12 limit up and limit down.
		// For example, 0x0003 enables the cap and the floor.
		if ((warningType & 0x0001) == 1 && !TextUtils.isEmpty(priceOver)) {
			contractBean.setPriceCap(priceOver);
			contractBean.setHasPriceCap("true");
			contractBean.setPriceCapHasDone("false");
			isValid = true;
		}
		if (((warningType >> 1) & 0x0001) == 1 && !TextUtils.isEmpty(priceUnder)) {
			contractBean.setPriceFloor(priceUnder);
			contractBean.setHasPriceFloor("true");
			contractBean.setPriceFloorHasDone("false");
			isValid = true;
		}
		if (((warningType >> 2) & 0x0001) == 1 && !TextUtils.isEmpty(priceUp)) {
			contractBean.setIncreasingCap(priceUp);
			contractBean.setHasIncreasingCap("true");
			contractBean.setIncreasingCapHasDone("false");
			isValid = true;
		}
		if (((warningType >> 3) & 0x0001) == 1 && !TextUtils.isEmpty(priceDown)) {
			contractBean.setIncreasingFloor(priceDown);
			contractBean.setHasIncreasingFloor("true");
			contractBean.setIncreasingFloorHasDone("false");
			isValid = true;
		}
		if (((warningType >> 4) & 0x0001) == 1 && !TextUtils.isEmpty(priceOver2)) {
			contractBean.setPriceCap2(priceOver2);
			contractBean.setHasPriceCap2("true");
			contractBean.setPriceCapHasDone2("false");
			isValid = true;
		}
		if (((warningType >> 5) & 0x0001) == 1 && !TextUtils.isEmpty(priceUnder2)) {
			contractBean.setPriceFloor2(priceUnder2);
			contractBean.setHasPriceFloor2("true");
			contractBean.setPriceFloorHasDone2("false");
			isValid = true;
		}
		if (((warningType >> 6) & 0x0001) == 1 && !TextUtils.isEmpty(turnOver)) {
			contractBean.setTradingVolume(turnOver);
			contractBean.setHastradingVolume("true");
			contractBean.setTradingVolumeHasDone("false");
			isValid = true;
		}
		if (((warningType >> 7) & 0x0001) == 1 && !TextUtils.isEmpty(positionUpper)) {
			contractBean.setPositionCap(positionUpper);
			contractBean.setHasPositionCap("true");
			contractBean.setPositionCapHasDone("false");
			isValid = true;
		}
		if (((warningType >> 8) & 0x0001) == 1 && !TextUtils.isEmpty(positionLower)) {
			contractBean.setPositionFloor(positionLower);
			contractBean.setHasPositionFloor("true");
			contractBean.setPositionFloorHasDone("false");
			isValid = true;
		}
		if (((warningType >> 9) & 0x0001) == 1 && !TextUtils.isEmpty(fasterUp)) {
			contractBean.setFastIncreasingCap(fasterUp);
			contractBean.setHasFastIncreasingCap("true");
			contractBean.setFastIncreasingCapHasDone("false");
			isValid = true;
		}
		if (((warningType >> 10) & 0x0001) == 1 && !TextUtils.isEmpty(fasterDown)) {
			contractBean.setFastIncreasingFloor(fasterDown);
			contractBean.setHasFastIncreasingFloor("true");
			contractBean.setFastIncreasingFloorHasDone("false");
			isValid = true;
		}
		if (((warningType >> 11) & 0x0001) == 1) { // 涨停预警
			contractBean.setHasPriceUpperLimit("true");
			contractBean.setPriceUpperLimitHasDone("false");
			isValid = true;
		}
		if (((warningType >> 12) & 0x0001) == 1) { // 跌停预警
			contractBean.setHasPriceLowerLimit("true");
			contractBean.setPriceLowerLimitHasDone("false");
			isValid = true;
		}
		// If no bit yields a condition, the result is null, so callers must check for it.
		return isValid ? contractBean : null;
	}

	/**
	 * 处理云预警触发通知
	 */
	private boolean handleCloudWarningTouch(Parcelable resultPackParcelable) {
		// This returns false only for a packet of another type. A matching packet returns true
		// even if handling fails below.
		if(!(resultPackParcelable instanceof FixCloudWarningTouchResBean)) {
			return false;
		}

		try {
			FixCloudWarningTouchResBean warning = (FixCloudWarningTouchResBean) resultPackParcelable;
			ArrayList<PriceWarningHasDoneBean> priceWarningHasDoneBeanList = new ArrayList<>();

			PriceWarningHasDoneBean priceWarningHasDoneBean = new PriceWarningHasDoneBean();
			final int marketID = warning.getMarketId();
			final int nameID = warning.getNameId();
			String cName = null;
			final String[] contractInfo = TradeUtils.getContractInfo(marketID, nameID);
			if(contractInfo != null) {
				cName = contractInfo[0];
				if( cName.equals("")) {
					cName = warning.getContractName();
				}
			} else {
				cName = warning.getContractName();
			}
			priceWarningHasDoneBean.setMarketID(marketID);
			priceWarningHasDoneBean.setNameID(nameID);
			priceWarningHasDoneBean.setcName(cName);
			priceWarningHasDoneBean.setRemarksText(warning.getRemarksText());
			// The touch time comes from the server strings, so the numeric time is left at 0.
			priceWarningHasDoneBean.setTouchTime(0L);
			priceWarningHasDoneBean.setTouchTimeString(warning.getTouchTimeString());
			priceWarningHasDoneBean.setTouchDateString(warning.getTouchDateString());
			priceWarningHasDoneBean.setAlarmCondType(warning.getAlarmCondType());
			priceWarningHasDoneBean.setCondiSerial(warning.getCondiSerial());
			priceWarningHasDoneBean.setCondiSubSerial(warning.getCondiSubSerial());
			final int alarmCondiType = warning.getAlarmCondType();
			// alarmCondType uses the same bit layout as warningType. If several price bits are
			// set, the last one set wins the single warning price, and the same goes for the
			// increase, position and fast-increase pairs.
			if ((alarmCondiType & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPriceCap(true);
				priceWarningHasDoneBean.setWarningPrice(warning.getPriceCap());
			}

			if (((alarmCondiType >> 1) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPriceFloor(true);
				priceWarningHasDoneBean.setWarningPrice(warning.getPriceFloor());
			}
			if (((alarmCondiType >> 2) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchIncreasingCap(true);
				priceWarningHasDoneBean.setWarningIncreasing(warning.getIncreasingCap());
			}
			if (((alarmCondiType >> 3) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchIncreasingFloor(true);
				priceWarningHasDoneBean.setWarningIncreasing(warning.getIncreasingFloor());
			}
			if (((alarmCondiType >> 4) & 0x0001) == 1) {
				priceWarningHasDoneBean.setTouchPriceCap2(true);
				priceWarningHasDoneBean.setWarningPrice(warning.getPriceCap2());
			}
			if (((alarmCondiType >> 5) & 0x0001) == 1) {
				priceWarningHasDoneBean.setTouchPriceFloor2(true);
				priceWarningHasDoneBean.setWarningPrice(warning.getPriceFloor2());
			}
			if (((alarmCondiType >> 6) & 0x0001) == 1) {
				priceWarningHasDoneBean.setTurnover(true);
				priceWarningHasDoneBean.setTradingVolume(warning.getTradingVolume());
			}
			if (((alarmCondiType >> 7) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPositionCap(true);
				priceWarningHasDoneBean.setWarningPosition(warning.getPositionCap());
			}
			if (((alarmCondiType >> 8) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPositionFloor(true);
				priceWarningHasDoneBean.setWarningPosition(warning.getPositionFloor());
			}
			if (((alarmCondiType >> 9) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchFastIncreasingCap(true);
				priceWarningHasDoneBean.setWarningFastIncreasing(warning.getFastIncreasingCap());
			}
			if (((alarmCondiType >> 10) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchFastIncreasingFloor(true);
				priceWarningHasDoneBean.setWarningFastIncreasing(warning.getFastIncreasingFloor());
			}
			if (((alarmCondiType >> 11) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPriceUpperLimit(true);
				priceWarningHasDoneBean.setPriceUpperLimitValue(warning.getPriceUpperLimitValue());
			}
			if (((alarmCondiType >> 12) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPriceLowerLimit(true);
				priceWarningHasDoneBean.setPriceLowerLimitValue(warning.getPriceLowerLimitValue());
			}
			// The newest trigger goes to the front of the list, and a trigger already recorded is
			// not added again.
			if(!WarningManager.containsTriggered(priceWarningHasDoneBean)) {
				WarningManager.triggeredList.add(0
						, priceWarningHasDoneBean);
			}
			priceWarningHasDoneBeanList.add(priceWarningHasDoneBean);

			//更新预警响应动作监听
			MotionReminder.startListening();
			startWarningReminder();

			// On the ad or launch screen, the warnings are kept in adWarnings for later display.
			// Any other context that is not a BaseActivity shows no dialog.
			if ((currentContext instanceof DorrazoADActivity || currentContext instanceof LogoActivity)) {
				adWarnings.addAll(priceWarningHasDoneBeanList);
			} else if(currentContext instanceof BaseActivity){
				((BaseActivity) currentContext).showWarningDialog(priceWarningHasDoneBeanList);
			}

			//处理报警背景通知
			if(NotificationUtil.getInstance().checkScreenLocked(0)) {
				Bundle b = new Bundle();
				// The list holds exactly one bean here, so the last element is that bean.
				b.putSerializable("PriceWarning", priceWarningHasDoneBeanList.get(priceWarningHasDoneBeanList.size() - 1));
				NotificationUtil.notifyPriceWarning(currentContext,
						17, b);
			}

		} catch (Exception e) {
			AppLogger.logException("处理云预警触发通知报错:", e, false);
		}
		return true;
	}
}
