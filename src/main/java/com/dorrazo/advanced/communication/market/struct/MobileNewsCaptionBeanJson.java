/*
 * Holds one news headline record and moves it between components, either as a Parcel or as a JSON
 * object. The record covers title, times, source, category codes, keywords and an importance flag.
 * toJson, toString and writeToParcel each read the fields on their own, so a field added to one
 * has to be added to the others by hand. The Parcel order must stay in step with what
 * MobileNewsCaptionBeanJsonCreator reads. containsNewsClass filters by category using newsClassNum
 * and the comma-separated newsCalssCodesStr, not the newsClassCodes list.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorrazo.advanced.common.constants.StructConstants;

import app.draw.util.common.AppUtils;

public class MobileNewsCaptionBeanJson implements Parcelable{
	int time;									//时间
	String newsId;								//新闻ID
	String title;								//标题
	/**
	 * summary, newsOriginName, newsOriginCode, keyWords and newsCalssCodesStr start non-null, so
	 * toJson writes them even when no setter ran; title and newsId start null, and org.json's put
	 * with a null value leaves the key out instead.
	 */
	String summary="";							//摘要
	String newsOriginName="";					//新闻来源
	String newsOriginCode="";					//新闻来源标识
	/**
	 * A value of 0 makes containsNewsClass accept every category; it is set through its own setter
	 * and is never derived from the size of newsClassCodes.
	 */
	int newsClassNum=0;							//新闻类型个数
	List<String> newsClassCodes = new ArrayList<>();//新闻类型列表
	int realTime=0;								//真实时间
	int columnType=0;
	String keyWords="";                         //关键字
	/**
	 * Kept as a string flag; getImportant returns this initial "0" until setImportant is called.
	 */
	String important="0";                       //是否是重要新闻
	String newsCalssCodesStr="";                //新闻类型代码，以逗号分隔的多个代码
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public int getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	@SuppressWarnings("unused")
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("title", title);
			obj.put("time", time);
			obj.put("newsId", newsId);
			obj.put("summary", summary);
			obj.put("newsOriginName", newsOriginName);
			obj.put("newsOriginCode", newsOriginCode);
			obj.put("newsClassNum", newsClassNum);
			
			// Each code becomes its own one-key object, so the list ["A","B"] is written as
			// [{"newsClassCodes":"A"},{"newsClassCodes":"B"}] rather than as a plain string array.
			JSONArray arr = new JSONArray();
			for(String str : newsClassCodes){
				JSONObject obj1 = new JSONObject();
				obj1.put("newsClassCodes", str);
				arr.put(obj1);
			}
			obj.put("newsClassCodes", arr);
			obj.put("realTime", realTime);
			obj.put("columnType", columnType);
			obj.put("keyWords", keyWords);
			obj.put("important", important);
			obj.put("newsCalssCodesStr", newsCalssCodesStr);
			// The structure version goes in last, with the value 1, under the shared key from
			// StructConstants.
			obj.put(StructConstants.structVersionKey, 1);
		} catch (JSONException e) {
			// On a JSONException the trace is printed and the partly filled object is still
			// returned, so callers never get null from toJson.
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The list can be null after setNewsClassCodes(null), so codes are gathered only when it
		// is present; the labelled text below is built either way.
		if(newsClassCodes != null) {
			for(String code : newsClassCodes) {
				AppUtils.appendPair(" ", code, sb);
			}
		}
		// Chains the labelled fields into one line, with the codes gathered above placed in the
		// category slot.
		return AppUtils.newStringBuilder("\u6807\u9898:").append(title).append(",\u65f6\u95f4:").append(time).append(",\u65b0\u95fbID:")
			    .append(newsId).append(",\u6765\u6e90:").append(newsOriginName).append(",\u6765\u6e90\u6807\u8bc6:")
				.append(newsOriginCode).append(",\u5206\u7c7b\u6570:").append(newsClassNum).append(",\u5206\u7c7b:")
				.append(sb).append(",\u771f\u6b63\u65f6\u95f4:").append(realTime).append(",\u5173\u952e\u5b57:")
				.append(keyWords).append(",\u6458\u8981:").append(summary).append(",\u662f\u5426\u662f\u91cd\u8981\u65b0\u95fb:").append(important)
				.toString();
	}

	public static final Creator<MobileNewsCaptionBeanJson> CREATOR = new MobileNewsCaptionBeanJsonCreator();

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes thirteen values in a fixed order; the creator must read the same types in the same
	 * order, or every value after the first mismatch is read from the wrong position.
	 */
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(title);									//标题
		arg0.writeInt(time);										//时间
		arg0.writeString(newsId);									//新闻ID
		arg0.writeString(summary);									//摘要
		arg0.writeString(newsOriginName);							//新闻来源
		arg0.writeString(newsOriginCode);							//新闻来源标识
		arg0.writeInt(newsClassNum);								//新闻类型个数
		arg0.writeStringList(newsClassCodes);						//新闻类型列表
		arg0.writeInt(realTime);									//真实时间
		arg0.writeInt(columnType);
		arg0.writeString(keyWords);                                 // 关键字 
		arg0.writeString(important);
		arg0.writeString(newsCalssCodesStr);
	}

	public String getNewsCalssCodesStr() {
		return newsCalssCodesStr;
	}

	public void setNewsOriginCode(String newsOriginCode) {
		this.newsOriginCode = newsOriginCode;
	}

	public void setNewsOriginName(String newsOriginName) {
		this.newsOriginName = newsOriginName;
	}

	public String getNewsOriginName() {
		return newsOriginName;
	}

	public int getRealTime() {
		return realTime;
	}

	public int getNewsClassNum() {
		return newsClassNum;
	}

	public void setRealTime(int realTime) {
		this.realTime = realTime;
	}

	public void setNewsCalssCodesStr(String newsCalssCodesStr) {
		this.newsCalssCodesStr = newsCalssCodesStr;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsId() {
		return newsId;
	}

	public String getNewsOriginCode() {
		return newsOriginCode;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * Returns true for every class when newsClassNum is 0; otherwise the class must appear as a
	 * whole comma-terminated entry in newsCalssCodesStr. With "A1,B2,", "B2" matches through
	 * ",B2," and "A1" matches as the prefix "A1,". "B" matches neither, so a short code never
	 * matches inside a longer one.
	 */
	public boolean containsNewsClass(String newsClass){
		if(newsClassNum == 0)
			return true;
		//代码串以逗号分隔，带上逗号匹配完整代码
		return newsCalssCodesStr.startsWith(newsClass+",") || newsCalssCodesStr.contains(","+newsClass+",");
	}

	public void setNewsClassNum(int newsClassNum) {
		this.newsClassNum = newsClassNum;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public void setImportant(String important) {
		this.important = important;
	}

	public String getImportant() {
		return important;
	}

	public String getKeyWords() {
		return keyWords;
	}

	/**
	 * 新闻类型列表
	 * 
	 * @return List<String> 新闻类型列表
	 */
	public synchronized List<String> getNewsClassCodes() {
		// Returns the live list, not a copy; the lock covers only this read of the reference, so
		// edits made through the result show up in toJson, toString and writeToParcel.
		return newsClassCodes;
	}

	/**
	 * 新闻类型列表
	 * 
	 * @param newsClassCodes
	 *            新闻类型列表
	 */
	public synchronized void setNewsClassCodes(List<String> newsClassCodes) {
		// Keeps the caller's list object itself, so later changes the caller makes to it also
		// change this record.
		this.newsClassCodes = newsClassCodes;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}

}
