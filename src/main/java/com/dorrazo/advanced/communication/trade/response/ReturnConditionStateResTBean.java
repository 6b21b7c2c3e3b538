package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReturnConditionStateResTBean extends FixMessage implements Parcelable
{
    public static final Parcelable.Creator<ReturnConditionStateResTBean> CREATOR=new ReturnConditionStateResTBeanCreator();
    FixTag userName=new FixTag("10001", "String", false);
    FixTag condiSeral=new FixTag("13420", "String", false);
    FixTag condiOrderSte=new FixTag("13432", "String", false);
    /**
     * Tag 10903 is the number that ReceiptResTBean uses for its message field.
     */
    FixTag errorText=new FixTag("10903", "String", false);
    FixTag orderNo=new FixTag("10051", "String", false);


    public ReturnConditionStateResTBean()
    {
        super();
        // Clears the inherited list, so that after construction it holds only these five tags, in
        // this order.
        this.tags.clear();
        this.tags.add(userName);
        this.tags.add(condiSeral);
        this.tags.add(condiOrderSte);
        this.tags.add(errorText);
        this.tags.add(orderNo);
        this.buildIndex();
    }

    public String getCondiSeral() {
        return condiSeral.getValue();
    }

    public String getErrorText() {
        return errorText.getValue();
    }

    public String getOrderNo() {
        return orderNo.getValue();
    }

    public String getUserName() {
        return userName.getValue();
    }

    @Override
    public String toString() {
        // String concatenation calls each FixTag's toString, so a tag's text comes from that
        // class.
        return "ReturnConditionStateResTBean{" +
                "userName=" + userName +
                ", condiSeral=" + condiSeral +
                ", condiOrderSte=" + condiOrderSte +
                ", errorText=" + errorText +
                ", orderNo=" + orderNo +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel reads are positional, so the head goes first and the five tags follow in the
        // order a reader uses.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(condiSeral, flags);
        dest.writeParcelable(condiOrderSte, flags);
        dest.writeParcelable(errorText, flags);
        dest.writeParcelable(orderNo, flags);
    }

    public String getCondiOrderSte() {
        return condiOrderSte.getValue();
    }

    @Override
    public int describeContents()
    {
        // Returning 0 reports that the parcel carries no special contents, such as file
        // descriptors.
        return 0;
    }

}
