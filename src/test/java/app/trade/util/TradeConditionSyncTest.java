package app.trade.util;

import static org.junit.Assert.assertEquals;

import app.init.AppInitializer;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

	/** 本机两张条件单转成本地条件单：各有自己的请求标识，按标识登记的两张都在 */
	@Test
	public void convertedConditionsKeepTheirOwnRequestIds() throws Exception {
		if (AppInitializer.getContext() == null) {
			AppInitializer.init(RuntimeEnvironment.getApplication());
		}
		TraderManager.serverAddress = "8001";
		for (int i = 0; i < 2; i++) {
			ConditionListResTBean rec = new ConditionListResTBean();
			rec.setUserName(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", "8001"));
			rec.setPassWord(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", "F8001"));
			rec.setTradeCode(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", "1"));
			TradeDataManager.pendingConditionList.add(rec);
		}
		int before = TradeDataManager.positionKeyMap.size();
		try {
			TradeConditionSync.convertToLocalConditions(RuntimeEnvironment.getApplication(), null, "conv");
			assertEquals(before + 2, TradeDataManager.positionKeyMap.size());
		} finally {
			TradeDataManager.pendingConditionList.clear();
			TradeDataManager.positionKeyMap.keySet().removeIf(key -> key.startsWith("conv"));
			TradeDataManager.quoteBeanMap.keySet().removeIf(key -> key.startsWith("conv"));
			TraderManager.serverAddress = "";
		}
	}
}
