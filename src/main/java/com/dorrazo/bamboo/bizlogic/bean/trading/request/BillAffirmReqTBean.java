/*
 * Builds a request message from five string FixTags for account, client, date, amount and request
 * identifier, with the header's message type fixed in the constructor. The tags are kept both as
 * named fields and, in that order, as the inherited tags list, so the setters fill the list
 * elements too. The Parcel constructor and writeToParcel copy head, the five tags, the list and
 * tailer in matching order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

/**
 * 请求结算单确认信息的实体
 *
 */
public class BillAffirmReqTBean extends FixBaseBean implements Parcelable{
    private FixTag accountId;//资金账号
    private FixTag clientId;//客户号
    private FixTag billAffirmDate;//日期
    private FixTag billAffirmAmount;
    private FixTag reqIdentify;//标识请求唯一性

    public final static Creator<BillAffirmReqTBean> CREATOR = new BillAffirmReqTBeanCreator();

    public BillAffirmReqTBean() {
        super();
        accountId = new FixTag("10001", "String", false);
        clientId = new FixTag("10002", "String", false);
        billAffirmDate = new FixTag("10241", "String", false);
        billAffirmAmount = new FixTag("10242", "String", false);
        reqIdentify = new FixTag("10908", "String", false);

        // Clearing the inherited list first leaves exactly these five tags, in this order.
        tags.clear();
        tags.add(accountId);
        tags.add(clientId);
        tags.add(billAffirmDate);
        tags.add(billAffirmAmount);
        tags.add(reqIdentify);

        //设置消息类型13300
        head.setMsgType("13300");
    }

    /**
     * Must read in the same order writeToParcel writes. The fields and list elements come back as
     * separate objects rather than shared ones.
     */
    protected BillAffirmReqTBean(Parcel in) {
        head = in.readParcelable(FixHead.class.getClassLoader());

        accountId = in.readParcelable(FixTag.class.getClassLoader());
        clientId = in.readParcelable(FixTag.class.getClassLoader());
        billAffirmDate = in.readParcelable(FixTag.class.getClassLoader());
        billAffirmAmount = in.readParcelable(FixTag.class.getClassLoader());
        reqIdentify = in.readParcelable(FixTag.class.getClassLoader());

        tags = in.createTypedArrayList(FixTag.CREATOR);
        tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Joins three values with two spaces and leaves out accountId and clientId. Unset values
        // print as "null", so values "A", "B" and "C" give "A  B  C".
        return billAffirmDate.getValue()+"  "+billAffirmAmount.getValue()+"  "+reqIdentify.getValue();
    }

    /**
     * All five setters store the string as given, without checks or conversion.
     */
    public final void setAccountId(String typeValue) {
        accountId.setValue(typeValue);
    }
    public final void setClientId(String typeValue) { clientId.setValue(typeValue); }
    public final void setBillAffirmDate(String typeValue) {billAffirmDate.setValue(typeValue);}
    public final void setBillAffirmAmount(String typeValue) {billAffirmAmount.setValue(typeValue);}
    public final void setReqIdentify(String typeValue){reqIdentify.setValue(typeValue);}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Head, then the five tags in declaration order, then the list, then tailer; any change
        // here needs the same change in the Parcel constructor.
        dest.writeParcelable(head, flags);

        dest.writeParcelable(accountId, flags);
        dest.writeParcelable(clientId, flags);
        dest.writeParcelable(billAffirmDate, flags);
        dest.writeParcelable(billAffirmAmount, flags);
        dest.writeParcelable(reqIdentify, flags);

        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }
}
