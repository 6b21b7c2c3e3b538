package com.dorrazo.advanced.bambooutils.utils;

/**
 * 文华钱包的全局状态：钱包与年卡页面读写的数值
 */
public class WalletStore {

	public static class GlobalState {
		/** 年卡张数（年卡详情页刷新时按年卡列表写入） */
		public static String yearCardCount = "0";
	}
}
