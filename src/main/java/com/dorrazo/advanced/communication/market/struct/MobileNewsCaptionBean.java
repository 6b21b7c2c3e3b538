/*
 * A news headline record that can travel both as a Parcelable and through Java serialization,
 * carrying a title, summary, two time values, a news id, its origin and class codes.
 * isContaintTheKey decides whether the item applies to a given code, using newsClassNum and the
 * comma-terminated string newsCalssCodesStr. The list newsClassCodes is a separate copy of the
 * codes, and nothing here keeps it in step with the string.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileNewsCaptionBean implements Parcelable ,Serializable {

    private static final long serialVersionUID = 1001L;
    public static final Creator<MobileNewsCaptionBean> CREATOR = new MobileNewsCaptionCreator();

    int realTime;
    int time;
    int  newsClassNum = 0;
    String title;
    String summary = "";
    String newsId;
    String newsOriginName = "";
    String newsOriginCode = "";
    List<String> newsClassCodes = new ArrayList<String>();
    String newsCalssCodesStr = "";

    /**
     * The synchronized getter and setter hand out and store the list itself, not a copy, so the
     * lock guards only the field access, and changes made through the returned list show up in
     * this object.
     */
    public synchronized List<String> getContractCodes() {
        return newsClassCodes;
    }

    public int getContractsNum() {
        return newsClassNum;
    }

    public String getNewsCalssCodesStr() {
        return newsCalssCodesStr;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsOriginCode() {
        return newsOriginCode;
    }

    public String getNewsOriginName() {
        return newsOriginName;
    }

    public int getRealTime() {
        return realTime;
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

    /**
     * Searches for the code, preceded by a comma or the start, and followed by a comma. newsCalssCodesStr must
     * therefore end every code, including the last, with a comma. For example, "A1,B2," matches
     * "B2" but "A1,B2" does not.
     */
    public boolean isContaintTheKey(String strContractLongCode) {
        // Only newsClassNum is checked here, so a count of 0 makes every code match even when
        // newsCalssCodesStr is not empty; the count and the string have to be set together.
        if (newsClassNum == 0) // 所有的合约都应该展示这条新闻
            return true;
        return ("," + newsCalssCodesStr).contains("," + strContractLongCode + ",");
    }

    public synchronized void setContractCodes(List<String> contractCode) {
        this.newsClassCodes = contractCode;
    }

    public void setContractsNum(int num) {
        this.newsClassNum = num;
    }

    public void setNewsCalssCodesStr(String newsCalssCodesStr) {
        this.newsCalssCodesStr = newsCalssCodesStr;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsOriginCode(String newsOriginCode) {
        this.newsOriginCode = newsOriginCode;
    }

    public void setNewsOriginName(String newsOriginName) {
        this.newsOriginName = newsOriginName;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title + "," + time + "," + newsId + "," + newsOriginName + ","
                + newsOriginCode + "," + newsClassNum + "," + newsCalssCodesStr + "," + realTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here differs from toString. The creator must read title, time, newsId,
        // summary, origin name and code, count, list and realTime, then the string, in that order.
        dest.writeString(title);
        dest.writeInt(time);
        dest.writeString(newsId);
        dest.writeString(summary);
        dest.writeString(newsOriginName);
        dest.writeString(newsOriginCode);
        dest.writeInt(newsClassNum);
        // writeStringList writes -1 for a null list, so a list set to null through
        // setContractCodes goes into the parcel as null.
        dest.writeStringList(newsClassCodes);
        dest.writeInt(realTime);
        dest.writeString(newsCalssCodesStr);
    }

}
