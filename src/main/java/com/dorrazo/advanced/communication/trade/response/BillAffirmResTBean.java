/*
 * Holds a bill confirmation response as six string FixTags registered in the inherited tag list,
 * and flattens them into a Parcel for Android. The constructor resets the tag list to exactly
 * these six tags before calling buildIndex. writeToParcel emits the head and then the same six tag
 * objects, in the same order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 账单确认返回的实体对象。
 */
public class BillAffirmResTBean extends FixMessage implements Parcelable
{
    public static final Creator<BillAffirmResTBean> CREATOR = new BillAffirmResCreator();
    
    /**
     * Each field is a FixTag built from a numeric tag id, the type name "String" and false; the
     * same objects sit in tags and are written to the parcel.
     */
    FixTag tag10001 = new FixTag("10001", "String", false);
    FixTag tag10901 = new FixTag("10901", "String", false);
    FixTag tag10902 = new FixTag("10902", "String", false);
    FixTag tag10903 = new FixTag("10903", "String", false);
    FixTag tag10241 = new FixTag("10241", "String", false);
    FixTag tag10908 = new FixTag("10908", "String", false);
    
    public BillAffirmResTBean()
    {
        // Clearing first leaves the list holding only these six entries, in this order, by the
        // time buildIndex runs.
        tags.clear();
        tags.add(tag10001);
        tags.add(tag10901);
        tags.add(tag10902);
        tags.add(tag10903);
        tags.add(tag10241);
        tags.add(tag10908);
        buildIndex();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The head goes first and the tags follow in declaration order; a reader has to consume
        // them in this same sequence.
        dest.writeParcelable(this.head, flags);//标头
        dest.writeParcelable(tag10001, flags);
        dest.writeParcelable(tag10901, flags);
        dest.writeParcelable(tag10902, flags);
        dest.writeParcelable(tag10903, flags);
        dest.writeParcelable(tag10241, flags);
        dest.writeParcelable(tag10908, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the current value of tag 10903 straight from its FixTag.
     */
    public String getTag10903()
    {
        return tag10903.getValue();
    }

    public String getTag10901()
    {
        return tag10901.getValue();
    }

    /**
     * Returns the same value as getTag10901, read from the same tag object.
     */
    public String getConfirmResult() {
        return this.tag10901.getValue();
    }
}
