/*
 * Builds an extend-contract request with the same command 12293, body length 9 and flags 0xC0 as
 * ContractReqBean. It differs only in sub-header channel 8 and in taking the EXTEND_CONTRACT
 * sub-command and sequence from AppConstants. Both headers and one type byte are flattened into a
 * Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.common.constants.AppConstants;

/**
 * DESCRIPTION: extend contract request bean
 */

public class ExtendContractReqBean extends BaseBean implements Parcelable {
    byte type;

    public final byte getType() {
        return type;
    }

    public ExtendContractReqBean(int sessionId, byte type) {
        super();
        frameHead = new FrameHead(12293, 191, 64 - 55);
        // Overwrites the 0 flags set by the FrameHead constructor, which offers no flags argument
        // of its own.
        frameHead.setFlags(0xC0);
        subFrameHead = new SubFrameHead(sessionId, 8, AppConstants.EXTEND_CONTRACT_SUB_COMMAND, AppConstants.EXTEND_CONTRACT_SEQUENCE);
        this.type = type;
    }

    public ExtendContractReqBean() {
        super();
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
        // The body is just this one byte after nine header ints.
        dest.writeByte(type);
    }

    public static final Creator<ExtendContractReqBean> CREATOR = new ExtendContractReqBeanCreator();
}
