package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReturnConditionInsertTouchResTBean extends FixMessage implements Parcelable
{
    /**
     * Parcelable lookup point for rebuilding this type from a parcel. Its creator reads exactly
     * what writeToParcel below writes, in the same order.
     */
    public static final Parcelable.Creator<ReturnConditionInsertTouchResTBean> CREATOR=new ReturnConditionInsertTouchResTBeanCreator();
    /**
     * Each field is a FixTag built from a tag number string, "String" and false. Tag numbers
     * belong to each class, so eOFlag uses 10039 here but 10207 in
     * ReturnOptionExerciseOrderDelResTBean.
     */
    FixTag userName=new FixTag("10001", "String", false);
    FixTag exchangeNo=new FixTag("10030", "String", false);
    FixTag contract=new FixTag("10035", "String", false);
    FixTag bidAsk=new FixTag("10038", "String", false);
    FixTag eOFlag=new FixTag("10039", "String", false);
    FixTag orderVol=new FixTag("10057", "String", false);
    FixTag orderPrice=new FixTag("10058", "String", false);
    FixTag condiSeral=new FixTag("13420", "String", false);
    FixTag condiType=new FixTag("13401", "String", false);
    FixTag compPrice=new FixTag("13402", "String", false);
    FixTag condiAttri=new FixTag("13403", "String", false);
    FixTag uppriceNum=new FixTag("13446", "String", false);
    FixTag condiLimit=new FixTag("13407", "String", false);
    FixTag condiSettime=new FixTag("13409", "String", false);
    FixTag condiCuoTime=new FixTag("13426", "String", false);
    FixTag condiCuoDate=new FixTag("13427", "String", false);
    FixTag condiAvaDate=new FixTag("13412", "String", false);
    FixTag condiOrdtype=new FixTag("13414", "String", false);
    FixTag terminalType=new FixTag("10500", "String", false);

    public ReturnConditionInsertTouchResTBean()
    {
        super();
        // Empties the inherited list first, so that after construction it holds these 19 tags in
        // this order.
        this.tags.clear();
        this.tags.add(userName);
        this.tags.add(exchangeNo);
        this.tags.add(contract);
        this.tags.add(bidAsk);
        this.tags.add(eOFlag);
        this.tags.add(orderVol);
        this.tags.add(orderPrice);
        this.tags.add(condiSeral);
        this.tags.add(condiType);
        this.tags.add(compPrice);
        this.tags.add(condiAttri);
        this.tags.add(uppriceNum);
        this.tags.add(condiLimit);
        this.tags.add(condiSettime);
        this.tags.add(condiCuoTime);
        this.tags.add(condiCuoDate);
        this.tags.add(condiAvaDate);
        this.tags.add(condiOrdtype);
        this.tags.add(terminalType);
        // The tag list is complete by this point. Any new field must go above this call, into
        // writeToParcel and into the creator's reads.
        this.buildIndex();
    }

    public String toString()
    {
        // Builds one comma-separated line, and each appended FixTag is rendered by its own
        // toString.
        return AppUtils.newStringBuilder("userName:").append(userName).append(",exhangeNo:").append(exchangeNo)
                .append(",contract:").append(contract).append(",bidAsk:").append(bidAsk).append(",eOFlag:").append(eOFlag)
                .append(",orderVol:").append(orderVol).append(",orderPrice:").append(orderPrice).append(",condiSeral:").append(condiSeral)
                .append(",condiType:").append(condiType).append(",compPrice:").append(compPrice).append(",condiAttri:").append(condiAttri)
                .append(",uppriceNum:").append(uppriceNum).append(",condiLimit:").append(condiLimit).append(",condiSettime:").append(condiSettime)
                .append(",condiCuoTime:").append(condiCuoTime).append(",condiCuoDate:").append(condiCuoDate).append(",condiAvaDate:").append(condiAvaDate)
                .append(",condiOrdtype:").append(condiOrdtype).append(",terminalType:").append(terminalType).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The head comes first and the tags follow in declaration order.
        // ReturnConditionInsertTouchResTBeanCreator reads the same 20 values in the same sequence,
        // so a change here without the same change there shifts every value read after it.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(exchangeNo, flags);
        dest.writeParcelable(contract, flags);
        dest.writeParcelable(bidAsk, flags);
        dest.writeParcelable(eOFlag, flags);
        dest.writeParcelable(orderVol, flags);
        dest.writeParcelable(orderPrice, flags);
        dest.writeParcelable(condiSeral, flags);
        dest.writeParcelable(condiType, flags);
        dest.writeParcelable(compPrice, flags);
        dest.writeParcelable(condiAttri, flags);
        dest.writeParcelable(uppriceNum, flags);
        dest.writeParcelable(condiLimit, flags);
        dest.writeParcelable(condiSettime, flags);
        dest.writeParcelable(condiCuoTime, flags);
        dest.writeParcelable(condiCuoDate, flags);
        dest.writeParcelable(condiAvaDate, flags);
        dest.writeParcelable(condiOrdtype, flags);
        dest.writeParcelable(terminalType, flags);
    }
    /**
     * Writes the same tag as setConditionId, but this version holds the instance lock.
     */
    public synchronized void setCondiSeral(String  value)
    {
        condiSeral.setValue(value);
    }

    public synchronized String getBidAsk() {
        return bidAsk.getValue();
    }

    public synchronized String getCompPrice() {
        return compPrice.getValue();
    }

    public synchronized String getCondiAttri() {
        return condiAttri.getValue();
    }

    public synchronized String getCondiCuoDate() {
        return condiCuoDate.getValue();
    }

    public synchronized String getCondiCuoTime() {
        return condiCuoTime.getValue();
    }

    public synchronized String getCondiLimit() {
        return condiLimit.getValue();
    }

    // Falls back to 1 when the value is not a number
    public synchronized int getCondiOrdtype() {
        // Starts at 1, so the method returns 1 whenever the parse below fails.
        int orderType = 1;
        try {
            // "2" parses to 2 and "-3" to -3. "2.0", " 2", an empty string and a null value all
            // throw, and the catch below turns each of those into 1.
            orderType = Integer.valueOf(condiOrdtype.getValue());
        } catch (Exception e) {
            orderType = 1;
        }
        return orderType;
    }

    public synchronized String getCondiSeral() {
        return condiSeral.getValue();
    }

    public synchronized String getCondiSettime() {
        return condiSettime.getValue();
    }

    public synchronized String getCondiType() {
        return condiType.getValue();
    }

    public synchronized String getContract() {
        return contract.getValue();
    }

    public synchronized String getExchangeNo() {
        return exchangeNo.getValue();
    }

    public synchronized String getOrderPrice() {
        return orderPrice.getValue();
    }

    public synchronized String getOrderVol() {
        return orderVol.getValue();
    }
    /**
     * Reads tag 10039, the eOFlag field of this class.
     */
    public synchronized String getEOFlag() { return eOFlag.getValue(); }

    @Override
    public int describeContents()
    {
        // Returning 0 reports that the parcel carries no special contents, such as file
        // descriptors.
        return 0;
    }

    /**
     * Reads the same tag as getCondiSeral but without taking the instance lock.
     */
    public String getConditionId() {
        return this.condiSeral.getValue();
    }

    /**
     * Writes condiSeral, the same tag as setCondiSeral, without the lock.
     */
    public void setConditionId(String value) {
        this.condiSeral.setValue(value);
    }

    /**
     * Returns the condiType value, the same one getCondiType returns, without the lock.
     */
    public String getTouchType() {
        return this.condiType.getValue();
    }
}
