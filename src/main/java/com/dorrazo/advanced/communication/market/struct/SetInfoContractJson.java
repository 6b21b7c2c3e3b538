/*
 * Pairs a contract's identity with its product and trading settings and converts them to and from
 * org.json objects. toJson writes each field, the product code under "pMake", the order volume
 * under both "orderVol" and "orderVolNew", and a structure version. jsonToSetInfoContractJson
 * fills a default instance from whichever keys are present and returns null when a present value
 * cannot be converted. The constructor taking SetInfoContract widens its byte decimal and int
 * orderVol into this class's int and float.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.constants.StructConstants;

public class SetInfoContractJson implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Written into toJson under StructConstants.structVersionKey.
	 */
	public static final int structVersion = 1;

	/** 市场ID */
	public String marketId;
	/** 名称ID */
	public String nameId;
	/** 合约代码结构 */
	public String contract;
	/** 中文名称 */
	public String cName;
	/** 合约小数位数 */
	public int decimal;
	/** 合约分类 */
	public int iType;

	/**
	 * Leaves the product fields null and the numeric settings at their defaults.
	 */
	public SetInfoContractJson(String marketId, String nameId, String contract, String cName, int decimal, int iType) {
		super();
		this.marketId = marketId;
		this.nameId = nameId;
		this.contract = contract;
		this.cName = cName;
		this.decimal = decimal;
		this.iType = iType;
	}

	/** 品种ID */
	public String tradeId;
	/** 品种代码 */
	public String pMark;
	/** 品种名称 */
	public String pName;
	/** 最小变动价位 */
	public String minPrice;
	/** 每手单位 */
	public String perHand;

	public int bidSuperPrice = 1;
	public int askSuperPrice = -1;
	// 止损价格
	public float stopLoss = 0f;
	// 止赢价格
	public float stopWin = 0f;

	/**
	 * lossPoint, profitPoint and otcDefaultPoint are set only by the JSON reader or directly; the
	 * SetInfoContract constructor leaves them 0.
	 */
	public int lossPoint;

	public int profitPoint;

	public int otcDefaultPoint;
	// 每次下单数量
	public float orderVol = 0f;

	/**
	 * jObject must not be null. Absent keys keep defaults, so a missing "askSuperPrice" leaves -1.
	 */
	public static SetInfoContractJson jsonToSetInfoContractJson(JSONObject jObject) {
		SetInfoContractJson setInfoContractJson = new SetInfoContractJson();
		try {
			if(jObject.has("marketId")){
			setInfoContractJson.marketId = jObject.getString("marketId");
			}
			if(jObject.has("nameId")){
			setInfoContractJson.nameId = jObject.getString("nameId");
			}
			if(jObject.has("contract")){
			setInfoContractJson.contract = jObject.getString("contract");
			}
			if(jObject.has("cName")){
			setInfoContractJson.cName = jObject.getString("cName");
			}
			if(jObject.has("decimal")){
			setInfoContractJson.decimal = jObject.getInt("decimal");
			}
			if(jObject.has("iType")){
			setInfoContractJson.iType = jObject.getInt("iType");
			}
			if(jObject.has("tradeId")){
			setInfoContractJson.tradeId = jObject.getString("tradeId");
			}
			// The product code is read from "pMake", matching toJson.
			if(jObject.has("pMake")){
			setInfoContractJson.pMark = jObject.getString("pMake");
			}
			if(jObject.has("pName")){
			setInfoContractJson.pName = jObject.getString("pName");
			}

			if(jObject.has("minPrice")){
			setInfoContractJson.minPrice = jObject.getString("minPrice");
			}
			if(jObject.has("perHand")){
			setInfoContractJson.perHand = jObject.getString("perHand");
			}

			if(jObject.has("bidSuperPrice")){
			setInfoContractJson.bidSuperPrice = jObject.getInt("bidSuperPrice");
			}
			if(jObject.has("askSuperPrice")){
			setInfoContractJson.askSuperPrice = jObject.getInt("askSuperPrice");
			}
			if(jObject.has("stopLoss")){
			setInfoContractJson.stopLoss = (float) jObject.getDouble("stopLoss");
			}
			if(jObject.has("stopWin")){
			setInfoContractJson.stopWin = (float) jObject.getDouble("stopWin");
			}

			if(jObject.has("lossPoint")){
			// Read as double and truncated toward zero, so 4.7 becomes 4.
			setInfoContractJson.lossPoint = (int) jObject.getDouble("lossPoint");
			}
			if(jObject.has("profitPoint")){
			setInfoContractJson.profitPoint = (int) jObject.getDouble("profitPoint");
			}

			if(jObject.has("pfDefaultPoint")){
			setInfoContractJson.otcDefaultPoint = (int) jObject.getDouble("pfDefaultPoint");
			}

			// Because toJson writes "orderVolNew", objects it produced always take this branch and
			// keep fractional volumes. The int "orderVol" fallback is used only when "orderVolNew"
			// is missing.
			if(jObject.has("orderVolNew")){
			setInfoContractJson.orderVol = (float) jObject.getDouble("orderVolNew");
			}else{
				if(jObject.has("orderVol")){
					setInfoContractJson.orderVol = jObject.getInt("orderVol");
				}
			}

		} catch (JSONException e) {
			// On any conversion error, the partial object is dropped and null is returned.
			AppLogger.logException("jsonToSetInfoContractJson\u65f6\u51fa\u9519\uff1a", e, false);
			return null;
		}
		return setInfoContractJson;
	}

	/**
	 * For example, market "2" and contract "CL" give "2_CL".
	 */
	public String getKey() {
		return marketId + "_" + contract;
	}

	public SetInfoContractJson() {
		super();
	}

	/**
	 * Null string fields are omitted by org.json put, so the reader then leaves them null.
	 */
	public JSONObject toJson() {
		JSONObject jObject = new JSONObject();

		try {
			jObject.put("marketId", marketId);
			jObject.put("nameId", nameId);
			jObject.put("contract", contract);
			jObject.put("cName", cName);
			jObject.put("decimal", decimal);
			jObject.put("iType", iType);

			jObject.put("tradeId", tradeId);
			jObject.put("pMake", pMark);
			jObject.put("pName", pName);
			jObject.put("minPrice", minPrice);
			jObject.put("perHand", perHand);
			jObject.put("bidSuperPrice", bidSuperPrice);
			jObject.put("askSuperPrice", askSuperPrice);
			jObject.put("stopLoss", stopLoss);
			jObject.put("stopWin", stopWin);
			jObject.put("lossPoint", lossPoint);
			jObject.put("profitPoint", profitPoint);
			jObject.put("pfDefaultPoint", otcDefaultPoint);
			// Both keys carry the same float, so 1.5f is written as 1.5 under each.
			jObject.put("orderVol", orderVol);
			jObject.put("orderVolNew", orderVol);
			jObject.put(StructConstants.structVersionKey, structVersion);
		} catch (JSONException e) {
			// A non-finite stopLoss or stopWin makes put throw; the keys after it are then
			// missing.
			e.printStackTrace();
		}
		return jObject;
	}

	/**
	 * decimal is widened from byte, and orderVol from int to float, so an orderVol of 1 becomes
	 * 1.0f.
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
}
