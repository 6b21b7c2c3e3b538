package com.dorrazo.advanced.bambooutils.utils;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.trading.TradeCache;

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

	/** 保留 scale 位小数的文字（四舍五入） */
	public static String formatDecimal(float value, int scale) {
		return TradeUtils.formatDouble(value, scale);
	}

	public static String formatDecimalText(float value, int scale) {
		return formatDecimal(value, scale);
	}

	/** 手数：去掉多余的 0 */
	public static String formatVolume(String volume) {
		return TradeUtils.stripTrailingZeros2(volume);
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

	/** 合约（市场、品种编号）的币种：按该合约的持仓在查询合约信息中取，缺省为"1" */
	public static String getCurrencyCode(int marketId, int nameId) {
		return TradeCache.getCurrencyId(TradeUtils.getOptionDisplayCode(marketId, nameId));
	}
}
