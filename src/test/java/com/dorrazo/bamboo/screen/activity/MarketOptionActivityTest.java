package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.screen.common.ContractListAdapter;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import app.market.option.QuoteCache;

@RunWith(RobolectricTestRunner.class)
public class MarketOptionActivityTest {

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

	/** 首页打开后显示自选页，行里是缓存中的最新价 */
	@Test
	public void homeScreenListsCachedQuoteOfSelfSelectedPage() {
		ArrayList<CommContractBean> keys = new ArrayList<CommContractBean>();
		keys.add(new CommContractBean(2, 201));
		QuoteCache.setContractKeys(keys);
		QuoteBean quote = new QuoteBean();
		quote.setMarketId(2);
		quote.setNameId(201);
		quote.setLastPrice(2895f);
		quote.setYClose(2890f);
		quote.setOpenPrice(2890f);
		CommContractResBeanBox box = new CommContractResBeanBox();
		box.getQuotes().add(quote);
		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		list.add(box);
		QuoteCache.cacheQuoteBeans(list);
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().clear();
		MarketOptionActivity.regContract(2, 201, "豆粕2605", 0);

		MarketOptionActivity activity = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.curView instanceof MarketQuoteListView);
		ContractListAdapter adapter = (ContractListAdapter) ((MarketQuoteListView) activity.curView).getAdapter();
		Map<?, ?> row = (Map<?, ?>) adapter.getItem(0);
		assertTrue(String.valueOf(row.get("zui_xin")), String.valueOf(row.get("zui_xin")).contains("2895"));
	}
}
