/*
 * Holds one condition record as plain strings, with a composite key for lookups and a compact dump
 * for logs.
 */
package com.dorrazo.advanced.communication.market.struct;

public class ConditionInfo {
	public String condition;//条件
	public String date;//条件日期
	public String marketId;
	public String tradeId;
	public String mark;
	public String minPrice;
	public String perHand;
	public ConditionInfo(String c, String d, String marketId, String tradeId, String m, String mp, String ph){
		this.condition = c;
		this.date = d;
		this.marketId = marketId;
		this.tradeId = tradeId;
		this.mark = m;
		this.minPrice = mp;
		this.perHand = ph;
	}
	/**
	 * Joins market id, mark, condition and date with underscores, e.g. "1", "ag", "c", "d" give
	 * "1_ag_c_d". tradeId, minPrice and perHand take no part, so records that differ only in those
	 * share a key, and a null field shows as "null".
	 */
	public String getKey(){
		return this.marketId + "_" + this.mark + "_" + this.condition + "_" + this.date;
	}
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("condi=").append(this.condition).append("  ");
		sb.append("cDate=").append(this.date).append("   ");
		sb.append("mId=").append(this.marketId).append("  ");
		sb.append("tId=").append(this.tradeId).append("  ");
		sb.append("mark=").append(this.mark).append("  ");
		sb.append("minP=").append(this.minPrice).append("  ");
		sb.append("perH=").append(this.perHand);
		return sb.toString();
	}
}
