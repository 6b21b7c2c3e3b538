package app.trade.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 下单价格按最小变动价位加减一档（T线图和条件单的价格调节） */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeConditionSyncTest {

	@Test
	public void priceStepsToTheNextTick() {
		assertEquals("12.5", TradeConditionSync.movePriceByPerPrice(1, "12.3", 0.5f, 1, 1f, false));
		assertEquals("13.0", TradeConditionSync.movePriceByPerPrice(1, "12.5", 0.5f, 1, 1f, false));
		assertEquals("12.0", TradeConditionSync.movePriceByPerPrice(-1, "12.3", 0.5f, 1, 1f, false));
		assertEquals("12.0", TradeConditionSync.movePriceByPerPrice(-1, "12.5", 0.5f, 1, 1f, false));
		assertEquals("70010", TradeConditionSync.movePriceByPerPrice(1, "70000", 10f, 0, 1f, false));
		// 价格不是数字时原样返回
		assertEquals("--", TradeConditionSync.movePriceByPerPrice(1, "--", 0.5f, 1, 1f, false));
	}
}
