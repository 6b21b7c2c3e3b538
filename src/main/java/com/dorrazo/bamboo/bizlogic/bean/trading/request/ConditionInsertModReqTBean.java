/*
 * Builds the request message that inserts or modifies a conditional order. The constructor
 * registers thirty-nine string FixTags, one per field, into the inherited tags list and stamps the
 * header with this request's message type. Callers fill the tags through the setters. Most setters
 * pass a string straight through, while a few take an int or a boolean and turn it into the text
 * the tag carries. writeToParcel copies the header and every tag into an Android Parcel in
 * declaration order, and toString renders every field except userName for logging.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionInsertModReqTBean extends FixBaseBean implements Parcelable {
    /**
     * Android finds this public static CREATOR by name when it rebuilds the bean from a Parcel, so
     * the field must keep this exact name and signature.
     */
    public static final Creator<ConditionInsertModReqTBean> CREATOR = new ConditionInsertModReqTBeanCreator();
    /**
     * Each FixTag pairs a fixed tag number with a declared value type and holds the current text
     * value. Every tag here is declared "String", and the constructor does not set any value.
     */
    FixTag userName = new FixTag("10001", "String", false);// 客户名称
    FixTag exchangeNo = new FixTag("10030", "String", false);// 交易所代码
    FixTag contractId = new FixTag("10035", "String", false);// 合约代码
    FixTag bidAsk = new FixTag("10038", "String", false);// 买卖标志
    FixTag eoFlag = new FixTag("10039", "String", false);// 开平标志
    FixTag orderVol = new FixTag("10057", "String", false);// 下单手数
    FixTag orderPrice = new FixTag("10058", "String", false);// 下单价格
    FixTag condiSerl = new FixTag("13420", "String", false);//条件单流水号
    FixTag compPrice = new FixTag("13402", "String", false);// 触发价格
    FixTag condiType = new FixTag("13401", "String", false);// 条件类型
    FixTag condiAttri = new FixTag("13403", "String", false);// 条件属性
    FixTag uppriceNum = new FixTag("13446", "String", false);// 价格差数
    FixTag condiLimit = new FixTag("13407", "String", false);// 条件限制
    FixTag condiAvadate = new FixTag("13412", "String", false);// 条件效期
    FixTag condiBillAffirm = new FixTag("13404", "String", false);// 成交回报确认
    FixTag condiOrdtype = new FixTag("13414", "String", false);// 单类型
    FixTag condiTime = new FixTag("13437", "String", false);// 补单时效
    FixTag condiBidOver = new FixTag("13443", "String", false);// 条件买超价
    FixTag condiAskOver = new FixTag("13444", "String", false);// 条件卖超价
    FixTag strategyType = new FixTag("13445", "String", false);// 策略单类型
    FixTag basicPriceType = new FixTag("13447", "String", false);// 基准价参考
    FixTag lossOrdtype = new FixTag("13448", "String", false);// 止损单类型
    FixTag profitOrdtype = new FixTag("13449", "String", false);// 止盈单类型
    FixTag lossOrdtypePrice = new FixTag("13450", "String", false);// 止损单类型价格设
    FixTag profitOrdtypePrice = new FixTag("13451", "String", false);// 止盈单类型价格设
    FixTag isAutoFullStop = new FixTag("13452", "String", false);// 是否条件单全部止损止盈
    FixTag pcCompPrice = new FixTag("13465", "String", false);// 止损价
    FixTag pcCompAnother = new FixTag("13466", "String", false);// 止赢价
    FixTag opiqty = new FixTag("10087", "String", false);// 持仓数量
    FixTag todayOpiqty = new FixTag("10088", "String", false);// 今仓数量
    FixTag opifreeqty = new FixTag("10089", "String", false);// 持仓可用数量
    FixTag todayOpifreeqty = new FixTag("10090", "String", false);// 今仓可平数量
    FixTag lastVolume = new FixTag("10091", "String", false);// 昨仓数量
    FixTag pcLossLimitPrice = new FixTag("13463", "String", false);// 自定义止损价格
    FixTag pcStopProfitPrice = new FixTag("13464", "String", false);// 自定义止赢价格
    FixTag orderType = new FixTag("10082", "String", false);// 订单类型
    FixTag pauseSignal = new FixTag("13468", "String", false);// 暂停标志
    FixTag closeTodayFirst = new FixTag("13494", "String", false);// 平仓优先顺序
    FixTag reqIdentify = new FixTag("10908", "String", false);// 请求唯一标识

    public ConditionInsertModReqTBean() {
        // Clearing first means the inherited list holds only this request's tags, whatever the
        // superclass put there. The add calls that follow fix the list order to match field order,
        // not tag number order; for example, 13412 comes before 13404.
        this.tags.clear();
        this.tags.add(this.userName);// 客户名称
        this.tags.add(this.exchangeNo);// 交易所代码
        this.tags.add(this.contractId);// 合约代码
        this.tags.add(this.bidAsk);// 买卖标志
        this.tags.add(this.eoFlag);// 开平标志
        this.tags.add(this.orderVol);// 下单手数
        this.tags.add(this.orderPrice);// 下单价格
        this.tags.add(this.condiSerl);//条件单流水号
        this.tags.add(this.compPrice);// 触发价格
        this.tags.add(this.condiType);// 条件类型
        this.tags.add(this.condiAttri);// 条件属性
        this.tags.add(this.uppriceNum);// 价格差数
        this.tags.add(this.condiLimit);// 条件限制
        this.tags.add(this.condiAvadate);// 条件效期
        this.tags.add(this.condiBillAffirm);// 成交回报确认
        this.tags.add(this.condiOrdtype);// 单类型
        this.tags.add(this.condiTime);// 补单时效
        this.tags.add(this.condiBidOver);// 条件买超价
        this.tags.add(this.condiAskOver);// 条件卖超价
        this.tags.add(this.strategyType);// 策略单类型
        this.tags.add(this.basicPriceType);// 基准价参考
        this.tags.add(this.lossOrdtype);// 止损单类型
        this.tags.add(this.profitOrdtype);// 止盈单类型
        this.tags.add(this.lossOrdtypePrice);// 止损单类型价格设
        this.tags.add(this.profitOrdtypePrice);// 止盈单类型价格设
        this.tags.add(this.isAutoFullStop);// 是否条件单全部止损止盈
        this.tags.add(this.pcCompPrice);// 止损价
        this.tags.add(this.pcCompAnother);// 止赢价
        this.tags.add(this.opiqty);// 持仓数量
        this.tags.add(this.todayOpiqty);// 今仓数量
        this.tags.add(this.opifreeqty);// 持仓可用数量
        this.tags.add(this.todayOpifreeqty);// 今仓可平数量
        this.tags.add(this.lastVolume);// 昨仓数量
        this.tags.add(this.pcLossLimitPrice);// 自定义止损价格
        this.tags.add(this.pcStopProfitPrice);// 自定义止赢价格
        this.tags.add(this.orderType);// 订单类型
        this.tags.add(this.pauseSignal);// 暂停标志
        this.tags.add(this.closeTodayFirst);// 平仓优先顺序
        this.tags.add(this.reqIdentify);// 请求唯一标识
        // The header object comes from FixBaseBean; only its message type is set here, and every
        // other header field is left as the superclass made it.
        this.head.setMsgType("18203");
    }

    @Override
    public String toString() {
        // Each FixTag is appended as an object, so the text shown is whatever FixTag's own
        // toString produces. A line break falls roughly every three fields.
        StringBuilder sb = new StringBuilder();
        sb.append("\nExhangeNo:");
        sb.append(this.exchangeNo);
        sb.append(", ContractID:");
        sb.append(this.contractId);
        sb.append(", BidAsk:");
        sb.append(this.bidAsk);
        sb.append(", EoFlag:");
        sb.append(this.eoFlag);
        sb.append("\nOrderVol:");
        sb.append(this.orderVol);
        sb.append(", OrderPrice:");
        sb.append(this.orderPrice);
        sb.append(", CondiSerl:");
        sb.append(this.condiSerl);
        sb.append("\nCondiType:");
        sb.append(this.condiType);
        sb.append(", CompPrice:");
        sb.append(this.compPrice);
        sb.append(", CondiAttri:");
        sb.append(this.condiAttri);
        sb.append("\nUppriceNum:");
        sb.append(this.uppriceNum);
        sb.append(", CondiLimit:");
        sb.append(this.condiLimit);
        sb.append(", CondiAvadate:");
        sb.append(this.condiAvadate);
        sb.append("\nCondiOrdtype:");
        sb.append(this.condiOrdtype);
        sb.append(", CondiBillAffirm:");
        sb.append(this.condiBillAffirm);
        sb.append(", CondiTime:");
        sb.append(this.condiTime);
        sb.append("\nCondiBidOver:");
        sb.append(this.condiBidOver);
        sb.append(", CondiAskOver:");
        sb.append(this.condiAskOver);
        sb.append(", StrategyType:");
        sb.append(this.strategyType);
        sb.append("\nBasicPriceType:");
        sb.append(this.basicPriceType);
        sb.append(", lossOrdtype:");
        sb.append(this.lossOrdtype);
        sb.append(", profitOrdtype:");
        sb.append(this.profitOrdtype);
        sb.append("\nLossOrdtypePrice:");
        sb.append(this.lossOrdtypePrice);
        sb.append(", ProfitOrdtypePrice:");
        sb.append(this.profitOrdtypePrice);
        sb.append("\nIsAutoFullStop:");
        sb.append(this.isAutoFullStop);
        sb.append(", PCCompPrice:");
        sb.append(this.pcCompPrice);
        sb.append("\nPCCompAnother:");
        sb.append(this.pcCompAnother);
        sb.append(", Opiqty:");
        sb.append(this.opiqty);
        sb.append("\nTodayOpiqty:");
        sb.append(this.todayOpiqty);
        sb.append(", opifreeqty:");
        sb.append(this.opifreeqty);
        sb.append(", todayOpifreeqty:");
        sb.append(this.todayOpifreeqty);
        sb.append(", LastVolume:");
        sb.append(this.lastVolume);
        sb.append("\nPCLossLimitPrice:");
        sb.append(this.pcLossLimitPrice);
        sb.append(", PCStopProfitPrice:");
        sb.append(this.pcStopProfitPrice);
        sb.append("\nm_OrderType:");
        sb.append(this.orderType);
        sb.append(", pauseSignal");
        sb.append(this.pauseSignal);
        sb.append(", closeTodayFirst:");
        sb.append(this.closeTodayFirst);
        sb.append(", ReqIdentify:");
        sb.append(this.reqIdentify);

        return sb.toString();
    }

    /**
     * The int is stored as its decimal text, so setPauseSignal(1) leaves "1" in the tag and -2
     * leaves "-2". Every int setter in this class uses the same String.valueOf conversion.
     */
    public final void setPauseSignal(int i) {
        this.pauseSignal.setValue(String.valueOf(i));
    }

    /**
     * Returns the tag's stored text exactly as setCondiSerl left it; nothing parses or checks it.
     */
    public final String getCondiSerl() {
        return this.condiSerl.getValue();
    }

    public final void setCondiSerl(String s) {
        this.condiSerl.setValue(s);
    }

    /**
     * Price setters from here on store the caller's string unchanged, with no numeric parsing or
     * range check, so decimal places and sign are up to the caller.
     */
    public final void setPCLossLimitPrice(String s) {
        this.pcLossLimitPrice.setValue(s);
    }

    public final void setPCStopProfitPrice(String s) {
        this.pcStopProfitPrice.setValue(s);
    }

    /**
     * Fills order type tag 10082, which is separate from the condiOrdtype tag 13414 that
     * setCondiOrdtype fills from an int.
     */
    public final void setOrderType(String s) {
        this.orderType.setValue(s);
    }

    /**
     * Fills tag 13465. The custom stop-loss price set by setPCLossLimitPrice is a different tag,
     * 13463, and both can carry values at once.
     */
    public final void setPCCompPrice(String s) {
        this.pcCompPrice.setValue(s);
    }

    public final void setPCCompAnother(String s) {
        this.pcCompAnother.setValue(s);
    }

    /**
     * Each of the five position setters fills its own count tag on its own. Nothing here checks
     * that the today or free amounts fit within the total.
     */
    public final void setOpiqty(String s) {
        this.opiqty.setValue(s);
    }

    public final void setTodayOpiqty(String s) {
        this.todayOpiqty.setValue(s);
    }

    public final void setOpifreeqty(String s) {
        this.opifreeqty.setValue(s);
    }

    public final void setTodayOpifreeqty(String s) {
        this.todayOpifreeqty.setValue(s);
    }

    public final void setLastVolume(String s) {
        this.lastVolume.setValue(s);
    }

    /**
     * The int is converted the same way as in setPauseSignal; for example, 0 becomes "0".
     */
    public final void setIsAutoFullStop(int i) {
        this.isAutoFullStop.setValue(String.valueOf(i));
    }

    public final void setStrategyType(int i) {
        this.strategyType.setValue(String.valueOf(i));
    }

    public final void setBasicPriceType(int i) {
        this.basicPriceType.setValue(String.valueOf(i));
    }

    public final void setLossOrdtype(int i) {
        this.lossOrdtype.setValue(String.valueOf(i));
    }

    public final void setProfitOrdtype(int i) {
        this.profitOrdtype.setValue(String.valueOf(i));
    }

    public final void setLossOrdtypePrice(String s) {
        this.lossOrdtypePrice.setValue(s);
    }

    public final void setProfitOrdtypePrice(String s) {
        this.profitOrdtypePrice.setValue(s);
    }

    /**
     * The over-price strings for the buy and sell sides go into separate tags, 13443 and 13444,
     * and are stored unchanged.
     */
    public final void setCondiBidOver(String s) {
        this.condiBidOver.setValue(s);
    }

    public final void setCondiAskOver(String s) {
        this.condiAskOver.setValue(s);
    }

    public final void setCondiTime(String s) {
        this.condiTime.setValue(s);
    }

    /**
     * This and the setters that follow, up to setCondiOrdtype, are synchronized on the bean
     * instance, so calls to them from different threads run one at a time. The setters above,
     * setCondiBillAffirm and setCloseTodayFirst take no lock.
     */
    public final synchronized void setUserName(String s) {
        this.userName.setValue(s);
    }

    public final synchronized void setExchangeNo(String s) {
        this.exchangeNo.setValue(s);
    }

    public final synchronized void setContractId(String s) {
        this.contractId.setValue(s);
    }

    /**
     * The side code is stored as given, with no mapping, unlike setCloseTodayFirst, which converts
     * a boolean.
     */
    public final synchronized void setBidAsk(String s) {
        this.bidAsk.setValue(s);
    }

    public final synchronized void setEoFlag(String s) {
        this.eoFlag.setValue(s);
    }

    public final synchronized void setOrderVol(String s) {
        this.orderVol.setValue(s);
    }

    public final synchronized void setOrderPrice(String s) {
        this.orderPrice.setValue(s);
    }

    /**
     * Reads under the same instance lock as the synchronized setters, so it waits for any
     * synchronized write already in progress on this bean.
     */
    public final synchronized String getCondiType() {
        return this.condiType.getValue();
    }

    public final synchronized void setCondiType(String s) {
        this.condiType.setValue(s);
    }

    public final synchronized void setCompPrice(String s) {
        this.compPrice.setValue(s);
    }

    public final synchronized void setCondiAttri(String s) {
        this.condiAttri.setValue(s);
    }

    public final synchronized void setUppriceNum(String s) {
        this.uppriceNum.setValue(s);
    }

    public final synchronized void setCondiLimit(String s) {
        this.condiLimit.setValue(s);
    }

    /**
     * Takes an int and stores its decimal text, so 3 becomes "3".
     */
    public final synchronized void setCondiAvadate(int i) {
        this.condiAvadate.setValue(String.valueOf(i));
    }

    public final synchronized void setCondiOrdtype(int i) {
        this.condiOrdtype.setValue(String.valueOf(i));
    }

    /**
     * Not synchronized, unlike the setters just above it; the string is stored unchanged.
     */
    public final void setCondiBillAffirm(String s) {
        this.condiBillAffirm.setValue(s);
    }

    /**
     * The boolean maps inversely to digits: setCloseTodayFirst(true) stores "0" and false stores
     * "1". The tag always ends up holding one of those two strings.
     */
    public final void setCloseTodayFirst(boolean z) {
        if (z) {
            this.closeTodayFirst.setValue("0");
        } else {
            this.closeTodayFirst.setValue("1");
        }
    }

    /**
     * Returns the identifier text last set by setReqIdentify, read under the instance lock.
     */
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
        // Parcel data is positional, so whatever reads this back must read the header and then the
        // tags in exactly this order. Any field added to the class needs a write here and a
        // matching read at the same position.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(userName, flags);// 客户名称
        dest.writeParcelable(exchangeNo, flags);// 交易所代码
        dest.writeParcelable(contractId, flags);// 合约代码
        dest.writeParcelable(bidAsk, flags);// 买卖标志
        dest.writeParcelable(eoFlag, flags);// 开平标志
        dest.writeParcelable(orderVol, flags);// 下单手数
        dest.writeParcelable(orderPrice, flags);// 下单价格
        dest.writeParcelable(condiSerl, flags);//条件单流水号
        dest.writeParcelable(compPrice, flags);// 触发价格
        dest.writeParcelable(condiType, flags);// 条件类型
        dest.writeParcelable(condiAttri, flags);// 条件属性
        dest.writeParcelable(uppriceNum, flags);// 价格差数
        dest.writeParcelable(condiLimit, flags);// 条件限制
        dest.writeParcelable(condiAvadate, flags);// 条件效期
        dest.writeParcelable(condiBillAffirm, flags);// 成交回报确认
        dest.writeParcelable(condiOrdtype, flags);// 单类型
        dest.writeParcelable(condiTime, flags);// 补单时效
        dest.writeParcelable(condiBidOver, flags);// 条件买超价
        dest.writeParcelable(condiAskOver, flags);// 条件卖超价
        dest.writeParcelable(strategyType, flags);// 策略单类型
        dest.writeParcelable(basicPriceType, flags);// 基准价参考
        dest.writeParcelable(lossOrdtype, flags);// 止损单类型
        dest.writeParcelable(profitOrdtype, flags);// 止盈单类型
        dest.writeParcelable(lossOrdtypePrice, flags);// 止损单类型价格设
        dest.writeParcelable(profitOrdtypePrice, flags);// 止盈单类型价格设
        dest.writeParcelable(isAutoFullStop, flags);// 是否条件单全部止损止盈
        dest.writeParcelable(pcCompPrice, flags);// 止损价
        dest.writeParcelable(pcCompAnother, flags);// 止赢价
        dest.writeParcelable(opiqty, flags);// 持仓数量
        dest.writeParcelable(todayOpiqty, flags);// 今仓数量
        dest.writeParcelable(opifreeqty, flags);// 持仓可用数量
        dest.writeParcelable(todayOpifreeqty, flags);// 今仓可平数量
        dest.writeParcelable(lastVolume, flags);// 昨仓数量
        dest.writeParcelable(pcLossLimitPrice, flags);// 自定义止损价格
        dest.writeParcelable(pcStopProfitPrice, flags);// 自定义止赢价格
        dest.writeParcelable(orderType, flags);// 订单类型
        dest.writeParcelable(pauseSignal, flags);// 暂停标志
        dest.writeParcelable(closeTodayFirst, flags);// 平仓优先顺序
        dest.writeParcelable(reqIdentify, flags);// 请求唯一标识
    }
}
