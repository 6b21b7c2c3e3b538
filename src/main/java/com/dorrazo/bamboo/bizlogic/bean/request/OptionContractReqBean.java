/*
 * Wraps one OptionContractBean as a request. The two-argument constructor fixes both headers
 * around a session id, and writeToParcel emits the nine header ints followed by the nested
 * parcelable contract.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.OptionContractBean;

/**
 * 期权合约订阅bean
 *
 */
public class OptionContractReqBean extends BaseBean implements Parcelable {

	OptionContractBean contract;

	public OptionContractReqBean(){}

	public OptionContractReqBean(int sessionId, OptionContractBean contract) {
		this.contract = contract;
		// Unlike the list-based beans, the third argument is a constant 30 that does not depend on
		// the contract passed in.
		frameHead = new FrameHead(515, 191, 30);
		subFrameHead = new SubFrameHead(sessionId,
				35, 1, 0);
	}

	public final OptionContractBean getContract() {
		return contract;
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

		// writeParcelable records the contract's class name ahead of its fields and passes the
		// flags through, so the reading side needs a class loader that can resolve
		// OptionContractBean.
		dest.writeParcelable(contract, i);
	}

	public static final Parcelable.Creator<OptionContractReqBean> CREATOR = new OptionContractReqBeanCreator();

}
