/*
 * Holds one option contract's fee reply: per-lot fee and fee rate for opening, closing, closing
 * today's position and exercising, plus result and request id, each bound to a numbered String
 * tag. The constructor registers twelve tags in order before buildIndex. Besides parcelling, the
 * class round-trips through JSON with toJson and fromJson under the KEY_ constants. It also
 * carries a tradingDate that is not a tag, and getUniqueKey joins it with the contract. Several
 * getter pairs, such as getOpenPerLot and getOpenPoundageMoney, read the same tag.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.log.AppLogger;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOptionContractPoundageResTBean extends FixMessage implements Parcelable{
	
	FixTag userName;//客户号
    FixTag result;//查询结果
    FixTag contract;//合约信息
    FixTag openPoundageMoney;//"开仓付款手续费"
    FixTag openPoundageRate;//"开仓付款手续费率"
    FixTag closePoundageMoney;//"平仓付款手续费"
    FixTag closePoundageRate;//"平仓付款手续费率"
    FixTag closeTodayPoundageMoney;//"平今仓付款手续费"
    FixTag closeTodayPoundageRate;//"平今仓付款手续费率"
    FixTag executePoundageMoney;//"行权付款手续费"
    FixTag executePoundageRate;//"行权付款手续费率"
    FixTag reqId;//请求唯一标识
    /**
     * A plain string outside the tag list, so message parsing and writeToParcel never touch it; it
     * starts empty and changes only through setTradingDate, which fromJson also uses.
     */
    private String tradingDate = "";
    /**
     * Key names shared by toJson and fromJson; renaming one means JSON written under the old name
     * is no longer read back.
     */
    public final static String KEY_CONTRACT = "contract";
    public final static String KEY_OPENP_OUNDAGE_MONEY = "openPoundageMoney";
    public final static String KEY_OPENPOUNDAGE_RATE = "openPoundageRate";
    public final static String KEY_CLOSEPOUNDAGE_MONEY = "closePoundageMoney";
    public final static String KEY_CLOSEPOUNDAGE_RATE = "closePoundageRate";
    public final static String KEY_CLOSETODAYPOUNDAGE_MONEY = "closeTodayPoundageMoney";
    public final static String KEY_CLOSETODAYPOUNDAGE_RATE = "closeTodayPoundageRate";
    public final static String KEY_EXECUTEPOUNDAGE_MONEY = "executePoundageMoney";
    public final static String KEY_EXECUTEPOUNDAGE_RATE = "executePoundageRate";
    public final static String KEY_TRADINGDATE = "tradingDate";
    
    public String getReqId()
    {
        return reqId.getValue();
    }

    public String getResult()
    {
        return result.getValue();
    }

    public JSONObject toJson(){
    	// Writes the contract, the eight fee values and tradingDate. userName, result and reqId
    	// are left out, so a bean rebuilt by fromJson lacks them. A JSONException is only printed,
    	// and the partly filled object is still returned.
    	JSONObject json = new JSONObject();
    	
    	try {
    		json.put(KEY_CONTRACT, contract.getValue());
			json.put(KEY_OPENP_OUNDAGE_MONEY, openPoundageMoney.getValue());
			json.put(KEY_OPENPOUNDAGE_RATE, openPoundageRate.getValue());
			json.put(KEY_CLOSEPOUNDAGE_MONEY, closePoundageMoney.getValue());
			json.put(KEY_CLOSEPOUNDAGE_RATE, closePoundageRate.getValue());
			json.put(KEY_CLOSETODAYPOUNDAGE_MONEY, closeTodayPoundageMoney.getValue());
			json.put(KEY_CLOSETODAYPOUNDAGE_RATE, closeTodayPoundageRate.getValue());
			json.put(KEY_EXECUTEPOUNDAGE_MONEY, executePoundageMoney.getValue());
			json.put(KEY_EXECUTEPOUNDAGE_RATE, executePoundageRate.getValue());
			json.put(KEY_TRADINGDATE, tradingDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
    }

    // 必须添加，否则不能正产解析
    public static final Parcelable.Creator<QueryOptionContractPoundageResTBean> CREATOR = new QueryOptionContractPoundageResTBeanCreator();
    
    public QueryOptionContractPoundageResTBean()
    {
        userName = new FixTag("10001", "String", false);//客户号
        result = new FixTag("10901", "String", false);//查询结果
        contract  = new FixTag("10035", "String", false);//合约信息
        openPoundageMoney = new FixTag("10360", "String", false);//开仓付款手续费
        openPoundageRate = new FixTag("10361", "String", false);//开仓付款手续费率
        closePoundageMoney = new FixTag("10362", "String", false);//平仓付款手续费
        closePoundageRate = new FixTag("10363", "String", false);//平仓付款手续费率
        closeTodayPoundageMoney = new FixTag("10364", "String", false);//平今仓付款手续费
        closeTodayPoundageRate = new FixTag("10365", "String", false);//平今仓付款手续费率
        executePoundageMoney = new FixTag("12110", "String", false);//行权付款手续费
        executePoundageRate = new FixTag("12111", "String", false);//行权付款手续费率
        reqId = new FixTag("10908", "String", false);//请求唯一标识
        // Clearing first leaves exactly these twelve tags in this order, and buildIndex follows
        // the last add so it covers all of them; tradingDate is not added because it is not a tag.
        tags.clear();
        tags.add(userName);
        tags.add(result);//查询结果
        tags.add(contract);
        tags.add(openPoundageMoney);
        tags.add(openPoundageRate);
        tags.add(closePoundageMoney);
        tags.add(closePoundageRate);
        tags.add(closeTodayPoundageMoney);
        tags.add(closeTodayPoundageRate);
        tags.add(executePoundageMoney);
        tags.add(executePoundageRate);
        tags.add(reqId);
        buildIndex();
    }
    
    @Override
    public String toString()
    {
    	// Prints result, contract, reqId and the open, close and close-today values; the exercise
    	// fee tags and tradingDate are not included.
    	StringBuilder builder = new StringBuilder();
    	builder.append("Rrsult:");
    	builder.append(this.result);
    	
    	builder.append("  Contract:");
    	builder.append(this.contract);
    	
    	builder.append("  openPoundageMoney:");
    	builder.append(this.openPoundageMoney);
    	
    	builder.append("  openPoundageRate:");
    	builder.append(this.openPoundageRate);
    	
    	builder.append("  closePoundageMoney:");
    	builder.append(this.closePoundageMoney);
    	
    	builder.append("  closePoundageRate:");
    	builder.append(this.closePoundageRate);
    	
    	builder.append("  closeToadyPoundageMoney:");
    	builder.append(this.closeTodayPoundageMoney);
    	
    	builder.append("  closeToadyPoundageRate:");
    	builder.append(this.closeTodayPoundageRate);
    	
    	builder.append("  ReqId:");
    	builder.append(this.reqId);
    	
        return builder.toString();
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes head and then the twelve tags in tags-list order. tradingDate is not written, so
        // it does not travel through the parcel. Parcel reads are positional, so the reader must
        // follow this exact sequence.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.contract, flags);
        dest.writeParcelable(this.openPoundageMoney, flags);
        dest.writeParcelable(this.openPoundageRate, flags);
        dest.writeParcelable(this.closePoundageMoney, flags);
        dest.writeParcelable(this.closePoundageRate, flags);
        dest.writeParcelable(this.closeTodayPoundageMoney, flags);
        dest.writeParcelable(this.closeTodayPoundageRate, flags);
        dest.writeParcelable(this.executePoundageMoney, flags);
        dest.writeParcelable(this.executePoundageRate, flags);
        dest.writeParcelable(this.reqId, flags);
    }
	public String getOpenPoundageMoney() {
		return openPoundageMoney.getValue();
	}
	public void setOpenPoundageMoney(String openPoundageMoney) {
		// Updates the value inside the already registered tag rather than replacing the tag
		// object, so the tags list, toJson and the parcel output all see the change.
		this.openPoundageMoney.setValue(openPoundageMoney);
	}
	public String getOpenPoundageRate() {
		return openPoundageRate.getValue();
	}
	public void setOpenPoundageRate(String openPoundageRate) {
		this.openPoundageRate.setValue(openPoundageRate);
	}
	public String getClosePoundageMoney() {
		return closePoundageMoney.getValue();
	}
	public void setClosePoundageMoney(String closePoundageMoney) {
		this.closePoundageMoney.setValue(closePoundageMoney);
	}
	public String getClosePoundageRate() {
		return closePoundageRate.getValue();
	}
	public void setClosePoundageRate(String closePoundageRate) {
		this.closePoundageRate.setValue(closePoundageRate);
	}
	public String getCloseTodayPoundageMoney() {
		return closeTodayPoundageMoney.getValue();
	}
	public void setCloseTodayPoundageMoney(String closeTodayPoundageMoney) {
		this.closeTodayPoundageMoney.setValue(closeTodayPoundageMoney);
	}
	public String getCloseTodayPoundageRate() {
		return closeTodayPoundageRate.getValue();
	}
	public void setCloseTodayPoundageRate(String closeTodayPoundageRate) {
		this.closeTodayPoundageRate.setValue(closeTodayPoundageRate);
	}
	public void setExecutePoundageMoney(String executePoundageMoney) {
		this.executePoundageMoney.setValue(executePoundageMoney);
	}
	public void setExecutePoundageRate(String executePoundageRate) {
		this.executePoundageRate.setValue(executePoundageRate);
	}
	public String getContract() {
		return contract.getValue();
	}
	public void setContract(String contract) {
		this.contract.setValue(contract);
	}

	public void setTradingDate(String tradingDate) {
		this.tradingDate = tradingDate;
	}
	
	public String getUniqueKey(){
		// Concatenates the contract tag through its toString, then "_", then tradingDate. With
		// tradingDate left at its empty default, the key ends in a bare "_", so two beans for the
		// same contract share a key unless their dates differ.
		return contract + "_" + tradingDate;
	}
	
	public static QueryOptionContractPoundageResTBean fromJson(JSONObject json) {
		// Starts from a fresh bean, so keys missing from the JSON leave the matching tags as
		// constructed, and each key that is present goes through its setter. If any getString
		// throws, the error is logged and null is returned instead of a partly filled bean, so
		// callers must check for null.
		QueryOptionContractPoundageResTBean bean = new QueryOptionContractPoundageResTBean();
		try {
			if (json.has(KEY_CONTRACT)) {
				bean.setContract(json.getString(KEY_CONTRACT));
			}
			if (json.has(KEY_OPENP_OUNDAGE_MONEY)) {
				bean.setOpenPoundageMoney(json.getString(KEY_OPENP_OUNDAGE_MONEY));
			}
			if (json.has(KEY_OPENPOUNDAGE_RATE)) {
				bean.setOpenPoundageRate(json.getString(KEY_OPENPOUNDAGE_RATE));
			}
			if (json.has(KEY_CLOSEPOUNDAGE_MONEY)) {
				bean.setClosePoundageMoney(json.getString(KEY_CLOSEPOUNDAGE_MONEY));
			}
			if (json.has(KEY_CLOSEPOUNDAGE_RATE)) {
				bean.setClosePoundageRate(json.getString(KEY_CLOSEPOUNDAGE_RATE));
			}
			if (json.has(KEY_CLOSETODAYPOUNDAGE_MONEY)) {
				bean.setCloseTodayPoundageMoney(json.getString(KEY_CLOSETODAYPOUNDAGE_MONEY));
			}
			if (json.has(KEY_CLOSETODAYPOUNDAGE_RATE)) {
				bean.setCloseTodayPoundageRate(json.getString(KEY_CLOSETODAYPOUNDAGE_RATE));
			}
			if (json.has(KEY_EXECUTEPOUNDAGE_MONEY)) {
				bean.setExecutePoundageMoney(json.getString(KEY_EXECUTEPOUNDAGE_MONEY));
			}
			if (json.has(KEY_EXECUTEPOUNDAGE_RATE)) {
				bean.setExecutePoundageRate(json.getString(KEY_EXECUTEPOUNDAGE_RATE));
			}
			if (json.has(KEY_TRADINGDATE)) {
				bean.setTradingDate(json.getString(KEY_TRADINGDATE));
			}
		} catch (JSONException e) {
			AppLogger.logException("QueryOptionContractPoundageResTBean时出错：", e, false);
			bean = null;
		}
		return bean;
	}
	

	/**
	 * getClosePerLot, getCloseRatio, getCloseTodayPerLot, getCloseTodayRatio, getOpenPerLot and
	 * getOpenRatio return the same tags as the matching get...PoundageMoney and get...PoundageRate
	 * getters.
	 */
	public String getClosePerLot() {
		return this.closePoundageMoney.getValue();
	}

	public String getCloseRatio() {
		return this.closePoundageRate.getValue();
	}

	public String getCloseTodayPerLot() {
		return this.closeTodayPoundageMoney.getValue();
	}

	public String getCloseTodayRatio() {
		return this.closeTodayPoundageRate.getValue();
	}

	public String getOpenPerLot() {
		return this.openPoundageMoney.getValue();
	}

	public String getOpenRatio() {
		return this.openPoundageRate.getValue();
	}
}
