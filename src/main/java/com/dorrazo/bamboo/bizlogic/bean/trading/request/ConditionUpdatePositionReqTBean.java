/*
 * Builds a request that carries one contract's position figures. Eleven string FixTags cover the
 * account, exchange, contract, side, hedge flag, five position counts and a request identifier;
 * they go into the inherited tags list in declaration order, and the header gets this request's
 * message type. The setters store strings unchanged, and getters let callers read the five counts
 * back. formatInfo gives a labelled multi-line summary, and writeToParcel copies the header and
 * all eleven tags into a Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionUpdatePositionReqTBean extends FixBaseBean implements Parcelable {
    public static final Parcelable.Creator<ConditionUpdatePositionReqTBean> CREATOR = new ConditionUpdatePositionReqTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);// 客户名称
    FixTag exchangeCode = new FixTag("10030", "String", false);// 交易所代码
    FixTag contractCode = new FixTag("10035", "String", false);// 合约代码
    FixTag buySellFlag = new FixTag("10038", "String", false);// 买卖标志
    /**
     * The hedge flag uses tag 10036, which sits numerically between the contract and side tags,
     * but it is added to the list after the side flag.
     */
    FixTag hedgeFlag = new FixTag("10036", "String", false);// 投保标志
    /**
     * These five count tags use the same numbers, 10087 to 10091, as the position fields of
     * ConditionInsertModReqTBean.
     */
    FixTag positionQty = new FixTag("10087", "String", false);// 持仓数量
    FixTag todayPositionQty = new FixTag("10088", "String", false);// 今仓数量
    FixTag positionAvailableQty = new FixTag("10089", "String", false);// 持仓可用数
    FixTag todayAvailableQty = new FixTag("10090", "String", false);// 今仓可用数
    FixTag yesterdayPositionQty = new FixTag("10091", "String", false);// 昨仓数量
    FixTag reqIdentify = new FixTag("10908", "String", false);// 请求唯一标识

    public ConditionUpdatePositionReqTBean() {
        // Clearing first leaves only these eleven tags in the inherited list, in the order of the
        // add calls below.
        this.tags.clear();
        this.tags.add(this.userName);// 客户名称
        this.tags.add(this.exchangeCode);// 交易所代码
        this.tags.add(this.contractCode);// 合约代码
        this.tags.add(this.buySellFlag);// 买卖标志
        this.tags.add(this.hedgeFlag);// 投保标志
        this.tags.add(this.positionQty);// 持仓数量
        this.tags.add(this.todayPositionQty);// 今仓数量
        this.tags.add(this.positionAvailableQty);// 持仓可用数
        this.tags.add(this.todayAvailableQty);// 今仓可用数
        this.tags.add(this.yesterdayPositionQty);// 昨仓数量
        this.tags.add(this.reqIdentify);// 请求唯一标识
        this.head.setMsgType("18242");
    }

    /**
     * Lays out three labelled fields per line, separated by two spaces, across four lines; the
     * last line holds the yesterday count and the request identifier. Each FixTag is appended as
     * an object, so what appears depends on FixTag's toString.
     */
    public final String formatInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("客户名称:");
        sb.append(this.userName);
        sb.append("  交易所代码:");
        sb.append(this.exchangeCode);
        sb.append("  合约代码:");
        sb.append(this.contractCode);
        sb.append("\n买卖标志:");
        sb.append(this.buySellFlag);
        sb.append("  投保标志:");
        sb.append(this.hedgeFlag);
        sb.append("  持仓数量:");
        sb.append(this.positionQty);
        sb.append("\n今仓数量:");
        sb.append(this.todayPositionQty);
        sb.append("  持仓可用数:");
        sb.append(this.positionAvailableQty);
        sb.append("  今仓可用数:");
        sb.append(this.todayAvailableQty);
        sb.append("\n昨仓数量:");
        sb.append(this.yesterdayPositionQty);
        sb.append("  请求唯一标识:");
        sb.append(this.reqIdentify);

        return sb.toString();
    }

    /**
     * None of the accessors in this class are synchronized.
     */
    public final void setUserName(String s) {
        this.userName.setValue(s);
    }

    public final void setExchangeCode(String s) {
        this.exchangeCode.setValue(s);
    }

    public final void setContractCode(String s) {
        this.contractCode.setValue(s);
    }

    public final void setBuySellFlag(String s) {
        this.buySellFlag.setValue(s);
    }

    public final void setHedgeFlag(String s) {
        this.hedgeFlag.setValue(s);
    }

    /**
     * Each count getter returns the stored text as it is, so a caller that needs a number must
     * parse it; for example, a stored "12" comes back as the string "12".
     */
    public final String getPositionQty() {
        return this.positionQty.getValue();
    }

    public final void setPositionQty(String s) {
        this.positionQty.setValue(s);
    }

    public final String getTodayPositionQty() {
        return this.todayPositionQty.getValue();
    }

    public final void setTodayPositionQty(String s) {
        this.todayPositionQty.setValue(s);
    }

    public final String getPositionAvailableQty() {
        return this.positionAvailableQty.getValue();
    }

    public final void setPositionAvailableQty(String s) {
        this.positionAvailableQty.setValue(s);
    }

    public final String getTodayAvailableQty() {
        return this.todayAvailableQty.getValue();
    }

    public final void setTodayAvailableQty(String s) {
        this.todayAvailableQty.setValue(s);
    }

    public final String getYesterdayPositionQty() {
        return this.yesterdayPositionQty.getValue();
    }

    public final void setYesterdayPositionQty(String s) {
        this.yesterdayPositionQty.setValue(s);
    }

    public final void setReqIdentify(String s) {
        this.reqIdentify.setValue(s);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header comes first, then the eleven tags in constructor order. Parcel reads are
        // positional, so the reader must follow this sequence exactly.
        dest.writeParcelable(head, flags);

        dest.writeParcelable(userName, flags);// 客户名称
        dest.writeParcelable(exchangeCode, flags);// 交易所代码
        dest.writeParcelable(contractCode, flags);// 合约代码
        dest.writeParcelable(buySellFlag, flags);// 买卖标志
        dest.writeParcelable(hedgeFlag, flags);// 投保标志
        dest.writeParcelable(positionQty, flags);// 持仓数量
        dest.writeParcelable(todayPositionQty, flags);// 今仓数量
        dest.writeParcelable(positionAvailableQty, flags);// 持仓可用数
        dest.writeParcelable(todayAvailableQty, flags);// 今仓可用数
        dest.writeParcelable(yesterdayPositionQty, flags);// 昨仓数量
        dest.writeParcelable(reqIdentify, flags);// 请求唯一标识
    }
}
