/*
 * Rebuilds a GetFileResTBean from a Parcel: a FrameHead, file naming and size fields, block
 * transfer settings, progress, the raw content bytes and a trailing version. Every read is
 * positional, so adding or reordering a field means changing the writer in exactly the same way.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class GetFileResTBeanCreator implements Parcelable.Creator
{
	@Override
	public GetFileResTBean createFromParcel(Parcel source)
	{
		GetFileResTBean bean = new GetFileResTBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.filePath = source.readString();
		bean.fileName = source.readString();
		bean.fileSuffix = source.readString();
		// readBooleanArray checks the written length against this array's length and throws if
		// they differ, so the writer must have stored a one-element boolean array.
		boolean[] data = new boolean[1];
		source.readBooleanArray(data);
		bean.compressed = data[0];
		bean.fileSize = source.readInt();
		bean.checksum = source.readString();
		bean.url = source.readString();
		bean.blockSize = source.readInt();
		bean.blockCount = source.readInt();
		bean.saveDir = source.readString();
		bean.progress = source.readInt();
		// content is allocated from the written length, because createByteArray reads the length
		// and then the bytes.
		bean.content = source.createByteArray();
		bean.remotePath = source.readString();
		bean.version = source.readInt();
		return bean;
	}

	@Override
	public GetFileResTBean[] newArray(int size)
	{
		return new GetFileResTBean[size];
	}
}
