/*
 * Holds a trading notice reply as FixTag fields registered in the inherited tags list, plus a
 * fixed noticeType of 1 and a receive timestamp. The constructor fills tags and calls buildIndex.
 * The getters and setters read and write the tag values, and getBackCode turns the error code into
 * an int. The bean crosses processes through writeToParcel and TradingNoticeResCreator, and
 * converts to and from JSON through toJson and fromJson. Neither JSON method handles status or
 * remark.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易中添加的交易通知返回消息
 */
public class TradingNoticeResTBean extends FixMessage implements Parcelable {
	/**
	 * Each tag carries its numeric tag id and a String type; the constructor adds all nine tags to
	 * tags.
	 */
	FixTag userName = new FixTag("10001", "String", false);
	FixTag result= new FixTag("10901", "String", false);// 结果
	FixTag backCode = new FixTag("10902", "String", false);// 错误代码
	FixTag message = new FixTag("10903", "String", false);
	FixTag status = new FixTag("10029", "String", false);//状态
	FixTag remark = new FixTag("11360", "String", false);
	FixTag noticeSerial = new FixTag("10102", "String", false);//添加的通知的系统序号
	FixTag noticeText = new FixTag("10481", "String", false);//添加的通知内容
	FixTag reqIdentify = new FixTag("10908", "String", false);	
	//固定值为1
	int noticeType = 1 ;
	/**
	 * 返回消息接收时间
	 */
	long recTime;

	/**
	 * Always 1: the field starts at 1 and setNoticeType never changes it.
	 */
	public int getNoticeType() {
		return noticeType;
	}
	
	public long getRecTime(){
		return recTime;
	}

    /**
     * This is the only synchronized accessor; getRecordNum returns the same value without locking.
     */
    public synchronized String getStatus() {
		return status.getValue();
	}
    
    public String getReqIdentify() {
		return reqIdentify.getValue();
	}
    public String getResult() {
		return result.getValue();
	}
	
    /**
     * backCode goes in as the int from getBackCode, so a non-numeric code is stored as 0, and
     * message is stored under the key msg. On a JSONException the stack trace is printed and the
     * partly filled object is returned.
     */
    public JSONObject toJson(){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("userName", userName.getValue());		
			jsonObj.put("result", result.getValue());
			jsonObj.put("backCode", getBackCode());
			jsonObj.put("msg", message.getValue());
			jsonObj.put("noticeType", noticeType);
			jsonObj.put("noticeSerial", noticeSerial.getValue());
			jsonObj.put("noticeText", noticeText.getValue());
			jsonObj.put("reqIdentify", reqIdentify.getValue());
			jsonObj.put("recTime", recTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * Appends the FixTag objects themselves, so the text depends on FixTag.toString; status and
	 * remark are left out.
	 */
	public String toString(){
		StringBuilder builder = new StringBuilder(300);
		builder.append("userName=").append(userName)
		.append(",result=").append(result)
		.append(",backCode=").append(backCode)
		.append(",message=").append(message)
		.append(",noticeType=").append(noticeType)
		.append(",noticeSerial=").append(noticeSerial)
		.append(",noticeText=").append(noticeText)
		.append(",reqIdentify=").append(reqIdentify)
		.append(",recTime=").append(recTime);
		return builder.toString();
	}

	/**
	 * Clears any inherited entries so tags holds exactly these nine, in this order, before
	 * buildIndex is called once at the end.
	 */
	public TradingNoticeResTBean() {
		tags.clear();
		tags.add(userName);
		tags.add(result);
		tags.add(backCode);
		tags.add(message);
		tags.add(status);
		tags.add(remark);
		tags.add(noticeSerial);
		tags.add(noticeText);
		tags.add(reqIdentify);

		buildIndex();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes head, the nine tags, recTime, then noticeType, and TradingNoticeResCreator must read
	 * them in this same order. The body is appended only when result equals Y ignoring case: a
	 * result of y writes it, while N or null does not. The reader has to apply the same test to
	 * know whether a byte array follows.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(head, flags);
		out.writeParcelable(userName, flags); 
		out.writeParcelable(result, flags);
		out.writeParcelable(backCode, flags);   
		out.writeParcelable(message, flags);
		out.writeParcelable(status, flags);
		out.writeParcelable(remark, flags);
		out.writeParcelable(noticeSerial, flags);
		out.writeParcelable(noticeText, flags);
		out.writeParcelable(reqIdentify, flags);
		out.writeLong(recTime);
		out.writeInt(noticeType);
		// 如果判定接收成功，则设置返回消息体
		if ("Y".equalsIgnoreCase(result.getValue())) {
			out.writeByteArray(body);   
		}
	}

	/**
	 * Android looks up this public static CREATOR field by name when unparceling.
	 */
	public static final Parcelable.Creator<TradingNoticeResTBean> CREATOR = new TradingNoticeResCreator();

	public void setBackCode(int value) { 
		AppUtils.setTagValue("",value, backCode);
	}

	public void setMessage(String value) {
		this.message.setValue(value);
	}
	
	/**
	 * The argument is ignored and noticeType stays 1, so fromJson also leaves it at 1 whatever the
	 * JSON holds.
	 */
	public void setNoticeType(int t){
		this.noticeType = 1 ;
	}

	public void setNoticeSerial(String value){
		this.noticeSerial.setValue(value);
	}

	public String getNoticeKey(){
		return noticeType+"_"+noticeSerial;
	}
	
	public void setReqIdentify(String value) {
		reqIdentify.setValue(value);
	}

	public void setResult(String value) {
		result.setValue(value);
	}

	public void setUserName(String value) {
		userName.setValue(value);
	}

	public String getNoticeText(){
		return noticeText.getValue();
	}
	
	public void setNoticeText(String text){
		this.noticeText.setValue(text);
	}
	
	/**
	 * Parses the backCode tag, and any failure yields 0. For example, 1005 gives 1005, while abc,
	 * null or a value beyond int range all give 0.
	 */
	public int getBackCode() {
		int backErrorCode=0;
		try {
			backErrorCode =  Integer.valueOf(backCode.getValue());
		} catch (Exception e) {
		}
		return	backErrorCode;
	}

	public String getMessage() {
		return message.getValue();
	}
	public String getNoticeSerial(){
		return noticeSerial.getValue();
	}
	
	public void setRecTime(long recTime) {
		this.recTime = recTime;
	}
	 /**
	  * Every key is optional, and a missing key keeps the constructor default. A value of the
	  * wrong type, such as a non-numeric backCode, raises JSONException. That exception is logged
	  * and the method returns null, so callers must check for null.
	  */
	 public static TradingNoticeResTBean fromJson(JSONObject jsonObject){
	    	TradingNoticeResTBean tradingNoticeResTBean = new TradingNoticeResTBean();
	    	try {
	    		if (jsonObject.has("userName")) {
	    			tradingNoticeResTBean.setUserName(jsonObject.getString("userName"));
				}
	    		if (jsonObject.has("result")) {
	    			tradingNoticeResTBean.setResult(jsonObject.getString("result"));
				}
	    		if (jsonObject.has("backCode")) {
	    			tradingNoticeResTBean.setBackCode(jsonObject.getInt("backCode"));
				}
	    		if (jsonObject.has("msg")) {
	    			tradingNoticeResTBean.setMessage(jsonObject.getString("msg"));
				}
	    		if (jsonObject.has("noticeType")) {
	    			tradingNoticeResTBean.setNoticeType(jsonObject.getInt("noticeType"));
				}
	    		if (jsonObject.has("noticeSerial")) {
	    			tradingNoticeResTBean.setNoticeSerial(jsonObject.getString("noticeSerial"));
				}
	    		if (jsonObject.has("noticeText")) {
	    			tradingNoticeResTBean.setNoticeText(jsonObject.getString("noticeText"));
				}
	    		if (jsonObject.has("reqIdentify")) {
	    			tradingNoticeResTBean.setReqIdentify(jsonObject.getString("reqIdentify"));
				}
	    		if (jsonObject.has("recTime")) {
	    			tradingNoticeResTBean.setRecTime(jsonObject.getLong("recTime"));
				}
			} catch (JSONException e) {
				AppLogger.logException("jsonToTradingNoticeResTBean时出错：", e, false);
				tradingNoticeResTBean = null;
			}
	    	return tradingNoticeResTBean;
	    }

	/**
	 * Returns the raw string form of backCode, unlike getBackCode, which parses it to an int.
	 */
	public String getErrorCode() {
		return this.backCode.getValue();
	}

	public String getErrorText() {
		return this.message.getValue();
	}

	public String getRequestId() {
		return this.reqIdentify.getValue();
	}

	/**
	 * Reads the status tag (10029), not a separate count field.
	 */
	public String getRecordNum() {
		return this.status.getValue();
	}
}
