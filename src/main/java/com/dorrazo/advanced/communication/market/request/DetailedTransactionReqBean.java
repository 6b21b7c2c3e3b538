/*
 * Requests detailed transaction records for one name ID, narrowed by direction, order ID, quantity
 * and a kind byte. The five-argument constructor sets fixed frame-header values and a sub-header
 * built from the name ID. writeToParcel writes the nine header ints, then direction, order ID,
 * quantity and kind, the order DetailedTransactionReqBeanCreator must read them in.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class DetailedTransactionReqBean extends FrameHeadPair implements Parcelable {

    public static final Creator<DetailedTransactionReqBean> CREATOR = new DetailedTransactionReqBeanCreator();

    /**
     * Defaults to 0xFF, which as a Java byte is -1, for beans made by the no-argument constructor.
     */
    byte direction = (byte) 0xFF;
    int orderId;
    int quantity;
    byte kind;

    public byte getKind() {
        return kind;
    }

    public byte getDirection() {
        return direction;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getQuantity() {
        return quantity;
    }


    public DetailedTransactionReqBean(int nameID, byte direction, int orderId, int quantity,byte kind) {
        // Header length stays 40 whatever values are passed, as every body field has a fixed
        // width.
        super.frameHead = new FrameHead(12315, 191, 40);
        super.subFrameHead = new SubFrameHead(nameID,0,1,0);
        this.direction = direction;
        this.orderId = orderId;
        this.quantity = quantity;
        this.kind = kind;
    }

    public DetailedTransactionReqBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(super.subFrameHead.getSessionId());
        dest.writeInt(super.subFrameHead.getChannel());
        dest.writeInt(super.subFrameHead.getSubCommand());
        dest.writeInt(super.subFrameHead.getSequence());

        // Parcel stores each writeByte value in a full int slot, so readers must use readByte at
        // the same positions to stay aligned.
        dest.writeByte(this.direction);
        dest.writeInt(this.orderId);
        dest.writeInt(this.quantity);
        dest.writeByte(this.kind);
    }

}
