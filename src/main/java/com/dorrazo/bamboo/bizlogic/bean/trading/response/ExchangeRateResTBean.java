/*
 * Carries one currency's rate as four string FIX tags: code, name, quote date and rate. Getters
 * return the code and name as text and the rate as a float. The quote date has no getter and
 * travels only in the tag list and the parcel. The parcel holds the inherited header followed by
 * the four tags in registration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ExchangeRateResTBean extends FixBaseBean implements Parcelable {
    public static final Parcelable.Creator<ExchangeRateResTBean> CREATOR = new ExchangeRateResTBeanCreator();
    FixTag currencyCode = new FixTag("10222", "String", false);
    FixTag currencyName = new FixTag("10439", "String", false);
    FixTag quoteDate = new FixTag("10282", "String", false);
    FixTag exchangeRate = new FixTag("10412", "String", false);

    public ExchangeRateResTBean() {
        this.tags.clear();
        this.tags.add(this.currencyCode);
        this.tags.add(this.currencyName);
        this.tags.add(this.quoteDate);
        this.tags.add(this.exchangeRate);
    }

    public final String getCurrencyCode() {
        return this.currencyCode.getValue();
    }

    public final String getCurrencyName() {
        return this.currencyName.getValue();
    }

    public final float getExchangeRate() {
        // "6.45" gives 6.45f. The result is 0.0 when the tag is null, empty or not a number, so
        // callers cannot tell a failed parse from a genuine zero rate.
        float f = 0.0F;
        try {
            f = Float.valueOf(this.exchangeRate.getValue()).floatValue();
        } catch (Exception localException) {
        }
        return f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeParcelable(this.header, paramInt);
        paramParcel.writeParcelable(this.currencyCode, paramInt);
        paramParcel.writeParcelable(this.currencyName, paramInt);
        paramParcel.writeParcelable(this.quoteDate, paramInt);
        paramParcel.writeParcelable(this.exchangeRate, paramInt);
    }
}
