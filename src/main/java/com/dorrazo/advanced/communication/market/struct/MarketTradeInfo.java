/*
 * Pairs a market and a trade, each given by id and name, with a list of SetInfoBreedJson breeds.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.util.ArrayList;

public class MarketTradeInfo{
	public String marketId;
	public String marketName;
	public String tradeId;
	public String tradeName;
	public ArrayList<SetInfoBreedJson> breeds = new ArrayList<SetInfoBreedJson>();
	public MarketTradeInfo(String mId, String tId, String mName, String tName){
		this.marketId = mId;
		this.tradeId = tId;
		this.marketName = mName;
		this.tradeName = tName;
	}
	/**
	 * The constructor takes both ids before both names, so the arguments go in that order. The
	 * copy gets its own list filled with each breed's copyOf result, so adding to or removing from
	 * it leaves this list unchanged.
	 */
	public  MarketTradeInfo copy(){
		MarketTradeInfo info = new MarketTradeInfo(this.marketId, this.tradeId, this.marketName, this.tradeName);
		for (SetInfoBreedJson b : breeds){
			info.breeds.add(b.copyOf());
		}
		return info;
	}
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("marketId=").append(this.marketId).append(" | ");
		sb.append("marketName=").append(this.marketName).append(" | ");
		sb.append("tradeId=").append(this.tradeId).append(" | ");
		sb.append("tradeName=").append(this.tradeName);
		return sb.toString();
	}
}
