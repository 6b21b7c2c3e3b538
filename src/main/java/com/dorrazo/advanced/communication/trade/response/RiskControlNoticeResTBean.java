package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class RiskControlNoticeResTBean extends FixMessage implements Parcelable
{

    public RiskControlNoticeResTBean()
    {
        // Tags are created in a fixed order that is not numeric; 10901 to 10903 and 10908 fill
        // result, backCode, message and reqIdentify.
        userName = new FixTag("10001", "String", false);
        result = new FixTag("10901", "String", false);
        backCode = new FixTag("10902", "String", false);
        message = new FixTag("10903", "String", false);
        recordNum = new FixTag("10029", "String", false);
        placeNum = new FixTag("11360", "String", false);
        tradeCode = new FixTag("11007", "String", false);
        noticeCode = new FixTag("10480", "String", false);
        timestamp = new FixTag("10012", "String", false);
        noticeTime = new FixTag("10105", "String", false);
        noticeText = new FixTag("10481", "String", false);
        reqIdentify = new FixTag("10908", "String", false);
        // Clearing first leaves exactly these twelve tags in the list, in the same order
        // writeToParcel uses.
        tags.clear();
        tags.add(userName);
        tags.add(result);
        tags.add(backCode);
        tags.add(message);
        tags.add(recordNum);
        tags.add(placeNum);
        tags.add(tradeCode);
        tags.add(noticeCode);
        tags.add(timestamp);
        tags.add(noticeTime);
        tags.add(noticeText);
        tags.add(reqIdentify);
        buildIndex();
    }

    @Override
    public String toString()
    {
        // This appends the tag objects themselves, so the text depends on FixTag's toString, and
        // only six of the twelve tags appear.
        return AppUtils.newStringBuilder("userName=").append(userName).append(",result=").append(result).append(",backCode=").append(backCode).append(",message=").append(message).append(",noticeText=").append(noticeText).append(",reqIdentify=").append(reqIdentify).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeParcelable(head, i);
        parcel.writeParcelable(userName, i);
        parcel.writeParcelable(result, i);
        parcel.writeParcelable(backCode, i);
        parcel.writeParcelable(message, i);
        parcel.writeParcelable(recordNum, i);
        parcel.writeParcelable(placeNum, i);
        parcel.writeParcelable(tradeCode, i);
        parcel.writeParcelable(noticeCode, i);
        parcel.writeParcelable(timestamp, i);
        parcel.writeParcelable(noticeTime, i);
        parcel.writeParcelable(noticeText, i);
        parcel.writeParcelable(reqIdentify, i);
        // The body is written only when result equals "Y" ignoring case, so "y" counts too.
        // Because result is written earlier in the parcel, a reader can check it before deciding
        // whether a byte array follows.
        if("Y".equalsIgnoreCase(result.getValue()))
            parcel.writeByteArray(body);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public void setNoticeText(String s)
    {
        noticeText.setValue(s);
    }

    public int getBackCodeInt()
    {
        // Any parse failure yields zero: "42" gives 42, while "", "abc", " 42" or a null value all
        // throw and end as 0. A 0 result therefore cannot be told apart from a real back code of
        // 0.
        int i;
        try
        {
            i = Integer.valueOf(backCode.getValue()).intValue();
        }
        catch(Exception exception)
        {
            i = 0;
        }
        return i;
    }

    public String getMessage()
    {
        return message.getValue();
    }

    public String getNoticeText()
    {
        return noticeText.getValue();
    }

    public FixTag getNoticeCodeTag()
    {
        // This returns the field itself, so changes a caller makes through it show up in this
        // message.
        return noticeCode;
    }

    public synchronized String getRecordNum()
    {
        return recordNum.getValue();
    }

    public String getReqIdentify()
    {
        return reqIdentify.getValue();
    }

    public String getResult()
    {
        return result.getValue();
    }

    public static final Parcelable.Creator<RiskControlNoticeResTBean> CREATOR = new RiskControlNoticeResTBeanCreator();
    FixTag backCode;
    FixTag message;
    FixTag noticeCode;
    FixTag noticeText;
    FixTag noticeTime;
    FixTag placeNum;
    FixTag recordNum;
    FixTag reqIdentify;
    FixTag result;
    FixTag timestamp;
    FixTag tradeCode;
    FixTag userName;

}
