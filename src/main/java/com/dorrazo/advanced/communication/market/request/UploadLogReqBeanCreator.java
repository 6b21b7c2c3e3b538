package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 
 * 客户端异常日志上传对象
 *
 */
final class UploadLogReqBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		UploadLogReqBean b = new UploadLogReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// the mode byte is only present for sub type 1
		if (b.getSubFrameHead().getSubType() == 0x01) {
			b.mode = source.readByte();
		}
		// For any other sub type, fileName follows the sub frame head directly.
		b.fileName = source.readString();
		b.filePath = source.readString();
		b.remark = source.readString();
		b.length = source.readInt();
		// createByteArray restores the written array at whatever length it was written;
		// length is read separately.
		byte[] content = source.createByteArray();
		b.content = content;

		return b;
	}

	@Override
	public Object[] newArray(int size) {
		// The returned array has the given size, and every slot is null.
		return new UploadLogReqBean[size];
	}
}
