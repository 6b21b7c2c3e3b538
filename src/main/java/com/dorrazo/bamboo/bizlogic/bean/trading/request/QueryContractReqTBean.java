/*
 * Builds a tag-based contract query request from six FixTag fields: request id, user name,
 * password, MAC, exchange code and contract code. The constructor puts them into the inherited
 * tags list with the request id first and sets the function id. Setters fill the shared tag
 * objects. toString gives a three-line summary with the password masked, and writeToParcel writes
 * each tag, then the whole list, then extra.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryContractReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<QueryContractReqTBean> CREATOR = new QueryContractReqTBeanCreator();
    FixTag reqIdentify;
    FixTag userName;
    FixTag password;
    FixTag mac;
    FixTag exchangeCode;
    FixTag contractCode;

    public QueryContractReqTBean() {
        this.reqIdentify = new FixTag("10908", "String", false);
        this.userName = new FixTag("10001", "String", false);
        this.password = new FixTag("10002", "String", false);
        this.mac = new FixTag("10359", "String", false);
        this.exchangeCode = new FixTag("10030", "String", false);
        this.contractCode = new FixTag("10035", "String", false);
        // After clearing, the list holds exactly these six tags, and here the request id comes
        // first rather than last.
        this.tags.clear();
        this.tags.add(this.reqIdentify);
        this.tags.add(this.userName);
        this.tags.add(this.password);
        this.tags.add(this.mac);
        this.tags.add(this.exchangeCode);
        this.tags.add(this.contractCode);
        // The function id is stored in the inherited functionId tag, which stays outside the tags
        // list.
        this.functionId.setValue("13500");
    }

    @Override
    public String toString() {
        // The nested buffers only concatenate, so the output is three lines with Chinese labels:
        // user name and a password that is always printed as "******" whatever its value; MAC and
        // exchange code; contract code and request id.
        return new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("客户名称: ").append(this.userName.getValue()).append("  客户密码: ").append("******")).append("\n").append("MAC地址: ").append(this.mac.getValue()).append("  交易所代码: ").append(this.exchangeCode.getValue())).append("\n").append("合约代码: ").append(this.contractCode.getValue()).append("  请求唯一标识: ").append(this.reqIdentify.getValue()))).toString();
    }

    public final void setUserName(String value) {
        this.userName.setValue(value);
    }

    public final void setPassword(String value) {
        this.password.setValue(value);
    }

    public final void setExchangeCode(String value) {
        this.exchangeCode.setValue(value);
    }

    public final void setContractCode(String value) {
        this.contractCode.setValue(value);
    }

    /**
     * The MAC value is stored as given; this class does no format check.
     */
    public final void setMac(String value) {
        this.mac.setValue(value);
    }

    public final void setReqIdentify(String value) {
        this.reqIdentify.setValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the function id, then each of the six tags one by one, then the same tags again
        // through writeTypedList, then extra, so every tag object appears twice in the parcel and
        // any reader must consume both copies in this order.
        dest.writeParcelable(this.functionId, flags);
        dest.writeParcelable(this.reqIdentify, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.password, flags);
        dest.writeParcelable(this.mac, flags);
        dest.writeParcelable(this.exchangeCode, flags);
        dest.writeParcelable(this.contractCode, flags);
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.extra, flags);
    }
}
