package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import app.serverip.ServerIpSelector;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pinyin.PinyinConverter;

@RunWith(RobolectricTestRunner.class)
public class NewAgencyActivityTest {

	/** 期货公司选择：公司表来自 whtradeserver.xml，点一家公司带着它的代码回到交易登录（结果码 3） */
	@Test
	public void choosingACompanyReturnsItsCode() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ServerIpSelector.initTradeChannels(RuntimeEnvironment.getApplication(), true);
		NewAgencyActivity screen = Robolectric.buildActivity(NewAgencyActivity.class).setup().get();
		ListView letters = screen.findViewById(R.id.agencyList);
		GridView companies = letters.getAdapter().getView(0, null, letters).findViewById(R.id.gridViewFuture);

		companies.performItemClick(null, 0, 0);

		assertEquals(3, shadowOf(screen).getResultCode());
		assertEquals("8001", shadowOf(screen).getResultIntent().getStringExtra("tradingfilecode"));
	}

	/** 公司名里带逗号，简拼照取，逗号原样留下 */
	@Test
	public void initialsOfANameWithACommaKeepTheComma() {
		assertEquals("tx,l", PinyinConverter.getInstance(RuntimeEnvironment.getApplication()).getInitials("通讯,录"));
	}

	/** 标题右边的搜索键（图缺）带“搜索” */
	@Test
	public void titleSearchButtonCarriesItsWord() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ServerIpSelector.initTradeChannels(RuntimeEnvironment.getApplication(), true);
		NewAgencyActivity screen = Robolectric.buildActivity(NewAgencyActivity.class).setup().get();
		assertTrue(screen.findViewById(R.id.act_title_right_btn).isShown());
		assertEquals("搜索", MarketOptionActivityTest.wordOf(screen.findViewById(R.id.act_title_right_btn)));
	}
}
