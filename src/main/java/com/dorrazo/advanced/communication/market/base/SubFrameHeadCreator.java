/*
 * Rebuilds a SubFrameHead from a Parcel by reading session id, channel, sub-command and sequence
 * as four ints and applying them through its setters.
 */
package com.dorrazo.advanced.communication.market.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public final class SubFrameHeadCreator implements Parcelable.Creator{
        @Override
        public Object createFromParcel(Parcel in) {
            // The parcel must start with these four ints in this order, the same order
            // ExtraSubFrameHead writes first; any data after them is left unread.
            SubFrameHead frameHead = new SubFrameHead();
            frameHead.setSessionId(in.readInt());
            frameHead.setChannel(in.readInt());
            frameHead.setSubCommand(in.readInt());
            frameHead.setSequence(in.readInt());
            return frameHead;
        }

        @Override
        public Object[] newArray(int size) {
            // Used by Parcel for typed arrays; the entries start null.
            return new SubFrameHead[size];
        }
}
