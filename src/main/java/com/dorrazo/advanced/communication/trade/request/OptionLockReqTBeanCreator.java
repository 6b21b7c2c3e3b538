package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Reads the head, sixteen fixed tags and finally the tailer, as the bean writes them. Each tag's
 * value goes into the constructor's tag, which is also its entry in tags.
 */
final class OptionLockReqTBeanCreator implements Parcelable.Creator<OptionLockReqTBean> {

	@Override
	public OptionLockReqTBean createFromParcel(Parcel parcel) {

		OptionLockReqTBean bean = new OptionLockReqTBean();
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.userName.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.passWord.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.exchangeNo.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.shFlag.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.szTradeCode.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.mOtherPriNum.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.szTraderNo.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.mac.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.reqIdentify.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.ipAddress.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());

		bean.lockNum.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.lockType.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.userCode.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());

		bean.business.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());

				
		// AndroidId and AndroidID are separate setters, and each consumes its own parcel entry.
		// Dropping either read misaligns the tailer that follows.
		bean.androidId.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());

		bean.androidID.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());

		bean.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public OptionLockReqTBean[] newArray(int size) {
		return new OptionLockReqTBean[size];
	}
}
