/*
 * Carries a request made of a frame head, a sub frame head and a list of CommContractBean entries,
 * and flattens it into a parcel. writeToParcel writes the five frame head ints, the four sub frame
 * head ints and then the typed contract list. DorrazoReqBeanBoxCreator reads the same three parts
 * in that order, so both sides must change together.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 一定要保留构造函数，因为读取的时候会通过这个方法去创建对象。
 *
 */
public class DorrazoReqBeanBox extends FrameHeadPair implements Parcelable {

	/*******************************************************************************************
     * 发送数据
     ******************************************************************************************/

	List<CommContractBean> contracts = new ArrayList<CommContractBean>();
	/**
	 * The creator calls this constructor and then fills contracts in place, which works because
	 * the list field is created non-null when the object is built.
	 */
	public DorrazoReqBeanBox() {
	}
	// setter and getter
	@Override
	public SubFrameHead getSubFrameHead() {
		return subFrameHead;
	}
	public List<CommContractBean> getContracts() {
		return contracts;
	}

	/***** 以下是序列化 *****/

	/**
	 * 序列化
	 */
	public static final Parcelable.Creator<DorrazoReqBeanBox> CREATOR = new DorrazoReqBeanBoxCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int keepmethod) {
		parcel.writeInt(frameHead.getMagic());
		parcel.writeInt(frameHead.getType());
		parcel.writeInt(frameHead.getStatus());
		parcel.writeInt(frameHead.getLength());
		parcel.writeInt(frameHead.getSequence());
		
		parcel.writeInt(subFrameHead.getSessionId());
		parcel.writeInt(subFrameHead.getChannel());
		parcel.writeInt(subFrameHead.getSubCommand());
		parcel.writeInt(subFrameHead.getSequence());
		
		parcel.writeTypedList(contracts);
	
	}
	@Override
	public FrameHead getFrameHead() {
		return frameHead;
	}
	
}
