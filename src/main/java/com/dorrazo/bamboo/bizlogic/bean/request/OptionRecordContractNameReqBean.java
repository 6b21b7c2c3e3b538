/*
 * Request bean that sends a type byte, a count and a list of OptionContractFullNameBean entries
 * after the frame and sub-frame headers. The constructor takes an ArrayList, stores it with the
 * type and sizes the header from it. writeToParcel appends the type, the count and the names as a
 * typed list.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.OptionContractFullNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权通用信息name
 *
 */
public class OptionRecordContractNameReqBean extends BaseBean implements Parcelable {

    byte type;
    /**
     * Written as stored. It starts at 0, and no method in this class sets it.
     */
    int count = 0;
    List<OptionContractFullNameBean> contractNames = new ArrayList<>();

    public OptionRecordContractNameReqBean() {
    }

    public OptionRecordContractNameReqBean(int sessionId, byte type, ArrayList<OptionContractFullNameBean> contractNames) {
        this.type = type;
        this.contractNames = contractNames;
        // The third argument is 32 per name plus 11. Two names give 32 * 2 + 11 = 75, and none
        // give 11. contractNames must be non-null for the size call, and the value stays fixed if
        // the list changes afterwards.
        frameHead = new FrameHead(523, 191, 32 * contractNames.size() + 11);
        subFrameHead = new SubFrameHead(sessionId,
                102, 1, 0);
    }

    public final byte getType() {
        return type;
    }

    public final int getCount() {
        return count;
    }

    public final List<OptionContractFullNameBean> getContractNames() {
        return contractNames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getCommand());
        dest.writeInt(frameHead.getFlags());
        dest.writeInt(frameHead.getVersion());
        dest.writeInt(frameHead.getBodyLength());

        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());

        // Same body layout as the common-record bean: a type byte, a count int, then the list.
        // Only the element type and the header values differ.
        dest.writeByte(type);
        dest.writeInt(count);
        dest.writeTypedList(contractNames);
    }

    public static final Parcelable.Creator<OptionRecordContractNameReqBean> CREATOR = new OptionRecordContractNameReqBeanCreator();

}
