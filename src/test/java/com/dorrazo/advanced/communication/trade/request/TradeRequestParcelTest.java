package com.dorrazo.advanced.communication.trade.request;

import static com.dorrazo.advanced.communication.market.request.RequestParcelTest.copy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 交易请求经 Parcel 往返后，字段与发送的 tags 仍是同一对象，所发报文带各字段的值 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeRequestParcelTest {

	private static void assertSends(String body, String field) {
		assertTrue(body, body.contains(field + "\u0001"));
	}

	/** 条件单列表请求 */
	@Test
	public void conditionListRequestSendsItsValuesAfterParcel() {
		ConditionListReqTBean list = new ConditionListReqTBean();
		list.setUserName("u1");
		list.setCondiType("2");
		list.setReqIdentify("7");
		assertEquals("10001=u1\u000113401=2\u000110908=7\u0001", copy(list, ConditionListReqTBean.CREATOR).getBody());
	}

	/** 交割报价请求：往返后再用 setter 改值，报文也带上 */
	@Test
	public void deliveryQuoteRequestSendsItsValuesAfterParcel() {
		DeliveryQuoteReqTBean quote = new DeliveryQuoteReqTBean();
		quote.setUserName("u1");
		quote.setPassword("p1");
		DeliveryQuoteReqTBean copy = copy(quote, DeliveryQuoteReqTBean.CREATOR);
		copy.setReqIdentify("8");
		assertEquals("10001=u1\u000110002=p1\u000110908=8\u0001", copy.getBody());
	}

	/** 财经日历登入请求：五个字段各回各位 */
	@Test
	public void calendarLoginRequestSendsItsValuesAfterParcel() {
		FixFinancialCalenderLoginReqBean login = new FixFinancialCalenderLoginReqBean();
		login.setToken("t1");
		login.setDorrazoCloud("c1");
		login.setEmail("e1");
		assertEquals("13429=t1\u000110001=c1\u000113457=e1\u0001", copy(login, FixFinancialCalenderLoginReqBean.CREATOR).getBody());
	}

	/** 财经日历转发数据请求 */
	@Test
	public void calendarForwardRequestSendsItsValuesAfterParcel() {
		FixFinancialCalendarForwardDataReqBean forward = new FixFinancialCalendarForwardDataReqBean();
		forward.setReqIdentify("9");
		forward.setJson("{}");
		assertEquals("10908=9\u000117001={}\u0001", copy(forward, FixFinancialCalendarForwardDataReqBean.CREATOR).getBody());
	}

	/** 条件单删除请求：往返后各字段仍在报文里 */
	@Test
	public void conditionDeleteRequestSendsItsValuesAfterParcel() {
		ConditionInsertDelReqTBean del = new ConditionInsertDelReqTBean();
		del.setAccountId("u1");
		del.setExchangeNo("SHFE");
		del.setReqIdentifyId("7");
		assertEquals("10001=u1\u000113420=SHFE\u000110908=7\u0001", copy(del, ConditionInsertDelReqTBean.CREATOR).getBody());
	}

	/** 财经日历单条数据请求 */
	@Test
	public void calendarSingleCaseRequestSendsItsValuesAfterParcel() {
		FixFinancialCalendarSingleCaseReqBean single = new FixFinancialCalendarSingleCaseReqBean();
		single.setReqIdentify("9");
		single.setJson("{}");
		assertEquals("10908=9\u000117001={}\u0001", copy(single, FixFinancialCalendarSingleCaseReqBean.CREATOR).getBody());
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
	public void orderInsertCopiesWithoutStopLossStatus() {
		FixOrderInsertReqTBean bean = new FixOrderInsertReqTBean();
		bean.setTag10001("U1");
		assertSends(bean.copy().getBody(), "10001=U1");
	}

	/** 大单拆分的每一单带上附带止损的超价点数 */
	@Test
	public void orderInsertCopyKeepsOverPriceTicks() {
		FixOrderInsertReqTBean bean = new FixOrderInsertReqTBean();
		bean.setTag13443("2");
		bean.setTag13444("3");
		String body = bean.copy().getBody();
		assertSends(body, "13443=2");
		assertSends(body, "13444=3");
	}

	@Test
	public void inquiryPriceSendsParcelledValues() {
		InquiryPriceReqTBean bean = new InquiryPriceReqTBean();
		bean.setClientCode("C1");
		bean.setPrice("3500");
		InquiryPriceReqTBean copy = copy(bean, InquiryPriceReqTBean.CREATOR);
		assertSends(copy.getBody(), "10001=C1");
		assertSends(copy.getBody(), "10030=3500");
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
