/*
 * Request bean that carries only the frame and sub-frame headers, which callers supply through the
 * setters. writeToParcel emits the nine header ints and no body.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class PageReqBean extends BaseBean implements Parcelable {

	/**
	 * Leaves both headers unset, so the setters must be called before the bean is parcelled.
	 */
	public PageReqBean() {
		super();
	}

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
	public void writeToParcel(Parcel dest, int i) {
		// The nine ints go out in the same header order as in the other beans here that write a
		// sub-header. Nothing follows them.
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
	}
	
	/**
	 * The creator has only the nine header ints to read back.
	 */
	public static final Parcelable.Creator<PageReqBean> CREATOR = new PageReqBeanCreator();
}
