/*
 * Request bean that sends a single int record time after the frame and sub-frame headers. The
 * two-argument constructor fixes both headers and the value.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 新TP信息订阅bean
 *
 */
public class SpecialContractRecordTimeReqBean extends BaseBean implements Parcelable {

	/**
	 * The only body field. It has a getter but no setter, so the two-argument constructor is the
	 * one place in this class that sets it.
	 */
	int recordTime;

	public SpecialContractRecordTimeReqBean(){}

	public SpecialContractRecordTimeReqBean(int iSessionID, int recordTime){
		// The third argument is a constant 9 and does not vary with recordTime.
		frameHead = new FrameHead(12293, 191, 9);
		subFrameHead = new SubFrameHead(iSessionID, 3, 1, 0);
		this.recordTime = recordTime;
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

		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());

		// A single int follows the nine header ints, and nothing else is appended.
		dest.writeInt(recordTime);
	}

	public final int getRecordTime() {
		return this.recordTime;
	}

	public static final Parcelable.Creator<SpecialContractRecordTimeReqBean> CREATOR = new SpecialContractRecordTimeReqBeanCreator();

}
