package com.dorrazo.bamboo.common;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * Number helpers of the FIX reply beans and the ex-rights reply.
 */
public class EncodingHelper {
	/**
	 * A quantity or date as sent, without trailing zeros; empty, zero or unreadable gives "0".
	 */
	public static String formatNumber(String value) {
		return TradeUtils.stripTrailingZeros2(value);
	}

	/**
	 * True for the markets whose ex-rights prices are sent at their own scale, not at ten times.
	 */
	public static boolean isUnscaledMarket(int marketId) {
		return TradeUtils.isShanghaiBasicService(marketId);
	}
}
