/*
 * Rebuilds an UploadLogResBean from a Parcel through its setters: a FrameHead, a SubFrameHead, an
 * optional status byte, then an enabled flag. Whether the status byte is read depends on the
 * SubFrameHead just read.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class UploadLogResBeanCreator implements Parcelable.Creator
{
	@Override
	public UploadLogResBean createFromParcel(Parcel source)
	{
		UploadLogResBean bean = new UploadLogResBean();
		bean.setFrameHead(FrameHead.CREATOR.createFromParcel(source));
		bean.setSubFrameHead(SubFrameHead.CREATOR.createFromParcel(source));
		// the status byte is only written when the sub frame head flag is 1
		if (bean.getSubFrameHead().getChannel() == 1)
		{
			bean.setStatus(source.readByte());
		}
		// When getChannel() is not 1, no status is read and the boolean array comes next.
		// readBooleanArray throws if its written length is not 1.
		boolean[] data = new boolean[1];
		source.readBooleanArray(data);
		bean.setEnabled(data[0]);
		return bean;
	}

	@Override
	public UploadLogResBean[] newArray(int size)
	{
		return new UploadLogResBean[size];
	}
}
