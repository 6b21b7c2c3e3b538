/*
 * Request message with MsgType 12029 built from four string tags: 10001, 10002, 10151 and 10908.
 * The constructor places them in the inherited tags list, and each setter writes into one of those
 * shared tag objects. writeToParcel serialises the head, the tags one by one, the list and the
 * tailer for Android IPC.
 */
package com.dorrazo.advanced.communication.trade.request;

import static util.text.builder.outline.StringBuilderOutline.appendTagValue;
import static util.text.builder.outline.StringBuilderOutline.newStringBuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryTransferHKEXRecordReqTBean extends FixMessage implements Parcelable {
    public static final Creator<QueryTransferHKEXRecordReqTBean> CREATOR = new QueryTransferHKEXRecordReqTBeanCreator();

    FixTag userName = new FixTag("10001", "String", false); //用户资金账号
    FixTag password = new FixTag("10002", "String", false); //用户密码
    FixTag operationType = new FixTag("10151", "String", false); //操作类型
    FixTag requestId = new FixTag("10908", "String", false); //请求ID

    public QueryTransferHKEXRecordReqTBean() {
        // Clearing the inherited list keeps only these four tags, in this order.
        tags.clear();
        tags.add(userName);
        tags.add(password);
        tags.add(operationType);
        tags.add(requestId);
        head.setMsgType("12029");//设置 请求的MsgType 每个Bean 都不同
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    public void setPassword(String password) {
        this.password.setValue(password);
    }

    public void setRequestId(String requestId) {
        this.requestId.setValue(requestId);
    }

    public void setOperationType(String operationType) {
        this.operationType.setValue(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the contract with the creator: head, the four single tags, the list
        // repeating them, then the tailer.
        parcel.writeParcelable(this.head, i);
        parcel.writeParcelable(this.userName, i);
        parcel.writeParcelable(this.password, i);
        parcel.writeParcelable(this.operationType, i);
        parcel.writeParcelable(this.requestId, i);
        parcel.writeTypedList(this.tags);
        parcel.writeParcelable(this.tailer, i);
    }

    @Override
    public String toString() {
        // Only userName, operationType and requestId appear in the text; the password value is not
        // included.
        StringBuilder sb = newStringBuilder("客户名称：");
        appendTagValue(userName, sb, ",操作类型：");
        appendTagValue(operationType, sb, ",ReqId:");
        return sb
                .append(requestId.getValue())
                .toString();
    }
}
