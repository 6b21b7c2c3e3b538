package com.dorrazo.bamboo.bizlogic.fix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FixTailer implements Parcelable {
    public static final Parcelable.Creator<FixTailer> CREATOR = new FixTailerCreator();
    FixTag checkSum = new FixTag("10", "String", false);//校验和
    FixTag sendingTime = new FixTag("52", "UTCTimestamp", true);//消息发送时间
    List<FixTag> tags = new ArrayList<FixTag>();

    public FixTailer() {
        checkSum.setValue("001");
        tags.add(sendingTime);
        tags.add(checkSum);
    }

    public final void updateSendingTime() {
        this.sendingTime.setValue(c.h.c.c.bridge.DateUtils.formatDate(new Date(), "yyyyMMdd-HH:mm:ss"));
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
        dest.writeParcelable(checkSum, flags);
        dest.writeParcelable(sendingTime, flags);
        dest.writeTypedList(tags);
    }
}
