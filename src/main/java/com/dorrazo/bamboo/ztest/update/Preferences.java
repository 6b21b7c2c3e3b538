/*
 * Reads string and int values from the private shared-preferences store named "test", returning
 * the caller's default when the key is absent or the store is null.
 */
package com.dorrazo.bamboo.ztest.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

public class Preferences {
	public static String value = "";
	private static String prefsName = "test";

	/**
	 * Created once when the class loads, so BambooTradingService.currentContext must already be
	 * set the first time any member of this class is used.
	 */
	public static SharedPreferences prefs = BambooTradingService.currentContext
			.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

	/**
	 * get preference
	 * 
	 */
	public static String getPrefString(String key, String defValue) {
		String value = defValue;
		if (prefs != null) {
			value = prefs.getString(key, defValue);
		}
		return value;
	}

	/**
	 * get preference
	 * 
	 */
	public static int getPrefInt(String key, int defValue) {
		int ret = defValue;
		if (prefs != null) {
			ret = prefs.getInt(key, defValue);
		}
		return ret;
	}

}
