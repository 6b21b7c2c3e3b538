/*
 * Builds the request that lists conditional orders for an account. Five string FixTags, for user
 * name, password, broker code, condition type and request identifier, go into the inherited tags
 * list in that order, and the header receives this request's message type. The synchronized
 * setters fill the tags, and writeToParcel copies the header and the five tags into a Parcel for
 * CREATOR to read back.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionListReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<ConditionListReqTBean> CREATOR = new ConditionListReqTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);// 客户名称
    FixTag password = new FixTag("10002", "String", false);// 客户密码
    FixTag companyCode = new FixTag("10550", "String", false);// 经纪公司唯一代码
    FixTag conditionType = new FixTag("13401", "String", false);// 条件单类型
    FixTag reqIdentify = new FixTag("10908", "String", false);// 请求唯一标识

    public ConditionListReqTBean() {
        // Clearing first leaves only these five tags in the inherited list; the order of the add
        // calls sets their order there.
        this.tags.clear();
        this.tags.add(this.userName);// 客户名称
        this.tags.add(this.password);// 客户密码
        this.tags.add(this.companyCode);// 经纪公司唯一代码
        this.tags.add(this.conditionType);// 条件单类型
        this.tags.add(this.reqIdentify);// 请求唯一标识
        this.head.setMsgType("18207");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The labels are Chinese. Each FixTag is appended as an object, so the text shown for a
        // field depends on FixTag's own toString.
        sb.append("客户名称: ");
        sb.append(this.userName);
        sb.append("\n客户密码: ");
        sb.append(this.password);
        sb.append("\n示例经纪公司唯一代码: ");
        sb.append(this.companyCode);
        sb.append("\n条件单类型");
        sb.append(this.conditionType);
        sb.append("\n请求唯一标识");
        sb.append(this.reqIdentify);

        return sb.toString();
    }

    /**
     * All accessors in this class are synchronized on the instance, so reads and writes from
     * different threads do not interleave.
     */
    public final synchronized String getConditionType() {
        return this.conditionType.getValue();
    }

    public final synchronized void setConditionType(String s) {
        this.conditionType.setValue(s);
    }

    public final synchronized void setUserName(String s) {
        this.userName.setValue(s);
    }

    public final synchronized void setPassword(String s) {
        this.password.setValue(s);
    }

    public final synchronized void setCompanyCode(String s) {
        this.companyCode.setValue(s);
    }

    public final synchronized String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    public final synchronized void setReqIdentify(String s) {
        this.reqIdentify.setValue(s);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header is written first, then the tags in the same order the constructor lists them;
        // a reader has to follow this exact sequence.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(userName, flags);// 客户名称
        dest.writeParcelable(password, flags);// 客户密码
        dest.writeParcelable(companyCode, flags);// 经纪公司唯一代码
        dest.writeParcelable(conditionType, flags);// 条件单类型
        dest.writeParcelable(reqIdentify, flags);// 请求唯一标识
    }
}
