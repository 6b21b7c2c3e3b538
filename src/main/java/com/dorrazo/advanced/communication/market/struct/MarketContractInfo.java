/*
 * Holds a contract's market and trade ids and names, its code and name, its minimum price step and
 * its per-hand multiplier. All are set once in the constructor, since the class has no setters.
 * toDisplayString renders every field as name:value pairs between pipe characters.
 */
package com.dorrazo.advanced.communication.market.struct;

/**
 * 合约信息实体
 */
public class MarketContractInfo {
	
	private String marketId;// 市场id			
	private String tradeId;//板块 id			
	private String marketName;//市场名称			
	private String tradeName;//板块名称				
	private String pMark;//商品代码，例如 IF|1409				
	private String pName;//商品名称				
	private float  minPrice;//最小变动价位				
	private float perHand;//每手乘数

	public MarketContractInfo(
			String marketId, String tradeId, String marketName,String tradeName ,
			String pMark, String pName, float minPrice,float perHand) {
		super();
		this.marketId = marketId;
		this.tradeId = tradeId;
		this.marketName = marketName;
		this.tradeName = tradeName;
		this.pMark = pMark;
		this.pName = pName;
		this.minPrice = minPrice;
		this.perHand = perHand;
	}
	
	public String getMarketId() {
		return marketId;
	}

	public float getMinPrice() {
		return minPrice;
	}

	public String toDisplayString(){
		// Each pair is both preceded and followed by '|'. With marketId "1", tradeId "2" and
		// perHand 10, the result starts "|marketId:1|tradeId:2|" and ends "|perHand:10.0|",
		// because a float is appended with its decimal point.
		StringBuilder sb = new StringBuilder();
		sb.append("|marketId:");
		sb.append(marketId);
		sb.append("|");
		sb.append("tradeId:");
		sb.append(tradeId);
		sb.append("|");
		sb.append("marketName:");
		sb.append(marketName);
		sb.append("|");
		sb.append("tradeName:");
		sb.append(tradeName);
		sb.append("|");
		sb.append("pMark:");
		sb.append(pMark);
		sb.append("|");
		sb.append("pName:");
		sb.append(pName);
		sb.append("|");
		sb.append("minPrice:");
		sb.append(minPrice);
		sb.append("|");
		sb.append("perHand:");
		sb.append(perHand);
		sb.append("|");
		return sb.toString();
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getPMark() {
		return pMark;
	}

}
