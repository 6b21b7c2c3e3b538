/*
 * Carries a bill reply whose content lives in the inherited body byte array, next to eight status
 * and account tags. The constructor registers the tags and builds the index, the setters fill
 * them, and getContent decodes body as GBK text. writeToParcel and the protected Parcel
 * constructor mirror each other field for field. Both then handle body only when result is "Y",
 * and because the reader has already read result, it makes the same choice as the writer. copy
 * duplicates only the tag values.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.log.AppLogger;
import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixBillResBean extends FixMessage implements Parcelable {

    public static final Creator<FixBillResBean> CREATOR = new FixBillResBeanCreator();

    /**
     * Assigned before the constructor body runs, so the no-arg constructor registers these exact
     * instances in tags.
     */
    private FixTag result = new FixTag("10901", "String", false);
    private FixTag backCode = new FixTag("10902", "String", false);
    private FixTag bizStatus = new FixTag("10903", "String", false);
    private FixTag errorMsg = new FixTag("10908", "String", false);
    private FixTag accountNo = new FixTag("10001", "String", false);
    private FixTag exchangeCode = new FixTag("10029", "String", false);
    private FixTag extraInfo = new FixTag("11360", "String", false);
    private FixTag billDate = new FixTag("10209", "String", false);


    public FixBillResBean() {
        tags.clear();
        tags.add(result);
        tags.add(backCode);
        tags.add(bizStatus);
        tags.add(errorMsg);
        tags.add(accountNo);
        tags.add(exchangeCode);
        tags.add(extraInfo);
        tags.add(billDate);
        buildIndex();
    }

    public void setBillDate(String billDate) {
        this.billDate.setValue(billDate);
    }

    public void setBackCode(String backCode) {
        this.backCode.setValue(backCode);
    }

    public void setBizStatus(String bizStatus) {
        this.bizStatus.setValue(bizStatus);
    }

    public void setExtraInfo(String teacherDataMode) {
        this.extraInfo.setValue(teacherDataMode);
    }

    public byte[] getRawBytes() {
        // Returns the body array itself rather than a copy, so writes by the caller change this
        // bean; getRawContent returns the same array.
        return body;
    }

    public String getErrorMsg() {
        return errorMsg.getValue();
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg.setValue(errorMsg);
    }

    public String getResult() {
        return result.getValue();
    }

    public void setResult(String result) {
        this.result.setValue(result);
    }

    public void setAccountNo(String accountNo) {
        this.accountNo.setValue(accountNo);
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        // This order must match the Parcel constructor exactly: head, result, backCode, bizStatus,
        // errorMsg, exchangeCode, extraInfo, billDate, accountNo, tags, tailer. accountNo comes
        // last among the single tags, although it is fifth in the constructor's tags list.
        parcel.writeParcelable(this.head, arg1);
        parcel.writeParcelable(this.result, arg1);
        parcel.writeParcelable(this.backCode, arg1);
        parcel.writeParcelable(this.bizStatus, arg1);
        parcel.writeParcelable(this.errorMsg, arg1);
        parcel.writeParcelable(this.exchangeCode, arg1);
        parcel.writeParcelable(this.extraInfo, arg1);
        parcel.writeParcelable(this.billDate, arg1);
        parcel.writeParcelable(this.accountNo, arg1);
        // The whole tags list follows the single tags, so their values travel twice in the parcel.
        parcel.writeTypedList(this.tags);
        parcel.writeParcelable(this.tailer, arg1);

        // The comparison ignores case, so "y" also writes body. For any other result, including an
        // empty one, nothing follows the tailer.
        if ("Y".equalsIgnoreCase(result.getValue())) {// 只有结果为Y时才写入字节数据
            parcel.writeByteArray(body);

        }
    }

    /**
     * The copy gets the eight tag values of this bean through its setters. body, head and tailer
     * are not carried over.
     */
    public FixBillResBean copy() {
        FixBillResBean tbean = new FixBillResBean();
        tbean.setResult(this.result.getValue());
        tbean.setAccountNo(this.accountNo.getValue());
        tbean.setBackCode(this.backCode.getValue());
        tbean.setBizStatus(this.bizStatus.getValue());
        tbean.setExchangeCode(this.exchangeCode.getValue());
        tbean.setExtraInfo(this.extraInfo.getValue());
        tbean.setBillDate(this.billDate.getValue());

        tbean.setErrorMsg(this.errorMsg.getValue());
        return tbean;
    }

    public String getBillDate() {
        return billDate.getValue();
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode.setValue(exchangeCode);
    }

    public String getBackCode() {
        return backCode.getValue();
    }

    public String getBizStatus() {
        return bizStatus.getValue();
    }

    public String getExchangeCode() {
        return exchangeCode.getValue();
    }


    /**
     * Reads in exactly the order writeToParcel wrote. Afterwards, tags holds new instances created
     * from the parcel, separate from the single tag fields read just before.
     */
    protected FixBillResBean(Parcel in) {
        this.head = ((FixHead) in.readParcelable(FixHead.class
                .getClassLoader()));
        this.result = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.backCode = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.bizStatus = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.errorMsg = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.exchangeCode = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.extraInfo = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.billDate = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.accountNo = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.tags = in.createTypedArrayList(FixTag.CREATOR);
        this.tailer = ((FixTailer) in.readParcelable(FixTailer.class
                .getClassLoader()));
        try {
            // Repeats the writer's check on result, which has already been read, so the byte array
            // is read only when it was written.
            if ("Y".equalsIgnoreCase(result.getValue())) {
                // Creates the body array from the written length and bytes.
                body = in.createByteArray();
            }

        } catch (Exception e) {
            // A failure while reading body is logged and swallowed. body keeps its previous value,
            // and construction still completes.
            e.printStackTrace();
            AppLogger.logException("in.readByteArray(strBytes)！", e, false);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResultFlag() {
        return this.result.getValue();
    }

    /**
     * 账单原文（tag 10209 的原始字节）
     */
    public byte[] getRawContent() {
        return body;
    }

    public String getContent() {
        // A null body yields "". Otherwise the bytes are decoded as GBK on each call.
        return body == null ? "" : new String(body, java.nio.charset.Charset.forName("GBK"));
    }
}
