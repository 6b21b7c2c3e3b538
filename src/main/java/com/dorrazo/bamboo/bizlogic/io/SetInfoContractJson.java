/*
 * Mirror of SetInfoContract that can be written to and read from JSON. It is built by copying a
 * SetInfoContract, from the six constructor values, or empty for parsing. toJson writes all
 * sixteen fields plus a structure version, and jsonToSetInfoContractJson reads each key that is
 * present, keeping defaults for the rest.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorrazo.advanced.common.constants.StructConstants;
import com.dorrazo.bamboo.common.log.LogUtil;

public class SetInfoContractJson implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This is written under StructConstants.structVersionKey; the reader does not check it.
	 */
	public static final int structVersion=1;

	public String marketId;// 市场Id
	public String nameId;// 品种Id
	public String contract;// 合约
	public String cName;// 合约名称
	/**
	 * This is an int here, where SetInfoContract holds a byte; copying widens it, so converting
	 * back needs a cast.
	 */
	public int decimal;// 小数位数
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
	/**
	 * This starts at 0 rather than the 1 used by SetInfoContract, and keeps that value unless it
	 * is copied, parsed or assigned.
	 */
	public int orderVol = 0; // 下单数量

	/**
	 * Sets only the six identifying values; the trade id and variety fields stay null and the
	 * order settings keep their defaults.
	 */
	public SetInfoContractJson(String marketId, String nameId, String contract, String cName, int decimal, int iType) {
		this.marketId = marketId;
		this.nameId = nameId;
		this.contract = contract;
		this.cName = cName;
		this.decimal = decimal;
		this.iType = iType;
	}

	/**
	 * Copies all sixteen fields, so order settings changed on the source carry over.
	 */
	public SetInfoContractJson(SetInfoContract setInfoContract) {
		this.marketId = setInfoContract.marketId;
		this.nameId = setInfoContract.nameId;
		this.contract = setInfoContract.contract;
		this.cName = setInfoContract.cName;
		this.decimal = setInfoContract.decimal;
		this.iType = setInfoContract.iType;
		this.tradeId = setInfoContract.tradeId;
		this.pMark = setInfoContract.pMark;
		this.pName = setInfoContract.pName;
		this.minPrice = setInfoContract.minPrice;
		this.perHand = setInfoContract.perHand;
		this.bidSuperPrice = setInfoContract.bidSuperPrice;
		this.askSuperPrice = setInfoContract.askSuperPrice;
		this.stopLoss = setInfoContract.stopLoss;
		this.stopWin = setInfoContract.stopWin;
		this.orderVol = setInfoContract.orderVol;
	}

	public SetInfoContractJson() {
	}

	/**
	 * Uses the same key form as SetInfoContract.getKey, so both kinds can be matched by market and
	 * contract.
	 */
	public String getKey() {
		return marketId + "_" + contract;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("marketId", marketId);
			json.put("nameId", nameId);
			json.put("contract", contract);
			json.put("cName", cName);
			json.put("decimal", decimal);
			json.put("iType", iType);
			json.put("tradeId", tradeId);
			// The variety mark goes under "pMake", the key the reader uses too; renaming either
			// side breaks stored JSON.
			json.put("pMake", pMark);
			json.put("pName", pName);
			json.put("minPrice", minPrice);
			json.put("perHand", perHand);
			json.put("bidSuperPrice", bidSuperPrice);
			json.put("askSuperPrice", askSuperPrice);
			json.put("stopLoss", stopLoss);
			json.put("stopWin", stopWin);
			json.put("orderVol", orderVol);
			json.put(StructConstants.structVersionKey, SetInfoContractJson.structVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static SetInfoContractJson jsonToSetInfoContractJson(JSONObject json) {
		SetInfoContractJson j2Contract=new SetInfoContractJson();
		try {
			if(json.has("marketId")){
				j2Contract.marketId=json.getString("marketId");
			}
			if(json.has("nameId")){
				j2Contract.nameId=json.getString("nameId");
			}
			if(json.has("contract")){
				j2Contract.contract=json.getString("contract");
			}
			if(json.has("cName")){
				j2Contract.cName=json.getString("cName");
			}
			if(json.has("decimal")){
				// A value that cannot be read as an int throws JSONException, which ends parsing.
				j2Contract.decimal=json.getInt("decimal");
			}
			if(json.has("iType")){
				j2Contract.iType=json.getInt("iType");
			}
			if(json.has("tradeId")){
				j2Contract.tradeId=json.getString("tradeId");
			}
			if(json.has("pMake")){
				j2Contract.pMark=json.getString("pMake");
			}
			if(json.has("pName")){
				j2Contract.pName=json.getString("pName");
			}
			if(json.has("minPrice")){
				j2Contract.minPrice=json.getString("minPrice");
			}
			if(json.has("perHand")){
				j2Contract.perHand=json.getString("perHand");
			}
			if(json.has("bidSuperPrice")){
				j2Contract.bidSuperPrice=json.getInt("bidSuperPrice");
			}
			if(json.has("askSuperPrice")){
				j2Contract.askSuperPrice=json.getInt("askSuperPrice");
			}
			if(json.has("stopLoss")){
				// Read as a double and narrowed to float, matching how toJson stored the float.
				j2Contract.stopLoss=(float) json.getDouble("stopLoss");
			}
			if(json.has("stopWin")){
				j2Contract.stopWin=(float) json.getDouble("stopWin");
			}
			if(json.has("orderVol")){
				j2Contract.orderVol=json.getInt("orderVol");
			}
		} catch (JSONException e) {
			LogUtil.logException("jsonToSetInfoContractJson时出错：", e, false);
			// Any parse error yields null instead of a partial object, so callers must check for
			// null.
			j2Contract=null;
		}
		return j2Contract;
	}

}
