/*
 * Holds one record of a condition-order list reply as a set of FixTag values plus a few plain Java
 * fields, and converts that record between several forms. The constructor registers each FixTag
 * field of this class in the inherited tagList in a fixed order. Getters and setters read and
 * write the tag values as strings; some of them parse to int and fall back to a per-field default
 * when parsing fails. copy builds a second bean through those accessors, writeToParcel flattens
 * the bean for Android Parcel transport, and toJson and fromJson write and read a JSONObject under
 * key names that must match each other.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.common.log.LogUtil;

/**
 * Implements Parcelable, so Android needs both writeToParcel and the static CREATOR below; the
 * read side has to consume values in exactly the order writeToParcel emits them.
 */
public class ConditionListResTBean extends FixBaseBean implements Parcelable {


    /**
     * Each FixTag here is built from a tag number string, the type marker "String" and false, and
     * keeps its current value behind getValue and setValue. A field declaration does not send a
     * tag anywhere by itself; only the tags the constructor adds to tagList are registered.
     */
    FixTag userName = new FixTag("10001", "String", false);// 10001
    // 操作者id
    // 交易员代码

    FixTag result = new FixTag("10901", "String", false);// 10901
    // 请求是否成功

    FixTag backCode = new FixTag("10902", "String", false);// 10902
    // 返回码
    FixTag message = new FixTag("10903", "String", false);// 10903
    // 返回信息
    FixTag recordNum = new FixTag("10029", "String", false);//10029
    // 记录数
    FixTag placeNum = new FixTag("11360", "String", false);// 11360
    // 第几笔记录
    FixTag condiSeral = new FixTag("13420", "String", false);//13420
    // 条件委托序列号

    FixTag exhangeNo = new FixTag("10030", "String", false);// 10030
    // 交易所
    FixTag contract = new FixTag("10035", "String", false);// 10035
    // 合约
    FixTag bidAsk = new FixTag("10038", "String", false);// 10038
    // 买卖方向
    FixTag eOFlag = new FixTag("10039", "String", false);// 10039
    // 开平仓标志

    FixTag localOrderNo = new FixTag("10051", "String", false);// 10051
    // 柜台委托号
    FixTag orderVol = new FixTag("10057", "String", false);// 10057
    // 委托量
    FixTag orderPrice = new FixTag("10058", "String", false);// 10058
    // 委托价格
    FixTag futuresType = new FixTag("10550", "String", false);// 10550
    // 期货公司类别

    FixTag condiType = new FixTag("13401", "String", false);// 13401
    // 条件类型
    FixTag compPrice = new FixTag("13402", "String", false);// 13402
    // 比较价格
    FixTag condiAttri = new FixTag("13403", "String", false);// 13403
    // 比较符号
    FixTag uppriceNum = new FixTag("13446", "String", false);// 13446
    // 涨跌额

    FixTag condiLimit = new FixTag("13407", "String", false);// 13407
    // 触发上限
    FixTag condiTouch = new FixTag("13408", "String", false);// 13408
    // 触发下限
    FixTag condiSetTime = new FixTag("13409", "String", false);// 13409
    // 委托时间

    FixTag condiSetDate = new FixTag("13425", "String", false);// 13425
    // 委托日期
    FixTag condiCuoTime = new FixTag("13426", "String", false);// 13426
    // 触发时间
    FixTag condiCuoDate = new FixTag("13427", "String", false);// 13427
    // 触发日期

    FixTag condiOrderSte = new FixTag("13432", "String", false);// 13432
    // 条件状态
    FixTag condiOrderMsg = new FixTag("13433", "String", false);// 13433
    // 状态描述
    FixTag condiAvadate = new FixTag("13412", "String", false);// 13412
    // "是否当日有效"
    FixTag condiOrdtype = new FixTag("13414", "String", false);// 13414
    // 委托类型
    FixTag condiTime = new FixTag("13437", "String", false);// 13437
    // 最后有效时间

    FixTag condiBidOver = new FixTag("13443", "String", false);// 13443
    // 追涨价格
    FixTag condiAskOver = new FixTag("13444", "String", false);// 13444
    // 杀跌价格
    FixTag strategyType = new FixTag("13445", "String", false);// 13445
    // 自动化策略

    FixTag basicPriceType = new FixTag("13447", "String", false);// 13447
    // 基准价类型
    FixTag lossOrdtype = new FixTag("13448", "String", false);// 13448
    // 禁止亏损委托类型
    FixTag profitOrdtype = new FixTag("13449", "String", false);// 13449
    // 禁止盈利委托类型
    FixTag lossOrdtypePrice = new FixTag("13450", "String", false);// 13450
    // 禁止亏损委托价格
    FixTag profitOrdtypePrice = new FixTag("13451", "String", false);// 13451
    // 禁止盈利委托价格
    FixTag isAutoFullStop = new FixTag("13452", "String", false);// 13452
    // 是否自动满仓止损
    FixTag terminalType = new FixTag("10500", "String", false);// 10500
    // 终端标示

    /* 端盈损price */
    FixTag pcLossLimitPrice = new FixTag("13463", "String", false);// 13463
    // 触发亏损价格
    FixTag pcStopProfitPrice = new FixTag("13464", "String", false);// 13464
    // 触发盈利价格
    FixTag pcCompPrice = new FixTag("13465", "String", false);// 13465
    // 端盈损比较价格
    FixTag pcCompAnother = new FixTag("13466", "String", false);// 13466
    // 端盈损另一个价格
    FixTag opiqty = new FixTag("10087", "String", false);// 10087
    /**
     * These quantity and volume tags have no description comment; like the others, each is read
     * and written only as a raw string through its accessor pair.
     */
    FixTag todayOpiqty = new FixTag("10088", "String", false);// 10088
    FixTag opifreeqty = new FixTag("10089", "String", false);// 10089
    FixTag todayOpifreeqty = new FixTag("10090", "String", false);// 10090
    FixTag lastVolume = new FixTag("10091", "String", false);// 10091
    FixTag orderType = new FixTag("10082", "String", false);// 10082
    // 委托类型

    /* 挂单暂停 */
    FixTag pauseSignal = new FixTag("13468", "String", false);// 13468
    // 暂停信号

    FixTag reqIdentify = new FixTag("10908", "String", false);// 10908
    // 客户端标识

    FixTag happenDate = new FixTag("20231", "String", false);//20231
    /**
     * commentMessage has only a private setter and no getter. Its value therefore enters a bean
     * only through copy or fromJson, and leaves it through writeToParcel or toJson.
     */
    FixTag commentMessage = new FixTag("10481", "String", false);//10481
    /**
     * The plain fields from here down are not FixTags and are never added to tagList. copy,
     * writeToParcel, toJson and fromJson are the only members here that carry them over, each
     * listing them one by one after the tags.
     */
    int marketId;
    int nameId;
    String passWord;
    String tradeCode;
    String orderNo;
    String tradeDate;
    String modDate;
    // 个股的条件单类型
    int stockCondiStyle = 0;

    /**
     * promptContent and securitiesType are plain strings outside tagList as well. writeToParcel
     * writes them last, after stockCondiStyle, and that order has to hold for anything reading the
     * parcel back.
     */
    String promptContent; // 个股委托提示
    String securitiesType; //证券属性

    public final int getStockCondiStyle() {
        return stockCondiStyle;
    }

    public final void setStockCondiStyle(int stockCondiStyle) {
        this.stockCondiStyle = stockCondiStyle;
    }

    public final String getPromptContent() {
        return promptContent;
    }

    public final void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }

    public final String getModDate() {
        return modDate;
    }

    public final void setModDate(String modDate) {
        this.modDate = modDate;
    }

    public final String getSecuritiesType() {
        return securitiesType;
    }

    public final void setSecuritiesType(String securitiesType) {
        this.securitiesType = securitiesType;
    }

    /**
     * tradeDate has a setter but no getter in this class. It is still read directly by copy,
     * writeToParcel and toJson.
     */
    public final void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }


    public final String getOrderNo() {
        return orderNo;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public final String getTradeCode() {
        return tradeCode;
    }

    public final void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }


    public final String getPassWord() {
        return passWord;
    }

    /**
     * passWord is carried like the other plain fields: copied by copy, written to the parcel, and
     * put into the JSON object under the key "passWord".
     */
    public final void setPassWord(String passWord) {
        this.passWord = passWord;
    }


    public final int getMarketId() {
        return marketId;
    }

    public final void setMarketId(int marketId) {
        this.marketId = marketId;
    }


    public final int getNameId() {
        return nameId;
    }

    public final void setNameId(int nameId) {
        this.nameId = nameId;
    }




    /**
     * Field initializers run before this body, so every FixTag already exists when it is added.
     * Clearing first drops whatever the superclass constructor may have placed in tagList, leaving
     * exactly the tags listed here in this order.
     */
    public ConditionListResTBean() {
        // 添加tag
        this.tagList.clear();
        // The order of these adds matches the order in which writeToParcel writes the tag strings.
        // Keeping both lists in step makes a new tag easy to place in each.
        this.tagList.add(userName);
        this.tagList.add(result);
        this.tagList.add(backCode);
        this.tagList.add(message);
        this.tagList.add(recordNum);
        this.tagList.add(placeNum);
        this.tagList.add(condiSeral);
        this.tagList.add(exhangeNo);
        this.tagList.add(contract);
        this.tagList.add(bidAsk);
        this.tagList.add(eOFlag);
        this.tagList.add(localOrderNo);
        this.tagList.add(orderVol);
        this.tagList.add(orderPrice);
        this.tagList.add(futuresType);
        this.tagList.add(condiType);
        this.tagList.add(compPrice);
        this.tagList.add(condiAttri);
        this.tagList.add(uppriceNum);

        // The blank-line groups follow the field declarations: trigger limits and times first,
        // then condition state, then the chase and stop prices.
        this.tagList.add(condiLimit);
        this.tagList.add(condiTouch);
        this.tagList.add(condiSetTime);
        this.tagList.add(condiSetDate);
        this.tagList.add(condiCuoTime);
        this.tagList.add(condiCuoDate);

        this.tagList.add(condiOrderSte);
        this.tagList.add(condiOrderMsg);
        this.tagList.add(condiAvadate);
        this.tagList.add(condiOrdtype);
        this.tagList.add(condiTime);

        this.tagList.add(condiBidOver);
        this.tagList.add(condiAskOver);
        this.tagList.add(strategyType);

        this.tagList.add(basicPriceType);
        this.tagList.add(lossOrdtype);
        this.tagList.add(profitOrdtype);

        this.tagList.add(lossOrdtypePrice);
        this.tagList.add(profitOrdtypePrice);

        this.tagList.add(isAutoFullStop);
        this.tagList.add(terminalType);
        // The four price tags added here, starting with pcLossLimitPrice, are the ones grouped
        // under the 端盈损 comment in the declarations.
        this.tagList.add(pcLossLimitPrice);
        this.tagList.add(pcStopProfitPrice);
        this.tagList.add(pcCompPrice);
        this.tagList.add(pcCompAnother);
        this.tagList.add(opiqty);
        this.tagList.add(todayOpiqty);
        this.tagList.add(opifreeqty);
        this.tagList.add(todayOpifreeqty);
        this.tagList.add(lastVolume);
        this.tagList.add(orderType);
        this.tagList.add(pauseSignal);
        // reqIdentify, happenDate and commentMessage come last both here and in writeToParcel.
        this.tagList.add(reqIdentify);
        this.tagList.add(happenDate);
        this.tagList.add(commentMessage);

    }

    @Override
    public String toString() {
        // Concatenates the FixTag objects themselves rather than their getValue results, so each
        // value's text comes from FixTag's own toString. Several fields are left out, such as
        // result, message and futuresType, and of the plain fields only stockCondiStyle is
        // printed. setTime and touchTime each join the date tag and the time tag with a single
        // space.
        return "userName:" + userName + "|recordNum:" + recordNum + "|placeNum:" + placeNum + "|condiSeral:"
                + condiSeral + "|exhangeNo:" + exhangeNo + "|contract:"
                + contract + "|bidAsk:" + bidAsk + "|eOFlag:" + eOFlag
                + "|LocalOrderNo:" + localOrderNo + "|orderVol:" + orderVol
                + "|condiOrdtype:" + condiOrdtype + "|condiTime:" + condiTime
                + "|orderPrice:" + orderPrice + "|condiType:" + condiType
                + "|condiAttri:" + condiAttri + "|condiLimit:" + condiLimit
                + "|compPrice:" + compPrice + "|condiTouch:" + condiTouch
                + "|condiAvadate:" + condiAvadate + "|setTime:" + condiSetDate
                + " " + condiSetTime + "|touchTime:" + condiCuoDate + " "
                + condiCuoTime + "|condiOrderSte:" + condiOrderSte
                + "|condiOrderMsg:" + condiOrderMsg + "|condiBidOver:"
                + condiBidOver + "|condiAskOver:" + condiAskOver
                + "|strategyType:" + strategyType + "|basicPriceType:"
                + basicPriceType + "|lossOrdtype:" + lossOrdtype
                + "|profitOrdtype:" + profitOrdtype + "|lossOrdtypePrice:"
                + lossOrdtypePrice + "|profitOrdtypePrice:"
                + profitOrdtypePrice + "|isAutoFullStop:" + isAutoFullStop
                + "|terminalType:" + terminalType + "|PCLossLimitPrice:"
                + pcLossLimitPrice + "|PCStopProfitPrice:" + pcStopProfitPrice
                + "|PCCompPrice:" + pcCompPrice + "|PCCompAnother:" + pcCompAnother
                + "|Opiqty:" + opiqty + "|TodayOpiqty:" + todayOpiqty
                + "|Opifreeqty:" + opifreeqty + "|TodayOpifreeqty:"
                + todayOpifreeqty + "|LastVolume:" + lastVolume + "|m_OrderType:"
                + orderType + "|pauseSignal:" + pauseSignal
                + "|stockCondiStyle:" + stockCondiStyle;
    }

    /**
     * 终端类型不是 2、200、201、202 时返回 true
     */

    public final boolean isTerminalTypeValid() {
        // Goes through getTerminalType, so an unparseable or missing tag value becomes 201 first.
        // For example, a tag holding "abc" gives 201 and the method returns false, while "5" gives
        // 5 and it returns true.
        int terminaltype = this.getTerminalType();
        return (2 != terminaltype
                && 200 != terminaltype
                && 201 != terminaltype
                && 202 != terminaltype);
    }

    /**
     * Parses the tag's string with Integer.valueOf, and any exception during parsing returns
     * defaultValue instead. For example, "12" gives 12; null, "", "1.5" or "3000000000" (out of
     * int range) all give the default. A caller cannot tell a stored value equal to the default
     * from a failed parse.
     */
    private int getIntTageValue(FixTag fixTag, int defaultValue) {
        int value = defaultValue;
        try {
            // Integer.valueOf returns an Integer that is auto-unboxed into value. When it throws,
            // value keeps the default assigned on the line above.
            value = Integer.valueOf(fixTag.getValue());
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Writes the decimal form of value, such as "-3" for -3. It is the write-side partner of
     * getIntTageValue, so any int set here parses back to the same number.
     */
    private void setIntTageValue(FixTag fixTag, int value) {
        fixTag.setValue(String.valueOf(value));
    }

    /* 挂单暂停 */
    public final int getPauseSignal() {
        // An empty or non-numeric pause signal reads as 0.
        return getIntTageValue(this.pauseSignal, 0);
    }

    public final void setPauseSignal(int pauseSignal) {
        setIntTageValue(this.pauseSignal, pauseSignal);
    }

    /**
     * Unlike getPauseSignal, this returns the raw string for orderType with no parsing and no
     * default, so it can return whatever the tag holds, null included.
     */
    public final String getOrderType() {
        return this.orderType.getValue();
    }

    public final void setOrderType(String orderType) {
        this.orderType.setValue(orderType);
    }

    public final String getPcLossLimitPrice() {
        return this.pcLossLimitPrice.getValue();
    }

    public final void setPcLossLimitPrice(String pcLossLimitPrice) {
        this.pcLossLimitPrice.setValue(pcLossLimitPrice);
    }

    public final String getPcStopProfitPrice() {
        return this.pcStopProfitPrice.getValue();
    }

    public final void setPcStopProfitPrice(String pcStopProfitPrice) {
        this.pcStopProfitPrice.setValue(pcStopProfitPrice);
    }

    public final String getPcCompPrice() {
        return this.pcCompPrice.getValue();
    }

    public final void setPcCompPrice(String pcCompPrice) {
        this.pcCompPrice.setValue(pcCompPrice);
    }

    public final String getPcCompAnother() {
        return this.pcCompAnother.getValue();
    }

    public final void setPcCompAnother(String pcCompAnother) {
        this.pcCompAnother.setValue(pcCompAnother);
    }

    public final String getOpiqty() {
        return this.opiqty.getValue();
    }

    public final void setOpiqty(String opiqty) {
        this.opiqty.setValue(opiqty);
    }

    public final String getTodayOpiqty() {
        return this.todayOpiqty.getValue();
    }

    public final void setTodayOpiqty(String todayOpiqty) {
        this.todayOpiqty.setValue(todayOpiqty);
    }

    public final String getOpifreeqty() {
        return this.opifreeqty.getValue();
    }

    public final void setOpifreeqty(String opifreeqty) {
        this.opifreeqty.setValue(opifreeqty);
    }

    public final String getTodayOpifreeqty() {
        return this.todayOpifreeqty.getValue();
    }

    public final void setTodayOpifreeqty(String todayOpifreeqty) {
        this.todayOpifreeqty.setValue(todayOpifreeqty);
    }

    public final String getLastVolume() {
        return this.lastVolume.getValue();
    }

    public final void setLastVolume(String lastVolume) {
        this.lastVolume.setValue(lastVolume);
    }

    /**
     * get方法 get 终端类型
     */
    public final int getTerminalType() {
        // The fallback here is 201 rather than 0, which makes isTerminalTypeValid return false
        // whenever the terminal type tag cannot be parsed.
        return getIntTageValue(this.terminalType, 201);
    }

    /**
     * set方法 set 终端类型
     */
    public final void setTerminalType(int terminalType) {
        setIntTageValue(this.terminalType, terminalType);
    }

    /**
     * get方法 get 是否满仓止损
     */
    public final int getIsAutoFullStop() {
        // A value that cannot be parsed reads as 0, as it does for the strategy and base-price
        // getters below.
        return getIntTageValue(this.isAutoFullStop, 0);
    }

    /**
     * set方法 set 是否满仓止损
     */
    public final void setIsAutoFullStop(int isAutoFullStop) {
        setIntTageValue(this.isAutoFullStop, isAutoFullStop);
    }

    /**
     * get方法 get 自动化策略
     */
    public final int getStrategyType() {
        return getIntTageValue(this.strategyType, 0);
    }

    /**
     * set方法 set 自动化策略
     */
    public final void setStrategyType(int strategyType) {
        setIntTageValue(this.strategyType, strategyType);
    }

    /**
     * get方法 get 基准价类型
     */
    public final int getBasicPriceType() {
        return getIntTageValue(this.basicPriceType, 0);
    }

    /**
     * set方法 set 基准价类型
     */
    public final void setBasicPriceType(int basicPriceType) {
        setIntTageValue(this.basicPriceType, basicPriceType);
    }

    /**
     * get方法 get 追涨价格
     */
    public final String getCondiBidOver() {
        return this.condiBidOver.getValue();
    }

    /**
     * set方法 set 追涨价格
     */
    public final void setCondiBidOver(String condiBidOver) {
        this.condiBidOver.setValue(condiBidOver);
    }

    /**
     * get方法 get 杀跌价格
     */
    public final String getCondiAskOver() {
        return this.condiAskOver.getValue();
    }

    /**
     * set方法 set 杀跌价格
     */
    public final void setCondiAskOver(String condiAskOver) {
        this.condiAskOver.setValue(condiAskOver);
    }

    /**
     * get方法 get 最后有效时间
     */
    public final String getCondiTime() {
        return this.condiTime.getValue();
    }

    /**
     * set方法 set 最后有效时间
     */
    public final void setCondiTime(String condiTime) {
        this.condiTime.setValue(condiTime);
    }

    /**
     * get方法 get 操作者id
     */
    public final synchronized String getUserName() {
        // The synchronized accessors lock on this bean instance; the unsynchronized ones above,
        // such as getTerminalType, take no lock.
        return this.userName.getValue();
    }

    /**
     * set方法 set 操作者id
     */
    public final synchronized void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    /**
     * get方法 get 请求是否成功
     */
    public final synchronized String getResult() {
        return this.result.getValue();
    }

    /**
     * set方法 set 请求是否成功
     */
    public final synchronized void setResult(String result) {
        this.result.setValue(result);
    }

    /**
     * get方法 get 回复信息
     */
    public final synchronized String getMessage() {
        return this.message.getValue();
    }

    /**
     * set方法 set 回复信息
     */
    private synchronized void setMessage(String message) {
        // Private: within this class only copy and fromJson call it, so outside code cannot change
        // the message tag through this bean's methods.
        this.message.setValue(message);
    }

    /**
     * get方法 get 返回结果条数
     */
    public final synchronized String getRecordNum() {
        return this.recordNum.getValue();
    }

    /**
     * set方法 set 返回结果条数
     */
    private synchronized void setRecordNum(String recordNum) {
        // Private like setMessage. recordNum stays a string end to end, both in copy and in the
        // JSON form.
        this.recordNum.setValue(recordNum);
    }

    /**
     * get方法 get 条件委托序列号
     */
    public final synchronized String getCondiSeral() {
        return this.condiSeral.getValue();
    }

    /**
     * set方法 set 条件委托序列号
     */
    public final synchronized void setCondiSeral(String condiSeral) {
        this.condiSeral.setValue(condiSeral);
    }

    /**
     * get方法 get 为第几笔记录
     */
    private synchronized int getPlaceNum() {
        // Same parse-with-fallback logic as getIntTageValue with default 0, inlined here. A
        // placeNum of "7" reads as 7 and "x" reads as 0.
        int value = 0;
        try {
            value = Integer.valueOf(placeNum.getValue());
        } catch (Exception e) {

        }
        return value;
    }


    /**
     * set方法 set 为第几笔记录
     */
    private synchronized void setPlaceNum(int placeNum) {
        // Stores the decimal string, so setPlaceNum(getPlaceNum()) in copy turns any unparseable
        // placeNum into "0".
        this.placeNum.setValue(String.valueOf(placeNum));
    }

    /**
     * get方法 get 交易所
     */
    public final synchronized String getExhangeNo() {
        return this.exhangeNo.getValue();
    }

    /**
     * set方法 set 交易所
     */
    public final synchronized void setExhangeNo(String exhangeNo) {
        this.exhangeNo.setValue(exhangeNo);
    }

    /**
     * get方法 get 合约
     */
    public final synchronized String getContract() {
        return contract.getValue();
    }

    /**
     * set方法 set 合约
     */
    public final synchronized void setContract(String contract) {
        this.contract.setValue(contract);
    }

    /**
     * get方法 get 买卖方向
     */
    public final synchronized String getBidAsk() {
        return this.bidAsk.getValue();
    }

    /**
     * set方法 set 买卖方向
     */
    public final synchronized void setBidAsk(String bidAsk) {
        this.bidAsk.setValue(bidAsk);
    }

    /**
     * get方法 get 开平仓标志
     */
    public final synchronized String getEOFlag() {
        return this.eOFlag.getValue();
    }

    /**
     * set方法 set 开平仓标志
     */
    public final synchronized void setEOFlag(String eOFlag) {
        this.eOFlag.setValue(eOFlag);
    }

    /**
     * set方法 set 柜台委托号
     */
    public final synchronized void setLocalOrderNo(String localOrderNo) {
        // There is no getter for localOrderNo in this class. copy, writeToParcel and toJson read
        // the tag's value directly.
        this.localOrderNo.setValue(localOrderNo);
    }

    /**
     * get方法 get 委托量
     */
    public final synchronized String getOrderVol() {
        return this.orderVol.getValue();
    }

    /**
     * set方法 set 委托量
     */
    public final synchronized void setOrderVol(String orderVol) {
        this.orderVol.setValue(orderVol);
    }

    /**
     * get方法 get 委托价格
     */
    public final synchronized String getOrderPrice() {
        return this.orderPrice.getValue();
    }

    /**
     * set方法 set 委托价格
     */
    public final synchronized void setOrderPrice(String orderPrice) {
        this.orderPrice.setValue(orderPrice);
    }

    /**
     * get方法 get 期货类别
     */
    public final synchronized String getFuturesType() {
        return this.futuresType.getValue();
    }

    /**
     * set方法 set 期货类别
     */
    public final synchronized void setFuturesType(String futurestype) {
        this.futuresType.setValue(futurestype);
    }

    /**
     * get方法 get 条件类型
     */
    public final synchronized String getCondiType() {
        return this.condiType.getValue();
    }

    /**
     * set方法 set 条件类型
     */
    public final synchronized void setCondiType(String condiType) {
        this.condiType.setValue(condiType);
    }

    /**
     * get方法 get 比较价格
     */
    public final synchronized String getCompPrice() {
        return this.compPrice.getValue();
    }

    /**
     * set方法 set 比较价格
     */
    public final synchronized void setCompPrice(String compPrice) {
        this.compPrice.setValue(compPrice);
    }

    /**
     * get方法 get 比较符号
     */
    public final synchronized String getCondiAttri() {
        return this.condiAttri.getValue();
    }

    /**
     * set方法 set 比较符号
     */
    public final synchronized void setCondiAttri(String condiAttri) {
        this.condiAttri.setValue(condiAttri);
    }

    /**
     * get方法 get 涨跌额
     */
    public final synchronized String getUppriceNum() {
        return this.uppriceNum.getValue();
    }

    /**
     * set方法 set 涨跌额
     */
    public final synchronized void setUppriceNum(String uppriceNum) {
        this.uppriceNum.setValue(uppriceNum);
    }

    /**
     * get方法 get 触发上限
     */
    public final synchronized String getCondiLimit() {
        return this.condiLimit.getValue();
    }

    /**
     * set方法 set 触发上限
     */
    public final synchronized void setCondiLimit(String condiLimit) {
        this.condiLimit.setValue(condiLimit);
    }

    /**
     * get方法 get 触发下限
     */
    public final synchronized String getCondiTouch() {
        return this.condiTouch.getValue();
    }

    /**
     * set方法 set 触发下限
     */
    public final synchronized void setCondiTouch(String condiTouch) {
        this.condiTouch.setValue(condiTouch);
    }

    /**
     * get方法 get 委托时间
     */
    public final synchronized String getCondiSetTime() {
        return this.condiSetTime.getValue();
    }

    /**
     * set方法 set 委托时间
     */
    public final synchronized void setCondiSetTime(String condiSetTime) {
        this.condiSetTime.setValue(condiSetTime);
    }

    /**
     * get方法 get 是否当日有效
     */
    public final synchronized int getCondiAvadate() {
        // Missing or non-numeric values read as 0.
        return getIntTageValue(this.condiAvadate, 0);
    }

    /**
     * set方法 set 是否当日有效
     */
    public final synchronized void setCondiAvadate(int condiAvadate) {
        // Writes the decimal string directly, which gives the same result as setIntTageValue.
        this.condiAvadate.setValue(String.valueOf(condiAvadate));
    }

    /**
     * get方法 get 委托类型
     */
    public final synchronized int getCondiOrdtype() {
        // The default here is 1, not 0, so an empty or non-numeric order-type tag reads as 1.
        // lossOrdtype and profitOrdtype use the same default.
        return getIntTageValue(this.condiOrdtype, 1);
    }

    /**
     * set方法 set 委托类型
     */
    public final synchronized void setCondiOrdtype(int condiOrdtype) {
        this.condiOrdtype.setValue(String.valueOf(condiOrdtype));
    }

    /**
     * get方法 get 客户端标识
     */
    public final synchronized String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    /**
     * set方法 set 客户端标识
     */
    public final synchronized void setReqIdentify(String reqIdentify) {
        this.reqIdentify.setValue(reqIdentify);
    }



    /**
     * get方法 get 成交日期
     */
    public final synchronized String getHappenDate() {
        // The bean's value for this tag comes only from copy or fromJson, because the setter below
        // is private.
        return happenDate.getValue();
    }
    /**
     * set方法 set 成交日期
     */
    private synchronized void setHappenDate(String happenDate) {
        // Private, with copy and fromJson as its only callers in this class.
        this.happenDate.setValue(happenDate);
    }

    /**
     * set方法 set commentMessage
     */
    private synchronized void setCommentMessage(String commentMessage) {
        this.commentMessage.setValue(commentMessage);
    }


    /**
     * Builds a fresh bean and fills it tag by tag through the setters, reading plain fields
     * directly. Tags read through int getters are normalised on the way. For example, a
     * terminalType of "abc" comes out as "201", an empty condiOrdtype as "1", and an empty
     * pauseSignal as "0". String tags are copied as-is.
     */
    public final ConditionListResTBean copy() {
        ConditionListResTBean newbean = new ConditionListResTBean();

        // Copies the userName value through the synchronized setter; like the other string tags it
        // is copied as-is, null included.
        newbean.setUserName(userName.getValue());
        // getBackCode is static and returns 0, so the copy's backCode tag holds "0".
        newbean.setBackCode(getBackCode());
        newbean.setResult(result.getValue());
        newbean.setBidAsk(bidAsk.getValue());
        // Goes through the int getter, so an unparseable basicPriceType comes out as "0" in the
        // copy.
        newbean.setBasicPriceType(getBasicPriceType());
        newbean.setCompPrice(compPrice.getValue());
        newbean.setCondiAskOver(condiAskOver.getValue());
        newbean.setCondiAttri(condiAttri.getValue());
        // condiAvadate goes through its int getter, so an empty value becomes "0" in the copy.
        newbean.setCondiAvadate(getCondiAvadate());
        newbean.setCondiBidOver(condiBidOver.getValue());
        newbean.setCondiCuoDate(condiCuoDate.getValue());
        newbean.setCondiCuoTime(condiCuoTime.getValue());
        newbean.setCondiLimit(condiLimit.getValue());
        newbean.setCondiOrderMsg(condiOrderMsg.getValue());
        newbean.setCondiOrderSte(condiOrderSte.getValue());
        newbean.setCondiOrdtype(getCondiOrdtype());
        newbean.setCondiSeral(condiSeral.getValue());
        newbean.setCondiSetDate(condiSetDate.getValue());
        newbean.setCondiSetTime(condiSetTime.getValue());

        // modDate, stockCondiStyle and promptContent are plain fields, so they are assigned
        // directly rather than through tag setters.
        newbean.modDate = modDate;
        newbean.stockCondiStyle = stockCondiStyle;
        newbean.promptContent = promptContent;

        newbean.setCondiTime(condiTime.getValue());
        newbean.setCondiTouch(condiTouch.getValue());
        newbean.setCondiType(condiType.getValue());
        newbean.setContract(contract.getValue());
        newbean.setEOFlag(eOFlag.getValue());
        newbean.setExhangeNo(exhangeNo.getValue());
        newbean.setIsAutoFullStop(getIsAutoFullStop());
        newbean.setLastVolume(lastVolume.getValue());

        newbean.setLocalOrderNo(localOrderNo.getValue());

        newbean.setLossOrdtype(getLossOrdtype());
        newbean.setLossOrdtypePrice(lossOrdtypePrice.getValue());
        newbean.setFuturesType(futuresType.getValue());
        newbean.setMessage(message.getValue());
        newbean.setOpiqty(opiqty.getValue());
        newbean.setOrderPrice(orderPrice.getValue());
        newbean.setOrderVol(orderVol.getValue());
        newbean.setPcCompAnother(pcCompAnother.getValue());
        newbean.setPcCompPrice(pcCompPrice.getValue());
        newbean.setPcLossLimitPrice(pcLossLimitPrice.getValue());
        newbean.setPcStopProfitPrice(pcStopProfitPrice.getValue());

        // getPlaceNum and setPlaceNum are private, which is why the copy reaches them from inside
        // this class only.
        newbean.setPlaceNum(getPlaceNum());

        newbean.setProfitOrdtype(getProfitOrdtype());
        newbean.setProfitOrdtypePrice(profitOrdtypePrice.getValue());
        newbean.setRecordNum(recordNum.getValue());
        newbean.setReqIdentify(reqIdentify.getValue());
        // happenDate and commentMessage are set through their private setters. This and fromJson
        // are the only paths that fill them.
        newbean.setHappenDate(happenDate.getValue());
        newbean.setCommentMessage(commentMessage.getValue());

        newbean.setStrategyType(getStrategyType());
        newbean.setOrderType(orderType.getValue());
        // An unparseable terminalType comes out as "201" here.
        newbean.setTerminalType(getTerminalType());
        newbean.setTodayOpiqty(todayOpiqty.getValue());
        newbean.setUppriceNum(uppriceNum.getValue());
        newbean.setOpifreeqty(opifreeqty.getValue());
        newbean.setTodayOpifreeqty(todayOpifreeqty.getValue());
        newbean.setPauseSignal(getPauseSignal());

        // The plain fields are assigned directly, each holding the same value as in this bean.
        newbean.marketId = this.marketId;
        newbean.nameId = this.nameId;
        newbean.passWord = this.passWord;
        newbean.tradeCode = this.tradeCode;
        newbean.orderNo = this.orderNo;
        newbean.tradeDate = this.tradeDate;
        newbean.securitiesType = this.securitiesType;
        
        // The returned bean has its own FixTag objects, created by its constructor. Changing a tag
        // value on the copy later does not change this bean's tag.
        return newbean;
        
    }


    @Override
    public int describeContents() {
        // Returns 0, meaning the parcel holds no file descriptors.
        return 0;
    }

    /**
     * 必须做的方法 写到parcel对象中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // headerBean, inherited from the superclass, goes first, and the tag strings follow in the
        // same order the constructor adds them to tagList. The reader has to consume the header,
        // then each tag string, then the plain fields, in exactly this order.
        dest.writeParcelable(headerBean, flags); // 一定要写到parcel中
        // Writes the raw tag strings, not parsed ints. Unlike copy and toJson, an unparseable
        // value such as "abc" in terminalType travels through the parcel unchanged.
        dest.writeString(userName.getValue());
        dest.writeString(result.getValue());
        dest.writeString(backCode.getValue());
        dest.writeString(message.getValue());
        dest.writeString(recordNum.getValue());
        dest.writeString(placeNum.getValue());
        dest.writeString(condiSeral.getValue());
        dest.writeString(exhangeNo.getValue());
        dest.writeString(contract.getValue());
        dest.writeString(bidAsk.getValue());
        dest.writeString(eOFlag.getValue());
        dest.writeString(localOrderNo.getValue());
        dest.writeString(orderVol.getValue());
        dest.writeString(orderPrice.getValue());
        dest.writeString(futuresType.getValue());
        dest.writeString(condiType.getValue());
        dest.writeString(compPrice.getValue());
        dest.writeString(condiAttri.getValue());
        dest.writeString(uppriceNum.getValue());

        dest.writeString(condiLimit.getValue());
        dest.writeString(condiTouch.getValue());
        dest.writeString(condiSetTime.getValue());
        dest.writeString(condiSetDate.getValue());
        dest.writeString(condiCuoTime.getValue());
        dest.writeString(condiCuoDate.getValue());

        dest.writeString(condiOrderSte.getValue());
        dest.writeString(condiOrderMsg.getValue());
        // condiAvadate and condiOrdtype are written as their stored strings here, even though
        // their getters return ints.
        dest.writeString(condiAvadate.getValue());
        dest.writeString(condiOrdtype.getValue());
        dest.writeString(condiTime.getValue());

        dest.writeString(condiBidOver.getValue());
        dest.writeString(condiAskOver.getValue());
        dest.writeString(strategyType.getValue());

        dest.writeString(basicPriceType.getValue());
        dest.writeString(lossOrdtype.getValue());
        dest.writeString(profitOrdtype.getValue());
        dest.writeString(lossOrdtypePrice.getValue());
        dest.writeString(profitOrdtypePrice.getValue());
        dest.writeString(isAutoFullStop.getValue());
        dest.writeString(terminalType.getValue());
        dest.writeString(pcLossLimitPrice.getValue());
        dest.writeString(pcStopProfitPrice.getValue());
        dest.writeString(pcCompPrice.getValue());
        dest.writeString(pcCompAnother.getValue());
        dest.writeString(opiqty.getValue());
        dest.writeString(todayOpiqty.getValue());
        dest.writeString(opifreeqty.getValue());
        dest.writeString(todayOpifreeqty.getValue());
        dest.writeString(lastVolume.getValue());
        dest.writeString(orderType.getValue());
        dest.writeString(pauseSignal.getValue());
        dest.writeString(reqIdentify.getValue());
        dest.writeString(happenDate.getValue());
        dest.writeString(commentMessage.getValue());

        // The plain fields follow the tags: two ints, then five strings, then stockCondiStyle as
        // an int, then promptContent and securitiesType. Any new field has to be added at the same
        // position on the read side.
        dest.writeInt(marketId);
        dest.writeInt(nameId);
        dest.writeString(passWord);
        dest.writeString(tradeCode);
        dest.writeString(orderNo);
        dest.writeString(tradeDate);
        dest.writeString(modDate);
        // stockCondiStyle is written as an int between modDate and promptContent, so readers must
        // switch from strings to an int at this point.
        dest.writeInt(stockCondiStyle);
        dest.writeString(promptContent);
        dest.writeString(securitiesType);
    }

    // 反序列化
    public static final Creator<ConditionListResTBean> CREATOR = new ConditionListResTBeanCreator();


    /**
     * get方法 get 委托日期
     */
    public final synchronized String getCondiSetDate() {
        return condiSetDate.getValue();
    }

    /**
     * set方法 set 委托日期
     */
    public final synchronized void setCondiSetDate(String condiSetDate) {
        this.condiSetDate.setValue(condiSetDate);
    }

    /**
     * get方法 get 触发时间
     */
    public final synchronized String getCondiCuoTime() {
        return condiCuoTime.getValue();
    }

    /**
     * set方法 set 触发时间
     */
    public final synchronized void setCondiCuoTime(String condiCuoTime) {
        this.condiCuoTime.setValue(condiCuoTime);
    }

    /**
     * get方法 get 触发日期
     */
    public final synchronized String getCondiCuoDate() {
        return condiCuoDate.getValue();
    }

    /**
     * set方法 set 触发日期
     */
    public final synchronized void setCondiCuoDate(String condiCuoDate) {
        this.condiCuoDate.setValue(condiCuoDate);
    }

    /**
     * get方法 get 委托状态
     */
    public final synchronized String getCondiOrderSte() {
        return condiOrderSte.getValue();
    }

    /**
     * set方法 set 委托状态
     */
    public final synchronized void setCondiOrderSte(String condiOrderSte) {
        this.condiOrderSte.setValue(condiOrderSte);
    }

    /**
     * get方法 get 禁止亏损委托类型
     */
    public final int getLossOrdtype() {
        // The default here is 1, matching getProfitOrdtype. A tag holding "2" reads as 2 and an
        // empty tag reads as 1.
        return getIntTageValue(this.lossOrdtype, 1);
    }

    /**
     * set方法 set 禁止亏损委托类型
     */
    public final void setLossOrdtype(int lossOrdtype) {
        setIntTageValue(this.lossOrdtype, lossOrdtype);
    }

    /**
     * get方法 get 禁止盈利委托类型
     */
    public final int getProfitOrdtype() {
        // Returns 1 when the profit order-type tag is empty or not a whole number.
        return getIntTageValue(this.profitOrdtype, 1);
    }

    /**
     * set方法 set 禁止盈利委托类型
     */
    public final void setProfitOrdtype(int profitOrdtype) {
        setIntTageValue(this.profitOrdtype, profitOrdtype);
    }

    /**
     * get方法 get 禁止亏损委托价格
     */
    public final String getLossOrdtypePrice() {
        return this.lossOrdtypePrice.getValue();
    }

    /**
     * set方法 set 禁止亏损委托价格
     */
    public final void setLossOrdtypePrice(String lossOrdtypePrice) {
        this.lossOrdtypePrice.setValue(lossOrdtypePrice);
    }

    /**
     * get方法 get 禁止盈利委托价格
     */
    public final String getProfitOrdtypePrice() {
        return this.profitOrdtypePrice.getValue();
    }

    /**
     * set方法 set 禁止盈利委托价格
     */
    public final void setProfitOrdtypePrice(String profitOrdtypePrice) {
        this.profitOrdtypePrice.setValue(profitOrdtypePrice);
    }

    /**
     * get方法 get 条件委托状态描述
     */
    public final synchronized String getCondiOrderMsg() {
        return condiOrderMsg.getValue();
    }

    /**
     * set方法 set 条件委托状态描述
     */
    public final synchronized void setCondiOrderMsg(String condiOrderMsg) {
        this.condiOrderMsg.setValue(condiOrderMsg);
    }

    /**
     * get方法 get 返回码
     */
    public static int getBackCode() {
        // Static: it reads no instance state. value starts at 0 and the try assigns
        // Integer.valueOf(0), so every call returns 0; copy and toJson use this result for
        // backCode.
        int value = 0;
        try {
            value = Integer.valueOf(0);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * set方法 set 返回码
     */
    private void setBackCode(int backCode) {
        // Private: within this class only copy and fromJson call it, writing the decimal string of
        // the int they pass.
        this.backCode.setValue(String.valueOf(backCode));
    }

    /**
     * Puts each tag and plain field under a fixed key. Int-typed tags go out as numbers through
     * their parsing getters, so defaults replace unparseable values, and the rest go out as raw
     * strings. A JSONObject.put with a null value removes the key, so a null tag or field is
     * simply absent from the result.
     */
    public final org.json.JSONObject toJson() {
        org.json.JSONObject jsonObj = new org.json.JSONObject();
        try {
            // Key names here must match the ones fromJson looks up; a key renamed in one method
            // and not the other is silently skipped on the way back.
            jsonObj.put("userName", this.userName.getValue());
            jsonObj.put("result", this.result.getValue());
            // Writes the static getBackCode result, which is 0, as a number.
            jsonObj.put("backCode", getBackCode());
            jsonObj.put("message", this.message.getValue());
            jsonObj.put("recordNum", this.recordNum.getValue());
            // placeNum is written as a number from getPlaceNum, so "x" becomes 0; fromJson reads
            // it back with getInt.
            jsonObj.put("placeNum", getPlaceNum());
            jsonObj.put("condiSeral", this.condiSeral.getValue());
            jsonObj.put("exhangeNo", this.exhangeNo.getValue());
            jsonObj.put("contract", this.contract.getValue());
            jsonObj.put("bidAsk", this.bidAsk.getValue());
            jsonObj.put("eOFlag", this.eOFlag.getValue());
            jsonObj.put("localOrderNo", this.localOrderNo.getValue());
            jsonObj.put("orderVol", this.orderVol.getValue());
            jsonObj.put("orderPrice", this.orderPrice.getValue());
            // The key is "m_Futurestype", not the field name futuresType; fromJson uses the same
            // key.
            jsonObj.put("m_Futurestype", this.futuresType.getValue());
            jsonObj.put("condiType", this.condiType.getValue());
            jsonObj.put("compPrice", this.compPrice.getValue());
            jsonObj.put("condiAttri", this.condiAttri.getValue());
            jsonObj.put("uppriceNum", this.uppriceNum.getValue());
            jsonObj.put("condiLimit", this.condiLimit.getValue());
            jsonObj.put("condiTouch", this.condiTouch.getValue());
            // The key spells "condiSettime" with a lower-case t, and fromJson reads the same
            // spelling.
            jsonObj.put("condiSettime", this.condiSetTime.getValue());
            jsonObj.put("condiSetDate", this.condiSetDate.getValue());
            jsonObj.put("condiCuoTime", this.condiCuoTime.getValue());
            jsonObj.put("condiCuoDate", this.condiCuoDate.getValue());
            jsonObj.put("modDate", this.modDate);
            jsonObj.put("condiOrderSte", this.condiOrderSte.getValue());
            jsonObj.put("condiOrderMsg", this.condiOrderMsg.getValue());
            // condiAvadate and condiOrdtype go out as numbers, with defaults 0 and 1 for
            // unparseable values.
            jsonObj.put("condiAvadate", getCondiAvadate());
            jsonObj.put("condiOrdtype", getCondiOrdtype());
            jsonObj.put("condiTime", this.condiTime.getValue());
            jsonObj.put("condiBidOver", this.condiBidOver.getValue());
            jsonObj.put("condiAskOver", this.condiAskOver.getValue());
            jsonObj.put("strategyType", getStrategyType());
            jsonObj.put("basicPriceType", getBasicPriceType());
            jsonObj.put("lossOrdtype", getLossOrdtype());
            jsonObj.put("profitOrdtype", getProfitOrdtype());
            jsonObj.put("lossOrdtypePrice", this.lossOrdtypePrice.getValue());
            jsonObj.put("profitOrdtypePrice", this.profitOrdtypePrice.getValue());
            jsonObj.put("isAutoFullStop", getIsAutoFullStop());
            // Written via getTerminalType, so an unparseable value appears as 201 in the JSON.
            jsonObj.put("terminalType", getTerminalType());
            jsonObj.put("pcLossLimitPrice", this.pcLossLimitPrice.getValue());
            jsonObj.put("pcStopProfitPrice", this.pcStopProfitPrice.getValue());
            jsonObj.put("pcCompPrice", this.pcCompPrice.getValue());
            jsonObj.put("pcCompAnother", this.pcCompAnother.getValue());
            jsonObj.put("opiqty", this.opiqty.getValue());
            jsonObj.put("todayOpiqty", this.todayOpiqty.getValue());
            jsonObj.put("opifreeqty", this.opifreeqty.getValue());
            jsonObj.put("todayOpifreeqty", this.todayOpifreeqty.getValue());
            jsonObj.put("lastVolume", this.lastVolume.getValue());
            // The key is "m_OrderType", matching the label used in toString and the key read by
            // fromJson.
            jsonObj.put("m_OrderType", this.orderType.getValue());
            jsonObj.put("pauseSignal", getPauseSignal());
            jsonObj.put("reqIdentify", this.reqIdentify.getValue());
            jsonObj.put("happenDate", this.happenDate.getValue());
            jsonObj.put("commentMessage", this.commentMessage.getValue());

            // marketId and nameId are ints, so they are always present in the output, as 0 if
            // never set.
            jsonObj.put("marketId", this.marketId);
            jsonObj.put("nameId",  this.nameId);
            jsonObj.put("passWord", this.passWord);
            jsonObj.put("tradeCode", this.tradeCode);
            jsonObj.put("orderNo", this.orderNo);
            jsonObj.put("tradeDate", this.tradeDate);
            jsonObj.put("securitiesType", this.securitiesType);
            jsonObj.put("stockCondiStyle", this.stockCondiStyle);
            jsonObj.put("promptContent", this.promptContent);
        } catch (org.json.JSONException e) {
            // Keys already put before an exception stay in the object that is returned.
            e.printStackTrace();
        }

        // Round trip example: a terminalType of "abc" is written as 201 and then restored by
        // fromJson as "201".
        return jsonObj;
    }

    /**
     * Starts from a fresh bean, so any key that is absent leaves the constructor's state: tag
     * values as a new FixTag holds them, 0 for the int fields, and null for the String fields.
     * json must be non-null; a null argument throws NullPointerException, which the JSONException
     * catch does not handle.
     */
    public static ConditionListResTBean fromJson(org.json.JSONObject json) {
        ConditionListResTBean bean = new ConditionListResTBean();
        try {
            // Each key is optional and checked with has before reading, so a partial object fills
            // only the fields it names.
            if (json.has("userName")) bean.setUserName(json.getString("userName"));
            if (json.has("result")) bean.setResult(json.getString("result"));
            // backCode is read with getInt; a value that cannot be read as an int throws
            // JSONException, and the whole method then returns null.
            if (json.has("backCode")) bean.setBackCode(json.getInt("backCode"));
            if (json.has("message")) bean.setMessage(json.getString("message"));
            if (json.has("recordNum")) bean.setRecordNum(json.getString("recordNum"));
            // placeNum goes through getInt and the private setter, matching the number toJson
            // writes.
            if (json.has("placeNum")) bean.setPlaceNum(json.getInt("placeNum"));
            if (json.has("condiSeral")) bean.setCondiSeral(json.getString("condiSeral"));
            if (json.has("exhangeNo")) bean.setExhangeNo(json.getString("exhangeNo"));
            if (json.has("contract")) bean.setContract(json.getString("contract"));
            if (json.has("bidAsk")) bean.setBidAsk(json.getString("bidAsk"));
            if (json.has("eOFlag")) bean.setEOFlag(json.getString("eOFlag"));
            if (json.has("localOrderNo")) bean.setLocalOrderNo(json.getString("localOrderNo"));
            if (json.has("orderVol")) bean.setOrderVol(json.getString("orderVol"));
            if (json.has("orderPrice")) bean.setOrderPrice(json.getString("orderPrice"));
            // Reads "m_Futurestype", the key toJson writes for futuresType.
            if (json.has("m_Futurestype")) bean.setFuturesType(json.getString("m_Futurestype"));
            if (json.has("condiType")) bean.setCondiType(json.getString("condiType"));
            if (json.has("compPrice")) bean.setCompPrice(json.getString("compPrice"));
            if (json.has("condiAttri")) bean.setCondiAttri(json.getString("condiAttri"));
            if (json.has("uppriceNum")) bean.setUppriceNum(json.getString("uppriceNum"));
            if (json.has("condiLimit")) bean.setCondiLimit(json.getString("condiLimit"));
            if (json.has("condiTouch")) bean.setCondiTouch(json.getString("condiTouch"));
            if (json.has("condiSettime")) bean.setCondiSetTime(json.getString("condiSettime"));
            if (json.has("condiSetDate")) bean.setCondiSetDate(json.getString("condiSetDate"));
            if (json.has("condiCuoTime")) bean.setCondiCuoTime(json.getString("condiCuoTime"));
            if (json.has("condiCuoDate")) bean.setCondiCuoDate(json.getString("condiCuoDate"));
            // modDate is a plain field, so it is assigned directly.
            if (json.has("modDate")) bean.modDate = json.getString("modDate");
            if (json.has("condiOrderSte")) bean.setCondiOrderSte(json.getString("condiOrderSte"));
            if (json.has("condiOrderMsg")) bean.setCondiOrderMsg(json.getString("condiOrderMsg"));
            // These int-typed tags are read with getInt and stored as decimal strings by their
            // setters.
            if (json.has("condiAvadate")) bean.setCondiAvadate(json.getInt("condiAvadate"));
            if (json.has("condiOrdtype")) bean.setCondiOrdtype(json.getInt("condiOrdtype"));
            if (json.has("condiTime")) bean.setCondiTime(json.getString("condiTime"));
            if (json.has("condiBidOver")) bean.setCondiBidOver(json.getString("condiBidOver"));
            if (json.has("condiAskOver")) bean.setCondiAskOver(json.getString("condiAskOver"));
            if (json.has("strategyType")) bean.setStrategyType(json.getInt("strategyType"));
            if (json.has("basicPriceType")) bean.setBasicPriceType(json.getInt("basicPriceType"));
            if (json.has("lossOrdtype")) bean.setLossOrdtype(json.getInt("lossOrdtype"));
            if (json.has("profitOrdtype")) bean.setProfitOrdtype(json.getInt("profitOrdtype"));
            if (json.has("lossOrdtypePrice")) bean.setLossOrdtypePrice(json.getString("lossOrdtypePrice"));
            if (json.has("profitOrdtypePrice")) bean.setProfitOrdtypePrice(json.getString("profitOrdtypePrice"));
            if (json.has("isAutoFullStop")) bean.setIsAutoFullStop(json.getInt("isAutoFullStop"));
            // A terminalType read here replaces the tag value; when the key is absent,
            // getTerminalType keeps returning 201 for the unset tag.
            if (json.has("terminalType")) bean.setTerminalType(json.getInt("terminalType"));
            if (json.has("pcLossLimitPrice")) bean.setPcLossLimitPrice(json.getString("pcLossLimitPrice"));
            if (json.has("pcStopProfitPrice")) bean.setPcStopProfitPrice(json.getString("pcStopProfitPrice"));
            if (json.has("pcCompPrice")) bean.setPcCompPrice(json.getString("pcCompPrice"));
            if (json.has("pcCompAnother")) bean.setPcCompAnother(json.getString("pcCompAnother"));
            if (json.has("opiqty")) bean.setOpiqty(json.getString("opiqty"));
            if (json.has("todayOpiqty")) bean.setTodayOpiqty(json.getString("todayOpiqty"));
            if (json.has("opifreeqty")) bean.setOpifreeqty(json.getString("opifreeqty"));
            if (json.has("todayOpifreeqty")) bean.setTodayOpifreeqty(json.getString("todayOpifreeqty"));
            if (json.has("lastVolume")) bean.setLastVolume(json.getString("lastVolume"));
            if (json.has("m_OrderType")) bean.setOrderType(json.getString("m_OrderType"));
            if (json.has("pauseSignal")) bean.setPauseSignal(json.getInt("pauseSignal"));
            if (json.has("reqIdentify")) bean.setReqIdentify(json.getString("reqIdentify"));
            if (json.has("happenDate")) bean.setHappenDate(json.getString("happenDate"));
            if (json.has("commentMessage")) bean.setCommentMessage(json.getString("commentMessage"));

            // Plain fields are assigned directly. A missing "marketId" leaves 0, and a missing
            // "passWord" leaves null.
            if (json.has("marketId")) bean.marketId = json.getInt("marketId");
            if (json.has("nameId")) bean.nameId = json.getInt("nameId");
            if (json.has("passWord")) bean.passWord = json.getString("passWord");
            if (json.has("tradeCode")) bean.tradeCode = json.getString("tradeCode");
            if (json.has("orderNo")) bean.orderNo = json.getString("orderNo");
            if (json.has("tradeDate")) bean.tradeDate = json.getString("tradeDate");
            if (json.has("securitiesType")) bean.securitiesType = json.getString("securitiesType");
            // stockCondiStyle is read with getInt; if the key is absent it keeps its initial 0.
            if (json.has("stockCondiStyle")) bean.stockCondiStyle = json.getInt("stockCondiStyle");
            if (json.has("promptContent")) bean.promptContent = json.getString("promptContent");

        } catch (org.json.JSONException e) {
            // Any JSONException, such as a type mismatch on one key, is logged and the partially
            // filled bean is dropped.
            LogUtil.logException("jsonToConditionListResTBean时出错："  ,  e ,false);
            // Callers must check for null: one bad key loses the whole record, not just that
            // field.
            bean = null;
        }
        // Returns either a bean carrying the keys that were present, or null after a
        // JSONException.
        return bean;
    }
}
