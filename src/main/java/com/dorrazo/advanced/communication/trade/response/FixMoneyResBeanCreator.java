/*
 * Rebuilds a FixMoneyResBean from a Parcel for Android's Parcelable mechanism. It creates an empty
 * bean, reads the head as a nested Parcelable, then fills the bean's existing tags one string at a
 * time, and finally sets three plain String fields. A Parcel carries no field names, so the read
 * sequence alone links each string to its field, and it must match the order in which the bean was
 * written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class FixMoneyResBeanCreator implements Parcelable.Creator<FixMoneyResBean> {
    @Override
    public FixMoneyResBean createFromParcel(Parcel source) {
        // The no-argument constructor must already have created every tag object, because the
        // reads below call setValue on those objects rather than replacing them.
        FixMoneyResBean bean = new FixMoneyResBean();
        // FixHead's class loader lets the parcel resolve the head's concrete class; the head is
        // read first because it sits first in the stream.
        bean.head = source.readParcelable(FixHead.class.getClassLoader());
        bean.resultFlag.setValue(source.readString());
        bean.resultCode.setValue(source.readString());
        bean.resultContent.setValue(source.readString());
        bean.requestId.setValue(source.readString());
        bean.clientAccount.setValue(source.readString());
        bean.lastBalance.setValue(source.readString());
        bean.buyFrozen.setValue(source.readString());
        bean.sellFrozen.setValue(source.readString());
        bean.availableFunds.setValue(source.readString());
        bean.dynamicEquity.setValue(source.readString());
        bean.floatingPnl.setValue(source.readString());
        bean.closePnl.setValue(source.readString());
        bean.dayInOutCash.setValue(source.readString());
        bean.totalMargin.setValue(source.readString());
        bean.totalFrozen.setValue(source.readString());
        bean.feeTotal.setValue(source.readString());
        bean.withdrawableCash.setValue(source.readString());
        bean.frozenAmount.setValue(source.readString());
        bean.orderFee.setValue(source.readString());
        bean.currencyCode.setValue(source.readString());
        bean.remainingTrades.setValue(source.readString());
        bean.marketValue.setValue(source.readString());
        bean.successFlag.setValue(source.readString());
        bean.prepayment.setValue(source.readString());
        bean.marketProfit.setValue(source.readString());
        bean.pendingMargin.setValue(source.readString());
        bean.remainingCash.setValue(source.readString());
        bean.cashBalance.setValue(source.readString());
        bean.paymentAmount.setValue(source.readString());
        bean.cashIn.setValue(source.readString());
        bean.tradableFunds.setValue(source.readString());
        bean.openFee.setValue(source.readString());
        bean.dailyFee.setValue(source.readString());
        bean.netPosition.setValue(source.readString());
        bean.extraFee.setValue(source.readString());
        bean.tradingLimit.setValue(source.readString());
        bean.secondaryFee.setValue(source.readString());
        bean.depositAmount.setValue(source.readString());
        bean.settleMargin.setValue(source.readString());
        bean.accountBalance.setValue(source.readString());
        bean.priceFee.setValue(source.readString());
        bean.fundIn.setValue(source.readString());
        bean.clientNo.setValue(source.readString());
        bean.positionPnl.setValue(source.readString());
        bean.stockValue.setValue(source.readString());
        bean.bondBalance.setValue(source.readString());
        bean.orderId.setValue(source.readString());
        bean.ctpLimit.setValue(source.readString());
        bean.optionMarketValue.setValue(source.readString());
        bean.ctpMargin.setValue(source.readString());
        bean.riskRatio.setValue(source.readString());
        bean.marginLimit.setValue(source.readString());
        bean.extraCode.setValue(source.readString());
        // These three values go straight into String fields instead of tags, and they come after
        // all 53 tag values; moving any of them earlier would shift every later read by one.
        bean.frozenSum = source.readString();
        bean.currencyType = source.readString();
        bean.tradeDate = source.readString();
        return bean;
    }

    @Override
    public FixMoneyResBean[] newArray(int size) {
        return new FixMoneyResBean[size];
    }

}
