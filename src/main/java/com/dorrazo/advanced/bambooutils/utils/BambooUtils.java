package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import com.dorrazo.advanced.common.constants.AppConstants;

/**
 * 资金汇总与期货圈登录界面用到的账号模式判断和提示。
 */
public class BambooUtils {

	/** 当前登录的是外盘账号 */
	public static boolean isWaiPanMode() {
		return AppConstants.waiPanAccount;
	}

	/** 当前登录的是浦发银行场外账号 */
	public static boolean isPfBankOTCMode() {
		return TradeUtils.isAccount601();
	}

	/** 短提示，参数同 TradeUtils.showMinMessage */
	public static void showCustomToast(int mode, Context context, String msg, int time, int rid) {
		TradeUtils.showMinMessage(mode, context, msg, time, rid);
	}
}
