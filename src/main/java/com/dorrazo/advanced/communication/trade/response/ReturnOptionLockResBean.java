package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReturnOptionLockResBean extends FixMessage implements Parcelable
{

    public ReturnOptionLockResBean()
    {
        // Tag numbers rise in creation order from 10001 to 16082, and the list keeps that order.
        // The numbers belong to this message: here 10901 is errorCode, while the exercise-order
        // response uses 10901 for result.
        userName = new FixTag("10001", "String", false);
        exchangeNo = new FixTag("10030", "String", false);
        contract = new FixTag("10035", "String", false);
        orderVol = new FixTag("10051", "String", false);
        sysOrderNo = new FixTag("10057", "String", false);
        otherPriceNum = new FixTag("10062", "String", false);
        lastTransactionDay = new FixTag("10067", "String", false);
        serialNum = new FixTag("10160", "String", false);
        traderCode = new FixTag("10417", "String", false);
        futureCOCode = new FixTag("10428", "String", false);
        result = new FixTag("10461", "String", false);
        errorCode = new FixTag("10901", "String", false);
        errorText = new FixTag("10902", "String", false);
        reqIdentify = new FixTag("10903", "String", false);
        lockType = new FixTag("10908", "String", false);
        prefixNum = new FixTag("12135", "String", false);
        conversationNum = new FixTag("16002", "String", false);
        userCode = new FixTag("16003", "String", false);
        forceFlatCause = new FixTag("16009", "String", false);
        business = new FixTag("16010", "String", false);
        requestNumber = new FixTag("16011", "String", false);
        membershipCode = new FixTag("16012", "String", false);
        customerCode = new FixTag("16013", "String", false);
        contractExchangeCode = new FixTag("16014", "String", false);
        installNum = new FixTag("16015", "String", false);
        orderSubmitState = new FixTag("16016", "String", false);
        orderPromptSerialNum = new FixTag("16017", "String", false);
        settlementNum = new FixTag("16018", "String", false);
        orderDate = new FixTag("16019", "String", false);
        revokeTime = new FixTag("16022", "String", false);
        settlementMemberCode = new FixTag("16026", "String", false);
        appProductInfo = new FixTag("16028", "String", false);
        stateInfo = new FixTag("16029", "String", false);
        operationUserCode = new FixTag("16030", "String", false);
        localOrderNum = new FixTag("16031", "String", false);
        orderNum = new FixTag("16081", "String", false);
        // extraInfo is a tag here, created and listed last, and written to the parcel just before
        // the tailer.
        extraInfo = new FixTag("16082", "String", false);
        // Clearing drops any tags the base constructor added, leaving exactly the thirty-seven
        // added below.
        tags.clear();
        tags.add(userName);
        tags.add(exchangeNo);
        tags.add(contract);
        tags.add(orderVol);
        tags.add(sysOrderNo);
        tags.add(otherPriceNum);
        tags.add(lastTransactionDay);
        tags.add(serialNum);
        tags.add(traderCode);
        tags.add(futureCOCode);
        tags.add(result);
        tags.add(errorCode);
        tags.add(errorText);
        tags.add(reqIdentify);
        tags.add(lockType);
        tags.add(prefixNum);
        tags.add(conversationNum);
        tags.add(userCode);
        tags.add(forceFlatCause);
        tags.add(business);
        tags.add(requestNumber);
        tags.add(membershipCode);
        tags.add(customerCode);
        tags.add(contractExchangeCode);
        tags.add(installNum);
        tags.add(orderSubmitState);
        tags.add(orderPromptSerialNum);
        tags.add(settlementNum);
        tags.add(orderDate);
        tags.add(revokeTime);
        tags.add(settlementMemberCode);
        tags.add(appProductInfo);
        tags.add(stateInfo);
        tags.add(operationUserCode);
        tags.add(localOrderNum);
        tags.add(orderNum);
        tags.add(extraInfo);
        // The message type is set on the inherited head before buildIndex runs, so both are in
        // place once the constructor returns.
        head.setMsgType("19118");
        buildIndex();
    }

    @Override
    public String toString() {
        // The builder starts with the first label. Each appendTagValue call is then given a tag
        // and the label of the field after it, so the labels run one step ahead of the tags they
        // introduce.
        StringBuilder builder = AppUtils.newStringBuilder("ReturnOptionLockResBean{userName=");
        AppUtils.appendTagValue(this.userName, builder,", exhangeNo=");
        AppUtils.appendTagValue(this.exchangeNo, builder,", contract=");
        AppUtils.appendTagValue(this.contract, builder,", orderVol=");
        AppUtils.appendTagValue(this.orderVol, builder,", sysOrderNo=");
        AppUtils.appendTagValue(this.sysOrderNo, builder,", mOtherPriNum=");
        AppUtils.appendTagValue(this.otherPriceNum, builder,", lastTransactionDay=");
        AppUtils.appendTagValue(this.lastTransactionDay, builder,", serialNum=");
        AppUtils.appendTagValue(this.serialNum, builder,", traderCode=");
        AppUtils.appendTagValue(this.traderCode, builder,", futureCOCode=");
        AppUtils.appendTagValue(this.futureCOCode, builder,", result=");
        AppUtils.appendTagValue(this.result, builder,", errorCode=");
        AppUtils.appendTagValue(this.errorCode, builder,", errorText=");
        AppUtils.appendTagValue(this.errorText, builder,", reqIdentify=");
        AppUtils.appendTagValue(this.reqIdentify, builder,", lockType=");
        AppUtils.appendTagValue(this.lockType, builder,", prefixNum=");
        AppUtils.appendTagValue(this.prefixNum, builder,", ConversationNum=");
        AppUtils.appendTagValue(this.conversationNum, builder,", userCode=");
        AppUtils.appendTagValue(this.userCode, builder,", forceFlatCause=");
        AppUtils.appendTagValue(this.forceFlatCause, builder,", business=");
        AppUtils.appendTagValue(this.business, builder,", requestNumber=");
        AppUtils.appendTagValue(this.requestNumber, builder,", membershipCode=");
        AppUtils.appendTagValue(this.membershipCode, builder,", customerCode=");
        AppUtils.appendTagValue(this.customerCode, builder,", contractExchangeCode=");
        AppUtils.appendTagValue(this.contractExchangeCode, builder,", installNum=");
        AppUtils.appendTagValue(this.installNum, builder,", orderSubmitState=");
        AppUtils.appendTagValue(this.orderSubmitState, builder,", orderPromptSerialNum=");
        AppUtils.appendTagValue(this.orderPromptSerialNum, builder,", settlementNum=");
        AppUtils.appendTagValue(this.settlementNum, builder,", orderDate=");
        AppUtils.appendTagValue(this.orderDate, builder,", revokeTime=");
        AppUtils.appendTagValue(this.revokeTime, builder,", settlementMemberCode=");
        AppUtils.appendTagValue(this.settlementMemberCode, builder,", appProductInfo=");
        AppUtils.appendTagValue(this.appProductInfo, builder,", stateInfo=");
        AppUtils.appendTagValue(this.stateInfo, builder,", operationUserCode=");
        AppUtils.appendTagValue(this.operationUserCode, builder,", localOrderNum=");
        AppUtils.appendTagValue(this.localOrderNum, builder,", orderNum=");
        AppUtils.appendTagValue(this.orderNum, builder,", extraInfo=");
        // extraInfo has no following label, so its value is appended directly and the closing
        // brace ends the string.
        return builder.append(this.extraInfo.getValue()).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The layout is head, then the tags in tags-list order, then tailer. A reader must consume
        // them in exactly this sequence, so a new tag needs a matching read at the same position.
        parcel.writeParcelable(head, i);
        parcel.writeParcelable(userName, i);
        parcel.writeParcelable(exchangeNo, i);
        parcel.writeParcelable(contract, i);
        parcel.writeParcelable(orderVol, i);
        parcel.writeParcelable(sysOrderNo, i);
        parcel.writeParcelable(otherPriceNum, i);
        parcel.writeParcelable(lastTransactionDay, i);
        parcel.writeParcelable(serialNum, i);
        parcel.writeParcelable(traderCode, i);
        parcel.writeParcelable(futureCOCode, i);
        parcel.writeParcelable(result, i);
        parcel.writeParcelable(errorCode, i);
        parcel.writeParcelable(errorText, i);
        parcel.writeParcelable(reqIdentify, i);
        parcel.writeParcelable(lockType, i);
        parcel.writeParcelable(prefixNum, i);
        parcel.writeParcelable(conversationNum, i);
        parcel.writeParcelable(userCode, i);
        parcel.writeParcelable(forceFlatCause, i);
        parcel.writeParcelable(business, i);
        parcel.writeParcelable(requestNumber, i);
        parcel.writeParcelable(membershipCode, i);
        parcel.writeParcelable(customerCode, i);
        parcel.writeParcelable(contractExchangeCode, i);
        parcel.writeParcelable(installNum, i);
        parcel.writeParcelable(orderSubmitState, i);
        parcel.writeParcelable(orderPromptSerialNum, i);
        parcel.writeParcelable(settlementNum, i);
        parcel.writeParcelable(orderDate, i);
        parcel.writeParcelable(revokeTime, i);
        parcel.writeParcelable(settlementMemberCode, i);
        parcel.writeParcelable(appProductInfo, i);
        parcel.writeParcelable(stateInfo, i);
        parcel.writeParcelable(operationUserCode, i);
        parcel.writeParcelable(localOrderNum, i);
        parcel.writeParcelable(orderNum, i);
        parcel.writeParcelable(extraInfo, i);
        parcel.writeParcelable(tailer, i);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so this returns zero.
        return 0;
    }

    public String getContract()
    {
        return contract.getValue();
    }

    public String getReqIdentify()
    {
        return reqIdentify.getValue();
    }

    public String getExchangeNo()
    {
        return exchangeNo.getValue();
    }

    /**
     * prefixNum is tag 12135, the only 12xxx number in this message.
     */
    public String getPrefixNum()
    {
        return prefixNum.getValue();
    }

    /**
     * Here this getter does not lock, unlike getOrderVol in the exercise-order response.
     */
    public String getOrderVol()
    {
        return orderVol.getValue();
    }

    /**
     * In this message sysOrderNo is tag 10057, while the exercise-order response uses 10057 for
     * orderPrice and 10222 for sysOrderNo.
     */
    public String getSysOrderNo()
    {
        return sysOrderNo.getValue();
    }

    public String getMembershipCode()
    {
        return membershipCode.getValue();
    }

    /**
     * Here errorCode is a tag (10901) that goes into the parcel, unlike the plain errorCode string
     * in the exercise-order response.
     */
    public String getErrorCode()
    {
        return errorCode.getValue();
    }

    public String getOperationUserCode()
    {
        return operationUserCode.getValue();
    }

    /**
     * The tag fields are package-private, so classes in this package can assign them directly, and
     * each one is also in the tags list and the parcel.
     */
    FixTag appProductInfo;
    /**
     * Android finds this public static CREATOR by name when rebuilding the bean from a parcel.
     */
    public static final Parcelable.Creator<ReturnOptionLockResBean> CREATOR = new ReturnOptionLockResBeanCreator();
    FixTag business;
    FixTag contract;
    FixTag contractExchangeCode;
    FixTag conversationNum;
    FixTag customerCode;
    FixTag errorCode;
    FixTag errorText;
    FixTag exchangeNo;
    FixTag extraInfo;
    FixTag forceFlatCause;
    FixTag futureCOCode;
    FixTag installNum;
    FixTag lastTransactionDay;
    FixTag localOrderNum;
    FixTag lockType;
    FixTag membershipCode;
    FixTag operationUserCode;
    FixTag orderDate;
    FixTag orderNum;
    FixTag orderPromptSerialNum;
    FixTag orderSubmitState;
    FixTag orderVol;
    FixTag otherPriceNum;
    FixTag prefixNum;
    FixTag reqIdentify;
    FixTag requestNumber;
    FixTag result;
    FixTag revokeTime;
    FixTag serialNum;
    FixTag settlementMemberCode;
    FixTag settlementNum;
    FixTag stateInfo;
    FixTag sysOrderNo;
    FixTag traderCode;
    FixTag userCode;
    FixTag userName;

    /**
     * This is a second name for getContract, and both read the contract tag.
     */
    public String getContractCode() {
        return this.contract.getValue();
    }

    /**
     * This is the only getter for requestNumber (16011), which is a separate tag from reqIdentify
     * (10903).
     */
    public String getRequestNumber() {
        return this.requestNumber.getValue();
    }

    /**
     * stateInfo is tag 16029 here but 10085 in the exercise-order response.
     */
    public String getStatusText() {
        return this.stateInfo.getValue();
    }
}
