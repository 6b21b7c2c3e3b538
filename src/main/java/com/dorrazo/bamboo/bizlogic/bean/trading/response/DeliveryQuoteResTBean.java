/*
 * Models a response with twelve string FIX tags: result status, back code, message, two record
 * counts, a contract number, four quantity fields and a request identifier. The constructor
 * registers all twelve in the inherited tags list. Ten getters synchronized on the bean return raw
 * text, while userName and currentRecordCount have no getter. toString lays the tags out as
 * labelled lines, and writeToParcel writes the inherited header then every tag. No getter parses
 * or converts, so callers receive whatever text the tag holds.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class DeliveryQuoteResTBean extends FixBaseBean implements Parcelable {
    public static final Parcelable.Creator<DeliveryQuoteResTBean> CREATOR = new DeliveryQuoteResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false);
    FixTag backCode = new FixTag("10902", "String", false);
    FixTag message = new FixTag("10903", "String", false);
    FixTag recordCount = new FixTag("10029", "String", false);
    FixTag currentRecordCount = new FixTag("11360", "String", false);
    FixTag contractNo = new FixTag("10035", "String", false);
    FixTag feeQuantity = new FixTag("20143", "String", false);
    FixTag settlementQuantity = new FixTag("20145", "String", false);
    FixTag neutralPositionFee = new FixTag("16614", "String", false);
    FixTag neutralPositionSettlement = new FixTag("16615", "String", false);
    FixTag reqIdentify = new FixTag("10908", "String", false);

    public DeliveryQuoteResTBean() {
        // Clearing first leaves the inherited list holding exactly these twelve tags, in
        // declaration order.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.backCode);
        this.tags.add(this.message);
        this.tags.add(this.recordCount);
        this.tags.add(this.currentRecordCount);
        this.tags.add(this.contractNo);
        this.tags.add(this.feeQuantity);
        this.tags.add(this.settlementQuantity);
        this.tags.add(this.neutralPositionFee);
        this.tags.add(this.neutralPositionSettlement);
        this.tags.add(this.reqIdentify);
    }

    @Override
    public String toString() {
        // Produces seven lines: name and result; error code and message; the two record counts;
        // the contract number; the two quantities; the two neutral-position quantities; and the
        // request identifier. Each tag object is appended directly, so its own string form is what
        // appears.
        return new StringBuilder().append("客户名称: ").append(this.userName).append("  结果标识: ").append(this.result).append("\n").append("错误代码: ").append(this.backCode).append("  消息说明: ").append(this.message).append("\n").append("记录个数 : ").append(this.recordCount).append("  当前记录个数: ").append(this.currentRecordCount).append("\n").append("合约号: ").append(this.contractNo).append("\n").append("收金数量: ").append(this.feeQuantity).append("  交金数量: ").append(this.settlementQuantity).append("\n").append("中立仓收金: ").append(this.neutralPositionFee).append("  中立仓交金: ").append(this.neutralPositionSettlement).append("\n").append("请求唯一标识: ").append(this.reqIdentify).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        // The sequential layout is the header, then the twelve tags in the same order as the
        // constructor's list, and the reading side must match it exactly.
        paramParcel.writeParcelable(this.header, paramInt);
        paramParcel.writeParcelable(this.userName, paramInt);
        paramParcel.writeParcelable(this.result, paramInt);
        paramParcel.writeParcelable(this.backCode, paramInt);
        paramParcel.writeParcelable(this.message, paramInt);
        paramParcel.writeParcelable(this.recordCount, paramInt);
        paramParcel.writeParcelable(this.currentRecordCount, paramInt);
        paramParcel.writeParcelable(this.contractNo, paramInt);
        paramParcel.writeParcelable(this.feeQuantity, paramInt);
        paramParcel.writeParcelable(this.settlementQuantity, paramInt);
        paramParcel.writeParcelable(this.neutralPositionFee, paramInt);
        paramParcel.writeParcelable(this.neutralPositionSettlement, paramInt);
        paramParcel.writeParcelable(this.reqIdentify, paramInt);
    }

    /**
     * Like every getter in this class it locks the bean instance, so it cannot interleave with
     * another synchronized call on the same object. It returns the raw string without parsing.
     */
    public final synchronized String getResult() {
        return this.result.getValue();
    }

    public final synchronized String getBackCode() {
        return this.backCode.getValue();
    }

    public final synchronized String getMessage() {
        return this.message.getValue();
    }

    /**
     * The count comes back as text, so callers that need a number must parse it and handle
     * non-numeric values themselves.
     */
    public final synchronized String getRecordCount() {
        return this.recordCount.getValue();
    }

    public final synchronized String getContractNo() {
        return this.contractNo.getValue();
    }

    public final synchronized String getFeeQuantity() {
        return this.feeQuantity.getValue();
    }

    public final synchronized String getSettlementQuantity() {
        return this.settlementQuantity.getValue();
    }

    public final synchronized String getNeutralPositionFee() {
        return this.neutralPositionFee.getValue();
    }

    public final synchronized String getNeutralPositionSettlement() {
        return this.neutralPositionSettlement.getValue();
    }

    public final synchronized String getReqIdentify() {
        return this.reqIdentify.getValue();
    }
}
