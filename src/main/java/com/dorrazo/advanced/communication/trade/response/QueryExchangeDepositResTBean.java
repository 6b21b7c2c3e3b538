/*
 * Holds one record of an exchange deposit query response as thirteen string-valued FIX tags,
 * registered in a fixed order in the inherited tags list. Getters return tag values, and a second
 * group of getters reads the same tags under other names. writeToParcel writes the inherited head
 * and then the tags in the constructor's order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryExchangeDepositResTBean extends FixMessage implements
        Parcelable {
    FixTag sequenceNo = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false); // 是否已查询用户 Y：有查询信息

    FixTag backCode = new FixTag("10902", "String", false); // 分页代码
    FixTag unitCode = new FixTag("10903", "String", false); // 当前页
    FixTag exchangeNo = new FixTag("10029", "String", false); // 交易所代码
    FixTag depositType = new FixTag("11360", "String", false); // 保证金合约类型
    FixTag contract = new FixTag("10035", "String", false); // 合约
    FixTag longDepositRate = new FixTag("10178", "String", false); // 多头投机保证金收费比例
    FixTag longDepositMoney = new FixTag("16108", "String", false); // 多头投机保证金每手收费金额
    FixTag shortDepositRate = new FixTag("10179", "String", false); // 空头投机保证金收费比例
    FixTag shortDepositMoney = new FixTag("16109", "String", false); // 空头投机保证金每手收费金额
    FixTag reserved = new FixTag("10036", "String", false); // 保留字段
    FixTag reqId = new FixTag("10908", "String", false); // 请求ID

    /**
     * Clears the inherited list so it holds only these tags, then adds them in the order
     * writeToParcel follows; buildIndex runs after the last add.
     */
    public QueryExchangeDepositResTBean() {
        this.tags.clear();
        this.tags.add(this.sequenceNo);
        this.tags.add(this.result);
        this.tags.add(this.backCode);
        this.tags.add(this.unitCode);
        this.tags.add(this.exchangeNo);
        this.tags.add(this.depositType);
        this.tags.add(this.contract);
        this.tags.add(this.longDepositRate);
        this.tags.add(this.longDepositMoney);
        this.tags.add(this.shortDepositRate);
        this.tags.add(this.shortDepositMoney);
        this.tags.add(this.reserved);
        this.tags.add(this.reqId);
        this.buildIndex();
    }

    public String getContract() { // 买卖合约号
        return contract.getValue();

    }

    public String getBackCode() {
        return backCode.getValue();
    }

    public String getUnitCode() {
        return unitCode.getValue();
    }

    public String getExchangeNo() { // 交易所代码
        return exchangeNo.getValue();
    }

    public String getReqId() {
        return reqId.getValue();
    }

    public String getResult() { // 状态值
        return result.getValue();
    }

    @Override
    public String toString() {

        // Appends the FixTag objects themselves, so each part is the tag's toString, and only some
        // tags appear.
        return new StringBuilder().append("Rrsult:").append(result).append(
                "  Contract:").append(contract).append("  longDepositRate:")
                .append(longDepositRate).append("  longDepositMoney:").append(
                        longDepositMoney).append("  shortDepositRate:").append(
                        shortDepositRate).append("  shortDepositMoney:")
                .append(shortDepositMoney).append("  ReqId:").append(reqId)
                .toString();
    }

    /**
     * Head first, then tags in constructor order; a parcel is read in sequence, so the reading
     * side must match this order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(sequenceNo, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(backCode, flags);
        dest.writeParcelable(unitCode, flags);
        dest.writeParcelable(exchangeNo, flags);
        dest.writeParcelable(depositType, flags);
        dest.writeParcelable(contract, flags);
        dest.writeParcelable(longDepositRate, flags);
        dest.writeParcelable(longDepositMoney, flags);
        dest.writeParcelable(shortDepositRate, flags);
        dest.writeParcelable(shortDepositMoney, flags);
        dest.writeParcelable(reserved, flags);
        dest.writeParcelable(reqId, flags);
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<QueryExchangeDepositResTBean> CREATOR = new QueryExchangeDepositResCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the same tag as getBackCode; getRequestId likewise matches getReqId.
     */
    public String getErrorCode() {
        return this.backCode.getValue();
    }

    public String getRequestId() {
        return this.reqId.getValue();
    }

    /**
     * getErrorText, getRecordNum and getItemValue read unitCode, exchangeNo and contract, the same
     * tags as getUnitCode, getExchangeNo and getContract.
     */
    public String getErrorText() {
        return this.unitCode.getValue();
    }

    public String getRecordNum() {
        return this.exchangeNo.getValue();
    }

    public String getItemValue() {
        return this.contract.getValue();
    }
}
