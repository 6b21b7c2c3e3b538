package com.dorrazo.advanced.bambooutils.utils;

import com.dorrazo.advanced.common.constants.AppConstants;

/**
 * 资金、持仓列表的数字与合约文字格式。
 */
public class ContractUtils {

	public static boolean matches(String regex, String text) {
		return text != null && text.matches(regex);
	}

	public static String formatAmount(String amount) {
		return TradeUtils.stripTrailingZeros2(amount);
	}

	/** 买卖方向代码的文字："1" 买，"3" 卖（AppConstants.buySellOptions）；未知代码原样返回 */
	public static String getDirectionText(String direction) {
		for (String option : AppConstants.buySellOptions) {
			if (option.split(",")[0].equals(direction)) {
				return option.split(",")[1];
			}
		}
		return direction;
	}
}
