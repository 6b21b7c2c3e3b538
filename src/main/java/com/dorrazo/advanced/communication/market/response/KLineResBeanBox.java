package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.KLineBean;

import java.util.ArrayList;

/**
 * K-line response: frame head, sub-frame head and a list of K-line beans.
 */
public class KLineResBeanBox extends FrameHeadPair implements Parcelable
{
	ArrayList<KLineBean> klines = new ArrayList<KLineBean>();

	/** 应答回显的品种号，交易分析据此分辨是哪个指数的K线 */
	int nameId;
	
	public ArrayList<KLineBean> getKlines()
	{
		return klines;
	}

	public int getNameId()
	{
		return nameId;
	}

	public void setNameId(int nameId)
	{
		this.nameId = nameId;
	}

	public static final Parcelable.Creator<KLineResBeanBox> CREATOR = new KLineResBeanBoxCreator();
	
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The nine head ints come first, then the list and nameId, in the order the creator reads them.
	 * An empty list is written as a count of zero.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
	
		out.writeInt(frameHead.getMagic());
		out.writeInt(frameHead.getType());
		out.writeInt(frameHead.getStatus());
		out.writeInt(frameHead.getLength());
		out.writeInt(frameHead.getSequence());
		out.writeInt(subFrameHead.getSessionId());
		out.writeInt(subFrameHead.getChannel());
		out.writeInt(subFrameHead.getSubCommand());
		out.writeInt(subFrameHead.getSequence());	
		out.writeTypedList(klines);
		out.writeInt(nameId);
	}

}
