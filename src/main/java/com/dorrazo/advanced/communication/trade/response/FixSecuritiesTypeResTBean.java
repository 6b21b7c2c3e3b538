/*
 * Holds a response of eleven FixTag string fields, each tied to a FIX tag number. The constructor
 * places them in a fixed order in the inherited tags list and then calls buildIndex. The class
 * offers read-only getters, and for Parcel transfer it writes head, each tag, the tag list and
 * tailer in turn.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSecuritiesTypeResTBean extends FixMessage implements Parcelable {

    FixTag accountNo = new FixTag("10901", "String", false); // 客户帐号
    FixTag subAccount = new FixTag("10902", "String", false); // 子账户
    FixTag branchNo = new FixTag("10903", "String", false);
    FixTag remark = new FixTag("10908", "String", false);

    FixTag userName = new FixTag("10001", "String", false);
    FixTag recordNum = new FixTag("10029", "String", false);
    FixTag placeNum = new FixTag("11360", "String", false);

    FixTag exhangeNo = new FixTag("10030", "String", false);
    FixTag contract = new FixTag("10035", "String", false);

    FixTag securitiesType = new FixTag("10052", "String", false);
    FixTag typeCode = new FixTag("25009", "String", false);


    public String getTypeCode() {
        return typeCode.getValue();
    }

    /**
     * Clears the inherited tags list so it holds only these eleven tags, then calls buildIndex
     * after the last add.
     */
    public FixSecuritiesTypeResTBean() {
        super();
        tags.clear();
        tags.add(accountNo);
        tags.add(subAccount);
        tags.add(branchNo);
        tags.add(remark);
        tags.add(userName);
        tags.add(recordNum);
        tags.add(placeNum);
        tags.add(exhangeNo);
        tags.add(contract);
        tags.add(securitiesType);
        tags.add(typeCode);
        buildIndex();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each tag is written as its own Parcelable, then the same tag objects are written again
        // through writeTypedList, followed by tailer. The creator has to read all of them back in
        // this exact order.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(accountNo, flags);
        dest.writeParcelable(subAccount, flags);
        dest.writeParcelable(branchNo, flags);

        dest.writeParcelable(remark, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(recordNum, flags);

        dest.writeParcelable(placeNum, flags);
        dest.writeParcelable(exhangeNo, flags);
        dest.writeParcelable(contract, flags);

        dest.writeParcelable(securitiesType, flags);
        dest.writeParcelable(typeCode, flags);

        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContract() {
        return contract.getValue();
    }

    public String getSubAccount() {
        return subAccount.getValue();
    }

    public String getBranchNo() {
        return branchNo.getValue();
    }

    public String getExhangeNo() {
        return exhangeNo.getValue();
    }

    public String getRecordNum() {
        return recordNum.getValue();
    }

    public String getRemark() {
        return remark.getValue();
    }

    public String getAccountNo() {
        return accountNo.getValue();
    }

    /**
     * Android uses this creator to rebuild a bean from a Parcel; it must match the write order
     * above.
     */
    public static final Creator<FixSecuritiesTypeResTBean> CREATOR = new FixSecuritiesTypeResTBeanCreator();
}
