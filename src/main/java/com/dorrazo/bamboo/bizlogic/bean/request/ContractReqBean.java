/*
 * Builds a contract request with command 12293, a fixed body length of 64 - 55 = 9 and frame flags
 * 0xC0. It flattens both headers and one type byte into a Parcel. The sub-header uses channel 6,
 * with its sub-command and sequence taken from AppConstants.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.common.constants.AppConstants;

/**
 * DESCRIPTION: contract request bean
 */

public class ContractReqBean extends BaseBean implements Parcelable {
    byte type;

    public final byte getType() {
        return type;
    }

    public ContractReqBean(int sessionId, byte type) {
        super();
        frameHead = new FrameHead(12293, 191, 64 - 55);
        // Replaces the 0 that the FrameHead constructor put in flags; it has to come after
        // construction because that constructor takes no flags argument.
        frameHead.setFlags(0xC0);
        subFrameHead = new SubFrameHead(sessionId, 6, AppConstants.CONTRACT_SUB_COMMAND, AppConstants.CONTRACT_SEQUENCE);
        this.type = type;
    }

    public ContractReqBean() {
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
        // Only type follows the nine header ints, so the creator reads nine ints and then one
        // byte.
        dest.writeByte(type);
    }

    public static final Creator<ContractReqBean> CREATOR = new ContractReqBeanCreator();
}
