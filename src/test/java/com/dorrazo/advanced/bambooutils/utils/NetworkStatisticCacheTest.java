package com.dorrazo.advanced.bambooutils.utils;

import static org.junit.Assert.assertTrue;

import com.dorrazo.advanced.communication.market.struct.NetworkStatisticBeanJson;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatisticCacheTest {

	/** 一条统计保存时出错：它被丢下，排在它后面的统计照常保存 */
	@Test
	public void aRecordThatFailsToSaveDoesNotHoldUpTheNextOne() throws Exception {
		NetworkStatisticCache cache = NetworkStatisticCache.getInstance(RuntimeEnvironment.getApplication());
		new File(NetworkStatisticCache.statisticPath).mkdirs();
		cache.enqueueSave(new NetworkStatisticBeanJson() {
			@Override
			public JSONObject toJson() {
				throw new IllegalStateException("conversion failed");
			}
		}, "1000", false);
		cache.enqueueSave(new NetworkStatisticBeanJson(), "2000", false);
		final File next = new File(NetworkStatisticCache.statisticPath, "2000Json");
		assertTrue("the record queued after the failed one is saved", TestMyApplication.await(() -> next.exists()));
	}
}
