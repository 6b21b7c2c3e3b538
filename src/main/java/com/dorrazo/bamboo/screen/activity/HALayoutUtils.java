package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 新 HTTP 交易方式（BambooUtils.isNewHttpTrading）下云端登录的状态，期货圈登录界面收到登录结果广播时读取。
 */
public class HALayoutUtils {
	/** 登录信息（逗号分隔）中帐号类型字段的位置：1 模拟，0 真实 */
	public static final int EXTRAKEY_TYPE = 0;
	/** 登录前打开的界面，登录成功后清空 */
	public static ArrayList<Activity> acitivityS = new ArrayList<Activity>();
	/** 登录成功后打开的界面，同 login_return */
	public static int mWebReturnType = 0;
	/** 登录成功后保存登录信息 */
	public static boolean loginSucessSave = false;
	/** 登录成功的登录信息 */
	public static String loginSucessInf = "";
	/** 登录成功的用户代码 */
	public static String newHttpUserCode = "";
	/** 登录由网页发起：成功后广播 ACTION_WEB_LOGIN_SUCCESS */
	public static boolean isFromPing = false;
	/** 网页发起的登录成功后关闭登录界面 */
	public static boolean doback = false;
}
