/*
 * Holds a list of CommContractBean entries together with the inherited frame and sub-frame
 * headers, and flattens them into an Android Parcel. No constructor fills the headers, so callers
 * set them through the setters and fill the list returned by getCommContracts before the bean is
 * parcelled.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.bizlogic.bean.request.bean.CommContractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息订阅bean
 *
 */
public class DorrazoReqBeanBox extends BaseBean implements Parcelable {

	/**
	 * Starts empty and is handed out directly by getCommContracts, so entries callers add to it
	 * are the ones that get parcelled.
	 */
	List<CommContractBean> commContracts = new ArrayList<CommContractBean>();
	
	public DorrazoReqBeanBox(){}

	@Override
	public final FrameHead getFrameHead() {
		return frameHead;
	}

	@Override
	public final void setFrameHead(FrameHead frameHead) {
		this.frameHead = frameHead;
	}

	@Override
	public final SubFrameHead getSubFrameHead() {
		return subFrameHead;
	}

	@Override
	public final void setSubFrameHead(SubFrameHead subFrameHead) {
		this.subFrameHead = subFrameHead;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Needs both headers set first. Nine ints go out in this fixed order, the five header
		// fields and then the four sub-header fields, ahead of the list.
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());

		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());

		// writeTypedList writes the element count and then each contract's own fields, so the
		// creator has to read the list last.
		dest.writeTypedList(commContracts);
	}

	public static final Parcelable.Creator<DorrazoReqBeanBox> CREATOR = new DorrazoReqBeanBoxCreator();

	public final List<CommContractBean> getCommContracts() {
		return commContracts;
	}
	
}
