/*
 * Collects an account, a location, an app list, contract lists and several string values, and
 * turns them into a Parcel or a nested JSON object. toJson calls toJson on each nested location
 * and contract bean, so those classes decide the shape of the "location", "funds_often",
 * "optional" and customer-service entries. The Parcel order differs from the field declaration
 * order, so a reader must follow writeToParcel exactly.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoCollectReqJsonBean implements Parcelable {
	public static final Creator<InfoCollectReqJsonBean> CREATOR = new InfoCollectReqCreator();

	String account;
	
	InfoCollLocationJsonBean location;
	List<InfoCollContractJsonBean> fundsOften;
	List<String> appList;
	InfoCollContractJsonBean customerServiceOften;
	InfoCollContractJsonBean customerServiceQuestion;
	List<InfoCollContractJsonBean> optional;
	String deviceModel;//设备型号
	String plateOften;
	String informationOften;
	String conjunctureSum;
	String articleShare;
	
	public InfoCollectReqJsonBean() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go out as account, location, app list, funds list, article share, the two
		// customer-service beans, the optional list, then four strings; a reader taking them in
		// declaration order would shift values into the wrong fields.
		dest.writeString(account);
		dest.writeParcelable(location, flags);
		dest.writeStringList(appList);
		dest.writeTypedList(fundsOften);
		dest.writeString(articleShare);
		dest.writeParcelable(customerServiceOften, flags);
		dest.writeParcelable(customerServiceQuestion, flags);
		dest.writeTypedList(optional);
		dest.writeString(deviceModel);
		dest.writeString(plateOften);
		dest.writeString(informationOften);
		dest.writeString(conjunctureSum);
	}
	
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setInformationOften(String informationOften) {
		this.informationOften = informationOften;
	}

	public void setPlateOften(String plateOften) {
		this.plateOften = plateOften;
	}

	public void setOptional(List<InfoCollContractJsonBean> optional) {
		this.optional = optional;
	}

	public void setFundsOften(List<InfoCollContractJsonBean> fundsOften) {
		this.fundsOften = fundsOften;
	}

	public void setConjunctureSum(String conjunctureSum) {
		this.conjunctureSum = conjunctureSum;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setArticleShare(String articleShare) {
		this.articleShare = articleShare;
	}

	public void setLocation(InfoCollLocationJsonBean location) {
		this.location = location;
	}

	public void setCustomerServiceOften(
			InfoCollContractJsonBean customerServiceOften) {
		this.customerServiceOften = customerServiceOften;
	}

	public void setAppList(List<String> appList) {
		this.appList = appList;
	}

	public void setCustomerServiceQuestion(
			InfoCollContractJsonBean customerServiceQuestion) {
		this.customerServiceQuestion = customerServiceQuestion;
	}

	/** 转换为JSON数据*/
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try{
			json.put("account", account);
			// The "location" key is left out entirely when location is null, unlike the array keys
			// below, which are always present.
			if(location != null){
				json.put("location",location.toJson());
			}
			// "applist" is always written, as an empty array when appList is null.
			JSONArray appListJsonArray = new JSONArray();
			if(appList!=null){
				for(int i=0;i<appList.size();i++){
					appListJsonArray.put(appList.get(i));
				}
			}
			json.put("applist",appListJsonArray);
			
			JSONArray fundsJsonArray = new JSONArray();
			if(fundsOften != null){
				for(int i=0;i<fundsOften.size();i++){
					// Null entries are skipped, so the array can be shorter than the list: three
					// entries with one null give two JSON objects.
					if(fundsOften.get(i)!=null){
						fundsJsonArray.put(fundsOften.get(i).toJson());
					}
				}
			}
			json.put("funds_often",fundsJsonArray);
			
			// A null string is dropped by JSONObject.put, so this key and the four string keys at
			// the end appear only when they are set.
			json.put("article_share",articleShare);
			
			// Both customer-service keys are written only for non-null beans.
			if(customerServiceOften != null){
				json.put("customer_service_often",customerServiceOften.toJson());
			}
			if(customerServiceQuestion != null){
				json.put("customer_service_question",customerServiceQuestion.toJson());
			}
			
			JSONArray optionalJsonArray = new JSONArray();
			if(optional != null){
				for(int i=0;i<optional.size();i++){
					if(optional.get(i)!=null){
						optionalJsonArray.put(optional.get(i).toJson());
					}
				}
			}
			json.put("optional",optionalJsonArray);
			
			json.put("devicemodel",deviceModel);
			json.put("plate_often",plateOften);
			json.put("information_often",informationOften);
			json.put("conjuncture_sum",conjunctureSum);
			
		} catch (Exception e) {
			// The catch takes any Exception, not only JSONException, so a failure inside a nested
			// toJson is printed and the object built so far is returned.
			e.printStackTrace();
		}
		return json;
	}
}
