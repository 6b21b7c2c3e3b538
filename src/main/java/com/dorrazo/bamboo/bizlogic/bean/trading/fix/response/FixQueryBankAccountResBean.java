/*
 * Holds one bank-account query reply as a set of FIX tags and passes it between Android components
 * as a Parcelable. The no-arg constructor creates a FixTag for each tag number and keeps it in a
 * field. It also adds the same object to the inherited tags list, so a value set through either
 * reference shows through both. Getters read the tag values, and the currency code gets a
 * fallback. writeToParcel and the Parcel constructor move head, the twelve named tags, the tags
 * list and tailer in one fixed order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

public class FixQueryBankAccountResBean extends FixBaseBean implements Parcelable {

	public FixQueryBankAccountResBean() {
		super();

		resultFlag = new FixTag("10901", "String", false);
		errorCode = new FixTag("10902", "String", false);
		message = new FixTag("10903", "String", false);
		requestId = new FixTag("10908", "String", false);
		
		clientName = new FixTag("10001", "String", false);
		recordCount = new FixTag("10029", "String", false);
		remark = new FixTag("11360", "String", false);
		bankCode = new FixTag("10236", "String", false);
		bankAccount = new FixTag("10237", "String", false);
		bankShortName = new FixTag("10238", "String", false);
		bankType = new FixTag("10239", "String", false);
		currencyCode = new FixTag("10222", "String", false);
		
		// Clearing makes tags hold only the twelve tags added below, in this order, whatever the
		// list held after super().
		tags.clear();
		tags.add(resultFlag);
		tags.add(errorCode);
		tags.add(message);
		tags.add(requestId);

		tags.add(clientName);
		tags.add(recordCount);
		tags.add(remark);
		tags.add(bankCode);
		tags.add(bankAccount);
		tags.add(bankShortName);
		tags.add(bankType);
		tags.add(currencyCode);
    }

	/**
	 * Rebuilds a bean from a parcel written by writeToParcel. Each read must match the write order
	 * there one for one, because a Parcel carries no field names and a shifted read would put one
	 * tag's data into another field.
	 */
	protected FixQueryBankAccountResBean(Parcel paramParcel)
    {
		this.head = ((FixHead)paramParcel.readParcelable(FixHead.class.getClassLoader()));
		this.resultFlag = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.errorCode = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.message = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.requestId = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		
		this.clientName = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.recordCount = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.remark = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.bankCode = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.bankAccount = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.bankShortName = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.bankType = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		this.currencyCode = ((FixTag)paramParcel.readParcelable(FixTag.class.getClassLoader()));
		
		// createTypedArrayList builds new FixTag objects through FixTag.CREATOR. After this
		// constructor the list entries are therefore separate objects from the named fields read
		// above, and changing a field's value is not seen through tags.
		this.tags = paramParcel.createTypedArrayList(FixTag.CREATOR);
		this.tailer = ((FixTailer)paramParcel.readParcelable(FixTailer.class.getClassLoader()));
    }

	/**
	 * Android looks up this static CREATOR by name to rebuild beans of this class from a parcel.
	 */
	public static final Creator<FixQueryBankAccountResBean> CREATOR = new FixQueryBankAccountResBeanCreator();

	private FixTag resultFlag;
	private FixTag errorCode;
	private FixTag message;
	private FixTag requestId;
	
	private FixTag clientName;
	private FixTag recordCount;
	private FixTag remark;
	private FixTag bankCode;
	private FixTag bankAccount;
	private FixTag bankShortName;
	private FixTag bankType;
	private FixTag currencyCode;
	
	/**
	 * Starts as an empty string; setLastValue is the only method here that writes it.
	 */
	private String lastValue = "";

	@Override
    public String toString()
    {
		// Concatenation calls each FixTag's own toString, producing a multi-line labelled text.
		// remark is left out of it.
		return "客户名称: " + this.clientName + "  结果标识: " + this.resultFlag
                + "  错误代码: " + this.errorCode + "\n消息说明: " + this.message
                + "  记录个数: " + this.recordCount + "\n银行代码: " + this.bankCode
                + "  银行简称: " + this.bankShortName + "\n银行账号: " + this.bankAccount
                + "  银行类型: " + this.bankType + "  货币代码：" + this.currencyCode
                + "\n请求唯一标识: " + this.requestId;
    }

    /**
     * Synchronized on this bean instance, so concurrent callers replace lastValue one at a time.
     */
    public final synchronized void setLastValue(String lastValue)
    {
		this.lastValue = lastValue;
    }

	public final String getRequestId()
	{
		return this.requestId.getValue();
	}
	
	public final String getResultFlag()
	{
		return this.resultFlag.getValue();
	}
	
	public final String getErrorCode()
	{
		return this.errorCode.getValue();
	}
	
	public final String getMessage()
	{
		return this.message.getValue();
	}
	
	public final String getRecordCount()
	{
		return this.recordCount.getValue();
	}
	
	//銀行代碼
	public final String getBankCode()
	{
		return this.bankCode.getValue();
	}
	
	//銀行賬號
	public final String getBankAccount()
	{
		return this.bankAccount.getValue();
	}
	
	//銀行簡稱
	public final String getBankShortName()
	{
		return this.bankShortName.getValue();
	}
	
	//幣種代碼
	public final String getCurrencyCode()
	{
		// TextUtils.isEmpty treats null and "" alike. Null, "" and the exact string "0" all come
		// back as "1", while any other value is returned unchanged. For example, "2" stays "2",
		// and "00" is not treated as zero.
		return TextUtils.isEmpty(this.currencyCode.getValue()) || this.currencyCode.getValue().equals("0") ? "1" : this.currencyCode.getValue();  //若返回幣別為空或0 則直接改為1
	}
	
    /**
     * Returning 0 tells Android the parcel holds no file descriptors.
     */
    public int describeContents()
    {
	    return 0;
	}

	/**
	 * This write order is the contract with the Parcel constructor: head, the twelve named tags,
	 * the tags list, then tailer. Add or move a field in both places together.
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeParcelable(this.head, paramInt);
		paramParcel.writeParcelable(this.resultFlag, paramInt);
		paramParcel.writeParcelable(this.errorCode, paramInt);
		paramParcel.writeParcelable(this.message, paramInt);
		paramParcel.writeParcelable(this.requestId, paramInt);

		paramParcel.writeParcelable(this.clientName, paramInt);
		paramParcel.writeParcelable(this.recordCount, paramInt);
		paramParcel.writeParcelable(this.remark, paramInt);
		paramParcel.writeParcelable(this.bankCode, paramInt);
		paramParcel.writeParcelable(this.bankAccount, paramInt);
		paramParcel.writeParcelable(this.bankShortName, paramInt);
		paramParcel.writeParcelable(this.bankType, paramInt);
		paramParcel.writeParcelable(this.currencyCode, paramInt);

		paramParcel.writeTypedList(this.tags);
		paramParcel.writeParcelable(this.tailer, paramInt);
	}
}
