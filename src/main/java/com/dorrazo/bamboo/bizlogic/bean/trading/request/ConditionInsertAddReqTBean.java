/*
 * Gathers 42 string-valued FixTags for a request message whose header type is set in the
 * constructor. The tags are created by field initializers and placed into the inherited tags list
 * in a fixed order, so the list elements and the named fields are the same objects. Setters store
 * values in the tags; setters taking int or boolean convert them to strings, and the int getters
 * parse them back, falling back to 0. Many accessors are synchronized on the instance while others
 * are not. writeToParcel writes the header and then each tag's value as a plain string in one
 * fixed order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionInsertAddReqTBean extends FixBaseBean implements Parcelable {
    /**
     * Field initializers run before the constructor body, so every tag already exists when the
     * constructor adds it to the list.
     */
    FixTag accountId = new FixTag("10001", "String", false);// 账号
    FixTag clientId = new FixTag("10002", "String", false); // 客户号
    FixTag exchangeNo = new FixTag("10030", "String", false); // 交易所编号

    FixTag contractId = new FixTag("10035", "String", false); // 品种代码
    FixTag breed = new FixTag("10032", "String", false); // 品种Id

    /**
     * Tag strings are not in numeric order across fields; the order that counts is the order of
     * the adds in the constructor.
     */
    FixTag priceType = new FixTag("10040", "String", false); // 定单类型
    FixTag bidAsk = new FixTag("10038", "String", false); // 买卖方向
    FixTag eoFlag = new FixTag("10039", "String", false); // 开平标志

    FixTag orderVolume = new FixTag("10057", "String", false); // 数量
    FixTag orderPrice = new FixTag("10058", "String", false); // 委托价格
    FixTag futuresType = new FixTag("10550", "String", false); // 投保标志
    FixTag triggerMode = new FixTag("10359", "String", false); //触发方式

    FixTag condiType = new FixTag("13401", "String", false); // 条件单类型
    FixTag compPrice = new FixTag("13402", "String", false); // 比较价
    FixTag condiAttribute = new FixTag("13403", "String", false); // 触发属性
    FixTag upPriceNum = new FixTag("13446", "String", false); // 追涨跌报价
    FixTag condiLimit = new FixTag("13407", "String", false); // 限制价
    FixTag condiAvailableDate = new FixTag("13412", "String", false); // 有效日期
    FixTag condiOrderType = new FixTag("13414", "String", false); // 委托类型
    FixTag condiBillAffirm = new FixTag("13404", "String", false); // 结算单确认
    FixTag condiTime = new FixTag("13437", "String", false); // 条件单生效时间
    FixTag condiBidOver = new FixTag("13443", "String", false); // ifbid大于
    FixTag condiAskOver = new FixTag("13444", "String", false); // ifask大于
    FixTag strategyType = new FixTag("13445", "String", false); // 策略类型
    FixTag basicPriceType = new FixTag("13447", "String", false); // 基准价格的类型
    FixTag lossOrderType = new FixTag("13448", "String", false); // 是否设置预设止损
    FixTag profitOrderType = new FixTag("13449", "String", false); // 是否设置预设止盈
    FixTag lossOrderPrice = new FixTag("13450", "String", false); // 预设止损触发差价
    FixTag profitOrderPrice = new FixTag("13451", "String", false); //预设止盈触发差价
    FixTag isAutoFullStop = new FixTag("13452", "String", false); //是否在获取全额账户权益后自动止盈止损

    FixTag pcCompPrice = new FixTag("13465", "String", false); // 峰值比较价
    FixTag pcCompAnother = new FixTag("13466", "String", false); // 谷值比较价
    FixTag opiQty = new FixTag("10087", "String",false); //今昨可平数合计
    FixTag todayOpiQty = new FixTag("10088", "String",false); //今日可平数
    FixTag opiFreeQty = new FixTag("10089", "String",false); //昨日可平数
    FixTag todayOpiFreeQty = new FixTag("10090", "String",false); //今日可平保本单
    FixTag lastVolume = new FixTag("10091", "String",false); //最新成交手数
    FixTag orderType = new FixTag("10082", "String", false);//交易请求类型

    FixTag pcLossLimitPrice = new FixTag("13463", "String", false);//峰值止损限制价格
    FixTag pcStopProfitPrice = new FixTag("13464", "String", false);//谷值止盈限制价格

    FixTag closeTodayFirst = new FixTag("13494", "String", false);//是否需要平今优先 "0"-是 "1"-否

    FixTag reqIdentify = new FixTag("10908", "String", false); //发送请求时标识，用于确认唯一性

    public final static Creator<ConditionInsertAddReqTBean> CREATOR = new ConditionInsertAddReqTBeanCreator();

    public ConditionInsertAddReqTBean() {
        super();

        // Drops whatever the FixBaseBean constructor put in the list, so it ends up with exactly
        // the 42 tags below, in this order.
        tags.clear();

        tags.add(accountId);
        tags.add(clientId);
        tags.add(exchangeNo);

        tags.add(contractId);
        tags.add(breed);

        tags.add(priceType);
        tags.add(bidAsk);
        tags.add(eoFlag);
        tags.add(orderVolume);
        tags.add(orderPrice);
        tags.add(futuresType);
        tags.add(triggerMode);

        tags.add(condiType);
        tags.add(compPrice);
        tags.add(condiAttribute);
        tags.add(upPriceNum);
        tags.add(condiLimit);
        tags.add(condiAvailableDate);
        tags.add(condiOrderType);
        tags.add(condiBillAffirm);
        tags.add(condiTime);
        tags.add(condiBidOver);
        tags.add(condiAskOver);

        tags.add(strategyType);
        tags.add(basicPriceType);
        tags.add(lossOrderType);
        tags.add(profitOrderType);
        tags.add(lossOrderPrice);
        tags.add(profitOrderPrice);
        tags.add(isAutoFullStop);

        tags.add(pcCompPrice);
        tags.add(pcCompAnother);

        tags.add(opiQty);
        tags.add(todayOpiQty);
        tags.add(opiFreeQty);
        tags.add(todayOpiFreeQty);
        tags.add(lastVolume);
        tags.add(orderType);

        tags.add(pcLossLimitPrice);
        tags.add(pcStopProfitPrice);

        tags.add(closeTodayFirst);

        // reqIdentify is added last, after every other tag.
        tags.add(reqIdentify);

        // Set only after the list is filled; head is inherited from FixBaseBean.
        head.setMsgType("18201");
    }

    /**
     * Appends the FixTag objects themselves, not their values, so the text depends on FixTag's own
     * toString. It covers 38 of the 42 tags: accountId, clientId, priceType and triggerMode are
     * left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nExhangeNo:");
        sb.append(exchangeNo);
        sb.append(", ContractID:");
        sb.append(contractId);
        sb.append(", Breed:");
        sb.append(breed);
        sb.append(", BidAsk:");
        sb.append(bidAsk);
        sb.append(", EoFlag:");
        sb.append(eoFlag);
        sb.append("\nOrderVol:");
        sb.append(orderVolume);
        sb.append(", OrderPrice:");
        sb.append(orderPrice);
        sb.append(", Futurestype:");
        sb.append(futuresType);
        sb.append("\nCondiType:");
        sb.append(condiType);
        sb.append(", CompPrice:");
        sb.append(compPrice);
        sb.append(", CondiAttri:");
        sb.append(condiAttribute);
        sb.append("\nUppriceNum:");
        sb.append(upPriceNum);
        sb.append(", CondiLimit:");
        sb.append(condiLimit);
        sb.append(", CondiAvadate:");
        sb.append(condiAvailableDate);
        sb.append("\nCondiOrdtype:");
        sb.append(condiOrderType);
        sb.append(", CondiBillAffirm:");
        sb.append(condiBillAffirm);
        sb.append(", CondiTime:");
        sb.append(condiTime);
        sb.append("\nCondiBidOver:");
        sb.append(condiBidOver);
        sb.append(", CondiAskOver:");
        sb.append(condiAskOver);
        sb.append(", StrategyType:");
        sb.append(strategyType);
        sb.append("\nBasicPriceType:");
        sb.append(basicPriceType);
        sb.append(", lossOrdtype:");
        sb.append(lossOrderType);
        sb.append(", profitOrdtype:");
        sb.append(profitOrderType);
        sb.append("\nLossOrdtypePrice:");
        sb.append(lossOrderPrice);
        sb.append(", ProfitOrdtypePrice:");
        sb.append(profitOrderPrice);
        sb.append("\nIsAutoFullStop:");
        sb.append(isAutoFullStop);
        sb.append(", PCCompPrice:");
        sb.append(pcCompPrice);
        sb.append("\nPCCompAnother:");
        sb.append(pcCompAnother);
        sb.append(", Opiqty:");
        sb.append(opiQty);
        sb.append("\nTodayOpiqty:");
        sb.append(todayOpiQty);
        sb.append(", Opifreeqty:");
        sb.append(opiFreeQty);
        sb.append(", todayOpifreeqty:");
        sb.append(todayOpiFreeQty);
        sb.append("\nLastVolume:");
        sb.append(lastVolume);
        sb.append(", m_OrderType:");
        sb.append(orderType);
        sb.append("\nPCLossLimitPrice:");
        sb.append(pcLossLimitPrice);
        sb.append(", PCStopProfitPrice:");
        sb.append(pcStopProfitPrice);
        sb.append("\ncloseTodayFirst");
        sb.append(closeTodayFirst);
        sb.append("\nReqIdentify:");
        sb.append(reqIdentify);
        return sb.toString();
    }

    /**
     * pcLossLimitPrice and pcStopProfitPrice pass strings straight through, with no parsing in
     * either direction.
     */
    public final String getPcLossLimitPrice() {
        return pcLossLimitPrice.getValue();
    }

    public final void setPcLossLimitPrice(String typeValue) {
        pcLossLimitPrice.setValue(typeValue);
    }

    public final String getPcStopProfitPrice() {
        return pcStopProfitPrice.getValue();
    }

    public final void setPcStopProfitPrice(String typeValue) {
        pcStopProfitPrice.setValue(typeValue);
    }

    public final String getOrderType() {
        return orderType.getValue();
    }

    /**
     * Stores the string unchanged; unlike the int-typed fields, orderType has no numeric
     * conversion.
     */
    public final void setOrderType(String type) {
        orderType.setValue(type);
    }

    /**
     * 是否平今优先，"0"-是 "1"-否
     */
    public final void setCloseTodayFirst(boolean flag) {
        // The mapping is inverted from a usual boolean: true stores "0" and false stores "1". This
        // class has no getter for closeTodayFirst, so the value is only read when the tags are
        // sent or parceled.
        if (flag) {
            closeTodayFirst.setValue("0");
        } else {
            closeTodayFirst.setValue("1");
        }
    }

    /**
     * 是否账户全额出现时止盈止损
     */
    public final void setIsAutoFullStop(int isAutoFullStop) {
        // The int is stored as its decimal string, for example 1 becomes "1". getIsAutoFullStop
        // parses it back.
        this.isAutoFullStop.setValue(String.valueOf(isAutoFullStop));
    }

    public final String getPcCompPrice() {
        return pcCompPrice.getValue();
    }

    /**
     * Writes only the breed tag, despite the parameter name; the contractId tag is set separately
     * through setContractId.
     */
    public final void setBreed(String contractId){breed.setValue(contractId);}

    /**
     * Same int-to-string rule as setIsAutoFullStop; getLossOrderType reverses it.
     */
    public final void setLossOrderType(int lossOrderType) {
        this.lossOrderType.setValue(String.valueOf(lossOrderType));
    }

    public final String getPcCompAnother() {
        return pcCompAnother.getValue();
    }

    public final void setPcCompPrice(String typeValue) {
        pcCompPrice.setValue(typeValue);
    }

    /**
     * Same int-to-string rule; getProfitOrderType reverses it.
     */
    public final void setProfitOrderType(int profitOrderType) {
        this.profitOrderType.setValue(String.valueOf(profitOrderType));
    }

    public final String getOpiQty() {
        return opiQty.getValue();
    }

    public final void setPcCompAnother(String typeValue) {
        pcCompAnother.setValue(typeValue);
    }

    /**
     * synchronized locks this instance, as does getCondiAvailableDate, so the two cannot
     * interleave on one bean. Unsynchronized accessors in this class do not take that lock.
     */
    public synchronized final void setCondiAvailableDate(int condiAvailableDate) {
        this.condiAvailableDate.setValue(String.valueOf(condiAvailableDate));
    }

    public final String getTodayOpiQty() {
        return todayOpiQty.getValue();
    }

    public final void setOpiQty(String typeValue) {
        opiQty.setValue(typeValue);
    }

    /**
     * Locks the instance like getCondiOrderType; the int is stored as a decimal string.
     */
    public synchronized final void setCondiOrderType(int condiOrderType) {
        this.condiOrderType.setValue(String.valueOf(condiOrderType));
    }

    public final String getLastVolume() {
        return lastVolume.getValue();
    }

    public final void setTodayOpiQty(String typeValue) {
        todayOpiQty.setValue(typeValue);
    }

    /**
     * Any exception from parsing is swallowed and 0 is returned. An unset tag, "", "x" or "1.5"
     * all give 0, while "2" gives 2. A stored "0" and an unparseable value therefore look the same
     * to callers.
     */
    public final int getIsAutoFullStop() {
        int isAutoFullStop = 0;
        try {
            isAutoFullStop =  Integer.valueOf(this.isAutoFullStop.getValue());
        } catch (Exception e) {
        }
        return isAutoFullStop;
    }

    public final void setOpiFreeQty(String typeValue) {
        opiFreeQty.setValue(typeValue);
    }

    /**
     * Same parse-or-0 rule as getIsAutoFullStop: setStrategyType(3) followed by this getter
     * returns 3, and an unset tag returns 0.
     */
    public final int getStrategyType() {
        int strategyType = 0;
        try {
            strategyType = Integer.valueOf(this.strategyType.getValue());
        } catch (Exception e) {
        }
        return strategyType;
    }

    public final void setStrategyType(int strategyType) {
        this.strategyType.setValue(String.valueOf(strategyType));
    }

    public final void setTodayOpiFreeQty(String typeValue) {
        todayOpiFreeQty.setValue(typeValue);
    }

    /**
     * Same parse-or-0 rule; a value such as "+4" parses to 4 because Integer.valueOf accepts a
     * leading sign.
     */
    public final int getBasicPriceType() {
        int basicPriceType = 0;
        try {
            basicPriceType = Integer.valueOf(this.basicPriceType.getValue());
        } catch (Exception e) {
        }
        return basicPriceType;
    }

    public final void setBasicPriceType(int basicPriceType) {
        this.basicPriceType.setValue(String.valueOf(basicPriceType));
    }

    public final void setLastVolume(String typeValue) {
        lastVolume.setValue(typeValue);
    }

    /**
     * Same parse-or-0 rule; values written only through setLossOrderType always parse, since they
     * come from String.valueOf of an int.
     */
    public final int getLossOrderType() {
        int lossOrderType = 0;
        try {
            lossOrderType = Integer.valueOf(this.lossOrderType.getValue());
        } catch (Exception e) {
        }
        return lossOrderType;
    }

    public final void setLossOrderPrice(String lossOrderPrice) {
        this.lossOrderPrice.setValue(lossOrderPrice);
    }

    /**
     * Same parse-or-0 rule as the other int getters.
     */
    public final int getProfitOrderType() {
        int profitOrderType = 0;
        try {
            profitOrderType = Integer.valueOf(this.profitOrderType.getValue());
        } catch (Exception e) {
        }
        return profitOrderType;
    }

    public final void setProfitOrderPrice(String profitOrderPrice) {
        this.profitOrderPrice.setValue(profitOrderPrice);
    }

    public final String getLossOrderPrice() {
        return lossOrderPrice.getValue();
    }

    /**
     * condiBidOver, condiAskOver and condiTime are stored and returned as raw strings without
     * locking.
     */
    public final void setCondiBidOver(String condiBidOver) {
        this.condiBidOver.setValue(condiBidOver);
    }

    public final String getProfitOrderPrice() {
        return profitOrderPrice.getValue();
    }

    public final void setCondiAskOver(String condiAskOver) {
        this.condiAskOver.setValue(condiAskOver);
    }

    public final String getCondiBidOver() {
        return condiBidOver.getValue();
    }

    public final void setCondiTime(String condiTime) {
        this.condiTime.setValue(condiTime);
    }

    public final String getCondiAskOver() {
        return condiAskOver.getValue();
    }

    /**
     * setAccountId and setClientId are synchronized, but this class has no getters for them; their
     * values leave only through the tags list and writeToParcel.
     */
    public synchronized final void setAccountId(String typeValue) {
        accountId.setValue(typeValue);
    }

    public final String getCondiTime() {
        return condiTime.getValue();
    }

    public synchronized final void setClientId(String typeValue) {
        clientId.setValue(typeValue);
    }

    /**
     * From here the exchange, contract, side, price and condition accessors all lock the instance.
     */
    public synchronized final String getExchangeNo() {
        return exchangeNo.getValue();
    }

    public synchronized final void setExchangeNo(String exchangeNo) {
        this.exchangeNo.setValue(exchangeNo);
    }

    public synchronized final String getContractId() {
        return contractId.getValue();
    }

    /**
     * Writes only the contractId tag; breed is set separately through setBreed.
     */
    public synchronized final void setContractId(String typeValue) { contractId.setValue(typeValue); }

    /**
     * priceType has a setter but no getter; like triggerMode it is absent from toString but
     * present in writeToParcel.
     */
    public synchronized final void setPriceType(String typeValue) {priceType.setValue(typeValue);}

    public synchronized final String getBidAsk() {return bidAsk.getValue();}
    public synchronized final void setBidAsk(String typeValue) {
        bidAsk.setValue(typeValue);
    }

    public synchronized final String getEoFlag() {
        return eoFlag.getValue();
    }

    public synchronized final void setEoFlag(String typeValue) {
        eoFlag.setValue(typeValue);
    }

    public synchronized final String getOrderVolume() {
        return orderVolume.getValue();
    }

    public synchronized final void setOrderVolume(String typeValue) {orderVolume.setValue(typeValue);}

    public synchronized final String getOrderPrice() {return orderPrice.getValue();}

    public synchronized final void setOrderPrice(String typeValue) {orderPrice.setValue(typeValue);}

    public synchronized final String getFuturesType() {return futuresType.getValue();}
    public synchronized final void setFuturesType(String typeValue) {futuresType.setValue(typeValue);}

    public synchronized final String getCondiType() {return condiType.getValue();}
    public synchronized final void setCondiType(String typeValue) {
        condiType.setValue(typeValue);
    }

    public synchronized final String getCondiAttribute() {return condiAttribute.getValue();}

    public synchronized final void setCondiAttribute(String typeValue) {
        condiAttribute.setValue(typeValue);
    }

    public synchronized final String getCompPrice() {
        return compPrice.getValue();
    }

    public synchronized final void setCompPrice(String typeValue) {
        compPrice.setValue(typeValue);
    }

    public synchronized final String getUpPriceNum() {
        return upPriceNum.getValue();
    }

    public synchronized final void setUpPriceNum(String typeValue) {
        upPriceNum.setValue(typeValue);
    }

    public synchronized final String getCondiLimit() {
        return condiLimit.getValue();
    }

    public synchronized final void setCondiLimit(String typeValue) {
        condiLimit.setValue(typeValue);
    }

    /**
     * Parses under the instance lock with the same fallback. For example, setCondiAvailableDate(5)
     * then this getter returns 5, while a stored "5.0" makes Integer.valueOf throw and yields 0.
     */
    public synchronized final int getCondiAvailableDate() {
        int condiAvailableDate = 0;
        try {
            condiAvailableDate = Integer.valueOf(this.condiAvailableDate.getValue());
        } catch (Exception e) {
        }
        return condiAvailableDate;
    }

    /**
     * Same locked parse-or-0 rule as getCondiAvailableDate.
     */
    public synchronized final int getCondiOrderType() {
        int condiOrderType = 0;
        try {
            condiOrderType = Integer.valueOf(this.condiOrderType.getValue());
        } catch (Exception e) {
        }
        return condiOrderType;
    }

    /**
     * Unlike most neighbouring setters, this one is not synchronized, so it does not take the
     * instance lock.
     */
    public final void setCondiBillAffirm(String typeValue) {
        condiBillAffirm.setValue(typeValue);
    }

    //发送请求时标识，用于确认唯一性
    public synchronized final String getReqIdentify() {return reqIdentify.getValue();}

    /**
     * Stores the identifier as given; toString prints it last.
     */
    public synchronized final void setReqIdentify(String identify) {
        this.reqIdentify.setValue(identify);
    }

    /**
     * Locks the instance like the other order-field setters; there is no getter for triggerMode.
     */
    public synchronized final void setTriggerMode(String typeValue) {triggerMode.setValue(typeValue);}

    /**
     * Returns 0, declaring no special parcel contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes head as a parcelable, then each tag's value with writeString in field-group order.
     * Only the values travel; each tag's tag string and type are not written. Neither the tags
     * list nor tailer is written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(head, flags);
        // writeString accepts null, so an unset tag is written as a null string rather than
        // failing. Any reader must consume these 42 strings in exactly this order.
        dest.writeString(accountId.getValue());
        dest.writeString(clientId.getValue());
        dest.writeString(exchangeNo.getValue());
        dest.writeString(contractId.getValue());
        dest.writeString(breed.getValue());

        dest.writeString(priceType.getValue());
        dest.writeString(bidAsk.getValue());
        dest.writeString(eoFlag.getValue());
        dest.writeString(orderVolume.getValue());
        dest.writeString(orderPrice.getValue());
        dest.writeString(futuresType.getValue());
        dest.writeString(triggerMode.getValue());

        // The condition fields follow the order fields here in the same grouping as the
        // constructor's adds.
        dest.writeString(condiType.getValue());
        dest.writeString(compPrice.getValue());
        dest.writeString(condiAttribute.getValue());
        dest.writeString(upPriceNum.getValue());
        dest.writeString(condiLimit.getValue());
        dest.writeString(condiAvailableDate.getValue());
        dest.writeString(condiOrderType.getValue());
        dest.writeString(condiBillAffirm.getValue());
        dest.writeString(condiTime.getValue());
        dest.writeString(condiBidOver.getValue());
        dest.writeString(condiAskOver.getValue());

        dest.writeString(strategyType.getValue());
        dest.writeString(basicPriceType.getValue());
        dest.writeString(lossOrderType.getValue());
        dest.writeString(profitOrderType.getValue());
        dest.writeString(lossOrderPrice.getValue());
        dest.writeString(profitOrderPrice.getValue());
        dest.writeString(isAutoFullStop.getValue());

        dest.writeString(pcCompPrice.getValue());
        dest.writeString(pcCompAnother.getValue());

        dest.writeString(opiQty.getValue());
        dest.writeString(todayOpiQty.getValue());
        dest.writeString(opiFreeQty.getValue());
        dest.writeString(todayOpiFreeQty.getValue());
        dest.writeString(lastVolume.getValue());
        dest.writeString(orderType.getValue());

        dest.writeString(pcLossLimitPrice.getValue());
        dest.writeString(pcStopProfitPrice.getValue());

        // closeTodayFirst and reqIdentify are written last; adding a field anywhere earlier shifts
        // every later value for the reader.
        dest.writeString(closeTodayFirst.getValue());

        dest.writeString(reqIdentify.getValue());
    }
}
