/*
 * Holds one response as six string FIX tags: user name, result, back code, message, participant id
 * and request identifier. The constructor registers the tags in the inherited tags list. Getters
 * synchronized on the bean read four of them (result, message, participantId, reqIdentify) as raw
 * text. toString appends the tag objects themselves to a labelled summary, and writeToParcel
 * writes the inherited header followed by each tag. Nothing in this class sets a tag value; values
 * reach the tags from outside it.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionInsertSendProfitResTBean extends FixBaseBean implements Parcelable {
    public static final Parcelable.Creator<ConditionInsertSendProfitResTBean> CREATOR = new ConditionInsertSendProfitResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false);
    FixTag backCode = new FixTag("10902", "String", false);
    FixTag message = new FixTag("10903", "String", false);
    FixTag participantId = new FixTag("13420", "String", false);
    FixTag reqIdentify = new FixTag("10908", "String", false);

    public ConditionInsertSendProfitResTBean() {
        // Emptying the inherited list first leaves it with exactly these six tags, in this order,
        // whatever the base constructor put there.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.backCode);
        this.tags.add(this.message);
        this.tags.add(this.participantId);
        this.tags.add(this.reqIdentify);
    }

    @Override
    public String toString() {
        // Each label is followed by the tag object itself, so the text shown is the tag's own
        // string form. Back code and participantId share the second line, and message comes last
        // on a line of its own.
        StringBuilder localStringBuilder = new StringBuilder().append("客户名：").append(this.userName).append("  结果标识：").append(this.result).append("\n");
        localStringBuilder.append("错误代码: ").append(this.backCode).append("  条件单流水号: ").append(this.participantId);
        localStringBuilder.append("\n").append("请求唯一标识: ").append(this.reqIdentify);
        localStringBuilder.append("\n").append("消息说明：").append(this.message);
        return localStringBuilder.toString();
    }

    public final synchronized String getResult() {
        return this.result.getValue();
    }

    public final synchronized String getMessage() {
        return this.message.getValue();
    }

    public final synchronized String getParticipantId() {
        return this.participantId.getValue();
    }

    public final synchronized String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        // Parcel data is read back sequentially, so whatever rebuilds this bean has to read the
        // header and then these six tags in exactly this order.
        paramParcel.writeParcelable(this.header, paramInt);
        paramParcel.writeParcelable(this.userName, paramInt);
        paramParcel.writeParcelable(this.result, paramInt);
        paramParcel.writeParcelable(this.backCode, paramInt);
        paramParcel.writeParcelable(this.message, paramInt);
        paramParcel.writeParcelable(this.participantId, paramInt);
        paramParcel.writeParcelable(this.reqIdentify, paramInt);
    }
}
