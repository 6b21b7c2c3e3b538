/*
 * Holds an option contract's margin reply: a hedging margin and a minimum margin, with result and
 * request id, each bound to a numbered String tag. The constructor registers six tags in order
 * before buildIndex, and writeToParcel sends head and those tags in the same order. toJson and
 * fromJson round-trip the contract, both margins and a tradingDate string that lives outside the
 * tags. getUniqueKey joins the contract and tradingDate.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.log.AppLogger;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOptionTransactionCostResTBean extends FixMessage implements Parcelable{
	
	FixTag userName;//客户号
    FixTag result;//查询结果
    FixTag contract;//合约信息
    FixTag disChangeDeposit;//"对冲保证金"
    FixTag minDeposit;//"最小保证金"
    FixTag reqId;//请求唯一标识
    /**
     * Not a tag, so neither message parsing nor the parcel carries it; it defaults to empty and is
     * set only by setTradingDate.
     */
    private String tradingDate = "";
    
    public final static String KEY_CONTRACT = "contract";
    public final static String KEY_DISCHANGEDEPOSIT = "disChangeDeposit";
    public final static String KEY_MINDEPOSIT = "minDeposit";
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
    	// Only the contract, both margins and tradingDate are written, under the same KEY_
    	// constants fromJson reads; a JSONException is printed and the object built so far is
    	// returned.
    	JSONObject json = new JSONObject();
    	
    	try {
    		json.put(KEY_CONTRACT, contract.getValue());
			json.put(KEY_DISCHANGEDEPOSIT, disChangeDeposit.getValue());
			json.put(KEY_MINDEPOSIT, minDeposit.getValue());
			json.put(KEY_TRADINGDATE, tradingDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
    }

    // 必须添加，否则不能正产解析
    public static final Parcelable.Creator<QueryOptionTransactionCostResTBean> CREATOR = new QueryOptionTransactionCostResTBeanCreator();
    
    public QueryOptionTransactionCostResTBean()
    {
        userName = new FixTag("10001", "String", false);//客户号
        result = new FixTag("10901", "String", false);//查询结果
        contract  = new FixTag("10035", "String", false);//合约信息
        disChangeDeposit = new FixTag("12125", "String", false);//对冲保证金
        minDeposit = new FixTag("12126", "String", false);//最小保证金
        reqId = new FixTag("10908", "String", false);//请求唯一标识
        // Clearing first leaves exactly these six tags in this order, and buildIndex must come
        // after the last add.
        tags.clear();
        tags.add(userName);
        tags.add(result);//查询结果
        tags.add(contract);
        tags.add(disChangeDeposit);
        tags.add(minDeposit);
        tags.add(reqId);
        
        buildIndex();
    }
    
    @Override
    public String toString()
    {
    	StringBuilder builder = new StringBuilder();
    	builder.append("Rrsult:");
    	builder.append(this.result);
    	
    	builder.append("  Contract:");
    	builder.append(this.contract);
    	
    	builder.append("  disChangeDeposit:");
    	builder.append(this.disChangeDeposit);
    	
    	builder.append("  minDeposit:");
    	builder.append(this.minDeposit);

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
        // Parcel reads are positional, so the reader must take head and the six tags in exactly
        // this order; tradingDate is not written.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.contract, flags);
        dest.writeParcelable(this.disChangeDeposit, flags);
        dest.writeParcelable(this.minDeposit, flags);
        dest.writeParcelable(this.reqId, flags);
    }
	public String getDisChangeDeposit() {
		return disChangeDeposit.getValue();
	}
	public void setDisChangeDeposit(String disChangeDeposit) {
		this.disChangeDeposit.setValue(disChangeDeposit);
	}
	public String getMinDeposit() {
		return minDeposit.getValue();
	}
	public void setMinDeposit(String minDeposit) {
		this.minDeposit.setValue(minDeposit);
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
		// Uses the contract tag's toString, then "_" and tradingDate; with no trading date set,
		// the key ends in "_".
		return contract + "_" + tradingDate;
	}
	
	public static QueryOptionTransactionCostResTBean fromJson(JSONObject jsonObj) {
		// Absent keys leave the fresh bean's tags as constructed; if any getString throws, the
		// error is logged and null is returned, so callers must handle null.
		QueryOptionTransactionCostResTBean bean = new QueryOptionTransactionCostResTBean();
		try {
			if (jsonObj.has(KEY_CONTRACT)) {
				bean.setContract(jsonObj.getString(KEY_CONTRACT));
			}
			if (jsonObj.has(KEY_DISCHANGEDEPOSIT)) {
				bean.setDisChangeDeposit(jsonObj.getString(KEY_DISCHANGEDEPOSIT));
			}
			if (jsonObj.has(KEY_MINDEPOSIT)) {
				bean.setMinDeposit(jsonObj.getString(KEY_MINDEPOSIT));
			}
			if (jsonObj.has(KEY_TRADINGDATE)) {
				bean.setTradingDate(jsonObj.getString(KEY_TRADINGDATE));
			}
		} catch (JSONException e) {
			AppLogger.logException("QueryOptionTransactionCostResTBean时出错：", e, false);
			bean = null;
		}
		return bean;
	}

	/**
	 * getBaseDeposit and getFixedMargin both read disChangeDeposit, the same tag as
	 * getDisChangeDeposit, while getMinMargin reads minDeposit.
	 */
	public String getBaseDeposit() {
		return this.disChangeDeposit.getValue();
	}

	public String getFixedMargin() {
		return this.disChangeDeposit.getValue();
	}

	public String getMinMargin() {
		return this.minDeposit.getValue();
	}
}
