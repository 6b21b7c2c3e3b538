/*
 * Holds the header fields of a FIX 4.2 message as FixTag objects and renders them in a fixed
 * order. The constructor fills in defaults and takes the next value of a class-wide counter for
 * tag 34. It then registers every tag twice: in an ordered list, which toFixString walks, and in a
 * map keyed by tag number, which setField uses to assign parsed values. Both structures hold the
 * same FixTag objects, so a value set through either one appears in the rendered output.
 */
package com.dorrazo.advanced.communication.trade.base;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FixHead implements Parcelable {
    /**
     * Shared by every instance and starting at 0, so the first header gets 34=1 and the next one
     * 34=2.
     */
    private static int sequence;
    public static final Creator<FixHead> CREATOR = new FixHeadCreator();
    FixTag beginString = new FixTag("8", "String", true);
    FixTag bodyLength = new FixTag("9", "String", true);
    FixTag msgSeqNum;
    FixTag msgType = new FixTag("35", "String", true);
    FixTag senderCompId = new FixTag("49", "String", true);
    FixTag targetCompId = new FixTag("56", "String", true);
    protected Map<String, FixTag> tagMap = new HashMap<>();
    List<FixTag> tags = new ArrayList<>();

    public FixHead() {
        this.beginString.setValue("FIX.4.2");
        // Placeholder until setBodyLength replaces it with the computed length.
        this.bodyLength.setValue("1");
        this.msgSeqNum = new FixTag("34", "String", true);
        FixTag fixTag = this.msgSeqNum;
        StringBuilder stringBuilder = new StringBuilder();
        // Sequence number wraps back to 1 after 65535
        int i = sequence;
        // Values run from 1 to 65535. A counter at 65535 resets to 1 rather than reaching 65536.
        if (i >= 65535) {
            sequence = 1;
        } else {
            sequence = i + 1;
        }
        stringBuilder.append(sequence);
        stringBuilder.append("");
        fixTag.setValue(stringBuilder.toString());
        // Insertion order is output order: 8, 9, 35, 49, 56, 34.
        this.tags.add(this.beginString);
        this.tags.add(this.bodyLength);
        this.tags.add(this.msgType);
        this.tags.add(this.senderCompId);
        this.tags.add(this.targetCompId);
        this.tags.add(this.msgSeqNum);
        // The map holds the same objects as the list, so setField changes what toFixString emits.
        for (int j = 0; j < this.tags.size(); j++) {
            FixTag tag = this.tags.get(j);
            this.tagMap.put(tag.getTagNumber(), tag);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * FixHeadCreator must read these back in exactly this order: six tags, then the list.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.beginString, flags);
        dest.writeParcelable(this.bodyLength, flags);
        dest.writeParcelable(this.msgType, flags);
        dest.writeParcelable(this.senderCompId, flags);
        dest.writeParcelable(this.targetCompId, flags);
        dest.writeParcelable(this.msgSeqNum, flags);
        dest.writeTypedList(this.tags);
    }

    public String getMsgType() {
        return this.msgType.getValue();
    }

    public void setSenderCompId(String senderCompId) {
        this.senderCompId.setValue(senderCompId);
    }

    public void setTargetCompId(String targetCompId) {
        this.targetCompId.setValue(targetCompId);
    }

    /**
     * fields is str split on '='. When the value itself contains '=', there are more than two
     * parts, so the value becomes everything after the first '=' in str; for example, "49=a=b"
     * sets tag 49 to "a=b". Unknown tag numbers are ignored, and the result is always true.
     */
    public boolean setField(String str, String[] fields) {
        if (this.tagMap.containsKey(fields[0])) {
            if (fields.length == 2) {
                this.tagMap.get(fields[0]).setValue(fields[1]);
            } else {
                String value = str.substring(str.indexOf("=") + 1);
                this.tagMap.get(fields[0]).setValue(value);
            }
        }
        return true;
    }

    public void setMsgType(String msgType) {
        this.msgType.setValue(msgType);
    }

    /**
     * The function number of a trade request is its message type (tag 35).
     */
    public void setFunctionNo(String functionNo) {
        this.msgType.setValue(functionNo);
    }

    /**
     * Each field ends with the SOH character, so the default output starts with 8=FIX.4.2, then
     * 9=1.
     */
    public String toFixString() {
        String s = "";
        for (int i = 0; i < this.tags.size(); i++) {
            s = AppUtils.newStringBuilder(s).append(this.tags.get(i).toFieldString()).toString();
        }
        return s;
    }

    public void setBodyLength(String bodyLength) {
        this.bodyLength.setValue(bodyLength);
    }
}
