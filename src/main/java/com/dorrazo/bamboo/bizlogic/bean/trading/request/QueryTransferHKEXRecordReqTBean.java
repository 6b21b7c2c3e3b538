/*
 * Builds a tag-based request from three FixTag fields: user name, operation type and request id.
 * They are registered in the inherited tags list, the function id is set, and setters fill the
 * shared tags. The bean gives a one-line summary and writes the individual tags, the list and
 * extra to a Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryTransferHKEXRecordReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<QueryTransferHKEXRecordReqTBean> CREATOR = new QueryTransferHKEXRecordReqTBeanCreator();
    FixTag userName;
    FixTag operationType;
    FixTag reqIdentify;

    public QueryTransferHKEXRecordReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.operationType = new FixTag("10151", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);
        // Clearing the inherited list first leaves it holding exactly these three tags, in this
        // order.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.operationType);
        this.tags.add(this.reqIdentify);
        this.functionId.setValue("12029");
    }

    @Override
    public String toString() {
        // With values "u1", "2" and "r1" the result is "客户名称：u1,操作类型：2,ReqId:r1"; the first two
        // labels use full-width colons and the last an ASCII colon.
        return "客户名称：" + this.userName.getValue() + ",操作类型：" + this.operationType.getValue() + ",ReqId:" + this.reqIdentify.getValue();
    }

    public final void setUserName(String value) {
        this.userName.setValue(value);
    }

    public final void setOperationType(String value) {
        this.operationType.setValue(value);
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
        // The function id and the three tags are written one by one, then the tags list again via
        // writeTypedList, then extra; a reader must follow this exact order.
        dest.writeParcelable(this.functionId, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.operationType, flags);
        dest.writeParcelable(this.reqIdentify, flags);
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.extra, flags);
    }
}
