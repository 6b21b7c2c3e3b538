/*
 * Request bean that sends a type byte and a count after a frame header alone. Unlike the other
 * beans, it neither builds nor writes a sub-frame header.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

public class TLineTickReqBean extends BaseBean implements Parcelable {

	byte type = -1;
	
	int count;

	public TLineTickReqBean(){}
	
	/**
	 * 构造分时信息、
	 * @param type
	 * @param count
	 */
	public TLineTickReqBean(byte type, int count) {
		this.type = type;
		this.count = count;
		// Only the frame header is built here, and its third argument is a constant 5.
		frameHead = new FrameHead(12311, 191, 5);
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
		// The body follows the five frame-header ints directly, with no sub-header ints between
		// them, so a reader must not expect the nine-int prefix the other beans write.
		dest.writeByte(type);
		dest.writeInt(count);
	}

	/**
	 * CREATOR takes this same instance when the class initialises. Reassigning creator later does
	 * not change CREATOR.
	 */
	public static Parcelable.Creator<TLineTickReqBean> creator = new TLineTickReqBeanCreator();

	public static final Parcelable.Creator<TLineTickReqBean> CREATOR = creator;

	public final synchronized byte getType(){
		return this.type;
	}
	public final synchronized int getCount(){
		return this.count;
	}
}
