/*
 * Holds the tag values of a message whose header type is 16100, carrying user credentials, app id,
 * MAC, a currency code and a transfer-type tag. The public constructor registers the seven FixTag
 * fields in the inherited tags list. The protected Parcel constructor rebuilds an instance from
 * the stream that writeToParcel produces: it replaces the head, fields and tailer, and repoints
 * tags at the read fields. getUserInfo formats a short text summary from three of the tags. Here
 * the fields are private, so from outside the class they are reached only through the setters.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

/**
 * 经纪公司资金账户绑定的银行账户
 */
public class FixQueryBankAccountReqTBean extends FixBaseBean implements Parcelable {
    private FixTag reqIdentify = new FixTag("10908", "String", false);
    private FixTag tag10001 = new FixTag("10001", "String", false);//UName  用户名
    private FixTag tag10002 = new FixTag("10002", "String", false);//UPass  用户密码
    private FixTag tag10499 = new FixTag("10499", "String", false);//appId
    private FixTag tag10359 = new FixTag("10359", "String", false);//MAC
    private FixTag tag10222 = new FixTag("10222", "String", false);//CurrencyCode  币种代码
    private FixTag tag10236 = new FixTag("10236", "String", false);//TransferType  处理类型

    /**
     * Joins the user name, MAC and currency code behind fixed labels and leaves out the password.
     * For example, values u, m and c give "userName:u  mac:m currencyCode:c", with two spaces
     * before mac.
     */
    public String getUserInfo() {
        return "userName:" + tag10001.getValue() + "  mac:" + tag10359.getValue() + " currencyCode:" + tag10222.getValue();
    }

    public FixQueryBankAccountReqTBean() {
        // Clearing first leaves exactly the seven fields below in tags, in this order.
        this.tags.clear();
        this.tags.add(this.reqIdentify);
        this.tags.add(this.tag10001);
        this.tags.add(this.tag10002);
        this.tags.add(this.tag10499);
        this.tags.add(this.tag10359);
        this.tags.add(this.tag10222);
        this.tags.add(this.tag10236);
        // Only the public constructor sets the type code. The Parcel constructor takes the header,
        // type included, from the stream.
        this.head.setMsgType("16100");
    }


    public void setReqIdentify(String reqIdentify) {
        this.reqIdentify.setValue(reqIdentify);
    }

    public void setTag10001(String tag10001) {
        this.tag10001.setValue(tag10001);
    }

    public void setTag10002(String tag10002) {
        this.tag10002.setValue(tag10002);
    }

    public void setTag10222(String tag10222) {
        this.tag10222.setValue(tag10222);
    }

    public void setTag10359(String tag10359) {
        this.tag10359.setValue(tag10359);
    }


    /**
     * Reads in exactly the order writeToParcel writes. The inherited head and tailer, and the tag
     * objects made by the field initializers, are replaced by what was read; the tags list is then
     * refilled with the read field objects, so setters update the list entries.
     */
    protected FixQueryBankAccountReqTBean(Parcel in) {
        this.head = in.readParcelable(FixHead.class.getClassLoader());
        this.reqIdentify = in.readParcelable(FixTag.class.getClassLoader());
        this.tag10001 = in.readParcelable(FixTag.class.getClassLoader());
        this.tag10002 = in.readParcelable(FixTag.class.getClassLoader());
        this.tag10499 = in.readParcelable(FixTag.class.getClassLoader());
        this.tag10359 = in.readParcelable(FixTag.class.getClassLoader());
        this.tag10222 = in.readParcelable(FixTag.class.getClassLoader());
        this.tag10236 = in.readParcelable(FixTag.class.getClassLoader());
        // The list must be read even though its contents are discarded, because the tailer follows
        // it in the stream. If the parcel held a null list, tags stays null and the refill is
        // skipped.
        this.tags = in.createTypedArrayList(FixTag.CREATOR);
        if (this.tags != null) {
            this.tags.clear();
            this.tags.add(this.reqIdentify);
            this.tags.add(this.tag10001);
            this.tags.add(this.tag10002);
            this.tags.add(this.tag10499);
            this.tags.add(this.tag10359);
            this.tags.add(this.tag10222);
            this.tags.add(this.tag10236);
        }
        this.tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by reflection to rebuild instances from a parcel.
     */
    public static final Creator<FixQueryBankAccountReqTBean> CREATOR = new FixQueryBankAccountReqTBeanCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This must stay in step with the Parcel constructor: the head, the seven field tags, the
        // tags list, then the tailer. A field added on one side needs the same slot on the other.
        out.writeParcelable(this.head, flags);
        out.writeParcelable(this.reqIdentify, flags);
        out.writeParcelable(this.tag10001, flags);
        out.writeParcelable(this.tag10002, flags);
        out.writeParcelable(this.tag10499, flags);
        out.writeParcelable(this.tag10359, flags);
        out.writeParcelable(this.tag10222, flags);
        out.writeParcelable(this.tag10236, flags);
        // The list holds the same objects as the fields, so each tag's content is written twice.
        out.writeTypedList(this.tags);
        out.writeParcelable(this.tailer, flags);
    }


}
