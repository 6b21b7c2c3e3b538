package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryBankMoneyResTBean extends FixMessage implements Parcelable {

	public static final Parcelable.Creator<QueryBankMoneyResTBean> CREATOR = new QueryBankMoneyResTBeanCreator();
	FixTag accountId = new FixTag("10001", "String", false); // 资金账号 10001
	FixTag result = new FixTag("10901", "String", false); // 授权码 10901
	FixTag bankCode = new FixTag("10902", "String", false); // 银行代码 10902
	FixTag bankBalance = new FixTag("10903", "String", false); // 银行余额 10903
	FixTag bankNo = new FixTag("10236", "String", false); // 银行卡号 10236
	FixTag bankName = new FixTag("10238", "String", false); // 银行英文名称 10238
	FixTag amount = new FixTag("10237", "String", false); // 转账金额 10237
	FixTag balance = new FixTag("10234", "String", false); // 可用余额 10234
	FixTag reqId = new FixTag("10908", "String", false); // 请求 10908
	FixTag tradeStatus = new FixTag("10222", "String", false); // 交易状态 10222
	
	/**
	 * Clears the inherited tag list before adding this message's ten tags, then calls buildIndex
	 * once the list is complete.
	 */
	public QueryBankMoneyResTBean() {
		tags.clear();
		tags.add(accountId);
		tags.add(result);
		tags.add(bankCode);
		tags.add(bankBalance);
		tags.add(bankNo);
		tags.add(bankName);
		tags.add(amount);
		tags.add(balance);
		tags.add(reqId);
		tags.add(tradeStatus);
		buildIndex();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public synchronized String getBankBalance() {
		return bankBalance.getValue();
	}

	public synchronized String getResult() {
		return result.getValue();
	}


	/**
	 * Writes head first and then the ten tags in the order the constructor registers them; the
	 * reading side must follow that order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeParcelable(head, flags);
		parcel.writeParcelable(accountId, flags);
		parcel.writeParcelable(result, flags);
		parcel.writeParcelable(bankCode, flags);
		parcel.writeParcelable(bankBalance, flags);
		parcel.writeParcelable(bankNo, flags);
		parcel.writeParcelable(bankName, flags);
		parcel.writeParcelable(amount, flags);
		parcel.writeParcelable(balance, flags);
		parcel.writeParcelable(reqId, flags);
		parcel.writeParcelable(tradeStatus, flags);

	}

	public synchronized String getAmount() {
		return amount.getValue();
	}

	public synchronized String getBalance() {
		return balance.getValue();
	}

	public synchronized String getBankNo() {
		return bankNo.getValue();
	}

	// an empty or "0" status is reported as "1"
	public String getTradeStatus() {
		if(TextUtils.isEmpty(tradeStatus.getValue())||tradeStatus.getValue().equals("0")){
			return "1";
		}else{
			return tradeStatus.getValue();
		}
	}

	public String getBankCode() {
		return bankCode.getValue();
	}

	public String getBankBalanceText() {
		return bankBalance.getValue();
	}

	public String getResultFlag() {
		return this.result.getValue();
	}

	/**
	 * Returns the bank code tag (10902), the same value getBankCode returns.
	 */
	public String getErrorCode() {
		return this.bankCode.getValue();
	}

	/**
	 * Reads the bank balance tag (10903), like getBankBalance, getBankBalanceText and getMessage.
	 */
	public String getErrorMsg() {
		return this.bankBalance.getValue();
	}

	public String getMessage() {
		return this.bankBalance.getValue();
	}

	/**
	 * Returns the raw trade status tag (10222), so an empty or "0" value comes back unchanged,
	 * unlike with getTradeStatus.
	 */
	public String getCurrency() {
		return this.tradeStatus.getValue();
	}
}
