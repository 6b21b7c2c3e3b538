/*
 * Builds a contract request with command 12290 and flattens its frame head, sub-header, type byte
 * and contract list into a Parcel. The four-argument constructor computes the body length once
 * from the list size. The list must therefore be non-null, and items added later do not change
 * that length.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.bizlogic.bean.request.bean.CommContractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION: comm contract request bean box
 */

public class CommContractReqBeanBox extends BaseBean implements Parcelable {
    byte type;
    /**
     * The no-argument constructor leaves this empty, while the four-argument one swaps in the
     * caller's own list object rather than a copy.
     */
    List<CommContractBean> contracts = new ArrayList<CommContractBean>();//contract List

    /**
     * Defaults to 1 and changes only through setMode; writeToParcel does not write it.
     */
    private byte mode = 1;

    public CommContractReqBeanBox() {
        super();
    }

    public CommContractReqBeanBox(int sessionId, byte type, List<CommContractBean> contracts, int channel) {
        super();
        this.type = type;
        this.contracts = contracts;
        // 65 - 55 is 10, so the length is size * 3 + 10: four contracts give 22, and an empty list
        // gives 10.
        frameHead = new FrameHead(12290, 191, this.contracts.size() * 3 + 65 - 55);
        subFrameHead = new SubFrameHead(sessionId, channel, 1, 0);
    }

    public final byte getType() {
        return type;
    }

    public final List<CommContractBean> getContracts() {
        return contracts;
    }

    public final byte getMode() {
        return mode;
    }

    public final void setMode(byte mode) {
        this.mode = mode;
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
        dest.writeByte(type);
        // The list comes after the nine header ints and the type byte, each CommContractBean
        // written through its own parcel form.
        dest.writeTypedList(contracts);
    }

    public static final Creator<CommContractReqBeanBox> CREATOR = new CommContractReqBeanBoxCreator();
}
