package com.dorrazo.advanced.communication.trade.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.trade.login.TradeSessionHandler;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 交易请求：经 Parcel 往返后发出的报文仍带各字段的值 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConditionRequestParcelTest {

	private static <T> T copy(Parcelable bean, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		bean.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** 自动删除云端损盈单：消息按本次请求的序号（10908）存入 contractCodeMap，应答才找得到它 */
	@Test
	public void autoDeleteIsKeyedByItsSequenceNumber() throws Exception {
		TradeDataManager.contractCodeMap.clear();
		Method delete = TradeSessionHandler.class.getDeclaredMethod("deleteCondition", Context.class, Intent.class);
		delete.setAccessible(true);
		delete.invoke(new TradeSessionHandler(), RuntimeEnvironment.getApplication(), new Intent().putExtra("condiSeral", "S1"));
		assertTrue(TradeDataManager.contractCodeMap.keySet().toString(), TradeDataManager.contractCodeMap.containsKey("1"));
		TradeDataManager.contractCodeMap.clear();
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
}
