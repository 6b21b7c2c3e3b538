/*
 * Builds the extended contract-table request from the class comment, mirroring ContractReqBean
 * except for sub-business 8 and the extended-contract version pair from AppConstants. The frame
 * header is fixed, with its status set to 192. writeToParcel writes nine header ints, then one
 * status byte, for ExtendContractReqBeanCreator to read back in the same order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 业务ID：0x00BF，子业务ID：0x0008
 * 扩展合约表请求
 **/
public class ExtendContractReqBean extends FrameHeadPair implements Parcelable {
    public static final Creator<ExtendContractReqBean> CREATOR = new ExtendContractReqBeanCreator();

    byte status;

    /**
     * Passes a name ID as the first sub-header argument, where ContractReqBean passes an event
     * code in the same place.
     */
    public ExtendContractReqBean(int nameID, byte status) {
        super.frameHead = new FrameHead(12293, 191, 9);
        super.frameHead.setStatus(192);
        super.subFrameHead = new SubFrameHead(nameID, 8, AppConstants.extendContractVersion, AppConstants.extendContractSubVersion);
        this.status = status;
    }

    public byte getStatus() {
        return this.status;
    }

    /**
     * Leaves both headers unassigned, so they must be set before writeToParcel runs.
     */
    public ExtendContractReqBean() {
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

        dest.writeByte(status);
    }

}
