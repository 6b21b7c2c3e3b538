/*
 * Mirror of SetInfoBreed that can be written to and read from JSON. It can be built from a
 * SetInfoBreed, from a list of fields, or empty. toJson writes every field plus a structure
 * version number, and jsonToSetInfoBreedJson reads the fields back, keeping defaults for missing
 * keys.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorrazo.advanced.common.constants.StructConstants;
import com.dorrazo.bamboo.common.log.LogUtil;

public class SetInfoBreedJson implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * toJson writes this under StructConstants.structVersionKey; jsonToSetInfoBreedJson does not
	 * read it back.
	 */
	public static final int structVersion=1;
	
	public String marketId;// 市场Id
	public String tradeId;// 交易合约Id
	public String pMark;// 品种标识
	public String pName;// 品种名称
	public String minPrice;// 最小变动价位
	public String perHand;// 每手交易合约乘数
	public String iTypePmark;
	public int bidSuperPrice = 1;// 买超价
	public int askSuperPrice = -1;// 卖超价
	public float stopLoss = 0;// 预设止损点位
	public float stopWin = 0;
	/**
	 * This defaults to 0, while SetInfoBreed starts at 1, so an object made through the
	 * no-argument or field-list constructor carries volume 0 until it is set.
	 */
	public int orderVol = 0; // 下单数量

	public SetInfoBreedJson(String marketId, String tradeId, String pMark, String pName, String minPrice, String perHand, String iTypePmark) {
		this.marketId = marketId;
		this.tradeId = tradeId;
		this.pMark = pMark;
		this.pName = pName;
		this.minPrice = minPrice;
		this.perHand = perHand;
		this.iTypePmark = iTypePmark;
	}

	/**
	 * Copies every field, so settings changed on the SetInfoBreed carry over, unlike the
	 * field-list constructor, which keeps the defaults.
	 */
	public SetInfoBreedJson(SetInfoBreed setInfoBreed) {
		this.marketId = setInfoBreed.marketId;
		this.tradeId = setInfoBreed.tradeId;
		this.pMark = setInfoBreed.pMark;
		this.pName = setInfoBreed.pName;
		this.minPrice = setInfoBreed.minPrice;
		this.perHand = setInfoBreed.perHand;
		this.iTypePmark = setInfoBreed.iTypePmark;
		this.bidSuperPrice = setInfoBreed.bidSuperPrice;
		this.askSuperPrice = setInfoBreed.askSuperPrice;
		this.stopLoss = setInfoBreed.stopLoss;
		this.stopWin = setInfoBreed.stopWin;
		this.orderVol = setInfoBreed.orderVol;
	}

	/**
	 * Used by jsonToSetInfoBreedJson; every string stays null until a matching key is read.
	 */
	public SetInfoBreedJson() {
	}

	public String getKey() {
		return marketId+"_"+pMark;
	}
	// 控制台打印对象
	@Override
	public String toString() {
		return "marketId=" + this.marketId + " | " + "tradeId=" + this.tradeId + " | " + "pMark=" + this.pMark + " | " + "pName=" + this.pName + " | "
				+ "mPr=" + this.minPrice + " | " + "perHa=" + this.perHand;
	}
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("marketId", marketId);
			json.put("tradeId", tradeId);
			// The variety mark is stored under "pMake", and jsonToSetInfoBreedJson reads that same
			// key, so both sides must change together.
			json.put("pMake", pMark);
			json.put("pName", pName);
			json.put("minPrice", minPrice);
			json.put("perHand", perHand);
			json.put("iTypePmark", iTypePmark);
			json.put("bidSuperPrice", bidSuperPrice);
			json.put("askSuperPrice", askSuperPrice);
			// Floats are stored as JSON numbers and read back with getDouble, then cast to float.
			json.put("stopLoss", stopLoss);
			json.put("stopWin", stopWin);
			json.put("orderVol", orderVol);
			json.put(StructConstants.structVersionKey, SetInfoBreedJson.structVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public static SetInfoBreedJson jsonToSetInfoBreedJson(JSONObject json) {
		SetInfoBreedJson j2Breed=new SetInfoBreedJson();
		try {
			// Missing keys keep the defaults set above, so JSON without orderVol gives a volume of
			// 0.
			if(json.has("marketId")){
				j2Breed.marketId=json.getString("marketId");
			}
			if(json.has("tradeId")){
				j2Breed.tradeId=json.getString("tradeId");
			}
			if(json.has("pMake")){
				j2Breed.pMark=json.getString("pMake");
			}
			if(json.has("pName")){
				j2Breed.pName=json.getString("pName");
			}
			if(json.has("minPrice")){
				j2Breed.minPrice=json.getString("minPrice");
			}
			if(json.has("perHand")){
				j2Breed.perHand=json.getString("perHand");
			}
			if(json.has("iTypePmark")){
				j2Breed.iTypePmark=json.getString("iTypePmark");
			}
			if(json.has("bidSuperPrice")){
				j2Breed.bidSuperPrice=json.getInt("bidSuperPrice");
			}
			if(json.has("askSuperPrice")){
				j2Breed.askSuperPrice=json.getInt("askSuperPrice");
			}
			if(json.has("stopLoss")){
				j2Breed.stopLoss=(float) json.getDouble("stopLoss");
			}
			if(json.has("stopWin")){
				j2Breed.stopWin=(float) json.getDouble("stopWin");
			}
			if(json.has("orderVol")){
				j2Breed.orderVol=json.getInt("orderVol");
			}
		} catch (JSONException e) {
			LogUtil.logException("jsonToSetInfoBreedJson时出错：", e, false);
			// On any type error the whole result is null rather than a partly filled object, so
			// callers must check for null.
			j2Breed=null;
		}
		return j2Breed;
	}
}
