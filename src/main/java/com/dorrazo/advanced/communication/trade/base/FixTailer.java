/*
 * Holds the trailing fields of a FIX message, sending time (tag 52) and checksum (tag 10), and
 * renders them in that order. The checksum starts as the placeholder "001".
 */
package com.dorrazo.advanced.communication.trade.base;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.trade.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FixTailer implements Parcelable {
    public static final Creator<FixTailer> CREATOR = new FixTailerCreator();
    FixTag checksum = new FixTag("10", "String", false);
    FixTag sendingTime = new FixTag("52", "UTCTimestamp", true);
    List<FixTag> tags = new ArrayList<>();

    public FixTailer() {
        this.checksum.setValue("001");
        this.tags.add(this.sendingTime);
        this.tags.add(this.checksum);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * FixTailerCreator reads the checksum, the sending time and then the list, in this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.checksum, flags);
        dest.writeParcelable(this.sendingTime, flags);
        dest.writeTypedList(this.tags);
    }

    public void updateSendingTime() {
        // Until this runs, tag 52 keeps its empty default and is emitted as "52=" followed by SOH.
        this.sendingTime.setValue(DateUtil.formatDate(new Date(), "yyyyMMdd-HH:mm:ss"));
    }

    public String toFixString() {
        String s = "";
        for (int i = 0; i < this.tags.size(); i++) {
            s = AppUtils.newStringBuilder(s).append(this.tags.get(i).toFieldString()).toString();
        }
        return s;
    }
}
