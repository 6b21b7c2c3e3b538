/*
 * Carries a trade notice reply with no payload of its own: writeToParcel writes only the five
 * frame-head ints and the four sub-frame-head ints, so the whole parcel is header.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class NoticeTradeResBean extends FrameHeadPair implements Parcelable
{
    public static final Parcelable.Creator<NoticeTradeResBean> CREATOR = new NoticeTradeResBeanCreator();


    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    	dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());
		dest.writeInt(super.subFrameHead.getSessionId());
		dest.writeInt(super.subFrameHead.getChannel());
		dest.writeInt(super.subFrameHead.getSubCommand());
		// Nothing follows the sub-frame head, so a reader must stop here.
		dest.writeInt(super.subFrameHead.getSequence());
    }
}
