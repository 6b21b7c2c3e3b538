package com.dorrazo.advanced.bambooutils.utils;

/**
 * 分时线按品种区分的取值规则
 */
public class Interval {

	/**
	 * 不显示均价的品种（分时推送里均价固定为 0 的两个品种）
	 */
	public static boolean isAverageDisabled(int marketId, int nameId) {
		return marketId == 0 && nameId == 1 || marketId == 1 && nameId == 5785;
	}

	/**
	 * 推送的持仓字段是累计值、分时线按增量记的市场（证券市场）
	 */
	public static boolean isIncrementalInterest(int marketId) {
		return TradeUtils.supportsMarketPrice(marketId);
	}
}
