package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.base.greendao.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {

	/** 码表从替身服务器到达后建起搜索索引；首页打开搜索（返回、取消有字，清除有图），输入代码找到合约（行里括号中是合约的数字代码），点开进入看盘下单界面 */
	@Test
	public void typedCodeFindsContractAndOpensChart() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		for (int i = 0; i < 200 && (OptionManager.getInstance().getStockHandler().clientSocket == null || !OptionManager.isConnected()); i++) { // 登录
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		com.dorrazo.bamboo.common.util.SearchIndexInitTask before = MarketOptionActivity.globalSearchTask;
		MabiaoManager.getInstance().resetAndRequest(); // 重新申请码表（同一进程中前面的测试已载入过码表）
		// 码表到达后搜索表先清空再重建（另一线程）：等这次的重建做完，不只等旧表里的行
		for (int i = 0; i < 200 && (MarketOptionActivity.globalSearchTask == before || MarketOptionActivity.globalSearchTask.getStatus() != android.os.AsyncTask.Status.FINISHED
				|| GreenDaoManager.getSearchItemContractListCount() < 7 || MabiaoManager.getContractByKey("rb2605") == null); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}

		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		MarketOptionActivity.goToSearchContract(home, MarketOptionActivity.curPageId, "", "", true, null);
		Intent toSearch = shadowOf(home).getNextStartedActivity();
		GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, toSearch).setup().get();
		assertEquals("返回", MarketOptionActivityTest.wordOf(search.findViewById(com.dorrazo.bamboo.R.id.act_title_left_btn)));
		assertEquals("取消", ((android.widget.TextView) search.findViewById(com.dorrazo.bamboo.R.id.search_quxiao)).getText().toString());
		assertTrue(((android.widget.ImageView) search.findViewById(com.dorrazo.bamboo.R.id.btn_search_clear)).getDrawable() != null);
		search.searchText.setText("rb26");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, search.searchListAdapter.getCount());
		assertEquals("螺纹2605", ((SearchItem) search.searchListAdapter.getItem(0)).getcName());
		android.view.View row = search.searchListAdapter.getView(0, null, search.searchList);
		assertEquals("(2605)", ((android.widget.TextView) row.findViewById(com.dorrazo.bamboo.R.id.item_name_fcode)).getText().toString());

		search.searchList.performItemClick(null, 0, 0);
		Intent toChart = shadowOf(search).getNextStartedActivity();
		assertEquals(WatchChartTakeOrderActivity.class.getName(), toChart.getComponent().getClassName());
		assertTrue(toChart.getIntExtra("marketId", 0) == 4 && toChart.getIntExtra("nameId", 0) == 103);
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 码表里页 11 排在页 1 之前，页 1 的合约没有中文名：重建搜索表时页 1 的合约仍收进去 */
	@Test
	public void pageOneAfterPageElevenIsIndexed() throws Exception {
		java.util.Map<String, java.util.ArrayList<ContractBean>> byPage = MabiaoManager.getInstance().getContractsByPage();
		java.util.List<PageBean> pages = MabiaoManager.allPages;
		java.util.ArrayList<ContractBean> old1 = byPage.remove("1"), old11 = byPage.remove("11");
		MabiaoManager.allPages = new java.util.ArrayList<PageBean>();
		try {
			for (int id : new int[]{11, 1}) {
				PageBean page = new PageBean();
				page.setPageIndex(id);
				page.setPageCount(5);
				MabiaoManager.allPages.add(page);
				ContractBean contract = new ContractBean();
				contract.setCName(id == 1 ? null : "测试");
				contract.setEName("test" + id);
				contract.setMarketId(4);
				contract.setNameId(9000 + id);
				byPage.put("" + id, new java.util.ArrayList<ContractBean>(java.util.Collections.singletonList(contract)));
			}
			new com.dorrazo.bamboo.common.util.SearchIndexInitTask(RuntimeEnvironment.getApplication()).start(new String[]{"All"}).get();
			assertTrue(GreenDaoManager.getSearchItemContractByMarketIdAndNameId(4, 9001) != null);
		} finally {
			MabiaoManager.allPages = pages;
			byPage.remove("1");
			byPage.remove("11");
			if (old1 != null) byPage.put("1", old1);
			if (old11 != null) byPage.put("11", old11);
		}
	}

	/** 结果行方块旁的“加入自选”：点字与点方块一样把合约加进自选（点不到行上去开图） */
	@Test
	public void tapOnAddWordAddsToZixuan() {
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().clear();
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		MarketOptionActivity.goToSearchContract(home, MarketOptionActivity.curPageId, "", "", true, null);
		GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
		SearchItem item = new SearchItem();
		item.setMarketId(4);
		item.setNameId(101);
		item.setcName("沪铜2603");
		item.setfCode("2603");
		search.searchListAdapter.setSearchItems(new java.util.ArrayList<SearchItem>(java.util.Collections.singletonList(item)));
		shadowOf(Looper.getMainLooper()).idle();
		android.view.View word = search.searchList.getChildAt(0).findViewById(com.dorrazo.bamboo.R.id.global_add_zixuan_word);
		int[] at = new int[2];
		word.getLocationInWindow(at);
		float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
		android.view.View root = search.getWindow().getDecorView();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MarketOptionActivity.configContains(4, 101));
		assertEquals(null, shadowOf(search).getNextStartedActivity());
	}
}
