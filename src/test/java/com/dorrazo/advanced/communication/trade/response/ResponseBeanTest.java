package com.dorrazo.advanced.communication.trade.response;

import static com.dorrazo.advanced.communication.market.request.RequestParcelTest.copy;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dorrazo.advanced.communication.trade.base.FixMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 交易应答经 Parcel 往返后字段不错位 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseBeanTest {

	/** 条件单列表应答：设置日期不与设置时间互换 */
	@Test
	public void cloudWarningListKeepsItsSetDate() {
		FixCloudWarningListResBean bean = new FixCloudWarningListResBean();
		bean.parse("13409=093000\u000113425=20260105\u0001");
		assertEquals("20260105", copy(bean, FixCloudWarningListResBean.CREATOR).getCondiSetDate());
	}

	/** 成交记录：价格是成交价，不是套保标志 */
	@Test
	public void traderPriceIsTheTradePrice() {
		FixTraderResBean trader = new FixTraderResBean();
		trader.setTradePrice("3500");
		trader.setHedgeFlag("1");
		assertEquals("3500", trader.getPrice());
	}

	/** 成交记录：开平取成交的开平标志（交易缓存由 setEofLog 记入） */
	@Test
	public void traderOffsetIsTheTradeOffset() {
		FixTraderResBean trader = new FixTraderResBean();
		trader.setEofLog("0");
		assertEquals("0", trader.getOffsetFlag());
	}

	/** 锁仓应答：Parcel 往返后标签表和报尾不乱 */
	@Test
	public void lockResponsesKeepTagListAndTailer() {
		OptionLockResTBean lock = new OptionLockResTBean();
		lock.parse("10035=IO2603-C-4000\u0001");
		assertKeepsTagsAndTailer(lock, copy(lock, OptionLockResTBean.CREATOR));
		OptionSearchLockResTBean search = new OptionSearchLockResTBean();
		search.parse("10035=IO2603-C-4000\u0001");
		assertKeepsTagsAndTailer(search, copy(search, OptionSearchLockResTBean.CREATOR));
		SearchLockSecuritiesListResTBean row = new SearchLockSecuritiesListResTBean();
		row.parse("10032=IO2603-C-4000\u0001");
		assertKeepsTagsAndTailer(row, copy(row, SearchLockSecuritiesListResTBean.CREATOR));
	}

	static void assertKeepsTagsAndTailer(FixMessage bean, FixMessage copy) {
		assertEquals(bean.tags.size(), copy.tags.size());
		assertEquals(bean.getTailer().toFixString(), copy.getTailer().toFixString());
	}
}
