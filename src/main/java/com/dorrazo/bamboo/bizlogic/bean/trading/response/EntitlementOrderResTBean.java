/*
 * Represents one order record from a response as thirty string FIX tags, running from result and
 * record counts through contract, bidAsk, volumes, prices and cancellation details to a request
 * identifier. The constructor registers all thirty in the inherited tags list, and getters and
 * setters act on the tag values directly. writeToParcel writes the inherited header and then every
 * tag. Some accessors reshape values: the volume setters pass input through ToastUtil.formatNumber
 * before storing it, the volume getters truncate decimal text to whole numbers, and getBackCodeInt
 * falls back to 0. toString dumps a pipe-separated subset of the tags.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.beldavia.app.sjkh.util.ToastUtil;

public class EntitlementOrderResTBean extends FixBaseBean implements Parcelable {
    public static final Parcelable.Creator<EntitlementOrderResTBean> CREATOR = new EntitlementOrderResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false);
    FixTag backCode = new FixTag("10902", "String", false);
    FixTag recordCount = new FixTag("10029", "String", false);
    FixTag currentRecordCount = new FixTag("11360", "String", false);
    FixTag exNo = new FixTag("10030", "String", false);
    FixTag contract = new FixTag("10035", "String", false);
    FixTag contractVariety = new FixTag("10036", "String", false);
    FixTag bidAsk = new FixTag("10038", "String", false);
    FixTag eoFlag = new FixTag("10039", "String", false);
    FixTag orderAttribute = new FixTag("10040", "String", false);
    FixTag orderNo = new FixTag("10051", "String", false);
    FixTag contractName = new FixTag("10052", "String", false);
    FixTag orderStatus = new FixTag("10053", "String", false);
    FixTag orderSource = new FixTag("10054", "String", false);
    FixTag orderVol = new FixTag("10057", "String", false);
    FixTag orderPrice = new FixTag("10058", "String", false);
    FixTag tradeVol = new FixTag("10059", "String", false);
    FixTag tradePrice = new FixTag("10060", "String", false);
    FixTag unTradeVol = new FixTag("10061", "String", false);
    FixTag sysOrderNo = new FixTag("10062", "String", false);
    FixTag cancelQty = new FixTag("10063", "String", false);
    FixTag cancelTime = new FixTag("10207", "String", false);
    FixTag cancelUser = new FixTag("10208", "String", false);
    FixTag marketCode = new FixTag("10331", "String", false);
    FixTag orderRemark = new FixTag("20079", "String", false);
    FixTag orderType = new FixTag("10082", "String", false);
    FixTag szOrderTradeNo = new FixTag("10471", "String", false);
    FixTag optExecType = new FixTag("12109", "String", false);
    FixTag reqIdentify = new FixTag("10908", "String", false);

    public EntitlementOrderResTBean() {
        // Clearing first leaves exactly these thirty tags in the inherited list, in declaration
        // order; writeToParcel follows the same order.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.backCode);
        this.tags.add(this.recordCount);
        this.tags.add(this.currentRecordCount);
        this.tags.add(this.exNo);
        this.tags.add(this.contract);
        this.tags.add(this.contractVariety);
        this.tags.add(this.bidAsk);
        this.tags.add(this.eoFlag);
        this.tags.add(this.orderAttribute);
        this.tags.add(this.orderNo);
        this.tags.add(this.contractName);
        this.tags.add(this.orderStatus);
        this.tags.add(this.orderSource);
        this.tags.add(this.orderVol);
        this.tags.add(this.orderPrice);
        this.tags.add(this.tradeVol);
        this.tags.add(this.tradePrice);
        this.tags.add(this.unTradeVol);
        this.tags.add(this.sysOrderNo);
        this.tags.add(this.cancelQty);
        this.tags.add(this.cancelTime);
        this.tags.add(this.cancelUser);
        this.tags.add(this.marketCode);
        this.tags.add(this.orderRemark);
        this.tags.add(this.orderType);
        this.tags.add(this.szOrderTradeNo);
        this.tags.add(this.optExecType);
        this.tags.add(this.reqIdentify);
    }

    @Override
    public String toString() {
        // Only twenty of the thirty tags appear, each as name, colon, tag string and a pipe, with
        // no pipe after the last, optExecType. userName, recordCount, currentRecordCount,
        // contractVariety, orderAttribute, orderSource, cancelUser, marketCode, orderRemark and
        // reqIdentify are left out. Some labels differ from the field names: eOFlag, iUnTradeVol,
        // cancelqty and mOrderType.
        return new StringBuilder().append("result:").append(this.result).append("|").append("backCode:").append(this.backCode).append("|").append("exNo:").append(this.exNo).append("|").append("contract:").append(this.contract).append("|").append("contractName:").append(this.contractName).append("|").append("bidAsk:").append(this.bidAsk).append("|").append("eOFlag:").append(this.eoFlag).append("|").append("orderNo:").append(this.orderNo).append("|").append("orderStatus:").append(this.orderStatus).append("|").append("orderVol:").append(this.orderVol).append("|").append("orderPrice:").append(this.orderPrice).append("|").append("tradeVol:").append(this.tradeVol).append("|").append("tradePrice:").append(this.tradePrice).append("|").append("iUnTradeVol:").append(this.unTradeVol).append("|").append("sysOrderNo:").append(this.sysOrderNo).append("|").append("cancelqty:").append(this.cancelQty).append("|").append("cancelTime:").append(this.cancelTime).append("|").append("mOrderType:").append(this.orderType).append("|").append("szOrderTradeNo:").append(this.szOrderTradeNo).append("|").append("optExecType:").append(this.optExecType).toString();
    }

    /**
     * Parses the back code as an int, so "123" yields 123. Any exception leaves the default 0,
     * including null, empty, non-numeric text or a value beyond int range. A result of 0 therefore
     * cannot be told apart from an unparseable code.
     */
    public final int getBackCodeInt() {
        int i = 0;
        try {
            i = Integer.valueOf(this.backCode.getValue()).intValue();
        } catch (Exception localException) {
        }
        return i;
    }

    /**
     * This setter and the other plain setters store the string unchanged; only the orderVol,
     * tradeVol and cancelQty setters reformat their input first.
     */
    public final void setResult(String paramString) {
        this.result.setValue(paramString);
    }

    public final String getResult() {
        return this.result.getValue();
    }

    public final void setExNo(String paramString) {
        this.exNo.setValue(paramString);
    }

    /**
     * The count is returned as stored text, with no parsing.
     */
    public final String getRecordCount() {
        return this.recordCount.getValue();
    }

    public final void setContract(String paramString) {
        this.contract.setValue(paramString);
    }

    public final String getExNo() {
        return this.exNo.getValue();
    }

    public final void setContractVariety(String paramString) {
        this.contractVariety.setValue(paramString);
    }

    public final String getContract() {
        return this.contract.getValue();
    }

    public final void setBidAsk(String paramString) {
        this.bidAsk.setValue(paramString);
    }

    public final String getContractVariety() {
        return this.contractVariety.getValue();
    }

    public final void setOrderNo(String paramString) {
        this.orderNo.setValue(paramString);
    }

    public final String getBidAsk() {
        return this.bidAsk.getValue();
    }

    public final void setOrderStatus(String paramString) {
        this.orderStatus.setValue(paramString);
    }

    public final String getEoFlag() {
        return this.eoFlag.getValue();
    }

    /**
     * The value is stored only after ToastUtil.formatNumber has processed it, so getOrderVol later
     * reads the formatted text, not what the caller passed in.
     */
    public final void setOrderVol(String paramString) {
        this.orderVol.setValue(ToastUtil.formatNumber(paramString));
    }

    public final String getOrderAttribute() {
        return this.orderAttribute.getValue();
    }

    /**
     * The traded volume takes the same formatting path as setOrderVol before it is stored.
     */
    public final void setTradeVol(String paramString) {
        this.tradeVol.setValue(ToastUtil.formatNumber(paramString));
    }

    public final String getOrderNo() {
        return this.orderNo.getValue();
    }

    public final void setSysOrderNo(String paramString) {
        this.sysOrderNo.setValue(paramString);
    }

    public final String getOrderStatus() {
        return this.orderStatus.getValue();
    }

    /**
     * The cancel quantity is formatted on the way in as well, but it has no getter here, so it is
     * read back only through toString, the tag list or the parcel.
     */
    public final void setCancelQty(String paramString) {
        this.cancelQty.setValue(ToastUtil.formatNumber(paramString));
    }

    // Decimal volumes are truncated to whole numbers
    public final String getOrderVol() {
        String str = this.orderVol.getValue();
        // Float parsing followed by an int cast drops the fraction toward zero: "12.9" becomes
        // "12" and "-3.5" becomes "-3". Text without a dot is returned exactly as stored.
        if (str.contains("."))
            str = ""
             + (int)Float.parseFloat(str);
        return str;
    }

    public final void setCancelUser(String paramString) {
        this.cancelUser.setValue(paramString);
    }

    /**
     * Prices keep their decimal text; only the volume getters truncate.
     */
    public final String getOrderPrice() {
        return this.orderPrice.getValue();
    }

    public final void setOrderType(String paramString) {
        this.orderType.setValue(paramString);
    }

    // An empty traded volume is reported as "0"
    public final String getTradeVol() {
        String str = "";
        if ("".equals(this.tradeVol.getValue())) {
            str = "0";
        } else {
            str = this.tradeVol.getValue();
            // A non-empty value gets the same truncation as getOrderVol, so "5.0" becomes "5" and
            // "8" stays "8".
            if (str.contains("."))
                str = ""
                 + (int)Float.parseFloat(str);
        }
        return str;
    }

    public final void setOptExecType(String paramString) {
        this.optExecType.setValue(paramString);
    }

    public final String getUnTradeVol() {
        String str = this.unTradeVol.getValue();
        // Unlike getTradeVol there is no empty-value branch, so an empty unTradeVol comes back
        // empty. Decimal text is truncated, so "7.25" becomes "7".
        if (str.contains("."))
            str = ""
             + (int)Float.parseFloat(str);
        return str;
    }

    public final String getSysOrderNo() {
        return this.sysOrderNo.getValue();
    }

    public final String getCancelUser() {
        return this.cancelUser.getValue();
    }

    public final String getSzOrderTradeNo() {
        return this.szOrderTradeNo.getValue();
    }

    public final String getOptExecType() {
        return this.optExecType.getValue();
    }

    public final String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        // The sequential layout is the inherited header followed by all thirty tags in constructor
        // order, and any reader has to consume exactly this sequence.
        paramParcel.writeParcelable(this.header, paramInt);
        paramParcel.writeParcelable(this.userName, paramInt);
        paramParcel.writeParcelable(this.result, paramInt);
        paramParcel.writeParcelable(this.backCode, paramInt);
        paramParcel.writeParcelable(this.recordCount, paramInt);
        paramParcel.writeParcelable(this.currentRecordCount, paramInt);
        paramParcel.writeParcelable(this.exNo, paramInt);
        paramParcel.writeParcelable(this.contract, paramInt);
        paramParcel.writeParcelable(this.contractVariety, paramInt);
        paramParcel.writeParcelable(this.bidAsk, paramInt);
        paramParcel.writeParcelable(this.eoFlag, paramInt);
        paramParcel.writeParcelable(this.orderAttribute, paramInt);
        paramParcel.writeParcelable(this.orderNo, paramInt);
        paramParcel.writeParcelable(this.contractName, paramInt);
        paramParcel.writeParcelable(this.orderStatus, paramInt);
        paramParcel.writeParcelable(this.orderSource, paramInt);
        paramParcel.writeParcelable(this.orderVol, paramInt);
        paramParcel.writeParcelable(this.orderPrice, paramInt);
        paramParcel.writeParcelable(this.tradeVol, paramInt);
        paramParcel.writeParcelable(this.tradePrice, paramInt);
        paramParcel.writeParcelable(this.unTradeVol, paramInt);
        paramParcel.writeParcelable(this.sysOrderNo, paramInt);
        paramParcel.writeParcelable(this.cancelQty, paramInt);
        paramParcel.writeParcelable(this.cancelTime, paramInt);
        paramParcel.writeParcelable(this.cancelUser, paramInt);
        paramParcel.writeParcelable(this.marketCode, paramInt);
        paramParcel.writeParcelable(this.orderRemark, paramInt);
        paramParcel.writeParcelable(this.orderType, paramInt);
        paramParcel.writeParcelable(this.szOrderTradeNo, paramInt);
        paramParcel.writeParcelable(this.optExecType, paramInt);
        paramParcel.writeParcelable(this.reqIdentify, paramInt);
    }
}
