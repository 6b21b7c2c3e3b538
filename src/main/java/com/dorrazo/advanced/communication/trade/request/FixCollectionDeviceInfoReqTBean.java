/*
 * Builds an outgoing trade request under function number 19505, carrying thirteen string tags,
 * each filled through its own setter. The constructor replaces the inherited tag list with these
 * tag objects, so later setter calls change the same objects the list holds. writeToParcel
 * flattens the inherited head, each tag, the tag list and the inherited tail in one fixed order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.BaseTradeBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 设备信息采集请求的TBean
 *
 */
public class FixCollectionDeviceInfoReqTBean extends BaseTradeBean implements Parcelable {
    /**
     * All thirteen tags are declared with type "String" and false as the third FixTag argument.
     * Each keeps FixTag's initial value until its setter runs.
     */
    FixTag tag10908 = new FixTag("10908", "String", false);

    FixTag tag10001 = new FixTag("10001", "String", false);

    FixTag tag10381 = new FixTag("10381", "String", false);

    FixTag tag10499 = new FixTag("10499", "String", false);

    FixTag tag10359 = new FixTag("10359", "String", false);

    FixTag tag13715 = new FixTag("13715", "String", false);

    FixTag tag13718 = new FixTag("13718", "String", false);

    FixTag tag13717 = new FixTag("13717", "String", false);

    FixTag tag13720 = new FixTag("13720", "String", false);

    FixTag tag13721 = new FixTag("13721", "String", false);

    FixTag tag13736 = new FixTag("13736", "String", false);

    FixTag tag13724 = new FixTag("13724", "String", false);

    FixTag tag13722 = new FixTag("13722", "String", false);

    /**
     * Field initializers run after the base constructor and before this body, so every tag is a
     * real object by the time it is added here.
     */
    public FixCollectionDeviceInfoReqTBean() {
        // Clearing first drops any tags the base class put in the list. That leaves exactly these
        // thirteen, in the order added, and this is the order writeTypedList later emits them.
        super.fixTags.clear();
        super.fixTags.add(tag10908);
        super.fixTags.add(tag10001);
        super.fixTags.add(tag10381);
        super.fixTags.add(tag10499);
        super.fixTags.add(tag10359);
        super.fixTags.add(tag13715);
        super.fixTags.add(tag13718);
        super.fixTags.add(tag13717);
        super.fixTags.add(tag13720);
        super.fixTags.add(tag13721);
        super.fixTags.add(tag13736);
        super.fixTags.add(tag13724);
        super.fixTags.add(tag13722);
        // The function number goes on the inherited head and is the same for every instance of
        // this class.
        super.fixHead.setFunctionNo("19505");
    }

    /**
     * Each setter writes into the FixTag already held by fixTags. A value set at any point before
     * parceling therefore shows up both in the single-tag writes and in the list write.
     */
    public void setTag10359(String str) {
        tag10359.setValue(str);
    }

    public void setTag10908(String tag10908) {
        this.tag10908.setValue(tag10908);
    }

    public void setTag13724(String tag13724) {
        this.tag13724.setValue(tag13724);
    }

    public void setTag13722(String tag13722) {
        this.tag13722.setValue(tag13722);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(super.fixHead, i);
        parcel.writeParcelable(this.tag10908, i);
        parcel.writeParcelable(this.tag10001, i);
        parcel.writeParcelable(this.tag10381, i);
        parcel.writeParcelable(this.tag10499, i);
        parcel.writeParcelable(this.tag10359, i);
        parcel.writeParcelable(this.tag13715, i);
        parcel.writeParcelable(this.tag13718, i);
        parcel.writeParcelable(this.tag13717, i);
        parcel.writeParcelable(this.tag13720, i);
        parcel.writeParcelable(this.tag13721, i);
        parcel.writeParcelable(this.tag13736, i);
        parcel.writeParcelable(this.tag13724, i);
        parcel.writeParcelable(this.tag13722, i);
        parcel.writeTypedList(super.fixTags);
        parcel.writeParcelable(super.fixTail, i);
    }

    public static final Creator<FixCollectionDeviceInfoReqTBean> CREATOR = new Creator<FixCollectionDeviceInfoReqTBean>() {
        @Override
        public FixCollectionDeviceInfoReqTBean createFromParcel(Parcel in) {

            return new FixCollectionDeviceInfoReqTBean();
        }

        @Override
        public FixCollectionDeviceInfoReqTBean[] newArray(int size) {
            return new FixCollectionDeviceInfoReqTBean[size];
        }
    };

    public void setTag13715(String tag13715) {
        this.tag13715.setValue(tag13715);
    }

    public void setTag13736(String tag13736) {
        this.tag13736.setValue(tag13736);
    }

    public void setTag10499(String tag10499) {
        this.tag10499.setValue(tag10499);
    }

    public void setTag13717(String tag13717) {
        this.tag13717.setValue(tag13717);
    }

    public void setTag13720(String tag13720) {
        this.tag13720.setValue(tag13720);
    }

    public void setTag13721(String tag13721) {
        this.tag13721.setValue(tag13721);
    }

    public void setTag13718(String tag13718) {
        this.tag13718.setValue(tag13718);
    }

    public void setTag10381(String tag10381) {
        this.tag10381.setValue(tag10381);
    }

    public void setTag10001(String tag10001) {
        this.tag10001.setValue(tag10001);
    }
}
