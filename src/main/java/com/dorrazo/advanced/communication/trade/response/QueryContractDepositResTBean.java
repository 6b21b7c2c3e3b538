package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.log.AppLogger;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryContractDepositResTBean extends FixMessage implements Parcelable {
	
	public static final Parcelable.Creator<QueryContractDepositResTBean> CREATOR = new QueryContractDepositResTBeanCreator();
	
	FixTag accountId = new FixTag("10001", "String", false);				//资金账号	10001
	FixTag result = new FixTag("10901", "String", false);					//授权码		10901
	FixTag contract = new FixTag("10035", "String", false);					//合约号		10035
	FixTag longDepositRate = new FixTag("10161", "String", false);	//多仓保证金率	10161
	FixTag longDepositMoney = new FixTag("10017", "String", false);	//多仓保证金额	10017
	FixTag shortDepositRate = new FixTag("10162", "String", false);	//空仓保证金率	10162
	FixTag shortDepositMoney = new FixTag("10018", "String", false);//空仓保证金额	10018
	FixTag reqId = new FixTag("10908", "String", false); 				//请求Id 		10908
	
	/**
	 * Not a FixTag, so it is absent from tags and from the parcel. It is set by setTradingDate or
	 * fromJson.
	 */
	private String tradingDate = "";

	/**
	 * Clears the inherited tag list before adding these eight tags, and calls buildIndex only
	 * after all of them are in.
	 */
	public QueryContractDepositResTBean() {
		tags.clear();
		tags.add(accountId);
		tags.add(result);
		tags.add(contract);
		tags.add(longDepositRate);
		tags.add(longDepositMoney);
		tags.add(shortDepositRate);
		tags.add(shortDepositMoney);
		tags.add(reqId);
		buildIndex();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public String getReqId() {
		return reqId.getValue();
	}

	public String getResult() {
		return result.getValue();
	}


	public String getShortDepositMoney() {
		return shortDepositMoney.getValue();
	}

	public String getShortDepositRate() {
		return shortDepositRate.getValue();
	}


	/**
	 * Writes six keys, and fromJson reads the same names, so an object built here round-trips the
	 * contract, the four margin values and tradingDate. A JSONException is printed, and the object
	 * filled so far is still returned.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("contract", contract.getValue());
			json.put("longDepositRate", longDepositRate.getValue());
			json.put("longDepositMoney", longDepositMoney.getValue());
			json.put("shortDepositRate", shortDepositRate.getValue());
			json.put("shortDepositMoney", shortDepositMoney.getValue());
			json.put("tradingDate", tradingDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	@Override
	public String toString() {
		// Appends the FixTag objects themselves, so each part shows whatever FixTag.toString
		// produces.
		return new StringBuilder("Rrsult:").append(result).append("  Contract:").append(contract).
				append("  longDepositRate:").append(longDepositRate).append("  longDepositMoney:").append(longDepositMoney).
				append("  shortDepositRate:").append(shortDepositRate).append("  shortDepositMoney:").append(shortDepositMoney).
				append("  ReqId:").append(reqId).toString();
	}

	/**
	 * Writes head, then the eight tags in constructor order; tradingDate is not written.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeParcelable(head, flags);
		parcel.writeParcelable(accountId, flags);
		parcel.writeParcelable(result, flags);
		parcel.writeParcelable(contract, flags);
		parcel.writeParcelable(longDepositRate, flags);
		parcel.writeParcelable(longDepositMoney, flags);
		parcel.writeParcelable(shortDepositRate, flags);
		parcel.writeParcelable(shortDepositMoney, flags);
		parcel.writeParcelable(reqId, flags);
	}

	public void setContract(String contract) {
		this.contract.setValue(contract);
	}

	public void setLongDepositMoney(String longDepositMoney) {
		this.longDepositMoney.setValue(longDepositMoney);;
	}
	
	/**
	 * Joins the contract tag, turned into text by string concatenation, and tradingDate with an
	 * underscore. tradingDate is empty until setTradingDate or fromJson sets it, which gives a key
	 * that ends in "_".
	 */
	public String getContractKey() {
		return contract + "_" + tradingDate;
	}

	public void setShortDepositMoney(String shortDepositMoney) {
		this.shortDepositMoney.setValue(shortDepositMoney);
	}

	public String getLongDepositMoney() {
		return longDepositMoney.getValue();
	}
	
	public void setTradingDate(String tradingDate) {
		this.tradingDate = tradingDate;
	}

	// returns null when the JSON cannot be read
	public static QueryContractDepositResTBean fromJson(JSONObject data) {
		// Absent keys are skipped, leaving those tags and tradingDate at their defaults. A
		// JSONException from any getString discards the partly filled bean.
		QueryContractDepositResTBean temp = new QueryContractDepositResTBean();
		try {
			if (data.has("contract")) {
				temp.setContract(data.getString("contract"));
			}
			if (data.has("longDepositRate")) {
				temp.setLongDepositRate(data.getString("longDepositRate"));
			}
			if (data.has("longDepositMoney")) {
				temp.setLongDepositMoney(data.getString("longDepositMoney"));
			}
			if (data.has("shortDepositRate")) {
				temp.setShortDepositRate(data.getString("shortDepositRate"));
			}
			if (data.has("shortDepositMoney")) {
				temp.setShortDepositMoney(data.getString("shortDepositMoney"));
			}
			if (data.has("tradingDate")) {
				temp.setTradingDate(data.getString("tradingDate"));
			}
		} catch (JSONException e) {
			AppLogger.logException("QueryContractDepositResTBean时出错：", e, false);
			temp = null;
		}
		return temp;
	}

	public void setLongDepositRate(String longDepositRate) {
		this.longDepositRate.setValue(longDepositRate);
	}

	public String getContract() {
		return contract.getValue();
	}

	public void setShortDepositRate(String shortDepositRate) {
		this.shortDepositRate.setValue(shortDepositRate);
	}

	public String getLongDepositRate() {
		return longDepositRate.getValue();
	}

	/**
	 * Alias of getContract.
	 */
	public String getContractId() {
		return this.contract.getValue();
	}

	/**
	 * Returns the short margin amount, the same value as getShortDepositMoney; the long side has
	 * no such alias.
	 */
	public String getFixedMargin() {
		return this.shortDepositMoney.getValue();
	}

	/**
	 * Alias of getShortDepositRate.
	 */
	public String getMarginRatio() {
		return this.shortDepositRate.getValue();
	}
}
