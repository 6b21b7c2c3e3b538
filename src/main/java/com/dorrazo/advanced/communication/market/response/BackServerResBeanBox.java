/*
 * Wraps a back-server list reply. writeToParcel writes the frame head as five ints, the sub-frame
 * head as four ints and then the BackServerIpBean list, and BackServerResBeanBoxCreator must read
 * them back in that same order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;

import java.util.ArrayList;

public class BackServerResBeanBox extends FrameHeadPair implements Parcelable {
    ArrayList<BackServerIpBean> serverList;

    public ArrayList<BackServerIpBean> getServerList() {
        return serverList;
    }

    public BackServerResBeanBox() {
        // The list starts empty, so callers can fill the list returned by getServerList in place
        // before the box is parceled.
        serverList = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        dest.writeTypedList(serverList);
    }
    public static final Creator<BackServerResBeanBox> CREATOR  = new BackServerResBeanBoxCreator();
}
