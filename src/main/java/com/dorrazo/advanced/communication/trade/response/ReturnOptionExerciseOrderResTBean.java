package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReturnOptionExerciseOrderResTBean extends FixMessage implements Parcelable
{

    public ReturnOptionExerciseOrderResTBean()
    {
        // Each tag gets its wire number and the type name "String". The numbers belong to this
        // message, so the same field name can carry a different number in a sibling response
        // class.
        userName = new FixTag("10001", "String", false);
        result = new FixTag("10901", "String", false);
        errorText = new FixTag("10903", "String", false);
        exchangeNo = new FixTag("10030", "String", false);
        contract = new FixTag("10035", "String", false);
        sysOrderNo = new FixTag("10222", "String", false);
        orderDate = new FixTag("10036", "String", false);
        serialNum = new FixTag("10038", "String", false);
        traderCode = new FixTag("10040", "String", false);
        orderVol = new FixTag("10051", "String", false);
        orderNo = new FixTag("10053", "String", false);
        operationUserCode = new FixTag("16030", "String", false);
        orderPrice = new FixTag("10057", "String", false);
        reqIdentify = new FixTag("10208", "String", false);
        orderState = new FixTag("10062", "String", false);
        stateInfo = new FixTag("10085", "String", false);
        pendingNum = new FixTag("10471", "String", false);
        tradeDate = new FixTag("12109", "String", false);
        exerciseFlag = new FixTag("12112", "String", false);
        exerciseType = new FixTag("12113", "String", false);
        // Clearing first drops anything the base constructor put in the list, leaving exactly
        // these twenty tags in this order.
        tags.clear();
        tags.add(userName);
        tags.add(result);
        tags.add(errorText);
        tags.add(exchangeNo);
        tags.add(contract);
        tags.add(sysOrderNo);
        tags.add(orderDate);
        tags.add(serialNum);
        tags.add(traderCode);
        tags.add(orderVol);
        tags.add(orderNo);
        tags.add(operationUserCode);
        tags.add(orderPrice);
        tags.add(reqIdentify);
        tags.add(orderState);
        tags.add(stateInfo);
        tags.add(pendingNum);
        tags.add(tradeDate);
        tags.add(exerciseFlag);
        tags.add(exerciseType);
        // This runs last, once every tag is in the list, so a new tag must be added above this
        // call.
        buildIndex();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The head goes first and the tags follow in list order, so a reader must consume them in
        // the same sequence.
        parcel.writeParcelable(head, i);
        parcel.writeParcelable(userName, i);
        parcel.writeParcelable(result, i);
        parcel.writeParcelable(errorText, i);
        parcel.writeParcelable(exchangeNo, i);
        parcel.writeParcelable(contract, i);
        parcel.writeParcelable(sysOrderNo, i);
        parcel.writeParcelable(orderDate, i);
        parcel.writeParcelable(serialNum, i);
        parcel.writeParcelable(traderCode, i);
        parcel.writeParcelable(orderVol, i);
        parcel.writeParcelable(orderNo, i);
        parcel.writeParcelable(operationUserCode, i);
        parcel.writeParcelable(orderPrice, i);
        parcel.writeParcelable(reqIdentify, i);
        parcel.writeParcelable(orderState, i);
        parcel.writeParcelable(stateInfo, i);
        parcel.writeParcelable(pendingNum, i);
        parcel.writeParcelable(tradeDate, i);
        parcel.writeParcelable(exerciseFlag, i);
        parcel.writeParcelable(exerciseType, i);
    }

    @Override
    public int describeContents()
    {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    public void setContract(String s)
    {
        // This writes into the same tag that getContract and getContractId read.
        contract.setValue(s);
    }

    public String getSerialNum()
    {
        return serialNum.getValue();
    }

    public String getContract()
    {
        return contract.getValue();
    }

    public String getExchangeNo()
    {
        return exchangeNo.getValue();
    }

    /**
     * This holds the instance lock while reading, but only the getters marked synchronized take
     * that lock.
     */
    public synchronized String getOrderVol()
    {
        return orderVol.getValue();
    }

    public synchronized String getTradeDate()
    {
        return tradeDate.getValue();
    }

    public synchronized String getErrorText()
    {
        return errorText.getValue();
    }

    public String getOrderNo()
    {
        return orderNo.getValue();
    }

    public String getOperationUserCode()
    {
        return operationUserCode.getValue();
    }

    public String getOrderPrice()
    {
        // A value with a decimal point is parsed as a float and cast to int, which drops the
        // fraction toward zero: "12.75" becomes "12" and "-3.9" becomes "-3", while "15" is
        // returned unchanged. A dotted value that is not a number makes parseFloat throw
        // NumberFormatException.
        String s = orderPrice.getValue();
        if(s.contains("."))
            return AppUtils.newStringBuilder("").append((int)Float.parseFloat(s)).toString();
        else
            return s;
    }

    public String getResult()
    {
        return result.getValue();
    }

    public synchronized String getOrderDate()
    {
        return orderDate.getValue();
    }

    public String getOrderState()
    {
        return orderState.getValue();
    }

    public synchronized String getTraderCode()
    {
        return traderCode.getValue();
    }

    /**
     * The tag fields are package-private, so classes in this package can read and assign them
     * directly.
     */
    FixTag contract;
    FixTag errorText;
    FixTag exchangeNo;
    /**
     * Android looks up this public static field by name when recreating the object from a parcel.
     */
    public static final Parcelable.Creator<ReturnOptionExerciseOrderResTBean> CREATOR = new ReturnOptionExerciseOrderResTBeanCreator();
    FixTag exerciseFlag;
    FixTag exerciseType;
    FixTag operationUserCode;
    FixTag orderDate;
    FixTag orderNo;
    FixTag orderPrice;
    FixTag orderState;
    FixTag orderVol;
    FixTag pendingNum;
    FixTag reqIdentify;
    FixTag result;
    FixTag serialNum;
    FixTag stateInfo;
    FixTag sysOrderNo;
    FixTag tradeDate;
    FixTag traderCode;
    FixTag userName;

    /**
     * This mirrors getContract, and the next getters mirror getErrorText, getExchangeNo,
     * getOrderVol and getResult. None of these aliases lock, even where the getter they mirror is
     * synchronized.
     */
    public String getContractId() {
        return this.contract.getValue();
    }

    public String getErrorMessage() {
        return this.errorText.getValue();
    }

    public String getExchangeCode() {
        return this.exchangeNo.getValue();
    }

    public String getQuantity() {
        return this.orderVol.getValue();
    }

    public String getResultFlag() {
        return this.result.getValue();
    }

    public String getAccountId() {
        return this.userName.getValue();
    }

    /**
     * This is a plain string, not a tag: it is in neither the tags list nor the parcel, and no
     * method here assigns it.
     */
    private String commodityId = "";

    public String getCommodityId() {
        return commodityId;
    }

    /**
     * Unlike the tags, this errorCode is a plain field with no tag number, outside both the list
     * and the parcel.
     */
    private String errorCode = "";

    public String getErrorCode() {
        return errorCode;
    }

    public String getOrderKey() {
        return this.orderState.getValue();
    }

    public String getOrderStatus() {
        return this.orderNo.getValue();
    }

    /**
     * This reads the same result tag as getResult and getResultFlag, so all three return the same
     * value.
     */
    public String getSubmitFlag() {
        return this.result.getValue();
    }

    public String getUpdateTime() {
        return this.exerciseType.getValue();
    }
}
