package com.dorrazo.advanced.bambooutils.utils;

import static org.junit.Assert.assertTrue;

import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.market.option.OptionManager;

@RunWith(RobolectricTestRunner.class)
public class MarketOrderSupportCacheTest {

	/** 行情管理启动时读入内置的市价支持表：替身的三个市场的合约都按“市价替换”设置下单 */
	@Test
	public void bundledListCoversTheStandInMarkets() throws Exception {
		OptionManager.initialize(RuntimeEnvironment.getApplication(), "", "");
		assertTrue(TestMyApplication.await(() -> MarketOrderSupportCache.isSupported("3", "m2605")));
		assertTrue(MarketOrderSupportCache.isSupported("4", "cu2603"));
		assertTrue(MarketOrderSupportCache.isSupported("2", "SR605"));
	}
}
