/*
 * Carries a market id and a code. It writes both to a Parcel, marketId first, and renders them as
 * a JSON object under the keys "marketid" and "fcode". Whatever reads the Parcel back must take
 * the two strings in that same order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoCollContractJsonBean implements Parcelable {
	public static final Creator<InfoCollContractJsonBean> CREATOR = new InfoCollContractCreator();

	String marketId;
	String fcode;
	
	public InfoCollContractJsonBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(marketId);
		dest.writeString(fcode);
	}

	public void setFcode(String fcode) {
		this.fcode = fcode;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
	

	/**
	 * Builds a new bean holding the same two string references; strings are immutable, so the copy
	 * and the original cannot affect each other.
	 */
	public InfoCollContractJsonBean copy(){
		InfoCollContractJsonBean NewInfo = new InfoCollContractJsonBean();
		NewInfo.setMarketId(marketId);
		NewInfo.setFcode(fcode);
		return NewInfo;
	}
	
	/** 转换为JSON数据*/
	public JSONObject toJson(){
		// A null field has no key in the result, because JSONObject.put with a null value removes
		// the mapping; a JSONException is only printed, so an object is always returned.
		JSONObject json = new JSONObject();
		try{
			json.put("marketid", marketId);
			json.put("fcode", fcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
