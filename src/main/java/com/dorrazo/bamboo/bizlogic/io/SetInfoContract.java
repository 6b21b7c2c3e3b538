/*
 * Serializable per-contract trade settings. The constructor fills the ids, names, decimal places
 * and type, while the trade id, variety fields and order defaults are public fields set later.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.io.Serializable;

public class SetInfoContract implements Serializable {
	private static final long serialVersionUID = 1001L;

	public String marketId;// 市场Id
	public String nameId;// 品种Id
	public String contract;// 合约
	public String cName;// 合约名称
	/**
	 * This is kept as a byte here; SetInfoContractJson widens it to an int.
	 */
	public byte decimal;// 小数位数
	public int iType;
	public String tradeId;// 交易合约Id
	public String pMark;// 品种标识
	public String pName;// 品种标识名称
	public String minPrice;// 最小变动价位
	public String perHand;// 买每手交易合约乘数
	public int bidSuperPrice = 1;// 买超价
	public int askSuperPrice = -1;// 卖超价
	public float stopLoss = 0;// 预设止损点位
	public float stopWin = 0;
	public int orderVol = 1; // 下单数量

	public SetInfoContract(String marketId, String nameId, String contract, String cName, byte decimal, int iType) {
		this.marketId = marketId;
		this.nameId = nameId;
		this.contract = contract;
		this.cName = cName;
		this.decimal = decimal;
		this.iType = iType;
	}

	/**
	 * The key joins market id and contract, so "3" and "AU2406" give "3_AU2406".
	 */
	public String getKey() {
		return marketId+"_"+contract;
	}
}
