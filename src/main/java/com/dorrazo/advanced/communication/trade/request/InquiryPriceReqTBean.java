/*
 * Models the single price-inquiry request, message type 19133, as six FixTag fields that the
 * constructor also places, as the same objects, into the inherited tags list. Setters update
 * values inside those shared tags, and writeToParcel emits the head and then the six tags in list
 * order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class InquiryPriceReqTBean extends FixMessage implements Parcelable
{
public static final Parcelable.Creator<InquiryPriceReqTBean> CREATOR =new InquiryPriceReqTBeanCreator();


   public InquiryPriceReqTBean()
   {
        // Initializers have already created the six tags when this runs. Clearing drops anything
        // the superclass added before the list is rebuilt.
        this.tags.clear();
        this.tags.add(this.clientCode);
        this.tags.add(this.accountCode);
        this.tags.add(this.price);
        this.tags.add(this.quantity);
        this.tags.add(this.contractCode);
        this.tags.add(this.remark);

        super.head.setMsgType("19133");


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
   FixTag contractCode=new FixTag("10040","String",false);

   /**
    * 备注说明
    */
   FixTag remark=new FixTag("10908","String",false);


public void setContractCode(String contractCode) {
	this.contractCode.setValue(contractCode);
}

public void setClientCode(String clientCode) {
	this.clientCode.setValue(clientCode);
}


   @Override
public void writeToParcel(Parcel dest, int flags)
   {
      // The head comes first, then the tags in constructor order, and readers depend on this
      // sequence.
      dest.writeParcelable(head,flags);
      dest.writeParcelable(clientCode,flags);
      dest.writeParcelable(accountCode,flags);
      dest.writeParcelable(price,flags);
      dest.writeParcelable(quantity,flags);
      dest.writeParcelable(contractCode,flags);
      dest.writeParcelable(remark,flags);
   }

public void setQuantity(String quantity) {
	this.quantity.setValue(quantity);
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

/**
 * Like every setter here, this mutates the shared tag, so the list entry reflects the change.
 */
public void setRemark(String remark) {
	this.remark.setValue(remark);
}

   @Override
public int describeContents()
   {
      return 0;
   }

}
