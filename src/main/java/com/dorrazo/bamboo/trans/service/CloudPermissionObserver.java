/*
 * Decides whether to show a login-required tip after a cloud account permission query. Only
 * results 0 and 1 are acted on, and nothing happens while AppConstants.tradeFeeEnabled is off. For
 * result 0 it keeps a per-day record, in shared preferences, of which account and market-code
 * pairs were already tipped, and it returns early on a repeat. Otherwise it either schedules a
 * LoginStatusTimerTask every 1000 ms, while the login screen or a depth dialog is up, or shows the
 * dialog at once.
 */
package com.dorrazo.bamboo.trans.service;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.serverip.ServerIpSelector;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.FixCloudAccountPermissionQueryResBean;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;

class CloudPermissionObserver implements CloudPermissionManager.PermissionListener {

	CloudPermissionObserver(BambooTradingService service) {
	}

	@Override
	public void onResult(FixCloudAccountPermissionQueryResBean bean, int result) {
		if (result == 0 || result == 1) {
			try {
				if (!AppConstants.tradeFeeEnabled) {
					AppLogger.enqueueLog("Trade", "Other",
							"CloudAccountPermissionObserver交易收费功能开关关闭，不进行收费相关提示");
					return;
				}

				if (result == 0) {
					String savedUser = CloudManager.getSavedUser();
					// A null bean, an index code of 0, 4 or -7, an empty market code or missing
					// prefs skips only the per-day bookkeeping; the tip below is still shown.
					if (bean != null && bean.getIndexCode() != null && bean.getMarketCode() != null
							&& !bean.getMarketCode().equals("") && !bean.getIndexCode().equals("0")
							&& !bean.getIndexCode().equals("4") && !bean.getIndexCode().equals("-7")
							&& ServerIpSelector.modePrefs != null) {
						// Seconds since the epoch, narrowed to int, are what
						// DateUtils.formatCompactDay receives here.
						int currentDay = (int) (System.currentTimeMillis() / 1000);
						String date = DateUtils.formatCompactDay(currentDay);
						String preDate = ServerIpSelector.modePrefs.getString("AutoTipDate", "");
						String preMessage = ServerIpSelector.modePrefs.getString("AutoTipIsMesg", "");

						// show the same tip to the same account only once per day
						if (preDate.equals("")) {
							SharedPreferences.Editor editor = ServerIpSelector.modePrefs.edit();
							editor.putString("AutoTipDate", date);
							editor.apply();
							editor = ServerIpSelector.modePrefs.edit();
							editor.putString("AutoTipIsMesg", savedUser + bean.getMarketCode());
							editor.apply();
						} else if (date.equals(preDate)) {
							if (preMessage.contains(savedUser + bean.getMarketCode())) {
								AppLogger.enqueueLog("Other", "Cloud",
										"BambooTradingService同一个星河云账号同一个提示内容：" + savedUser + "  ErrorText:"
												+ bean.getMarketCode());
								return;
							}

							SharedPreferences.Editor editor = ServerIpSelector.modePrefs.edit();
							editor.putString("AutoTipIsMesg", preMessage + savedUser + bean.getMarketCode());
							editor.apply();
						} else {
							SharedPreferences.Editor editor = ServerIpSelector.modePrefs.edit();
							editor.putString("AutoTipDate", date);
							editor.apply();
							editor = ServerIpSelector.modePrefs.edit();
							editor.putString("AutoTipIsMesg", savedUser + bean.getMarketCode());
							editor.apply();
						}
					}
				}

				// Result 1, and result 0 without a repeat, both reach this point.
				if (BambooTradingService.currentContext instanceof TradingLoginActivity
						|| CustomDepthDialog.showCount > 0) {
					AppConstants.scheduler.schedule(new LoginStatusTimerTask(this), 1000L, 1000L);
				} else {
					AppLogger.enqueueLog("Trade", "TradeLogin", "BambooTradingService交易登录查询行情收费权限显示提示");
					Bundle bundle = new Bundle();
					bundle.putInt("AutoTipTradeType", 11);
					BambooUtil.showNeedLoginDorrazoDialog(BambooTradingService.currentContext, bundle);
				}
			} catch (Exception e) {
				// Any exception in the tip logic is only logged, so a failure here never reaches
				// the permission manager.
				AppLogger.logException("弹出钱包余额提醒出错！", e, false);
			}
		}
	}
}
