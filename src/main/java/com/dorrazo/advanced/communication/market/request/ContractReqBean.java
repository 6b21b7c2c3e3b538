/*
 * Builds the contract-table request named in the class comment. The constructor fixes the frame
 * header, sets its status to 192, and builds a sub-header from the event code, sub-business 6 and
 * the app-wide contract version pair. writeToParcel then emits the nine header ints followed by
 * the single status byte, which ContractReqBeanCreator must read back in the same order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 业务ID：0x00BF，子业务ID：0x0006
 * 合约表请求
 **/
public class ContractReqBean extends FrameHeadPair implements Parcelable {

    public static final Creator<ContractReqBean> CREATOR = new ContractReqBeanCreator();

    byte status;

    public ContractReqBean(int event, byte status) {
        super.frameHead = new FrameHead(12293, 191, 9);
        // Header status is set separately to 192, the same value ExtendContractReqBean uses.
        super.frameHead.setStatus(192);
        // Versions are read from AppConstants when the bean is built, so later changes to those
        // constants do not alter beans already made.
        super.subFrameHead = new SubFrameHead(event, 6, AppConstants.contractVersion,  AppConstants.contractSubVersion);
        this.status = status;
    }

    public byte getStatus() {
        return this.status;
    }

    public ContractReqBean() {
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

        // The request byte goes last, after the headers, as one byte rather than an int.
        dest.writeByte(status);
    }

}
