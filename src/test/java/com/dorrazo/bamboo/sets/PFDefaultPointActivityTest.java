package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.serverip.ContractCache;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PFDefaultPointActivityTest {

	/** OTC 交易设置的默认点数行：场外期权品种填 5 点，银行 OTC 委托按品种设置读到的默认点数是 5 */
	@Test
	public void defaultPointIsWhatTheOtcOrderReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		MarketTradeInfo market = new MarketTradeInfo("16", "31", "场外期权", "场外期权");
		market.breeds.add(new SetInfoBreedJson("16", "31", "AU", "黄金期权", "0.01", "1", "0"));
		ContractCache.markets.add(market);
		try {
			PFTradeSettingActivity hub = Robolectric.buildActivity(PFTradeSettingActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			hub.tradeSettingList.performItemClick(hub.tradeSettingList.getChildAt(2), 2, 0);
			PFDefaultPointActivity a = Robolectric.buildActivity(PFDefaultPointActivity.class,
					shadowOf(hub).getNextStartedActivity()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			InputUseTextView value = a.findViewById(R.id.values);
			value.performClick();
			value.setValue("5");
			a.inputPopup.dismiss();
			assertEquals(5, new SetInfoManager().readBreedJson2("16_AU").otcDefaultPoint);
		} finally {
			ContractCache.markets.remove(market);
		}
	}
}
