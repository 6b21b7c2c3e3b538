/*
 * Holds the seven tag values of a message whose header type is 19203. Tag 25017 is registered and
 * parcelled first, ahead of reqIdentify. Setters update the registered FixTag objects in place,
 * and writeToParcel writes the head, the field tags, the tags list and the tailer in a set order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSMSCertificationResultBean extends FixBaseBean implements Parcelable {

    FixTag tag25017		= new FixTag("25017", "String", false); //验证编码
    FixTag reqIdentify	= new FixTag("10908", "String", false);

    FixTag tag10228		= new FixTag("10228", "String", false);    //短信验证编码用户输入的校验码
    FixTag tag10499		= new FixTag("10499", "String", false);    // appId
    FixTag tag10359		= new FixTag("10359", "String", false);	// Mac
    FixTag tag10550		= new FixTag("10550", "String", false);//		请求标示 获取验证码:1， 验证:0
    FixTag tag10911     = new FixTag("10911", "String", false);//        验证码类型

    public FixSMSCertificationResultBean() {
        // Clearing first leaves exactly these seven entries, with tag25017 at the front.
        this.tags.clear();
        this.tags.add(this.tag25017);
        this.tags.add(this.reqIdentify);
        this.tags.add(this.tag10228);
        this.tags.add(this.tag10499);
        this.tags.add(this.tag10359);
        this.tags.add(this.tag10550);
        this.tags.add(this.tag10911);
        this.head.setMsgType("19203");
    }

    /**
     * Setters write into the object already held in tags, so the list reflects every value set
     * after construction.
     */
    public void setTag25017(String tag25017) {
        this.tag25017.setValue(tag25017);
    }
    public void setReqIdentify(String reqIdentify) {
        this.reqIdentify.setValue(reqIdentify);
    }

    public void setTag10228(String tag10228) {
        this.tag10228.setValue(tag10228);
    }

    public void setTag10359(String tag10359) {
        this.tag10359.setValue(tag10359);
    }

    public void setTag10550(String tag10550) {
        this.tag10550.setValue(tag10550);
    }
    public void setTag10911(String tag10911) {
        this.tag10911.setValue(tag10911);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order matches the constructor's add order: the head, the seven tags, the list,
        // then the tailer. Readers must follow it exactly.
        out.writeParcelable(this.head, flags);
        out.writeParcelable(this.tag25017, flags);
        out.writeParcelable(this.reqIdentify, flags);
        out.writeParcelable(this.tag10228, flags);
        out.writeParcelable(this.tag10499, flags);
        out.writeParcelable(this.tag10359, flags);
        out.writeParcelable(this.tag10550, flags);
        out.writeParcelable(this.tag10911, flags);
        // The list repeats the same objects, so each tag's content is written a second time.
        out.writeTypedList(this.tags);
        out.writeParcelable(this.tailer, flags);
    }

    /**
     * Android looks up this static field by reflection to rebuild the bean from a parcel.
     */
    public static final Parcelable.Creator<FixSMSCertificationResultBean> CREATOR = new FixSMSCertificationResultBeanCreator();

}
