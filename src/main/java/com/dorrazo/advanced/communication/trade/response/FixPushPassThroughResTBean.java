/*
 * Holds four string FixTag fields, bound to tag numbers 10901, 10902, 10903 and 10624, registered
 * in the inherited tags list with buildIndex. writeToParcel and the Parcel constructor form a
 * pair, writing and reading head, the four tags, the full tags list and the tailer in one fixed
 * order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixPushPassThroughResTBean extends FixMessage implements Parcelable {
    private FixTag firstCode = new FixTag("10901", "String", false);
    private FixTag secondCode = new FixTag("10902", "String", false);

    private FixTag thirdCode = new FixTag("10903", "String", false);
    private FixTag fourthCode = new FixTag("10624", "String", false);

    public FixPushPassThroughResTBean() {
        tags.clear();

        tags.add(firstCode);
        tags.add(secondCode);
        tags.add(thirdCode);
        tags.add(fourthCode);
        buildIndex();
    }

    public String getSecondCode() {
        return secondCode.getValue();
    }
    public String getThirdCode() { return thirdCode.getValue();}
    public String getFirstCode() {
        return firstCode.getValue();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads this exact sequence, so the two methods must change
        // together.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(firstCode, flags);
        dest.writeParcelable(secondCode, flags);
        dest.writeParcelable(thirdCode, flags);
        dest.writeParcelable(fourthCode, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(super.tailer, flags);
    }
    protected FixPushPassThroughResTBean(Parcel in) {
        // Field initializers have already created fresh FixTags before this body runs, and each
        // read replaces one. The tags list is rebuilt from its own copy in the parcel, so its
        // entries are separate objects from firstCode through fourthCode.
        super.head = in.readParcelable(FixHead.class.getClassLoader());
        firstCode = in.readParcelable(FixTag.class.getClassLoader());
        secondCode = in.readParcelable(FixTag.class.getClassLoader());
        thirdCode = in.readParcelable(FixTag.class.getClassLoader());
        fourthCode = in.readParcelable(FixTag.class.getClassLoader());
        tags = in.createTypedArrayList(FixTag.CREATOR);
        super.tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    public static final Creator<FixPushPassThroughResTBean> CREATOR = new FixPushPassThroughResCreator();
}
