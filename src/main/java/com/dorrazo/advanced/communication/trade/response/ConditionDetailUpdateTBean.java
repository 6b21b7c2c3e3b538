/*
 * Carries a condition-order detail update as a single string FixTag, 10001. The constructor
 * registers that tag in the message's tag list, and writeToParcel writes the head followed by that
 * tag.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 条件单明细更新的实体对象。
 */
public class ConditionDetailUpdateTBean extends FixMessage implements Parcelable
{
    public static final Creator<ConditionDetailUpdateTBean> CREATOR = new ConditionDetailUpdateCreator();

    FixTag tag10001 = new FixTag("10001", "String", false);
    
    public ConditionDetailUpdateTBean()
    {
        // After this step the list holds only tag10001 when buildIndex is called, so any inherited
        // entries are dropped.
        tags.clear();
        tags.add(tag10001);
        buildIndex();
    }
    
	public String getTag10001() {
		return tag10001.getValue();
	}

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the head and tag10001 are written, in that order.
        dest.writeParcelable(this.head, flags);//标头
        dest.writeParcelable(tag10001, flags);
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
}
