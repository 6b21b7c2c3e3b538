/*
 * Holds one product's trading settings and converts them to and from org.json objects:
 * identifiers, minimum price, hand size, bid/ask offsets, stop prices, point offsets, order volume
 * and price format. toJson writes the keys that jsonToSetInfoBreedJson reads back, and also writes
 * a structure version number. The product code travels under the key "pMake" in both directions.
 * The reader starts from a no-argument instance and overwrites only the keys that are present.
 * Instances can also be built from a SetInfoBreed or duplicated with copyOf.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.constants.StructConstants;

/**
 * 品种结构体
 */
public class SetInfoBreedJson implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Written into toJson under StructConstants.structVersionKey.
	 */
	public static final int structVersion = 1;

	public String marketId;
	public String tradeId;
	public String pMark;
	public String pName;
	public String minPrice;
	public String perHand;
	public String iTypePmark;
	public boolean isOption;// 期权品种（不写入 JSON）
	public int otcDefaultPoint;
	/**
	 * These defaults of 1 and -1 survive whenever the JSON lacks the key or a constructor does not
	 * set them.
	 */
	public int bidSuperPrice = 1;
	public int askSuperPrice = -1;
	// 止损价格
	public float stopLoss = 0f;
	// 止赢价格
	public float stopWin = 0f;
	// 微点止损
	public int lossPoint;
	// 微点止赢
	public int profitPoint;
	// 每次下单数量
	public float orderVol = 0f;
	public String priceFormat;

	/**
	 * Sets only the seven identity and size strings, so every numeric setting keeps its field
	 * default; for example, askSuperPrice stays -1 and orderVol stays 0.
	 */
	public SetInfoBreedJson(String marketId, String tradeId, String pMark, String pName, String minPrice, String perHand, String iTypePmark) {
		super();
		this.marketId = marketId;
		this.tradeId = tradeId;
		this.pMark = pMark;
		this.pName = pName;
		this.minPrice = minPrice;
		this.perHand = perHand;
		this.iTypePmark = iTypePmark;

	}

	/**
	 * Copies identity, offset, stop and volume values only, so lossPoint, profitPoint,
	 * otcDefaultPoint, priceFormat and isOption keep their defaults.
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
	 * jObject must not be null. A key that is absent leaves the field at its default, so {} yields
	 * an object with null strings, bidSuperPrice 1 and askSuperPrice -1.
	 */
	public static SetInfoBreedJson jsonToSetInfoBreedJson(JSONObject jObject) {
		SetInfoBreedJson setInfoBreedJson = new SetInfoBreedJson();
		try {
			if (jObject.has("marketId")) {
				setInfoBreedJson.marketId = jObject.getString("marketId");
			}
			if (jObject.has("tradeId")) {
				setInfoBreedJson.tradeId = jObject.getString("tradeId");
			}
			// Reads "pMake", the same key toJson writes, into pMark.
			if (jObject.has("pMake")) {
				setInfoBreedJson.pMark = jObject.getString("pMake");
			}
			if (jObject.has("pName")) {
				setInfoBreedJson.pName = jObject.getString("pName");
			}
			if (jObject.has("minPrice")) {
				setInfoBreedJson.minPrice = jObject.getString("minPrice");
			}
			if (jObject.has("perHand")) {
				setInfoBreedJson.perHand = jObject.getString("perHand");
			}
			if (jObject.has("iTypePmark")) {
				setInfoBreedJson.iTypePmark = jObject.getString("iTypePmark");
			}

			if (jObject.has("bidSuperPrice")) {
				setInfoBreedJson.bidSuperPrice = jObject.getInt("bidSuperPrice");
			}
			if (jObject.has("askSuperPrice")) {
				setInfoBreedJson.askSuperPrice = jObject.getInt("askSuperPrice");
			}
			if (jObject.has("stopLoss")) {
				setInfoBreedJson.stopLoss = (float) jObject.getDouble("stopLoss");
			}
			if (jObject.has("stopWin")) {
				setInfoBreedJson.stopWin = (float) jObject.getDouble("stopWin");
			}

			if (jObject.has("lossPoint")) {
				// The value is read as a double and cast, which truncates toward zero: 2.9 becomes
				// 2 and -2.9 becomes -2.
				setInfoBreedJson.lossPoint = (int) jObject.getDouble("lossPoint");
			}

			if (jObject.has("profitPoint")) {
				setInfoBreedJson.profitPoint = (int) jObject.getDouble("profitPoint");
			}

			if (jObject.has("pfDefaultPoint")) {
				setInfoBreedJson.otcDefaultPoint = (int) jObject.getDouble("pfDefaultPoint");
			}

			// "orderVolNew" takes precedence and keeps fractions, for example 0.5 gives 0.5f. Only
			// when it is absent is "orderVol" read as an int, so {"orderVol":3} gives 3.0f.
			if (jObject.has("orderVolNew")) {
				setInfoBreedJson.orderVol = (float) jObject.getDouble("orderVolNew");
			} else {
				if (jObject.has("orderVol")) {
					setInfoBreedJson.orderVol = jObject.getInt("orderVol");
				}
			}

			if (jObject.has("priceformat")) {
				setInfoBreedJson.priceFormat = jObject.getString("priceformat");
			}

		} catch (JSONException e) {
			// Any value that cannot be converted discards the partly filled object, and the caller
			// receives null.
			AppLogger.logException("jsonToSetInfoBreedJson\u65f6\u51fa\u9519\uff1a", e, false);
			return null;
		}
		return setInfoBreedJson;
	}

	public SetInfoBreedJson() {
		super();
	}

	/**
	 * Copies every field, including isOption and the fields that toJson omits. Every field is a
	 * String or a primitive, so the copy shares no mutable state with the original.
	 */
	public SetInfoBreedJson copyOf() {
		SetInfoBreedJson setInfoBreedNew = new SetInfoBreedJson();
		setInfoBreedNew.tradeId = this.tradeId;
		setInfoBreedNew.pMark = this.pMark;
		setInfoBreedNew.marketId = this.marketId;
		setInfoBreedNew.askSuperPrice = this.askSuperPrice;
		setInfoBreedNew.bidSuperPrice = this.bidSuperPrice;
		setInfoBreedNew.iTypePmark = this.iTypePmark;
		setInfoBreedNew.minPrice = this.minPrice;
		setInfoBreedNew.orderVol = this.orderVol;
		setInfoBreedNew.perHand = this.perHand;
		setInfoBreedNew.pName = this.pName;
		setInfoBreedNew.stopLoss = this.stopLoss;
		setInfoBreedNew.stopWin = this.stopWin;
		setInfoBreedNew.lossPoint = this.lossPoint;
		setInfoBreedNew.profitPoint = this.profitPoint;
		setInfoBreedNew.otcDefaultPoint = this.otcDefaultPoint;
		setInfoBreedNew.priceFormat = this.priceFormat;
		setInfoBreedNew.isOption = this.isOption;
		return setInfoBreedNew;
	}

	/**
	 * Joins the market and product code, for example "1" and "AU" give "1_AU". A null part appears
	 * as the text "null".
	 */
	public String getKey() {
		return marketId + "_" + pMark;
	}

	/**
	 * Float fields are widened to double on put, so 0.1f is stored as 0.10000000149011612 and the
	 * reader's cast back to float restores 0.1f.
	 */
	public JSONObject toJson() {
		JSONObject jObject = new JSONObject();

		try {

			jObject.put("marketId", marketId);
			jObject.put("tradeId", tradeId);
			jObject.put("pMake", pMark);
			jObject.put("pName", pName);
			jObject.put("minPrice", minPrice);
			jObject.put("perHand", perHand);
			jObject.put("iTypePmark", iTypePmark);

			jObject.put("bidSuperPrice", bidSuperPrice);
			jObject.put("askSuperPrice", askSuperPrice);
			jObject.put("stopLoss", stopLoss);
			jObject.put("stopWin", stopWin);
			jObject.put("lossPoint", lossPoint);
			jObject.put("profitPoint", profitPoint);
			jObject.put("pfDefaultPoint", otcDefaultPoint);
			jObject.put("orderVolNew", orderVol);
			jObject.put("priceformat", priceFormat);

			jObject.put(StructConstants.structVersionKey, structVersion);

		} catch (JSONException e) {
			// put throws for a NaN or infinite stopLoss or stopWin. The trace is printed and the
			// keys after that point are absent from the returned object.
			e.printStackTrace();
		}

		return jObject;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("marketId=").append(marketId).append(" | ");
		sb.append("tradeId=").append(tradeId).append(" | ");
		sb.append("pMark=").append(pMark).append(" | ");
		sb.append("pName=").append(pName).append(" | ");
		sb.append("mPr=").append(minPrice).append(" | ");
		sb.append("perHa=").append(perHand);
		return sb.toString();
	}

}
