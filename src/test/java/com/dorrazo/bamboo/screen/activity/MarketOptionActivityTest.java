package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorrazo.bamboo.bizlogic.io.QuotePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.init.AppInitializer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketOptionActivityTest {

	@Before
	public void initApplication() {
		// MyApplication.onCreate 的第一步
		AppInitializer.init(RuntimeEnvironment.getApplication());
	}

	/** 自选合约加入后存进自选文件，重新读入时还在；再点一次即移除 */
	@Test
	public void selfSelectedContractIsSavedAndReadBack() {
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().clear();
		MarketOptionActivity.regContract(2, 201, "豆粕2605", 0);
		MarketOptionActivity.quotePageList = new ArrayList<QuotePage>();
		MarketOptionActivity.readZiXuanFile();
		assertEquals(-5, MarketOptionActivity.quotePageList.get(0).getPageId());
		assertTrue(MarketOptionActivity.quotePageList.get(0).isContainsZixuan(2, 201));

		MarketOptionActivity.regContract(2, 201, "豆粕2605", 0);
		MarketOptionActivity.readZiXuanFile();
		assertFalse(MarketOptionActivity.quotePageList.get(0).isContainsZixuan(2, 201));
	}
}
