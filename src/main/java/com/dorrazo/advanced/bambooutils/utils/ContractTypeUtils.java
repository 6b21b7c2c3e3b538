package com.dorrazo.advanced.bambooutils.utils;

/**
 * 合约类型判断：盘口页的明细标签用它决定贡献度标签是否有效（与 GalleryItemSelectHandler 在同一处的判断相同）
 */
public class ContractTypeUtils {

	/** 指数合约 */
	public static boolean isSpecialContract(int marketId, int nameId) {
		return TradeUtils.isIndexContract(marketId, nameId);
	}

	/** 普通（非指数）合约的市场 */
	public static boolean isNormalContract(int marketId, int nameId) {
		return TradeUtils.supportsMarketPrice(marketId);
	}
}
