package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;

/**
 * 新 HTTP 交易方式下云端登录成功：登录应答带回的用户代码成为当前云端用户。
 */
public class TradeLoginSuccManager {

	public static void onLoginSuccess(String userCode) {
		CloudManager.currentUser = userCode;
	}
}
