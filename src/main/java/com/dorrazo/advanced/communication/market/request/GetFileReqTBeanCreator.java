/*
 * Rebuilds a GetFileReqTBean from a Parcel: a frame head only, with no sub frame head, followed by
 * the file path, the size as an int, the checksum and the file name.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class GetFileReqTBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		GetFileReqTBean b = new GetFileReqTBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);

		b.filePath = source.readString();
		b.fileSize = source.readInt();
		b.checksum = source.readString();
		b.fileName = source.readString();

		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new GetFileReqTBean[size];
	}

}
