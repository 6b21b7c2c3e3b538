/*
 * Builds a request message from six string FixTags holding an account, a client, a condiNo and two
 * removal settings. The tags are put into the inherited tags list in declaration order, and the
 * header's message type is set in the constructor. String setters store values as given;
 * setDelAction and setDelMode turn ints into decimal strings. writeToParcel writes the header and
 * then each of the six tags as parcelables in declaration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 条件单撤单请求
 *
 */
public class ConditionInsertDelReqTBean extends FixBaseBean implements Parcelable {
    FixTag accountId = new FixTag("10001", "String",false);// 账号
    FixTag clientId = new FixTag("10002", "String",false); // 客户号
    FixTag condiNo = new FixTag("13420", "String",false); // 条件单号
    FixTag delAction = new FixTag("13470", "String", false); //是否为智能开平仓撤单
    FixTag delMode = new FixTag("13471", "String", false); // 委托单删除方式
    FixTag reqIdentify = new FixTag("10908", "String",  false); //发送请求时标识，用于确认唯一性

    public final static Creator<ConditionInsertDelReqTBean> CREATOR = new ConditionInsertDelReqTBeanCreator();

    public ConditionInsertDelReqTBean() {
        super();

        // Clears the inherited list first so it holds exactly these six tags, in this order.
        tags.clear();
        tags.add(accountId);
        tags.add(clientId);
        tags.add(condiNo);
        tags.add(delAction);
        tags.add(delMode);
        tags.add(reqIdentify);

        // Set only after the list is filled.
        head.setMsgType("18205");
    }

    public synchronized final void setAccountId(String typeValue) {
        accountId.setValue(typeValue);
    }

    public synchronized final void setClientId(String typeValue) {
        clientId.setValue(typeValue);
    }

    public synchronized final String getCondiNo() {
        return condiNo.getValue();
    }

    public synchronized final void setCondiNo(String condiNo) {
        this.condiNo.setValue(condiNo);
    }

    public synchronized final String getReqIdentify() {
        return reqIdentify.getValue();
    }

    public synchronized final void setReqIdentify(String identify) {
        this.reqIdentify.setValue(identify);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Head, then the six tags in declaration order; any reader must use the same order.
        // Neither the tags list nor tailer is written.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(accountId, flags);
        dest.writeParcelable(clientId, flags);
        dest.writeParcelable(condiNo, flags);
        dest.writeParcelable(delAction, flags);
        dest.writeParcelable(delMode, flags);
        dest.writeParcelable(reqIdentify, flags);
    }

    /**
     * 是否为智能开平仓撤单
     */
    public final void setDelAction(int delAction){
        // The int is stored as its decimal string, for example 1 becomes "1". This class has no
        // getter for delAction or delMode.
        this.delAction.setValue(String.valueOf(delAction));
    }

    /**
     * 委托单删除方式
     */
    public final void setDelMode(int delMode){
        this.delMode.setValue(String.valueOf(delMode));
    }
}
