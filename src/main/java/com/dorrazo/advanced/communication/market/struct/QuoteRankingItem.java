package com.dorrazo.advanced.communication.market.struct;

/**
 * 排行榜的一行：合约、最新价、排序数值及其显示文字、涨跌标志
 */
public class QuoteRankingItem {

	public int marketId;
	public int nameId;
	public String contractName;
	public float newPrice;
	/** 排序所依据的数值 */
	public float value;
	public String valueText;
	/** 1 涨，-1 跌，0 平 */
	public int riseFlag;
	public int stockCode;
	/** 码表中找不到的合约 */
	public boolean abnormal;

	public QuoteRankingItem() {
	}

	public QuoteRankingItem(int marketId, int nameId, String contractName, float newPrice) {
		this.marketId = marketId;
		this.nameId = nameId;
		this.contractName = contractName;
		this.newPrice = newPrice;
	}
}
