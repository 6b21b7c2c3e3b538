/*
 * Carries two name lists for option records, names and fullNames, plus a count and a type byte, as
 * a Parcelable. writeToParcel writes the nine inherited header ints, then count, type, names and
 * fullNames, and the CREATOR has to follow that order exactly. count is set on its own rather than
 * taken from either list, and the two lists are filled separately through their getters.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.advanced.communication.market.request.OptionContractFullNameBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.OptionRecordNameResBean;

import java.util.ArrayList;
import java.util.List;

public class OptionRecordContractNameResBox extends BaseBean implements Parcelable {
    public static final Parcelable.Creator<OptionRecordContractNameResBox> CREATOR = new OptionRecordContractNameResBoxCreator();

    int count;
    byte type;
    List<OptionRecordNameResBean> names = new ArrayList<OptionRecordNameResBean>();
    List<OptionContractFullNameBean> fullNames = new ArrayList<OptionContractFullNameBean>();

    public final List<OptionRecordNameResBean> getNames() {
        return names;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    public final List<OptionContractFullNameBean> getFullNames() {
        return fullNames;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(PacketHeader.getLength());
        out.writeInt(PacketHeader.getCommand());
        out.writeInt(PacketHeader.getSequence());
        out.writeInt(PacketHeader.getVersion());
        out.writeInt(PacketHeader.getFlags());
        out.writeInt(subHeader.getLength());
        out.writeInt(subHeader.getType());
        out.writeInt(subHeader.getSequence());
        out.writeInt(subHeader.getStatus());

        out.writeInt(count);
        out.writeByte(type);
        // Each list gets its own length prefix, so names and fullNames can differ in size, for
        // example two names and five full names.
        out.writeTypedList(names);
        out.writeTypedList(fullNames);
    }

}
