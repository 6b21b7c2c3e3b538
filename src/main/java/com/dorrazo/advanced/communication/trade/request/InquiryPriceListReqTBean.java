/*
 * Defines the request with message type 19143. Seven FixTag fields hold client, account, price,
 * quantity, contract, order type and remark values, and the constructor puts those same objects
 * into the inherited tags list. Because list entries and fields are shared, each setter changes
 * the value seen through both. writeToParcel emits the head followed by the seven tags in list
 * order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class InquiryPriceListReqTBean extends FixMessage implements Parcelable
{
public static final Parcelable.Creator<InquiryPriceListReqTBean> CREATOR =new InquiryPriceListReqTBeanCreator();


   public InquiryPriceListReqTBean()
   {
        this.tags.clear();
        this.tags.add(this.clientCode);
        this.tags.add(this.accountCode);
        this.tags.add(this.price);
        this.tags.add(this.quantity);
        this.tags.add(this.contractCode);
        this.tags.add(this.orderType);
        this.tags.add(this.remark);

        // This differs from the single-inquiry request, which sets 19133.
        super.head.setMsgType("19143");


   }

   /**
    * 客户代码
    */
   FixTag clientCode=new FixTag("10001","String",false);

   /**
    * 资金账号
    */
   FixTag accountCode=new FixTag("10002","String",false);

   FixTag price=new FixTag("10030","String",false);

   /**
    * 询价数量
    */
   FixTag quantity=new FixTag("10035","String",false);

   /**
    * 交易合约
    */
   FixTag contractCode=new FixTag("10049","String",false);

   /**
    * 询价类型
    */
   FixTag orderType=new FixTag("10050","String",false);

   /**
    * 备注说明
    */
   FixTag remark=new FixTag("10908","String",false);


/**
 * Stores into the existing tag object rather than replacing it, so the matching entry in tags sees
 * the new value.
 */
public void setContractCode(String contractCode) {
	this.contractCode.setValue(contractCode);
}

public void setClientCode(String clientCode) {
	this.clientCode.setValue(clientCode);
}


   @Override
public void writeToParcel(Parcel dest, int flags)
   {
      dest.writeParcelable(head,flags);
      dest.writeParcelable(clientCode,flags);
      dest.writeParcelable(accountCode,flags);
      dest.writeParcelable(price,flags);
      dest.writeParcelable(quantity,flags);
      dest.writeParcelable(contractCode,flags);
      dest.writeParcelable(orderType,flags);
      dest.writeParcelable(remark,flags);
   }

public void setQuantity(String quantity) {
	this.quantity.setValue(quantity);
}

public void setOrderType(String orderType) {
	this.orderType.setValue(orderType);
}

public void setPrice(String price) {
	this.price.setValue(price);
}

public String getPrice() {
	return price.getValue();
}

public String getRemark() {
	return remark.getValue();
}

public String getQuantity() {
	return quantity.getValue();
}

public void setAccountCode(String accountCode) {
	this.accountCode.setValue(accountCode);
}

public void setRemark(String remark) {
	this.remark.setValue(remark);
}

   /**
    * Zero means the parcelled data holds no file descriptors.
    */
   @Override
public int describeContents()
   {
      return 0;
   }

    public String getContractId() {
        return this.quantity.getValue();
    }

    public void setContractId(String value) {
        this.quantity.setValue(value);
    }

    public String getRequestId() {
        return this.remark.getValue();
    }

    public void setRequestId(String value) {
        this.remark.setValue(value);
    }

    public String getExchangeNo() {
        return this.price.getValue();
    }

    public void setExchangeNo(String value) {
        this.price.setValue(value);
    }

    private String fundAccount;

    public void setFundAccount(String value) {
        this.fundAccount = value;
    }

    private String userAccount;

    public void setUserAccount(String value) {
        this.userAccount = value;
    }
}
