/*
 * Request bean that sends a type byte, a count and a list of ContractMinflagNewBean entries after
 * the frame and sub-frame headers. The three-argument constructor stores the type and list and
 * sizes the header from the list. writeToParcel then writes the type, the count and the list in
 * that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权通用信息notice
 *
 */
public class OptionRecordCommonReqBean extends BaseBean implements Parcelable {

    byte type;
    /**
     * Written as stored. It starts at 0, and this class has no setter for it.
     */
    int count = 0;
    List<ContractMinflagNewBean> contracts = new ArrayList<>();

    public OptionRecordCommonReqBean() {
    }

    public OptionRecordCommonReqBean(int sessionId, byte type, List<ContractMinflagNewBean> contracts) {
        this.type = type;
        this.contracts = contracts;
        // The third argument is 8 per contract plus 11, so five contracts give 8 * 5 + 11 = 51.
        // The list must be non-null since its size is read here, and the value is not recomputed
        // if the list grows later.
        frameHead = new FrameHead(523, 191, 8 * this.contracts.size() + 11);
        subFrameHead = new SubFrameHead(sessionId,
                100, 1, 0);
    }

    public final byte getType() {
        return type;
    }

    public final int getCount() {
        return count;
    }

    public final List<ContractMinflagNewBean> getContracts() {
        return contracts;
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

        // The type, the count and then the list follow the nine header ints, and the creator must
        // read them in that order.
        dest.writeByte(type);
        dest.writeInt(count);
        dest.writeTypedList(contracts);
    }

    public static final Parcelable.Creator<OptionRecordCommonReqBean> CREATOR = new OptionRecordCommonReqBeanCreator();

}
