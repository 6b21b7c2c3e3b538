/*
 * Holds market and trade ids and names plus an fCode. describe renders them pipe-delimited, e.g.
 * "|marketId:1|tradeId:2|marketName:m|tradeName:t|fCode:f|", and a null string prints as "null".
 */
package com.dorrazo.advanced.communication.market.struct;

public class ContractKey {
	private int marketId;
	private int tradeId;
	private String marketName;
	private String tradeName;
	private String fCode;
	public ContractKey(int marketId, int tradeId, String marketName, String tradeName, String fCode){
		this.marketId = marketId;
		this.tradeId = tradeId;
		this.marketName = marketName;
		this.tradeName = tradeName;
		this.fCode = fCode;
	}
	public String describe(){
		StringBuilder sb = new StringBuilder();
		sb.append("|marketId:").append(this.marketId).append("|");
		sb.append("tradeId:").append(this.tradeId).append("|");
		sb.append("marketName:").append(this.marketName).append("|");
		sb.append("tradeName:").append(this.tradeName).append("|");
		sb.append("fCode:").append(this.fCode).append("|");
		return sb.toString();
	}
}
