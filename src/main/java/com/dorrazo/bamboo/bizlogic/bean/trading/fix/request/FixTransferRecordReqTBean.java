/*
 * Holds an eight-tag request with message type "13000" and converts it to and from an Android
 * Parcel. Both constructors leave tags holding the eight field objects themselves, in one order,
 * so each setter changes what tags carries. writeToParcel and the Parcel constructor must stay in
 * step: head, eight fields, tags list, tailer. toDisplayString gives a log line that leaves out
 * passWord, clientCode and channelId.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

public class FixTransferRecordReqTBean extends FixBaseBean implements Parcelable {
    private FixTag clientCode = new FixTag("10908", "String", false);
    private FixTag userName = new FixTag("10001", "String", false);
    private FixTag passWord = new FixTag("10002", "String", false);
    private FixTag channelId = new FixTag("10499", "String", false);
    private FixTag mac = new FixTag("10359", "String", false);
    private FixTag startDate = new FixTag("10049", "String", false);
    private FixTag endDate = new FixTag("10050", "String", false);
    private FixTag lsId = new FixTag("10102", "String", false);

    public FixTransferRecordReqTBean() {
        super();
        tags.clear();
        tags.add(clientCode);
        tags.add(userName);
        tags.add(passWord);
        tags.add(channelId);
        tags.add(mac);
        tags.add(startDate);
        tags.add(endDate);
        tags.add(lsId);

        head.setMsgType("13000");
    }

    /**
     * The implicit no-arg superclass constructor and the field initializers run first. Each read
     * below then replaces head or a freshly made FixTag with the value from the parcel.
     */
    protected FixTransferRecordReqTBean(Parcel in) {
        head = in.readParcelable(FixHead.class.getClassLoader());
        clientCode = in.readParcelable(FixTag.class.getClassLoader());
        userName = in.readParcelable(FixTag.class.getClassLoader());
        passWord = in.readParcelable(FixTag.class.getClassLoader());
        channelId = in.readParcelable(FixTag.class.getClassLoader());
        mac = in.readParcelable(FixTag.class.getClassLoader());
        startDate = in.readParcelable(FixTag.class.getClassLoader());
        endDate = in.readParcelable(FixTag.class.getClassLoader());
        lsId = in.readParcelable(FixTag.class.getClassLoader());
        // The list must be read even though it is cleared at once, because it lies between lsId
        // and the tailer in the parcel. Without this read, the tailer read would land on the
        // list's bytes.
        tags = in.createTypedArrayList(FixTag.CREATOR);
        // Rebuilding tags from the fields, rather than keeping the copies just read, keeps the
        // list and the fields as the same objects, so later setters reach the list.
        tags.clear();
        tags.add(clientCode);
        tags.add(userName);
        tags.add(passWord);
        tags.add(channelId);
        tags.add(mac);
        tags.add(startDate);
        tags.add(endDate);
        tags.add(lsId);
        tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    public final void setClientCode(String clientCode) {
        this.clientCode.setValue(clientCode);
    }

    /**
     * 用户名
     */
    public final void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    /**
     * 密码
     */
    public final void setPassWord(String passWord) {
        this.passWord.setValue(passWord);
    }

    /**
     * 设备标识
     */
    public final void setMac(String mac) {
        this.mac.setValue(mac);
    }

    /**
     * 开始日期
     */
    public final void setStartDate(String startDate) {
        this.startDate.setValue(startDate);
    }

    /**
     * 结束日期
     */
    public final void setEndDate(String endDate) {
        this.endDate.setValue(endDate);
    }

    /**
     * lsId
     */
    public final void setLsId(String lsId) {
        this.lsId.setValue(lsId);
    }

    public final String toDisplayString(){
        // Example: with userName u1, mac m1, startDate s, endDate e and lsId 7, the result is
        // "userName:u1  mac:m1 startDate:s endDate:e lsId:7", with two spaces before mac.
        return "userName:"+this.userName.getValue()+"  mac:"+this.mac.getValue()+" startDate:"+this.startDate
                .getValue()+" endDate:"+
                this.endDate.getValue()+" lsId:"+this.lsId.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(head, flags);

        dest.writeParcelable(clientCode, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(passWord, flags);
        dest.writeParcelable(channelId, flags);
        dest.writeParcelable(mac, flags);
        dest.writeParcelable(startDate, flags);
        dest.writeParcelable(endDate, flags);
        dest.writeParcelable(lsId, flags);

        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }

    /**
     * Android reads this static field to rebuild the bean, following the order of writeToParcel.
     */
    public static final Creator<FixTransferRecordReqTBean> CREATOR = new
            FixTransferRecordReqTBeanCreator();

}
