/*
 * Holds one news caption (title, time, id, summary, source name and code, class count and codes,
 * real time, column type, keywords and a class-code string). It moves the caption between three
 * forms: a MobileNewsCaptionBean, a JSONObject and an Android Parcel. fromJson and toJson use the
 * same key names and the same nested layout for the class codes. matchesClassCode filters captions
 * using the comma-separated classCodesStr together with the contractsNum count.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.constants.StructConstants;
import com.dorrazo.bamboo.common.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileNewsCaptionBeanJson
  implements Parcelable
{
  public static final Parcelable.Creator<MobileNewsCaptionBeanJson> CREATOR = new MobileNewsCaptionBeanJsonCreator();
  /**
   * Most strings start empty, the counts start at zero and contractCodes starts as an empty list;
   * title and newsId start null.
   */
  String classCodesStr = "";
  int columnType = 0;
  List<String> contractCodes = new ArrayList();
  int contractsNum = 0;
  String keyWords = "";
  String newsId;
  String newsOriginCode = "";
  String newsOriginName = "";
  int realTime;
  String summary = "";
  String title;
  int time;
  
  public MobileNewsCaptionBeanJson() {}
  
  /**
   * Copies ten fields from the source bean; columnType and keyWords keep their defaults of 0 and
   * an empty string.
   */
  public MobileNewsCaptionBeanJson(MobileNewsCaptionBean captionBean)
  {
    this.title = captionBean.getTitle();
    this.time = captionBean.getTime();
    this.newsId = captionBean.getNewsId();
    this.summary = captionBean.getSummary();
    this.newsOriginName = captionBean.getNewsOriginName();
    this.newsOriginCode = captionBean.getNewsOriginCode();
    this.contractsNum = captionBean.getContractsNum();
    this.contractCodes = captionBean.getContractCodes();
    this.realTime = captionBean.getRealTime();
    this.classCodesStr = captionBean.getNewsCalssCodesStr();
  }
  
  /**
   * Keys other than newsClassCodes are optional and leave their field at its default when absent.
   * newsClassCodes must be an array of objects, each carrying a code under the same key. If it is
   * missing or malformed, or a present value cannot be read as the needed type, the JSONException
   * is logged and null is returned instead of a partly filled bean.
   */
  public static MobileNewsCaptionBeanJson fromJson(JSONObject json)
  {
    MobileNewsCaptionBeanJson bean = new MobileNewsCaptionBeanJson();
    try
    {
      if (json.has("title")) {
        bean.setTitle(json.getString("title"));
      }
      if (json.has("time")) {
        bean.setTime(json.getInt("time"));
      }
      if (json.has("newsId")) {
        bean.setNewsId(json.getString("newsId"));
      }
      if (json.has("summary")) {
        bean.setSummary(json.getString("summary"));
      }
      if (json.has("newsOriginName")) {
        bean.setNewsOriginName(json.getString("newsOriginName"));
      }
      if (json.has("newsOriginCode")) {
        bean.setNewsOriginCode(json.getString("newsOriginCode"));
      }
      if (json.has("newsClassNum")) {
        bean.setContractsNum(json.getInt("newsClassNum"));
      }
      // Each code is inserted at index i into the list, which starts empty, so the codes keep
      // their array order.
      JSONArray classCodes = json.getJSONArray("newsClassCodes");
      for (int i = 0; i < classCodes.length(); i++) {
        bean.getContractCodes().add(i, classCodes.getJSONObject(i).getString("newsClassCodes"));
      }
      if (json.has("realTime")) {
        bean.setRealTime(json.getInt("realTime"));
      }
      if (json.has("columnType")) {
        bean.setColumnType(json.getInt("columnType"));
      }
      if (json.has("keyWords")) {
        bean.setKeyWords(json.getString("keyWords"));
      }
      if (json.has("newsCalssCodesStr")) {
        bean.setClassCodesStr(json.getString("newsCalssCodesStr"));
      }
    }
    catch (JSONException e)
    {
      LogUtil.logException("jsonToMobileNewsCaptionBeanJson时出错：", e, false);
      bean = null;
    }
    return bean;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public final String getClassCodesStr()
  {
    return this.classCodesStr;
  }
  
  /**
   * The lock covers only reading or replacing the list reference. The returned list is the live
   * one, and changes made through it, as fromJson makes, are not guarded by that lock.
   */
  public final synchronized List<String> getContractCodes()
  {
    return this.contractCodes;
  }
  
  public final int getContractsNum()
  {
    return this.contractsNum;
  }
  
  public final String getKeyWords()
  {
    return this.keyWords;
  }
  
  public final String getNewsId()
  {
    return this.newsId;
  }
  
  public final String getNewsOriginCode()
  {
    return this.newsOriginCode;
  }
  
  public final String getNewsOriginName()
  {
    return this.newsOriginName;
  }
  
  public final int getRealTime()
  {
    return this.realTime;
  }
  
  public final String getSummary()
  {
    return this.summary;
  }
  
  public final String getTitle()
  {
    return this.title;
  }
  
  public final int getTime()
  {
    return this.time;
  }
  
  /**
   * A caption with contractsNum 0 matches any code. Otherwise the stored string gets a leading
   * comma and is searched for the code wrapped in commas, so each entry needs a trailing comma.
   * With classCodesStr A,B, and code B, the test string ,A,B, contains ,B, and matches; with
   * classCodesStr A,B it would not match B.
   */
  public final boolean matchesClassCode(String classCode)
  {
    if (this.contractsNum == 0) {
      return true;
    }
    return ("," + this.classCodesStr).contains("," + classCode + ",");
  }
  
  public final void setClassCodesStr(String classCodesStr)
  {
    this.classCodesStr = classCodesStr;
  }
  
  public final void setColumnType(int columnType)
  {
    this.columnType = columnType;
  }
  
  public final synchronized void setContractCodes(List<String> contractCodes)
  {
    this.contractCodes = contractCodes;
  }
  
  public final void setContractsNum(int contractsNum)
  {
    this.contractsNum = contractsNum;
  }
  
  public final void setKeyWords(String keyWords)
  {
    this.keyWords = keyWords;
  }
  
  public final void setNewsId(String newsId)
  {
    this.newsId = newsId;
  }
  
  public final void setNewsOriginCode(String newsOriginCode)
  {
    this.newsOriginCode = newsOriginCode;
  }
  
  public final void setNewsOriginName(String newsOriginName)
  {
    this.newsOriginName = newsOriginName;
  }
  
  public final void setRealTime(int realTime)
  {
    this.realTime = realTime;
  }
  
  public final void setSummary(String summary)
  {
    this.summary = summary;
  }
  
  public final void setTitle(String title)
  {
    this.title = title;
  }
  
  public final void setTime(int time)
  {
    this.time = time;
  }
  
  /**
   * Each class code is wrapped in its own object under newsClassCodes. Calling put with a null
   * value removes the key, so a null title or newsId is left out. A structure-version entry of 1
   * is added under StructConstants.structVersionKey. On JSONException the stack trace is printed
   * and whatever was put so far is returned.
   */
  public final JSONObject toJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("title", this.title);
      json.put("time", this.time);
      json.put("newsId", this.newsId);
      json.put("summary", this.summary);
      json.put("newsOriginName", this.newsOriginName);
      json.put("newsOriginCode", this.newsOriginCode);
      json.put("newsClassNum", this.contractsNum);
      JSONArray classCodes = new JSONArray();
      for (String code : this.contractCodes)
      {
        JSONObject item = new JSONObject();
        item.put("newsClassCodes", code);
        classCodes.put(item);
      }
      json.put("newsClassCodes", classCodes);
      json.put("realTime", this.realTime);
      json.put("columnType", this.columnType);
      json.put("keyWords", this.keyWords);
      json.put("newsCalssCodesStr", this.classCodesStr);
      json.put(StructConstants.structVersionKey, 1);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return json;
  }
  
  /**
   * Builds a readable line with Chinese labels, prefixing each class code with a space, so codes A
   * and B appear as " A B". columnType and classCodesStr are not included.
   */
  public String toString()
  {
    StringBuffer codesBuffer = new StringBuffer();
    if (this.contractCodes != null)
    {
      Iterator iterator = this.contractCodes.iterator();
      while (iterator.hasNext()) {
        codesBuffer.append(" " + (String)iterator.next());
      }
    }
    return "标题:" + this.title + ",时间:" + this.time + ",新闻ID:" + this.newsId + ",来源:" + this.newsOriginName + ",来源标识:" + this.newsOriginCode + ",分类数:" + this.contractsNum + ",分类:" + codesBuffer + ",真正时间:" + this.realTime + ",关键字:" + this.keyWords + ",摘要:" + this.summary;
  }
  
  /**
   * Order is title, time, id, summary, source name, source code, class count, code list, real
   * time, column type, keywords, class-code string. writeStringList records the list size before
   * its entries, and a reader has to follow this order.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.title);
    parcel.writeInt(this.time);
    parcel.writeString(this.newsId);
    parcel.writeString(this.summary);
    parcel.writeString(this.newsOriginName);
    parcel.writeString(this.newsOriginCode);
    parcel.writeInt(this.contractsNum);
    parcel.writeStringList(this.contractCodes);
    parcel.writeInt(this.realTime);
    parcel.writeInt(this.columnType);
    parcel.writeString(this.keyWords);
    parcel.writeString(this.classCodesStr);
  }
}
