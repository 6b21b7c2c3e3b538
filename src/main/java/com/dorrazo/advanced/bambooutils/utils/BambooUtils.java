package com.dorrazo.advanced.bambooutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.ArrayList;

import app.serverip.ServerIpSelector;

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

	public static void showToast(int mode, Context context, String msg, int time, int rid) {
		TradeUtils.showMinMessage(mode, context, msg, time, rid);
	}

	/** 把文字中的占位符（如 "%phoneNo%"）全部换成 replacement */
	public static String replaceAll(String text, String placeholder, String replacement) {
		return text.replace(placeholder, replacement);
	}

	/** 保存期货圈账号前的加密，同 TradeUtils.encryptAccount */
	public static String encodeText(String text) {
		return TradeUtils.encryptAccount(text);
	}

	/** 读出期货圈账号后的解密，同 TradeUtils.decryptAccountInfo */
	public static String decodeText(String text) {
		return TradeUtils.decryptAccountInfo(text);
	}

	/** 登录界面打开的下一个界面带上登录来源和登录成功后返回的界面 */
	public static void copyLoginExtras(Intent intent, Activity activity) {
		Intent from = activity.getIntent();
		intent.putExtra("login_from_where", from.getIntExtra("login_from_where", 1));
		intent.putExtra("login_return", from.getIntExtra("login_return", 0));
	}

	/**
	 * 新 HTTP 交易方式：云端登录结果以 ACTION_HTTPBROADCAST 广播（succss、inf）送回期货圈登录界面
	 */
	public static boolean isNewHttpTrading = false;

	/** 新 HTTP 交易方式的期货公司列表和广告列表，云端登录成功后清空，用到时重新取 */
	static ArrayList<String> newHttpBrokerInfoList = new ArrayList<String>();
	static ArrayList<String> newHttpBannerList = new ArrayList<String>();

	public static void resetNewHttpBrokerInfoListData() {
		newHttpBrokerInfoList.clear();
	}

	public static void resetNewHttpBannerListData() {
		newHttpBannerList.clear();
	}

	/** 保存新 HTTP 交易方式登录成功的登录信息（逗号分隔），type 区分登录方式 */
	public static void saveLoginInfo(String[] info, int type) {
		SharedPreferences prefs = ServerIpSelector.loginPrefs;
		if (prefs != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < info.length; i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(info[i]);
			}
			prefs.edit().putString("newHttpLoginInfo" + type, encodeText(sb.toString())).commit();
		}
	}

	/** 云账号的登录名：新 HTTP 交易方式下就是登录帐号 */
	public static String getPatternName(String id) {
		return id;
	}
}
