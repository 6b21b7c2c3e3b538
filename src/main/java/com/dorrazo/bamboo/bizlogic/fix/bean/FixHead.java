package com.dorrazo.bamboo.bizlogic.fix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FixHead implements Parcelable {
    private static int msgSeqCounter = 0;
    public static final Parcelable.Creator<FixHead> CREATOR = new FixHeadCreator();
    FixTag beginString = new FixTag("8", "String", true);//协议版本号-FIX.4.2
    FixTag bodyLength = new FixTag("9", "String", true);//消息体长度
    FixTag msgType = new FixTag("35", "String",true);//FIX消息类型
    FixTag senderCompId = new FixTag("49", "String", true);//SenderComp-标识请求
    FixTag targetCompId = new FixTag("56", "String", true);//目标人
    FixTag msgSeqNum = new FixTag("34", "String", true);//消息序列号-从1开始自增
    List<FixTag> tags = new ArrayList<FixTag>();

    public FixHead() {
        beginString.setValue("FIX.4.2");
        bodyLength.setValue("1");
        if (msgSeqCounter >= 65535) {
            msgSeqCounter = 1;
        } else {
            msgSeqCounter++;
        }
        msgSeqNum.setValue(msgSeqCounter + "");
        tags.add(beginString);
        tags.add(bodyLength);
        tags.add(msgType);
        tags.add(senderCompId);
        tags.add(targetCompId);
        tags.add(msgSeqNum);
    }

    /**
     * 根据FIX协议的字段定义字符串，填充当前报文的各个字段值
     *
     * @param fixString 指定的字符串
     */
    public final boolean parse(String fixString) {
        String[] filedStrings = fixString.split("\u0001");//分解所有消息项
        for (int k = 0; k < filedStrings.length; k++) {
            String[] kv = filedStrings[k].split("=");
            if (kv.length != 2) {
                return false;
            }
            for (int i = 0; i < tags.size(); i++) {
                FixTag tmpTag = tags.get(i);
                if (tmpTag.getTag().equals(kv[0])) {
                    tmpTag.setValue(kv[1]);
                }
            }
        }
        return true;
    }

    /**
     * 按照协议要求的字符串格式，将该数据对象打印成字符串
     *
     * @return 生成的FIX字符串
     */
    public final String toFixString() {
        String fixString = "";
        for (int i = 0; i < tags.size(); i++) {
            FixTag tmpTag = tags.get(i);
            fixString += tmpTag.toFixString();
        }
        return fixString;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(beginString, flags);
        dest.writeParcelable(bodyLength, flags);
        dest.writeParcelable(msgType, flags);
        dest.writeParcelable(senderCompId, flags);
        dest.writeParcelable(targetCompId, flags);
        dest.writeParcelable(msgSeqNum, flags);
        dest.writeTypedList(tags);
    }

    public final String getMsgType() {
        return msgType.getValue();
    }

    public final void setMsgType(String value) {
        msgType.setValue(value);
    }

    /**
     * 设置本消息体长度
     */
    public final void setBodyLength(String value) {
        bodyLength.setValue(value);
    }


    public final void setSenderCompId(String value) {
        senderCompId.setValue(value);
    }

    public final void setTargetCompId(String value) {
        targetCompId.setValue(value);
    }
}
