/*
 * Holds one response record as forty-five FixTag objects, each tied to a FIX tag number and
 * holding its value as text. The constructor puts the tags in a fixed order into the inherited
 * tags list and then calls buildIndex. Callers read and write values through setters and getters.
 * Numeric fields also get int setters that store decimal text and int getters that parse it back,
 * using a default that differs by field. The bean can be duplicated with copy, written to an
 * Android Parcel as head followed by the tag strings, and printed with toString, and several extra
 * setters write into tags kept under other field names.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSearchPrepareStoplossListResTBean extends FixMessage implements
        Parcelable {

    /**
     * Each tag is built from its FIX tag number, the type name String and false, so every value is
     * stored as text, even for fields that also have int accessors.
     */
    FixTag userName = new FixTag("10001", "String", false);

    FixTag clientNo = new FixTag("10901", "String", false);
    FixTag subAccount = new FixTag("10902", "String", false);
    FixTag branchNo = new FixTag("10903", "String", false);

    FixTag recordNum = new FixTag("10029", "String", false);
    FixTag placeNum = new FixTag("11360", "String", false);

    FixTag condiSeral = new FixTag("13420", "String", false);

    FixTag exhangeNo = new FixTag("10030", "String", false); // 交易所代码

    FixTag contract = new FixTag("10035", "String", false); // 合约代码

    FixTag bidAsk = new FixTag("10038", "String", false); // 买卖方向

    FixTag eOFlag = new FixTag("10039", "String", false); // 开平标志

    FixTag priceMode = new FixTag("10036", "String", false); // 价格模式

    FixTag localOrderNo = new FixTag("10051", "String", false);

    FixTag orderVol = new FixTag("10057", "String", false);

    FixTag orderPrice = new FixTag("10058", "String", false);

    FixTag orderTime = new FixTag("10067", "String", false);

    FixTag orderSource = new FixTag("10550", "String", false);

    FixTag condiType = new FixTag("13401", "String", false); // 条件类型

    FixTag condiAttri = new FixTag("13403", "String", false); // 条件属性

    FixTag triggerMode = new FixTag("13446", "String", false); // 触发模式

    FixTag condiTouch = new FixTag("13408", "String", false);

    FixTag setDate = new FixTag("13409", "String", false);

    FixTag setTime = new FixTag("13425", "String", false);

    FixTag condiAvadate = new FixTag("13412", "String", false);

    FixTag condiOrdtype = new FixTag("13414", "String", false);

    FixTag condiBidOver = new FixTag("13443", "String", false);

    FixTag condiAskOver = new FixTag("13444", "String", false);

    FixTag strategyType = new FixTag("13445", "String", false); // 策略类型

    FixTag basicPriceType = new FixTag("13447", "String", false);

    FixTag lossOrdtype = new FixTag("13448", "String", false); // 亏损条件保护价类型

    FixTag profitOrdtype = new FixTag("13449", "String", false); // 盈利条件保护价类型

    FixTag lossOrdtypePrice = new FixTag("13450", "String", false);

    FixTag profitOrdtypePrice = new FixTag("13451", "String", false);

    FixTag isAutoFullStop = new FixTag("13452", "String", false);

    FixTag terminalType = new FixTag("10500", "String", false); // 委托下单来源

    FixTag pcLossLimitPrice = new FixTag("13463", "String", false);

    FixTag pcStopProfitPrice = new FixTag("13464", "String", false);

    FixTag pauseSignal = new FixTag("13468", "String", false);

    FixTag opiqty = new FixTag("10087", "String", false);

    FixTag opifreeqty = new FixTag("10089", "String", false);

    FixTag orderFlag = new FixTag("13731", "String", false);

    FixTag cancelFlag = new FixTag("13505", "String", false);

    FixTag validity = new FixTag("13503", "String", false);

    FixTag remark = new FixTag("10908", "String", false);

    FixTag condiStatus = new FixTag("13401", "String", false);

    public FixSearchPrepareStoplossListResTBean() {
        super();
        // Drops anything the superclass put in tags, so the list holds exactly the tags below, in
        // this order.
        tags.clear();
        tags.add(userName);
        tags.add(clientNo);
        tags.add(subAccount);
        tags.add(branchNo);
        tags.add(recordNum);
        tags.add(placeNum);
        tags.add(condiSeral);
        tags.add(exhangeNo);
        tags.add(contract);
        tags.add(bidAsk);
        tags.add(eOFlag);
        tags.add(priceMode);
        tags.add(localOrderNo);
        tags.add(orderVol);
        tags.add(orderPrice);
        tags.add(orderTime);
        tags.add(orderSource);
        tags.add(condiType);
        tags.add(condiAttri);
        tags.add(triggerMode);
        tags.add(condiTouch);
        tags.add(setDate);
        tags.add(setTime);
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
        tags.add(isAutoFullStop);
        tags.add(terminalType);
        tags.add(pcLossLimitPrice);
        tags.add(pcStopProfitPrice);
        tags.add(pauseSignal);
        tags.add(opiqty);
        tags.add(opifreeqty);
        tags.add(orderFlag);
        tags.add(cancelFlag);
        tags.add(validity);
        tags.add(remark);
        tags.add(condiStatus);
        // Called once, after the last tag is added, so any tag added after this point would not be
        // covered by this call.
        buildIndex();
    }

    /**
     * Synchronized accessors lock on this bean instance; others in this class, such as
     * setPriceMode, take no lock.
     */
    public synchronized void setUserName(String value) {
        userName.setValue(value);
    }

    @Override
    public String toString() {
        // Prints the tags in its own order, not the order of the tags list, and relies on FixTag's
        // toString for each value; setDate is printed after setTime under the setTime label,
        // separated by a space.
        return "userName:" + userName +
                "|recordNum:" + recordNum +
                "|placeNum:" + placeNum
                + "|condiSeral:" + condiSeral
                + "|exhangeNo:" + exhangeNo
                + "|contract:" + contract
                + "|bidAsk:" + bidAsk
                + "|eOFlag:" + eOFlag
                + "|LocalOrderNo:" + localOrderNo
                + "|orderVol:" + orderVol
                + "|condiOrdtype:" + condiOrdtype
                + "|orderPrice:" + orderPrice
                + "|condiType:" + condiType
                + "|condiAttri:" + condiAttri
                + "|condiTouch:" + condiTouch
                + "|condiAvadate:" + condiAvadate
                + "|setTime:" + setTime + " " + setDate
                + "|condiBidOver:" + condiBidOver
                + "|condiAskOver:" + condiAskOver
                + "|strategyType:" + strategyType
                + "|basicPriceType:" + basicPriceType
                + "|lossOrdtype:" + lossOrdtype
                + "|profitOrdtype:" + profitOrdtype
                + "|lossOrdtypePrice:" + lossOrdtypePrice
                + "|profitOrdtypePrice:" + profitOrdtypePrice
                + "|isAutoFullStop:" + isAutoFullStop
                + "|terminalType:" + terminalType
                + "|PCLossLimitPrice:" + pcLossLimitPrice
                + "|PCStopProfitPrice:" + pcStopProfitPrice
                + "|Opiqty:" + opiqty
                + "|Opifreeqty:" + opifreeqty
                + "|pauseSignal:" + pauseSignal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // head goes first as a Parcelable, then the tag values follow as plain strings.
        // Parcel.writeString accepts null, so unset values pass through as null.
        dest.writeParcelable(head, flags);
        // A Parcel carries no field names, so CREATOR has to read head and then these strings in
        // exactly this order; adding, removing or moving a line here needs the same change in the
        // reader.
        dest.writeString(userName.getValue());
        dest.writeString(clientNo.getValue());
        dest.writeString(subAccount.getValue());
        dest.writeString(branchNo.getValue());
        dest.writeString(recordNum.getValue());
        dest.writeString(placeNum.getValue());
        dest.writeString(condiSeral.getValue());
        dest.writeString(exhangeNo.getValue());
        dest.writeString(contract.getValue()); // 合约代码
        dest.writeString(bidAsk.getValue()); // 买卖方向
        dest.writeString(eOFlag.getValue()); // 开平标志
        dest.writeString(priceMode.getValue()); // 价格模式
        dest.writeString(localOrderNo.getValue()); // 本地编号
        dest.writeString(orderVol.getValue());
        dest.writeString(orderPrice.getValue());
        dest.writeString(orderTime.getValue());
        dest.writeString(orderSource.getValue()); // 委托源
        dest.writeString(condiType.getValue()); // 条件类型
        dest.writeString(condiAttri.getValue()); // 条件属性
        dest.writeString(triggerMode.getValue()); // 触发模式
        dest.writeString(condiTouch.getValue()); // 触发价类型
        dest.writeString(setDate.getValue());
        dest.writeString(setTime.getValue());
        dest.writeString(condiAvadate.getValue()); // 条件有效天数
        dest.writeString(condiOrdtype.getValue());
        dest.writeString(condiBidOver.getValue());
        dest.writeString(condiAskOver.getValue());
        dest.writeString(strategyType.getValue()); // 策略类型
        dest.writeString(basicPriceType.getValue());
        dest.writeString(lossOrdtype.getValue());
        dest.writeString(profitOrdtype.getValue());
        dest.writeString(lossOrdtypePrice.getValue());
        dest.writeString(profitOrdtypePrice.getValue());
        dest.writeString(isAutoFullStop.getValue());
        dest.writeString(terminalType.getValue());
        dest.writeString(pcLossLimitPrice.getValue());
        dest.writeString(pcStopProfitPrice.getValue());
        dest.writeString(pauseSignal.getValue());
        dest.writeString(opiqty.getValue());
        dest.writeString(opifreeqty.getValue());
        dest.writeString(orderFlag.getValue());
        dest.writeString(cancelFlag.getValue());
        dest.writeString(remark.getValue());
        dest.writeString(condiStatus.getValue());

    }

    /**
     * Android uses this static creator to rebuild a bean from a Parcel. It must read values in the
     * order that writeToParcel writes them.
     */
    public static final Parcelable.Creator<FixSearchPrepareStoplossListResTBean> CREATOR = new FixSearchPrepareStoplossListResTBeanCreator();

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public synchronized void setRecordNum(String value) {
        recordNum.setValue(value);
    }

    public synchronized String getRecordNum() {
        return recordNum.getValue();
    }

    public synchronized void setClientNo(String value) {
        clientNo.setValue(value);
    }

    /**
     * setShFlag writes the same priceMode tag without synchronization.
     */
    public void setPriceMode(String value) {
        priceMode.setValue(value);
    }

    public String getPriceMode() {
        return priceMode.getValue();
    }

    public String getCancelFlag() {
        return cancelFlag.getValue();
    }

    /**
     * Integer.valueOf throws on null, empty, non-numeric or out-of-int-range text; the exception
     * is swallowed, so the result stays 0. For example, "2" gives 2, while "x" or "2.5" gives 0.
     */
    public int getStrategyTypeInt() {
        int type = 0;
        try {
            type = Integer.valueOf(strategyType.getValue());
        } catch (Exception e) {
        }
        return type;
    }

    public int getTerminalTypeInt() {
        // Parses like the other int getters, but the fallback is 201, so an unset or unparseable
        // terminal type reads as 201 rather than 0.
        int type = 201;
        try {
            type = Integer.valueOf(terminalType.getValue());
        } catch (Exception e) {
        }
        return type;
    }

    public void setOrderTime(String time) {
        orderTime.setValue(time);
    }

    public void setBasicPriceType(int value) {
        // Stores the decimal text of value, so 3 becomes "3"; getBasicPriceTypeInt parses it back.
        basicPriceType.setValue("" + value);
    }

    public synchronized void setBidAsk(String value) {
        bidAsk.setValue(value);
    }

    /**
     * setCompetitorPrice writes this same validity tag.
     */
    public void setValidity(String value){
        validity.setValue(value);
    }

    public void setCondiAskOver(String value) {
        condiAskOver.setValue(value);
    }

    /**
     * Stores 1 as "1"; getIsAutoFullStopInt reads it back, using 0 as its fallback.
     */
    public void setIsAutoFullStop(int value) {
        isAutoFullStop.setValue("" + value);
    }

    public void setCondiBidOver(String value) {
        condiBidOver.setValue(value);
    }

    public String getValidity(){
        return validity.getValue();
    }

    public String getCondiAskOver() {
        return condiAskOver.getValue();
    }

    public synchronized void setSetDate(String value) {
        setDate.setValue(value);
    }

    public void setStrategyType(int value) {
        strategyType.setValue("" + value);
    }

    public void setTerminalType(int value) {
        terminalType.setValue("" + value);
    }

    public synchronized String getContract() {
        return contract.getValue();
    }

    public synchronized void setExhangeNo(String value) {
        exhangeNo.setValue(value);
    }

    public synchronized String getExhangeNo() {
        return exhangeNo.getValue();
    }

    /**
     * Returns 0 when the stored text is null or not an int.
     */
    public int getIsAutoFullStopInt() {
        int isAuto = 0;
        try {
            isAuto = Integer.valueOf(isAutoFullStop.getValue());
        } catch (Exception e) {
        }
        return isAuto;
    }

    public synchronized String getLocalOrderNo() {
        return localOrderNo.getValue();
    }

    public synchronized void setBranchNo(String value) {
        branchNo.setValue(value);
    }

    public void setOrderFlag(String value) {
        orderFlag.setValue(value);
    }

    public void setOpifreeqty(String value) {
        opifreeqty.setValue(value);
    }

    public void setOpiqty(String value) {
        opiqty.setValue(value);
    }

    public String getPcLossLimitPrice() {
        return pcLossLimitPrice.getValue();
    }

    public String getPcStopProfitPrice() {
        return pcStopProfitPrice.getValue();
    }

    /**
     * Parses pauseSignal with a fallback of 0, so "1" gives 1 and null gives 0.
     */
    public int getPauseSignalInt() {
        int signal = 0;
        try {
            signal = Integer.valueOf(pauseSignal.getValue());
        } catch (Exception e) {
        }
        return signal;
    }

    public void setPcStopProfitPrice(String value) {
        pcStopProfitPrice.setValue(value);
    }

    public synchronized String getCondiStatus() {
        return condiStatus.getValue();
    }

    public void setProfitOrdtypePrice(String value) {
        profitOrdtypePrice.setValue(value);
    }

    public synchronized void setRemark(String value) {
        remark.setValue(value);
    }

    public synchronized String getClientNo() {
        return clientNo.getValue();
    }

    public void setCancelFlag(String value) {
        cancelFlag.setValue(value);
    }

    public synchronized void setTriggerMode(String value) {
        triggerMode.setValue(value);
    }

    public synchronized void setEOFlag(String value) {
        eOFlag.setValue(value);
    }

    public synchronized String getEOFlag() {
        return eOFlag.getValue();
    }

    /**
     * Stores the decimal text; getCondiOrdtypeInt reads it back, with 1 as its fallback.
     */
    public synchronized void setCondiOrdtype(int value) {
        condiOrdtype.setValue(value + "");
    }


    /**
     * setOrderStatus also writes subAccount as decimal text, so the two overwrite each other.
     */
    public void setSubAccount(int value) {
        subAccount.setValue("" + value);
    }



    /**
     * Falls back to 0 when basicPriceType is null or not an int.
     */
    public int getBasicPriceTypeInt() {
        int type = 0;
        try {
            type = Integer.valueOf(basicPriceType.getValue());
        } catch (Exception e) {
        }
        return type;
    }

    public synchronized String getBidAsk() {
        return bidAsk.getValue();
    }


    public void setPauseSignal(int value) {
        pauseSignal.setValue("" + value);
    }

    /**
     * Stores the decimal text, so 4 becomes "4"; getPlaceNumInt parses it back.
     */
    public synchronized void setPlaceNum(int value) {
        placeNum.setValue(value + "");
    }

    public String getCondiBidOver() {
        return condiBidOver.getValue();
    }


    public synchronized void setCondiType(String value) {
        condiType.setValue(value);
    }

    public synchronized void setContract(String value) {
        contract.setValue(value);
    }

    public synchronized void setLocalOrderNo(String value) {
        localOrderNo.setValue(value);
    }

    public void setLossOrdtypePrice(String value) {
        lossOrdtypePrice.setValue(value);
    }

    public synchronized void setOrderSource(String value) {
        orderSource.setValue(value);
    }

    public String getLossOrdtypePrice() {
        return lossOrdtypePrice.getValue();
    }

    public synchronized String getBranchNo() {
        return branchNo.getValue();
    }

    public synchronized String getOrderVol() {
        return orderVol.getValue();
    }

    public synchronized void setOrderPrice(String value) {
        orderPrice.setValue(value);
    }


    public synchronized void setOrderVol(String value) {
        orderVol.setValue(value);
    }

    public void setPcLossLimitPrice(String value) {
        pcLossLimitPrice.setValue(value);
    }

    /**
     * Parses placeNum under the bean lock and returns 0 on null or non-numeric text.
     */
    public synchronized int getPlaceNumInt() {
        int num = 0;
        try {
            num = Integer.valueOf(placeNum.getValue());
        } catch (Exception e) {
        }
        return num;
    }

    public synchronized void setCondiStatus(String value) {
        condiStatus.setValue(value);
    }

    public String getProfitOrdtypePrice() {
        return profitOrdtypePrice.getValue();
    }

    public synchronized String getRemark() {
        return remark.getValue();
    }

    /**
     * Stores the decimal text; getCondiAvadateInt reads it back, with 0 as its fallback.
     */
    public synchronized void setCondiAvadate(int value) {
        condiAvadate.setValue(value + "");
    }




    /**
     * Builds a fresh bean through the constructor, so its tags list and buildIndex call are set
     * up, then copies values one by one through setters; head is not copied. Fields that have int
     * setters pass through their int getters, which changes their text: "05" becomes "5", a null
     * lossOrdtype comes back as "1", and a null terminalType comes back as "201".
     */
    public FixSearchPrepareStoplossListResTBean copy() {
        FixSearchPrepareStoplossListResTBean bean = new FixSearchPrepareStoplossListResTBean();
        bean.setUserName(userName.getValue());
        // subAccount travels as an int, so a non-numeric sub-account becomes "0" in the copy.
        bean.setSubAccount(getSubAccountInt());
        bean.setClientNo(clientNo.getValue());

        bean.setBidAsk(bidAsk.getValue());
        bean.setBasicPriceType(getBasicPriceTypeInt());
        bean.setCondiAskOver(condiAskOver.getValue());
        // setFormattedAttri and setCondiAttri write the same condiAttri tag; this one takes the
        // lock.
        bean.setFormattedAttri(condiAttri.getValue());
        bean.setCondiAvadate(getCondiAvadateInt());
        bean.setCondiBidOver(condiBidOver.getValue());
        // A null condiOrdtype becomes "1" in the copy, because getCondiOrdtypeInt falls back to 1.
        bean.setCondiOrdtype(getCondiOrdtypeInt());
        bean.setCondiSeral(condiSeral.getValue());
        bean.setSetTime(setTime.getValue());
        bean.setSetDate(setDate.getValue());
        bean.setCondiTouch(condiTouch.getValue());
        bean.setCondiType(condiType.getValue());
        bean.setContract(contract.getValue());
        bean.setEOFlag(eOFlag.getValue());
        bean.setPriceMode(priceMode.getValue());
        bean.setExhangeNo(exhangeNo.getValue());
        bean.setIsAutoFullStop(getIsAutoFullStopInt());
        bean.setLocalOrderNo(localOrderNo.getValue());
        bean.setLossOrdtype(getLossOrdtypeInt());
        bean.setLossOrdtypePrice(lossOrdtypePrice.getValue());
        bean.setOrderSource(orderSource.getValue());
        bean.setBranchNo(branchNo.getValue());
        bean.setOrderPrice(orderPrice.getValue());
        bean.setOrderTime(orderTime.getValue());
        bean.setOrderVol(orderVol.getValue());
        bean.setPcLossLimitPrice(pcLossLimitPrice.getValue());
        bean.setPcStopProfitPrice(pcStopProfitPrice.getValue());
        bean.setPlaceNum(getPlaceNumInt());
        bean.setProfitOrdtype(getProfitOrdtypeInt());
        bean.setProfitOrdtypePrice(profitOrdtypePrice.getValue());
        bean.setRecordNum(recordNum.getValue());
        bean.setRemark(remark.getValue());
        bean.setCondiStatus(condiStatus.getValue());
        bean.setStrategyType(getStrategyTypeInt());
        bean.setTerminalType(getTerminalTypeInt());
        bean.setTriggerMode(triggerMode.getValue());

        bean.setOpifreeqty(opifreeqty.getValue());
        bean.setOpiqty(opiqty.getValue());

        bean.setOrderFlag(orderFlag.getValue());
        bean.setCancelFlag(cancelFlag.getValue());

        bean.setValidity(validity.getValue());
        // pauseSignal is copied as an int, so unparseable text becomes "0".
        bean.setPauseSignal(getPauseSignalInt());
        return bean;
    }

    /**
     * Writes condiAttri under the bean lock; setCondiAttri writes the same tag without it.
     */
    public synchronized void setFormattedAttri(String value) {
        this.condiAttri.setValue(value);
    }


    public void setLossOrdtype(int value) {
        lossOrdtype.setValue("" + value);
    }

    public synchronized void setCondiSeral(String value) {
        condiSeral.setValue(value);
    }

    /**
     * Returns 0 when condiAvadate is null or not an int, so "3" gives 3 and "" gives 0.
     */
    public synchronized int getCondiAvadateInt() {
        int num = 0;
        try {
            num = Integer.valueOf(condiAvadate.getValue());
        } catch (Exception e) {
        }
        return num;
    }

    public synchronized void setCondiTouch(String value) {
        condiTouch.setValue(value);
    }

    /**
     * Parses subAccount with a fallback of 0; values written by setOrderStatus are read back here
     * as well.
     */
    public int getSubAccountInt() {
        int type = 0;
        try {
            type = Integer.valueOf(subAccount.getValue());
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Unlike most int getters, the fallback here is 1, so a null lossOrdtype reads as 1.
     */
    public int getLossOrdtypeInt() {
        int type = 1;
        try {
            type = Integer.valueOf(lossOrdtype.getValue());
        } catch (Exception e) {
        }
        return type;
    }

    public synchronized void setSetTime(String value) {
        setTime.setValue(value);
    }

    /**
     * Uses a fallback of 1 and holds the bean lock while it parses.
     */
    public synchronized int getCondiOrdtypeInt() {
        int num = 1;
        try {
            num = Integer.valueOf(condiOrdtype.getValue());
        } catch (Exception e) {
        }
        return num;
    }

    public void setProfitOrdtype(int value) {
        profitOrdtype.setValue("" + value);
    }


    /**
     * Uses a fallback of 1, so an unset profitOrdtype reads as 1, not 0.
     */
    public int getProfitOrdtypeInt() {
        int type = 1;
        try {
            type = Integer.valueOf(profitOrdtype.getValue());
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Unsynchronized alternative to setFormattedAttri; both write condiAttri.
     */
    public void setCondiAttri(String value) {
        this.condiAttri.setValue(value);
    }

    /**
     * Writes eOFlag like setEOFlag, but without taking the bean lock.
     */
    public void setEoFlag(String value) {
        this.eOFlag.setValue(value);
    }

    /**
     * Same tag as setOpiqty; a call to either one replaces the value set by the other.
     */
    public void setOpiQty(String value) {
        this.opiqty.setValue(value);
    }

    /**
     * Same tag as setOpifreeqty.
     */
    public void setOpiFreeQty(String value) {
        this.opifreeqty.setValue(value);
    }

    /**
     * Returns localOrderNo, the same value as getLocalOrderNo.
     */
    public String getOrderNo() {
        return this.localOrderNo.getValue();
    }

    /**
     * Writes the userName tag, so it replaces whatever setUserName stored.
     */
    public void setAccountNo(String value) {
        this.userName.setValue(value);
    }

    /**
     * Writes exhangeNo, the same tag that setExhangeNo and getExhangeNo use.
     */
    public void setExchangeNo(String value) {
        this.exhangeNo.setValue(value);
    }

    /**
     * Writes priceMode, so getPriceMode returns this value.
     */
    public void setShFlag(String value) {
        this.priceMode.setValue(value);
    }

    /**
     * Writes validity; getValidity returns this value.
     */
    public void setCompetitorPrice(String value) {
        this.validity.setValue(value);
    }

    /**
     * Writes orderSource, so it overwrites setOrderSource.
     */
    public void setCondiMode(String value) {
        this.orderSource.setValue(value);
    }

    /**
     * Writes branchNo; getBranchNo returns this value.
     */
    public void setStopLossType(String value) {
        this.branchNo.setValue(value);
    }

    /**
     * Writes orderTime, the same tag that setOrderTime writes.
     */
    public void setCondiFlag(String value) {
        this.orderTime.setValue(value);
    }

    /**
     * Writes remark; getRemark returns this value.
     */
    public void setSourceCode(String value) {
        this.remark.setValue(value);
    }

    /**
     * Writes triggerMode, the same tag that setTriggerMode writes.
     */
    public void setCondiTouchType(String value) {
        this.triggerMode.setValue(value);
    }

    /**
     * Writes orderFlag, so it overwrites setOrderFlag.
     */
    public void setOpiBidAsk(String value) {
        this.orderFlag.setValue(value);
    }

    /**
     * Stores the decimal text in subAccount, so 2 becomes "2", and getSubAccountInt reads it back.
     */
    public void setOrderStatus(int value) {
        this.subAccount.setValue(String.valueOf(value));
    }

    /**
     * Writes cancelFlag; getCancelFlag returns this value.
     */
    public void setStopLossId(String value) {
        this.cancelFlag.setValue(value);
    }

    /**
     * Reads pcLossLimitPrice, the same value as getPcLossLimitPrice.
     */
    public String getStopLossPrice() {
        return this.pcLossLimitPrice.getValue();
    }

    /**
     * Writes pcLossLimitPrice, so it overwrites setPcLossLimitPrice.
     */
    public void setStopLossPrice(String value) {
        this.pcLossLimitPrice.setValue(value);
    }
}
