package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReceiptResTBean extends FixMessage implements Parcelable
{
    /**
     * Android's Parcelable machinery finds this static field by name when it rebuilds an object
     * from a parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<ReceiptResTBean> CREATOR=new ReceiptResTBeanCreator();
    /**
     * Every field here passes its tag number as text, then "String", then false. Tag 10903 holds
     * message here, while ReturnConditionStateResTBean keeps errorText under the same number.
     */
    FixTag clientName=new FixTag("10001", "String", false);
    FixTag resultId=new FixTag("10901", "String", false);
    FixTag errorCode=new FixTag("10902", "String", false);
    FixTag message=new FixTag("10903", "String", false);
    FixTag recordCount=new FixTag("10029", "String", false);
    FixTag currentRecordCount=new FixTag("11360", "String", false);
    FixTag varietyCode=new FixTag("10032", "String", false);
    FixTag varietyName=new FixTag("10033", "String", false);
    FixTag currentStock=new FixTag("16600", "String", false);
    FixTag availableStock=new FixTag("16601", "String", false);
    FixTag deliverableStock=new FixTag("16602", "String", false);
    FixTag todayIn=new FixTag("16603", "String", false);
    FixTag todayOut=new FixTag("16604", "String", false);
    FixTag dealBuy=new FixTag("16605", "String", false);
    FixTag dealSell=new FixTag("16606", "String", false);
    FixTag orderFrozen=new FixTag("16607", "String", false);
    FixTag deliveryFrozen=new FixTag("16608", "String", false);
    FixTag pledgeQty=new FixTag("16609", "String", false);
    FixTag pledgeOutQty=new FixTag("16610", "String", false);
    FixTag avgPrice=new FixTag("16611", "String", false);
    FixTag requestId=new FixTag("10908", "String", false);

    public ReceiptResTBean()
    {
        super();
        // Clears whatever the superclass constructor left in tags before the adds below, so that
        // after construction the list holds these fields in this order.
        this.tags.clear();
        this.tags.add(clientName);
        this.tags.add(resultId);
        this.tags.add(errorCode);
        this.tags.add(message);
        this.tags.add(recordCount);
        this.tags.add(currentRecordCount);
        this.tags.add(varietyCode);
        this.tags.add(varietyName);
        this.tags.add(currentStock);
        this.tags.add(availableStock);
        this.tags.add(deliverableStock);
        this.tags.add(todayIn);
        this.tags.add(todayOut);
        this.tags.add(dealBuy);
        this.tags.add(dealSell);
        this.tags.add(orderFrozen);
        this.tags.add(deliveryFrozen);
        this.tags.add(pledgeQty);
        this.tags.add(pledgeOutQty);
        this.tags.add(avgPrice);
        this.tags.add(requestId);
        // buildIndex runs once every tag is added. A new tag field must be added above this call,
        // and also to writeToParcel and to the reads in the creator, or it drops out of the
        // parcel.
        this.buildIndex();
    }

    public String toString()
    {
        // Appending a FixTag uses the tag's own toString, so how each value looks is decided by
        // FixTag. Newline characters split the output into nine labelled lines.
        return AppUtils.newStringBuilder("客户名称: ").append(clientName).append("  结果标识: ").append(resultId)
                .append("\n错误代码: ").append(errorCode).append("  消息说明: ").append(message)
                .append("\n记录个数 : ").append(recordCount).append("  当前记录个数: ").append(currentRecordCount)
                .append("\n品种代码: ").append(varietyCode).append("  品种名称: ").append(varietyName)
                .append("\n当前库存: ").append(currentStock).append("  可用库存: ").append(availableStock).append("  可提库存: ").append(deliverableStock)
                .append("\n当日入库: ").append(todayIn).append("  当日出库: ").append(todayOut)
                .append("\n成交买入: ").append(dealBuy).append("  成交卖出: ").append(dealSell)
                .append("\n报单冻结: ").append(orderFrozen).append("  提货冻结: ").append(deliveryFrozen)
                .append("\n质权数量: ").append(pledgeQty).append("  出质数量: ").append(pledgeOutQty)
                .append("\n库存均价: ").append(avgPrice).append("  请求唯一标识: ").append(requestId).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel reads are positional, so the head has to come first, followed by the 21 tags in
        // the same sequence a reader uses. Swapping any two lines here shifts every value after
        // them when the parcel is read back.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(clientName, flags);
        dest.writeParcelable(resultId, flags);
        dest.writeParcelable(errorCode, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(recordCount, flags);
        dest.writeParcelable(currentRecordCount, flags);
        dest.writeParcelable(varietyCode, flags);
        dest.writeParcelable(varietyName, flags);
        dest.writeParcelable(currentStock, flags);
        dest.writeParcelable(availableStock, flags);
        dest.writeParcelable(deliverableStock, flags);
        dest.writeParcelable(todayIn, flags);
        dest.writeParcelable(todayOut, flags);
        dest.writeParcelable(dealBuy, flags);
        dest.writeParcelable(dealSell, flags);
        dest.writeParcelable(orderFrozen, flags);
        dest.writeParcelable(deliveryFrozen, flags);
        dest.writeParcelable(pledgeQty, flags);
        dest.writeParcelable(pledgeOutQty, flags);
        dest.writeParcelable(avgPrice, flags);
        dest.writeParcelable(requestId, flags);
    }

    /**
     * The synchronized getters lock on this instance. Two calls to them never overlap on the same
     * object, but callers that reach the FixTag fields by other routes do not take that lock.
     */
    public synchronized String getDeliveryFrozen() {
        return deliveryFrozen.getValue();
    }

    public synchronized String getErrorCode() {
        return errorCode.getValue();
    }

    public synchronized String getCurrentStock() {
        return currentStock.getValue();
    }

    public synchronized String getDeliverableStock() {
        return deliverableStock.getValue();
    }

    public synchronized String getAvailableStock() {
        return availableStock.getValue();
    }

    public synchronized String getTodayIn() { return todayIn.getValue(); }

    public synchronized String getTodayOut() {
        return todayOut.getValue();
    }

    public synchronized String getOrderFrozen() {
        return orderFrozen.getValue();
    }

    public synchronized String getPledgeQty() {
        return pledgeQty.getValue();
    }

    public synchronized String getMessage() {
        return message.getValue();
    }

    public synchronized String getRecordCount() {
        return recordCount.getValue();
    }

    public synchronized String getRequestId() {
        return requestId.getValue();
    }

    public synchronized String getResultId() {
        return resultId.getValue();
    }

    public synchronized String getAvgPrice() {
        return avgPrice.getValue();
    }

    public synchronized String getVarietyName() {
        return varietyName.getValue();
    }

    @Override
    public int describeContents()
    {
        // Returning 0 reports that the parcel carries no special contents, such as file
        // descriptors.
        return 0;
    }

}
