/*
 * Serializable per-variety trade settings: the constructor sets the identifying strings, and order
 * defaults (bid and ask offsets, stop points, order volume) stay as public fields for callers to
 * change.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.io.Serializable;

public class SetInfoBreed implements Serializable {
	private static final long serialVersionUID = 1001L;

	public String marketId;// 市场Id
	public String tradeId;// 交易合约Id
	public String pMark;// 品种标识
	public String pName;// 品种名称
	public String minPrice;// 最小变动价位
	public String perHand;// 每手交易合约乘数
	public String iTypePmark;
	/**
	 * Defaults are a buy offset of +1, a sell offset of -1, no stop points and an order volume of
	 * 1.
	 */
	public int bidSuperPrice = 1;// 买超价
	public int askSuperPrice = -1;// 卖超价
	public float stopLoss = 0;// 预设止损点位
	public float stopWin = 0;
	public int orderVol = 1; // 下单数量

	public SetInfoBreed(String marketId, String tradeId, String pMark, String pName, String minPrice, String perHand, String iTypePmark) {
		this.marketId = marketId;
		this.tradeId = tradeId;
		this.pMark = pMark;
		this.pName = pName;
		this.minPrice = minPrice;
		this.perHand = perHand;
		this.iTypePmark = iTypePmark;
	}

	/**
	 * The key joins market id and variety mark, so "3" and "AU" give "3_AU"; a null part becomes
	 * the text "null".
	 */
	public String getKey() {
		return marketId+"_"+pMark;
	}
	// 控制台打印对象
	@Override
	public String toString() {
		return "marketId=" + this.marketId + " | " + "tradeId=" + this.tradeId + " | " + "pMark=" + this.pMark + " | " + "pName=" + this.pName + " | "
				+ "mPr=" + this.minPrice + " | " + "perHa=" + this.perHand;
	}
}
