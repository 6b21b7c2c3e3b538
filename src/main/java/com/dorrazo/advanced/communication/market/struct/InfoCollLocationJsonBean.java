/*
 * Holds a longitude and a latitude as strings. It writes longitude before latitude to a Parcel and
 * builds a two-key JSON object, which InfoCollectReqJsonBean nests under "location".
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoCollLocationJsonBean implements Parcelable { 
	public static final Creator<InfoCollLocationJsonBean> CREATOR = new InfoCollLocationCreator();

	String longitude;	//经度
	String latitude;	//纬度
	
	public InfoCollLocationJsonBean() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(longitude);
		dest.writeString(latitude);
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	/** 转换为JSON数据*/
	public JSONObject toJson(){
		// A null coordinate leaves its key out, since JSONObject.put drops null values; on a
		// JSONException the partly filled object is still returned.
		JSONObject json = new JSONObject();
		try{
			json.put("longitude", longitude);
			json.put("latitude", latitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
