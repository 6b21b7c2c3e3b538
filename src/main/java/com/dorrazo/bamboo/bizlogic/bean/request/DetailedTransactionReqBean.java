/*
 * Builds a detailed transaction request with command 12315 and body length 80 - 40 = 40. It
 * flattens both headers plus kind, two int values and a status byte into a Parcel. The sub-header
 * uses channel 0, subCommand 1 and sequence 0.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * DESCRIPTION: detailed transaction request bean
 */

public class DetailedTransactionReqBean extends BaseBean implements Parcelable {

    /**
     * Starts at -1, so a bean from the no-argument constructor keeps -1 unless something else
     * assigns it; the four-argument constructor overwrites it.
     */
    byte kind = -1;
    int firstValue;
    int secondValue;
    byte status;

    public DetailedTransactionReqBean() {
        super();
    }

    public DetailedTransactionReqBean(int sessionId, byte kind,
                                      int firstValue, int secondValue) {
        super();
        frameHead = new FrameHead(12315, 191, 80 - 40);
        subFrameHead = new SubFrameHead(sessionId, 0, 1, 0);
        this.kind = kind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        // status has no parameter or setter in this class, so every bean built this way writes 0.
        this.status = 0;
    }

    public final byte getKind() {
        return kind;
    }

    public final int getFirstValue() {
        return firstValue;
    }

    public final int getSecondValue() {
        return secondValue;
    }

    public final byte getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getCommand());
        dest.writeInt(frameHead.getFlags());
        dest.writeInt(frameHead.getVersion());
        dest.writeInt(frameHead.getBodyLength());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        // The body order is byte, int, int, byte, and the creator must read the same types in the
        // same order.
        dest.writeByte(kind);
        dest.writeInt(firstValue);
        dest.writeInt(secondValue);
        dest.writeByte(status);
    }

    public static final Creator<DetailedTransactionReqBean> CREATOR = new DetailedTransactionReqBeanCreator();
}
