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

/** 交易请求经 Parcel 往返后，字段与发送的 tags 仍是同一对象 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderRequestParcelTest {

	private static <T> T copy(Parcelable bean, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		bean.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	private static void assertSends(String body, String field) {
		assertTrue(body, body.contains(field + "\u0001"));
	}

	@Test
	public void orderInsertSetterAfterParcelIsSent() {
		FixOrderInsertReqTBean copy = copy(new FixOrderInsertReqTBean(), FixOrderInsertReqTBean.CREATOR);
		copy.setTag10001("U1");
		assertSends(copy.getBody(), "10001=U1");
	}

	@Test
	public void smsCertificationSetterAfterParcelIsSent() {
		FixSMSCertificationResultBean copy = copy(new FixSMSCertificationResultBean(), FixSMSCertificationResultBean.CREATOR);
		copy.f("123456");
		assertSends(copy.getBody(), "10228=123456");
	}

	@Test
	public void inquiryPriceListSendsParcelledValues() {
		InquiryPriceListReqTBean bean = new InquiryPriceListReqTBean();
		bean.setClientCode("C1");
		assertSends(copy(bean, InquiryPriceListReqTBean.CREATOR).getBody(), "10001=C1");
	}

	@Test
	public void optionExerciseCancelKeepsEachTag() {
		OptionExerciseOrderDelReqTBean bean = new OptionExerciseOrderDelReqTBean();
		bean.setUserName("U1");
		bean.setPassWord("P1");
		bean.setExchangeNo("SHFE");
		OptionExerciseOrderDelReqTBean copy = copy(bean, OptionExerciseOrderDelReqTBean.CREATOR);
		assertEquals("SHFE", copy.getExchangeNo());
		copy.setLockNum("5");
		assertSends(copy.getBody(), "10471=5");
	}

	@Test
	public void optionLockReadsWhatItWrites() {
		OptionLockReqTBean bean = new OptionLockReqTBean();
		bean.setUserName("U1");
		OptionLockReqTBean copy = copy(bean, OptionLockReqTBean.CREATOR);
		copy.setLockNum("3");
		assertSends(copy.getBody(), "10001=U1");
		assertSends(copy.getBody(), "10499=3");
	}
}
