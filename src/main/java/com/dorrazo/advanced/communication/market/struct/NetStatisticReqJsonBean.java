/*
 * Bundles device and client details with a list of NetworkStatisticBeanJson connection records
 * into one request, which can go out as a Parcel or as JSON. The setters fill the fields, then
 * writeToParcel or toJson reads them. Each list element serialises itself through its own
 * writeToParcel or toJson.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetStatisticReqJsonBean implements Parcelable{
	String version;
	String platform;
	String model;
	String osVersion;
	String udid;
	String simCardNetwork;
	int customType;
	List<NetworkStatisticBeanJson> connectionStates;

	public static final Creator<NetStatisticReqJsonBean> CREATOR = new NetStatisticReqJsonBeanCreator();



	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order must match what NetStatisticReqJsonBeanCreator reads back. writeTypedList
	 * writes a count and then each element's own writeToParcel output.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(version);                   //成员变量
		dest.writeString(platform);                  //成员变量
		dest.writeString(model);                     //成员变量
		dest.writeString(osVersion);                 //成员变量
		dest.writeString(udid);                      //成员变量
		dest.writeString(simCardNetwork);            //成员变量
		dest.writeInt(customType);                   //成员变量
		dest.writeTypedList(connectionStates);       //成员变量
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSimCardNetwork(String simCardNetwork) {
		this.simCardNetwork = simCardNetwork;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setCustomType(int customType) {
		this.customType = customType;
	}

	public void setConnectionStates(List<NetworkStatisticBeanJson> connectionStates) {
		this.connectionStates = connectionStates;
	}

	/**
	 * Some keys differ from the field names: osVersion goes out as "osVer" and udid as "UDID".
	 */
	@SuppressWarnings("unused")
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {

			obj.put("version",version);
			obj.put("platform",platform);
			obj.put("model",model);
			obj.put("osVer",osVersion);
			obj.put("UDID",udid);
			obj.put("simCardNetwork",simCardNetwork);
			obj.put("customType",customType);
			JSONArray arry=new JSONArray();
			// A null list still produces an empty "connectionStates" array, so the key is always
			// present.
			if (connectionStates!=null) {
				for(int i=0;i<connectionStates.size();i++)
					arry.put(connectionStates.get(i).toJson());
			}
			obj.put("connectionStates",arry);
		} catch (JSONException e) {
			// A JSONException is printed and the partly built object is returned.
			e.printStackTrace();
		}
		return obj;
	}
}
