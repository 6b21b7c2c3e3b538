/*
 * Holds the fields of a transfer reply as seventeen string-valued FixTag objects and moves them
 * across Android Parcels. The no-argument constructor creates each tag with its fixed tag string.
 * It then replaces the inherited tags list with exactly these objects, so the list elements and
 * the named fields are the same instances, and a value stored in a list element is what the
 * matching getter returns. The Parcel constructor and writeToParcel handle head, each field, the
 * tags list and tailer in one fixed order, and the two must stay in step. Most getters return the
 * raw tag value; getBankTransferTypeOrDefault substitutes a default.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

/**
 * 查询成功后的状态信息返回实体
 *
 */
public class FixTransferResBean extends FixBaseBean implements Parcelable {
    private FixTag transferId;// 流水号
    private FixTag transferStatus; // 转账状态
    private FixTag transferAmount;//转账金额
    private FixTag reqIdentify;//发出请求时的标识

    private FixTag accountId;//账号
    private FixTag currencyCode;//货币代码
    private FixTag bankNo;//银行代码
    private FixTag bankName;//银行名称
    private FixTag bankAccountNo;//银行账号
    private FixTag fundPassword;//资金密码
    private FixTag bankBalance;//银行可用余额
    private FixTag inAmount;//转入金额
    private FixTag outAmount;//转出金额
    private FixTag feeAmount;//手续费
    private FixTag transferRemark;//摘要
    private FixTag transferTime;//转账时间
    private FixTag bankTransferType;//支持银行划转类型

    public final static Creator<FixTransferResBean> CREATOR  = new FixTransferResBeanCreator();

    /**
     * Fields are created before the list is rebuilt because the list below stores these same
     * objects, not copies.
     */
    public FixTransferResBean() {
        super();
        // Each tag gets a fixed tag string and the type "String". No value is set here, so each
        // getter returns FixTag's initial value until one is stored.
        transferId = new FixTag("10901", "String",false);
        transferStatus = new FixTag("10902", "String", false);
        transferAmount = new FixTag("10903", "String", false);
        reqIdentify = new FixTag("10908", "String", false);

        accountId = new FixTag("10001", "String", false);
        currencyCode = new FixTag("10102", "String", false);
        bankNo = new FixTag("10234", "String", false);
        bankName = new FixTag("10235", "String", false);
        bankAccountNo = new FixTag("10236", "String", false);
        fundPassword = new FixTag("10237", "String", false);
        bankBalance = new FixTag("10238", "String", false);
        inAmount = new FixTag("10242", "String", false);
        outAmount = new FixTag("10243", "String", false);
        feeAmount = new FixTag("10244", "String", false);
        transferRemark = new FixTag("10245", "String", false);
        transferTime = new FixTag("10515", "String", false);
        bankTransferType = new FixTag("10222" , "String", false);

        // tags is inherited from FixBaseBean. Clearing it first drops anything the superclass
        // constructor added, so the list holds only these seventeen tags, in the order added
        // below.
        tags.clear();
        tags.add(transferId);
        tags.add(transferStatus);
        tags.add(transferAmount);
        tags.add(reqIdentify);
        tags.add(accountId);
        tags.add(currencyCode);
        tags.add(bankNo);
        tags.add(bankName);
        tags.add(bankAccountNo);
        tags.add(fundPassword);
        tags.add(bankBalance);
        tags.add(inAmount);
        tags.add(outAmount);
        tags.add(feeAmount);
        tags.add(transferRemark);
        tags.add(transferTime);
        tags.add(bankTransferType);
    }

    /**
     * Reads in exactly the order writeToParcel writes: head, the seventeen fields, the tags list,
     * then tailer. Each read builds new objects, so after this constructor the named fields and
     * the elements of tags are separate instances. They are not the shared ones the no-argument
     * constructor sets up.
     */
    protected FixTransferResBean(Parcel in) {
        head = in.readParcelable(FixHead.class.getClassLoader());

        transferId = in.readParcelable(FixTag.class.getClassLoader());
        transferStatus = in.readParcelable(FixTag.class.getClassLoader());
        transferAmount = in.readParcelable(FixTag.class.getClassLoader());
        reqIdentify = in.readParcelable(FixTag.class.getClassLoader());
        accountId = in.readParcelable(FixTag.class.getClassLoader());
        currencyCode = in.readParcelable(FixTag.class.getClassLoader());
        bankNo = in.readParcelable(FixTag.class.getClassLoader());
        bankName = in.readParcelable(FixTag.class.getClassLoader());
        bankAccountNo = in.readParcelable(FixTag.class.getClassLoader());
        fundPassword = in.readParcelable(FixTag.class.getClassLoader());
        bankBalance = in.readParcelable(FixTag.class.getClassLoader());
        inAmount = in.readParcelable(FixTag.class.getClassLoader());
        outAmount = in.readParcelable(FixTag.class.getClassLoader());
        feeAmount = in.readParcelable(FixTag.class.getClassLoader());
        transferRemark = in.readParcelable(FixTag.class.getClassLoader());
        transferTime = in.readParcelable(FixTag.class.getClassLoader());
        bankTransferType = in.readParcelable(FixTag.class.getClassLoader());

        // FixTag.CREATOR is passed explicitly because writeTypedList stores the list elements
        // without their class names.
        tags = in.createTypedArrayList(FixTag.CREATOR);
        tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    /**
     * Only fundPassword and bankNo have setters; every other field can only be read from outside
     * the class.
     */
    public final void setFundPassword(String password){
        fundPassword.setValue(password);
    }

    public final String getFundPassword(){
        return fundPassword.getValue();
    }

    public final String getReqIdentify(){return reqIdentify.getValue();}

    public final String getAccountId(){
        return accountId.getValue();
    }

    public final String getTransferId() {
        return transferId.getValue();
    }

    public final String getTransferStatus() {
        return transferStatus.getValue();
    }

    public final String getTransferAmount(){ return transferAmount.getValue(); }

    public final String getCurrencyCode(){ return currencyCode.getValue(); }

    public final String getBankNo(){ return bankNo.getValue(); }

    public final void setBankNo(String bank){ bankNo.setValue(bank);}

    public final String getBankName(){ return bankName.getValue(); }

    public final String getBankAccountNo(){ return bankAccountNo.getValue(); }

    public final String getBankBalance(){ return bankBalance.getValue(); }

    public final String getInAmount(){ return inAmount.getValue(); }

    public final String getOutAmount(){ return outAmount.getValue(); }

    public final String getFeeAmount(){ return feeAmount.getValue(); }

    public final String getTransferRemark(){ return transferRemark.getValue(); }

    public final String getTransferTime(){ return transferTime.getValue(); }

    /**
     * 银证转账模式
     */
    public final String getBankTransferTypeOrDefault() {
        // TextUtils.isEmpty is true for both null and "", so an unset tag, an empty string or "0"
        // all yield "1". Any other value, for example "2", is returned unchanged. The tag value is
        // read again for each check rather than held in a local.
        if (TextUtils.isEmpty( bankTransferType.getValue()) || bankTransferType.getValue().equals("0")){
            //默认值
            return "1";
        } else {
            return bankTransferType.getValue();
        }
    }

    /**
     * Returns 0, declaring no special parcel contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: head first, the seventeen fields
        // in declaration order, then the tags list, then tailer. Reordering or adding a write here
        // without the matching read there shifts every later value onto the wrong field.
        dest.writeParcelable(head, flags);

        dest.writeParcelable(transferId, flags);
        dest.writeParcelable(transferStatus, flags);
        dest.writeParcelable(transferAmount, flags);
        dest.writeParcelable(reqIdentify, flags);
        dest.writeParcelable(accountId, flags);
        dest.writeParcelable(currencyCode, flags);
        dest.writeParcelable(bankNo, flags);
        dest.writeParcelable(bankName, flags);
        dest.writeParcelable(bankAccountNo, flags);
        dest.writeParcelable(fundPassword, flags);
        dest.writeParcelable(bankBalance, flags);
        dest.writeParcelable(inAmount, flags);
        dest.writeParcelable(outAmount, flags);
        dest.writeParcelable(feeAmount, flags);
        dest.writeParcelable(transferRemark, flags);
        dest.writeParcelable(transferTime, flags);
        dest.writeParcelable(bankTransferType, flags);

        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }
}
