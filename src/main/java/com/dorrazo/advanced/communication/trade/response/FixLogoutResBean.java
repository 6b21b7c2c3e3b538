/*
 * Represents a logout response made of seven FIX tags, from client number to logout reason,
 * registered in the inherited tags list. Unlike the other response beans here, it declares both
 * halves of its Parcelable handling: writeToParcel and a protected constructor that reads the same
 * layout back. Getters expose the logout reason, branch and client number as raw strings.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 登出
 */

public class FixLogoutResBean extends FixMessage implements Parcelable{
    /**
     * Android finds this static field by name to rebuild a logout response from a Parcel.
     */
    public static final Creator<FixLogoutResBean> CREATOR = new FixLogoutResBeanCreator();
    /**
     * {@link FixTag} 客户号
     */
    private FixTag clientNo = new FixTag("10901", "String", false);
    /**
     * {@link FixTag} 请求序列号
     */
    private FixTag reqSeq = new FixTag("10902", "String", false);
    /**
     * {@link FixTag} 会话号
     */
    private FixTag sessionNo = new FixTag("10903", "String", false);
    /**
     * {@link FixTag} 营业部代码
     */
    private FixTag branchNo = new FixTag("10908", "String", false);
    /**
     * {@link FixTag} 交易所<br/>
     * 交易所代码
     */
    private FixTag exchangeCode = new FixTag("10001", "String", false);
    /**
     * {@link FixTag} 客户状态
     */
    private FixTag sessionStatus = new FixTag("10006", "String", false);
    /**
     * {@link FixTag} 登出原因
     */
    private FixTag logoutReason = new FixTag("11101", "String", false);

    /**
     * Resets the base class's tags list to exactly these seven tags, in this order, before
     * buildIndex runs.
     */
    public FixLogoutResBean() {
        super();
        tags.clear();
        tags.add(clientNo);
        tags.add(reqSeq);
        tags.add(sessionNo);
        tags.add(branchNo);
        tags.add(exchangeCode);
        tags.add(sessionStatus);
        tags.add(logoutReason);
        buildIndex();
    }

    /**
     * Reads in exactly the order writeToParcel writes: head, the seven tags one by one, the typed
     * tag list through FixTag.CREATOR, then the tailer. Changing one side without the other shifts
     * every later read. The implicit super() and the field initializers still run first; the reads
     * then replace those fresh objects. Each readParcelable gets the class loader of the expected
     * type so it can find that type's creator.
     */
    protected FixLogoutResBean(Parcel in) {
        head = in.readParcelable(FixHead.class.getClassLoader());
        clientNo = in.readParcelable(FixTag.class.getClassLoader());
        reqSeq = in.readParcelable(FixTag.class.getClassLoader());
        sessionNo = in.readParcelable(FixTag.class.getClassLoader());
        branchNo = in.readParcelable(FixTag.class.getClassLoader());
        exchangeCode = in.readParcelable(FixTag.class.getClassLoader());
        sessionStatus = in.readParcelable(FixTag.class.getClassLoader());
        logoutReason = in.readParcelable(FixTag.class.getClassLoader());
        tags = in.createTypedArrayList(FixTag.CREATOR);
        tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    public String getLogoutReason() {
        return logoutReason.getValue();
    }

    public String getBranchNo() {
        return branchNo.getValue();
    }

    public String getClientNo() {
        return clientNo.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs one for one with the Parcel constructor above; writeTypedList here matches
        // createTypedArrayList there.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(clientNo, flags);
        dest.writeParcelable(reqSeq, flags);
        dest.writeParcelable(sessionNo, flags);
        dest.writeParcelable(branchNo, flags);
        dest.writeParcelable(exchangeCode, flags);
        dest.writeParcelable(sessionStatus, flags);
        dest.writeParcelable(logoutReason, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }
}
