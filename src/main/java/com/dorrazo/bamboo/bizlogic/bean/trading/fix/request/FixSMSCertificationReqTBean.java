/*
 * Holds the tag values of a message whose header type is 19201. Nine FixTag fields go into the
 * inherited tags list in constructor order, and setters fill them in place. The constructor also
 * presets tag 10500 to "201", and no setter here changes it. writeToParcel writes the head, each
 * field tag, the list and the tailer in a set order that the reading side must follow.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSMSCertificationReqTBean extends FixBaseBean implements Parcelable {

    FixTag reqIdentify	= new FixTag("10908", "String", false);
    FixTag tag16105		= new FixTag("16105", "String", false);//		是否使用短信校验
    FixTag tag10228     = new FixTag("10228", "String", false);    //短信验证编码用户输入的校验码
    FixTag tag10499		= new FixTag("10499", "String", false);    // appId
    FixTag tag10359		= new FixTag("10359", "String", false);	// Mac
    FixTag tag10550		= new FixTag("10550", "String", false);//		请求标示 获取验证码:1， 验证:0
    FixTag tag10905		= new FixTag("10905", "String", false);//		备注
    FixTag tag10500		= new FixTag("10500", "String", false);
    FixTag tag10911     = new FixTag("10911", "String", false);//        验证码类型

    public FixSMSCertificationReqTBean() {
        // Clearing first makes the list hold exactly these nine tags, in this order.
        this.tags.clear();
        this.tags.add(this.reqIdentify);
        this.tags.add(this.tag16105);
        this.tags.add(this.tag10228);
        this.tags.add(this.tag10499);
        this.tags.add(this.tag10359);
        this.tags.add(this.tag10550);
        this.tags.add(this.tag10905);
        this.tags.add(this.tag10500);
        this.tags.add(this.tag10911);
        this.head.setMsgType("19201");
        // The preset is applied after the add, and because the list holds this same object, tags
        // sees the value.
        this.tag10500.setValue("201");
    }
    /**
     * Setters change the value inside the registered FixTag rather than swapping the object, so
     * tags stays in step.
     */
    public void setReqIdentify(String reqIdentify) {
        this.reqIdentify.setValue(reqIdentify);
    }
    public void setTag16105(String tag16105) {
        this.tag16105.setValue(tag16105);
    }
    public void setTag10228(String tag10228) {
        this.tag10228.setValue(tag10228);
    }
    public String getTag10228() {
        return this.tag10228.getValue();
    }
    public void setTag10359(String tag10359) {
        this.tag10359.setValue(tag10359);
    }

    public void setTag10905(String tag10905) {
        this.tag10905.setValue(tag10905);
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
        // The order is the head, the nine field tags, the tags list, then the tailer. The reader
        // must consume them in this exact sequence.
        out.writeParcelable(this.head, flags);
        out.writeParcelable(this.reqIdentify, flags);
        out.writeParcelable(this.tag16105, flags);
        out.writeParcelable(this.tag10228, flags);
        out.writeParcelable(this.tag10499, flags);
        out.writeParcelable(this.tag10359, flags);
        out.writeParcelable(this.tag10550, flags);
        out.writeParcelable(this.tag10905, flags);
        out.writeParcelable(this.tag10500, flags);
        out.writeParcelable(this.tag10911, flags);
        // The list holds the same objects written above, so each tag's content appears twice.
        out.writeTypedList(this.tags);
        out.writeParcelable(this.tailer, flags);
    }

    /**
     * Android finds this static field by reflection when it rebuilds the bean from a parcel.
     */
    public static final Parcelable.Creator<FixSMSCertificationReqTBean> CREATOR = new FixSMSCertificationReqTBeanCreator();

}
