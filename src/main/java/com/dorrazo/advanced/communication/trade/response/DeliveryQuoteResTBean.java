/*
 * Holds one delivery-quote reply record: result and error fields, record counts, a contract
 * number, and receipt and delivery amounts, including the neutral-warehouse ones. The constructor
 * replaces the inherited tag list with these twelve tags and indexes them through buildIndex.
 * Getters return the tag values with no parsing, so amounts and counts reach callers as raw
 * strings. Several getters are second names for others: getErrorText, getRecordNum, getResult and
 * getRequestIdentify return the same values as getMessage, getRecordCount, getResultId and
 * getRequestId.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class DeliveryQuoteResTBean extends FixBaseBean implements
		Parcelable {
	FixTag userName 			= new FixTag("10001", "String", false);
	FixTag resultId 			= new FixTag("10901", "String", false);
	FixTag errorCode  			= new FixTag("10902", "String", false);
	FixTag message   			= new FixTag("10903", "String", false);
	/**
	 * Counts are stored as strings like every other tag here. recordCount is read through
	 * getRecordCount or getRecordNum, and callers must convert it to a number themselves.
	 */
	FixTag recordCount  		= new FixTag("10029", "String", false);
	FixTag currentRecordCount  	= new FixTag("11360", "String", false);
	FixTag contractNo  			= new FixTag("10035", "String", false);
	FixTag receiptAmount  		= new FixTag("20143", "String", false);
	FixTag deliveryAmount  		= new FixTag("20145", "String", false);
	FixTag neutralReceiptAmount  	= new FixTag("16614", "String", false);
	FixTag neutralDeliveryAmount  	= new FixTag("16615", "String", false);
	FixTag requestId  				= new FixTag("10908", "String", false);
	
	public DeliveryQuoteResTBean() {
		// Clearing first keeps the index built below limited to these twelve tags, in this order.
		tags.clear();
		tags.add(userName);
		tags.add(resultId);
		tags.add(errorCode);
		tags.add(message);
		tags.add(recordCount);
		tags.add(currentRecordCount);
		tags.add(contractNo);
		tags.add(receiptAmount);
		tags.add(deliveryAmount);
		tags.add(neutralReceiptAmount);
		tags.add(neutralDeliveryAmount);
		tags.add(requestId);
		buildIndex();
	}

	public synchronized String getResultId() {
		return resultId.getValue();
	}
	
	public synchronized String getContractNo() {
		return contractNo.getValue();
	}
	
	@Override
	public String toString() {
		// Each FixTag object itself is appended, so the text shown for a field is whatever
		// FixTag's own toString yields rather than the result of getValue.
		return new StringBuilder("客户名称: ").append(userName).append("  结果标识: ").append(resultId)
				.append("\n错误代码: ").append(errorCode).append("  消息说明: ").append(message)
				.append("\n记录个数 : ").append(recordCount)
				.append("  当前记录个数: ").append(currentRecordCount)
				.append("\n合约号: ").append(contractNo)
				.append("\n收金数量: ").append(receiptAmount)
				.append("  交金数量: ").append(deliveryAmount)
				.append("\n中立仓收金: ").append(neutralReceiptAmount)
				.append("  中立仓交金: ").append(neutralDeliveryAmount)
				.append("\n请求唯一标识: ").append(requestId).toString();
	}
	public synchronized String getDeliveryAmount() {
		return deliveryAmount.getValue();
		}
	public synchronized String getErrorCode() {
		return errorCode.getValue();
		}
	public synchronized String getReceiptAmount() {
		return receiptAmount.getValue();
		}
	public synchronized String getMessage() {
		return message.getValue();
		}
	public synchronized String getNeutralDeliveryAmount() {
		return neutralDeliveryAmount.getValue();
		}
	public synchronized String getNeutralReceiptAmount() {
		return neutralReceiptAmount.getValue();
		}
	public synchronized String getRecordCount() {
		return recordCount.getValue();
		}
	public synchronized String getRequestId() {
		return requestId.getValue();
		}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// Writes the head and then all twelve tags in declaration order. A Parcel records no
		// names, so the reader must take exactly twelve tags after the head, in this order, or
		// every later field shifts.
		dest.writeParcelable(this.head, flag);
		dest.writeParcelable(this.userName, flag);
		dest.writeParcelable(this.resultId, flag);
		dest.writeParcelable(this.errorCode, flag);
		dest.writeParcelable(this.message, flag);
		dest.writeParcelable(this.recordCount, flag);
		dest.writeParcelable(this.currentRecordCount, flag);
		dest.writeParcelable(this.contractNo, flag);
		dest.writeParcelable(this.receiptAmount, flag);
		dest.writeParcelable(this.deliveryAmount, flag);
		dest.writeParcelable(this.neutralReceiptAmount, flag);
		dest.writeParcelable(this.neutralDeliveryAmount, flag);
		dest.writeParcelable(this.requestId, flag);
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DeliveryQuoteResTBean> CREATOR = new DeliveryQuoteResTBeanCreator();

	public String getErrorText() {
		return this.message.getValue();
	}

	public String getRecordNum() {
		return this.recordCount.getValue();
	}

	public String getResult() {
		return this.resultId.getValue();
	}

	public String getRequestIdentify() {
		return this.requestId.getValue();
	}
}
