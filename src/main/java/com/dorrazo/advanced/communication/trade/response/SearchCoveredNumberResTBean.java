package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class SearchCoveredNumberResTBean extends FixMessage
    implements Parcelable
{

    public SearchCoveredNumberResTBean()
    {
        userName = new FixTag("10001", "String", false);
        recordNum = new FixTag("10029", "String", false);
        exchangeNo = new FixTag("10030", "String", false);
        breedCode = new FixTag("10032", "String", false);
        contract = new FixTag("10035", "String", false);
        // opifreeqty is created sixth but added to the tags list last, after placeNum.
        opifreeqty = new FixTag("10089", "String", false);
        queryType = new FixTag("10330", "String", false);
        result = new FixTag("10901", "String", false);
        errorCode = new FixTag("10902", "String", false);
        errorText = new FixTag("10903", "String", false);
        reqIdentify = new FixTag("10908", "String", false);
        connectionTimeoutTime = new FixTag("11008", "String", false);
        placeNum = new FixTag("11360", "String", false);
        tags.clear();
        tags.add(userName);
        tags.add(recordNum);
        tags.add(exchangeNo);
        tags.add(breedCode);
        tags.add(contract);
        tags.add(queryType);
        tags.add(result);
        tags.add(errorCode);
        tags.add(errorText);
        tags.add(reqIdentify);
        tags.add(connectionTimeoutTime);
        tags.add(placeNum);
        tags.add(opifreeqty);
        // The message type is set before buildIndex, and buildIndex runs only after every tag is
        // in the list.
        head.setMsgType("19129");
        buildIndex();
    }

    @Override
    public String toString()
    {
        // This appends the tag objects, so each value's text comes from FixTag's toString. All
        // thirteen tags appear in creation order, with no head or tailer.
        return AppUtils.newStringBuilder("SearchCoveredNumberResTBean{userName=").append(userName).append(", recordNum=").append(recordNum).append(", exhangeNo=").append(exchangeNo).append(", breedCode=").append(breedCode).append(", contract=").append(contract).append(", opifreeqty=").append(opifreeqty).append(", queryType=").append(queryType).append(", result=").append(result).append(", errorCode=").append(errorCode).append(", errorText=").append(errorText).append(", reqIdentify=").append(reqIdentify).append(", connectionTimeoutTime=").append(connectionTimeoutTime).append(", placeNum=").append(placeNum).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The parcel layout is head, userName, recordNum, exchangeNo, opifreeqty, then breedCode
        // through placeNum, then tailer. opifreeqty is fourth here but last in the tags list, so
        // reads must follow this sequence, not the list.
        parcel.writeParcelable(head, i);
        parcel.writeParcelable(userName, i);
        parcel.writeParcelable(recordNum, i);
        parcel.writeParcelable(exchangeNo, i);
        parcel.writeParcelable(opifreeqty, i);
        parcel.writeParcelable(breedCode, i);
        parcel.writeParcelable(contract, i);
        parcel.writeParcelable(queryType, i);
        parcel.writeParcelable(result, i);
        parcel.writeParcelable(errorCode, i);
        parcel.writeParcelable(errorText, i);
        parcel.writeParcelable(reqIdentify, i);
        parcel.writeParcelable(connectionTimeoutTime, i);
        parcel.writeParcelable(placeNum, i);
        parcel.writeParcelable(tailer, i);
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public String getContract()
    {
        return contract.getValue();
    }

    public String getErrorCode()
    {
        return errorCode.getValue();
    }

    public String getErrorText()
    {
        return errorText.getValue();
    }

    public String getExchangeNo()
    {
        return exchangeNo.getValue();
    }

    public String getOpifreeqty()
    {
        return opifreeqty.getValue();
    }

    public String getQueryType()
    {
        return queryType.getValue();
    }

    public String getRecordNum()
    {
        return recordNum.getValue();
    }

    public String getReqIdentify()
    {
        return reqIdentify.getValue();
    }

    public String getResult()
    {
        return result.getValue();
    }

    /**
     * Android locates this public static CREATOR by name to rebuild the bean. The package-private
     * fields below let classes in this package set the tags directly.
     */
    public static final Parcelable.Creator<SearchCoveredNumberResTBean> CREATOR = new SearchCoveredNumberResTBeanCreator();
    FixTag breedCode;
    FixTag connectionTimeoutTime;
    FixTag contract;
    FixTag errorCode;
    FixTag errorText;
    FixTag exchangeNo;
    FixTag opifreeqty;
    FixTag placeNum;
    FixTag queryType;
    FixTag recordNum;
    FixTag reqIdentify;
    FixTag result;
    FixTag userName;

    /**
     * getContractCode and getContractId are both second names for getContract, and all three read
     * tag 10035.
     */
    public String getContractCode() {
        return this.contract.getValue();
    }

    public String getContractId() {
        return this.contract.getValue();
    }
}
