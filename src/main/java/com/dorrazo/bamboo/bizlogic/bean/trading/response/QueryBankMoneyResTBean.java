/*
 * Holds a bank balance query response as ten string-typed FixTag fields bound to fixed numeric
 * ids. The constructor resets the inherited tags list to these fields, and the getters read them
 * back. writeToParcel writes fixHeader plus the tags, in the same order, for CREATOR. Only
 * getMoneyType alters a value, substituting a default when none is usable.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryBankMoneyResTBean extends FixBaseBean implements Parcelable {
    /**
     * Android looks this up by name, so its reads must follow writeToParcel's order.
     */
    public static final Creator<QueryBankMoneyResTBean> CREATOR = new QueryBankMoneyResTBeanCreator();
    FixTag userName, result, backCode, message, bankAccount, bankBalance, bankAvailable, bankFreeze, reqIdentify, moneyType;

    public QueryBankMoneyResTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.result = new FixTag("10901", "String", false);
        this.backCode = new FixTag("10902", "String", false);

        this.message = new FixTag("10903", "String", false);
        this.bankAccount = new FixTag("10236", "String", false);
        this.bankBalance = new FixTag("10238", "String", false);

        this.bankAvailable = new FixTag("10237", "String", false);
        this.bankFreeze = new FixTag("10234", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);

        this.moneyType = new FixTag("10222", "String", false);

        // Clearing first leaves exactly these ten tags in the list, once each.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.backCode);

        this.tags.add(this.message);
        this.tags.add(this.bankAccount);
        this.tags.add(this.bankBalance);

        this.tags.add(this.bankAvailable);
        this.tags.add(this.bankFreeze);
        this.tags.add(this.reqIdentify);

        this.tags.add(this.moneyType);
    }

    /**
     * The synchronized getters take this bean's monitor; getMoneyType does not.
     */
    public final synchronized String getResult() {
        return this.result.getValue();
    }

    public final synchronized String getMessage() {
        return this.message.getValue();
    }

    public final synchronized String getBankAccount() {
        return this.bankAccount.getValue();
    }

    public final synchronized String getBankAvailable() {
        return this.bankAvailable.getValue();
    }

    public final synchronized String getBankFreeze() {
        return this.bankFreeze.getValue();
    }

    /**
     * Maps a missing or zero currency code to "1": null, "" and "0" all give "1", while "2" comes
     * back as "2". TextUtils.isEmpty covers null, so equals is never reached with a null value.
     */
    public final String getMoneyType() {
        if (TextUtils.isEmpty(this.moneyType.getValue()) || this.moneyType.getValue().equals("0")) {
            return "1";
        } else {
            return this.moneyType.getValue();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header goes first, then the ten tags in constructor order. Reordering any write
        // misaligns every later field for the reader.
        dest.writeParcelable(fixHeader, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.backCode, flags);

        dest.writeParcelable(this.message, flags);
        dest.writeParcelable(this.bankAccount, flags);
        dest.writeParcelable(this.bankBalance, flags);
        dest.writeParcelable(this.bankAvailable, flags);
        dest.writeParcelable(this.bankFreeze, flags);
        dest.writeParcelable(this.reqIdentify, flags);

        dest.writeParcelable(this.moneyType, flags);

    }
}
