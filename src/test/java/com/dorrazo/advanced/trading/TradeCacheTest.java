package com.dorrazo.advanced.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 委托簿：发出 → 委托应答（交易所委托号）→ 成交回报（部分、全部） */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeCacheTest {

	private static FixReturnTraderResBean fill(String orderNo, String volume) {
		FixReturnTraderResBean trade = new FixReturnTraderResBean();
		trade.parse("\u000135=11950\u000110901=Y\u000110051=" + orderNo + "\u000110059=" + volume + "\u000110060=70010\u0001");
		return trade;
	}

	@Test
	public void fillsCompleteTheOrderAndTakeItOffTheBook() {
		FixOrderInsertReqTBean request = new FixOrderInsertReqTBean();
		request.setRequestKey("17");
		request.setContract("cu2601");
		request.setOrderVol("5");
		request.setOrderPrice("70000");
		TradeCache.addSendingOrder(request);
		FixOrderInsertResBean answer = new FixOrderInsertResBean();
		answer.parse("\u000135=11750\u000110901=Y\u000110908=17\u000110051=A1\u0001");
		TradeCache.updateOrderAnswer(answer, request, false);
		FixOrderResBean order = (FixOrderResBean) TradeCache.getOrderByNo().get("A1");
		assertEquals("6", order.getStatus());

		assertEquals(1, TradeCache.applyReturn(fill("A1", "2")));
		assertEquals("1", order.getStatus());
		assertEquals("2.0", order.getFilledQuantity());
		assertFalse(TradeCache.getOrderByNo().containsKey("17"));

		assertEquals(0, TradeCache.applyReturn(fill("A1", "3")));
		assertEquals("0", order.getStatus());
		assertFalse(TradeCache.getOrderByNo().containsKey("A1"));
		// 未知委托号的成交回报不动委托簿
		assertEquals(2, TradeCache.applyReturn(fill("B9", "1")));
	}
}
