package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

/**类描述: FCM期权持仓列表&Opi查询返回报文
 * 功能描述: FCM期权持仓列表&Opi查询返回报文
 */
public class LMEOpiListResTBean extends FrameHeadPair implements Parcelable {

	String reservedLot;
	String instrumentID;
	int deliveryStatus;
	String settlementPrice;
	boolean cancellable;
	String lastPrice;
	int sellFrozeOpi;
	String unrealizeProfitLoss;
	String closeProfitLoss;
	String lastOpi;
	String marginPrice;
	String positionProfitLoss;
	String buyFrozenOpi;
	String orderMargin;
	String deliv;
	String sellFrozen;
	String optionStikePrice;
	String buyFrozen;
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes the five frame-head ints first, then the fields in declaration order. The reading
	 * side must take them back in exactly this order and with the same types, or every later value
	 * shifts.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(super.frameHead.getMagic());
		parcel.writeInt(super.frameHead.getType());
		parcel.writeInt(super.frameHead.getStatus());
		parcel.writeInt(super.frameHead.getLength());
		parcel.writeInt(super.frameHead.getSequence());
		
		// writeString accepts null, so an unset String field is sent as null and read back as
		// null.
		parcel.writeString(this.reservedLot);
		parcel.writeString(this.instrumentID);
		// deliveryStatus and sellFrozeOpi are written as ints, not strings. Any change of type
		// here has to be made on the reading side too.
		parcel.writeInt(this.deliveryStatus);
		parcel.writeString(this.settlementPrice);
		// The flag is written as a one-element boolean array: a length int, then one element. The
		// reader must read an array of length one, not a single int.
		parcel.writeBooleanArray(new boolean[]{this.cancellable});
		parcel.writeString(this.lastPrice);
		parcel.writeInt(this.sellFrozeOpi);
		parcel.writeString(this.unrealizeProfitLoss);
		parcel.writeString(this.closeProfitLoss);
		parcel.writeString(this.lastOpi);
		parcel.writeString(this.marginPrice);
		parcel.writeString(this.positionProfitLoss);
		parcel.writeString(this.buyFrozenOpi);
		parcel.writeString(this.orderMargin);
		parcel.writeString(this.deliv);
		parcel.writeString(this.sellFrozen);
		parcel.writeString(this.optionStikePrice);
		parcel.writeString(this.buyFrozen);
	}
	/**
	 * Parcel looks up this public static field named CREATOR to rebuild the object.
	 */
	public static final Parcelable.Creator<LMEOpiListResTBean> CREATOR =new LMEOpiListResTBeanCreator();
	/**
	 * @param reservedLot the reservedLot to set
	 */
	public void setReservedLot(String reservedLot) {
		this.reservedLot = reservedLot;
	}
	/**
	 * @param instrumentID the instrumentID to set
	 */
	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
	/**
	 * @param deliveryStatus the deliveryStatus to set
	 */
	public void setDeliveryStatus(int deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}
	/**
	 * @param settlementPrice the settlementPrice to set
	 */
	public void setSettlementPrice(String settlementPrice) {
		this.settlementPrice = settlementPrice;
	}
	/**
	 * @param cancellable the cancellable to set
	 */
	public void setCancellable(boolean cancellable) {
		this.cancellable = cancellable;
	}
	/**
	 * @param lastPrice the lastPrice to set
	 */
	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}
	/**
	 * @param sellFrozeOpi the sellFrozeOpi to set
	 */
	public void setSellFrozeOpi(int sellFrozeOpi) {
		this.sellFrozeOpi = sellFrozeOpi;
	}
	/**
	 * @param unrealizeProfitLoss the unrealizeProfitLoss to set
	 */
	public void setUnrealizeProfitLoss(String unrealizeProfitLoss) {
		this.unrealizeProfitLoss = unrealizeProfitLoss;
	}
	/**
	 * @param closeProfitLoss the closeProfitLoss to set
	 */
	public void setCloseProfitLoss(String closeProfitLoss) {
		this.closeProfitLoss = closeProfitLoss;
	}
	/**
	 * @param lastOpi the lastOpi to set
	 */
	public void setLastOpi(String lastOpi) {
		this.lastOpi = lastOpi;
	}
	/**
	 * @param marginPrice the marginPrice to set
	 */
	public void setMarginPrice(String marginPrice) {
		this.marginPrice = marginPrice;
	}
	/**
	 * @param positionProfitLoss the positionProfitLoss to set
	 */
	public void setPositionProfitLoss(String positionProfitLoss) {
		this.positionProfitLoss = positionProfitLoss;
	}
	/**
	 * @param buyFrozenOpi the buyFrozenOpi to set
	 */
	public void setBuyFrozenOpi(String buyFrozenOpi) {
		this.buyFrozenOpi = buyFrozenOpi;
	}
	/**
	 * @param orderMargin the orderMargin to set
	 */
	public void setOrderMargin(String orderMargin) {
		this.orderMargin = orderMargin;
	}
	/**
	 * @param deliv the deliv to set
	 */
	public void setDeliv(String deliv) {
		this.deliv = deliv;
	}
	/**
	 * @param sellFrozen the sellFrozen to set
	 */
	public void setSellFrozen(String sellFrozen) {
		this.sellFrozen = sellFrozen;
	}
	/**
	 * @param optionStikePrice the optionStikePrice to set
	 */
	public void setOptionStikePrice(String optionStikePrice) {
		this.optionStikePrice = optionStikePrice;
	}
	/**
	 * @param buyFrozen the buyFrozen to set
	 */
	public void setBuyFrozen(String buyFrozen) {
		this.buyFrozen = buyFrozen;
	}
}
