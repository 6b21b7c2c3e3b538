/*
 * Carries a three-tag response (result flag, client account, request id), which the constructor
 * registers in the inherited tags list and indexes, and moves it across a Parcel: writeToParcel
 * and the protected Parcel constructor write and read head, the three tags, the tag list and
 * tailer in the same order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixNeedAffirmBiillResBean extends FixMessage implements Parcelable{
	private FixTag resultFlag = new FixTag("10901", "String", false);
	private FixTag clientAccount = new FixTag("10001", "String", false);
	private FixTag requestId = new FixTag("10908", "String", false);
	
	/**
	 * Clears the inherited list first, so it holds only these three tags when buildIndex runs.
	 */
	public FixNeedAffirmBiillResBean(){
        tags.clear();
        tags.add(resultFlag);
        tags.add(clientAccount);
        tags.add(requestId);
        buildIndex();
	}
	
	/* 结果标记 */
    public String getResultFlag(){
    	return this.resultFlag.getValue();
    }
	
    @Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(this.resultFlag, flags);
        dest.writeParcelable(this.clientAccount, flags);
        dest.writeParcelable(this.requestId, flags);
        
        dest.writeTypedList(this.tags);
        dest.writeParcelable(super.tailer, flags);
	}
	
	/**
	 * Reads by position and must mirror writeToParcel step for step; adding a field to one side
	 * without the other misaligns every later read.
	 */
	protected FixNeedAffirmBiillResBean(Parcel in) {
		super.head = in.readParcelable(FixHead.class.getClassLoader());
        this.resultFlag = in.readParcelable(FixTag.class.getClassLoader());
        this.clientAccount = in.readParcelable(FixTag.class.getClassLoader());
        this.requestId = in.readParcelable(FixTag.class.getClassLoader());
        this.tags = in.createTypedArrayList(FixTag.CREATOR);
        super.tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }
	
	public static final Parcelable.Creator<FixNeedAffirmBiillResBean> CREATOR = new FixNeedAffirmBiillResBeanCreator();
}
