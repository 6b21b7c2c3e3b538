package com.dorrazo.advanced.bambooutils.utils;

/**
 * 文华钱包的全局状态：钱包与年卡页面读写的数值
 */
public class WalletStore {

	public static class GlobalState {
		/** 年卡张数（年卡详情页刷新时按年卡列表写入） */
		public static String yearCardCount = "0";
		/** 钱包已开通（钱包页由开通入口打开时为 true） */
		public static boolean isOpenWallet = false;
		/** 充值卡余额（元）与 Dorrazo豆（个） */
		public static String balance = "0";
		public static String integral = "0";
		/** 有未绑定实盘账号的年卡时为 1 */
		public static int unboundYearCardFlag = 0;
	}
}
