/*
 * Carries the fields of a modified pre-set stop-loss or conditional order as String-typed FixTag
 * objects keyed by numeric tag strings. The layout is the same as the add-side bean, plus a
 * deleteType tag and an exchangeCode tag. The constructor fills the inherited tags list with these
 * fields and then calls buildIndex. writeToParcel flattens the head and each tag value in
 * registration order, and toSearchListBean copies the values into a
 * FixSearchPrepareStoplossListResTBean. The getters either return raw text or parse an int with a
 * fixed fallback.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 预埋单修改出参Bean
 */

public class FixPrepareStoplossModResTBean extends FixMessage implements Parcelable {
    /** 交易用户ID（主账号） */
    FixTag userName = new FixTag("10001", "String", false);
    /** 子账号 */
    FixTag accountNo = new FixTag("10901", "String", false);
    /** 状态 */
    FixTag orderStatus = new FixTag("10902", "String", false);
    /** 预埋类型 */
    FixTag stopLossType = new FixTag("10903", "String", false);
    /** 条件单流水号 */
    FixTag condiSeral = new FixTag("13420", "String", false);
    /** 交易所 */
    FixTag exchangeNo = new FixTag("10030", "String", false);
    /** 合约 */
    FixTag contract = new FixTag("10035", "String", false);
    /** 买卖 */
    FixTag bidAsk = new FixTag("10038", "String", false);
    /** 开平标志 */
    FixTag eoFlag = new FixTag("10039", "String", false);
    /** 投机套保标志 */
    FixTag shFlag = new FixTag("10036", "String", false);
    /** 本地委托号 */
    FixTag localOrderNo = new FixTag("10051", "String", false);
    /** 委托手数 */
    FixTag orderVol = new FixTag("10057", "String", false);
    /** 委托价格 */
    FixTag orderPrice = new FixTag("10058", "String", false);
    /** 报单类型 */
    FixTag condiFlag = new FixTag("10067", "String", false);
    /** 触发模式 */
    FixTag condiMode = new FixTag("10550", "String", false);
    /** 条件单状态 */
    FixTag condiType = new FixTag("13401", "String", false);
    /** 条件单属性 */
    FixTag condiAttri = new FixTag("13403", "String", false);
    /** 触发类型 */
    FixTag condiTouchType = new FixTag("13446", "String", false);
    /** 触发条件 */
    FixTag condiTouch = new FixTag("13408", "String", false);
    /** 发单日期 */
    FixTag setDate = new FixTag("13409", "String", false);
    /** 发单时间 */
    FixTag setTime = new FixTag("13425", "String", false);
    /** 触发日期 */
    FixTag touchDate = new FixTag("13426", "String", false);
    /** 触发时间 */
    FixTag touchTime = new FixTag("13427", "String", false);
    /** 常规时间 */
    FixTag condiAvadate = new FixTag("13412", "String", false);
    /** 条件单类型 */
    FixTag condiOrdtype = new FixTag("13414", "String", false);
    /** 条件单最优价止损超出价格 */
    FixTag condiBidOver = new FixTag("13443", "String", false);
    /** 条件单最优价止盈超出价格 */
    FixTag condiAskOver = new FixTag("13444", "String", false);
    /** 策略类型 */
    FixTag strategyType = new FixTag("13445", "String", false);
    /** 基准价格类型 */
    FixTag basicPriceType = new FixTag("13447", "String", false);
    /** 止损挂单类型 */
    FixTag lossOrdtype = new FixTag("13448", "String", false);
    /** 止盈挂单类型 */
    FixTag profitOrdtype = new FixTag("13449", "String", false);
    /** 止损委托触发价格 */
    FixTag lossOrdtypePrice = new FixTag("13450", "String", false);
    /** 止盈委托触发价格 */
    FixTag profitOrdtypePrice = new FixTag("13451", "String", false);
    /** 对价 */
    FixTag competitorPrice = new FixTag("13503", "String", false);
    /** 是否开启自动满仓止损 */
    FixTag isAutoFullStop = new FixTag("13452", "String", false);
    /** 终端类型 */
    FixTag terminalType = new FixTag("10500", "String", false);
    /** PC回报止损价格 */
    FixTag pcLossLimitPrice = new FixTag("13463", "String", false);
    /** PC回报止盈价格 */
    FixTag pcStopProfitPrice = new FixTag("13464", "String", false);
    /** 服务器返回唯一主键 */
    FixTag stopLossId = new FixTag("13505", "String", false);
    /**  总持仓量*/
    FixTag opiQty = new FixTag("10087", "String", false);
    /** 总可用逐仓保值数量*/
    FixTag opiFreeQty = new FixTag("10089", "String", false);
    /** 总持仓买卖方向*/
    FixTag opiBidAsk = new FixTag("13731", "String", false);
    /** 删除类型 */
    FixTag deleteType = new FixTag("13735", "String", false);
    /** 设备标识 */
    FixTag sourceCode = new FixTag("10908", "String", false);
    /** 条件状态 */
    FixTag exchangeCode = new FixTag("13401", "String", false);


    /**
     * Each field must be both added here and written in writeToParcel at the same position; when
     * this finishes the list holds 45 tags.
     */
    public FixPrepareStoplossModResTBean() {
        // Clearing first means the list holds only what this constructor adds, in this order.
        tags.clear();
        tags.add(userName);
        tags.add(accountNo);
        tags.add(orderStatus);
        tags.add(stopLossType);
        tags.add(condiSeral);
        tags.add(exchangeNo);
        tags.add(contract);
        tags.add(bidAsk);
        tags.add(eoFlag);
        tags.add(shFlag);
        tags.add(localOrderNo);
        tags.add(orderVol);
        tags.add(orderPrice);
        tags.add(condiFlag);
        tags.add(condiMode);
        tags.add(condiType);
        tags.add(condiAttri);
        tags.add(condiTouchType);
        tags.add(condiTouch);
        tags.add(setDate);
        tags.add(setTime);
        tags.add(touchDate);
        tags.add(touchTime);
        tags.add(condiAvadate);
        tags.add(condiOrdtype);
        tags.add(condiBidOver);
        tags.add(condiAskOver);
        tags.add(strategyType);
        tags.add(basicPriceType);
        tags.add(lossOrdtype);
        tags.add(profitOrdtype);
        tags.add(lossOrdtypePrice);
        tags.add(profitOrdtypePrice);
        tags.add(competitorPrice);
        tags.add(isAutoFullStop);
        tags.add(terminalType);
        tags.add(pcLossLimitPrice);
        tags.add(pcStopProfitPrice);
        tags.add(stopLossId);
        tags.add(opiQty);
        tags.add(opiFreeQty);
        tags.add(opiBidAsk);
        // deleteType sits between opiBidAsk and sourceCode both here and in writeToParcel, and
        // keeping the two positions aligned keeps the parcel layout matching the tag order.
        tags.add(deleteType);
        tags.add(sourceCode);
        tags.add(exchangeCode);
        // Called once, after the last tag is in the list.
        buildIndex();
    }

    @Override
    public String toString() {
        // Joins selected tags into a pipe-separated line; the FixTag objects are appended
        // directly, so their text comes from FixTag.toString. accountNo, orderStatus,
        // stopLossType, shFlag, condiFlag, condiMode, condiTouchType, competitorPrice, stopLossId,
        // opiQty, opiFreeQty, opiBidAsk, sourceCode and exchangeCode are not printed, while
        // deleteType is.
        return new StringBuilder("userName:").append(userName)
                .append("|condiSeral:").append(condiSeral)
                .append("|exhangeNo:").append(exchangeNo)
                .append("|contract:").append(contract)
                .append("|bidAsk:").append(bidAsk)
                .append("|eOFlag:").append(eoFlag)
                .append("|LocalOrderNo:").append(localOrderNo)
                .append("|orderVol:").append(orderVol)
                .append("|condiOrdtype:").append(condiOrdtype)
                .append("|orderPrice:").append(orderPrice)
                .append("|condiType:").append(condiType)
                .append("|condiAttri:").append(condiAttri)
                .append("|condiTouch:").append(condiTouch)
                .append("|condiAvadate:").append(condiAvadate)
                .append("|setTime:").append(setTime).append(" ").append(setDate)
                .append("|touchTime:").append(touchTime).append(" ").append(touchDate)
                .append("|condiBidOver:").append(condiBidOver)
                .append("|condiAskOver:").append(condiAskOver)
                .append("|strategyType:").append(strategyType)
                .append("|basicPriceType:").append(basicPriceType)
                .append("|lossOrdtype:").append(lossOrdtype)
                .append("|profitOrdtype:").append(profitOrdtype)
                .append("|lossOrdtypePrice:").append(lossOrdtypePrice)
                .append("|profitOrdtypePrice:").append(profitOrdtypePrice)
                .append("|isAutoFullStop:").append(isAutoFullStop)
                .append("|terminalType:").append(terminalType)
                .append("|PCLossLimitPrice:").append(pcLossLimitPrice)
                .append("|PCStopProfitPrice:").append(pcStopProfitPrice)
                .append("|deleteType:").append(deleteType)
                .toString();
    }

    /**
     * The public static CREATOR that Parcelable requires. Reconstruction is handed to
     * PrepareStoplossModResCreator, which must read the values in the order writeToParcel writes
     * them.
     */
    public static final Creator<FixPrepareStoplossModResTBean> CREATOR = new PrepareStoplossModResCreator();

    @Override
    public int describeContents() {
        // 0 means no file descriptors or other special objects are flagged in the flattened bean.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The head goes first as a nested Parcelable using the caller's flags, and the tag values
        // follow as plain strings.
        dest.writeParcelable(super.head, flags);
        // Each write stores only getValue() text, so position is the only thing that links a
        // string back to its field when reading; 45 strings follow the head.
        dest.writeString(userName.getValue());
        dest.writeString(accountNo.getValue());
        dest.writeString(orderStatus.getValue());
        dest.writeString(stopLossType.getValue());
        dest.writeString(condiSeral.getValue());
        dest.writeString(exchangeNo.getValue());
        dest.writeString(contract.getValue());
        dest.writeString(bidAsk.getValue());
        dest.writeString(eoFlag.getValue());
        dest.writeString(shFlag.getValue());
        dest.writeString(localOrderNo.getValue());
        dest.writeString(orderVol.getValue());
        dest.writeString(orderPrice.getValue());
        dest.writeString(condiFlag.getValue());
        dest.writeString(condiMode.getValue());
        dest.writeString(condiType.getValue());
        dest.writeString(condiAttri.getValue());
        dest.writeString(condiTouchType.getValue());
        dest.writeString(condiTouch.getValue());
        dest.writeString(setDate.getValue());
        dest.writeString(setTime.getValue());
        dest.writeString(touchDate.getValue());
        dest.writeString(touchTime.getValue());
        dest.writeString(condiAvadate.getValue());
        dest.writeString(condiOrdtype.getValue());
        dest.writeString(condiBidOver.getValue());
        dest.writeString(condiAskOver.getValue());
        dest.writeString(strategyType.getValue());
        dest.writeString(basicPriceType.getValue());
        dest.writeString(lossOrdtype.getValue());
        dest.writeString(profitOrdtype.getValue());
        dest.writeString(lossOrdtypePrice.getValue());
        dest.writeString(profitOrdtypePrice.getValue());
        dest.writeString(competitorPrice.getValue());
        dest.writeString(isAutoFullStop.getValue());
        dest.writeString(terminalType.getValue());
        dest.writeString(pcLossLimitPrice.getValue());
        dest.writeString(pcStopProfitPrice.getValue());
        dest.writeString(stopLossId.getValue());
        dest.writeString(opiQty.getValue());
        dest.writeString(opiFreeQty.getValue());
        dest.writeString(opiBidAsk.getValue());
        // deleteType is written after opiBidAsk, the same spot it occupies in the tags list.
        dest.writeString(deleteType.getValue());
        dest.writeString(sourceCode.getValue());
        // exchangeCode is the final value in the parcel.
        dest.writeString(exchangeCode.getValue());
    }


    /**
     * 条件策略类型
     */
    public int getStrategyType() {
        try {
            // Unparsable or null text gives 0; for example, "2" gives 2 and "" gives 0.
            return Integer.valueOf(strategyType.getValue());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 终端类型
     *
     */
    public int getTerminalType() {
        try {
            // The fallback of 201 applies to null, empty or non-integer text, while "7" returns 7.
            return Integer.valueOf(terminalType.getValue());
        } catch (Exception e) {
            return 201;
        }
    }

    /**
     * 主键
     */
    public String getStopLossId() {
        // Raw string, passed unchanged to the list bean by toSearchListBean.
        return stopLossId.getValue();
    }

    /**
     * 基准价格类型
     */
    public int getBasicPriceType() {
        try {
            // Integer.valueOf does not trim, so " 1" fails and returns 0 just as null does.
            return Integer.valueOf(basicPriceType.getValue());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 买卖
     */
    public synchronized String getBidAsk() {
        // Takes this bean's monitor for the read; the unsynchronized getters here do not.
        return this.bidAsk.getValue();
    }

    /**
     * 条件单最优价止盈超出价格
     */
    public String getCondiAskOver() {
        // Raw text; null or empty reaches the caller as is.
        return this.condiAskOver.getValue();
    }

    /**
     * 条件常规时间
     */
    public synchronized int getCondiAvadate() {
        try {
            // "10" returns 10, while null, "" or out-of-range text such as "99999999999" returns
            // 0.
            return Integer.valueOf(condiAvadate.getValue());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 条件单最优价止损超出价格
     */
    public String getCondiBidOver() {
        return this.condiBidOver.getValue();
    }

    /**
     * 条件单类型
     */
    public synchronized int getCondiOrdtype() {
        try {
            return Integer.valueOf(condiOrdtype.getValue());
        } catch (Exception e) {
            // With a default of 1, an unreadable condiOrdtype is indistinguishable from "1".
            return 1;
        }
    }

    /**
     * 合约
     */
    public synchronized String getContract() {
        return this.contract.getValue();
    }

    /**
     * 删除类型
     */
    public String getDeleteType() {
        // deleteType is only exposed here as raw text; toSearchListBean does not pass it on.
        return this.deleteType.getValue();
    }

    /**
     * 返回状态
     */
    public int getOrderStatusValue() {
        try {
            // Parsed status: "0" and unreadable text both give 0, and toSearchListBean uses this
            // int.
            return Integer.valueOf(orderStatus.getValue());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 交易所
     */
    public synchronized String getExchangeNo() {
        return this.exchangeNo.getValue();
    }

    /**
     * 是否开启自动满仓止损
     *
     */
    public int getIsAutoFullStopValue() {
        // 0 unless parsing succeeds, because the empty catch discards the error; so "1" gives 1
        // and "" gives 0.
        int res = 0;
        try {
            res = Integer.valueOf(isAutoFullStop.getValue());
        } catch (Exception ex) {
        }
        return res;
    }

    /**
     * 本地委托号
     */
    public synchronized String getLocalOrderNo() {
        return this.localOrderNo.getValue();
    }

    /**
     * 止损挂单类型
     */
    public int getLossOrdtypeValue() {
        // Starts at 1 and only a successful parse changes it, so null keeps 1 while "2" gives 2.
        int res = 1;
        try {
            res =Integer.valueOf(lossOrdtype.getValue());
        } catch (Exception ex) {
        }
        return res;
    }

    /**
     * 止损委托触发价格
     */
    public String getLossOrdtypePrice() {
        return lossOrdtypePrice.getValue();
    }

    /**
     * 预埋类型
     */
    public synchronized String getStopLossType() {
        return this.stopLossType.getValue();
    }

    /**
     * PC回报止损价格
     */
    public String getPcLossLimitPrice() {
        return pcLossLimitPrice.getValue();
    }

    /**
     * PC回报止盈价格
     */
    public String getPcStopProfitPrice() {
        return pcStopProfitPrice.getValue();
    }

    /**
     * 止盈挂单类型
     */
    public int getProfitOrdtypeValue() {
        // Same scheme as getLossOrdtypeValue: "4" gives 4, while anything unparsable stays 1.
        int res = 1;
        try {
            res =Integer.valueOf(profitOrdtype.getValue());
        } catch (Exception ex) {
        }
        return res;
    }

    /**
     * 止盈委托触发价格
     */
    public String getProfitOrdtypePrice() {
        return profitOrdtypePrice.getValue();
    }

    /**
     * 设备标识
     */
    public synchronized String getSourceCode() {
        // Synchronized raw read; toSearchListBean reads the sourceCode field directly rather than
        // through this getter.
        return this.sourceCode.getValue();
    }

    /**
     * 子账号
     */
    public synchronized String getAccountNo() {
        return this.accountNo.getValue();
    }


    /**
     * 转换为预埋单查询列表项
     */
    public FixSearchPrepareStoplossListResTBean toSearchListBean() {
        // Each call creates a new list bean. The int-typed values come from the parsing getters,
        // so their fallbacks replace unreadable text, such as 201 for terminalType and 1 for
        // lossOrdtype. This covers orderStatus through getOrderStatusValue and isAutoFullStop,
        // lossOrdtype and profitOrdtype through their Value getters, plus basicPriceType,
        // condiAvadate, condiOrdtype, strategyType and terminalType. All other fields go across as
        // raw strings.
        FixSearchPrepareStoplossListResTBean searchListBean = new FixSearchPrepareStoplossListResTBean();
        searchListBean.setUserName(userName.getValue());
        searchListBean.setOrderStatus(this.getOrderStatusValue());
        searchListBean.setAccountNo(accountNo.getValue());
        searchListBean.setBidAsk(bidAsk.getValue());
        searchListBean.setBasicPriceType(this.getBasicPriceType());
        searchListBean.setCondiAskOver(this.getCondiAskOver());
        searchListBean.setCondiAttri(condiAttri.getValue());
        searchListBean.setCondiAvadate(this.getCondiAvadate());
        searchListBean.setCondiBidOver(this.getCondiBidOver());
        searchListBean.setCondiOrdtype(this.getCondiOrdtype());
        searchListBean.setCondiSeral(condiSeral.getValue());
        searchListBean.setSetTime(setTime.getValue());
        searchListBean.setSetDate(setDate.getValue());
        searchListBean.setCondiTouch(condiTouch.getValue());
        searchListBean.setCondiType(condiType.getValue());
        searchListBean.setContract(contract.getValue());
        searchListBean.setEoFlag(eoFlag.getValue());
        searchListBean.setShFlag(shFlag.getValue());
        searchListBean.setExchangeNo(exchangeNo.getValue());
        searchListBean.setIsAutoFullStop(this.getIsAutoFullStopValue());
        searchListBean.setCompetitorPrice(competitorPrice.getValue());
        searchListBean.setLocalOrderNo(localOrderNo.getValue());
        searchListBean.setLossOrdtype(this.getLossOrdtypeValue());
        searchListBean.setLossOrdtypePrice(this.getLossOrdtypePrice());
        searchListBean.setCondiMode(condiMode.getValue());
        searchListBean.setStopLossType(stopLossType.getValue());
        searchListBean.setOrderPrice(orderPrice.getValue());
        searchListBean.setCondiFlag(condiFlag.getValue());
        searchListBean.setOrderVol(orderVol.getValue());
        searchListBean.setPcLossLimitPrice(this.getPcLossLimitPrice());
        searchListBean.setPcStopProfitPrice(this.getPcStopProfitPrice());
        searchListBean.setProfitOrdtype(this.getProfitOrdtypeValue());
        searchListBean.setProfitOrdtypePrice(this.getProfitOrdtypePrice());
        searchListBean.setSourceCode(sourceCode.getValue());
        searchListBean.setStrategyType(this.getStrategyType());
        searchListBean.setTerminalType(this.getTerminalType());
        searchListBean.setCondiTouchType(condiTouchType.getValue());
        searchListBean.setStopLossId(this.getStopLossId());
        searchListBean.setOpiQty(opiQty.getValue());
        searchListBean.setOpiFreeQty(opiFreeQty.getValue());
        searchListBean.setOpiBidAsk(opiBidAsk.getValue());
        // The list bean's condiStatus is filled from exchangeCode. deleteType, touchDate and
        // touchTime are not passed on by this method.
        searchListBean.setCondiStatus(exchangeCode.getValue());
        return searchListBean;
    }
}
