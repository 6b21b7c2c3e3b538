package com.dorrazo.advanced.communication.trade.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 交易查询请求经 Parcel 往返后，所发报文体不变 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryRequestParcelTest {

	private static <T> T copy(Parcelable bean, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		bean.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	@Test
	public void optionSearchLockKeepsItsBody() {
		OptionSearchLockReqTBean bean = new OptionSearchLockReqTBean();
		bean.setUserName("8001");
		bean.setAccountNo("A01");
		bean.setIpAddress("7");
		assertEquals(bean.getBody(), copy(bean, OptionSearchLockReqTBean.CREATOR).getBody());
	}

	@Test
	public void receiptKeepsItsBody() {
		ReceiptReqTBean bean = new ReceiptReqTBean();
		bean.setUserName("8001");
		bean.setPassword("A01");
		bean.setReqIdentify("7");
		assertEquals(bean.getBody(), copy(bean, ReceiptReqTBean.CREATOR).getBody());
	}

	@Test
	public void searchCoveredNumberKeepsItsBody() {
		SearchCoveredNumberReqTBean bean = new SearchCoveredNumberReqTBean();
		bean.setUserName("8001");
		bean.setExchangeNo("SSE");
		bean.setQueryType("1");
		assertEquals(bean.getBody(), copy(bean, SearchCoveredNumberReqTBean.CREATOR).getBody());
	}

	/** 往返后再改请求ID，报文体随之改变 */
	@Test
	public void tradingNoticeKeepsItsBodyAndEdits() {
		TradingNoticeReqTBean bean = new TradingNoticeReqTBean();
		bean.setUserName("8001");
		bean.setAccountNo("A01");
		TradingNoticeReqTBean copy = copy(bean, TradingNoticeReqTBean.CREATOR);
		assertEquals(bean.getBody(), copy.getBody());
		copy.setReqIdentify("9");
		assertTrue(copy.getBody().contains("10908=9"));
	}
}
