/*
 * Request bean that holds string keys and parcels the frame head, then the extra head's four ints,
 * then the key list.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class NewsCaptionOneKeyReqBean extends BaseBean implements Parcelable {
	/**
	 * Starts empty and is filled by mutating the list that getKeys returns. Only String entries
	 * parcel, since writeStringList treats each element as a String.
	 */
	List keys = new ArrayList();

	public final List getKeys() {
		return keys;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest,int flags) {
		//写入帧
		dest.writeInt((frameHead.getType()));
		dest.writeInt((frameHead.getLength()));
		dest.writeByte((frameHead.getFlag()));
		dest.writeByte((frameHead.getMark()));
		dest.writeInt((frameHead.getSequence()));
		//写入数据头
		dest.writeInt(extraHead.getType());
		dest.writeInt(extraHead.getLength());
		dest.writeInt(extraHead.getIndex());
		dest.writeInt(extraHead.getCount());
		//写入List的值,依次写入
		dest.writeStringList(keys);
	}
	public static final Creator CREATOR  = new NewsCaptionOneKeyReqBeanCreator();
}
