/*
 * Stores a market id, trade id, mark, name and hide range, and derives key from the market id and
 * name through AppUtils.buildKey. The key is built only inside the two argument-taking
 * constructors. Later calls to setMarketId or setpName leave it as it was, so setKey must be
 * called to keep it in step.
 */
package com.dorrazo.advanced.communication.market.struct;

import app.draw.util.common.AppUtils;
import java.io.Serializable;

public class HideVarietyJson extends EmptyBean implements Serializable{
	
	private String marketId = "";
	private String tradeId = "";
	private String pMark = "";
	private String pName = "";
	/**
	 * Stays 0 when the four-argument or the no-argument constructor is used, since neither assigns
	 * it.
	 */
	private int hideRange = 0;
	private String key = "";
	
	public HideVarietyJson(String marketId,String tradeId,String pMark,String pName,int hideRange){
		this.marketId = marketId;
		this.tradeId = tradeId;
		this.pMark = pMark;
		this.pName = pName;
		this.hideRange = hideRange;
		// Built after the fields are set, from the constructor arguments rather than from any
		// later setter values.
		this.key = AppUtils.buildKey(marketId, pName);
	}
	
	public HideVarietyJson(String marketId,String tradeId,String pMark,String pName){
		this.marketId = marketId;
		this.tradeId = tradeId;
		this.pMark = pMark;
		this.pName = pName;
		this.key = AppUtils.buildKey(marketId, pName);
	}
	
	public int getHideRange() {
		return hideRange;
	}
	public String getKey() {
		return key;
	}
	public String getMarketId() {
		return marketId;
	}
	public String getTradeId() {
		return tradeId;
	}
	public String getpMark() {
		return pMark;
	}
	public String getpName() {
		return pName;
	}
	public void setHideRange(int hideRange) {
		this.hideRange = hideRange;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
	public void setpMark(String tempPMark) {
		this.pMark = tempPMark;
	}
	public void setpName(String tempPName) {
		this.pName = tempPName;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	/**
	 * Leaves every string at its empty initializer and hideRange at 0, so key is not built from
	 * marketId and pName here.
	 */
	public HideVarietyJson() {
		super();
	}
	
}
