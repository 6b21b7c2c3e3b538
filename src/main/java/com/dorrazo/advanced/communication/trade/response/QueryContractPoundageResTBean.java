package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.log.AppLogger;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryContractPoundageResTBean
	extends FixMessage
	implements Parcelable {

    public static final Parcelable.Creator<QueryContractPoundageResTBean> CREATOR = new QueryContractPoundageResTBeanCreator();
    FixTag accountId = new FixTag("10001", "String", false); //资金账号	10001
    FixTag result = new FixTag("10901", "String", false); //授权码		10901
    FixTag contract = new FixTag("10035", "String", false); //合约号		10035
    FixTag openPoundageMoney = new FixTag("10360", "String", false); //开仓手续费额	10360
    FixTag openPoundageRate = new FixTag("10361", "String", false); //开仓手续费率	10361
    FixTag closePoundageMoney = new FixTag("10362", "String", false); //平仓手续费额	10362
    FixTag closePoundageRate = new FixTag("10363", "String", false); //平仓手续费率	10363
    FixTag closeTodayPoundageMoney = new FixTag("10364", "String", false); //平今手续费额	10364
    FixTag closeTodayPoundageRate = new FixTag("10365", "String", false); //平今手续费率	10365
    FixTag reqId = new FixTag("10908", "String", false); //请求Id		10908
    /**
     * A plain field, not a FixTag, so it is neither in tags nor parcelled.
     */
    private String tradingDate = "";

    public QueryContractPoundageResTBean() {
	tags.clear();
	tags.add(accountId);
	tags.add(result);
	tags.add(contract);
	tags.add(openPoundageMoney);
	tags.add(openPoundageRate);
	tags.add(closePoundageMoney);
	tags.add(closePoundageRate);
	tags.add(closeTodayPoundageMoney);
	tags.add(closeTodayPoundageRate);
	tags.add(reqId);
	buildIndex();
    }

    @Override
    public int describeContents() {
	return 0;
    }

    public String getOpenPoundageMoney() {
	return openPoundageMoney.getValue();
    }

    public String getOpenPoundageRate() {
	return openPoundageRate.getValue();
    }

    public String getReqId() {
	return reqId.getValue();
    }

    public String getResult() {
	return result.getValue();
    }

    /**
     * Emits eight keys that match the names fromJson looks for. On a JSONException the stack trace
     * is printed and the partial object is returned rather than null.
     */
    public JSONObject toJson() {
	JSONObject json = new JSONObject();
	try {
	    json.put("contract", contract.getValue());
	    json.put("openPoundageMoney", openPoundageMoney.getValue());
	    json.put("openPoundageRate", openPoundageRate.getValue());
	    json.put("closePoundageMoney", closePoundageMoney.getValue());
	    json.put("closePoundageRate", closePoundageRate.getValue());
	    json.put("closeTodayPoundageMoney", closeTodayPoundageMoney.getValue());
	    json.put("closeTodayPoundageRate", closeTodayPoundageRate.getValue());
	    json.put("tradingDate", tradingDate);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return json;
    }

    @Override
    public String toString() {
	// Appends the FixTag objects, so each value appears in the form FixTag.toString gives.
	return new StringBuilder("Rrsult:").append(result).append("  Contract:").append(contract).
	append("  openPoundageMoney:").append(openPoundageMoney).append("  openPoundageRate:").append(openPoundageRate).
	append("  closePoundageMoney:").append(closePoundageMoney).append("  closePoundageRate:").append(closePoundageRate).
	append("  closeToadyPoundageMoney:").append(closeTodayPoundageMoney).append("  closeToadyPoundageRate:").
	append(closeTodayPoundageRate).append("  ReqId:").append(reqId).toString();
    }

    /**
     * Writes head, then the ten tags in the order the constructor registers them. A reader must
     * take them back in the same order, and tradingDate is left out.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
	parcel.writeParcelable(head, flags);
	parcel.writeParcelable(accountId, flags);
	parcel.writeParcelable(result, flags);
	parcel.writeParcelable(contract, flags);
	parcel.writeParcelable(openPoundageMoney, flags);
	parcel.writeParcelable(openPoundageRate, flags);
	parcel.writeParcelable(closePoundageMoney, flags);
	parcel.writeParcelable(closePoundageRate, flags);
	parcel.writeParcelable(closeTodayPoundageMoney, flags);
	parcel.writeParcelable(closeTodayPoundageRate, flags);
	parcel.writeParcelable(reqId, flags);
    }

    /**
     * Setters write into the FixTag objects held in tags, so the values also go out through
     * writeToParcel.
     */
    public void setCloseTodayPoundageMoney(String closeTodayPoundageMoney) {
	this.closeTodayPoundageMoney.setValue(closeTodayPoundageMoney);
    }

    public void setCloseTodayPoundageRate(String closeTodayPoundageRate) {
	this.closeTodayPoundageRate.setValue(closeTodayPoundageRate);
    }

    /**
     * Builds a key from the contract tag (converted by string concatenation), an underscore and
     * tradingDate. With no trading date set, the key ends in the underscore.
     */
    public String getContractKey() {
	return contract + "_" + tradingDate;
    }

    public void setOpenPoundageMoney(String openPoundageMoney) {
	this.openPoundageMoney.setValue(openPoundageMoney);;
    }

    public void setOpenPoundageRate(String openPoundageRate) {
	this.openPoundageRate.setValue(openPoundageRate);
    }

    public void setTradingDate(String _tradingDate) {
	tradingDate = _tradingDate;
    }

    public void setClosePoundageMoney(String closePoundageMoney) {
	this.closePoundageMoney.setValue(closePoundageMoney);
    }

    public void setClosePoundageRate(String closePoundageRate) {
	this.closePoundageRate.setValue(closePoundageRate);
    }

    // returns null when the JSON cannot be read
    public static QueryContractPoundageResTBean fromJson(JSONObject data) {
	// Each key is optional, and a missing one leaves that tag or tradingDate at its default. For
	// example, input {"contract":"X","openPoundageRate":"0.1"} sets only the contract and the open
	// fee rate.
	QueryContractPoundageResTBean temp = new QueryContractPoundageResTBean();
	try {
	    if (data.has("contract")) {
		temp.setContract(data.getString("contract"));
	    }
	    if (data.has("openPoundageMoney")) {
		temp.setOpenPoundageMoney(data.getString("openPoundageMoney"));
	    }
	    if (data.has("openPoundageRate")) {
		temp.setOpenPoundageRate(data.getString("openPoundageRate"));
	    }
	    if (data.has("closePoundageMoney")) {
		temp.setClosePoundageMoney(data.getString("closePoundageMoney"));
	    }
	    if (data.has("closePoundageRate")) {
		temp.setClosePoundageRate(data.getString("closePoundageRate"));
	    }
	    if (data.has("closeTodayPoundageMoney")) {
		temp.setCloseTodayPoundageMoney(data.getString("closeTodayPoundageMoney"));
	    }
	    if (data.has("closeTodayPoundageRate")) {
		temp.setCloseTodayPoundageRate(data.getString("closeTodayPoundageRate"));
	    }
	    if (data.has("tradingDate")) {
		temp.setTradingDate(data.getString("tradingDate"));
	    }
	} catch (JSONException e) {
	    AppLogger.logException("QueryContractPoundageResTBean时出错：", e, false);
	    temp = null;
	}
	return temp;
    }

    public void setContract(String contract) {
	this.contract.setValue(contract);
    }

    public String getClosePoundageMoney() {
	return closePoundageMoney.getValue();
    }

    public String getClosePoundageRate() {
	return closePoundageRate.getValue();
    }

    public String getCloseTodayPoundageMoney() {
	return closeTodayPoundageMoney.getValue();
    }

    public String getCloseTodayPoundageRate() {
	return closeTodayPoundageRate.getValue();
    }

    public String getContract() {
	return contract.getValue();
    }

    /**
     * Returns the close fee amount, the same value as getClosePoundageMoney. The PerLot getters
     * read the Money tags, and the Ratio getters read the Rate tags.
     */
    public String getClosePerLot() {
        return this.closePoundageMoney.getValue();
    }

    /**
     * Same value as getClosePoundageRate.
     */
    public String getCloseRatio() {
        return this.closePoundageRate.getValue();
    }

    /**
     * Same value as getCloseTodayPoundageMoney.
     */
    public String getCloseTodayPerLot() {
        return this.closeTodayPoundageMoney.getValue();
    }

    /**
     * Same value as getCloseTodayPoundageRate.
     */
    public String getCloseTodayRatio() {
        return this.closeTodayPoundageRate.getValue();
    }

    /**
     * Same value as getOpenPoundageMoney.
     */
    public String getOpenPerLot() {
        return this.openPoundageMoney.getValue();
    }

    /**
     * Same value as getOpenPoundageRate.
     */
    public String getOpenRatio() {
        return this.openPoundageRate.getValue();
    }
}
